/*
 * Real-name verification: the user's name and ID number are trimmed, required to be non-empty, and
 * posted together with the stored member id. On success the user goes to NewPwdActivity with an
 * empty old password, which makes the later steps set rather than change the pay password. A help
 * link opens a confirmation dialog that calls the service number.
 */
package cn.cylelia.app.zjdgpay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ToastUtil;

import com.loopj.android.http.RequestParams;

/**
 * 验证实名
 * 	当验证成功以后跳转设置密码页
 */
public class IdentityActivity extends BaseActivity implements View.OnClickListener{

	private EditText et_name;
	private EditText et_no;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identity);
		init();
	}

	private void init() {
		((TextView) findViewById(
				R.id.titlebar_zjpay_tv_btnLeft)).setText(R.string.identity_confirm);//设置 title
		
		et_name = (EditText) findViewById(R.id.identity_et_name);
		et_no = (EditText) findViewById(R.id.identity_et_identity_no);
		
		findViewById(R.id.titlebar_zjpay_iv_btnLeft).setOnClickListener(this);
		findViewById(R.id.identity_tv_next).setOnClickListener(this);
		findViewById(R.id.identity_tv_call).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_zjpay_iv_btnLeft: // 返回
			 finish();
			 break;
		case R.id.identity_tv_call: // 客服电话
			callPhoneDialog();
			break;
		case R.id.identity_tv_next: // 下一步
			// Trimming makes whitespace-only input count as empty, so it triggers the same toast
			// as a blank field.
			String name  = et_name.getText().toString().trim();
			String no = et_no.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				ToastUtil.showToast(mContext, getString(R.string.zqb_input_name));
			}else if (TextUtils.isEmpty(no)) {
				ToastUtil.showToast(mContext, getString(R.string.zqb_input_identity_no));
			}else {
				verifyUser(name, no);
			}
			break;

		default:
			break;
		}
	}
	
	private void verifyUser(String name,String no) {
		showLD();
		RequestParams params = new RequestParams();
		// The member id comes from SharePre and defaults to 0 when no uid is stored.
		params.put("memberId", SharePre.getInstance(mContext).getValue("uid", 0));
		params.put("name", name);
		params.put("sfId", no);
		HttpClientUtils.verifyUser(mContext, params, new CommonHttpResponseHandler(mContext) {
			
			@Override
			public void onSuccess(Response response) {
				ToastUtil.showToast(mContext, getString(R.string.zqb_verify_success));
				Intent intent = new Intent(mContext, NewPwdActivity.class);
				// An empty string rather than a missing extra keeps getExtras() non-null in the
				// next screens and marks the flow as a first-time set.
				intent.putExtra("old_pwd", "");
				startActivity(intent);
			}
			
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				// A failure shows the server's text and keeps the user on this screen to correct
				// the input.
				ToastUtil.showToast(mContext, responseString);
			}

			@Override
			public void onFinish() {
				// The loader is dismissed only here, which covers both success and failure.
				dismissLD();
			}
		});
	}
	private void callPhoneDialog() {
		CommonDialog dialog = new CommonDialog(mContext, R.style.common_dialog);
		dialog.setTitleText(R.string.hint).setContent(
				mContext.getString(R.string.about_us_call_service_confirm) + mContext.getString
		               (R.string.zjpay_server_phone))
				.setButtonText(R.string.cancel, R.string.confirm)
				.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
					@Override
					public void onClickButtonLeft() {

					}

					@Override
					public void onClickButtonRight() {
						String url = "tel:" + getString(R.string.zjpay_server_phone);
						// ACTION_CALL dials at once rather than opening the dialer, so the app
						// needs the CALL_PHONE permission.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
						startActivity(intent);
					}
				}).show();
	}
}
