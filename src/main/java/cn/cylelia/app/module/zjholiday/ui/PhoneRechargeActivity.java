/*
 * Screen that recharges a phone number: on open it asks the server for recharge info (GetType "0")
 * and shows the amount and description, the code button asks for an SMS code (GetType "1") for the
 * typed number, and submit sends number, code and amount. Both request builders sign their fields
 * the same way from a sorted key list. Every parsed response that carries a token_id replaces the
 * stored one, which the next request reads for b_token_id and its signature.
 */
package cn.cylelia.app.module.zjholiday.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.zjholiday.bean.PhoneRechargeInfoVO;
import cn.cylelia.app.module.zjholiday.view.TaoBaoNewGuysDialog;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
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

/**
 * 手机充值
 * 
 */
public class PhoneRechargeActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * "0" asks for recharge info, "1" asks for an SMS code. The callback uses the value mType had
	 * when the request was sent.
	 */
	private String mType = "0";
	/**
	 * Amount shown on the submit button and sent as RechargeAmount; it stays "0" until the info
	 * response fills it from MayRechargeAmount, so a submit before that signs and sends "0".
	 */
	private String mRechargeMoney = "0";
	private TextView tv_code;
	private TextView tv_submit;
	private TextView tv_tips;
	private EditText et_phone, et_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_recharge);
		init();
	}

	private void init() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
		tv_title.setText("话费充值");
		tv_tips = (TextView) findViewById(R.id.tv_phone_recharge_tips);
		tv_code = (TextView) findViewById(R.id.tv_phone_recharge_get_code);
		et_phone = (EditText) findViewById(R.id.et_phone_recharge_number);
		et_code = (EditText) findViewById(R.id.et_phone_recharge_code);
		tv_code.setOnClickListener(this);

		tv_submit = (TextView) findViewById(R.id.tv_phone_recharge_submit);
		tv_submit.setOnClickListener(this);

		// Set to "0" so the first request fetches recharge info; the empty phone is both signed
		// and sent as Mobile.
		mType = "0";
		getRechargeInfoOrVerCode("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:
			// The back button also reports RESULT_OK, so the caller gets the same result on this
			// path as after a successful recharge.
			setResult(RESULT_OK);
			finish();
			break;

		case R.id.tv_phone_recharge_get_code:
			hideSoftInputFromWindow();
			// Set before the checks below, and nothing after init sets it back to "0".
			mType = "1";

			String phone = et_phone.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.showText(mContext, "请输入充值号码");
				return;
			}
			// Only the length is checked: any 11-character trimmed string, digits or not, is sent.
			if (phone.length() != 11) {
				ToastUtil.showText(mContext, "充值号码有误");
				return;
			}

			getRechargeInfoOrVerCode(phone);

			// 倒计时
			CountDownTimer timeCount = new CountDownTimer(60000, 1000) {
				public void onTick(long millisUntilFinished) {
					tv_code.setText("重新发送(" + millisUntilFinished / 1000 + ")");
					tv_code.setEnabled(false);
				}

				public void onFinish() {
					tv_code.setText("获取验证码");
					tv_code.setEnabled(true);
				}
			};
			timeCount.start();

			break;

		case R.id.tv_phone_recharge_submit:
			hideSoftInputFromWindow();
			// The code gets no length check, and the amount comes from mRechargeMoney rather than
			// from input.
			String code = et_code.getText().toString().trim();
			String rechargePhone = et_phone.getText().toString().trim();

			if (TextUtils.isEmpty(rechargePhone)) {
				ToastUtil.showText(mContext, "请输入充值号码");
				return;
			}
			if (TextUtils.isEmpty(code)) {
				ToastUtil.showText(mContext, "请输入验证码");
				return;
			}

			immediatelyRecharge(rechargePhone, code);
			break;

		default:
			break;
		}

	}

	/**
	 * Feeds b_nonce for both request builders.
	 */
	private Random random = new SecureRandom();
	/**
	 * Gives a 14-digit local-time string used as b_timestamp in both the signature and the body;
	 * it is only used from calls made on the UI thread.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");// 定义日期格式

	private void immediatelyRecharge(String phone, String code) {
		// nextInt(Integer.MAX_VALUE) yields 0 to 2147483646, so the nonce is always a non-negative
		// decimal string.
		String nonce_str = String.valueOf(random.nextInt(Integer.MAX_VALUE));
		Date date = new Date();
		String b_timestamp = sdfYear.format(date);

		String signText = "";

		// Keys covered by the signature; b_app_id, b_version, b_device_id and b_app_key are signed
		// but not added to params below, their values coming from HttpNewXutilsClientUtils,
		// AppConfig and DeviceUtil.
		List<String> src = new ArrayList<>();
		src.add("b_app_id");
		src.add("b_token_id");
		src.add("b_timestamp");
		src.add("b_nonce");
		src.add("b_version");
		src.add("b_device_id");
		src.add("b_app_key");
		src.add("Mobile");
		src.add("Dxcode");
		src.add("RechargeAmount");

		List<String> sortedKeys = SortUtil.listSort(src);// 参数字典升序,按ABC
		StringBuilder sb = new StringBuilder();
		// Each key becomes "key_value&" in sorted order, e.g. Mobile with 13800000000 gives
		// "Mobile_13800000000&"; values here are read separately from those put in params, so both
		// must change together.
		for (String str : sortedKeys) {
			if (str.equals("b_app_id")) {
				sb.append("b_app_id" + "_"
						+ HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (str.equals("b_token_id")) {
				sb.append("b_token_id"
						+ "_"
						+ SharePre.getInstance(mContext).getValue(
								"token_id", "") + "&");
			} else if (str.equals("b_timestamp")) {
				sb.append("b_timestamp" + "_" + b_timestamp
						+ "&");
			} else if (str.equals("b_nonce")) {
				sb.append("b_nonce" + "_" + nonce_str
						+ "&");
			} else if (str.equals("b_version")) {
				sb.append("b_version" + "_"
						+ AppConfig.APP_VERSION + "&");
			} else if (str.equals("b_device_id")) {
				sb.append("b_device_id" + "_"
						+ DeviceUtil.DEVICE_ID + "&");
			} else if (str.equals("b_app_key")) {
				sb.append("b_app_key" + "_"
						+ HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (str.equals("Mobile")) {
				sb.append("Mobile" + "_" + phone + "&");
			} else if (str.equals("Dxcode")) {
				sb.append("Dxcode" + "_" + code + "&");
			} else if (str.equals("RechargeAmount")) {
				sb.append("RechargeAmount" + "_"
						+ mRechargeMoney + "&");
			}
		}
		// Drops the trailing '&'; the key list is fixed and non-empty, so there is always one to
		// drop.
		signText = sb.toString().substring(0, sb.toString().length() - 1);

		RequestParams params = new RequestParams();

		params.addBodyParameter("b_token_id", SharePre
				.getInstance(mContext).getValue("token_id",
						""));// 用户token
		params.addBodyParameter("b_timestamp", b_timestamp);// 时间戳
		params.addBodyParameter("b_nonce", nonce_str);// 随机数
		// Only the hash of signText is sent, not the text itself.
		params.addBodyParameter("b_sign",
				MD5NewUtil.MD5(signText));// 签名
		params.addBodyParameter("Mobile", phone);// 手机号码
		params.addBodyParameter("Dxcode", code);// 短信验证码
		params.addBodyParameter("RechargeAmount",
				mRechargeMoney);// 充值金额

		HttpNewXutilsClientUtils.immediatelyRecharge(mContext, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						// showLD is matched by dismissLD in each outcome: success, a reply that
						// cannot be handled, and failure.
						showLD();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							dismissLD();
							LogUtil.e("myapp", "immediatelyRecharge=="
									+ responseInfo.result);
							ResponseNew rn = JSON.parseObject(
									responseInfo.result, ResponseNew.class);
							// On code 0 the dialog's button returns RESULT_OK and closes the
							// screen; any other code shows the server message with a button that
							// does nothing further.
							if (rn.code == 0) {
								TaoBaoNewGuysDialog dialog = new TaoBaoNewGuysDialog(
										mContext);
								dialog.setBottom("确定").setHead(rn.message)
										.setContent(rn.data)
										.setOnClickButtonListener(
												new TaoBaoNewGuysDialog.OnClickButtonListener() {

													@Override
													public void setOnButtonClickListener() {
														setResult(RESULT_OK);
														finish();
													}
												}).show();
							} else {
								TaoBaoNewGuysDialog dialog = new TaoBaoNewGuysDialog(
										mContext);
								dialog.setBottom("确定").setHead(rn.message)
										.setContent(rn.data)
										.setOnClickButtonListener(
												new TaoBaoNewGuysDialog.OnClickButtonListener() {

													@Override
													public void setOnButtonClickListener() {

													}
												}).show();
							}

							// Runs for any parsed reply, success or not, so a token_id in an error
							// reply still replaces the stored one.
							if (!TextUtils.isEmpty(rn.token_id)) {
								SharePre.getInstance(mContext).setValue(
										"token_id",
										rn.token_id);
							}
						} catch (Exception e) {
							// Reached when the body is not valid JSON, rn is null, or building the
							// dialog throws; shows the same failure dialog as a network error.
							dismissLD();
							TaoBaoNewGuysDialog dialog = new TaoBaoNewGuysDialog(
									mContext);
							dialog.setBottom("确定").setHead("申请失败")
									.setContent("请稍后重试！")
									.setOnClickButtonListener(
											new TaoBaoNewGuysDialog.OnClickButtonListener() {

												@Override
												public void setOnButtonClickListener() {

												}
											}).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLD();
						TaoBaoNewGuysDialog dialog = new TaoBaoNewGuysDialog(
								mContext);
						dialog.setBottom("确定").setHead("申请失败")
								.setContent("请稍后重试！")
								.setOnClickButtonListener(
										new TaoBaoNewGuysDialog.OnClickButtonListener() {

											@Override
											public void setOnButtonClickListener() {

											}
										}).show();
					}
				});
	}

	/**
	 * Signs and sends a request whose GetType is the current mType; it repeats the signing steps
	 * of immediatelyRecharge with GetType in place of Dxcode and RechargeAmount.
	 */
	private void getRechargeInfoOrVerCode(String phone) {
		String nonce_str = String.valueOf(random.nextInt(Integer.MAX_VALUE));
		Date date = new Date();
		String b_timestamp = sdfYear.format(date);

		String signText = "";

		List<String> src = new ArrayList<>();
		src.add("b_app_id");
		src.add("b_token_id");
		src.add("b_timestamp");
		src.add("b_nonce");
		src.add("b_version");
		src.add("b_device_id");
		src.add("b_app_key");
		src.add("Mobile");
		src.add("GetType");

		List<String> sortedKeys = SortUtil.listSort(src);// 参数字典升序,按ABC
		StringBuilder sb = new StringBuilder();
		for (String str : sortedKeys) {
			if (str.equals("b_app_id")) {
				sb.append("b_app_id" + "_"
						+ HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (str.equals("b_token_id")) {
				sb.append("b_token_id"
						+ "_"
						+ SharePre.getInstance(mContext).getValue(
								"token_id", "") + "&");
			} else if (str.equals("b_timestamp")) {
				sb.append("b_timestamp" + "_" + b_timestamp
						+ "&");
			} else if (str.equals("b_nonce")) {
				sb.append("b_nonce" + "_" + nonce_str
						+ "&");
			} else if (str.equals("b_version")) {
				sb.append("b_version" + "_"
						+ AppConfig.APP_VERSION + "&");
			} else if (str.equals("b_device_id")) {
				sb.append("b_device_id" + "_"
						+ DeviceUtil.DEVICE_ID + "&");
			} else if (str.equals("b_app_key")) {
				sb.append("b_app_key" + "_"
						+ HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (str.equals("Mobile")) {
				sb.append("Mobile" + "_" + phone + "&");
			} else if (str.equals("GetType")) {
				sb.append("GetType" + "_" + mType + "&");
			}
		}
		signText = sb.toString().substring(0, sb.toString().length() - 1);

		RequestParams params = new RequestParams();

		params.addBodyParameter("b_token_id", SharePre
				.getInstance(mContext).getValue("token_id",
						""));// 用户token
		params.addBodyParameter("b_timestamp", b_timestamp);// 时间戳
		params.addBodyParameter("b_nonce", nonce_str);// 随机数
		params.addBodyParameter("b_sign",
				MD5NewUtil.MD5(signText));// 签名
		params.addBodyParameter("Mobile", phone);// 手机号码
		params.addBodyParameter("GetType", mType);// 0充值信息 1验证码
		final String type = mType;

		HttpNewXutilsClientUtils.getRechargeInfoOrVerCode(mContext, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							LogUtil.e("myapp", "getRechargeInfoOrVerCode=="
									+ responseInfo.result);
							ResponseNew rn = JSON.parseObject(
									responseInfo.result, ResponseNew.class);
							if (rn.code == 0) {
								// Info reply: rn.data is parsed again as PhoneRechargeInfoVO,
								// which sets the amount the next submit signs and sends.
								if ("0".equals(type)) {
									PhoneRechargeInfoVO vo = JSON.parseObject(
											rn.data,
											PhoneRechargeInfoVO.class);
									mRechargeMoney = vo.MayRechargeAmount;
									tv_submit.setText("￥" + mRechargeMoney
											+ "  立即充值");
									tv_tips.setText(vo.RechargeDescribe);
								} else {
									ToastUtil
											.showText(mContext, rn.message);
								}
							} else {
								// For type "0" every error code, unreadable reply and network
								// failure is silent, and the screen keeps its default text and
								// amount.
								if (!"0".equals(type)) {
									ToastUtil.showText(mContext, rn.message);
								}
							}

							if (!TextUtils.isEmpty(rn.token_id)) {
								SharePre.getInstance(mContext).setValue(
										"token_id",
										rn.token_id);
							}
						} catch (Exception e) {
							if (!"0".equals(type)) {
								ToastUtil.showText(mContext, "发送失败");
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (!"0".equals(type)) {
							ToastUtil.showText(mContext, "发送失败");
						}
					}
				});
	}

}
