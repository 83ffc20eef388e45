/*
 * Binds a list of HeadNew items into grid cells that show an image, a title, a struck-through
 * market price, the current price and a buy button. The constructor flag isMiaosha picks the
 * button mode. When it is true, each item's kucun chooses between an enabled buy state and a
 * disabled sold-out state; when it is false, every cell shows the waiting label and stays enabled.
 * getView reuses recycled cells through a tagged view holder, and a tap on the button or the whole
 * cell calls secKillToDetail with the item's url. updateVIew swaps in a new list and redraws.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.home.bean.HeadNew;
import cn.cylelia.app.module.home.ui.AliSdkGoodDetailActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SecKillGoodAdapter extends BaseAdapter {

    /**
     * Held by reference, so later changes the caller makes to this same list appear after the next
     * notifyDataSetChanged.
     */
    private List<HeadNew> mBeans;
    private Context mContext;
    /**
     * Fixed at construction and never changed afterwards, so switching the button mode needs a new
     * adapter.
     */
    private boolean isMiaosha;

    public SecKillGoodAdapter(Context context, List<HeadNew> beans, boolean isMiaosha) {
        this.mContext = context;
        this.mBeans = beans;
        this.isMiaosha = isMiaosha;
    }

    /**
     * Replaces the list rather than merging into it, then asks the attached view to rebuild every
     * visible cell.
     */
    public void updateVIew(List<HeadNew> beans) {
        mBeans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return mBeans == null ? 0 : mBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item when the list is replaced.
        return position;
    }

    /**
     * Caches the child views of one inflated cell, so rebinding a recycled cell skips
     * findViewById.
     */
    private static class Viewholder {
        private TextView tv_title;
        private TextView tv_org_price;
        private TextView tv_now_price;
        private ImageView iv_image;
        private TextView tv_to_buy;
        private LinearLayout ll_all;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Viewholder viewholder;
        View rootView;
        // A new cell is inflated and gets its holder as the tag, while a recycled cell gets its
        // holder back from the tag, so every cell this adapter returns carries one.
        if (convertView == null) {
            viewholder = new Viewholder();
            rootView = View.inflate(mContext, R.layout.griditem_seckill_good, null);
            viewholder.ll_all = (LinearLayout) rootView.findViewById(R.id.secKill_ll_all);
            viewholder.iv_image = (ImageView) rootView.findViewById(R.id.secKill_iv_image);
            viewholder.tv_title = (TextView) rootView.findViewById(R.id.secKill_tv_title);
            viewholder.tv_org_price = (TextView) rootView.findViewById(R.id.secKill_tv_org_price);
            viewholder.tv_now_price = (TextView) rootView.findViewById(R.id.secKill_tv_now_price);
            viewholder.tv_to_buy = (TextView) rootView.findViewById(R.id.secKill_tv_to_buy);

            rootView.setTag(viewholder);
        } else {
            rootView = convertView;
            viewholder = (Viewholder) rootView.getTag();
        }
        final HeadNew item = mBeans.get(position);
        try {
            // item.body is passed to the image loader as the image URI, with the shared display
            // options from Constants.
            ImageLoader.getInstance().displayImage(item.body, viewholder.iv_image, Constants.options);
            viewholder.tv_title.setText(item.title);
            viewholder.tv_org_price.setText(item.marketprice);
            // setFlags replaces the paint flags with strike-through plus anti-aliasing. It runs on
            // every bind, so the old price is struck through whether the cell is new or recycled.
            viewholder.tv_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            viewholder.tv_now_price.setText(item.prices);

            if (isMiaosha) {
                // A kucun of 1 or more shows the buy state. A kucun of 0 or below shows sold out
                // and disables both the button and the whole cell.
                if (item.kucun > 0) {
                    viewholder.tv_to_buy.setBackgroundResource(R.drawable.bg_home_header_seckill_buy);
                    viewholder.tv_to_buy.setText(mContext.getString(R.string.home_header_item_buy_now));
                    viewholder.tv_to_buy.setEnabled(true);
                    viewholder.ll_all.setEnabled(true);
                } else {
                    viewholder.tv_to_buy.setBackgroundResource(R.drawable.bg_home_header_seckill_saleout);
                    viewholder.tv_to_buy.setText(mContext.getString(R.string.home_header_item_sale_out));
                    viewholder.tv_to_buy.setEnabled(false);
                    viewholder.ll_all.setEnabled(false);
                }
            } else {
                // Stock is not checked in this mode, so an item with kucun 0 still shows the
                // enabled waiting label.
                viewholder.tv_to_buy.setBackgroundResource(R.drawable.bg_home_header_seckill_buy);
                viewholder.tv_to_buy.setText(mContext.getString(R.string.home_header_item_wait_buy));
                viewholder.tv_to_buy.setEnabled(true);
                viewholder.ll_all.setEnabled(true);
            }
            // Listeners are attached only when url is non-empty. Otherwise they are cleared so a
            // recycled cell does not keep another item's listeners.
            if (!TextUtils.isEmpty(item.url)) {
                viewholder.tv_to_buy.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        secKillToDetail(item.url);
                    }
                });
                viewholder.ll_all.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        secKillToDetail(item.url);
                    }
                });
            } else {
                viewholder.tv_to_buy.setOnClickListener(null);
                viewholder.ll_all.setOnClickListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Opens the goods detail screen from mContext, passing the url and the fixed FlagType "2" as
     * string extras.
     */
    private void secKillToDetail(String url) {
        Intent intent = new Intent(mContext, AliSdkGoodDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("FlagType", "2");
        mContext.startActivity(intent);
    }

    private void countTime(final long time, final Viewholder viewholder) {
        long day = time / 1000 / 24 / 3600;
        long hour = time / 1000 % 86400 / 3600;
        long minute = time / 1000 % 3600 / 60;
        long second = time / 1000 % 60;
        String d = String.valueOf(day);
        String h = String.valueOf(hour);
        String m = String.valueOf(minute);
        String s = String.valueOf(second);
        if (day < 10) {
            d = "0" + d;
        }
        if (hour < 10) {
            h = "0" + h;
        }
        if (minute < 10) {
            m = "0" + m;
        }
        if (second < 10) {
            s = "0" + s;
        }
    }
}
