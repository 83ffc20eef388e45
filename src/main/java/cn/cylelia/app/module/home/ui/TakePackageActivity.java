/*
 * Shows the delivery details for a scanned pickup code and lets the user confirm the pickup. The
 * package id is cut from the launching url, then commonScanTiHuo sends a signed request whose
 * MethodType field picks the action. "0" loads the details into the screen through handleResponse
 * and the LoadingView; "1" confirms the pickup and closes the page on success. Every callback
 * reads mMethodType to choose between these paths, so it must be set before each call, and any
 * token_id returned by the server replaces the stored one.
 */
package cn.cylelia.app.module.home.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.home.bean.TakePackageVO;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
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

/**
 * 扫码提货
 *
 */
public class TakePackageActivity extends BaseActivity implements View.OnClickListener, LoadingView.LoadingCallback {
    private TextView tv_express_company, tv_express_order, tv_express_person, tv_express_phone;

    private LoadingView mLoadingView;
    private String mPackageId = "";
    /**
     * Read again by the request callbacks when the response arrives; init and onClickReload set it
     * back to "0".
     */
    private String mMethodType = "0";   //0加载快递信息 1确认领取
    /**
     * Used to make a one-digit nonce, 0 to 9, per request.
     */
    private Random random=new Random();
    /**
     * Gives a 14-digit timestamp that is sent in the body and included in the signature.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式

    private LinearLayout linear_express, linear_express_old;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_package);
        String url = getIntent().getStringExtra("url");
        // finish() does not end onCreate; with a null url the split below throws and is caught, so
        // init still runs with an empty package id.
        if (TextUtils.isEmpty(url)) {
            finish();
        }
        try {
            // Only the second '&'-separated segment is used, minus its first 10 characters;
            // example: a 16-character segment leaves its last 6 as the id. Without a second
            // segment, or with one shorter than 10, the exception is swallowed and mPackageId
            // stays empty.
            String packagePart = url.split("&")[1];
            mPackageId = packagePart.substring(10, packagePart.length());
        } catch (Exception e) {
        }

        init();
    }

    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("扫码提货");

        mLoadingView = (LoadingView) findViewById(R.id.common_loading);
        mLoadingView.setLoadCallback(this);

        linear_express = (LinearLayout) findViewById(R.id.linear_take_package_express);
        linear_express_old = (LinearLayout) findViewById(R.id.linear_take_package_express_old);
        tv_express_company = (TextView) findViewById(R.id.tv_take_package_express_company);
        tv_express_order = (TextView) findViewById(R.id.tv_take_package_express_order);
        tv_express_person = (TextView) findViewById(R.id.tv_take_package_express_person);
        tv_express_phone = (TextView) findViewById(R.id.tv_take_package_express_phone);

        findViewById(R.id.tv_take_package_express_commit).setOnClickListener(this);
        findViewById(R.id.tv_take_package_express_cancle).setOnClickListener(this);
        findViewById(R.id.tv_take_package_express_old_commit).setOnClickListener(this);

        //根据包裹id加载数据
        mMethodType = "0";
        commonScanTiHuo(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.tv_take_package_express_cancle://取消
                finish();
                break;
            case R.id.tv_take_package_express_commit://确认领取
                mMethodType = "1";
                commonScanTiHuo(true);
                break;
            case R.id.tv_take_package_express_old_commit://确认
                finish();
                break;
        }
    }

    @Override
    public void onClickReload() {
        mMethodType = "0";
        commonScanTiHuo(true);
    }

    private void handleResponse(int code, String msg) {
        try {
            // On code 0 the data JSON fills the details panel; any other code shows the second
            // panel, whose only button closes the page. Both count as a successful load.
            if (code == 0) {   //成功
                TakePackageVO tem = JSON.parseObject(msg, TakePackageVO.class);
                linear_express.setVisibility(View.VISIBLE);
                linear_express_old.setVisibility(View.GONE);
                tv_express_order.setText(tem.Express_Number);
                tv_express_person.setText(tem.consignee);
                tv_express_phone.setText(tem.phone);
                tv_express_company.setText(tem.company);
            } else {   //失败
                linear_express.setVisibility(View.GONE);
                linear_express_old.setVisibility(View.VISIBLE);
            }
            mLoadingView.loadSuccess();
        } catch (Exception e) {
            mLoadingView.loadFailed();
        }
    }



    //接口
    private void commonScanTiHuo(boolean mState){
        String strRandom=String.valueOf(random.nextInt(10));
        Date tmpDate = new Date();//取时间
        String time_stamp=sdfYear.format(tmpDate);

        // The signature covers nine keys, including the app id, version, device id and app key,
        // which are not added to the request body below.
        List<String> tmpList=new ArrayList<>();
        tmpList.add("b_app_id");
        tmpList.add("b_token_id");
        tmpList.add("b_timestamp");
        tmpList.add("b_nonce");
        tmpList.add("b_version");
        tmpList.add("b_device_id");
        tmpList.add("b_app_key");
        tmpList.add("tihuoid");
        tmpList.add("MethodType");

        // Keys are taken in the order SortUtil.listSort returns and written as key_value& pairs.
        List<String> tem=SortUtil.listSort(tmpList);
        StringBuilder stringB = new StringBuilder();
        for (String str : tem) {
            if(str.equals("b_app_id")){
                stringB.append("b_app_id"+"_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
            }else if(str.equals("b_token_id")){
                stringB.append("b_token_id"+"_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&");
            }else if(str.equals("b_timestamp")){
                stringB.append("b_timestamp"+"_"+time_stamp+"&");
            }else if(str.equals("b_nonce")){
                stringB.append("b_nonce"+"_"+strRandom+"&");
            }else if(str.equals("b_version")){
                stringB.append("b_version"+"_"+AppConfig.APP_VERSION+"&");
            }else if(str.equals("b_device_id")){
                stringB.append("b_device_id"+"_"+DeviceUtil.DEVICE_ID+"&");
            }else if(str.equals("b_app_key")){
                stringB.append("b_app_key"+"_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
            }else if(str.equals("tihuoid")){
                stringB.append("tihuoid"+"_"+mPackageId+"&");
            }else if(str.equals("MethodType")){
                stringB.append("MethodType"+"_"+mMethodType+"&");
            }
        }
        // Drops the trailing '&'; example: "a_1&b_2&" becomes "a_1&b_2", which is then hashed with
        // MD5 into b_sign.
        String tmpStr = stringB.toString().substring(0, stringB.toString().length() - 1);

        RequestParams tmpRequest=new RequestParams("UTF-8");
        tmpRequest.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        tmpRequest.addBodyParameter("b_timestamp", time_stamp);
        tmpRequest.addBodyParameter("b_nonce", strRandom);
        // The body's timestamp, nonce, token and id are the same values used in the signed string,
        // which is why they are computed once above and reused.
        tmpRequest.addBodyParameter("b_sign", MD5NewUtil.MD5(tmpStr));
        tmpRequest.addBodyParameter("tihuoid", mPackageId);//提货id
        tmpRequest.addBodyParameter("MethodType", mMethodType);

        HttpNewXutilsClientUtils.commonScanTiHuo(mContext,tmpRequest,new RequestCallBack<String>(){
            @Override
            public void onStart() {
                // With mState false no indicator is shown at all; a load uses the full-page
                // LoadingView, while a confirmation uses the dialog.
                if (mState) {
                    if ("0".equals(mMethodType)) {
                        mLoadingView.loading();
                    } else {
                        showLD();
                    }
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.e("myapp", "commonScanTiHuo response received");
                try {
                    ResponseNew tmpResponse=JSON.parseObject(responseInfo.result,ResponseNew.class);
                    // The path is chosen by mMethodType as it is when the response arrives, not
                    // when the request was sent.
                    if ("0".equals(mMethodType)) {
                        handleResponse(tmpResponse.code, tmpResponse.data);
                    } else {
                        ToastUtil.showText(mContext, tmpResponse.message);
                        dismissLD();
                        // The server message is shown for any result; the page only closes on code
                        // 0 and otherwise stays open for another try.
                        if (tmpResponse.code == 0) {   //确认领取成功后关闭页面
                            finish();
                        }
                    }
                    // A non-empty token_id from the server overwrites the stored one, so the next
                    // signed request uses it.
                    if(!TextUtils.isEmpty(tmpResponse.token_id))
                        SharePre.getInstance(mContext).setValue("token_id", tmpResponse.token_id);
                }catch (Exception e){
                    if ("0".equals(mMethodType)) {
                        handleResponse(-1, null);
                    } else {
                        dismissLD();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Handled the same way as a parse error: a load ends in the second panel and a
                // confirmation only closes the dialog.
                if ("0".equals(mMethodType)) {
                    handleResponse(-1, null);
                } else {
                    dismissLD();
                }
            }

        });
    }
}
