/*
 * Fills reused list rows from LetaoMyStoreGoodsVO items: picture, an optional new badge, logo,
 * labelled prices, coupon or discount, sales and profit, plus an add view. View lookups happen
 * once per inflated row and are kept in a ViewHolder on its tag, while every getView call rebinds
 * values and click handlers for the requested position. Selection lives in each bean's isChecked
 * flag, which the checkbox toggles and the next bind reads back. Row, checkbox, add, share and
 * mini-program share taps go to the listener when one is set.
 */
package cn.cylelia.app.letaostore.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.letaostore.bean.LetaoMyStoreGoodsVO;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.utils.StringUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LetaoMyStoreResourceAdapter extends BaseAdapter {
    private List<LetaoMyStoreGoodsVO> mBean;
    private Context mContext;
    private OnMyStoreItemClickListener mListener;

    public LetaoMyStoreResourceAdapter(Context context, List<LetaoMyStoreGoodsVO> bean) {
        this.mContext = context;
        this.mBean = bean;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_my_store_resource_goods_item, viewGroup, false);
            holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_my_store_check);
            holder.iv_goods_pic = (ImageView) convertView.findViewById(R.id.iv_my_store_goods_pic);
            holder.iv_goods_pic_isnew = (ImageView) convertView.findViewById(R.id.iv_my_store_goods_pic_isnew);
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_listitem_my_store_resource_goods_item_logo);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_my_store_title);
            holder.tv_price_now = (TextView) convertView.findViewById(R.id.tv_my_store_price_now);
            holder.tv_price_now_key = (TextView) convertView.findViewById(R.id.tv_my_store_price_now_key);
            holder.tv_price_before = (TextView) convertView.findViewById(R.id.tv_my_store_price_before);
            holder.tv_sell_num = (TextView) convertView.findViewById(R.id.tv_my_store_sale);
            holder.tv_benefit_value = (TextView) convertView.findViewById(R.id.tv_my_store_benefit_left);
            holder.tv_coupon_value = (TextView) convertView.findViewById(R.id.tv_my_store_coupon);
            holder.tv_coupon_key = (TextView) convertView.findViewById(R.id.tv_my_store_coupon_key);
            holder.tv_add = (TextView) convertView.findViewById(R.id.tv_my_store_add);
            holder.tv_share = (TextView) convertView.findViewById(R.id.tv_my_store_share_goods);
            holder.tv_share_wx_mini = (TextView) convertView.findViewById(R.id.tv_my_store_share_wx_mini);
            holder.tv_coupon_time = (TextView) convertView.findViewById(R.id.tv_my_store_coupon_end_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            final LetaoMyStoreGoodsVO item = mBean.get(position);

            // Puts the placeholder back before the ImageLoader request, so a recycled row does not
            // keep the previous item's picture.
            holder.iv_goods_pic.setImageResource(R.drawable.ic_news_default_bg);
            ImageLoader.getInstance().displayImage(item.PictUrl, holder.iv_goods_pic, Constants.options);

            // Hides the new badge with INVISIBLE rather than GONE, so it keeps its space and the
            // picture area has the same layout whether or not the badge shows. It shows only when
            // IsShowNew is exactly 1.
            if (1 == item.IsShowNew) {
                holder.iv_goods_pic_isnew.setVisibility(View.VISIBLE);
            } else {
                holder.iv_goods_pic_isnew.setVisibility(View.INVISIBLE);
            }

            // Same logo choice by UserType: 0, 1, 4, 6 and 18 have their own drawables, and every
            // other value gets the last one.
            if (item.UserType == 0) {
                holder.iv_logo.setImageResource(R.drawable.ic_cart_taobao);
            } else if (1 == item.UserType) {
                holder.iv_logo.setImageResource(R.drawable.ic_cart_tianmao);
            } else if (4 == item.UserType) {
                holder.iv_logo.setImageResource(R.drawable.ic_cart_pdd);
            } else if (6 == item.UserType) {
                holder.iv_logo.setImageResource(R.drawable.ic_logo_ssm);
            } else if (18 == item.UserType) {
                holder.iv_logo.setImageResource(R.drawable.ic_good_type_jx);
            } else {
                holder.iv_logo.setImageResource(R.drawable.ic_cart_jd);
            }

            // Both branches set all four text views, so a recycled row switches fully between the
            // discount wording for UserType 6 and the coupon wording for any other type. The
            // coupon wording wraps the end time in parentheses and prefixes the amount with a
            // currency sign.
            if (6 == item.UserType) {
                holder.tv_price_now_key.setText("折后价:");
                holder.tv_coupon_time.setText("");
                holder.tv_coupon_value.setText("" + item.DisCountInfo);
                holder.tv_coupon_key.setText("折扣:");
            } else {
                holder.tv_price_now_key.setText("券后价:");
                holder.tv_coupon_time.setText("(" + item.EndTime + ")");
                holder.tv_coupon_value.setText("¥" + item.Counpon);
                holder.tv_coupon_key.setText("优惠券:");
            }

            // A null ProductName becomes empty text; any other name is trimmed.
            holder.tv_title.setText(item.ProductName == null ? "" : item.ProductName.trim());
            // The x24 dimension comes back in pixels as a float and is truncated to an int before
            // being used as the price text size; for example, 24.9 becomes 24.
            CharSequence cs = StringUtil.toSpanStringSize(mContext, item.AfterCouponPrice, (int) mContext.getResources().getDimension(R.dimen.x24));
            holder.tv_price_now.setText(cs);
            holder.tv_price_before.setText("￥" + item.OriginalPrice);
            // Strikes through the original price on every bind.
            holder.tv_price_before.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_sell_num.setText("月销量" + item.SaleCount + "单");
            holder.tv_benefit_value.setText(item.Profit);

            // Reads the selection back from the bean, so checked rows stay checked after scrolling
            // reuses their views.
            holder.cb_select.setChecked(item.isChecked);

            // The mini-program share view shows only when IsShareToMiniPro equals 1, and is GONE
            // otherwise.
            if (1 == item.IsShareToMiniPro) {
                holder.tv_share_wx_mini.setVisibility(View.VISIBLE);
            } else {
                holder.tv_share_wx_mini.setVisibility(View.GONE);
            }

            holder.cb_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles isChecked on the shared bean first, so the listener receives the new
                    // state and the next bind shows it, with or without a listener.
                    item.isChecked = !item.isChecked;
                    if (mListener != null) {
                        mListener.OnCBClick(position, item.isChecked);
                    }
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnItemClick(item);
                    }
                }
            });

            // The add view forwards the item captured for this bind, so a reused row reports its
            // current item.
            holder.tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnItemAddClick(item);
                    }
                }
            });

            holder.tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnItemShareClick(item);
                    }
                }
            });

            holder.tv_share_wx_mini.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnItemShareMiniPro(item.ShareInfo);
                    }
                }
            });
        } catch (Exception e) {

        }

        return convertView;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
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

    public void setOnMyStoreItemClickListener(OnMyStoreItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Row callbacks. Every call site checks the listener for null first, so leaving it unset just
     * ignores the taps.
     */
    public interface OnMyStoreItemClickListener {
        void OnItemClick(LetaoMyStoreGoodsVO bean);
        void OnCBClick(int index, boolean check);
        void OnItemAddClick(LetaoMyStoreGoodsVO bean);
        void OnItemShareClick(LetaoMyStoreGoodsVO bean);
        void OnItemShareMiniPro(ShareInfo shareInfo);
    }

    private class ViewHolder {
        CheckBox cb_select;
        ImageView iv_goods_pic;
        ImageView iv_goods_pic_isnew;
        ImageView iv_logo;
        TextView tv_title;
        TextView tv_price_now;
        TextView tv_price_now_key;
        TextView tv_price_before;
        TextView tv_sell_num;
        TextView tv_benefit_value;
        TextView tv_coupon_value;
        TextView tv_coupon_key;
        TextView tv_add;
        TextView tv_coupon_time;
        TextView tv_share;
        TextView tv_share_wx_mini;
    }
}
