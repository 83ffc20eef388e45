/*
 * Parses a text HTTP response as JSON into Response and sends it to a subclass callback chosen by
 * the response's error field. Both the success and failure paths of the HTTP library call
 * onResponse first, then log the status and body. Code 0 reaches onSuccess(Response), code 1 and
 * unparseable bodies reach onFailure(int, String, Throwable), code 2 opens a login dialog, and
 * other codes reach onSuccessWithError. Transport failures also reach onFailure, after a toast
 * when no response arrived.
 */
package cn.cylelia.app.common.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.cylelia.app.R;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.module.my.ui.LoginActivity;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public abstract class CommonHttpResponseHandler extends TextHttpResponseHandler {

    /**
     * Values compared with Response.error, not with HTTP status codes.
     */
    public static final int FAILURE = 1;
    public static final int SUCCESS = 0;
    public static final int NOT_LOGINED = 2;

    /**
     * Used for the toast and the login dialog; the dialog's login button casts it to Activity.
     */
    private Context mContext;

    public CommonHttpResponseHandler(Context context) {
        this.mContext = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Runs before parsing, so work such as hiding a progress view happens for every outcome,
        // including bodies that fail to parse.
        onResponse();
        LogUtil.d("statusCode = " + statusCode);
        LogUtil.json(responseString);

        Response resp;
        try {
            resp = JSON.parseObject(responseString, Response.class);

            // A null parse result is only logged; no subclass callback runs for this response.
            if (resp == null) {
                LogUtil.e("CommonHttpResponseHandler", "Response is null !!");
            } else {
                // Code 0 goes to onSuccess(Response), 1 to onFailure with the server's message, 2 to
                // the login prompt. Any other code goes to onSuccessWithError.
                switch (resp.error) {
                    case SUCCESS:
                        onSuccess(resp);
                        break;
                    case FAILURE:
                        // The server code 1 is passed as statusCode and the server message as
                        // responseString, with no throwable.
                        onFailure(resp.error, resp.message, null);
                        break;
                    case NOT_LOGINED:
                        alertNeedLogin();
                        break;
                    default:
                        onSuccessWithError(resp);
                        break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not valid JSON is reported with the real HTTP status and the raw
            // text.
            onFailure(statusCode, responseString, null);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
        onResponse();
        LogUtil.d("statusCode = " + statusCode);
        LogUtil.json(responseString);

        // A status of 0 means no HTTP response arrived, so only then is the network toast shown
        // before the subclass callback.
        if (statusCode == 0) {
            ToastUtil.showToast(mContext, "网络不给力~");
        }
        onFailure(statusCode, responseString, e);
    }

    private void alertNeedLogin() {
        // Without a context no dialog appears, and the not-logged-in response reaches no callback.
        if (mContext == null) {
            return;
        }

        try {
            new CommonDialog(mContext, false).setTitleText(R.string.login_please)
                    .setContent(R.string.this_request_need_login)
                    .setButtonText(R.string.cancel, R.string.login)
                    .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                        @Override
                        public void onClickButtonRight() {
                            // Clears the stored user data before login opens, so the old session
                            // is gone even if login is abandoned.
                            SharePre.getInstance(mContext).clear();// 清除本地存储的用户信息

                            // This cast runs on click, outside the surrounding try, so the context
                            // must be an Activity.
                            Activity activity = (Activity) mContext;
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivityForResult(intent, RequestCode.LOGIN);

                            // MainActivity stays open under the login screen; any other activity
                            // is closed after launching it.
                            if (!(mContext instanceof MainActivity)) {
                                ((Activity) mContext).finish();
                            }
                        }

                        @Override
                        public void onClickButtonLeft() {
                            // 取消登录
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onResponse() {
        // Override
    }

    /**
     * Receives responses whose error code is not 0, 1 or 2; does nothing unless overridden.
     */
    protected void onSuccessWithError(Response response) {
        // Override
    }

    /**
     * 相应成功,且不需要登录
     */
    public abstract void onSuccess(Response response);

    /**
     * Receives HTTP failures, server code 1 and unparseable bodies, told apart by statusCode and
     * e.
     */
    public abstract void onFailure(int statusCode, String responseString, Throwable e);

}
