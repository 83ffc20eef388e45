/*
 * Shows a paged, two- or one-column grid of products from a signed search request and lets the
 * user re-sort, filter, switch columns, open items and long-press an item to check, collect or
 * find similar products. The search type from the intent picks one of two layouts: types 8, 9, 10
 * and 16 get a category bar and brand filter, while the rest get a header view with a banner and a
 * sticky sort filter. Every user action that changes the query updates shared fields such as
 * mStartNum, mSortType, mSearchContent and the price fields, then calls getProductData.
 * getProductData signs those fields, posts them and passes the parsed lists to handleData, which
 * replaces or extends mBeans and drives the loading view. checkCollect and addCollection sign
 * their requests the same way and change the per-item isCheck and isCollection flags the adapter
 * reads.
 */
package cn.cylelia.app.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LetaoCommonFilter;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.common.view.PopCommonFilter;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.home.adapter.BrandGoodsTypeAdapter;
import cn.cylelia.app.module.home.adapter.SearchGoodAdapter;
import cn.cylelia.app.module.home.bean.BrandGoodsTpyeVO;
import cn.cylelia.app.module.home.bean.ProductOptimizationSVO;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;
import cn.cylelia.app.module.home.view.BrandGoodsFilter;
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
import com.handmark.pulltorefresh.library.PullToRefreshCustomHeaderGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.security.SecureRandom;

/**
 * 搜索结果列表
 */
