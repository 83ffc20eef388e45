/*
 * Holds search key results as a list of string lists.
 */
package cn.cylelia.app.module.common.bean;

import java.util.List;

public class SearchKeyVO {
	public List<List<String>> result;
}
