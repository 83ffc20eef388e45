/*
 * Serializable base for id-and-name items, extended by Province, City, District, Street and Store.
 */
package cn.cylelia.app.module.my.bean;

import java.io.Serializable;

public class BaseItem implements Serializable{
	private static final long serialVersionUID = 746884472174729339L;
	public int id;
	public String name;
	
	/**
	 * Returns the raw name field, so the result is null while name is unset.
	 */
	@Override
	public String toString() {
		return this.name;
	}
}
