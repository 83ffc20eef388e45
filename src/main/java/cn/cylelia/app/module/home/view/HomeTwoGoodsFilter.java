/*
 * Horizontal sort bar with three tappable areas (default, sales, price), one of which is marked
 * selected, that reports the chosen sort code to a listener. A tap goes through onClick: it clears
 * the selection with resetStatus or resetPartStatus, sets mSortType and the arrow icons, then
 * performFilter passes mSortType to OnActionListener.onGoodsSort. Tapping price again while it is
 * selected flips between ascending and descending. setFliterStats redraws the same visual states
 * from a code, but it neither changes mSortType nor notifies the listener.
 */
package cn.cylelia.app.module.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;

/**
 * 首页第二屏绑定商品筛选器
 */
public class HomeTwoGoodsFilter extends LinearLayout implements View.OnClickListener {
    //最高销量
    public static final String SORT_SELL_DOWN = "1";
    public static final String SORT_PRICE_DOWN = "2";//价格从高到低
    public static final String SORT_PRICE_UP = "3";//价格从低到高
    /**
     * Starts at "0", the code sent from the default tab. The price branch reads it to decide which
     * way a repeated tap toggles.
     */
    private String mSortType = "0";
    private RelativeLayout rela_filter_detault, rela_filter_sell, rela_filter_price;
    private ImageView img_price_arrow_top, img_price_arrow_bottom, img_sell_arrow_bottom;
    private OnActionListener mOnActionListener;

    public HomeTwoGoodsFilter(Context context) {
        this(context, null);
    }

    public HomeTwoGoodsFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children to this LinearLayout, so
        // the findViewById lookups below find them. It has to run before those lookups.
        LayoutInflater.from(context).inflate(R.layout.layout_home_two_goods_filter, this);
        rela_filter_detault = (RelativeLayout) findViewById(R.id.rela_filter_detault);
        rela_filter_sell = (RelativeLayout) findViewById(R.id.rela_filter_sell);
        rela_filter_price = (RelativeLayout) findViewById(R.id.rela_filter_price);
        rela_filter_detault.setOnClickListener(this);
        rela_filter_sell.setOnClickListener(this);
        rela_filter_price.setOnClickListener(this);

        img_price_arrow_top = (ImageView) findViewById(R.id.img_price_arrow_top);
        img_price_arrow_bottom = (ImageView) findViewById(R.id.img_price_arrow_bottom);
        img_sell_arrow_bottom = (ImageView) findViewById(R.id.img_sell_arrow_bottom);
        // Initial state matches mSortType "0". Nothing is sent to a listener during construction.
        rela_filter_detault.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // Each branch updates mSortType and the icons before calling performFilter, so the
        // listener receives the new code.
        switch (v.getId()) {
            case R.id.rela_filter_detault:
                resetStatus();
                rela_filter_detault.setSelected(true);
                //默认
                mSortType = "0";
                performFilter();
                break;
            case R.id.rela_filter_sell:
                resetStatus();
                rela_filter_sell.setSelected(true);
                //最高销量
                mSortType = SORT_SELL_DOWN;
                img_sell_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_orange);
                performFilter();
                break;
            case R.id.rela_filter_price:
                // Uses resetPartStatus instead of resetStatus, so the price area keeps its
                // selected flag and the check below can tell a repeat tap from a first one.
                resetPartStatus();
                // Example: a first tap (price not selected) gives "3", ascending, with the up
                // arrow orange. A second tap (selected and "3") gives "2", descending, with the
                // down arrow orange. A third tap goes back to "3".
                if (rela_filter_price.isSelected()) {
                    if (mSortType.equals(SORT_PRICE_UP)) {//之前为从小到大
                        mSortType = SORT_PRICE_DOWN;//改成，由高到低
                        img_price_arrow_top.setImageResource(R.drawable.filter_arrow_up_gray);
                        img_price_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_orange);
                    } else {
                        //价格从低到高
                        mSortType = SORT_PRICE_UP;
                        // Also reached when price is selected but mSortType holds any value other
                        // than "3". That includes "2", and values left over after setFliterStats
                        // marked price selected without changing mSortType.
                        img_price_arrow_top.setImageResource(R.drawable.filter_arrow_up_orange);
                        img_price_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_gray);
                    }
                } else {
                    rela_filter_price.setSelected(true);
                    //价格从低到高
                    mSortType = SORT_PRICE_UP;
                    img_price_arrow_top.setImageResource(R.drawable.filter_arrow_up_orange);
                    img_price_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_gray);
                }

                performFilter();
                break;
        }
    }

    /**
     * Clears all three selections and greys all three arrows. Callers then mark the one area they
     * want.
     */
    private void resetStatus() {
        rela_filter_detault.setSelected(false);
        rela_filter_sell.setSelected(false);
        rela_filter_price.setSelected(false);

        img_sell_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_gray);
        img_price_arrow_top.setImageResource(R.drawable.filter_arrow_up_gray);
        img_price_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_gray);
    }

    /**
     * Leaves the price selection and price arrows untouched. The price branch overwrites both
     * price arrows in every path anyway.
     */
    private void resetPartStatus() {
        rela_filter_detault.setSelected(false);
        rela_filter_sell.setSelected(false);
        img_sell_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_gray);
    }

    private void performFilter() {
        // With no listener set, taps change only the visuals.
        if (mOnActionListener != null) {
            mOnActionListener.onGoodsSort(mSortType);
        }
    }

    /**
     * 设置OnActionListener
     *
     * @param listener
     */
    public void setOnActionListener(OnActionListener listener) {
        mOnActionListener = listener;
    }

    /**
     * Restores visuals for a code: "2" and "3" select price with the matching arrow, "1" selects
     * sales, and anything else selects default. sortType must be non-null, because a String switch
     * throws NullPointerException on null. mSortType is not assigned here.
     */
    public void setFliterStats(String sortType){
        switch (sortType){
            case SORT_PRICE_DOWN:
                resetStatus();
                rela_filter_price.setSelected(true);
                img_price_arrow_top.setImageResource(R.drawable.filter_arrow_up_gray);
                img_price_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_orange);
                break;
            case SORT_PRICE_UP:
                resetStatus();
                rela_filter_price.setSelected(true);
                img_price_arrow_top.setImageResource(R.drawable.filter_arrow_up_orange);
                img_price_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_gray);
                break;
            case SORT_SELL_DOWN:
                resetStatus();
                rela_filter_sell.setSelected(true);
                img_sell_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_orange);
                break;
            default:
                resetStatus();
                rela_filter_detault.setSelected(true);
                break;
        }
    }

    /***交互事件的接口***/
    public interface OnActionListener {
        /**
         * 选择排序方式
         *
         * @param sortType
         */
        void onGoodsSort(String sortType);
    }
}
