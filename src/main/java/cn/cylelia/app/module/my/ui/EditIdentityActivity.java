/*
 * Lets the user edit an identity number, prefilled from the identity_no extra, and returns it to
 * the caller through setResult on save. Saving accepts only 15 or 18 characters, or an empty value
 * to clear it; other lengths keep the screen open with a toast.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.utils.ToastUtil;

/** 填写身份证信息界面 */
public class EditIdentityActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_btnRight;
	private EditText et_identity_no;	//身份证号码

	/**
	 * The incoming identity_no extra; the caller has to supply it, because init reads its length
	 * directly.
	 */
	private String mIdentity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_identity);
		mIdentity = getIntent().getStringExtra("identity_no");//身份证号码
		init();
	}

	/**初始化*/
	private void init() {
		((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("填写身份证信息");
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		
		tv_btnRight = (TextView) findViewById(R.id.titlebarCommon_tv_btnRight);
		tv_btnRight.setText(R.string.save);
		tv_btnRight.setOnClickListener(this);
		
		et_identity_no = (EditText) findViewById(R.id.et_identity_no);

		// Only a 15- or 18-character value is shown; anything else starts the field empty.
		if (mIdentity.length() == 18 || mIdentity.length() == 15) { //身份证长度为18位或15位
			et_identity_no.setText(mIdentity);
		} else {
			et_identity_no.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titlebarCommon_iv_btnLeft:
				finish();
				break;
			case R.id.titlebarCommon_tv_btnRight:
				String identity_no = et_identity_no.getText().toString().trim();	//身份证号码
							
				// Checks length only, not the characters. An empty entry passes as a cleared
				// value, while 17 characters shows the toast and keeps the screen open.
				if (identity_no.length() == 18 || identity_no.length() == 15 || identity_no.length() == 0) {	//身份证长度为18或15或0位
					Intent mIntent = new Intent();
					mIntent.putExtra("identity_no", identity_no);
					// The caller reads back RESULT_OK with the trimmed text under identity_no.
					setResult(RESULT_OK, mIntent);
					finish();
				} else {
					ToastUtil.showToast(mContext, getString(R.string.zqb_input_correct_id));
				}
				break;
			default: 
				break;
		}
	}
}
