/*
 * Shows a search-results screen for products: the keyword and search type come from the launching
 * Intent, pages of results are fetched from the server and shown in a pull-to-refresh grid of one
 * or two columns, and the user can sort, filter, collect an item or open similar goods. Each of
 * the three server calls signs its request the same way: it sorts the parameter names, joins them
 * as "name_value" pairs separated by "&", hashes the result with MD5 and sends it as b_sign
 * together with the stored token, a timestamp and a nonce. Any non-empty token_id in a response
 * replaces the stored token, so the next request signs with it. The 1-based page number in
 * mStartNum is reset to 1 by a new search, sort, filter, reload or pull-down, and raised by
 * pull-up. handleSearchData lowers it again when a load fails, and either replaces or extends
 * mBeans depending on that page number.
 */
package cn.cylelia.app.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LetaoCommonFilter;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.common.view.PopCommonFilter;
import cn.cylelia.app.common.view.SearchLayout;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.home.adapter.SearchGoodAdapter;
import cn.cylelia.app.module.home.bean.ProductOptimizationSVO;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;
import cn.cylelia.app.module.my.bean.CollectionItem;
import cn.cylelia.app.module.my.ui.SimilarGoodsActivity;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.PopAnimUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * The activity is its own listener for the search bar, the loading view, grid scrolling,
 * pull-to-refresh, adapter item actions, the back-to-top button, the filter bar and the filter
 * popup, so all UI events end up in the methods below.
 */
public class SearchGoodActivity extends BaseActivity implements SearchLayout.OnActionListener, LoadingView.LoadingCallback, AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener2<GridView>, SearchGoodAdapter.OnSearchGoodAdapterListener, View.OnClickListener, LetaoCommonFilter.OnActionListener, PopCommonFilter.OnBottomBtnClickListener {

