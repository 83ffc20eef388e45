/*
 * A centred modal dialog with a title, one text field and two buttons, built entirely in the
 * constructors so the chained setters can be called right after construction. The left button
 * trims and checks the entered text. Empty input only raises a toast. Non-empty input calls
 * DialogUtil.hideDialogSoftInputFromWindow, dismisses the dialog and passes the text to the
 * OnClickButtonListener. The right button does the same hide-and-dismiss and reports a plain
 * click. A back-key flag, set at construction and changeable later, decides whether the back key
 * is swallowed.
 */
package cn.cylelia.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.utils.DialogUtil;
import cn.cylelia.app.utils.ToastUtil;

public class CommonEdittextDialog extends Dialog {
    /**
     * Context used for toasts and for DialogUtil; only the two constructors without a theme
     * argument assign it.
     */
    private Context mActivity;

    private TextView tv_title;
    private EditText et_content;
    private TextView tv_btnLeft, tv_btnRight;

    private boolean isBackAvailable = true;//标志是否"返回键"有效

    private OnClickButtonListener mOnClickButtonListener;

    /**
     * Last trimmed text read by the left button; starts empty.
     */
    private String mContent = "";
    /**
     * Optional hint text, also reused as the toast message when the left button is pressed with
     * empty input.
     */
    private String mContentHide;

    public CommonEdittextDialog(Context context, int themeResId, boolean isBackAvailable) {
        super(context, themeResId);
        this.isBackAvailable = isBackAvailable;
        // Outside touches cancel the dialog exactly when the back key is allowed at construction
        // time.
        setCanceledOnTouchOutside(isBackAvailable);
        // Views are bound here, before any setter can run, because every setter dereferences them.
        loadLayout();
        getWindow().setGravity(Gravity.CENTER);
    }

    public CommonEdittextDialog(Context mActivity, boolean isBackAvailable) {
        super(mActivity, R.style.common_dialog);
        this.mActivity = mActivity;
        this.isBackAvailable = isBackAvailable;
        setCanceledOnTouchOutside(isBackAvailable);
        loadLayout();
        getWindow().setGravity(Gravity.CENTER);
    }

    public CommonEdittextDialog(Context mActivity) {
        this(mActivity, true);
        this.mActivity = mActivity;
    }

    public CommonEdittextDialog(Context context, int themeResId) {
        this(context, themeResId, true);
    }

    private void loadLayout() {
        setContentView(R.layout.dialog_edittext_common);

        tv_title = (TextView) findViewById(R.id.dialogCommon_tv_title);
        et_content = (EditText) findViewById(R.id.dialogCommon_et_content);
        tv_btnLeft = (TextView) findViewById(R.id.dialogCommon_tv_btnLeft);
        tv_btnRight = (TextView) findViewById(R.id.dialogCommon_tv_btnRight);

        addListener();
    }

    private void addListener() {
        tv_btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, neither button reacts and the dialog stays open.
                if (mOnClickButtonListener != null) {
                    // Trimming means input of only spaces counts as empty; for example "  abc " is
                    // delivered as "abc".
                    mContent = et_content.getText().toString().trim();
                    if (TextUtils.isEmpty(mContent)) {
                        if (TextUtils.isEmpty(mContentHide)) {
                            ToastUtil.showText(mActivity, "请输入内容");
                        } else {
                            ToastUtil.showText(mActivity, mContentHide);
                        }
                        // Returning here keeps the dialog open so the user can correct the input.
                        return;
                    }
                    // Called before dismiss while the dialog's window still exists; the callback
                    // then runs with the dialog already closed.
                    DialogUtil.hideDialogSoftInputFromWindow(mActivity, CommonEdittextDialog.this);
                    dismiss();
                    mOnClickButtonListener.onClickButtonLeft(mContent);
                }
            }
        });
        tv_btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickButtonListener != null) {
                    DialogUtil.hideDialogSoftInputFromWindow(mActivity, CommonEdittextDialog.this);
                    dismiss();
                    mOnClickButtonListener.onClickButtonRight();
                }
            }
        });
    }

    public CommonEdittextDialog setTitleText(String text) {
        // Concatenating with an empty string turns a null argument into the literal text null
        // rather than clearing the title.
        tv_title.setText("" + text);
        return this;
    }

    public CommonEdittextDialog setTitleText(int resId) {
        tv_title.setText(resId);
        return this;
    }

    public CommonEdittextDialog setTitleVisible(boolean visible) {
        tv_title.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonEdittextDialog setContent(String content) {
        et_content.setText("" + content);
        return this;
    }

    public CommonEdittextDialog setContent(SpannableString content) {
        // Clearing first and then appending keeps the spans of the SpannableString on the field's
        // text.
        et_content.setText("");
        et_content.append(content);
        return this;
    }

    public CommonEdittextDialog setContent(int resId) {
        et_content.setText(resId);
        return this;
    }

    public CommonEdittextDialog setContentHide(String contentHide) {
        mContentHide = contentHide;
        et_content.setHint("" + mContentHide);
        return this;
    }

    public CommonEdittextDialog setContentVisible(boolean visible) {
        et_content.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonEdittextDialog setButtonText(String btnText1, String btnText2) {
        tv_btnLeft.setText("" + btnText1);
        tv_btnRight.setText("" + btnText2);
        return this;
    }

    public CommonEdittextDialog setButtonTextColor(int btnColor1, int btnColor2) {
        tv_btnLeft.setTextColor(btnColor1);
        tv_btnRight.setTextColor(btnColor2);
        return this;
    }

    public CommonEdittextDialog setButtonText(int btnResId1, int btnResId2) {
        tv_btnLeft.setText(btnResId1);
        tv_btnRight.setText(btnResId2);
        return this;
    }

    public CommonEdittextDialog setBackAvailable(boolean backAvailable) {
        // Only the back-key check in onKeyDown reads this; outside-touch cancelling stays as the
        // constructor set it.
        isBackAvailable = backAvailable;
        return this;
    }

    public interface OnClickButtonListener {
        void onClickButtonLeft(String mContent);

        void onClickButtonRight();
    }

    /**
     * 设置按钮响应
     */
    public CommonEdittextDialog setOnClickButtonListener(OnClickButtonListener mOnClickButtonListener) {
        this.mOnClickButtonListener = mOnClickButtonListener;
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press so the dialog stays open; every other key goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isBackAvailable) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
