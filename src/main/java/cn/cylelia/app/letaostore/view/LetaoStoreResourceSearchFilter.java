/*
 * A two-tab sort bar (price and sales) with a single-coupon toggle. Sorts are reported with the
 * same codes LetaoStoreResourceFilter uses: "2" price descending, "3" price ascending, "4" sales.
 * Repeated taps on price flip its direction, while repeated taps on sales are ignored. The coupon
 * text view flips mCheckStatus and reports "1" or "0" through onClickCheckBtn. setCouponVis sets
 * the toggle and its icon without notifying the listener, and no tab starts selected.
 */
package cn.cylelia.app.letaostore.view;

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
 * 类描述：专属优惠详单
 */

public class LetaoStoreResourceSearchFilter extends LinearLayout implements View.OnClickListener{

    private Context mContext;
    private RelativeLayout rl_tabPrice;
    private RelativeLayout rl_tabSales;
    private ImageView iv_priceArrowTop;
    private ImageView iv_priceArrowBottom;
    private ImageView iv_saleArrowBottom;
    private TextView tv_single_coupon;

    private boolean is_price_sort_by_asc = true;
    private boolean is_sale_sort_by_asc = true;
    /**
     * Coupon toggle state, true at start. The constructor sets no icon, so whatever the layout
     * shows stays until the first tap or the first setCouponVis call.
     */
    private boolean mCheckStatus = true;


    public LetaoStoreResourceSearchFilter(Context context) {
        this(context,null);
    }

    public LetaoStoreResourceSearchFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_filter_letao_store_resource_search, this);
        rl_tabPrice = (RelativeLayout) findViewById(R.id.rl_store_resource_filter_price);
        rl_tabSales = (RelativeLayout) findViewById(R.id.rl_store_resource_filter_sales);
        rl_tabPrice.setOnClickListener(this);
        rl_tabSales.setOnClickListener(this);

        iv_priceArrowTop = (ImageView) findViewById(R.id.iv_store_resource_filter_priceArrowTop);
        iv_priceArrowBottom = (ImageView) findViewById(R.id.iv_store_resource_filter_priceArrowDown);
        iv_saleArrowBottom = (ImageView) findViewById(R.id.iv_store_resource_filter_saleArrowDown);
        tv_single_coupon = (TextView) findViewById(R.id.tv_filter_letao_store_resource_search_single_coupon);
        tv_single_coupon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.rl_store_resource_filter_price:
                // A repeat tap flips direction: with the flag true the arrows go to descending and
                // "2" is sent; with it false they return to ascending and "3" is sent.
                if (rl_tabPrice.isSelected()){
                    if (is_price_sort_by_asc){
                        is_price_sort_by_asc = false;

                        iv_priceArrowTop.setImageResource(R.drawable.filter_arrow_up_gray);
                        iv_priceArrowBottom.setImageResource(R.drawable.filter_arrow_down_orange);

                        mListener.onClickFilter("2");
                    }else{
                        is_price_sort_by_asc = true;
                        iv_priceArrowTop.setImageResource(R.drawable.filter_arrow_up_orange);
                        iv_priceArrowBottom.setImageResource(R.drawable.filter_arrow_down_gray);

                        mListener.onClickFilter("3");
                    }
                }else{
                    // From sales, or with nothing selected, price opens with ascending arrows and
                    // sends "3"; the direction flag keeps its value.
                    resetAll();
                    rl_tabPrice.setSelected(true);
                    is_sale_sort_by_asc = true;
                    iv_priceArrowTop.setImageResource(R.drawable.filter_arrow_up_orange);
                    iv_priceArrowBottom.setImageResource(R.drawable.filter_arrow_down_gray);

                    mListener.onClickFilter("3");
                }
                break;
            case R.id.rl_store_resource_filter_sales:
                if (!rl_tabSales.isSelected()){
                    resetAll();
                    rl_tabSales.setSelected(true);

                    // Because the price flag is reset here, the next price tap first sends "3",
                    // and the tap after that switches to descending with "2".
                    is_price_sort_by_asc = true;
                    iv_saleArrowBottom.setImageResource(R.drawable.filter_arrow_down_orange);

                    mListener.onClickFilter("4");
                }
                break;
            case R.id.tv_filter_letao_store_resource_search_single_coupon:
                //筛选-选择单张优惠券
                if (!mCheckStatus) {
                    mCheckStatus = true;
                    mListener.onClickCheckBtn("1");
                    tv_single_coupon.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.ic_letao_sale_promotion_switcher_open),null);
                }else {
                    mCheckStatus = false;
                    mListener.onClickCheckBtn("0");
                    tv_single_coupon.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.ic_letao_sale_promotion_switcher_close),null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears both tabs and grays their arrows, but leaves the coupon toggle as it is.
     */
    public void resetAll(){
        initPriceIv();
        initSaleIv();
    }


    private void initPriceIv(){
        rl_tabPrice.setSelected(false);
        iv_priceArrowTop.setImageResource(R.drawable.filter_arrow_up_gray);
        iv_priceArrowBottom.setImageResource(R.drawable.filter_arrow_down_gray);
    }

    private void initSaleIv(){
        rl_tabSales.setSelected(false);
        iv_saleArrowBottom.setImageResource(R.drawable.filter_arrow_down_gray);
    }

    private OnFilterClickListener mListener;
    public interface OnFilterClickListener{
        public void onClickFilter(String filterType);
        public void onClickCheckBtn(String checkStates);
    }

    public void setOnFilterListener(OnFilterClickListener listener) {
        this.mListener = listener;
    }

    /**
     *
     * @param status 1 为选中状态
     */
    public void setCouponVis(int status) {
        // Only 1 turns the toggle on; 0, a negative number or any other value turns it off.
        if (1 == status) {
            mCheckStatus = true;
            tv_single_coupon.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.ic_letao_sale_promotion_switcher_open),null);
        }else {
            mCheckStatus = false;
            tv_single_coupon.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.ic_letao_sale_promotion_switcher_close),null);
        }
    }
}
