/*
 * Receives the outcome of an Alibaba Baichuan trade flow and reports a cart addition or a payment
 * with a short toast on the application context.
 */
package cn.cylelia.app.module.common.ui;

import android.app.Activity;
import android.widget.Toast;

import cn.cylelia.app.base.BaseApplication;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

/**
 * 阿里百川
 */

public class GoodDetailTradeCallback implements AlibcTradeCallback {

    /**
     * Kept from the constructor; the callbacks toast through the application context instead of
     * this activity.
     */
    private Activity mActivity;

    public GoodDetailTradeCallback(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult tradeResult) {
        //当type=TYPECART时返回成功表示成功加入购物车
        //当type=TYPEPAY时返回成功表示支付成功
        if(tradeResult.resultType.equals(AlibcResultType.TYPECART)){
            // Shows the toast for a successful add to cart.
            Toast.makeText(BaseApplication.application, "加购成功", Toast.LENGTH_SHORT).show();
        }else if(tradeResult.resultType.equals(AlibcResultType.TYPEPAY)){
            Toast.makeText(BaseApplication.application, "支付成功", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onFailure(int code, String msg) {

        // Only a failure whose message contains the payment-failed text gets a toast. Every other
        // failure code and message passes without feedback.
        if (msg.contains("支付失败")){
            Toast.makeText(BaseApplication.application, "支付失败", Toast.LENGTH_SHORT).show();
        }

        //这里表示交易失败，可获取失败原因，如用户自己取消了支付则可忽略
    }
}
