/*
 * Lets the user pick a courier company and enter a tracking number for an order, then submits
 * them. onCreate rejects a launch without a non-zero "product_id"; otherwise init wires the views
 * and toGetData fetches the courier list into the spinner. Picking an item sets mBean, and the
 * commit click validates the input before toCommit posts it. Both requests build the same kind of
 * signature from sorted keys, and both store any token_id the server returns, which the next
 * request then signs and sends. A successful commit closes the screen with RESULT_OK.
 */
package cn.cylelia.app.module.my.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CommonSpinner;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.my.bean.ExpressItem;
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

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 填写快递页面
 */
public class FillExpressActivity extends BaseActivity implements View.OnClickListener, CommonSpinner.OnItemSelectedListener{

    private LoadingView loadingView;

    private CommonSpinner sp_expressName;
    private EditText et_expressNumber;
    
    
    /**
     * Empty unless the launching intent carries a non-empty "order_number"; even the empty value
     * is still signed and sent by toCommit.
     */
    private String mOrderNumber = "";

    /**
     * Taken from the "product_id" extra; zero counts as missing and closes the screen before any
     * view is wired.
     */
    private int mProductId;
    /** 快递对象 */
    private ExpressItem mBean;
    /** 快递公司集合 */
    private List<ExpressItem> mBeans;
    
