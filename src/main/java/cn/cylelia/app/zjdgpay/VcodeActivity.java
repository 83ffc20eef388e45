/*
 * Second step of binding a bank card. It takes the card and holder details from the launching
 * Intent and lets the user request a verification code for the phone number. It then submits those
 * details, with the code the user typed, to bind the card. The get-code button runs toGetVcode,
 * and when that request succeeds a 60-second countdown disables the button. The next button checks
 * that the code is non-empty before toBindCard posts every field together with the member id. Both
 * requests open a loading dialog and close it in their onFinish callback.
 */
package cn.cylelia.app.zjdgpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ToastUtil;

import com.loopj.android.http.RequestParams;

public class VcodeActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_get_vcode;
	private EditText et_vcode;
	/** 倒计时 */
	private int time = 60;
	/**
	 * Card and holder details copied from the Intent extras in onCreate. toBindCard sends them as
	 * they are, and phone is also the number toGetVcode sends the code to.
	 */
	private String BankID, bank_name, card_owner, card_no, identity_no, phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_band_vcode);
		// getExtras is used without a check, so the launching Intent must carry extras. A missing
		// key leaves the matching field null.
		Bundle extras = getIntent().getExtras();
		BankID = extras.getString("BankID");
		bank_name = extras.getString("bank_name");
		card_owner = extras.getString("card_owner");
		card_no = extras.getString("card_no");
		identity_no = extras.getString("identity_no");
		phone = extras.getString("phone");
		init();
	}

	private void init() {
		((TextView) findViewById(R.id.titlebar_zjpay_tv_btnLeft)).setText(R.string.band_card);

		tv_get_vcode = (TextView) findViewById(R.id.vcode_btn_get_vcode);
		et_vcode = (EditText) findViewById(R.id.vcode_et_vcode);

		findViewById(R.id.titlebar_zjpay_iv_btnLeft).setOnClickListener(this);
		findViewById(R.id.vcode_btn_next).setOnClickListener(this);
		findViewById(R.id.vcode_btn_get_vcode).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.vcode_btn_get_vcode:// 获取验证码
				toGetVcode();
				break;
			case R.id.vcode_btn_next:// 下一步
				// Surrounding whitespace is trimmed, so a code made only of spaces counts as empty
				// and stops here with a toast.
				String vcode = et_vcode.getText().toString().trim();
				if (TextUtils.isEmpty(vcode)) {
					ToastUtil.showToast(mContext, getString(R.string.zqb_input_verify_code));
					return;
				}
				toBindCard(vcode);
				break;
			case R.id.titlebar_zjpay_iv_btnLeft:
				finish();
				break;
			default:
				break;
		}
	}

	/** 绑定银行卡 */
	private void toBindCard(String vcode) {
		showLD();
		RequestParams params = new RequestParams();
		// The member id is read from SharePre under the key uid, with 0 passed as the default.
		int uid = SharePre.getInstance(mContext).getValue("uid", 0);
		params.put("BankID", BankID);
		params.put("bankName", bank_name);// 银行名称
		params.put("name", card_owner);// 持卡人姓名
		params.put("sfId", identity_no);// 身份证号
		params.put("yhNum", card_no);// 银行卡号
		params.put("mobile", phone);// 手机号
		params.put("code", vcode);// 验证码
		params.put("memberId", uid);
		HttpClientUtils.bindBankCard(mContext, params, new CommonHttpResponseHandler(mContext) {

			@Override
			public void onSuccess(Response response) {
				// 绑定成功
				startActivity(new Intent(mContext, BandSuccessActivity.class));
			}

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				ToastUtil.showToast(mContext, getString(R.string.zqb_bind_card_failed));
			}

			@Override
			public void onFinish() {
				// Closes the loading dialog opened by showLD once the request ends, whichever of
				// the two callbacks ran first.
				dismissLD();
			}
		});
	}

	/** 获取验证码 */
	private void toGetVcode() {
		showLD();
		RequestParams params = new RequestParams();
		params.put("mobile", phone);
		HttpClientUtils.sendVcode(mContext, params, new CommonHttpResponseHandler(mContext) {

			@Override
			public void onSuccess(Response response) {
				ToastUtil.showToast(mContext, getString(R.string.zqb_send_success));
				// 设置倒计时
				setButtonEnable();
			}

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				ToastUtil.showToast(mContext, getString(R.string.zqb_send_failed));
			}

			@Override
			public void onFinish() {
				dismissLD();
			}
		});
	}

	/** 提交后设置按钮不可点击 */
	private void setButtonEnable() {
		// Keeping the button disabled blocks another code request until the timer's onFinish turns
		// it back on.
		tv_get_vcode.setEnabled(false);
		// Runs 60 seconds in 1-second ticks. Each tick lowers the shared time field and shows it,
		// so 60 becomes 59 and the button reads 59秒.
		new CountDownTimer(60 * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				time--;
				tv_get_vcode.setText(time + "秒");
			}

			@Override
			public void onFinish() {
				tv_get_vcode.setEnabled(true);
				tv_get_vcode.setText(R.string.get_vcode);
				// Puts back the start value so the next countdown begins again from 60 rather than
				// from where this one stopped.
				time = 60;
			}
		}.start();
	}
}
