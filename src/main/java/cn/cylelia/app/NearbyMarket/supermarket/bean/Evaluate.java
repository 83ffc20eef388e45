/*
 * Holds one review record, filled by name when the evaluate list parses its response array with
 * fastjson; score is the only int field.
 */
package cn.cylelia.app.NearbyMarket.supermarket.bean;

public class Evaluate {
	public String showno;
	public String worktime;
	public String discountvalue;
	public String discountratio;
	public String pay_code;
	/**
	 * 0不是爆单
	 */
	public String saleremark;
	public int score;
	public String shopid;
	public String remark;
	public String sale_remark;

	public String createdate;
	public String username;
	public String complainame;
}
