/*
 * A centred dialog with a title, one editable text field and two buttons, built in the
 * constructors so the chained setters work right after construction. The left button dismisses the
 * dialog and passes the trimmed field text to OnClickButtonListener without any check, so an empty
 * string can be delivered. The right button dismisses and reports a plain click. Whether the back
 * key closes the dialog depends on a flag set at construction and changeable later.
 */
package cn.cylelia.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylelia.app.R;

public class CommonUpdateExpressDialog extends Dialog {

    private TextView tv_title;
    private EditText et_content;
    private TextView tv_btnLeft, tv_btnRight;

    private boolean isBackAvailable = true;//标志是否"返回键"有效

    private OnClickButtonListener mOnClickButtonListener;

    /**
     * Holds the trimmed text from the last left-button press; starts empty.
     */
    private String mContent = "";

    public CommonUpdateExpressDialog(Context context, int themeResId, boolean isBackAvailable) {
        super(context, themeResId);
        this.isBackAvailable = isBackAvailable;
        // Outside-touch cancelling follows the constructor flag only; setBackAvailable later
        // affects just the back key.
        setCanceledOnTouchOutside(isBackAvailable);
        loadLayout();
        getWindow().setGravity(Gravity.CENTER);
    }

    public CommonUpdateExpressDialog(Context context, boolean isBackAvailable) {
        super(context, R.style.common_dialog);
        this.isBackAvailable = isBackAvailable;
        setCanceledOnTouchOutside(isBackAvailable);
        loadLayout();
        getWindow().setGravity(Gravity.CENTER);
    }

    public CommonUpdateExpressDialog(Context context) {
        this(context, true);
    }

    public CommonUpdateExpressDialog(Context context, int themeResId) {
        this(context, themeResId, true);
    }

    private void loadLayout() {
        // Views are bound here, before any setter can be called, because every setter dereferences
        // them.
        setContentView(R.layout.dialog_update_express_common);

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
                // Without a listener neither button responds and the dialog stays open.
                if (mOnClickButtonListener != null) {
                    dismiss();
                    // The text is read after dismiss and the field keeps its content, so "  12345
                    // " is still delivered as "12345", and blank input arrives as an empty string.
                    mContent = et_content.getText().toString().trim();
                    mOnClickButtonListener.onClickButtonLeft(mContent);
                }
            }
        });
        tv_btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickButtonListener != null) {
                    dismiss();
                    mOnClickButtonListener.onClickButtonRight();
                }
            }
        });
    }

    public CommonUpdateExpressDialog setTitleText(String text) {
        // A null argument becomes the literal text null through concatenation.
        tv_title.setText("" + text);
        return this;
    }

    public CommonUpdateExpressDialog setTitleText(int resId) {
        tv_title.setText(resId);
        return this;
    }

    public CommonUpdateExpressDialog setTitleVisible(boolean visible) {
        tv_title.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonUpdateExpressDialog setContent(String content) {
        et_content.setText("" + content);
        return this;
    }

    public CommonUpdateExpressDialog setContent(SpannableString content) {
        // Clearing and then appending keeps the spans of the SpannableString.
        et_content.setText("");
        et_content.append(content);
        return this;
    }

    public CommonUpdateExpressDialog setContent(int resId) {
        et_content.setText(resId);
        return this;
    }

    public CommonUpdateExpressDialog setContentVisible(boolean visible) {
        et_content.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonUpdateExpressDialog setButtonText(String btnText1, String btnText2) {
        tv_btnLeft.setText("" + btnText1);
        tv_btnRight.setText("" + btnText2);
        return this;
    }

    public CommonUpdateExpressDialog setButtonTextColor(int btnColor1, int btnColor2) {
        tv_btnLeft.setTextColor(btnColor1);
        tv_btnRight.setTextColor(btnColor2);
        return this;
    }

    public CommonUpdateExpressDialog setButtonText(int btnResId1, int btnResId2) {
        tv_btnLeft.setText(btnResId1);
        tv_btnRight.setText(btnResId2);
        return this;
    }

    public CommonUpdateExpressDialog setBackAvailable(boolean backAvailable) {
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
    public CommonUpdateExpressDialog setOnClickButtonListener(OnClickButtonListener mOnClickButtonListener) {
        this.mOnClickButtonListener = mOnClickButtonListener;
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true swallows the back key while the flag is off, keeping the dialog open; all
        // other keys use default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isBackAvailable) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
