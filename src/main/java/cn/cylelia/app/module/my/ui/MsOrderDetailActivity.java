/*
 * Shows one flash-sale order's detail screen, loaded from the order code passed in the launching
 * intent, and lets the user act on that order. Each server call builds a text from sorted
 * key/value pairs and sends its MD5 hash as b_sign, along with the token, timestamp and nonce. The
 * call stores any token_id the response returns, so the next request signs with the newer token.
 * Detail responses go to handleRequestData, which fills the views, starts the payment countdown
 * and wires up to two action buttons. Those buttons lead to cancel, confirm-receipt, pickup,
 * web-page or WeChat payment flows, and most of these reload the detail without the loading view.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.pay.NewWXPay;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.HeightFixedListView;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.module.my.adapter.MsOrderDetailInfoAdapter;
import cn.cylelia.app.module.my.adapter.MsOrderGoodsAdapter;
import cn.cylelia.app.module.my.bean.MsOrderDetailVO;
import cn.cylelia.app.module.my.bean.MsOrderGetPackageVO;
import cn.cylelia.app.module.my.view.GetPackageDialog;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ShareUtil;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.StringUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.payment.manager.NewPayInfo;
import com.payment.manager.NewPayment;
import com.payment.manager.NewPaymentManager;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 秒杀专区订单详情Activity
 */
