/*
 * Loads the help-and-feedback categories for type "0" and shows them in two places: ordinary
 * categories in a list, and "new man" categories as tabs. onCreate wires the views and calls
 * getHelpFeedbackInfo, which signs the request and hands the parsed reply to handleHelpInfo on
 * success. handleHelpInfo splits the items by IsNewManQuestion and fills both widgets. The tabs
 * and mNewBornList are filled from the same mNewBeans list in the same order, so a tab position is
 * an index into mNewBornList. Tapping a tab or a list item's "more" opens
 * HelpCenterQuestionListActivity with the chosen type id.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.my.adapter.HelpFeedbackQuestionBigAdapter;
import cn.cylelia.app.module.my.bean.HelpFeedbackVO;
import cn.cylelia.app.module.my.view.NewBornQuestionTabView;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.QiYuKeFuUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;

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
 * 帮助与反馈
 */
public class HelpAndFeedBackActivity extends BaseActivity implements View.OnClickListener, LoadingView.LoadingCallback,
        HelpFeedbackQuestionBigAdapter.OnItemClickListener, NewBornQuestionTabView.OnTabItemPressedListener {

    private LoadingView mLoadingView;
    private ListView lv_content_big;
    private NewBornQuestionTabView nbTabView;
    /**
     * The "new man" categories behind the tabs; set only when the reply has at least one, so until
     * then it stays null.
     */
    private List<HelpFeedbackVO> mNewBornList;
    /**
     * Fixed type id sent both in the signature and in the body as "typeid".
     */
    private String mType = "0";
    private Random random = new SecureRandom();
    /**
     * Formats the request time as a 14-digit string of year down to seconds, used as b_timestamp
     * in both the signature and the body.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_and_feedback);

        init();
        // The first load passes true so the loading view is shown while the request runs.
        getHelpFeedbackInfo(true);
    }

    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        findViewById(R.id.rela_help_feedback_left).setOnClickListener(this);
        findViewById(R.id.rela_help_feedback_right).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        textView.setText(R.string.my_item_my_help_feedback);
        lv_content_big = (ListView) findViewById(R.id.lv_question_content_big);

        nbTabView = (NewBornQuestionTabView) findViewById(R.id.tab_view_nb_question);
        nbTabView.setOnTabItemPressedListener(this);

        mLoadingView = (LoadingView) findViewById(R.id.loading_view);
        mLoadingView.setLoadCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.titlebarCommon_iv_btnLeft:
            finish();
            break;
        case R.id.rela_help_feedback_left:
            // Opens the customer-service consult through QiYuKeFuUtil with no extra arguments.
            QiYuKeFuUtil.consultService(mContext, null, null, null);
            break;
        case R.id.rela_help_feedback_right:
            startActivity(new Intent(mContext, ExperienceFeedbackActivity.class));
            break;

        default:
            break;
        }
    }

    @Override
    public void onTabItemPressed(int position) {
        // The position is used straight as an index into mNewBornList, which holds true because
        // the tabs were built from that same list in order.
        startActivity(new Intent(mContext, HelpCenterQuestionListActivity.class).putExtra("typeId",
                mNewBornList.get(position).TypeID));
    }

    @Override
    public void onClickReload() {
        // Retry from the loading view's failed state runs the same request again, with the loading
        // state shown.
        getHelpFeedbackInfo(true);
    }

    @Override
    public void onItemMoreClick(String typeId) {
        startActivity(new Intent(mContext, HelpCenterQuestionListActivity.class).putExtra("typeId", typeId));
    }

    /**
     * A null list means the reply could not be read and is shown as a failure. An empty list is
     * shown as no data. Otherwise each item goes either to the big list or to the tabs. Any
     * exception here is swallowed and leaves the loading view as it was.
     */
    private void handleHelpInfo(List<HelpFeedbackVO> result) {
        if (result == null) {
            mLoadingView.loadFailed();
            return;
        }

        try {
            if (result.size() > 0) {
                List<HelpFeedbackVO> mBeans = new ArrayList<HelpFeedbackVO>();
                List<HelpFeedbackVO> mNewBeans = new ArrayList<HelpFeedbackVO>();

                for (int i = 0; i < result.size(); i++) {
                    // Items with IsNewManQuestion == 0 go to the big list; any other value, not
                    // just 1, makes the item a tab.
                    if (result.get(i).IsNewManQuestion == 0) {
                        mBeans.add(result.get(i));
                    } else {
                        mNewBeans.add(result.get(i));
                    }
                }
                HelpFeedbackQuestionBigAdapter bigAdapter = new HelpFeedbackQuestionBigAdapter(mContext, mBeans);
                bigAdapter.setOnItemClick(this);
                lv_content_big.setAdapter(bigAdapter);

                // Replaced only when there are tab items, so a reload that returns none keeps the
                // previous list while the tabs are cleared.
                if (mNewBeans.size() > 0) {
                    mNewBornList = mNewBeans;
                }

                List<NewBornQuestionTabView.TabItemView> views = new ArrayList<NewBornQuestionTabView.TabItemView>();
                for (int i = 0; i < mNewBeans.size(); i++) {
                    views.add(new NewBornQuestionTabView.TabItemView(mContext, mNewBeans.get(i).TypeName));
                }
                // Always called, even with an empty list, so a reload rebuilds the tab strip from
                // scratch.
                nbTabView.setTabItemViews(views);

                mLoadingView.loadSuccess();
            } else {
                mLoadingView.loadEmptyData();
            }
        } catch (Exception e) {
        }
    }

    private void getHelpFeedbackInfo(final boolean showLoading) {
        // The nonce is a single digit from 0 to 9.
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("typeid");

        // Keys are put into the order SortUtil.listSort gives, so the signing string always lists
        // its parts in that order.
        List<String> sortedKeys = SortUtil.listSort(list);
        StringBuilder sb = new StringBuilder();
        // Each key becomes "key_value&". For example, with type 0 the typeid part reads
        // "typeid_0&".
        for (String str : sortedKeys) {
            if (str.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                // The saved token, or "" if none, is read here and again for the body, so both
                // always carry the same value within one call.
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timestamp + "&");
            } else if (str.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (str.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("typeid")) {
                sb.append("typeid_" + mType + "&");
            }
        }
        // Drops the trailing "&". The list always has eight keys, so the string is never empty
        // here.
        String encodeMsg = sb.toString().substring(0, sb.toString().length() - 1);
        RequestParams requestParams = new RequestParams("UTF-8");
        // Only the token, timestamp, nonce, sign and typeid are added here. The app id, version,
        // device id and app key go into the signature but not into this method's body.
        requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        requestParams.addBodyParameter("b_timestamp", timestamp);
        requestParams.addBodyParameter("b_nonce", nonce);
        // The server can check the request by rebuilding the same string and comparing its MD5
        // with b_sign.
        requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(encodeMsg));
        requestParams.addBodyParameter("typeid", mType);

        HttpNewXutilsClientUtils.helpFeedbackInfo(mContext, requestParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // Only shows the loading state when the caller asked for it; the view is not reset
                // otherwise.
                if (showLoading) {
                    mLoadingView.loading();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    // The reply's data field holds a JSON array that is parsed a second time into
                    // HelpFeedbackVO items.
                    ResponseNew responseObj = JSON.parseObject(arg0.result, ResponseNew.class);
                    List<HelpFeedbackVO> mBean = JSON.parseArray(responseObj.data, HelpFeedbackVO.class);

                    handleHelpInfo(mBean);

                    // A token_id in the reply replaces the stored one, so the next request signs
                    // and sends the new token.
                    if (!TextUtils.isEmpty(responseObj.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseObj.token_id);
                    }

                } catch (Exception e) {
                    // Any parse error, including a missing data field, shows the failed state so
                    // the user can retry.
                    mLoadingView.loadFailed();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // A network failure shows the same retry state as a bad reply.
                mLoadingView.loadFailed();
            }
        });
    }
}
