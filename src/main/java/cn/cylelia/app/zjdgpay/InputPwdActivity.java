/*
 * First step of changing the pay password: the user enters the current six-digit password on the
 * popup keypad. It is checked against the server by its MD5 hash, and only on an error code of 0
 * does the user move to NewPwdActivity carrying the plain old password. Digits collect in pwds
 * through onClickNumButton. After every check, onFinish clears them and the view, so a retry or a
 * return from the next screen starts from an empty field.
 */
package cn.cylelia.app.zjdgpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.utils.MD5Util;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.zjdgpay.view.PopZjdgKeyboard;
import cn.cylelia.app.zjdgpay.view.ZjdgKeyboard;
import cn.cylelia.app.zjdgpay.view.ZjdgPwdView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class InputPwdActivity extends BaseActivity implements View.OnClickListener, ZjdgKeyboard.OnKeyBoardClickListener {
	private ZjdgPwdView pwdView;

	private ArrayList<String> pwds = new ArrayList<String>();

	/**
	 * Set only when six digits are submitted; it is forwarded to NewPwdActivity and hashed again
	 * by the later change request.
	 */
	private String oldPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_pwd);
		init();
	}

	private void init() {
		((TextView) findViewById(R.id.titlebar_zjpay_tv_btnLeft)).setText(R.string.pay_pwd);//设置 title
		((TextView) findViewById(R.id.inputpwd_tv_top)).setText(R.string.input_old_pwd);//输入旧密码
		((TextView) findViewById(R.id.inputpwd_btn_next)).setText(R.string.next);//下一步
		
		findViewById(R.id.titlebar_zjpay_iv_btnLeft).setOnClickListener(this);
		findViewById(R.id.inputpwd_btn_next).setOnClickListener(this);
		
		findViewById(R.id.inputpwd_zjdg_pwd).setOnClickListener(this);
		pwdView = (ZjdgPwdView) findViewById(R.id.inputpwd_zjdg_pwd);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.inputpwd_zjdg_pwd://弹出软键盘
			PopZjdgKeyboard pop = new PopZjdgKeyboard(mContext, this);
			// The keypad popup is anchored to the tapped password view.
			pop.showPopupWindow(v);
			break;
		case R.id.inputpwd_btn_next:
			// Fewer than six digits gives a toast and no request.
			if (pwds.size() == 6) {
				oldPwd = MathUtil.getStringByList(pwds);
				toCheckPwd(true);
			}else {
				ToastUtil.showToast(mContext, getString(R.string.zqb_input_pwd_6));
			}
				
			break;

		case R.id.titlebar_zjpay_iv_btnLeft:
			finish();
			break;

		default:
			break;
		}
	}

	private void toCheckPwd(boolean isShowLoading) {
		if (isShowLoading) {
			showLD();
		}
		RequestParams params = new RequestParams();
		int uid = SharePre.getInstance(mContext).getValue("uid", 0);
		params.put("memberId", uid);
		params.put("pw", MD5Util.MD5(oldPwd));
		HttpClientUtils.toVerifyPwd(mContext, params, new CommonHttpResponseHandler(mContext) {

			@Override
			public void onSuccess(Response response) {
				dismissLD();
				// A successful HTTP callback is not enough on its own: the response's error field
				// must also be 0 before the next screen opens.
				if (response.error == 0) {
					Intent intent = new Intent(mContext, NewPwdActivity.class);
					intent.putExtra("old_pwd", oldPwd);
					startActivity(intent);
				}
			}

			@Override
			public void onFailure(int statusCode, String responseString,
					Throwable throwable) {
				dismissLD();
			}

			@Override
			public void onFinish() {
				// Clearing happens in onFinish, so even a correct password leaves the field empty
				// when the user comes back.
				pwds.clear();
				pwdView.setPwd(pwds);
				dismissLD();
			}
		});

	}

	@Override
	public void onClickNumButton(String num) {
		// An empty string is the delete key; deleting from an empty list is ignored, and presses
		// past six digits are dropped.
		if (TextUtils.isEmpty(num)) { // 删除
			if (pwds.size() > 0) {
				pwds.remove(pwds.size() - 1);
			}
		} else {
			if (pwds.size() < 6) {
				pwds.add(num);
			}
		}
		pwdView.setPwd(pwds);
	}
}
