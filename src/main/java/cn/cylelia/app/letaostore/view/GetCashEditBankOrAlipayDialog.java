/*
 * Collects a withdrawal account number, entered twice, plus an SMS verification code, and hands
 * them to a listener once they pass validation. setType has to run after construction and before
 * the dialog is used: it stores the phone and code type and switches the title, hints and tip
 * between the two account kinds. Tapping get-code sends a signed request for the code and starts a
 * 60-second countdown on that button. Confirm checks the inputs in order and calls back, but
 * leaves closing the dialog to the listener.
 */
package cn.cylelia.app.letaostore.view;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogUtil;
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

/**
 * 提现银行卡或支付宝输入
 * 
 */
public class GetCashEditBankOrAlipayDialog extends Dialog implements View.OnClickListener {
	private TextView tv_id_card;
	private TextView tv_phone;
	private EditText et_one_content;
	private EditText et_two_content;
	private EditText et_code;
	private TextView tv_btnLeft;
	private TextView tv_get_code;
	private TextView tv_title;
	private OnClickButtonListener mOnClickButtonListener;
	private LinearLayout ll_alipay_tips;
	private boolean isBackAvailable = true;
	/**
	 * Only the exact string "1" selects the first account kind; null or any other value falls back
	 * to the bank card texts, both in setType and in the mismatch toast.
	 */
	private String mGetCashType;// 1-支付宝,其他-银行卡
	private String mPhone;
	/**
	 * Set by setType and reused as the toast message when the matching field is left empty, so
	 * both stay empty strings until setType runs.
	 */
	private String mHintContentOne = "";
	private String mHintContentTwo = "";
	private String mCodeType;
	private Context mContext;
	/**
	 * Used once per code request: random gives a one-digit nonce from 0 to 9, and sdfYear gives a
	 * 14-digit local timestamp from year down to seconds. Both go into the signature and the
	 * request body.
	 */
	private Random random = new Random();
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	public GetCashEditBankOrAlipayDialog(Context context) {
		this(context, true);
	}

	/**
	 * back only controls cancel-on-outside-touch here. The layout is inflated and the views bound
	 * inside the constructor, which is why setType can only be called after construction.
	 */
	public GetCashEditBankOrAlipayDialog(Context context, boolean back) {
		super(context, R.style.common_dialog);
		mContext = context;
		isBackAvailable = back;
		setCanceledOnTouchOutside(back);
		loadLayout();
		getWindow().setGravity(Gravity.CENTER);
	}

	private void loadLayout() {

		setContentView(R.layout.dialog_get_cash_edit_bank_or_alipay);

		tv_id_card = (TextView) findViewById(R.id.dialogCommon_tv_id_card);
		tv_phone = (TextView) findViewById(R.id.dialogCommon_tv_phone);
		tv_get_code = (TextView) findViewById(R.id.tv_dialog_get_code);
		et_code = (EditText) findViewById(R.id.et_dialog_code);
		et_one_content = (EditText) findViewById(R.id.dialogCommon_et_one_content);
		et_two_content = (EditText) findViewById(R.id.dialogCommon_et_two_content);
		tv_title = (TextView) findViewById(R.id.dialogCommon_tv_title);
		tv_btnLeft = (TextView) findViewById(R.id.dialogCommon_tv_btnLeft);
		ll_alipay_tips = (LinearLayout) findViewById(R.id.dialogCommon_ll_alipay_tip);
		tv_btnLeft.setOnClickListener(this);
		tv_get_code.setOnClickListener(this);
	}

