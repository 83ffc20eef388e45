/*
 * Shows a paged, pull-to-refresh list of promotion goods and lets the user share, copy, remove or
 * clear them through signed server calls. getGoodsData signs sorted key_value pairs with MD5,
 * posts the page request and passes the parsed GoodList to handleData. handleData replaces the
 * list and adapter on page 1 and appends on later pages. promotionListManage uses the same signing
 * to send opt "2" for one item or "3" for all, edits mBeans in place, and reloads page 1 once the
 * list is empty. mStartNum and mIsUpdateGood are shared state that each entry point sets before
 * calling getGoodsData, and any response may replace the stored token_id.
 */
package cn.cylelia.app.toolsmodule.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseFragment;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.toolsmodule.adapter.ToolsGoodsAdapter;
import cn.cylelia.app.toolsmodule.bean.ToolsGoodsVO;
import cn.cylelia.app.toolsmodule.bean.ToolsHomeVO;
import cn.cylelia.app.toolsmodule.ui.ToolsMainActivity;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ShareUtil;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.StringUtil;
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
 * 类描述: 推广中心
 */

public class ToolsCenterFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2, LoadingView.LoadingCallback, ToolsGoodsAdapter.OnAdapterListener {


    private TextView tv_btnRight;
    private TextView tv_tips;
    private TextView tv_goods_total;
    private PullToRefreshListView lv_content;

    private ToolsGoodsAdapter mAdapter;
    /**
     * 1-based page number sent as page_no; every fresh load resets it to 1, pull-up raises it, and
     * handleData lowers it again when a later page fails.
     */
    private int mStartNum = 1;
    /**
     * Same list instance the adapter renders, so in-place edits only need notifyDataSetChanged,
     * while a page-1 load swaps in a new list and therefore builds a new adapter.
     */
    private List<ToolsGoodsVO> mBeans = new ArrayList<>();
    private LoadingView mLoadingView;

    //界面初始化完毕
    private boolean mFinishDown = false;

    //更新已添加商品
    private String mIsUpdateGood = "0";

    /**
     * Shared by both signed requests: random gives the nonce and sdfYear the timestamp, and both
     * values go into the signature and into the body.
     */
    private Random random = new Random();
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * The share fields are stashed here because the handler receives empty messages and reads its
     * payload from these members.
     */
    private String mShareImage;
    private String mShareText;
    private ShareInfo mShareInfo;

