/*
 * Shows the confirmation screen after an order or payment goes through, using the order code,
 * consignee, address, payment method, amount, action type and discount read from the launching
 * Intent. onCreate runs init to choose the status image, text and button layout, then initData to
 * fill the labels, then starts two signed requests. One loads a banner, caches it in SharePre
 * under "adver_info" and falls back to that cache on failure. The other fills a recommendation
 * grid, either from the list the server returns or from a second URL it names. Buttons lead back
 * to a main screen or to an order detail screen, depending on whereInto.
 */
package cn.cylelia.app.module.cart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.cart.ui.NearbyOrderDetailActivity;
import cn.cylelia.app.NearbyMarket.main.MainNearbyActivity;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.bean.ShareBean;
import cn.cylelia.app.common.bean.ShareItem;
import cn.cylelia.app.common.http.HttpNewH5XutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.HeightFixedGridView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.guesslike.adapter.GuessLikeAdapter;
import cn.cylelia.app.module.guesslike.bean.LikeAdverVO;
import cn.cylelia.app.module.guesslike.bean.LikeLocalsVO;
import cn.cylelia.app.module.guesslike.bean.LikesVO;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogForShare;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.TranscodingUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.apache.http.Header;

public class OrderSubmitSucceedActivity extends BaseActivity implements View.OnClickListener {
    private String orderCode;
    private String consignee;
    private String address;
    private String pay_method;
    private String moneyOnline;// 充值金额
    private String payIntent;
    /**
     * Holds -1 when the Intent has no "dir_money" extra; init compares against exactly -1 to
     * decide whether to show the discount line.
     */
    private float mDirMoney;// 直接优惠的金额

    private TextView tv_consigne;
    private TextView tv_address_front;
    private TextView tv_address;
    private TextView tv_payment;
    private TextView tv_money;
    private LinearLayout ll_btn_double;
    private LinearLayout ll_btn_single;
    private int mAction;// 支付类型
    /**
     * These values match the "pay_action" extra; initData turns each into a display name and
     * price, and any other value, including the default 0, leaves both null.
     */
    public static final int ACTION_MEMBER_UPDATE = 1;
    public static final int ACTION_MEMBER_RENEW = 2;
    public static final int ACTION_DAIGOU_UPDATE = 3;
    public static final int ACTION_DAIGOU_RENEW = 4;
    public static final int ACTION_RECHARGE = 5;
    public static final int ACTION_PAYFOR_EXPRESS = 7;
    public static final int ACTION_BECOME_PARTNER = 8;
    public static final int ACTION_FACE_TO_FACE = 9;
    /**
     * Read from "pay_ment" with default 3; init treats 3 and 10 as already paid, and initData maps
     * 1, 2, 3 and 10 to a label.
     */
    private int payment;
    private int whereInto;// 来自哪个界面：1，主商城；2，附近好市；3，会员支付
    private String mGoodName;// 商品名称
    private String mGoodPrice;// 商品价格

    private LinearLayout ll_payment;
    private LinearLayout ll_consignee;
    /**
     * Shared by the onClick branches that start a main screen; the order detail helpers build
     * their own local Intent instead.
     */
    private Intent intent;
    private String mOpenZjHoliday;
    private ImageView iv_order_state;
    private LinearLayout ll_text_zone;
    private TextView tv_order_state;
    private TextView tv_cut_money;

