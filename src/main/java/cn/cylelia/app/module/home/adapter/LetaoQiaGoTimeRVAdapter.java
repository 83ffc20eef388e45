/*
 * Shows one item per QiaGoTime entry with its Time and Text. The entry whose IsCurrentQiangGou is
 * 1 gets white text on one background color, and all other entries get black text on another. Taps
 * are reported to the listener set through setOnItemClickListener, together with the tapped view,
 * its holder and its position.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.bean.LetaoQiaGoVO.QiaGoTime;

import java.util.List;

/**
 * 签购顶部时间Adapter
 */
public class LetaoQiaGoTimeRVAdapter extends RecyclerView.Adapter<LetaoQiaGoTimeRVAdapter.ViewHolder>{
	private OnItemClickListener mListener;
	private LayoutInflater mInflater;
	private List<QiaGoTime> mDatas;
	
	public LetaoQiaGoTimeRVAdapter(Context context, List<QiaGoTime> datas){
		mInflater = LayoutInflater.from(context);
		mDatas = datas;
	}
	
	@Override
	public int getItemCount() {
		// The list passed to the constructor is read directly, so it must not be null.
		return mDatas.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.recycler_view_item_letao_qia_go, parent, false);
		ViewHolder holder = new ViewHolder(view);
		// The child views are looked up once per holder here, and onBindViewHolder only writes to
		// them.
		holder.mCurrentTime = (TextView) view.findViewById(R.id.letao_qia_go_time);
		holder.mStatus = (TextView) view.findViewById(R.id.letao_qia_go_status);
		holder.ll_bg = (LinearLayout) view.findViewById(R.id.letao_qia_go_time_bg);
		
		return holder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		holder.mCurrentTime.setText(mDatas.get(position).Time);
		holder.mStatus.setText(mDatas.get(position).Text);
		// 当前正在签购
		if(mDatas.get(position).IsCurrentQiangGou == 1){
			holder.mCurrentTime.setTextColor(Color.WHITE);
			holder.mStatus.setTextColor(Color.WHITE);
			holder.ll_bg.setBackgroundColor(Color.parseColor("#FF6A6A"));
		}else{
			holder.mCurrentTime.setTextColor(Color.BLACK);
			holder.mStatus.setTextColor(Color.BLACK);
			holder.ll_bg.setBackgroundColor(Color.parseColor("#FFC62D"));
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener != null){
					// The position passed on is the one captured when this holder was last bound.
					mListener.OnItemClick(v, holder, position);
				}
			}
		});
	}

	public static class ViewHolder extends RecyclerView.ViewHolder{
		LinearLayout ll_bg;
		TextView mCurrentTime;
		TextView mStatus;
		
		public ViewHolder(View view){
			super(view);
			
		}
		
	}
	
	// 点击监听事件接口
	public interface OnItemClickListener{
		void OnItemClick(View view, ViewHolder holder, int position);
	}
	
	public void setOnItemClickListener(OnItemClickListener listener){
		mListener = listener;
	}

}
