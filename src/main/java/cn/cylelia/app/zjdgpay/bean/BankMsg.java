/*
 * Serializable bank entry holding an id, name, status and tip text, all as strings.
 */
package cn.cylelia.app.zjdgpay.bean;

import java.io.Serializable;

public class BankMsg implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 主键ID */
	public String _id;
	public String _bankname;
	public String _status;
	public String _banktips;
}
