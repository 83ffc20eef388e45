/*
 * Keeps a quantity field between minus and plus buttons in step with the int mAmount, with a floor
 * of 1 and the cap MaxValue. A tap on rela_amount opens a CommonKeyboard popup, whose digit and
 * delete callbacks edit the text and whose confirm callbacks run inputNum to parse, clamp and
 * commit it. Changes go to OnAmountChangeListener with an over-cap flag and a third int that is 1
 * when the change lowered the amount. onEditorAction is a second commit path for the input
 * method's done key. It clamps and stores the value without notifying the listener.
 * setAmountViewEnabled turns the keyboard-opening tap area on or off.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.ToastUtil;

/**
 * 数量输入控件
 */
public class AmountView extends RelativeLayout implements View.OnClickListener, TextView.OnEditorActionListener, EditKeyBoard.OnKeyBoardClickListener, CommonKeyboard.OnCommonKeyBoardListener {

    private EditText et_amount;
    private ImageView iv_minus;
    private ImageView iv_plus;
    /**
     * Static fields are initialised before instance fields, so this reads MIN_VALUE as 1.
     */
    private int mAmount = MIN_VALUE;// 购买数量
    private static int MIN_VALUE = 1;
    /**
     * Stays 0 until setMaxValue is called. Until then, every plus press is stepped back and
     * reports isShow true.
     */
    private int MaxValue;// 最大购买数量
    private OnAmountChangeListener mOnAmountChangeListener;
    private Context mContext;
    private CommonKeyboard pop;
    private RelativeLayout rela_amount;
    /**
     * Set only by the plus button, and read again by inputNum.
     */
    private boolean isShow;
    private AlphaAnimation alphaAnimation;
    private View view;

    public AmountView(Context context) {
        super(context);
        initialize(context);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public AmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }


    private void initialize(Context context) {
        this.mContext = context;
        View.inflate(context, R.layout.layout_amount_view, this);
        et_amount = (EditText) findViewById(R.id.amountView_et_amount);
        et_amount.setText(mAmount + "");
        iv_minus = (ImageView) findViewById(R.id.amountView_iv_minus);
        iv_plus = (ImageView) findViewById(R.id.amountView_iv_plus);
        iv_minus.setOnClickListener(this);
        iv_plus.setOnClickListener(this);
        iv_plus.setEnabled(true);
        rela_amount = (RelativeLayout) findViewById(R.id.rela_amount);
        rela_amount.setOnClickListener(this);
        view = findViewById(R.id.view);
        //动画
        alphaAnimation = new AlphaAnimation(0.1f,1.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        // Attached here. rela_amount taps call start() and inputNum calls cancel().
        view.setAnimation(alphaAnimation);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.amountView_iv_minus:
                if (mAmount > MIN_VALUE) {//这里是大于
                    et_amount.setText((--mAmount) + "");
                }
                iv_minus.setEnabled(mAmount > MIN_VALUE);
                // Computed after the decrement, so it reports whether the amount is still above 1.
                // For example, going from 3 to 2 gives 1, going from 2 to 1 gives 0, and pressing
                // at 1 gives 0.
                boolean isMinus = mAmount > MIN_VALUE;
                if (mOnAmountChangeListener != null) {
                    mOnAmountChangeListener.onAmountChanged(mAmount, mAmount > MaxValue, isMinus ? 1 : 0);
                }
                break;
            case R.id.amountView_iv_plus:
                // Increments, then steps back if past MaxValue. For example, MaxValue 3 and amount
                // 3 shows 4, then 3, with isShow true.
                et_amount.setText((++mAmount) + "");
                iv_minus.setEnabled(mAmount > MIN_VALUE);
                if (mAmount > MaxValue) {
                    isShow = true;
                    et_amount.setText((--mAmount) + "");
                } else {
                    isShow = false;
                }
                if (mOnAmountChangeListener != null) {
                    // Plus never reports a decrease, so the third argument is always 0.
                    mOnAmountChangeListener.onAmountChanged(mAmount, isShow, 0);
                }
                break;
            case R.id.rela_amount:
                view.setVisibility(View.VISIBLE);
                view.setBackgroundColor(getResources().getColor(R.color.c_999999));
                alphaAnimation.start();
                pop = new CommonKeyboard(mContext,this);
                pop.setOnCommonKeyBoardListener(this);
                pop.showPopupWindow(v);
                break;
        }
    }

