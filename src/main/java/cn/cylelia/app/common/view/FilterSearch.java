/*
 * A search-results filter bar in which tabs choose a sort order and a collapsible panel takes a
 * price range, a minimum rate and a set of checked shops, and each applied change is pushed to one
 * OnActionListener. Clicks reach onClick, which updates mSortType and the tabs' selected and arrow
 * state, then calls performFilter. performFilter reads the three EditTexts as raw strings and
 * sends them along with the sort code, the comma-joined shop ids held in source, and classify.
 * initShopData rebuilds the shop grid whenever the list is replaced or expanded, and it clears
 * every check. Checkbox changes come back through onCheckedChanged, which recomputes source from
 * shopAll.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.adapter.SearchShopAdapter;
import cn.cylelia.app.module.my.bean.Shop;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页的筛选自定义view.
 * ll_filter_more：点击展开或收起更多的商家
 */
public class FilterSearch extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		TextView.OnEditorActionListener {

	private Context mContext;

	/**
	 * The selected flag on each tab records which sort or panel is active; onClick and reset keep
	 * only the relevant tabs selected.
	 */
	private RelativeLayout rl_tabCategory;
	private RelativeLayout rl_tabPrice;
	private RelativeLayout rl_tabSales;
	private RelativeLayout rl_tabRate;
	private RelativeLayout rl_tabFilter;

	/** 商家列表*/
	private HeightFixedGridView gridView;
	/** 更多*/
	private LinearLayout ll_filter_more;
	private TextView tv_filter_bottom;
	private TextView tv_filter_remind;

	private ImageView iv_priceArrowTop;
	private ImageView iv_priceArrowBottom;
	private ImageView iv_saleArrowBottom;
	private ImageView iv_rateArrowBottom;
	/**商家信息的更多展开按钮*/
	private ImageView iv_check_more;

	/** 筛选内容区域*/
	private RelativeLayout rl_content;
	/** 筛选按钮的内容*/
	private ScrollView sv_filter;

	/**
	 * Sort codes are handed to the listener unchanged: the price tab alternates between
	 * SORT_TYPE_BID and SORT_TYPE__BID, sales uses SORT_TYPE__TOTALNUM, and rate uses
	 * SORT_TYPE__RATE.
	 */
	public static final String SORT_TYPE__RATE = "1";
	public static final String SORT_TYPE__BID = "3";
	public static final String SORT_TYPE_BID = "4";
	public static final String SORT_TYPE__TOTALNUM = "9";

	/**
	 * Empty means no sort is chosen; the sort tabs set it, and reset() clears it.
	 */
	private String mSortType = "";

	private EditText et_lowPrice;
	private EditText et_highPrice;
	private EditText et_lowRate;

	private SearchShopAdapter shopAdapter;
	private RadioButton radioButton;
	/**
	 * The full shop list. The grid shows either all of it or its first six entries, and sumCount
	 * reads the checked flags on these objects.
	 */
	private List<Shop> shopAll = new ArrayList<Shop>();
	private String source;//商家输入
	/**
	 * Only reset() assigns this, setting it to an empty string, so it is null until the first
	 * reset.
	 */
	private String classify;//类别输入
	private boolean isMore =true;//更多商家是否展开。true：只展示前6个   false：全部展示
	private OnActionListener mOnActionListener;

	public FilterSearch(Context context) {
		this(context, null);
	}

	public FilterSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// Inflation must come before every findViewById call below, because all child views come
		// from this layout.
		LayoutInflater.from(context).inflate(R.layout.layout_filter_search, this);
		rl_tabCategory = (RelativeLayout) findViewById(R.id.filterSearch_rl_category);
		rl_tabPrice = (RelativeLayout) findViewById(R.id.filterSearch_rl_price);
		rl_tabSales = (RelativeLayout) findViewById(R.id.filterSearch_rl_sales);
		rl_tabRate = (RelativeLayout) findViewById(R.id.filterSearch_rl_rate);
		rl_tabFilter = (RelativeLayout) findViewById(R.id.filterSearch_rl_filter);

		gridView = (HeightFixedGridView) findViewById(R.id.GridView_search_shop);
		ll_filter_more = (LinearLayout) findViewById(R.id.filterSearch_ll_filter_more);
		tv_filter_bottom = (TextView) findViewById(R.id.tv_filter_search_bottom);
		tv_filter_remind = (TextView) findViewById(R.id.tv_filter_search_remind);
		rl_tabCategory.setOnClickListener(this);
		rl_tabPrice.setOnClickListener(this);
		rl_tabSales.setOnClickListener(this);
		rl_tabFilter.setOnClickListener(this);
		rl_tabRate.setOnClickListener(this);
		ll_filter_more.setOnClickListener(this);

		// The category tab starts selected, which is the same state reset() restores.
		rl_tabCategory.setSelected(true);

