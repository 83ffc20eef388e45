/*
 * One page of schedule entries plus page counts. ScheduleMsg is a non-static inner class, so each
 * instance belongs to an enclosing Schedule.
 */
package cn.cylelia.app.zjdgpay.bean;

import java.util.List;

public class Schedule {
	public String pageCount;
	public String backCount;
	public List<ScheduleMsg> recordLists;

	public class ScheduleMsg {
		public String Id;
		public String CreateTime;
		public String Money;
		public String ExpectTime;
		public String ConsumptionName;
	}
}
