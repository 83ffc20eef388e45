/*
 * A named tag group with its child tags in sub_tags.
 */
package cn.cylelia.app.module.cart.bean;

import java.util.List;

public class FilterDataTagGroup {
	public String id;
	public String name;
	public List<FilterDataTagChild> sub_tags;
}
