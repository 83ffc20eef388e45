/*
 * Holds the prepay fields returned by the server. fastjson fills them by matching JSON keys, and
 * WXPay.wxPay copies each one into a PayReq.
 */
package cn.cylelia.app.common.pay;

public class PrepayInfo {
	public String appid;
	public String mch_id;
	public String nonce_str;
	public String prepay_id;
	public String sign;
	public String timestr;

	@Override
	public String toString() {
		return "appid='" + appid + '\'' +
				", mch_id='" + mch_id + '\'' +
				", nonce_str='" + nonce_str + '\'' +
				", prepay_id='" + prepay_id + '\'' +
				", sign='" + sign + '\'' +
				", timestr='" + timestr + '\'' +
				'}';
	}
}
