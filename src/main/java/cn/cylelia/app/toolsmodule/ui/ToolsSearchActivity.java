/*
 * Shows paged search results for the query passed in the "search_content" intent extra, in a
 * pull-to-refresh list whose items can be shared, copied or managed. getGoodsData and
 * promotionListManage build requests the same way. Each collects a fixed key list, orders it with
 * SortUtil.listSort and joins key_value pairs with "&". It then sends MD5NewUtil.MD5 of that
 * string as b_sign, with the token, timestamp and nonce. Page results go to handleData, which
 * replaces the list on page 1 and appends on later pages. Adapter callbacks post share messages to
 * mHandler. A manage call that succeeds makes leaving the screen return RESULT_OK.
 */
package cn.cylelia.app.toolsmodule.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseOtherActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.toolsmodule.adapter.ToolsGoodsAdapter;
import cn.cylelia.app.toolsmodule.bean.ToolsGoodsVO;
import cn.cylelia.app.toolsmodule.bean.ToolsHomeVO;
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

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class ToolsSearchActivity extends BaseOtherActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>,LoadingView.LoadingCallback,ToolsGoodsAdapter.OnAdapterListener{
    
    private PullToRefreshListView lv_content;//内容
    private ToolsGoodsAdapter mAdapter;
    private LoadingView mLoadingView;
    /**
     * Page number sent as page_no, starting at 1. Pull-down resets it to 1 and pull-up increments
     * it before fetching. handleData decrements it when a later page fails: a failed pull-up from
     * 2 to 3 puts it back at 2, so the next pull-up asks for page 3 again.
     */
    private int mStartNum = 1;
    /**
     * The adapter is built with this list on page 1; later pages are added to it before
     * notifyDataSetChanged.
     */
    private List<ToolsGoodsVO> mBeans = new ArrayList<ToolsGoodsVO>();
    //搜索内容
    private String mSearchContent = "";
    /**
     * 是否刷新个人中心推广列表
     */
    private boolean mRefreshCenterFragment = false;
    
    //分享图片
    private String mShareImage,mShareText;
    private ShareInfo mShareInfo;//分享小程序对象
    /**
     * Produces the one-digit nonce, 0 to 9, for each request.
     */
    private Random random = new SecureRandom();
    /**
     * Gives a 14-digit timestamp, year through seconds, used both in the signed string and in
     * b_timestamp.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
    
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 123:
                //分享图文到微信
                ShareUtil.shareImageToWechat(ToolsSearchActivity.this, mShareImage, mShareText);
                break;
            case 125:
                //分享纯文本到微信
                ShareUtil.shareTextToWechat(ToolsSearchActivity.this, mShareText);
                break;
            case 126:
                ShareUtil.shareWxMiniProgram(mShareInfo);
                //跳转到小程序
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_search);
        
        // Read before init, because init starts the first fetch, which sends this value.
        mSearchContent = getIntent().getStringExtra("search_content");
        
        init();
    }
    
    /**
     * 初始化
     */
    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView)findViewById(R.id.titlebarCommon_tv_title)).setText("搜索结果页");
        lv_content = (PullToRefreshListView) findViewById(R.id.lv_content);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);
        mLoadingView = (LoadingView) findViewById(R.id.common_loading);
        mLoadingView.setLoadCallback(this);
        // true shows the full loading view for the first page; the pull callbacks pass false
        // because the list draws its own indicator.
        getGoodsData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.titlebarCommon_iv_btnLeft:
            backFinish();
            break;
        }
    }

    @Override
    public void onShareClick(ToolsGoodsVO bean) {
        mShareImage = bean.ShareImage;
        mShareText = bean.ShareText;
        mShareInfo = bean.ShareInfo;
        //判断是分享图文还是跳转小程序
        if(bean.UserType==0||1==bean.UserType){
            //分享图文
            mHandler.sendEmptyMessage(123);
        }else{
            //跳转到小程序
            mHandler.sendEmptyMessage(126);
        }
    }

    @Override
    public void onAddOrDeleteClick(ToolsGoodsVO bean, int position) {
        // Sends the manage request with opt "1" for this item; the response toast and the success
        // flag are handled in promotionListManage.
        promotionListManage("1", bean);
    }

    @Override
    public void onCopyTextClick(ToolsGoodsVO bean) {
        StringUtil.copyText(this,bean.ShareText,"文案已复制，请粘贴分享");
    }

    @Override
    public void onCopyPicClick(ToolsGoodsVO bean) {
        mShareImage = bean.ShareImage;
        mShareText = bean.ShareText;
        // Copying the picture reuses the image-with-text share, message 123; mShareInfo is left
        // unchanged.
        mHandler.sendEmptyMessage(123);
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mStartNum = 1;
        getGoodsData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mStartNum++;
        getGoodsData(false);
    }
    
    /**
     * 处理数据
     * @param beans
     */
    private void handleData(List<ToolsGoodsVO> beans){
        // Stops the refresh indicator first, whatever the outcome.
        lv_content.onRefreshComplete();
        // null means the request or its parsing failed. A later page undoes the page increment and
        // keeps the current list; page 1 shows the empty state instead.
        if(beans==null){
            if(mStartNum>1){
                mStartNum--;
                ToastUtil.showText(mContext, "服务器异常，请稍后重试");
                return;
            }
            mLoadingView.loadEmptyData();
            return;
        }
        // An empty first page shows the empty state and returns before loadSuccess. A non-empty
        // one replaces the list and creates a new adapter.
        if(mStartNum==1){
            if(beans.size()==0){
                mLoadingView.loadEmptyData();
                return;
            }
            mBeans = beans;
            mAdapter = new ToolsGoodsAdapter(mContext, mBeans, 1);
            mAdapter.setOnAdapterListener(this);
           lv_content.setAdapter(mAdapter);
        }else{
            // An empty later page only shows a toast; mStartNum keeps its new value, so the next
            // pull-up asks for the page after it.
            if(beans.size()==0){
                ToastUtil.showToast(mContext, R.string.alert_no_more_data);
            }
            mBeans.addAll(beans);
            mAdapter.notifyDataSetChanged();
        }
        mLoadingView.loadSuccess();
    }

    /**
     * 推广管理
     * @param opt  操作类型
     * @param vo
     */
    private void promotionListManage(String opt, ToolsGoodsVO vo) {
        // The nonce and timestamp are made once and used in both the signed string and the body,
        // so the two always match.
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);
        
        List<String> keys = new ArrayList<>();
        keys.add("b_app_id");
        keys.add("b_token_id");
        keys.add("b_timestamp");
        keys.add("b_nonce");
        keys.add("b_version");
        keys.add("b_device_id");
        keys.add("b_app_key");
        keys.add("opt");
        keys.add("ItemId");
        keys.add("UserType");
        // The signed string follows the order returned by SortUtil.listSort, not the order the
        // keys were added. Each key is formatted as key_value&.
        List<String> keysNew = SortUtil.listSort(keys);
        StringBuilder sBuilder = new StringBuilder();
        for (String str : keysNew) {
            if(str.equals("b_app_id")){
                sBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            }else if(str.equals("b_token_id")){
                sBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            }else if(str.equals("b_timestamp")){
                sBuilder.append("b_timestamp_" + timestamp + "&");
            }else if(str.equals("b_nonce")){
                sBuilder.append("b_nonce_" + nonce + "&");
            }else if(str.equals("b_version")){
                sBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            }else if(str.equals("b_device_id")){
                sBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            }else if(str.equals("b_app_key")){
                sBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }else if(str.equals("opt")){
                sBuilder.append("opt_" + opt + "&");
            }else if(str.equals("ItemId")){
                sBuilder.append("ItemId_" + vo.ItemId + "&");
            }else if(str.equals("UserType")){
                sBuilder.append("UserType_" + vo.UserType + "&");
            }
        }
        // Drops the trailing '&': "a_1&b_2&" becomes "a_1&b_2". The key list always has ten
        // entries, so the string is never empty here.
        String signValue = sBuilder.toString().substring(0, sBuilder.toString().length()-1);
        RequestParams params = new RequestParams("UTF-8");
        // b_app_id, b_version, b_device_id and b_app_key go only into the signed string; they are
        // not added to these parameters.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signValue));
        
        params.addBodyParameter("opt", opt);
        params.addBodyParameter("ItemId", vo.ItemId);
        params.addBodyParameter("UserType", String.valueOf(vo.UserType));
        HttpNewXutilsClientUtils.promotionListManage(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The loading dialog is dismissed before parsing, so a parse exception still
                    // closes it before the error toast.
                    dismissLD();
                    ResponseNew responseBean = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    ToastUtil.showText(mContext, responseBean.message);
                    // The server message is shown in every case; code 0 alone counts as success.
                    if(responseBean.code==0){
                        //成功
                        mRefreshCenterFragment = true;
                    }
                    // Stores a new token_id when the response carries one, so the next signed
                    // request uses it.
                    if(!TextUtils.isEmpty(responseBean.token_id)){
                        SharePre.getInstance(mContext).setValue("token_id", responseBean.token_id);
                    }
                } catch (Exception e) {
                    ToastUtil.showText(mContext, "服务器异常，请稍后重试");
                    return;
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                ToastUtil.showText(mContext, "服务器异常，请稍后重试");
            }
        });
    }
    
    /**
     * 拉取搜索列表数据
     * @param load
     */
    private void getGoodsData(final boolean load){
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);
        
        List<String> keys = new ArrayList<>();
        keys.add("b_app_id");
        keys.add("b_token_id");
        keys.add("b_timestamp");
        keys.add("b_nonce");
        keys.add("b_version");
        keys.add("b_device_id");
        keys.add("b_app_key");
        keys.add("page_no");
        keys.add("searchkey");
        keys.add("category");
        List<String> keysNew = SortUtil.listSort(keys);
        StringBuilder sBuilder = new StringBuilder();
        for (String str : keysNew) {
            if(str.equals("b_app_id")){
                sBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            }else if(str.equals("b_token_id")){
                sBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            }else if(str.equals("b_timestamp")){
                sBuilder.append("b_timestamp_" + timestamp + "&");
            }else if(str.equals("b_nonce")){
                sBuilder.append("b_nonce_" + nonce + "&");
            }else if(str.equals("b_version")){
                sBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            }else if(str.equals("b_device_id")){
                sBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            }else if(str.equals("b_app_key")){
                sBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }else if(str.equals("page_no")){
                // Uses the current mStartNum, so the pull callbacks must update it before calling
                // this method.
                sBuilder.append("page_no_" + mStartNum + "&");
            }else if(str.equals("searchkey")){
                sBuilder.append("searchkey_" + mSearchContent + "&");
            }else if(str.equals("category")){
                // category is fixed at "1", both in the signed string and in the body.
                sBuilder.append("category_1&");
            }
        }
        String signValue = sBuilder.toString().substring(0, sBuilder.toString().length()-1);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signValue));
        
        params.addBodyParameter("page_no", String.valueOf(mStartNum));
        params.addBodyParameter("searchkey", mSearchContent);
        params.addBodyParameter("category", "1");
        HttpNewXutilsClientUtils.getGoodsList(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // load is true only on first open and on reload.
                if(load){
                    mLoadingView.loading();
                }
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ResponseNew result=JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // A missing data or GoodList field reaches handleData as an exception or null,
                    // and either is taken as a failed load.
                    ToolsHomeVO vo = JSON.parseObject(result.data, ToolsHomeVO.class);
                    List<ToolsGoodsVO> beans = vo.GoodList;
                    handleData(beans);
                    if(!TextUtils.isEmpty(result.token_id)){
                        SharePre.getInstance(mContext).setValue("token_id", result.token_id);
                    }
                } catch (Exception e) {
                    // Any exception, whether from parsing or raised inside handleData, goes to
                    // handleData(null) and is treated as a failed load.
                    handleData(null);
                    return;
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                handleData(null);
            }
        });
    }

    @Override
    public void onClickReload() {
        // Refetches with the full loading view, leaving mStartNum unchanged.
        getGoodsData(true);
    }
    
    @Override
    public void onBackPressed() {
        // Sends the back key through backFinish, so the result is set before closing.
        backFinish();
    }
    
    private void backFinish(){
        // RESULT_OK is set only after a manage call succeeded; otherwise no result is set and the
        // caller gets the default cancelled result.
        if(mRefreshCenterFragment){
            //通知调用方刷新列表
            setResult(RESULT_OK);
        }
        ToolsSearchActivity.this.finish();
    }

}