    /**
     * Extras are read first because init branches on payment, whereInto and mDirMoney. init must
     * run before initData, which writes to views that init looks up, and before makeLikeData,
     * whose callback fills the grid that init finds.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_submit_succeed);
        whereInto = getIntent().getIntExtra("where_into", 1);
        orderCode = getIntent().getStringExtra("order_code");
        consignee = getIntent().getStringExtra("consignee");
        payment = getIntent().getIntExtra("pay_ment", 3);
        address = getIntent().getStringExtra("address_info");
        moneyOnline = getIntent().getStringExtra("recharge_amount");//充值金额
        payIntent = getIntent().getStringExtra("payintent");
        mAction = getIntent().getIntExtra("pay_action", 0);
        mDirMoney = getIntent().getFloatExtra("dir_money", -1);
        mOpenZjHoliday = SharePreHome.getHomeInstance(mContext).getValue("open_zj_holiday", "0");
        init();
        initData();
        makeLikeData();
        // mHandler is static and stays null until setPaySuccessRefreshHome is called, so the catch
        // absorbs the NullPointerException raised in that case.
        try {// 刷新主界面

            mHandler.sendEmptyMessage(1234);
        } catch (Exception e) {
        }
    }

    private ImageView iv_adver;//广告图标

    /**
     * Sets up the title bar with no back button and chooses the status image and text from
     * payment, whereInto and mDirMoney. It then binds the detail rows and buttons, chooses between
     * the one-button and two-button layouts, and starts the banner request.
     */
    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("订单提交成功");
        iv_order_state = (ImageView) findViewById(R.id.iv_order_state);
        ll_text_zone = (LinearLayout) findViewById(R.id.ll_pay_state_text_zone);
        tv_order_state = (TextView) findViewById(R.id.tv_payed_content);
        tv_cut_money = (TextView) findViewById(R.id.tv_cut_money);
        // 1. 门店付款
        // 2. 货到付款
        // 3. 余额支付
        // 10. 在线支付
        if (payment == 3 || payment == 10) {
            if (1 == whereInto) {
                // The exact float comparison works because -1 is the unchanged default from
                // getFloatExtra, not a computed value.
                if (-1 == mDirMoney) {
                    iv_order_state.setImageResource(R.drawable.ic_order_submit_succeed_payed);
                    ll_text_zone.setVisibility(View.GONE);
                } else {
                    iv_order_state.setImageResource(R.drawable.ic_order_submit_success_pay_state_bg);
                    tv_order_state.setText(R.string.order_submit_succeed_alread_payed);
                    tv_cut_money.setText(getString(R.string.order_submit_succeed_cut_money, mDirMoney));
                    ll_text_zone.setVisibility(View.VISIBLE);
                }

            } else if (3 == whereInto) {
                iv_order_state.setImageResource(R.drawable.ic_order_submit_success_pay_state_bg);
                tv_order_state.setText(R.string.order_submit_succeed_vip_payed);
                tv_cut_money.setText(R.string.order_submit_succeed_vip_tip);
                ll_text_zone.setVisibility(View.VISIBLE);
            } else {
                iv_order_state.setImageResource(R.drawable.ic_order_submit_succeed_payed);
                ll_text_zone.setVisibility(View.GONE);
            }

        } else {
            if (1 == whereInto) {
                if (-1 == mDirMoney) {
                    iv_order_state.setImageResource(R.drawable.ic_order_submit_succeed);
                    ll_text_zone.setVisibility(View.GONE);
                } else {
                    iv_order_state.setImageResource(R.drawable.ic_order_submit_success_pay_state_bg);
                    tv_order_state.setText(R.string.order_submit_succeed_check_order);
                    tv_cut_money.setText(getString(R.string.order_submit_succeed_cut_money, mDirMoney));
                    ll_text_zone.setVisibility(View.VISIBLE);
                }
            } else {
                iv_order_state.setImageResource(R.drawable.ic_order_submit_succeed);
                ll_text_zone.setVisibility(View.GONE);
            }
        }

        ll_consignee = (LinearLayout) findViewById(R.id.ll_consignee);
        ll_payment = (LinearLayout) findViewById(R.id.ll_payment);
        tv_consigne = (TextView) findViewById(R.id.tv_consignee);
        tv_address_front = (TextView) findViewById(R.id.tv_address_front);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_payment = (TextView) findViewById(R.id.tv_payment);
        tv_money = (TextView) findViewById(R.id.tv_money);
        ll_btn_double = (LinearLayout) findViewById(R.id.ll_btn_double);
        ll_btn_single = (LinearLayout) findViewById(R.id.ll_btn_single);

        findViewById(R.id.tv_btn_go_home).setOnClickListener(this);
        findViewById(R.id.tv_btn_check_order).setOnClickListener(this);
        findViewById(R.id.tv_btn_go_home_single).setOnClickListener(this);
        // Member payments have no consignee or payment method, so those rows are hidden and the
        // address row is relabelled to show the payment purpose, which initData fills with the
        // action name.
        if (whereInto == 3) {
            ll_btn_double.setVisibility(View.GONE);
            ll_btn_single.setVisibility(View.VISIBLE);
            ll_consignee.setVisibility(View.GONE);
            ll_payment.setVisibility(View.GONE);
            tv_address_front.setText("支付目的：");
        } else {
            ll_btn_double.setVisibility(View.VISIBLE);
            ll_btn_single.setVisibility(View.GONE);
            ll_consignee.setVisibility(View.VISIBLE);
            ll_payment.setVisibility(View.VISIBLE);
            tv_address_front.setText("收件地址：");
        }

        // iv_adver is assigned before getAdverData runs because both the success callback and the
        // cache fallback draw into it.
        iv_adver = (ImageView) findViewById(R.id.iv_adver);
        iv_adver.setOnClickListener(this);

