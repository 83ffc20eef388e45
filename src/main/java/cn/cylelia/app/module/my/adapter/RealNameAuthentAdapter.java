/*
 * Shows the user's real-name identity records in a ListView, each row giving a name and an ID
 * number along with set-default and delete buttons. getView binds a RealNameAuthentVO into a
 * recycled row and attaches new click listeners that hand that item to the
 * OnRealNameAuthentAdapterListener registered through setOnRealNameAuthentAdapterListener. The
 * listener field is read at click time, not at bind time, so it must be set before the user can
 * tap a row.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.bean.RealNameAuthentVO;

import java.util.List;

/**
 * 实名认证Adapter
 */
public class RealNameAuthentAdapter extends BaseAdapter {
	private Context mContext;
	private List<RealNameAuthentVO> mList;
	/**
	 * Receives the set-default and delete taps, and stays null until
	 * setOnRealNameAuthentAdapterListener is called.
	 */
	private OnRealNameAuthentAdapterListener mListener;

	public RealNameAuthentAdapter(Context context, List<RealNameAuthentVO> beans) {
		mContext = context;
		mList = beans;
	}

	/**
	 * 在每次获取item的时候调用
	 */
	@Override
	public Object getItem(int position) {
		// 获取item,position从0开始
		return mList.get(position);
	}

	@Override
	public int getCount() {
		// 返回item的数量
		return mList == null ? 0 : mList.size();
	}

	@Override
	public long getItemId(int position) {
		// 返回id
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// parent item的父节点 即ListView convertView 保存布局的内存区域
		ViewHolder holder;

		View contentView;
		if (null == convertView) {
			holder = new ViewHolder();
			// Inflating against parent with attachToRoot false gives the row layout params suited
			// to the ListView while leaving the actual attaching to the ListView.
			contentView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_realname_authent, parent, false);
			holder.ll_content = (LinearLayout) contentView.findViewById(R.id.ll_listitem_realname_authent_content);
			holder.tv_name = (TextView) contentView.findViewById(R.id.tv_listitem_realname_authent_name);
			holder.tv_card = (TextView) contentView.findViewById(R.id.tv_listitem_realname_authent_card);
			holder.tv_default = (TextView) contentView.findViewById(R.id.tv_listitem_realname_authent_deault);
			holder.tv_delete = (TextView) contentView.findViewById(R.id.tv_listitem_realname_authent_delete);
			contentView.setTag(holder);
		} else {
			contentView = convertView;
			holder = (ViewHolder) contentView.getTag();
		}

		try {
			final RealNameAuthentVO item = mList.get(position);
			//真实姓名
			holder.tv_name.setText(item.RealName);
			//身份证
			holder.tv_card.setText(item.IDNumber);
			//是否是默认
			if(1 == item.IsDefault){
				// An IsDefault of 1 marks the default record, so its button shows selected and is
				// disabled, which stops it from being made default again, and the row turns green.
				// Any other value gives an enabled button on a gray row.
				holder.tv_default.setSelected(true);
				holder.tv_default.setEnabled(false);
				holder.ll_content.setBackgroundResource(R.drawable.bg_listitem_realname_authen_green);
			}else{
				// Both branches set the selected state, the enabled state and the background,
				// because a recycled row would otherwise keep the look of its previous item.
				holder.tv_default.setSelected(false);
				holder.tv_default.setEnabled(true);
				holder.ll_content.setBackgroundResource(R.drawable.bg_listitem_realname_authen_gray);
			}
			//设为默认
			holder.tv_default.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click hands over the item captured when this row was last bound, and
					// rebinding a recycled row replaces the listener, so a tap always refers to
					// the item now shown.
					mListener.onSetDefault(item);
				}
			});
			//删除
			holder.tv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.onDeleta(item);
				}
			});
		} catch (Exception e) {
		}
		return contentView;
	}

	private class ViewHolder {
		LinearLayout ll_content;
		TextView tv_name;
		TextView tv_card;
		TextView tv_default;
		TextView tv_delete;
	}

	public void setOnRealNameAuthentAdapterListener(OnRealNameAuthentAdapterListener listener) {
		mListener = listener;
	}

	/**
	 * Callbacks for the two row buttons, each receiving the RealNameAuthentVO of the tapped row;
	 * the adapter itself never changes its list in response.
	 */
	public interface OnRealNameAuthentAdapterListener {
		void onSetDefault(RealNameAuthentVO authent);

		void onDeleta(RealNameAuthentVO authent);
	}

}
