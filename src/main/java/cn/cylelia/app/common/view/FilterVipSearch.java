/*
 * Renders a VIP search bar with category, price, sales and filter tabs, plus a hidden panel where
 * the user types a price range and a rate. onClick keeps one sort tab selected, updates mSortType
 * and calls performFilter. performFilter sends that code, together with the current text of all
 * three fields, to onSortAndFilterBy. The filter tab only opens or closes the panel, and the
 * panel's confirm button checks the price range before notifying. reset and the category tab
 * return the bar to its starting state with no sort code.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.cylelia.app.R;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.ToastUtil;

public class FilterVipSearch extends LinearLayout implements View.OnClickListener {

	/**
	 * 排序参数
	 */
	public static final String VIP_SORT_TYPE_TOTALNUM = "_totalnum"; //销量排序
	public static final String VIP_SORT_TYPE_BID = "bid"; //价格由低到高
	public static final String VIP_SORT_TYPE__BID = "_bid"; //价格由高到低
	
	/**
	 * Empty means no sort; otherwise it holds one of the three VIP_SORT_TYPE codes.
	 */
	private String mSortType = "";
	private OnActionListener mOnActionListener;
	private Context mContext;

	private RelativeLayout rl_tabCategory;
	private RelativeLayout rl_tabPrice;
	private RelativeLayout rl_tabSales;
	private RelativeLayout rl_tabFilter;

	private ImageView iv_priceArrowTop;
	private ImageView iv_priceArrowBottom;

	private RelativeLayout rl_content;
	private ScrollView sv_filter;
	
	private EditText et_lowPrice, et_highPrice, et_rate;

	public FilterVipSearch(Context context) {
		this(context, null);
	}

	public FilterVipSearch(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.layout_filter_vip_search, this);

		rl_tabCategory = (RelativeLayout) findViewById(R.id.filterSearch_vip_rl_category);
		rl_tabPrice = (RelativeLayout) findViewById(R.id.filterSearch_vip_rl_price);
		rl_tabSales = (RelativeLayout) findViewById(R.id.filterSearch_vip_rl_sales);
		rl_tabFilter = (RelativeLayout) findViewById(R.id.filterSearch_vip_rl_filter);

		rl_tabCategory.setOnClickListener(this);
		rl_tabPrice.setOnClickListener(this);
		rl_tabSales.setOnClickListener(this);
		rl_tabFilter.setOnClickListener(this);

		rl_tabCategory.setSelected(true);

		iv_priceArrowTop = (ImageView) findViewById(R.id.filterSearch_vip_iv_priceArrowTop);
		iv_priceArrowBottom = (ImageView) findViewById(R.id.filterSearch_vip_iv_priceArrowBottom);

		rl_content = (RelativeLayout) findViewById(R.id.filterSearch_vip_rl_content);
		// The panel and its scroll view start hidden; the filter tab shows them.
		rl_content.setVisibility(View.GONE);

		sv_filter = (ScrollView) findViewById(R.id.filterSearch_vip_sv_filter);
		sv_filter.setVisibility(View.GONE);
		
		et_lowPrice = (EditText) findViewById(R.id.edit_filter_vip_min_price);
		et_highPrice = (EditText) findViewById(R.id.edit_filter_vip_max_price);
		et_rate = (EditText) findViewById(R.id.edit_filter_vip_rate);
		findViewById(R.id.filterSearch_vip_tv_btnBottomLeft).setOnClickListener(this);
		findViewById(R.id.filterSearch_vip_tv_btnBottomRight).setOnClickListener(this);
	}

	private void unselectPrice() {
		rl_tabPrice.setSelected(false);
		iv_priceArrowTop.setImageResource(R.drawable.filter_arrow_up_gray);
		iv_priceArrowBottom.setImageResource(R.drawable.filter_arrow_down_gray);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.filterSearch_vip_rl_category:
			rl_tabCategory.setSelected(true);
			rl_tabPrice.setSelected(false);
			rl_tabSales.setSelected(false);
			rl_tabFilter.setSelected(false);

			unselectPrice();

			hideContent();
			
			// reset clears both price fields, so the listener gets empty price strings on this
			// tap; the rate field keeps its text.
			reset();
			mSortType = "";
			performFilter();
			break;
		case R.id.filterSearch_vip_rl_price:
			rl_tabCategory.setSelected(false);
			rl_tabSales.setSelected(false);
			rl_tabFilter.setSelected(false);

			hideContent();
			
			// Repeat taps toggle between bid and _bid, and a first tap starts at bid. If the tab
			// is selected but holds any other code, the method logs an error and grays both
			// arrows.
			if (rl_tabPrice.isSelected()) {
				if (mSortType.equals(VIP_SORT_TYPE_BID)) {
					mSortType = VIP_SORT_TYPE__BID;
					iv_priceArrowTop.setImageResource(R.drawable.filter_arrow_up_gray);
					iv_priceArrowBottom.setImageResource(R.drawable.filter_arrow_down_orange);
				} else if (mSortType.equals(VIP_SORT_TYPE__BID)) {
					mSortType = VIP_SORT_TYPE_BID;
					iv_priceArrowTop.setImageResource(R.drawable.filter_arrow_up_orange);
					iv_priceArrowBottom.setImageResource(R.drawable.filter_arrow_down_gray);
				} else {
					LogUtil.e("FilterSearch", "something wrong here ! mSortType: " + mSortType);
					iv_priceArrowTop.setImageResource(R.drawable.filter_arrow_up_gray);
					iv_priceArrowBottom.setImageResource(R.drawable.filter_arrow_down_gray);
				}
			} else {
				rl_tabPrice.setSelected(true);
				mSortType = VIP_SORT_TYPE_BID;
				iv_priceArrowTop.setImageResource(R.drawable.filter_arrow_up_orange);
				iv_priceArrowBottom.setImageResource(R.drawable.filter_arrow_down_gray);
			}
			performFilter();
			break;
		case R.id.filterSearch_vip_rl_sales:
			mSortType = VIP_SORT_TYPE_TOTALNUM;
			unselectPrice();
			rl_tabCategory.setSelected(false);
			rl_tabFilter.setSelected(false);
			hideContent();
			// Only the first tap notifies. Tapping sales again while it is selected just sets the
			// code and hides the panel.
			if (!rl_tabSales.isSelected()) {
				rl_tabSales.setSelected(true);
				performFilter();
			}
			break;
		case R.id.filterSearch_vip_rl_filter:
			// Opens or closes the panel and flips the tab state; nothing is sent to the listener
			// here.
			if (rl_tabFilter.isSelected()) {
				hideContent();
			} else {
				showContent();
				showFilterContent();
			}
			rl_tabFilter.setSelected(!rl_tabFilter.isSelected());
			break;

		case R.id.filterSearch_vip_tv_btnBottomLeft:
			hideContent();
			break;
		case R.id.filterSearch_vip_tv_btnBottomRight:
			// The filter tab is deselected before the range check, so it also ends up deselected
			// when the range is rejected.
			rl_tabFilter.setSelected(false);
			// Empty fields count as 0 and 1000 for this comparison only, and performFilter still
			// sends the raw text. For example, low 50 with high empty compares 50 < 1000 and
			// passes, while low 200 with high 100 shows a toast and leaves the panel open.
			// Non-numeric text makes Long.parseLong throw NumberFormatException.
			long lowPrice = !TextUtils.isEmpty(et_lowPrice.getText().toString()) ? Long.parseLong(et_lowPrice.getText().toString()) : 0;
			long highPrice = !TextUtils.isEmpty(et_highPrice.getText().toString()) ? Long.parseLong(et_highPrice.getText().toString()) : 1000;
			if ((lowPrice < highPrice)) {
				TextUtils.isEmpty(et_rate.getText().toString());
				hideContent();
				performFilter();
			} else {
				ToastUtil.showToast(mContext, "请输入合适的价格区间");
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the three fields at call time, so sort taps also carry whatever range and rate are
	 * currently typed.
	 */
	private void performFilter() {
		if (mOnActionListener != null) {
			mOnActionListener.onSortAndFilterBy(mSortType, et_lowPrice.getText()
					.toString(), et_highPrice.getText().toString(),
					et_rate.getText().toString());
		}
	}

	private void hideContent() {
		// isShown is false when any ancestor is hidden; in that case the panel's own visibility is
		// left unchanged.
		if (rl_content.isShown()) {
			rl_content.setVisibility(View.GONE);
		}
	}

	private void showContent() {
		// isShown is also false under a hidden ancestor, so this can set VISIBLE on a panel that
		// already is.
		if (!rl_content.isShown()) {
			rl_content.setVisibility(View.VISIBLE);
		}
	}

	private void hideFilterContent() {
		if (sv_filter.isShown()) {
			sv_filter.setVisibility(View.GONE);
		}
	}

	private void showFilterContent() {
		if (!sv_filter.isShown()) {
			sv_filter.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Closes the panel and clears the category and filter highlights; the sort code and the price
	 * and sales tabs stay as they are.
	 */
	public void closeFilter() {
		rl_tabCategory.setSelected(false);
		rl_tabFilter.setSelected(false);
		hideContent();
	}

	@Override
	public void setEnabled(boolean enabled) {
		rl_tabCategory.setEnabled(enabled);
		rl_tabPrice.setEnabled(enabled);
		rl_tabSales.setEnabled(enabled);
		rl_tabFilter.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	/**
	 * Restores the starting state without notifying the listener; the rate field keeps its text.
	 */
	public void reset() {
		mSortType = "";
		et_lowPrice.setText("");
		et_highPrice.setText("");
		rl_tabCategory.setSelected(true);
		rl_tabPrice.setSelected(false);
		rl_tabSales.setSelected(false);
		rl_tabFilter.setSelected(false);
		unselectPrice();
	}
	
	public void setOnActionListener(OnActionListener onActionListener) {
		mOnActionListener = onActionListener;
	}

	/**
	 * 点击事件处理
	 */
	public interface OnActionListener {
		void onSortAndFilterBy(String sortType, String lowPrice,
				String highPrice, String rate);
	}
}
