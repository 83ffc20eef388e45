/*
 * Dialog that lets the user pick one of two share modes, with a checkbox to remember the choice,
 * and saves the choice on the server before reporting it. A tap on either menu row reads the
 * checkbox into mIsRemeber, sets mShareMode to "1" or "2" and calls shareGoodsSharingMode. That
 * method builds a signed request and posts it through HttpNewCollectXutilsClientUtils. A loading
 * overlay shows while the request runs. Only a response with code 0 dismisses the dialog and hands
 * the mode and flag to the listener; any other outcome leaves the dialog open and shows a toast.
 */
package cn.cylelia.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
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
import java.security.SecureRandom;

/**
 * 分享的对话框
 */

public class SelectShareTypeDialog extends Dialog implements View.OnClickListener{

    private OnClickButtonListener mOnClickButtonListener;
    private CheckBox cb_show;
    private Context mContext;
    private RelativeLayout rela_loading;
    /**
     * Source of the one-digit nonce that is sent as b_nonce and included in the signature.
     */
    private Random random = new SecureRandom();
    /**
     * Formats the request time as yyyyMMddHHmmss. The same string is both signed and sent as
     * b_timestamp.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式
    /**
     * Checkbox state as "1" or "0". It is captured on each row tap and later passed to the
     * listener.
     */
    private String mIsRemeber;
    /**
     * Chosen mode: "1" for the first row and "2" for the second. Both fields are read again in the
     * response callback, so a second tap before a reply changes what that reply reports.
     */
    private String mShareMode;

    public SelectShareTypeDialog(Context context) {
        this(context, true);
    }

    public SelectShareTypeDialog(Context context, boolean isBackAvailable) {
        super(context, R.style.common_activity_dialog);
        mContext = context;
        // The flag only controls outside touches here; back-key handling is fixed in onKeyDown.
        setCanceledOnTouchOutside(isBackAvailable);
        loadLayout();
        getWindow().setGravity(Gravity.CENTER);
    }

    private void loadLayout(){
        setContentView(R.layout.dialog_select_share_type);
        cb_show = (CheckBox) findViewById(R.id.cb_dialog_select_share_type_show);
        findViewById(R.id.rela_dialog_select_share_type_menu_one).setOnClickListener(this);
        findViewById(R.id.rela_dialog_select_share_type_menu_two).setOnClickListener(this);
        rela_loading = (RelativeLayout)findViewById(R.id.rela_loading);
    }

    @Override
    public void onClick(View v) {
        // Read before the switch so that the request and the later callback both see the box as it
        // was at tap time.
        mIsRemeber = getCheboxStatue();

        switch (v.getId()){
            case R.id.rela_dialog_select_share_type_menu_one:
                mShareMode = "1";
                shareGoodsSharingMode();
                break;
            case R.id.rela_dialog_select_share_type_menu_two:
                mShareMode = "2";
                shareGoodsSharingMode();
                break;
        }
    }

    private String getCheboxStatue(){
        if(cb_show.isChecked()){
            return "1";
        }else{
            return "0";
        }
    }

    public SelectShareTypeDialog setOnClickButtonListener(OnClickButtonListener onClickButtonListener){
        mOnClickButtonListener = onClickButtonListener;
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            // Back presses return false without reaching Dialog's own handling, whatever flag the
            // dialog was built with.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface OnClickButtonListener{
        public void onSelectShareMode(String shareMode,String isRemember);
    }

    private void shareGoodsSharingMode(){
        // nextInt(10) yields 0 to 9, so the nonce is always a single character.
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);

        List<String> mParams = new ArrayList<>();
        mParams.add("b_app_id");
        mParams.add("b_token_id");
        mParams.add("b_timestamp");
        mParams.add("b_nonce");
        mParams.add("b_version");
        mParams.add("b_device_id");
        mParams.add("b_app_key");
        mParams.add("Sharing_mode");
        mParams.add("Isrecorded");
        mParams.add("role");
        // The signature string follows the order SortUtil returns, while the body below adds its
        // fields in its own fixed order, so only the signature depends on the sort.
        List<String> mSortList = SortUtil.listSort(mParams);

        StringBuilder stringBuilder = new StringBuilder();
        // Each name becomes name_value&. For example, mode 1 with the box unchecked contributes
        // Sharing_mode_1& and Isrecorded_0&; role always uses a fixed value.
        for (String param : mSortList){
            if(param.equals("b_app_id")){
                stringBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            }else if(param.equals("b_token_id")){
                stringBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id","") + "&");
            }else if(param.equals("b_timestamp")){
                stringBuilder.append("b_timestamp_" + b_timestamp + "&");
            }else if(param.equals("b_nonce")){
                stringBuilder.append("b_nonce_" + b_nonce + "&");
            }else if(param.equals("b_version")){
                stringBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            }else if(param.equals("b_device_id")){
                stringBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            }else if(param.equals("b_app_key")){
                stringBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }else if(param.equals("Sharing_mode")){
                stringBuilder.append("Sharing_mode_" + mShareMode + "&");
            }else if(param.equals("Isrecorded")){
                stringBuilder.append("Isrecorded_" + mIsRemeber + "&");
            }else if(param.equals("role")){
                stringBuilder.append("role_hehuoren&");
            }
        }
        // Drops the trailing &. The list always holds ten matching names, so the builder is never
        // empty here.
        String mOriginalParamString = stringBuilder.toString().substring(0,stringBuilder.toString().length()-1);

        // The body carries the token, timestamp, nonce, signature and the three choice fields. App
        // id, version, device id and app key are signed but not added here.
        RequestParams requestParams = new RequestParams("UTF-8");
        requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id",""));
        requestParams.addBodyParameter("b_timestamp", b_timestamp);
        requestParams.addBodyParameter("b_nonce", b_nonce);
        requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(mOriginalParamString));
        requestParams.addBodyParameter("Sharing_mode", mShareMode);
        requestParams.addBodyParameter("Isrecorded", mIsRemeber);
        requestParams.addBodyParameter("role", "hehuoren");

        HttpNewCollectXutilsClientUtils.shareGoodsSharingMode(mContext, requestParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                rela_loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                rela_loading.setVisibility(View.GONE);
                try{
                    ResponseNew mResponse = JSON.parseObject(responseInfo.result,ResponseNew.class);
                    // Code 0 is the only success path: the dialog closes first, and then the
                    // listener gets the current mode and flag.
                    if(mResponse.code==0){
                        dismiss();
                        if(mOnClickButtonListener!=null){
                            mOnClickButtonListener.onSelectShareMode(mShareMode, mIsRemeber);
                        }
                    }else{
                        ToastUtil.showText(mContext, mResponse.message);
                    }
                }catch (Exception e){
                    ToastUtil.showText(mContext, "服务器异常，请稍后重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                rela_loading.setVisibility(View.GONE);
                ToastUtil.showText(mContext, "服务器异常，请稍后重试");
            }
        });
    }
}