	private ImageView iv_backTop;
	private SearchLayout searchLayout;
	private ImageView iv_search_delete;
	private LetaoCommonFilter filterSearch;
	private PullToRefreshGridView gv_content;
	private TextView tv_search_result;
	private LoadingView loadingView;
	/**
	 * The same list object is handed to each new SearchGoodAdapter, so appending to it and then
	 * calling notifyDataSetChanged updates the grid; a first-page load replaces the reference and
	 * builds a new adapter.
	 */
	private List<ProductOptimizationVO> mBeans = new ArrayList<ProductOptimizationVO>();
	private SearchGoodAdapter mAdapter;
	/**
	 * Keyword sent as search_key. It is set from the Intent in init and overwritten by each search
	 * submitted from the search bar.
	 */
	public String mSearchContent = "";
	/**
	 * Sort code sent as sort_type. onSort stores every code except "9", which opens the filter
	 * popup instead.
	 */
	private String mSortType = "0";
	/**
	 * Page number sent as page_no. It starts at 1, and 1 is the value handleSearchData treats as a
	 * fresh result set.
	 */
	private int mStartNum = 1;
	/**
	 * Either 1 or 2; onChangeColumns toggles it, and it is passed to every SearchGoodAdapter
	 * created.
	 */
	private int mColumns = 2; 
	private PopCommonFilter popFilter;
	/**
	 * Sent as search_type and passed to the adapter and the filter popup; it is "1" unless the
	 * Intent supplies a non-empty value.
	 */
	private String mSearchType = "1";
	/**
	 * Page size, kept as a string because it goes straight into the signature and the body.
	 */
	private String mPageSize = "20";
	private String mGoodsType = "0";
	/**
	 * Price bounds from the filter popup; empty strings are signed and sent as-is, and reset
	 * clears them back to empty.
	 */
	private String mStartPrice = "";
	private String mEndPrice = "";
	/**
	 * Rate and sale-count bounds are assigned nowhere else in this class, so they are always
	 * signed and sent as empty strings.
	 */
	private String mStartRate = "";
	private String mEndRate = "";
	private String mStartSaleCount = "";
	private String mEndSaleCount = "";
	/**
	 * Source of the request nonce; nextInt(10) yields a single digit from "0" to "9".
	 */
	private Random random = new Random();
	/**
	 * Produces the 14-digit b_timestamp, for example year, month, day, hour, minute and second run
	 * together with no separators.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
	private String content;
	/**
	 * Last first-visible index reported by onScroll, used to restore the position after the column
	 * count changes.
	 */
	private int mFirstVisibleItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_good);
		init();
	}
	
	@Override
	public void onDeleteClick() {

	}

	@Override
	public void onSpeech() {
	}
	
	private void init() {
		// The initial keyword; it is written into the search bar and copied to mSearchContent at
		// the end of init.
		content = getIntent().getStringExtra("searchContent");
		String searchType = getIntent().getStringExtra("searchType");
		// A missing or empty extra falls back to "1", so mSearchType is never empty.
		if (!TextUtils.isEmpty(searchType)) {
			mSearchType = searchType;
		}else{
			mSearchType = "1";
		}
		searchLayout = (SearchLayout) findViewById(R.id.searchGood_searchLayout);
		searchLayout.setHint(R.string.common_search_hint);
		searchLayout.setOnActionListener(this);
		iv_search_delete = (ImageView) findViewById(R.id.search_iv_delete);
		findViewById(R.id.search_iv_speech).setVisibility(View.GONE);
		filterSearch = (LetaoCommonFilter) findViewById(R.id.searchGood_filter);
		filterSearch.setOnActionListener(this);
		gv_content = (PullToRefreshGridView) findViewById(R.id.commonList_gv_content);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which requests the next page.
		gv_content.setMode(PullToRefreshBase.Mode.BOTH);
		gv_content.setOnRefreshListener(this);
		// The scroll listener goes on the inner GridView, where onScroll drives the back-to-top
		// button and records mFirstVisibleItem.
		gv_content.getRefreshableView().setOnScrollListener(this);
		// Two columns matches the starting value of mColumns, so the first adapter built in
		// handleSearchData fits the grid.
		gv_content.getRefreshableView().setNumColumns(2);
		tv_search_result = (TextView) findViewById(R.id.tv_search_result_empty);
		loadingView = (LoadingView) findViewById(R.id.common_loading);
		loadingView.setLoadCallback(this);
		iv_backTop = (ImageView) findViewById(R.id.commonList_iv_backTop);
		iv_backTop.setOnClickListener(this);
		searchLayout.setContent(content);
		mSearchContent = content;
		searchLayout.getSearchData();
	}
	
	/**
	 * Receives each page of results, or null for a failed load, and updates the list, adapter,
	 * loading view and refresh indicator to match.
	 */
	private void handleSearchData(List<ProductOptimizationVO> result) {
		gv_content.onRefreshComplete();
		if (result == null) {
			// A failed pull-up undoes its increment; if page 3 fails, mStartNum goes back to 2, so
			// the next pull-up asks for page 3 again. Page 1 is never lowered below 1.
			if (mStartNum > 1) {
				mStartNum--;
			}
			loadingView.loadFailed();
			return;
		}
		// On page 1 an empty result shows the empty state and returns before mBeans or the adapter
		// are touched.
		if (mStartNum == 1) {
			if (result.size() == 0) {
				loadingView.loadEmptyData();
				ToastUtil.showToast(mContext, R.string.alert_data_not_found);
				return;
			}
			// A fresh result set gets a new adapter built with the current column count, because
			// the adapter takes the column count in its constructor.
			mBeans = result;
			if (1 == mColumns) {
				mAdapter = new SearchGoodAdapter(this, mBeans, 1,mSearchType);
			}else{
				mAdapter = new SearchGoodAdapter(this, mBeans, 2,mSearchType);
			}
			mAdapter.setOnSearchGoodAdapterListener(this);
			gv_content.getRefreshableView().setAdapter(mAdapter);
		} else {
			// For later pages an empty result only shows a toast; adding nothing leaves the list
			// unchanged.
			if (result.size() == 0) {
				ToastUtil.showToast(mContext, R.string.alert_no_more_data);
			}
			mBeans.addAll(result);
			mAdapter.notifyDataSetChanged();
		}
		gv_content.onRefreshComplete();
		loadingView.loadSuccess();
	}

	@Override
	public void onClick(View v) {
		// Jumps the inner grid to the first item; the button is only visible once onScroll has
		// passed index 8.
		if (v.getId() == R.id.commonList_iv_backTop) {
			gv_content.getRefreshableView().setSelection(0);
		}
	}

	@Override
	public void onItemClick(ProductOptimizationVO good) {
		// Items with UserType 6 open in WebsiteActivity, all others in GoodDetailTbActivity; both
		// receive ItemUrl under the "url" extra.
		if (6 == good.UserType) {
			startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", good.ItemUrl));
		} else {
			startActivity(new Intent(mContext, GoodDetailTbActivity.class).putExtra("url", good.ItemUrl));
		}
	}

	@Override
	public void onLongClick(ProductOptimizationVO good) {
		// The overlay is shown only after the server answers whether the item is already
		// collected; handleLongClickData then marks it.
		checkCollect(good.ItemUrl,good);
	}

	/**
	 * 长按处理数据
	 */
	private void handleLongClickData(ProductOptimizationVO good,int isCollection) {
		// Items are matched by ProductName, not identity. Every item with the same name gets the
		// overlay and that collection flag, and every other item has both flags cleared, so only
		// one overlay shows at a time.
		for (int i = 0; i < mBeans.size(); i++) {
			if (good.ProductName.equals(mBeans.get(i).ProductName)) {
				mBeans.get(i).isCheck = 1;
				mBeans.get(i).isCollection = isCollection;
			} else {
				mBeans.get(i).isCheck = 0;
				mBeans.get(i).isCollection = 0;
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 取消浮层
	 */
	@Override
	public void onFloatLayerCancle(ProductOptimizationVO good) {
		// Only the overlay flag is cleared; isCollection keeps whatever value checkCollect set.
		for (int i = 0; i < mBeans.size(); i++) {
			if (good.ProductName.equals(mBeans.get(i).ProductName)) {
				mBeans.get(i).isCheck = 0;
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 找相似
	 * 
	 * @param good
	 */
	@Override
	public void onFindXs(ProductOptimizationVO good) {
		for (int i = 0; i < mBeans.size(); i++) {
			if (good.ProductName.equals(mBeans.get(i).ProductName)) {
				mBeans.get(i).isCheck = 0;
			}
		}
		mAdapter.notifyDataSetChanged();
		CollectionItem item = new CollectionItem();
		item.url = good.ItemUrl;
		item.name = good.ProductName;
		item.image = good.PictUrl;
		// Both price strings must parse as doubles, otherwise Double.valueOf throws before the
		// Intent is built.
		item.price = Double.valueOf(good.AfterCouponPrice);
		item.MallPrice = Double.valueOf(good.OriginalPrice);
		Intent intent = new Intent(mContext, SimilarGoodsActivity.class);
		intent.putExtra("item", JSON.toJSONString(item));
		startActivity(intent);
	}

	/**
	 * 收藏
	 * 
	 * @param good
	 */
	@Override
	public void onCollection(ProductOptimizationVO good) {
		// The request runs asynchronously; the matching items are marked collected and their
		// overlay closed immediately, without waiting for the server's answer, and addCollection's
		// failure path only shows a toast.
		addCollection(good.ItemUrl, good.ItemId,good.Coupon,good.EndTime);
		for (int i = 0; i < mBeans.size(); i++) {
			if (good.ProductName.equals(mBeans.get(i).ProductName)) {
				mBeans.get(i).isCheck = 0;
				mBeans.get(i).isCollection = 1;
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSort(String st) {
		// Sort code "9" opens the filter popup at the right edge and dims the background; any
		// other code becomes the sort type and reloads page 1 with the loading view shown.
		if (st.equals("9")) {
			PopCommonFilter filter = getPopFilter();
			filter.showAtLocation(LayoutInflater.from(mContext).inflate(R.layout.activity_ceiling, null), Gravity.RIGHT, 0, 0);
			new PopAnimUtil(this).alphaBGIn();
			filter.setOnBottomBtnListener(this);
		} else {
			mSortType = st;
			// Resetting to page 1 makes handleSearchData replace the list instead of appending to
			// it.
			mStartNum = 1;
			getHomeSearchProduct(true);
		}
	}

	public PopCommonFilter getPopFilter() {
		// The popup is created once and reused, so later opens keep the selections made earlier.
		if (popFilter == null) {
			synchronized (PopCommonFilter.class) {
				if (popFilter == null) {
					popFilter = new PopCommonFilter(mContext);
					// Seller data is set only when the popup is created, from the mSearchType
					// value at that moment.
					popFilter.setSellerData(mSearchType);
				}
			}
		}
		return popFilter;
	}

	@Override
	public void onResetClick(int type) {
		// Restores full background opacity, undoing the dimming applied when the popup opened.
		new PopAnimUtil(this).backgroundAlpha(1f);
		// Type 1 clears the goods type and price bounds and reloads page 1 without the loading
		// view; other types only reset the filter bar's status when no filter is active.
		if (type == 1) {
			filterSearch.setFilterBtnStatus();
			mStartNum = 1;
			mGoodsType = "0";
			mStartPrice = "";
			mEndPrice = "";
			getHomeSearchProduct(false);
		} else {
			if (TextUtils.isEmpty(mStartPrice) && TextUtils.isEmpty(mEndPrice) && mGoodsType.equals("0")) {
				filterSearch.setFilterBtnStatus();
			}
		}
	}

	@Override
	public void onConfirmClick(String goodsType, String startPrice, String endPrice) {
		// The popup's values replace the current filter and page 1 is reloaded without the loading
		// view, so the list stays visible while the request runs.
		mStartNum = 1;
		mGoodsType = goodsType;
		mStartPrice = startPrice;
		mEndPrice = endPrice;
		getHomeSearchProduct(false);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Reloads from page 1; handleSearchData then replaces the list.
		mStartNum = 1;
		getHomeSearchProduct(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// The page is raised before the request so that the signature and body both carry the new
		// page number.
		mStartNum++;
		getHomeSearchProduct(false);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onClickReload() {

		// Reloads from the first page with the loading view shown.
		mStartNum = 1;
		getHomeSearchProduct(true);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (iv_backTop != null) {
			// The button shows from index 9 onward; with two columns, index 9 is in the fifth row.
			if (firstVisibleItem > 8) {
				iv_backTop.setVisibility(View.VISIBLE);
			} else {
				iv_backTop.setVisibility(View.GONE);
			}
		}
		mFirstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onClickBack() {
		finish();
	}

	@Override
	public void onSearch(String searchContent, TextView clearView, ImageView deleteView) {
		hideSoftInputFromWindow();
		mSearchContent = searchContent;
		if (TextUtils.isEmpty(mSearchContent)) {
			ToastUtil.showToast(mContext, R.string.alert_input_keyword_please);
			return;
		}
		// After a non-empty search the delete icon is shown and the clear view hidden; an empty
		// keyword returns earlier with only a toast.
		deleteView.setVisibility(View.VISIBLE);
		clearView.setVisibility(View.GONE);
		mStartNum = 1;
		getHomeSearchProduct(true);
	}

	@Override
	public void onAfterTextChanged(String text) {
		// The activity's own delete icon is hidden on every text change, whatever the text.
		iv_search_delete.setVisibility(View.GONE);
	}

	@Override
	public void onTypeChanged(String type) {
		// Only this type label opens a fixed web page with a title; other types are ignored here.
		if ("店铺".equals(type)) {
			Intent intent = new Intent(mContext, WebsiteActivity.class);
			intent.putExtra("url", "http://shop.m.taobao.com/shop/shop_search.htm?topSearch=1");
			intent.putExtra("title", "店铺");
			startActivity(intent);
		}
	}

	@Override
	public void onEdittextClick() {
		// Returns RESULT_OK to the caller and closes this screen when the search box is tapped.
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * 监听显示列数变化
	 */
	@Override
	public void onChangeColumns(ImageView iv_change_arrangement) {
		// Toggles between one and two columns. The grid and a new adapter get the new count, and
		// the icon is swapped to the other drawable.
		if (1==mColumns) {
			mColumns = 2;
			iv_change_arrangement.setImageResource(R.drawable.ic_super_rebate_one);
			gv_content.getRefreshableView().setNumColumns(2);
			// mBeans is passed again, so the new adapter shows the items already loaded instead of
			// fetching them again.
			mAdapter = new SearchGoodAdapter(this, mBeans, 2,mSearchType);
			mAdapter.setOnSearchGoodAdapterListener(this);
			gv_content.setAdapter(mAdapter);
			// Scrolls back to the last first-visible index, so the user stays near the same item
			// after the layout changes.
			gv_content.getRefreshableView().setSelection(mFirstVisibleItem);
		}else{
			mColumns = 1;
			iv_change_arrangement.setImageResource(R.drawable.ic_super_rebate_two);
			gv_content.getRefreshableView().setNumColumns(1);
			mAdapter = new SearchGoodAdapter(this, mBeans, 1,mSearchType);
			mAdapter.setOnSearchGoodAdapterListener(this);
			gv_content.setAdapter(mAdapter);
			gv_content.getRefreshableView().setSelection(mFirstVisibleItem);
		}
	}
	
	/**
	 * 检查是否已收藏
	 */
	private void checkCollect(String url, final ProductOptimizationVO mBean) {
		// The cookie string stored under "good_detail_cookie" is both signed and sent; it defaults
		// to empty.
		String cookies = SharePreHome.getHomeInstance(mContext).getValue("good_detail_cookie", "");
		
		// Timestamp and nonce are computed once, so the signed values and the body values are
		// identical.
		String random = String.valueOf(this.random.nextInt(10));
		Date nowTime = new Date();
		String timestamp = sdfYear.format(nowTime);
		List<String> args = new ArrayList<String>();
		args.add("b_app_id");
		args.add("b_token_id");
		args.add("b_timestamp");
		args.add("b_nonce");
		args.add("b_version");
		args.add("b_device_id");
		args.add("b_app_key");
		
		args.add("url");
		args.add("ItemId");
		args.add("cookies");
		
		// The signature depends on the order SortUtil.listSort returns. Each key is then mapped to
		// its value by the chain of checks below, and a key with no matching branch is left out.
		List<String> sortList = SortUtil.listSort(args);
		
		StringBuilder signSb = new StringBuilder();
		for (String key : sortList) {
			if (key.equals("b_app_id")) {
				signSb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
				continue;
			}
			if (key.equals("b_token_id")) {
				signSb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
				continue;
			}
			if (key.equals("b_timestamp")) {
				signSb.append("b_timestamp_" + timestamp + "&");
				continue;
			}
			if (key.equals("b_nonce")) {
				signSb.append("b_nonce_" + random + "&");
				continue;
			}
			if (key.equals("b_version")) {
				signSb.append("b_version_" + AppConfig.APP_VERSION + "&");
				continue;
			}
			if (key.equals("b_device_id")) {
				signSb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
				continue;
			}
			if (key.equals("b_app_key")) {
				signSb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
				continue;
			}
			if (key.equals("url")) {
				signSb.append("url_" + url + "&");
				continue;
			}
			if (key.equals("ItemId")) {
				signSb.append("ItemId_" + mBean.ItemId + "&");
				continue;
			}
			if (key.equals("cookies")) {
				signSb.append("cookies_" + cookies + "&");
				continue;
			}
		}
		// Removes the trailing "&"; for example "ItemId_5&url_x&" becomes "ItemId_5&url_x".
		String sign = signSb.toString().substring(0, signSb.toString().length() - 1);
		
		RequestParams params = new RequestParams("UTF-8");
		// b_app_id, b_version, b_device_id and b_app_key are in the signature but are not added to
		// the body here.
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", random);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
		
		params.addBodyParameter("url", url);
		params.addBodyParameter("ItemId", mBean.ItemId);
		params.addBodyParameter("cookies", cookies);
		HttpNewXutilsClientUtils.checkCollect(mContext, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
					// A data value of "1" marks the item as collected. Any other value, a parse
					// error or a network failure marks it as not collected, but each of these
					// paths still opens the overlay.
					if ("1".equals(response.data)) {
						handleLongClickData(mBean,1);
					}else{
						handleLongClickData(mBean,0);
					}
					// The stored token is replaced only when the response carries a non-empty one.
					if (!TextUtils.isEmpty(response.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", response.token_id);
					}
				} catch (Exception e) {
					// A response that does not parse as ResponseNew still opens the overlay, with
					// the not-collected flag.
					handleLongClickData(mBean,0);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
					// A network failure also opens the overlay, so a long-press always shows one.
					handleLongClickData(mBean,0);
			}
		});
	}

	/**
	 * 添加收藏
	 * 
	 * @param url
	 * @param itemId
	 */
	private void addCollection(String url, String itemId,String couponPrice,String couponEndTime) {
		String cookies = SharePreHome.getHomeInstance(mContext).getValue("good_detail_cookie", "");
		String random = String.valueOf(this.random.nextInt(10));
		Date nowTime = new Date();
		String timestamp = sdfYear.format(nowTime);
		List<String> args = new ArrayList<String>();
		args.add("b_app_id");
		args.add("b_token_id");
		args.add("b_timestamp");
		args.add("b_nonce");
		args.add("b_version");
		args.add("b_device_id");
		args.add("b_app_key");
		
		args.add("url");
		args.add("store_type");
		args.add("product_id");
		args.add("ItemId");
		args.add("cookies");
		
		args.add("CouponPrice");
		args.add("CouponStartTime");
		args.add("CouponEndTime");
		List<String> sortList = SortUtil.listSort(args);
		
		StringBuilder signSb = new StringBuilder();
		for (String key : sortList) {
			if (key.equals("b_app_id")) {
				signSb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
				continue;
			}
			if (key.equals("b_token_id")) {
				signSb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
				continue;
			}
			if (key.equals("b_timestamp")) {
				signSb.append("b_timestamp_" + timestamp + "&");
				continue;
			}
			if (key.equals("b_nonce")) {
				signSb.append("b_nonce_" + random + "&");
				continue;
			}
			if (key.equals("b_version")) {
				signSb.append("b_version_" + AppConfig.APP_VERSION + "&");
				continue;
			}
			if (key.equals("b_device_id")) {
				signSb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
				continue;
			}
			if (key.equals("b_app_key")) {
				signSb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
				continue;
			}
			if (key.equals("url")) {
				signSb.append("url_" + url + "&");
				continue;
			}
			if (key.equals("store_type")) {
				// store_type, product_id and CouponStartTime are signed with empty values, as in
				// "store_type_&", to match the empty strings sent in the body.
				signSb.append("store_type_" + "&");
				continue;
			}
			if (key.equals("product_id")) {
				signSb.append("product_id_" + "&");
				continue;
			}
			if (key.equals("ItemId")) {
				signSb.append("ItemId_" + itemId + "&");
				continue;
			}
			if (key.equals("cookies")) {
				signSb.append("cookies_" + cookies + "&");
				continue;
			}
			if (key.equals("CouponPrice")) {
				signSb.append("CouponPrice_" + couponPrice + "&");
				continue;
			}
			if (key.equals("CouponStartTime")) {
				signSb.append("CouponStartTime_" + "&");
				continue;
			}
			if (key.equals("CouponEndTime")) {
				signSb.append("CouponEndTime_" + couponEndTime + "&");
				continue;
			}
		}
		String sign = signSb.toString().substring(0, signSb.toString().length() - 1);
		
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", random);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
		
		params.addBodyParameter("url", url);
		// These body values must stay equal to the signed values above; changing one without the
		// other changes the hash.
		params.addBodyParameter("store_type", "");
		params.addBodyParameter("product_id", "");
		params.addBodyParameter("ItemId", itemId);
		params.addBodyParameter("cookies", cookies);
		
		params.addBodyParameter("CouponPrice", couponPrice);
		params.addBodyParameter("CouponStartTime", "");
		params.addBodyParameter("CouponEndTime",couponEndTime);

		HttpNewXutilsClientUtils.addCollection(mContext, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// The progress dialog appears when the request starts, and it is dismissed on
				// success, on a parse error and on failure.
				showLD();
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					dismissLD();
					ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
					// The server's own message is shown after a successful response; only parse
					// errors and network failures show the fixed failure toast.
					ToastUtil.showText(mContext,response.message);
					if (!TextUtils.isEmpty(response.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", response.token_id);
					}
				} catch (Exception e) {
					dismissLD();
					ToastUtil.showText(mContext,"收藏失败");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
					dismissLD();
					ToastUtil.showText(mContext,"收藏失败");
			}
		});
	}
	
	private void getHomeSearchProduct(final boolean load) {
		// Each call takes a fresh nonce and timestamp; the filter, sort and page fields are read
		// here, so any change to them must come before the call.
		String random = String.valueOf(this.random.nextInt(10));
		Date nowTime = new Date();
		String timestamp = sdfYear.format(nowTime);
		List<String> args = new ArrayList<String>();
		args.add("b_app_id");
		args.add("b_token_id");
		args.add("b_timestamp");
		args.add("b_nonce");
		args.add("b_version");
		args.add("b_device_id");
		args.add("b_app_key");
		
		args.add("search_type");
		args.add("search_key");
		args.add("sort_type");
		args.add("page_no");
		args.add("page_size");
		args.add("good_type");
		args.add("start_price");
		args.add("end_price");
		args.add("start_rate");
		args.add("end_rate");
		args.add("start_sale_count");
		args.add("end_sale_count");
		// isSearchEntrance is fixed at 1 in both the signature and the body.
		args.add("isSearchEntrance");
		
		List<String> sortList = SortUtil.listSort(args);
		
		StringBuilder signSb = new StringBuilder();
		for (String key : sortList) {
			if (key.equals("b_app_id")) {
				signSb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
				continue;
			}
			if (key.equals("b_token_id")) {
				signSb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
				continue;
			}
			if (key.equals("b_timestamp")) {
				signSb.append("b_timestamp_" + timestamp + "&");
				continue;
			}
			if (key.equals("b_nonce")) {
				signSb.append("b_nonce_" + random + "&");
				continue;
			}
			if (key.equals("b_version")) {
				signSb.append("b_version_" + AppConfig.APP_VERSION + "&");
				continue;
			}
			if (key.equals("b_device_id")) {
				signSb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
				continue;
			}
			if (key.equals("b_app_key")) {
				signSb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
				continue;
			}
			if (key.equals("search_type")) {
				signSb.append("search_type_" + mSearchType + "&");
				continue;
			}
			if (key.equals("search_key")) {
				signSb.append("search_key_" + mSearchContent + "&");
				continue;
			}
			if (key.equals("sort_type")) {
				signSb.append("sort_type_" + mSortType + "&");
				continue;
			}
			if (key.equals("page_no")) {
				signSb.append("page_no_" + mStartNum + "&");
				continue;
			}
			if (key.equals("page_size")) {
				signSb.append("page_size_" + mPageSize + "&");
				continue;
			}
			if (key.equals("good_type")) {
				signSb.append("good_type_" + mGoodsType + "&");
				continue;
			}
			if (key.equals("start_price")) {
				signSb.append("start_price_" + mStartPrice + "&");
				continue;
			}
			if (key.equals("end_price")) {
				signSb.append("end_price_" + mEndPrice + "&");
				continue;
			}
			if (key.equals("start_rate")) {
				signSb.append("start_rate_" + mStartRate + "&");
				continue;
			}
			if (key.equals("end_rate")) {
				signSb.append("end_rate_" + mEndRate + "&");
				continue;
			}
			if (key.equals("start_sale_count")) {
				signSb.append("start_sale_count_" + mStartSaleCount + "&");
				continue;
			}
			if (key.equals("end_sale_count")) {
				signSb.append("end_sale_count_" + mEndSaleCount + "&");
				continue;
			}
			if (key.equals("isSearchEntrance")) {
				signSb.append("isSearchEntrance_" + 1 + "&");
				continue;
			}
		}
		// Drops the final "&" so the string ends on the last value before hashing.
		String sign = signSb.toString().substring(0, signSb.toString().length() - 1);
		
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", random);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
		
		params.addBodyParameter("search_type", mSearchType);
		params.addBodyParameter("search_key", mSearchContent);
		params.addBodyParameter("sort_type", mSortType);
		// The page number goes out as text, matching the "page_no_" value in the signature.
		params.addBodyParameter("page_no", String.valueOf(mStartNum));
		params.addBodyParameter("page_size", mPageSize);
		params.addBodyParameter("good_type", mGoodsType);
		params.addBodyParameter("start_price", mStartPrice);
		params.addBodyParameter("end_price", mEndPrice);
		params.addBodyParameter("start_rate", mStartRate);
		params.addBodyParameter("end_rate", mEndRate);
		params.addBodyParameter("start_sale_count", mStartSaleCount);
		params.addBodyParameter("end_sale_count", mEndSaleCount);
		params.addBodyParameter("isSearchEntrance", "1");

		HttpNewCollectXutilsClientUtils.letaoHomeAndCouponProduct(mContext, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// Only callers passing true show the full loading view; pull-to-refresh, filter
				// changes and reset keep the current list on screen.
				if (load) {
					loadingView.loading();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
					// The data field is itself parsed as JSON into ProductOptimizationSVO, and its
					// resultList is what goes to handleSearchData.
					ProductOptimizationSVO mBean = JSON.parseObject(response.data, ProductOptimizationSVO.class);
					handleSearchData(mBean.resultList);
					// The result text is shown when code is 1 and data is present, and hidden
					// otherwise; this runs after handleSearchData has updated the list.
					if (response.code == 1 && response.data != null) {
						tv_search_result.setVisibility(View.VISIBLE);
					} else {
						tv_search_result.setVisibility(View.GONE);
					}
					if (!TextUtils.isEmpty(response.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", response.token_id);
					}
				} catch (Exception e) {
					// Any exception while parsing or handling the response is treated like a
					// network failure, so the page is rolled back and the failure state is shown.
					handleSearchData(null);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure takes the same path as a bad response, through
				// handleSearchData(null).
				handleSearchData(null);
			}
		});
	}
	
}
