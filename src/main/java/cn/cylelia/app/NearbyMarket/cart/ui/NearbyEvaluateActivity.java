/*
 * Lets the user rate an order with whole stars and a text review, then posts both. onCreate reads
 * the "order_no" and "store_id" extras. init sets up the title-bar commit button, a rating that
 * defaults to 5, and a live character counter. Commit requires non-empty trimmed text before
 * toEvaluate sends the request. On success the caller receives RESULT_OK and the screen closes.
 */
package cn.cylelia.app.NearbyMarket.cart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.utils.ToastUtil;

import com.loopj.android.http.RequestParams;

public class NearbyEvaluateActivity extends BaseActivity implements View.OnClickListener {
	private RatingBar ratingBar;
	private TextView tv_right, tv_length;
	private EditText et_evaluate;
	private String order_id,store_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_evaluate);
		order_id = getIntent().getExtras().getString("order_no");
		store_id = getIntent().getExtras().getString("store_id");
		init();
	}

	private void init() {
		((TextView) findViewById(R.id.titlebarNearby_tv_title)).setText(R.string.order_evaluate);
		findViewById(R.id.titlebarNearby_iv_btnLeft).setOnClickListener(this);
		tv_right = (TextView) findViewById(R.id.titlebarNearby_tv_btnRight);
		tv_right.setText(R.string.commit);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setOnClickListener(this);

		ratingBar = (RatingBar) findViewById(R.id.evaluate_ratingbar);
		// Whole-star steps mean the int cast in onClick drops nothing. For example, a rating of
		// 4.0 is sent as score 4.
		ratingBar.setStepSize(1.0f);
		ratingBar.setRating(5.0f);
		tv_length = (TextView) findViewById(R.id.evaluate_tv_current_length);
		et_evaluate = (EditText) findViewById(R.id.evaluate_evaluate);
		et_evaluate.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// The counter reflects raw input, including leading and trailing spaces that are
				// trimmed on commit.
				int length = s.toString().length();
				tv_length.setText(String.valueOf(length));
			}
		});
		
	}

	private void toEvaluate(String evaluate, int score) {
		RequestParams params = new RequestParams();
		params.put("belong_order", order_id);//订单id
		params.put("belong_sale", store_id);
		params.put("score", score);
		params.put("remark", evaluate);
		params.put("belong_tp", "0");//类型，进来默认填0,
		HttpClientUtils.toEvaluate(mContext, params, new CommonHttpResponseHandler(mContext) {
			@Override
			public void onSuccess(Response resp) {
				// On success the server's message is shown, and the caller receives RESULT_OK with
				// an empty intent before this screen finishes.
				ToastUtil.showToast(mContext, resp.message);
				Intent data = new Intent();
				setResult(RESULT_OK, data);
				finish();
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Failure shows the response content text and leaves the screen open so the user
				// can resubmit.
				ToastUtil.showToast(mContext, content);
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
			// Trimming here means whitespace-only input is treated as empty and rejected below.
			String evaluate = et_evaluate.getText().toString().trim();
			int score = (int) ratingBar.getRating();
			if(TextUtils.isEmpty(evaluate)){
				ToastUtil.showToast(mContext, "请输入评价内容");
				return;
			}
			toEvaluate(evaluate, score);
			break;
		}
	}
}
