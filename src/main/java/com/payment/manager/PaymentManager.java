/*
 * Singleton that starts a Payment and sends its outcome back to one listener. invokePay stores the
 * order and listener, then calls toPay. paySuccess or payFail later post to resultHanlder, which
 * calls that listener with the stored order. Only one order and listener are kept, so a new
 * invokePay replaces any pending one.
 */
package com.payment.manager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;


public class PaymentManager {
    private static PaymentManager paymentManager;

    private PaymentBean bean = null;
    private PaymentResultListener listener;

    private PaymentManager() {}

    /**
     * 获取支付触发管理器
     */
    public static synchronized PaymentManager getInstance() {
        if (paymentManager == null) {
            paymentManager = new PaymentManager();
        }
        return paymentManager;
    }

    /**
     * 触发支付请求以及支付结果监听
     *
     * @param payment   支付实例对象
     * @param bean   订单
     * @param listener 支付结果回调监听
     */
    public void invokePay(boolean webPayType, boolean cmbPay, Payment payment, PaymentBean bean, PaymentResultListener listener) {
        // A null listener or order is only logged. The method returns without calling toPay.
        if (listener == null) {
            new RuntimeException("the PaymentResultListener is null,please check your code").printStackTrace();
            return;
        }

        if (bean == null) {
            new RuntimeException("the PaymentBean is null,please check your code").printStackTrace();
            return;
        }

        try {
            this.listener = listener;
            this.bean = bean;
            // The arguments bind by position: cmbPay fills toPay's webPayType parameter and
            // webPayType fills alipayUseOrderApiOld. An exception from toPay is printed and
            // swallowed.
            payment.toPay(bean, cmbPay, webPayType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手动回调支付成功
     */
    public void paySuccess() {
        // The listener is called later on the handler's thread, not inside this call.
        resultHanlder.sendEmptyMessage(RESULT_SUCCESS);
    }

    /**
     * 手动回调支付失败
     */
    public void payFail(int errCode, String errMessage) {
        Message msg = new Message();
        msg.what = RESULT_FAIL;
        Bundle bundle = new Bundle();
        bundle.putInt("errCode", errCode);
        bundle.putString("errMessage", errMessage);
        msg.setData(bundle);
        // The error code and message travel in the Bundle under keys that handleMessage reads
        // back.
        resultHanlder.sendMessage(msg);
    }

    public static final int RESULT_SUCCESS = 0x03;
    public static final int RESULT_FAIL = 0x04;


    /**
     * 用于切换到主线程刷新UI
     */
    @SuppressLint("HandlerLeak")
    private Handler resultHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESULT_SUCCESS:
                    listener.onPaySuccess(bean);
                    break;
                case RESULT_FAIL:
                    Bundle bundle = msg.getData();
                    listener.onPayFail(bean, bundle.getInt("errCode"), bundle.getString("errMessage"));
                    break;
            }
        }
    };

    public interface PaymentResultListener {
        void onPaySuccess(PaymentBean payResult);

        void onPayFail(PaymentBean payResult, int errCode, String errMessage);
    }
}
