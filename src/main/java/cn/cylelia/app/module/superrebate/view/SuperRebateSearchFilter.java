/*
 * A sort bar with five tabs (default, price, sales, reward rate and days), inflated from a layout
 * into this LinearLayout. Every tap goes through onClick, which marks one tab selected, resets the
 * other tabs and their arrow icons, stores a sort code in mSortType and reports it through
 * OnActionListener.onSort. Repeated taps on the price tab switch between two codes. The days tab
 * calls onSortRight instead of sending a code. A listener must be set before any tap can reach the
 * host.
 */
package cn.cylelia.app.module.superrebate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;

/**
 * The type Super rebate search filter.
 */
public class SuperRebateSearchFilter extends LinearLayout implements View.OnClickListener {

    //==============================================Inner&Callback======================================

    /**
     * The interface On action listener.
     */
    public interface OnActionListener {
        /**
         * On sort.
         *
         * @param sortType the sort type
         */
        void onSort(String sortType);

        /**
         * On sort right.
         */
        void onSortRight();
    }

    //====================================================Constants=====================================

    /**
     * 奖励比率高到底
     */
    public static final String SORT_RATE_BOTTOM = "1";

    /**
     * Price code sent on the second tap of the price tab and shown by the orange down arrow;
     * further taps switch it back and forth with SORT_PRICE_TOP.
     */
    public static final String SORT_PRICE_BOTTOM = "3";

    /**
     * Price code sent when an unselected price tab is tapped, shown by the orange up arrow.
     */
    public static final String SORT_PRICE_TOP = "4";

    /**
     * 销量最高到最低
     */
    public static final String SORT_SELL_BOTTOM = "9";

    //===========================================Variables==============================================

    private String mSortType = "";
    private Context mContext;
    /**
     * Tab containers. Their selected state marks the active tab, and for the price tab it is also
     * what onClick checks to choose between starting at SORT_PRICE_TOP and switching direction.
     */
    private RelativeLayout rela_filter_detault;
    private RelativeLayout rela_filter_price;
    private RelativeLayout rela_filter_sell;
    private RelativeLayout rela_filter_rate;
    private RelativeLayout rela_filter_days;

    /**
     * Arrow icons switch between gray and orange drawables to show the active direction; only the
     * price tab has both an up and a down arrow.
     */
    private ImageView imag_price_arrow_top;
    private ImageView imag_price_arrow_bottom;
    private ImageView imag_sell_arrow_bottom;
    private ImageView imag_rate_arrow_bottom;

    /**
     * Optional: every callback is guarded by a null check, so taps made without a listener change
     * only the visuals.
     */
    private OnActionListener mOnActionListener;

    //========================================Constructor Methods======================================

    public SuperRebateSearchFilter(final Context context) {
        // Delegates with null attributes, so both constructors inflate and wire the same views.
        this(context, null);
    }

    public SuperRebateSearchFilter(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        // Inflating with this view as parent attaches the layout's children to it, which is why
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_super_rebate_menu_new, this);

        rela_filter_detault = (RelativeLayout) findViewById(R.id.rela_filter_detault);
        rela_filter_price = (RelativeLayout) findViewById(R.id.rela_filter_price);
        rela_filter_sell = (RelativeLayout) findViewById(R.id.rela_filter_sell);
        rela_filter_rate = (RelativeLayout) findViewById(R.id.rela_filter_rate);
        rela_filter_days = (RelativeLayout) findViewById(R.id.rela_filter_days);

        rela_filter_detault.setOnClickListener(this);
        rela_filter_price.setOnClickListener(this);
        rela_filter_sell.setOnClickListener(this);
        rela_filter_rate.setOnClickListener(this);
        rela_filter_days.setOnClickListener(this);

        imag_price_arrow_top = (ImageView) findViewById(R.id.imag_price_arrow_top);
        imag_price_arrow_bottom = (ImageView) findViewById(R.id.imag_price_arrow_bottom);
        imag_sell_arrow_bottom = (ImageView) findViewById(R.id.imag_sell_arrow_bottom);
        imag_rate_arrow_bottom = (ImageView) findViewById(R.id.imag_rate_arrow_bottom);

