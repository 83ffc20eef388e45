/*
 * Binds member rows for a ListView, choosing the layout and the fields to show from a sort rule
 * and a user type fixed at construction. getView inflates one of two layouts once per recycled row
 * and caches its child views in a ViewHolder stored as the row's tag. It then fills avatar, sex
 * icon and name, and a sort-rule branch sets commission, counts, registration time, phone and
 * rank. Rules "1" and "2" use the team layout, where a tap on the phone number calls
 * DialogUtil.callPhone; any other rule shows community commission and rank only.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.my.bean.LetaoMyMemberTeamVO;
import cn.cylelia.app.utils.DialogUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LetaoMyMemberTeamAdapter extends BaseAdapter {
	private Context mContext;
	private List<LetaoMyMemberTeamVO> mBeans;
	private OnAdapterListener mOnItemListener;
	private String mUserType;
	/**
	 * Selects both the row layout and the binding branch; there is no setter, so every recycled
	 * row already matches the current rule.
	 */
	private String mSortRule;

	public LetaoMyMemberTeamAdapter(Context context,
			List<LetaoMyMemberTeamVO> list, String userType, String sortRule) {
		this.mContext = context;
		this.mBeans = list;
		this.mUserType = userType;
		this.mSortRule = sortRule;
	}

	@Override
	public int getCount() {
		return mBeans == null ? 0 : mBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Rule "3" inflates the group layout and skips the time, referral and phone lookups,
			// leaving those holder fields null; for this rule only the final else branch runs
			// during binding, and it never touches them.
			if ("3".equals(mSortRule)) {
				convertView = View.inflate(mContext,
						R.layout.listitem_letao_my_member_group, null);

			} else {
				convertView = View.inflate(mContext,
						R.layout.listitem_letao_my_member_team, null);
				viewHolder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_lisitem_letao_my_member_team_time);
				viewHolder.tv_promotingallies_num_key = (TextView) convertView
						.findViewById(R.id.tv_lisitem_letao_my_member_team_promotingallies_num_key);
				viewHolder.tv_promotingallies_num = (TextView) convertView
						.findViewById(R.id.tv_lisitem_letao_my_member_team_promotingallies_num);
				viewHolder.tv_group_phone = (TextView) convertView
						.findViewById(R.id.tv_lisitem_letao_my_member_group_phone);
			}
			// Views present in both layouts are looked up for every rule.
			viewHolder.iv_head = (ImageView) convertView
					.findViewById(R.id.iv_lisitem_letao_my_member_team_head);
			viewHolder.iv_sex = (ImageView) convertView
					.findViewById(R.id.iv_lisitem_letao_my_member_team_sex);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_lisitem_letao_my_member_team_name);

			viewHolder.tv_singularnum = (TextView) convertView
					.findViewById(R.id.tv_lisitem_letao_my_member_team_singularnum);
			viewHolder.tv_sort = (TextView) convertView
					.findViewById(R.id.tv_lisitem_letao_my_member_team_sort);
			viewHolder.tv_commissionMoney = (TextView) convertView
					.findViewById(R.id.tv_lisitem_letao_my_member_team_commissionMoney);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final LetaoMyMemberTeamVO item = mBeans.get(position);

		// Any exception raised while binding is caught below, so the row is still returned with
		// whatever was set before it.
		try {
			// The default head is set first so a recycled row does not show the previous member's
			// avatar while the new one loads.
			viewHolder.iv_head
					.setImageResource(R.drawable.ic_my_fragment_head_deafult);
			ImageLoader.getInstance().displayImage(item.HeadImgUrl,
					viewHolder.iv_head, Constants.options_round);
			if ("1".equals(item.Sex)) {
				// 1是男
				viewHolder.iv_sex.setVisibility(View.VISIBLE);
				viewHolder.iv_sex
						.setImageResource(R.drawable.ic_letao_my_member_sex_man);

			} else if ("2".equals(item.Sex)) {
				// 2是女
				viewHolder.iv_sex.setVisibility(View.VISIBLE);
				viewHolder.iv_sex
						.setImageResource(R.drawable.ic_letao_my_member_sex_woman);
			} else {
				// Any value other than "1" or "2", including null, hides the sex icon.
				viewHolder.iv_sex.setVisibility(View.GONE);
			}
			viewHolder.tv_name.setText(item.NickName);

			if ("1".equals(mSortRule)) {
				// String concatenation turns a numeric or null field into text; a null shows as
				// the word null.
				viewHolder.tv_commissionMoney.setText("" + item.TeamCommissionMoney);
				// INVISIBLE hides the rank but keeps its space in the row.
				viewHolder.tv_sort.setVisibility(View.INVISIBLE);
				viewHolder.tv_time.setText(item.RegisterTime);
				viewHolder.tv_group_phone.setText(""+item.Phone);
				viewHolder.tv_singularnum.setText("" + item.SingularNum);
				viewHolder.tv_singularnum.setVisibility(View.VISIBLE);
				// User type "1" labels the count with the first caption and shows
				// PromotingAlliesNum; every other type, null included, uses the second caption and
				// DevelopingPerson.
				if ("1".equals(mUserType)) {
					viewHolder.tv_promotingallies_num_key.setText("推荐盟友/人");
					viewHolder.tv_promotingallies_num
							.setText("" + item.PromotingAlliesNum);
				} else {
					viewHolder.tv_promotingallies_num_key.setText("推荐人");
					viewHolder.tv_promotingallies_num
							.setText("" + item.DevelopingPerson);
				}
				// The listener is replaced on each bind so it captures this row's item; otherwise
				// a recycled row would dial the previous member.
				viewHolder.tv_group_phone
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								DialogUtil.callPhone(mContext, item.Phone);
							}
						});
			} else if ("2".equals(mSortRule)) {
				viewHolder.tv_sort.setVisibility(View.VISIBLE);
				viewHolder.tv_commissionMoney.setText("" + item.TeamCommissionMoney);
				viewHolder.tv_group_phone.setText(""+item.Phone);
				viewHolder.tv_time.setText(item.RegisterTime);
				viewHolder.tv_singularnum.setText("" + item.SingularNum);
				viewHolder.tv_singularnum.setVisibility(View.VISIBLE);
				if ("1".equals(mUserType)) {
					viewHolder.tv_promotingallies_num_key.setText("推荐盟友/人");
					viewHolder.tv_promotingallies_num
							.setText("" + item.PromotingAlliesNum);
				} else {
					viewHolder.tv_promotingallies_num_key.setText("推荐人");
					viewHolder.tv_promotingallies_num
							.setText("" + item.DevelopingPerson);
				}
				// 1:第一名;2:第二名;3:第三名
				if ("1".equals(item.Num)) {
					viewHolder.tv_sort
							.setText("");
					viewHolder.tv_sort
							.setBackgroundResource(R.drawable.ic_letao_my_member_team_sort_one);
				} else if ("2".equals(item.Num)) {
					viewHolder.tv_sort
							.setText("");
					viewHolder.tv_sort
							.setBackgroundResource(R.drawable.ic_letao_my_member_team_sort_two);
				} else if ("3".equals(item.Num)) {
					viewHolder.tv_sort
							.setText("");
					viewHolder.tv_sort
							.setBackgroundResource(R.drawable.ic_letao_my_member_team_sort_three);
				} else {
					viewHolder.tv_sort.setText(""
							+ item.Num);
					viewHolder.tv_sort
							.setBackgroundResource(R.color.white);
				}
				viewHolder.tv_group_phone
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								DialogUtil.callPhone(mContext, item.Phone);
							}
						});
			} else {
				// Rule "3" and any unrecognised rule land here: community commission with a
				// currency prefix, the order count hidden, and the same rank badge logic as rule
				// "2".
				viewHolder.tv_commissionMoney.setText("佣金:￥" + item.CommunityCommissionMoney);
				viewHolder.tv_singularnum.setVisibility(View.GONE);
				if ("1".equals(item.Num)) {
					viewHolder.tv_sort
							.setText("");
					viewHolder.tv_sort
							.setBackgroundResource(R.drawable.ic_letao_my_member_team_sort_one);
				} else if ("2".equals(item.Num)) {
					viewHolder.tv_sort
							.setText("");
					viewHolder.tv_sort
							.setBackgroundResource(R.drawable.ic_letao_my_member_team_sort_two);
				} else if ("3".equals(item.Num)) {
					viewHolder.tv_sort
							.setText("");
					viewHolder.tv_sort
							.setBackgroundResource(R.drawable.ic_letao_my_member_team_sort_three);
				} else {
					viewHolder.tv_sort.setText(""
							+ item.Num);
					viewHolder.tv_sort
							.setBackgroundResource(R.color.white);
				}
			}
		} catch (Exception e) {
		}

		return convertView;
	}

	/**
	 * Child views of one row, cached in the row's tag so findViewById runs once per inflated view.
	 */
	private static class ViewHolder {
		private ImageView iv_head, iv_sex;
		private TextView tv_name, tv_time, tv_promotingallies_num_key,
				tv_promotingallies_num, tv_singularnum, tv_commissionMoney,
				tv_sort,tv_group_phone;
	}

	public void setOnAdapterListener(OnAdapterListener onItemListener) {
		mOnItemListener = onItemListener;
	}

	public interface OnAdapterListener {
		public void onItemClick();
	}
}
