/*
 * A quantity stepper made of a minus button, an amount field and a plus button, backed by mAmount,
 * which the buttons never take below MIN_VALUE. Each constructor inflates the layout through
 * initialize and binds both buttons to onClick. A tap changes mAmount by one, rewrites the field
 * and notifies the OnAmountChangeListener. setAmount lets the owner restore a value without
 * notifying the listener.
 */
package cn.cylelia.app.NearbyMarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;

/**
 * 美食选择数量控件
 * 标准定制
 *
 */
public class RepastAmountView extends RelativeLayout implements View.OnClickListener {

    private ImageView iv_minus;// 减按钮

    private ImageView iv_plus;// 加发按钮

    private EditText et_amount;// 数量显示框

    /**
     * Lower bound of 0 for the amount, and also its starting value.
     */
    private static int MIN_VALUE = 0;

    private int mAmount = MIN_VALUE;

    private Context mContext;

    /**
     * 商品数量变化监听
     */
    private OnAmountChangeListener mOnAmountChangeListener;

    public RepastAmountView(Context context) {
        super(context);
        initialize(context);
    }

    public RepastAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }


    public RepastAmountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context context) {
        mContext = context;
        View.inflate(context, R.layout.layout_repast_amount_view, this);

        et_amount = (EditText) findViewById(R.id.amountView_repast_et_amount);
        et_amount.setText(mAmount + "");

        iv_minus = (ImageView) findViewById(R.id.amountView_repast_iv_minus);
        iv_plus = (ImageView) findViewById(R.id.amountView_repast_iv_plus);

        iv_minus.setOnClickListener(this);
        iv_plus.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击减
            case R.id.amountView_repast_iv_minus:
                // Minus changes and reports only when the amount is above the minimum: from 1 a
                // tap gives 0, calls onAmountMinus(0) and disables minus, while at 0 nothing
                // changes and no callback fires.
                if (mAmount > MIN_VALUE) {
                    mAmount = mAmount - 1;
                    et_amount.setText(mAmount + "");
                    if (mOnAmountChangeListener != null) {
                        mOnAmountChangeListener.onAmountMinus(mAmount);
                    }
                }
                iv_minus.setEnabled(mAmount > MIN_VALUE);
                break;
            //点击加
            case R.id.amountView_repast_iv_plus:
                // Plus has no upper bound; from 0 a tap gives 1, re-enables minus and passes 1 and
                // the plus view to onAmountPlus.
                mAmount = mAmount + 1;
                et_amount.setText(mAmount + "");
                iv_minus.setEnabled(mAmount > MIN_VALUE);
                if (mOnAmountChangeListener != null) {
                    mOnAmountChangeListener.onAmountPlus(mAmount, iv_plus);
                }
                break;
        }
    }


    public int getAmount() {
        return mAmount;
    }

    /**
     * Negative values are ignored. Neither the listener nor the minus button's enabled state is
     * touched here, so that state stays as the last tap left it.
     */
    public void setAmount(int amount) {
        if (amount < MIN_VALUE) {
            return;
        }
        mAmount = amount;
        et_amount.setText(amount + "");
    }

    /**
     * Shows or hides only the minus button and the amount field. The plus button and this layout
     * keep their own visibility because super is not called.
     */
    @Override
    public void setVisibility(int visibility) {
        iv_minus.setVisibility(visibility);
        et_amount.setVisibility(visibility);
    }

    public void setPlusBg(int drawableId) {
        iv_plus.setImageResource(drawableId);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        mOnAmountChangeListener = onAmountChangeListener;
    }

    /**
     * 商品数量变化监听类
     *
     */
    public interface OnAmountChangeListener {
        void onAmountMinus(int amount);
        void onAmountPlus(int amount, ImageView iv_plus);
    }

}
