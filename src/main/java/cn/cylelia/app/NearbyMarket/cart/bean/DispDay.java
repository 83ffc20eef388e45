package cn.cylelia.app.NearbyMarket.cart.bean;

public class DispDay {

	public String title;		//标记的日期	eg:02月01日
	/**
	 * Null or empty means not selected. NearbySelectDayAdapter writes "1" for the chosen day.
	 */
	public String ischecked; 	//是否选中
	
}