        gv_guess_like_content = (HeightFixedGridView) this.findViewById(R.id.gv_guess_like_content);
        gv_guess_like_content.setHorizontalSpacing((int) getResources().getDimension(R.dimen.x8));
        gv_guess_like_content.setVerticalSpacing((int) getResources().getDimension(R.dimen.x8));

        getAdverData();
    }

    /**
     * Turns mAction into a product name and price for member payments, and payment into a method
     * label. It then writes either the product fields or the consignee, address, method and
     * recharge amount into the views, depending on whereInto.
     */
    private void initData() {
        switch (mAction) {
            case ACTION_MEMBER_UPDATE:// 会员升级
                mGoodName = "vip升级";
                mGoodPrice = "59.00";
                break;
            case ACTION_MEMBER_RENEW:
                mGoodName = "vip续费";
                mGoodPrice = "59.00";
                break;
            case ACTION_DAIGOU_UPDATE:
                mGoodName = "代购员升级";
                mGoodPrice = "599.00";
                break;
            case ACTION_DAIGOU_RENEW:
                mGoodName = "代购员续费";
                mGoodPrice = "599.00";
                break;
            case ACTION_RECHARGE:
                mGoodName = "余额充值";
                mGoodPrice = moneyOnline;
                break;
            case ACTION_PAYFOR_EXPRESS:
                mGoodName = "支付运费";
                mGoodPrice = moneyOnline;
                break;
            case ACTION_BECOME_PARTNER:// 成为合伙人
                mGoodName = "软件使用费";
                // Reads the same extra as moneyOnline; when it is missing or empty the price falls
                // back to the fixed partner fee.
                String price = getIntent().getStringExtra("recharge_amount");
                if (TextUtils.isEmpty(price)) {
                    mGoodPrice = "99.00";
                } else {
                    mGoodPrice = price;
                }
                break;
            case ACTION_FACE_TO_FACE:// 面对面付款
                mGoodName = "面对面付款";
                mGoodPrice = moneyOnline;
                break;
        }
        // A payment code outside 1, 2, 3 and 10 leaves pay_method null.
        switch (payment) {
            case 2:// 货到付款
                pay_method = "货到付款";
                break;
            case 1:// 门店付款
                pay_method = "门店付款";
                break;
            case 10:// 在线支付
                pay_method = "在线支付";
                break;
            case 3:// 余额支付
                pay_method = "余额支付";
                break;

        }
        // Example: whereInto 3 with ACTION_MEMBER_RENEW shows the renew name in the address row
        // and 59.00 in the money row; any other whereInto shows moneyOnline instead.
        if (whereInto == 3) {// 会员支付
            tv_address.setText(mGoodName);
            tv_money.setText("￥" + MathUtil.getTwoFloatString(mGoodPrice));
        } else {
            tv_money.setText("￥" + MathUtil.getTwoFloatString(moneyOnline));
            tv_consigne.setText(consignee);
            tv_address.setText(address);
            tv_payment.setText(pay_method);
        }

    }

    /**
     * 获取缓存中的广告数据
     */
    private void getCacheAdverData() {
        String data = SharePre.getInstance(mContext).getValue("adver_info", "");
        // An empty value means no banner has been stored yet, so the image and mAdverUrl stay as
        // they were and tapping the banner does nothing.
        if (!data.isEmpty()) {
            mAdverData = JSON.parseObject(data, LikeAdverVO.class);
            mAdverUrl = mAdverData.url;
            ImageLoader.getInstance().displayImage(mAdverData.image_url, iv_adver, Constants.optionsRectangleMy(mContext));
        }
    }

    @Override
    public void onClick(View v) {
        // Routes by whereInto: 1 goes to the main mall screens, 2 to the nearby market screens.
        // Member payments (3) only ever show the single go-home button.
        switch (v.getId()) {
            case R.id.tv_btn_go_home:// 返回首页

                // A whereInto other than 1 or 2 falls through, so the button does nothing.
                switch (whereInto) {

                    case 1:// 本地零售
                        intent = new Intent(OrderSubmitSucceedActivity.this, MainActivity.class);
                        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity instance and
                        // removes the activities above it, this screen included, from the back
                        // stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        break;
                    case 2:// 附近超市
                        intent = new Intent(OrderSubmitSucceedActivity.this, MainNearbyActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        break;

                }

                break;
            case R.id.tv_btn_check_order:// 查看订单
                // Only whereInto 1 and 2 open a detail screen; both helpers finish this activity
                // afterwards.
                switch (whereInto) {

                    case 1:
                        gotoOrderDetail(orderCode);
                        break;
                    case 2:
                        gotoNearbyOrderDetail(orderCode);
                        break;

                }

                break;
            case R.id.tv_btn_go_home_single:
                intent = new Intent(OrderSubmitSucceedActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;

            case R.id.iv_adver:
                // mAdverUrl is empty or null until a banner loads from the network or the cache,
                // so taps before then are ignored.
                if (!TextUtils.isEmpty(mAdverUrl)) {
                    startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", mAdverUrl));
                }
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Pending requests are cancelled before the default handling closes the activity, so
        // callbacks do not land after the user leaves.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            HttpNewXutilsClientUtils.toCancel();// 取消提交数据
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the nearby-market order detail for the given order number. It reports RESULT_OK to the
     * caller and finishes so that Back does not return to this confirmation.
     */
    private void gotoNearbyOrderDetail(String orderCode) {
        Intent intent = new Intent(this, NearbyOrderDetailActivity.class);
        intent.putExtra("order_no", orderCode);
        intent.putExtra("where_into", 2);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 查看订单
     */
    private void gotoOrderDetail(String orderCode) {

        // good_detail_from is passed as 1 to the main-mall detail screen; like the nearby variant,
        // this screen then reports RESULT_OK and closes.
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("order_code", orderCode);
        intent.putExtra("good_detail_from", 1);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    // 猜你喜欢模块

    private Random random = new Random();
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
    private LikeAdverVO mAdverData;
    private String mAdverUrl;// 广告链接

    private HeightFixedGridView gv_guess_like_content;// 猜你喜欢

    /**
     * 为猜你喜欢提供数据
     */
    private void makeLikeData() {
        // Builds a signature from seven name-value pairs, posts the token, timestamp, nonce and
        // signature to the recommendation endpoint, and fills the grid from the reply or hands off
        // to getTaoBaoLike.
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);
        List<String> params = new ArrayList<String>();
        params.add("b_app_id");
        params.add("b_token_id");
        params.add("b_timestamp");
        params.add("b_nonce");
        params.add("b_version");
        params.add("b_device_id");
        params.add("b_app_key");
        // The names are put in SortUtil's order before joining, so the signed string does not
        // depend on the order they were added in.
        params = SortUtil.listSort(params);
        StringBuilder sb = new StringBuilder();
        // Each name is written as name_value followed by "&"; the app id, version, device id and
        // app key go only into the signature and are not sent as parameters.
        for (String p : params) {
            if (p.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (p.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (p.equals("b_timestamp")) {
                sb.append("b_timestamp_" + b_timestamp + "&");
            } else if (p.equals("b_nonce")) {
                sb.append("b_nonce_" + b_nonce + "&");
            } else if (p.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (p.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (p.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }
        // Drops the trailing "&". For example "b_nonce_7&b_version_x&" becomes
        // "b_nonce_7&b_version_x"; the MD5 of this string becomes b_sign.
        String individuaSignString = sb.toString().substring(0, sb.toString().length() - 1);
        RequestParams param = new RequestParams("UTF-8");
        param.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        param.addBodyParameter("b_timestamp", b_timestamp);
        param.addBodyParameter("b_nonce", b_nonce);
        param.addBodyParameter("b_sign", MD5NewUtil.MD5(individuaSignString));
        HttpNewXutilsClientUtils.makeLike(mContext, param, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    LikeLocalsVO locals = JSON.parseObject(responseNew.data, LikeLocalsVO.class);
                    // When server_or_client is "1", the loading indicator stays up and is
                    // dismissed by getTaoBaoLike's callbacks; otherwise the server list goes to
                    // the adapter in mode "0".
                    if ("1".equals(locals.server_or_client)) {
                        getTaoBaoLike(locals.url);
                    } else {
                        dismissLD();
                        gv_guess_like_content.setAdapter(new GuessLikeAdapter(mContext, "0", locals.list, null));
                    }
                    // A token_id in the reply replaces the stored one, so the next signed request
                    // uses the new token.
                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                    // Any parse failure, such as missing data, only hides the loading indicator
                    // and leaves the grid empty.
                    dismissLD();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
            }
        });
    }

    /**
     * 获取淘宝猜你喜欢数据
     */
    private void getTaoBaoLike(String url) {
        // Fetches the given URL with a separate AsyncHttpClient, without the signing used for the
        // app's own endpoints, and puts the result in the grid in mode "1".
        com.loopj.android.http.RequestParams param = new com.loopj.android.http.RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(mContext, url, param, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissLD();
                // The body is decoded as GBK and trimmed so that the slicing below counts from the
                // real first and last characters.
                String unicodeString = TranscodingUtil.ByteTransStringCod(responseBody, "GBK").trim();
                try {
                    // Keeps the text from the first "{" and drops the last two characters. For
                    // x({"a":1}); this yields {"a":1}. With no "{", substring throws and the catch
                    // leaves the grid empty.
                    LikesVO result = JSON.parseObject(unicodeString.substring(unicodeString.indexOf("{"),
                            unicodeString.length() - 2), LikesVO.class);
                    gv_guess_like_content.setAdapter(new GuessLikeAdapter(mContext, "1", null, result.result));
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLD();
            }
        });
    }

    /**
     * Signs and sends the banner request the same way makeLikeData does. On success it shows the
     * banner and stores it under "adver_info"; on a network or parse failure it shows the last
     * stored banner instead.
     */
    private void getAdverData() {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);
        List<String> params = new ArrayList<String>();
        params.add("b_app_id");
        params.add("b_token_id");
        params.add("b_timestamp");
        params.add("b_nonce");
        params.add("b_version");
        params.add("b_device_id");
        params.add("b_app_key");
        params = SortUtil.listSort(params);
        StringBuilder sb = new StringBuilder();
        for (String p : params) {
            if (p.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (p.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (p.equals("b_timestamp")) {
                sb.append("b_timestamp_" + b_timestamp + "&");
            } else if (p.equals("b_nonce")) {
                sb.append("b_nonce_" + b_nonce + "&");
            } else if (p.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (p.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (p.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }
        String individuaSignString = sb.toString().substring(0, sb.toString().length() - 1);
        RequestParams param = new RequestParams("UTF-8");
        param.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        param.addBodyParameter("b_timestamp", b_timestamp);
        param.addBodyParameter("b_nonce", b_nonce);
        param.addBodyParameter("b_sign", MD5NewUtil.MD5(individuaSignString));
        HttpNewXutilsClientUtils.makeLikeGetLeaderBanner(mContext, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    LikeAdverVO adverVO = JSON.parseObject(responseNew.data, LikeAdverVO.class);
                    // The parsed object is serialized again so that the cached JSON has the same
                    // shape getCacheAdverData parses back into LikeAdverVO.
                    String data = JSON.toJSONString(adverVO);
                    mAdverUrl = adverVO.url;
                    SharePre.getInstance(mContext).setValue("adver_info", data);
                    ImageLoader.getInstance().displayImage(adverVO.image_url, iv_adver,
                            Constants.optionsRectangleMy(mContext));
                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed is handled like a network failure, falling
                    // back to the cached banner.
                    getCacheAdverData();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                getCacheAdverData();
            }
        });
    }

    private ShareBean mShareBean;

    /**
     * Builds share data for a coupon: the URL is the holiday coupon share address with couponId
     * appended, and the same title and text are used for each channel. It then opens the share
     * dialog.
     */
    private void toShareCoupon(String couponId) {// 分享优惠券

        ShareItem item = new ShareItem();
        item.title = "HI送你一张优惠券,915狂购节火爆来袭";
        item.content = "星河狂购节，就要我所要,整点1分秒杀，下单送VIP，更多实惠等你来拿~";

        mShareBean = new ShareBean();
        mShareBean.url = HttpNewH5XutilsClientUtils.zjHolidayRandomCouponShare() + couponId;
        mShareBean.image = "http://static.shop.example/img/share915.png";
        mShareBean.wechat = item;
        mShareBean.moments = item;
        mShareBean.qq = item;
        // Weibo gets a copy of the item, so appending the URL to its content leaves the text used
        // for WeChat, Moments and QQ unchanged.
        mShareBean.weibo = item.copy();
        mShareBean.weibo.content += mShareBean.url;
        shareDialog();
    }

    /**
     * Shows the share dialog for mShareBean, and only logs and returns when no share data has been
     * built yet.
     */
    private void shareDialog() {
        if (mShareBean == null) {
            LogUtil.d(TAG, "no share data exist");
            return;
        }
        new DialogForShare(mContext).setShareParams(mShareBean).show();
    }

    /**
     * Static, so the handler registered by another screen outlives it; onCreate sends it message
     * 1234 when this screen opens.
     */
    public static Handler mHandler;// 支付成功后刷新首页

    /**
     * Must be called before this activity opens for the refresh message to reach a handler;
     * passing null turns the message off.
     */
    public static void setPaySuccessRefreshHome(Handler handler) {
        mHandler = handler;
    }

}
