/*
 * Shows other-income records in a paged pull-to-refresh list. getOtherIncomeList builds a signed
 * POST for the page in mStartNum, and its callback parses the response and passes the list to
 * handleResultData. handleResultData either installs a new adapter for page 1 or appends to mBean
 * and notifies the adapter. Pull-down resets to page 1, pull-up advances mStartNum before the
 * request, and a failed later page steps it back. The LoadingView shows loading, empty or success
 * states, and its reload callback restarts from page 1. A token_id returned by the server replaces
 * the stored one that later requests send and sign.
 */
package cn.cylelia.app.letaostore.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.letaostore.adapter.LetaoMyStoreOtherIncomeAdapter;
import cn.cylelia.app.letaostore.bean.LetaoMyStoreOtherIncomeVO;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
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

public class LetaoMyStoreOtherIncomeActivity extends BaseActivity implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2, LoadingView.LoadingCallback {
    private TextView tv_title;
    private LoadingView mLoading;
    private PullToRefreshListView lv_content;
    private LetaoMyStoreOtherIncomeAdapter mAdapter;
    /**
     * One-based page number, changed before each request so that the signature and the pageNo
     * parameter read the same value.
     */
    private int mStartNum = 1;
    private String mPageSize = "25";
    private List<LetaoMyStoreOtherIncomeVO> mBean;

    /**
     * Source of the per-request nonce, a non-negative int below Integer.MAX_VALUE.
     */
    private Random random = new SecureRandom();
    /**
     * Gives b_timestamp as 14 digits of local time, year through second, with no separators.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store_other_income);
        init();
    }

    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        tv_title.setText("其他收入");
        lv_content = (PullToRefreshListView) findViewById(R.id.lv_other_income_content);
        // BOTH enables both pull directions, which route to onPullDownToRefresh and
        // onPullUpToRefresh below.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(LetaoMyStoreOtherIncomeActivity.this);
        mLoading = (LoadingView) findViewById(R.id.common_loading_other_income);
        mLoading.setLoadCallback(this);
        // Only this first load and onClickReload pass show=true, so only they switch the
        // LoadingView into its loading state.
        getOtherIncomeList(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // 拉到头触发
        mStartNum = 1;
        getOtherIncomeList(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // 拉到尾巴触发
        this.mStartNum = this.mStartNum + 1;
        getOtherIncomeList(false);
    }

    private void handleResultData(List<LetaoMyStoreOtherIncomeVO> data) {
        if (data == null) {
            // A failed later page is requested again on the next pull-up.
            if (mStartNum > 1) {
                mStartNum = mStartNum - 1;
            }
            mLoading.loadEmptyData();
            lv_content.onRefreshComplete();
            return;
        }

        // Page 1 replaces the list with a new adapter around data, which drops earlier pages; an
        // empty page 1 shows the empty state and leaves any old adapter in place.
        if (mStartNum == 1) {
            if (data.size() == 0) {
                mLoading.loadEmptyData();
                lv_content.onRefreshComplete();
                return;
            }
            mBean = data;
            //如果是第一页，实例化adapter
            mAdapter = new LetaoMyStoreOtherIncomeAdapter(mContext, mBean);
            lv_content.setAdapter(mAdapter);
        } else {
            // An empty later page only shows a toast; mBean and the adapter stay unchanged.
            if (data.size() == 0) {
                ToastUtil.showToast(mContext, R.string.alert_no_more_data);
                lv_content.onRefreshComplete();
                return;
            }
            // Appends in place to the list the adapter already wraps, so notifyDataSetChanged is
            // enough to show the new rows; this needs mBean and mAdapter set by an earlier
            // non-empty page 1.
            mBean.addAll(data);
            //如果不是第一页，更新数据
            mAdapter.notifyDataSetChanged();
        }
        mLoading.loadSuccess();
        lv_content.onRefreshComplete();
    }

    private void getOtherIncomeList(final boolean show) {
        // A fresh nonce and timestamp for each call; these same locals feed both the signed string
        // and the body parameters.
        String nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date date = new Date();
        String timestamp = sdfYear.format(date);
        List<String> listForSign = new ArrayList<String>();
        listForSign.add("b_app_id");
        listForSign.add("b_token_id");
        listForSign.add("b_timestamp");
        listForSign.add("b_nonce");
        listForSign.add("b_version");
        listForSign.add("b_device_id");
        listForSign.add("b_app_key");
        listForSign.add("pageNo");
        listForSign.add("pageSize");
        // Reorders the names with SortUtil.listSort, and the loop emits name_value& pairs in that
        // order; e.g. page 2 contributes pageNo_2& and pageSize_25&.
        List<String> listParam = SortUtil.listSort(listForSign);
        StringBuilder sb = new StringBuilder();
        for (String b : listParam) {
            if (b.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (b.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (b.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timestamp + "&");
            } else if (b.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (b.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (b.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (b.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (b.equals("pageNo")) {
                sb.append("pageNo_" + mStartNum + "&");
            } else if (b.equals("pageSize")) {
                sb.append("pageSize_" + mPageSize + "&");
            }
        }
        // Drops the trailing '&' left by the last pair.
        String sb_sign = sb.toString().substring(0, sb.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        // b_sign is MD5NewUtil.MD5 of the joined pairs, built from the same token, timestamp,
        // nonce, pageNo and pageSize values sent in the body.
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(sb_sign));

        params.addBodyParameter("pageNo", String.valueOf(this.mStartNum));
        params.addBodyParameter("pageSize", mPageSize);
        HttpNewXutilsClientUtils.getOtherIncomeList(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                if (show) {
                    mLoading.loading();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    LogUtil.e("myapp", "getOtherIncomeList=" + arg0.result);
                    ResponseNew responseNew = JSON.parseObject(arg0.result, ResponseNew.class);
                    // responseNew.data is itself a JSON array string parsed a second time; any
                    // parse error, including a null responseNew, lands in the catch and is handled
                    // like a network failure.
                    List<LetaoMyStoreOtherIncomeVO> data = JSON.parseArray(responseNew.data, LetaoMyStoreOtherIncomeVO.class);
                    handleResultData(data);
                    // The token is saved after the list is handled, so the next request's
                    // b_token_id and signature use the new value.
                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                    handleResultData(null);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                handleResultData(null);
            }
        });
    }

    @Override
    public void onClickReload() {
        // Reload always restarts at page 1 with the loading state shown.
        mStartNum = 1;
        getOtherIncomeList(true);
    }

}
