/*
 * Keeps a quantity field between minus and plus buttons in step with the int mAmount. Button
 * presses change mAmount by one, and a tap on rela_amount opens a CommonKeyboard popup. The
 * popup's digit and delete callbacks edit the field text directly, and its confirm callbacks run
 * inputNum to parse and commit that text. A pulsing view is shown while the popup is open and
 * hidden once a value is committed. MinValue is checked only after setMinValue(..., true),
 * MaxValue caps plus presses and typed values, and committed changes go to OnAmountChangeListener
 * with a flag that is true when the request went above the cap.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.ToastUtil;

public class AmountTmallView extends RelativeLayout implements View.OnClickListener, EditKeyBoard.OnKeyBoardClickListener, CommonKeyboard.OnCommonKeyBoardListener {

    private EditText et_amount;
    private ImageView iv_minus;
    private ImageView iv_plus;
    /**
     * Static fields are initialised before instance fields, so this reads MIN_VALUE as 1 and a new
     * view starts at 1.
     */
    private int mAmount = MIN_VALUE;// 购买数量
    private static int MIN_VALUE = 1;
    /**
     * Integer.MAX_VALUE effectively disables the cap until setMaxValue lowers it.
     */
    private int MaxValue = Integer.MAX_VALUE;// 最大购买数量
    /**
     * Checked only while mSetMinValue is true. Otherwise minus stops at MIN_VALUE.
     */
    private int MinValue = 1;// 最小购买数量
    private OnAmountChangeListener mOnAmountChangeListener;
    private Context mContext;
    /**
     * A new popup is built on every rela_amount tap. inputNum dismisses whichever one was built
     * last.
     */
    private CommonKeyboard pop;
    /**
     * Over-cap flag passed to the listener: true when a plus press or a typed value exceeded
     * MaxValue.
     */
    private boolean isShow;
    private boolean mSetMinValue = false;//是否启用最小购买数量
    private AlphaAnimation alphaAnimation;
    private View view;

    public AmountTmallView(Context context) {
        super(context);
        initialize(context);
    }

    public AmountTmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public AmountTmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }


    private void initialize(Context context) {
        this.mContext = context;
        // Inflating into this makes the layout's views children of this view, so the findViewById
        // calls below can find them.
        View.inflate(context, R.layout.layout_amount_tmall_view, this);
        et_amount = (EditText) findViewById(R.id.amountViewTmall_et_amount);
        et_amount.setText(mAmount + "");
        iv_minus = (ImageView) findViewById(R.id.amountViewTmall_iv_minus);
        iv_plus = (ImageView) findViewById(R.id.amountViewTmall_iv_plus);
        iv_minus.setOnClickListener(this);
        iv_plus.setOnClickListener(this);
        iv_plus.setEnabled(true);
        findViewById(R.id.rela_amount).setOnClickListener(this);
        view = findViewById(R.id.view);
        //动画
        alphaAnimation = new AlphaAnimation(0.1f,1.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        view.setAnimation(alphaAnimation);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.amountViewTmall_iv_minus:
                // With a minimum enabled, minus stops at MinValue and shows a toast instead of
                // notifying. For example, MinValue 5 and amount 5 gives a toast and the amount
                // stays 5.
                if (mSetMinValue) {//已设置最小值
                    if (mAmount > MinValue) {//这里是大于
                        et_amount.setText((--mAmount) + "");
                        iv_minus.setEnabled(mAmount > MinValue);
                        if (mOnAmountChangeListener != null) {
                            mOnAmountChangeListener.onAmountChanged(mAmount, mAmount > MaxValue);
                        }
                    } else {
                        ToastUtil.showText(mContext, "该商品" + MinValue + "件起拍，购买数量不得小于" + MinValue + "件");
                        return;
                    }
                } else {
                    // Without a minimum, the amount stops at 1, but the listener is still notified
                    // even when nothing changed.
                    if (mAmount > MIN_VALUE) {//这里是大于
                        et_amount.setText((--mAmount) + "");
                    }
                    iv_minus.setEnabled(mAmount > MIN_VALUE);
                    if (mOnAmountChangeListener != null) {
                        mOnAmountChangeListener.onAmountChanged(mAmount, mAmount > MaxValue);
                    }
                }
                break;
            case R.id.amountViewTmall_iv_plus:
                // Increments first and steps back if the result passes the cap. For example,
                // MaxValue 3 and amount 3 shows 4, then 3 again, with isShow true.
                et_amount.setText((++mAmount) + "");
                // Re-enabled against MIN_VALUE, not MinValue, even when a minimum is set.
                iv_minus.setEnabled(mAmount > MIN_VALUE);
                if (mAmount > MaxValue) {
                    isShow = true;
                    et_amount.setText((--mAmount) + "");
                } else {
                    isShow = false;
                }
                if (mOnAmountChangeListener != null) {
                    mOnAmountChangeListener.onAmountChanged(mAmount, isShow);
                }
                break;
            case R.id.rela_amount:
                view.setVisibility(View.VISIBLE);
                view.setBackgroundColor(getResources().getColor(R.color.c_999999));
                alphaAnimation.start();
                // This view is both the constructor argument and the listener, so key presses come
                // back to onClickNumButton, onDelete, onClickDown and onTopClick.
                pop = new CommonKeyboard(mContext,this);
                pop.setOnCommonKeyBoardListener(this);
                pop.showPopupWindow(v);
                break;
        }
    }

    /**
     * 获取当前数量
     *
     * @return
     */
    public int getAmount() {
        return mAmount;
    }

    /**
     * 设置当前数量
     *
     * @param amount
     */
    public void setAmount(int amount) {
        // Checks only MIN_VALUE, ignores MinValue and MaxValue, and does not notify the listener.
        if (amount < MIN_VALUE) {
            LogUtil.e("AmountView", "Amount must >= MIN_VALUE:" + MIN_VALUE);
            return;
        }
        this.mAmount = amount;
        et_amount.setText(amount + "");
    }

    /**
     * 设置最大可购买数量
     *
     * @param maxValue
     */
    public void setMaxValue(int maxValue) {
        // Does not clamp the current amount. The new cap applies from the next plus press or
        // commit.
        MaxValue = maxValue;
    }

    /**
     * 设置最小可购买数量
     *
     * @param minValue 最小数量
     * @param enabled  是否开启只能最小值
     */
    public void setMinValue(int minValue, boolean enabled) {
        MinValue = minValue;
        mSetMinValue = enabled;
    }

    /**
     * 设置数量发生变化监听
     *
     * @param listener
     */
    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        mOnAmountChangeListener = listener;
    }

    public interface OnAmountChangeListener {
        void onAmountChanged(int amount, boolean isShow);
    }

    @Override
    public void onClickNumButton(String num) {
        // Digits only extend the text. mAmount changes when inputNum commits.
        et_amount.append(num);
    }

    @Override
    public void onDelete() {
        Editable e = et_amount.getText();
        if (e != null && e.length() > 0) {
            // Drops the last character. A field left empty is rejected by inputNum with a toast.
            e.delete(e.length() - 1, e.length());
            et_amount.setText(e);
        }
    }

    @Override
    public void onClickDown() {
        inputNum();
    }

    @Override
    public void onTopClick() {
        inputNum();
    }

    private void inputNum() {
        String num = et_amount.getText().toString().trim();
        // Empty text or exactly "0" keeps the keyboard open and mAmount unchanged.
        if (TextUtils.isEmpty(num) || "0".equals(num) || "".equals(num)) {
            ToastUtil.showText(mContext, "请输入有效数字");
            return;
        }
        // The keyboard closes before the minimum check. A value below MinValue puts the unchanged
        // mAmount back in the field.
        view.setVisibility(View.GONE);
        alphaAnimation.cancel();
        view.setBackgroundColor(getResources().getColor(R.color.white));
        pop.dismiss();

        // Any value at or below MaxValue, and at or above MinValue when a minimum is enabled,
        // becomes mAmount unchanged.
        int value = Integer.parseInt(num);
        if (mSetMinValue) {//已经设置最小值
            if (value < MinValue) {
                ToastUtil.showText(mContext, "该商品" + MinValue + "件起拍，购买数量不得小于" + MinValue + "件");
                et_amount.setText(mAmount + "");
                return;
            }
        }

        // Values over the cap are clamped, not rejected. For example, MaxValue 10 and typed 25
        // sets mAmount to 10 and reports (10, true).
        if (value > MaxValue) {
            isShow = true;
            mAmount = MaxValue;
            et_amount.setText(MaxValue + "");
            if (mOnAmountChangeListener != null) {
                mOnAmountChangeListener.onAmountChanged(MaxValue, isShow);
            }
        } else {
            isShow = false;
            mAmount = value;
            et_amount.setText(value + "");
            if (mOnAmountChangeListener != null) {
                mOnAmountChangeListener.onAmountChanged(value, isShow);
            }
        }
    }
}
