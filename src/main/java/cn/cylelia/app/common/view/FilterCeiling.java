/*
 * A sort bar with four sort tabs (default, price, sales, cash-back rate) and a category button
 * that opens a PopSuperCategory popup. Each tab tap updates which tab is selected and which arrow
 * images are orange, then passes a sort code string to OnFilterClickListener.onClickFilter. A
 * category picked in the popup comes back through superCategoryItemClickListener, which switches
 * the header between the "all" label and the subclass label and forwards the category key to
 * onFilterList. setType must run before the category button is tapped, because it creates the
 * popup. setOnFilterListener must run before a sort tab is tapped, because onClick calls the
 * listener without a null check.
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
import cn.cylelia.app.module.superrebate.bean.SuperCategory;

/**
 * 吸顶操作
 */
public class FilterCeiling extends LinearLayout implements View.OnClickListener, PopSuperCategory.SuperCategoryListener{

    private Context mContext;
    private OnFilterClickListener mListener;
    /**
     * Tracks the direction of the price sort. Only the already-selected price tab reads it, to
     * decide which way the next tap flips.
     */
    private boolean is_price_sort_by_asc = true;
    private boolean is_sale_sort_by_asc = true;
    private boolean is_rate_sort_by_asc = true;

    private RelativeLayout rl_tabDefault,//默认
            rl_tabPrice,//价格
            rl_tabSales,//销量
            rl_tabRate;//返现比例

    private ImageView iv_priceArrowTop,//Top
            iv_priceArrowBottom,//bottom
            iv_saleArrowBottom,//销量箭头
            iv_rateArrowBottom;//返现比例箭头

    /**
     * 超级返利 筛选
     */
    private PopSuperCategory category;
    /**
     * 超级返利分类
     */
    private RelativeLayout rl_category;

    private LinearLayout ll_category_all;
    private LinearLayout ll_category_subclass;
    private TextView tv_category_subclass;
    private ImageView iv_category_subclass;

    /**
     * Code-only constructor; it delegates to the two-argument constructor, so both paths inflate
     * the same layout and wire the same listeners.
     */
    public FilterCeiling(Context context) {
        this(context, null);
    }

    public FilterCeiling(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The layout is inflated into this view itself, so every findViewById below searches this
        // view's own children.
        LayoutInflater.from(context).inflate(R.layout.layout_filter_ceiling, this);

        rl_tabDefault = (RelativeLayout) findViewById(R.id.filterCeiling_rl_default);
        rl_tabPrice = (RelativeLayout) findViewById(R.id.filterCeiling_rl_price);
        rl_tabSales = (RelativeLayout) findViewById(R.id.filterCeiling_rl_sales);
        rl_tabRate = (RelativeLayout) findViewById(R.id.filterCeiling_rl_rate);
        rl_tabDefault.setOnClickListener(this);
        rl_tabPrice.setOnClickListener(this);
        rl_tabSales.setOnClickListener(this);
        rl_tabRate.setOnClickListener(this);
        // The default tab starts selected. A first tap on it therefore sends nothing until another
        // tab has been chosen.
        rl_tabDefault.setSelected(true);

        iv_priceArrowTop = (ImageView) findViewById(R.id.filterCeiling_iv_priceArrowTop);
        iv_priceArrowBottom = (ImageView) findViewById(R.id.filterCeiling_iv_priceArrowBottom);
        iv_saleArrowBottom = (ImageView) findViewById(R.id.filterCeiling_iv_saleArrowBottom);
        iv_rateArrowBottom = (ImageView) findViewById(R.id.filterCeiling_iv_rateArrowBottom);

        rl_category = (RelativeLayout) findViewById(R.id.rl_superRebate_category);
        ll_category_all = (LinearLayout) findViewById(R.id.ll_superRebate_category_all);
        ll_category_subclass = (LinearLayout) findViewById(R.id.ll_superRebate_category_subclass);
        tv_category_subclass = (TextView) findViewById(R.id.tv_superRebate_category_subclass);
        iv_category_subclass = (ImageView) findViewById(R.id.iv_superRebate_category_subclass);
        rl_category.setOnClickListener(this);

    }

