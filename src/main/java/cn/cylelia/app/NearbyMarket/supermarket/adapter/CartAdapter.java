/*
 * Adapter for a cart list of GoodsContent rows, each showing a title, a line total and a
 * RepastAmountView stepper. getView binds one item per row and attaches a fresh amount listener.
 * That listener forwards minus and plus taps, with the new amount and the bound item, to the
 * OnCartAdapterItemListener set through setOnItemListener. The adapter only reads each item's
 * title, count and format_price and never changes them.
 */
package cn.cylelia.app.NearbyMarket.supermarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.supermarket.bean.GoodsContent;
import cn.cylelia.app.NearbyMarket.view.RepastAmountView;
import cn.cylelia.app.R;
import cn.cylelia.app.utils.MathUtil;

import java.util.List;

/**
 * 购物车Adapter
 */
public class CartAdapter extends BaseAdapter {
    private Context mContext;
    private OnCartAdapterItemListener mOnItemListener;
    private int mcount = 0;
    private List<GoodsContent> goodsContentList;
    private ViewHolder holder;

    public CartAdapter(Context context, List<GoodsContent> goodsContentList) {
        this.mContext = context;
        this.goodsContentList = goodsContentList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows instead of failing.
        return goodsContentList == null ? 0 : goodsContentList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsContentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.listitem_add_goods_cart, parent, false);
        } else {
            view = convertView;
        }
        holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.listitem_add_goods_cart, null);
            holder.tv_title = (TextView) view.findViewById(R.id.listitem_cart_goods_title);
            holder.tv_price = (TextView) view.findViewById(R.id.listitem_cart_goods_price);
            holder.repast_amount_view = (RepastAmountView) view.findViewById(R.id.repast_amount_view);
        }
        final GoodsContent item = goodsContentList.get(position);
        // If any call in this block throws, the steps after it are skipped. For example, a
        // format_price that Float.parseFloat rejects leaves the price text as it was.
        try {
            holder.tv_title.setText(item.title + "");
            holder.repast_amount_view.setAmount(item.count);
            // A count of 0 hides the stepper (INVISIBLE keeps its space) and uses the plain plus
            // background; any other count shows it with the orange plus background.
            if (item.count == 0) {
                holder.repast_amount_view.setVisibility(View.INVISIBLE);
                holder.repast_amount_view.setPlusBg(R.drawable.repast_amount_view_btn_plus);
            } else {
                holder.repast_amount_view.setVisibility(View.VISIBLE);
                holder.repast_amount_view.setPlusBg(R.drawable.repast_amount_view_btn_plus_orange);
            }


            // The line total is unit price times count. For example, format_price "3.5" with count
            // 4 gives 14.0, which goes through MathUtil.getTwoFloat before being shown after a
            // yuan sign.
            float price = Float.parseFloat(item.format_price) * item.count;
            price = MathUtil.getTwoFloat(price);
            holder.tv_price.setText("￥" + price);
        } catch (Exception e) {

        }
        // The listener captures this row's item, not the shared holder field. A tap therefore
        // reports the item bound here, with the amount supplied by RepastAmountView.
        holder.repast_amount_view.setOnAmountChangeListener(new RepastAmountView.OnAmountChangeListener() {
            @Override
            public void onAmountMinus(int amount) {
                // mOnItemListener is dereferenced without a check, so setOnItemListener must be
                // called before any row's buttons are tapped.
                mOnItemListener.onCartAdapterItemAmountMinusClick(amount, item);
            }

            @Override
            public void onAmountPlus(int amount, ImageView plus) {
                mOnItemListener.onCartAdapterItemAmountPlusClick(amount, item);
            }
        });
        holder.tv_title.setTag(position);
        holder.tv_price.setTag(position);
        holder.repast_amount_view.setTag(position);
        return view;
    }

    public void setOnItemListener(OnCartAdapterItemListener listener) {
        this.mOnItemListener = listener;
    }

    private static class ViewHolder {
        private TextView tv_title;
        private TextView tv_price;
        private RepastAmountView repast_amount_view;
    }

    public interface OnCartAdapterItemListener {
        void onCartAdapterItemAmountMinusClick(int amount, GoodsContent goodsContent);

        void onCartAdapterItemAmountPlusClick(int amount, GoodsContent goodsContent);
    }
}
