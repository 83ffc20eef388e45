/*
 * Acts as the home tab's container: a horizontal top menu and title bar above a child area that
 * holds either HomeFragment or HomeTwoFragment. HomeFragment supplies the menu items and search
 * hint through onTopMenuData. Menu taps switch the child area through switchContent and mark the
 * chosen item. The logo sends clipboard text through a signed request, and its result (or a
 * fallback code) opens TaoKouLingActivity. The scan icon runs a permission check, then the
 * scanner, then a login prompt, chained through onActivityResult. Requests to open the user page
 * are passed up to the host through OnHomeMainFragmentListener.
 */
package cn.cylelia.app.module.main.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseFragment;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.common.ui.PermissionsCheckActivity;
import cn.cylelia.app.module.home.adapter.HomeTopMenuAdapter;
import cn.cylelia.app.module.home.bean.HomeHeadDataVO;
import cn.cylelia.app.module.home.fragment.HomeTwoFragment;
import cn.cylelia.app.module.home.ui.ScanCodeActivity;
import cn.cylelia.app.module.home.ui.SearchGoodHistoryActivity;
import cn.cylelia.app.module.home.ui.TaoKouLingActivity;
import cn.cylelia.app.module.my.ui.LoginActivity;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.TextUtil;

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

public class HomeMainFragment extends BaseFragment implements View.OnClickListener, HomeFragment.OnHomeFragmentListener,
        HomeTopMenuAdapter.OnItemClickListener {

    /**
     * Child fragments are created once in init and then only hidden or shown, so each keeps its
     * state across menu switches.
     */
    private HomeFragment mHomeFragment;
    private HomeTwoFragment mHomeTwoFragment;
    /**
     * The child currently visible in R.id.fragment_content. switchContent hides it and reads it to
     * skip switching to itself.
     */
    private Fragment mCcurrentContent;
    private TextView tv_titlebar_search;
    private RecyclerView rv_top_menu;

    private HomeTopMenuAdapter mTopMenuAdapter;
    /**
     * The same list object is given to the adapter, so IsCheck changes made in onTopMenuClick show
     * after notifyDataSetChanged.
     */
    private List<HomeHeadDataVO.TopNavBean> mTopMenuList = new ArrayList<>();
    private String mSearchContent = "";
    /**
     * Set by the host through setOnHomeMainFragmentListener; it may be null, which onGoToMy
     * checks.
     */
    public OnHomeMainFragmentListener mOnHomeFragmentListener;

    private Random random = new SecureRandom();
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and init run only while mRootView is null, so a cached view keeps its child
        // fragments and is not rebuilt.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_home_main, null);
            init();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void init() {
        tv_titlebar_search = (TextView) findViewById(R.id.titlebarHome_tv_search);
        tv_titlebar_search.setOnClickListener(this);
        findViewById(R.id.titlebarHome_iv_scan).setOnClickListener(this);
        findViewById(R.id.titlebarHome_iv_logo).setOnClickListener(this);

        rv_top_menu = (RecyclerView) findViewById(R.id.rv_top_menu);
        rv_top_menu.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        mHomeFragment = new HomeFragment();
        mHomeTwoFragment = new HomeTwoFragment();
        mHomeFragment.setOnHomeFragmentListener(this);
        // HomeFragment is the first visible child; HomeTwoFragment is added only when a non-home
        // menu item is first chosen.
        getChildFragmentManager().beginTransaction().add(R.id.fragment_content, mHomeFragment).commitAllowingStateLoss();

        mCcurrentContent = mHomeFragment;
    }

    @Override
    public void onGoToMy() {
        if (mOnHomeFragmentListener != null) {
            mOnHomeFragmentListener.onGoToMy();
        }
    }

    @Override
    public void onTopMenuData(List<HomeHeadDataVO.TopNavBean> beans, String searchContent) {
        // Each call builds a new adapter on the new list, so any earlier selection marks are
        // replaced by what arrives in beans.
        mTopMenuList = beans;

        mTopMenuAdapter = new HomeTopMenuAdapter(mContext, mTopMenuList);
        rv_top_menu.setAdapter(mTopMenuAdapter);
        mTopMenuAdapter.setOnItemClickListener(this);

        // An empty search hint keeps the previous text, and the search screen is then opened with
        // that older value.
        if (!TextUtils.isEmpty(searchContent)) {
            mSearchContent = searchContent;
            tv_titlebar_search.setText(mSearchContent);
        }
    }

    @Override
    public void onTopMenuClick(HomeHeadDataVO.TopNavBean vo) {
        // cid "-99" routes back to mHomeFragment and scrolls it to the top, even if it is already
        // showing. Every cid must be non-null, or equals throws here and in the loop below.
        if (vo.cid.equals("-99")) {// 首页
            switchContent(mCcurrentContent, mHomeFragment);
            mHomeFragment.backTop();
        } else {
            // mCid is set before the switch, so on first use HomeTwoFragment has it before it is
            // added.
            mHomeTwoFragment.mCid = vo.cid;
            if (mCcurrentContent != mHomeTwoFragment) {
                switchContent(mCcurrentContent, mHomeTwoFragment);
            }
            // Only an already-added HomeTwoFragment is told to refresh. On the first switch the
            // add has only just been committed.
            if (mHomeTwoFragment.isAdded()) {
                mHomeTwoFragment.clearStatusRefresh();
            }
        }

        // Exactly one item is marked per tap unless several items share a cid, in which case all
        // of them are marked.
        for (int i = 0; i < mTopMenuList.size(); i++) {
            HomeHeadDataVO.TopNavBean item = mTopMenuList.get(i);
            if (item.cid.equals(vo.cid)) {
                item.IsCheck = 1;
            } else {
                item.IsCheck = 0;
            }
        }
        mTopMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarHome_iv_logo:
                // Clipboard text goes to the recognition request. An empty clipboard opens the
                // result screen straight away with code -100 and no text.
                String content = TextUtil.getShearPlateContent(mContext);
                if (!TextUtils.isEmpty(content)) {
                    getTaobaoKouling(content);
                } else {
                    handleTklResponse(-100, "");
                }
                break;
            case R.id.titlebarHome_iv_scan:
                // Step one of the scan flow: the permission check reports back under 1005, and
                // onActivityResult then starts the scanner.
                startActivityForResult(new Intent(mContext, PermissionsCheckActivity.class).putExtra("from_type", 3), 1005);
                break;
            case R.id.titlebarHome_tv_search:
                Intent searchIntent = new Intent(getActivity(), SearchGoodHistoryActivity.class);
                searchIntent.putExtra("isShowInput", true);
                searchIntent.putExtra("search_content", mSearchContent);
                searchIntent.putExtra("searchType", "1");
                searchIntent.putExtra("from", 0);
                startActivity(searchIntent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful permission check (1005) starts ScanCodeActivity under 1111. A successful
        // scan result (1111) leads to the login prompt.
        if (Activity.RESULT_OK == resultCode && requestCode == 1005) {
            Intent intent = new Intent(getActivity(), ScanCodeActivity.class);
            startActivityForResult(intent, 1111);
        }
        if (requestCode == 1111) {
            if (Activity.RESULT_OK == resultCode) {
                toLoginDialog();
            }
        }
    }

    /**
     * from must be the currently shown child, because it is the one hidden. The first add uses
     * add, and later switches use show, so the hidden fragment is not recreated.
     * commitAllowingStateLoss lets a switch be committed even after the fragment's state has been
     * saved.
     */
    private void switchContent(Fragment from, Fragment to) {
        // Switching to the child already shown does nothing, so repeated taps on the same item do
        // not stack transactions.
        if (mCcurrentContent != to) {
            mCcurrentContent = to;
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.fragment_content, to).commitAllowingStateLoss();
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Unlike the cart prompt in ActivitysFragment, the login button here opens LoginActivity
     * without clearing SharePre first.
     */
    private void toLoginDialog() {
        new CommonDialog(mContext, false).setTitleText(R.string.login_please)
                .setContent(R.string.this_request_need_login)
                .setButtonText(R.string.cancel, R.string.login)
                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                    @Override
                    public void onClickButtonRight() {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtra("need_back", true);
                        startActivityForResult(intent, RequestCode.LOGIN);
                    }

                    @Override
                    public void onClickButtonLeft() {

                    }
                }).show();
    }

    /**
     * Signs and sends the clipboard text the same way as the other signed requests. Each
     * recognised key becomes "key_value&" in SortUtil.listSort order, the last "&" is dropped, and
     * the MD5 of the result is sent as b_sign. The raw clipboard text is part of the signed string
     * and also sent unchanged as InputContent. RecognitionType is signed as 1 and sent as "1".
     */
    private void getTaobaoKouling(String shearContent) {
        String randstr = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date currentTime = new Date();
        String timestamp = sdfYear.format(currentTime);
        List<String> beforeList = new ArrayList<String>();
        beforeList.add("b_app_id");
        beforeList.add("b_token_id");
        beforeList.add("b_timestamp");
        beforeList.add("b_nonce");
        beforeList.add("b_version");
        beforeList.add("b_device_id");
        beforeList.add("b_app_key");
        beforeList.add("InputContent");
        beforeList.add("RecognitionType");
        List<String> afterList = SortUtil.listSort(beforeList);
        StringBuilder signStrBuilder = new StringBuilder();
        for (String signKey : afterList) {
            if (signKey.equals("b_app_id")) {
                signStrBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (signKey.equals("b_token_id")) {
                signStrBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (signKey.equals("b_timestamp")) {
                signStrBuilder.append("b_timestamp_" + timestamp + "&");
            } else if (signKey.equals("b_nonce")) {
                signStrBuilder.append("b_nonce_" + randstr + "&");
            } else if (signKey.equals("b_version")) {
                signStrBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (signKey.equals("b_device_id")) {
                signStrBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (signKey.equals("b_app_key")) {
                signStrBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (signKey.equals("InputContent")) {
                signStrBuilder.append("InputContent_" + shearContent + "&");
            } else if (signKey.equals("RecognitionType")) {
                signStrBuilder.append("RecognitionType_1&");
            }
        }
        // Only the final "&" is removed; for example "a_1&b_2&" becomes "a_1&b_2".
        String signSource = signStrBuilder.toString().substring(0, signStrBuilder.toString().length() - 1);
        // 接口参数
        RequestParams mRequestParams = new RequestParams("UTF-8");
        mRequestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        mRequestParams.addBodyParameter("b_timestamp", timestamp);
        mRequestParams.addBodyParameter("b_nonce", randstr);
        mRequestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(signSource));
        mRequestParams.addBodyParameter("InputContent", shearContent);
        mRequestParams.addBodyParameter("RecognitionType", "1");
        HttpNewCollectXutilsClientUtils.getTaobaoKouling(mContext, mRequestParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // The loading dialog opened here is closed at the start of both onSuccess and
                // onFailure.
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLD();
                try {
                    String res = responseInfo.result;
                    ResponseNew rn = JSON.parseObject(res, ResponseNew.class);
                    // The server's code and data go to the result screen as they are. A reply that
                    // cannot be parsed goes to the catch block and sends -100 instead.
                    handleTklResponse(rn.code, rn.data);
                    // Only a non-empty token replaces the stored token_id; this happens after the
                    // result screen has been started.
                    if (!TextUtils.isEmpty(rn.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
                    }
                } catch (Exception e) {
                    handleTklResponse(-100, "");
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissLD();
                handleTklResponse(-100, "");
            }
        });
    }

    /**
     * The result screen receives both the code and the text.
     */
    private void handleTklResponse(int code, String taokouling) {
        // Called from async callbacks that can finish after the fragment has left its activity;
        // without this check startActivity and getActivity would fail.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        Intent intent = new Intent(mContext, TaoKouLingActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("taokouling", taokouling);
        startActivity(intent);
        // The result screen slides in from the bottom while the current screen uses the standby
        // animation.
        getActivity().overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_standby);
    }

    public void refreshHomeFragment() {
        if (mHomeFragment != null) {
            // Before init has run mHomeFragment is null and nothing is sent. Otherwise message
            // 1234 goes to HomeFragment's handler.
            mHomeFragment.mHandler.sendEmptyMessage(1234);
        }
    }

    /**
     * Implemented by the host so a request from HomeFragment to open the user page can reach it.
     */
    public interface OnHomeMainFragmentListener {
        public void onGoToMy();
    }

    public void setOnHomeMainFragmentListener(OnHomeMainFragmentListener listener) {
        mOnHomeFragmentListener = listener;
    }
}
