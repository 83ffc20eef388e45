/*
 * Dialog that asks for a phone number and SMS verification code, with a tips text set by the
 * caller. Tapping the get-code link posts a signed request to send a code and disables the link
 * for a sixty-second countdown. The signature is an MD5 over sorted key/value pairs of app,
 * session and device values plus the phone and code type. A successful response may carry a new
 * token_id, which is saved for later requests. The confirm button checks both fields are filled
 * and hands them to the listener; cancel dismisses.
 */
package cn.cylelia.app.letaostore.view;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylelia.app.R;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class LetaoSignTipsDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private TextView tv_tips, tv_btnLeft, tv_btnRight, tv_getcode;
	private EditText et_phone, et_code;
	
	/**
	 * Format for the request timestamp, which is 14 digits from year to second.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * Source of the single-digit nonce.
	 */
	private Random random = new Random();
	private OnClickButtonListener mOnClickButtonListener;
	private String mCodeType = "3";		//验证码类型
	
	public LetaoSignTipsDialog(Context context) {
		super(context, R.style.common_dialog);
		mContext = context;
		setCanceledOnTouchOutside(true);
		loadLayout();
		getWindow().setGravity(Gravity.CENTER);
	}

	private void loadLayout() {
		setContentView(R.layout.dialog_letao_sign_tips);
		tv_tips = (TextView) findViewById(R.id.tv_dialog_sign_tips);
		et_phone = (EditText) findViewById(R.id.et_dialog_sign_phone);
		et_code = (EditText) findViewById(R.id.et_dialog_sign_code);
		tv_getcode = (TextView) findViewById(R.id.tv_dialog_sign_get_code);
		tv_btnLeft = (TextView) findViewById(R.id.dialogCommon_tv_btnLeft);
		tv_btnRight = (TextView) findViewById(R.id.dialogCommon_tv_btnRight);
		
		tv_getcode.setOnClickListener(this);
		tv_btnLeft.setOnClickListener(this);
		tv_btnRight.setOnClickListener(this);
	}
	
	public void setContent(String content) {
		tv_tips.setText(content);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_sign_get_code:
			String phone = et_phone.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.showText(mContext, "请输入手机号");
				return;
			}
			tixianMobileCode(phone);
			// The countdown starts right after the request is issued, whatever its outcome; a tick
			// at 45000 ms remaining shows 45 seconds.
			new CountDownTimer(60 * 1000, 1000) {
				
				@Override
				public void onTick(long arg0) {
					// The link stays disabled until onFinish, so a second request cannot be sent
					// during the 60 seconds.
					tv_getcode.setText("重新发送(" + (arg0 / 1000) + ")");
					tv_getcode.setEnabled(false);
				}
				
				@Override
				public void onFinish() {
					tv_getcode.setText("获取验证码");
					tv_getcode.setEnabled(true);
				}
			}.start();
			break;
		case R.id.dialogCommon_tv_btnLeft:
			dismiss();
			break;
		case R.id.dialogCommon_tv_btnRight:
			String phoneTemp = et_phone.getText().toString().trim();
			String codeTemp = et_code.getText().toString().trim();
			if (TextUtils.isEmpty(phoneTemp)) {
				ToastUtil.showText(mContext, "请输入手机号");
				return;
			}
			if (TextUtils.isEmpty(codeTemp)) {
				ToastUtil.showText(mContext, "请输入验证码");
				return;
			}
			// The dialog is not dismissed here; closing it after submit is left to the listener.
			mOnClickButtonListener.onClickSubmit(phoneTemp, codeTemp);
			break;
		default:
			break;
		}
	}
	
	public LetaoSignTipsDialog setOnClickButtonListener(OnClickButtonListener listener) {
		mOnClickButtonListener = listener;
		return this;
	}
	
	public interface OnClickButtonListener {
		public void onClickSubmit(String phone, String code);
	}
	
	/**
	 * 使用乐淘账号提现： 发送验证码
	 */
	private void tixianMobileCode(String mobile) {
		String time = sdfYear.format(new Date());
		// nextInt(10) gives 0 to 9, so the nonce is always one character.
		String rand = String.valueOf(random.nextInt(10));
		
		//参与签名的字段
		List<String> signKeys = new ArrayList<String>();
		signKeys.add("b_app_id");
		signKeys.add("b_token_id");
		signKeys.add("b_timestamp");
		signKeys.add("b_nonce");
		signKeys.add("b_version");
		signKeys.add("b_device_id");
		signKeys.add("b_app_key");
		signKeys.add("mobile");
		signKeys.add("type");
		// The signed string follows the order SortUtil.listSort returns; the server must build it
		// in the same order for the MD5 to match.
		List<String> tempList = SortUtil.listSort(signKeys);
		
		StringBuilder sb = new StringBuilder();
		// Each entry is written as name, underscore, value, then an ampersand, for example mobile_
		// then the phone number then an ampersand.
		for (String name : tempList) {
			if (name.equals("b_app_id")) {
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (name.equals("b_token_id")) {
				// An empty string is signed when no token_id has been saved yet.
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (name.equals("b_timestamp")) {
				sb.append("b_timestamp_" + time + "&");
			} else if (name.equals("b_nonce")) {
				sb.append("b_nonce_" + rand + "&");
			}  else if (name.equals("b_version")) {
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (name.equals("b_device_id")) {
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (name.equals("b_app_key")) {
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (name.equals("mobile")) {
				sb.append("mobile_" + mobile + "&");
			} else if (name.equals("type")) {
				sb.append("type_" + mCodeType + "&");
			}
		}
		// Drops only the trailing ampersand left by the last entry; the list is never empty, so
		// the length is at least one.
		String temp = sb.toString().substring(0, sb.toString().length() - 1);
		String b_sign = MD5NewUtil.MD5(temp);
		
		//开始发送验证码网络请求
		RequestParams params = new RequestParams();
		// Only six values go in the body; the app id, version, device id and app key are signed
		// but not added in this method.
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", time);
		params.addBodyParameter("b_nonce", rand);
		params.addBodyParameter("b_sign", b_sign);
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("type", mCodeType);
		HttpNewXutilsClientUtils.letaoPartnerMobileCode(mContext, params, 
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ToastUtil.showText(mContext, "发送失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							ResponseNew rn = JSON.parseObject(info.result, ResponseNew.class);
							ToastUtil.showText(mContext, rn.message);
							// A returned token_id replaces the stored one, so the next signed
							// request uses the new session value.
							if (!TextUtils.isEmpty(rn.token_id)) {
								SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
							}
						} catch (Exception e) {
							ToastUtil.showText(mContext, "发送失败");
						}
					}
				});
	}
}
