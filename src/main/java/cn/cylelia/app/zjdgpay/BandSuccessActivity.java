/*
 * Sets the payment password after a card is bound, using a PopBandSuccess popup with a numeric
 * keyboard. The popup opens one second after creation. Digits go into pwds_new or pwds_confirm
 * depending on is_new_pwd, and the next button moves from the first entry to the confirmation.
 * When both six-digit entries match, toSetPwd posts the uid and the MD5Util.MD5 of the password,
 * and success opens MainPayActivity. A mismatch or a failed request clears both lists and returns
 * to the first entry.
 */
package cn.cylelia.app.zjdgpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import cn.cylelia.app.zjdgpay.view.PopBandSuccess;
import cn.cylelia.app.zjdgpay.view.ZjdgKeyboard;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/******************
 * 类名称 : BandSuccessActivity.java
 ******************/
public class BandSuccessActivity extends BaseActivity implements View.OnClickListener,
        ZjdgKeyboard.OnKeyBoardClickListener, PopBandSuccess.OnNextClickListener {

    private PopBandSuccess bandSuccess;

    /**
     * Digits typed so far, one string per key and at most six per list; pwds_new holds the first
     * entry and pwds_confirm the repeat.
     */
    private ArrayList<String> pwds_new = new ArrayList<String>();
    private ArrayList<String> pwds_confirm = new ArrayList<String>();
    /**
     * True while the first entry is being typed; it decides which list receives keys and what the
     * next button does.
     */
    private boolean is_new_pwd = true;
    private String pwd_new;
    private String pwd_confirm;
    private TextView tv;
    /**
     * Kept as a field so onDestroy can cancel the delayed popup if the activity closes within the
     * first second.
     */
    private final Handler popHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_success);
        init();
    }

    private void init() {
        ((TextView) findViewById(R.id.titlebar_zjpay_tv_btnLeft)).setText(R.string.band_card);
        findViewById(R.id.titlebar_zjpay_iv_btnLeft).setOnClickListener(this);
        tv = (TextView) findViewById(R.id.titlebar_zjpay_tv_btnLeft);
        bandSuccess = new PopBandSuccess(mContext, this, this);

        showPwdPop(tv);
    }

    private void showPwdPop(final View view) {
        // A popup anchored to a view needs the activity window to be attached, so it is posted one
        // second later instead of being shown directly from onCreate.
        popHandler.postDelayed(new Runnable() {
            public void run() {
                bandSuccess.showPopupWindow(view);
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        popHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void toSetPwd() {
        showLD();

        RequestParams params = new RequestParams();
        int uid = SharePre.getInstance(mContext).getValue("uid", 0);
        params.put("memberId", uid);
        // Only pwd_confirm is sent, and at this point it equals pwd_new; it is passed through
        // MD5Util.MD5 before going into the request.
        params.put("pw", MD5Util.MD5(pwd_confirm));
        HttpClientUtils.setPayPwd(mContext, params, new CommonHttpResponseHandler(mContext) {
            @Override
            public void onSuccess(Response response) {
                ToastUtil.showToast(mContext, getString(R.string.zqb_set_pwd_success));
                Intent intent = new Intent(mContext, MainPayActivity.class);
                // CLEAR_TOP finishes the activities above an existing MainPayActivity in the task,
                // and finish() removes this one as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtil.showToast(mContext, getString(R.string.zqb_set_pwd_failed));
                // A failed request discards both entries and restores the first-entry notice and
                // button text, so the user starts over.
                is_new_pwd = true;
                pwds_new.clear();
                pwds_confirm.clear();
                bandSuccess.setPwd(pwds_new);
                bandSuccess.setNotice(getString(R.string.six_num_pwd));
                bandSuccess.setButtonText(getString(R.string.next));
            }

            @Override
            public void onFinish() {
                dismissLD();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_zjpay_iv_btnLeft:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickNumButton(String number) {
        // 空字符串表示删除最后一位
        if (is_new_pwd) {
            if (TextUtils.isEmpty(number)) {
                // Deleting from an empty list does nothing and a seventh digit is ignored, so each
                // list holds between zero and six entries.
                if (pwds_new.size() > 0) {
                    pwds_new.remove(pwds_new.size() - 1);
                }
            } else {
                if (pwds_new.size() < 6) {
                    pwds_new.add(number);
                }
            }
            // The popup is redrawn from the whole list after every key.
            bandSuccess.setPwd(pwds_new);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < pwds_new.size(); i++) {
                sb.append(pwds_new.get(i));
            }
        } else {
            if (TextUtils.isEmpty(number)) {
                if (pwds_confirm.size() > 0) {
                    pwds_confirm.remove(pwds_confirm.size() - 1);
                }
            } else {
                if (pwds_confirm.size() < 6) {
                    pwds_confirm.add(number);
                }
            }
            bandSuccess.setPwd(pwds_confirm);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < pwds_confirm.size(); i++) {
                sb.append(pwds_confirm.get(i));
            }
        }

    }

    @Override
    public void onClickNextButton() {
        if (is_new_pwd) {

            // Moving on requires exactly six digits; with five, the first phase stays and only the
            // length toast appears.
            if (pwds_new.size() != 6) {
                ToastUtil.showToast(mContext, getString(R.string.zqb_pwd_must_6));
            } else {
                is_new_pwd = false;
                // Switching to confirmation shows the still-empty pwds_confirm list and takes
                // pwd_new from the completed first entry.
                bandSuccess.setPwd(pwds_confirm);
                bandSuccess.setNotice(getString(R.string.confirm_new_pwd));
                bandSuccess.setButtonText(getString(R.string.confirm));

                pwd_new = MathUtil.getStringByList(pwds_new);
            }
        } else {
            if (pwds_confirm.size() != 6) {
                ToastUtil.showToast(mContext, getString(R.string.zqb_pwd_must_6));
            } else {
                pwd_confirm = MathUtil.getStringByList(pwds_confirm);
                // pwd_new is always set here, because the confirmation phase is reached only after
                // the first phase stored it.
                if (pwd_new.equals(pwd_confirm)) {
                    toSetPwd();
                } else {
                    ToastUtil.showToast(mContext, getString(R.string.zqb_pwd_not_same_reset));
                    is_new_pwd = true;
                    pwds_new.clear();
                    pwds_confirm.clear();
                    bandSuccess.setPwd(pwds_new);
                    bandSuccess.setNotice(getString(R.string.six_num_pwd));
                    bandSuccess.setButtonText(getString(R.string.next));
                }
            }
        }
    }
}
