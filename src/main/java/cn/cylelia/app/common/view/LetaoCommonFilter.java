/*
 * Keeps one current sort code and turns taps on four tabs into highlight states and listener
 * calls. A tap goes through onClick, which updates mSortType. Then showSort sets the selected
 * flags and arrow images, updateTextColors reads those flags back into text colors, and notifySort
 * passes the code on. The filter tab is tracked only by its own selected flag, apart from
 * mSortType, so it stays lit across sort changes until setFilterBtnStatus clears it. Any change to
 * a selected flag must be followed by updateTextColors, because the colors are derived from the
 * flags.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;

/**
 * Sort bar of the goods lists: default, sales, price and a filter button. Codes sent to onSort:
 * "0" default, "1" sales, "2" price high to low, "3" price low to high, "9" the filter button.
 */
public class LetaoCommonFilter extends LinearLayout implements View.OnClickListener {

    private static final String SORT_DEFAULT = "0";
    private static final String SORT_SELL_DOWN = "1";
    private static final String SORT_PRICE_DOWN = "2";
    private static final String SORT_PRICE_UP = "3";
    private static final String SORT_FILTER = "9";

    /**
     * The sort now shown. The filter button does not change it.
     */
    private String mSortType = SORT_DEFAULT;
    private RelativeLayout rl_default, rl_sales, rl_price, rl_filter;
    private TextView tv_default, tv_sales, tv_price, tv_filter;
    /**
     * iv_priceArrowTop lights for ascending price ("3") and iv_priceArrowBottom for descending
     * ("2"). The sales arrow has only a lit or grey down state.
     */
    private ImageView iv_salesArrow, iv_priceArrowTop, iv_priceArrowBottom;
    /**
     * Stays null until setOnActionListener is called; until then notifySort drops every event.
     */
    private OnActionListener mOnActionListener;

    public LetaoCommonFilter(Context context) {
        this(context, null);
    }

    public LetaoCommonFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with this view as its root, so the findViewById calls below find
        // its children directly.
        LayoutInflater.from(context).inflate(R.layout.layout_letao_common_filter, this);
        rl_default = (RelativeLayout) findViewById(R.id.letaoCommonFilter_rl_default);
        rl_sales = (RelativeLayout) findViewById(R.id.letaoCommonFilter_rl_sales);
        rl_price = (RelativeLayout) findViewById(R.id.letaoCommonFilter_rl_price);
        rl_filter = (RelativeLayout) findViewById(R.id.letaoCommonFilter_rl_filter);
        tv_default = (TextView) findViewById(R.id.letaoCommonFilter_tv_default);
        tv_sales = (TextView) findViewById(R.id.letaoCommonFilter_tv_sales);
        tv_price = (TextView) findViewById(R.id.letaoCommonFilter_tv_price);
        tv_filter = (TextView) findViewById(R.id.letaoCommonFilter_tv_filter);
        iv_salesArrow = (ImageView) findViewById(R.id.letaoCommonFilter_iv_salesArrow);
        iv_priceArrowTop = (ImageView) findViewById(R.id.letaoCommonFilter_iv_priceArrowTop);
        iv_priceArrowBottom = (ImageView) findViewById(R.id.letaoCommonFilter_iv_priceArrowBottom);

        rl_default.setOnClickListener(this);
        rl_sales.setOnClickListener(this);
        rl_price.setOnClickListener(this);
        rl_filter.setOnClickListener(this);

