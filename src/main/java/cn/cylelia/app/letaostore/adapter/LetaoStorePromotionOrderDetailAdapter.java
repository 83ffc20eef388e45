/*
 * Lists promotion order details in a ListView using one of two row layouts, chosen once by the
 * mSelectIsHistoryOrder flag passed to the constructor: 1 selects the history layout, and any
 * other value selects the current-order layout with a goods picture. getView inflates and caches
 * the views for that layout in a ViewHolder. It then fills the shared fields, such as title,
 * store, status, times and order number, and then the money fields of that layout. History amounts
 * go through StringUtil.toSpanStringSize, while current orders show plain text after a "￥" sign.
 * Taps on the copy view hand the order to an optional OnItemClickListener.
 */
package cn.cylelia.app.letaostore.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.bean.LetaoMyStorePromotionGoodsOrderDetailVO;
import cn.cylelia.app.utils.StringUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class LetaoStorePromotionOrderDetailAdapter extends BaseAdapter {
    private Context mContext;
    private DisplayImageOptions options_rectangle;

    private List<LetaoMyStorePromotionGoodsOrderDetailVO> mBean;

    /**
     * Fixed for the adapter's lifetime. Because every row is inflated from the same layout, a
     * recycled view always matches the ViewHolder fields this flag expects.
     */
    private int mSelectIsHistoryOrder;

    public LetaoStorePromotionOrderDetailAdapter(Context context, List<LetaoMyStorePromotionGoodsOrderDetailVO> beans, int mSelectIsHistoryOrder) {
        this.mContext = context;
        this.mBean = beans;
        this.mSelectIsHistoryOrder = mSelectIsHistoryOrder;
        // Image options are built only for current orders, since only that layout has a picture;
        // in history mode options_rectangle stays null and is never read.
        if (1 != mSelectIsHistoryOrder) {// 现订单，非历史订单
            options_rectangle = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer((int) mContext.getResources().getDimension(R.dimen.x12)))
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnFail(R.drawable.ic_no_image_default)
                    .showImageForEmptyUri(R.drawable.ic_no_image_default)
                    .build();
        }
    }

    public int getCount() {
        return mBean == null ? 0 : mBean.size();
    }

    public Object getItem(int position) {
        return mBean.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final LetaoMyStorePromotionGoodsOrderDetailVO item ;
        ViewHolder holder;
        View view = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            // Only the views of the chosen layout are looked up, so the holder fields for the
            // other mode stay null and must only be used behind a matching mSelectIsHistoryOrder
            // check.
            if (1 != mSelectIsHistoryOrder) {
                view = LayoutInflater.from(mContext).inflate(R.layout.listitem_my_store_promotion_goods_order_detail_new, parent, false);
                holder.iv_goods_pic = (ImageView) view.findViewById(R.id.iv_store_order_detail_goods_pic);
                holder.tv_get_money = (TextView) view.findViewById(R.id.tv_store_order_detail_get_money);
                holder.tv_tg_person = (TextView) view.findViewById(R.id.tv_store_order_detail_tg_person);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.listitem_my_store_promotion_goods_order_detail, parent, false);
                holder.tv_deal_benefit = (TextView) view.findViewById(R.id.tv_store_order_detail_deal_estimate_benefit);
                holder.tv_deal_ti = (TextView) view.findViewById(R.id.tv_store_order_detail_deal_ti_money);
                holder.ll_account_info = (LinearLayout) view.findViewById(R.id.ll_store_order_detail_account_info);
                holder.tv_account_money = (TextView) view.findViewById(R.id.tv_store_order_detail_account_payed_money);
                holder.tv_account_benefit = (TextView) view.findViewById(R.id.tv_store_order_detail_account_estimate_benefit);
            }
            // These views exist in both layouts and are looked up and filled in both modes.
            holder.tv_title = (TextView) view.findViewById(R.id.tv_store_order_detail_title);
            holder.ll_belong_store = (LinearLayout) view.findViewById(R.id.ll_store_order_detail_belong_store);
            holder.tv_store_name = (TextView) view.findViewById(R.id.tv_store_order_detail_store_name);
            holder.tv_order_state = (TextView) view.findViewById(R.id.tv_store_order_detail_order_state);
            holder.tv_deal_money = (TextView) view.findViewById(R.id.tv_store_order_detail_deal_payed_money);
            holder.tv_creat_time = (TextView) view.findViewById(R.id.tv_store_order_detail_order_create_time);
            holder.tv_account_time = (TextView) view.findViewById(R.id.tv_store_order_detail_order_account_time);
            holder.tv_order_number = (TextView) view.findViewById(R.id.tv_store_order_detail_order_number);
            holder.tv_order_number_copy = (TextView) view.findViewById(R.id.tv_store_order_detail_order_number_copy);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        try {
            item = mBean.get(position);
            holder.tv_title.setText(item.ProName);

            // 所属店铺名，如果没返回则不显示该项
            if (!TextUtils.isEmpty(item.StoreName)) {
                holder.ll_belong_store.setVisibility(View.VISIBLE);
                holder.tv_store_name.setText(item.StoreName);
            } else {
                holder.ll_belong_store.setVisibility(View.GONE);
            }

            // 订单状态
            holder.tv_order_state.setText(item.OrderStatus);
            // 根据不同的状态 显示不不同的颜色
            if ("14".equals(item.TaoBaoOrderStatus)) {
                // Statuses "14" and "3" share one color, and "12" and "13" each have their own.
                // The same two values, "14" and "3", also decide whether the history layout shows
                // the settlement details further down.
                holder.tv_order_state.setTextColor(Color.parseColor("#29b017"));
            } else if ("3".equals(item.TaoBaoOrderStatus)) {
                holder.tv_order_state.setTextColor(Color.parseColor("#29b017"));
            } else if ("12".equals(item.TaoBaoOrderStatus)) {
                holder.tv_order_state.setTextColor(Color.parseColor("#FFAB2A"));
            } else if ("13".equals(item.TaoBaoOrderStatus)) {
                holder.tv_order_state.setTextColor(Color.parseColor("#999999"));
            }

            // 下单时间
            holder.tv_creat_time.setText(item.CreateTime);
            // 入账时间
            holder.tv_account_time.setText(item.SettlementTime);

            if (1 != mSelectIsHistoryOrder) {
                // The default image is set before loading, so a recycled ImageView does not keep
                // showing the previous order's picture while ImageLoader fetches this one.
                holder.iv_goods_pic.setImageResource(R.drawable.ic_news_default_bg);
                ImageLoader.getInstance().displayImage(item.ProPicture, holder.iv_goods_pic, options_rectangle);
                // Amounts are shown as plain text after a "￥" sign; for example, a PayMoney of
                // "12.5" becomes "￥12.5".
                holder.tv_deal_money.setText("￥" + item.PayMoney);
                holder.tv_get_money.setText("￥" + item.PreFree);
                // Concatenating with an empty string turns PromotersName into text before it is
                // set.
                holder.tv_tg_person.setText("" + item.PromotersName);
            } else {
                // 如果订单显示结算的才显示结算信息
                if ("14".equals(item.TaoBaoOrderStatus) || "3".equals(item.TaoBaoOrderStatus)) {
                    // The settlement panel's visibility is set in both branches, so a row recycled
                    // from a settled order does not keep the panel visible for an unsettled one.
                    holder.ll_account_info.setVisibility(View.VISIBLE);
                    // 以下为结算信息
                    CharSequence account_money = StringUtil.toSpanStringSize(mContext, item.SettlementMoney, (int) mContext.getResources().getDimension(R.dimen.x22));
                    // 结算佣金
                    CharSequence account_benefit = StringUtil.toSpanStringSize(mContext, item.SettlementPreFree, (int) mContext.getResources().getDimension(R.dimen.x22));
                    // 结算信息实付金额
                    holder.tv_account_money.setText(account_money);
                    // 结算信息佣金
                    holder.tv_account_benefit.setText(account_benefit);

                } else {// 不展示结算信息
                    holder.ll_account_info.setVisibility(View.GONE);
                }

                // 商品成交信息
                // 实付金额
                CharSequence deal_money = StringUtil.toSpanStringSize(mContext, item.PayMoney, (int) mContext.getResources().getDimension(R.dimen.x22));
                // 推广利润
                CharSequence deal_benefit = StringUtil.toSpanStringSize(mContext, item.PreFree, (int) mContext.getResources().getDimension(R.dimen.x22));
                // 提成比例
                CharSequence deal_ti = StringUtil.toSpanStringSize(mContext, item.TotalCommissionRat + "%", (int) mContext.getResources().getDimension(R.dimen.x22));
                // Each history amount was passed through StringUtil.toSpanStringSize with the x22
                // dimension as its size argument. The commission rate gets a "%" appended first,
                // so "5" becomes "5%".
                holder.tv_deal_money.setText(deal_money);
                holder.tv_deal_benefit.setText(deal_benefit);
                holder.tv_deal_ti.setText(deal_ti);
            }

            // 订单编号
            holder.tv_order_number.setText("订单号: " + item.OrderCode);

            // 复制点击
            holder.tv_order_number_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the copy view, not the whole row, triggers OnItemClick, and only after
                    // a listener has been set. The listener receives the whole order, so it can
                    // read OrderCode or any other field.
                    if (null != mListener) {
                        mListener.OnItemClick(item);
                    }
                }
            });
        } catch (Exception e) {
        }
        return view;
    }

    /**
     * Holds views for both layouts; in each mode only the shared fields and that mode's own fields
     * are filled.
     */
    private class ViewHolder {
        ImageView iv_goods_pic;
        LinearLayout ll_belong_store, ll_account_info;
        TextView tv_title, tv_store_name, tv_order_state, tv_deal_money, tv_deal_benefit, tv_deal_ti, tv_creat_time, tv_account_time, tv_account_money, tv_account_benefit, tv_order_number, tv_order_number_copy, tv_get_money, tv_tg_person;
    }


    /**
     * Set through setOnMyStoreItemClickListener. It is null until then, and taps on the copy view
     * do nothing while it is null.
     */
    private OnItemClickListener mListener;

    public void setOnMyStoreItemClickListener(OnItemClickListener l) {
        this.mListener = l;
    }

    public interface OnItemClickListener {
        public void OnItemClick(LetaoMyStorePromotionGoodsOrderDetailVO bean);
    }
}
