/*
 * Lists withdrawal records in a ListView, showing each record's amount, time and status text.
 * getView inflates a row once, caches its three TextViews in a ViewHolder stored as the view's
 * tag, and reuses them when the list recycles the row. The status text picks the color of the
 * status view, and a tap on the row passes the record to an optional OnItemClickListener.
 */
package cn.cylelia.app.letaostore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.bean.LetaoPromotionTakeMoneyDetailVO;

import java.util.List;

public class LetaoPromotionTakeMoneyDetailAdapter extends BaseAdapter{
	private Context mContext;

	private final List<LetaoPromotionTakeMoneyDetailVO> mBean;

	public LetaoPromotionTakeMoneyDetailAdapter(Context context, List<LetaoPromotionTakeMoneyDetailVO> beans) {
		this.mContext = context;
		this.mBean = beans;
	}

	public int getCount() {
		// A null list yields an empty list instead of an error.
		return mBean == null ? 0 : mBean.size();
	}

	public Object getItem(int position) {
		return mBean.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final LetaoPromotionTakeMoneyDetailVO item;
		ViewHolder holder;
		View view=convertView;
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.listitem_letao_promotion_take_money_detail, parent, false);

			holder.tv_money= (TextView) view.findViewById(R.id.tv_take_money);
			holder.tv_time= (TextView) view.findViewById(R.id.tv_take_time);
			holder.tv_status= (TextView) view.findViewById(R.id.tv_take_status);

			// The tag lets later calls that get this view back as convertView skip the
			// findViewById lookups.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		try {
			item = mBean.get(position);
			holder.tv_money.setText(item.ApplyMoney);
			holder.tv_time.setText(item.ApplyTime);
			holder.tv_status.setText(item.DrawStatus);
			// Statuses are matched by exact text: pending review, approved and rejected each get
			// their own color, and any other status hides the view with GONE. Visibility is set in
			// every branch because a recycled row may still carry the previous record's state.
			if ("待审核".equals(item.DrawStatus)) {
                holder.tv_status.setVisibility(View.VISIBLE);
				holder.tv_status.setTextColor(Color.parseColor("#999999"));
			} else if ("审核通过".equals(item.DrawStatus)) {
                holder.tv_status.setVisibility(View.VISIBLE);
				holder.tv_status.setTextColor(Color.parseColor("#45A233"));
			} else if("审核不通过".equals(item.DrawStatus)){
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_status.setTextColor(Color.parseColor("#ff4200"));
            }else {
                holder.tv_status.setVisibility(View.GONE);
            }

			// A new listener is attached on every bind, so a recycled row reports the record it
			// now shows, not the one it was created for.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != mListener) {
						mListener.OnItemClickListener(item);
					}
				}
			});
		} catch (Exception e) {
		}
		return view;
	}

	private class ViewHolder {
		TextView tv_money,tv_time,tv_status;
	}

	private OnItemClickListener mListener;

	public void setOnItemClickListener(OnItemClickListener l) {
		this.mListener = l;
	}

	public interface OnItemClickListener {
		public void OnItemClickListener(LetaoPromotionTakeMoneyDetailVO vo);
	}
}
