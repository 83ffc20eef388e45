/*
 * Shows withdrawal records in pages, filtered by review status, and opens a detail screen for the
 * tapped item. getTakeDetail signs and sends a request for the current mPageNum and mStatus. Its
 * callback passes the parsed list, or null, to handleResultData, which replaces the rows on page
 * 1, appends them on later pages and drives the loading view. Pull-down and a status change reset
 * the page to 1, pull-up moves it forward, and reload repeats the current page. mList is shared
 * with the adapter, so its changes show once notifyDataSetChanged runs.
 */
package cn.cylelia.app.letaostore.ui;

import android.content.Intent;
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
import cn.cylelia.app.letaostore.adapter.LetaoPromotionTakeMoneyDetailAdapter;
import cn.cylelia.app.letaostore.bean.LetaoPromotionTakeMoneyDetailVO;
import cn.cylelia.app.letaostore.view.LetaoTakeMoneyStatusPop;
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

public class LetaoPromotionTakeMoneyListActivity extends BaseActivity implements View.OnClickListener
        , PullToRefreshBase.OnRefreshListener2, LoadingView.LoadingCallback, LetaoTakeMoneyStatusPop.OnPopClickListener
        , LetaoPromotionTakeMoneyDetailAdapter.OnItemClickListener {

    private TextView tv_select_status;
    private PullToRefreshListView lv_content;
    private LoadingView mLoading;
    /**
     * This screen owns the list and hands it to the adapter at creation. The list is cleared and
     * refilled in place and never replaced, so the adapter keeps the same reference.
     */
    private List<LetaoPromotionTakeMoneyDetailVO> mList = new ArrayList<>();
    private LetaoPromotionTakeMoneyDetailAdapter mAdapter;
    /**
     * Page number starting at 1 and sent as index. The refresh handlers and the status picker
     * change it before each request.
     */
    private int mPageNum = 1;
    /**
     * An empty value is sent as an empty DrawCashStatus. Otherwise the field holds the code chosen
     * in the status pop.
     */
    private String mStatus = "";//状态

    /**
     * Produces the nonce for each request. nextInt(Integer.MAX_VALUE) gives a value from 0 up to
     * Integer.MAX_VALUE minus one.
     */
    private Random random = new SecureRandom();
    /**
     * The pattern gives a 14-digit timestamp from the year down to the second, and the same
     * instance is reused for every request.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_letao_promotion_take_money_list);

        initView();
    }

    private void initView() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("提现明细");
        tv_select_status = (TextView) findViewById(R.id.tv_take_money_select_status);
        tv_select_status.setOnClickListener(this);
        lv_content = (PullToRefreshListView) findViewById(R.id.lv_content);
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);

        mAdapter = new LetaoPromotionTakeMoneyDetailAdapter(mContext, mList);
        mAdapter.setOnItemClickListener(this);
        lv_content.setAdapter(mAdapter);

        mLoading = (LoadingView) findViewById(R.id.common_loading);
        mLoading.setLoadCallback(this);
        getTakeDetail(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.tv_take_money_select_status://选择状态
                LetaoTakeMoneyStatusPop popSelectType = new LetaoTakeMoneyStatusPop(this, this);
                popSelectType.showPopupWindow(tv_select_status);
                break;
        }
    }

    /**
     * 选择状态 回调
     * 0：待审核 1：审核通过 2：审核不通过
     */
    @Override
    public void selectStatusItemClick(String status) {
        // Codes other than 0, 1 and 2 show 全部. The raw status is stored and sent as the filter in
        // every case.
        if ("0".equals(status)) {
            tv_select_status.setText("待审核");
        } else if ("1".equals(status)) {
            tv_select_status.setText("审核通过");
        } else if ("2".equals(status)) {
            tv_select_status.setText("审核不通过");
        } else {
            tv_select_status.setText("全部");
        }
        // Going back to the first page makes the results of the new filter replace the list rather
        // than being appended to it.
        mPageNum = 1;
        mStatus = status;
        getTakeDetail(true);
    }

    private void handleResultData(List<LetaoPromotionTakeMoneyDetailVO> data) {
        // null stands for any failure: a non-zero code, a body that cannot be parsed, or a network
        // error.
        if (data == null) {
            mLoading.loadFailed();
            return;
        }

        // On page 1, an empty result shows the empty-data view and returns before the list is
        // touched. On later pages, an empty result only shows a no-more-data toast and keeps the
        // current rows.
        if (mPageNum == 1) {
            if (data.size() == 0) {
                mLoading.loadDGOrderEmptyData("暂无提现明细");
                return;
            }
            mList.clear();
            mList.addAll(data);
        } else {
            if (data.size() == 0) {
                ToastUtil.showToast(mContext, R.string.alert_no_more_data);
            } else {
                mList.addAll(data);
            }
        }

        // Runs for every non-empty first page and for every later page. It ends the pull
        // indicator, redraws from mList and hides the loading view.
        lv_content.onRefreshComplete();
        mAdapter.notifyDataSetChanged();
        mLoading.loadSuccess();
    }

    @Override
    public void OnItemClickListener(LetaoPromotionTakeMoneyDetailVO detailVO) {
        // The whole record goes to the detail screen as a JSON string under take_item, serialized
        // with the same library that parsed it.
        String json = JSON.toJSONString(detailVO);
        Intent intent = new Intent(this, LetaoTakeMoneyDetailActivity.class);
        intent.putExtra("take_item", json);
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mPageNum = 1;
        getTakeDetail(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page number is raised before the request, so index carries the next page.
        mPageNum += 1;
        getTakeDetail(false);
    }

    @Override
    public void onClickReload() {
        getTakeDetail(true);
    }

    /**
     * show picks the full-screen loading state in onStart. The pull handlers pass false so that
     * only the pull indicator is visible, while the first load, reload and a status change pass
     * true.
     */
    private void getTakeDetail(final boolean show) {

        //随机数
        String randomStr = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        //当前时间
        Date date = new Date();
        // dateStr and randomStr are computed once and used both in the sign string and as body
        // values, so the body carries exactly the values that were signed.
        String dateStr = sdfYear.format(date);


        // Not every name here is sent. App id, version, device id and app key only enter the sign,
        // while the body carries token, timestamp, nonce, sign, index and status.
        List<String> paramsList = new ArrayList<>();
        //接口用到的全部参数名称(英文字母排序 用于生成sign)
        paramsList.add("b_app_id");
        paramsList.add("b_token_id");
        paramsList.add("b_timestamp");
        paramsList.add("b_nonce");
        paramsList.add("b_version");
        paramsList.add("b_device_id");
        paramsList.add("b_app_key");


        paramsList.add("index");
        paramsList.add("DrawCashStatus");

        StringBuilder stringBuilder = new StringBuilder();

        //参数英文排序
        List<String> sortList = SortUtil.listSort(paramsList);
        // Each name becomes name_value followed by &, in the order listSort returns. For page 2
        // with no status filter, this adds index_2& and DrawCashStatus_& among the other segments.
        for (String param : sortList) {
            if (param.equals("b_app_id")) {//开发者id
                stringBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue()).append("&");
                continue;
            }

            if (param.equals("b_token_id")) {//登录token
                stringBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "")).append("&");
                continue;
            }
            if (param.equals("b_timestamp")) {//当前时间
                stringBuilder.append("b_timestamp_" + dateStr).append("&");
                continue;
            }
            if (param.equals("b_nonce")) {//随机数
                stringBuilder.append("b_nonce_" + randomStr).append("&");
                continue;
            }
            if (param.equals("b_version")) {//版本
                stringBuilder.append("b_version_" + AppConfig.APP_VERSION).append("&");
                continue;
            }
            if (param.equals("b_device_id")) {//设备id
                stringBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID).append("&");
                continue;
            }
            if (param.equals("b_app_key")) {//开发者key
                stringBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue()).append("&");
                continue;
            }


            if (param.equals("index")) {//当前页码
                stringBuilder.append("index_" + mPageNum).append("&");
                continue;
            }
            if (param.equals("DrawCashStatus")) {//状态
                stringBuilder.append("DrawCashStatus_" + mStatus).append("&");
                continue;
            }
        }

        String paramSrc = stringBuilder.toString();

        //去除字符串最后的&
        paramSrc = paramSrc.substring(0, paramSrc.length() - 1);

        RequestParams params = new RequestParams("UTF-8");

        //验证参数
        //登陆token
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        //当前时间
        params.addBodyParameter("b_timestamp", dateStr);
        //随机数
        params.addBodyParameter("b_nonce", randomStr);
        //MD5 加密接口签名
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(paramSrc));

        params.addBodyParameter("index", String.valueOf(mPageNum));

        params.addBodyParameter("DrawCashStatus", mStatus);
        HttpNewXutilsClientUtils.getTakeMoneyDetail(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                if (show) {
                    mLoading.loading();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ResponseNew data = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // A non-zero code ends the pull indicator and shows the failure view.
                    if (data.code == 0) {
                        // data.data holds the JSON array of records. An empty array still counts
                        // as success and is handled by the paging logic in handleResultData.
                        List<LetaoPromotionTakeMoneyDetailVO> listData = JSON.parseArray(data.data, LetaoPromotionTakeMoneyDetailVO.class);
                        handleResultData(listData);
                    } else {
                        lv_content.onRefreshComplete();
                        handleResultData(null);
                    }

                    //parse token_id
                    if (!TextUtils.isEmpty(data.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", data.token_id);
                    }
                } catch (Exception ex) {
                    // Any exception while parsing, including a null result or a malformed data
                    // field, falls back to the failure view.
                    handleResultData(null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                handleResultData(null);
            }

        });
    }

}
