/*
 * Binds a list of goods to product rows, each with an image, title, sales line, price and an
 * amount stepper, and with an optional category header above the first row of each category.
 * getView reads each GoodsContent from the shared list and fills the row. Taps on the image and on
 * the stepper are passed to the OnFoodContentAdapterItemListener registered through
 * setOnItemListener. The plus and minus callbacks also change the item's nuber field in place, so
 * the next bind shows the new count.
 */
package cn.cylelia.app.NearbyMarket.supermarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.supermarket.bean.GoodsContent;
import cn.cylelia.app.NearbyMarket.view.RepastAmountView;
import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GoodContentAdapter extends BaseAdapter {
    private List<GoodsContent> goodsContentList;
    private Context mContext;
    private GoodContentAdapter.OnFoodContentAdapterItemListener mOnItemListener;
    private int mcount = 0;
    /**
     * A value of 1 turns on category headers in getView; any other value hides the header on every
     * row.
     */
    private int mtype = 1;

    public GoodContentAdapter(Context context, List<GoodsContent> list, int type) {
        mContext = context;
        goodsContentList = list;
        mtype = type;
    }

    @Override
    public int getCount() {
        return goodsContentList == null ? 0 : goodsContentList.size();
    }

    @Override
    public GoodsContent getItem(int position) {
        return goodsContentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.listitem_food_content, parent, false);

        ViewHolder vH = (ViewHolder) convertView.getTag();
        if (vH == null) {
            vH = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.listitem_food_content, null);

            vH.iv_image = (ImageView) convertView.findViewById(R.id.listitem_food_content_iv_image);
            vH.tv_title = (TextView) convertView.findViewById(R.id.listitem_food_content_tv_title);
            vH.tv_mouth_sell = (TextView) convertView.findViewById(R.id.listitem_food_content_tv_mouth_sell);
            vH.tv_price = (TextView) convertView.findViewById(R.id.repast_tv_send_price);

            vH.tv_menu_title = (TextView) convertView.findViewById(R.id.tv_food_content_menu_title);
            vH.repast_amount_view = (RepastAmountView) convertView.findViewById(R.id.repast_amount_view);
            vH.rela_menu = (RelativeLayout) convertView.findViewById(R.id.rela_food_content_menu);
        }
        final GoodsContent item = goodsContentList.get(position);
        try {
            if (1 == mtype) {
                // With mtype 1, a header is drawn at position 0 and wherever typename differs from
                // the previous item's. For typenames A, A, B, rows 0 and 2 get headers and row 1
                // does not. A null typename below row 0 also hides the header.
                if (position != 0 && (item.typename == null || item.typename.equals(getItem(position - 1).typename))) {
                    vH.rela_menu.setVisibility(View.GONE);
                } else {
                    // An empty typename suppresses the header even when it starts a new group.
                    if ("".equals(item.typename)) {
                        vH.rela_menu.setVisibility(View.GONE);
                    } else {
                        vH.rela_menu.setVisibility(View.VISIBLE);
                        vH.tv_menu_title.setText(item.typename);
                    }
                }
            } else {
                vH.rela_menu.setVisibility(View.GONE);
            }

            vH.tv_title.setText(item.title + "");
            vH.repast_amount_view.setAmount(item.nuber);
            // A zero amount hides the stepper and gives it the plain plus drawable. Any other
            // amount shows it with the orange plus drawable. INVISIBLE keeps the stepper's space
            // in the layout.
            if (item.nuber == 0) {
                vH.repast_amount_view.setVisibility(View.INVISIBLE);
                vH.repast_amount_view.setPlusBg(R.drawable.repast_amount_view_btn_plus);
            } else {
                vH.repast_amount_view.setVisibility(View.VISIBLE);
                vH.repast_amount_view.setPlusBg(R.drawable.repast_amount_view_btn_plus_orange);
            }
            // The sales line is the label followed by salecount and property_unit with no
            // separator, so salecount 12 and unit "件" show "销量12件".
            vH.tv_mouth_sell.setText("销量" + item.salecount + "" +
                    item.property_unit);
            vH.tv_price.setText("￥" + item.format_price);

            // Loads smallpic into the image view asynchronously with the shared display options
            // from Constants.
            ImageLoader.getInstance().displayImage(item.smallpic, vH.iv_image, Constants.options);
        } catch (Exception e) {
        }
        // The listeners are attached outside the try, so they are set even when an exception
        // stopped the binding above. setOnItemListener must have been called before the user taps,
        // because mOnItemListener is used without a null check.
        vH.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemListener.onFoodContentAdapterItemClick(item);
            }
        });
        vH.repast_amount_view.setOnAmountChangeListener(new RepastAmountView.OnAmountChangeListener() {

            @Override
            public void onAmountPlus(int amount, ImageView buy) {
                // The bean is changed before the listener runs, so the listener already sees the
                // updated nuber. The amount argument is passed on exactly as the stepper reports
                // it.
                item.nuber++;
                mOnItemListener.onFoodContentAdapterItemAmountPlusClick(amount, buy, item);
            }

            @Override
            public void onAmountMinus(int amount) {
                item.nuber--;
                mOnItemListener.onFoodContentAdapterItemAmountMinusClick(amount, item);
            }
        });


        vH.iv_image.setTag(position);
        vH.tv_title.setTag(position);
        vH.tv_menu_title.setTag(position);
        vH.tv_price.setTag(position);
        vH.tv_mouth_sell.setTag(position);
        vH.repast_amount_view.setTag(position);
        vH.rela_menu.setTag(position);
        return convertView;
    }

    /**
     * Holds the row's child views found by id in getView.
     */
    private static class ViewHolder {
        private ImageView iv_image;
        private TextView tv_title;
        private TextView tv_mouth_sell;
        private TextView tv_price;

        private RepastAmountView repast_amount_view;

        private RelativeLayout rela_menu;
        private TextView tv_menu_title;
    }

    public void setOnItemListener(GoodContentAdapter.OnFoodContentAdapterItemListener l) {
        mOnItemListener = l;
    }

    /**
     * Receives row events. The minus and plus callbacks fire after the item's nuber has already
     * been adjusted by one.
     */
    public interface OnFoodContentAdapterItemListener {

        public void onFoodContentAdapterItemClick(GoodsContent item);

        public void onFoodContentAdapterItemAmountMinusClick(int amount,
                                                             GoodsContent item);

        public void onFoodContentAdapterItemAmountPlusClick(int amount,
                                                            ImageView buy, GoodsContent item);

    }
}
