/*
 * Shows goods orders in a ListView, one row per DGCenterFormCenterOrderDetailSVO, and reuses rows
 * through a ViewHolder kept in the tag. getView fills in the order code, status name, goods title,
 * member nick name and creation time. It loads the goods picture through ImageLoader and prints
 * the mall price and profit with a ￥ prefix via MathUtil. The is_jie_suan value picks which of two
 * string resources labels the profit.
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
import cn.cylelia.app.module.my.bean.DGCenterFormCenterOrderDetailSVO;
import cn.cylelia.app.utils.MathUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DGCenterFormCenterOrderDetailAdapter extends BaseAdapter {
	private Context mContext;
	private List<DGCenterFormCenterOrderDetailSVO> mList;

	public DGCenterFormCenterOrderDetailAdapter(Context mContext,
			List<DGCenterFormCenterOrderDetailSVO> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public DGCenterFormCenterOrderDetailSVO getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Nine child views are looked up once for each inflated row and kept in the holder that is
		// set as the row's tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_form_center_goods_order, parent, false);
			viewHolder.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
			viewHolder.tv_order_state = (TextView) convertView.findViewById(R.id.tv_order_state);
			viewHolder.iv_goods_pic = (ImageView) convertView.findViewById(R.id.iv_goods_pic);
			viewHolder.tv_goods_title = (TextView) convertView.findViewById(R.id.tv_goods_title);
			viewHolder.tv_member_name = (TextView) convertView.findViewById(R.id.tv_member_name);
			viewHolder.tv_order_done_time = (TextView) convertView.findViewById(R.id.tv_order_done_time);
			viewHolder.tv_pay_money = (TextView) convertView.findViewById(R.id.tv_pay_money);
			viewHolder.tv_order_estimate = (TextView) convertView.findViewById(R.id.tv_order_estimate);
			viewHolder.tv_order_estimate_word = (TextView) convertView.findViewById(R.id.tv_order_estimate_word);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Any exception raised while binding is dropped, so the fields after the failing call keep
		// the recycled row's earlier values.
		try {
			DGCenterFormCenterOrderDetailSVO obj = mList.get(position);
			viewHolder.tv_order_number.setText(obj.order_code);
			viewHolder.tv_order_state.setText(obj.s_order_statu_name);
			// The default picture is set before the asynchronous load starts. A recycled row
			// therefore shows that picture, not the previous order's image, while the new one
			// loads.
			viewHolder.iv_goods_pic.setImageResource(R.drawable.ic_news_default_bg);
			ImageLoader.getInstance().displayImage(obj.s_order_pic_url, viewHolder.iv_goods_pic, Constants.options);
			viewHolder.tv_goods_title.setText(obj.s_order_name);
			viewHolder.tv_member_name.setText(obj.mem_nick_name);
			viewHolder.tv_order_done_time.setText(obj.s_order_create_time);
			viewHolder.tv_pay_money.setText("￥" + MathUtil.getTwoFloatString(obj.s_order_mall_price));
            viewHolder.tv_order_estimate.setText("￥" + MathUtil.getTwoFloatString(obj.s_order_profit));
            // Only 0 selects the unestimate label. Every other value, such as 1, selects the
            // estimated label.
            if (obj.is_jie_suan == 0) {
                viewHolder.tv_order_estimate_word.setText(mContext.getString(R.string.benefit_form_detail_order_unestimate));
            } else {
                viewHolder.tv_order_estimate_word.setText(mContext.getString(R.string.benefit_form_detail_order_estimated));
            }
		} catch (Exception e) {

		}

		return convertView;

	}

	private class ViewHolder {
		TextView tv_order_number;
		TextView tv_order_state;
		ImageView iv_goods_pic;
		TextView tv_goods_title;
		TextView tv_member_name;
		TextView tv_order_done_time;
		TextView tv_pay_money;
		TextView tv_order_estimate;
		TextView tv_order_estimate_word;

	}

}
