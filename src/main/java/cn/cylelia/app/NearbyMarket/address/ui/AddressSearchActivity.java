/*
 * Lets the user pick a nearby place to use as an address. A location client reports the position
 * and city, then nearby POI searches run for the three default keywords in turn, each result
 * appended to the shared mBeans list that the adapter shows. A typed keyword instead runs a
 * city-wide search that replaces the list. Pull-up loads the next page through the same paths, and
 * mKeyword, mPageNum and isEnd decide which search runs and how each result is handled. Tapping a
 * row stores it in shared preferences and opens the edit-address screen.
 */
package cn.cylelia.app.NearbyMarket.address.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.address.adapter.AddressSearchAdapter;
import cn.cylelia.app.NearbyMarket.address.bean.AddressPoiInfo;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.SharePreHome;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
		AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener2, OnGetPoiSearchResultListener,
		AdapterView.OnItemClickListener, LoadingView.LoadingCallback {

	private LoadingView loadingView;
	private EditText et_content;
	private TextView tv_right;
	private ImageView img_delete;
	private PullToRefreshGridView gv_content;
	private MyBDSearchListener myListener = new MyBDSearchListener();
	private LocationClient mLocClient;

	/**
	 * Holds every result shown; it starts empty or holds the preloaded array from the intent, and
	 * default-keyword results keep accumulating into it.
	 */
	private List<AddressPoiInfo> mBeans = new ArrayList<AddressPoiInfo>();
	/**
	 * Centre of the nearby search, taken from the location callback; null until a location
	 * arrives.
	 */
	private LatLng mTarget;
	/**
	 * Page size for nearby searches only; city searches ask for 20 per page.
	 */
	private static final int PAGE_CAPACITY = 4;
	private static final String SEARCH_KEYWORD_ONE = "小区";
	private static final String SEARCH_KEYWORD_TWO = "大厦";
	private static final String SEARCH_KEYWORD_THREE = "学校";
	/**
	 * Current search keyword; it also selects the search type on pull-up and whether results
	 * replace or append.
	 */
	private String mKeyword = SEARCH_KEYWORD_ONE;
	/**
	 * Zero-based page index, shared by the keyword chain and by paging; runKeywordSearch resets
	 * it.
	 */
	private int mPageNum = 0;
	private String mCity;
	private AddressSearchAdapter mAdapter;
	/**
	 * False while a keyword chain or a first typed-keyword page is pending; true once results are
	 * shown, after which new pages only refresh the adapter.
	 */
	private boolean isEnd = false;
	/**
	 * Stays true while the location has no city, so later location callbacks keep retrying and
	 * each one starts a search.
	 */
	private boolean isFirstLoc = true;
	/**
	 * Cleared when preloaded data is shown, so the location callback does not search on its own.
	 */
	private boolean isSetData = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_search);
		// Optional JSON array of AddressPoiInfo; when present it replaces the empty list before
		// the views are bound.
		final String mData = getIntent().getStringExtra("mData");
		if (!TextUtils.isEmpty(mData)) {
			mBeans = JSON.parseArray(mData, AddressPoiInfo.class);
		}
		initView();
	}

	private void initView() {
		// The client is started before the views are bound; its callback sets mCity and mTarget,
		// which both search methods read.
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		mLocClient.start();
		findViewById(R.id.titlebar_location_iv_btnLeft).setOnClickListener(this);
		findViewById(R.id.titlebar_location_above).setVisibility(View.GONE);
		findViewById(R.id.titlebar_location_rela).setVisibility(View.VISIBLE);
		tv_right = (TextView) findViewById(R.id.titlebar_location_tv_btnRight);
		et_content = (EditText) findViewById(R.id.location_et_content);
		img_delete = (ImageView) findViewById(R.id.location_iv_delete);
		et_content.addTextChangedListener(this);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setOnClickListener(this);
		img_delete.setOnClickListener(this);

		gv_content = (PullToRefreshGridView) findViewById(R.id.gv_content_address_search);
		// Only pull-up is enabled, so onPullDownToRefresh is never needed and paging goes through
		// onPullUpToRefresh.
		gv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		gv_content.setOnRefreshListener(this);
		// A single column makes the grid behave as a list.
		gv_content.getRefreshableView().setNumColumns(1);
		gv_content.setOnItemClickListener(this);

		loadingView = (LoadingView) findViewById(R.id.common_loading);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoadCallback(this);

		// Preloaded data is shown at once. isSetData then stays false, and the location callback
		// does not start a search itself.
		if (mBeans != null && !mBeans.isEmpty()) {
			isSetData = false;
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			} else {
				mAdapter = new AddressSearchAdapter(mContext, mBeans);
				gv_content.getRefreshableView().setAdapter(mAdapter);
			}
			loadingView.loadSuccess();
			gv_content.onRefreshComplete();
		}
	}

	/**
	 * Resetting isEnd makes onGetPoiResult treat the next result as a first page, and a typed
	 * keyword then clears the list before adding. If the typed text is exactly one of the default
	 * keywords, the result is handled as part of the default chain.
	 */
	private void runKeywordSearch() {
		isEnd = false;
		mPageNum = 0;
		citySearch();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int length = s.length();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_location_iv_btnLeft:
			finish();
			break;
		case R.id.titlebar_location_tv_btnRight:
			try {
				mKeyword = et_content.getText().toString().trim();
				runKeywordSearch();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.location_iv_delete:
			et_content.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * Searches within 3000 m of mTarget, nearest first, PAGE_CAPACITY results at mPageNum; the
	 * result arrives in onGetPoiResult.
	 */
	private void searchPOIResult() {
		if (mBeans == null) {
			loadingView.loading();
		}
		PoiSearch poiSearch = PoiSearch.newInstance();
		PoiNearbySearchOption option = new PoiNearbySearchOption();
		option.keyword(mKeyword).location(mTarget).pageCapacity(PAGE_CAPACITY).pageNum(mPageNum)
				.radius(3000).sortType(PoiSortType.distance_from_near_to_far);
		poiSearch.searchNearby(option);
		poiSearch.setOnGetPoiSearchResultListener(AddressSearchActivity.this);
	}

	/**
	 * Searches mCity for mKeyword, 20 results per page; it needs a location callback to have set
	 * mCity first.
	 */
	private void citySearch() {
		if (mBeans == null) {
			loadingView.loading();
		}
		PoiSearch mPoiSearch = PoiSearch.newInstance();
		PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
		citySearchOption.city(mCity);
		citySearchOption.keyword(mKeyword);
		citySearchOption.pageCapacity(20);
		citySearchOption.pageNum(mPageNum);
		mPoiSearch.searchInCity(citySearchOption);
		mPoiSearch.setOnGetPoiSearchResultListener(AddressSearchActivity.this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The page is advanced before the search is chosen. Once the default chain has ended,
		// mKeyword remains the third default, so each pull-up fetches nearby page 1, 2 and so on
		// of that keyword only.
		mPageNum++;
		if (SEARCH_KEYWORD_ONE.equals(mKeyword) || SEARCH_KEYWORD_TWO.equals(mKeyword)
				|| SEARCH_KEYWORD_THREE.equals(mKeyword)) {
			searchPOIResult();
			return;
		}
		citySearch();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onGetPoiResult(PoiResult arg0) {
		// A null, not-found or other failed result marks the load failed; a default keyword with no
		// place nearby is an empty page, so the chain goes on to the next one.
		boolean isEmptyDefault = arg0 != null && arg0.error == SearchResult.ERRORNO.RESULT_NOT_FOUND
				&& (SEARCH_KEYWORD_ONE.equals(mKeyword) || SEARCH_KEYWORD_TWO.equals(mKeyword)
				|| SEARCH_KEYWORD_THREE.equals(mKeyword));
		if (arg0 == null || (arg0.error != SearchResult.ERRORNO.NO_ERROR && !isEmptyDefault)) {
			loadingView.loadFailed();
			gv_content.onRefreshComplete();
			return;
		}
		if (arg0.error == SearchResult.ERRORNO.NO_ERROR || isEmptyDefault) {
			// A typed keyword's page replaces the list; default keyword pages are appended.
			if (!SEARCH_KEYWORD_ONE.equals(mKeyword) && !SEARCH_KEYWORD_TWO.equals(mKeyword)
					&& !SEARCH_KEYWORD_THREE.equals(mKeyword)) {
				mBeans.clear();
			}
			List<PoiInfo> data = arg0.getAllPoi();
			// A result with no POI list counts as zero items, so an empty default keyword still
			// moves the chain on.
			int size = data == null ? 0 : data.size();
			for (int i = 0; i < size; i++) {
				AddressPoiInfo bean = new AddressPoiInfo();
				PoiInfo info = data.get(i);
				bean.name = info.name;
				bean.address = info.address;
				bean.latitude = info.location.latitude;
				bean.longitude = info.location.longitude;
				// Only the item at index 1 of each page is marked checked; a page with a single
				// result has none.
				if (i == 1) {
					bean.isCheck = true;
				} else {
					bean.isCheck = false;
				}
				mBeans.add(bean);
			}
			// While isEnd is false, the first and second default keywords each start the next
			// nearby search, and the third default or a typed keyword shows the list and ends
			// loading.
			if (!isEnd) {
				// Default keywords are searched one after another; results are shown after the last one
				switch (mKeyword) {
				case SEARCH_KEYWORD_ONE:
					mKeyword = SEARCH_KEYWORD_TWO;
					searchPOIResult();
					break;
				case SEARCH_KEYWORD_TWO:
					mKeyword = SEARCH_KEYWORD_THREE;
					searchPOIResult();
					break;
				case SEARCH_KEYWORD_THREE:
					isEnd = true;
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					} else {
						mAdapter = new AddressSearchAdapter(mContext, mBeans);
						gv_content.getRefreshableView().setAdapter(mAdapter);
					}
					loadingView.loadSuccess();
					gv_content.onRefreshComplete();
					break;
				default:
					// An empty typed keyword leaves the adapter, loading view and isEnd unchanged.
					if (!TextUtils.isEmpty(mKeyword)) {
						isEnd = true;
						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						} else {
							mAdapter = new AddressSearchAdapter(mContext, mBeans);
							gv_content.getRefreshableView().setAdapter(mAdapter);
						}
						loadingView.loadSuccess();
						gv_content.onRefreshComplete();
					}
					break;
				}
			} else {
				// isEnd only becomes true in a branch that also creates or refreshes the adapter,
				// so mAdapter is set here.
				mAdapter.notifyDataSetChanged();
				gv_content.onRefreshComplete();
			}
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult arg0) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The chosen row is saved as JSON under save_address, which NearbyEditAddressActivity
		// reads back in onNewIntent, so the choice travels through preferences rather than intent
		// extras.
		SharePreHome.getHomeInstance(mContext).setValue("save_address", JSON.toJSONString(mBeans.get((int) id)));
		Intent intent = new Intent(mContext, NearbyEditAddressActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * Acts only while isFirstLoc is true. It sets mCity and mTarget, restarts the chain at the
	 * first default keyword, and searches unless preloaded data is already shown.
	 */
	public class MyBDSearchListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			LogUtil.d(TAG, "onReceiveLocation");
			if (isFirstLoc) {
				mCity = location.getCity();
				if (TextUtils.isEmpty(mCity)) {
					isFirstLoc = true;
				} else {
					isFirstLoc = false;
				}
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();
				mTarget = new LatLng(latitude, longitude);
				mKeyword = SEARCH_KEYWORD_ONE;
				if (isSetData) {
					searchPOIResult();
				}
			}
		}
	}

	@Override
	public void onClickReload() {
		// Retries the nearby search with the current mKeyword and mPageNum.
		searchPOIResult();
	}

	@Override
	public void onDestroy() {
		// Unregistering and stopping keeps location callbacks from starting searches after the
		// screen is gone.
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
		}
		super.onDestroy();
	}
}
