/*
 * Groups three string lists: booking days, booking hours, and today's hours.
 */
package cn.cylelia.app.NearbyMarket.cart.bean;

import java.util.List;

public class DispTime {

	public List<String> bookday;
	public List<String> bookhour;
	public List<String> todayhour;

}
