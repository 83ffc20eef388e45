/*
 * Shows ProductOptimizationVO items as product cards: a rounded-corner picture, title, sale count,
 * a styled price, a platform logo chosen by UserType, and a rebate label. The image options are
 * built once in the constructor from the activity's dimensions, and every bind reuses them.
 * Tapping a card hands its item to the OnHomeGuessLikeAdapterListener, which has to be set before
 * a tap.
 */
package cn.cylelia.app.module.home.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;
import cn.cylelia.app.utils.StringUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class HomeGuessLikeAdapter extends BaseAdapter {

	private List<ProductOptimizationVO> mBeans;
	private Activity mActivity;
	private OnHomeGuessLikeAdapterListener mOnHomeGuessLikeAdapterListener;
	private DisplayImageOptions options_rectangle;

	public HomeGuessLikeAdapter(Activity activity, List<ProductOptimizationVO> mBeans) {
		this.mActivity = activity;
		this.mBeans = mBeans;
		// Images are cached in memory and on disk, decoded as RGB_565 (two bytes per pixel instead
		// of four for ARGB_8888), and drawn with corners rounded by the x12 dimension. The default
		// no-image drawable replaces them when the URL is empty or loading fails.
		options_rectangle = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer((int) activity.getResources().getDimension(R.dimen.x12))).bitmapConfig(Bitmap.Config.RGB_565).showImageOnFail(R.drawable.ic_no_image_default).showImageForEmptyUri(R.drawable.ic_no_image_default).build();
	}

	@Override
	public int getCount() {
		return mBeans.size();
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
		ViewHolder holder = null;
		// Views are looked up only when a row is first inflated; recycled rows take the cached
		// holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mActivity, R.layout.listitem_home_guess_like, null);
			holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_listitem_home_content);
			holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_listitem_home_head);
			holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_listitem_home_logo);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_listitem_home_title);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_listitem_home_price);
			holder.tv_sall = (TextView) convertView.findViewById(R.id.tv_listitem_home_sall);
			holder.tv_rebate = (TextView) convertView.findViewById(R.id.tv_listitem_home_guess_like_rebate);
			holder.iv_price_key = (ImageView) convertView.findViewById(R.id.iv_listitem_home_price_key);
			holder.tv_zhe = (TextView) convertView.findViewById(R.id.tv_listitem_home_zhe);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception while binding is printed and swallowed. The row is still returned, with
		// the fields set before the failure and the rest left as they were.
		try {
			final ProductOptimizationVO item = mBeans.get(position);
			ImageLoader.getInstance().displayImage(item.PictUrl, holder.iv_head, options_rectangle);
			holder.tv_sall.setText("销量：" + item.SaleCount);
			holder.tv_title.setText(item.ProductName);
			// The price text comes from StringUtil.toSpanStringSize with a size taken from the x22
			// dimension, so the view receives a CharSequence rather than a plain string.
			CharSequence charSequence = StringUtil.toSpanStringSize(mActivity, item.AfterCouponPrice, (int) mActivity.getResources().getDimension(R.dimen.x22));
			holder.tv_price.setText(charSequence);
			// Each of the codes 0, 1, 2, 3, 4 and 6 maps to its own logo drawable. Any other code,
			// such as 5, gets a plain white drawable, so a recycled row drops its previous logo.
			if (0 == item.UserType) {
				holder.iv_logo.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tb);
			} else if (2 == item.UserType) {
				holder.iv_logo.setImageResource(R.drawable.ic_cart_zjdg);
			} else if (1 == item.UserType) {
				holder.iv_logo.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tm);
			} else if (3 == item.UserType) {
				holder.iv_logo.setImageResource(R.drawable.ic_cart_jd);
			} else if (4 == item.UserType) {
				holder.iv_logo.setImageResource(R.drawable.ic_cart_pdd);
			} else if (6 == item.UserType) {
				holder.iv_logo.setImageResource(R.drawable.ic_logo_ssm);
			} else {
				holder.iv_logo.setImageDrawable(new ColorDrawable(Color.parseColor("#ffffffff")));
			}

			// INVISIBLE rather than GONE keeps tv_zhe's space, so the layout does not shift
			// between rows with and without discount text.
			if (6 == item.UserType) {//闪闪免所有
				holder.iv_price_key.setImageResource(R.drawable.ic_home_daysgoods_after_zhe_price);
				holder.tv_zhe.setText(item.DisCountInfo);
				holder.tv_zhe.setVisibility(View.VISIBLE);
			} else {
				holder.iv_price_key.setImageResource(R.drawable.ic_home_zjzx_after_coupon_price);
				holder.tv_zhe.setVisibility(View.INVISIBLE);
			}

			// A non-empty MsgTitle takes precedence; a null or empty one falls back to the
			// currency sign followed by Profit.
			if (!TextUtils.isEmpty(item.MsgTitle)) {
				holder.tv_rebate.setText(item.MsgTitle);
			} else {
				holder.tv_rebate.setText("￥" + item.Profit);
			}

			// The listener is rebound on every bind to capture this position's item. Without this,
			// a recycled view would report the product it showed last.
			holder.ll_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnHomeGuessLikeAdapterListener.onItemClick(item);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public void setOnHomeGuessLikeAdapterListener(OnHomeGuessLikeAdapterListener onHomeGuessLikeAdapterListener) {
		mOnHomeGuessLikeAdapterListener = onHomeGuessLikeAdapterListener;
	}

	public interface OnHomeGuessLikeAdapterListener {
		void onItemClick(ProductOptimizationVO productOptimization);
	}

	private static class ViewHolder {
		private LinearLayout ll_content;
		private ImageView iv_head;
		private ImageView iv_logo;
		private TextView tv_title;
		private TextView tv_price;
		private TextView tv_sall;
		private TextView tv_rebate;
		private ImageView iv_price_key;
		private TextView tv_zhe;
	}
}
