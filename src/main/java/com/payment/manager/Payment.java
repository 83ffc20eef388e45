/*
 * Base for a payment channel that PaymentManager drives. A subclass gets an Activity through
 * setActivity, and toPay pays a PaymentBean using two boolean mode flags.
 */
package com.payment.manager;

import android.app.Activity;

public abstract class Payment {
    public static final int ALIPAY = 1;
    public static final int UNIONPAY = 2;
    public static final int WECHATPAY = 3;
    public static final int ALLSOURCPAY = 4;
    public static final int JDPAY = 5;

    public abstract void setActivity(Activity pactivity);

    public abstract void toPay(PaymentBean bean, boolean webPayType, boolean alipayUseOrderApiOld);
}