	/**
	 * content prefills both input fields and puts the cursor at its end; an empty or null content
	 * leaves the fields as they are.
	 */
	public void setType(String getCashType, String content, String idCard, String phone, String codeType) {
		mGetCashType = getCashType;
		mPhone = phone;
		mCodeType = codeType;
		tv_id_card.setText(idCard + "");
		tv_phone.setText("手机号：" + mPhone);
		if (!TextUtils.isEmpty(content)) {
			et_one_content.setText(content);
			et_one_content.setSelection(content.length());
			et_two_content.setText(content);
			et_two_content.setSelection(content.length());
		}
		if ("1".equals(mGetCashType)) {
			tv_title.setText("支付宝提现设置");
			mHintContentOne = "请输入支付宝账号";
			mHintContentTwo = "请再次输入支付宝账号";
			et_one_content.setHint(mHintContentOne);
			et_two_content.setHint(mHintContentTwo);
			ll_alipay_tips.setVisibility(View.VISIBLE);
		} else {
			tv_title.setText("银行卡提现设置");
			mHintContentOne = "请输入银行卡号";
			mHintContentTwo = "请再次输入银行卡号";
			et_one_content.setHint(mHintContentOne);
			et_two_content.setHint(mHintContentTwo);
			ll_alipay_tips.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Without a listener nothing happens, not even validation. The checks run in the order
		// first field, second field, match, code, and stop at the first failure with a toast.
		case R.id.dialogCommon_tv_btnLeft:
			if (mOnClickButtonListener != null) {
				DialogUtil.hideDialogSoftInputFromWindow(mContext, GetCashEditBankOrAlipayDialog.this);
				String contentOne = et_one_content.getText().toString().trim();
				String contentTwo = et_two_content.getText().toString().trim();
				String code = et_code.getText().toString().trim();
				if (TextUtils.isEmpty(contentOne)) {
					ToastUtil.showText(mContext, mHintContentOne);
					return;
				}
				if (TextUtils.isEmpty(contentTwo)) {
					ToastUtil.showText(mContext, mHintContentTwo);
					return;
				}

				// Both values are trimmed first, so " 123" and "123" count as equal.
				if (!contentTwo.equals(contentOne)) {
					if ("1".equals(mGetCashType)) {
						ToastUtil.showText(mContext, "支付宝两次输入不一致，请重新输入");
					} else {
						ToastUtil.showText(mContext, "银行卡两次输入不一致，请重新输入");
					}
					return;
				}

				if (TextUtils.isEmpty(code)) {
					ToastUtil.showText(mContext, "请输入验证码");
					return;
				}

				// The dialog is not dismissed here, so it stays open until the listener closes it.
				mOnClickButtonListener.onClickButtonLeft(contentOne, mPhone, code);
			}
			break;
		case R.id.tv_dialog_get_code:
			tixianMobileCode();
			// The countdown starts as soon as the request is sent, whatever its outcome, and keeps
			// the button disabled until onFinish. Seconds use integer division, so 42,600 ms left
			// reads 重新发送(42).
			new CountDownTimer(60000, 1000) {
				@Override
				public void onFinish() {
					tv_get_code.setText("获取验证码");
					tv_get_code.setEnabled(true);
				}

				@Override
				public void onTick(long millisUntilFinished) {
					tv_get_code.setText("重新发送(" + millisUntilFinished / 1000 + ")");
					tv_get_code.setEnabled(false);
				}
			}.start();

			break;
		default:
			break;
		}
	}

	public GetCashEditBankOrAlipayDialog setOnClickButtonListener(OnClickButtonListener bankAndAlipayListener) {
		mOnClickButtonListener = bankAndAlipayListener;
		return GetCashEditBankOrAlipayDialog.this;
	}

	public interface OnClickButtonListener {
		void onClickButtonLeft(String addNum, String phone, String code);
	}

	/**
	 * Each key is written as key_value plus "&", in the order SortUtil.listSort returns, and the
	 * result is MD5-hashed into b_sign. For example, the keys mobile and type with phone 123 and
	 * type 2 would give mobile_123&type_2. The signature also covers app id, app key, version and
	 * device id, which this method does not add to the body.
	 */
	private void tixianMobileCode() {
		// 获取加密的signs
		String nonce = String.valueOf(random.nextInt(10));

		Date date = new Date();
		final String timestamp = sdfYear.format(date);

		// 把公参放入集合进行排序
		List<String> publicList = new ArrayList<String>();
		publicList.add("b_app_id");
		publicList.add("b_token_id");
		publicList.add("b_timestamp");
		publicList.add("b_nonce");
		publicList.add("b_version");
		publicList.add("b_device_id");
		publicList.add("b_app_key");
		publicList.add("mobile");
		publicList.add("type");

		// 排序
		List<String> publicSortList = SortUtil.listSort(publicList);

		// 对公参拼接处理
		StringBuilder sb = new StringBuilder();
		for (String string : publicSortList) {
			if (string.equals("b_app_id")) {
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (string.equals("b_token_id")) {
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (string.equals("b_timestamp")) {
				sb.append("b_timestamp_" + timestamp + "&");
			} else if (string.equals("b_nonce")) {
				sb.append("b_nonce_" + nonce + "&");
			} else if (string.equals("b_version")) {
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (string.equals("b_device_id")) {
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (string.equals("b_app_key")) {
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (string.equals("mobile")) {
				sb.append("mobile_" + mPhone + "&");
			} else if (string.equals("type")) {
				sb.append("type_" + mCodeType + "&");
			}
		}

		// 拼接签名字符串数据
		String signsSrc = sb.toString().substring(0, sb.toString().length() - 1);

		// 使用MD5加密
		String signs = MD5NewUtil.MD5(signsSrc);

		RequestParams params = new RequestParams();
		// Token, timestamp and nonce must match the values that were signed; the timestamp is
		// reused through the final local, and the token is read from SharePre again.
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", signs);
		params.addBodyParameter("mobile", mPhone);
		params.addBodyParameter("type", mCodeType);
		HttpNewXutilsClientUtils.letaoPartnerMobileCode(mContext, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// A parse failure or a null result falls into the catch and shows the generic
					// failure toast. Otherwise the server's message is shown as is, and a
					// non-empty token_id replaces the stored one for later requests.
					ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
					ToastUtil.showText(mContext, rn.message);
					if (!TextUtils.isEmpty(rn.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
					}
				} catch (Exception e) {
					ToastUtil.showText(mContext, "发送失败");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showText(mContext, "发送失败");
			}
		});
	}
}
