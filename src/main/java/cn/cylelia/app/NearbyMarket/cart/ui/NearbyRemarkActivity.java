/*
 * Lets the user type an order remark and hands it back to the activity that launched this screen.
 * The left title-bar button cancels, and the right button, relabelled as commit and made visible
 * here, submits the remark.
 */
package cn.cylelia.app.NearbyMarket.cart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.utils.ToastUtil;

public class NearbyRemarkActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_right;
	// 备注
	private EditText et_remark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_remark);
		init();
	}

	private void init() {
		TextView tv_title = (TextView) findViewById(R.id.titlebarNearby_tv_title);
		tv_title.setText("填写备注");
		View btn_left = findViewById(R.id.titlebarNearby_iv_btnLeft);
		btn_left.setOnClickListener(this);
		tv_right = (TextView) findViewById(R.id.titlebarNearby_tv_btnRight);
		tv_right.setText(R.string.commit);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setOnClickListener(this);
		// 内部控件
		et_remark = (EditText) findViewById(R.id.remark_evaluate);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarNearby_iv_btnLeft:
			finish();
			break;
		case R.id.titlebarNearby_tv_btnRight:
			// 提交
			String remark = et_remark.getText().toString().trim();
			// The input is trimmed first, so a remark made only of spaces counts as empty. In that
			// case a toast is shown, no result is set and the screen stays open.
			if (TextUtils.isEmpty(remark)) {
				ToastUtil.showToast(mContext, "请填写备注");
				return;
			}
			// 结果
			Intent data = new Intent();
			// The caller reads the text under the "remark" key. Finishing through the left button
			// sets no result, so the caller gets RESULT_CANCELED.
			data.putExtra("remark", remark);
			setResult(RESULT_OK, data);

			finish();
			break;

		default:
			break;
		}
	}

}
