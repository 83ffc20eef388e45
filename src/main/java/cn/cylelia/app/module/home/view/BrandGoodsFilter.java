/*
 * Custom LinearLayout that inflates three text tabs into itself and keeps the chosen sort code in
 * mSortType. A tap updates the code, restyles the tabs through showSort, and then reports the code
 * to the listener if one is set. The constructor calls showSort once, so the default tab starts
 * highlighted. Setting the listener later does not fire an initial callback.
 */
package cn.cylelia.app.module.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;

/**
 * 品牌/平台商品列表的排序栏：综合 "0"、销量 "1"、价格从高到低 "2"、价格从低到高 "3"
 */
public class BrandGoodsFilter extends LinearLayout implements View.OnClickListener {
    private TextView tv_default, tv_sales, tv_price;
    /**
     * The tabs start on code "0" until the first tap.
     */
    private String mSortType = "0";
    private OnActionListener mOnActionListener;

    public BrandGoodsFilter(Context context) {
        this(context, null);
    }

    public BrandGoodsFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_brand_goods_filter, this);
        tv_default = (TextView) findViewById(R.id.brandGoodsFilter_tv_default);
        tv_sales = (TextView) findViewById(R.id.brandGoodsFilter_tv_sales);
        tv_price = (TextView) findViewById(R.id.brandGoodsFilter_tv_price);
        tv_default.setOnClickListener(this);
        tv_sales.setOnClickListener(this);
        tv_price.setOnClickListener(this);
        showSort();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.brandGoodsFilter_tv_default:
                mSortType = "0";
                break;
            case R.id.brandGoodsFilter_tv_sales:
                mSortType = "1";
                break;
            case R.id.brandGoodsFilter_tv_price:
                // 第一次点按价格从低到高，再点则反过来
                mSortType = "3".equals(mSortType) ? "2" : "3";
                break;
            default:
                // Clicks on any other view return here, skipping both the restyle and the
                // callback.
                return;
        }
        showSort();
        // Tapping an already selected default or sales tab still reports the same code again.
        if (mOnActionListener != null) {
            mOnActionListener.onBrandGoodsSort(mSortType);
        }
    }

    private void showSort() {
        tv_default.setSelected("0".equals(mSortType));
        tv_sales.setSelected("1".equals(mSortType));
        // The price tab is highlighted for both price codes, so its colour does not show the
        // direction.
        tv_price.setSelected("2".equals(mSortType) || "3".equals(mSortType));
        // Colours are read again on every call, and each tab's colour follows its selected state.
        int selected = getResources().getColor(R.color.base_orange);
        int normal = getResources().getColor(R.color.c_333333);
        tv_default.setTextColor(tv_default.isSelected() ? selected : normal);
        tv_sales.setTextColor(tv_sales.isSelected() ? selected : normal);
        tv_price.setTextColor(tv_price.isSelected() ? selected : normal);
    }

    /**
     * Passing null stops further callbacks, because onClick checks for null.
     */
    public void setOnActionListener(OnActionListener listener) {
        mOnActionListener = listener;
    }

    public interface OnActionListener {
        void onBrandGoodsSort(String sortType);
    }
}