    /**
     * Routes msg.what to a share call: 123 shares mShareImage with mShareText, 125 shares text
     * only, and 126 shares mShareInfo as a mini program.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 123:
                    ShareUtil.shareImageToWechat(getActivity(), mShareImage, mShareText);
                    break;
                case 125:
                    ShareUtil.shareTextToWechat(getActivity(), mShareText);
                    break;
                case 126:
                    ShareUtil.shareWxMiniProgram(mShareInfo);
                    break;
            }
        }
    };

    /**
     * On becoming visible, reloads page 1 only when the host activity has asked for it and init
     * has run, then clears the activity's flag so the reload happens once.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The cast assumes the host is always a ToolsMainActivity.
            ToolsMainActivity mainActivity = (ToolsMainActivity) getActivity();
            if (mainActivity.isRefreshCenter() && mFinishDown) {
                mIsUpdateGood = "0";
                mStartNum = 1;
                getGoodsData(true);
                mainActivity.setRefreshCenter(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and init run only while mRootView is null, so a later view re-creation reuses
        // the views and does not issue another load.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_tools_center, null);
            init();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("推广列表");
        tv_btnRight = (TextView) findViewById(R.id.titlebarCommon_tv_btnRight);
        tv_btnRight.setTextColor(Color.parseColor("#f74e00"));
        tv_btnRight.setTextSize(13);
        tv_btnRight.setOnClickListener(this);
        tv_btnRight.setText("更新已添加商品");

        tv_tips = (TextView) findViewById(R.id.tv_tools_center_tips);
        tv_goods_total = (TextView) findViewById(R.id.tv_tools_center_goods_total);
        findViewById(R.id.tv_tools_center_empty).setOnClickListener(this);

        lv_content = (PullToRefreshListView) findViewById(R.id.lv_content);
        // BOTH enables pull-down and pull-up, which arrive as onPullDownToRefresh and
        // onPullUpToRefresh.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);

        mLoadingView = (LoadingView) findViewById(R.id.common_loading);
        mLoadingView.setLoadCallback(this);

        // Must be set before the first load so a later onHiddenChanged may also refresh.
        mFinishDown = true;
        getGoodsData(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebarCommon_tv_btnRight:
                // Asks the server to update already added goods, then reloads from page 1 with the
                // full loading view.
                mIsUpdateGood = "1";
                mStartNum = 1;
                getGoodsData(true);
                break;
            case R.id.tv_tools_center_empty:
                // A placeholder item with UserType -1 and an empty ItemId is sent with opt "3"; on
                // success the whole list is cleared rather than one item removed.
                ToolsGoodsVO vo = new ToolsGoodsVO();
                vo.UserType = -1;
                vo.ItemId = "";
                promotionListManage("3", vo);
                break;
        }
    }

    @Override
    public void onShareClick(ToolsGoodsVO vo) {
        mShareImage = vo.ShareImage;
        mShareText = vo.ShareText;
        mShareInfo = vo.ShareInfo;
        // UserType 0 or 1 shares the image and text (message 123); any other value shares
        // mShareInfo as a mini program (message 126).
        if (vo.UserType == 0 || 1 == vo.UserType) {
            mHandler.sendEmptyMessage(123);
        } else {
            mHandler.sendEmptyMessage(126);
        }
    }

    @Override
    public void onAddOrDeleteClick(ToolsGoodsVO vo, int position) {
        // opt "2" removes only this item from mBeans once the server confirms.
        promotionListManage("2", vo);
    }

    @Override
    public void onCopyTextClick(ToolsGoodsVO vo) {
        StringUtil.copyText(getActivity(), vo.ShareText, "文案已复制，请粘贴分享");
    }

    @Override
    public void onCopyPicClick(ToolsGoodsVO vo) {
        // Always posts 123 whatever the UserType, and leaves mShareInfo unchanged.
        mShareImage = vo.ShareImage;
        mShareText = vo.ShareText;
        mHandler.sendEmptyMessage(123);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mIsUpdateGood = "0";
        mStartNum = 1;
        // Pull-down passes false because the pull header already shows progress.
        getGoodsData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mIsUpdateGood = "0";
        // Raised before the request; if the page fails, handleData lowers it again, so the next
        // pull-up asks for the same page.
        mStartNum++;
        getGoodsData(false);
    }

    /**
     * Applies one page of results, or null for any failure, to the list and loading view. Example:
     * page 3 fails, so mStartNum goes from 3 back to 2, a toast shows and the rows stay; page 1
     * fails, so the empty view shows.
     */
    private void handleData(List<ToolsGoodsVO> beans) {
        // Runs first on every outcome so the pull indicator never stays spinning.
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

        // Page 1 replaces the list outright, so a pull-down after three pages leaves only the new
        // first page.
        if (mStartNum == 1) {
            // An empty first page shows the empty view and leaves the old adapter and list
            // untouched.
            if (beans.size() == 0) {
                mLoadingView.loadEmptyData();
                return;
            }
            mBeans = beans;
            mAdapter = new ToolsGoodsAdapter(mContext, mBeans, 2);
            mAdapter.setOnAdapterListener(this);
            lv_content.setAdapter(mAdapter);
        } else {
            // An empty later page only shows the no-more-data toast, since adding an empty list
            // changes nothing.
            if (beans.size() == 0) {
                ToastUtil.showToast(mContext, R.string.alert_no_more_data);
            }
            mBeans.addAll(beans);
            mAdapter.notifyDataSetChanged();
        }

        mLoadingView.loadSuccess();
    }

    /**
     * Sends a signed list-edit request: opt "2" removes item, and any other opt (the empty-view
     * click sends "3") clears the list. On success it updates the goods total and mBeans.
     */
    private void promotionListManage(String opt, ToolsGoodsVO item) {
        // nextInt(10) gives a single digit from 0 to 9.
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);//这是时间戳

        // The seven shared b_ keys plus this call's three fields; the sign is built over
        // SortUtil's ordering of these names, not over the order they are added.
        List<String> signList = new ArrayList<>();
        signList.add("b_app_id");
        signList.add("b_token_id");
        signList.add("b_timestamp");
        signList.add("b_nonce");
        signList.add("b_version");
        signList.add("b_device_id");
        signList.add("b_app_key");

        signList.add("opt");
        signList.add("ItemId");
        signList.add("UserType");
        List<String> sortedKeys = SortUtil.listSort(signList);

