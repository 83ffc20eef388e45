/*
 * Shows the signed-in user's message categories in a pull-to-refresh list and opens the messages
 * of a tapped category. Creation, the reload button, pulling down and an OK result from the detail
 * screen all call getMyMessageAll. That method builds an MD5 signature over request values and
 * posts the request. Its callback parses the reply and passes the list, or null on any failure, to
 * handleResponse, which picks the failed, empty or filled state and either replaces or appends to
 * mBeans.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.my.adapter.MessageTypeAdapter;
import cn.cylelia.app.module.my.bean.MessageType;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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
 * 消息列表类
 */
public class MessageTypeActivity extends BaseActivity implements View.OnClickListener, LoadingView.LoadingCallback, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
    /**
     * Request code passed to startActivityForResult so onActivityResult can recognise a return
     * from the category detail screen.
     */
    private static int requestCode_MessageType = 2000;
    /**
     * Decides whether handleResponse replaces the list (0) or appends to it (non-zero); the
     * refresh paths reset it to 0 before loading.
     */
    private int mStartNum;// 开始数量
    private LoadingView loadingView;
    private PullToRefreshListView lv_message;
    private MessageTypeAdapter mAdapter;
    private List<MessageType> mBeans = new ArrayList<MessageType>();
    /**
     * Source of the one-digit nonce that is both signed and sent with each request.
     */
    private Random random = new SecureRandom();
    /**
     * Formats the request timestamp as a 14-digit local-time string; the same string goes into the
     * signature and the body.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        init();
    }

    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(getResources().getString(R.string.message_actionbar_title));
        lv_message = (PullToRefreshListView) findViewById(R.id.myMessage_lv_content);
        // Only pull-down is enabled, so onPullUpToRefresh is not triggered by the list.
        lv_message.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        lv_message.setOnRefreshListener(this);
        lv_message.setOnItemClickListener(this);
        loadingView = (LoadingView) findViewById(R.id.common_loading);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setLoadCallback(this);
        // Passes true so the first load shows the full-screen loading state through the callback's
        // onStart.
        getMyMessageAll(true);
    }

    /**
     * 处理数据
     */
    private void handleResponse(List<MessageType> types) {
        // Ends the pull-to-refresh animation on every outcome, including failure, so the header
        // never stays spinning.
        lv_message.onRefreshComplete();
        if (types == null) {
            loadingView.loadFailed();
            return;
        } else if (mStartNum == 0 && types.size() == 0) {
            loadingView.loadEmptyData();
            return;
        } else if (mStartNum != 0 && types.size() == 0) {
            ToastUtil.showToast(mContext, R.string.alert_no_more_data);
        }
        // A first page swaps in a new adapter bound to the new list, while later pages extend that
        // same list object and notify the adapter.
        if (mStartNum == 0) {
            mBeans = types;
            mAdapter = new MessageTypeAdapter(mContext, mBeans);
            lv_message.getRefreshableView().setAdapter(mAdapter);
        } else {
            mBeans.addAll(types);
            mAdapter.notifyDataSetChanged();
        }
        loadingView.loadSuccess();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, MyMessageActivity.class);
        // The pull-to-refresh list puts its header at position 0, so subtracting one maps the
        // tapped row onto mBeans.
        intent.putExtra("message_type", mBeans.get(position - 1).Id);
        startActivityForResult(intent, requestCode_MessageType);
    }

    @Override
    public void onClickReload() {
        // Reload shows the loading view again, unlike the pull and return paths, which pass false.
        getMyMessageAll(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mStartNum = 0;
        getMyMessageAll(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            // Only an OK result from the category screen reloads from the start, so returning with
            // any other result keeps the list as it is.
            if (requestCode == this.requestCode_MessageType) {
                mStartNum = 0;
                getMyMessageAll(false);
            }
        }
    }

    /**
     * 获取消息列表
     */
    private void getMyMessageAll(final boolean showLoading) {
        // The nonce is one random digit from 0 to 9.
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);
        List<String> listSort = new ArrayList<String>();
        listSort.add("b_app_id");
        listSort.add("b_token_id");
        listSort.add("b_timestamp");
        listSort.add("b_nonce");
        listSort.add("b_version");
        listSort.add("b_device_id");
        listSort.add("b_app_key");

        // Each key is written as key_value& in the order SortUtil.listSort returns, and the
        // signature depends on that order. For example, nonce 7 adds b_nonce_7&.
        List<String> sortList = SortUtil.listSort(listSort);
        StringBuilder sortbBuilder = new StringBuilder();
        for (String key : sortList) {
            if (key.equals("b_app_id")) {
                sortbBuilder.append("b_app_id" + "_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                sortbBuilder.append("b_token_id" + "_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (key.equals("b_timestamp")) {
                sortbBuilder.append("b_timestamp" + "_" + timestamp + "&");
            } else if (key.equals("b_nonce")) {
                sortbBuilder.append("b_nonce" + "_" + nonce + "&");
            } else if (key.equals("b_version")) {
                sortbBuilder.append("b_version" + "_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                sortbBuilder.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                sortbBuilder.append("b_app_key" + "_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }
        // Drops the trailing '&' so the signed string ends with the last value rather than a
        // separator.
        String signStr = sortbBuilder.toString().substring(0, sortbBuilder.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        // Only token, timestamp, nonce and sign are added here; the token, timestamp and nonce are
        // the same values used in the signature.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signStr));
        HttpNewXutilsClientUtils.getMyMessageType(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                if (showLoading) {
                    loadingView.loading();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // A malformed body, or a null data field, throws inside this try and is caught
                    // below, so it shows the failure view instead of crashing.
                    ResponseNew responsebean = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    List<MessageType> listBeans = JSON.parseArray(responsebean.data, MessageType.class);
                    handleResponse(listBeans);
                    // When the server returns a new token it is stored for the next request's
                    // signature and body; an empty token keeps the stored one.
                    if (!TextUtils.isEmpty(responsebean.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responsebean.token_id);
                    }
                } catch (Exception e) {
                    handleResponse(null);

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network errors go through the same null path as parse errors, so both show the
                // load-failed view.
                handleResponse(null);
            }
        });
    }
}
