/*
 * An id and name pair for a section filter option.
 */
package cn.cylelia.app.module.cart.bean;

public class FilterDataSection {
	public String id;
	public String name;
}
