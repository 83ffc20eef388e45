/*
 * Process-wide singleton that starts a NewPayment and sends its outcome back to one listener.
 * invokePay stores the order and listener, then calls toPay. Later, paySuccess or payFail posts a
 * message to resultHanlder, and the handler calls the stored listener with the stored order.
 * Because only one order and listener are kept, a second invokePay before the result arrives
 * replaces them, and that result then goes to the newer listener.
 */
package com.payment.manager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;


public class NewPaymentManager {
    private static NewPaymentManager paymentManager;

    private NewPayInfo bean = null;
    private PaymentResultListener listener;

    private NewPaymentManager() {
    }

    /**
     * 获取支付触发管理器
     */
    public static synchronized NewPaymentManager getInstance() {
        // Lazy creation under the class lock, so concurrent first calls still get a single
        // instance.
        if (paymentManager == null) {
            paymentManager = new NewPaymentManager();
        }
        return paymentManager;
    }

    /**
     * 触发支付请求以及支付结果监听
     * @param payment   支付实例对象
     * @param bean   订单
     * @param listener 支付结果回调监听
     */
    public void invokePay(NewPayment payment, NewPayInfo bean, PaymentResultListener listener) {
        // A null listener or order is only logged. The method returns without storing anything or
        // calling toPay.
        if (listener == null) {
            new RuntimeException("the PaymentResultListener is null,please check your code").printStackTrace();
            return;
        }

        if (bean == null) {
            new RuntimeException("the PaymentBean is null,please check your code").printStackTrace();
            return;
        }

        // The listener and order are stored before toPay runs, so a result reported during toPay
        // still finds them. An exception from toPay, including a null payment, is printed and
        // swallowed, and the stored values stay.
        try {
            this.listener = listener;
            this.bean = bean;
            payment.toPay(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手动回调支付成功
     */
    public void paySuccess() {
        // This uses PaymentManager's constant, which has the same value 0x03 as this class's
        // RESULT_SUCCESS, so the handler's success case matches it.
        resultHanlder.sendEmptyMessage(PaymentManager.RESULT_SUCCESS);
    }

    /**
     * 手动回调支付失败
     */
    public void payFail(int errCode, String errMessage) {
        Message msg = new Message();
        msg.what = PaymentManager.RESULT_FAIL;
        // The keys errCode and errMessage must match the ones handleMessage reads back.
        Bundle bundle = new Bundle();
        bundle.putInt("errCode", errCode);
        bundle.putString("errMessage", errMessage);
        msg.setData(bundle);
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
        void onPaySuccess(NewPayInfo payResult);

        void onPayFail(NewPayInfo payResult, int errCode, String errMessage);
    }
}
