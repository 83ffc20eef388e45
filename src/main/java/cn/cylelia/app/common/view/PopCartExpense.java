/*
 * Shows a centered full-screen popup where the user edits the freight amount for one cart item,
 * then returns the value together with the item position. The constructor fills the input with the
 * current amount. It then attaches a watcher that limits typing to at most three integer digits,
 * two decimals and one decimal point, and allows a leading zero only before a point. Confirm
 * parses and checks the text before calling the listener. Cancel only dismisses.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.ToastUtil;

/**
 * @Desc: 修改购物车中运费
 */
public class PopCartExpense extends PopupWindow implements View.OnClickListener {

    protected String TAG = "";

    private OnExpenseClickListener mListener;

    private Context mContext;

    private EditText et_expense;

    private TextView tv_content;

    /**
     * Item position passed back unchanged through onConfirmExpense, so the caller knows which cart
     * row to update.
     */
    private int mPostion;

    /**
     * Holds the parsed value only after confirm. The constructor argument with the same name
     * shadows this field and is used only to fill the input.
     */
    private float expense;

    private View conentView;

    public PopCartExpense(Context context, int position, float expense, OnExpenseClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
        this.mPostion = position;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.pop_cart_expense, null);

        tv_content = (TextView) conentView.findViewById(R.id.popcart_tv_contnet);
        et_expense = (EditText) conentView.findViewById(R.id.popcart_et_expense);
        // The text is set before the watcher is attached, so an initial value such as 10.0 from
        // String.valueOf is not checked by the input rules. mTextWatcher is a field initializer,
        // so it is already assigned when the constructor body runs.
        et_expense.setText(String.valueOf(expense));
        et_expense.addTextChangedListener(mTextWatcher);

        this.setContentView(conentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the EditText take the keyboard. The transparent background drawable set
        // below, together with outside touch, lets a tap outside the popup dismiss it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.popup_window_anim_style);

        conentView.findViewById(R.id.popcart_tv_cancel).setOnClickListener(this);
        conentView.findViewById(R.id.popcart_tv_confirm).setOnClickListener(this);
    }

    /**
     * Acts as a toggle: it shows the popup centered over parent when hidden, and dismisses it
     * otherwise.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }

    public void setContnetText(String str){
        tv_content.setText(str);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popcart_tv_cancel:
                this.dismiss();
                break;
            case R.id.popcart_tv_confirm:

                // Empty input shows a prompt toast and keeps the popup open. A negative number
                // does the same with an error toast.
                String result = et_expense.getText().toString().trim();
                if (TextUtils.isEmpty(result)) {
                    ToastUtil.showToast(getContentView().getContext(), "请输入运费");
                    return;
                }else {

                    expense = Float.parseFloat(result);
                    if (expense < 0) {
                        ToastUtil.showToast(getContentView().getContext(), "请输入正确的运费");
                        return;
                    }
                }
                // The popup is dismissed only when a listener exists, so without one, confirm
                // leaves it open.
                if (mListener != null) {
                    mListener.onConfirmExpense(expense, mPostion);
                    dismiss();
                }
                break;

            default:
                break;
        }
    }

    public interface OnExpenseClickListener {

        void onConfirmExpense(float expense, int postion);
    }


    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        // Each s.delete edits the Editable in place, which calls this method again with the
        // shorter text. That is why each branch returns right after one deletion and leaves the
        // next pass to recheck.
        @Override
        public void afterTextChanged(Editable s) {
            // 获取当前EditText的内容
            String content = s.toString();
            if (!TextUtils.isEmpty(content)) {
                int length = content.length();
                // 获取小数点的位置
                int idx = content.indexOf(".");
                // Example: typing 1234 gives length 4 with no point, so the last character is
                // removed, leaving 123.
                if (idx < 0) { // 被输入的内容中不包含小数点
                    // 限制整数部分最多为3位
                    if (length > 3) {
                        // 删除最后输入的字符
                        s.delete(length - 1, length);
                        LogUtil.d(TAG, "大于5位整数了");
                        return;
                    }
                } else {
                    // 判断第一个字符输入的是否是小数点
                    if (idx == 0) {
                        // 删除最后输入的字符
                        s.delete(length - 1, length);
                        LogUtil.d(TAG, "不能以小数点开头");
                        return;
                    }
                    // 小数点后超过两位，删除第三位小数
                    if (length - idx - 1 > 2) {
                        s.delete(idx + 3, idx + 4);
                        LogUtil.d(TAG, "只允许两位小数");

                        return;
                    }
                }
                // 如果又输入了小数点，则把最后输入的那个小数点删除
                if (content.endsWith(".")) {
                    String substring = content.substring(0, length - 1);
                    if (substring.contains(".")) {
                        s.delete(length - 1, length);
                        LogUtil.d(TAG, "只允许一个小数点");

                        return;
                    }
                }

                // 如果输入的第一个是0，则第二位必须是小数点
                if (length > 1 && content.startsWith("0")
                        && !content.startsWith("0.")) {
                    s.delete(length - 1, length);
                    LogUtil.d(TAG, "只可以以0.开头");

                }

            }
        }
    };

}