    /**
     * Shared by both requests: the nonce source, and a 14-digit timestamp format running from year
     * to second. Each request formats the time once and uses that one string in both the signature
     * and the body, so the two always match.
     */
    private Random random = new SecureRandom();
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fillin_express);
        
        String orderNumber = getIntent().getStringExtra("order_number");
        if (!TextUtils.isEmpty(orderNumber)) {
            mOrderNumber = orderNumber;
        }
        
        // init() runs only when initData accepted a product id; after finish() the layout is set,
        // but no listeners or network request are started.
        if (initData()) {
            init();
        }
        
    }
    
  private boolean initData() {
    int productId = getIntent().getIntExtra("product_id", 0);
    if (productId == 0) {
      this.finish();
      return false;
    }
    this.mProductId = productId;
    return true;
  }
    
    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.fillin_express_title);
        
        sp_expressName = (CommonSpinner) findViewById(R.id.fillinExpress_sp_name);
        sp_expressName.setHint(R.string.fillin_express_spinner_hint);
        sp_expressName.setOnItemSelectedListener(this);
        /*快递编号*/
        et_expressNumber = (EditText) findViewById(R.id.fillinExpress_et_number);
        /*提交*/
        findViewById(R.id.fillinExpress_tv_commit).setOnClickListener(this);
        
        //加载中/加载成功/加载失败
        loadingView = (LoadingView) findViewById(R.id.common_loading);
        // Reload passes false, so onStart does not switch the view back to its loading state; only
        // the first fetch does that.
        loadingView.setLoadCallback(new LoadingView.LoadingCallback() {
            @Override
            public void onClickReload() {
                toGetData(false);
            }
        });
        
        // Until handleResponse fills the spinner and the user picks an item, mBean stays null and
        // a commit click is refused.
        toGetData(true);
        
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
                
            case  R.id.fillinExpress_tv_commit:
                // Both checks must pass before toCommit, which reads mBean.id and signs the
                // trimmed tracking number.
                if (mBean == null) {
                    ToastUtil.showToast(this.mContext, R.string.alert_select_express);
                    return;
                }
                String expressNumber = et_expressNumber.getText().toString().trim();
                if (TextUtils.isEmpty(expressNumber)) {
                    ToastUtil.showToast(this.mContext, R.string.alert_input_express_number);
                    return;
                }
                this.toCommit(expressNumber);
                break;
                
            default:
                break;
        }
    }
    
    /**
     * Null stands for any failure (an HTTP error or a parse exception) and puts the loading view
     * in its failed state, which offers reload. Any non-null list, even an empty one, is stored
     * and handed to the spinner.
     */
    private void handleResponse(List<ExpressItem> beans) {
        if (beans == null) {
            loadingView.loadFailed();
        } else {
            this.mBeans = beans;
            // 数据有了，设置数据
            sp_expressName.setData(mBeans);
            loadingView.loadSuccess();
        }
    }

    @Override
    public void onItemSelected(int position) {
        // The position indexes mBeans, the same list given to the spinner, so the two must stay in
        // step; a selection made before the list arrives is ignored.
        if (mBeans != null) {
            mBean = mBeans.get(position);
        }
    }
    
    /**
     * 获取快递名称
     */
    private void toGetData(final boolean showLoading) {
        
        // nextInt(10) yields one digit from 0 to 9, sent as text.
        String nonce = String.valueOf(random.nextInt(10));  //随机数
        Date time = new Date(); //当前时间
        String timestamp = sdfYear.format(time);
        
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        // Signing: each key, in the order SortUtil.listSort returns, is appended as "key_value&",
        // with the value taken from its source (config, saved token, device id, this request's
        // timestamp and nonce).
        List<String> keyList = SortUtil.listSort(list);

        StringBuilder sb = new StringBuilder();

        for (String str : keyList) {

            if (str.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue()+"&");

            } else if (str.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "")+"&");

            } else if (str.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timestamp+"&");

            } else if (str.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce+"&");

            } else if (str.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION+"&");

            } else if (str.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID+"&");

            } else if (str.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue()+"&");

            }
        
        }
        // Drops the trailing separator, for example "x_1&y_2&" becomes "x_1&y_2"; its MD5 is sent
        // as b_sign below.
        String signText = sb.toString().substring(0, sb.toString().length()-1);
        RequestParams params = new RequestParams("UTF-8");
        // Only the token, timestamp, nonce and sign go in this body; the app id, version, device
        // id and app key are part of the signature but are not added to these params.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        
        HttpNewXutilsClientUtils.getExpress(mContext, params, new RequestCallBack<String>() {
            
            @Override
            public void onStart() {
                if (showLoading) {
                    loadingView.loading();
                }
            }
            
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Two parsing steps: the outer ResponseNew, then its data string as an ExpressItem
                // array. Any exception on the way is reported as a load failure.
                try {
                    //*******  解析最外面一层
                    ResponseNew obj = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    //******** 解析第二层
                    List<ExpressItem> beans = JSON.parseArray(obj.data, ExpressItem.class);
                    handleResponse(beans);
                    
                    // A non-empty token_id replaces the saved one, so the next request signs and
                    // sends it; an empty one leaves the stored token as it was.
                    String token_id = obj.token_id;
                    if (!TextUtils.isEmpty(token_id)) {
                    	SharePre.getInstance(mContext).setValue("token_id", token_id);
					}
                    
                } catch (Exception e) {
                    handleResponse(null);
                }
            }
            
            @Override
            public void onFailure(HttpException e, String msg) {
                handleResponse(null);
            }
        });
    }
    
    /**
     * 提交快递
     * @param expressNumber
     */
    private void toCommit(final String expressNumber) {
        
        // Same signing scheme as toGetData, with four more keys for the product, courier, tracking
        // number and order number.
        String nonce = String.valueOf(random.nextInt(10));  //随机数
        Date time = new Date(); //当前时间
        String timestamp = sdfYear.format(time);
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("product_id");
        list.add("express_id");
        list.add("express_num");
        list.add("order_number");
        List<String> keyList = SortUtil.listSort(list);

        StringBuilder sb = new StringBuilder();

        for (String str : keyList) {

            if (str.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue()+"&");

            } else if (str.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "")+"&");

            } else if (str.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timestamp+"&");

            } else if (str.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce+"&");

            } else if (str.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION+"&");

            } else if (str.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID+"&");

            } else if (str.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue()+"&");

            }else if(str.equals("product_id")) {
                sb.append("product_id_" + mProductId+"&");
                
            }else if(str.equals("express_id")) {
                sb.append("express_id_" + mBean.id +"&");
                
            }else if(str.equals("express_num")) {
                sb.append("express_num_" + expressNumber+"&");
                
            }else if(str.equals("order_number")) {
                sb.append("order_number_" + mOrderNumber+"&");
                
            }
        
        }
        // As in toGetData, the final "&" is removed before hashing.
        String signText = sb.toString().substring(0, sb.toString().length()-1);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        // These body values must equal what was just signed; both read the same fields and
        // argument, with nothing changing them in between.
        params.addBodyParameter("product_id", String.valueOf(mProductId));
        params.addBodyParameter("express_id", String.valueOf(mBean.id));
        params.addBodyParameter("express_num", expressNumber);
        params.addBodyParameter("order_number", mOrderNumber);
        
        HttpNewXutilsClientUtils.commitExpress(mContext, params, new RequestCallBack<String>() {
            
            @Override
            public void onStart() {
                showLD();
            }
            
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // Closing the progress dialog first means it disappears even if parsing below
                    // throws.
                    dismissLD();
                    //*******  解析最外面一层
                    ResponseNew obj = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // The server's message is shown for every response code.
                    ToastUtil.showToast(mContext, "" + obj.message);
                    // Only code 0 closes the screen with RESULT_OK; a rejected commit stays open.
                    if (obj.code == 0) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    
                    // finish() does not end this method, so a returned token is still saved after
                    // a successful commit.
                    String token_id = obj.token_id;
                    if (!TextUtils.isEmpty(token_id)) {
                    	SharePre.getInstance(mContext).setValue("token_id", token_id);
					}
                    
                } catch (Exception e) {
                }
            }
            
            @Override
            public void onFailure(HttpException e, String msg) {
                // On a transport failure only the dialog closes; the screen keeps its input for
                // another try.
                dismissLD();
            }
        });
    }
   
}
