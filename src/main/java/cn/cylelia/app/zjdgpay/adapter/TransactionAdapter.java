/*
 * Binds transaction records to listitem_transaction_record rows, showing the name, creation time
 * and amount. The amount's colour and sign depend on the record's Consumption code. Rows are
 * recycled through a ViewHolder kept in the view tag, and a null list shows as an empty list.
 */
package cn.cylelia.app.zjdgpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.zjdgpay.bean.TransactionRecord;

import java.util.List;

public class TransactionAdapter extends BaseAdapter {

	private Context mContext;
	private List<TransactionRecord> recordList;

	public TransactionAdapter(Context mContext, List<TransactionRecord> recordList) {
		this.mContext = mContext;
		this.recordList = recordList;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getItem and getView are never asked for a position in
		// that case.
		return recordList == null ? 0 : recordList.size();
	}

	@Override
	public Object getItem(int position) {
		return recordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.listitem_transaction_record, null);
			holder.title = (TextView) convertView.findViewById(R.id.transaction_item_tv_title);
			holder.time = (TextView) convertView.findViewById(R.id.transaction_item_tv_time);
			holder.money = (TextView) convertView.findViewById(R.id.transaction_item_tv_money);
			holder.timeFuture = (TextView) convertView.findViewById(R.id.transaction_item_tv_future_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TransactionRecord item = recordList.get(position);
		holder.title.setText(item.ConsumptionName);
		holder.time.setText(item.CreateTime);
		// Consumption codes 1 and 3 show as outgoing, in the outcome colour with the amount
		// unchanged. Any other code, null included, gets orange and a leading plus, so Money 50
		// shows as +50.
		if ("1".equals(item.Consumption) || "3".equals(item.Consumption)) {
			holder.money.setTextColor(mContext.getResources().getColor(R.color.zjpay_record_item_outcome));
			holder.money.setText(item.Money);
		} else {
			holder.money.setTextColor(mContext.getResources().getColor(R.color.base_orange));
			holder.money.setText("+" + item.Money);
		}

		return convertView;
	}

	private class ViewHolder {
		private TextView title, time, money;
		private TextView timeFuture;
	}
}
