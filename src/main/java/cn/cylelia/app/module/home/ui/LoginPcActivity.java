/*
 * Lets a signed-in user confirm or cancel a login tied to a scanned code, whose url carries a key
 * naming the pending session. Both actions send a signed POST built the same way: sort the field
 * names, join name_value pairs with '&', hash the result with MD5NewUtil.MD5 as b_sign, then post
 * the token, timestamp, nonce, sign and key. Confirm calls scanPcLogin. Cancel and the loading
 * view's reload call scanPcLoginUpdateStatues with status "2" or "1". A zero response code closes
 * the screen, and any returned token_id replaces the stored one used by later requests.
 */
package cn.cylelia.app.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class LoginPcActivity extends BaseActivity implements View.OnClickListener, LoadingView.LoadingCallback {

    private LoadingView loadingView;
    /**
     * Session key cut from the scanned url and used by both requests, which both sign it and send
     * it; it stays empty when parsing throws.
     */
    private String mKey = "";
    private Random random = new Random();
    /**
     * Gives a 14-digit timestamp; each request formats it once so the signed value and the
     * b_timestamp field match.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pc);
        String url = getIntent().getStringExtra("url");
        try {
            // Everything after the first "key=" becomes the key, e.g. "...?key=ab12" gives "ab12".
            // Without the marker indexOf returns -1 and the cut starts at index 3; a null url or a
            // shorter one throws into the catch.
            mKey = url.substring(url.indexOf("key=") + 4, url.length());
        } catch (Exception e) {
            ToastUtil.showText(mContext, "信息不正确，请重新扫码");
            // finish() only schedules the close, so init() below still runs.
            finish();
        }
        init();
    }

    private void init() {
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("扫码登陆");
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
        loadingView = (LoadingView) findViewById(R.id.common_loading);
        loadingView.setLoadCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                // Cancel reports status "2" to the server instead of just closing; the screen
                // closes only if the server answers code 0.
                scanPcLoginUpdateStatues("2");
                break;
            case R.id.btn_login:
                scanPcLogin();
                break;
            case R.id.titlebarCommon_iv_btnLeft:
                dismissLD();
                Intent intent = new Intent(mContext, ScanCodeActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_confirm_pay_result:
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * 扫描二维码 状态更新
     */
    private void scanPcLoginUpdateStatues(String statues) {
        // One random digit, 0 to 9, used both in the signature and as b_nonce.
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);
        // Every signed field name; the loop below maps each one to its value, so a new field needs
        // an entry here and a branch there.
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("key");
        list.add("statues");
        // The sorted order fixes the order of pairs in the signed string, so it changes b_sign.
        list = SortUtil.listSort(list);
        StringBuilder builder = new StringBuilder();
        // Each name becomes name_value&, e.g. b_nonce with nonce 7 gives "b_nonce_7&"; a name with
        // no branch adds nothing.
        for (String string : list) {
            if (string.equals("b_app_id")) {
                builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "")
                        + "&");
            } else if (string.equals("b_timestamp")) {
                builder.append("b_timestamp_" + timestamp + "&");
            } else if (string.equals("b_nonce")) {
                builder.append("b_nonce_" + nonce + "&");
            } else if (string.equals("b_version")) {
                builder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (string.equals("key")) {
                builder.append("key_" + mKey + "&");
            } else if (string.equals("statues")) {
                builder.append("statues_" + statues + "&");
            }
        }

        // Drops the trailing '&': "b_nonce_7&key_ab12&" becomes "b_nonce_7&key_ab12". The list is
        // never empty, so there is always a character to remove.
        String mStr = builder.toString().substring(0, builder.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        // Only the token, timestamp, nonce, sign, key and status are added to the body; app id,
        // version, device id and app key are signed but not added to these params.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(mStr));
        params.addBodyParameter("key", mKey);
        params.addBodyParameter("statues", statues);
        HttpNewXutilsClientUtils.scanPcLoginUpdateStatues(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    ResponseNew response = JSON.parseObject(info.result, ResponseNew.class);
                    ToastUtil.showText(mContext, response.message);
                    // The message is shown whatever the code. Code 0 closes the screen, and any
                    // other code only calls dismissLD so the user can retry.
                    if (response.code == 0) {
                        dismissLD();
                        finish();
                    } else {
                        dismissLD();
                    }
                    // The token is refreshed whenever token_id is present, even on a non-zero
                    // code.
                    if (!TextUtils.isEmpty(response.token_id)) {
                        // 将获取到的token存入本地
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed only calls dismissLD and shows no message.
                    dismissLD();
                }
            }

            @Override
            public void onFailure(HttpException msg, String error) {
                dismissLD();
            }
        });
    }

    /**
     * 扫描二维码
     */
    private void scanPcLogin() {
        // Same signing steps as the status update, but the extra signed field is token, holding
        // the stored token_id, in place of statues.
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("key");
        list.add("token");
        list = SortUtil.listSort(list);
        StringBuilder builder = new StringBuilder();
        for (String string : list) {
            if (string.equals("b_app_id")) {
                builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "")
                        + "&");
            } else if (string.equals("b_timestamp")) {
                builder.append("b_timestamp_" + timestamp + "&");
            } else if (string.equals("b_nonce")) {
                builder.append("b_nonce_" + nonce + "&");
            } else if (string.equals("b_version")) {
                builder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (string.equals("key")) {
                builder.append("key_" + mKey + "&");
            } else if (string.equals("token")) {
                builder.append("token_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            }
        }
        String mStr = builder.toString().substring(0, builder.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(mStr));
        params.addBodyParameter("key", mKey);
        // The stored token_id goes out twice, as b_token_id and as token.
        params.addBodyParameter("token", SharePre.getInstance(mContext).getValue("token_id", ""));
        HttpNewXutilsClientUtils.scanPcLogin(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                // dismissLD runs before parsing, so the empty catch below needs no cleanup and
                // ignores a bad reply.
                dismissLD();
                try {
                    ResponseNew response = JSON.parseObject(info.result, ResponseNew.class);
                    ToastUtil.showText(mContext, response.message);
                    if (response.code == 0) {
                        finish();
                    }
                    if (!TextUtils.isEmpty(response.token_id)) {
                        // 将获取到的token存入本地
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException msg, String error) {
                dismissLD();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action: the user always lands on a new scanner screen and this
        // one closes.
        dismissLD();
        Intent intent = new Intent(mContext, ScanCodeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClickReload() {
        // Reload resends status "1" for the scanned key rather than repeating the login
        // confirmation.
        scanPcLoginUpdateStatues("1");
    }

}
