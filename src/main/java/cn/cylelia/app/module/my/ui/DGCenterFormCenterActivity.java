/*
 * Report screen showing last month's order count and profit next to the all-time totals. onCreate
 * binds the text views and the LoadingView, then getFormData sends a signed POST. Its reply is
 * parsed twice, outer envelope then data object, and handed to handleData. handleData is the
 * single place that switches the LoadingView: a null object marks the load as failed, and the
 * reload the user can then press comes back through onClickReload to the same request.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.my.bean.DGCenterFormCenterProfitDataSVO;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;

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
 * 报表中心
 */
public class DGCenterFormCenterActivity extends BaseActivity implements View.OnClickListener, LoadingView.LoadingCallback {

    private TextView tv_month;
    private TextView tv_single_month_order_num;
    private TextView tv_single_month_benefit;
    private TextView tv_total_order_num;
    private TextView tv_total_benefit;

    /**
     * Gives the one-digit nonce for each request.
     */
    private Random random = new Random();
    /**
     * Fourteen-digit timestamp that is both sent as b_timestamp and signed.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
    private RelativeLayout rela_order_detail;
    private LoadingView mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dg_center_form_center);
        findViewById(R.id.iv_form_center_titleBar_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_form_center_titleBar_title)).setText(R.string.benefit_form_center_title);
        tv_month = (TextView) findViewById(R.id.tv_form_center_month_content);
        tv_single_month_order_num = (TextView) findViewById(R.id.tv_form_center_single_month_order_number);
        tv_single_month_benefit = (TextView) findViewById(R.id.tv_form_center_single_month_profit);
        tv_total_order_num = (TextView) findViewById(R.id.tv_form_center_total_order_number);
        tv_total_benefit = (TextView) findViewById(R.id.tv_form_center_total_profit);
        findViewById(R.id.rela_form_center_order_detail).setOnClickListener(this);
        mLoading = (LoadingView) findViewById(R.id.common_loading);
        mLoading.setLoadCallback(this);
        // Passing true makes onStart put the LoadingView into its loading state.
        getFormData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_form_center_titleBar_back:
                finish();
                break;
            case R.id.rela_form_center_order_detail:
                startActivity(new Intent(this, DGCenterOrderDetailActivity.class));
                break;
        }
    }

    /**
     * prev_month only fills the month label string; the profits go through
     * MathUtil.getTwoFloatString and the counts through the order-number string.
     */
    private void handleData(DGCenterFormCenterProfitDataSVO data) {
        // Null stands for both transport failure and any parse error, so every failed path ends in
        // the same failed state.
        if (data == null) {
            mLoading.loadFailed();
        } else {
            mLoading.loadSuccess();
            tv_month.setText(mContext.getString(R.string.benefit_form_center_single_month_benefit,
                    String.valueOf(data.prev_month)));
            tv_single_month_benefit.setText(MathUtil.getTwoFloatString(data.prev_month_profit));
            tv_single_month_order_num.setText(mContext.getString(R.string.benefit_form_center_order_num,
                    String.valueOf(data.prev_month_count)));
            tv_total_order_num.setText(mContext.getString(R.string.benefit_form_center_order_num,
                    String.valueOf(data.total_count)));
            tv_total_benefit.setText(MathUtil.getTwoFloatString(data.total_profit));
        }
    }

    @Override
    public void onClickReload() {
        getFormData(true);
    }

    /**
     * Builds the same seven-name signature as the other signed requests: names in
     * SortUtil.listSort order, each as name_value joined by '&', final '&' removed, then MD5. Only
     * token, timestamp, nonce and b_sign go in the body.
     */
    private void getFormData(final boolean showLoading) {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        List<String> listSorted=SortUtil.listSort(list);
        StringBuilder sb=new StringBuilder();
        for(String str:listSorted){
            if(str.equals("b_app_id")){
                sb.append("b_app_id_"+ HttpNewXutilsClientUtils.getAppIdValue()+"&");
            }else if(str.equals("b_token_id")){
                sb.append("b_token_id_"+ SharePre.getInstance(mContext).getValue("token_id","")+"&");
            }else if(str.equals("b_timestamp")){
                sb.append("b_timestamp_"+b_timestamp+"&");
            }else if(str.equals("b_nonce")){
                sb.append("b_nonce_"+b_nonce+"&");
            }else if(str.equals("b_version")){
                sb.append("b_version_"+ AppConfig.APP_VERSION+"&");
            }else if(str.equals("b_device_id")){
                sb.append("b_device_id_"+ DeviceUtil.DEVICE_ID +"&");
            }else if(str.equals("b_app_key")){
                sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
            }
        }
        // With nonce 3 and timestamp T, the result contains b_nonce_3 and b_timestamp_T among the
        // '&'-joined entries, with no trailing '&'.
        String signStr=sb.toString().substring(0,sb.toString().length()-1);

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signStr));
        HttpNewXutilsClientUtils.getFromCenterProfit(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                if (showLoading) {
                    mLoading.loading();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    DGCenterFormCenterProfitDataSVO data = JSON.parseObject(response.data, DGCenterFormCenterProfitDataSVO.class);
                    handleData(data);
                    // Saved after handleData, so the next request signs with the newest token; an
                    // exception thrown before this point leaves the old token in place.
                    if(!TextUtils.isEmpty(response.token_id)){
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                    // Any exception, a missing result included, is shown as a failed load.
                    handleData(null);
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                handleData(null);
            }
        });
    }
}
