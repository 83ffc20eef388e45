/*
 * Validates a merchant order, registers it with the "index" endpoint, and on success opens
 * PayActivity with the server's merchant and order values merged into the OrderInfo. pay checks
 * the fields through checkData, shows a progress dialog on the UI thread, then posts merchantId
 * and orderId and parses the JSON reply. Problems reach the caller's Handler as a Message whose
 * obj is a text reason, either from checkData or when the reply cannot be parsed; a non-200 code
 * only shows the server's "msg" as a toast. The static handler keeps the last Handler given to
 * pay, so setPayResult can later hand the result string to it; pay must therefore run first.
 */
package com.seldaro.paylib.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.cylelia.library.R;

import com.seldaro.paylib.LibHttpClient;
import com.seldaro.paylib.OrderInfo;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付管理
 */
public class AllScorePayTask {
    /**
     * Cast to Activity throughout pay, so the context passed in must be an Activity.
     */
    private Context mContext;
    protected static String resultStr;// 支付结果
    /**
     * Static, so it is shared by every instance and the most recent pay call decides where
     * setPayResult delivers.
     */
    public static Handler handler;
    private ProgressDialog myDialog;

    public AllScorePayTask(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 支付
     *
     * @param orderInfo 传递数据
     * @param mHandler  支付结果
     */
    public void pay(final OrderInfo orderInfo, final Handler mHandler) {
        // Saved before validation so setPayResult can reach this Handler even after pay has
        // returned.
        handler = mHandler;
        // checkData already reports the first missing field to mHandler, so a false result just
        // ends pay with no request sent.
        if (checkData(orderInfo, mHandler)) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    myDialog = ProgressDialog.show(mContext, null, mContext.getString(R.string.order_creating), true);
                    // Cancelable lets the user close the dialog with the back key.
                    myDialog.setCancelable(true);
                }
            });
            // Only merchantId and orderId are sent here; the other fields checkData required are
            // sent later by the payment screens.
            LinkedHashMap<String, String> paremes = new LinkedHashMap<String, String>();
            paremes.put("merchantId", orderInfo.getMerchantId());
            paremes.put("orderId", orderInfo.getOutOrderId());
            String respose = LibHttpClient.post("index", paremes);
            try {
                ((Activity) mContext).runOnUiThread(() -> myDialog.cancel());
                final JSONObject object = new JSONObject(respose);
                // The code must be the JSON string "200"; a numeric 200 parses as an Integer,
                // fails equals, and goes to the toast branch.
                if (object.get("code").equals("200")) {
                    JSONObject subObject = object.getJSONObject("result");
                    // Server values overwrite the caller's merchant id and fill in name and order
                    // id, and this updated object is what goes into the intent.
                    orderInfo.setMerchantId(subObject.getString("merchantId"));
                    orderInfo.setMerchantName(subObject.getString("merchantName"));
                    orderInfo.setOrderId(subObject.getString("orderId"));
                    Intent payIntent = new Intent(mContext, PayActivity.class);
                    Bundle mBundle = new Bundle();
                    // putSerializable accepts this argument only because OrderInfo implements
                    // Serializable.
                    mBundle.putSerializable("ORDER_INFO", orderInfo);
                    payIntent.putExtras(mBundle);
                    mContext.startActivity(payIntent);
                    ((Activity) mContext).runOnUiThread(() -> myDialog.cancel());
                } else {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If "msg" is missing, getString throws, the exception is only logged,
                            // and no toast appears.
                            try {
                                Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Reached when the reply is not valid JSON or lacks "code", "result" or one of its
                // fields; the caller gets "Order create failed!" as msg.obj.
                Message mes = Message.obtain();
                mes.obj = "Order create failed!";
                mHandler.handleMessage(mes);
            }
        }
    }

    /**
     * 接收支付结果
     *
     * @param resultCallbackInfo 支付结果
     */
    protected void setPayResult(String resultCallbackInfo) {
        // handleMessage is called directly, so the Handler runs it synchronously on the caller's
        // thread rather than through its looper.
        Message message = Message.obtain();
        message.obj = resultCallbackInfo;
        handler.handleMessage(message);
    }

    /**
     * 验证信息
     *
     * @param order   订单类
     * @param handler 结果反馈
     */
    private boolean checkData(OrderInfo order, Handler handler) {
        // Checks run in this fixed order and only the first empty field is reported: with both
        // merchant id and sys id empty, the caller gets just "MerchantId is null!".
        // TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(order.getMerchantId())) {
            Log.e("AllScorePay", "MerchantId is null!");
            Message mes = Message.obtain();
            mes.obj = "MerchantId is null!";
            handler.handleMessage(mes);
            return false;
        }
        if (TextUtils.isEmpty(order.getOutOrderId())) {
            Log.e("AllScorePay", "outOrder is null!");
            Message mes = Message.obtain();
            mes.obj = "outOrder is null!";
            handler.handleMessage(mes);
            return false;
        }
        if (TextUtils.isEmpty(order.getSysId())) {
            Log.e("AllScorePay", "Sys Id is null!");
            Message mes = Message.obtain();
            mes.obj = "Sys Id is null!";
            handler.handleMessage(mes);
            return false;
        }
        if (TextUtils.isEmpty(order.getOrderAmt())) {
            Log.e("AllScorePay", "OrderAmt is null!");
            Message mes = Message.obtain();
            mes.obj = "OrderAmt is null!";
            handler.handleMessage(mes);
            return false;
        }
        if (TextUtils.isEmpty(order.getCallbackUrl())) {
            Log.e("AllScorePay", "CallbackUrl is null!");
            Message mes = Message.obtain();
            mes.obj = "CallbackUrl is null!";
            handler.handleMessage(mes);
            return false;
        }

        if (TextUtils.isEmpty(order.getOutAcctId())) {
            Log.e("AllScorePay", "OutAcctId is null!");
            Message mes = Message.obtain();
            mes.obj = "OutAcctId is null!";
            handler.handleMessage(mes);
            return false;
        }

        if (TextUtils.isEmpty(order.getSubject())) {
            Log.e("AllScorePay", "Subject is null!");
            Message mes = Message.obtain();
            mes.obj = "Subject is null!";
            handler.handleMessage(mes);
            return false;

        }
        if (TextUtils.isEmpty(order.getGoodsUrl())) {
            Log.e("AllScorePay", "GoodsUrl is null!");
            Message mes = Message.obtain();
            mes.obj = "GoodsUrl is null!";
            handler.handleMessage(mes);
            return false;
        }
        return true;
    }
}
