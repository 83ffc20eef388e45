/*
 * Binds a list of MsOrderVO orders to rows that show the shop name, a coloured status, the goods
 * count, the creation time, the paid amount, a nested list of goods and up to two action buttons.
 * Each bind builds a new MsOrderGoodsAdapter for the order's goods, passing it the one
 * DisplayImageOptions built in the constructor. Clicks on the row body, on a goods item and on
 * either button all reach the single OnAdapterClickListener as (buttonCode, orderCode,
 * buttonValue), with "100" used for opening the order. The listener field is read at click time,
 * so it may be set after rows are bound.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.common.view.HeightFixedListView;
import cn.cylelia.app.module.my.bean.MsOrderVO;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * ms订单列表的适配器
 */
public class MsOrderAdapter extends BaseAdapter {

    private Context mContext;
    private OnAdapterClickListener mListener;
    private List<MsOrderVO> mBean;
    /**
     * Built once and shared by every nested goods adapter: memory and disk caching, RGB_565
     * bitmaps, and a default image for failed loads or empty URIs.
     */
    private DisplayImageOptions options;

    public MsOrderAdapter(Context mContext, List<MsOrderVO> mBean) {
        this.mContext = mContext;
        this.mBean = mBean;

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.ic_no_image_default)
                .showImageForEmptyUri(R.drawable.ic_no_image_default)
                .build();
    }

    @Override
    public int getCount() {
        return this.mBean == null ? 0 : this.mBean.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;

        // Only a new row is inflated and given a holder; a recycled row brings its holder in its
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.listitem_ms_order, parent, false);

            holder.ll_content = (LinearLayout) view.findViewById(R.id.ll_ms_order_content);
            holder.tv_store_name = (TextView) view.findViewById(R.id.tv_ms_order_store_name);
            holder.tv_status = (TextView) view.findViewById(R.id.tv_ms_order_status);
            holder.lv_goods = (HeightFixedListView) view.findViewById(R.id.lv_ms_order_manage_goods);
            holder.tv_count = (TextView) view.findViewById(R.id.tv_ms_order_goods_count);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_ms_order_manage_time);
            holder.tv_money = (TextView) view.findViewById(R.id.tv_ms_order_money);
            holder.tv_btn_one = (TextView) view.findViewById(R.id.tv_ms_order_btn_one);
            holder.tv_btn_two = (TextView) view.findViewById(R.id.tv_ms_order_btn_two);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // An exception anywhere in binding is swallowed, and the row is returned as far as it was
        // filled.
        try {
            final MsOrderVO item = this.mBean.get(position);

            holder.tv_store_name.setText(item.SellerShopName);
            holder.tv_status.setText(item.StatusText);
            // If Color.parseColor cannot read StatusColor, it throws; the colour is left as it
            // was and the rest of this row's binding goes on.
            try {
                holder.tv_status.setTextColor(Color.parseColor(item.StatusColor));
            } catch (Exception e) {
            }
            // Builds text such as "共3件商品" from OrderCount.
            holder.tv_count.setText("共" + item.OrderCount + "件商品");
            holder.tv_time.setText(item.OrderCreatedTime);
            holder.tv_money.setText(item.RealPayMoney);
            // GoodList is expected to be non-null here. A goods click reports code "100" with an
            // empty value, the same as a click on the row body. An empty list clears the previous
            // adapter, so a recycled row does not show another order's goods.
            if (!item.GoodList.isEmpty()) {
                //构建商品
                MsOrderGoodsAdapter adapter = new MsOrderGoodsAdapter(mContext, item.GoodList, options);
                adapter.setOnAdapterClickListener(new MsOrderGoodsAdapter.OnAdapterClickListener() {
                    @Override
                    public void OnGoodsItemClick() {
                        mListener.OnItemBtnClick("100", item.OrderCode, "");
                    }
                });
                holder.lv_goods.setAdapter(adapter);
            } else {
                holder.lv_goods.setAdapter(null);
            }

            // A new listener is set on each bind, so a recycled row reports its current order
            // code.
            holder.ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.OnItemBtnClick("100", item.OrderCode, "");
                    }
                }
            });

            // Both buttons are hidden first, so a recycled row keeps no buttons from an earlier
            // order; only the buttons that ButtonList calls for are shown again, and an empty list
            // leaves both hidden.
            holder.tv_btn_one.setVisibility(View.GONE);
            holder.tv_btn_two.setVisibility(View.GONE);
            final List<MsOrderVO.ButtonListBean> list = item.ButtonList;

            // Placement by index: with one button it goes in the tv_btn_two slot; with two, they
            // fill tv_btn_one and then tv_btn_two; entries past index 1 are not shown, so a list
            // of three shows only the first two.
            for (int i = 0; i < list.size(); i++) {
                if (0 == i) {
                    final MsOrderVO.ButtonListBean btn_one = list.get(0);
                    // A lone button takes the second slot, and tv_btn_one stays hidden.
                    if (1 == list.size()) {
                        holder.tv_btn_two.setVisibility(View.VISIBLE);
                        holder.tv_btn_two.setText(btn_one.ButtonText);
                        holder.tv_btn_two.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mListener != null) {
                                    mListener.OnItemBtnClick(btn_one.ButtonCode, item.OrderCode, btn_one.ButtonValue);
                                }
                            }
                        });
                    } else {
                        holder.tv_btn_one.setVisibility(View.VISIBLE);
                        holder.tv_btn_one.setText(btn_one.ButtonText);
                        holder.tv_btn_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mListener != null) {
                                    mListener.OnItemBtnClick(btn_one.ButtonCode, item.OrderCode, btn_one.ButtonValue);
                                }
                            }
                        });
                    }
                } else if (1 == i) {
                    // The second entry always goes in tv_btn_two; this runs only when the list has
                    // at least two entries.
                    final MsOrderVO.ButtonListBean btn_two = list.get(1);
                    holder.tv_btn_two.setVisibility(View.VISIBLE);
                    holder.tv_btn_two.setText(btn_two.ButtonText);
                    holder.tv_btn_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null) {
                                mListener.OnItemBtnClick(btn_two.ButtonCode, item.OrderCode, btn_two.ButtonValue);
                            }
                        }
                    });
                }
            }

        } catch (Exception e) {
        }
        return view;
    }

    /**
     * Caches the row's child views; it is stored in the row's tag.
     */
    private class ViewHolder {
        LinearLayout ll_content;
        TextView tv_store_name;
        TextView tv_status;
        HeightFixedListView lv_goods;
        TextView tv_count;
        TextView tv_time;
        TextView tv_money;
        TextView tv_btn_one;
        TextView tv_btn_two;
    }

    public void setOnAdapterClickListener(OnAdapterClickListener listener) {
        this.mListener = listener;
    }

    /**
     * buttonCode and buttonValue come from a ButtonListBean for button clicks; row-body and goods
     * clicks send "100" and an empty value.
     */
    public interface OnAdapterClickListener {
        public void OnItemBtnClick(String buttonCode, String orderCode, String buttonValue);
    }
}
