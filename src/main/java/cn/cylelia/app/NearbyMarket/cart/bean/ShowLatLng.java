/*
 * Holds one latitude and longitude pair as double values.
 */
package cn.cylelia.app.NearbyMarket.cart.bean;

public class ShowLatLng {

	public double _latitude;//::纬度
	public double _longitude;//::经度

}