        StringBuilder signBuilder = new StringBuilder();
        // Each key becomes key_value followed by "&", e.g. opt "2" adds "opt_2&" and UserType -1
        // adds "UserType_-1&".
        for (String key : sortedKeys) {
            if (key.equals("b_app_id")) {
                signBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                signBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (key.equals("b_timestamp")) {
                signBuilder.append("b_timestamp_" + timestamp + "&");
            } else if (key.equals("b_nonce")) {
                signBuilder.append("b_nonce_" + nonce + "&");
            } else if (key.equals("b_version")) {
                signBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                signBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                signBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (key.equals("opt")) {
                signBuilder.append("opt_" + opt + "&");
            } else if (key.equals("ItemId")) {
                signBuilder.append("ItemId_" + item.ItemId + "&");
            } else if (key.equals("UserType")) {
                signBuilder.append("UserType_" + item.UserType + "&");
            }
        }
        String signText = signBuilder.toString();
        // Drops the trailing "&" left by the last pair before hashing.
        signText = signText.substring(0, signText.length() - 1);

        // 配置请求
        RequestParams params = new RequestParams("UTF-8");
        // The token, timestamp and nonce here must be the exact values hashed above, which is why
        // timestamp and nonce are computed once per call.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        params.addBodyParameter("opt", opt);
        params.addBodyParameter("ItemId", item.ItemId);
        params.addBodyParameter("UserType", String.valueOf(item.UserType));
        HttpNewXutilsClientUtils.promotionListManage(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    dismissLD();
                    // responseInfo.result may be unparseable or give null; any exception lands in
                    // the catch and shows the server-error toast.
                    ResponseNew bean = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    if (bean.code == 0) {
                        // On success bean.data holds the new goods count.
                        tv_goods_total.setText("商品共" + bean.data + "个");
                        if ("2".equals(opt)) {
                            // ToolsGoodsVO has no equals override, so remove matches this exact
                            // instance passed in from the adapter callback.
                            mBeans.remove(item);
                        } else {
                            mBeans.clear();
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        // Once the list is empty, page 1 is fetched again so the next goods or the
                        // empty view appears.
                        if (mBeans.size() == 0) {
                            mIsUpdateGood = "0";
                            mStartNum = 1;
                            getGoodsData(true);
                        }
                    } else {
                        ToastUtil.showText(mContext, bean.message);
                    }
                    // The token is saved whether or not code was 0, so the next signature uses the
                    // latest value.
                    if (!TextUtils.isEmpty(bean.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", bean.token_id);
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
     * Sends the signed page request for page mStartNum with category 2 and the current
     * mIsUpdateGood. isShowLoading is true for first load, reload and the title button, and false
     * for pulls.
     */
    private void getGoodsData(boolean isShowLoading) {
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);//这是时间戳

        List<String> signList = new ArrayList<>();
        signList.add("b_app_id");
        signList.add("b_token_id");
        signList.add("b_timestamp");
        signList.add("b_nonce");
        signList.add("b_version");
        signList.add("b_device_id");
        signList.add("b_app_key");

        signList.add("page_no");
        signList.add("category");
        signList.add("is_update_good");
        List<String> sortedKeys = SortUtil.listSort(signList);

        StringBuilder signBuilder = new StringBuilder();
        for (String key : sortedKeys) {
            if (key.equals("b_app_id")) {
                signBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                signBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (key.equals("b_timestamp")) {
                signBuilder.append("b_timestamp_" + timestamp + "&");
            } else if (key.equals("b_nonce")) {
                signBuilder.append("b_nonce_" + nonce + "&");
            } else if (key.equals("b_version")) {
                signBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                signBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                signBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (key.equals("page_no")) {
                signBuilder.append("page_no_" + mStartNum + "&");
            } else if (key.equals("category")) {
                signBuilder.append("category_" + 2 + "&");
            } else if (key.equals("is_update_good")) {
                signBuilder.append("is_update_good_" + mIsUpdateGood + "&");
            }
        }
        String signText = signBuilder.toString();
        signText = signText.substring(0, signText.length() - 1);

        // 配置请求
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        params.addBodyParameter("page_no", String.valueOf(mStartNum));
        params.addBodyParameter("category", String.valueOf(2));
        params.addBodyParameter("is_update_good", mIsUpdateGood);
        HttpNewXutilsClientUtils.getGoodsList(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                if (isShowLoading) {
                    mLoadingView.loading();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ResponseNew bean = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // bean.data is itself a JSON string, parsed a second time into ToolsHomeVO.
                    ToolsHomeVO data = JSON.parseObject(bean.data, ToolsHomeVO.class);
                    // The header texts are refreshed on every successful page, including later
                    // pages.
                    tv_tips.setText("当前合伙人" + data.CurrentMember + "，所属" + data.BelongStoreUserName + "门店");
                    tv_goods_total.setText("商品共" + data.TotalCount + "个");
                    List<ToolsGoodsVO> beans = data.GoodList;
                    handleData(beans);
                    if (!TextUtils.isEmpty(bean.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", bean.token_id);
                    }
                } catch (Exception e) {
                    handleData(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                handleData(null);
            }
        });
    }

    /**
     * Retry from the loading view: full reset to page 1 with the loading view shown.
     */
    @Override
    public void onClickReload() {
        mIsUpdateGood = "0";
        mStartNum = 1;
        getGoodsData(true);
    }
}
