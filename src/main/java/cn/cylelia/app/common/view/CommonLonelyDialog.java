/*
 * A centred single-button dialog with a title, a content text and one button. The constructors
 * inflate the layout and bind the views at once, so the chained setters can run straight after
 * construction. Pressing the button dismisses the dialog and then calls
 * OnClickButtonLonelyListener. A flag decides whether the back key is swallowed.
 */
package cn.cylelia.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;

public class CommonLonelyDialog extends Dialog {
    private boolean isBackAvailable = true;//标志是否"返回键"有效

    private TextView tv_title, tv_content, tv_btn;

    private OnClickButtonLonelyListener mOnClickButtonListener;

    public CommonLonelyDialog(Context context, int themeResId, boolean isBackAvailable) {
        super(context, themeResId);
        this.isBackAvailable = isBackAvailable;
        // Outside touches cancel the dialog only when the back key is allowed at construction;
        // setBackAvailable later changes only the back-key check.
        setCanceledOnTouchOutside(isBackAvailable);
        loadLayout();
        getWindow().setGravity(Gravity.CENTER);
    }

    public CommonLonelyDialog(Context context, boolean isBackAvailable) {
        super(context, R.style.common_dialog);
        this.isBackAvailable = isBackAvailable;
        setCanceledOnTouchOutside(isBackAvailable);
        loadLayout();
        getWindow().setGravity(Gravity.CENTER);
    }

    public CommonLonelyDialog(Context context) {
        this(context, true);
    }

    public CommonLonelyDialog(Context context, int themeResId) {
        this(context, themeResId, true);
    }

    private void loadLayout() {
        setContentView(R.layout.dialog_lonely_common);

        tv_title = (TextView) findViewById(R.id.dialogLonely_tv_title);
        tv_content = (TextView) findViewById(R.id.dialogLonely_tv_content);
        tv_btn = (TextView) findViewById(R.id.dialogLonely_tv_button);

        addListener();
    }

    private void addListener() {
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button does nothing and the dialog stays open; with one,
                // the dialog closes before the callback runs.
                if (mOnClickButtonListener != null) {
                    dismiss();
                    mOnClickButtonListener.onClickButton();
                }
            }
        });
    }

    public CommonLonelyDialog setTitleText(String text) {
        // Empty or null text leaves the title view as the layout defines it, and a non-empty value
        // also makes it visible, so this method can show the title but never hide it.
        if (!TextUtils.isEmpty(text)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText("" + text);
        }
        return this;
    }

    public CommonLonelyDialog setContent(String content) {
        // Concatenation with an empty string shows a null argument as the text null.
        tv_content.setText("" + content);
        return this;
    }

    public CommonLonelyDialog setContent(int resId) {
        tv_content.setText(resId);
        return this;
    }

    public CommonLonelyDialog setContentTextColor(int color) {
        tv_content.setTextColor(color);
        return this;
    }

    public CommonLonelyDialog setContentLeft() {
        // The whole gravity is replaced by LEFT, so any vertical or centre gravity from the layout
        // is dropped.
        tv_content.setGravity(Gravity.LEFT);
        return this;
    }

    public CommonLonelyDialog setContentVisible(boolean visible) {
        tv_content.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonLonelyDialog setContentTextSize(float sp) {
        // The single-argument setTextSize treats the value as scaled pixels; for example, 14 means
        // 14sp.
        tv_content.setTextSize(sp);
        return this;
    }

    public CommonLonelyDialog setButtonText(String btnText) {
        tv_btn.setText("" + btnText);
        return this;
    }

    public CommonLonelyDialog setButtonTextColor(int color) {
        tv_btn.setTextColor(color);
        return this;
    }

    public CommonLonelyDialog setBackAvailable(boolean backAvailable) {
        isBackAvailable = backAvailable;
        return this;
    }

    public interface OnClickButtonLonelyListener {
        void onClickButton();
    }

    /**
     * 设置按钮响应
     */
    public CommonLonelyDialog setOnClickButtonListener(OnClickButtonLonelyListener mOnClickButtonListener) {
        this.mOnClickButtonListener = mOnClickButtonListener;
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the dialog open while the flag is off; other keys get
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isBackAvailable) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
