/*
 * RecyclerView adapter for a horizontal row of goods. Each SearchCollectServerVO is shown with a
 * picture, a sale price, a struck-through zkPrice with a ￥ prefix, and a tag icon chosen by
 * ChosenType. Holders find their views once when they are created. onBindViewHolder then fills
 * them for each position and attaches a click listener that hands the item to the listener set by
 * setOnChosenGoodsItemClickListener.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.collect.bean.SearchCollectServerVO;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 横着的商品列表
 */
public class SuperRebateHorizontalRVAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference; getItemCount treats null as an empty list.
     */
    private List<SearchCollectServerVO> list;

    public SuperRebateHorizontalRVAdapter(Context context, List<SearchCollectServerVO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to a parent; RecyclerView adds the view itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_super_rebate_horizontal_goods, null);
        return new CandyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CandyViewHolder viewHolder = (CandyViewHolder) holder;
        // The position is recorded at bind time and is not updated if items move without a rebind.
        viewHolder.position = position;

        final SearchCollectServerVO item = list.get(position);
        try {
            ImageLoader.getInstance().displayImage(item.pictUrl, viewHolder.iv_horizontal_goods_pic, Constants.options);
            // Concatenating an empty string turns the sale price into text, whatever its type.
            viewHolder.tv_horizontal_goods_zj_price.setText(item.salePrice + "");
            viewHolder.tv_horizontal_goods_market_price.setText("￥" + item.zkPrice);

            // The values 1 and 2 pick a tag image. Any other value clears the tag with resource id
            // 0, so a recycled holder does not keep the previous item's tag.
            if (item.ChosenType == 1) {
                viewHolder.iv_horizontal_goods_tag.setImageResource(R.drawable.ic_horizontal_goods_list_tag_jx);
            } else if (item.ChosenType == 2) {
                viewHolder.iv_horizontal_goods_tag.setImageResource(R.drawable.ic_horizontal_goods_list_tag_cz);
            } else {
                viewHolder.iv_horizontal_goods_tag.setImageResource(0);
            }
            // A new listener is set on each bind, so a tap reports the item currently shown.
            // mListener must be set before the first tap.
            viewHolder.ll_horizontal_goods_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onChosenItemClick(item);
                }
            });

        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class CandyViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public int position;
        public LinearLayout ll_horizontal_goods_item;
        public ImageView iv_horizontal_goods_pic;
        public TextView tv_horizontal_goods_zj_price;
        public TextView tv_horizontal_goods_market_price;
        public ImageView iv_horizontal_goods_tag;

        public CandyViewHolder(View convertView) {
            super(convertView);

            ll_horizontal_goods_item = (LinearLayout) convertView.findViewById(R.id.ll_horizontal_goods_item);
            iv_horizontal_goods_pic = (ImageView) convertView.findViewById(R.id.iv_horizontal_goods_pic);
            tv_horizontal_goods_zj_price = (TextView) convertView.findViewById(R.id.tv_horizontal_goods_zj_price);
            tv_horizontal_goods_market_price = (TextView) convertView.findViewById(R.id.tv_horizontal_goods_market_price);
            iv_horizontal_goods_tag = (ImageView) convertView.findViewById(R.id.iv_horizontal_goods_tag);

            // Set once per holder, because the flag stays on the TextView across rebinds.
            // setPaintFlags replaces the view's other paint flags with this one.
            tv_horizontal_goods_market_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 中划线

        }
    }

    /**
     * Set from outside and used by every item's click handler.
     */
    private OnChosenGoodsItemClickListener mListener;

    /**
     * 商品item单击事件监听回调
     */
    public void setOnChosenGoodsItemClickListener(OnChosenGoodsItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Receives the goods item whose cell was tapped.
     */
    public interface OnChosenGoodsItemClickListener {
        public void onChosenItemClick(SearchCollectServerVO item);
    }
}
