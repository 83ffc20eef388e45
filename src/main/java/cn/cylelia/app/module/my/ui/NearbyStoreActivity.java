/*
 * Shows the store nearest the device as a step toward registration. onCreate reads the extras that
 * describe how the user arrived, and init wires the views and then calls toGetNearbyStore, which
 * sends a signed request carrying the current coordinates. The parsed Store flows through
 * handleNearbyStore into updateUI and is kept in mStore, which the address, phone and confirm taps
 * read. A store picked in SelectStoreActivity replaces it through the same handler, and confirm
 * opens RegisterActivity with the store id while passing the login extras through.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.location.LocationServiceUtil;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.my.bean.Store;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/***
 * 附近的门店
 *
 */
public class NearbyStoreActivity extends BaseActivity implements View.OnClickListener {

	private LoadingView loadingView;//加载状态视图
	/**
	 * Starts as an empty string and is replaced only by a non-empty is_ver_code_register_phone
	 * extra, so the value passed on to registration is never null.
	 */
	private String mVerCodeRegisterPhone="";
	/**
	 * When true, onCreate also reads plat_user_id, plat_code and token, and confirm forwards them;
	 * when false, those fields stay null and are not put on the intent.
	 */
	private boolean isThirdLogin;//是否是第三方登录的过来
	private String mUserId;
	private String mPlatCode;
	private String mToken;

	/** ----------------------------------Content逻辑--------------------------- **/
	private ImageView iv_image;
	private TextView tv_number;
	private TextView tv_name;
	private TextView tv_manager;
	private TextView tv_distance;
	private TextView tv_address;
	private TextView tv_tel;
	
	private TextView tv_confirm;
	
	private Store mStore;
	
