/*
 * An id and name pair for a province filter option.
 */
package cn.cylelia.app.module.cart.bean;

public class FilterDataProvince {
	public String id;
	public String name;
}
