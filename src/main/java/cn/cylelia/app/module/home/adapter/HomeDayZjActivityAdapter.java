/*
 * RecyclerView adapter for a daily goods strip, where each row shows a product picture, the
 * after-coupon price and a struck-through original price. onCreateViewHolder inflates a row, and
 * its holder finds the three views once. onBindViewHolder fills them from the item at that
 * position and wires a tap on the picture to the listener set with setOnItemClickListener. Picture
 * loads use the options passed in by the caller.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 每日好货
 */
public class HomeDayZjActivityAdapter extends RecyclerView.Adapter<HomeDayZjActivityAdapter.ViewHolder> {
    private List<ProductOptimizationVO> mData;//数据集合
    private LayoutInflater mInflater;
    private DisplayImageOptions mOptionsRectangle;//图片显示设置


    public HomeDayZjActivityAdapter(Context context, List<ProductOptimizationVO> mData, DisplayImageOptions optionsRectangle) {
        mInflater = LayoutInflater.from(context);
        this.mData = mData;
        this.mOptionsRectangle = optionsRectangle;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return mData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.listitem_home_day_zj_activity, parent, false);
        return new ViewHolder(view);
    }


    /**
     * 提供子类对象ViewHolder中的视图数据
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_head;
        TextView tv_sall_price;
        TextView tv_price;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_head = (ImageView) itemView.findViewById(R.id.listitem_iv_home_ssm_goods_head);
            tv_sall_price = (TextView) itemView.findViewById(R.id.listitem_tv_home_ssm_goods_sall_price);
            tv_price = (TextView) itemView.findViewById(R.id.listitem_tv_home_ssm_goods_price);

            // The flag is set once per holder because holders are reused. setFlags replaces the
            // paint's whole flag set with the strike-through flag.
            tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception during the bind is swallowed, and the row keeps its views as they stood
        // when the exception was thrown.
        try {
            final ProductOptimizationVO item = mData.get(position);
            // The tag holds the URL last requested for this ImageView. On a rebind with the same
            // URL, the load is skipped, so the picture is not reset to the placeholder. A null
            // PictUrl always shows the placeholder, and the rest of the bind goes on.
            if (item.PictUrl == null || !item.PictUrl.equals(holder.iv_head.getTag())) {
                // The default background is set first, so a reused view does not keep the previous
                // product's picture while the new one loads.
                holder.iv_head.setImageResource(R.drawable.ic_news_default_bg);
                ImageLoader.getInstance().displayImage(item.PictUrl, holder.iv_head, mOptionsRectangle);
                holder.iv_head.setTag(item.PictUrl);
            }
            // String concatenation turns the price into text, whatever the field's type.
            holder.tv_sall_price.setText("" + item.AfterCouponPrice);
            holder.tv_price.setText("¥" + item.OriginalPrice);

            // The item is captured for each bind, and mListener is read at click time. A listener
            // registered later therefore still applies, and with none set the tap does nothing.
            holder.iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.OnItemClick(item);
                }
            });
        } catch (Exception e) {
        }
    }

    private HomeDayZjActivityAdapter.OnItemClickListener mListener;

    public void setOnItemClickListener(HomeDayZjActivityAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void OnItemClick(ProductOptimizationVO item);
    }
}
