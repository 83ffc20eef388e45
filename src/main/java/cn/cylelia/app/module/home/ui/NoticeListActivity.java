/*
 * Shows a paged list of notices: pulling down reloads from the first page, and pulling up adds the
 * next page. Every load goes through getNoticeList, which builds a signed request for the page
 * held in mStartNum. The network callback hands the parsed list to handleData, or null on any
 * failure. handleData is the one place that rebuilds or extends the list and moves the LoadingView
 * between loading, empty, failed and success. Tapping a notice opens its url in WebsiteActivity.
 */
package cn.cylelia.app.module.home.ui;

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
import cn.cylelia.app.module.home.adapter.NoticeAdapter;
import cn.cylelia.app.module.home.bean.HomeNoticeVO;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 公告列表
 */
public class NoticeListActivity extends BaseActivity implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2, LoadingView.LoadingCallback, NoticeAdapter.OnAdapterListener {
    private PullToRefreshListView lv_content;
    private NoticeAdapter mAdapter;
    /**
     * Backing list shared with the adapter; a first-page result replaces it and later pages are
     * appended to it.
     */
    private List<HomeNoticeVO> mBeans = new ArrayList<>();

    /**
     * One-based page number sent as the index parameter; pull-down resets it to 1, pull-up raises
     * it before the request, and a failed later page lowers it again.
     */
    private int mStartNum = 1;
    private LoadingView mLoadingView;

    /*网络参数*/
    private Random random = new Random();
    /**
     * Formats the request time as fourteen digits, year down to seconds; the result is both signed
     * and sent as b_timestamp.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat(
            "yyyyMMddHHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        init();
    }

    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("公告");

        lv_content = (PullToRefreshListView) findViewById(R.id.lv_content);
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);

        mLoadingView = (LoadingView) findViewById(R.id.common_loading);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setLoadCallback(this);

        // Only the first load and onClickReload pass true, so the full-screen loading state shows
        // in onStart; pull refreshes pass false and rely on the list's own pull indicator.
        getNoticeList(true);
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
    public void onItemClick(HomeNoticeVO bean) {
        Intent intent = new Intent(mContext, WebsiteActivity.class);
        intent.putExtra("url", bean.url);
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Restarting at page 1 makes handleData replace the list and adapter instead of appending.
        mStartNum = 1;
        getNoticeList(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Raised before the request so the index sent is the next page; handleData lowers it again
        // on failure, so a failed page 3 leaves mStartNum at 2 and the next pull-up asks for 3
        // again.
        mStartNum++;
        getNoticeList(false);
    }

    /**
     * 处理数据
     *
     * @param beans
     */
    private void handleData(List<HomeNoticeVO> beans) {
        // Runs first so the pull indicator stops on every outcome, failure included.
        lv_content.onRefreshComplete();

        // null means the request or parsing failed, as distinct from an empty list, which means no
        // data.
        if (beans == null) {
            // 加载出错
            if (mStartNum > 1) {
                mStartNum--;
            }
            mLoadingView.loadFailed();
            return;
        }

        // An empty first page shows the empty state and returns before loadSuccess; a non-empty
        // one gets a fresh adapter with this activity as its item listener.
        if (mStartNum == 1) {
            if (beans == null || beans.size() == 0) {
                mLoadingView.loadEmptyData();
                return;
            } else {
                mBeans = beans;
                mAdapter = new NoticeAdapter(this, mBeans);
                mAdapter.setOnAdapterListener(this);
                lv_content.setAdapter(mAdapter);
            }
        } else {
            // Later pages reuse the adapter built by an earlier successful page 1; an empty page
            // only shows a toast and leaves the rows unchanged.
            if (beans.size() == 0) {
                ToastUtil.showToast(mContext,
                        R.string.alert_no_more_data);
            }
            mBeans.addAll(beans);
            mAdapter.notifyDataSetChanged();
        }
        mLoadingView.loadSuccess();
    }

    /**
     * 获取首页公告
     */
    private void getNoticeList(final boolean load) {
        // Nonce is one digit, 0 to 9.
        String mNonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String mTimeStamp = sdfYear.format(date);// 时间戳

        // 下面code处理md5参数
        List<String> codeList = new ArrayList<String>();
        // Every key that enters the signature, the page index included; the matching values are
        // filled in below.
        codeList.add("b_app_id");
        codeList.add("b_token_id");
        codeList.add("b_timestamp");
        codeList.add("b_nonce");
        codeList.add("b_version");
        codeList.add("b_device_id");
        codeList.add("b_app_key");
        codeList.add("index");

        // Pieces are joined as key_value& in the order SortUtil.listSort returns; for example
        // b_nonce with nonce 7 contributes "b_nonce_7&".
        List<String> list = SortUtil.listSort(codeList);
        StringBuilder sb = new StringBuilder();
        for (String item : list) {
            if (item.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue()
                        + "&");
            } else if (item.equals("b_token_id")) {
                sb.append("b_token_id_"
                        + SharePre.getInstance(mContext).getValue("token_id", "")
                        + "&");
            } else if (item.equals("b_timestamp")) {
                sb.append("b_timestamp_" + mTimeStamp + "&");
            } else if (item.equals("b_nonce")) {
                sb.append("b_nonce_" + mNonce + "&");
            } else if (item.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (item.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (item.equals("b_app_key")) {
                sb.append("b_app_key_"
                        + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (item.equals("index")) {
                sb.append("index_" + mStartNum + "&");
            }
        }

        // Drops the '&' left after the last appended piece before the string is hashed for b_sign.
        String codes = sb.toString().substring(0, sb.toString().length() - 1);

        // Only token, timestamp, nonce, sign and index go into the body here; app id, version,
        // device id and app key appear only inside the signed string.
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id",
                SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", mTimeStamp);
        params.addBodyParameter("b_nonce", mNonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(codes));

        params.addBodyParameter("index", String.valueOf(mStartNum));

        HttpNewXutilsClientUtils.getNoticeList(mContext, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        if (load) {
                            mLoadingView.loading();
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {
                            // The notices arrive as a JSON string in data and are parsed into
                            // HomeNoticeVO items in a second step.
                            ResponseNew common = JSON.parseObject(
                                    responseInfo.result, ResponseNew.class);
                            List<HomeNoticeVO> beans = JSON.parseArray(common.data,
                                    HomeNoticeVO.class);
                            handleData(beans);

                            // A non-empty token_id in the response replaces the stored one, which
                            // the next request then signs and sends.
                            if (!TextUtils.isEmpty(common.token_id)) {
                                SharePre.getInstance(mContext).setValue("token_id",
                                        common.token_id);
                            }
                        } catch (Exception e) {
                            // Any parse error is reported to handleData the same way as a network
                            // failure.
                            handleData(null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        handleData(null);
                    }
                });
    }

    @Override
    public void onClickReload() {
        // Reload after a failure restarts from page 1 with the loading state shown.
        mStartNum = 1;
        getNoticeList(true);
    }

}
