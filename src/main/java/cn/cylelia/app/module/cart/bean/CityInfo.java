/*
 * A city's id and display name, listed inside City.
 */
package cn.cylelia.app.module.cart.bean;

public class CityInfo {
	public String id;
	public String name;
}
