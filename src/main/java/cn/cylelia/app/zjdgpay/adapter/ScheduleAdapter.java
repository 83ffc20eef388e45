/*
 * Fills a list with schedule entries, one listitem_schedule row per ScheduleMsg, showing the
 * amount, creation time, expected arrival time and condition name. getView reuses recycled rows
 * through a ViewHolder kept in the row's tag, so the view lookups run only once per inflated row.
 */
package cn.cylelia.app.zjdgpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.zjdgpay.bean.Schedule;

import java.util.List;

/** 预约 */
public class ScheduleAdapter extends BaseAdapter {

	private Context mContext;
	private List<Schedule.ScheduleMsg> mMsgs;

	public ScheduleAdapter(Context mContext, List<Schedule.ScheduleMsg> mMsgs) {
		this.mContext = mContext;
		this.mMsgs = mMsgs;
	}

	@Override
	public int getCount() {
		// Reads the list's size directly, so the constructor must receive a non-null list.
		return mMsgs.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.listitem_schedule, null);
			holder.tv_money = (TextView) convertView.findViewById(R.id.scheduleItem_tv_money);
			holder.tv_create_time = (TextView) convertView.findViewById(R.id.scheduleItem_tv_create_time);
			holder.tv_expect_time = (TextView) convertView.findViewById(R.id.scheduleItem_tv_expect_time);
			holder.tv_condition = (TextView) convertView.findViewById(R.id.scheduleItem_tv_condition);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every field is set on every call, recycled rows included, so no value from an earlier
		// position is left showing.
		Schedule.ScheduleMsg msg = mMsgs.get(position);
		holder.tv_create_time.setText(msg.CreateTime);
		holder.tv_condition.setText(msg.ConsumptionName);
		holder.tv_expect_time.setText("预计到账时间\t" + msg.ExpectTime);
		// The amount gets a yuan sign in front, so Money 100.00 shows as ￥100.00. The expected
		// time above follows a label and a tab.
		holder.tv_money.setText("￥" + msg.Money);

		return convertView;
	}

	private class ViewHolder {
		TextView tv_create_time, tv_money;
		TextView tv_expect_time, tv_condition;
	}
}
