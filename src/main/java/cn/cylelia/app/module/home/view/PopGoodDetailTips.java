/*
 * Centered modal dialog that shows an image, a gold count, an optional payment line and a message,
 * with close, left and right buttons. The constructor applies the dialog style and the
 * isBackAvailable flag, then loads the layout. setPopGoodDetailTipsData fills the views after
 * that. Close always dismisses. The left and right buttons dismiss and call OnClickButtonListener
 * only when a listener is set. isBackAvailable controls both outside-tap cancelling and, in
 * onKeyDown, the back key.
 */
package cn.cylelia.app.module.home.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;

import com.nostra13.universalimageloader.core.ImageLoader;

public class PopGoodDetailTips extends Dialog implements View.OnClickListener {
    private Context mContext;
    /**
     * The one-argument constructor passes true, so by default both back and outside taps close the
     * dialog.
     */
    private boolean isBackAvailable = true;//返回键，点击空白处,屏蔽对话框消失
    private OnClickButtonListener mOnClickButtonListener;
    private ImageView iv_image;
    private TextView tv_gold_num, tv_pay_money, tv_tips;

    public PopGoodDetailTips(Context context) {
        this(context, true);
    }

    public PopGoodDetailTips(Context context, boolean isBackAvailable) {
        super(context, R.style.common_dialog);

        this.mContext = context;
        this.isBackAvailable = isBackAvailable;
        // The same flag decides outside-tap cancelling, so one setting governs both ways of
        // closing.
        setCanceledOnTouchOutside(isBackAvailable);
        // Fills the view fields. Setting data before this would use null views.
        loadLayout();
        // 设置弹出框位置居中
        getWindow().setGravity(Gravity.CENTER);
    }

    private void loadLayout() {
        setContentView(R.layout.dialog_good_detail_tips);

        iv_image = (ImageView) findViewById(R.id.iv_good_detail_tips_image);
        tv_gold_num = (TextView) findViewById(R.id.tv_good_detail_tips_gold_num);
        tv_pay_money = (TextView) findViewById(R.id.tv_good_detail_tips_pay_money);
        tv_tips = (TextView) findViewById(R.id.tv_good_detail_tips_content);

        findViewById(R.id.iv_good_detail_tips_close).setOnClickListener(this);
        findViewById(R.id.tv_good_detail_tips_btnLeft).setOnClickListener(this);
        findViewById(R.id.tv_good_detail_tips_btnRight).setOnClickListener(this);
    }

    /**
     * @param imageUrl 图片url
     * @param goldNum  金豆数
     * @param payMoney 支付金额
     * @param content  提示内容
     */
    public void setPopGoodDetailTipsData(String imageUrl, String goldNum, String payMoney, String content) {
        ImageLoader.getInstance().displayImage(imageUrl,
                iv_image, Constants.options_round);
        // Concatenating with "" turns a null goldNum or content into the text "null".
        tv_gold_num.setText("" + goldNum);
        tv_tips.setText("" + content);
        // TextUtils.isEmpty is true for both null and "", which hides the payment line. Example:
        // "12.5" shows as "支付：" followed by the money_unit string and then 12.5.
        if (TextUtils.isEmpty(payMoney)) {
            tv_pay_money.setVisibility(View.GONE);
        } else {
            tv_pay_money.setVisibility(View.VISIBLE);
            tv_pay_money.setText("支付：" + mContext.getResources().getString(R.string.money_unit) + payMoney);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_good_detail_tips_close:
                dismiss();
                break;
            case R.id.tv_good_detail_tips_btnLeft:
                // With no listener set, the left and right buttons do nothing and the dialog stays
                // open.
                if (mOnClickButtonListener != null) {
                    // Dismisses before calling back, so the callback runs after the dialog has
                    // been told to close.
                    dismiss();
                    mOnClickButtonListener.onClickGoodDetail();
                }
                break;
            case R.id.tv_good_detail_tips_btnRight:
                if (mOnClickButtonListener != null) {
                    dismiss();
                    mOnClickButtonListener.onClickConfirm();
                }
                break;
        }
    }

    /**
     * Returns this so it can be chained onto the constructor.
     */
    public PopGoodDetailTips setOnClickButtonListener(OnClickButtonListener listener) {
        this.mOnClickButtonListener = listener;
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !isBackAvailable) {
            // When isBackAvailable is false the back key is consumed here, so the dialog stays
            // open.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /***
     * 确定 按钮的监听器
     */
    public interface OnClickButtonListener {
        /**
         * 确定
         */
        void onClickConfirm();

        /**
         * 查看商品详情
         */
        void onClickGoodDetail();
    }
}
