/*
 * Collects a six-digit new payment password from a pop-up custom keyboard, then forwards it to
 * ConfirmNewPwdActivity together with the old password received from the launching intent. Keys
 * arrive through onClickNumButton, which edits the pwds list and redraws pwdView after each key.
 * The next button proceeds only when the list holds exactly six entries. onResume empties the list
 * each time the screen comes back, and it relies on init having already set pwdView during
 * onCreate.
 */
package cn.cylelia.app.zjdgpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.zjdgpay.view.PopZjdgKeyboard;
import cn.cylelia.app.zjdgpay.view.ZjdgKeyboard;
import cn.cylelia.app.zjdgpay.view.ZjdgPwdView;

import java.util.ArrayList;

/**
 * 重置支付密码
 */
public class NewPwdActivity extends BaseActivity implements View.OnClickListener, ZjdgKeyboard.OnKeyBoardClickListener {

	private ArrayList<String> pwds = new ArrayList<String>();
	private ZjdgPwdView pwdView;
	private String old_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_pwd);
		// The launching intent must carry extras; "old_pwd" is not read here, only passed through
		// to the confirm screen.
		old_pwd = getIntent().getExtras().getString("old_pwd");
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, including the first one after onCreate, so returning from
		// ConfirmNewPwdActivity shows an empty field instead of the digits typed before.
		pwds.clear();
		pwdView.setPwd(pwds);

	}

	private void init() {
		((TextView) findViewById(R.id.titlebar_zjpay_tv_btnLeft))
				.setText(R.string.reset_pay_pwd);
		((TextView) findViewById(R.id.inputpwd_tv_top)).setText(R.string.new_pwd);
		((TextView) findViewById(R.id.inputpwd_btn_next)).setText(R.string.next);
		findViewById(R.id.titlebar_zjpay_iv_btnLeft).setOnClickListener(this);
		findViewById(R.id.inputpwd_btn_next).setOnClickListener(this);
		findViewById(R.id.inputpwd_zjdg_pwd).setOnClickListener(this);
		pwdView = (ZjdgPwdView) findViewById(R.id.inputpwd_zjdg_pwd);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 自定义键盘
		case R.id.inputpwd_zjdg_pwd:
			// A fresh keyboard pop-up is built on each tap, with this activity as its listener, so
			// key presses come back through onClickNumButton.
			PopZjdgKeyboard pop = new PopZjdgKeyboard(mContext, this);
			pop.showPopupWindow(v);
			break;

		// 下一步
		case R.id.inputpwd_btn_next:
			
			// With fewer than six digits a toast is shown and the screen stays put; with six,
			// MathUtil.getStringByList turns the list into the single string that is sent on.
			if(pwds.size() == 6){
				String new_pwd = MathUtil.getStringByList(pwds);
				
				Intent intent = new Intent(mContext,ConfirmNewPwdActivity.class);
				intent.putExtra("new_pwd", new_pwd);
				intent.putExtra("old_pwd", old_pwd);
				startActivity(intent);
			}else {
				ToastUtil.showToast(mContext, getString(R.string.zqb_input_pwd_6));
			}
			
			
			break;

		// 返回
		case R.id.titlebar_zjpay_iv_btnLeft:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 点击键盘回调接口
	 */
	@Override
	public void onClickNumButton(String num) {

		// An empty value acts as delete and removes the last digit, doing nothing on an empty
		// list; other values are appended only while fewer than six are held, so the list always
		// stays between 0 and 6 entries.
		if (TextUtils.isEmpty(num)) {
			if (pwds.size() > 0) {
				pwds.remove(pwds.size() - 1);
			}
		} else {

			if (pwds.size() < 6) {
				pwds.add(num);
			}
		}
		// The view is redrawn after every key, even one that was ignored because the list was full
		// or empty.
		pwdView.setPwd(pwds);
	}
	
	
}
