/*
 * Shows one saved address, fetched from the server by the id passed in the starting Intent, and
 * lets the user open the edit screen, delete the address after a confirm dialog, or make it the
 * default. Each of the three server calls builds a signed request the same way: a fresh nonce and
 * timestamp, then a sign string of key_value pairs joined by "&" in the order SortUtil.listSort
 * returns, then its MD5NewUtil.MD5 digest sent as b_sign. Any token_id in a reply is stored back
 * into SharePre for the next request. isChanged is set after an edit, delete or default change,
 * and performBack turns it into RESULT_OK. Region text comes from the address itself or, when
 * blank, from a lookup by region_id.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.my.bean.Address;
import cn.cylelia.app.module.my.bean.City;
import cn.cylelia.app.module.my.bean.District;
import cn.cylelia.app.module.my.bean.Province;
import cn.cylelia.app.utils.AddressUtil;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.SortUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.InputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.apache.http.util.EncodingUtils;

public class AddressDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Server id of the shown address, set once in onCreate and sent as "id" by the fetch and
	 * set-default requests.
	 */
	private int mAddressID;
	/**
	 * Set after a successful edit, delete or default change; performBack reports it to the caller
	 * as RESULT_OK.
	 */
	private boolean isChanged;
	private RelativeLayout rl_bottom, rela_setDefault;
	private TextView et_consignee, et_phone, et_postcode, et_region, et_street, et_detail;
	private ImageView ck_setDefault;
	private LoadingView loadingView;
	/**
	 * Source of the one-digit nonce that each request puts into both its sign string and its body.
	 */
	private Random random = new SecureRandom();

	/**
	 * Formats the request timestamp as 14 digits, from year to second, with no separators; the
	 * same string goes into the signature and the body.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_detail);

		int addressID = getIntent().getIntExtra("address_id", 0);
		// A missing extra reads as 0, so the screen closes before init and no request is ever sent
		// with id 0.
		if (addressID == 0) {
			finish();
			return;
		}
		mAddressID = addressID;
		init();

	}

	private void init() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
		tv_title.setText(R.string.address_detail_title);
		TextView tv_btnRight = (TextView) findViewById(R.id.titlebarCommon_tv_btnRight);
		tv_btnRight.setText(R.string.modify);
		tv_btnRight.setOnClickListener(this);
		rl_bottom = (RelativeLayout) findViewById(R.id.addressDetail_rl_bottom);
		// The views are cast to EditText but stored as TextView, so only setText is used on them
		// here.
		et_consignee = (EditText) findViewById(R.id.addressDetail_et_consignee);
		et_phone = (EditText) findViewById(R.id.addressDetail_et_phone);
		et_postcode = (EditText) findViewById(R.id.addressDetail_et_postcode);
		et_region = (EditText) findViewById(R.id.addressDetail_et_area);
		et_street = (EditText) findViewById(R.id.addressDetail_et_street);
		et_detail = (EditText) findViewById(R.id.addressDetail_et_detail);
		findViewById(R.id.addressDetail_tv_delete).setOnClickListener(this);
		rela_setDefault = (RelativeLayout) findViewById(R.id.addressDetail_rela_setDefault);
		rela_setDefault.setOnClickListener(this);
		ck_setDefault = (ImageView) findViewById(R.id.addressDetail_iv_setDefault);

		loadingView = (LoadingView) findViewById(R.id.common_loading);
		// The retry callback reloads with showLoading false, so LoadingView.loading() is not
		// called again on a retry.
		loadingView.setLoadCallback(new LoadingView.LoadingCallback() {

			@Override
			public void onClickReload() {
				toGetData(false);
			}
		});

		// The first load passes true so the loading view is shown while the request runs.
		toGetData(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:
			performBack();
			break;
		case R.id.titlebarCommon_tv_btnRight:
			Intent intent = new Intent(this, EditAddressActivity.class);
			// The edit screen receives the same "address_id" extra that started this screen.
			intent.putExtra("address_id", mAddressID);
			// RequestCode.EDIT_ADDRESS is checked in onActivityResult to reload the address after
			// an edit.
			startActivityForResult(intent, RequestCode.EDIT_ADDRESS);
			break;
		case R.id.addressDetail_tv_delete://删除地址
			deleteAddress();
			break;
		case R.id.addressDetail_rela_setDefault:
			toSetDefault();
			break;
		}
	}

	private void deleteAddress() {
		// Only the right-hand confirm button starts the delete request; the cancel button's
		// handler does nothing.
		CommonDialog dialog = new CommonDialog(mContext).setTitleVisible(false).setContent(R.string.are_you_sure_delete_address)
				.setButtonText(R.string.cancel, R.string.confirm).setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

					@Override
					public void onClickButtonRight() {
						toDelAddress(mAddressID);
					}

					@Override
					public void onClickButtonLeft() {

					}
				});
		dialog.show();
	}

	//显示地址的详细信息
	private void handleResponse(Address address) {
		// Every failure path of toGetData ends here with null, which switches the loading view to
		// its failed state, where the user can reload.
		if (address == null) {
			loadingView.loadFailed();
			return;
		}
		//如果region字段为空，则根据region_id读取地区名称
		if (TextUtils.isEmpty(address.region) || "null".equals(address.region)) {
			String addressJson = SharePreHome.getHomeInstance(mContext).getValue("city_json_data", "");
			Response response = JSON.parseObject(addressJson, Response.class);
			String region = "";
			// City JSON cached under "city_json_data" is used when present; otherwise AddressUtil
			// reads the region by region_id from its own data.
			if (!TextUtils.isEmpty(addressJson)) {
				region = AddressUtil.readConcreteRegion(address.region_id, response.data);
			} else {//没有缓存的城市数据时从本地读取
				region = AddressUtil.readConcreteRegion(mContext, address.region_id);
			}
			et_region.setText(("" + region).trim());
		} else {
			et_region.setText(("" + address.region).trim());
		}
		//如果town字段为空，则显示"街道"
		if (TextUtils.isEmpty(address.town) || "null".equals(address.town)) {
			et_street.setText("街道");
		} else {
			et_street.setText(("" + address.town).trim());
		}
		et_consignee.setText(("" + address.consignee).trim());
		et_phone.setText(("" + address.phone).trim());
		et_postcode.setText(("" + address.postcode).trim());
		et_detail.setText(("" + address.detail).trim());
		// A disabled row no longer delivers clicks, so toSetDefault can only be reached while the
		// shown address is not the default.
		rela_setDefault.setEnabled(!address.isdefault);// 如果是默认地址则按钮不可点击--"设为默认地址"
		ck_setDefault.setSelected(address.isdefault);

		loadingView.loadSuccess();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful edit reloads; a cancelled edit leaves the screen and isChanged as they
		// are. The reload passes false, so loading() is not called.
		if (resultCode == RESULT_OK) {
			if (requestCode == RequestCode.EDIT_ADDRESS) {
				toGetData(false);
				isChanged = true;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// performBack already calls finish(); super then runs the default back handling.
		performBack();

		super.onBackPressed();
	}

	private void performBack() {
		// Without this the caller gets RESULT_CANCELED and has no signal that the address changed.
		if (isChanged) {
			setResult(RESULT_OK);
		}

		finish();
	}

	/**
	 * @param regionId
	 * 获取联系人所在地区(省、市、区)
	 */
	private String readConcreteRegion(int regionId) {
		// regionId must have at least six digits, or substring throws here, outside the try. For
		// example, 110105 gives province "11", city "01" and district "05".
		String region_id = String.valueOf(regionId);
		String provinceCode = region_id.substring(0, 2);
		String cityCode = region_id.substring(2, 4);
		String districtCode = region_id.substring(4, 6);

		StringBuffer buffer = new StringBuffer();
		try {
			// 获取资产目录的管理器对象，并打开address.json文件
			AssetManager assetManager = getResources().getAssets();
			InputStream inputStream = assetManager.open("address.json");
			// 获取文件的字节数
			int lenght = inputStream.available();
			// 创建byte数组
			byte[] bytes = new byte[lenght];
			// 将文件中的数据到入到字节数组中
			inputStream.read(bytes);
			Response response = JSONObject.parseObject(EncodingUtils.getString(bytes, "utf-8"), Response.class);
			List<Province> provinces = JSON.parseArray(response.data, Province.class);
			// Each level compares only its own two-digit slice of the child id; for example, city
			// id 110100 yields "01" from digits three and four. Names are joined with "-", as in
			// "Province-City-District".
			for (Province province : provinces) {
				String pro = String.valueOf(province.id).substring(0, 2);
				if (provinceCode.equals(pro)) {
					buffer.append(province.name);
					for (City city : province.items) {
						String cit = String.valueOf(city.id).substring(2, 4);
						if (cityCode.equals(cit)) {
							buffer.append("-" + city.name);
							for (District district : city.items) {
								String dis = String.valueOf(district.id).substring(4, 6);
								if (districtCode.equals(dis)) {
									buffer.append("-" + district.name);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer.toString();
	}

	private void toGetData(final boolean showLoading) {
		// The nonce is a single digit from 0 to 9. The same nonce and timestamp go into both the
		// signed string and the body, so they must not be regenerated between the two.
		String nonce = "" + (random.nextInt(10));
		Date date = new Date();
		final String timestamp = sdfYear.format(date);
		// The eight signed keys. b_app_id, b_version, b_device_id and b_app_key are signed but not
		// added to the body in this method.
		List<String> list = new ArrayList<String>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");
		list.add("id");//地址id
		// The pairs go into the sign string in whatever order SortUtil.listSort returns, not in
		// insertion order.
		List<String> listsort = SortUtil.listSort(list);
		StringBuilder signBuilder = new StringBuilder();
		// Each key becomes "key_value&"; for example, address id 42 gives "id_42&".
		for (String item : listsort) {
			if (item.equals("b_app_id")) {
				signBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (item.equals("b_token_id")) {
				signBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (item.equals("b_timestamp")) {
				signBuilder.append("b_timestamp_" + timestamp + "&");
			} else if (item.equals("b_nonce")) {
				signBuilder.append("b_nonce_" + nonce + "&");
			} else if (item.equals("b_version")) {
				signBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (item.equals("b_device_id")) {
				signBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (item.equals("b_app_key")) {
				signBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (item.equals("id")) {
				signBuilder.append("id_" + mAddressID + "&");
			}
		}
		// Drops the trailing "&" of the last pair, so "…&id_42&" becomes "…&id_42". The list
		// always has eight keys, so the builder is never empty here.
		String signText = signBuilder.toString().substring(0, signBuilder.toString().length() - 1);
		//获取md5加密的字符串
		String md5str = MD5NewUtil.MD5(signText);
		// The body carries the token, timestamp, nonce, sign and id, each the same value used in
		// the sign string.
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", md5str);
		params.addBodyParameter("id", String.valueOf(mAddressID));
		HttpNewXutilsClientUtils.getAddressDetail(mContext, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				if (showLoading) {
					loadingView.loading();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A transport failure shows the failed view so the user can retry.
				handleResponse(null);
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					ResponseNew rn = JSON.parseObject(info.result, ResponseNew.class);
					// A non-zero code shows the failure view. The token below is stored either
					// way.
					if (rn.code == 0) {
						Address address = JSON.parseObject(rn.data, Address.class);
						handleResponse(address);
					} else {
						handleResponse(null);
					}
					// The reply's token_id replaces the stored one, which the next request reads
					// for both its sign string and its body.
					if (!TextUtils.isEmpty(rn.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
					}
				} catch (Exception e) {
					// A malformed reply, or any exception while showing it, is treated like a
					// failed request.
					handleResponse(null);
				}
			}
		});
	}

	/**
	 * @param id
	 * 删除地址
	 */
	private void toDelAddress(int id) {
		// Same signing steps as toGetData, except that the id comes from the parameter instead of
		// mAddressID.
		String nonce = "" + (random.nextInt(10));
		Date date = new Date();
		final String timestamp = sdfYear.format(date);
		List<String> list = new ArrayList<String>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");
		list.add("id");//要删除的地址id
		List<String> listsort = SortUtil.listSort(list);
		StringBuilder signBuilder = new StringBuilder();
		for (String item : listsort) {
			if (item.equals("b_app_id")) {
				signBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (item.equals("b_token_id")) {
				signBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (item.equals("b_timestamp")) {
				signBuilder.append("b_timestamp_" + timestamp + "&");
			} else if (item.equals("b_nonce")) {
				signBuilder.append("b_nonce_" + nonce + "&");
			} else if (item.equals("b_version")) {
				signBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (item.equals("b_device_id")) {
				signBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (item.equals("b_app_key")) {
				signBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (item.equals("id")) {
				signBuilder.append("id_" + id + "&");
			}
		}
		String signText = signBuilder.toString().substring(0, signBuilder.toString().length() - 1);
		//获取md5加密的字符串
		String md5str = MD5NewUtil.MD5(signText);
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", md5str);
		params.addBodyParameter("id", String.valueOf(id));
		HttpNewXutilsClientUtils.delAddress(mContext, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// showLD and dismissLD are inherited from BaseActivity; onFailure, both onSuccess
				// branches and the catch all call dismissLD.
				showLD();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					ResponseNew rn = JSON.parseObject(info.result, ResponseNew.class);
					// On code 0 the screen closes with RESULT_OK via isChanged. A non-zero code
					// only dismisses the progress and keeps the screen open with no message.
					if (rn.code == 0) {
						dismissLD();
						isChanged = true;
						performBack();
					} else {
						dismissLD();
					}
					if (!TextUtils.isEmpty(rn.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
					}
				} catch (Exception e) {
					dismissLD();
				}
			}

		});
	}

	/**
	 * 设置默认地址
	 */
	private void toSetDefault() {
		// Same signing steps as toGetData, with mAddressID as the id.
		String nonce = "" + (random.nextInt(10));
		Date date = new Date();
		final String timestamp = sdfYear.format(date);
		List<String> list = new ArrayList<String>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");
		list.add("id");//找到该Id 设置默认地址
		List<String> listsort = SortUtil.listSort(list);
		StringBuilder signBuilder = new StringBuilder();
		for (String item : listsort) {
			if (item.equals("b_app_id")) {
				signBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (item.equals("b_token_id")) {
				signBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (item.equals("b_timestamp")) {
				signBuilder.append("b_timestamp_" + timestamp + "&");
			} else if (item.equals("b_nonce")) {
				signBuilder.append("b_nonce_" + nonce + "&");
			} else if (item.equals("b_version")) {
				signBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (item.equals("b_device_id")) {
				signBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (item.equals("b_app_key")) {
				signBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (item.equals("id")) {
				signBuilder.append("id_" + mAddressID + "&");
			}
		}
		String signText = signBuilder.toString().substring(0, signBuilder.toString().length() - 1);
		//获取md5加密的字符串
		String md5str = MD5NewUtil.MD5(signText);
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", md5str);
		params.addBodyParameter("id", String.valueOf(mAddressID));
		HttpNewXutilsClientUtils.setDefaultAddress(mContext, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showLD();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					ResponseNew rn = JSON.parseObject(info.result, ResponseNew.class);
					if (rn.code == 0) {
						dismissLD();
						// Marks the row as selected before closing; isChanged makes performBack
						// return RESULT_OK to the caller.
						ck_setDefault.setSelected(true);
						isChanged = true;
						performBack();
					} else {
						dismissLD();
					}
					if (!TextUtils.isEmpty(rn.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
					}
				} catch (Exception e) {
					dismissLD();
				}
			}

		});
	}

}
