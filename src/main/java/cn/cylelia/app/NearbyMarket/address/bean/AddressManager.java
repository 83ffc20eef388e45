/*
 * Plain data holder for one saved delivery address, filled by JSON parsing; isChange marks it for
 * deletion.
 */
package cn.cylelia.app.NearbyMarket.address.bean;

public class AddressManager {
	public String username;
	public String mobile;
	public String address;
	public String sex;
	public String id;
	public float longitude;
	public float latitude;
	public boolean isChange = false;
}
