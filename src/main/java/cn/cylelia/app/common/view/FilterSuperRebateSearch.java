/*
 * Renders a sort bar with a default tab, four sort tabs (price, sell, rate, days) and a category
 * header, and reports the user's choices to an OnActionListener. Taps arrive in onClick, which
 * selects one tab and clears the others through the unselect helpers. It then stores the chosen
 * code in mSortType and passes it to onSort through performFilter. Price and days flip between two
 * codes on repeated taps, and an orange arrow shows the current direction. The category popup
 * exists only after setType has built it; its item callback updates the header and forwards the
 * item to onFilterList. setCategoryStats and setFliterStats restore the same visuals from saved
 * values without notifying the listener.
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
 * 超级返利分类 
 *
 */
public class FilterSuperRebateSearch extends LinearLayout implements View.OnClickListener,
		cn.cylelia.app.common.view.PopSuperCategory.SuperCategoryListener {

	/**
	 * 返利率  _Rate			
	 */
	public static final String SORT_RATE_BOTTOM = "1";
	public static final String SORT_PRICE_TOP = "4";
	public static final String SORT_PRICE_BOTTOM = "3";
	public static final String SORT_SELL_BOTTOM = "9";
	public static final String SORT_DAYS_TOP = "9";
	public static final String SORT_DAYS_BOTTOM = "8";
	
	/**
	 * Sort code last sent to onSort; empty means the default order. The price and days toggles
	 * read it to decide the next direction.
	 */
	private String mSortType = "";
	private OnActionListener mOnActionListener;
	private Context mContext;
	/**
	 * Stays null until setType is called, so tapping the category header before then does nothing.
	 */
	private PopSuperCategory category;
	
	private RelativeLayout rl_category;
	private LinearLayout ll_category_all;
	private LinearLayout ll_category_subclass;
	private TextView tv_category_subclass;
	private ImageView iv_category_subclass;
	
	private RelativeLayout rela_filter_detault;
	private RelativeLayout rela_filter_price;
	private RelativeLayout rela_filter_sell;
	private RelativeLayout rela_filter_rate;
	private RelativeLayout rela_filter_days;
	
	private ImageView imag_price_arrow_top;
	private ImageView imag_price_arrow_bottom;
	private ImageView imag_sell_arrow_bottom;
	private ImageView imag_rate_arrow_bottom;
	private ImageView imag_days_arrow_top;
	private ImageView imag_days_arrow_bottom;
	
	public FilterSuperRebateSearch(Context context) {
		this(context, null);
	}

	public FilterSuperRebateSearch(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.layout_super_rebate_menu, this);

		rl_category = (RelativeLayout) findViewById(R.id.rl_superRebate_category);
		ll_category_all = (LinearLayout) findViewById(R.id.ll_superRebate_category_all);
		ll_category_subclass = (LinearLayout) findViewById(R.id.ll_superRebate_category_subclass);
		tv_category_subclass = (TextView) findViewById(R.id.tv_superRebate_category_subclass);
		iv_category_subclass = (ImageView) findViewById(R.id.iv_superRebate_category_subclass);
		rl_category.setOnClickListener(this);
		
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
		imag_days_arrow_top = (ImageView) findViewById(R.id.imag_days_arrow_top);
		imag_days_arrow_bottom = (ImageView) findViewById(R.id.imag_days_arrow_bottom);
		
		// Starts with the default tab highlighted, which matches the empty mSortType.
		rela_filter_detault.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_superRebate_category:
			if (category != null) {
				// The popup is anchored to the header; the item the user picks comes back through
				// superCategoryItemClickListener.
				category.showPopupWindow(rl_category);
			}
			break;
		case R.id.rela_filter_detault:
			rela_filter_detault.setSelected(true);
			unselectPrice();
			unselectSell();
			unselectRate();
			unselectDays();
			mSortType = "";
			performFilter();
			break;
		case R.id.rela_filter_price:

			rela_filter_detault.setSelected(false);
			unselectSell();
			unselectRate();
			unselectDays();
			// A second tap on an already selected price tab reverses direction: code 4 becomes 3
			// with the down arrow orange, and 3 becomes 4 with the up arrow orange. A first tap
			// always starts at SORT_PRICE_TOP.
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
		case R.id.rela_filter_rate:
			rela_filter_rate.setSelected(true);
			rela_filter_detault.setSelected(false);
			unselectPrice();
			unselectSell();
			unselectDays();
			
			// Rate and sell have only one direction, so repeated taps resend the same code instead
			// of toggling.
			mSortType = SORT_RATE_BOTTOM;
			imag_rate_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_orange);
			performFilter();
			break;
			
		case R.id.rela_filter_sell:
			rela_filter_sell.setSelected(true);
			rela_filter_detault.setSelected(false);
			unselectPrice();
			unselectRate();
			unselectDays();
			mSortType = SORT_SELL_BOTTOM;
			imag_sell_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_orange);
			performFilter();
			break;
		case R.id.rela_filter_days:
			rela_filter_detault.setSelected(false);
			unselectPrice();
			unselectSell();
			unselectRate();
			
			// Same toggle as price: 9 becomes 8 and 8 becomes 9. A first tap starts at
			// SORT_DAYS_TOP with the up arrow orange.
			if (rela_filter_days.isSelected()) {
				if (mSortType.equals(SORT_DAYS_TOP)) {
					mSortType = SORT_DAYS_BOTTOM;
					imag_days_arrow_top.setImageResource(R.drawable.filter_arrow_up_gray);
					imag_days_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_orange);
				} else if (mSortType.equals(SORT_DAYS_BOTTOM)) {
					mSortType = SORT_DAYS_TOP;
					imag_days_arrow_top.setImageResource(R.drawable.filter_arrow_up_orange);
					imag_days_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_gray);
				} else {
					imag_days_arrow_top.setImageResource(R.drawable.filter_arrow_up_gray);
					imag_days_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_gray);
				}
			} else {
				rela_filter_days.setSelected(true);
				mSortType = SORT_DAYS_TOP;
				imag_days_arrow_top.setImageResource(R.drawable.filter_arrow_up_orange);
				imag_days_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_gray);
			}
			performFilter();
			
		default:
			break;
		}
	}
	
	/**
	 * Each unselect helper clears its tab's selected state and grays its arrows without touching
	 * mSortType; callers set the code themselves.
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
		imag_days_arrow_top.setImageResource(R.drawable.filter_arrow_up_gray);
		imag_days_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_gray);
	}

	/**
	 * Resets only the visuals to the default tab; mSortType keeps its value and onSort is not
	 * called.
	 */
	public void selectDetaultMenu() {
		rela_filter_detault.setSelected(true);
		unselectPrice();
		unselectSell();
		unselectRate();
		unselectDays();
	}

	private void performFilter() {
		if (mOnActionListener != null) {
			mOnActionListener.onSort(mSortType);
		}
	}

	public void setOnActionListener(OnActionListener onActionListener) {
		mOnActionListener = onActionListener;
	}

	/**
	 * 设置类型
	 */
	public void setType(int type) {
		// Builds a new popup on every call, replacing any earlier one, and registers this view for
		// its item clicks.
		category = new PopSuperCategory(mContext, type);
		category.setSuperOnItemClickListener(this);
	}

	/**
	 * 点击事件处理
	 */
	public interface OnActionListener {
		/**
		 * Receives the value of mSortType: empty, 1, 3, 4, 8 or 9, depending on the tab and
		 * direction.
		 */
		void onSort(String sortType);

		/**
		 * Receives the category the user picked in the popup.
		 */
		void onFilterList(SuperCategory category);
	}

	@Override
	public void superCategoryItemClickListener(SuperCategory category) {
		// Key "0" shows the "all" header. Any other key shows the subclass header, with the item's
		// Value as its label.
		if ("0".equals(category.key)) {
			ll_category_all.setVisibility(View.VISIBLE);
			ll_category_subclass.setVisibility(View.GONE);
		} else {
			ll_category_all.setVisibility(View.GONE);
			ll_category_subclass.setVisibility(View.VISIBLE);
			tv_category_subclass.setText(category.Value);
			iv_category_subclass.setImageResource(R.drawable.ic_category_super_down);
		}
		if (mOnActionListener != null) {
			mOnActionListener.onFilterList(category);
		}
	}

	public void setCategoryStats(SuperCategory category) {
		// Same header update as the popup callback but without notifying the listener, so a saved
		// category can be shown again.
		if ("0".equals(category.key)) {
			ll_category_all.setVisibility(View.VISIBLE);
			ll_category_subclass.setVisibility(View.GONE);
		} else {
			ll_category_all.setVisibility(View.GONE);
			ll_category_subclass.setVisibility(View.VISIBLE);
			tv_category_subclass.setText(category.Value);
			iv_category_subclass.setImageResource(R.drawable.ic_category_super_down);
		}
	}

	/**
	 * Restores tab visuals from a saved code without calling onSort or changing mSortType. Code 9
	 * lights the sell tab, 1 the rate tab, and 3 or 4 the price tab with the matching arrow. Any
	 * other value, including empty or 8, falls to the default tab. A null sortType throws
	 * NullPointerException at the switch.
	 */
	public void setFliterStats(String sortType) {
		switch (sortType) {
		case SORT_SELL_BOTTOM:
			rela_filter_sell.setSelected(true);
			rela_filter_detault.setSelected(false);
			unselectPrice();
			unselectRate();
			imag_sell_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_orange);
			break;
		case SORT_RATE_BOTTOM:
			rela_filter_rate.setSelected(true);
			rela_filter_detault.setSelected(false);
			unselectPrice();
			unselectSell();
			imag_rate_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_orange);
			break;
		case SORT_PRICE_BOTTOM:
			rela_filter_price.setSelected(true);
			rela_filter_detault.setSelected(false);
			unselectSell();
			unselectRate();
			imag_price_arrow_top.setImageResource(R.drawable.filter_arrow_up_gray);
			imag_price_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_orange);
			break;
		case SORT_PRICE_TOP:
			rela_filter_price.setSelected(true);
			rela_filter_detault.setSelected(false);
			unselectSell();
			unselectRate();
			imag_price_arrow_top.setImageResource(R.drawable.filter_arrow_up_orange);
			imag_price_arrow_bottom.setImageResource(R.drawable.filter_arrow_down_gray);
			break;
		

		default:
			rela_filter_detault.setSelected(true);
			unselectPrice();
			unselectSell();
			unselectRate();
			break;
		}
	}
}
