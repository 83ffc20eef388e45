/*
 * Shows one ProductOptimizationVO per ListView row and builds its rounded-corner image options
 * once in the constructor. getView recycles rows through a ViewHolder kept in the view's tag. It
 * shows either the left or the right spacer view depending on whether the position is even or odd,
 * then fills the image, title, commission text, source logo, price label, prices, sales and
 * coupon. Taps on a row go to the OnAdapterListener set with setOnAdapterListener.
 */
package cn.cylelia.app.module.home.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;
import cn.cylelia.app.utils.FlexibleRoundedBitmapDisplayer;
import cn.cylelia.app.utils.StringUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页主体内容Adapter（优选商品）
 */
public class HomeTwoAdapter extends BaseAdapter {

    /**
     * Used for inflation, dimension lookups and the price span helper.
     */
    private Activity mActivity;
    private List<ProductOptimizationVO> mBeans;
    /**
     * Shared by every row's image load, so the displayer and cache settings are built only once.
     */
    private DisplayImageOptions options_rectangle;

    public HomeTwoAdapter(Activity activity, List<ProductOptimizationVO> list) {
        super();
        this.mActivity = activity;
        this.mBeans = list;

        // Images are cached in memory and on disk and decoded as RGB_565, which takes 2 bytes per
        // pixel against 4 for ARGB_8888 and has no alpha. The same drawable covers a failed load
        // and an empty URI. Corners are rounded by FlexibleRoundedBitmapDisplayer with radius x12
        // in pixels.
        options_rectangle = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer(new FlexibleRoundedBitmapDisplayer(
                        (int) mActivity.getResources().getDimension(R.dimen.x12), 3))
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnFail(R.drawable.ic_no_image_default)
                .showImageForEmptyUri(R.drawable.ic_no_image_default).build();
    }

    @Override
    public int getCount() {
        // One row per product; a null list gives 0.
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
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.listitem_home_two, null);
            holder = new ViewHolder();
            holder.rela_content = (LinearLayout) convertView.findViewById(R.id.item_rebate_rela_content);
            holder.view_left = convertView.findViewById(R.id.view_girditem_super_rebate_left);
            holder.view_right = convertView.findViewById(R.id.view_girditem_super_rebate_right);

