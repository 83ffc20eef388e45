/*
 * Holds the fields of one payment order. NewPaymentManager hands it to NewPayment.toPay and later
 * passes the same object back to the result listener; toString lists every field as name='value'
 * pairs.
 */
package com.payment.manager;

public class NewPayInfo {
    public String appid;
    public String mch_id;
    public String nonce_str;
    public String prepay_id;
    public String sign;
    public String timestr;

    public String PayString;

    @Override
    public String toString() {
        return "appid='" + appid + '\'' +
                ", mch_id='" + mch_id + '\'' +
                ", nonce_str='" + nonce_str + '\'' +
                ", prepay_id='" + prepay_id + '\'' +
                ", sign='" + sign + '\'' +
                ", timestr='" + timestr + '\'' +
                ", PayString='" + PayString + '\'' +
                '}';
    }
}
