/*
 * Asks the server whether the current user still needs an authorization step and reports the
 * answer through TbAuthorizationCallbacks. getChanelRecordAuthUrl builds a signature string from
 * eight named fields and hashes it with MD5NewUtil. It then posts the token, timestamp, nonce,
 * signature and role, with a loading dialog shown while the request runs. A code-0 response with
 * non-empty data goes to onTbAuthorizationRequest, and one with empty data goes to
 * onTbAuthorizationAlready. Every other outcome shows a toast. The constructor creates the Random,
 * date formatter and dialog that each request uses.
 */
package cn.cylelia.app.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.impl.TbAuthorizationCallbacks;
import cn.cylelia.app.config.AppConfig;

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

/**
 * 淘宝授权判断获取工具类：
 * 判断是否淘宝授权，没有授权过返回授权地址；如果已经授权成功则无返回地址
 */

public class TbAuthorizationChannelUtil {
    /**
     * Used for the dialog, for toasts and for reading the stored token.
     */
    private Activity mActivity;
    /**
     * On a code-0 response it receives exactly one of its two calls. It is not called on errors or
     * failures.
     */
    private TbAuthorizationCallbacks mCallBacks;
    private DialogLoad mDialogLoad;
    private Random random;
    /**
     * Formats the request time as 14 digits, from year down to seconds, in the device's default
     * time zone.
     */
    private SimpleDateFormat sdfYear;

    /**
     * 淘宝授权判断获取工具类：
     * 判断是否淘宝授权，没有授权过返回授权地址；如果已经授权成功则无返回地址
     *
     * @param activity       当前启动Activity
     * @param callBacks
     */
    public TbAuthorizationChannelUtil(Activity activity, TbAuthorizationCallbacks callBacks) {
        try {
            this.mActivity = activity;
            this.mCallBacks = callBacks;
            random = new Random();
            sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
            mDialogLoad = new DialogLoad(mActivity);
        } catch (Exception e) {
        }

    }

    /**
     * 获取推广渠道授权地址
     */
    public void getChanelRecordAuthUrl() {
        // A single digit from 0 to 9; the same string is both signed and sent as b_nonce.
        String nonce = String.valueOf(random.nextInt(10));
        // The timestamp is computed once and used in both the signed string and the b_timestamp
        // parameter, so the two always match.
        Date date = new Date();
        String timestamp = sdfYear.format(date);
        // These are the field names that go into the signature. A name with no matching branch in
        // the loop below adds nothing to the signed string.
        List<String> listAuth = new ArrayList<>();
        listAuth.add("b_app_id");
        listAuth.add("b_token_id");
        listAuth.add("b_timestamp");
        listAuth.add("b_nonce");
        listAuth.add("b_version");
        listAuth.add("b_device_id");
        listAuth.add("b_app_key");
        listAuth.add("role");
        // The loop appends fields in the order SortUtil.listSort returns, so that order decides
        // the signed string.
        listAuth = SortUtil.listSort(listAuth);
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : listAuth) {
            // Each name becomes name_value&. For example, a nonce of 7 adds b_nonce_7&.
            if (s.equals("b_app_id")) {
                stringBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                // Reads the same stored token_id that is later sent as b_token_id, defaulting to
                // an empty string.
                stringBuilder.append("b_token_id_" + SharePre.getInstance(mActivity).getValue("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                stringBuilder.append("b_timestamp_" + timestamp + "&");
            } else if (s.equals("b_nonce")) {
                stringBuilder.append("b_nonce_" + nonce + "&");
            } else if (s.equals("b_version")) {
                stringBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                stringBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                stringBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (s.equals("role")) {
                // role has a fixed value, so its segment is always role_hehuoren&.
                stringBuilder.append("role_hehuoren" + "&");
            }
        }
        // Drops the trailing &. The list here always has eight entries, so the string is never
        // empty when it is cut.
        String bsignStr = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        // Only five body fields are added in this method. b_app_id, b_version, b_device_id and
        // b_app_key appear in the signed string but are not added as parameters here.
        RequestParams requestParams = new RequestParams("UTF-8");
        requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mActivity).getValue("token_id", ""));
        requestParams.addBodyParameter("b_timestamp", timestamp);
        requestParams.addBodyParameter("b_nonce", nonce);
        requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(bsignStr));
        requestParams.addBodyParameter("role", "hehuoren");
        HttpNewCollectXutilsClientUtils.getChanelRecordAuthUrl(mActivity, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The dialog appears when the request starts and is dismissed first in both
                // onSuccess and onFailure.
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLD();
                try {
                    // A malformed or empty body, including one that parses to null, ends up in the
                    // catch below and shows the generic server error toast.
                    ResponseNew parseObject = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // Only code 0 reaches the callbacks. Any other code shows the server's message
                    // as a toast and no callback runs.
                    if (parseObject.code == 0) {
                        // Non-empty data is passed on together with the message. Null or empty
                        // data calls onTbAuthorizationAlready instead.
                        if (!TextUtils.isEmpty(parseObject.data)) {
                            mCallBacks.onTbAuthorizationRequest(parseObject.data, parseObject.message);
                        } else {
                            mCallBacks.onTbAuthorizationAlready();
                        }
                    } else {
                        ToastUtil.showText(mActivity, parseObject.message);
                    }
                } catch (Exception e) {
                    ToastUtil.showText(mActivity, "服务器异常，请稍后重试");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure also dismisses the dialog and shows the fixed error text, not
                // msg.
                dismissLD();
                ToastUtil.showText(mActivity, "服务器异常，请稍后重试");
            }
        });
    }

    private void showLD() {
        // show can throw, for example when the window is gone. The exception is dropped and the
        // request continues.
        try {
            mDialogLoad.show();
        } catch (Exception e) {
        }
    }

    private void dismissLD() {
        try {
            // Only a visible dialog is dismissed, so a repeated call does nothing. Any exception
            // is dropped.
            if (mDialogLoad.isShowing()) mDialogLoad.dismiss();
        } catch (Exception e) {
        }
    }


}
