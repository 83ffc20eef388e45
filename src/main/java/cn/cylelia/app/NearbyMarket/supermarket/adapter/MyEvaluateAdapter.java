/*
 * Lists review entries (Evaluate), each showing user name, date, text, star score, store name and
 * an optional merchant reply. Rows reuse a holder stored in the view tag. A tap on the top area of
 * a row reports its Evaluate to the listener set through setOnItemListener.
 */
package cn.cylelia.app.NearbyMarket.supermarket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.supermarket.bean.Evaluate;
import cn.cylelia.app.R;

import java.util.List;

public class MyEvaluateAdapter extends BaseAdapter {
	private List<Evaluate> mEvaluateList;
	private Context mContext;
	private MyEvaluateAdapter.OnEvaluateAdapterItemListener mOnItemListener;
	public MyEvaluateAdapter(Context context, List<Evaluate> list){
		mContext = context;
		mEvaluateList = list;
	}

	@Override
	public int getCount() {
		return mEvaluateList == null ? 0 : mEvaluateList.size();
	}

	@Override
	public Object getItem(int position) {
		return mEvaluateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyEvaluateAdapter.ViewHolder vH;
		// A fresh row is inflated and its holder is kept as the tag, and recycled rows reuse that
		// holder.
		if (convertView == null) {
			vH = new MyEvaluateAdapter.ViewHolder();
			convertView = View.inflate(mContext, R.layout.listitem_repast_my_evaluate, null);
			vH.user_name = (TextView) convertView.findViewById(R.id.repast_evaluate_user_name);
			vH.evaluate_data = (TextView) convertView.findViewById(R.id.repast_evaluate_data);
			vH.evaluate_content = (TextView) convertView.findViewById(R.id.repast_evaluate_content);
			vH.evaluate_reply = (TextView) convertView.findViewById(R.id.repast_evaluate_reply);
			vH.evaluate_store_name = (TextView) convertView.findViewById(R.id.repast_evaluate_store_name);
			vH.ratingbar = (RatingBar) convertView.findViewById(R.id.repast_evaluate_ratingbar);
			vH.rela_top = (RelativeLayout) convertView.findViewById(R.id.repast_evaluate_rela_top);
			convertView.setTag(vH);
		} else {
			vH = (MyEvaluateAdapter.ViewHolder)convertView.getTag();
		}
		final Evaluate item = mEvaluateList.get(position);
		try {
			vH.evaluate_content.setText(item.remark);
			vH.user_name.setText(item.username);
			vH.evaluate_data.setText(item.createdate);
			// The score is given to the RatingBar directly as its rating.
			vH.ratingbar.setRating(item.score);
			// The reply line is shown only when saleremark is non-empty, and it is prefixed with
			// the "商家回复：" label. Otherwise it is GONE and takes no space.
			if(TextUtils.isEmpty(item.saleremark)){
				vH.evaluate_reply.setVisibility(View.GONE);
			}else{
				vH.evaluate_reply.setVisibility(View.VISIBLE);
				vH.evaluate_reply.setText("商家回复："+item.saleremark);
			}
			vH.evaluate_store_name.setText(item.complainame);
			// The click listener is attached inside the try after the text fields are set. It uses
			// mOnItemListener without a null check, so setOnItemListener must be called before a
			// tap.
			vH.rela_top.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemListener.onEvaluateAdapterItemClick(item);
				}
			});
		} catch (Exception e) {
		}
		return convertView;
	}
	
	/**
	 * Keeps the row's views found once at inflation time.
	 */
	private static class ViewHolder {
		private TextView user_name;
		private TextView evaluate_content;
		private TextView evaluate_data;
		private TextView evaluate_reply;
		private TextView evaluate_store_name;
		private RatingBar ratingbar;
		private RelativeLayout rela_top;
	}


	public void setOnItemListener(MyEvaluateAdapter.OnEvaluateAdapterItemListener l){
		mOnItemListener = l;
	}
	public interface OnEvaluateAdapterItemListener{

		public void onEvaluateAdapterItemClick(Evaluate item);

	}
}
