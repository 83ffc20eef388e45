/*
 * List adapter for the home page's daily picks. Each row shows a product picture, a source logo,
 * the title, the after-coupon price, the original price, an optional coupon tag, a profit figure
 * and an optional VIP reduction. getView recycles rows through a holder kept in the view tag, then
 * fills every view from the item at that position inside one try block. A tap on the whole row
 * passes the item to the listener set with setOnAdapterListener, which must be set before rows are
 * tapped.
 */
package cn.cylelia.app.module.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.StringUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页 - 每日值见
 */
public class HomeDayZjAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<ProductOptimizationVO> mBeans;
    private OnAdapterListener mOnAdapterListener;
    private DisplayImageOptions mOptions;


    public HomeDayZjAdapter(Activity activity, List<ProductOptimizationVO> beans, DisplayImageOptions options) {
        this.mActivity = activity;
        this.mBeans = beans;
        this.mOptions = options;
    }


    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
        return mBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return mBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // All eight views are looked up only when a new row is inflated; recycled rows get them
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mActivity, R.layout.listitem_home_day_zhijian, null);
            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_listitem_home_day_zj_head);
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_listitem_home_day_zj_logo);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_listitem_home_day_zj_title);
            holder.tv_zj = (TextView) convertView.findViewById(R.id.tv_listitem_home_day_zj);
            holder.tv_vip_zj = (TextView) convertView.findViewById(R.id.tv_listitem_home_day_vip_zj);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_listitem_home_day_zj_price);
            holder.tv_original_price = (TextView) convertView.findViewById(R.id.tv_listitem_home_day_original_price);
            holder.tv_coupon = (TextView) convertView.findViewById(R.id.tv_listitem_home_day_coupon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The steps run in order, and an exception at any step prints its trace and skips the
        // rest. A recycled row can then keep the VIP text and click listener from its previous
        // item.
        try {

            final ProductOptimizationVO item = mBeans.get(position);

            ImageLoader.getInstance().displayImage(item.PictUrl, holder.iv_head, mOptions);

            // A UserType of 0 picks one logo and any other value picks the other. Every row
            // therefore sets a logo, and none keeps a recycled one.
            if (item.UserType == 0) {
                //淘宝
                holder.iv_logo.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tb);
            } else {
                //天猫
                holder.iv_logo.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tm);
            }

            // The title is led by two ideographic spaces.
            holder.tv_title.setText("　　"+item.ProductName);
            holder.tv_price.setText(item.AfterCouponPrice);

            // The original price reads "原价:", then the money_unit string, then the value.
            holder.tv_original_price.setText("原价:" + mActivity.getString(R.string.money_unit) + item.OriginalPrice);

            // Only the exact string "0" hides the coupon tag. It uses INVISIBLE, so the space
            // stays. A value of "10" would read "10元券".
            if ("0".equals(item.Coupon)) {
                holder.tv_coupon.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_coupon.setVisibility(View.VISIBLE);
                holder.tv_coupon.setText(item.Coupon + "元券");
            }

            // Profit passes through Double.valueOf, is formatted by MathUtil.getTwoDoubleString
            // and is sized by StringUtil.toSpanStringSize with the x18 dimension. A value that
            // Double.valueOf cannot take throws and ends the bind here.
            holder.tv_zj.setText(StringUtil.toSpanStringSize(mActivity, MathUtil.getTwoDoubleString(Double.valueOf(item.Profit)), (int) mActivity.getResources().getDimension(R.dimen.x18)));

            // A null or empty RatioRe hides the line with INVISIBLE. A value such as "2" reads
            // "VIP再减2元".
            if (!TextUtils.isEmpty(item.RatioRe)) {
                holder.tv_vip_zj.setVisibility(View.VISIBLE);
                holder.tv_vip_zj.setText("VIP再减" + item.RatioRe + "元");
            } else {
                holder.tv_vip_zj.setVisibility(View.INVISIBLE);
            }

            // The listener is set on every bind, so a recycled row reports its current item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAdapterListener.onItemDayZjClick(item);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
        return convertView;
    }

    private static class ViewHolder {
        private ImageView iv_head;
        private ImageView iv_logo;
        private TextView tv_title;
        private TextView tv_coupon;
        private TextView tv_original_price;
        private TextView tv_zj;
        private TextView tv_vip_zj;
        private TextView tv_price;
    }

    public void setOnAdapterListener(OnAdapterListener listener) {
        this.mOnAdapterListener = listener;
    }

    public interface OnAdapterListener {
        void onItemDayZjClick(ProductOptimizationVO item);
    }
}
