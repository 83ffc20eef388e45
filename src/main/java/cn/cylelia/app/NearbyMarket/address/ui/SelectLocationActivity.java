/*
 * Shows a screen for picking an address from three sources: places near the device's Baidu
 * location fix, a keyword search within the current city shown in a popup, and the user's saved
 * addresses fetched from the server. The location listener starts a chain of nearby searches, one
 * per default keyword, and onGetPoiResult gathers their results into one list that is shown once
 * the last keyword finishes. Keyword searches use the same callback but fill a separate list that
 * the popup pages through via refreshData. Every selection path stores the chosen entry as JSON
 * under "save_address" and returns to MainNearbyActivity. mKeyword, mPageNum, isEnd and isKeyLoad
 * are shared by both search flows, so the branch a result takes depends on the keyword current
 * when it arrives.
 */
package cn.cylelia.app.NearbyMarket.address.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.address.adapter.AddressSearchAdapter;
import cn.cylelia.app.NearbyMarket.address.adapter.LocationAboveAdapter;
import cn.cylelia.app.NearbyMarket.address.bean.AddressManager;
import cn.cylelia.app.NearbyMarket.address.bean.AddressPoiInfo;
import cn.cylelia.app.NearbyMarket.main.MainNearbyActivity;
import cn.cylelia.app.NearbyMarket.view.SelectLocationPop;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.view.HeightFixedListView;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.SharePre;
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
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SelectLocationActivity extends BaseActivity implements TextWatcher, View.OnClickListener, OnGetPoiSearchResultListener, AdapterView.OnItemClickListener,
		LoadingView.LoadingCallback, SelectLocationPop.SelectLocationListener, LocationAboveAdapter.OnClickAddressMine {
	private LocationClient mLocClient;
	private MySearchListener myListener = new MySearchListener();
	/**
	 * While true, the next location fix starts a nearby search; the listener sets it back to true
	 * when a fix carries no city, so a later fix tries again.
	 */
	private boolean isFirstLoc = true; // 是否首次定位

	private RelativeLayout rl_location;
	private EditText et_content;
	private ImageView img_delete;
	private TextView tv_right;

	private HeightFixedListView gv_content;
	private HeightFixedListView gv_mine_address;


	/**
	 * Nearby results from all default keywords, appended page after page and bound to gv_content.
	 */
	private List<AddressPoiInfo> mBeans;
	private List<AddressPoiInfo> mAboveBeans = new ArrayList<AddressPoiInfo>();
	/**
	 * Results of a user keyword search, handed to the popup; cleared on the first page of a new
	 * search and extended on later pages.
	 */
	private List<AddressPoiInfo> mSearchBeans = new ArrayList<AddressPoiInfo>();
	private AddressSearchAdapter mAdapter;
	private LocationAboveAdapter mAboveAdapter;

	private LoadingView loadingView;

	private SelectLocationPop addressPop;

	private final static String SEARCH_KEYWORD_ONE = "小区";
	private final static String SEARCH_KEYWORD_TWO = "大厦";
	private final static String SEARCH_KEYWORD_THREE = "学校";
	/**
	 * Nearby searches ask for 7 results per page; city keyword searches ask for twice as many, 14.
	 */
	private final static int PAGE_CAPACITY = 7;

	/**
	 * Doubles as the stage marker of the default chain: onGetPoiResult switches on it to decide
	 * which search follows.
	 */
	private String mKeyword = SEARCH_KEYWORD_ONE;
	/**
	 * Set once the current search sequence has delivered its final page, so later results do not
	 * restart the chain.
	 */
	private boolean isEnd = false;

	// 附近地址
	private LatLng mTarget;
	private String mCity;
	/**
	 * False for the first page of a user keyword search, which clears mSearchBeans; refreshData
	 * sets it true so later pages append.
	 */
	private boolean isKeyLoad = false;
	private int mPageNum = 0;

	private LinearLayout ll_address_mine;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_location);
		mBeans = new ArrayList<AddressPoiInfo>();
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.titlebarNearby_tv_title)).setText("切换地址");
		findViewById(R.id.titlebarNearby_iv_btnLeft).setOnClickListener(this);

		// Coordinates are requested as bd09ll with address details, so each fix carries a city for
		// mCity as well as latitude and longitude for mTarget.
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		mLocClient.start();

		rl_location = (RelativeLayout) findViewById(R.id.rl_location_all);

		tv_right = (TextView) findViewById(R.id.titlebar_location_tv_btnRight);
		et_content = (EditText) findViewById(R.id.location_et_content);
		img_delete = (ImageView) findViewById(R.id.location_iv_delete);
		img_delete.setOnClickListener(this);

		et_content.addTextChangedListener(this);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setOnClickListener(this);
		img_delete.setOnClickListener(this);

		findViewById(R.id.ll_address_location).setOnClickListener(this);

		// 我的地址
		ll_address_mine = (LinearLayout) findViewById(R.id.ll_address_mine);
		gv_mine_address = (HeightFixedListView) findViewById(R.id.gv_content_address_mine);
		gv_mine_address.setOnItemClickListener(this);

		gv_content = (HeightFixedListView) findViewById(R.id.gv_content_address_near);
		gv_content.setOnItemClickListener(this);

		loadingView = (LoadingView) findViewById(R.id.common_loading);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoadCallback(this);

		// The saved-address request runs alongside location, independent of the POI searches.
		toGetData();

	}

	/**
	 * Resets isEnd so the result callback takes the final branch once more and pushes the new page
	 * to the popup.
	 */
	private void runKeywordSearch() {
		isEnd = false;

		citySearch();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titlebarNearby_iv_btnLeft:
				finish();
				break;
			case R.id.titlebar_location_tv_btnRight:
				try {
					mKeyword = et_content.getText().toString().trim();
					// A city search needs the city from an earlier location fix, so until one has
					// arrived the button does nothing.
					if (!TextUtils.isEmpty(mCity) && !TextUtils.isEmpty(mKeyword)) {
						mPageNum = 0;
						isKeyLoad = false;
						runKeywordSearch();

						// A new popup is created on every search and wired to this activity for
						// both selection and paging.
						addressPop = new SelectLocationPop(mContext);
						addressPop.showPopupWindow(rl_location);
						addressPop.setLocationListener(this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.location_iv_delete:
				et_content.setText("");
				break;
			case R.id.ll_address_location:
				// Resets the chain to its first keyword and page and empties the nearby list;
				// restarting the client makes the next fix run a new nearby search from scratch.
				isFirstLoc = true;
				mKeyword = SEARCH_KEYWORD_ONE;
				isEnd = false;
				mPageNum = 0;
				mBeans.clear();
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				mLocClient.stop();
				mLocClient.start();
				break;

		}

	}

	/*
	 * 按城市和关键词搜索
	 */
	private void citySearch() {
		if (mBeans == null) {
			loadingView.loading();
		}

		PoiSearch mPoiSearch = PoiSearch.newInstance();
		PoiCitySearchOption option = new PoiCitySearchOption();
		option.city(mCity);
		option.keyword(mKeyword);
		// Keyword searches span the whole city with 14 results per page, and results come back
		// through onGetPoiResult.
		option.pageCapacity(PAGE_CAPACITY * 2);
		option.pageNum(mPageNum);

		mPoiSearch.searchInCity(option);
		mPoiSearch.setOnGetPoiSearchResultListener(this);
	}


	/*
	 * 搜索周边地理信息
	 */
	private void searchPOIResult() {
		loadingView.loading();
		// 实例周边地理PoiSerarch对象
		PoiSearch mPoiSearch = PoiSearch.newInstance();

		PoiNearbySearchOption option = new PoiNearbySearchOption();
		// Searches within 2000 m of the last fix, nearest first, using the current keyword and
		// page.
		option.keyword(mKeyword).location(mTarget).pageCapacity(PAGE_CAPACITY).pageNum(mPageNum).radius(2000)
				.sortType(PoiSortType.distance_from_near_to_far);

		mPoiSearch.searchNearby(option);
		mPoiSearch.setOnGetPoiSearchResultListener(this);
	}

	@Override
	public void onGetPoiResult(final PoiResult poiResult) {
		// The result is routed by the keyword in effect now: a default keyword fills mBeans,
		// anything else fills mSearchBeans.
		boolean isDefaultKeyword = SEARCH_KEYWORD_ONE.equals(mKeyword) || SEARCH_KEYWORD_TWO.equals(mKeyword) || SEARCH_KEYWORD_THREE.equals(mKeyword);
		// A default keyword with no place nearby is an empty page: the chain goes on to the next one.
		boolean isEmptyDefault = poiResult != null && poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND && isDefaultKeyword;
		// Any error other than an empty default-keyword page stops here and shows the failed
		// state, from which onClickReload retries the nearby search.
		if (poiResult == null || (poiResult.error != SearchResult.ERRORNO.NO_ERROR && !isEmptyDefault)) {
			loadingView.loadFailed();
			return;
		}

		if (poiResult.error == SearchResult.ERRORNO.NO_ERROR || isEmptyDefault) {
			// 用户关键词的首次搜索清空旧结果，默认关键词和翻页时累加
			List<AddressPoiInfo> beans = isDefaultKeyword ? mBeans : mSearchBeans;
			if (!isDefaultKeyword && !isKeyLoad) {
				mSearchBeans.clear();
			}

			List<PoiInfo> allPoi = poiResult.getAllPoi();

			int size = allPoi == null ? 0 : allPoi.size();

			for (int i = 0; i < size; i++) {
				AddressPoiInfo mBean = new AddressPoiInfo();

				PoiInfo info = allPoi.get(i);
				mBean.name = info.name;
				mBean.address = info.address;
				mBean.longitude = info.location.longitude;
				mBean.latitude = info.location.latitude;
				// Within each page only the entry at index 1 is marked checked; with 7 results,
				// the second one is flagged and the other six are not.
				if (i == 1) {
					mBean.isCheck = true;
				} else {
					mBean.isCheck = false;
				}
				beans.add(mBean);
			}

			// Example chain: 小区 results trigger a 大厦 search, whose results trigger a 学校 search;
			// after 学校 the combined mBeans list is shown.
			if (!isEnd) {
				// 默认关键词依次搜索，最后一个搜完后显示列表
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
							gv_content.setAdapter(mAdapter);
						}
						loadingView.loadSuccess();
						break;
					// A user keyword ends its sequence after each page and hands the whole
					// accumulated mSearchBeans list to the popup.
					default:
						if (!TextUtils.isEmpty(mKeyword)) {
							isEnd = true;
							addressPop.setData(mSearchBeans);
							loadingView.loadSuccess();
						}
						break;
				}
			}


		}
		if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {

		}

	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	public void onDestroy() {
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		super.onDestroy();
	}

	/**
	 * Receives Baidu location fixes; only a fix arriving while isFirstLoc is true starts a nearby
	 * search around its coordinates.
	 */
	public class MySearchListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			LogUtil.d(TAG, "onReceiveLocation");
			// Receive Location
			if (isFirstLoc) {
				isFirstLoc = false;
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();
				mTarget = new LatLng(latitude, longitude);
				searchPOIResult();
			}
			// The city is refreshed on every fix, even when no search is started.
			mCity = location.getCity();
			if (TextUtils.isEmpty(mCity)) {
				isFirstLoc = true;
			} else {
				isFirstLoc = false;
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The entry at the item id in mBeans is stored and the screen stack is cleared back to
		// MainNearbyActivity.
		SharePreHome.getHomeInstance(mContext).setValue("save_address", JSON.toJSONString(mBeans.get((int) id)));
		Intent intent = new Intent(mContext, MainNearbyActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();

	}

	@Override
	public void onClickReload() {
		// Retries the nearby search with the keyword and page that were current when it failed.
		searchPOIResult();
	}

	@Override
	public void selectAddress(AddressPoiInfo bean) {

		SharePreHome.getHomeInstance(mContext).setValue("save_address", JSON.toJSONString(bean));

		Intent intent = new Intent(mContext, MainNearbyActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	public void refreshData() {

		// Called by the popup to load the next page of the current keyword; setting isKeyLoad
		// first makes the new page append to mSearchBeans.
		isKeyLoad = true;
		mPageNum += 1;
		runKeywordSearch();
	}


	private void toGetData() {
		showLD();

		RequestParams params = new RequestParams();
		// The saved addresses are requested for the phone number kept in SharePre, or an empty
		// string when none is stored.
		params.put("mobile", SharePre.getInstance(mContext).getValue("phone", ""));

		HttpClientUtils.getNearbyAddress(mContext, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				handleResponse(null);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					Response response = JSON.parseObject(responseString, Response.class);
					if (response.error == 0) {

						List<AddressManager> data = JSON.parseArray(response.data, AddressManager.class);
						int size = data.size();

						for (int i = 0; i < size; i++) {
							AddressManager mBean = data.get(i);
							AddressPoiInfo poiInfo = new AddressPoiInfo();
							poiInfo.name = mBean.username;
							String add = mBean.address;
							// Only the part before the first comma is kept when a comma splits the
							// text: "A,B" becomes "A", while "A" and "A," stay unchanged because
							// trailing empty parts are dropped.
							String[] addressParts = add.split(",");
							if (addressParts.length > 1) {
								poiInfo.address = addressParts[0];
							} else {
								poiInfo.address = add;
							}
							poiInfo.latitude = mBean.latitude;
							poiInfo.longitude = mBean.longitude;
							// mAboveBeans is never cleared, and the request is made once from
							// initView.
							mAboveBeans.add(poiInfo);
						}
						handleResponse(mAboveBeans);
					} else {
						handleResponse(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				// Runs after success or failure, so the loading dialog is dismissed on both paths.
				dismissLD();
			}
		});

	}

	private void handleResponse(List<AddressPoiInfo> addresses) {
		// A failed request or a non-zero error code hides the saved-address section.
		if (addresses == null) {
			ll_address_mine.setVisibility(View.GONE);
			dismissLD();
			return;
		}

		ll_address_mine.setVisibility(View.VISIBLE);
		// Saved-address taps come back through onClickMineAddress rather than onItemClick.
		mAboveAdapter = new LocationAboveAdapter(mContext, addresses);
		gv_mine_address.setAdapter(mAboveAdapter);
		mAboveAdapter.setOnClickAddressMine(this);

	}

	@Override
	public void onClickMineAddress(AddressPoiInfo bean) {

		SharePreHome.getHomeInstance(mContext).setValue("save_address", JSON.toJSONString(bean));

		Intent intent = new Intent(mContext, MainNearbyActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();

	}
}
