/*
 * Shows a Baidu map centred on the device's first location fix and lists nearby places around
 * whatever point the map settles on. Each search round runs three keyword searches in a chain (小区,
 * then 大厦, then 学校), each fetching up to PAGE_CAPACITY results of page mPageNum, and appends them
 * to mBeans; the list is refreshed only after the third keyword returns. mRound tags every search
 * so that results from an earlier round, for example one started before the user dragged the map
 * again, are dropped. Picking a row saves it to preferences and hands off to the address editor.
 */
package cn.cylelia.app.NearbyMarket.address.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.address.adapter.AddressLocationAdapter;
import cn.cylelia.app.NearbyMarket.address.bean.AddressPoiInfo;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.common.view.LoadingView.LoadingCallback;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.SharePreHome;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, item, refresh and reload listener; POI results reach onGetPoiResult only
 * through the per-search wrapper in searchPOIResult, which filters by round.
 */
public class AddressLocationActivity extends BaseActivity implements
		OnGetPoiSearchResultListener, OnClickListener, OnItemClickListener,
		OnRefreshListener2<GridView>, LoadingCallback {
	private static final String SEARCH_KEYWORD_ONE = "小区";
	private static final String SEARCH_KEYWORD_TWO = "大厦";
	private static final String SEARCH_KEYWORD_THREE = "学校";
	/**
	 * Results requested per keyword per page, so one full round adds at most 15 rows (3 keywords ×
	 * 5).
	 */
	private static final int PAGE_CAPACITY = 5;

	private MapView mMapView;
	private ImageView img_center;
	private TextView edit_above;
	private PullToRefreshGridView gv_content;

	private BitmapDescriptor mMarker = BitmapDescriptorFactory
			.fromResource(R.drawable.ic_address_location_mine);
	private AddressLocationAdapter mAdapter;
	private BaiduMap mBaiduMap;
	private MyAddressListener myListener = new MyAddressListener();
	private LocationClient mLocClient;
	private List<AddressPoiInfo> mBeans = new ArrayList<AddressPoiInfo>();
	/**
	 * Last location fix; only the first fix also becomes the search centre.
	 */
	private double mSourceLat, mSourceLng;
	private int mPageNum = 0;
	/**
	 * Centre point for every keyword search in a round; set by the first fix and by each finished
	 * map move.
	 */
	private LatLng mTarget;
	private boolean isFirstLoc = true;
	private boolean isEnd = false;
	/**
	 * Round counter: each runPoiSearch bumps it, and a search forwards its result only if the
	 * counter still equals the value captured when that search started.
	 */
	private int mRound = 0;
	private TranslateAnimation animation;

	/**
	 * Keyword of the search in flight; onGetPoiResult reads it to pick the next link of the chain.
	 */
	private String mKeyword = SEARCH_KEYWORD_ONE;
	private LoadingView loadingView;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Posted on every POI result, so a full three-keyword round bounces the centre pin
			// three times.
			case 2017108:
				img_center.setAnimation(animation);
				animation.startNow();
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 在使用SDK各组件之前初始化context信息，传入ApplicationContext
		// 注意该方法要再setContentView方法之前实现
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_address_location);

		initView();
		initAnimation();
	}

	private void initAnimation() {
		// Moves the centre pin 25 pixels up over 350 ms; with no fill-after set, it returns to
		// place when done.
		animation = new TranslateAnimation(0, 0, 0, -25);
		animation.setDuration(350);
	}

	private void initView() {
		mMapView = (MapView) findViewById(R.id.address_location_map_view);
		mMapView.showZoomControls(false);// 隐藏缩放控件
		mBaiduMap = mMapView.getMap();
		MapStatusUpdate status = MapStatusUpdateFactory.zoomTo(14.0f);
		mBaiduMap.setMapStatus(status);
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap
				.setMyLocationConfigeration(new MyLocationConfiguration(
						LocationMode.NORMAL, true, mMarker));

		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll gives Baidu coordinates, the same system as the LatLng values the map and the POI
		// search use.
		option.setCoorType("bd09ll");
		mLocClient.setLocOption(option);
		mLocClient.start();

		findViewById(R.id.titlebar_location_above).setVisibility(View.VISIBLE);
		findViewById(R.id.titlebar_location_rela).setVisibility(View.GONE);
		edit_above = (TextView) findViewById(R.id.location_tv_content);

		findViewById(R.id.titlebar_location_iv_btnLeft).setOnClickListener(
				this);
		img_center = (ImageView) findViewById(R.id.address_location_img_center);

		edit_above.setHint("查找小区/大厦/学校等");
		edit_above.setOnClickListener(this);

		gv_content = (PullToRefreshGridView) findViewById(R.id.gv_nearby_address_location);
		// Only pull-up is enabled; it loads the next page through onPullUpToRefresh.
		gv_content.setMode(Mode.PULL_FROM_END);
		gv_content.setOnRefreshListener(this);
		// A single column makes the grid behave as a list.
		gv_content.getRefreshableView().setNumColumns(1);
		gv_content.setOnItemClickListener(this);

		loadingView = (LoadingView) findViewById(R.id.loading_address_location);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoadCallback(this);

		mBaiduMap
				.setOnMapStatusChangeListener(new OnMapStatusChangeListener() {

					@Override
					public void onMapStatusChangeStart(MapStatus arg0) {

					}

					@Override
					public void onMapStatusChangeFinish(MapStatus arg0) {
						mPageNum = 0;
						mBeans.clear();
						if (mAdapter != null)
							mAdapter.notifyDataSetChanged();
						mTarget = arg0.target;
						runPoiSearch();
					}

					@Override
					public void onMapStatusChange(MapStatus arg0) {

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_location_iv_btnLeft:
			finish();
			break;
		case R.id.location_tv_content:
			// The search screen receives the currently listed places as a JSON array in the mData
			// extra.
			Intent search = new Intent(mContext, AddressSearchActivity.class);
			search.putExtra("mData", JSON.toJSONString(mBeans));
			startActivity(search);
		default:
			break;
		}
	}

	/**
	 * Starts a new round at the first keyword; mPageNum is left as the caller set it: 0 after a
	 * map move or reload, incremented for pull-up.
	 */
	private void runPoiSearch() {
		isEnd = false;
		mRound++;
		mKeyword = SEARCH_KEYWORD_ONE;
		searchPOIResult(mTarget, mKeyword);
	}

	public class MyAddressListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			LogUtil.d(TAG, "onReceiveLocation");
			if (location == null || mMapView == null)
				return;
			mSourceLat = location.getLatitude();
			mSourceLng = location.getLongitude();
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).latitude(mSourceLat)
					.longitude(mSourceLng).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(mSourceLat, mSourceLng);
				mTarget = ll;
				runPoiSearch();
				// mTarget is already set, so the search does not wait for this camera move to
				// finish.
				MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(update);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mMapView != null)
			mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mMapView != null)
			mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		if (mMapView != null)
			mMapView.onDestroy();
		mMarker.recycle();
	}

	private void searchPOIResult(LatLng pt, String keyword) {
		// A fresh PoiSearch is created per request, each with its own listener bound to the round
		// that is current at this moment.
		PoiSearch mPoiSearch = PoiSearch.newInstance();
		PoiNearbySearchOption nearbyOption = new PoiNearbySearchOption();
		// Example: page 1 of a round asks for places 6 to 10 nearest mTarget (5 per page, nearest
		// first) within radius 2000.
		nearbyOption.keyword(keyword).location(pt).pageCapacity(PAGE_CAPACITY)
				.pageNum(mPageNum).radius(2000)
				.sortType(PoiSortType.distance_from_near_to_far);
		mPoiSearch.searchNearby(nearbyOption);
		// Captured after runPoiSearch has bumped mRound, so starting any later round makes this
		// search's result be ignored.
		final int round = mRound;
		mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			@Override
			public void onGetPoiResult(PoiResult arg0) {
				if (round == mRound)
					AddressLocationActivity.this.onGetPoiResult(arg0);
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailResult arg0) {
			}
		});
	}

	@Override
	public void onGetPoiResult(PoiResult arg0) {
		// The pin bounce runs even for failed results.
		mHandler.sendEmptyMessage(2017108);
		// Null or a search error ends the chain here: the failure view shows and the remaining
		// keywords are not searched.
		if (arg0 == null
				|| (arg0.error != SearchResult.ERRORNO.NO_ERROR
				&& arg0.error != SearchResult.ERRORNO.RESULT_NOT_FOUND)) {
			loadingView.loadFailed();
			gv_content.onRefreshComplete();
			return;
		}
		if (arg0.error == SearchResult.ERRORNO.NO_ERROR
				|| arg0.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			List<PoiInfo> allPoi = arg0.getAllPoi();
			
			// A null POI list counts as zero entries, so a keyword with no matches still moves the
			// chain on.
			int size = allPoi == null ? 0 : allPoi.size();
			for (int i = 0; i < size; i++) {
				AddressPoiInfo bean = new AddressPoiInfo();
				PoiInfo poi = allPoi.get(i);
				bean.name = poi.name;
				bean.address = poi.address;
				bean.latitude = poi.location.latitude;
				bean.longitude = poi.location.longitude;
				// Within each keyword's batch only index 1 gets isCheck true; a full round of
				// three batches therefore flags up to three rows.
				if (i == 1) {
					bean.isCheck = true;
				} else {
					bean.isCheck = false;
				}
				mBeans.add(bean);
			}

			// 依次搜索三个关键词，最后一个完成后再刷新列表
			if (!isEnd) {
				// Only an error-free or empty result advances the chain; after the third keyword isEnd
				// stays true until runPoiSearch starts a new round.
				switch (mKeyword) {
				case SEARCH_KEYWORD_ONE:
					mKeyword = SEARCH_KEYWORD_TWO;
					searchPOIResult(mTarget, mKeyword);
					break;
				case SEARCH_KEYWORD_TWO:
					mKeyword = SEARCH_KEYWORD_THREE;
					searchPOIResult(mTarget, mKeyword);
					break;
				case SEARCH_KEYWORD_THREE:
					// The first completed round builds the adapter over mBeans and swaps the
					// loading view for the list; later rounds, which refill mBeans, only notify
					// the existing adapter.
					isEnd = true;
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					} else {
						loadingView.loadSuccess();
						mAdapter = new AddressLocationAdapter(mContext, mBeans);
						gv_content.getRefreshableView().setAdapter(mAdapter);
					}
					// Ends the pull-up spinner once the page's third keyword is in.
					gv_content.onRefreshComplete();
					break;
				default:
					break;
				}
			}
		}
		if (arg0.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult arg0) {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The chosen place is stored as JSON under save_address, with the row id used as the index
		// into mBeans, before the editor opens.
		SharePreHome.getHomeInstance(mContext).setValue("save_address",
				JSON.toJSONString(mBeans.get((int) arg3)));
		Intent intent = new Intent(mContext, NearbyEditAddressActivity.class);
		// CLEAR_TOP reuses an editor already on the back stack and closes the screens above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Next page around the same centre; mBeans is not cleared, so the new rows are appended
		// below the current ones.
		mPageNum++;
		runPoiSearch();
	}

	@Override
	public void onClickReload() {
		// Retry hook of the loading view: restarts the chain from page 0 at mTarget.
		mPageNum = 0;
		runPoiSearch();
	}
}
