/*
 * Receives the result of an Alibaba Baichuan trade. Adding to the cart only shows a toast. A
 * payment stores the first paid order number in mOrderNum and posts message 1001 to mHandler,
 * whose handler uploads that number to the server. The upload signs its parameters with an MD5
 * over name_value pairs, sends them through HttpNewXutilsClientUtils and only logs the reply.
 * mOrderNum is the state that the trade callback and the handler share.
 */
package cn.cylelia.app.module.zjholiday.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.cylelia.app.base.BaseApplication;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class NewPersonZoneGoodDetailTradeCallback implements AlibcTradeCallback {

    private Activity mContext;

    private String mOrderNum = "";

    /**
     * A Handler built without a Looper argument binds to the looper of the thread that creates it.
     * The upload therefore runs on that thread after onTradeSuccess returns, and it is skipped
     * while mOrderNum is empty.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                if (!TextUtils.isEmpty(mOrderNum)) {
                    taoTaoLaXinReBuySubTbOrder();
                }
            }
        }
    };

    /**
     * Nonce source: nextInt(10) gives a single digit from 0 to 9.
     */
    private Random random = new Random();
    /**
     * Formatter kept per instance; it produces the 14-digit timestamp that is both signed and
     * sent.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    public NewPersonZoneGoodDetailTradeCallback(Activity context) {
        mContext = context;
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult tradeResult) {
        if (tradeResult.resultType.equals(AlibcResultType.TYPECART)) {
            Toast.makeText(BaseApplication.application, "加购成功", Toast.LENGTH_SHORT).show();
        } else if (tradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
            // Only the first entry of paySuccessOrders is recorded, so other paid orders in the
            // same result are not uploaded.
            mOrderNum = tradeResult.payResult.paySuccessOrders.get(0);

            // The value 1001 must match the what code checked in handleMessage, or the upload
            // never starts.
            mHandler.sendEmptyMessage(1001);

            Toast.makeText(BaseApplication.application, "支付成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        // Only failures whose message contains this text show a toast; all other codes and
        // messages pass without notice.
        if (msg.contains("支付失败")) {
            Toast.makeText(BaseApplication.application, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    // 提交淘宝订单号，参数按名称排序后拼接并签名
    private void taoTaoLaXinReBuySubTbOrder() {

        // The nonce and timestamp are computed once and used both in the sign source and in the
        // body, so the signed values and the sent values match.
        String nonce = random.nextInt(10) + "";

        Date d = new Date();
        String timestamp = sdfYear.format(d);

        List<String> paramsName = new ArrayList<String>();
        paramsName.add("b_app_id");
        paramsName.add("b_token_id");
        paramsName.add("b_timestamp");
        paramsName.add("b_nonce");
        paramsName.add("b_version");
        paramsName.add("b_device_id");
        paramsName.add("b_app_key");
        paramsName.add("tb_ordercode");

        // The loop appends entries in the order returned by SortUtil.listSort rather than the
        // order added above, and each entry becomes name + "_" + value + "&".
        List<String> paramsSort = SortUtil.listSort(paramsName);
        StringBuilder strParam = new StringBuilder();
        for (String param : paramsSort) {
            if (param.equals("b_app_id")) {
                strParam.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (param.equals("b_token_id")) {
                strParam.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (param.equals("b_timestamp")) {
                strParam.append("b_timestamp_" + timestamp + "&");
            } else if (param.equals("b_nonce")) {
                strParam.append("b_nonce_" + nonce + "&");
            } else if (param.equals("b_version")) {
                strParam.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (param.equals("b_device_id")) {
                strParam.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (param.equals("b_app_key")) {
                strParam.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (param.equals("tb_ordercode")) {
                strParam.append("tb_ordercode_" + mOrderNum + "&");
            }
        }

        // Drops the trailing "&"; for example, "b_nonce_3&tb_ordercode_X&" becomes
        // "b_nonce_3&tb_ordercode_X".
        String strSignSource = strParam.toString().substring(0, strParam.toString().length() - 1);

        RequestParams params = new RequestParams();

        // The body carries five fields here, while b_app_id, b_version, b_device_id and b_app_key
        // appear in this method only within the sign source.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        // b_sign is the MD5 digest of the joined string, computed by MD5NewUtil.
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(strSignSource));
        params.addBodyParameter("tb_ordercode", mOrderNum);

        HttpNewXutilsClientUtils.taoTaoLaXinReBuySubTbOrder(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The reply is only logged, and no app state changes on success.
                try {
                    String json = responseInfo.result;
                    LogUtil.e("myapp", "taoTaoLaXinReBuySubTbOrder==" + json);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure it logs and shows a toast. The upload is not retried, and mOrderNum
                // keeps the number.
                LogUtil.e("myapp", "taoTaoLaXinReBuySubTbOrder failure==" + s);
                Toast.makeText(BaseApplication.application, "订单提交失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
