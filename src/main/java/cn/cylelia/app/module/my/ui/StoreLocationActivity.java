/*
 * Shows a store on a Baidu map next to the user's live position. onCreate reads the store name and
 * coordinates from the intent, then init sets up the map, starts a repeating location client and
 * adds the store marker. Each location fix updates the my-location layer, and the shared
 * isFirstLoc flag lets a single fix recenter the map; the my-location button sets the flag again.
 * The lifecycle callbacks forward resume, pause and destroy to the MapView, and onDestroy also
 * stops locating and recycles the marker bitmap.
 */
package cn.cylelia.app.module.my.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.utils.LogUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/**
 * 门店位置
 * */
public class StoreLocationActivity extends BaseActivity implements View.OnClickListener{

	// 定位相关
	private LocationClient mLocClient;
	/**
	 * Receives fixes once registered in init; it is unregistered in onDestroy.
	 */
	private MyLocationListenner myListener = new MyLocationListenner();
	private MapView mMapView;
	private BaiduMap mBaiduMap;

	//门店位置
	private double mStoreLat;
	private double mStoreLng;
	private String mStoreName;
	
	/**
	 * Loaded with the activity, used for the store overlay and recycled in onDestroy.
	 */
	private BitmapDescriptor mMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker);
	
	/**
	 * True until the next fix recenters the map; the my-location button sets it back to true.
	 */
	private boolean isFirstLoc = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK has to be initialized before the layout holding the MapView is inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_store_location);
		
		// A missing or empty store_name falls back to a default label.
		String temp_store_name = getIntent().getStringExtra("store_name");
		if (TextUtils.isEmpty(temp_store_name)) {
			mStoreName = "中捷门店";
		} else {
			mStoreName = temp_store_name;
		}
		
		double temp_lat = getIntent().getDoubleExtra("store_lat", 0.0);
		double temp_lng = getIntent().getDoubleExtra("store_lng", 0.0);
		
		// 0.0 is the default for a missing extra, so either coordinate being 0.0 is read as no
		// store position and the activity finishes.
		if (temp_lat == 0.0 || temp_lng == 0.0) {
			finish();
		}
		mStoreLat = temp_lat;
		mStoreLng = temp_lng;

		init();
	}

	private void init() {
		this.findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		((TextView)this.findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.store_location_title);
		
		
		mMapView = (MapView)this.findViewById(R.id.storeLocation_mv);
		mMapView.showZoomControls(false);//不显示缩放控件
		mBaiduMap = mMapView.getMap();
		
		// Sets a fixed starting zoom before any fix arrives.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		mBaiduMap.setMapStatus(msu);

		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);

		//定位模式
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a fix every 1000 ms, so the listener runs repeatedly rather than once.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		
		// The store marker does not depend on a location fix.
		addStorePin();
		
		this.findViewById(R.id.storeLocation_btn_storeLocation).setOnClickListener(this);
		this.findViewById(R.id.storeLocation_btn_myLocation).setOnClickListener(this);
		
	}
	
	/**
	 * 添加门店覆盖物
	 * */
	private void addStorePin() {
		LatLng point = new LatLng(mStoreLat, mStoreLng);
		MarkerOptions option = new MarkerOptions().position(point).icon(mMarker);
		mBaiduMap.addOverlay(option);
		
		// A tap on any marker shows the store name, and returning true consumes the tap.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				showStoreName();
				return true;
			}
		});
	}
	
	/***
	 * 显示门店名
	 * */
	private void showStoreName() {
		// A plain Button is the info window content, anchored at the store coordinate with a fixed
		// vertical offset.
		Button button = new Button(getApplicationContext());
		button.setText(mStoreName);
		button.setTextColor(0xFF320000);
		button.setBackgroundResource(R.drawable.ic_map_popup);

		LatLng ll = new LatLng(mStoreLat, mStoreLng);
		InfoWindow infoWindow = new InfoWindow(button, ll, -47);
		mBaiduMap.showInfoWindow(infoWindow);
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			LogUtil.d(TAG, "onReceiveLocation");
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null) {
				return;
			}

			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();

			// Every fix updates the my-location marker; only the centering below depends on
			// isFirstLoc.
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(update);
			}
		}

		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titlebarCommon_iv_btnLeft:
				finish();
				break;
			case R.id.storeLocation_btn_storeLocation://我的门店
				// Moves the view to the store without touching the marker or the location flag.
				MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(mStoreLat, mStoreLng));
				mBaiduMap.animateMapStatus(update);
			break;
			case R.id.storeLocation_btn_myLocation://我的位置
				// Sets the flag again so the next fix, up to a second later, recenters the map on
				// the user.
				isFirstLoc = true;
			break;
			default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The MapView is told of the activity's resume and pause so it can manage its own
		// rendering.
		if (mMapView != null) {
			mMapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mMapView != null) {
			mMapView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// All cleanup shares one try block: if one step throws, the remaining steps are skipped
		// and the exception is ignored.
		try {
			mLocClient.unRegisterLocationListener(myListener); // 注销掉监听
			mLocClient.stop(); // 关闭定位服务
			
			if (mMapView!=null) {
				mMapView.onDestroy();
			}
			
			//回收bitmap资源
			mMarker.recycle();
		} catch (Exception e) {

		}
	}

}