		iv_priceArrowTop = (ImageView) findViewById(R.id.filterSearch_iv_priceArrowTop);
		iv_priceArrowBottom = (ImageView) findViewById(R.id.filterSearch_iv_priceArrowBottom);
		iv_saleArrowBottom = (ImageView) findViewById(R.id.filterSearch_iv_saleArrowBottom);
		iv_rateArrowBottom = (ImageView) findViewById(R.id.filterSearch_iv_rateArrowBottom);
		iv_check_more = (ImageView) findViewById(R.id.img_filter_search_more);

		rl_content = (RelativeLayout) findViewById(R.id.filterSearch_rl_content);
		// Both panel containers start hidden, and the filter tab reveals them.
		rl_content.setVisibility(View.GONE);
		sv_filter = (ScrollView) findViewById(R.id.filterSearch_sv_filter);
		sv_filter.setVisibility(View.GONE);

		et_lowPrice = (EditText) findViewById(R.id.edit_filter_search_min_price);
		et_highPrice = (EditText) findViewById(R.id.edit_filter_search_max_price);
		et_lowRate = (EditText) findViewById(R.id.edit_filter_search_min_rate);
		et_lowRate.setOnEditorActionListener(this);

		findViewById(R.id.filterSearch_tv_btnBottomLeft).setOnClickListener(this);
		findViewById(R.id.filterSearch_tv_btnBottomRight).setOnClickListener(this);
		
