/*
 * Collects a real name and an ID number, checks that neither is blank and sends them as a signed
 * add request. The signature is built like the list screen's: header keys plus RealName and
 * IDNumber, ordered by SortUtil.listSort, joined as "key_value" with '&', then hashed with
 * MD5NewUtil.MD5. When the server returns code 0 the screen sets RESULT_OK and closes, which tells
 * the caller to reload its list.
 */
package cn.cylelia.app.module.my.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class RealNameAuthentAddActivity extends BaseActivity implements View.OnClickListener{
	private ImageView iv_btnLeft;
	private TextView tv_rightBtn;
	/**输入框*/
	private EditText et_name,et_idcard;
	/**
	 * Source of the single-digit nonce (0 to 9) sent as b_nonce.
	 */
	private Random random = new SecureRandom();
	/**
	 * Formats b_timestamp as fourteen digits from year to second.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_realname_authent_add);
		
		init();
	}
	
	private void init(){
		iv_btnLeft = (ImageView) findViewById(R.id.titlebarCommon_iv_btnLeft);
		TextView tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
		tv_title.setText("实名认证");
		tv_rightBtn = (TextView) findViewById(R.id.titlebarCommon_tv_btnRight);
		
		tv_rightBtn.setVisibility(View.GONE);
		
		iv_btnLeft.setImageResource(R.drawable.titlebar_btn_back_gray);
		iv_btnLeft.setOnClickListener(this);
		
		et_name = (EditText) findViewById(R.id.et_realname_add_name);
		et_idcard = (EditText) findViewById(R.id.et_realname_card_name);
		
		findViewById(R.id.tv_realname_authent_add).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.titlebarCommon_iv_btnLeft:
			
			// Hides the keyboard before closing so it does not stay up over the previous screen.
			hideSoftInputFromWindow();
			finish();
			
			break;
			
			
		case R.id.tv_realname_authent_add:
			// Values are trimmed before checking, so input made only of spaces counts as empty and
			// is never sent.
			String newName = et_name.getText().toString().trim();
			String newCard = et_idcard.getText().toString().trim();
			
			if (TextUtils.isEmpty(newName)) {
				ToastUtil.showText(mContext, "请输入您的真实姓名");
				return;
			}
			
			if (TextUtils.isEmpty(newCard)) {
				ToastUtil.showText(mContext, "请输入您的身份证号");
				return;
			}
			
			addAuthentication(newName, newCard);
			
			break;
		}
	}
	
	/**
	 * 添加认证
	 * @param RealName
	 * @param IDNumber
	 */
	private void  addAuthentication(final String RealName,final String IDNumber) {
		// Nonce and timestamp are captured once so the signed and the sent values match.
		final String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		final String timestamp = sdfYear.format(date);
		List<String> listStr = new ArrayList<String>();
		listStr.add("b_app_id");//应用ID
		listStr.add("b_token_id");//会话ID
		listStr.add("b_timestamp");//时间戳
		listStr.add("b_nonce");//随机数
		listStr.add("b_version");//版本号
		listStr.add("b_device_id");//设备号
		listStr.add("b_app_key");//应用访问秘钥
		
		// The two user fields are signed as well as sent; the raw, unencoded text goes into the
		// signature string.
		listStr.add("RealName");//真实姓名
		listStr.add("IDNumber");//身份证号
		List<String> eventAscKeyNameList = SortUtil.listSort(listStr);
		StringBuilder sb = new StringBuilder();
		for (String key : eventAscKeyNameList) {
			if (key.equals("b_app_id")) {
				sb.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
			} else if (key.equals("b_token_id")) {
				sb.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id","")+"&");
			} else if (key.equals("b_timestamp")) {
				sb.append("b_timestamp_"+timestamp+"&");
			} else if (key.equals("b_nonce")) {
				sb.append("b_nonce_"+nonce+"&");
			} else if (key.equals("b_version")) {
				sb.append("b_version_"+AppConfig.APP_VERSION+"&");
			} else if (key.equals("b_device_id")) {
				sb.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
			} else if (key.equals("b_app_key")) {
				sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
			}else if (key.equals("RealName")) {
				sb.append("RealName_"+RealName+"&");
			}else if (key.equals("IDNumber")) {
				sb.append("IDNumber_"+IDNumber+"&");
			}
		}
		
		// Removes the trailing '&' left by the final segment.
		String signStr = sb.toString().substring(0,sb.toString().length()-1);
		RequestParams requestParams = new RequestParams("UTF-8");
		requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		requestParams.addBodyParameter("b_timestamp", timestamp);
		requestParams.addBodyParameter("b_nonce", nonce);
		requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(signStr));
		// The body carries the same trimmed values that were signed; if they differ in any way,
		// the server's signature check would not match.
		requestParams.addBodyParameter("RealName", RealName);
		requestParams.addBodyParameter("IDNumber", IDNumber);
		
		HttpNewXutilsClientUtils.addAuthentication(mContext, requestParams, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					dismissLD();
					ResponseNew responseNew = JSON.parseObject(arg0.result, ResponseNew.class);
					// The server's message is shown on success and on error alike.
					ToastUtil.showText(mContext, responseNew.message);
					if (responseNew.code == 0) {
						// RESULT_OK with request code 1001 makes the list screen reload; after any
						// other code the screen stays open so the input can be corrected.
						setResult(Activity.RESULT_OK);
						finish();
					}
					// The reply's token_id replaces the stored one, even after finish has been
					// called.
					if (!TextUtils.isEmpty(responseNew.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
					}
				} catch (Exception e) {
					
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On network failure only the dialog is dismissed and the input stays in place for
				// another try.
				dismissLD();
			}
		});
	}
}
