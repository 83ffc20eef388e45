/*
 * Binds shop records into list rows: name, business text, address, distance, up to four product
 * thumbnails, discount and member text, a VIP badge, and a flow of coupon labels. Rows are
 * recycled through a ViewHolder kept in the view's tag, so each bind resets visibility before it
 * shows this item's data. Taps on the row and on the more-coupons toggle go to an
 * OnShopItemClickListener. Whether coupons show one line or up to five comes from each item's
 * isShowMoreCoupon flag, applied by setShowCoupon.
 */
package cn.cylelia.app.module.life.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.life.bean.LifeHomeShopListVO;
import cn.cylelia.app.module.life.view.CouponView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class LifeHomeShopAdapter extends BaseAdapter {

    private Context mContext;
    private List<LifeHomeShopListVO> mBean;
    private DisplayImageOptions options;

    /**
     * Row taps are forwarded only when a listener is set.
     */
    private OnShopItemClickListener mListener;

    public LifeHomeShopAdapter(Context context, List<LifeHomeShopListVO> bean) {
        mContext = context;
        mBean = bean;
        // Thumbnail options: cached, decoded as RGB_565, corners rounded by the x12 dimension, and
        // a default background drawable when loading fails or the URL is empty.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(
                        (int) mContext.getResources().getDimension(R.dimen.x12)))
                .showImageOnFail(R.drawable.ic_news_default_bg)
                .showImageForEmptyUri(R.drawable.ic_news_default_bg).build();
    }

    @Override
    public int getCount() {
        return mBean == null ? 0 : mBean.size();
    }

    @Override
    public Object getItem(int position) {
        return mBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and has its views looked up, which happens once; recycled
        // rows reuse the holder from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listitem_letao_life_shop_info, null);
            holder = new ViewHolder();
            holder.iv_vip = (ImageView) convertView.findViewById(R.id.iv_listitem_life_home_shop_vip);
            holder.iv_shop_one = (ImageView) convertView.findViewById(R.id.life_home_iv_shop_icon_one);
            holder.iv_shop_two = (ImageView) convertView.findViewById(R.id.life_home_iv_shop_icon_two);
            holder.iv_shop_three = (ImageView) convertView.findViewById(R.id.life_home_iv_shop_icon_three);
            holder.iv_shop_four = (ImageView) convertView.findViewById(R.id.life_home_iv_shop_icon_four);
            holder.tv_name = (TextView) convertView.findViewById(R.id.life_home_tv_shop_name);
            holder.tv_type = (TextView) convertView.findViewById(R.id.life_home_tv_shop_type);
            holder.tv_active = (TextView) convertView.findViewById(R.id.life_home_tv_shop_active);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.life_home_tv_shop_phone);
            holder.tv_address = (TextView) convertView.findViewById(R.id.life_home_tv_shop_address);
            holder.tv_distance = (TextView) convertView.findViewById(R.id.life_home_tv_shop_address_distance);
            holder.tv_jifen = (TextView) convertView.findViewById(R.id.life_home_tv_shop_jifen);
            holder.lv_content = (CouponView) convertView.findViewById(R.id.lv_life_coupon_content);
            holder.tv_more_coupon = (TextView) convertView.findViewById(R.id.tv_life_home_coupon_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item is final so that the click listeners below capture this position's record.
        final LifeHomeShopListVO item = (LifeHomeShopListVO) this.getItem(position);
        // Text and image binding runs inside a catch-all. A failure stops the rest of this block,
        // but the row listener and the coupons are still set up.
        try {
            holder.tv_name.setText(item.ShopName);
            holder.tv_type.setText(item.BusinessContent);
            // 隐藏了电话图标功能
            holder.tv_phone.setVisibility(View.GONE);
            holder.tv_address.setText(item.ShopAddress);
            holder.tv_distance.setText(item.Distance);
            // All four thumbnails are hidden first, so a recycled row never shows an earlier
            // shop's images when this shop has fewer.
            holder.iv_shop_one.setVisibility(View.INVISIBLE);
            holder.iv_shop_two.setVisibility(View.INVISIBLE);
            holder.iv_shop_three.setVisibility(View.INVISIBLE);
            holder.iv_shop_four.setVisibility(View.INVISIBLE);
            // When the list of product image URLs is null or empty, all four slots stay hidden.
            List<String> imgs = item.ProductImgList;
            if (imgs != null && imgs.size() > 0) {
                // Index i fills the i-th slot, and URLs beyond the fourth are ignored. For
                // example, three URLs show slots one to three and leave the fourth invisible.
                for (int i = 0; i < imgs.size(); i++) {
                    if (i == 0) {
                        holder.iv_shop_one.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(imgs.get(0), holder.iv_shop_one, options);
                    } else if (1 == i) {
                        holder.iv_shop_two.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(imgs.get(1), holder.iv_shop_two, options);
                    } else if (2 == i) {
                        holder.iv_shop_three.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(imgs.get(2), holder.iv_shop_three, options);
                    } else if (3 == i) {
                        holder.iv_shop_four.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(imgs.get(3), holder.iv_shop_four, options);
                    }
                }
            }
            // A hidden discount is INVISIBLE and keeps its space in the layout, unlike the member
            // text, which becomes GONE when empty.
            if (1 == item.IsShowDiscount) {
                holder.tv_active.setVisibility(View.VISIBLE);
                holder.tv_active.setText(item.Discount);
            } else {
                holder.tv_active.setVisibility(View.INVISIBLE);
            }
            if (TextUtils.isEmpty(item.ShopMemberContent)) {
                holder.tv_jifen.setVisibility(View.GONE);
            } else {
                holder.tv_jifen.setVisibility(View.VISIBLE);
                holder.tv_jifen.setText(item.ShopMemberContent);
            }
            // 是否是vip商户
            if (!TextUtils.isEmpty(item.IsVip) && "1".equals(item.IsVip)) {
                // This branch is reached only for the exact string "1"; null, empty or any other
                // value takes the GONE branch.
                holder.iv_vip.setVisibility(View.VISIBLE);
            } else {
                holder.iv_vip.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

        // This is set outside the try, so the row stays clickable even if binding failed.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClickListener(item);
                }
            }
        });
        // Coupons and the more toggle appear only when there is at least one coupon; otherwise
        // both are GONE.
        final List<String> couponList = item.CouponList;
        if (couponList != null && couponList.size() > 0) {
            holder.tv_more_coupon.setVisibility(View.VISIBLE);
            holder.lv_content.setVisibility(View.VISIBLE);
            // 填充Coupon内容
            holder.lv_content.setAdapter(new CouponFlowAdapter<String>(couponList) {
                @Override
                public View getView(int key) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_letao_life_coupon, null);
                    TextView tv = (TextView) view.findViewById(R.id.tv_listitem_letao_life_coupon);
                    tv.setText(couponList.get(key));
                    return view;
                }
            });

            // Runs on every bind, so each recycled row takes this item's expanded or collapsed
            // state.
            setShowCoupon(item.isShowMoreCoupon, holder.tv_more_coupon, holder.lv_content);

            holder.tv_more_coupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemMoreCouponClick(item);
                }
            });
        } else {
            holder.lv_content.setVisibility(View.GONE);
            holder.tv_more_coupon.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setOnShopItemClickListener(OnShopItemClickListener listener) {
        mListener = listener;
    }

    /**
     * A value of 0 collapses the coupon flow to one line and leaves the toggle unselected. Any
     * other value, such as 1, allows up to five lines and selects the toggle. Line centering is
     * off in both cases.
     */
    private void setShowCoupon(int isShowMore, TextView tv_more_coupon, CouponView lv_content) {
        if (isShowMore == 0) {
            tv_more_coupon.setSelected(false);
            lv_content.setLineCenter(false);
            lv_content.setSingleLine(true);
            lv_content.setMaxLines(1);
        } else {
            tv_more_coupon.setSelected(true);
            lv_content.setLineCenter(false);
            lv_content.setSingleLine(false);
            lv_content.setMaxLines(5);
        }
    }

    public class ViewHolder {
        private ImageView iv_vip;
        private ImageView iv_shop_one;
        private ImageView iv_shop_two;
        private ImageView iv_shop_three;
        private ImageView iv_shop_four;
        private TextView tv_name;
        private TextView tv_type;
        private TextView tv_active;
        private TextView tv_phone;
        private TextView tv_address;
        private TextView tv_distance;
        private TextView tv_jifen;
        private CouponView lv_content;
        private TextView tv_more_coupon;
    }

    /**
     * Row taps and more-coupon taps receive the whole shop record, while phone taps carry only the
     * number.
     */
    public interface OnShopItemClickListener {
        void onItemClickListener(LifeHomeShopListVO bean);

        void onItemPhoneClickListener(String phone);

        void onItemMoreCouponClick(LifeHomeShopListVO bean);
    }
}
