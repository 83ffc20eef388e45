/*
 * Binds VIP search results to rows, using a grid layout when the show mode is 2 and a list layout
 * otherwise. Each row shows the image, title, store name, price, sales count and rebate, formatted
 * through string resources. Tapping the rebate text opens VipRebateActivity without passing any
 * item data. Rows are recycled through a holder kept in the view tag.
 */
package cn.cylelia.app.module.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.home.bean.SearchVipGoods;
import cn.cylelia.app.module.home.ui.VipRebateActivity;
import cn.cylelia.app.utils.MathUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchVipAdapter extends BaseAdapter {
    private Activity mActivity;
    /**
     * This field is static, so all instances share one value. Creating a second adapter changes
     * the layout mode for rows the first adapter inflates afterwards, while rows already inflated
     * keep their layout.
     */
    private static int isShow;
    private List<SearchVipGoods> mBeans;
    public SearchVipAdapter(Activity activity, List<SearchVipGoods> list,int show) {
        this.mActivity = activity;
        this.mBeans = list;
        isShow = show;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, but getItem and getView still read the list directly.
        return mBeans == null ? 0 : mBeans.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // The mode is only checked when a row is first inflated. Both layouts are then read
            // with the same view ids.
            if(isShow == 2){
                view = View.inflate(mActivity, R.layout.griditem_search_vip, null);
            }
            else{
                view = View.inflate(mActivity, R.layout.listitem_search_vip, null);
            }
            holder.iv_image = (ImageView) view.findViewById(R.id.searchVipItem_iv_image);
            holder.tv_title = (TextView) view.findViewById(R.id.searchVipItem_tv_title);
            holder.tv_price = (TextView) view.findViewById(R.id.searchVipItem_tv_price);
            holder.tv_storeName = (TextView) view.findViewById(R.id.searchVipItem_tv_storeName);
            holder.tv_rebate = (TextView) view.findViewById(R.id.searchVipItem_tv_rebate);
            holder.tv_sale_count = (TextView) view.findViewById(R.id.searchVipItem_tv_sale_count);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        SearchVipGoods item = mBeans.get(position);
        // The item's images value is passed directly as the URL, together with the display options
        // from Constants.
        ImageLoader.getInstance().displayImage(item.images,holder.iv_image,Constants.options);
        //标题
        holder.tv_title.setText(item.title);
        //店名
        holder.tv_storeName.setText(mActivity.getString(R.string.search_vip_item_shop,item.store_name));
        //价格
        holder.tv_price.setText(mActivity.getString(R.string.search_good_item_price, MathUtil.getTwoFloat(item.price)));
        //销量
        holder.tv_sale_count.setText(mActivity.getString(R.string.search_vip_item_sale_count,item.sales_count));
        //返利
        holder.tv_rebate.setText(mActivity.getString(R.string.search_vip_item_rebate,item.rebate,item.highest_level_rebate));
        // The listener is attached on every bind, but its target does not depend on the item, so
        // every row opens the same screen.
        holder.tv_rebate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(mActivity, VipRebateActivity.class));
            }
        });
        return view;
    }
    private static class ViewHolder {
        private ImageView iv_image;
        private TextView tv_title;
        private TextView tv_storeName;
        private TextView tv_price;
        private TextView tv_rebate;
        private TextView tv_sale_count;
    }
}
