/*
 * Shows a walking route between two coordinates passed in the launching intent, and marks the
 * latest position reported for an order on a Baidu map. onCreate copies the order number and
 * coordinates into fields, and init sets up the map and title bar before requesting the position
 * list. handleResponse clears the map, starts an asynchronous walking search and adds a marker at
 * the last position. The search listener then draws the first route line with custom start and end
 * icons. The refresh button repeats the request, and the map view follows the activity lifecycle.
 */
package cn.cylelia.app.NearbyMarket.cart.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.cart.bean.ShowLatLng;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class ShowWayActivity extends BaseActivity implements View.OnClickListener {

	private String	mOrderNo;

	private double start_lat;
	private double start_lng;
	private double end_lat;
	private double end_lng;

	// 浏览路线节点相关
	private BaiduMap	mBaiduMap;
	private RoutePlanSearch	mSearch;	// 搜索模块
	private MapView mMapView;
	/**
	 * These three descriptors are built once, when the field is initialised; the route overlay and
	 * the position marker reuse them, and onDestroy recycles them.
	 */
	private BitmapDescriptor	mMarker	= BitmapDescriptorFactory.fromResource(R.drawable.ic_show_way_express);
	private BitmapDescriptor	start_marker	= BitmapDescriptorFactory.fromResource(R.drawable.ic_show_way_start);
	private BitmapDescriptor	end_marker	= BitmapDescriptorFactory.fromResource(R.drawable.ic_show_way_end);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_way);

		String intentOrderNo = getIntent().getStringExtra("orderno");
		double intentStart_lat = getIntent().getDoubleExtra("start_lat", 0);
		double intentStart_lng = getIntent().getDoubleExtra("start_lng", 0);
		double intentEnd_lat = getIntent().getDoubleExtra("end_lat", 0);
		double intentEnd_lng = getIntent().getDoubleExtra("end_lng", 0);
		// Returns early only when all five extras are empty or zero; init then never runs, so
		// mMapView stays null, which is why the lifecycle methods check it. A zero coordinate
		// alongside an order number is still accepted.
		if (TextUtils.isEmpty(intentOrderNo)
				&& 0 == (intentStart_lat)
				&& 0 == (intentStart_lng)
				&& 0 == (intentEnd_lat)
				&& 0 == (intentEnd_lng)) {
			return;
		}

		mOrderNo = intentOrderNo;
		start_lat = intentStart_lat;
		start_lng = intentStart_lng;
		end_lat = intentEnd_lat;
		end_lng = intentEnd_lng;

		init();
	}

	private void init() {
		findViewById(R.id.titlebarNearby_iv_btnLeft).setOnClickListener(this);

		mMapView = (MapView) findViewById(R.id.show_way_map_view);
 		mMapView.showZoomControls(false);
 		mBaiduMap = mMapView.getMap();

 		/** 调整地图的缩放参数 */
		MapStatusUpdate statusUpdate = MapStatusUpdateFactory.zoomBy(11.8f);
		mBaiduMap.setMapStatus(statusUpdate);

		/** 设置Title */
		TextView title = (TextView) findViewById(R.id.titlebarNearby_tv_title);
		title.setText(R.string.nearby_show_way);

		TextView btnRight = (TextView) findViewById(R.id.titlebarNearby_tv_btnRight);
		btnRight.setText("刷新");
		btnRight.setOnClickListener(this);

		// Called last because handleResponse draws on mBaiduMap, which must already be set.
		toGetData();
	}

	/** 步行查询 */
	public void routePlan() {
		// 初始化搜索模块，注册事件监听
		mSearch = RoutePlanSearch.newInstance();
		// Each call builds a fresh RoutePlanSearch, so every refresh registers this listener on a
		// new search object.
		mSearch.setOnGetRoutePlanResultListener(listener);

		// 对于步行线路，设置起终点
		PlanNode stNode = PlanNode.withLocation(new LatLng(start_lat, start_lng));
		PlanNode enNode = PlanNode.withLocation(new LatLng(end_lat, end_lng));

		// 结果在listener中异步返回
		mSearch.walkingSearch((new WalkingRoutePlanOption())
				.from(stNode).to(enNode));
	}

	OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {

		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult result) {

			// A null result shows the toast and stops. Any other error also shows the toast but
			// falls through to the checks below, where nothing is drawn.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				ToastUtil.showText(ShowWayActivity.this, "抱歉，未找到结果");
				if (result == null) {
					return;
				}
			}
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				// 起终点或途经点地址有歧义
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				MyWalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaiduMap);
				// The overlay also receives marker clicks on the map.
				mBaiduMap.setOnMarkerClickListener(overlay);
				// Only the first route line of the result is drawn.
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			}
		}

		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult arg0) {
			// 车形线路不支持
		}

		@Override
		public void onGetTransitRouteResult(TransitRouteResult result) {
			// 公共交通分支，不支持
		}
	};

	/**
	 * 定义浏览线路节点中的Marker覆盖物
	 */
	class MyWalkingRouteOverlay extends WalkingRouteOverlay {

		public MyWalkingRouteOverlay(BaiduMap baiduMap){
			super(baiduMap);
		}

		/**
		 * Supplies the shared descriptor fields in place of the overlay's default icons.
		 */
		@Override
		public BitmapDescriptor getStartMarker() {
			return start_marker;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return end_marker;
		}
	}

	/**
	 * 为地图添加起点标志物
	 */
	private void addStartPoint(){
		// 添加起点图标
		LatLng point = new LatLng(start_lat, start_lng);
		// Builds its own descriptor from the resource instead of reusing start_marker, so this
		// bitmap is not recycled in onDestroy.
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_show_way_start);
		//构建MarkerOption，用于在地图上添加Marker
		MarkerOptions option = new MarkerOptions()
			.position(point)
			.icon(bitmap);
		//在地图上添加Marker，并显示
		mBaiduMap.addOverlay(option);
	}

	/**
	 * 为地图添加终点标志物
	 */
	private void addEndPoint(){
		LatLng point = new LatLng(end_lat, end_lng);
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_show_way_end);
		MarkerOptions option = new MarkerOptions()
			.position(point)
			.icon(bitmap);
		mBaiduMap.addOverlay(option);
	}

	private void toGetData() {
		// The loading indicator is closed in onFinish, which runs after either success or failure.
		showLD();

		RequestParams params = new RequestParams();
		params.put("orderno", mOrderNo);

		HttpClientUtils.toShowWay(mContext, params, new CommonHttpResponseHandler(mContext) {
			@Override
			public void onSuccess(Response response) {
				try {
					// If parsing throws, the exception is only printed; handleResponse is not
					// called, so the user sees no toast.
					List<ShowLatLng> mLatLngList = JSON.parseArray(response.data, ShowLatLng.class);
					handleResponse(mLatLngList);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// A failed request ends in the same "no data" toast as a null list.
				handleResponse(null);
			}

			@Override
			public void onFinish() {
				dismissLD();
			}
		});
	}

	private void handleResponse(List<ShowLatLng> mLatLngList) {
		if (mLatLngList == null) {
			ToastUtil.showToast(mContext, "没有数据");
			return;
		}

		try {
			if (mBaiduMap != null) {
				// Clearing first keeps a refresh from stacking a second route and marker on the
				// old ones.
				mBaiduMap.clear();
			}

			// 表示路线
			routePlan ();

			// 标记最新位置
			int size = mLatLngList.size();
			// The last entry is taken as the latest position. With an empty list, size - 1 is -1,
			// so get throws; the catch below swallows it and no position marker appears.
			LatLng mLocation = new LatLng(mLatLngList.get(size - 1)._latitude, mLatLngList.get(size - 1)._longitude);
			MarkerOptions positionMarker = new MarkerOptions().position(mLocation).icon(mMarker);
			mBaiduMap.addOverlay(positionMarker);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarNearby_iv_btnLeft:
			finish();
			break;

		// Refresh reuses the same order number and start and end points; only the position list is
		// fetched again.
		case R.id.titlebarNearby_tv_btnRight:
			toGetData();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mMapView != null) {
			mMapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		if (mMapView != null) {
			// The map view is paused before super.onPause, mirroring onResume, where it resumes
			// after super.
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		// The bitmaps are recycled after the map view is destroyed, once no overlay still draws
		// them.
		end_marker.recycle();
		start_marker.recycle();
		mMarker.recycle();
	}
}
