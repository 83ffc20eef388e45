/*
 * Lists a shop's coupons, one row per ShopCouponVO showing its amount and name. Each row's isGet
 * value picks the background and decides whether the receive area is shown. A tap on that area
 * hands the row's coupon to the listener registered through setOnShopCouponAdapterListener.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.bean.ShopCouponVO;

import java.util.List;

/**
 * 店铺优惠券
 */
public class ShopCouponAdapter extends BaseAdapter {
    private Context mContext;
    private List<ShopCouponVO> mBeans;
    /**
     * Set from outside after construction. It must be in place before the first tap on a receive
     * area, because the click handler calls it directly.
     */
    private OnShopCouponAdapterListener mOnItemListener;

    public ShopCouponAdapter(Context context, List<ShopCouponVO> beans) {
        this.mContext = context;
        this.mBeans = beans;
    }


    @Override
    public int getCount() {
        // A null list gives zero rows.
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

    /**
     * Holds a row's views, so a recycled row is rebound without looking them up again.
     */
    private static class ViewHolder {
        private TextView tv_coupon_money;
        private TextView tv_coupon_title;
        private TextView tv_coupon_data;
        private RelativeLayout rl_coupon_receive;
        private RelativeLayout rl_coupon_receive_bg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        View rootView;
        // Only a newly inflated row does the view lookups; a recycled row takes its holder from
        // the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            rootView = View.inflate(mContext, R.layout.listitem_shop_coupon, null);

            viewHolder.rl_coupon_receive = (RelativeLayout) rootView.findViewById(R.id.rela_listitem_shop_coupon_receive);
            viewHolder.rl_coupon_receive_bg = (RelativeLayout) rootView.findViewById(R.id.rela_listitem_shop_coupon_receive_bg);
            viewHolder.tv_coupon_money = (TextView) rootView.findViewById(R.id.tv_listitem_shop_coupon_money);
            viewHolder.tv_coupon_data = (TextView) rootView.findViewById(R.id.tv_listitem_shop_coupon_data);
            viewHolder.tv_coupon_title = (TextView) rootView.findViewById(R.id.tv_listitem_shop_coupon_title);

            rootView.setTag(viewHolder);
        } else {
            rootView = convertView;
            viewHolder = (ViewHolder) rootView.getTag();
        }
        try {
            final ShopCouponVO item = mBeans.get(position);
            // Only the value 1 counts as taken. Any other value, 0 included, shows the open coupon
            // background.
            if (1 == item.isGet) {
                viewHolder.rl_coupon_receive_bg.setBackgroundResource(R.drawable.ic_listitem_shop_coupon_useed_bg);
                // INVISIBLE, unlike GONE, keeps the receive area's space, so taken rows and open
                // rows keep the same layout.
                viewHolder.rl_coupon_receive.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.rl_coupon_receive_bg.setBackgroundResource(R.drawable.ic_listitem_shop_coupon_bg);
                viewHolder.rl_coupon_receive.setVisibility(View.VISIBLE);
            }

            viewHolder.tv_coupon_money.setText(item.CouponMoney);
            viewHolder.tv_coupon_title.setText(item.CouponName);
            // A fresh listener is set on every bind, so a recycled row reports the coupon it shows
            // now. The listener stays attached while the area is invisible, but an invisible view
            // receives no touches.
            viewHolder.rl_coupon_receive.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mOnItemListener.onItemClick(item);
                }
            });

        } catch (Exception e) {

        }
        return rootView;
    }

    /**
     * Callback for a tap on a row's receive area; it gets the coupon bound to that row.
     */
    public interface OnShopCouponAdapterListener {
        void onItemClick(ShopCouponVO bean);
    }

    public void setOnShopCouponAdapterListener(OnShopCouponAdapterListener listener) {
        this.mOnItemListener = listener;
    }
}
