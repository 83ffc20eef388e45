/*
 * Turns a product link into a rebate link through a signed request, then opens it in the best
 * place it can: a page through the Kepler SDK, an installed app through a schema URL, or the
 * in-app WebsiteActivity. getRebateUrl builds and signs the request, and its callback picks among
 * goJxGoodDetail, goPddJdGoodDetail, openJdUrl and goGoodDetail. Errors fall back to the original
 * URL. The Kepler status listener and the request callback share one loading dialog through showLD
 * and dismissLD. The object must be built on a thread with a Looper, because its Handler binds to
 * that thread.
 */
package cn.cylelia.app.letaostore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.letaostore.bean.RebateUrlVO;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.utils.AppVersionUtil;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogLoad;
import cn.cylelia.app.utils.DialogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class UrlTransformUtil {

    private Context mContext;
    private DialogLoad mDialogLoad;

    private Random random;
    private SimpleDateFormat sdfYear;

    private Handler mHandler;
    private KeplerAttachParameter mKeplerAttachParameter;
    private OpenAppAction mOpenAppAction;

    private android.app.Activity mActivity;

    /**
     * mActivity is used only for the authorization dialog, and every other call uses context. If
     * the DialogLoad constructor fails, the error is swallowed and mDialogLoad stays null; showLD
     * and dismissLD then catch the exception, so no dialog appears but the flow goes on.
     */
    public UrlTransformUtil(Activity activity, Context context) {
        this.mContext = context;
        this.mActivity = activity;
        random = new Random();
        sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            mDialogLoad = new DialogLoad(context);
        } catch (Exception e) {

        }

        initJdUtil();
    }

    private void initJdUtil() {
        // onStatus work is posted to this handler, so dialog changes and activity starts run on
        // the thread that built this object, whatever thread the SDK calls from.
        mHandler = new Handler();
        mKeplerAttachParameter = new KeplerAttachParameter();
        mOpenAppAction = new OpenAppAction() {
            @Override
            public void onStatus(final int status, final String url) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Status 1 is the only one that shows the dialog, and every other status
                        // hides it. Statuses 2, 3, 4 and -1100 then open url in WebsiteActivity,
                        // and 0 or any other value opens nothing.
                        if (status == 1) {
                            showLD();
                        } else {
                            dismissLD();
                        }
                        if (status == 3) {
                            goGoodDetail(url);
                        } else if (status == 4) {
                            goGoodDetail(url);
                        } else if (status == 2) {
                            goGoodDetail(url);
                        } else if (status == 0) {
                            // 状态0不跳转
                        } else if (status == -1100) {
                            goGoodDetail(url);
                        }
                    }
                });
            }
        };
    }

    /**
     * 用于打开京东APP或者h5的商品详情页面
     *
     * @param url 商品地址
     */
    public void openJdUrl(String url) {
        KeplerApiManager.getWebViewService().openAppWebViewPage(mContext, url, mKeplerAttachParameter, mOpenAppAction);
    }

    private void goGoodDetail(String url) {
        // An empty url is ignored without notice, so the user stays where they are.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(mContext, WebsiteActivity.class);
            intent.putExtra("url", url);
            mContext.startActivity(intent);
        }
    }

    private void goPddJdGoodDetail(String goodUrl, int goodType, String schemaUrl) {
        // goodType 3 goes through the Kepler SDK. goodType 4 uses the pdd app only when it is
        // installed and schemaUrl is non-empty. Every other type, including 18 on the fallback
        // path, opens goodUrl in WebsiteActivity.
        if (3 == goodType) {
            openJdUrl(goodUrl);
        } else if (4 == goodType) {
            //先判断是否安装pdd
            if (AppVersionUtil.isAppInstalled(mContext, "com.xunmeng.pinduoduo") && !TextUtils.isEmpty(schemaUrl)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(schemaUrl);
                intent.setData(uri);
                mContext.startActivity(intent);
            } else {
                goGoodDetail(goodUrl);
            }
        } else {
            goGoodDetail(goodUrl);
        }
    }

    private void goJxGoodDetail(String url, String schemaUrl) {
        // The app must be installed and the schema must be non-empty; otherwise the url goes
        // through openJdUrl, and the Kepler status listener decides what happens next.
        if (AppVersionUtil.isAppInstalled(mContext, "com.jd.pingou") && !TextUtils.isEmpty(schemaUrl)) {
            Uri uri = Uri.parse(schemaUrl);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            mContext.startActivity(intent);
        } else {
            openJdUrl(url);
        }
    }

    /**
     * 商品链接转换成联盟（拼多多，京东）返利的链接
     *
     * @param itemId   商品id
     * @param url      单个平台（拼多多，京东）商品地址
     * @param goodType 判断是拼多多还是京东的商品
     */
    public void getRebateUrl(String itemId, final String url, final int goodType) {
        // An unknown goodType leaves source_type empty, and that empty value is still signed and
        // sent.
        String source_type = "";
        if (3 == goodType) {
            source_type = "jd";
        } else if (4 == goodType) {
            source_type = "pdd";
        } else if (18 == goodType) {
            source_type = "jx";
        }

        // nonce is a single digit from 0 to 9, and the same string is both signed and sent.
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> list = new ArrayList<>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");

        list.add("role");

        list.add("sourceType");
        list.add("itemId");
        list.add("couponClickUrl");

        // To sign a new parameter, add its key here and add a branch below. A key without a branch
        // is sorted but adds nothing to the signature.
        List<String> listSort = SortUtil.listSort(list);

        StringBuilder sb = new StringBuilder();
        // Each key adds key_value&, with the value inserted raw and not URL-encoded. For example,
        // nonce 7 adds b_nonce_7&, and role always adds role_hehuoren&.
        for (String strs : listSort) {
            if (strs.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (strs.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (strs.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timestamp + "&");
            } else if (strs.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (strs.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (strs.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (strs.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (strs.equals("role")) {
                sb.append("role_hehuoren&");
            } else if (strs.equals("sourceType")) {
                sb.append("sourceType_" + source_type + "&");
            } else if (strs.equals("itemId")) {
                sb.append("itemId_" + itemId + "&");
            } else if (strs.equals("couponClickUrl")) {
                sb.append("couponClickUrl_" + url + "&");
            }
        }
        String appsign = sb.toString();
        // Drops the trailing & after the last entry. The key list is never empty, so the string is
        // never empty here.
        appsign = appsign.substring(0, appsign.length() - 1);

        // b_app_id, b_version, b_device_id and b_app_key are in the signed string but are not
        // added to these params.
        final RequestParams params = new RequestParams();
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(appsign));

        params.addBodyParameter("role", "hehuoren");

        params.addBodyParameter("sourceType", source_type);
        params.addBodyParameter("itemId", itemId);
        params.addBodyParameter("couponClickUrl", url);

        HttpNewCollectXutilsClientUtils.getJDOrPDDRebateUrl(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLD();
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);

                    // Code -1 shows the server message and opens nothing. Code 100 shows the
                    // authorization dialog with the returned url and schema. Any other code is
                    // treated as success and routes by goodType.
                    if (-1 == response.code) {
                        ToastUtil.showText(mContext, response.message);
                    } else if (100 == response.code) {//100：没有授权拼多多账号,弹出授权提示框
                        RebateUrlVO vo = JSON.parseObject(response.data, RebateUrlVO.class);
                        DialogUtil.toPddAuthorization(mActivity, response.message, vo.url, vo.schemalurl);
                    } else {
                        RebateUrlVO vo = JSON.parseObject(response.data, RebateUrlVO.class);

                        if (18 == goodType) {
                            goJxGoodDetail(vo.url, vo.schemalurl);
                        } else {
                            goPddJdGoodDetail(vo.url, goodType, vo.schemalurl);
                        }
                    }

                    // A returned token_id replaces the stored one whatever the code, so later
                    // requests sign and send the new token.
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }

                } catch (Exception e) {
                    // A response that fails to parse falls back to the original url with no
                    // schema. So goodType 4 opens WebsiteActivity, and 18 does too, because
                    // goPddJdGoodDetail has no branch for it.
                    goPddJdGoodDetail(url, goodType, "");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
                goPddJdGoodDetail(url, goodType, "");
            }
        });
    }


    /**
     * Exceptions are swallowed, so a null dialog or a window that can no longer show one never
     * stops the request flow.
     */
    protected void showLD() {
        try {
            mDialogLoad.show();
        } catch (Exception e) {

        }
    }

    protected void dismissLD() {
        try {
            // Checking isShowing first makes repeated dismiss calls harmless, and both the status
            // listener and the request callback make them.
            if (mDialogLoad.isShowing()) {
                mDialogLoad.dismiss();
            }
        } catch (Exception e) {

        }
    }
}
