/*
 * Collects the real name and ID-card number for a withdrawal, then sends them with an SMS code to
 * the server in signed POST requests. onCreate reads the phone, name and id_card extras and
 * prefills the two fields. Submit validates them and opens LetaoGetCashDialog, whose code triggers
 * drawMoneyUserSig. Depending on the response code, that call finishes the page, opens a web page,
 * asks to confirm reuse of the data (leXinTiXianUserSignReplay), or asks for a new mobile and code
 * (leXinTiXianUserSigNewMobile). Each request signs a sorted "key_value&" string with MD5, and
 * each response may replace the stored token_id.
 */
package cn.cylelia.app.letaostore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.letaostore.view.LetaoGetCashDialog;
import cn.cylelia.app.letaostore.view.LetaoSignTipsDialog;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.security.SecureRandom;
import java.util.Random;

/**
 * 提现身份证补充页
 */
public class LetaoGetCashInfoPerfectActivity extends BaseActivity implements View.OnClickListener {

	//提现用户手机号
	private String mPhone;
	/**
	 * Dialog shown for response code 3; kept as a field so the callback in
	 * leXinTiXianUserSigNewMobile can dismiss it on success.
	 */
	private LetaoSignTipsDialog mSignTipsDialog;
	private EditText et_name;
	private EditText et_idCard;
	private TextView tv_submit;
	private String mRealName;
	private String mIdCard;
	/**
	 * Recreated on every valid submit; the callback in drawMoneyUserSig dismisses it for codes 0,
	 * 2 and 3 and leaves it open for any other code so the user can retry.
	 */
	private LetaoGetCashDialog mGetCashDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_letao_get_cash_info_perfect);
		Intent intent = getIntent();
		// Any of these extras may be absent; init only prefills a field when its extra is
		// non-empty.
		mPhone = intent.getStringExtra("phone");
		mRealName = intent.getStringExtra("name");
		mIdCard = intent.getStringExtra("id_card");
		init();
	}

	private void init() {
		//返回按钮
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		((TextView)findViewById(R.id.titlebarCommon_tv_title)).setText("资料仅用户身份验证");
		et_name = (EditText) findViewById(R.id.et_letao_get_cash_info_name);
		et_idCard = (EditText) findViewById(R.id.et_letao_get_cash_info_idCard);
		tv_submit = (TextView) findViewById(R.id.tv_letao_get_cash_info_submit);
		tv_submit.setOnClickListener(this);
		if(!TextUtils.isEmpty(mRealName)){
			et_name.setText(mRealName);
		}
		if(!TextUtils.isEmpty(mIdCard)){
			et_idCard.setText(mIdCard);
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titlebarCommon_iv_btnLeft:
				// The back button reports RESULT_OK just as onBackPressed does, so the caller gets
				// the same result whether or not verification finished.
				setResult(Activity.RESULT_OK);
				finish();
				break;
			case R.id.tv_letao_get_cash_info_submit:
				hideSoftInputFromWindow();
				// Values are trimmed, so input of only spaces counts as empty. The final copies
				// captured by the dialog callback fix what is sent, even if the fields are edited
				// later.
				final String name = et_name.getText().toString().trim();
				final String idCard = et_idCard.getText().toString().trim();
				if(TextUtils.isEmpty(name)){
					ToastUtil.showText(mContext,"请输入身份证上的姓名");
					return;
				}
				if(TextUtils.isEmpty(idCard)){
					ToastUtil.showText(mContext, "请输入身份证号");
					return;
				}

				// The dialog gets the withdrawal phone and returns an SMS code; only the code is
				// used from its callback, and the mobile argument is ignored here.
				mGetCashDialog = new LetaoGetCashDialog(mContext,mPhone,"3");
				mGetCashDialog.setOnClickButtonListener(new LetaoGetCashDialog.OnClickButtonListener() {
					@Override
					public void onClickSubmit(String mobile, String code) {
						drawMoneyUserSig(name, idCard, code);
					}
				}).show();
				break;
		}
	}

	//提现申请乐心
	private void drawMoneyUserSig(final String name, final String idcard, final String code) {
		// The nonce is a SecureRandom value from 0 to Integer.MAX_VALUE - 1. The timestamp is the
		// 14-digit yyyyMMddHHmmss form of the current time, and the same values go into both the
		// signature and the body.
		String b_nonce = random.nextInt(Integer.MAX_VALUE)+"";//使用SecureRandom类，调用nextInt()，里面传入一个整数范围值，随机生成非负整数
		Date date = new Date();
		String b_timestamp = sdfYear.format(date);
		// Lists every key that goes into the signature. b_app_id, b_version, b_device_id and
		// b_app_key are signed but are not added as body parameters.
		List<String>mList = new ArrayList<String>();
		mList.add("b_app_id");
		mList.add("b_token_id");
		mList.add("b_timestamp");
		mList.add("b_nonce");
		mList.add("b_version");
		mList.add("b_device_id");
		mList.add("b_app_key");
		mList.add("code");
		mList.add("name");
		mList.add("idcard");
		// The signature string follows the order that SortUtil.listSort returns, so the server
		// must order the keys the same way or the MD5 will not match.
		List<String> list = SortUtil.listSort(mList);
		StringBuilder sb = new StringBuilder();
		// Each key adds "key_value&"; for example, the key code with SMS code 1234 adds
		// "code_1234&". Keys with no branch would add nothing.
		for (String key : list) {
			if (key.equals("b_app_id")) {
				sb.append("b_app_id_"+ HttpNewXutilsClientUtils.getAppIdValue()+"&");
			} else if (key.equals("b_token_id")) {
				// The token is read from SharePre at signing time. Responses may rewrite it, so
				// the next request signs with the newer token.
				String token_id = SharePre.getInstance(mContext).getValue("token_id", "");
				sb.append("b_token_id_"+token_id+"&");
			} else if (key.equals("b_timestamp")) {
				sb.append("b_timestamp_"+b_timestamp+"&");
			} else if (key.equals("b_nonce")) {
				sb.append("b_nonce_"+b_nonce+"&");
			} else if (key.equals("b_version")) {
				sb.append("b_version_"+ AppConfig.APP_VERSION+"&");
			} else if (key.equals("b_device_id")) {
				sb.append("b_device_id_"+ DeviceUtil.DEVICE_ID+"&");
			} else if (key.equals("b_app_key")) {
				sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
			} else if (key.equals("code")){
				sb.append("code_"+code+"&");
			}else if (key.equals("name")){
				sb.append("name_"+name+"&");
			}else if (key.equals("idcard")){
				sb.append("idcard_"+idcard+"&");
			}
		}
		// Drops the trailing "&". The key list is never empty, so the builder always holds at
		// least one entry.
		String sortString = sb.toString().substring(0, sb.toString().length() - 1);
		RequestParams params = new RequestParams();
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id",""));
		params.addBodyParameter("b_timestamp", b_timestamp);
		params.addBodyParameter("b_nonce", b_nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sortString));
		params.addBodyParameter("code", code);
		params.addBodyParameter("name", name);
		params.addBodyParameter("idcard", idcard);
		HttpNewXutilsClientUtils.drawMoneyUserSig(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					dismissLD();
					// A parse failure or an empty body throws inside the try block, and the catch
					// shows the generic network error toast.
					ResponseNew rn = JSON.parseObject(responseInfo.result,ResponseNew.class);
					// Code 0 with empty data means the step is done. Otherwise data is a URL,
					// opened in WebsiteActivity with request 1001; onActivityResult finishes this
					// page when that returns RESULT_OK.
					if(rn.code == 0){
						mGetCashDialog.dismiss();
						if(TextUtils.isEmpty(rn.data)){
							ToastUtil.showText(mContext, rn.message);
							setResult(Activity.RESULT_OK);
							finish();
						}else{
							Intent intent = new Intent(mContext, WebsiteActivity.class);
							intent.putExtra("url", rn.data);
							startActivityForResult(intent, 1001);
						}
					}else if(2 == rn.code){
						mGetCashDialog.dismiss();
						CommonDialog dialog = new CommonDialog(LetaoGetCashInfoPerfectActivity.this.mContext);
						dialog.setContent(rn.message).setTitleVisible(false);
						dialog.setButtonText("取消重填", "确认使用");
						dialog.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
							@Override
							public void onClickButtonLeft() {
								et_name.setText("");
								et_idCard.setText("");
							}
							@Override
							public void onClickButtonRight() {
								leXinTiXianUserSignReplay(name, idcard);
							}
						});
						dialog.show();
					}else if(3 == rn.code){
						mGetCashDialog.dismiss();
						mSignTipsDialog = new LetaoSignTipsDialog(LetaoGetCashInfoPerfectActivity.this.mContext);
						mSignTipsDialog.setContent(rn.message);
						mSignTipsDialog.setOnClickButtonListener(new LetaoSignTipsDialog.OnClickButtonListener() {
							@Override
							public void onClickSubmit(String mobile, String code) {
								leXinTiXianUserSigNewMobile(name,idcard,code,mobile);
							}
						}).show();
					}else{
						ToastUtil.showText(mContext, rn.message);
					}
					// The token is refreshed after the branch, so it is stored for every response
					// code that carries one, including failures.
					if(!TextUtils.isEmpty(rn.token_id)){
						SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
					}
				}catch(Exception e){
					ToastUtil.showText(mContext, "网络异常，请稍后重试");
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				// Transport failures only hide the loading view; any open dialog stays up so the
				// user can submit again.
				dismissLD();
				ToastUtil.showText(mContext, "网络异常，请稍后重试");
			}
		});
	}

	//提现申请乐心
	private void leXinTiXianUserSignReplay(final String name, final String idcard) {
		// Uses the same signing scheme as drawMoneyUserSig, with the code key removed.
		String b_nonce = random.nextInt(Integer.MAX_VALUE)+"";//使用SecureRandom类，调用nextInt()，里面传入一个整数范围值，随机生成非负整数
		Date date = new Date();
		String b_timestamp = sdfYear.format(date);
		List<String>mList = new ArrayList<String>();
		mList.add("b_app_id");
		mList.add("b_token_id");
		mList.add("b_timestamp");
		mList.add("b_nonce");
		mList.add("b_version");
		mList.add("b_device_id");
		mList.add("b_app_key");
		mList.add("name");
		mList.add("idcard");
		List<String> list = SortUtil.listSort(mList);
		StringBuilder sb = new StringBuilder();
		for (String key : list) {
			if (key.equals("b_app_id")) {
				sb.append("b_app_id_"+ HttpNewXutilsClientUtils.getAppIdValue()+"&");
			} else if (key.equals("b_token_id")) {
				String token_id = SharePre.getInstance(mContext).getValue("token_id", "");
				sb.append("b_token_id_"+token_id+"&");
			} else if (key.equals("b_timestamp")) {
				sb.append("b_timestamp_"+b_timestamp+"&");
			} else if (key.equals("b_nonce")) {
				sb.append("b_nonce_"+b_nonce+"&");
			} else if (key.equals("b_version")) {
				sb.append("b_version_"+ AppConfig.APP_VERSION+"&");
			} else if (key.equals("b_device_id")) {
				sb.append("b_device_id_"+ DeviceUtil.DEVICE_ID+"&");
			} else if (key.equals("b_app_key")) {
				sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
			} else if (key.equals("name")){
				sb.append("name_"+name+"&");
			}else if (key.equals("idcard")){
				sb.append("idcard_"+idcard+"&");
			}
		}
		String sortString = sb.toString().substring(0, sb.toString().length() - 1);
		RequestParams params = new RequestParams();
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id",""));
		params.addBodyParameter("b_timestamp", b_timestamp);
		params.addBodyParameter("b_nonce", b_nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sortString));
		params.addBodyParameter("name", name);
		params.addBodyParameter("idcard", idcard);
		HttpNewXutilsClientUtils.leXinTiXianUserSignReplay(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					dismissLD();
					ResponseNew rn = JSON.parseObject(responseInfo.result,ResponseNew.class);
					// The message is shown for every code, but only code 0 reports RESULT_OK and
					// closes the page.
					ToastUtil.showText(mContext, rn.message);
					if(rn.code == 0){
						setResult(Activity.RESULT_OK);
						finish();
					}
					if(!TextUtils.isEmpty(rn.token_id)){
						SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
					}
				}catch(Exception e){
					ToastUtil.showText(mContext, "网络异常，请稍后重试");
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				dismissLD();
				ToastUtil.showText(mContext, "网络异常，请稍后重试");
			}
		});
	}

	/**
	 * These fields are shared by all three request methods. Field initializers run when the
	 * activity is constructed, so they are ready before any click, even though they are declared
	 * below.
	 */
	private Random random = new SecureRandom();
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
	//乐心确认短信验证码提交
	private void leXinTiXianUserSigNewMobile(final String name, final String idcard, final String code, final String mobile) {
		// Same signing scheme again, with the mobile key added to both the signature and the body.
		String b_nonce = random.nextInt(Integer.MAX_VALUE)+"";//使用SecureRandom类，调用nextInt()，里面传入一个整数范围值，随机生成非负整数
		Date date = new Date();
		String b_timestamp = sdfYear.format(date);
		List<String>mList = new ArrayList<String>();
		mList.add("b_app_id");
		mList.add("b_token_id");
		mList.add("b_timestamp");
		mList.add("b_nonce");
		mList.add("b_version");
		mList.add("b_device_id");
		mList.add("b_app_key");
		mList.add("code");
		mList.add("name");
		mList.add("idcard");
		mList.add("mobile");
		List<String> list = SortUtil.listSort(mList);
		StringBuilder sb = new StringBuilder();
		for (String key : list) {
			if (key.equals("b_app_id")) {
				sb.append("b_app_id_"+ HttpNewXutilsClientUtils.getAppIdValue()+"&");
			} else if (key.equals("b_token_id")) {
				String token_id = SharePre.getInstance(mContext).getValue("token_id", "");
				sb.append("b_token_id_"+token_id+"&");
			} else if (key.equals("b_timestamp")) {
				sb.append("b_timestamp_"+b_timestamp+"&");
			} else if (key.equals("b_nonce")) {
				sb.append("b_nonce_"+b_nonce+"&");
			} else if (key.equals("b_version")) {
				sb.append("b_version_"+ AppConfig.APP_VERSION+"&");
			} else if (key.equals("b_device_id")) {
				sb.append("b_device_id_"+ DeviceUtil.DEVICE_ID+"&");
			} else if (key.equals("b_app_key")) {
				sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
			} else if (key.equals("code")){
				sb.append("code_"+code+"&");
			}else if (key.equals("name")){
				sb.append("name_"+name+"&");
			}else if (key.equals("idcard")){
				sb.append("idcard_"+idcard+"&");
			}else if(key.equals("mobile")){
				sb.append("mobile_"+mobile+"&");
			}
		}
		String sortString = sb.toString().substring(0, sb.toString().length() - 1);
		RequestParams params = new RequestParams();
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id",""));
		params.addBodyParameter("b_timestamp", b_timestamp);
		params.addBodyParameter("b_nonce", b_nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sortString));
		params.addBodyParameter("code", code);
		params.addBodyParameter("name", name);
		params.addBodyParameter("idcard", idcard);
		params.addBodyParameter("mobile", mobile);
		HttpNewXutilsClientUtils.leXinTiXianUserSigNewMobile(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					dismissLD();
					ResponseNew rn = JSON.parseObject(responseInfo.result,ResponseNew.class);
					if(rn.code ==0){
						// On success it dismisses the tips dialog and handles data exactly as
						// drawMoneyUserSig does for code 0.
						mSignTipsDialog.dismiss();
						if(TextUtils.isEmpty(rn.data)){
							ToastUtil.showText(mContext, rn.message);
							setResult(Activity.RESULT_OK);
							finish();
						}else{
							Intent intent = new Intent(mContext, WebsiteActivity.class);
							intent.putExtra("url", rn.data);
							startActivityForResult(intent,1001);
						}
					}else{
						ToastUtil.showText(mContext, rn.message);
					}
					if(!TextUtils.isEmpty(rn.token_id)){
						SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
					}
				}catch(Exception e){
					ToastUtil.showText(mContext, "网络异常，请稍后重试");
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				dismissLD();
				ToastUtil.showText(mContext, "网络异常，请稍后重试");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from request 1001 (the web page) ends this page. Any other result keeps
		// the user here.
		if(RESULT_OK == resultCode){
			if(requestCode == 1001){
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The back key reports RESULT_OK without calling super, matching the title-bar back
		// button.
		setResult(Activity.RESULT_OK);
		finish();
	}
}
