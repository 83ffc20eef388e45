/*
 * Redeems a gift card. The commit click checks the card number, password and an on-screen
 * verification code, and then toGetCart signs and posts the number with the Base64-encoded
 * password. The result is shown in a one-button dialog, and any new token_id is saved for later
 * requests. A layout-change listener on the root view scrolls the form when the soft keyboard
 * opens or closes.
 */
package cn.cylelia.app.module.my.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CodeView;
import cn.cylelia.app.common.view.CommonLonelyDialog;
import cn.cylelia.app.config.AppConfig;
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
 * 礼品卡
 */
public class GiftCartActivity extends BaseActivity implements
		View.OnClickListener, View.OnLayoutChangeListener {

	private EditText edit_number;
	private EditText edit_password;
	private EditText edit_codes;
	private CodeView code_number;
	private TextView btn_commit;
	private ScrollView giftCard_scro;
	private View root_view;
	/**
	 * Set from the trimmed fields by the commit click just before toGetCart, which reads both, so
	 * they must be assigned first.
	 */
	private String number;
	private String password;
	private int screenHeight = 0;
	/**
	 * Pixel threshold for treating a change in the root view's bottom edge as the keyboard; a 1920
	 * px screen gives 640.
	 */
	private int keyHeight = 0;
	private Random random = new SecureRandom();
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_cart);
		this.initView();
	}

	private void initView() {
		// 返回
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		((TextView) findViewById(R.id.titlebarCommon_tv_title))
				.setText(getString(R.string.gift_card_title));

		// 卡号
		edit_number = (EditText) findViewById(R.id.giftCard_edit_number);
		// 密码
		edit_password = (EditText) findViewById(R.id.giftCard_edit_password);
		// 验证码
		edit_codes = (EditText) findViewById(R.id.giftCard_edit_codes);
		// 验证码
		code_number = (CodeView) findViewById(R.id.giftCard_code_number);

		btn_commit = (TextView) findViewById(R.id.giftCard_btn_commit);
		btn_commit.setOnClickListener(this);

		giftCard_scro = (ScrollView) findViewById(R.id.giftCard_scro);
		root_view = (LinearLayout) findViewById(R.id.root_view);

		screenHeight = getWindowManager().getDefaultDisplay().getHeight();// 获取屏幕高度
		keyHeight = screenHeight / 3;// 弹起高度为屏幕高度的1/3

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:
			finish();
			break;
		case R.id.giftCard_btn_commit:
			number = edit_number.getText().toString().trim();
			if (TextUtils.isEmpty(number)) {
				ToastUtil.showText(mContext,
						getString(R.string.gift_card_number_hint));
				return;
			}
			// Needs at least five characters: "1234" is rejected, "12345" passes.
			if (number.length()<=4) {
				ToastUtil.showText(mContext,
						getString(R.string.gift_card_number_error_hint));
				return;
			}

			password = edit_password.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				ToastUtil.showText(mContext,
						getString(R.string.gift_card_password_hint));
				return;
			}
			if (password.length()<=4) {
				ToastUtil.showText(mContext,
						getString(R.string.gift_card_password_error_hint));
				return;
			}

			String editCode = edit_codes.getText().toString().trim();
			if (TextUtils.isEmpty(editCode)) {
				ToastUtil.showText(mContext,
						getString(R.string.gift_card_codes_rehint));
				return;
			}

			// Must equal CodeView's code exactly. On a mismatch the entry is cleared and no
			// request is sent.
			if (editCode.equals(code_number.getCode())) {
				toGetCart();
			} else {
				edit_codes.setText("");
				ToastUtil.showText(mContext,
						getString(R.string.gift_card_codes_error_hint));
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Added in onResume, so keyboard-driven scrolling starts once the screen is visible.
		root_view.addOnLayoutChangeListener(this);
	}

	// *******************各种监听*********************
	TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Removing itself before setText stops the uppercased write from firing this callback
			// again. The cursor is then moved to the end and the watcher re-added, so "ab1"
			// becomes "AB1".
			edit_password.removeTextChangedListener(this);
			edit_password.setText(s.toString().toUpperCase());
			edit_password.setSelection(s.toString().length());
			edit_password.addTextChangedListener(this);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private void showDialog(String content) {
		new CommonLonelyDialog(mContext, false)
				.setContent(content)
				.setButtonText(getString(R.string.gitf_card_dialog_remind_btn))
				.setOnClickButtonListener(
						new CommonLonelyDialog.OnClickButtonLonelyListener() {
							@Override
							public void onClickButton() {
							}
						}).show();
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

		// Non-zero bottoms skip layouts that have no earlier measurement. With keyHeight 640, a
		// bottom that drops from 1920 to 1100 (shrinking by 820) scrolls the form to y 500, and
		// rising back by more than 640 scrolls it to the top. Smaller changes are ignored.
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
			giftCard_scro.smoothScrollTo(0, 500);
		} else if (oldBottom != 0 && bottom != 0
				&& (bottom - oldBottom > keyHeight)) {
			giftCard_scro.smoothScrollTo(0, 0);
		}
	}

	// 获取礼品卡
	private void toGetCart() {

		// Encoded with the platform default charset, then Base64; the encoded form, not the raw
		// password, is both signed as cardPwd and sent.
		byte[] bt = password.getBytes();
		byte[] encode = Base64.encode(bt, Base64.DEFAULT);
		final String base64Password = new String(encode);
		
		String nonce = String.valueOf(random.nextInt(10)); // 随机数
		Date time = new Date(); // 当前时间
		String timestamp = sdfYear.format(time);
		List<String> list = new ArrayList<String>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");
		list.add("cardNum");
		list.add("cardPwd");

		// Same scheme as the other signed requests: each key in the returned order is added as
		// "key_value&", the last "&" is dropped, and the MD5 goes in b_sign.
		List<String> keyList = SortUtil.listSort(list);

		StringBuilder sb = new StringBuilder();

		for (String str : keyList) {

			if (str.equals("b_app_id")) {
				sb.append("b_app_id_"
						+ HttpNewXutilsClientUtils.getAppIdValue() + "&");

			} else if (str.equals("b_token_id")) {
				sb.append("b_token_id_"
						+ SharePre.getInstance(mContext).getValue(
								"token_id", "") + "&");

			} else if (str.equals("b_timestamp")) {
				sb.append("b_timestamp_" + timestamp
						+ "&");

			} else if (str.equals("b_nonce")) {
				sb.append("b_nonce_" + nonce + "&");

			} else if (str.equals("b_version")) {
				sb.append("b_version_"
						+ AppConfig.APP_VERSION + "&");

			} else if (str.equals("b_device_id")) {
				sb.append("b_device_id_"
						+ DeviceUtil.DEVICE_ID + "&");

			} else if (str.equals("b_app_key")) {
				sb.append("b_app_key_"
						+ HttpNewXutilsClientUtils.getAppKeyValue() + "&");

			} else if (str.equals("cardNum")) {
				sb.append("cardNum_" + number + "&");

			} else if (str.equals("cardPwd")) {
				sb.append("cardPwd_"
						+ base64Password + "&");
			}

		}
		String newStr = sb.toString().substring(0, sb.toString().length() - 1);

		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id",
				SharePre.getInstance(mContext).getValue(
						"token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(newStr));
		params.addBodyParameter("cardNum", number);
		params.addBodyParameter("cardPwd", base64Password);

		HttpNewXutilsClientUtils.getGiftCart(mContext, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						showLD();
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						// Closing the dialog before parsing means it disappears even if parsing
						// throws.
						dismissLD();
						LogUtil.e("myapp", "getGiftCart response received");
						try {
							ResponseNew obj = JSON.parseObject(
									responseInfo.result, ResponseNew.class);
							// Code 0 shows the fixed success text; any other code shows the
							// server's message.
							if (obj.code == 0) {
								showDialog(getString(R.string.gift_card_receive_success));
							} else {
								showDialog(obj.message);
							}

							// A non-empty returned token replaces the saved one for the next
							// signed request.
							String Token_id = obj.token_id; // 替换token_id
							if (!TextUtils.isEmpty(Token_id)) {
								SharePre.getInstance(mContext).setValue(
										"token_id",
										Token_id);
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(HttpException error,
							String msg) {
						dismissLD();
						// On a transport failure the library's message is shown as a toast.
						ToastUtil.showText(mContext, msg);
					}
				});
	}

}
