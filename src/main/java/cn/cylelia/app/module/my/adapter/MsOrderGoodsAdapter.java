/*
 * Binds one order's goods to rows with an image, a title optionally prefixed by a highlighted type
 * tag, the price, the quantity, the SKU name and a coloured status. Image display options come
 * from the caller; in this package MsOrderAdapter passes its shared instance when it builds one of
 * these adapters for each order row. A tap on any row fires the parameterless OnGoodsItemClick, so
 * the listener learns only that a goods row was tapped, not which one.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.bean.MsOrderGoodsVO;
import cn.cylelia.app.utils.RoundBackgroundColorSpan;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MsOrderGoodsAdapter extends BaseAdapter {

    private Context mContext;
    private OnAdapterClickListener mListener;
    private List<MsOrderGoodsVO> mBean;
    private DisplayImageOptions options;
    /**
     * Text size for the type tag, read once from the x20 dimension in pixels and handed to every
     * span.
     */
    private float mTitleTypeSize;

    public MsOrderGoodsAdapter(Context mContext, List<MsOrderGoodsVO> mBean, DisplayImageOptions options) {
        this.mContext = mContext;
        this.mBean = mBean;
        this.options = options;
        this.mTitleTypeSize = this.mContext.getResources().getDimension(R.dimen.x20);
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
            view = LayoutInflater.from(mContext).inflate(R.layout.listitem_ms_order_goods, parent, false);

            holder.iv_goods_pic = (ImageView) view.findViewById(R.id.iv_ms_order_manage_head);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_ms_order_manage_title);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_ms_order_price);
            holder.tv_count = (TextView) view.findViewById(R.id.tv_ms_order_count);
            holder.tv_sku = (TextView) view.findViewById(R.id.tv_ms_order_manage_good_sku);
            holder.tv_status = (TextView) view.findViewById(R.id.tv_ms_order_manage_good_status);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        try {
            final MsOrderGoodsVO item = this.mBean.get(position);

            // The placeholder is set before the asynchronous load, so a recycled row does not keep
            // showing the previous image while the new one loads.
            holder.iv_goods_pic.setImageResource(R.drawable.ic_news_default_bg);
            ImageLoader.getInstance().displayImage(item.ProductImgUrl, holder.iv_goods_pic, options);
            String goodType = item.GoodType;
            // TextUtils.isEmpty already covers the length test. A non-empty GoodType is prepended
            // to the name, and only that prefix gets the span: type "Hot" with name "Tea" gives
            // "HotTea", with the span on indices 0 to 3.
            if (!TextUtils.isEmpty(goodType) && goodType.length() > 0) {
                Spannable sp = new SpannableString(goodType + item.ProductName);
                sp.setSpan(new RoundBackgroundColorSpan("#ff9600", "#ffffff", mTitleTypeSize), 0, goodType.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//拼接处理
                holder.tv_title.setText(sp);
            } else {
                holder.tv_title.setText(item.ProductName);
            }
            // Concatenating with "" turns BuyPrice and SKUName into strings whatever their type.
            holder.tv_price.setText("" + item.BuyPrice);
            // A BuyCount of 2 shows "x2".
            holder.tv_count.setText("x" + item.BuyCount);
            holder.tv_sku.setText("" + item.SKUName);
            // Text and colour are set only when StatusText is non-empty, and StatusColor must then
            // be a string that Color.parseColor accepts, such as "#ff9600". An empty StatusText
            // clears the text and leaves the colour as it was.
            if (!TextUtils.isEmpty(item.StatusText)) {
                holder.tv_status.setText(item.StatusText);
                holder.tv_status.setTextColor(Color.parseColor(item.StatusColor));
            } else {
                holder.tv_status.setText("");
            }
            // mListener is read at click time, and a tap does nothing while it is null.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.OnGoodsItemClick();
                    }
                }
            });

        } catch (Exception e) {
        }
        return view;
    }

    /**
     * Caches the row's child views; it is stored in the row's tag.
     */
    private class ViewHolder {
        ImageView iv_goods_pic;
        TextView tv_title;
        TextView tv_price;
        TextView tv_count;
        TextView tv_sku;
        TextView tv_status;
    }

    public void setOnAdapterClickListener(OnAdapterClickListener listener) {
        this.mListener = listener;
    }

    public interface OnAdapterClickListener {
        public void OnGoodsItemClick();
    }
}
