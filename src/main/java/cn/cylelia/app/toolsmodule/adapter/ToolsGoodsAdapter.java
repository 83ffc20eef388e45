/*
 * Binds a list of ToolsGoodsVO to recycled listitem_tools_goods rows. getView inflates a row once,
 * keeps its child views in a ViewHolder stored as the view tag, and on each bind fills the image,
 * platform logo, prices and share text from the item at that position. Four buttons per row
 * forward the bound item to the single OnAdapterListener set through setOnAdapterListener.
 * mFromType is fixed at construction and only changes the label of the add-or-delete button. The
 * list is stored by reference, so a caller that changes it must call notifyDataSetChanged.
 */
package cn.cylelia.app.toolsmodule.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.toolsmodule.bean.ToolsGoodsVO;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ToolsGoodsAdapter extends BaseAdapter{

    private Context mContext;
    private List<ToolsGoodsVO> mBean;
    //0表示以推广的商品，1表示更多商品
    private int mFromType;
    /**
     * Null until setOnAdapterListener is called; every button click checks it, so clicks before
     * then are ignored.
     */
    private OnAdapterListener mListener;
    private DisplayImageOptions options;

    public ToolsGoodsAdapter(Context mContext, List<ToolsGoodsVO> bean, int fromtype) {
        this.mContext = mContext;
        this.mBean = bean;
        this.mFromType = fromtype;
        // RGB_565 uses two bytes per pixel instead of four for ARGB_8888, halving bitmap memory at
        // the cost of alpha; the default background covers both a failed load and a null or empty
        // URL.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true) // cache image in memory
                .cacheOnDisk(true) // cache image on SDCard after loaded
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.ic_news_default_bg)
                .showImageForEmptyUri(R.drawable.ic_news_default_bg)
                .build();
    }

    @Override
    public int getCount() {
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

    @Override
    public View getView(final int position, View convertview, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Only fresh rows are inflated and searched for their child views; a recycled row reuses
        // the holder saved in its tag.
        if (convertview == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.listitem_tools_goods, parent, false);
            holder.iv_goods_pic = (ImageView) view.findViewById(R.id.iv_listitem_tools_goods_pic);
            holder.iv_logo = (ImageView) view.findViewById(R.id.iv_listitem_tools_goods_logo);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_listitem_tools_goods_title);
            holder.tv_sall_price = (TextView) view.findViewById(R.id.tv_listitem_tools_goods_sall_price);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_listitem_tools_goods_price);
            holder.tv_coupon_value = (TextView) view.findViewById(R.id.tv_listitem_tools_goods_coupon_money);
            holder.tv_rebate_money = (TextView) view.findViewById(R.id.tv_listitem_tools_goods_rebate_money);
            holder.tv_share = (TextView) view.findViewById(R.id.tv_listitem_tools_goods_share);
            holder.tv_add_or_delete = (TextView) view.findViewById(R.id.tv_listitem_tools_goods_add_or_delete);
            holder.tv_info = (TextView) view.findViewById(R.id.tv_listitem_tools_goods_info);
            holder.tv_copy_text = (TextView) view.findViewById(R.id.tv_listitem_tools_goods_copy_text);
            holder.tv_copy_pic = (TextView) view.findViewById(R.id.tv_listitem_tools_goods_copy_pic);
            // The strike-through flag stays on the paint of the reused TextView, so setting it
            // once at inflation marks the original price on every later bind.
            holder.tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            view.setTag(holder);
        } else {
            view = convertview;
            holder = (ViewHolder) view.getTag();
        }
        // Any exception is swallowed, and the row keeps whatever a recycled view last showed.
        try {
            final ToolsGoodsVO item = mBean.get(position);

            // The image URL last requested for this ImageView is kept in its tag. When a recycled
            // row is bound to the same URL again, the placeholder reset and reload are skipped. A
            // null URL never matches, so it always resets to the placeholder and lets the
            // empty-URI option apply.
            if(item.ShowImage == null || !item.ShowImage.equals(holder.iv_goods_pic.getTag())){
                holder.iv_goods_pic.setImageResource(R.drawable.ic_news_default_bg);
                ImageLoader.getInstance().displayImage(item.ShowImage, holder.iv_goods_pic, options);
                holder.iv_goods_pic.setTag(item.ShowImage);
            }

            // Codes 0, 1, 3, 4 and 6 each pick a platform logo; any other code leaves whatever
            // logo the recycled row already showed.
            if (item.UserType == 0) {
                holder.iv_logo.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tb);
            }else if (1 == item.UserType) {
                holder.iv_logo.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tm);
            }else if (3 == item.UserType) {
                holder.iv_logo.setImageResource(R.drawable.ic_cart_jd);
            }else if (4 == item.UserType) {
                holder.iv_logo.setImageResource(R.drawable.ic_cart_pdd);
            }else if (6 == item.UserType) {
                holder.iv_logo.setImageResource(R.drawable.ic_logo_ssm);
            }

            // Appending an empty string turns the value into text, and a null field is shown as
            // the word null.
            holder.tv_title.setText(item.ProductName + "");

            holder.tv_sall_price.setText(item.AfterCouponPrice + "");
            holder.tv_price.setText(mContext.getString(R.string.money_unit) + item.OriginalPrice);
            holder.tv_coupon_value.setText(mContext.getString(R.string.money_unit) + item.Coupon);
            holder.tv_rebate_money.setText(mContext.getString(R.string.money_unit) + item.Profit);
            holder.tv_info.setText(item.ShareText + "");
            // Type 1 offers to promote the goods; any other value, including 0, offers to delete
            // them.
            if (1 == mFromType) {
                holder.tv_add_or_delete.setText("+ 推广商品");
            }else {
                holder.tv_add_or_delete.setText("删除商品");
            }
            // Listeners are created again on every bind, so they capture the current item and
            // position rather than those from the row's earlier use.
            holder.tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onShareClick(item);
                    }
                }
            });
            holder.tv_add_or_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onAddOrDeleteClick(item, position);
                    }
                }
            });
            holder.tv_copy_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onCopyTextClick(item);
                    }
                }
            });
            holder.tv_copy_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onCopyPicClick(item);
                    }
                }
            });
        } catch (Exception e) {
        }
        return view;
    }

    private class ViewHolder {
        ImageView iv_logo;
        ImageView iv_goods_pic;
        TextView tv_title;
        TextView tv_sall_price;
        TextView tv_price;
        TextView tv_coupon_value;
        TextView tv_rebate_money;
        TextView tv_info;

        TextView tv_share; //分享
        TextView tv_add_or_delete; //推广商品or删除商品
        TextView tv_copy_text; //复制文字
        TextView tv_copy_pic; //复制图片
    }

    public void setOnAdapterListener(OnAdapterListener listener){
        this.mListener = listener;
    }

    public interface OnAdapterListener {
        public void onAddOrDeleteClick(ToolsGoodsVO item, int position);
        public void onShareClick(ToolsGoodsVO item);
        public void onCopyTextClick(ToolsGoodsVO item);
        public void onCopyPicClick(ToolsGoodsVO item);
    }
}
