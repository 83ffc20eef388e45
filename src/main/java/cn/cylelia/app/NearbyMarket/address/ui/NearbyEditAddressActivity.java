/*
 * Form for creating or editing an address. Opened with an address_info JSON, it prefills name,
 * phone and gender, and splits the stored "place,details" address into the place label and the
 * details field. The place itself comes from the address search screen, which stores the pick in
 * shared preferences; onNewIntent reads it back into poiInfo. Saving checks the fields, posts them
 * with the place coordinates, and on success returns RESULT_OK and finishes.
 */
package cn.cylelia.app.NearbyMarket.address.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.address.bean.AddressManager;
import cn.cylelia.app.NearbyMarket.address.bean.AddressPoiInfo;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class NearbyEditAddressActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	private TextView tv_save;
	private TextView tv_location;
	private RadioButton radio_man;
	private RadioButton radio_woman;
	private TextView tv_area;
	private EditText edit_username;
	private TextView tv_title;
	private EditText edit_phone;
	private EditText edit_details;
	private String mTitle;
	private int mFlag;
	private AddressManager mAddress;
	private String gender;
	private AddressPoiInfo poiInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_edit_address);
		String title_address = getIntent().getStringExtra("title_address");
		// Without a title, the layout is shown but no view is bound or filled.
		if (TextUtils.isEmpty(title_address)) {
			return;
		}
		mTitle = title_address;
		// Flag 3000 marks an edit of an existing address; toSaveData then sends its id.
		mFlag = getIntent().getIntExtra("address_flag", 0);
		String addressManager = getIntent().getStringExtra("address_info");
		try {
			if (!TextUtils.isEmpty(addressManager)) {
				mAddress = JSON.parseObject(addressManager, AddressManager.class);
				poiInfo = new AddressPoiInfo();
				poiInfo.latitude = mAddress.latitude;
				poiInfo.longitude = mAddress.longitude;
				// Stored addresses look like "place,details", so "Park,Room 3" gives the name
				// "Park"; without a comma, the whole string is the name.
				String mAddr[] = mAddress.address.split(",");
				if (mAddr.length > 1) {
					poiInfo.name = mAddr[0];
				} else {
					poiInfo.name = mAddress.address;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		initView();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try {
			// Replaces poiInfo, including its coordinates, with the place picked on the search
			// screen.
			poiInfo = JSON.parseObject(SharePreHome.getHomeInstance(mContext).getValue("save_address", ""),
					AddressPoiInfo.class);
			if (poiInfo != null) {
				tv_area.setText("小区/大厦/学校：" + poiInfo.name);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		findViewById(R.id.nearby_address_titlebar_img_btnLeft).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.nearby_address_titlebar_tv_title);
		tv_save = (TextView) findViewById(R.id.nearby_address_titlebar_tv_manager);
		tv_title.setText(mTitle);
		tv_save.setText("保存");
		tv_save.setOnClickListener(this);
		edit_username = (EditText) findViewById(R.id.nearby_address_edit_username);
		edit_phone = (EditText) findViewById(R.id.nearby_address_edit_phone);
		tv_area = (TextView) findViewById(R.id.nearby_address_area);
		tv_location = (TextView) findViewById(R.id.nearby_address_add_location);
		edit_details = (EditText) findViewById(R.id.nearby_address_edit_details);
		tv_location.setOnClickListener(this);
		RadioGroup radio = ((RadioGroup) findViewById(R.id.nearby_address_add_group));
		radio.setOnCheckedChangeListener(this);
		radio_man = (RadioButton) findViewById(R.id.nearby_address_add_man);
		radio_woman = (RadioButton) findViewById(R.id.nearby_address_add_woman);
		// Any stored sex other than the male value checks the female button.
		if (mAddress != null && !TextUtils.isEmpty(mAddress.sex)) {
			if (mAddress.sex.equals("男")) {
				radio_man.setChecked(true);
			} else {
				radio_woman.setChecked(true);
			}
			// gender is set only here or by a radio change, so a new address with no choice sends
			// it empty.
			gender = mAddress.sex;
		}
		initData();
	}

	private void initData() {
		if (mAddress != null) {
			try {
				edit_username.setText(mAddress.username);
				edit_phone.setText(mAddress.mobile);
				// Only the first two comma parts are used: "A,B,C" shows area A and details B.
				String[] addressParts = mAddress.address.split(",");
				if (addressParts.length > 1) {
					String area = addressParts[0];
					String details = addressParts[1];
					tv_area.setText("小区/大厦/学校：" + area);
					edit_details.setText(details);
				} else {
					tv_area.setText("小区/大厦/学校：" + mAddress.address);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nearby_address_titlebar_img_btnLeft:
			finish();
			break;
		case R.id.nearby_address_add_location:
			startActivity(new Intent(mContext, AddressLocationActivity.class));
			break;
		case R.id.nearby_address_titlebar_tv_manager:
			// The checks run in order, and the first empty field shows its own message and stops
			// the save.
			if (TextUtils.isEmpty(edit_username.getText().toString())) {
				ToastUtil.showText(mContext, "请输入用户名");
				return;
			}
			if (TextUtils.isEmpty(edit_phone.getText().toString())) {
				ToastUtil.showText(mContext, "请输入手机号码");
				return;
			}
			if (poiInfo == null) {
				ToastUtil.showText(mContext, "请选择收货地址");
				return;
			}
			if (TextUtils.isEmpty(edit_details.getText().toString())) {
				ToastUtil.showText(mContext, "请填写详细地址");
				return;
			}
			if (TextUtils.isEmpty(edit_details.getText().toString())) {
				ToastUtil.showText(mContext, "请填写详细地址");
				return;
			}
			toSaveData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.nearby_address_add_man:
			gender = "男";
			break;
		case R.id.nearby_address_add_woman:
			gender = "女";
			break;
		}
	}

	private void toSaveData() {
		showLD();
		RequestParams params = new RequestParams();
		try {
			// Only an edit with a parsed address sends the id.
			if (3000 == mFlag && mAddress != null) {
				params.put("id", mAddress.id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("username", edit_username.getText().toString());
		params.put("sex", gender);
		params.put("mobile", edit_phone.getText().toString());
		// Rebuilds the "place,details" form that onCreate and initData split.
		params.put("address", poiInfo.name + "," + edit_details.getText().toString());
		params.put("longitude", poiInfo.longitude);
		params.put("latitude", poiInfo.latitude);
		HttpClientUtils.updataNearbyAddress(mContext, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Response result = JSON.parseObject(responseString, Response.class);
				// The server reports success with error 0; the caller then receives RESULT_OK.
				if (result.error == 0) {
					setResult(RESULT_OK);
					finish();
				} else {
					ToastUtil.showText(mContext, "操作失败啦");
				}
			}

			@Override
			public void onFinish() {
				// Runs after success or failure, so the loading dialog from showLD is always
				// dismissed.
				dismissLD();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ToastUtil.showText(mContext, "操作失败啦");
			}
		});
	}

}
