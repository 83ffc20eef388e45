/*
 * Holds one nearby place found by a search: its name, address and coordinates.
 */
package cn.cylelia.app.NearbyMarket.address.bean;

public class AddressPoiInfo {
	public String name;
	public String address;
	public double latitude;
	public double longitude;
	public boolean isCheck;
}
