/*
 * Shows two tabs for the signed-in user. One is a partner page with a QR code of an invitation
 * link that can be shared; the other is a store page with profit, order count and banner ads that
 * reloads on pull-down. init binds the views and fires two independent signed POSTs,
 * generateQRCode and getWeidianIndex, whose callbacks fill the views. Both read the token_id kept
 * in SharePre and write back any fresh token the server returns, so each later request signs with
 * the newest one. handleResponse keeps the link in mUrl for shareCode, and a one-time guide popup
 * goes through a Timer and mHandler when the store data asks for it.
 */
package cn.cylelia.app.module.my.ui;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.bean.ShareBean;
import cn.cylelia.app.common.bean.ShareItem;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.PopPartnerGuide;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.letaostore.bean.LetaoStoreHomeVO;
import cn.cylelia.app.letaostore.ui.LetaoMyStoreActivity;
import cn.cylelia.app.letaostore.ui.LetaoMyStorePromotionResultActivity;
import cn.cylelia.app.letaostore.ui.LetaoMyStoreResourceActivity;
import cn.cylelia.app.letaostore.view.LetaoStoreBannerView;
import cn.cylelia.app.utils.CreateCodeUtil;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogForShare;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.StringUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class DGCenterActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener2{

    /**
     * Holds the QR bitmap built in handleResponse; it stays empty until a QR request succeeds with
     * code 0.
     */
    private ImageView iv_qr_code;
    /**
     * Source of the one-digit b_nonce used by both signed requests.
     */
    private Random random = new Random();
    /**
     * Format for b_timestamp, giving fourteen digits from year down to second.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * 分享显示的链接
     */
    private String mUrl;
    /**
     * 分享图片
     */
    private String mImageUrl;
    /**
     * Rebuilt on every share tap by shareCode; share only reads it.
     */
    private ShareBean mShareBean;
    /**
     * Tab switch between the partner page and the store page, handled in onCheckedChanged.
     */
    private RadioGroup rg_partner;
    private RelativeLayout rela_partner;
    private LinearLayout ll_letao_store_content;
    private PullToRefreshScrollView sv_content;
    private TextView tv_money;
    private TextView tv_order_num;
    private LetaoStoreBannerView bv_content;
    private TextView tv_find_partner;
    /**
     * Created only while the guide must still be shown; mHandler cancels it once its single task
     * has fired.
     */
    private Timer mTimerInitNewbieGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dg_center);
        init();
    }

    /**
     * Binds views and listeners, then starts both network loads; the QR request shows the loading
     * dialog, the store request does not.
     */
    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        rg_partner = (RadioGroup) findViewById(R.id.rg_partner);
        rg_partner.setOnCheckedChangeListener(this);
        rela_partner = (RelativeLayout) findViewById(R.id.rela_partner_layout);
        iv_qr_code = (ImageView) findViewById(R.id.iv_QR_code);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_forms_center).setOnClickListener(this);
        findViewById(R.id.iv_member_detail).setOnClickListener(this);
        tv_find_partner = (TextView) findViewById(R.id.tv_dg_center_find_partner);
        tv_find_partner.setOnClickListener(this);
        // Passing true makes onStart show the loading dialog, which both onSuccess and onFailure
        // dismiss.
        generateQRCode(true);

        //乐淘微店
        findViewById(R.id.ll_letao_store_item_left).setOnClickListener(this);
        findViewById(R.id.ll_letao_store_item_right_top).setOnClickListener(this);
        findViewById(R.id.ll_letao_store_item_right_bottom).setOnClickListener(this);
        ll_letao_store_content = (LinearLayout) findViewById(R.id.ll_letao_store_content);
        sv_content = (PullToRefreshScrollView) findViewById(R.id.sv_fragment_letao_store_content);
        // Only pull-down is enabled, so of the two refresh callbacks only onPullDownToRefresh is
        // reached.
        sv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        sv_content.setOnRefreshListener(this);
        tv_money = (TextView) findViewById(R.id.tv_fragment_letao_store_money);
        tv_order_num = (TextView) findViewById(R.id.tv_letao_fragment_store_order_num);
        findViewById(R.id.tv_letao_fragment_store_order_btn).setOnClickListener(this);
        bv_content = (LetaoStoreBannerView) findViewById(R.id.bv_letao_store_content);
        // First load of the store figures; later loads come from pull-down.
        getWeidianIndex();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.iv_share:
                shareCode();
                break;
            case R.id.iv_forms_center:
                startActivity(new Intent(this, DGCenterFormCenterActivity.class));
                break;
            case R.id.iv_member_detail:
                startActivity(new Intent(this, DGCenterFormCenterMemberDetailActivity.class));
                break;
            case R.id.tv_dg_center_find_partner:
                startActivity(new Intent(mContext, PartnerInvitationActivity.class));
                break;
            //乐淘微店----------------------------------------------------------------
            case R.id.ll_letao_store_item_right_top:
                startActivity(new Intent(mContext, LetaoMyStoreResourceActivity.class));
                break;
            case R.id.ll_letao_store_item_right_bottom:
                startActivity(new Intent(mContext, LetaoMyStorePromotionResultActivity.class));
                break;
            case R.id.ll_letao_store_item_left:
                startActivity(new Intent(mContext, LetaoMyStoreActivity.class));
                break;
            // The right-bottom store item and the order button open the same screen.
            case R.id.tv_letao_fragment_store_order_btn:
                startActivity(new Intent(mContext, LetaoMyStorePromotionResultActivity.class));
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab shows one container and hides the other, so after any change exactly one page
        // is visible.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_partner_center:
                rela_partner.setVisibility(View.VISIBLE);
                ll_letao_store_content.setVisibility(View.GONE);
                break;
            case R.id.rb_micro_store:
                rela_partner.setVisibility(View.GONE);
                ll_letao_store_content.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Left empty because the scroll view only pulls from the start.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The refresh indicator started here is ended by handleLetaoIndexData or by the error
        // paths in getWeidianIndex.
        getWeidianIndex();
    }

    /**
     * Builds the share payload from mUrl, which stays null until the QR request has succeeded with
     * code 0.
     */
    private void shareCode() {
        ShareItem item = new ShareItem();
        item.title = "轻轻一点 加入中捷";
        item.content = "轻轻一点 加入中捷";
        mShareBean = new ShareBean();
        mShareBean.url = mUrl;
        mShareBean.image = mImageUrl;
        mShareBean.wechat = item;
        mShareBean.moments = item;
        mShareBean.qq= item;
        // WeChat, moments and QQ share the one item instance; weibo is given item.copy() and is
        // the only target whose content gets the link appended.
        mShareBean.weibo = item.copy();
        mShareBean.weibo.content = mShareBean.weibo.content + mShareBean.url;
        share();
    }

    /**
     * The promo text goes to the clipboard first, even when there is nothing to share; the dialog
     * is shown only with a non-null mShareBean.
     */
    private void share() {
        //复制文本值到剪切板，方便用户粘贴使用
        copyText("中捷乐淘您身边的购物管家，下单立减，全网超低价，邀您一起来狂欢！");
        if(mShareBean == null) {
            LogUtil.d(TAG, "no share data exist");
            return;
        }
        new DialogForShare(mContext).setShareParams(mShareBean).show();
    }

    @SuppressWarnings("deprecation")
    private void copyText(String text){
        // Empty or null text leaves the clipboard untouched.
        if(!TextUtils.isEmpty(text)) {
            // From API 12 up, a plain-text ClipData labelled "copy" goes to the content
            // ClipboardManager; API 11 and below use the older text ClipboardManager.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
                android.content.ClipboardManager m = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("copy", text);
                m.setPrimaryClip(clip);
            }else{
                android.text.ClipboardManager m = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                m.setText(text);
            }
        }

    }

    /**
     * The response data is the link itself: it is kept in mUrl for sharing and drawn as a 300 by
     * 300 QR bitmap. Null data leaves both the old link and the old image in place.
     */
    private void handleResponse(String data) {
        if (data != null) {
            mUrl = data;
            Bitmap qrImage = CreateCodeUtil.createQRImage(data, 300, 300, null);
            iv_qr_code.setImageBitmap(qrImage);
        }
    }

    /**
     * Signs and posts the QR request. The signature covers seven values, but app id, version,
     * device id and app key enter only the signature; the body carries token, timestamp, nonce and
     * b_sign.
     */
    private void generateQRCode(final boolean showLoading) {
        // nextInt(10) yields a single digit, 0 to 9.
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        // The seven names are joined in the order SortUtil.listSort returns, and the signature
        // depends on that order.
        List<String> listSorted=SortUtil.listSort(list);
        StringBuilder sb=new StringBuilder();
        // Each name becomes name_value followed by '&'; with no stored token the entry is the bare
        // b_token_id_, since getValue falls back to an empty string.
        for(String str:listSorted){
            if(str.equals("b_app_id")){
                sb.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
            }else if(str.equals("b_token_id")){
                sb.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id","")+"&");
            }else if(str.equals("b_timestamp")){
                sb.append("b_timestamp_"+b_timestamp+"&");
            }else if(str.equals("b_nonce")){
                sb.append("b_nonce_"+b_nonce+"&");
            }else if(str.equals("b_version")){
                sb.append("b_version_"+ AppConfig.APP_VERSION+"&");
            }else if(str.equals("b_device_id")){
                sb.append("b_device_id_"+ DeviceUtil.DEVICE_ID +"&");
            }else if(str.equals("b_app_key")){
                sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
            }
        }
        // Drops the final '&': two entries "b_nonce_7&b_timestamp_T&" become
        // "b_nonce_7&b_timestamp_T". The list always holds seven names, so the string is never
        // empty here.
        String signStr=sb.toString().substring(0,sb.toString().length()-1);

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signStr));
        HttpNewXutilsClientUtils.generateQRCode(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                if (showLoading) {
                    showLD();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLD();
                try {
                    ResponseNew newresponse = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // Only code 0 updates the link and QR image; any other code changes nothing on
                    // screen and shows no message.
                    if (newresponse.code == 0) {
                        handleResponse(newresponse.data);
                    }
                    // The token is stored whatever the code, so a rotated token is kept even when
                    // the request itself was refused.
                    if(!TextUtils.isEmpty(newresponse.token_id)){
                        SharePre.getInstance(mContext).setValue("token_id", newresponse.token_id);
                    }
                } catch (Exception e) {
                    // Any parse or handling error, such as a null result, is shown as raw
                    // exception text; the loading dialog was already dismissed above.
                    ToastUtil.showToast(mContext, e.toString());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, "二维码生成失败");
                dismissLD();
            }
        });
    }

    /**
     * Uses the same signing scheme as generateQRCode to fetch the store home data without a
     * loading dialog. Every path ends the pull-to-refresh indicator.
     */
    private void getWeidianIndex() {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        List<String> listSorted=SortUtil.listSort(list);
        StringBuilder sb=new StringBuilder();
        for(String str:listSorted){
            if(str.equals("b_app_id")){
                sb.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
            }else if(str.equals("b_token_id")){
                sb.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id","")+"&");
            }else if(str.equals("b_timestamp")){
                sb.append("b_timestamp_"+b_timestamp+"&");
            }else if(str.equals("b_nonce")){
                sb.append("b_nonce_"+b_nonce+"&");
            }else if(str.equals("b_version")){
                sb.append("b_version_"+ AppConfig.APP_VERSION+"&");
            }else if(str.equals("b_device_id")){
                sb.append("b_device_id_"+ DeviceUtil.DEVICE_ID +"&");
            }else if(str.equals("b_app_key")){
                sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
            }
        }
        String signStr=sb.toString().substring(0,sb.toString().length()-1);

        RequestParams params = new RequestParams();
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signStr));
        HttpNewXutilsClientUtils.getWeidianIndex(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result;
                    LogUtil.e("myapp", "getWeidianIndex==" + result);
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // data holds a second JSON document, which is parsed again into the store view
                    // object.
                    LetaoStoreHomeVO letaoStoreHomeVO = JSON.parseObject(response.data, LetaoStoreHomeVO.class);
                    handleLetaoIndexData(letaoStoreHomeVO);
                    // Saved only after the views are filled, so an exception in
                    // handleLetaoIndexData skips storing the new token.
                    if(!TextUtils.isEmpty(response.token_id)){
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                    // Ends the refresh when parsing or the view update throws, because
                    // handleLetaoIndexData then never reaches its own onRefreshComplete.
                    sv_content.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                sv_content.onRefreshComplete();
            }
        });
    }

    /**
     * Fills the store page from the parsed object and ends the refresh last. A null object or null
     * bottom_ads throws here and falls to the caller's catch.
     */
    private void handleLetaoIndexData(LetaoStoreHomeVO data) {
        tv_money.setText(StringUtil.toSpanStringSize(data.profit, 3, (int) getResources().getDimension(R.dimen.x32), false));
        tv_order_num.setText(data.order_count);
        // An empty ad list keeps whatever banner adapter was set before.
        if (data.bottom_ads.size() > 0) {
            bv_content.setAdapter(this, data.bottom_ads);
        }
        // Compared as the string "1"; any other value, null included, leaves the button as the
        // layout set it and skips the guide.
        if ("1".equals(data.IsShowLaXin)) {
            tv_find_partner.setVisibility(View.VISIBLE);
            initNewbieGuidePop();
        }
        sv_content.onRefreshComplete();
    }

    /**
     * While the home preference flag is still true (its default), a timer fires after 800 ms,
     * posts message 1001 to mHandler, and clears the flag.
     */
    private void initNewbieGuidePop() {
        if(SharePreHome.getHomeInstance(mContext).getValue("is_first_partner_open", true)){
            mTimerInitNewbieGuide = new Timer();
            mTimerInitNewbieGuide.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(1001);
                    // Cleared on the Timer thread right after posting, so loads started after this
                    // point do not schedule the guide again.
                    SharePreHome.getHomeInstance(mContext).setValue("is_first_partner_open", false);
                }
            },800);
        }
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so messages run on
     * the main looper and the Timer task can hand UI work over to it.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // The task has already run; cancel ends the Timer's thread.
                    mTimerInitNewbieGuide.cancel();
                    // Constructing PopPartnerGuide is the only step taken here to bring up the
                    // guide.
                    new PopPartnerGuide(mContext,null);
                    break;
            }
        }
    };
}
