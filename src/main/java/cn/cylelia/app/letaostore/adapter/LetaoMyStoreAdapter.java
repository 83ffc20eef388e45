/*
 * Fills reused list rows from LetaoMyStoreGoodsVO items: picture, logo, coupon or discount,
 * prices, sales, profit and selection state. Rows are created once, with their views cached in a
 * ViewHolder on the row's tag, and each getView call rebinds every field and handler for the
 * requested position. The per-item isChecked flag holds the selection: a checkbox click flips it
 * on the bean, and the next bind reads it back. Clicks on the row, checkbox, share, delete and
 * mini-program share views go to the listener when one is set.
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

public class LetaoMyStoreAdapter extends BaseAdapter {
    private List<LetaoMyStoreGoodsVO> mBean;
    private Context mContext;
    private OnMyStoreItemClickListener mListener;

    public LetaoMyStoreAdapter(Context context, List<LetaoMyStoreGoodsVO> bean) {
        this.mContext = context;
        this.mBean = bean;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_my_store_goods_item, viewGroup, false);
            holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_my_store_check);
            holder.iv_goods_pic = (ImageView) convertView.findViewById(R.id.iv_my_store_goods_pic);
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_listitem_my_store_goods_item_logo);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_my_store_title);
            holder.tv_price_now = (TextView) convertView.findViewById(R.id.tv_my_store_price_now);
            holder.tv_price_before = (TextView) convertView.findViewById(R.id.tv_my_store_price_before);
            holder.tv_sell_num = (TextView) convertView.findViewById(R.id.tv_my_store_sale);
            holder.tv_benefit_value = (TextView) convertView.findViewById(R.id.tv_my_store_benefit_left);
            holder.tv_coupon_value = (TextView) convertView.findViewById(R.id.tv_my_store_coupon);
            holder.tv_coupon_key = (TextView) convertView.findViewById(R.id.tv_my_store_coupon_key);
            holder.tv_share = (TextView) convertView.findViewById(R.id.tv_my_store_share_goods);
            holder.tv_share_wx_mini = (TextView) convertView.findViewById(R.id.tv_my_store_share_wx_mini);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_my_store_delete_goods);
            holder.tv_coupon_time = (TextView) convertView.findViewById(R.id.tv_my_store_coupon_end_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            final LetaoMyStoreGoodsVO item = mBean.get(position);

            // Resets the picture to a placeholder before the ImageLoader request, so a recycled
            // row does not go on showing the previous item's image while the new one loads.
            holder.iv_goods_pic.setImageResource(R.drawable.ic_news_default_bg);
            ImageLoader.getInstance().displayImage(item.PictUrl, holder.iv_goods_pic, Constants.options);

            // Chooses the logo drawable by UserType: 0, 1, 4, 6 and 18 each have their own
            // drawable, and any other value, negatives included, falls through to the last one.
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

            // UserType 6 swaps the coupon layout for a discount one: a different key background,
            // DisCountInfo as the value and an empty end time. Clearing the time matters because a
            // reused row may still hold an EndTime from an item of another type.
            if (6 == item.UserType) {
                holder.tv_coupon_key.setBackgroundResource(R.drawable.ic_my_store_zhe);
                holder.tv_coupon_value.setText("" + item.DisCountInfo);
                holder.tv_coupon_time.setText("");
            } else {
                holder.tv_coupon_key.setBackgroundResource(R.drawable.ic_letao_store_coupon);
                // Puts the money_unit string resource in front of the coupon amount; the end time
                // is shown as given.
                holder.tv_coupon_value.setText(mContext.getString(R.string.money_unit) + item.Counpon);
                holder.tv_coupon_time.setText(item.EndTime);
            }

            // A null ProductName shows as empty text; any other name has its leading and trailing
            // whitespace trimmed.
            holder.tv_title.setText(item.ProductName == null ? "" : item.ProductName.trim());
            // getDimension returns the x26 dimension in pixels as a float, and the cast truncates
            // it before it is passed as the price text size; for example, 26.7 becomes 26.
            CharSequence cs = StringUtil.toSpanStringSize(mContext, item.AfterCouponPrice, (int) mContext.getResources().getDimension(R.dimen.x26));
            holder.tv_price_now.setText(cs);
            holder.tv_price_before.setText("¥" + item.OriginalPrice);
            // Draws the original price struck through, and does so on every bind.
            holder.tv_price_before.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_sell_num.setText("月销量" + item.SaleCount + "单");
            holder.tv_benefit_value.setText("¥" + item.Profit);

            // Restores the check state from the bean so that selections survive row recycling
            // while scrolling.
            holder.cb_select.setChecked(item.isChecked);

            // The mini-program share view appears only when IsShareToMiniPro is exactly 1.
            if (1 == item.IsShareToMiniPro) {
                holder.tv_share_wx_mini.setVisibility(View.VISIBLE);
            } else {
                holder.tv_share_wx_mini.setVisibility(View.GONE);
            }

            holder.cb_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the bean itself before notifying, so the listener gets the
                    // new value and later binds show it. The flip happens even when no listener is
                    // set.
                    item.isChecked = !item.isChecked;
                    if (mListener != null) {
                        mListener.OnCBClick(position, item.isChecked);
                    }
                }
            });

            // The whole row forwards a general item click, rebound on each call so it captures
            // this position's item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnItemClick(item);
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

            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Passes both the item and the position captured when this row was bound.
                        mListener.OnItemDeleteClick(item, position);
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
        // A null list yields zero rows.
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
     * Callbacks fired from the row views. Each call is guarded by a null check on the listener, so
     * taps are ignored when none is set.
     */
    public interface OnMyStoreItemClickListener {
        void OnItemClick(LetaoMyStoreGoodsVO bean);
        void OnCBClick(int index, boolean check);
        void OnItemShareClick(LetaoMyStoreGoodsVO bean);
        void OnItemShareMiniPro(ShareInfo shareInfo);
        void OnItemDeleteClick(LetaoMyStoreGoodsVO bean, int position);
    }

    private class ViewHolder {
        CheckBox cb_select;
        ImageView iv_goods_pic;
        ImageView iv_logo;
        TextView tv_title;
        TextView tv_price_now;
        TextView tv_price_before;
        TextView tv_sell_num;
        TextView tv_benefit_value;
        TextView tv_coupon_value;
        TextView tv_coupon_key;
        TextView tv_coupon_time;
        TextView tv_share;
        TextView tv_share_wx_mini;
        TextView tv_delete;
    }
}
