/*
 * Shows the user's partner list with paging and search, and lets the user add a partner or pick
 * the current one through signed POST requests. init wires the title bar, search box and
 * pull-to-refresh list, then loads page 1. Every later load goes through getMyHhr, whose callback
 * passes the member list to handleData. mStartNum and mSearchContent are shared state read while
 * each request is signed, so they must be set before getMyHhr runs. addMember and setCurrentMember
 * sign their requests the same way, and on success reset to page 1 and reload; any token_id the
 * server returns replaces the stored one.
 */
package cn.cylelia.app.toolsmodule.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseFragment;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.toolsmodule.adapter.ToolsMyHhrAdapter;
import cn.cylelia.app.toolsmodule.bean.ToolsMyHhrVO;
import cn.cylelia.app.toolsmodule.view.ToolsAddMemberDialog;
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
 * 工具--我的合伙人-数据展示
 */
public class ToolsMyFragment extends BaseFragment implements View.OnClickListener
        , PullToRefreshBase.OnRefreshListener2, LoadingView.LoadingCallback, ToolsMyHhrAdapter.OnAdapterListener {

    private PullToRefreshListView lv_content;
    private TextView tv_btnRight, tv_tips;
    private EditText et_search;
    private LoadingView mLoadingView;


    /**
     * One-based page number sent as page_no. Pull-up increments it before the request, and
     * handleData moves it back by one when that page fails, so a retry asks for the same page
     * again.
     */
    private int mStartNum = 1;
    /**
     * Rows shown by the list. Page 1 replaces this list with the server's list, and later pages
     * are appended to it.
     */
    private List<ToolsMyHhrVO.MemberListBean> mBeans = new ArrayList<>();
    private ToolsMyHhrAdapter mAdapter;
    /**
     * Search key sent with every page request. Only the search button changes it, so paging and
     * pull-down keep the last search.
     */
    private String mSearchContent = "";
    /**
     * Kept in a field so the addMember success callback can dismiss the dialog that started the
     * request.
     */
    private ToolsAddMemberDialog mAddMemeberDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated and init runs only while mRootView is null, so views are wired
        // and the first load fires once per root view, not on every view recreation.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_tools_my, null);
            init();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("我的");
        tv_btnRight = (TextView) findViewById(R.id.titlebarCommon_tv_btnRight);
        tv_btnRight.setTextColor(Color.parseColor("#f74e00"));
        tv_btnRight.setOnClickListener(this);
        tv_btnRight.setText("添加");
        tv_tips = (TextView) findViewById(R.id.tv_tools_my_tips);
        et_search = (EditText) findViewById(R.id.et_tools_my_search);
        findViewById(R.id.tv_tools_my_search).setOnClickListener(this);

        lv_content = (PullToRefreshListView) findViewById(R.id.lv_content);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);
        mLoadingView = (LoadingView) findViewById(R.id.common_loading);
        mLoadingView.setLoadCallback(this);

        // Passing true makes the request show the full-screen loading state; user-triggered
        // reloads pass false and rely on the list's refresh indicator.
        getMyHhr(true);
    }

    /**
     * Source of the one-digit nonce (0 to 9) that goes into each signature.
     */
    private Random random = new SecureRandom();
    /**
     * Produces the 14-digit, seconds-precision local time stamp sent as b_timestamp and included
     * in the signature.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_tv_btnRight://添加
                mAddMemeberDialog = new ToolsAddMemberDialog(mContext);
                mAddMemeberDialog.setOnClickButtonListener(new ToolsAddMemberDialog.OnClickButtonListener() {

                    @Override
                    public void onAddClick(String storeCode, String hhrCode) {
                        // The dialog reports (storeCode, hhrCode), and they are passed on swapped:
                        // hhrCode becomes the mobile field and storeCode becomes the username
                        // field.
                        addMember(hhrCode, storeCode);
                    }
                });
                mAddMemeberDialog.show();
                break;
            case R.id.tv_tools_my_search://搜索
                hideSoftInputFromWindow();
                mSearchContent = et_search.getText().toString().trim();
                // A new search must start from page 1, or the new key would be combined with the
                // page number of the old results.
                mStartNum = 1;
                getMyHhr(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(ToolsMyHhrVO.MemberListBean bean) {
        // Selecting a row makes that member's mobile the current partner on the server.
        setCurrentMember(bean.MemberMobile);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mStartNum = 1;
        getMyHhr(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mStartNum++;
        getMyHhr(false);
    }

    /**
     * A null list means the request or parsing failed. On page 1 that failure, or an empty page 1,
     * shows the empty state. On a later page a failure steps mStartNum back and shows a toast. For
     * example, pulling up from page 2 requests page 3; if it fails, mStartNum returns to 2.
     */
    private void handleData(List<ToolsMyHhrVO.MemberListBean> beans) {
        // The refresh indicator is stopped first, so it ends on every path, including the early
        // returns.
        lv_content.onRefreshComplete();
        if (beans == null) {
            if (mStartNum > 1) {
                mStartNum--;
                ToastUtil.showText(mContext, "服务器异常，请稍后重试");
                return;
            }
            mLoadingView.loadEmptyData();
            return;
        }
        if (mStartNum == 1) {
            if (beans.size() == 0) {
                mLoadingView.loadEmptyData();
                return;
            }
            // Page 1 builds a new adapter around the new list, so results from an earlier search
            // or earlier pages are dropped, not merged.
            mBeans = beans;
            mAdapter = new ToolsMyHhrAdapter(mContext, mBeans);
            mAdapter.setOnAdapterListener(this);
            lv_content.setAdapter(mAdapter);
        } else {
            // An empty later page only shows a no-more-data toast. mStartNum stays advanced, so
            // the next pull-up asks for the page after it.
            if (beans.size() == 0) {
                ToastUtil.showToast(mContext, R.string.alert_no_more_data);
            }
            mBeans.addAll(beans);
            mAdapter.notifyDataSetChanged();
        }
        mLoadingView.loadSuccess();
    }

    /**
     * mobile and storeUserName are sent as the mobile and username fields and are also part of the
     * signed string.
     */
    private void addMember(String mobile, String storeUserName) {
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String todayStr = sdfYear.format(date);

        List<String> str = new ArrayList<String>();
        str.add("b_app_id");
        str.add("b_token_id");
        str.add("b_timestamp");
        str.add("b_nonce");
        str.add("b_version");
        str.add("b_device_id");
        str.add("b_app_key");
        str.add("mobile");
        str.add("username");
        // The signature covers keys in the order SortUtil.listSort returns. Each key adds
        // "key_value&", so a mobile of 138 adds "mobile_138&". b_app_id, b_version, b_device_id
        // and b_app_key are signed here but not added to the request body below.
        List<String> listsort = SortUtil.listSort(str);
        StringBuilder builder = new StringBuilder();
        for (String string : listsort) {
            if (string.equals("b_app_id")) {
                builder.append("b_app_id_").append(HttpNewXutilsClientUtils.getAppIdValue()).append("&");
            } else if (string.equals("b_token_id")) {
                builder.append("b_token_id_").append(SharePre.getInstance(mContext).getValue("token_id", "")).append("&");
            } else if (string.equals("b_timestamp")) {
                builder.append("b_timestamp_").append(todayStr).append("&");
            } else if (string.equals("b_nonce")) {
                builder.append("b_nonce_").append(nonce).append("&");
            } else if (string.equals("b_version")) {
                builder.append("b_version_").append(AppConfig.APP_VERSION).append("&");
            } else if (string.equals("b_device_id")) {
                builder.append("b_device_id_").append(DeviceUtil.DEVICE_ID).append("&");
            } else if (string.equals("b_app_key")) {
                builder.append("b_app_key_").append(HttpNewXutilsClientUtils.getAppKeyValue()).append("&");
            } else if (string.equals("mobile")) {
                builder.append("mobile_").append(mobile).append("&");
            } else if (string.equals("username")) {
                builder.append("username_").append(storeUserName).append("&");
            }
        }
        String sign = builder.toString();
        // Drops the trailing "&". The key list always yields entries, so the string is never empty
        // here.
        sign = sign.substring(0, sign.length() - 1);

        RequestParams params = new RequestParams();
        // The token, timestamp and nonce must be the same values used in the signature, which is
        // why todayStr and nonce are computed once and reused.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", todayStr);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("username", storeUserName);

        HttpNewXutilsClientUtils.addMember(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // showLD and dismissLD wrap the request in a blocking loading indicator, unlike
                // getMyHhr, which uses mLoadingView.
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> rInfo) {
                try {
                    dismissLD();
                    ResponseNew baseResponse = JSON.parseObject(rInfo.result, ResponseNew.class);
                    // Code 0 counts as success: the dialog closes and the list reloads from page
                    // 1, so the new member appears. Any other code shows the server's message and
                    // leaves the dialog open.
                    if (baseResponse.code == 0) {
                        mAddMemeberDialog.dismiss();
                        mStartNum = 1;
                        getMyHhr(false);
                    } else {
                        ToastUtil.showText(mContext, baseResponse.message);
                    }
                    // A non-empty token_id in the response replaces the stored token, which later
                    // requests send and sign.
                    if (!TextUtils.isEmpty(baseResponse.token_id)) {
                        SharePre.getInstance(mContext).setValue(
                                "token_id", baseResponse.token_id);
                    }
                } catch (Exception e) {
                    ToastUtil.showText(mContext, "服务器异常，请稍后重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
                ToastUtil.showText(mContext, "服务器异常，请稍后重试");

            }
        });
    }

    /**
     * Signs and sends only the member's mobile on top of the common b_ fields, using the same
     * key_value& scheme as addMember.
     */
    private void setCurrentMember(String memberMobile) {
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String todayStr = sdfYear.format(date);

        List<String> str = new ArrayList<String>();
        str.add("b_app_id");
        str.add("b_token_id");
        str.add("b_timestamp");
        str.add("b_nonce");
        str.add("b_version");
        str.add("b_device_id");
        str.add("b_app_key");
        str.add("mobile");
        List<String> listsort = SortUtil.listSort(str);
        StringBuilder builder = new StringBuilder();
        for (String string : listsort) {
            if (string.equals("b_app_id")) {
                builder.append("b_app_id_").append(HttpNewXutilsClientUtils.getAppIdValue()).append("&");
            } else if (string.equals("b_token_id")) {
                builder.append("b_token_id_").append(SharePre.getInstance(mContext).getValue("token_id", "")).append("&");
            } else if (string.equals("b_timestamp")) {
                builder.append("b_timestamp_").append(todayStr).append("&");
            } else if (string.equals("b_nonce")) {
                builder.append("b_nonce_").append(nonce).append("&");
            } else if (string.equals("b_version")) {
                builder.append("b_version_").append(AppConfig.APP_VERSION).append("&");
            } else if (string.equals("b_device_id")) {
                builder.append("b_device_id_").append(DeviceUtil.DEVICE_ID).append("&");
            } else if (string.equals("b_app_key")) {
                builder.append("b_app_key_").append(HttpNewXutilsClientUtils.getAppKeyValue()).append("&");
            } else if (string.equals("mobile")) {
                builder.append("mobile_").append(memberMobile).append("&");
            }
        }
        String sign = builder.toString();
        sign = sign.substring(0, sign.length() - 1);

        RequestParams params = new RequestParams();
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", todayStr);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
        params.addBodyParameter("mobile", memberMobile);

        HttpNewXutilsClientUtils.setCurrentMember(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> rInfo) {
                try {
                    dismissLD();
                    ResponseNew baseResponse = JSON.parseObject(rInfo.result, ResponseNew.class);
                    // After success the list reloads from page 1 so the tips line shows the new
                    // current partner, and the host is told through onMytoHome if a listener is
                    // set.
                    if (baseResponse.code == 0) {
                        mStartNum = 1;
                        getMyHhr(false);
                        if(mOnFragmentListener!=null){
                            mOnFragmentListener.onMytoHome();
                        }
                    } else {
                        ToastUtil.showText(mContext, baseResponse.message);
                    }
                    if (!TextUtils.isEmpty(baseResponse.token_id)) {
                        SharePre.getInstance(mContext).setValue(
                                "token_id", baseResponse.token_id);
                    }
                } catch (Exception e) {
                    ToastUtil.showText(mContext, "服务器异常，请稍后重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
                ToastUtil.showText(mContext, "服务器异常，请稍后重试");
            }
        });
    }

    /**
     * load only decides whether the full-screen loading view appears in onStart. The page and
     * search key come from mStartNum and mSearchContent as they are when this method runs.
     */
    private void getMyHhr(final boolean load) {
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String todayStr = sdfYear.format(date);

        List<String> str = new ArrayList<String>();
        str.add("b_app_id");
        str.add("b_token_id");
        str.add("b_timestamp");
        str.add("b_nonce");
        str.add("b_version");
        str.add("b_device_id");
        str.add("b_app_key");
        str.add("page_no");
        str.add("searchkey");
        List<String> listsort = SortUtil.listSort(str);
        StringBuilder builder = new StringBuilder();
        for (String string : listsort) {
            if (string.equals("b_app_id")) {
                builder.append("b_app_id_").append(HttpNewXutilsClientUtils.getAppIdValue()).append("&");
            } else if (string.equals("b_token_id")) {
                builder.append("b_token_id_").append(SharePre.getInstance(mContext).getValue("token_id", "")).append("&");
            } else if (string.equals("b_timestamp")) {
                builder.append("b_timestamp_").append(todayStr).append("&");
            } else if (string.equals("b_nonce")) {
                builder.append("b_nonce_").append(nonce).append("&");
            } else if (string.equals("b_version")) {
                builder.append("b_version_").append(AppConfig.APP_VERSION).append("&");
            } else if (string.equals("b_device_id")) {
                builder.append("b_device_id_").append(DeviceUtil.DEVICE_ID).append("&");
            } else if (string.equals("b_app_key")) {
                builder.append("b_app_key_").append(HttpNewXutilsClientUtils.getAppKeyValue()).append("&");
            } else if (string.equals("page_no")) {
                // The page number is signed as its decimal text and sent as the same text below,
                // so the signed and sent values match.
                builder.append("page_no_").append(mStartNum).append("&");
            } else if (string.equals("searchkey")) {
                // An empty search key still adds "searchkey_" with nothing after it, so the key is
                // always part of the signature.
                builder.append("searchkey_").append(mSearchContent).append("&");
            }
        }
        String sign = builder.toString();
        sign = sign.substring(0, sign.length() - 1);

        RequestParams params = new RequestParams();
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", todayStr);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
        params.addBodyParameter("page_no", String.valueOf(mStartNum));
        params.addBodyParameter("searchkey", mSearchContent);

        HttpNewXutilsClientUtils.getRebateUrlToolMemberList(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                if (load) {
                    mLoadingView.loading();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> rInfo) {
                try {
                    ResponseNew baseResponse = JSON.parseObject(rInfo.result, ResponseNew.class);
                    // The member list is nested in the response's data field as a second JSON
                    // document. If either parse fails or a field is missing, the exception path
                    // reports the load as failed through handleData(null).
                    ToolsMyHhrVO hhrBean = JSON.parseObject(baseResponse.data, ToolsMyHhrVO.class);
                    // The current-partner line is updated on every successful page load, not only
                    // on page 1.
                    tv_tips.setText("当前合伙人：" + hhrBean.CurrentMember);
                    List<ToolsMyHhrVO.MemberListBean> beans = hhrBean.MemberList;
                    handleData(beans);
                    if (!TextUtils.isEmpty(baseResponse.token_id)) {
                        SharePre.getInstance(mContext).setValue(
                                "token_id", baseResponse.token_id);
                    }
                } catch (Exception e) {
                    handleData(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure follows the same path as a bad response, so page rollback and
                // the empty state are handled in one place.
                handleData(null);
            }
        });
    }

    @Override
    public void onClickReload() {
        // Called from the loading view's reload action. It reloads with the current page and
        // search key and shows the loading state again.
        getMyHhr(true);
    }


    /**
     * Optional host callback. Only setCurrentMember uses it, and the null check there allows the
     * fragment to run without a host listener.
     */
    public OnFragmentListener mOnFragmentListener;

    public void setOnFragmentListener(OnFragmentListener listener) {
        mOnFragmentListener = listener;
    }

    public interface OnFragmentListener {

        /**
         * Called after the server accepts a new current partner.
         */
        void onMytoHome();


    }
}
