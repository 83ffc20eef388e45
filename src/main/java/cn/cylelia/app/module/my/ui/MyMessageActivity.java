/*
 * Shows a pull-to-refresh list of messages of the type passed in the launching intent, loaded from
 * the server one page at a time, and lets the user open a message, delete one after a long press
 * and a confirmation, or mark all of them read. Each of the three requests is signed the same way:
 * a sorted key list becomes key_value pairs joined by '&', which go through MD5NewUtil.MD5 and are
 * sent as b_sign together with a fresh nonce, a timestamp and the stored token_id. List responses
 * go to handleResponse, which rebuilds the adapter for page 1 or appends later pages, and failures
 * go through handleLoadFailed. mStartNum is the shared page cursor: pull-down resets it to 1,
 * pull-up advances it, and an empty or failed later page steps it back. Deletion, and reloading
 * after mark-read or after the detail screen returns, run through the handler, and deletion
 * depends on mPosition and mId from the latest long press.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.my.adapter.MessageAdapter;
import cn.cylelia.app.module.my.bean.MessageSVO;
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

/**
 * 消息中的Activity
 */
public class MyMessageActivity extends BaseActivity implements View.OnClickListener, LoadingView.LoadingCallback,
        AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, CommonDialog.OnClickButtonListener {

    private PullToRefreshListView lv_message; // ListView列表
    private LoadingView loadingView;

    private List<cn.cylelia.app.module.my.bean.Message> mBeans = new ArrayList<cn.cylelia.app.module.my.bean.Message>(); // 消息列表bean类
    private MessageAdapter mAdapter; // 消息内容的适配器

    /**
     * The page index is 1-based and changes before a request is sent. For example, with page 3
     * shown, a pull-up makes it 4; if page 4 comes back empty or fails, it returns to 3, so the
     * next pull-up asks for 4 again.
     */
    private int mStartNum = 1; // 开始时的页码
    /**
     * Sent as "size" and signed as "size_10". Appended pages are expected to hold at most this
     * many rows.
     */
    private int mPageCount = 10; // 每页显示的条数
    private int mPosition;  // 点击item的位置
    /**
     * Set only when the long-pressed row has a non-empty Id. delMessage sends it both in the
     * signature and as the MessageId parameter.
     */
    private String mId; // 要删除消息的消息ID

    private static final int REFRESH_MESSAGE = 1001; // 刷新消息内容
    private static final int DELETE_MESSAGE = 1002; // 删除消息内容


    /**
     * Taken from the "message_type" intent extra, or 1 if the extra is absent. It is sent and
     * signed as "type" by both the list request and the mark-all-read request.
     */
    private int messageType;

    /**
     * This Handler uses the constructor without a Looper, so it binds to the looper of the thread
     * that builds the activity. Network callbacks post here instead of changing the list directly.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_MESSAGE:
                    // Any refresh request returns to the first page, so handleResponse replaces
                    // the whole list instead of appending to it.
                    mStartNum = 1;
                    getMyMessageAll(false);
                    break;
                case DELETE_MESSAGE:
                    // mPosition is the data index saved by onItemLongClick, so this removes the
                    // row the user confirmed for deletion.
                    mBeans.remove(mPosition);
                    mAdapter.notifyDataSetChanged();
                    ToastUtil.showText(mContext, getResources().getString(R.string.message_delete_success));
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Each nonce is drawn from nextInt(Integer.MAX_VALUE), so it lies between 0 and 2147483646 and
     * is sent as decimal text.
     */
    private Random random=new SecureRandom();
    /**
     * Produces a 14-digit local timestamp. All three requests share this one instance.
     */
    private SimpleDateFormat sdfYear= new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_message);
     // 获取意图跳转时候传过来的类型
        messageType = getIntent().getIntExtra("message_type", 1);

        initView();

    }

    /**
     * Sets up the title bar, wires the list and the loading view to this activity's callbacks, and
     * then starts the first load with the full-screen loading state.
     */
    private void initView() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title))
                .setText(getResources().getString(R.string.message_actionbar_title));

        ((TextView)findViewById(R.id.titlebarCommon_tv_btnRight)).setText(getString(R.string.message_all_read_right));
        // The right title button triggers markMsgRead through onClick.
        findViewById(R.id.titlebarCommon_tv_btnRight).setOnClickListener(this);


        lv_message = (PullToRefreshListView) findViewById(R.id.myMessage_lv_content);

        // BOTH turns on pull-down (onPullDownToRefresh, which reloads page 1) and pull-up
        // (onPullUpToRefresh, which loads the next page).
        lv_message.setMode(PullToRefreshBase.Mode.BOTH);
        lv_message.setOnRefreshListener(this);
        lv_message.getRefreshableView().setOnScrollListener(this);
        lv_message.setOnItemClickListener(this);
        lv_message.getRefreshableView().setOnItemLongClickListener(this);

        loadingView = (LoadingView) findViewById(R.id.common_loading);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setLoadCallback(this);

        getMyMessageAll(true);
    }

    /**
     * Takes a parsed page, or null for a failure. It decides among failed, empty, no-more-data and
     * success states from mStartNum and the page size.
     */
    private void handleResponse(List<cn.cylelia.app.module.my.bean.Message> messages) {
        // The refresh indicator is stopped first so that it ends on every path below, including
        // the early returns.
        lv_message.onRefreshComplete();
        if(messages ==null){
            loadingView.loadFailed();
            return;
        }

        // 如果开始页数是1
        if (mStartNum == 1) {
            // 如果消息条数为0
            if (messages.size() == 0) {
                // An empty first page shows the empty state. mBeans and the adapter are left
                // unchanged.
                loadingView.loadEmptyData();
                return;
            }
        } else {
            // An empty later page only shows a toast, gives its page number back and keeps the
            // rows already shown.
            if (messages.size() == 0) {
                ToastUtil.showToast(mContext, R.string.alert_no_more_data);
                // This undoes the increment from onPullUpToRefresh, so the same page is asked for
                // again next time.
                --mStartNum;
                return;
            }
        }

        // 如果开始页数为1,则设置适配器；否则直接添加
        if (mStartNum == 1) {
            // Page 1 replaces the list object itself with the parsed list and builds a new adapter
            // around it. Later pages append to that same object.
            mBeans = messages;
            mAdapter = new MessageAdapter(mContext, mBeans);
            lv_message.getRefreshableView().setAdapter(mAdapter);
        } else {
            mBeans.addAll(messages);
            mAdapter.notifyDataSetChanged();
        }

        loadingView.loadSuccess();

    }

    /**
     * Called when a list request fails. A later page steps the index back so it is asked again.
     */
    private void handleLoadFailed() {
        // A later page that fails keeps the rows already shown and only stops the indicator. Only
        // a first-page failure reaches the full-screen failed state through handleResponse(null).
        if (mStartNum > 1) {
            --mStartNum;
            lv_message.onRefreshComplete();
            return;
        }
        handleResponse(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                // 结束当前页面
                setResult(RESULT_OK);
                finish();
                break;

            case R.id.titlebarCommon_tv_btnRight:
                // 点击顶部按钮，发送消息给服务器标记已读
                markMsgRead();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets RESULT_OK for every key press, not only back, before the default handling runs.
        setResult(RESULT_OK);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, MessageDetailsActivity.class); // 创建显式意图对象
        // The list reports the first data row at position 1, so position - 1 is the index into
        // mBeans. Position 1, for example, opens mBeans.get(0).
        intent.putExtra("message_id", mBeans.get(position - 1).Id);
        // The request code 1314 is matched again in onActivityResult.
        startActivityForResult(intent, 1314);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // 消息item的长按事件，弹出dialog
        mPosition = position - 1;
        if (!TextUtils.isEmpty(mBeans.get(mPosition).Id)) {
            mId = mBeans.get(mPosition).Id;
        }
        deleteMessageDialog();

        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 5200 from the detail screen started with 1314 triggers a reload of page 1.
        if (1314 == requestCode && 5200 == resultCode) {
            // 为消息详情返回重新加载
            handler.sendEmptyMessage(REFRESH_MESSAGE);
        }
    }

    @Override
    public void onClickReload() {
        // Retry from the loading view reloads the page in mStartNum. That is 1 after a first-page
        // failure, because later-page failures never reach the failed state.
        getMyMessageAll(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The reset has to happen before the request, because getMyMessageAll signs and sends the
        // current mStartNum.
        mStartNum = 1;
        getMyMessageAll(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The increment comes before the request so that index_ in the signature and the index
        // parameter both carry the new page. handleResponse or handleLoadFailed step it back if
        // needed.
        ++mStartNum;
        getMyMessageAll(false);
    }

    /**
     * 删除消息弹出dialog
     *
     */
    private void deleteMessageDialog() {
        // The right (confirm) button goes to onClickButtonRight and then to delMessage. The left
        // (cancel) button does nothing.
        CommonDialog dialog = new CommonDialog(mContext, R.style.common_dialog);
        dialog.setTitleVisible(false);
        dialog.setContent(getResources().getString(R.string.message_delete_remind));
        dialog.setButtonText(R.string.cancel, R.string.confirm);
        dialog.setOnClickButtonListener(this);
        dialog.show();
    }

    @Override
    public void onClickButtonLeft() {

    }

    @Override
    public void onClickButtonRight() {
        // 删除消息
        delMessage();
    }

    /**
     * Signs and sends one page request for mStartNum, mPageCount and messageType. showLoading
     * decides whether the full-screen loading state appears while the request runs.
     */
    private void getMyMessageAll(final boolean showLoading) {

        String b_nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date date=new Date();
        String b_timestamp= sdfYear.format(date);

        // These keys make up the signature. b_app_id, b_version, b_device_id and b_app_key are
        // signed but not added as body parameters in this method.
        List<String> signKeys= new ArrayList<String>();
        signKeys.add("b_app_id");
        signKeys.add("b_token_id");
        signKeys.add("b_timestamp");
        signKeys.add("b_nonce");
        signKeys.add("b_version");
        signKeys.add("b_device_id");
        signKeys.add("b_app_key");
        signKeys.add("index");
        signKeys.add("size");
        signKeys.add("type");
        // The pairs are appended in whatever order SortUtil.listSort returns, so the same key set
        // always yields the same string.
        signKeys= SortUtil.listSort(signKeys);

        StringBuilder  sb_b_sign=new StringBuilder();

        // Each key adds "key_value&". For example, with mStartNum 2, mPageCount 10 and messageType
        // 1, the list-specific pairs are "index_2&", "size_10&" and "type_1&".
        for(String key:signKeys) {
            if (key.equals("b_app_id")) {
                sb_b_sign.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                sb_b_sign.append("b_token_id_" +  SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (key.equals("b_timestamp")) {
                sb_b_sign.append("b_timestamp_" + b_timestamp + "&");
            } else if (key.equals("b_nonce")) {
                sb_b_sign.append("b_nonce_" + b_nonce + "&");
            } else if (key.equals("b_version")) {
                sb_b_sign.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                sb_b_sign.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                sb_b_sign.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (key.equals("index")) {
                sb_b_sign.append("index_" + mStartNum + "&");
            } else if (key.equals("size")) {
                sb_b_sign.append("size_" + mPageCount + "&");
            } else if (key.equals("type")) {
                sb_b_sign.append("type_" + messageType + "&");
            }
        }
        // Drops the last '&', so "a_1&b_2&" becomes "a_1&b_2". The builder is not empty here,
        // because each fixed key matches a branch above.
        String b_sign_result=sb_b_sign.toString().substring(0,(sb_b_sign.toString().length()-1));

        RequestParams params = new RequestParams("UTF-8");
        // token_id is read again here. It must be the same value that went into the signature.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        // index, size and type below must be sent with the same values that were signed above.
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(b_sign_result));
        params.addBodyParameter("index", String.valueOf(mStartNum));
        params.addBodyParameter("size", String.valueOf(mPageCount));
        params.addBodyParameter("type", String.valueOf(messageType));

        HttpNewXutilsClientUtils.getMyMessage(mContext, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // Pull actions pass false and depend on the list's own refresh indicator
                        // instead of the loading view.
                        if (showLoading) {
                            loadingView.loading();
                        }
                    }


                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // A null data field, a null MessageSVO or any parse error throws here
                            // and is handled as a load failure in the catch block.
                            ResponseNew dataJson=JSON.parseObject(responseInfo.result, ResponseNew.class);
                            MessageSVO myMessageJson = JSON.parseObject(dataJson.data, MessageSVO.class);
                            handleResponse(myMessageJson.msgList);

                            // When the server returns a non-empty token_id, it replaces the stored
                            // one, so the next request signs and sends the new token.
                            if(!TextUtils.isEmpty(dataJson.token_id)){
                                SharePre.getInstance(mContext).setValue("token_id", dataJson.token_id);
                            }

                        } catch (Exception e) {
                            handleLoadFailed();
                        }

                    }


                    @Override
                    public void onFailure(HttpException e, String s) {
                        handleLoadFailed();
                    }
                });

    }

    /**
     * Signs and sends a mark-all-read request for messageType while showLD's indicator is shown.
     * Success reloads page 1 through the handler.
     */
    private void markMsgRead() {
        showLD();

        String b_nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date date=new Date();
        String b_timestamp= sdfYear.format(date);

        // The key set is the common signing keys plus type. Paging keys are not signed or sent
        // here.
        List<String> signKeys= new ArrayList<String>();
        signKeys.add("b_app_id");
        signKeys.add("b_token_id");
        signKeys.add("b_timestamp");
        signKeys.add("b_nonce");
        signKeys.add("b_version");
        signKeys.add("b_device_id");
        signKeys.add("b_app_key");
        signKeys.add("type");
        signKeys= SortUtil.listSort(signKeys);

        StringBuilder  sb_b_sign=new StringBuilder();

        for(String key:signKeys) {
            if (key.equals("b_app_id")) {
                sb_b_sign.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                sb_b_sign.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (key.equals("b_timestamp")) {
                sb_b_sign.append("b_timestamp_" + b_timestamp + "&");
            } else if (key.equals("b_nonce")) {
                sb_b_sign.append("b_nonce_" + b_nonce + "&");
            } else if (key.equals("b_version")) {
                sb_b_sign.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                sb_b_sign.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                sb_b_sign.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (key.equals("type")) {
                sb_b_sign.append("type_" + messageType + "&");
            }
        }
        String b_sign_result=sb_b_sign.toString().substring(0,(sb_b_sign.toString().length()-1));

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(b_sign_result));
        params.addBodyParameter("type", String.valueOf(messageType));

        HttpNewXutilsClientUtils.setMsgAllRead(mContext, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // The indicator is dismissed before parsing, so it closes even when
                            // parsing throws and the empty catch swallows the error.
                            dismissLD();

                            ResponseNew dataJson=JSON.parseObject(responseInfo.result, ResponseNew.class);
                            // Only code 0 reloads the list. The server message below is shown
                            // whatever the code.
                            if (dataJson.code == 0) {
                                // 全部消息标记为已读成功后，发消息刷新列表
                                handler.sendEmptyMessage(REFRESH_MESSAGE);
                            }

                            String msg =dataJson.message;
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.showText(mContext, msg);
                            }

                            if(!TextUtils.isEmpty(dataJson.token_id)){
                                SharePre.getInstance(mContext).setValue("token_id", dataJson.token_id);
                            }
                        } catch (Exception e) {}
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure only closes the indicator. The list is left as it is.
                        dismissLD();
                    }
                });
    }

    /**
     * Signs and sends a delete request for mId. The row at mPosition is removed locally only after
     * the server answers with code 0.
     */
    private void delMessage() {
        showLD();

        String b_nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date date=new Date();
        String b_timestamp= sdfYear.format(date);

        List<String> signKeys= new ArrayList<String>();
        signKeys.add("b_app_id");
        signKeys.add("b_token_id");
        signKeys.add("b_timestamp");
        signKeys.add("b_nonce");
        signKeys.add("b_version");
        signKeys.add("b_device_id");
        signKeys.add("b_app_key");
        // MessageId replaces the paging or type keys, and its signed value must match the
        // MessageId body parameter below.
        signKeys.add("MessageId");
        signKeys= SortUtil.listSort(signKeys);

        StringBuilder  sb_b_sign=new StringBuilder();

        for(String key:signKeys) {
            if (key.equals("b_app_id")) {
                sb_b_sign.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                sb_b_sign.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (key.equals("b_timestamp")) {
                sb_b_sign.append("b_timestamp_" + b_timestamp + "&");
            } else if (key.equals("b_nonce")) {
                sb_b_sign.append("b_nonce_" + b_nonce + "&");
            } else if (key.equals("b_version")) {
                sb_b_sign.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                sb_b_sign.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                sb_b_sign.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (key.equals("MessageId")) {
                sb_b_sign.append("MessageId_" + mId + "&");
            }
        }
        String b_sign_result=sb_b_sign.toString().substring(0,(sb_b_sign.toString().length()-1));

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(b_sign_result));
        params.addBodyParameter("MessageId", String.valueOf(mId));

        HttpNewXutilsClientUtils.delMessage(mContext, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            dismissLD();
                            ResponseNew dataJson=JSON.parseObject(responseInfo.result, ResponseNew.class);
                            if (dataJson.code == 0) {
                                // The removal goes through the handler so that it happens in
                                // DELETE_MESSAGE together with the adapter refresh and the success
                                // toast.
                                handler.sendEmptyMessage(DELETE_MESSAGE);
                            }
                            if(!TextUtils.isEmpty(dataJson.token_id)){
                                SharePre.getInstance(mContext).setValue("token_id", dataJson.token_id);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The indicator is closed before handleResponse(null) stops the refresh
                        // indicator and switches the loading view to its failed state.
                        dismissLD();
                        handleResponse(null);
                    }
                });
    }

}