public class CeilingActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2, AbsListView.OnScrollListener, LoadingView.LoadingCallback,
		PullToRefreshCustomHeaderGridView.ViewCallback, LetaoCommonFilter.OnActionListener,
		PopCommonFilter.OnBottomBtnClickListener, SearchGoodAdapter.OnSearchGoodAdapterListener,
		BrandGoodsFilter.OnActionListener, BrandGoodsTypeAdapter.OnItemClickListener {
	private ImageView iv_btnRight_column,iv_title,iv_title_search,iv_header_banner;
	private TextView tv_title,tv_result;
	private PullToRefreshCustomHeaderGridView gv_content;
	private LetaoCommonFilter super_rebate_filter,header_filter;
	private LoadingView mLoadingView;
	private PopCommonFilter popFilter;
	private List<ProductOptimizationVO> mBeans = new ArrayList<ProductOptimizationVO>();
	private SearchGoodAdapter mAdapter;
	/**
	 * Page number sent as page_no, starting at 1; pull-up increments it and handleData steps it
	 * back after a failed later page.
	 */
	private int mStartNum = 1;
	private String mSearchContent = "";
	/**
	 * Grid column count, only 1 or 2; it picks the adapter layout and the onScroll threshold for
	 * the sticky filter.
	 */
	private int mColumns = 2;
	private String mSearchType = "1";
	/**
	 * Sent as sort_type; onSort and onBrandGoodsSort set it, except that sort "9" opens the filter
	 * popup and leaves it unchanged.
	 */
	private String mSortType = "0";
	private String mPageSize = "20";
	/**
	 * Sent as good_type; "0" is both the start value and the value onResetClick restores.
	 */
	private String mGoodsType = "0";
	private String mStartPrice = "";  //起始价格
	private String mEndPrice = "";  //结束价格
	/**
	 * The rate and sale-count bounds are signed and sent with every list request, but nothing here
	 * changes them from empty.
	 */
	private String mStartRate = "";  //佣金比例
	private String mEndRate = "";  //佣金比例
	private String mStartSaleCount = "";  //销量
	private String mEndSaleCount = "";  //销量

	private RelativeLayout rela_titlebar_bg;
	private RecyclerView rv_goods_type;
	private BrandGoodsFilter filter_brand_goods;

	/**
	 * Filled in place by handleData so that mBrandGoodsTypeAdapter, which was built on this same
	 * list, sees the new categories.
	 */
	private List<BrandGoodsTpyeVO> mBrandGoodsTypeList;
	private BrandGoodsTypeAdapter mBrandGoodsTypeAdapter;

	/**
	 * Sent as product_type; stays empty unless the intent supplies a product_type extra.
	 */
	private String mProductType = "";

	private String mTitle;
	/**
	 * First visible grid position, updated in onScroll and used to restore the scroll position
	 * after a column switch or a first-page reload.
	 */
	private int mScaleX;
	/**
	 * 2 selects the brand layout (search types 8, 9, 10, 16) and 1 the header layout for every
	 * other type.
	 */
	private int mFromShowType = 1;

	/**
	 * Source of the one-digit nonce (0 to 9) used in each signed request.
	 */
	private Random random = new SecureRandom();
	/**
	 * Formats the request timestamp as a 14-digit local time string, the same value being signed
	 * and sent as b_timestamp.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ceiling);
		Intent intent = getIntent();
		mTitle = intent.getStringExtra("title");
        // May be null when the extra is absent; the string comparisons below use
        // "x".equals(mSearchType), so a null only falls through to the default layout.
        mSearchType = intent.getStringExtra("search_type");
        String productType = intent.getStringExtra("product_type");
        // A null extra leaves mProductType at its empty default; any other value, including an
        // empty string, is copied.
        if (TextUtils.isEmpty(productType)&&productType==null){

        } else {
            mProductType = productType;
        }
        if ("8".equals(mSearchType)||"9".equals(mSearchType)||"10".equals(mSearchType)) {
            mFromShowType = 2;
        } else if ("16".equals(mSearchType)) {
			mFromShowType = 2;
		}
		// init reads mFromShowType, so the layout choice above must be made before it runs.
		init();
	}

	private void init() {
		rela_titlebar_bg=(RelativeLayout) findViewById(R.id.rela_titlebar);
		findViewById(R.id.titlebarCommon_iv_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
		iv_title= (ImageView) findViewById(R.id.titlebarCommon_iv_title);
		iv_btnRight_column = (ImageView) findViewById(R.id.titlebarCommon_btnRight); //筛选
		iv_btnRight_column.setVisibility(View.VISIBLE);
		iv_btnRight_column.setOnClickListener(this);
		iv_title_search= (ImageView) findViewById(R.id.titlebarCommon_btnRight_left); //搜索
		iv_title_search.setVisibility(View.VISIBLE);
		iv_title_search.setOnClickListener(this);
		rv_goods_type = (RecyclerView) findViewById(R.id.rv_search_goods_type);
		LinearLayoutManager linearLayout = new LinearLayoutManager(this);
		linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv_goods_type.setLayoutManager(linearLayout);

		super_rebate_filter = (LetaoCommonFilter) findViewById(R.id.super_rebate_filter);
		super_rebate_filter.setOnActionListener(this);
		gv_content = (PullToRefreshCustomHeaderGridView) findViewById(R.id.gv_content);
		// BOTH lets pull-down reload page 1 and pull-up load the next page through the
		// OnRefreshListener2 callbacks.
		gv_content.setMode(PullToRefreshBase.Mode.BOTH);
		gv_content.setOnRefreshListener(this);
		gv_content.getRefreshableView().setNumColumns(2);
		gv_content.getRefreshableView().setOnScrollListener(this);
		mLoadingView = (LoadingView) findViewById(R.id.common_loading);
		mLoadingView.setVisibility(View.VISIBLE);
		mLoadingView.setLoadCallback(this);

		// The brand layout has no header view, so tv_result, header_filter and the banner are
		// never created in this branch; later code guards their use with 2 != mFromShowType.
		if (2 == mFromShowType) {
			filter_brand_goods = (BrandGoodsFilter) findViewById(R.id.filter_brand_goods_search_goods_type);
			filter_brand_goods.setOnActionListener(this);
			filter_brand_goods.setVisibility(View.VISIBLE);

			iv_title.setVisibility(View.VISIBLE);
			tv_title.setVisibility(View.GONE);
			iv_btnRight_column.setImageResource(R.drawable.ic_common_titlebar_filter);
			rela_titlebar_bg.setBackgroundColor(getResources().getColor(R.color.white));
			if ("8".equals(mSearchType)) {
				iv_title.setImageResource(R.drawable.ic_titlebar_search_goods_tbjx);
			} else if ("9".equals(mSearchType)) {
				iv_title.setImageResource(R.drawable.ic_titlebar_search_goods_pdd);
			} else if ("10".equals(mSearchType)) {
				iv_title.setImageResource(R.drawable.ic_titlebar_search_goods_jdyx);
			} else if ("16".equals(mSearchType)) {
				iv_title.setVisibility(View.GONE);
				tv_title.setVisibility(View.VISIBLE);
				tv_title.setText("京喜推荐");
			}

			// Starts empty and is filled by handleData once a response carries categories.
			mBrandGoodsTypeList = new ArrayList<>();

			mBrandGoodsTypeAdapter = new BrandGoodsTypeAdapter(mContext,mBrandGoodsTypeList);
			mBrandGoodsTypeAdapter.setOnItemClickListener(this);
			rv_goods_type.setAdapter(mBrandGoodsTypeAdapter);
		} else {
			tv_title.setText(mTitle);
			// Passes this activity as the ViewCallback; setHeadView below builds the header
			// holding the banner, the empty-result text and the second sort filter.
			gv_content.initHeadView(mContext,this);
		}
		// true makes the request's onStart show the loading state for this first load.
		getProductData(true);
	}

	@Override
	public View setHeadView() {
		View view=View.inflate(mContext, R.layout.layout_img_filter_header, null);

		iv_header_banner= (ImageView) view.findViewById(R.id.iv_super_rebate_header_banner);
		tv_result= (TextView) view.findViewById(R.id.tv_search_result_empty);
		header_filter = (LetaoCommonFilter) view.findViewById(R.id.header_super_rebate_filter);
		// Only search types 3 and 4 show a banner; every other type hides it.
		if ("3".equals(mSearchType)) {
			iv_header_banner.setVisibility(View.VISIBLE);
			iv_header_banner.setImageResource(R.drawable.ic_product_super_rebate_banner);
		} else if ("4".equals(mSearchType)) {
			iv_header_banner.setVisibility(View.VISIBLE);
			iv_header_banner.setImageResource(R.drawable.ic_product_20_price_banner);
		} else {
			iv_header_banner.setVisibility(View.GONE);
		}

		// header_filter scrolls with the grid while super_rebate_filter stays pinned; both report
		// to onSort, which keeps their state in sync.
		header_filter.setOnActionListener(this);
		return view;
	}


	@Override
	public void onItemClick(ProductOptimizationVO vo) {
		// UserType 6 opens the URL in WebsiteActivity; every other value opens
		// GoodDetailTbActivity with the same URL extra.
		if (6 == vo.UserType) {
			startActivity(new Intent(mContext,WebsiteActivity.class).putExtra("url", vo.ItemUrl));
		} else {
			startActivity(new Intent(mContext,GoodDetailTbActivity.class).putExtra("url", vo.ItemUrl));
		}
	}

	@Override
	public void onLongClick(ProductOptimizationVO item) {
		// The floating layer is not shown here; it appears only after checkCollect's reply (or
		// failure) sets isCheck through handleLongClickData.
		checkCollect(item.ItemUrl,item);
	}

	/**
	 * 处理长按数据
	 * @param item
	 * @param isCollect
	 */
	private void handleLongClickData(ProductOptimizationVO item,int isCollect){
		// Items are matched by ProductName, so all items sharing that name show the layer, and
		// every other item's isCheck and isCollection are cleared, leaving at most one product's
		// layer visible.
		for (int i = 0; i < mBeans.size(); i++) {
			if (item.ProductName.equals(mBeans.get(i).ProductName)) {
				mBeans.get(i).isCheck = 1;
				mBeans.get(i).isCollection = isCollect;
			} else {
				mBeans.get(i).isCheck = 0;
				mBeans.get(i).isCollection = 0;
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFloatLayerCancle(ProductOptimizationVO item) {
		// Only hides the layer on matching items; their isCollection flag is kept.
		for (int i = 0; i < mBeans.size(); i++) {
			if (item.ProductName.equals(mBeans.get(i).ProductName)) {
				mBeans.get(i).isCheck = 0;
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFindXs(ProductOptimizationVO item) {
		for (int i = 0; i < mBeans.size(); i++) {
			if (item.ProductName.equals(mBeans.get(i).ProductName)) {
				mBeans.get(i).isCheck = 0;
			}
		}
		mAdapter.notifyDataSetChanged();
		// Double.valueOf needs AfterCouponPrice and OriginalPrice to be numeric strings; the item
		// is passed to SimilarGoodsActivity as a JSON string under "item".
		CollectionItem collectionItem = new CollectionItem();
		collectionItem.url = item.ItemUrl;
		collectionItem.name = item.ProductName;
		collectionItem.image = item.PictUrl;
		collectionItem.price = Double.valueOf(item.AfterCouponPrice);
		collectionItem.MallPrice = Double.valueOf(item.OriginalPrice);
		Intent intent = new Intent(mContext, SimilarGoodsActivity.class);
		intent.putExtra("item", JSON.toJSONString(collectionItem));
		startActivity(intent);
	}

	@Override
	public void onCollection(ProductOptimizationVO item) {
		// The request runs asynchronously while the flags below mark the item collected at once,
		// without waiting for the server's reply.
		addCollection(item.ItemUrl,item.ItemId,item.Coupon,item.EndTime);
		for (int i = 0; i < mBeans.size(); i++) {
			if (item.ProductName.equals(mBeans.get(i).ProductName)) {
				mBeans.get(i).isCheck = 0;
				mBeans.get(i).isCollection = 1;
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_back:
			finish();
			break;
		case R.id.titlebarCommon_btnRight:
			// In the brand layout the right button opens the filter popup; in the header layout it
			// toggles between one and two columns.
			if (2 == mFromShowType) {
				PopCommonFilter popFilter = getPopFilter();
				popFilter.showAtLocation(
						LayoutInflater.from(mContext).inflate(
								R.layout.activity_ceiling, null),
						Gravity.RIGHT, 0, 0);
				// Dims the background; onResetClick restores it with backgroundAlpha(1f).
				new PopAnimUtil(this).alphaBGIn();
				popFilter.setOnBottomBtnListener(this);
			} else {
				if (1 == mColumns) {
					// A new adapter is built because the column count is a constructor argument;
					// setSelection(mScaleX) then returns to the item that was on top before the
					// switch.
					mColumns = 2;
					iv_btnRight_column
							.setImageResource(R.drawable.ic_super_rebate_one);
					gv_content.getRefreshableView().setNumColumns(2);
					mAdapter = new SearchGoodAdapter(this, mBeans, mColumns,mSearchType);
					mAdapter.setOnSearchGoodAdapterListener(this);
					gv_content.setAdapter(mAdapter);
					gv_content.getRefreshableView().setSelection(mScaleX);
				} else {
					mColumns = 1;
					iv_btnRight_column
							.setImageResource(R.drawable.ic_super_rebate_two);
					gv_content.getRefreshableView().setNumColumns(1);
					mAdapter = new SearchGoodAdapter(this, mBeans, mColumns,mSearchType);
					mAdapter.setOnSearchGoodAdapterListener(this);
					gv_content.setAdapter(mAdapter);
					gv_content.getRefreshableView().setSelection(mScaleX);
				}
			}
			break;
		case R.id.titlebarCommon_btnRight_left:
			Intent intent=new Intent(CeilingActivity.this,SearchGoodHistoryActivity.class);
			intent.putExtra("isShowInput",true);
            intent.putExtra("search_type",mSearchType);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void OnBrandGoodsTypeItemClick(BrandGoodsTpyeVO item) {
		// The tapped category name becomes search_key and the list reloads from page 1 without the
		// full-screen loading state.
		mSearchContent = item.CatName;
		mStartNum = 1;
		getProductData(false);
	}

	private void handleData(List<ProductOptimizationVO> list,List<BrandGoodsTpyeVO> goodsTpyeList) {
		// Null means the request or parse failed; a failed later page steps mStartNum back, e.g.
		// page 3 failing leaves 2 so the next pull-up asks for 3 again.
		if (list == null) {
			// Ends the pull indicator before returning, since the loadSuccess path below is
			// skipped.
			gv_content.onRefreshComplete();
			if (mStartNum > 1) {
				mStartNum--;
			}
			mLoadingView.loadFailed();
			return;
		}

		// Categories are replaced only in the brand layout and only when the response has at least
		// one; otherwise the bar keeps its previous contents and visibility.
		if (2 == mFromShowType && goodsTpyeList != null && goodsTpyeList.size() > 0) {
			rv_goods_type.setVisibility(View.VISIBLE);

			if (mBrandGoodsTypeList.size() > 0) {
				mBrandGoodsTypeList.clear();
			}
			mBrandGoodsTypeList.addAll(goodsTpyeList);
			mBrandGoodsTypeAdapter.notifyDataSetChanged();
		}

		// A null list means a parse or network failure and shows the failure view. An empty first
		// page shows the empty view, ends the refresh and returns before loadSuccess.
		if (mStartNum == 1 ) {
			if (list == null || list.size() == 0) {
				gv_content.onRefreshComplete();
				mLoadingView.loadEmptyData();
				return;
			}

			// The first page replaces mBeans with the parsed list, so the adapter is rebuilt
			// around that new reference at the current column count.
			mBeans = list;
			if (1 == mColumns) {
				mAdapter = new SearchGoodAdapter(this, mBeans, 1, mSearchType);
			} else {
				mAdapter = new SearchGoodAdapter(this, mBeans, 2, mSearchType);
			}
			mAdapter.setOnSearchGoodAdapterListener(this);
			gv_content.getRefreshableView().setAdapter(mAdapter);

			// If the user had scrolled to position 2 or beyond, the reload lands on position 2,
			// which keeps firstVisibleItem at or above onScroll's threshold in either column mode.
			if (2 != mFromShowType && mScaleX >= 2) {
				gv_content.getRefreshableView().setSelection(2);
			}
		} else {
			// An empty later page only shows a toast; the grid still ends its refresh and
			// loadSuccess runs.
			if (list == null || list.size() == 0) {
				ToastUtil.showToast(mContext, R.string.alert_no_more_data);
			}

			mBeans.addAll(list);
			mAdapter.notifyDataSetChanged();
		}
		gv_content.onRefreshComplete();
		mLoadingView.loadSuccess();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		mStartNum = 1;
		getProductData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		mStartNum++;
		getProductData(false);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// mScaleX is recorded in both layouts, but the sticky filter logic below applies only to
		// the header layout.
		mScaleX = firstVisibleItem;
		if (2 != mFromShowType) {
			// The pinned filter appears once firstVisibleItem reaches the column count: 1 in
			// single-column mode, 2 in two-column mode.
			if (mColumns == 1) {
				if (firstVisibleItem >= 1) {
					super_rebate_filter.setVisibility(View.VISIBLE);
				} else {
					super_rebate_filter.setVisibility(View.GONE);
				}
			} else {
				if (firstVisibleItem >= 2) {
					super_rebate_filter.setVisibility(View.VISIBLE);
				} else {
					super_rebate_filter.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onSort(String sortType) {
		// Both filter bars receive the same state so the pinned and scrolling copies match.
		super_rebate_filter.setFliterStats(sortType);
		header_filter.setFliterStats(sortType);
		if (sortType.equals("9")) {
			PopCommonFilter popFilter = getPopFilter();
			popFilter.showAtLocation(
					LayoutInflater.from(mContext).inflate(
							R.layout.activity_ceiling, null), Gravity.RIGHT, 0,
					0);
			new PopAnimUtil(this).alphaBGIn();
			popFilter.setOnBottomBtnListener(this);
			// 筛选条件
		} else {
			// Any sort other than "9" restarts paging at 1 with the new sort.
			mSortType = sortType;
			mStartNum = 1;
			getProductData(false);
		}
	}

	@Override
	public void onBrandGoodsSort(String sortType) {
		// The brand filter's sort has no popup case; every value is applied directly.
		mSortType = sortType;
		mStartNum = 1;
		getProductData(false);
	}

	public PopCommonFilter getPopFilter() {
		// The popup is built once and reused, so its selections persist between openings;
		// setSellerData is given mSearchType only at creation.
		if (popFilter == null) {
			synchronized (PopCommonFilter.class) {
				if (popFilter == null) {
					popFilter = new PopCommonFilter(mContext);
					popFilter.setSellerData(mSearchType);
				}
			}
		}
		return popFilter;
	}

	@Override
	public void onResetClick(int type) {
		new PopAnimUtil(this).backgroundAlpha(1f);
		// Type 1 clears goods type and price range and reloads page 1; the rate and sale-count
		// fields are not touched.
		if (type == 1) {
			if (2 != mFromShowType) {
				super_rebate_filter.setFilterBtnStatus();
				header_filter.setFilterBtnStatus();
			}
			mStartNum = 1;
			mGoodsType = "0";
			mStartPrice = "";
			mEndPrice = "";
			getProductData(false);
		} else {
			// For other types the filter button is reset only when no goods type or price filter
			// is active, and no request is made.
			if (TextUtils.isEmpty(mStartPrice) && TextUtils.isEmpty(mEndPrice)
					&& mGoodsType.equals("0") && 2 != mFromShowType) {
				super_rebate_filter.setFilterBtnStatus();
				header_filter.setFilterBtnStatus();
			}
		}
	}

	@Override
	public void onConfirmClick(String type, String startPrice, String endPrice) {
		// The popup's values replace the current filters and paging restarts at page 1.
		mStartNum = 1;
		mGoodsType = type;
		mStartPrice = startPrice;
		mEndPrice = endPrice;
		getProductData(false);
	}

	@Override
	public void onClickReload() {
		// Reload after a failure starts from page 1 and shows the loading state again.
		mStartNum = 1;
		getProductData(true);
	}

	/**
	 * 检测是否收藏
	 * @param url
	 * @param item
	 */
	private void checkCollect(String url,final ProductOptimizationVO item){
		// Reads the stored cookie string from the home preferences, defaulting to empty.
		String cookies= SharePreHome.getHomeInstance(mContext).getValue("good_detail_cookie","");
		String b_nonce= String.valueOf(random.nextInt(10));
		Date currentTime = new Date();
		String b_timestamp=sdfYear.format(currentTime);
		List<String> listKeys = new ArrayList<>();    //参数名 集合（用于自然排序后进行参数拼接）
		listKeys.add("b_app_id");
		listKeys.add("b_token_id");
		listKeys.add("b_timestamp");
		listKeys.add("b_nonce");
		listKeys.add("b_version");
		listKeys.add("b_device_id");
		listKeys.add("b_app_key");
		listKeys.add("url");
		listKeys.add("ItemId");
		listKeys.add("cookies");
		listKeys=SortUtil.listSort(listKeys);

		// Each sorted key is written as key, underscore, value and ampersand, e.g.
		// "b_nonce_3&url_x&".
		StringBuilder sb=new StringBuilder();
		for(String key:listKeys){
			if(key.equals("b_app_id")){
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue()+"&");
			}else if(key.equals("b_token_id")){
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id","")+"&");
			}else if(key.equals("b_timestamp")){
				sb.append("b_timestamp_" + b_timestamp+"&");
			}else if(key.equals("b_nonce")){
				sb.append("b_nonce_" + b_nonce+"&");
			}else if(key.equals("b_version")){
				sb.append("b_version_" + AppConfig.APP_VERSION+"&");
			}else if(key.equals("b_device_id")){
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID+"&");
			}else if(key.equals("b_app_key")){
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue()+"&");
			}else if(key.equals("url")){
				sb.append("url_" + url+"&");
			}else if(key.equals("ItemId")){
				sb.append("ItemId_" + item.ItemId +"&");
			}else if(key.equals("cookies")){
				sb.append("cookies_" + cookies+"&");
			}
		}
		// Drops the final "&"; the builder is never empty since every key appends a pair.
		String paramStr=sb.toString().substring(0,sb.toString().length()-1);

		RequestParams params = new RequestParams("UTF-8");
		// b_app_id, b_version, b_device_id and b_app_key are only in the signed string and are not
		// added as body parameters here.
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id",""));
		params.addBodyParameter("b_timestamp", b_timestamp);
		params.addBodyParameter("b_nonce", b_nonce);
		// The signature is MD5NewUtil.MD5 of paramStr, so the signed values must match the body
		// values sent below.
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(paramStr));
		params.addBodyParameter("url", url);
		params.addBodyParameter("ItemId", item.ItemId);
		params.addBodyParameter("cookies", cookies);
		HttpNewXutilsClientUtils.checkCollect(mContext,params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					ResponseNew responseNew = JSON.parseObject(info.result, ResponseNew.class);
					// Server data "1" marks the item collected; any other value, a parse exception
					// or a network failure shows the layer with isCollection 0.
					if ("1".equals(responseNew.data)) {
						handleLongClickData(item,1);
					} else {
						handleLongClickData(item,0);
					}
					// A non-empty token_id in the reply replaces the stored one, which later
					// requests read for both b_token_id and the signature.
					if(!TextUtils.isEmpty(responseNew.token_id)){
						SharePre.getInstance(mContext).setValue("token_id",responseNew.token_id);
					}
				} catch (Exception e) {
					handleLongClickData(item,0);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				handleLongClickData(item,0);
			}
		});
	}

	/**
	 * 商品收藏
	 * @param url
	 * @param itemId
	 * @param CouponPrice
	 * @param couponEndTime
	 */
	private void addCollection(String url,String itemId,String CouponPrice,String couponEndTime){
		// Uses the same signing scheme as checkCollect with more keys; store_type, product_id and
		// CouponStartTime are empty in both the signature and the body.
		String cookies= SharePreHome.getHomeInstance(mContext).getValue("good_detail_cookie","");
		String b_nonce= String.valueOf(random.nextInt(10));
		Date currentTime = new Date();
		String b_timestamp=sdfYear.format(currentTime);
		List<String> listKeys = new ArrayList<>();    //参数名 集合（用于自然排序后进行参数拼接）
		listKeys.add("b_app_id");
		listKeys.add("b_token_id");
		listKeys.add("b_timestamp");
		listKeys.add("b_nonce");
		listKeys.add("b_version");
		listKeys.add("b_device_id");
		listKeys.add("b_app_key");
		listKeys.add("url");
		listKeys.add("store_type");
		listKeys.add("product_id");
		listKeys.add("ItemId");
		listKeys.add("cookies");
		listKeys.add("CouponPrice");
		listKeys.add("CouponStartTime");
		listKeys.add("CouponEndTime");
		listKeys=SortUtil.listSort(listKeys);

		StringBuilder sb=new StringBuilder();
		for(String key:listKeys){
			if(key.equals("b_app_id")){
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue()+"&");
			}else if(key.equals("b_token_id")){
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id","")+"&");
			}else if(key.equals("b_timestamp")){
				sb.append("b_timestamp_" + b_timestamp+"&");
			}else if(key.equals("b_nonce")){
				sb.append("b_nonce_" + b_nonce+"&");
			}else if(key.equals("b_version")){
				sb.append("b_version_" + AppConfig.APP_VERSION+"&");
			}else if(key.equals("b_device_id")){
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID+"&");
			}else if(key.equals("b_app_key")){
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue()+"&");
			}else if(key.equals("url")){
				sb.append("url_" + url +"&");
			}else if(key.equals("store_type")){
				sb.append("store_type_" + ""+"&");
			}else if(key.equals("product_id")){
				sb.append("product_id_" + ""+"&");
			}else if(key.equals("ItemId")){
				sb.append("ItemId_" + itemId +"&");
			}else if(key.equals("cookies")){
				sb.append("cookies_" + cookies+"&");
			}else if(key.equals("CouponPrice")){
				sb.append("CouponPrice_" + CouponPrice +"&");
			}else if(key.equals("CouponStartTime")){
				sb.append("CouponStartTime_" + "" +"&");
			}else if(key.equals("CouponEndTime")){
				sb.append("CouponEndTime_" + couponEndTime +"&");
			}
		}
		String paramStr=sb.toString().substring(0,sb.toString().length()-1);

		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id",""));
		params.addBodyParameter("b_timestamp", b_timestamp);
		params.addBodyParameter("b_nonce", b_nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(paramStr));
		params.addBodyParameter("url", url);
		params.addBodyParameter("store_type", "");
		params.addBodyParameter("product_id", "");
		params.addBodyParameter("ItemId", itemId);
		params.addBodyParameter("cookies", cookies);
		params.addBodyParameter("CouponPrice", CouponPrice);
		params.addBodyParameter("CouponStartTime", "");
		params.addBodyParameter("CouponEndTime", couponEndTime);
		HttpNewXutilsClientUtils.addCollection(mContext,params,new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// showLD runs on start and every outcome calls dismissLD, so the dialog closes on
				// success, parse error and network failure.
				showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					dismissLD();
					ResponseNew responseNew = JSON.parseObject(info.result, ResponseNew.class);
					// Shows the server's own message as the result.
					ToastUtil.showText(mContext, responseNew.message);
					if(!TextUtils.isEmpty(responseNew.token_id)){
						SharePre.getInstance(mContext).setValue("token_id",responseNew.token_id);
					}
				} catch (Exception e) {
					dismissLD();
					ToastUtil.showText(mContext, "收藏失败");
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLD();
				ToastUtil.showText(mContext, "收藏失败");
			}
		});
	}

	/**
	 * 商品列表接口
	 * @param load
	 */
	private void getProductData(final boolean load) {
		// Builds the signature from the current query fields, so callers must set mStartNum,
		// mSortType and the filters before calling.
		String b_nonce= String.valueOf(random.nextInt(10));
		Date currentTime = new Date();
		String b_timestamp=sdfYear.format(currentTime);
		List<String> listKeys = new ArrayList<>();    //参数名 集合（用于自然排序后进行参数拼接）
		listKeys.add("b_app_id");
		listKeys.add("b_token_id");
		listKeys.add("b_timestamp");
		listKeys.add("b_nonce");
		listKeys.add("b_version");
		listKeys.add("b_device_id");
		listKeys.add("b_app_key");
		listKeys.add("search_type");
		listKeys.add("search_key");
		listKeys.add("product_type");
		listKeys.add("sort_type");
		listKeys.add("page_no");
		listKeys.add("page_size");
		listKeys.add("good_type");
		listKeys.add("start_price");
		listKeys.add("end_price");
		listKeys.add("start_rate");
		listKeys.add("end_rate");
		listKeys.add("start_sale_count");
		listKeys.add("end_sale_count");
		listKeys=SortUtil.listSort(listKeys);

		StringBuilder sb=new StringBuilder();
		for(String key:listKeys){
			if(key.equals("b_app_id")){
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue()+"&");
			}else if(key.equals("b_token_id")){
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id","")+"&");
			}else if(key.equals("b_timestamp")){
				sb.append("b_timestamp_" + b_timestamp+"&");
			}else if(key.equals("b_nonce")){
				sb.append("b_nonce_" + b_nonce+"&");
			}else if(key.equals("b_version")){
				sb.append("b_version_" + AppConfig.APP_VERSION+"&");
			}else if(key.equals("b_device_id")){
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID+"&");
			}else if(key.equals("b_app_key")){
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue()+"&");
			}else if(key.equals("search_type")){
				sb.append("search_type_" + mSearchType+"&");
			}else if(key.equals("search_key")){
				sb.append("search_key_" + mSearchContent +"&");
			}else if(key.equals("product_type")){
				sb.append("product_type_" + mProductType +"&");
			}else if(key.equals("sort_type")){
				sb.append("sort_type_" + mSortType +"&");
			}else if(key.equals("page_no")){
				// mStartNum is signed here and sent as the same number in page_no below.
				sb.append("page_no_" + mStartNum +"&");
			}else if(key.equals("page_size")){
				sb.append("page_size_" + mPageSize +"&");
			}else if(key.equals("good_type")){
				sb.append("good_type_" + mGoodsType +"&");
			}else if(key.equals("start_price")){
				sb.append("start_price_" + mStartPrice +"&");
			}else if(key.equals("end_price")){
				sb.append("end_price_" + mEndPrice +"&");
			}else if(key.equals("start_rate")){
				sb.append("start_rate_" + mStartRate +"&");
			}else if(key.equals("end_rate")){
				sb.append("end_rate_" + mEndRate +"&");
			}else if(key.equals("start_sale_count")){
				sb.append("start_sale_count_" + mStartSaleCount +"&");
			}else if(key.equals("end_sale_count")){
				sb.append("end_sale_count_" + mEndSaleCount +"&");
			}
		}
		String paramStr=sb.toString().substring(0,sb.toString().length()-1);

		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id",""));
		params.addBodyParameter("b_timestamp", b_timestamp);
		params.addBodyParameter("b_nonce", b_nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(paramStr));
		params.addBodyParameter("search_type", mSearchType);
		params.addBodyParameter("search_key", mSearchContent);
		params.addBodyParameter("product_type", mProductType);
		params.addBodyParameter("sort_type", mSortType);
		params.addBodyParameter("page_no", String.valueOf(mStartNum));
		params.addBodyParameter("page_size", mPageSize);
		params.addBodyParameter("good_type", mGoodsType);
		params.addBodyParameter("start_price", mStartPrice);
		params.addBodyParameter("end_price", mEndPrice);
		params.addBodyParameter("start_rate", mStartRate);
		params.addBodyParameter("end_rate", mEndRate);
		params.addBodyParameter("start_sale_count", mStartSaleCount);
		params.addBodyParameter("end_sale_count", mEndSaleCount);
		// The response comes back through the callbacks below, which hand the parsed lists to
		// handleData.
		HttpNewCollectXutilsClientUtils.letaoHomeAndCouponProduct(mContext,params,new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// load only controls whether the full-screen loading state is shown; pull and sort
				// requests pass false.
				if (load) {
					mLoadingView.loading();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					ResponseNew responseNew = JSON.parseObject(info.result, ResponseNew.class);
					// data holds a nested JSON string parsed into resultList and categories.
					ProductOptimizationSVO productOptimizationSVO = JSON.parseObject(responseNew.data, ProductOptimizationSVO.class);
					if (2 != mFromShowType) {
						// tv_result exists only in the header layout; code 1 shows it and every
						// other code hides it.
						if (1 == responseNew.code) {
							tv_result.setVisibility(View.VISIBLE);
						} else {
							tv_result.setVisibility(View.GONE);
						}
					}
					handleData(productOptimizationSVO.resultList,productOptimizationSVO.categories);
					if(!TextUtils.isEmpty(responseNew.token_id)){
						SharePre.getInstance(mContext).setValue("token_id",responseNew.token_id);
					}
				} catch (Exception e) {
					// Any exception, including a null data field, is handled as a failed load.
					handleData(null,null);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				handleData(null,null);
			}
		});
	}
}
