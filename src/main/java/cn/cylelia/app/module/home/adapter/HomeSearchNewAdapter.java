/*
 * Lays out products from a ProductOptimizationVO list two per ListView row, so row n shows item 2n
 * on the left and item 2n+1 on the right. getCount rounds the item count up to whole rows. getView
 * inflates a row once, keeps its twenty child views in a ViewHolder stored as the view's tag, and
 * rebinds both halves on every call. Each half shows the image, source icon, title, after-coupon
 * price, struck-through original price, sales, coupon and a commission line, and a tap passes that
 * half's product to the OnAdapterListener set through setOnAdapterListener.
 */
package cn.cylelia.app.module.home.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;
import cn.cylelia.app.utils.StringUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页主体内容Adapter（新的）
 */
public class HomeSearchNewAdapter extends BaseAdapter {

    /**
     * Used as the inflation context, for resource lookups and as the context given to the price
     * span helper.
     */
    private Activity mActivity;
    /**
     * The caller's list is kept by reference and read on every getCount and getView call, so
     * getCount and the two index lookups always see its current contents.
     */
    private List<ProductOptimizationVO> mBeans;
    /**
     * Image loader options supplied by the caller and used for both product images of a row.
     */
    private DisplayImageOptions mOptionsTopCorners;

    public HomeSearchNewAdapter(Activity activity, List<ProductOptimizationVO> list, DisplayImageOptions options) {
        super();
        this.mActivity = activity;
        this.mBeans = list;
        this.mOptionsTopCorners = options;
    }

    @Override
    public int getCount() {
        // Counts rows, not products: half the list rounded up. For example, 5 products give 5/2 +
        // 5%2 = 2 + 1 = 3 rows, and the last row holds one product; a null list gives 0.
        return mBeans == null ? 0 : mBeans.size() / 2 + mBeans.size() % 2;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Views are inflated and looked up only for a new row; a recycled row takes its holder
        // back from the tag instead.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.listitem_home_super_new, null);
            holder = new ViewHolder();

            holder.ll_content_left = (RelativeLayout) convertView.findViewById(R.id.item_rebate_ll_content_left);
            holder.img_rebate_left = (ImageView) convertView.findViewById(R.id.item_rebate_iv_left);
            holder.tv_title_left = (TextView) convertView.findViewById(R.id.item_rebate_tv_title_left);
            holder.img_type_left = (ImageView) convertView.findViewById(R.id.item_rebate_iv_type_left);
            holder.tv_price_left = (TextView) convertView.findViewById(R.id.item_rebate_tv_zj_price_left);
            holder.tv_original_price_left = (TextView) convertView.findViewById(R.id.item_rebate_tv_zj_original_price_left);
            holder.tv_sall_key_left = (TextView) convertView.findViewById(R.id.item_rebate_tv_tmall_sall_key_left);
            holder.tv_sall_left = (TextView) convertView.findViewById(R.id.item_rebate_tv_tmall_sall_left);
            holder.tv_cut_money_left = (TextView) convertView.findViewById(R.id.item_rebate_tv_cut_money_left);
            holder.tv_dir_money_left = (TextView) convertView.findViewById(R.id.tv_listitem_home_left_dir_money);
            // The strike-through flag is set once, at inflation, and the reused TextView keeps it
            // for later binds.
            holder.tv_original_price_left.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 设置原价删除线

            holder.ll_content_right = (RelativeLayout) convertView.findViewById(R.id.item_rebate_ll_content_right);
            holder.img_rebate_right = (ImageView) convertView.findViewById(R.id.item_rebate_iv_right);
            holder.tv_title_right = (TextView) convertView.findViewById(R.id.item_rebate_tv_title_right);
            holder.img_type_right = (ImageView) convertView.findViewById(R.id.item_rebate_iv_type_right);
            holder.tv_price_right = (TextView) convertView.findViewById(R.id.item_rebate_tv_zj_price_right);
            holder.tv_original_price_right = (TextView) convertView.findViewById(R.id.item_rebate_tv_zj_original_price_right);
            holder.tv_sall_key_right = (TextView) convertView.findViewById(R.id.item_rebate_tv_tmall_sall_key_right);
            holder.tv_sall_right = (TextView) convertView.findViewById(R.id.item_rebate_tv_tmall_sall_right);
            holder.tv_cut_money_right = (TextView) convertView.findViewById(R.id.item_rebate_tv_cut_money_right);
            holder.tv_dir_money_right = (TextView) convertView.findViewById(R.id.tv_listitem_home_right_dir_money);
            holder.tv_original_price_right.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 设置原价删除线
            // Storing the holder lets later getView calls with this recycled view skip every
            // findViewById lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All binding runs inside this try. An exception from any step, such as a null PictUrl
        // reaching the equals call, is printed, and the row's remaining fields keep whatever the
        // recycled view last showed.
        try {
            // 数据源
            final ProductOptimizationVO item_left = mBeans.get(position * 2);

            // 图片
            if (!item_left.PictUrl.equals(holder.img_rebate_left.getTag())) {
                // The image URL is kept as the ImageView's tag. When the tag equals the URL, the
                // recycled view already shows this image and loading is skipped. Otherwise the
                // placeholder is set first, so the previous product's picture is not shown while
                // the new one loads, and then the tag is updated.
                holder.img_rebate_left.setImageResource(R.drawable.ic_news_default_bg);
                ImageLoader.getInstance().displayImage(item_left.PictUrl, holder.img_rebate_left, mOptionsTopCorners);
                holder.img_rebate_left.setTag(item_left.PictUrl);
            }

            // 来源
            if (1 == item_left.UserType) {// fromType 1:天猫 0:淘宝
                // UserType values 1, 0, 3 and 4 each pick a source icon. Any other value sets
                // nothing, so a recycled row keeps the icon of the product it showed before.
                holder.img_type_left.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tm);
            } else if (0 == item_left.UserType) {
                holder.img_type_left.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tb);
            } else if (3 == item_left.UserType) {
                holder.img_type_left.setImageResource(R.drawable.ic_cart_jd);
            } else if (4 == item_left.UserType) {
                holder.img_type_left.setImageResource(R.drawable.ic_cart_pdd);
            }

