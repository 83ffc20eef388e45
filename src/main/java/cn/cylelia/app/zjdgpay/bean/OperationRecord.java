/*
 * Serializable page of transaction records, with the page and total counts kept as strings.
 */
package cn.cylelia.app.zjdgpay.bean;

import java.io.Serializable;
import java.util.List;

public class OperationRecord implements Serializable {

	private static final long serialVersionUID = 1L;
	public String pageCount,backCount;
	public List<TransactionRecord> recordLists;
}
