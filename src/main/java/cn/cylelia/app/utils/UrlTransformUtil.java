/*
 * Turns a product URL into a rebate URL through a signed server request, then opens the result
 * with AliBcUtil in the activity given at construction. getRebateUrlCommon builds a nonce and a
 * timestamp, signs eight values and posts five of them. Its callback shows a loading dialog at
 * start and hides it when the request ends. It opens either the transformed or the original URL
 * unless the server answers with code -1. The Context serves preferences, toasts and the dialog,
 * the Activity only page opening, and the token_id preference is both read for signing and
 * refreshed from responses.
 */
package cn.cylelia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.collect.bean.UrlTransformVO;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

// 签名规则：参与签名的 key 经 SortUtil 排序后，按 key_value 形式用 & 拼接，再计算 MD5
public class UrlTransformUtil {
    private DialogLoad mDialogLoad;
    private Context mContext;
    private Random random;
    private SimpleDateFormat sdfYear;
    private Activity mActivity;
    public UrlTransformUtil(Activity mActivity,Context mContext) {
        this.mContext = mContext;
        this.mActivity = mActivity;

        try {
            // A failure to create the dialog is swallowed and leaves mDialogLoad null. showLD and
            // dismissLD catch the exception that follows, so the request then runs without a
            // loading indicator.
            mDialogLoad = new DialogLoad(mContext);
        }catch (Exception e){

        }
        this.random = new SecureRandom();
        // Formats the local time as a 14-digit string from year down to seconds. The same
        // formatter is reused by every call on this instance.
        sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
    }

    public void getRebateUrlCommon(final  String url) {

        // nextInt(10) yields 0 to 9, so the nonce is always one digit, such as "7", which appears
        // in the signed text as b_nonce_7.
        String nonce = String.valueOf(random.nextInt(10));
        Date curDate = new Date();
        String timestamp = sdfYear.format(curDate);
        List<String> list =new ArrayList<>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("b_url");
        // Every key in the list needs a matching branch in the loop below, otherwise it adds
        // nothing to the signed text.
        List<String> keys = SortUtil.listSort(list);
        StringBuilder sb = new StringBuilder();
        for (String key: keys) {
            if(key.equals("b_app_id")){
                sb.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
            }else if(key.equals("b_token_id")){
                sb.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&");
            }else if(key.equals("b_timestamp")){
                sb.append("b_timestamp_"+timestamp+"&");
            }else if(key.equals("b_nonce")){
                sb.append("b_nonce_"+nonce+"&");
            }else if(key.equals("b_version")){
                sb.append("b_version_"+ AppConfig.APP_VERSION +"&");
            }else if(key.equals("b_device_id")){
                sb.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
            }else if(key.equals("b_app_key")){
                sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
            }else if(key.equals("b_url")){
                sb.append("b_url_"+url+"&");
            }
        }
        // Drops the trailing ampersand; with eight keys the builder is never empty. The result
        // reads like b_app_id_X&b_app_key_Y&… in the order listSort returned.
        String signText = sb.toString().substring(0,sb.toString().length()-1);
        // Only the token, timestamp, nonce, signature and URL are added to the body here. The app
        // id, app key, version and device id are signed but not added by this method.
        RequestParams requestParams = new RequestParams("UTF-8");
        requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        requestParams.addBodyParameter("b_timestamp", timestamp);
        requestParams.addBodyParameter("b_nonce", nonce);
        requestParams.addBodyParameter("b_sign",MD5NewUtil.MD5(signText));
        requestParams.addBodyParameter("b_url", url);

        HttpNewCollectXutilsClientUtils.getRebateUrl(mContext,requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLD();
                // Any exception while parsing the response lands in the catch below, which opens
                // the original URL instead.
                try {
                    ResponseNew data = JSON.parseObject(responseInfo.result,ResponseNew.class);
                    // A code of -1 only shows the server message, and no page is opened in that
                    // case.
                    if (-1 == data.code) {
                        ToastUtil.showText(mContext, data.message);
                    }else {
                        UrlTransformVO  urlTransformVO= JSON.parseObject(data.data,UrlTransformVO.class);
                        toTbAppBuy(urlTransformVO.Url);
                    }
                    // The refreshed token is stored even after a -1 response, but not when an
                    // exception is thrown earlier in this block.
                    if (!TextUtils.isEmpty(data.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", data.token_id);
                    }
                } catch (Exception e) {
                    toTbAppBuy(url);
                }

            }
            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
                // On request failure the original, untransformed URL is opened, so the user still
                // reaches the page.
                toTbAppBuy(url);
            }
        });

    }

    private void toTbAppBuy(String url) {
        AliBcUtil.openByUrl(mActivity,url);
    }

    protected void showLD() {
        try {
            mDialogLoad.show();
        }catch (Exception e){

        }
    }

    protected void dismissLD() {
        try {
            if(mDialogLoad.isShowing()){
                mDialogLoad.dismiss();
            }
        }catch (Exception e){

        }

    }
}
