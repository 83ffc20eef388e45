/*
 * Binds a list of ShopDetail entries to rows of a ListView, one row per entry, showing picture,
 * name, start and delivery prices, distance, monthly sales, star level, discount text and a pickup
 * marker. getView fills each row from the entry at its position. It then sets a click handler on
 * the row's content area that hands that same entry to the listener registered through
 * setOnItemListener. The list given to the constructor is held by reference, and refreshData
 * replaces its contents in place before asking the ListView to redraw.
 */
package cn.cylelia.app.NearbyMarket.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.supermarket.bean.ShopDetail;
import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NearbyStoreAdapter extends BaseAdapter {

    /**
     * Held by reference. refreshData empties and refills this same list, so the list object the
     * caller passed in changes too.
     */
    private List<ShopDetail> mBeans;
    private Context mContext;

    public NearbyStoreAdapter(Context context, List<ShopDetail> contentList) {
        super();
        this.mContext = context;
        this.mBeans = contentList;
    }


    @Override
    public int getCount() {

        // A null list gives zero rows, so the ListView never asks getView or getItem for a
        // position.
        return mBeans == null ? 0 : mBeans.size();
    }

    @Override
    public Object getItem(int position) {

        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The row id is just the position, so an id follows the slot and not the shop when
        // refreshData reorders entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        if (convertView == null) {
            // Inflated against the parent so the row gets the parent's layout params, but not
            // attached, because the ListView attaches the returned row itself.
            convertView = inflater.inflate(R.layout.listitem_nearby_main_store, parent, false);
        }

        // The holder is read from the row's tag. When none is found, a new holder is built and its
        // child views are looked up once.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (null == holder) {
            holder = new ViewHolder();
            // The row is inflated again here, so the holder's views and the view returned at the
            // end both belong to this newly inflated row.
            convertView = View.inflate(mContext, R.layout.listitem_nearby_main_store, null);
            holder.img_store = (ImageView) convertView.findViewById(R.id.nearby_main_store_img_icon);
            holder.iv_type = (ImageView) convertView.findViewById(R.id.nearby_main_store_iv_type);

            holder.tv_title = (TextView) convertView.findViewById(R.id.nearby_main_store_tv_title);
            holder.rank_star = (RatingBar) convertView.findViewById(R.id.nearby_main_store_star_rank);
            holder.tv_sale = (TextView) convertView.findViewById(R.id.nearby_main_store_tv_sale);
            holder.tv_delivery = (TextView) convertView.findViewById(R.id.nearby_main_store_tv_delivery);
            holder.tv_shipment = (TextView) convertView.findViewById(R.id.nearby_main_store_tv_shipment);
            holder.tv_distance = (TextView) convertView.findViewById(R.id.nearby_main_store_tv_distance);
            holder.rela_content = (RelativeLayout) convertView.findViewById(R.id.rela_content);

            holder.ll_full_reduce = (LinearLayout) convertView.findViewById(R.id.ll_nearby_main_full_reduce);
            holder.tv_first_reduce = (TextView) convertView.findViewById(R.id.tv_nearby_main_first_reduce);
            holder.tv_full_reduce = (TextView) convertView.findViewById(R.id.tv_nearby_main_full_reduce);
        }

        // Captured as final so the click listener below reports the entry that was bound to this
        // row.
        final ShopDetail bean = mBeans.get(position);
        // Float.parseFloat throws on non-numeric text. The catch ends binding of the fields
        // at that point, and the fields after it keep their earlier content; the tap is bound below.
        try {
            // 图片
            ImageLoader.getInstance().displayImage(bean.picurl, holder.img_store, Constants.options);
            // Concatenating with an empty string turns a null name into the text "null" rather
            // than failing.
            holder.tv_title.setText(bean.mdname + "");
            if (!TextUtils.isEmpty(bean.startingprice)) {
                // Only non-empty text is parsed; for example "15" becomes 15.0f and is passed to
                // the search_good_item_price format. Empty text leaves whatever the row showed
                // before.
                holder.tv_delivery.setText(mContext.getString(R.string.search_good_item_price, Float.parseFloat(bean.startingprice)));
            }
            if (!TextUtils.isEmpty(bean.dispatchingprice)) {
                holder.tv_shipment.setText(mContext.getString(R.string.search_good_item_price, Float.parseFloat(bean.dispatchingprice)));
            }
            // range and monthsale are appended as they are, so a null value shows as the word
            // null, e.g. "nullkm".
            holder.tv_distance.setText(bean.range + "km");
            holder.tv_sale.setText("月售" + bean.monthsale + "份");
            // level is parsed as a decimal number, so "4" gives four stars and "4.5" gives four and
            // a half.
            holder.rank_star.setRating(Float.parseFloat(bean.level));
            //首单立减
            holder.tv_first_reduce.setText(bean.sdljdes);
            //满减
            if (!TextUtils.isEmpty(bean.achievedisdes)) {
                // The discount row is shown only when achievedisdes has text and is removed from
                // the layout (GONE) otherwise.
                holder.ll_full_reduce.setVisibility(View.VISIBLE);
                holder.tv_full_reduce.setText(bean.achievedisdes);
            } else
                holder.ll_full_reduce.setVisibility(View.GONE);
            //0是配送 1是自提
            if ("1".equals(bean.sendmethod)) {
                // Only the exact string "1" shows the marker. Anything else, including null, hides
                // it with INVISIBLE, so it keeps its space in the row.
                holder.iv_type.setVisibility(View.VISIBLE);
            } else {
                holder.iv_type.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }

        // Each bind replaces the previous listener, so a reused row reports only the entry it
        // currently shows.
        holder.rela_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mOnItemListener.onNearbyStoreAdapterItemClick(bean);
            }
        });

        // Each child view is tagged with the current row position, overwritten on every bind.
        holder.img_store.setTag(position);
        holder.iv_type.setTag(position);
        holder.tv_title.setTag(position);
        holder.rank_star.setTag(position);
        holder.tv_sale.setTag(position);
        holder.tv_delivery.setTag(position);
        holder.tv_shipment.setTag(position);
        holder.tv_distance.setTag(position);
        holder.rela_content.setTag(position);

        return convertView;
    }

    /**
     * Clears the list held since construction, copies every entry of newBeans into it, then
     * notifyDataSetChanged makes the ListView call getView again. mBeans must be non-null and
     * modifiable.
     */
    public void refreshData(List<ShopDetail> newBeans) {
        mBeans.clear();
        mBeans.addAll(newBeans);
        notifyDataSetChanged();
    }

    /**
     * Holds the child views of one row so they are found by id once per holder instead of on every
     * field update.
     */
    private static class ViewHolder {
        private ImageView img_store;
        private ImageView iv_type;
        private TextView tv_title;
        private RatingBar rank_star;
        private TextView tv_sale;
        private TextView tv_delivery;
        private TextView tv_shipment;
        private TextView tv_distance;
        private RelativeLayout rela_content;

        private LinearLayout ll_full_reduce;
        private TextView tv_first_reduce;
        private TextView tv_full_reduce;
    }

    /**
     * Callback for taps on a row's content area; it receives the ShopDetail bound to that row.
     */
    public interface OnNearbyStoreAdapterItemListener {
        void onNearbyStoreAdapterItemClick(ShopDetail bean);
    }

    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    private OnNearbyStoreAdapterItemListener mOnItemListener;

    public void setOnItemListener(OnNearbyStoreAdapterItemListener l) {
        this.mOnItemListener = l;
    }
}
