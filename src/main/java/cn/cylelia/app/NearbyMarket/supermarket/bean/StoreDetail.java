/*
 * Holds store details parsed by MarketStoreDetailFragment; all fields are strings, so that
 * fragment parses level as a float and splits phone at each vertical bar.
 */
package cn.cylelia.app.NearbyMarket.supermarket.bean;

public class StoreDetail {
	public String remark;
	public String send_price;
	public String address;

	public String range;
	public String phone;
	// yingye_file 营业执照图片
	public String yingye_file;
	// 送货起送价 send_begin_price
	public String send_begin_price;
	// 营业时间 open_time_from open_time_end
	public String open_time_from;
	public String open_time_end;
	public String level;
	public String monthsale;
	public String achievedisdes;
	public String sdljdes;
}