	/**
	 * Source of the per-request nonce, shared across fetches.
	 */
	private Random random = new SecureRandom();
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_store);
		isThirdLogin = getIntent().getBooleanExtra("is_third_login", false);
		String verCodeRegisterPhone = getIntent().getStringExtra("is_ver_code_register_phone");
		if (!TextUtils.isEmpty(verCodeRegisterPhone)) {
			mVerCodeRegisterPhone = verCodeRegisterPhone;
		}
		if(isThirdLogin) {
			mUserId = getIntent().getStringExtra("plat_user_id");
			mPlatCode = getIntent().getStringExtra("plat_code");
			mToken = getIntent().getStringExtra("token");
		}
		init();
	}
	
	protected void init() {
		//初始化标题
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		((TextView)findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.nearby_store_title);
		
		//初始化选项
		findViewById(R.id.nearbyStore_tv_select).setOnClickListener(this);
				
		
		//初始化内容
		tv_number = (TextView) findViewById(R.id.nearbyStore_tv_number);
		iv_image = (ImageView) findViewById(R.id.nearbyStore_iv_image);
		tv_name = (TextView) findViewById(R.id.nearbyStore_tv_name);
		tv_manager = (TextView) findViewById(R.id.nearbyStore_tv_manager);
		tv_distance = (TextView) findViewById(R.id.nearbyStore_tv_distance);
		tv_address = (TextView) findViewById(R.id.nearbyStore_tv_address);
		tv_tel = (TextView) findViewById(R.id.nearbyStore_tv_tel);
		tv_address.setOnClickListener(this);
		tv_tel.setOnClickListener(this);
		
		//初始化按钮
		tv_confirm = (TextView) findViewById(R.id.nearbyStore_tv_confirm);
		tv_confirm.setOnClickListener(this);

		loadingView = (LoadingView) findViewById(R.id.common_loading);
		loadingView.setLoadCallback(new LoadingView.LoadingCallback() {
			@Override
			public void onClickReload() {
				toGetNearbyStore();
			}
		});
		// The fetch starts right after wiring, and the loading view's reload reuses the same
		// method.
		toGetNearbyStore();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:
			finish();
			break;
		case R.id.nearbyStore_tv_select:
			Intent intent = new Intent(NearbyStoreActivity.this, SelectStoreActivity.class);
			startActivityForResult(intent, RequestCode.SELECT_STORE);
			break;
		case R.id.nearbyStore_tv_address:
			//获取地址经纬度
			Intent locationIntent = new Intent(NearbyStoreActivity.this, StoreLocationActivity.class);
			// Reads mStore directly, so it relies on a store having been loaded or selected first.
			locationIntent.putExtra("store_name", mStore.name);
			locationIntent.putExtra("store_lat", mStore.lat);
			locationIntent.putExtra("store_lng", mStore.lng);
			startActivity(locationIntent);
			break;
		case R.id.nearbyStore_tv_tel:
			// A null or empty phone number makes the tap do nothing.
			if(!TextUtils.isEmpty(mStore.tel)) {
				DialogUtil.callPhone(mContext, mStore.tel);
			}
			break;
		case R.id.nearbyStore_tv_confirm:
			// The store id comes from mStore, so registration receives whichever store is
			// currently displayed.
			Intent registerIntent = new Intent(mContext, RegisterActivity.class);
			registerIntent.putExtra("store_id", mStore.id);
			registerIntent.putExtra("is_third_login", isThirdLogin);
			registerIntent.putExtra("is_ver_code_register_phone",mVerCodeRegisterPhone);
			if (isThirdLogin) {
				registerIntent.putExtra("plat_user_id", mUserId);
				registerIntent.putExtra("plat_code", mPlatCode);
				registerIntent.putExtra("token", mToken);
			}
			startActivity(registerIntent);
			break;
		default:
			break;
		}
	}
	
	/***
	 * 获取附近的门店信息
	 */
	private void toGetNearbyStore() {

		// The coordinates are read once here, so the signed values and the sent values are the
		// same strings.
		String locLat = String.valueOf(LocationServiceUtil.getInstance().lat);
		String locLng = String.valueOf(LocationServiceUtil.getInstance().lng);

		// The nonce falls in the range 0 to 2147483646.
		String nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));//随机数
		Date currentTime = new Date(); //获取当前时间
		String formatTime = sdfYear.format(currentTime);//按这个时间的format格式输出


		// These nine keys make up the signed string; SortUtil decides their final order, not the
		// order they are added in.
		List<String> parameter = new ArrayList<String>();
		parameter.add("b_app_id");
		parameter.add("b_token_id");
		parameter.add("b_timestamp");
		parameter.add("b_nonce");
		parameter.add("b_version");
		parameter.add("b_device_id");
		parameter.add("b_app_key");
		parameter.add("lng");
		parameter.add("lat");
		//key排序的集合
		List<String> sortedParameter = SortUtil.listSort(parameter);
		//key对应的值赋值操作
		StringBuilder sb = new StringBuilder();
		// Each key becomes a key_value& piece; for example, a longitude of 120.1 appends
		// lng_120.1&. A missing stored token is signed as an empty value.
		for(String key : sortedParameter){
			if(key.equals("b_app_id")){
				String value = HttpNewXutilsClientUtils.getAppIdValue();
				sb.append("b_app_id"+"_"+value+"&");
			}else if(key.equals("b_token_id")){
				String value = SharePre.getInstance(mContext).getValue("token_id", "");
				sb.append("b_token_id"+"_"+value+"&");
			}else if(key.equals("b_timestamp")){
				sb.append("b_timestamp"+"_"+formatTime+"&");
			}else if(key.equals("b_nonce")){
				sb.append("b_nonce"+"_"+nonce+"&");
			}else if(key.equals("b_version")){
				sb.append("b_version"+"_"+AppConfig.APP_VERSION+"&");
			}else if(key.equals("b_device_id")){
				sb.append("b_device_id"+"_"+DeviceUtil.DEVICE_ID+"&");
			}else if(key.equals("b_app_key")){
				String value = HttpNewXutilsClientUtils.getAppKeyValue();
				sb.append("b_app_key"+"_"+value+"&");
			}else if(key.equals("lng")){
				sb.append("lng"+"_"+locLng+"&");
			}else if(key.equals("lat")){
				sb.append("lat"+"_"+locLat+"&");
			}
		}

		//去除最后一个&符号
		String quickSignString = sb.toString().substring(0, sb.toString().length()-1);

		// Only the token, timestamp, nonce, MD5 sign and coordinates go into the body; the app id,
		// app key, version and device id are used only in the signed string.
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id",SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp",formatTime);
		params.addBodyParameter("b_nonce",nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(quickSignString));
		params.addBodyParameter("lng",locLng);
		params.addBodyParameter("lat",locLat);

		HttpNewXutilsClientUtils.getNearbyStore(mContext, params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
			@Override
			public void onStart() {
				// The overlay switches to loading when the request starts.
				loadingView.loading();
			}

			@Override
			public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> resultInfo) {
				LogUtil.e("myapp","getNearbyStore");
				try{

					// The wrapper is parsed first and then its data string into a Store; any
					// exception in parsing or handling ends in the failed state.
					ResponseNew responseNew = JSON.parseObject(resultInfo.result,ResponseNew.class);
					Store store = JSON.parseObject(responseNew.data, Store.class);
					handleNearbyStore(store);
					// A non-empty token_id from the server overwrites the stored token used by the
					// next signed request.
					if(!TextUtils.isEmpty(responseNew.token_id)){
						SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
					}
				}catch (Exception e){
					handleNearbyStore(null);
				}

			}

			@Override
			public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
				// Network or HTTP errors show the failed state with a reload option.
				handleNearbyStore(null);
			}

		});
	}
	
	/**
	 * Null shows the failed state and keeps the previous mStore; otherwise it stores the store,
	 * fills the views and hides the overlay.
	 */
	private void handleNearbyStore(Store store) {
		if(store == null) {
			loadingView.loadFailed();
			return;
		}
		
		this.mStore = store;
		updateUI(store);
		
		loadingView.loadSuccess();
	}
	
	/**
	 * Updates mStore and the views without touching loadingView, and ignores null.
	 */
	private void handleAnotherStore(Store store) {
		if(store == null) {
			return;
		}
		
		this.mStore = store;
		updateUI(store);
	}
	
	private void updateUI(Store store) {
		ImageLoader.getInstance().displayImage(store.store_image, iv_image, Constants.options);
		tv_number.setText(getString(R.string.nearby_store_content_number) + store.id);//编号
		tv_name.setText(""+store.name);//门店名称
		// The manager line is the label string followed by the nickname field.
		tv_manager.setText(getString(R.string.nearby_store_content_manager) + store.nickname);//负责人,取nickname字段
		tv_distance.setText(""+store.distance);//距离
		tv_address.setText(""+store.address);//地址
		tv_tel.setText(""+store.tel);//联系电话
		
	}
	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Non-OK results are ignored, leaving the displayed store and mStore as they were.
		if(resultCode != RESULT_OK) {
			return;
		}
		
		switch (requestCode) {
		case RequestCode.SELECT_STORE:
			// The selected store arrives as the Serializable extra store and goes through the same
			// handler as a fetched one.
			Store store = (Store) data.getSerializableExtra("store");
			handleNearbyStore(store);
			break;
		case 11:
			finish();
			break;
		default:
			break;
		}
	}

}