    /**
     * Dispatches taps from the four sort tabs and the category button. Each sort branch keeps one
     * rule: exactly one of the four tabs is selected afterwards.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_superRebate_category://分类选择
                category.showPopupWindow(rl_category);
                break;
            case R.id.filterCeiling_rl_default://默认
                // Tapping default while it is already selected is a no-op, so the same empty sort
                // code is not sent twice in a row.
                if (!rl_tabDefault.isSelected()) {//若[默认]未被选中
                    reset();
                    mListener.onClickFilter("");
                }
                break;
            case R.id.filterCeiling_rl_price://价格
                // A second tap on price flips the direction. For example, from default a tap sends
                // "4" with the top arrow orange; the next tap sees the flag true, sets it false
                // and sends "3"; the tap after that sends "4" again.
                if (rl_tabPrice.isSelected()) {//若[价格]已经被选中
                    if (is_price_sort_by_asc) {
                        is_price_sort_by_asc = false;
                        iv_priceArrowTop.setImageResource(R.drawable.filter_arrow_up_gray);
                        iv_priceArrowBottom.setImageResource(R.drawable.filter_arrow_down_orange);
                        mListener.onClickFilter("3");//价格降序
                    } else {
                        is_price_sort_by_asc = true;
                        iv_priceArrowTop.setImageResource(R.drawable.filter_arrow_up_orange);
                        iv_priceArrowBottom.setImageResource(R.drawable.filter_arrow_down_gray);
                        mListener.onClickFilter("4");//价格升序
                    }
                } else {//若[价格]未被选中
                    // First tap on price: clear the other tabs and their arrows, then always start
                    // in ascending order.
                    rl_tabDefault.setSelected(false);
                    rl_tabPrice.setSelected(true);
                    rl_tabSales.setSelected(false);
                    rl_tabRate.setSelected(false);
                    is_sale_sort_by_asc = true;
                    is_rate_sort_by_asc = true;
                    iv_priceArrowTop.setImageResource(R.drawable.filter_arrow_up_orange);
                    iv_priceArrowBottom.setImageResource(R.drawable.filter_arrow_down_gray);
                    initSaleIv();
                    initRateIv();
                    mListener.onClickFilter("4");//价格升序
                }
                break;
            case R.id.filterCeiling_rl_sales://销量
                // Sales and rate have a single direction, so tapping them again while selected
                // does nothing.
                if (!rl_tabSales.isSelected()) {//若[销量]未被选中
                    rl_tabDefault.setSelected(false);
                    rl_tabPrice.setSelected(false);
                    rl_tabSales.setSelected(true);
                    rl_tabRate.setSelected(false);
                    is_price_sort_by_asc = true;
                    is_rate_sort_by_asc = true;
                    iv_saleArrowBottom.setImageResource(R.drawable.filter_arrow_down_orange);
                    initPriceIv();
                    initRateIv();
                    mListener.onClickFilter("9");//销量降序
                }
                break;
            case R.id.filterCeiling_rl_rate://返现比例
                if (!rl_tabRate.isSelected()) {//若[返现比例]未被选中
                    rl_tabDefault.setSelected(false);
                    rl_tabPrice.setSelected(false);
                    rl_tabSales.setSelected(false);
                    rl_tabRate.setSelected(true);
                    is_sale_sort_by_asc = true;
                    is_price_sort_by_asc = true;
                    iv_rateArrowBottom.setImageResource(R.drawable.filter_arrow_down_orange);
                    initPriceIv();
                    initSaleIv();
                    mListener.onClickFilter("1");//返利比例降序
                }
                break;
        }
    }

    /**
     * Returns the bar to its initial look: default selected and every arrow gray. It sends nothing
     * to the listener, so a caller using it from outside must reload data itself.
     */
    public void reset() {
        rl_tabDefault.setSelected(true);
        rl_tabPrice.setSelected(false);
        rl_tabSales.setSelected(false);
        rl_tabRate.setSelected(false);
        initPriceIv();
        initSaleIv();
        initRateIv();

    }

    /**
     * Each initXIv helper deselects its own tab and grays its arrows. A tab's click path calls the
     * helpers of the other tabs, never its own.
     */
    private void initPriceIv() {
        rl_tabPrice.setSelected(false);
        iv_priceArrowTop.setImageResource(R.drawable.filter_arrow_up_gray);
        iv_priceArrowBottom.setImageResource(R.drawable.filter_arrow_down_gray);
    }

    private void initSaleIv() {
        rl_tabSales.setSelected(false);
        iv_saleArrowBottom.setImageResource(R.drawable.filter_arrow_down_gray);
    }

    private void initRateIv() {
        rl_tabRate.setSelected(false);
        iv_rateArrowBottom.setImageResource(R.drawable.filter_arrow_down_gray);
    }

    public void setOnFilterListener(OnFilterClickListener listener) {
        mListener = listener;
    }

    @Override
    public void superCategoryItemClickListener(SuperCategory superCategory) {
        if ("0".equals(superCategory.key)) {//全部

            ll_category_all.setVisibility(View.VISIBLE);
            ll_category_subclass.setVisibility(View.GONE);
        } else {
            ll_category_all.setVisibility(View.GONE);
            ll_category_subclass.setVisibility(View.VISIBLE);
            tv_category_subclass.setText(superCategory.Value);
            iv_category_subclass.setImageResource(R.drawable.ic_category_super_down);
        }
        if (mListener != null) {
            mListener.onFilterList(superCategory.key);
        }
    }

    /**
     * Creates a new popup for the given type and registers this bar as its item listener. Calling
     * it again replaces the previous popup.
     */
    public void setType(int type) {
        category = new PopSuperCategory(mContext, type);
        category.setSuperOnItemClickListener(this);
    }

    public interface OnFilterClickListener {
        /**
         * sortType is the code chosen in onClick; the default tab sends an empty string.
         */
        void onClickFilter(String sortType);

        void onFilterList(String key);

    }
}