            holder.iv_image = (ImageView) convertView.findViewById(R.id.searchGoodItem_iv_image);
            holder.tv_partner_reduce = (TextView) convertView.findViewById(R.id.tv_listitem_home_dir_money);
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.searchGoodItem_iv_logo);
            holder.tv_title = (TextView) convertView.findViewById(R.id.searchGoodItem_tv_title);
            holder.tv_price_key = (TextView) convertView.findViewById(R.id.searchGoodItem_tv_price_key);
            holder.tv_price = (TextView) convertView.findViewById(R.id.searchGoodItem_tv_price);
            holder.tv_original_price = (TextView) convertView.findViewById(R.id.searchGoodItem_tv_original_price);

            holder.tv_sale = (TextView) convertView.findViewById(R.id.searchGoodItem_tv_sale_num);
            holder.tv_coupon_money = (TextView) convertView.findViewById(R.id.searchGoodItem_tv_coupon_money);
            convertView.setTag(holder);

            // The strike-through flag is set once, at inflation, and stays on the reused TextView.
            holder.tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ProductOptimizationVO itemBean = mBeans.get(position);
        // The click handler is bound before the try, so it always matches this position.
        holder.rela_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemListener.onItemClick(itemBean);
            }
        });
        // Binding errors are swallowed silently, and fields after the failing one keep the
        // recycled content.
        try {
            // Even positions (0, 2, 4, …) show view_left and odd positions show view_right. GONE
            // takes the hidden one out of the layout, and both are set on every bind because rows
            // are recycled.
            if (position % 2 == 0) {
                holder.view_left.setVisibility(View.VISIBLE);
                holder.view_right.setVisibility(View.GONE);
            } else {
                holder.view_left.setVisibility(View.GONE);
                holder.view_right.setVisibility(View.VISIBLE);
            }

            // A null PictUrl always goes to the loader, which shows the empty-URI drawable. A
            // non-null URL is reloaded only when it differs from the URL kept in the tag, and the
            // placeholder is set first so the recycled row's old picture does not stay visible
            // while loading.
            if (itemBean.PictUrl == null || !itemBean.PictUrl.equals(holder.iv_image.getTag())) {
                holder.iv_image.setImageResource(R.drawable.ic_news_default_bg);
                ImageLoader.getInstance().displayImage(itemBean.PictUrl, holder.iv_image, options_rectangle);
                holder.iv_image.setTag(itemBean.PictUrl);
            }

            // Two full-width spaces are prepended, so the title text starts indented.
            holder.tv_title.setText("　　" + itemBean.ProductName);

            // 如果后端有佣金说明则展示后端提供
            if (!TextUtils.isEmpty(itemBean.MsgTitle)) {
                holder.tv_partner_reduce.setText(itemBean.MsgTitle);
            } else {
                // This fallback applies when MsgTitle is null or empty; for example, a Profit of
                // 2.5 gives "合伙人返现¥2.5".
                holder.tv_partner_reduce.setText("合伙人返现¥" + itemBean.Profit);
            }

            // 来源
            if (0 == itemBean.UserType) {// fromType 1:天猫 0:淘宝
                // Only UserType 0, 1, 3 and 4 set a logo. Any other value leaves the logo the
                // recycled row showed before.
                holder.iv_logo.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tb);
            } else if (1 == itemBean.UserType) {
                holder.iv_logo.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tm);
            } else if (3 == itemBean.UserType) {
                holder.iv_logo.setImageResource(R.drawable.ic_cart_jd);
            } else if (4 == itemBean.UserType) {
                holder.iv_logo.setImageResource(R.drawable.ic_cart_pdd);
            }

            // 券后价
            CharSequence priceStyle = StringUtil.toSpanStringSize(mActivity, itemBean.AfterCouponPrice,
                    ((int) mActivity.getResources().getDimension(R.dimen.x22)));
            // The price is styled by StringUtil.toSpanStringSize using a pixel size from dimension
            // x22, truncated to int.
            holder.tv_price.setText(priceStyle);

            // 原价
            holder.tv_original_price.setText("¥" + itemBean.OriginalPrice);
            // 销量
            holder.tv_sale.setText(itemBean.SaleCount + "");
            // 优惠券
            if ("0".equals(itemBean.Coupon)) {
                // Coupon "0" labels the price "商品价：" and hides the coupon view while keeping its
                // space. Any other value, for example "10", labels it "券后：" and shows "10元券".
                holder.tv_price_key.setText("商品价：");
                holder.tv_coupon_money.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_price_key.setText("券后：");
                holder.tv_coupon_money.setVisibility(View.VISIBLE);
                holder.tv_coupon_money.setText(itemBean.Coupon + "元券");
            }

        } catch (Exception e) {
        }
        return convertView;
    }

    /**
     * Caches one row's views, found once at inflation.
     */
    private static class ViewHolder {
        private LinearLayout rela_content;
        private View view_left;
        private View view_right;

        private ImageView iv_image;
        private ImageView iv_logo;
        private TextView tv_title;
        private TextView tv_partner_reduce;// 佣金
        private TextView tv_original_price;
        private TextView tv_sale;
        private TextView tv_price_key;
        private TextView tv_price;
        private TextView tv_coupon_money;// 优惠券金额
    }

    /**
     * 商品信息item点击接口
     */
    public interface OnAdapterListener {
        /**
         * Receives the product of the tapped row.
         */
        public void onItemClick(ProductOptimizationVO product);
    }

    private OnAdapterListener mOnItemListener;

    /**
     * The click handler reads this field at tap time, so it must be set before the first tap.
     */
    public void setOnAdapterListener(OnAdapterListener onItemListener) {
        this.mOnItemListener = onItemListener;
    }
}
