/*
 * Lets the user write a complaint about a store's order and submit it. The order and store ids
 * come from the launching intent's extras. The title-bar commit button trims the text and sends it
 * through HttpClientUtils.toEvaluate. On success the screen returns RESULT_OK to its caller and
 * closes.
 */
package cn.cylelia.app.NearbyMarket.cart.ui;

import android.app.Activity;
import android.content.Intent;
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
import cn.cylelia.app.utils.ToastUtil;

import com.loopj.android.http.RequestParams;

/**
 * 商家申诉页面
 * 
 */
public class NearbyComplainActivity extends BaseActivity implements View.OnClickListener {
	private TextView	tv_right;
	private EditText 	et_complain ;

	private String order_id;
	private String store_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_complain);
		// The "order_no" extra is stored as order_id and sent as belong_order; the intent must
		// carry extras, or getExtras returns null here.
		order_id = getIntent().getExtras().getString("order_no");
		store_id = getIntent().getExtras().getString("store_id");
		init();
	}
	private void init() {
		((TextView) findViewById(R.id.titlebarNearby_tv_title)).setText(R.string.complain_order);
		findViewById(R.id.titlebarNearby_iv_btnLeft).setOnClickListener(this);

		et_complain = (EditText) findViewById(R.id.evaluate_evaluate);

		tv_right = (TextView) findViewById(R.id.titlebarNearby_tv_btnRight);
		tv_right.setText(R.string.commit);

		tv_right.setVisibility(View.VISIBLE);
		tv_right.setOnClickListener(this);
	}

	private void toComplain(String content) {
		RequestParams params = new RequestParams();

		params.put("belong_order", order_id);
		params.put("belong_sale", store_id);
		// The score is always sent as 5 and belong_tp as "1"; only the remark text comes from the
		// user.
		params.put("score", 5);
		params.put("remark", content);
		params.put("belong_tp","1");
		HttpClientUtils.toEvaluate(mContext, params, new CommonHttpResponseHandler(mContext) {
			@Override
			public void onSuccess(Response response) {

				// Re-enables the commit button that onClick disabled, then returns RESULT_OK so
				// the caller knows the complaint went through.
				tv_right.setEnabled(true);
				ToastUtil.showToast(mContext, response.message);
				Intent intent = new Intent();
				NearbyComplainActivity.this.setResult(Activity.RESULT_OK,intent);
				NearbyComplainActivity.this.finish();
			}

			@Override
			public void onFailure(int statusCode, String message, Throwable throwable) {
				// On failure the button is re-enabled and the screen stays open, so the user can
				// try again with the same text.
				tv_right.setEnabled(true);
				ToastUtil.showToast(mContext, message);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarNearby_iv_btnLeft:
			finish();
			break;
		case R.id.titlebarNearby_tv_btnRight:
			// Disabling the button first blocks a second submission while a request is still
			// running.
			tv_right.setEnabled(false);
			String content = et_complain.getText().toString().trim();
			// Text that is blank after trimming is rejected with a toast, and the button is
			// enabled again right away.
			if (TextUtils.isEmpty(content)) {
				ToastUtil.showToast(mContext, "请输入投诉内容");
				tv_right.setEnabled(true);
			} else {
				toComplain(content);
			}
			break;
		}
	}
}