    public void setAmountViewEnabled(boolean enabled){
        // Only the tap area is affected. The plus and minus buttons keep working.
        rela_amount.setEnabled(enabled);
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
        // Rejects values below 1 with a log entry. MaxValue is not checked and the listener is not
        // notified.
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
        // The current amount is not clamped. The new cap applies from the next plus press or
        // commit.
        this.MaxValue = maxValue;
    }

    /**
     * 设置数量发生变化监听
     *
     * @param listener
     */
    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.mOnAmountChangeListener = listener;
    }

    public interface OnAmountChangeListener {
        void onAmountChanged(int amount, boolean isShow, int minus);
    }

    /**
     * 输入法完成键
     * @param v
     * @param actionId
     * @param event
     * @return
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // On the done action, clamps the typed value to MaxValue, stores it and moves the cursor
        // to the end. Returning false leaves the default done handling in place.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String num = et_amount.getText().toString().trim();
            if (TextUtils.isEmpty(num)) {
            }
            if("0".equals(num)){
            }
            int value = Integer.parseInt(num);
            if(value > MaxValue){
                this.mAmount = MaxValue;
                et_amount.setText(MaxValue + "");
            }else{
                this.mAmount = value;
                et_amount.setText(value + "");
            }
            et_amount.setSelection(et_amount.getText().toString().length());
        }
        return false;
    }

    /**
     * 公共键盘顶部按钮
     */
    @Override
    public void onTopClick() {
        inputNum();

    }

    @Override
    public void onClickNumButton(String num) {
        // Digits only extend the text. mAmount changes when inputNum commits.
        et_amount.append(num);

    }

    @Override
    public void onClickDown() {
        inputNum();

    }

    /**
     * 删除最后一位
     */
    @Override
    public void onDelete() {
        Editable e = et_amount.getText();
        if (e != null && e.length() > 0) {
            // Drops the last character. A field left empty is rejected by inputNum with a toast.
            e.delete(e.length() - 1, e.length());
            et_amount.setText(e);
        }

    }

    /**
     * 输入数量
     */
    private void inputNum() {
        String num = et_amount.getText().toString().trim();
        // Empty text or exactly "0" keeps the keyboard open and mAmount unchanged.
        if (TextUtils.isEmpty(num) || "0".equals(num) || "".equals(num)) {
            ToastUtil.showText(mContext, "请输入有效数字");
            return;
        }
        view.setVisibility(View.GONE);
        alphaAnimation.cancel();
        view.setBackgroundColor(getResources().getColor(R.color.white));
        pop.dismiss();

        // The popup is already dismissed at this point, so clamping below happens after the
        // keyboard closes.
        int value = Integer.parseInt(num);
        if (value > MaxValue) {
            // Compared before mAmount is overwritten. For example, amount 8, MaxValue 5 and typed
            // 9 commits 5 and reports 1.
            boolean isDecrease = MaxValue < mAmount;
            this.mAmount = MaxValue;
            et_amount.setText(MaxValue + "");
            if (mOnAmountChangeListener != null) {
                // isShow is not updated here. It carries the value from the last plus press.
                mOnAmountChangeListener.onAmountChanged(MaxValue, isShow, isDecrease ? 1 : 0);
            }
        } else {
            // For example, amount 4 and typed 2 reports 1, while typing 4 or anything larger up to
            // MaxValue reports 0.
            boolean isDecrease = value < mAmount;
            this.mAmount = value;
            et_amount.setText(value + "");
            if (mOnAmountChangeListener != null) {
                mOnAmountChangeListener.onAmountChanged(value, isShow, isDecrease ? 1 : 0);
            }
        }
    }
}
