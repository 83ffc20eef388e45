/*
 * Shows the title, send time and content of one message, identified by the message_id extra. init
 * reads the id and requests the details only when it is non-empty, and the response fills the
 * three text views. LoadingView's reload callback repeats the same request. Leaving through the
 * title-bar back button, or any key press, sets result code 5200 first so the calling screen
 * receives it.
 */
package cn.cylelia.app.module.my.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.my.bean.Message;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.TimeUtil;

import com.alibaba.fastjson.JSON;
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
 * 消息中心详情
 */
public class MessageDetailsActivity extends BaseActivity implements View.OnClickListener, LoadingView.LoadingCallback {
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvContent;
    /**
     * Taken from the launching intent; when null or empty no request is sent and the views stay
     * blank.
     */
    private String messageId;

    private boolean mIsRun;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        initView();
        // The views are looked up first, so the text views exist before the asynchronous response
        // writes to them.
        init();
    }

    private void initView() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);

        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(getResources().getString(R.string.message_details_title));
        tvTitle = (TextView) findViewById(R.id.tv_message_details_title);
        tvTime = (TextView) findViewById(R.id.tv_message_details_time);
        tvContent = (TextView) findViewById(R.id.tv_message_details_content);
    }

    private void init() {
        messageId = getIntent().getStringExtra("message_id");
        if (!TextUtils.isEmpty(messageId)) {
            getMessageDetail();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                // The result is set before finish so it reaches the caller.
                setResult(5200);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key, not only back, and then defers to the default key handling.
        setResult(5200);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClickReload() {
        // Sends the same request again with the stored messageId.
        getMessageDetail();
    }

    /**************************************************
     * 网络请求
     **************************************************/
    private Random random = new Random();
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Shows the loading indicator, then signs as in the address screen with the extra MessageId
     * key signed as "MessageId_<id>". The id is also sent as a body field alongside token,
     * timestamp, nonce and the MD5 sign.
     */
    private void getMessageDetail() {
        showLD();
        String nonce = random.nextInt(10) + "";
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
        list.add("MessageId");
        list = SortUtil.listSort(list);

        StringBuilder str = new StringBuilder();

        for (String s : list) {
            if (s.equals("b_app_id")) {
                str.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                str.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                str.append("b_timestamp_" + timestamp + "&");
            } else if (s.equals("b_nonce")) {
                str.append("b_nonce_" + nonce + "&");
            } else if (s.equals("b_version")) {
                str.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                str.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                str.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (s.equals("MessageId")) {
                str.append("MessageId_" + messageId + "&");
            }
        }
        // Removes the trailing '&' left by the loop before hashing.
        String sign = str.toString().substring(0, str.toString().length() - 1);

        RequestParams requestParams = new RequestParams("UTF-8");
        requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        requestParams.addBodyParameter("b_timestamp", timestamp);
        requestParams.addBodyParameter("b_nonce", nonce);
        requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
        requestParams.addBodyParameter("MessageId", String.valueOf(messageId));

        HttpNewXutilsClientUtils.getMyMessageContent(mContext, requestParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The indicator is closed before parsing, so it closes even when parsing then
                    // throws.
                    dismissLD();
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    Message bean = JSON.parseObject(responseNew.data, Message.class);
                    tvTitle.setText(bean.Title);
                    // AddTime is in seconds and is multiplied by 1000L to get milliseconds. The
                    // long literal keeps the product from overflowing an int, which would happen
                    // for any seconds value above about 2,147,483.
                    String time = TimeUtil.formatTime(bean.AddTime * 1000L,  "yyyy-MM-dd  HH:mm:ss");
                    tvTime.setText(time);
                    tvContent.setText(bean.Content);
                    // A token_id in the reply replaces the stored one for later requests.
                    if (!TextUtils.isEmpty(responseNew.token_id))
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Only closes the loading indicator; nothing is shown and no retry starts.
                dismissLD();
            }

        });
    }
}
