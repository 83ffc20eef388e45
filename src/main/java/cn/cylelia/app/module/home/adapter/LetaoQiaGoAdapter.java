/*
 * Binds products either to list rows or to grid cells, chosen once from the column count passed to
 * the constructor. Each bind sets the favourite icon from isCollection, shows or hides an overlay
 * from isCheck, and reloads the picture only when its URL has changed. It then fills the title and
 * the after-coupon price. Plain taps, long presses, overlay taps, the find-similar icon and the
 * favourite icon each send the bound product to their own method on the listener set by
 * setOnQiaGoGoodAdapterListener.
 */
package cn.cylelia.app.module.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 签购Adapter
 *
 */
public class LetaoQiaGoAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<ProductOptimizationVO> mBeans;
    private int mColumns;//数量,1：列表式，2：格子式
    private OnQiaGoGoodAdapterListener mOnItemListener;

    public LetaoQiaGoAdapter(Activity activity, List<ProductOptimizationVO> beans, int columns){
        mActivity = activity;
        mBeans = beans;
        mColumns = columns;
    }

    @Override
    public int getCount() {
        return mBeans==null?0:mBeans.size();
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
        ViewHolder h;
        if(convertView==null){
            h = new ViewHolder();
            // Only 1 selects the list layout; 2 or any other value inflates the grid cell. The
            // choice holds for the adapter's whole life, because recycled views keep the layout
            // they were first inflated with.
            if(mColumns==1) {
                convertView = View.inflate(mActivity, R.layout.listitem_letao_tao_qiang_go, null);
            }else{
                convertView = View.inflate(mActivity, R.layout.griditem_letao_tao_qiang_go, null);
            }
            // Both layouts must define these same ids, because the two branches share these
            // lookups.
            h.iv_image = (ImageView) convertView.findViewById(R.id.searchGoodItem_iv_image);
            h.tv_title = (TextView) convertView.findViewById(R.id.searchGoodItem_tv_title);
            h.tv_price = (TextView) convertView.findViewById(R.id.searchGoodItem_tv_price);
            h.rela_floatlayer = (RelativeLayout) convertView.findViewById(R.id.item_common_rela_floatlayer);
            h.iv_findxs = (ImageView) convertView.findViewById(R.id.item_common_iv_findxs);
            h.iv_collection = (ImageView) convertView.findViewById(R.id.item_common_iv_collection);
            h.rela_content = (LinearLayout) convertView.findViewById(R.id.item_rebate_rela_content);
            convertView.setTag(h);
        }else{
            h = (ViewHolder) convertView.getTag();
        }
        final ProductOptimizationVO item = mBeans.get(position);
        try {
            // An isCollection of 1 shows the saved icon and every other value shows the unsaved
            // one. Setting the icon in both branches keeps a recycled view from showing the
            // previous product's state.
            if (1 == item.isCollection) {
                h.iv_collection.setImageResource(R.drawable.ic_listitem_home_collectioned);
            } else {
                h.iv_collection.setImageResource(R.drawable.ic_listitem_home_collection);
            }
            // The overlay is visible only when isCheck is 1. Otherwise it is hidden, which resets
            // recycled views.
            if (1 == item.isCheck) {
                h.rela_floatlayer.setVisibility(View.VISIBLE);
            } else {
                h.rela_floatlayer.setVisibility(View.GONE);
            }
            // The image view's tag holds the URL last requested for it; a recycled row already
            // showing this URL skips the placeholder and reload, avoiding a flicker. A null
            // PictUrl always shows the placeholder.
            if (item.PictUrl == null || !item.PictUrl.equals(h.iv_image.getTag())) {
                // Setting the placeholder first keeps a recycled view from showing the previous
                // product's picture while the new one loads.
                h.iv_image.setImageResource(R.drawable.ic_news_default_bg);
                ImageLoader.getInstance().displayImage(item.PictUrl, h.iv_image, Constants.options);  // 加载头图
                // Storing the URL after the request lets the next bind of the same product skip
                // both the placeholder and the reload.
                h.iv_image.setTag(item.PictUrl);
            }
            h.tv_title.setText(item.ProductName);
            h.tv_price.setText(item.AfterCouponPrice);
            h.rela_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemListener.onItemClick(item);
                }
            });
            h.rela_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mOnItemListener.onLongClick(item);
                    // Returning true consumes the long press, so the ordinary click handler does
                    // not fire as well.
                    return true;
                }
            });
            h.rela_floatlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemListener.onFloatLayerCancle(item);
                }
            });
            h.iv_findxs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemListener.onFindXs(item);
                }
            });
            h.iv_collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This handler changes neither the icon nor isCollection. The icon only
                    // reflects a new isCollection value the next time the row is bound.
                    if (1 != item.isCollection) {// 未收藏时才收藏
                        mOnItemListener.onCollection(item);
                    }
                }
            });
        }catch (Exception e){}
        return convertView;
    }

    /**
     * Declared static so a holder keeps no reference to the adapter. There is one holder per
     * inflated view, kept in that view's tag.
     */
    private static class ViewHolder{
        private ImageView iv_image;
        private TextView tv_price;
        private TextView tv_title;//商品名称
    // 图层
        private ImageView iv_findxs;// 寻同款
        private ImageView iv_collection;// 收藏
        private RelativeLayout rela_floatlayer;//图层
        private LinearLayout rela_content;
    }

    public void setOnQiaGoGoodAdapterListener(OnQiaGoGoodAdapterListener listener){
        mOnItemListener = listener;
    }

    /**
     * Each method receives the product that was bound to the row when it was tapped.
     */
    public interface OnQiaGoGoodAdapterListener {
        public void onLongClick(ProductOptimizationVO bean);
        public void onItemClick(ProductOptimizationVO bean);
        public void onFloatLayerCancle(ProductOptimizationVO bean);
        public void onFindXs(ProductOptimizationVO bean);
        public void onCollection(ProductOptimizationVO bean);
    }
}
