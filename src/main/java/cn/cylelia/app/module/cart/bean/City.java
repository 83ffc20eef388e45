/*
 * Groups CityInfo entries under a title and an initial letter.
 */
package cn.cylelia.app.module.cart.bean;

import java.util.List;

public class City {
	public String title;
	public List<CityInfo> cities;
	public boolean inline_block;
	public String initial;
}
