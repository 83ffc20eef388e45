/*
 * Base for a payment channel that NewPaymentManager drives. A subclass gets an Activity through
 * setActivity, and toPay starts paying a NewPayInfo order.
 */
package com.payment.manager;

import android.app.Activity;

public abstract class NewPayment {
    public static final int ALIPAY = 1;
    public static final int UNIONPAY = 2;
    public static final int WECHATPAY = 3;
    public static final int ALLSOURCPAY = 4;
    public static final int JDPAY = 5;

    public abstract void toPay(NewPayInfo bean);
    public abstract void setActivity(Activity pactivity);
}
