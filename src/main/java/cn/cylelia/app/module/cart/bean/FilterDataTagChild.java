/*
 * An id and name tag nested in FilterDataTagGroup's sub_tags.
 */
package cn.cylelia.app.module.cart.bean;

public class FilterDataTagChild {
	public String id;
	public String name;
}
