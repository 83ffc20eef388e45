/*
 * Shows a paged, pullable list of study items above a row of category tags and a keyword search
 * box, and loads both from the server through signed POST requests. onCreate wires the views, then
 * starts the category request and the first content request. The fields mStartNum, mCategoryId and
 * mSearchContent hold the current query. Every user action (search, tag tap, reload, pull down,
 * pull up) changes them and calls getStudyContentList, whose callback passes the parsed rows to
 * handleStudyContentList, which replaces or extends the list. Each request stores any token_id the
 * server returns, and the next request signs with it.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.module.life.adapter.CouponFlowAdapter;
import cn.cylelia.app.module.my.adapter.LetaoStudyCenterAdapter;
import cn.cylelia.app.module.my.bean.LetaoStudyCenterCategoryVO;
import cn.cylelia.app.module.my.bean.LetaoStudyCenterVO;
import cn.cylelia.app.module.my.view.LetaoStudyCenterView;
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
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * The activity is the listener for the title and search buttons, the list's two pull directions,
 * the loading view's reload button, row taps from the adapter and tag taps from the category view.
 */
public class LetaoStudyCenterActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, LoadingView.LoadingCallback, LetaoStudyCenterAdapter.OnAdapterClickListener, LetaoStudyCenterView.OnItemClickListener {

    /**
     * Page index sent as "index". Value 1 means a first page, which replaces the list; larger
     * values append. Only pull-up increments it, and every other action resets it to 1.
     */
    private int mStartNum = 1;

    private EditText et_search_content;
    private PullToRefreshListView lv_content;
    private LoadingView mLoadingView;
    private LetaoStudyCenterAdapter mAdapter;

    /**
     * Rows shown by mAdapter. On page 1 this becomes the parsed server list itself. Later pages
     * are added to this same list so the adapter sees them.
     */
    private List<LetaoStudyCenterVO> mBeans = new ArrayList<>();

    private LetaoStudyCenterView cv_content;

    /**
     * Sent as "keyword" and included in the signature. Pull-down, reload and tag taps set it to
     * the empty string.
     */
    private String mSearchContent = "";
    /**
     * Sent as "sub_type". A tag tap sets it to that tag's key, and a search resets it to 0.
     */
    private int mCategoryId = 0;

