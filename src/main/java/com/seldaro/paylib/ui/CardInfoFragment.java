/*
 * Collects card holder details for the order owned by PayActivity, requests an SMS verification
 * code, then submits the payment. The resend button validates the fields for the card type, stores
 * them on the shared OrderInfo and calls getVerifyCode, which posts to "sendValidCode" on a worker
 * thread and starts a 60-second countdown on the button. A successful reply stores orderId and
 * orderTime, which next_btn later sends to "pay" with the entered code, so a code request must
 * succeed first. Both workers pass the raw reply to mHandler (what 0 for the code, 1 for payment),
 * which parses it and then shows a toast or switches PayActivity to fragment 4, 5 or 6. Each
 * request sends some fields AES-encrypted and URL-encoded, plus an MD5 sign over a parallel map of
 * plain values in the same key order.
 */
package com.seldaro.paylib.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cylelia.library.R;

import com.seldaro.paylib.LibHttpClient;
import com.seldaro.paylib.OrderInfo;
import com.seldaro.paylib.util.AESCrypt;
import com.seldaro.paylib.util.Md5Encrypt;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付相关信息填写页面
 *
 */
public class CardInfoFragment extends Fragment {
    private View view;
    /**
     * Same object as PayActivity's orderInfo, so every setter below changes the activity's order
     * too.
     */
    private OrderInfo orderInfo;
    private TextView amount_money, card_type;
    private EditText card_no, user_name, valid_data, id_no, phone_no, msm, cvv2;
    private ImageView title_back;
    private Button resend, next_btn;
    private LinearLayout cvv2_layout, valid_layout, id_no_layout;
    /**
     * Shared by both requests; mHandler cancels whichever dialog was shown last.
     */
    private ProgressDialog myDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_card_info, null);
        // Requires the host activity to be PayActivity, or this cast throws.
        orderInfo = ((PayActivity) getActivity()).orderInfo;

        // Pans the window so the focused field stays visible above the soft keyboard instead of
        // the layout being resized.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        title_back = (ImageView) view.findViewById(R.id.title_back);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        amount_money = (TextView) view.findViewById(R.id.amount_money);
        card_type = (TextView) view.findViewById(R.id.card_type);
        valid_layout = (LinearLayout) view.findViewById(R.id.valid_layout);
        cvv2_layout = (LinearLayout) view.findViewById(R.id.cvv2_layout);
        id_no_layout = (LinearLayout) view.findViewById(R.id.id_no_layout);
        card_no = (EditText) view.findViewById(R.id.card_no);
        user_name = (EditText) view.findViewById(R.id.user_name);
        valid_data = (EditText) view.findViewById(R.id.valid_data);
        cvv2 = (EditText) view.findViewById(R.id.cvv2);
        id_no = (EditText) view.findViewById(R.id.id_no);
        phone_no = (EditText) view.findViewById(R.id.phone_no);
        msm = (EditText) view.findViewById(R.id.msm);
        resend = (Button) view.findViewById(R.id.resend);
        next_btn = (Button) view.findViewById(R.id.next_btn);

        // getCardAttr must be non-null here; "01" shows the id number row and hides validity and
        // cvv2, while any other value does the reverse.
        if (orderInfo.getCardAttr().equals("01")){
            id_no_layout.setVisibility(view.VISIBLE);
            valid_layout.setVisibility(View.GONE);
            cvv2_layout.setVisibility(View.GONE);
        }else {
            id_no_layout.setVisibility(view.GONE);
            valid_layout.setVisibility(view.VISIBLE);
            cvv2_layout.setVisibility(view.VISIBLE);
        }
        // The amount is shown as the raw orderAmt string followed by the currency resource, e.g.
        // "100.00" plus that suffix.
        amount_money.setText(orderInfo.getOrderAmt()+getString(R.string.yuan));
        // Only "01" and "02" set the label; any other cardAttr leaves the layout's default text.
        if (orderInfo.getCardAttr().equals("01")) {
            card_type.setText(orderInfo.getBankName()+getString(R.string.debit_card));
        } else if (orderInfo.getCardAttr().equals("02")){
            card_type.setText(orderInfo.getBankName() + getString(R.string.credit));
        }
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in order: card number, name, phone, then type-specific ones.
                // Each stops at the first blank with a toast, and values already stored on
                // orderInfo stay there.
                if(isEmpty(card_no)){
                    Toast.makeText(getActivity(),getString(R.string.input_card_num),Toast.LENGTH_LONG).show();
                }else {
                    orderInfo.setCardNo(card_no.getText().toString());
                    if(isEmpty(user_name)){
                        Toast.makeText(getActivity(),getString(R.string.input_card_orner_name),Toast.LENGTH_LONG).show();
                    }else {
                        orderInfo.setFullName(user_name.getText().toString());
                        // Validity and cvv2 are stored whenever typed, even for "01" cards where
                        // their rows are hidden, so they still go into the code request.
                        if(!isEmpty(valid_data)){
                            orderInfo.setValidDate(valid_data.getText().toString());
                        }
                        if(!isEmpty(cvv2)){
                            orderInfo.setCvv2(cvv2.getText().toString());
                        }
                        if(isEmpty(phone_no)){
                            Toast.makeText(getActivity(),getString(R.string.input_phone_no),Toast.LENGTH_LONG).show();
                        }else {
                            orderInfo.setMobile(phone_no.getText().toString());
                            // "01" cards must have an id number; every other type must have both
                            // cvv2 and validity, which are stored again here.
                            if (orderInfo.getCardAttr().equals("01")){
                                if(isEmpty(id_no)){
                                    Toast.makeText(getActivity(),getString(R.string.input_card_orner_id_no),Toast.LENGTH_LONG).show();
                                    return;
                                }else {
                                    orderInfo.setIdCard(id_no.getText().toString());
                                }
                            }else {
                                if(isEmpty(cvv2)){
                                    Toast.makeText(getActivity(),getString(R.string.input_card_last_three_no),Toast.LENGTH_LONG).show();
                                    return;
                                }else {
                                    orderInfo.setCvv2(cvv2.getText().toString());
                                }
                                if(isEmpty(valid_data)){
                                    Toast.makeText(getActivity(),getString(R.string.input_valid_date),Toast.LENGTH_LONG).show();
                                    return;
                                }else {
                                    orderInfo.setValidDate(valid_data.getText().toString());
                                }
                            }
                            // Reached only when every field required for this card type has been
                            // stored.
                            getVerifyCode();
                        }
                    }
                }
            }
        });

        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isEmpty(msm)){
                    Toast.makeText(getActivity(),getString(R.string.input_verification),Toast.LENGTH_LONG).show();
                }else {
                    // The code is kept on orderInfo because the worker thread below reads it from
                    // there.
                    orderInfo.setValidCode(msm.getText().toString());
                    // Shown before the worker starts; mHandler cancels it when the reply arrives.
                    myDialog = ProgressDialog.show(getActivity(), null, getString(R.string.paying), true);
                    myDialog.setCancelable(true);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Wire values: notifyUrl is URL-encoded, validCode is AES-encrypted,
                            // Base64-encoded and URL-encoded, and the rest go as-is. orderId and
                            // orderTime come from the earlier code request.
                            LinkedHashMap<String, String> pares = new LinkedHashMap<String, String>();
                            pares.put("orderId",orderInfo.getOrderId());
                            pares.put("merchantId",orderInfo.getMerchantId());
                            pares.put("transAmt",orderInfo.getOrderAmt());
                            pares.put("notifyUrl", URLEncoder.encode(orderInfo.getCallbackUrl()));
                            pares.put("validCode",URLEncoder.encode(AESCrypt.encryptBase64(orderInfo.getValidCode())));
                            pares.put("orderTime",orderInfo.getOrderTime());
                            pares.put("outOrderId",orderInfo.getOutOrderId());
                            pares.put("bankCode",orderInfo.getBankCode());

                            // Same keys in the same insertion order as pares but plain values;
                            // LinkedHashMap keeps that order in the string being hashed, so
                            // reordering these puts changes the sign.
                            LinkedHashMap<String, String> paresSign = new LinkedHashMap<String, String>();
                            paresSign.put("orderId",orderInfo.getOrderId());
                            paresSign.put("merchantId",orderInfo.getMerchantId());
                            paresSign.put("transAmt",orderInfo.getOrderAmt());
                            paresSign.put("notifyUrl",orderInfo.getCallbackUrl());
                            paresSign.put("validCode",orderInfo.getValidCode());
                            paresSign.put("orderTime",orderInfo.getOrderTime());
                            paresSign.put("outOrderId",orderInfo.getOutOrderId());
                            paresSign.put("bankCode",orderInfo.getBankCode());
                            String signStr = Md5Encrypt.md5(LibHttpClient.paramesToString(paresSign));
                            // Added after hashing, so the sign is never part of its own input.
                            pares.put("sign",signStr);
                            String confirmPayCallBack = LibHttpClient.post("pay",pares);
                            Message message = new Message();
                            message.obj = confirmPayCallBack;
                            // what 1 tells mHandler this is the payment reply.
                            message.what = 1;
                            // mHandler is bound to the looper of the thread that built this
                            // fragment, so handleMessage runs there, not on this worker.
                            mHandler.sendMessage(message);
                        }
                    }).start();
                }
            }
        });
        return view;
    }

    /**
     * Starts two independent threads: one for the request and one that drives the resend button
     * countdown.
     */
    private void getVerifyCode(){
        myDialog = ProgressDialog.show(getActivity(), null, getString(R.string.verification_sending), true);
        myDialog.setCancelable(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // cardNo, mobile and idCard are AES-encrypted, Base64-encoded and URL-encoded;
                // fullName, merchantName, subject and notifyUrl are only URL-encoded; the rest are
                // sent raw.
                LinkedHashMap<String, String> pares = new LinkedHashMap<String, String>();
                pares.put("bankCode",orderInfo.getBankCode());
                pares.put("transAmt", orderInfo.getOrderAmt());
                pares.put("cardNo", URLEncoder.encode(AESCrypt.encryptBase64(orderInfo.getCardNo())));
                pares.put("mobile",URLEncoder.encode(AESCrypt.encryptBase64(orderInfo.getMobile())));
                pares.put("merchantId",orderInfo.getMerchantId());
                pares.put("cvv2",orderInfo.getCvv2());
                pares.put("idCard",URLEncoder.encode(AESCrypt.encryptBase64(orderInfo.getIdCard())));
                pares.put("fullName",URLEncoder.encode(orderInfo.getFullName()));
                pares.put("validDate",orderInfo.getValidDate());
                pares.put("merchantName",URLEncoder.encode(orderInfo.getMerchantName()));
                pares.put("cardAttr",orderInfo.getCardAttr());
                pares.put("outAcctId", orderInfo.getOutAcctId());
                pares.put("outOrderId", orderInfo.getOutOrderId());
                pares.put("subject", URLEncoder.encode(orderInfo.getSubject()));
                pares.put("goodsUrl", orderInfo.getGoodsUrl());
                pares.put("notifyUrl", URLEncoder.encode(orderInfo.getCallbackUrl()));
                pares.put("sysId", orderInfo.getSysId());

                // Plain values with the same keys and order as pares, which the signature is
                // computed from.
                LinkedHashMap<String, String> paresSign = new LinkedHashMap<String, String>();
                paresSign.put("bankCode",orderInfo.getBankCode());
                paresSign.put("transAmt", orderInfo.getOrderAmt());
                paresSign.put("cardNo", orderInfo.getCardNo());
                paresSign.put("mobile",orderInfo.getMobile());
                paresSign.put("merchantId",orderInfo.getMerchantId());
                paresSign.put("cvv2",orderInfo.getCvv2());
                paresSign.put("idCard",orderInfo.getIdCard());
                paresSign.put("fullName",orderInfo.getFullName());
                paresSign.put("validDate",orderInfo.getValidDate());
                paresSign.put("merchantName",orderInfo.getMerchantName());
                paresSign.put("cardAttr",orderInfo.getCardAttr());
                paresSign.put("outAcctId", orderInfo.getOutAcctId());
                paresSign.put("outOrderId", orderInfo.getOutOrderId());
                paresSign.put("subject", orderInfo.getSubject());
                paresSign.put("goodsUrl", orderInfo.getGoodsUrl());
                paresSign.put("notifyUrl", orderInfo.getCallbackUrl());
                paresSign.put("sysId", orderInfo.getSysId());

                String paramestr=LibHttpClient.paramesToString(paresSign);
                String signStr = Md5Encrypt.md5(paramestr);

                pares.put("sign",signStr);
                String verifyStr = LibHttpClient.post("sendValidCode",pares);
                Message message = new Message();
                message.obj = verifyStr;
                // what 0 marks the verification-code reply.
                message.what = 0;
                mHandler.sendMessage(message);
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sixty one-second steps: the button shows the label plus "(60)", then "(59)",
                // down to "(1)", disabled throughout, and is then re-enabled with the plain label.
                final int count = 60;
                for (int i = count; i > 0; i--) {
                    // Stops counting once the fragment is detached from its activity, since
                    // getActivity would be null.
                    if (getActivity() == null) {
                        break;
                    }
                    // i changes each pass, so a final copy is what the UI runnable captures.
                    final int secondsLeft = i;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resend.setText(getResources().getString(R.string.send_verification)+"("+secondsLeft+")");
                            resend.setEnabled(false);
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // 60秒结束后提示重新发送
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resend.setEnabled(true);
                            resend.setText(R.string.send_verification);
                        }
                    });
                }
            }
        }).start();
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Cancelled before the detach check so the dialog closes even when nothing else can be
            // done.
            myDialog.cancel();
            if (getActivity() == null) {
                return;
            }
            // For payment, code "200" copies company, orderId and transAmt into the order and
            // shows fragment 5. "500X" shows fragment 6. Any other code stores msg and shows
            // fragment 4, and a parse error, including a missing msg, also shows fragment 4.
            if(msg.what == 1){
                try {
                    final JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.get("code").equals("200")){
                        JSONObject subJsonObject = object.getJSONObject("result");
                        orderInfo.setMerchantName(subJsonObject.getString("company"));
                        orderInfo.setOrderId(subJsonObject.getString("orderId"));
                        orderInfo.setOrderAmt(subJsonObject.getString("transAmt"));
                        ((PayActivity) getActivity()).changeFragment(5);

                    }else if (object.get("code").equals("500X")){
                        ((PayActivity) getActivity()).changeFragment(6);
                    }else {
                        orderInfo.setMsg(object.getString("msg"));
                        ((PayActivity) getActivity()).changeFragment(4);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((PayActivity) getActivity()).changeFragment(4);
                }
            }else if (msg.what == 0){
                myDialog.cancel();
                try {
                    final JSONObject object = new JSONObject(msg.obj.toString());
                    // On success, orderId and orderTime are stored for the later "pay" request; on
                    // failure nothing is stored, so next_btn would send the previous values.
                    if(object.get("code").equals("200")){
                        JSONObject subObject = object.getJSONObject("result");
                        String orderId = subObject.getString("orderId");
                        String orderTime = subObject.getString("orderTime");
                        orderInfo.setOrderId(orderId);
                        orderInfo.setOrderTime(orderTime);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(),getString(R.string.send_verification_success),Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Stays empty when "msg" is missing, so the toast then shows only
                                // the failure text.
                                String faledReason = "";
                                try {
                                    faledReason  = object.getString("msg");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Toast.makeText(getActivity(),getString(R.string.send_verification_failed) + faledReason,Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Returns true only for an empty string; whitespace such as "  " counts as filled.
     */
    private boolean isEmpty(TextView value) {
        if (value.getText().toString() == null || value.getText().toString().equals("")) {
            return true;
        }
        return false;
    }
}
