/*
 * Builds a dialog from dialog_common and hands out its title, content and two buttons through
 * chaining setters that each return the dialog. isBackAvailable rules both touch-outside
 * cancelling, set in the constructor, and back-key handling in onKeyDown. The button listeners are
 * attached once in loadLayout and read mOnClickButtonListener only when clicked, so the listener
 * may be set before or after show.
 */
package cn.cylelia.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;

/**
 * Two-button dialog: left is usually cancel, right confirm. Either button closes the dialog and
 * then calls the listener, if one is set.
 */
public class CommonDialog extends Dialog {

    /**
     * Field initialisers run before the constructor body, so the themeResId constructor sees true
     * and allows cancelling by a touch outside.
     */
    private boolean isBackAvailable = true;//标志是否"返回键"有效

    private TextView tv_title, tv_content, tv_btnLeft, tv_btnRight;

    private OnClickButtonListener mOnClickButtonListener;

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(isBackAvailable);
        loadLayout();
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * With backAvailable false neither the back key nor a touch outside closes the dialog; only
     * the buttons do.
     */
    public CommonDialog(Context context, boolean backAvailable) {
        super(context, R.style.common_dialog);
        this.isBackAvailable = backAvailable;
        setCanceledOnTouchOutside(backAvailable);
        loadLayout();
        getWindow().setGravity(Gravity.CENTER);
    }

    public CommonDialog(Context context) {
        this(context, true);
    }

    private void loadLayout() {
        setContentView(R.layout.dialog_common);

        tv_title = (TextView) findViewById(R.id.dialogCommon_tv_title);
        tv_content = (TextView) findViewById(R.id.dialogCommon_tv_content);
        tv_btnLeft = (TextView) findViewById(R.id.dialogCommon_tv_btnLeft);
        tv_btnRight = (TextView) findViewById(R.id.dialogCommon_tv_btnRight);

        // Done once; the handlers look up the listener at click time.
        addListener();
    }

    private void addListener() {
        tv_btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the listener is free to show another dialog or this one
                // again.
                dismiss();
                if (mOnClickButtonListener != null) {
                    mOnClickButtonListener.onClickButtonLeft();
                }
            }
        });
        tv_btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnClickButtonListener != null) {
                    mOnClickButtonListener.onClickButtonRight();
                }
            }
        });
    }

    public CommonDialog setTitleText(String text) {
        // Joining with an empty string shows a null argument as the text null.
        tv_title.setText("" + text);
        return this;
    }

    public CommonDialog setTitleText(int resId) {
        tv_title.setText(resId);
        return this;
    }

    public CommonDialog setTitleVisible(boolean visible) {
        tv_title.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Takes plain text or a styled span, which keeps its colours.
     */
    public CommonDialog setContent(CharSequence content) {
        tv_content.setText(content);
        return this;
    }

    public CommonDialog setContent(int resId) {
        tv_content.setText(resId);
        return this;
    }

    public CommonDialog setContentVisible(boolean visible) {
        tv_content.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The content starts left-aligned; this centres each line.
     */
    public CommonDialog setContentHorizontalCenter() {
        // setGravity replaces the whole gravity, so any vertical gravity set before is reset.
        tv_content.setGravity(Gravity.CENTER_HORIZONTAL);
        return this;
    }

    public CommonDialog setButtonText(String leftText, String rightText) {
        // Null texts show as the word null here too.
        tv_btnLeft.setText("" + leftText);
        tv_btnRight.setText("" + rightText);
        return this;
    }

    public CommonDialog setButtonText(int leftResId, int rightResId) {
        tv_btnLeft.setText(leftResId);
        tv_btnRight.setText(rightResId);
        return this;
    }

    /**
     * Colour values, not resource ids.
     */
    public CommonDialog setButtonTextColor(int leftColor, int rightColor) {
        tv_btnLeft.setTextColor(leftColor);
        tv_btnRight.setTextColor(rightColor);
        return this;
    }

    public CommonDialog setOnClickButtonListener(OnClickButtonListener onClickButtonListener) {
        // Passing null removes the listener; the buttons still close the dialog.
        this.mOnClickButtonListener = onClickButtonListener;
        return this;
    }

    public interface OnClickButtonListener {
        void onClickButtonLeft();

        void onClickButtonRight();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !isBackAvailable) {
            // Returning true consumes the back key, so Dialog's default cancel never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
