/*
 * Shows the questions of one help category, chosen by the "typeId" extra from the launching
 * intent. onCreate reads that id into mType, wires the title, header, list and online-service row,
 * then calls getQuestionListInfo. That method signs the request just as the help-and-feedback page
 * does and passes the parsed items to handleHelpInfo. Only the first returned item is used: its
 * TypeName becomes the header and its list fills the question adapter.
 */
package cn.cylelia.app.module.my.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.HeightFixedListView;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.my.adapter.HelpFeedbackQuestionAdapter;
import cn.cylelia.app.module.my.bean.HelpFeedbackVO;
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
 * 帮助中心问题列表
 */
public class HelpCenterQuestionListActivity extends BaseActivity implements View.OnClickListener,
        LoadingView.LoadingCallback {

    private LoadingView mLoadingView;
    private TextView tv_question_head;
    private HeightFixedListView lv_question_content;
    /**
     * Holds the last non-empty result; only its first element is shown.
     */
    private List<HelpFeedbackVO> mBean;
    /**
     * Set from the intent in onCreate. If the extra is missing it becomes null, and the signing
     * string then holds "typeid_null".
     */
    private String mType = "";
    private Random random = new SecureRandom();
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center_question_list);

        // Must run before getQuestionListInfo, because both the signature and the body read mType.
        mType = getIntent().getStringExtra("typeId");
        init();
        getQuestionListInfo(true);
    }

    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);

        TextView left_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        left_title.setText(R.string.help_feedback_help_center_title);

        tv_question_head = (TextView) findViewById(R.id.tv_question_list_head);
        // Starts blank so no stale header shows before the reply arrives.
        tv_question_head.setText("");
        lv_question_content = (HeightFixedListView) findViewById(R.id.lv_question_content);

        findViewById(R.id.rela_help_center_service_online).setOnClickListener(this);

        mLoadingView = (LoadingView) findViewById(R.id.loading_view);
        mLoadingView.setLoadCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.titlebarCommon_iv_btnLeft:
            finish();
            break;
        case R.id.rela_help_center_service_online:
            // The online-service row opens the same QiYuKeFuUtil consult, with no extra arguments.
            QiYuKeFuUtil.consultService(mContext, null, null, null);
            break;
        default:
            break;
        }
    }

    @Override
    public void onClickReload() {
        // Retry after a failure repeats the request with the loading state shown.
        getQuestionListInfo(true);
    }

    /**
     * A null list shows failure and an empty list shows no data. Otherwise only element 0 is read,
     * and it counts as empty when its own list is null. Unlike the help-and-feedback page, this
     * method has no try/catch, so a throw here lands in onSuccess's catch and shows the failed
     * state.
     */
    private void handleHelpInfo(List<HelpFeedbackVO> result) {
        if (result == null) {
            mLoadingView.loadFailed();
            return;
        }
        if (result.size() > 0) {
            mBean = result;
            if (mBean.get(0).list == null) {
                mLoadingView.loadEmptyData();
                return;
            }

            tv_question_head.setText(mBean.get(0).TypeName);
            // The adapter gets the first item's question list, not the whole result.
            HelpFeedbackQuestionAdapter adapter = new HelpFeedbackQuestionAdapter(mContext, mBean.get(0).list);
            lv_question_content.setAdapter(adapter);
            mLoadingView.loadSuccess();
        } else {
            mLoadingView.loadEmptyData();
        }
    }

    private void getQuestionListInfo(final boolean showLoading) {
        // A one-digit nonce, from 0 to 9, used in both the signature and the body.
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        // The same 14-digit timestamp string goes into the signature and the b_timestamp body
        // field, so they always match.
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

        // The sorted order decides the order of the parts that are joined and hashed.
        List<String> sortedKeys = SortUtil.listSort(list);
        StringBuilder sb = new StringBuilder();
        // Builds "key_value&" for each key, reading the token, app id, app key, version and device
        // id at call time.
        for (String str : sortedKeys) {
            if (str.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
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
        // Removes the final "&"; with eight keys the string is never empty.
        String encodeMsg = sb.toString().substring(0, sb.toString().length() - 1);
        RequestParams requestParams = new RequestParams("UTF-8");
        requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        requestParams.addBodyParameter("b_timestamp", timestamp);
        requestParams.addBodyParameter("b_nonce", nonce);
        // The MD5 of the joined string is sent as b_sign next to the token, timestamp, nonce and
        // typeid.
        requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(encodeMsg));
        requestParams.addBodyParameter("typeid", mType);

        // Reuses the same helpFeedbackInfo endpoint, and here the typeid selects one category.
        HttpNewXutilsClientUtils.helpFeedbackInfo(mContext, requestParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                if (showLoading) {
                    mLoadingView.loading();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    ResponseNew responseObj = JSON.parseObject(arg0.result, ResponseNew.class);
                    // This local mBean hides the field of the same name; the field is set only
                    // inside handleHelpInfo.
                    List<HelpFeedbackVO> mBean = JSON.parseArray(responseObj.data, HelpFeedbackVO.class);

                    handleHelpInfo(mBean);

                    // A new token_id in the reply replaces the stored one for later signed
                    // requests.
                    if (!TextUtils.isEmpty(responseObj.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseObj.token_id);
                    }

                } catch (Exception e) {
                    // Parse errors and exceptions from handleHelpInfo both show the failed state.
                    mLoadingView.loadFailed();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // A network failure shows the same retry state.
                mLoadingView.loadFailed();
            }
        });
    }
}
