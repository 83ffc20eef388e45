/*
 * Lists member records in a ListView, one row per DGCenterMemberDetailSVO, and reuses rows through
 * a ViewHolder kept in each row's tag. getView loads the avatar asynchronously through
 * ImageLoader, picks a rank icon from the member's vip_level, and fills in name, gender and
 * registration time. The IsFree value decides whether a second head image is visible.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.my.bean.DGCenterMemberDetailSVO;
import cn.cylelia.app.utils.ViewUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DGCenterFormCenterMemberDetailAdapter extends BaseAdapter {
	private Context mContext;
	private List<DGCenterMemberDetailSVO> mList;

	public DGCenterFormCenterMemberDetailAdapter(Context mContext,
			List<DGCenterMemberDetailSVO> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated only when no recycled view is passed in. Its holder is stored as
		// the tag, so later calls just read it back.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_form_center_member_detail, parent, false);
			viewHolder.iv_member_head = (ImageView) convertView
					.findViewById(R.id.iv_member_head);
			viewHolder.iv_member_head_bg = (ImageView) convertView
					.findViewById(R.id.iv_member_head_bg);
			viewHolder.iv_member_rank = (ImageView) convertView
					.findViewById(R.id.iv_member_rank);
			viewHolder.tv_member_name = (TextView) convertView
					.findViewById(R.id.tv_member_name);
			viewHolder.tv_member_sex = (TextView) convertView
					.findViewById(R.id.tv_member_sex);
			viewHolder.tv_register_date = (TextView) convertView
					.findViewById(R.id.tv_register_date);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Any exception thrown while binding is discarded. The setters after the failing call are
		// skipped, and the row keeps what the recycled view already showed.
		try {
			DGCenterMemberDetailSVO info = (DGCenterMemberDetailSVO) getItem(position);
			ImageLoader.getInstance().displayImage(info.avatar,
					viewHolder.iv_member_head, Constants.options_round);
			// A result of -1 falls back to the level-0 icon, so every row shows some rank icon.
			int title_id = ViewUtil.getMyHeadVipIconResId(Integer.valueOf(info.vip_level));
			viewHolder.iv_member_rank.setImageDrawable(mContext.getResources().getDrawable(title_id == -1? R.drawable.ic_my_head_vip0:title_id));
			viewHolder.tv_member_name.setText(info.nick_name);
			viewHolder.tv_member_sex.setText(info.gender);
			viewHolder.tv_register_date.setText(info.register_time);
			// Only the string "1" shows the head background. INVISIBLE rather than GONE keeps its
			// space, so the row layout does not shift from one member to the next.
			if ("1".equals(info.IsFree)) {
				viewHolder.iv_member_head_bg.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iv_member_head_bg.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {

		}

		return convertView;

	}

	private class ViewHolder {
		ImageView iv_member_head;
		ImageView iv_member_head_bg;
		ImageView iv_member_rank;
		TextView tv_member_name;
		TextView tv_member_sex;
		TextView tv_register_date;

	}

}