            // 标题
            holder.tv_title_left.setText("　　" + item_left.ProductName);

            // 券后价
            CharSequence priceStyle = StringUtil.toSpanStringSize(mActivity, item_left.AfterCouponPrice,
                    ((int) mActivity.getResources().getDimension(R.dimen.x22)));
            // The price text comes from StringUtil.toSpanStringSize, given the after-coupon price
            // and a pixel size read from dimension x22 and truncated to int.
            holder.tv_price_left.setText(priceStyle);

            // 原价
            holder.tv_original_price_left.setText("¥" + item_left.OriginalPrice);

            // 销量
            holder.tv_sall_key_left.setText("销量：");
            // Appending "" passes a String, so setText treats the count as text; an int count
            // would otherwise be taken as a string resource id.
            holder.tv_sall_left.setText(item_left.SaleCount + "");

            // 优惠券
            if ("0".equals(item_left.Coupon)) {
                // INVISIBLE, not GONE, keeps the coupon view's space in the layout. Any other
                // Coupon value, for example "5", shows "5元券".
                holder.tv_cut_money_left.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_cut_money_left.setVisibility(View.VISIBLE);
                holder.tv_cut_money_left.setText(item_left.Coupon + "元券");
            }

            // 如果后端有佣金说明则展示后端提供
            if (!TextUtils.isEmpty(item_left.MsgTitle)) {
                holder.tv_dir_money_left.setText(item_left.MsgTitle);
            } else {
                // This fallback applies when MsgTitle is null or empty; for example, a Profit of
                // 1.2 gives "合伙人返现¥1.2".
                holder.tv_dir_money_left.setText("合伙人返现¥" + item_left.Profit);
            }