    /**
     * Used only to pick the single-digit nonce for each request.
     */
    private Random random = new SecureRandom();
    /**
     * Formats the request time as 14 digits running from year to second. The same string goes into
     * both the signature and the body.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letao_study_center);
        init();
        getStudyCategoryList();
        // Passing true shows the full loading view. The pull handlers pass false, so only the pull
        // header shows progress.
        getStudyContentList(true);
    }

    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("学习中心");

        et_search_content = (EditText) findViewById(R.id.et_letao_study_center_search);
        findViewById(R.id.tv_letao_study_center_search).setOnClickListener(this);

        cv_content = (LetaoStudyCenterView) findViewById(R.id.cv_letao_study_center_content);

        lv_content = (PullToRefreshListView) findViewById(R.id.lv_letao_study_center_content);
        // BOTH enables both directions: pulling down reloads page 1 and pulling up fetches the
        // next page.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);

        mLoadingView = (LoadingView) findViewById(R.id.common_loading);
        mLoadingView.setLoadCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.tv_letao_study_center_search:
                hideSoftInputFromWindow();
                // mSearchContent is overwritten before the blank check, so a blank search clears
                // the stored keyword but sends no request.
                mSearchContent = et_search_content.getText().toString().trim();
                if (TextUtils.isEmpty(mSearchContent)) {
                    ToastUtil.showText(mContext, "请输入搜索内容");
                    return;
                }
                // The search resets the category to 0, so the highlighted tag is cleared to match.
                if (cv_content.getSelectedView() != null) {
                    cv_content.getSelectedView().setSelected(false);
                }
                mStartNum = 1;
                mCategoryId = 0;
                getStudyContentList(true);
                break;
        }
    }

    @Override
    public void onClickReload() {
        hideSoftInputFromWindow();
        mSearchContent = "";
        et_search_content.setText(mSearchContent);
        mStartNum = 1;
        getStudyContentList(true);
    }

    @Override
    public void onItemClick(Object o) {
        hideSoftInputFromWindow();
        mSearchContent = "";
        et_search_content.setText(mSearchContent);
        mCategoryId = ((LetaoStudyCenterCategoryVO) o).key;
        mStartNum = 1;
        getStudyContentList(true);
    }

    @Override
    public void itemClick(LetaoStudyCenterVO b) {
        // Rows without a url ignore taps. Otherwise the url opens in WebsiteActivity.
        if (!TextUtils.isEmpty(b.url)) {
            startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", b.url));
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        hideSoftInputFromWindow();
        mSearchContent = "";
        et_search_content.setText(mSearchContent);
        mStartNum = 1;
        getStudyContentList(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        hideSoftInputFromWindow();
        mStartNum++;
        getStudyContentList(false);
    }

    /**
     * A null list, from a failed request or a parse error, leaves the tag row untouched. Only a
     * non-empty list makes the row visible and gives it an adapter.
     */
    private void handleStudyCategoryList(final List<LetaoStudyCenterCategoryVO> categories) {
        if (categories == null) {
            return;
        }
        if (categories.size() > 0) {
            cv_content.setVisibility(View.VISIBLE);
            // Each tag is inflated fresh per position and labelled with its category's value. The
            // final categories list is captured for this lookup.
            cv_content.setAdapter(new CouponFlowAdapter(categories) {
                @Override
                public View getView(int position) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_letao_study_center_category, null);
                    ((TextView) view.findViewById(R.id.tv_listitem_study_center_category)).setText(categories.get(position).value);
                    return view;
                }
            });
            cv_content.setOnItemClickListener(this);
        }
    }

    private void handleStudyContentList(List<LetaoStudyCenterVO> beans) {
        // The pull header is closed first so it stops spinning on every outcome, failure included.
        lv_content.onRefreshComplete();
        // Null stands for a network or parse failure and switches the loading view to its failed
        // state.
        if (beans == null) {
            mLoadingView.loadFailed();
            return;
        }
        // An empty first page shows the empty state. An empty later page only shows a toast, and
        // the rows already loaded stay.
        if (mStartNum == 1) {
            if (beans.size() == 0) {
                mLoadingView.loadEmptyData();
                return;
            }
        } else {
            if (beans.size() == 0) {
                ToastUtil.showToast(mContext, R.string.alert_no_more_data);
                return;
            }
        }
        // Example: page 1 returns 10 rows and a new adapter is bound. A pull-up with mStartNum 2
        // returns 10 more, and they are appended in place, giving 20 rows.
        if (mStartNum == 1) {
            mBeans = beans;
            mAdapter = new LetaoStudyCenterAdapter(mContext, mBeans);
            mAdapter.setOnAdapterClickListener(this);
            lv_content.setAdapter(mAdapter);
        } else {
            mBeans.addAll(beans);
            mAdapter.notifyDataSetChanged();
        }
        mLoadingView.loadSuccess();
    }

    /**
     * Requests the category list with "type" 2. It signs the same way getStudyContentList does but
     * with fewer parameters.
     */
    private void getStudyCategoryList() {
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> paramsList = new ArrayList<String>();
        paramsList.add("b_app_id");
        paramsList.add("b_token_id");
        paramsList.add("b_timestamp");
        paramsList.add("b_nonce");
        paramsList.add("b_version");
        paramsList.add("b_device_id");
        paramsList.add("b_app_key");
        paramsList.add("type");
        // The signing string follows the order SortUtil.listSort returns, so the same names always
        // produce the same sequence.
        paramsList = SortUtil.listSort(paramsList);

        // Sign source: sorted "key_value" pairs joined by '&', then MD5-hashed
        StringBuilder sbTemp = new StringBuilder();
        // Each name is paired with its value. b_app_id, b_version, b_device_id and b_app_key are
        // signed here but not added to the body in this method.
        for (int i = 0; i < paramsList.size(); i++) {
            if (paramsList.get(i).equals("b_app_id")) {
                sbTemp.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (paramsList.get(i).equals("b_token_id")) {
                sbTemp.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (paramsList.get(i).equals("b_timestamp")) {
                sbTemp.append("b_timestamp_" + timestamp + "&");
            } else if (paramsList.get(i).equals("b_nonce")) {
                sbTemp.append("b_nonce_" + nonce + "&");
            } else if (paramsList.get(i).equals("b_version")) {
                sbTemp.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (paramsList.get(i).equals("b_device_id")) {
                sbTemp.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (paramsList.get(i).equals("b_app_key")) {
                sbTemp.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (paramsList.get(i).equals("type")) {
                sbTemp.append("type_2&");
            }
        }
        // Drops the trailing '&'. For example, "a_1&b_2&" becomes "a_1&b_2". The builder is never
        // empty here because every listed name appends a pair.
        String checkCode = sbTemp.toString().substring(0, sbTemp.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        // The token is read again from SharePre. It matches the signed value because nothing in
        // between changes it.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(checkCode));
        params.addBodyParameter("type", "2");

        HttpNewCollectXutilsClientUtils.getStudyCenterCategory(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                List<LetaoStudyCenterCategoryVO> categories;
                try {
                    // Any parse exception, such as a missing data field, is handled as a failure.
                    // A new token is saved only after the list has been handled.
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    categories = JSON.parseArray(response.data, LetaoStudyCenterCategoryVO.class);
                    handleStudyCategoryList(categories);
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                    handleStudyCategoryList(null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                handleStudyCategoryList(null);
            }
        });
    }

    /**
     * The load flag only controls whether onStart shows the full loading view. The query itself
     * comes from the three state fields.
     */
    private void getStudyContentList(final boolean load) {
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> paramsList = new ArrayList<String>();
        paramsList.add("b_app_id");
        paramsList.add("b_token_id");
        paramsList.add("b_timestamp");
        paramsList.add("b_nonce");
        paramsList.add("b_version");
        paramsList.add("b_device_id");
        paramsList.add("b_app_key");
        paramsList.add("type");
        paramsList.add("index");
        paramsList.add("sub_type");
        paramsList.add("role");
        paramsList.add("keyword");
        paramsList = SortUtil.listSort(paramsList);

        // Sign source: sorted "key_value" pairs joined by '&', then MD5-hashed
        StringBuilder sbTemp = new StringBuilder();
        for (int i = 0; i < paramsList.size(); i++) {
            if (paramsList.get(i).equals("b_app_id")) {
                sbTemp.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (paramsList.get(i).equals("b_token_id")) {
                sbTemp.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (paramsList.get(i).equals("b_timestamp")) {
                sbTemp.append("b_timestamp_" + timestamp + "&");
            } else if (paramsList.get(i).equals("b_nonce")) {
                sbTemp.append("b_nonce_" + nonce + "&");
            } else if (paramsList.get(i).equals("b_version")) {
                sbTemp.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (paramsList.get(i).equals("b_device_id")) {
                sbTemp.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (paramsList.get(i).equals("b_app_key")) {
                sbTemp.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (paramsList.get(i).equals("type")) {
                sbTemp.append("type_2&");
            } else if (paramsList.get(i).equals("index")) {
                // index, sub_type and keyword are taken from the fields at call time, so the
                // signature and the body both describe the same query.
                sbTemp.append("index_" + mStartNum + "&");
            } else if (paramsList.get(i).equals("sub_type")) {
                sbTemp.append("sub_type_" + mCategoryId + "&");
            } else if (paramsList.get(i).equals("role")) {
                sbTemp.append("role_hehuoren&");
            } else if (paramsList.get(i).equals("keyword")) {
                sbTemp.append("keyword_" + mSearchContent + "&");
            }
        }
        // Same trimming of the final '&' as in the category request.
        String checkCode = sbTemp.toString().substring(0, sbTemp.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(checkCode));
        params.addBodyParameter("type", "2");
        params.addBodyParameter("index", String.valueOf(mStartNum));
        params.addBodyParameter("sub_type", String.valueOf(mCategoryId));
        params.addBodyParameter("role", "hehuoren");
        params.addBodyParameter("keyword", mSearchContent);

        HttpNewCollectXutilsClientUtils.getStudyCenterList(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // Pull-triggered loads skip this step, so rows already shown are not covered while
                // the pull header shows progress.
                if (load) {
                    mLoadingView.loading();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                List<LetaoStudyCenterVO> beans;
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    beans = JSON.parseArray(response.data, LetaoStudyCenterVO.class);
                    // handleStudyContentList runs before the token is stored. An exception thrown
                    // while handling the rows skips the token save and is reported as a failure.
                    handleStudyContentList(beans);
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                    handleStudyContentList(null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                handleStudyContentList(null);
            }
        });
    }
}