public class MsOrderDetailActivity extends BaseActivity implements View.OnClickListener, LoadingView.LoadingCallback,
        MsOrderDetailInfoAdapter.OnAdapterClickListener {

    /**
     * Mini-program data from the last detail response; it can be replaced by null, so the click
     * handler checks it before use.
     */
    private ShareInfo mShareInfo = new ShareInfo();
    /**
     * Order code from the launching intent; every detail request signs and sends this value.
     */
    private String mOrderCode;
    /**
     * Set only when the pay button is pressed, then read by mHandler to tell the success screen
     * which order was paid.
     */
    private String mOrderNum;
    /**
     * Image options shared by the goods adapter: images are cached in memory and on disk, decoded
     * as RGB_565, and replaced by the default image on failure or an empty URI.
     */
    private DisplayImageOptions mOptions;
    private LoadingView mLoadingView;

    private TextView tv_status;
    private LinearLayout ll_count_down_time, ll_seller_content;
    private TextView tv_count_down_hour, tv_count_down_min, tv_count_down_sec;

    private TextView tv_package_store_name, tv_package_phone, tv_package_address, tv_buyer_status;
    private TextView tv_buyer_phone, tv_buyer_address, tv_remark;

    private TextView tv_store_name;
    private HeightFixedListView lv_goods;
    private TextView tv_pay_money;
    private HeightFixedListView lv_info;
    private TextView tv_btn_one, tv_btn_two;

    private RelativeLayout rela_distributing_money;
    private TextView tv_distributing_money;
    private RelativeLayout rela_jfdk;
    private TextView tv_jfdk;

    /**
     * Static, so one timer slot is shared by every instance of this activity; starting a countdown
     * or destroying any instance cancels whatever timer is stored here.
     */
    private static CountDownTimer countDownTimerSecKill;
    /**
     * Remaining payment time in milliseconds; the timer lowers it by 1000 on each tick instead of
     * reading the timer's own remaining time.
     */
    private long mSecKillTime;

    /**
     * Source for newNonce; each signed request gets a fresh nonce from it.
     */
    private Random random = new SecureRandom();
    /**
     * Builds the 14-digit b_timestamp value from the device's local clock; the same string goes
     * into both the signed text and the body.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Phone number from the last detail response; both phone views dial it and do nothing while it
     * is empty.
     */
    private String mContactMobile;

    /**
     * The handler is created on the thread that builds the activity, so payment success posts
     * message 1001 here and the navigation runs in that thread's message loop.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // On 1001, opens the pay-success screen for mOrderNum and closes this one, so going
            // back does not return to the unpaid detail.
            if (msg.what == 1001) {
                startActivity(new Intent(mContext, MsPaySuccessActivity.class).putExtra("order_code", mOrderNum));
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ms_order_detail);
        // May be null if the extra is missing; it is still signed and sent as order_number.
        mOrderCode = getIntent().getStringExtra("order_code");
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.ic_no_image_default)
                .showImageForEmptyUri(R.drawable.ic_no_image_default)
                .build();
        // initView ends by starting the first detail request with the loading view shown.
        initView();
    }

    private void initView() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("订单详情");
        findViewById(R.id.rela_common_titlebar).setBackgroundResource(R.drawable.ic_ms_order_titlebar_bg);

        tv_status = (TextView) findViewById(R.id.tv_ms_order_detail_status);
        ll_count_down_time = (LinearLayout) findViewById(R.id.ll_ms_order_detail_count_down_time);
        tv_count_down_hour = (TextView) findViewById(R.id.tv_ms_order_detail_count_down_hour);
        tv_count_down_min = (TextView) findViewById(R.id.tv_ms_order_detail_count_down_minute);
        tv_count_down_sec = (TextView) findViewById(R.id.tv_ms_order_detail_count_down_second);

        ll_seller_content = (LinearLayout) findViewById(R.id.ll_ms_order_detail_seller_content);
        tv_package_store_name = (TextView) findViewById(R.id.tv_ms_order_detail_package_store_name);
        tv_package_phone = (TextView) findViewById(R.id.tv_ms_order_detail_package_phone);
        tv_package_address = (TextView) findViewById(R.id.tv_ms_order_detail_package_address);
        // Underlines the pickup phone to mark it as tappable; a tap on it dials the same number as
        // the contact button.
        tv_package_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_package_phone.setOnClickListener(this);
        tv_package_address.setOnClickListener(this);

        tv_buyer_status = (TextView) findViewById(R.id.tv_ms_order_detail_buyer_status);
        tv_buyer_phone = (TextView) findViewById(R.id.tv_ms_order_detail_buyer_phone);
        tv_buyer_address = (TextView) findViewById(R.id.tv_ms_order_detail_buyer_address);
        tv_remark = (TextView) findViewById(R.id.tv_ms_order_detail_remark);

        tv_store_name = (TextView) findViewById(R.id.tv_ms_order_detail_store_name);
        lv_goods = (HeightFixedListView) findViewById(R.id.lv_ms_order_detail_goods);
        tv_pay_money = (TextView) findViewById(R.id.tv_ms_order_detail_pay_money);
        lv_info = (HeightFixedListView) findViewById(R.id.lv_ms_order_detail_info);

        tv_btn_one = (TextView) findViewById(R.id.tv_ms_order_btn_one);
        tv_btn_two = (TextView) findViewById(R.id.tv_ms_order_btn_two);

        findViewById(R.id.tv_ms_order_phone).setOnClickListener(this);

        rela_distributing_money = (RelativeLayout) findViewById(R.id.rela_ms_order_detail_distributing_money);
        tv_distributing_money = (TextView) findViewById(R.id.tv_ms_order_detail_distributing_money);

        rela_jfdk = (RelativeLayout) findViewById(R.id.rela_ms_order_detail_jfdk);
        tv_jfdk = (TextView) findViewById(R.id.tv_ms_order_detail_jfdk);

        mLoadingView = (LoadingView) findViewById(R.id.common_loading);
        // The loading view calls onClickReload for retries, so it must be set before the first
        // request can fail.
        mLoadingView.setLoadCallback(this);
        getSpikeOrderListDetail(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.tv_ms_order_detail_package_phone:
            case R.id.tv_ms_order_phone: // 联系商家
                // Both phone targets share this branch; the number is empty until a detail
                // response sets it.
                if (!TextUtils.isEmpty(mContactMobile))
                    StringUtil.callPhone(this, mContactMobile);
                break;
            case R.id.tv_ms_order_detail_package_address: // 跳转至小程序
                // Opens the mini program only when the response supplied both its id and its item
                // URL.
                if (mShareInfo != null && !TextUtils.isEmpty(mShareInfo.XCXID) && !TextUtils.isEmpty(mShareInfo.ItemUrl))
                    ShareUtil.openWxMiniProgram(mShareInfo);
                break;
        }
    }

    @Override
    public void onItemClick(MsOrderDetailVO.OrderInfoBean orderInfoBean) {
        // Only rows the server marks with CopyEnable 1 copy their Content to the clipboard; other
        // rows ignore the tap.
        if (1 == orderInfoBean.CopyEnable) {
            StringUtil.copyText(this, orderInfoBean.Content);
        }
    }

    /**
     * 处理返回的数据
     */
    private void handleRequestData(final MsOrderDetailVO item) {
        // A null item means a failed request or a response that could not be parsed; the loading
        // view then shows its failure state, and the existing views keep their content.
        if (item == null) {
            mLoadingView.loadOrderFailed();
            return;
        }
        // 小程序数据
        mShareInfo = item.MiniProInfo;

        // 设置状态
        tv_status.setText("" + item.StatusText);
        // 设置时间
        if (!TextUtils.isEmpty(item.LeftPayTime)) {
            // LeftPayTime is parsed as milliseconds because countTime divides by 1000; a
            // non-numeric value or a value of zero or less hides the countdown instead of failing.
            try {
                long leftPayTime = Long.parseLong(item.LeftPayTime);
                if (leftPayTime > 0) {
                    ll_count_down_time.setVisibility(View.VISIBLE);
                    // Restarts the countdown on every load, which cancels any timer from an
                    // earlier response.
                    setSecKillTime(leftPayTime);
                } else {
                    ll_count_down_time.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                ll_count_down_time.setVisibility(View.GONE);
            }
        } else {
            ll_count_down_time.setVisibility(View.GONE);
        }
        // 联系商家电话
        mContactMobile = item.ContactMobile;
        // 是否显示商户信息
        if (!TextUtils.isEmpty(item.isShowShopInfo) && "1".equals(item.isShowShopInfo)) {
            ll_seller_content.setVisibility(View.VISIBLE);
            tv_package_store_name.setText("店名：" + item.StoreName);
            tv_package_phone.setText("" + mContactMobile);
            tv_package_address.setText("地址：" + item.PickUpAddress);
        } else {
            ll_seller_content.setVisibility(View.GONE);
        }
        // 买家信息
        tv_buyer_phone.setText(item.BuyerName + "　" + item.BuyerMobile);
        tv_remark.setText("备注：" + item.BuyerRemark);
        // An empty distribution type clears the label, so text from an earlier load doesn't stay
        // on screen.
        if (!TextUtils.isEmpty(item.DistributionType)) {
            tv_buyer_status.setText(item.DistributionType);
        } else {
            tv_buyer_status.setText("");
        }
        if (!TextUtils.isEmpty(item.MemberAddress)) {
            tv_buyer_address.setVisibility(View.VISIBLE);
            tv_buyer_address.setText(item.MemberAddress);
        } else {
            tv_buyer_address.setVisibility(View.GONE);
        }
        // 设置商户名字
        tv_store_name.setText("" + item.StoreName);
        // 加载list
        if (!item.GoodList.isEmpty()) {
            lv_goods.setAdapter(new MsOrderGoodsAdapter(mContext, item.GoodList, mOptions));
        }
        // 设置付款金额
        tv_pay_money.setText("" + item.RealPayMoney);
        // 配送费
        if (!TextUtils.isEmpty(item.DistributingAmount)) {
            rela_distributing_money.setVisibility(View.VISIBLE);
            tv_distributing_money.setText(getString(R.string.money_unit) + item.DistributingAmount);
        } else {
            rela_distributing_money.setVisibility(View.GONE);
        }
        // 积分抵扣
        if (!TextUtils.isEmpty(item.IntegralAmount)) {
            rela_jfdk.setVisibility(View.VISIBLE);
            tv_jfdk.setText("-" + getString(R.string.money_unit) + item.IntegralAmount);
        } else {
            rela_jfdk.setVisibility(View.GONE);
        }
        // 加载订单信息列表
        if (null != item.OrderInfoList && item.OrderInfoList.size() > 0) {
            // The activity receives row taps through onItemClick, which copies text when the row
            // allows it.
            MsOrderDetailInfoAdapter adapter = new MsOrderDetailInfoAdapter(mContext, item.OrderInfoList);
            adapter.setOnAdapterClickListener(this);
            lv_info.setAdapter(adapter);
        }

        // Both buttons are hidden before the loop, so a reload with fewer buttons doesn't leave
        // stale buttons showing.
        tv_btn_one.setVisibility(View.GONE);
        tv_btn_two.setVisibility(View.GONE);

        // A null ButtonList throws inside this try and leaves both buttons hidden; only the first
        // two entries are used and any others are ignored.
        try {
            final List<MsOrderDetailVO.ButtonListBean> buttonList = item.ButtonList;
            for (int i = 0; i < buttonList.size(); i++) {
                if (0 == i) {
                    final MsOrderDetailVO.ButtonListBean btn_one = buttonList.get(0);
                    // A single button goes into tv_btn_two, not tv_btn_one; with two buttons the
                    // first goes to tv_btn_one and the second to tv_btn_two.
                    if (1 == buttonList.size()) {
                        tv_btn_two.setVisibility(View.VISIBLE);
                        tv_btn_two.setText(btn_one.ButtonText);
                        tv_btn_two.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each listener captures its own button bean and this response's
                                // order code, so a later reload installs new listeners rather than
                                // reusing these values.
                                onItemBtnClick(btn_one.ButtonCode, item.OrderCode, btn_one.ButtonValue);
                            }
                        });
                    } else {
                        tv_btn_one.setVisibility(View.VISIBLE);
                        tv_btn_one.setText(btn_one.ButtonText);
                        tv_btn_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemBtnClick(btn_one.ButtonCode, item.OrderCode, btn_one.ButtonValue);
                            }
                        });
                    }
                } else if (1 == i) {
                    final MsOrderDetailVO.ButtonListBean btn_two = buttonList.get(1);
                    tv_btn_two.setVisibility(View.VISIBLE);
                    tv_btn_two.setText(btn_two.ButtonText);
                    tv_btn_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemBtnClick(btn_two.ButtonCode, item.OrderCode, btn_two.ButtonValue);
                        }
                    });
                }
            }
        } catch (Exception ignored) {
        }

        // Shows the content even when the button setup failed, because that exception is swallowed
        // above.
        mLoadingView.loadSuccess();
    }

    /**
     * Splits milliseconds into zero-padded h:m:s. For 3725000 ms, sec is 3725, hour is 1, minute
     * is (3725-3600)/60 = 2 and second is 3725-3600-120 = 5, which shows as 01:02:05; hours above
     * 99 show all their digits.
     */
    private void countTime(long remainTime) {
        long sec = remainTime / 1000;
        long hour = sec / 3600;
        long minute = (sec - hour * 3600) / 60;
        long second = sec - hour * 3600 - minute * 60;
        String strHour = String.valueOf(hour);
        String strMinute = String.valueOf(minute);
        String strSecond = String.valueOf(second);
        if (hour < 10)
            strHour = "0" + strHour;
        if (minute < 10)
            strMinute = "0" + strMinute;
        if (second < 10)
            strSecond = "0" + strSecond;
        tv_count_down_hour.setText("剩余" + strHour + ":");
        tv_count_down_min.setText(strMinute + ":");
        tv_count_down_sec.setText(strSecond + "自动关闭");
    }

    /**
     * Counts down in one-second steps from secKillTime milliseconds; when the time runs out it
     * cancels itself and reloads the detail quietly to get the new order status.
     */
    public void setSecKillTime(long secKillTime) {
        this.mSecKillTime = secKillTime;
        cancelCountDown();
        // Integer.MAX_VALUE ms is far longer than any expected payment window, so the timer ends
        // through cancelCountDown and not through onFinish.
        countDownTimerSecKill = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The count is stepped by hand, so a tick delayed by the main thread still removes
                // exactly one second.
                mSecKillTime = mSecKillTime - 1000;
                if (mSecKillTime > 0) {
                    countTime(mSecKillTime);
                } else {
                    cancelCountDown();
                    // Passing false skips the loading view, so the page updates in place.
                    getSpikeOrderListDetail(false);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimerSecKill.start();
    }

    /**
     * Leaves the static reference set; only onDestroy clears it.
     */
    public void cancelCountDown() {
        if (countDownTimerSecKill != null) {
            countDownTimerSecKill.cancel();
        }
    }

    /**
     * Sends a server button code to its action: 0 and 11 ask for confirmation first and run only
     * from the dialog's right button, 1 starts payment, 2 fetches pickup details at once, and 12
     * opens ButtonValue as a web page. Any other code does nothing.
     */
    private void onItemBtnClick(final String btnCode, final String orderNum, final String url) {
        if ("0".equals(btnCode)) { // 0:取消订单
            new CommonDialog(mContext).setContent("确定要取消这笔订单吗？").setTitleVisible(false).setButtonText("取消", "确定")
                    .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
                        @Override
                        public void onClickButtonRight() {
                            miaoShaOrderManage(orderNum, btnCode);
                        }

                        @Override
                        public void onClickButtonLeft() {

                        }
                    }).show();
        } else if ("1".equals(btnCode)) { // 1:去支付
            // Stored before the request, because the pay-success handler reads it after the
            // asynchronous payment completes.
            mOrderNum = orderNum;
            communityPayGetPayNumber(orderNum);
        } else if ("2".equals(btnCode)) { // 2:出示提货单
            miaoShaOrderManage(orderNum, btnCode);
        } else if ("11".equals(btnCode)) { // 11:确认收货
            new CommonDialog(mContext).setContent("是否确认收货？").setTitleVisible(false).setContentHorizontalCenter().setButtonText("取消", "确定")
                    .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
                        @Override
                        public void onClickButtonRight() {
                            miaoShaOrderManage(orderNum, btnCode);
                        }

                        @Override
                        public void onClickButtonLeft() {

                        }
                    }).show();
        } else if ("12".equals(btnCode)) { // 12:打开网页
            startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", url));
        }
    }


    /**
     * 获取秒杀订单详情
     */
    private void getSpikeOrderListDetail(final boolean load) {
        // 签名参数按key的ASCII码排序
        String nonceStr = newNonce();
        // Besides the body fields, the signed text covers app id, version, device id and app key,
        // which this method never puts in the body, so the server has to get them some other way
        // to check the signature.
        Date date = new Date();
        String timeStage = sdfYear.format(date);
        List<String> list = new ArrayList<>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("order_number");

        List<String> sortList = SortUtil.listSort(list);
        StringBuilder sb = new StringBuilder();
        // Each key becomes "key_value&" in sorted order, for example "b_nonce_42&order_number_X&";
        // the SortUtil order must match the server's, or the signature check fails.
        for (String key : sortList) {
            if (key.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (key.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timeStage + "&");
            } else if (key.equals("b_nonce")) {
                sb.append("b_nonce_" + nonceStr + "&");
            } else if (key.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (key.equals("order_number")) {
                sb.append("order_number_" + mOrderCode + "&");
            }
        }
        // Removes the final "&"; the key list is never empty, so the builder always has one to
        // remove.
        String signText = sb.toString().substring(0, sb.toString().length() - 1);

        RequestParams requestParams = new RequestParams("UTF-8");
        requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        requestParams.addBodyParameter("b_timestamp", timeStage);
        requestParams.addBodyParameter("b_nonce", nonceStr);
        requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        requestParams.addBodyParameter("order_number", mOrderCode);

        HttpNewXutilsClientUtils.getSpikeOrderListDetail(mContext, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // Silent refreshes pass false so the screen doesn't flash to the loading state.
                if (load)
                    mLoadingView.loading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    LogUtil.e("myapp", "getSpikeOrderListDetail response received");
                    ResponseNew response = JSON.parseObject(arg0.result, ResponseNew.class);
                    // A missing or malformed data field gives a null bean or an exception; both
                    // end in handleRequestData(null).
                    MsOrderDetailVO bean = JSON.parseObject(response.data, MsOrderDetailVO.class);
                    handleRequestData(bean);
                    // The token is stored only if a new one comes back, so an empty token_id keeps
                    // the current one for later signed requests.
                    if (!TextUtils.isEmpty(response.token_id))
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                } catch (Exception e) {
                    handleRequestData(null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                handleRequestData(null);
            }
        });

    }

    /**
     * 秒杀专区订单操作
     * opt_code（0:取消订单 2:出示提货单 11:确认收货）
     */
    private void miaoShaOrderManage(final String order_number, final String opt_code) {
        // 签名参数按key的ASCII码排序
        String nonceStr = newNonce();
        Date date = new Date();
        String timeStage = sdfYear.format(date);
        List<String> list = new ArrayList<>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("order_number");
        // opt_code is signed as well as sent, so the signature binds the action to the order.
        list.add("opt_code");

        List<String> sortList = SortUtil.listSort(list);
        StringBuilder sb = new StringBuilder();
        for (String key : sortList) {
            if (key.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (key.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timeStage + "&");
            } else if (key.equals("b_nonce")) {
                sb.append("b_nonce_" + nonceStr + "&");
            } else if (key.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (key.equals("order_number")) {
                sb.append("order_number_" + order_number + "&");
            } else if (key.equals("opt_code")) {
                sb.append("opt_code_" + opt_code + "&");
            }
        }
        String signText = sb.toString().substring(0, sb.toString().length() - 1);

        RequestParams requestParams = new RequestParams("UTF-8");
        requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        requestParams.addBodyParameter("b_timestamp", timeStage);
        requestParams.addBodyParameter("b_nonce", nonceStr);
        requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        requestParams.addBodyParameter("order_number", order_number);
        requestParams.addBodyParameter("opt_code", opt_code);

        HttpNewXutilsClientUtils.miaoShaOrderManage(mContext, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dismissLD();
                try {
                    LogUtil.e("myapp", "miaoShaOrderManage response received");
                    ResponseNew response = JSON.parseObject(arg0.result, ResponseNew.class);
                    // Code 2 expects pickup data and shows it in a dialog without a toast or
                    // refresh; the other codes show the server message and reload quietly only
                    // when code is 0.
                    if ("2".equals(opt_code)) {
                        MsOrderGetPackageVO bean = JSON.parseObject(response.data, MsOrderGetPackageVO.class);
                        // A null bean from empty data throws here and ends in the generic
                        // network-error toast.
                        new GetPackageDialog(mContext).setData(bean.code, bean.mobile, bean.address).show();
                    } else {
                        ToastUtil.showText(mContext, response.message);
                        if (response.code == 0) {
                            getSpikeOrderListDetail(false);
                        }
                    }
                    if (!TextUtils.isEmpty(response.token_id))
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                } catch (Exception e) {
                    ToastUtil.showText(mContext, "网络异常，请稍后重试");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                ToastUtil.showText(mContext, "网络异常，请稍后重试");
            }
        });

    }

    /**
     * 获取秒杀订单支付信息
     */
    private void communityPayGetPayNumber(final String order_number) {
        // 签名参数按key的ASCII码排序
        String nonceStr = newNonce();
        Date date = new Date();
        String timeStage = sdfYear.format(date);
        List<String> list = new ArrayList<>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("order_number");
        // The purpose is fixed as "miaosha_good" in both the signed text and the body; changing
        // one without the other breaks the signature.
        list.add("purpose");

        List<String> sortList = SortUtil.listSort(list);
        StringBuilder sb = new StringBuilder();
        for (String key : sortList) {
            if (key.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (key.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timeStage + "&");
            } else if (key.equals("b_nonce")) {
                sb.append("b_nonce_" + nonceStr + "&");
            } else if (key.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (key.equals("order_number")) {
                sb.append("order_number_" + order_number + "&");
            } else if (key.equals("purpose")) {
                sb.append("purpose_miaosha_good&");
            }
        }
        String signText = sb.toString().substring(0, sb.toString().length() - 1);

        RequestParams requestParams = new RequestParams("UTF-8");
        requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        requestParams.addBodyParameter("b_timestamp", timeStage);
        requestParams.addBodyParameter("b_nonce", nonceStr);
        requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        requestParams.addBodyParameter("order_number", order_number);
        requestParams.addBodyParameter("purpose", "miaosha_good");

        HttpNewXutilsClientUtils.communityPayGetPayNumber(mContext, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLD();
                try {
                    LogUtil.e("myapp", "communityPayGetPayNumber response received");
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // Only code 0 carries payment data; any other code shows the server's message
                    // and starts no payment.
                    if (response.code == 0) {
                        NewPayInfo payInfo = JSON.parseObject(response.data, NewPayInfo.class);
                        pay(payInfo);
                    } else {
                        ToastUtil.showText(mContext, response.message);
                    }
                    if (!TextUtils.isEmpty(response.token_id))
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                } catch (Exception e) {
                    ToastUtil.showText(mContext, "网络异常，请稍后重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
                ToastUtil.showText(mContext, "网络异常，请稍后重试");
            }
        });

    }

    /**
     * 付款
     */
    private void pay(NewPayInfo payInfo) {
        // Payment always goes through WeChat here; the payment manager reports back to the
        // listener below.
        NewPayment payment = new NewWXPay();
        if (payment != null)
            payment.setActivity(this);
        NewPaymentManager.getInstance().invokePay(payment, payInfo, new NewPaymentManager.PaymentResultListener() {
            @Override
            public void onPaySuccess(NewPayInfo newPayInfo) {
                ToastUtil.showText(mContext, "支付成功");
                // Shows the toast first, then leaves through mHandler, which opens the success
                // screen and finishes this activity.
                mHandler.sendEmptyMessage(1001);
            }

            @Override
            public void onPayFail(NewPayInfo newPayInfo, int errCode, String errMsg) {
                // On failure the user stays on this page with the order unchanged and only the
                // error message shown.
                ToastUtil.showText(mContext, errMsg);
            }
        });
    }

    @Override
    public void onClickReload() {
        // A retry shows the loading view again, as the first load does.
        getSpikeOrderListDetail(true);
    }

    @Override
    protected void onDestroy() {
        // Cancels before clearing, so a timer still ticking can't call back into this destroyed
        // activity.
        cancelCountDown();
        countDownTimerSecKill = null;
        super.onDestroy();
    }

    private String newNonce() {
        // Masking with Integer.MAX_VALUE clears the sign bit, so the nonce is a non-negative
        // decimal between 0 and 2147483647; for example, -5 becomes 2147483643.
        return String.valueOf(random.nextInt() & Integer.MAX_VALUE);
    }
}
