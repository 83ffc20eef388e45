/*
 * Requests page-matching rules for a URL from the server with a signed request and runs the
 * returned script text in the given WebView. The signature uses a one-digit nonce and a 14-digit
 * timestamp. It joins key_value pairs with ampersands in the order SortUtil.listSort gives and
 * hashes them with MD5NewUtil. The response callback stores the rules string in a static field
 * shared by all callers, runs it in the WebView and saves any refreshed token_id.
 */
package cn.cylelia.app.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.config.AppConfig;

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

import org.json.JSONObject;

/**
 * 从服务器获取匹配规则
 */
public class WebRulesUtil {

    /**
     * Shared across all calls and WebViews, and written only by the success callback.
     */
    private static String rules;

    public static String getWebRules(final Context mContext, final WebView mWebView, final String url) {

        //生成随机数
        Random random = new SecureRandom();
        // Digits 0 to 9 only, so the nonce is one character, for example b_nonce_4 in the signed
        // text.
        String nonce = String.valueOf(random.nextInt(10));
        Date curDate = new Date();
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = sdfYear.format(curDate);
        //签名
        List<String> list =new ArrayList<>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        // Unlike the b_ keys, url and type carry no prefix. type is fixed at 1 both in the
        // signature (as type_1) and in the body, so the two must change together.
        list.add("url");
        list.add("type");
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
            }else if(key.equals("url")){
                sb.append("url_"+ url+"&");
            }else if(key.equals("type")){
                sb.append("type_1"+"&");
            }
        }
        // Removes the final ampersand; the list always has nine keys, so the builder is never
        // empty.
        String signText = sb.toString().substring(0,sb.toString().length()-1);

        RequestParams requestParams = new RequestParams("UTF-8");
        requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        requestParams.addBodyParameter("b_timestamp", timestamp);
        requestParams.addBodyParameter("b_nonce", nonce);
        requestParams.addBodyParameter("b_sign",MD5NewUtil.MD5(signText));
        requestParams.addBodyParameter("url", url);
        requestParams.addBodyParameter("type", "1");

        HttpNewXutilsClientUtils.getWebRules(mContext,requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ResponseNew data = JSON.parseObject(responseInfo.result,ResponseNew.class);

                    // A missing data field or a missing rules key throws here. The empty catch
                    // then skips both running the rules and saving the token.
                    JSONObject jsonObject = new JSONObject(data.data.toString());

                    // The value is stored before the emptiness check, so an empty rules value
                    // still replaces any earlier one.
                    rules = jsonObject.getString("rules");
                    if(!TextUtils.isEmpty(rules)){
                        // evaluateJavascript is available from KitKat on, and the value passed to
                        // its callback is ignored. Older versions hand the same string to loadUrl.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            mWebView.evaluateJavascript(rules, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {

                                }
                            });
                        } else {
                            mWebView.loadUrl(rules);
                        }
                    }

                    if (!TextUtils.isEmpty(data.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", data.token_id);
                    }
                } catch (Exception e) {
                }

            }
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
        // Returns the static field as it stands at this point. The callback assigns it separately
        // when the response is handled.
        return rules;
    }
}
