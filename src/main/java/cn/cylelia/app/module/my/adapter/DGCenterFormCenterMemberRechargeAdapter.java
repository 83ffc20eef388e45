/*
 * Lists recharge records in a ListView, one row per DGCenterFormCenterMemberRechargeSVO, and
 * reuses inflated rows through a ViewHolder stored as each row's tag. getView writes the member
 * name, creation time and type. It formats the paid amount and the profit through the same
 * MathUtil call, each with a ￥ prefix.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.bean.DGCenterFormCenterMemberRechargeSVO;
import cn.cylelia.app.utils.MathUtil;

import java.util.List;

public class DGCenterFormCenterMemberRechargeAdapter extends BaseAdapter {
	private Context mContext;
	private List<DGCenterFormCenterMemberRechargeSVO> mList;

	public DGCenterFormCenterMemberRechargeAdapter(Context mContext,
			List<DGCenterFormCenterMemberRechargeSVO> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public DGCenterFormCenterMemberRechargeSVO getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflation and view lookup happen only for a new row. A recycled row brings its holder
		// back through getTag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_form_center_member_recharge, parent,
					false);
			viewHolder.tv_member_name = (TextView) convertView
					.findViewById(R.id.tv_member_name);
			viewHolder.tv_order_done_time = (TextView) convertView
					.findViewById(R.id.tv_order_done_time);
			viewHolder.tv_member_behave = (TextView) convertView
					.findViewById(R.id.tv_member_behave);
			viewHolder.tv_pay_money = (TextView) convertView
					.findViewById(R.id.tv_pay_money);
			viewHolder.tv_order_estimate = (TextView) convertView
					.findViewById(R.id.tv_order_estimate);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// An exception during binding is swallowed, so the later fields of this row stay
		// unchanged.
		try {
			DGCenterFormCenterMemberRechargeSVO info = mList.get(position);
			viewHolder.tv_member_name.setText(info.nick_name);
			viewHolder.tv_order_done_time.setText(info.create_time);
			viewHolder.tv_member_behave.setText(info.type);
			// Both amounts go through the same MathUtil formatter, so paid amount and profit print
			// in one style.
			viewHolder.tv_pay_money.setText("￥"
					+ MathUtil.getTwoFloatString(info.pay_money));
			viewHolder.tv_order_estimate.setText("￥"
                    + MathUtil.getTwoFloatString(info.profit));
		} catch (Exception e) {

		}

		return convertView;

	}

	private class ViewHolder {
		TextView tv_member_name;
		TextView tv_order_done_time;
		TextView tv_member_behave;
		TextView tv_pay_money;
		TextView tv_order_estimate;

	}

}