            // 单个点击事件
            holder.ll_content_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read when the tap happens, so setOnAdapterListener
                    // must have been called before then. A new click handler is attached on every
                    // bind, so a recycled row reports the product it shows now.
                    mOnAdapterListener.onProductItemClick(item_left);
                }
            });

            // The right half has a product only when at least 2n+2 items exist. With 5 products,
            // row 1 checks 4 <= 5 and shows index 3, while row 2 checks 6 <= 5 and hides the right
            // half.
            if ((position + 1) * 2 <= mBeans.size()) {
                holder.ll_content_right.setVisibility(View.VISIBLE);

                // 数据源
                final ProductOptimizationVO item_right = mBeans.get(position * 2 + 1);

                // 图片
                if (!item_right.PictUrl.equals(holder.img_rebate_right.getTag())) {
                    holder.img_rebate_right.setImageResource(R.drawable.ic_news_default_bg);
                    ImageLoader.getInstance().displayImage(item_right.PictUrl, holder.img_rebate_right,
                            mOptionsTopCorners);
                    holder.img_rebate_right.setTag(item_right.PictUrl);
                }

                // 来源
                if (1 == item_right.UserType) {
                    holder.img_type_right.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tm);
                } else if (0 == item_right.UserType) {
                    holder.img_type_right.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tb);
                } else if (3 == item_right.UserType) {
                    holder.img_type_right.setImageResource(R.drawable.ic_cart_jd);
                } else if (4 == item_right.UserType) {
                    holder.img_type_right.setImageResource(R.drawable.ic_cart_pdd);
                }

                // 标题
                holder.tv_title_right.setText("　　" + item_right.ProductName);

                // 券后价
                CharSequence priceStyle2 = StringUtil.toSpanStringSize(mActivity, item_right.AfterCouponPrice,
                        ((int) mActivity.getResources().getDimension(R.dimen.x22)));
                holder.tv_price_right.setText(priceStyle2);

                // 原价
                holder.tv_original_price_right.setText("¥" + item_right.OriginalPrice);

                // 销量
                holder.tv_sall_key_right.setText("销量：");
                holder.tv_sall_right.setText(item_right.SaleCount + "");

                // 优惠券
                if ("0".equals(item_right.Coupon)) {
                    holder.tv_cut_money_right.setVisibility(View.INVISIBLE);
                } else {
                    holder.tv_cut_money_right.setVisibility(View.VISIBLE);
                    holder.tv_cut_money_right.setText(item_right.Coupon + "元券");
                }

                // 如果后端有佣金说明则展示后端提供
                if (!TextUtils.isEmpty(item_right.MsgTitle)) {
                    holder.tv_dir_money_right.setText(item_right.MsgTitle);
                } else {
                    holder.tv_dir_money_right.setText("合伙人返现¥" + item_right.Profit);
                }

                // 单个点击事件
                holder.ll_content_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnAdapterListener.onProductItemClick(item_right);
                    }
                });
            } else {
                // INVISIBLE keeps the empty right half's space in the row, so the left half stays
                // in its usual place.
                holder.ll_content_right.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds the ten left-half views and ten right-half views of one row, found once when the row
     * is inflated.
     */
    private static class ViewHolder {

        private RelativeLayout ll_content_left;
        private ImageView img_rebate_left;
        private TextView tv_title_left;
        private ImageView img_type_left;
        private TextView tv_price_left;
        private TextView tv_original_price_left;
        private TextView tv_sall_key_left;
        private TextView tv_sall_left;
        private TextView tv_cut_money_left;
        private TextView tv_dir_money_left;

        private RelativeLayout ll_content_right;
        private ImageView img_rebate_right;
        private TextView tv_title_right;
        private ImageView img_type_right;
        private TextView tv_price_right;
        private TextView tv_original_price_right;
        private TextView tv_sall_key_right;
        private TextView tv_sall_right;
        private TextView tv_cut_money_right;
        private TextView tv_dir_money_right;
    }

    /**
     * 商品信息item点击接口
     */
    public interface OnAdapterListener {

        /**
         * Called with the product of the half that was tapped.
         */
        void onProductItemClick(ProductOptimizationVO productVO);
    }

    private OnAdapterListener mOnAdapterListener;

    /**
     * Can be called any time after construction, because the click handlers read the field only
     * when tapped.
     */
    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.mOnAdapterListener = onAdapterListener;
    }
}