        // Starts with default highlighted and the filter off. updateTextColors comes last because
        // it reads the selected flags that these two steps have just set.
        showSort(SORT_DEFAULT);
        rl_filter.setSelected(false);
        updateTextColors();
    }

    @Override
    public void onClick(View v) {
        // Only the three sort tabs reach the shared redraw and notify steps at the end. The filter
        // tab and unknown ids return early, so mSortType is never touched by them.
        switch (v.getId()) {
            case R.id.letaoCommonFilter_rl_default:
                mSortType = SORT_DEFAULT;
                break;
            case R.id.letaoCommonFilter_rl_sales:
                mSortType = SORT_SELL_DOWN;
                break;
            // Example: from default, three price taps send "3", "2", "3". After a tap on sales,
            // mSortType is "1", so the next price tap starts again at "3".
            case R.id.letaoCommonFilter_rl_price:
                // The first tap sorts low to high; each further tap flips the order.
                mSortType = SORT_PRICE_UP.equals(mSortType) ? SORT_PRICE_DOWN : SORT_PRICE_UP;
                break;
            case R.id.letaoCommonFilter_rl_filter:
                // Lights only the filter tab and sends "9". The sort tab stays lit and mSortType
                // stays as it was, so the next price tap still toggles from the last price order.
                rl_filter.setSelected(true);
                updateTextColors();
                notifySort(SORT_FILTER);
                return;
            default:
                return;
        }
        // Redraws and recolors before notifying, so the listener is called with the bar already
        // showing the new sort.
        showSort(mSortType);
        updateTextColors();
        notifySort(mSortType);
    }

    private void notifySort(String sortType) {
        if (mOnActionListener != null) {
            mOnActionListener.onSort(sortType);
        }
    }

    /**
     * Every selected flag and arrow image is derived from the given code alone, so exactly one
     * sort tab is lit for codes "0" to "3". Both price codes light the price tab, and only the
     * arrow tells them apart.
     */
    private void showSort(String sortType) {
        rl_default.setSelected(SORT_DEFAULT.equals(sortType));
        rl_sales.setSelected(SORT_SELL_DOWN.equals(sortType));
        rl_price.setSelected(SORT_PRICE_UP.equals(sortType) || SORT_PRICE_DOWN.equals(sortType));
        iv_salesArrow.setImageResource(SORT_SELL_DOWN.equals(sortType)
                ? R.drawable.filter_arrow_down_orange : R.drawable.filter_arrow_down_gray);
        iv_priceArrowTop.setImageResource(SORT_PRICE_UP.equals(sortType)
                ? R.drawable.filter_arrow_up_orange : R.drawable.filter_arrow_up_gray);
        iv_priceArrowBottom.setImageResource(SORT_PRICE_DOWN.equals(sortType)
                ? R.drawable.filter_arrow_down_orange : R.drawable.filter_arrow_down_gray);
    }

    /**
     * Colors follow the selected flags, not mSortType, so the filter tab can be orange at the same
     * time as a sort tab.
     */
    private void updateTextColors() {
        int selected = getResources().getColor(R.color.base_orange);
        int normal = getResources().getColor(R.color.c_333333);
        tv_default.setTextColor(rl_default.isSelected() ? selected : normal);
        tv_sales.setTextColor(rl_sales.isSelected() ? selected : normal);
        tv_price.setTextColor(rl_price.isSelected() ? selected : normal);
        tv_filter.setTextColor(rl_filter.isSelected() ? selected : normal);
    }

    /**
     * Shows the state for a code without calling the listener, to keep two bars in step. "9"
     * lights the filter button and leaves the sort as it is; an unknown code shows the default.
     */
    public void setFliterStats(String sortType) {
        if (SORT_FILTER.equals(sortType)) {
            // The filter highlight is only ever turned on here. A sort code leaves it as it was;
            // only setFilterBtnStatus turns it off.
            rl_filter.setSelected(true);
        } else {
            if (!SORT_SELL_DOWN.equals(sortType) && !SORT_PRICE_DOWN.equals(sortType)
                    && !SORT_PRICE_UP.equals(sortType)) {
                sortType = SORT_DEFAULT;
            }
            // mSortType is kept in step with what is shown, so a later price tap toggles from the
            // displayed order.
            mSortType = sortType;
            showSort(mSortType);
        }
        updateTextColors();
    }

    /**
     * Turns the filter button's highlight off, for when no filter is in force.
     */
    public void setFilterBtnStatus() {
        rl_filter.setSelected(false);
        updateTextColors();
    }

    public void setOnActionListener(OnActionListener listener) {
        // Replaces any earlier listener; passing null stops the notifications.
        mOnActionListener = listener;
    }

    public interface OnActionListener {
        /**
         * 选择排序方式
         */
        void onSort(String sortType);
    }
}