		// shopAll is still empty here, so this shows the reminder text, disables the three inputs
		// and leaves source as an empty string.
		initShopData(false);
	}

	/*
	 * -----------------------------------------------------------------------
	 * <p/> 取消筛选项目的选中态。 <p/>
	 * -----------------------------------------------------------------------
	 */
	private void unselectPrice() {
		// Only the visual state is reset here; mSortType is left for the caller to set.
		rl_tabPrice.setSelected(false);
		iv_priceArrowTop.setImageResource(R.drawable.filter_arrow_up_gray);
		iv_priceArrowBottom.setImageResource(R.drawable.filter_arrow_down_gray);
	}

	private void unselectSale() {
		rl_tabSales.setSelected(false);
		iv_saleArrowBottom.setImageResource(R.drawable.filter_arrow_down_gray);
	}

	private void unselectRate() {
		rl_tabRate.setSelected(false);
		iv_rateArrowBottom.setImageResource(R.drawable.filter_arrow_down_gray);
	}

	/*
	 * -----------------------------------------------------------------------
	 * <p/> 获得过滤项中的值。 <p/>
	 * -----------------------------------------------------------------------
	 */
	public String getSortType() {
		return mSortType;
	}

	public String getLowPrice() {
		return et_lowPrice.getText().toString();
	}

	public String getHighPrice() {
		return et_highPrice.getText().toString();
	}

	public String getLowRate() {
		return et_lowRate.getText().toString();
	}
	public String getClassify() {
		return classify;
	}
	public String getSource() {
		return source;
	}
	/* 商家列表的勾选状态变更 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		switch (buttonView.getId()) {
		case R.id.checkBox_item_shop_state:
			// The tag is read as an index into shopAll, and the change is ignored when the tag is
			// missing or is not an Integer.
			Object tag = buttonView.getTag();
			if (tag != null && tag instanceof Integer) {
				int index = (Integer) tag;
				shopAll.get(index).isCheck = isChecked;
			}
			break;
		default:
			break;

		}
		
		// This runs for every button id, so source always matches the current checked flags.
		source = sumCount();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// A category tap clears the sort and all filters through reset(), then immediately
		// notifies the listener with empty values.
		case R.id.filterSearch_rl_category:
			rl_tabCategory.setSelected(true);
			rl_tabPrice.setSelected(false);
			rl_tabSales.setSelected(false);
			rl_tabFilter.setSelected(false);
			rl_tabRate.setSelected(false);

			unselectPrice();

			hideContent();

			reset();
			performFilter();
			break;
		case R.id.filterSearch_rl_price:

			rl_tabCategory.setSelected(false);
			rl_tabSales.setSelected(false);
			rl_tabFilter.setSelected(false);
			rl_tabRate.setSelected(false);

			hideContent();

			// Later taps flip the direction: SORT_TYPE_BID with the up arrow orange becomes
			// SORT_TYPE__BID with the down arrow orange, and back again. Any other stored value
			// only logs and grays both arrows, and the listener is still called.
			if (rl_tabPrice.isSelected()) {
				if (mSortType.equals(SORT_TYPE_BID)) {
					mSortType = SORT_TYPE__BID;
					iv_priceArrowTop.setImageResource(R.drawable.filter_arrow_up_gray);
					iv_priceArrowBottom.setImageResource(R.drawable.filter_arrow_down_orange);
				} else if (mSortType.equals(SORT_TYPE__BID)) {
					mSortType = SORT_TYPE_BID;
					iv_priceArrowTop.setImageResource(R.drawable.filter_arrow_up_orange);
					iv_priceArrowBottom.setImageResource(R.drawable.filter_arrow_down_gray);
				} else {
					LogUtil.e("FilterSearch", "something wrong here ! mSortType: " + mSortType);
					iv_priceArrowTop.setImageResource(R.drawable.filter_arrow_up_gray);
					iv_priceArrowBottom.setImageResource(R.drawable.filter_arrow_down_gray);
				}
			} else {
				// The first tap always starts at SORT_TYPE_BID with the up arrow highlighted.
				rl_tabPrice.setSelected(true);
				mSortType = SORT_TYPE_BID;
				iv_priceArrowTop.setImageResource(R.drawable.filter_arrow_up_orange);
				iv_priceArrowBottom.setImageResource(R.drawable.filter_arrow_down_gray);
			}

			performFilter();

			unselectSale();
			unselectRate();
			break;
		case R.id.filterSearch_rl_sales:
			// The code is set before the check, so tapping a sales tab that is already selected
			// sends no new request.
			mSortType = SORT_TYPE__TOTALNUM;

			unselectPrice();
			unselectRate();

			rl_tabCategory.setSelected(false);
			rl_tabFilter.setSelected(false);

			hideContent();

			if (!rl_tabSales.isSelected()) {
				iv_saleArrowBottom.setImageResource(R.drawable.filter_arrow_down_orange);
				rl_tabSales.setSelected(true);
				performFilter();
			}
			break;
		case R.id.filterSearch_rl_rate:
			mSortType = SORT_TYPE__RATE;

			unselectPrice();
			unselectSale();

			rl_tabCategory.setSelected(false);
			rl_tabFilter.setSelected(false);

			hideContent();

			// As with sales, the listener fires only when the tab goes from unselected to
			// selected.
			if (!rl_tabRate.isSelected()) {
				iv_rateArrowBottom.setImageResource(R.drawable.filter_arrow_down_orange);
				rl_tabRate.setSelected(true);
				performFilter();
			}
			break;
		case R.id.filterSearch_rl_filter:
			// The tab's own selected flag chooses between opening and closing, and the line after
			// the branch flips that flag.
			if (rl_tabFilter.isSelected()) {
				hideContent();
			} else {
				showContent();
				showFilterContent();
			}
			rl_tabFilter.setSelected(!rl_tabFilter.isSelected());

			break;
		// Cancel only hides the panel; the inputs and the filter tab's selected state stay as they
		// are.
		case R.id.filterSearch_tv_btnBottomLeft:
			hideContent();
			break;
		case R.id.filterSearch_tv_btnBottomRight:
			// The tab is deselected before validation, so it is cleared even when the input is
			// rejected and the panel stays open.
			rl_tabFilter.setSelected(false);
			// These values are parsed only for the check below; performFilter still sends the raw
			// text, so an empty field arrives as "". The defaults are 0, 1000 and 0. For example,
			// low "50" with high empty passes because 50 < 1000, while low "2000" with high empty
			// fails and only the toast appears.
			long lowPrice = 0L;
			String lp = et_lowPrice.getText().toString();
			if (!TextUtils.isEmpty(lp)) {
				lowPrice = Long.parseLong(lp);
			}
			long highPrice = 1000L;
			String hp = et_highPrice.getText().toString();
			if (!TextUtils.isEmpty(hp)) {
				highPrice = Long.parseLong(hp);
			}
			double lowRate = 0d;
			String lr = et_lowRate.getText().toString();
			if (!TextUtils.isEmpty(lr)) {
				lowRate = Double.parseDouble(lr);
			}

			// lowPrice must be strictly below highPrice and the rate must be within 0..100
			// inclusive, so equal prices such as 100 and 100 are rejected.
			if (!(lowPrice < highPrice && 0 <= lowRate && lowRate <= 100)) {
				ToastUtil.showToast(mContext, "价格输入不合理哦");
				return;
			}
			hideContent();
			performFilter();
			
			break;
		case R.id.filterSearch_ll_filter_more://所有商家信息的展开与收起
			// When isMore is true the grid is collapsed, so this tap expands it. initShopData
			// clears every check either way, so toggling drops the current shop selection and
			// source becomes "".
			if(isMore){//为true展开全部
				initShopData(true);
				iv_check_more.setImageResource(R.drawable.search_list_icon_top);
				shopAdapter.notifyDataSetChanged();
				isMore = false;
			}else{//为false收起显示前6个
				initShopData(false);
				iv_check_more.setImageResource(R.drawable.search_list_icon_bottom);
				shopAdapter.notifyDataSetChanged();
				isMore = true;
			}
			
			
			break;
		}
	}

	private void performFilter() {
		// Nothing is sent while no listener is set, and the field values are read at call time.
		if (null != mOnActionListener) {
			mOnActionListener.onSortAndFilterBy(mSortType, et_lowPrice.getText().toString(), et_highPrice.getText()
					.toString(), et_lowRate.getText().toString(), source,classify);
		}
	}

	private void hideContent() {
		// isShown is true only when this view and every ancestor are visible, so these guards test
		// on-screen visibility rather than the view's own flag.
		if (rl_content.isShown()) {
			rl_content.setVisibility(View.GONE);
		}
	}

	private void showContent() {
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

	/** 关闭筛选项目（rl_content）*/
	public void closeFilter() {
		// Unlike reset(), this also deselects the category tab, and it does not notify the
		// listener.
		rl_tabCategory.setSelected(false);
		rl_tabFilter.setSelected(false);
		hideContent();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Disabled tabs deliver no clicks, so no sort change can come from them.
		rl_tabCategory.setEnabled(enabled);
		rl_tabPrice.setEnabled(enabled);
		rl_tabSales.setEnabled(enabled);
		rl_tabFilter.setEnabled(enabled);
		rl_tabRate.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	/** 重置筛选条件*/
	public void reset() {
		// Nothing is sent to the listener here; callers such as the category tab call
		// performFilter themselves.
		mSortType = "";
		source = "";
		classify = "";
		et_lowPrice.setText("");
		et_highPrice.setText("");
		et_lowRate.setText("");

		rl_tabCategory.setSelected(true);
		rl_tabPrice.setSelected(false);
		rl_tabSales.setSelected(false);
		rl_tabRate.setSelected(false);
		rl_tabFilter.setSelected(false);

		unselectPrice();
		unselectSale();
		unselectRate();
	}
	
	
	
	/**
	 * 初始化商家列表，isMore为true时展示全部，否则最多展示前6个
	 */
	private void initShopData(boolean isMore) {
			
		// An empty list shows the reminder text and disables the price and rate inputs.
		if(shopAll.size()>0){
			tv_filter_remind.setVisibility(View.GONE);
			tv_filter_bottom.setVisibility(View.VISIBLE);
			et_lowPrice.setEnabled(true);
			et_highPrice.setEnabled(true);
			et_lowRate.setEnabled(true);
		}else{
			tv_filter_remind.setVisibility(View.VISIBLE);
			tv_filter_bottom.setVisibility(View.GONE);
			et_lowPrice.setEnabled(false);
			et_highPrice.setEnabled(false);
			et_lowRate.setEnabled(false);
		}
		// Every rebuild clears the checks, so source is always "" afterward.
		for(Shop shop:shopAll){
			shop.isCheck = false;
		}
		source = sumCount();
		
		List<Shop> shopTop = new ArrayList<Shop>();
		// With 10 shops, shopTop holds entries 0 to 5; with 4 shops, shopTop is shopAll itself.
		if(shopAll.size()>6){
			//商家大于6个就展示前六个
			for(int i = 0;i<6;i++){
				shopTop.add(i, shopAll.get(i));
			}
		}else{
			//商家小于等于6个就直接展示
			shopTop =  shopAll;
		}
		
		List<Shop> shopArea = null;
		if(isMore){
			shopArea = shopAll;
		}else{
			shopArea = shopTop;
		}

		// Each call creates a new adapter and replaces the previous one on the grid.
		shopAdapter = new SearchShopAdapter(mContext, shopArea);
		shopAdapter.setChangeListener(this);	// 勾选变更时回调onCheckedChanged
		gridView.setAdapter(shopAdapter);
	
	}
	
	/**
	 * 拼装选中的商家字符串
	 */
	private String sumCount() {
		// For example, if shops with ids 12 and 7 are checked, the buffer holds "12,7," and the
		// trailing comma is dropped to give "12,7"; with none checked the result is "".
		StringBuffer ids = new StringBuffer();
		for (Shop shop : shopAll) {
			if (shop.isCheck) {
				ids.append(shop.id);
				ids.append(",");
			}
		}
		if (ids.length() > 1) {
			ids.deleteCharAt(ids.length() - 1);
		}
		return ids.toString();
	}
	
	//更新商家列表并刷新页面
	public void updateShop(List<Shop> list){
		// This stores the caller's list itself, then shows the collapsed grid with all checks
		// cleared.
		shopAll = list;
		initShopData(false);
	}
	
	public interface OnActionListener {
		/**
		 * The arguments are raw strings, and empty inputs arrive as "".
		 */
		void onSortAndFilterBy(String sortType, String lowPrice, String highPrice, String lowRate, String source, String classify);
	}
	
	public void setOnActionListener(OnActionListener listener) {
		mOnActionListener = listener;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves the editor action unhandled, so the default behavior still
		// applies.
		return false;
	}

	
}
