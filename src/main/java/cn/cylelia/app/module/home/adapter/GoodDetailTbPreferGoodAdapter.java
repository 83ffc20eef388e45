/*
 * RecyclerView adapter for a list of preferred products. Each row shows a rounded picture, the
 * title, an optional coupon tag, an optional message line, the after-coupon price and a
 * struck-through original price. onCreateViewHolder inflates a row, whose holder finds the views
 * once. onBindViewHolder passes each reuse to showPreferGood, which fills the row from the item at
 * that position. A row click goes to itemListener, which is set through the setter or the public
 * field.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class GoodDetailTbPreferGoodAdapter extends RecyclerView.Adapter<GoodDetailTbPreferGoodAdapter.GoodDetailTbPreferGoodViewHolder> {
    private List<ProductOptimizationVO> preferGoodLists;
    private Context mContext;

    private DisplayImageOptions options_rectangle;
    private LayoutInflater mInflater;
    public OnPreferGoodItemListener itemListener;

    public GoodDetailTbPreferGoodAdapter(Context context, List<ProductOptimizationVO> preferGoodLists) {
        super();
        this.mContext = context;
        this.preferGoodLists = preferGoodLists;
        mInflater = LayoutInflater.from(mContext);
        // The image options are built once per adapter. They turn on memory and disk caching,
        // round the corners by the x12 dimension and use RGB_565 bitmaps, which take two bytes per
        // pixel instead of four. A default picture is shown when the URL is empty or the load
        // fails.
        options_rectangle = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer((int) context.getResources().getDimension(R.dimen.x12)))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.ic_no_image_default).showImageForEmptyUri(R.drawable.ic_no_image_default)
                .build();
    }

    @Override
    public GoodDetailTbPreferGoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.listitem_good_detail_tb_prefer_good, parent, false);
        return new GoodDetailTbPreferGoodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodDetailTbPreferGoodViewHolder holder, int position) {
        showPreferGood(holder, position);
    }

    public interface OnPreferGoodItemListener {
        void onPreferGoodItemClick(ProductOptimizationVO preferGood);
    }

    private void showPreferGood(GoodDetailTbPreferGoodViewHolder holder, int position) {
        final ProductOptimizationVO preferGood = preferGoodLists.get(position);
        ImageLoader.getInstance().displayImage(preferGood.PictUrl, holder.iv_prefer_good_pic, options_rectangle);
        holder.tv_prefer_good_title.setText(preferGood.ProductName);

        // Only a coupon equal to the exact string "0" hides the tag. It uses INVISIBLE, so the tag
        // keeps its space and the row does not shift. Any other value, such as "5", is shown as
        // "5元券".
        if ("0".equals(preferGood.Coupon)) {
            holder.tv_prefer_good_discount_amount.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_prefer_good_discount_amount.setVisibility(View.VISIBLE);
            holder.tv_prefer_good_discount_amount.setText(preferGood.Coupon + "元券");
        }

        // A null or empty message removes the line with GONE, which frees its space.
        if (TextUtils.isEmpty(preferGood.MsgTitle)) {
            holder.tv_prefer_good_return_amount.setVisibility(View.GONE);
        } else {
            holder.tv_prefer_good_return_amount.setVisibility(View.VISIBLE);
            holder.tv_prefer_good_return_amount.setText(preferGood.MsgTitle);
        }

        holder.tv_prefer_good_market_price.setText(preferGood.AfterCouponPrice);
        // The original price is prefixed with the money_unit string, and the holder adds the
        // strike-through.
        holder.tv_prefer_good_original_price.setText(mContext.getString(R.string.money_unit) + preferGood.OriginalPrice);

        // The item is captured for each bind, and itemListener is read at click time. A listener
        // set after binding therefore still receives clicks, and with none set the click is
        // ignored.
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onPreferGoodItemClick(preferGood);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return preferGoodLists == null ? 0 : preferGoodLists.size();
    }

    public void setOnPreferGoodItemListener(OnPreferGoodItemListener listener) {
        this.itemListener = listener;
    }

    /**
     * Keeps the row views that are looked up once, so later binds do not search the view tree
     * again.
     */
    public static class GoodDetailTbPreferGoodViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_content;
        private ImageView iv_prefer_good_pic;
        private TextView tv_prefer_good_title;
        private TextView tv_prefer_good_discount_amount;
        private TextView tv_prefer_good_return_amount;
        private TextView tv_prefer_good_market_price;
        private TextView tv_prefer_good_original_price;

        public GoodDetailTbPreferGoodViewHolder(View itemView) {
            super(itemView);
            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_prefer_good_list);
            iv_prefer_good_pic = (ImageView) itemView.findViewById(R.id.iv_prefer_good_list_pic);
            tv_prefer_good_title = (TextView) itemView.findViewById(R.id.tv_prefer_good_list_title);
            tv_prefer_good_discount_amount = (TextView) itemView.findViewById(R.id.tv_prefer_good_list_item_after_price);
            tv_prefer_good_return_amount = (TextView) itemView.findViewById(R.id.tv_prefer_good_list_item_return_price);
            tv_prefer_good_market_price = (TextView) itemView.findViewById(R.id.tv_prefer_good_list_item_market_price);
            tv_prefer_good_original_price = (TextView) itemView.findViewById(R.id.tv_prefer_good_list_item_original_price);

            // The flag is set once when the holder is created, because holders are reused across
            // binds. setFlags replaces the paint's whole flag set with the strike-through flag.
            tv_prefer_good_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
