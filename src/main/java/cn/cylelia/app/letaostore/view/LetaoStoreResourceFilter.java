/*
 * A sort bar with default, price, sales and benefit-rate tabs plus a separate filter button. The
 * chosen sort is reported as a string code: "1" default, "2" price descending, "3" price
 * ascending, "4" sales, "5" rate. onClick changes the tab selection and arrow icons, then calls
 * the listener. setState applies the same visual state for a code without calling the listener,
 * and also accepts "6" to mark the filter button. resetAll clears the four sort tabs and grays
 * every arrow; reset does the same but reselects the default tab and clears the filter button.
 */
package cn.cylelia.app.letaostore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;

/* 素材管理——资源筛选
 */
public class LetaoStoreResourceFilter extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private RelativeLayout rl_tabDefault;
    private RelativeLayout rl_tabPrice;
    private RelativeLayout rl_tabSales;
    private RelativeLayout rl_tabRate;
    private RelativeLayout rl_tabFilterBtn;
    private ImageView iv_priceArrowTop;
    private ImageView iv_priceArrowBottom;
    private ImageView iv_saleArrowBottom;
    private ImageView iv_rateArrowBottom;

    /**
     * Direction the price arrows show. A tap on an already selected price tab reads this flag to
     * pick the next direction, then flips it. The sales and rate branches set it back to true.
     */
    private boolean is_price_sort_by_asc = true;
    private boolean is_sale_sort_by_asc = true;
    private boolean is_rate_sort_by_asc = true;


    public LetaoStoreResourceFilter(Context context) {
        this(context,null);
    }

    public LetaoStoreResourceFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_filter_letao_store_resource, this);
        rl_tabDefault = (RelativeLayout) findViewById(R.id.rl_store_resource_filter_ordinary);
        rl_tabPrice = (RelativeLayout) findViewById(R.id.rl_store_resource_filter_price);
        rl_tabSales = (RelativeLayout) findViewById(R.id.rl_store_resource_filter_sales);
        rl_tabRate = (RelativeLayout) findViewById(R.id.rl_store_resource_benefit_rate);
        rl_tabFilterBtn = (RelativeLayout) findViewById(R.id.rl_store_resource_filter_btn);
        rl_tabDefault.setOnClickListener(this);
        rl_tabPrice.setOnClickListener(this);
        rl_tabSales.setOnClickListener(this);
        rl_tabRate.setOnClickListener(this);
        rl_tabFilterBtn.setOnClickListener(this);

        // The default tab is highlighted from the start, so onClick ignores taps on it until
        // another tab has been chosen.
        rl_tabDefault.setSelected(true);

        iv_priceArrowTop = (ImageView) findViewById(R.id.iv_store_resource_filter_priceArrowTop);
        iv_priceArrowBottom = (ImageView) findViewById(R.id.iv_store_resource_filter_priceArrowDown);
        iv_saleArrowBottom = (ImageView) findViewById(R.id.iv_store_resource_filter_saleArrowDown);
        iv_rateArrowBottom = (ImageView) findViewById(R.id.iv_store_resource_benefit_rate_arrow);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.rl_store_resource_filter_ordinary:
                // Tapping the default tab while it is already selected does nothing, so the
                // listener sees "1" only when the sort changes.
                if (!rl_tabDefault.isSelected()){
                    resetAll();
                    rl_tabDefault.setSelected(true);
                    mListener.onClickFilter("1");
                }
                break;
            case R.id.rl_store_resource_filter_price:
                // Already on price: a true flag means the arrows showed ascending, so this tap
                // turns to descending and sends "2". The next tap returns to ascending and sends
                // "3".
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
                    // Coming from any other tab, price opens with ascending arrows and sends "3";
                    // the direction flag keeps whatever value it had.
                    resetAll();
                    rl_tabPrice.setSelected(true);

                    is_sale_sort_by_asc = true;
                    is_rate_sort_by_asc = true;

                    iv_priceArrowTop.setImageResource(R.drawable.filter_arrow_up_orange);
                    iv_priceArrowBottom.setImageResource(R.drawable.filter_arrow_down_gray);

                    mListener.onClickFilter("3");
                }
                break;
            case R.id.rl_store_resource_filter_sales:
                // Sales and rate have a single down arrow, so a repeat tap on a selected tab is
                // ignored rather than toggled.
                if (!rl_tabSales.isSelected()){
                    resetAll();
                    rl_tabSales.setSelected(true);

                    is_price_sort_by_asc = true;
                    is_rate_sort_by_asc = true;

                    iv_saleArrowBottom.setImageResource(R.drawable.filter_arrow_down_orange);

                    mListener.onClickFilter("4");
                }
                break;
            case R.id.rl_store_resource_benefit_rate:
                if (!rl_tabRate.isSelected()){
                    resetAll();
                    rl_tabRate.setSelected(true);

                    is_sale_sort_by_asc = true;
                    is_price_sort_by_asc = true;

                    iv_rateArrowBottom.setImageResource(R.drawable.filter_arrow_down_orange);

                    mListener.onClickFilter("5");
                }
                break;
            case R.id.rl_store_resource_filter_btn:
                // Only this branch checks for a listener. It marks the button without clearing the
                // sort tabs, and the button stays selected until reset runs, for example through
                // setState("1").
                if (mListener != null){
                    rl_tabFilterBtn.setSelected(true);

                    mListener.onClickFilterBtn();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据类型设置状态
     * @param sortType
     */
    public void setState(String sortType) {
        // Switching on a String throws NullPointerException when sortType is null, and an unknown
        // code leaves the view unchanged. Unlike onClick, no case calls the listener.
        switch (sortType) {
            case "1":
                reset();
                break;
            case "2":
                resetAll();
                rl_tabPrice.setSelected(true);

                // With the flag false, the next tap on the still-selected price tab goes to
                // ascending and sends "3".
                is_price_sort_by_asc = false;

                iv_priceArrowTop.setImageResource(R.drawable.filter_arrow_up_gray);
                iv_priceArrowBottom.setImageResource(R.drawable.filter_arrow_down_orange);
                break;
            case "3":
                resetAll();
                rl_tabPrice.setSelected(true);

                is_price_sort_by_asc = true;

                iv_priceArrowTop.setImageResource(R.drawable.filter_arrow_up_orange);
                iv_priceArrowBottom.setImageResource(R.drawable.filter_arrow_down_gray);
                break;
            case "4":
                resetAll();
                rl_tabSales.setSelected(true);
                is_price_sort_by_asc = true;
                is_rate_sort_by_asc = true;

                iv_saleArrowBottom.setImageResource(R.drawable.filter_arrow_down_orange);
                break;
            case "5":
                resetAll();
                rl_tabRate.setSelected(true);

                is_sale_sort_by_asc =true;
                is_price_sort_by_asc = true;

                iv_rateArrowBottom.setImageResource(R.drawable.filter_arrow_down_orange);
                break;
            case "6":
                // Marks the filter button without touching the sort tabs, the same as tapping it.
                rl_tabFilterBtn.setSelected(true);
                break;
        }
    }

    /**
     * Leaves the filter button as it is. The rate tab is not cleared directly here;
     * initBenefitRateIv deselects it.
     */
    public void resetAll(){
        rl_tabDefault.setSelected(false);
        rl_tabPrice.setSelected(false);
        rl_tabSales.setSelected(false);

        initPriceIv();
        initSaleIv();
        initBenefitRateIv();
    }

    public void reset(){
        rl_tabDefault.setSelected(true);
        rl_tabPrice.setSelected(false);
        rl_tabSales.setSelected(false);
        rl_tabFilterBtn.setSelected(false);

        initPriceIv();
        initSaleIv();
        initBenefitRateIv();
    }


    /**
     * Deselects price and grays both of its arrows; the direction flag is left unchanged.
     */
    private void initPriceIv(){
        rl_tabPrice.setSelected(false);
        iv_priceArrowTop.setImageResource(R.drawable.filter_arrow_up_gray);
        iv_priceArrowBottom.setImageResource(R.drawable.filter_arrow_down_gray);
    }

    private void initSaleIv(){
        rl_tabSales.setSelected(false);
        iv_saleArrowBottom.setImageResource(R.drawable.filter_arrow_down_gray);
    }

    private void initBenefitRateIv(){
        rl_tabRate.setSelected(false);
        iv_rateArrowBottom.setImageResource(R.drawable.filter_arrow_down_gray);
    }

    private OnFilterClickListener mListener;
    /**
     * onClickFilter receives the codes "1" to "5", and onClickFilterBtn fires when the filter
     * button is tapped.
     */
    public interface OnFilterClickListener{
        public void onClickFilter(String filterType);
        public void onClickFilterBtn();
    }

    public void setOnFilterListener(OnFilterClickListener listener) {
        this.mListener = listener;
    }


}