        // Starts on the default tab with mSortType empty; no onSort call is made during
        // construction.
        rela_filter_detault.setSelected(true);
    }

    //============================================OnClick========================================

    @Override
    public void onClick(final View view) {
        // Every sort branch clears the other sort tabs before it sets a code, so at most one of
        // default, price, sales and rate shows as selected.
        switch (view.getId()) {
            case R.id.rela_filter_detault:
                rela_filter_detault.setSelected(true);
                unselectPrice();
                unselectSell();
                unselectRate();
                unselectDays();
                // The default order is sent to onSort as an empty string, never null.
                mSortType = "";
                performFilter();
                break;

            case R.id.rela_filter_price:
                rela_filter_detault.setSelected(false);
                unselectSell();
                unselectRate();
                unselectDays();

                // Worked example: the first tap on an unselected price tab sets "4" with the up
                // arrow orange. The second tap finds "4" and sets "3" with the down arrow orange.
                // A third tap finds "3" and returns to "4".
                if (rela_filter_price.isSelected()) {
                    if (mSortType.equals(SORT_PRICE_TOP)) {
                        mSortType = SORT_PRICE_BOTTOM;
                        imag_price_arrow_top.setImageResource(R.drawable.filter_arrow_up_gray);
                        imag_price_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_orange);
                    } else if (mSortType.equals(SORT_PRICE_BOTTOM)) {
                        mSortType = SORT_PRICE_TOP;
                        imag_price_arrow_top.setImageResource(R.drawable.filter_arrow_up_orange);
                        imag_price_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_gray);
                    } else {
                        // If the price tab is selected but mSortType holds neither price code,
                        // both arrows turn gray and mSortType is sent unchanged.
                        imag_price_arrow_top.setImageResource(R.drawable.filter_arrow_up_gray);
                        imag_price_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_gray);
                    }
                } else {
                    rela_filter_price.setSelected(true);
                    mSortType = SORT_PRICE_TOP;
                    imag_price_arrow_top.setImageResource(R.drawable.filter_arrow_up_orange);
                    imag_price_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_gray);
                }

                performFilter();
                break;

            case R.id.rela_filter_sell:
                rela_filter_sell.setSelected(true);
                rela_filter_detault.setSelected(false);
                unselectPrice();
                unselectRate();
                unselectDays();
                // Sales has only one direction, so every tap sends "9" again, even when the tab is
                // already selected.
                mSortType = SORT_SELL_BOTTOM;
                imag_sell_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_orange);
                performFilter();
                break;

            case R.id.rela_filter_rate:
                rela_filter_rate.setSelected(true);
                rela_filter_detault.setSelected(false);
                unselectPrice();
                unselectSell();
                unselectDays();
                // Rate also has one direction: every tap sends "1" and turns its arrow orange.
                mSortType = SORT_RATE_BOTTOM;
                imag_rate_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_orange);
                performFilter();
                break;

            case R.id.rela_filter_days:
                // Days does not clear the other tabs or change mSortType, and it calls onSortRight
                // instead of onSort. It stays selected until a default, price, sales or rate tap
                // clears it.
                rela_filter_days.setSelected(true);
                if (mOnActionListener != null) {
                    mOnActionListener.onSortRight();
                }
                break;
        }
    }

    /**
     * Each unselect helper clears its tab and turns its arrows gray but leaves mSortType alone;
     * the calling branch sets the new code.
     */
    private void unselectPrice() {
        rela_filter_price.setSelected(false);
        imag_price_arrow_top.setImageResource(R.drawable.filter_arrow_up_gray);
        imag_price_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_gray);
    }

    private void unselectSell() {
        rela_filter_sell.setSelected(false);
        imag_sell_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_gray);
    }

    private void unselectRate() {
        rela_filter_rate.setSelected(false);
        imag_rate_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_gray);
    }

    private void unselectDays() {
        rela_filter_days.setSelected(false);
    }

    //==============================================UtilMethods========================================

    /**
     * Select detault menu.
     */
    public void selectDetaultMenu() {
        // Resets only the visuals: mSortType keeps its last value and no callback is made. Because
        // price is no longer selected, the next price tap starts again at SORT_PRICE_TOP.
        rela_filter_detault.setSelected(true);
        unselectPrice();
        unselectSell();
        unselectRate();
        unselectDays();
    }

    private void performFilter() {
        // Sends the current mSortType; it is called after every tap except days.
        if (mOnActionListener != null) {
            mOnActionListener.onSort(mSortType);
        }
    }

    //==============================================GetterAndSetter====================================

    /**
     * Sets on action listener.
     *
     * @param onActionListener the on action listener
     */
    public void setOnActionListener(final OnActionListener onActionListener) {
        // Replaces any earlier listener; passing null stops all callbacks.
        this.mOnActionListener = onActionListener;
    }

}
