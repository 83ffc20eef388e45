/*
 * Shows the user's own store. On creation it fetches the store with a signed POST, passes the
 * parsed Store through handleMyStore into updateUI, and keeps it in mStore for later taps. mStore
 * is the shared state that the click handlers read to open the map screen, dial the phone or build
 * the returned extras. A store picked in SelectStoreActivity, or one fetched by toGetAnotherStore,
 * replaces it through the same updateUI path. The loading view moves between loading, failed (with
 * a reload that repeats the fetch) and success, and a title button toggles an edit mode that swaps
 * which bottom controls are visible.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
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
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/***
 * 我的门店
 *
 */
public class MyStoreActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Covers the content until the first fetch finishes; its reload callback runs toGetMyStore
	 * again.
	 */
	private LoadingView loadingView;
	
	/** ----------------------------------Title逻辑---------------------------- **/
	private TextView tv_btnRight;
	
	
	/** ----------------------------------Content逻辑--------------------------- **/
	private ImageView iv_image;
	private TextView tv_number;
	private TextView tv_name;
	private TextView tv_manager;
	private TextView tv_distance;
	private TextView tv_address;
	private TextView tv_tel;
	
	private LinearLayout ll_buttons;
	private TextView tv_confirm;
	
	private Store mStore;//用户选择的门店
	
	private boolean isEditMode;//是否处于编辑状态
	
	/**
	 * Source of the per-request nonce, kept for the life of the activity and shared by every
	 * fetch.
	 */
	private Random random = new SecureRandom();
	/**
	 * Formats the request timestamp as 14 digits, year through second, with no separators; the
	 * same string is both signed and sent.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_store);
		
		init();
	}
	
	protected void init() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		
		TextView tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
		tv_title.setText(R.string.my_store_title);
		
		tv_btnRight = (TextView) findViewById(R.id.titlebarCommon_tv_btnRight);
		tv_btnRight.setText(R.string.edit);
		tv_btnRight.setOnClickListener(this);
		// The edit toggle handled in onClick hangs off this button, which starts hidden.
		tv_btnRight.setVisibility(View.GONE);
		
		iv_image = (ImageView) findViewById(R.id.myStore_iv_image);
		tv_number = (TextView) findViewById(R.id.myStore_tv_number);
		tv_name = (TextView) findViewById(R.id.myStore_tv_name);
		tv_manager = (TextView) findViewById(R.id.myStore_tv_manager);
		tv_distance = (TextView) findViewById(R.id.myStore_tv_distance);
		tv_address = (TextView) findViewById(R.id.myStore_tv_address);
		tv_tel = (TextView) findViewById(R.id.myStore_tv_tel);
		tv_address.setOnClickListener(this);
		tv_tel.setOnClickListener(this);
		
		ll_buttons = (LinearLayout) findViewById(R.id.myStore_ll_buttons);
		ll_buttons.setVisibility(View.GONE);//切换门店，做隐藏处理
		tv_confirm = (TextView) findViewById(R.id.myStore_tv_confirm);
		tv_confirm.setOnClickListener(this);
		// The confirm button also starts hidden; only leaving edit mode through the toggle makes
		// it visible.
		tv_confirm.setVisibility(View.GONE);

		loadingView = (LoadingView) findViewById(R.id.common_loading);
		loadingView.setLoadCallback(new LoadingView.LoadingCallback() {
			@Override
			public void onClickReload() {
				toGetMyStore();
			}
		});
		// The first fetch starts as soon as the views are wired, and the same method serves as the
		// reload target.
		toGetMyStore();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:
			finish();
			break;
		case R.id.titlebarCommon_tv_btnRight:
			//切换编辑状态，控制顶部按钮文案和下方按钮的显示与隐藏
			isEditMode = !isEditMode;
			tv_btnRight.setText(isEditMode?R.string.save:R.string.edit);//文案呈反向显示（在编辑状态我显示完成）
			// Entering edit mode shows the button row and hides confirm, and leaving it does the
			// reverse, so after one full on/off cycle confirm is visible even though init hid it.
			ll_buttons.setVisibility(isEditMode?View.VISIBLE:View.GONE);
			tv_confirm.setVisibility(isEditMode?View.GONE:View.VISIBLE);
			break;
		case R.id.myStore_tv_address:
			//获取地址经纬度
			Intent locationIntent = new Intent(MyStoreActivity.this, StoreLocationActivity.class);
			// Reads mStore directly, so this tap relies on a store having already been set by a
			// successful load or a selection.
			locationIntent.putExtra("store_name", mStore.name);
			locationIntent.putExtra("store_lat", mStore.lat);
			locationIntent.putExtra("store_lng", mStore.lng);
			startActivity(locationIntent);
			break;
		case R.id.myStore_tv_tel:
			// A null or empty phone number makes the tap do nothing.
			if(!TextUtils.isEmpty(mStore.tel)) {
				DialogUtil.callPhone(mContext, mStore.tel);
			}
			break;
		case R.id.myStore_tv_select:
			Intent intent = new Intent(MyStoreActivity.this, SelectStoreActivity.class);
			startActivityForResult(intent, RequestCode.SELECT_STORE);
			break;
		case R.id.myStore_tv_change:
			//换一批
			toGetAnotherStore();
			break;
		case R.id.myStore_tv_confirm:
			// Packs the store name, phone and address under the keys consignee, phone and detail.
			Intent result = new Intent();
			result.putExtra("consignee", mStore.name);
			result.putExtra("phone", mStore.tel);
			result.putExtra("detail", mStore.address);
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}
	
	/***
	 * 处理获取到的门店信息
	 * @param store
	 */
	private void handleMyStore(Store store) {
		// Null comes from a failed or unparseable fetch, or from a selection result without a
		// store extra; the failed state lets the user reload.
		if(store == null) {
			loadingView.loadFailed();
			return;
		}
		
		this.mStore = store;
		updateUI(store);
		
		loadingView.loadSuccess();
	}
	
	/***
	 * 获取换一批门店
	 */
	private void toGetAnotherStore() {
		// Shows the base activity's progress indicator, and onFinish dismisses it on both success
		// and failure.
		showLD();
		RequestParams params = new RequestParams();
		// change=1 is the only parameter sent with this older-style client.
		params.put("change", 1);
		HttpClientUtils.getNearbyStore(mContext, params, new CommonHttpResponseHandler(mContext) {
			@Override
			public void onSuccess(Response response) {// 成功的回调
				// The data field is parsed into a Store; if it comes back null, handleAnotherStore
				// leaves the current store on screen.
				Store store = JSON.parseObject(response.data, Store.class);
				handleAnotherStore(store);
			}
			@Override
			public void onFinish() {
				super.onFinish();
				dismissLD();
			}
			@Override
			public void onFailure(int statusCode, String errorMsg,Throwable error) {// 失败的回调
				
			}
		});
	}
	
	/**
	 * Unlike handleMyStore, this never touches loadingView, so a null result changes nothing at
	 * all.
	 */
	private void handleAnotherStore(Store store) {
		if(store == null) {
			return;
		}
		
		this.mStore = store;
		updateUI(store);
	}
	
	private void updateUI(Store store) {
		// The image loads asynchronously with the app-wide display options from Constants.
		ImageLoader.getInstance().displayImage(store.store_image, iv_image, Constants.options);
		tv_number.setText(getString(R.string.my_store_content_number) + store.id);//编号
		// Concatenating with "" turns each field into text, and a null field shows as the word
		// null.
		tv_name.setText(""+store.name);//门店名称
		tv_manager.setText(getString(R.string.my_store_content_manager) + store.nickname);//负责人,取nickname字段
		tv_manager.setText(""+store.nickname);//负责人,取nickname字段
		tv_distance.setText(""+store.distance);//距离
		tv_address.setText(""+store.address);//地址
		tv_tel.setText(""+store.tel);//联系电话
	}
	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or non-OK result keeps the current store.
		if(resultCode != RESULT_OK) {
			return;
		}
		
		// RequestCode.SELECT_STORE is the code used to open SelectStoreActivity. The chosen store
		// comes back as the Serializable extra "store" and goes through the same path as a
		// fetched store.
		switch (requestCode) {
		case RequestCode.SELECT_STORE:
			Store store = (Store) data.getSerializableExtra("store");
			handleMyStore(store);
			break;
		default:
			break;
		}
	}
	
	/***
	 * 获取我的门店信息
	 */
	private void toGetMyStore() {

		// nextInt(Integer.MAX_VALUE) gives a nonce from 0 to 2147483646.
		String nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));//随机数
		Date currentTime = new Date(); //获取当前时间
		String formatTime = sdfYear.format(currentTime);//按这个时间的format格式输出


		// These nine keys make up the signed string; the order they are added in does not matter,
		// because SortUtil reorders them before the string is built.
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
		// Each key becomes a key_value& piece; for example, a latitude of 30.5 appends lat_30.5&.
		// With no stored token, b_token_id is signed with an empty value.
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
				sb.append("b_version"+"_"+ AppConfig.APP_VERSION+"&");
			}else if(key.equals("b_device_id")){
				sb.append("b_device_id"+"_"+DeviceUtil.DEVICE_ID+"&");
			}else if(key.equals("b_app_key")){
				String value = HttpNewXutilsClientUtils.getAppKeyValue();
				sb.append("b_app_key"+"_"+value+"&");
			}else if(key.equals("lng")){
				sb.append("lng"+"_"+String.valueOf(LocationServiceUtil.getInstance().lng)+"&");
			}else if(key.equals("lat")){
				sb.append("lat"+"_"+String.valueOf(LocationServiceUtil.getInstance().lat)+"&");
			}
		}

		//去除最后一个&符号
		String quickSignString = sb.toString().substring(0, sb.toString().length()-1);

		// The body carries the token, timestamp, nonce, sign and coordinates, while the app id,
		// app key, version and device id appear only inside the signed string. The timestamp and
		// nonce reuse the exact strings that were signed.
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id",SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp",formatTime);
		params.addBodyParameter("b_nonce",nonce);
		params.addBodyParameter("b_sign",MD5NewUtil.MD5(quickSignString));
		params.addBodyParameter("lng",String.valueOf(LocationServiceUtil.getInstance().lng));
		params.addBodyParameter("lat",String.valueOf(LocationServiceUtil.getInstance().lat));

		HttpNewXutilsClientUtils.getMyStore(mContext, params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
			@Override
			public void onStart() {
				// onStart switches the overlay to its loading state before the request goes out.
				loadingView.loading();
			}

			@Override
			public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> resultInfo) {
				LogUtil.e("myapp","getMyStore");
				try{

					// The response is parsed twice, first into the ResponseNew wrapper and then
					// its data string into a Store; any exception raised here falls to the catch
					// and shows the failed state.
					ResponseNew responseNew = JSON.parseObject(resultInfo.result,ResponseNew.class);
					Store store = JSON.parseObject(responseNew.data, Store.class);
					handleMyStore(store);
					// A non-empty token_id from the server replaces the stored one, so the next
					// signed request sends and signs the new token.
					if(!TextUtils.isEmpty(responseNew.token_id)){
						SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
					}
				}catch (Exception e){
					handleMyStore(null);
				}

			}

			@Override
			public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
				// Network or HTTP errors take the same null path, ending in the failed state with
				// reload.
				handleMyStore(null);
			}

		});
	}

}
