/*
 * Shows a centred dialog with a message, an optional tip line and two buttons, configured through
 * setters that each return the dialog so calls can be chained. When a listener is set, a button
 * press dismisses the dialog and then calls the matching listener method; without one, the buttons
 * do nothing. The canBack flag decides both whether an outside touch cancels and whether Back is
 * swallowed.
 */
package cn.cylelia.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;

public class PermissionsDialog extends Dialog implements View.OnClickListener {
    /**
     * Set only by the constructor and read by onKeyDown.
     */
    private boolean isBackAvailable = false;
    private TextView tv_content, tv_tips, tv_btnLeft,tv_btnRight;
    public interface OnClickButtonListener {

        public abstract void onClickButtonLeft();
        public abstract void onClickButtonRight();
    }
    private OnClickButtonListener mOnClickButtonListener;
    public PermissionsDialog(Context context) {
        // The one-argument form gives a dialog that neither Back nor an outside touch can close.
        this(context, false);
    }

    public PermissionsDialog(Context context, boolean canBack) {
        super(context, R.style.common_dialog);
        this.isBackAvailable = canBack;
        setCanceledOnTouchOutside(canBack);
        // The setters below use the views found in loadLayout, so the layout has to be loaded
        // here, before any setter is called.
        loadLayout();
        getWindow().setGravity(Gravity.CENTER);
    }

    private void loadLayout() {
        this.setContentView(R.layout.dialog_permissions);
        tv_content = (TextView) findViewById(R.id.tv_content_permission_dialog);
        tv_tips = (TextView) findViewById(R.id.tv_tips_permission_dialog);
        tv_btnLeft = (TextView) findViewById(R.id.tv_btnLeft_permission_dialog);
        tv_btnRight = (TextView) findViewById(R.id.tv_btnRight_permission_dialog);
        
        tv_btnLeft.setOnClickListener(this);
        tv_btnRight.setOnClickListener(this);
    }

    public PermissionsDialog setTips(String tips) {
        // String concatenation turns a null argument into the text "null" rather than failing.
        this.tv_tips.setText("" + tips);
        return this;
    }

    public PermissionsDialog setContent(String content) {
        this.tv_content.setText("" + content);
        return this;
    }

    public PermissionsDialog setTipsVisible(boolean visible) {
        this.tv_tips.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Single-button mode: the left button is hidden, so only onClickButtonRight can fire.
     */
    public PermissionsDialog setOnlyButtonText(String text) {
        this.tv_btnLeft.setVisibility(View.GONE);
        this.tv_btnRight.setText(""+text);
        return this;
    }

    public PermissionsDialog setButtonText(String textLeft, String textRight) {
        this.tv_btnLeft.setText(""+textLeft);
        this.tv_btnRight.setText(""+textRight);
        return this;
    }

    /**
     * Takes colour values, not colour resource ids, since TextView.setTextColor(int) expects a
     * colour.
     */
    public PermissionsDialog setButtonTextColor(int colorLeft,int colorRight) {
        this.tv_btnLeft.setTextColor(colorLeft);
        this.tv_btnRight.setTextColor(colorRight);
        return this;
    }

    public PermissionsDialog setOnClickButtonListener(OnClickButtonListener listener) {
        this.mOnClickButtonListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.tv_btnLeft_permission_dialog :
            // With no listener set, the click leaves the dialog open; otherwise the dialog is
            // dismissed before the callback runs.
            if(mOnClickButtonListener!=null) {
                dismiss();
                mOnClickButtonListener.onClickButtonLeft();
            }
            break; 
        case R.id.tv_btnRight_permission_dialog :
            if(mOnClickButtonListener!=null) {
                dismiss();
                mOnClickButtonListener.onClickButtonRight();
            }
            break; 
        }
    }

    /**
     * Back is reported as handled when canBack is false and is passed to super when canBack is
     * true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !isBackAvailable) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
