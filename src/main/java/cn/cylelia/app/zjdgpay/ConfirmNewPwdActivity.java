/*
 * Second step of setting a six-digit pay password. The user re-enters the new password on a popup
 * keypad, and it is compared with the value passed in from the previous screen. On a match the
 * password is sent to the server hashed with MD5Util.MD5. An empty old password selects a
 * set-password request; otherwise a change request also carries the hashed old password. Keypad
 * presses build up pwds through onClickNumButton, and the finish button acts only when exactly six
 * digits are held; a mismatch sends the user back to NewPwdActivity.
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

public class ConfirmNewPwdActivity extends BaseActivity implements View.OnClickListener, ZjdgKeyboard.OnKeyBoardClickListener {

    private ZjdgPwdView pwdView;

    /**
     * Digits typed so far, one string per key press, never more than six because onClickNumButton
     * stops adding at that size.
     */
    private ArrayList<String> pwds = new ArrayList<String>();

    private String old_pwd;

    private String new_pwd;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_pwd);
		// The intent must carry extras, or getExtras() returns null here; an empty old_pwd later
		// routes to the set-password request instead of the change request.
		old_pwd = getIntent().getExtras().getString("old_pwd");
		// new_pwd must be non-null, since the finish button calls equals on it directly.
		new_pwd = getIntent().getExtras().getString("new_pwd");
		init();
	}

	private void init() {
		((TextView) findViewById(R.id.titlebar_zjpay_tv_btnLeft)).setText(R.string.confirm_pay_pwd);//设置 title
		((TextView) findViewById(R.id.inputpwd_tv_top)).setText(R.string.confirm_pwd);//确认密码
		((TextView) findViewById(R.id.inputpwd_btn_next)).setText(R.string.finish);//完成
		
		findViewById(R.id.titlebar_zjpay_iv_btnLeft).setOnClickListener(this);
		findViewById(R.id.inputpwd_btn_next).setOnClickListener(this);
		
		findViewById(R.id.inputpwd_zjdg_pwd).setOnClickListener(this);
		pwdView = (ZjdgPwdView) findViewById(R.id.inputpwd_zjdg_pwd);
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_zjpay_iv_btnLeft:
            	finish();
            	break;
            case R.id.inputpwd_zjdg_pwd:
            	// A new popup is built on every tap, with this activity as its listener so that
            	// key presses arrive in onClickNumButton.
            	PopZjdgKeyboard pop = new PopZjdgKeyboard(mContext, this);
            	pop.showPopupWindow(pwdView);
            	break;
            case R.id.inputpwd_btn_next:
            	// With five digits entered, only the toast is shown and no request is sent.
            	if (pwds.size() == 6) {
            		String confirm_pwd = MathUtil.getStringByList(pwds);
                	// The collected digits are joined into one string for comparison: new "123456"
                	// and typed "123450" differ, so the mismatch branch runs.
                	if (new_pwd.equals(confirm_pwd)) {
                		if (TextUtils.isEmpty(old_pwd)) {
                			toResetPwdWithOutOldPwd();
                		}else {
                			toResetPwdWithOldPwd();
						}
                	}else {
                		ToastUtil.showToast(mContext, getString(R.string.zqb_pwd_not_same_reinput));
                		Intent intent = new Intent(mContext,NewPwdActivity.class);
                		intent.putExtra("old_pwd", old_pwd);
                		// CLEAR_TOP brings an existing NewPwdActivity in the task forward and
                		// removes the screens above it, this one included.
                		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                		startActivity(intent);
					}
				}else {
					ToastUtil.showToast(mContext, getString(R.string.zqb_input_pwd_6));
				}
            	break;
        }
    }
    
    private void toResetPwdWithOldPwd() {
		// The loading dialog is dismissed in onSuccess, onFailure and onFinish, so it is hidden
		// whichever callback arrives.
		showLD();
		RequestParams params = new RequestParams();
		// The member id is read from SharePre, with 0 used when no uid is stored.
		params.put("memberId", SharePre.getInstance(mContext).getValue("uid", 0));
		params.put("oldpw", MD5Util.MD5(old_pwd));
		params.put("pw", MD5Util.MD5(new_pwd));
		HttpClientUtils.changePayPwd(mContext, params, new CommonHttpResponseHandler(mContext) {
			
			@Override
			public void onSuccess(Response response) {
				dismissLD();
				startActivity(new Intent(mContext, ResetPwdSuccessActivity.class));//重置密码成功
			}
			
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				dismissLD();
				// The server's failure text is shown as is.
				ToastUtil.showToast(mContext, responseString);
			}
			
			@Override
			public void onFinish() {
				dismissLD();
			}
		});
	}

	private void toResetPwdWithOutOldPwd(){
		showLD();
		RequestParams params = new RequestParams();
		int uid = SharePre.getInstance(mContext).getValue("uid", 0);
		params.put("memberId", uid);
		params.put("pw", MD5Util.MD5(new_pwd));
		HttpClientUtils.setPayPwd(mContext,params, new CommonHttpResponseHandler(mContext) {
			
			@Override
			public void onSuccess(Response response) {
				// Unlike the change path, this path toasts on success and dismisses the loader
				// only in onFinish.
				ToastUtil.showToast(mContext, getString(R.string.zqb_reset_pwd_success));
				startActivity(new Intent(mContext, ResetPwdSuccessActivity.class));//重置密码成功
			}
			
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				// On a failed set, the flow restarts at NewPwdActivity with the same old password.
				ToastUtil.showToast(mContext, getString(R.string.zqb_reset_pwd_failed));
				Intent intent = new Intent(mContext,NewPwdActivity.class);
        		intent.putExtra("old_pwd", old_pwd);
        		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		startActivity(intent);
			}
			
			@Override
			public void onFinish() {
				dismissLD();
			}
		});
		
	}

	@Override
    public void onClickNumButton(String num) {
        // An empty string marks the delete key: it drops the last digit and does nothing when the
        // list is already empty.
        if (TextUtils.isEmpty(num)) { // 删除
            if (pwds.size() > 0) {
                pwds.remove(pwds.size() - 1);
            }
        } else {
            // Digits pressed after the sixth are ignored.
            if (pwds.size() < 6) {
                pwds.add(num);
            }
        }
        // The view is refreshed after every key, so its dots always match the list size.
        pwdView.setPwd(pwds);
    }

}
