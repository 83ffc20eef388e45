/*
 * Lists the steps of the partner invitation flow, binding each GuideBean's Step and Content into a
 * two-line row. Rows are recycled through a Viewholder stored in the view tag, and the list is
 * held by the reference passed to the constructor.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.bean.PartnerLaXinVO;

import java.util.List;

/**
 * 伙伴邀请招募流程ListView的adapter
 */
public class PartnerInvitationStepAdapter extends BaseAdapter {

	private Context mContext;
	private List<PartnerLaXinVO.GuideBean> mList;

	public PartnerInvitationStepAdapter(Context context,
			List<PartnerLaXinVO.GuideBean> beans) {
		mContext = context;
		mList = beans;
	}

	@Override
	public int getCount() {
		// The list is read without a null check, so the list given to the constructor must be
		// non-null or this call throws.
		return mList.size();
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
		Viewholder holder;
		View view;
		// Only new rows are inflated and searched for their two TextViews, while recycled rows
		// reuse the holder from their tag.
		if (convertView == null) {
			holder = new Viewholder();
			// 通过代码inflate布局
			view = View.inflate(mContext,
					R.layout.listitem_partner_invitation_step, null);
			holder.tv_name = (TextView) view
					.findViewById(R.id.tv_listitem_partner_invitation_step_name);
			holder.tv_content = (TextView) view
					.findViewById(R.id.tv_listitem_partner_invitation_step_content);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (Viewholder) view.getTag();

		}
		PartnerLaXinVO.GuideBean guideBean = mList.get(position);
		// Binding errors are caught and ignored, and the row is still returned with whatever text
		// it already held.
		try {

			holder.tv_name.setText(guideBean.Step);
			holder.tv_content.setText(guideBean.Content);

		} catch (Exception e) {
		}
		return view;
	}

	private static class Viewholder {
		TextView tv_name;
		TextView tv_content;
	};

}
