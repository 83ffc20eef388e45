/*
 * Shows the account screen inside a pull-to-refresh scroll view and sends each menu tap to the
 * matching screen, a login prompt or a server lookup. A basic-info request fills mBasicInfo,
 * caches profile fields in SharePre and then calls updateView. For a logged-in user, updateView
 * fires the message-count and promotion-income requests, plus the VIP-level request when the
 * stored level is non-zero. Every request signs a sorted set of key_value pairs with MD5, and each
 * success handler stores any token_id the server returns so the next request signs with it. Store
 * and resource taps go through TbAuthorizationChannelUtil, whose callbacks return here and open
 * the screen that mClickMenuStoreOrResource selects. The host activity connects through
 * RefreshMessageNumListener and OnMyFragmentListener.
 */
package cn.cylelia.app.module.main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseFragment;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewH5XutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.impl.TbAuthorizationCallbacks;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.CommonLonelyDialog;
import cn.cylelia.app.common.view.HeightFixedListView;
import cn.cylelia.app.common.view.TbAuthorizationChannelDialog;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.letaostore.bean.LetaoGetCashNeedVO;
import cn.cylelia.app.letaostore.ui.LetaoGetCashActivity;
import cn.cylelia.app.letaostore.ui.LetaoMyStoreActivity;
import cn.cylelia.app.letaostore.ui.LetaoMyStorePromotionResultGODActivity;
import cn.cylelia.app.letaostore.ui.LetaoMyStoreResourceActivity;
import cn.cylelia.app.letaostore.ui.LetaoStorefundDetailActivity;
import cn.cylelia.app.letaostore.utils.UrlTransformUtil;
import cn.cylelia.app.module.common.ui.AliSdkOrderctivity;
import cn.cylelia.app.module.common.ui.WebSiteAlibcActivity;
import cn.cylelia.app.module.coupon.ui.MyCouponActivity;
import cn.cylelia.app.module.coupon.ui.MyMemberCodeActivity;
import cn.cylelia.app.module.home.bean.MemberLevel;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.module.my.adapter.MyPromotionAdapter;
import cn.cylelia.app.module.my.bean.BasicInfo;
import cn.cylelia.app.module.my.bean.LetaoUpgradeMoneyVO;
import cn.cylelia.app.module.my.bean.MyPromotionVO;
import cn.cylelia.app.module.my.ui.DGCenterActivity;
import cn.cylelia.app.module.my.ui.LetaoMyMemberActivity;
import cn.cylelia.app.module.my.ui.LetaoMyStoreAndShopActivity;
import cn.cylelia.app.module.my.ui.LetaoStudyCenterActivity;
import cn.cylelia.app.module.my.ui.LetaoToPromoteLinksActivity;
import cn.cylelia.app.module.my.ui.LoginActivity;
import cn.cylelia.app.module.my.ui.MessageTypeActivity;
import cn.cylelia.app.module.my.ui.MsOrderActivity;
import cn.cylelia.app.module.my.ui.PartnerActivity;
import cn.cylelia.app.module.my.ui.PayOnlineNewActivity;
import cn.cylelia.app.module.my.ui.SettingActivity;
import cn.cylelia.app.module.my.ui.StatisticalActivity;
import cn.cylelia.app.toolsmodule.ui.ToolsMainActivity;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogLoad;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.QiYuKeFuUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.StringUtil;
import cn.cylelia.app.utils.TbAuthorizationChannelUtil;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.utils.ViewUtil;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 我的界面
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, TbAuthorizationCallbacks {
    /**
     * Header images: the round portrait, the member-code icon that opens MyMemberCodeActivity, and
     * the level icon that updateView shows only when IsPayment is "1".
     */
    private ImageView iv_portrait, iv_promote_code, iv_vip_level;
    /**
     * Filled by updateView and handleMyPromotionData; the last three show total, today's and this
     * month's promotion income from MyPromotionVO.
     */
    private TextView tv_nickname, tv_vip, tv_promote_code, tv_balance,
            tv_balance_detail, tv_get_cash, tv_promotion_total_money,
            tv_promotion_day_money, tv_promotion_month_money;
    private RelativeLayout rl_promote_code_content;
    /**
     * portrait is read back from SharePre; the others come from the last basic-info response and
     * stay null until one arrives, so the copy, member-code and order taps use whatever the latest
     * response supplied.
     */
    private String portrait, mInvitationCodeCopy, mQRCode, mTbOrderUrl, mAndroidTbOrderJS, mSsmOrderUrl;
    private PullToRefreshScrollView sv_content;
    private LinearLayout ll_message_num, ll_promotion_content, ll_zl_tools_content;
    /**
     * Set by the host through setMessageListener; it receives the unread count and the task-center
     * tap.
     */
    private RefreshMessageNumListener messageListener;
    private HeightFixedListView lv_promotion;
    /**
     * Becomes true when handleResponse runs for the first time, whether or not that response
     * carried data, and from then on onStart schedules a reload.
     */
    private boolean isLoad = false;
    /**
     * Last non-null basic-info payload; updateView's logged-in branch reads its fields directly,
     * so that branch needs at least one successful response first.
     */
    private BasicInfo mBasicInfo;
    private DialogLoad mDialogLoad;
    private OnMyFragmentListener mOnMyFragmentListener;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment; message 1001 reloads basic info and every other what value is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    toGetBasicInfo();
                    break;
                default:
                    break;
            }
        }
    };
    private UrlTransformUtil mUrlTransformUtil;
    /**
     * Written in onClick just before the authorization check, and read later by
     * clickMenuStoreOrResource, which opens the store screen for 1 and the resource screen for any
     * other value.
     */
    private int mClickMenuStoreOrResource = 1;//1.进入小店2.进入资源
    private TbAuthorizationChannelUtil mTbAuthorizationChannelUtil;

    @Override
    public void onStart() {
        // Before the first response isLoad is false, so the first load comes only from init; after
        // that, each onStart posts message 1001 with a 300 ms delay, and the handler calls
        // toGetBasicInfo.
        super.onStart();
        if (isLoad) {
            mHandler.sendEmptyMessageDelayed(1001, 300);
        }
    }

    /**
     * Source of the one-digit nonce that each signed request draws with nextInt(10), giving a
     * value from 0 to 9.
     */
    private Random random = new SecureRandom();
    /**
     * Formats the request timestamp as fourteen digits from year down to second, in the device's
     * default time zone.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * The layout is inflated and init runs only while mRootView is null, so later calls reuse the
     * same view tree without wiring listeners again or starting another first load.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_my, null);
            mDialogLoad = new DialogLoad(getActivity());
            init();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 初始化用户信息
     */
    private void init() {
        // Both utilities are created before any listener is set, because the JD-order and
        // store/resource taps call them. The method ends with the first basic-info request.
        mUrlTransformUtil = new UrlTransformUtil(getActivity(), mContext);
        mTbAuthorizationChannelUtil = new TbAuthorizationChannelUtil(getActivity(), this);
        sv_content = (PullToRefreshScrollView) findViewById(R.id.sv_my_fragment_content);
        // With PULL_FROM_START only a pull-down gesture is possible, so only onPullDownToRefresh
        // ever does work.
        sv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        sv_content.setOnRefreshListener(this);
        // Every clickable id below goes to the single onClick, which first checks login and then
        // switches on the view id.
        findViewById(R.id.fragment_my_iv_setting).setOnClickListener(this);
        findViewById(R.id.fragment_my_rela_message).setOnClickListener(this);
        ll_message_num = (LinearLayout) findViewById(R.id.ll_sub_item_message_num);
        findViewById(R.id.myItem_rl_header).setOnClickListener(this);
        tv_nickname = (TextView) findViewById(R.id.myHeader_tv_nickname);//昵称
        iv_portrait = (ImageView) findViewById(R.id.myHeader_iv_portrait);//头像
        tv_vip = (TextView) findViewById(R.id.tv_my_promotion_vip);
        tv_vip.setOnClickListener(this);
        iv_vip_level = (ImageView) findViewById(R.id.myHeader_iv_level);
        rl_promote_code_content = (RelativeLayout) findViewById(R.id.rl_my_promote_code_content);
        tv_promote_code = (TextView) findViewById(R.id.tv_my_promote_code);
        findViewById(R.id.tv_my_promote_code_copy).setOnClickListener(this);
        iv_promote_code = (ImageView) findViewById(R.id.iv_my_promote_code);
        iv_promote_code.setOnClickListener(this);
        findViewById(R.id.fragment_my_rela_taobao_all_order).setOnClickListener(this);
        findViewById(R.id.tv_my_ssm_order).setOnClickListener(this);
        findViewById(R.id.fragment_my_tv_pdd_order).setOnClickListener(this);
        findViewById(R.id.fragment_my_tv_jd_order).setOnClickListener(this);
        findViewById(R.id.fragment_my_tv_ms_order).setOnClickListener(this);
        findViewById(R.id.fragment_my_tv_jx_order).setOnClickListener(this);
        findViewById(R.id.myItem_tv_myStore).setOnClickListener(this);
        findViewById(R.id.myItem_tv_store_coupon).setOnClickListener(this);
        findViewById(R.id.myItem_tv_myAddress).setOnClickListener(this);
        findViewById(R.id.myItem_tv_myDGCenter).setOnClickListener(this);
        findViewById(R.id.myItem_tv_myKefu).setOnClickListener(this);
        findViewById(R.id.myItem_tv_help_feedback).setOnClickListener(this);
        findViewById(R.id.myItem_tv_promotion_link).setOnClickListener(this);
        findViewById(R.id.myItem_tv_task_center).setOnClickListener(this);
        ll_zl_tools_content = (LinearLayout) findViewById(R.id.myItem_ll_zl_tools_content);
        findViewById(R.id.myItem_tv_zl_tools).setOnClickListener(this);
        findViewById(R.id.myItem_tv_little_store).setOnClickListener(this);//小店
        findViewById(R.id.myItem_tv_store_resource).setOnClickListener(this);//资源
        findViewById(R.id.myItem_tv_promotion_money).setOnClickListener(this);//合伙人
        findViewById(R.id.myItem_tv_tg_order).setOnClickListener(this);
        findViewById(R.id.tv_my_statistical).setOnClickListener(this);

        tv_balance = (TextView) findViewById(R.id.tv_my_fragment_balance);
        tv_balance_detail = (TextView) findViewById(R.id.tv_my_balance_detail);
        tv_get_cash = (TextView) findViewById(R.id.tv_my_get_cash);
        tv_get_cash.setOnClickListener(this);
        tv_balance_detail.setOnClickListener(this);

        ll_promotion_content = (LinearLayout) findViewById(R.id.ll_my_promotion_content);
        tv_promotion_total_money = (TextView) findViewById(R.id.tv_my_promotion_total_money);
        tv_promotion_day_money = (TextView) findViewById(R.id.tv_my_promotion_day_money);
        tv_promotion_month_money = (TextView) findViewById(R.id.tv_my_promotion_month_money);
        lv_promotion = (HeightFixedListView) findViewById(R.id.lv_my_promotion_content);

        // First data load; its callback ends the refresh indicator and hands the result to
        // handleResponse.
        toGetBasicInfo();
    }

    /**
     * A null vo leaves all three money fields and the list unchanged. A new adapter is set only
     * for a non-empty List, so an empty or null list keeps whatever rows were shown before.
     */
    private void handleMyPromotionData(MyPromotionVO vo) {
        if (vo != null) {
            tv_promotion_total_money.setText(vo.TotalIncome + "");
            tv_promotion_day_money.setText(vo.TodayIncome + "");
            tv_promotion_month_money.setText(vo.MonthIncome + "");
            if (vo.List != null && vo.List.size() > 0) {
                lv_promotion.setAdapter(new MyPromotionAdapter(mContext, vo.List));
            }
        }

    }

    /**
     * 更新视图
     */
    private void updateView() {
        // The stored is_letao_login flag selects the branch. The logged-in branch takes the
        // portrait and nickname from SharePre, which cacheAccountInfo has just written, and reads
        // every other field from mBasicInfo.
        if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
            int vip_level = SharePre.getInstance(mContext).getValue("vip_level", 0);
            portrait = SharePre.getInstance(mContext).getValue("portrait", "");
            // An empty stored portrait leaves the current image in place instead of loading, so a
            // user without a portrait keeps whatever image the view already shows.
            if (!TextUtils.isEmpty(portrait)) {
                ImageLoader.getInstance().displayImage(portrait, iv_portrait, Constants.options_round);
            }
            String nickName = SharePre.getInstance(mContext).getValue("nickname", "");
            tv_nickname.setText(nickName);

            //推广码
            rl_promote_code_content.setVisibility(View.VISIBLE);
            // The invitation code is kept in a field so the copy tap copies the same text the
            // label shows, without the "推广码：" prefix.
            mInvitationCodeCopy = mBasicInfo.InvitationCode;
            tv_promote_code.setText("推广码：" + mInvitationCodeCopy);

            //二维码
            iv_promote_code.setVisibility(View.VISIBLE);
            mQRCode = mBasicInfo.VIPCode;

            // A paid account ("1") hides the upgrade text and shows the level icon. Otherwise the
            // upgrade text appears only when UpgradeText is non-empty, and the level icon keeps
            // its current visibility.
            if ("1".equals(mBasicInfo.IsPayment)) {
                tv_vip.setVisibility(View.GONE);
                iv_vip_level.setVisibility(View.VISIBLE);
            } else {
                if (TextUtils.isEmpty(mBasicInfo.UpgradeText)) {
                    tv_vip.setVisibility(View.GONE);
                } else {
                    tv_vip.setVisibility(View.VISIBLE);
                    tv_vip.setText(mBasicInfo.UpgradeText + "");
                }
            }

            tv_balance.setVisibility(View.VISIBLE);
            // The balance is turned into a string by concatenation, so any value type of
            // letaoMoney can be shown without formatting.
            tv_balance.setText(mBasicInfo.letaoMoney + "");
            tv_balance_detail.setText("资金明细");

            tv_get_cash.setVisibility(View.VISIBLE);

            ll_promotion_content.setVisibility(View.VISIBLE);

            // The tools block is shown only when BtnRebeteUrlIsShow is exactly "1"; an empty, null
            // or any other value hides it.
            if(!TextUtils.isEmpty(mBasicInfo.BtnRebeteUrlIsShow)&&"1".equals(mBasicInfo.BtnRebeteUrlIsShow)){
                ll_zl_tools_content.setVisibility(View.VISIBLE);
            }else{
                ll_zl_tools_content.setVisibility(View.GONE);
            }

            // Each time this branch runs it refreshes the unread count and promotion income, and
            // the VIP level too when the stored level is non-zero, so one basic-info response
            // leads to two or three further requests.
            if (vip_level != 0) {
                toGetVipLevel();
            }
            getMessageNum();
            getMyExtensionDetailInfo();
        } else {
            // The logged-out branch hides or resets every view the logged-in branch may have
            // shown, because updateView also runs here after a logout from the settings screen.
            tv_nickname.setText("亲，点击登录");
            iv_portrait.setImageResource(R.drawable.ic_my_fragment_head_deafult);
            ll_message_num.setVisibility(View.GONE);

            iv_promote_code.setVisibility(View.GONE);
            rl_promote_code_content.setVisibility(View.GONE);

            tv_balance.setVisibility(View.GONE);
            tv_balance_detail.setText("登录可见");
            tv_get_cash.setVisibility(View.GONE);

            ll_promotion_content.setVisibility(View.GONE);

            tv_vip.setVisibility(View.GONE);
            iv_vip_level.setVisibility(View.GONE);

            ll_zl_tools_content.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves the header icon resource for the given level through ViewUtil.getMyHeadVipIconResId
     * into a local.
     */
    private void setUpVipIcon(int vip_level) {
        int iconId = ViewUtil.getMyHeadVipIconResId(vip_level);
    }

    public void onClick(View v) {
        // When nobody is logged in, every tap only opens the login dialog and returns, so the
        // cases below run only for a logged-in user.
        if (!SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
            toLoginDialog();
            return;
        }
        switch (v.getId()) {
            case R.id.fragment_my_iv_setting:// 设置界面
                if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
                    // Settings is opened with LOGIN_OUT, and a RESULT_OK return runs the logout
                    // handling in onActivityResult.
                    startActivityForResult(new Intent(mContext, SettingActivity.class), RequestCode.LOGIN_OUT);
                } else {//登录以后再做
                    gotoLogin();
                }
                break;
            case R.id.fragment_my_rela_message:// 我的消息
                if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
                    startActivityForResult(new Intent(getActivity(), MessageTypeActivity.class), RequestCode.MY_MESSAGE);
                } else {//登录以后再做
                    toLoginDialog();
                }
                break;
            // The header opens the same settings screen under LOGIN_OUT, so a logout started from
            // either place is handled the same way.
            case R.id.myItem_rl_header:
                if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
                    startActivityForResult(new Intent(mContext, SettingActivity.class), RequestCode.LOGIN_OUT);
                } else {//登录以后再做
                    gotoLogin();
                }
                break;
            case R.id.iv_my_promote_code:
                // mQRCode is null until a basic-info response has set it, and it is passed as the
                // memberCode extra.
                startActivity(new Intent(mContext, MyMemberCodeActivity.class).putExtra("memberCode", mQRCode));
                break;
            case R.id.tv_my_promote_code_copy:
                // Copies the bare invitation code that updateView stored, not the label text with
                // its prefix.
                StringUtil.copyText(getActivity(), mInvitationCodeCopy);
                break;
            case R.id.fragment_my_rela_taobao_all_order://淘宝订单
                if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
                    // The built-in order URL and script are defaults; non-empty TbOrderUrl and
                    // AndroidTbOrderJS values from basic info replace them.
                    String url = "https://h5.m.taobao.com/mlapp/olist.html";
                    if (!TextUtils.isEmpty(mTbOrderUrl)) {
                        url = mTbOrderUrl;
                    }
                    // The default script sets display to none on the element with class
                    // tb-toolbar-container; AliSdkOrderctivity receives it as the tbJs extra.
                    String tbJs = "document.querySelector('.tb-toolbar-container').style.display= 'none'";
                    if (!TextUtils.isEmpty(mAndroidTbOrderJS)) {
                        tbJs = mAndroidTbOrderJS;
                    }
                    Intent intent = new Intent(mContext, AliSdkOrderctivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("tbJs", tbJs);
                    startActivity(intent);
                } else {//登录以后再做
                    toLoginDialog();
                }
                break;
            case R.id.tv_my_ssm_order:
                if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
                    // This tap does nothing until a basic-info response has supplied a non-empty
                    // ShuaiShuaiMaiOrderUrl.
                    if (!TextUtils.isEmpty(mSsmOrderUrl)) {
                        startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", mSsmOrderUrl));
                    }
                } else {//登录以后再做
                    toLoginDialog();
                }
                break;
            case R.id.fragment_my_tv_pdd_order://拼多多订单
                if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
                    // Opens a fixed help page in WebsiteActivity; no server value can replace it.
                    startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", "http://wap.cylelia.cn/HelpHtml/pddOrderViewHelp.html"));
                } else {//登录以后再做
                    toLoginDialog();
                }
                break;
            case R.id.fragment_my_tv_jd_order://京东订单
            // Both order ids share goToJdAppOrder and open the same page.
            case R.id.fragment_my_tv_jx_order:
                goToJdAppOrder();
                break;
            case R.id.fragment_my_tv_ms_order:
                // Opens MsOrderActivity with no extras; it relies only on the login guard above.
                startActivity(new Intent(mContext, MsOrderActivity.class));
                break;
            case R.id.myItem_tv_myStore:
                if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
                    startActivity(new Intent(getActivity(), LetaoMyStoreAndShopActivity.class));
                } else {//登录以后再做
                    toLoginDialog();
                }
                break;
            case R.id.myItem_tv_store_coupon://vip会员
                if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
                    startActivity(new Intent(mContext, LetaoMyMemberActivity.class));
                } else {//登录以后再做
                    toLoginDialog();
                }
                break;
            case R.id.myItem_tv_myAddress://我的优惠卷
                if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
                    startActivity(new Intent(mContext, MyCouponActivity.class));
                } else {//登录以后再做
                    toLoginDialog();
                }
                break;
            case R.id.myItem_tv_myDGCenter:
                if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
                    // isOpenPartner asks the server first, and the response code decides which of
                    // two screens opens, or whether any opens.
                    isOpenPartner();
                } else {//登录以后再做
                    toLoginDialog();
                }
                break;
            case R.id.myItem_tv_myKefu://我的客服
                if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
                    // Passes null for all three optional arguments of QiYuKeFuUtil.consultService.
                    QiYuKeFuUtil.consultService(getActivity(), null, null, null);
                } else {//登录以后再做
                    toLoginDialog();
                }
                break;
            case R.id.myItem_tv_help_feedback://我的学堂
                if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
                    startActivity(new Intent(mContext, LetaoStudyCenterActivity.class));
                } else {//登录以后再做
                    toLoginDialog();
                }
                break;
            case R.id.myItem_tv_promotion_link://推广链接
                if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
                    startActivity(new Intent(mContext, LetaoToPromoteLinksActivity.class));
                } else {//登录以后再做
                    toLoginDialog();
                }
                break;
            case R.id.myItem_tv_promotion_money://合伙人佣金
                if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
                    // The URL is the index URL with a token query parameter holding the stored
                    // token_id, or an empty value when none is stored.
                    String taobaoHehuorenURL = HttpNewH5XutilsClientUtils.getTaobaoHehuorenIndexUrl() + "?token=" + SharePre.getInstance(mContext).getValue("token_id", "");
                    startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", taobaoHehuorenURL));
                } else {//登录以后再做
                    toLoginDialog();
                }
                break;
            case R.id.myItem_tv_little_store://小店
                if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
                    // Records the choice before the authorization check; the util reports back
                    // through one of the three TbAuthorizationCallbacks methods, and both the
                    // success and already-authorized callbacks read this field.
                    mClickMenuStoreOrResource = 1;
                    mTbAuthorizationChannelUtil.getChanelRecordAuthUrl();
                } else {//登录以后再做
                    toLoginDialog();
                }
                break;
            case R.id.myItem_tv_store_resource://资源
                if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
                    // The resource tap follows the same authorization path as the store tap, with
                    // 2 so that the later callback opens the resource screen.
                    mClickMenuStoreOrResource = 2;
                    mTbAuthorizationChannelUtil.getChanelRecordAuthUrl();
                } else {//登录以后再做
                    toLoginDialog();
                }
                break;
            case R.id.myItem_tv_task_center://做任务赚零用
                // The task-center action belongs to the host; nothing happens when no listener has
                // been set.
                if (messageListener != null) {
                    messageListener.toTaskCenter();
                }
                break;
            case R.id.myItem_tv_tg_order://淘宝推广订单
                // The source_type extra "tb" tells the promotion-result screen which order source
                // to list.
                startActivity(new Intent(mContext, LetaoMyStorePromotionResultGODActivity.class).putExtra("source_type", "tb"));
                break;
            case R.id.myItem_tv_zl_tools://直链工具
                startActivity(new Intent(mContext, ToolsMainActivity.class));
                break;
            case R.id.tv_my_statistical:
                startActivity(new Intent(mContext, StatisticalActivity.class));
                break;
            case R.id.tv_my_promotion_vip://成为会员
                // The payment screen opens only after the server returns the upgrade amounts with
                // code 0.
                getUnupgradeMoney();//跳转支付页面
                break;
            case R.id.tv_my_balance_detail:
                startActivity(new Intent(mContext, LetaoStorefundDetailActivity.class));
                break;
            case R.id.tv_my_get_cash:
                // The withdrawal screen opens only after the server returns code 0 with the data
                // it needs.
                getTixianInfo();
                break;
        }
    }

    /**
     * 打开京东订单
     */
    private void goToJdAppOrder() {
        // Checks login again because this method is called from onClick. The fixed order-list page
        // is opened through mUrlTransformUtil.openJdUrl, and nothing opens if init has not yet
        // created the util.
        if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
            if (mUrlTransformUtil != null) {
                mUrlTransformUtil.openJdUrl("https://wqs.jd.com/order/orderlist_merge_old.shtml");
            }
        } else {//登录以后再做
            toLoginDialog();
        }
    }

    /**
     * 淘宝开放平台需要再次授权给予通知
     */
    @Override
    public void onTbAuthorizationRequest(final String authUrl, final String showMsg) {
        // Called by TbAuthorizationChannelUtil when the account needs further authorization; the
        // dialog shows showMsg and, on confirm, passes authUrl on to isAlibcLogin.
        showTbAuthorizationDialog(authUrl, showMsg);
    }

    /**
     * 淘宝开放平台授权成功之后回调通知
     */
    @Override
    public void onTbAuthorizationSuccessful() {
        //授权成功后的处理
        clickMenuStoreOrResource();
    }

    /**
     * 已经授权给予通知的回调
     */
    @Override
    public void onTbAuthorizationAlready() {
        //已经授权后的处理
        clickMenuStoreOrResource();
    }

    /**
     * 点击菜单的小店和资源
     */
    private void clickMenuStoreOrResource() {
        // Only the value 1 opens LetaoMyStoreActivity; any other value, including 2, opens
        // LetaoMyStoreResourceActivity.
        if (1 == mClickMenuStoreOrResource) {
            startActivity(new Intent(mContext, LetaoMyStoreActivity.class));
        } else {
            startActivity(new Intent(mContext, LetaoMyStoreResourceActivity.class));
        }
    }

    /**
     * 显示淘宝补充授权弹窗
     */
    private void showTbAuthorizationDialog(final String authUrl, String showMsg) {
        // Only the commit button has a handler, so closing the dialog any other way leaves
        // authorization unfinished and opens no screen.
        new TbAuthorizationChannelDialog(mContext).setContent(showMsg)
                .setOnClickButtonListener(new TbAuthorizationChannelDialog.OnClickButtonListener() {
                    @Override
                    public void onClickAuthorizationCommit() {
                        isAlibcLogin(authUrl);
                    }
                })
                .show();
    }

    /**
     * 是否需要先登录淘宝账号
     */
    private void isAlibcLogin(final String authorizationUrl) {
        // If the AlibcLogin session already exists, the authorization page opens at once.
        // Otherwise the login UI is shown and the same page opens only from onSuccess, while
        // onFailure shows a long toast.
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        if (alibcLogin.isLogin()) {
            Intent intent = new Intent(mContext, WebSiteAlibcActivity.class).putExtra("url", authorizationUrl);
            // Request code 1001 is used here and by the withdrawal screen; onActivityResult does
            // nothing specific for it unless one of its named RequestCode constants has that
            // value.
            startActivityForResult(intent, 1001);
        } else {
            alibcLogin.showLogin(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int loginResult, String openId, String userNick) {
                    Intent intent = new Intent(mContext, WebSiteAlibcActivity.class).putExtra("url", authorizationUrl);
                    startActivityForResult(intent, 1001);
                }

                @Override
                public void onFailure(int code, String msg) {
                    Toast.makeText(mContext, "淘宝授权失败 ", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Every basic-info-related return (LOGIN, UPGRADE_VIP, RECHARGE_VIP, BASE_INFO) reloads
     * regardless of resultCode. MY_MESSAGE refreshes only the unread count, and LOGIN_OUT acts
     * only on RESULT_OK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // RequestCode.LOGIN is the login request code used by toLoginDialog and gotoLogin. A
            // return reloads basic info whatever the result.
            case RequestCode.LOGIN:
                toGetBasicInfo();
                break;
            case RequestCode.LOGIN_OUT://设置界面返回
                if (resultCode == getActivity().RESULT_OK) {
                    // The store is cleared, the push alias set to an empty string and the host's
                    // badge zeroed before updateView, which then picks its branch from the
                    // is_letao_login value now in SharePre.
                    SharePre.getInstance(mContext).clear();
                    DeviceUtil.setAlias(mContext, "");
                    // messageListener is called here without a null check, so the host must have
                    // set it before a logout from settings can return.
                    messageListener.toRefreshMessageData(0);
                    updateView();
                }
                break;
            case RequestCode.UPGRADE_VIP:
                toGetBasicInfo();
                break;
            case RequestCode.RECHARGE_VIP:
                toGetBasicInfo();
                break;
            case RequestCode.BASE_INFO:
                toGetBasicInfo();
                break;
            case RequestCode.MY_MESSAGE://消息界面返回
                getMessageNum();
                break;
            default:
                break;
        }
    }

    /**
     * 处理基础信息
     */
    private void handleResponse(BasicInfo response) {
        // isLoad is set first, so even a failed first load enables later onStart reloads. A null
        // response keeps the previous mBasicInfo and redraws from it. Any exception from caching
        // or updateView is swallowed, and the views keep whatever state they had reached.
        isLoad = true;
        try {
            if (response != null) {
                mBasicInfo = response;
                // Caching happens before updateView because updateView reads the portrait and
                // nickname back from SharePre, and reads vip_level there to decide whether to
                // request the VIP level.
                cacheAccountInfo(response.portrait, response.vip_level, response.nickname, response.phone, response.vip_number, response.vip_expiration);
                updateView();
            } else {
                updateView();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取推广收益明细
     */
    private void getMyExtensionDetailInfo() {
        // One timestamp and one nonce are taken here and used both in the signed string and in the
        // body, so the two always carry the same values.
        final String mNonce = String.valueOf(random.nextInt(10));
        Date mDate = new Date();
        final String mTimestamp = sdfYear.format(mDate);

        // These seven key names make up the signed set. The body below carries only the token,
        // timestamp, nonce and sign, so the app id, version, device id and app key reach the
        // server only inside the hash.
        ArrayList<String> indexString = new ArrayList<String>();
        indexString.add("b_app_id");
        indexString.add("b_token_id");
        indexString.add("b_timestamp");
        indexString.add("b_nonce");
        indexString.add("b_version");
        indexString.add("b_device_id");
        indexString.add("b_app_key");
        List<String> mIndex = SortUtil.listSort(indexString);
        StringBuilder signBuilder = new StringBuilder();
        // Each key is written as key_value& in the order SortUtil.listSort returns; for example, a
        // nonce of 7 adds "b_nonce_7&", and a missing token adds "b_token_id_&".
        for (String string : mIndex) {
            if (string.equals("b_app_id")) {
                signBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                signBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                signBuilder.append("b_timestamp_" + mTimestamp + "&");
            } else if (string.equals("b_nonce")) {
                signBuilder.append("b_nonce_" + mNonce + "&");
            } else if (string.equals("b_version")) {
                signBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                signBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                signBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }
        // Removes the trailing '&': for "a_1&b_2&" of length 8, substring(0, 7) gives "a_1&b_2".
        // The builder is never empty, because each of the seven keys matches one branch.
        String mSignString = signBuilder.toString().substring(0, signBuilder.toString().length() - 1);

        RequestParams mParams = new RequestParams("UTF-8");
        // The token is read from SharePre again here; it matches the one in the sign string as
        // long as nothing changes token_id in between.
        mParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        mParams.addBodyParameter("b_timestamp", mTimestamp);
        mParams.addBodyParameter("b_nonce", mNonce);
        // The sign is MD5NewUtil.MD5 of the joined string, so any change to a value, the separator
        // or the key order gives a different b_sign.
        mParams.addBodyParameter("b_sign", MD5NewUtil.MD5(mSignString));

        HttpNewXutilsClientUtils.getMyExtensionDetailInfo(mContext, mParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.e("myapp", "getMyExtensionDetailInfo");
                try {
                    // data is parsed a second time into MyPromotionVO. A parse error skips both
                    // the view update and the token refresh, and nothing is shown to the user.
                    ResponseNew mResult = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    MyPromotionVO vo = JSON.parseObject(mResult.data, MyPromotionVO.class);
                    handleMyPromotionData(vo);
                    // Storing the returned token means the next signed request both hashes and
                    // sends the newer token_id.
                    if (!TextUtils.isEmpty(mResult.token_id))
                        SharePre.getInstance(mContext).setValue("token_id", mResult.token_id);
                } catch (Exception e) {
                }
            }

            // A network failure leaves the promotion views with their last values.
            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }
        });
    }

    /**
     * 我的站内消息总数
     */
    private void getMessageNum() {
        // Uses the same seven-key signing as getMyExtensionDetailInfo, with its own fresh nonce
        // and timestamp.
        final String mNonce = String.valueOf(random.nextInt(10));
        Date mDate = new Date();
        final String mTimestamp = sdfYear.format(mDate);

        ArrayList<String> indexString = new ArrayList<String>();
        indexString.add("b_app_id");
        indexString.add("b_token_id");
        indexString.add("b_timestamp");
        indexString.add("b_nonce");
        indexString.add("b_version");
        indexString.add("b_device_id");
        indexString.add("b_app_key");
        List<String> mIndex = SortUtil.listSort(indexString);
        StringBuilder signBuilder = new StringBuilder();
        for (String string : mIndex) {
            if (string.equals("b_app_id")) {
                signBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                signBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                signBuilder.append("b_timestamp_" + mTimestamp + "&");
            } else if (string.equals("b_nonce")) {
                signBuilder.append("b_nonce_" + mNonce + "&");
            } else if (string.equals("b_version")) {
                signBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                signBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                signBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }
        String mSignString = signBuilder.toString().substring(0, signBuilder.toString().length() - 1);

        RequestParams mParams = new RequestParams("UTF-8");
        mParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        mParams.addBodyParameter("b_timestamp", mTimestamp);
        mParams.addBodyParameter("b_nonce", mNonce);
        mParams.addBodyParameter("b_sign", MD5NewUtil.MD5(mSignString));

        HttpNewXutilsClientUtils.getMessageNum(mContext, mParams, new RequestCallBack<String>() {
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.e("myapp", "getMessageNum");
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // count is the integer field "count" inside the data object; it is also stored
                    // under messageNum in SharePre.
                    int count = JSONObject.parseObject(response.data.toString()).getInteger("count");

                    SharePre.getInstance(mContext).setValue("messageNum", count);
                    // A positive count shows the badge and passes the number to the host; zero or
                    // less hides the badge and reports 0, so the host never receives a negative
                    // value.
                    if (count > 0) {
                        ll_message_num.setVisibility(View.VISIBLE);
                        messageListener.toRefreshMessageData(count);
                    } else {
                        messageListener.toRefreshMessageData(0);
                        ll_message_num.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(response.token_id))
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }
        });
    }

    /**
     * VIP信息
     */
    private void toGetVipLevel() {
        // The signed username here is the stored "phone" value that cacheAccountInfo writes, not
        // the "username" key that toGetBasicInfo reads.
        final String username = SharePre.getInstance(mContext).getValue("phone", "");
        final String mNonce = String.valueOf(random.nextInt(10));
        Date mDate = new Date();
        final String mTimestamp = sdfYear.format(mDate);

        ArrayList<String> indexString = new ArrayList<String>();
        indexString.add("b_app_id");
        indexString.add("b_token_id");
        indexString.add("b_timestamp");
        indexString.add("b_nonce");
        indexString.add("b_version");
        indexString.add("b_device_id");
        indexString.add("b_app_key");
        // username is an eighth signed key and is also sent in the body, so the server sees the
        // same value in both places.
        indexString.add("username");

        List<String> mIndex = SortUtil.listSort(indexString);
        StringBuilder signBuilder = new StringBuilder();
        for (String string : mIndex) {
            if (string.equals("b_app_id")) {
                signBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                signBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                signBuilder.append("b_timestamp_" + mTimestamp + "&");
            } else if (string.equals("b_nonce")) {
                signBuilder.append("b_nonce_" + mNonce + "&");
            } else if (string.equals("b_version")) {
                signBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                signBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                signBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (string.equals("username")) {
                signBuilder.append("username_" + username + "&");
            }
        }
        String mSignString = signBuilder.toString().substring(0, signBuilder.toString().length() - 1);

        RequestParams mParams = new RequestParams("UTF-8");
        mParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        mParams.addBodyParameter("b_timestamp", mTimestamp);
        mParams.addBodyParameter("b_nonce", mNonce);
        mParams.addBodyParameter("b_sign", MD5NewUtil.MD5(mSignString));
        mParams.addBodyParameter("username", username);

        HttpNewXutilsClientUtils.getVIPLevelInfo(mContext, mParams, new RequestCallBack<String>() {
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.e("myapp", "getVIPLevelInfo");
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // The level is parsed into MemberLevel, and token_id is the only value this
                    // handler writes back.
                    MemberLevel memberLevel = JSON.parseObject(response.data, MemberLevel.class);
                    if (!TextUtils.isEmpty(response.token_id))
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }
        });
    }

    /**
     * 获取用户基本资料
     */
    private void toGetBasicInfo() {
        // Reads the stored "username" key, which this class never writes; an empty value is signed
        // and sent as an empty string.
        final String username = SharePre.getInstance(mContext).getValue("username", "");
        final String mNonce = String.valueOf(random.nextInt(10));
        Date mDate = new Date();
        final String mTimestamp = sdfYear.format(mDate);
        ArrayList<String> indexString = new ArrayList<String>();
        indexString.add("b_app_id");
        indexString.add("b_token_id");
        indexString.add("b_timestamp");
        indexString.add("b_nonce");
        indexString.add("b_version");
        indexString.add("b_device_id");
        indexString.add("b_app_key");
        // Eight signed keys, as in toGetVipLevel; the loop shape and the trailing '&' removal
        // match the seven-key requests.
        indexString.add("username");
        List<String> mIndex = SortUtil.listSort(indexString);
        StringBuilder signBuilder = new StringBuilder();
        for (String string : mIndex) {
            if (string.equals("b_app_id")) {
                signBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                signBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                signBuilder.append("b_timestamp_" + mTimestamp + "&");
            } else if (string.equals("b_nonce")) {
                signBuilder.append("b_nonce_" + mNonce + "&");
            } else if (string.equals("b_version")) {
                signBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                signBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                signBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (string.equals("username")) {
                signBuilder.append("username_" + username + "&");
            }
        }
        String mSignString = signBuilder.toString().substring(0, signBuilder.toString().length() - 1);

        RequestParams mParams = new RequestParams("UTF-8");
        mParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        mParams.addBodyParameter("b_timestamp", mTimestamp);
        mParams.addBodyParameter("b_nonce", mNonce);
        mParams.addBodyParameter("b_sign", MD5NewUtil.MD5(mSignString));
        mParams.addBodyParameter("username", username);

        HttpNewXutilsClientUtils.getBasicInfo(mContext, mParams, new RequestCallBack<String>() {
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.e("myapp", "getBasicInfo");
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // Every path (success, parse failure and network failure) ends the pull
                    // indicator, so a pull-down never stays spinning.
                    sv_content.onRefreshComplete();
                    BasicInfo result = JSON.parseObject(response.data, BasicInfo.class);
                    // The order URLs and script are cached before handleResponse, so the order
                    // taps get them even if updateView later throws. A null result throws on this
                    // line and sends control to the catch.
                    mSsmOrderUrl = result.ShuaiShuaiMaiOrderUrl;
                    mTbOrderUrl = result.TbOrderUrl;
                    mAndroidTbOrderJS = result.AndroidTbOrderJS;
                    handleResponse(result);
                    if (!TextUtils.isEmpty(response.token_id))
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                } catch (Exception e) {
                    sv_content.onRefreshComplete();
                    // A malformed response is handled like a network failure: handleResponse(null)
                    // redraws from the previous mBasicInfo.
                    handleResponse(null);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                sv_content.onRefreshComplete();
                handleResponse(null);
            }
        });
    }

    /**
     * 查询是否已开通合伙人
     */
    private void isOpenPartner() {
        // Signs the same seven keys as the other no-username requests and runs only from the
        // partner tap.
        final String mNonce = String.valueOf(random.nextInt(10));
        Date mDate = new Date();
        final String mTimestamp = sdfYear.format(mDate);

        ArrayList<String> indexString = new ArrayList<String>();
        indexString.add("b_app_id");
        indexString.add("b_token_id");
        indexString.add("b_timestamp");
        indexString.add("b_nonce");
        indexString.add("b_version");
        indexString.add("b_device_id");
        indexString.add("b_app_key");
        List<String> mIndex = SortUtil.listSort(indexString);
        StringBuilder signBuilder = new StringBuilder();
        for (String string : mIndex) {
            if (string.equals("b_app_id")) {
                signBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                signBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                signBuilder.append("b_timestamp_" + mTimestamp + "&");
            } else if (string.equals("b_nonce")) {
                signBuilder.append("b_nonce_" + mNonce + "&");
            } else if (string.equals("b_version")) {
                signBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                signBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                signBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }
        String mSignString = signBuilder.toString().substring(0, signBuilder.toString().length() - 1);

        RequestParams mParams = new RequestParams("UTF-8");
        mParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        mParams.addBodyParameter("b_timestamp", mTimestamp);
        mParams.addBodyParameter("b_nonce", mNonce);
        mParams.addBodyParameter("b_sign", MD5NewUtil.MD5(mSignString));

        HttpNewXutilsClientUtils.isOpenPartner(mContext, mParams, new RequestCallBack<String>() {
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // The URL is built from data through StringUtil.addToken before the code is
                    // checked; only codes 3 and 0 use it.
                    String url = StringUtil.addToken(mContext, response.data);
                    // Code 3 opens PartnerActivity with is_new "0" and the URL, code 1 opens it
                    // with is_new "1" and no URL, and code 0 with non-empty data opens
                    // DGCenterActivity; any other code opens nothing.
                    if (response.code == 3) {
                        Intent mIntent = new Intent(getActivity(), PartnerActivity.class);
                        mIntent.putExtra("is_new", "0");
                        mIntent.putExtra("url", url);
                        startActivity(mIntent);
                    } else if (response.code == 1) {
                        Intent mIntent = new Intent(getActivity(), PartnerActivity.class);
                        mIntent.putExtra("is_new", "1");
                        startActivity(mIntent);
                    } else if (response.code == 0 && !TextUtils.isEmpty(response.data)) {
                        Intent mIntent = new Intent(mContext, DGCenterActivity.class);
                        mIntent.putExtra("url", url);
                        startActivity(mIntent);
                    }
                    if (!TextUtils.isEmpty(response.token_id))
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                } catch (Exception e) {
                    // Any exception, from parsing or from starting a screen, ends in the same
                    // generic toast, and the token refresh after the dispatch is then skipped.
                    ToastUtil.showToast(mContext, "发生未知错误，请稍后重试");
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }
        });
    }

    /**
     * 包装用户信息 并保存
     */
    private void cacheAccountInfo(String portrait, int vip_level, String nickname, String phone, String vip_number, long vip_expiration) {
        // Writes six keys on one SharePre instance through chained setValue calls; vip_expiration
        // is stored under "expiration", and phone later becomes toGetVipLevel's username.
        SharePre.getInstance(mContext)
                .setValue("nickname", nickname)
                .setValue("portrait", portrait)
                .setValue("phone", phone)
                .setValue("vip_number", vip_number)
                .setValue("vip_level", vip_level)
                .setValue("expiration", vip_expiration);
    }

    /**
     * 登录Dialog
     */
    private void toLoginDialog() {
        // Shows the login prompt; the left button has an empty handler, and the right one opens
        // LoginActivity.
        new CommonDialog(mContext, false)
                .setTitleText(R.string.login_please)
                .setContent(R.string.this_request_need_login)
                .setButtonText(R.string.cancel, R.string.login)
                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
                    @Override
                    public void onClickButtonLeft() {
                    }

                    @Override
                    public void onClickButtonRight() {
                        // need_back is passed as true, the same as in gotoLogin, so both login
                        // entry points start LoginActivity the same way.
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        // need_back is passed to LoginActivity, and RequestCode.LOGIN makes the
                        // return reload basic info.
                        intent.putExtra("need_back", true);
                        startActivityForResult(intent, RequestCode.LOGIN);
                    }
                })
                .show();
    }

    /*
     * 登录
     */
    private void gotoLogin() {
        // Opens login directly without the confirmation dialog; the settings and header taps reach
        // it only from a logged-out state.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("need_back", true);
        startActivityForResult(intent, RequestCode.LOGIN);
    }

    /**
     * Optional for getMessageNum, whose callback swallows errors, but needed before a logout
     * return from settings, as onActivityResult calls it directly.
     */
    public void setMessageListener(RefreshMessageNumListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * toRefreshMessageData receives the unread count, with 0 meaning none or logged out;
     * toTaskCenter is called from the task-center tap.
     */
    public static interface RefreshMessageNumListener {
        public void toRefreshMessageData(int num);

        public void toTaskCenter();
    }

    /**
     * Never called, because init sets the mode to PULL_FROM_START.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Reloads basic info; the toGetBasicInfo callbacks end the indicator, including on
        // failure.
        toGetBasicInfo();
    }

    @Override
    protected void showLD() {
        // mDialogLoad is created in onCreateView, so these overrides work only after the view has
        // been built; the withdrawal and upgrade requests call them.
        mDialogLoad.show();
    }

    @Override
    protected void dismissLD() {
        mDialogLoad.dismiss();
    }


    /**
     * 提现界面
     */
    private void getTixianInfo() {
        // Builds the same seven-key sign as the other requests; the body carries only the token,
        // timestamp, nonce and sign.
        final String mNonce = String.valueOf(random.nextInt(10));
        Date mDate = new Date();
        final String mTimestamp = sdfYear.format(mDate);
        ArrayList<String> indexString = new ArrayList<String>();
        indexString.add("b_app_id");
        indexString.add("b_token_id");
        indexString.add("b_timestamp");
        indexString.add("b_nonce");
        indexString.add("b_version");
        indexString.add("b_device_id");
        indexString.add("b_app_key");
        List<String> mIndex = SortUtil.listSort(indexString);
        StringBuilder signBuilder = new StringBuilder();
        for (String string : mIndex) {
            if (string.equals("b_app_id")) {
                signBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                signBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                signBuilder.append("b_timestamp_" + mTimestamp + "&");
            } else if (string.equals("b_nonce")) {
                signBuilder.append("b_nonce_" + mNonce + "&");
            } else if (string.equals("b_version")) {
                signBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                signBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                signBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }
        String mSignString = signBuilder.toString().substring(0, signBuilder.toString().length() - 1);

        RequestParams mParams = new RequestParams();
        mParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        mParams.addBodyParameter("b_timestamp", mTimestamp);
        mParams.addBodyParameter("b_nonce", mNonce);
        mParams.addBodyParameter("b_sign", MD5NewUtil.MD5(mSignString));
        HttpNewXutilsClientUtils.getTixianInfo(mContext, mParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The loading dialog opens when the request starts, and both the success and
                // failure handlers close it.
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The dialog is closed before parsing, so it also closes when parsing throws
                    // and the error toast is shown.
                    dismissLD();
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // Code 0 opens the withdrawal screen, -2 shows a dialog with the server's
                    // message, and any other code shows that message as a toast.
                    if (response.code == 0) {
                        LetaoGetCashNeedVO bean = JSON.parseObject(response.data, LetaoGetCashNeedVO.class);
                        Intent in = new Intent(mContext, LetaoGetCashActivity.class);
                        // The parsed bean is serialized back to a JSON string and passed in the
                        // "item" extra.
                        in.putExtra("item", JSON.toJSONString(bean));
                        startActivityForResult(in, 1001);
                    } else if (-2 == response.code) {
                        // The dialog's button handler is empty, so confirming only closes it.
                        new CommonLonelyDialog(mContext).setTitleText("抱歉！提现功能暂停使用！").setContentLeft().setContent(response.message)
                                .setButtonText("确定")
                                .setOnClickButtonListener(new CommonLonelyDialog.OnClickButtonLonelyListener() {
                                    @Override
                                    public void onClickButton() {

                                    }
                                })
                                .show();
                    } else {
                        ToastUtil.showText(mContext, response.message);
                    }
                    if (!TextUtils.isEmpty(response.token_id))
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                } catch (Exception e) {
                    // Parse failures show the same text as a network failure.
                    ToastUtil.showText(mContext, "获取信息失败");
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissLD();
                ToastUtil.showText(mContext, "获取信息失败");
            }
        });
    }

    /**
     * 获取升级所需金额
     */
    private void getUnupgradeMoney() {
        // Signs the same seven keys as getTixianInfo and runs from the become-member tap.
        final String mNonce = String.valueOf(random.nextInt(10));
        Date mDate = new Date();
        final String mTimestamp = sdfYear.format(mDate);

        ArrayList<String> indexString = new ArrayList<String>();
        indexString.add("b_app_id");
        indexString.add("b_token_id");
        indexString.add("b_timestamp");
        indexString.add("b_nonce");
        indexString.add("b_version");
        indexString.add("b_device_id");
        indexString.add("b_app_key");
        List<String> mIndex = SortUtil.listSort(indexString);
        StringBuilder signBuilder = new StringBuilder();
        for (String string : mIndex) {
            if (string.equals("b_app_id")) {
                signBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                signBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                signBuilder.append("b_timestamp_" + mTimestamp + "&");
            } else if (string.equals("b_nonce")) {
                signBuilder.append("b_nonce_" + mNonce + "&");
            } else if (string.equals("b_version")) {
                signBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                signBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                signBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }
        String mSignString = signBuilder.toString().substring(0, signBuilder.toString().length() - 1);

        RequestParams mParams = new RequestParams("UTF-8");
        mParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        mParams.addBodyParameter("b_timestamp", mTimestamp);
        mParams.addBodyParameter("b_nonce", mNonce);
        mParams.addBodyParameter("b_sign", MD5NewUtil.MD5(mSignString));

        HttpNewXutilsClientUtils.getUnupgradeMoney(mContext, mParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Closed before the try, so the loading dialog closes on every success path,
                // including a parse error.
                dismissLD();
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // Code 0 opens the payment screen with pay_action "hehuo_update". The two
                    // description extras get a 元 suffix, so an AlreadyUpMoney of 50 becomes "50元".
                    if (response.code == 0) {
                        //跳转到支付页面
                        LetaoUpgradeMoneyVO vo = JSON.parseObject(response.data, LetaoUpgradeMoneyVO.class);
                        Intent intent = new Intent(mContext, PayOnlineNewActivity.class);
                        intent.putExtra("pay_action", "hehuo_update");
                        intent.putExtra("recharge_amount", vo.UpMoney);
                        intent.putExtra("des_one", vo.AlreadyUpMoney + "元");
                        intent.putExtra("des_two", vo.DeductUpMoney + "元");
                        // PayOnlineNewActivity returns with RequestCode.PAY_ONLINE; the switch in
                        // onActivityResult has no case written for that name.
                        startActivityForResult(intent, RequestCode.PAY_ONLINE);
                    } else if (response.code == 100) {
                        ToastUtil.showText(mContext, response.message);
                        if (mOnMyFragmentListener != null) {
                            mOnMyFragmentListener.onMyFragmentRefreshHome();
                        }
                        toGetBasicInfo();
                    } else {
                        // Any other code shows the server's message as a toast and opens nothing.
                        ToastUtil.showText(mContext, response.message);
                    }
                    if (!TextUtils.isEmpty(response.token_id))
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                } catch (Exception e) {
                    // Parse failures and network failures show the same retry message.
                    ToastUtil.showText(mContext, "服务器异常，请稍后重试");
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissLD();
                ToastUtil.showText(mContext, "服务器异常，请稍后重试");
            }
        });
    }

    /**
     * Optional; the only caller, the code 100 branch of getUnupgradeMoney, checks it for null
     * first.
     */
    public void setOnMyFragmentListener(OnMyFragmentListener onMyFragmentListener) {
        mOnMyFragmentListener = onMyFragmentListener;
    }

    /**
     * Lets the host refresh its home screen after the server answers an upgrade request with code
     * 100.
     */
    public interface OnMyFragmentListener {
        void onMyFragmentRefreshHome();
    }

}
