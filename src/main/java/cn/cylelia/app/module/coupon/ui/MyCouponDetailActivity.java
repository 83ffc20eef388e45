/*
 * Shows the details of one of the member's coupons, fetched by a signed POST request keyed by the
 * coupon id from the launching intent. onCreate reads the title and coupon_id extras, init binds
 * the views and starts the first load, and the request callback parses the reply in two JSON steps
 * before handleMyCouponDetail fills or hides each row. That method also stores the per-coupon Id
 * and the share info that the click handlers use later. After a successful return from the comment
 * screen the page reloads quietly and sets a flag, so that a back press reports RESULT_OK to the
 * caller.
 */
package cn.cylelia.app.module.coupon.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.coupon.bean.MyCouponDetailVO;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ShareUtil;
import cn.cylelia.app.utils.SortUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 我的优惠券详情
 *
 */
public class MyCouponDetailActivity extends BaseActivity implements View.OnClickListener, LoadingView.LoadingCallback {

    private TextView tv_title;
    private TextView tv_coupon_title;//每张优惠券的标题
    private TextView tv_coupon_type;//优惠券的类型
    private ImageView iv_coupon_code;//优惠券的二维码
    private ImageView iv_coupon_status;//优惠券的使用状态
    private LinearLayout ll_coupon_name;
    private TextView tv_coupon_name;
    private LinearLayout ll_coupon_from;
    private TextView tv_coupon_source;
    private LinearLayout ll_coupon_start;
    private TextView tv_start_time;
    private LinearLayout ll_coupon_end;
    private TextView tv_end_time;
    private LinearLayout ll_coupon_limit;
    private TextView tv_use_limit;
    private LinearLayout ll_coupon_address;
    private TextView tv_shop_address;
    private LinearLayout ll_coupon_rule;
    private TextView tv_use_rule;
    private LinearLayout ll_write_comment;//写评论入口
    private TextView tv_comment_tips;//评论提示
    private LoadingView mLoading;
    private LinearLayout ll_check_bwc_bg;
    private TextView tv_check_bwc;
    /**
     * Replaced by ShareModel on each successful load and null until then, so tapping the check
     * button before data arrives does nothing.
     */
    private ShareInfo mShareInfo;

    /**
     * Becomes true only after the comment screen returns RESULT_OK, and nothing resets it, so one
     * successful comment makes every later back press report RESULT_OK.
     */
    private boolean mIsWriteComment = false;//页面是否写了评论
    /**
     * Starts empty and is replaced by the response Id; this value, not mCouponId, is passed to the
     * comment screen, so a tap before any load sends "".
     */
    private String mCouponDetailId = ""; //每张券自己的id
    /**
     * Comes from the intent, is sent as MemberCouponId and is also part of the signed string, so
     * both places must use the same value.
     */
    private String mCouponId;//优惠券的id
    private String mTitle;//小店的优惠券详情标题
    private Random random = new Random();
    /**
     * Produces the 14-digit timestamp that is both signed and sent, e.g. 20140403120010.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon_detail);

        Intent intent = getIntent();
        // Either extra may be missing; a null title simply leaves the title bar text empty.
        mTitle = intent.getStringExtra("title");
        mCouponId = intent.getStringExtra("coupon_id");
        init();
    }

    private void init() {
        // The back arrow goes through onBackPressed rather than finish, so the refresh result is
        // still set.
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        tv_title.setText(mTitle);
        tv_coupon_title = (TextView) findViewById(R.id.tv_my_coupon_detail_title);
        tv_coupon_type = (TextView) findViewById(R.id.tv_my_coupon_detail_type);
        iv_coupon_code = (ImageView) findViewById(R.id.iv_my_coupon_detail_qr_code);
        iv_coupon_status = (ImageView) findViewById(R.id.iv_my_coupon_detail_status);
        ll_coupon_name = (LinearLayout) findViewById(R.id.ll_my_coupon_detail_name);
        tv_coupon_name = (TextView) findViewById(R.id.tv_my_coupon_detail_name);
        ll_coupon_from = (LinearLayout) findViewById(R.id.ll_my_coupon_detail_source);
        tv_coupon_source = (TextView) findViewById(R.id.tv_my_coupon_detail_source);
        ll_coupon_start = (LinearLayout) findViewById(R.id.ll_my_coupon_detail_start_time);
        tv_start_time = (TextView) findViewById(R.id.tv_my_coupon_detail_start_time);
        ll_coupon_end = (LinearLayout) findViewById(R.id.ll_my_coupon_detail_end_time);
        tv_end_time = (TextView) findViewById(R.id.tv_my_coupon_detail_end_time);
        ll_coupon_limit = (LinearLayout) findViewById(R.id.ll_my_coupon_detail_use_limit);
        tv_use_limit = (TextView) findViewById(R.id.tv_my_coupon_detail_use_limit);
        ll_coupon_address = (LinearLayout) findViewById(R.id.ll_my_coupon_detail_shop_address);
        tv_shop_address = (TextView) findViewById(R.id.tv_my_coupon_detail_shop_address);
        ll_coupon_rule = (LinearLayout) findViewById(R.id.ll_my_coupon_detail_user_rule);
        tv_use_rule = (TextView) findViewById(R.id.tv_my_coupon_detail_user_rule);
        ll_write_comment = (LinearLayout) findViewById(R.id.ll_my_coupon_detail_write_comment);
        tv_comment_tips = (TextView) findViewById(R.id.tv_my_coupon_detail_tips);
        ll_check_bwc_bg = (LinearLayout) findViewById(R.id.ll_my_coupon_detail_content);
        tv_check_bwc = (TextView) findViewById(R.id.tv_my_coupon_detail_check);
        //点击事件
        tv_check_bwc.setOnClickListener(this);
        ll_write_comment.setOnClickListener(this);

        mLoading = (LoadingView) findViewById(R.id.common_loading_my_coupon);
        // Registers this activity so that the loading view's reload action calls onClickReload.
        mLoading.setLoadCallback(this);
        // Passing true shows the loading state, since nothing is on screen yet.
        getCouponDetail(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                onBackPressed();
                break;
            case R.id.ll_my_coupon_detail_write_comment:
                // Request code 1006 must match the check in onActivityResult, or a finished
                // comment will not trigger a reload.
                startActivityForResult(new Intent(mContext, MyWriteCommentActivity.class)
                        .putExtra("coupon_id", mCouponDetailId), 1006);
                break;
            case R.id.tv_my_coupon_detail_check:
                // The mini program opens only when share info has loaded and XCXID is non-empty;
                // otherwise the tap is silently ignored.
                if (null != mShareInfo) {
                    if(!TextUtils.isEmpty(mShareInfo.XCXID)) {
                        ShareUtil.openWxMiniProgram(mShareInfo);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 当跳入此页填写评论,并且返回时系统层要知道要刷新此页 否则不需要刷新此页
     */
    @Override
    public void onBackPressed() {
        // Without the flag no result is set, so the caller gets RESULT_CANCELED and has no reason
        // to refresh.
        if (mIsWriteComment)
            setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 评论过后,重新加载
        if (resultCode == RESULT_OK && requestCode == 1006) {
            // 如果评论点击过 评论成功 再次加载数据
            getCouponDetail(false);
            // The reload runs asynchronously, so the flag is already set before its callback can
            // fire.
            mIsWriteComment = true;
        }
    }


    /**
     * 刷新或加载数据
     */
    private void handleMyCouponDetail(MyCouponDetailVO couponDetail) {
        // Null arrives from an HTTP failure, a parse exception or an empty data field; all of them
        // show the failed state and leave earlier values in the fields.
        if (null == couponDetail) {
            mLoading.loadFailed();
            return;
        }

        mCouponDetailId = couponDetail.Id;

        // Each text field follows the same rule: shown when non-empty, hidden otherwise. Title,
        // subtitle and QR code hide their own view, while the later rows hide their whole
        // container.
        if (!TextUtils.isEmpty(couponDetail.Title)) {
            tv_coupon_title.setVisibility(View.VISIBLE);
            tv_coupon_title.setText(couponDetail.Title);
        } else {
            tv_coupon_title.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(couponDetail.SubTitle)) {
            tv_coupon_type.setVisibility(View.VISIBLE);
            tv_coupon_type.setText(couponDetail.SubTitle);
        } else {
            tv_coupon_type.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(couponDetail.QrcodeUrl)) {
            iv_coupon_code.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(couponDetail.QrcodeUrl, iv_coupon_code, Constants.options);
        } else {
            iv_coupon_code.setVisibility(View.GONE);
        }

        // Status 1 (used) and 2 (expired) show the matching badge and tint the QR code with a
        // color filter; any other value hides the badge.
        if (1 == couponDetail.CpuponStatus) {
            //优惠券使用状态，1已使用
            iv_coupon_status.setVisibility(View.VISIBLE);
            iv_coupon_status.setImageResource(R.drawable.ic_letao_my_coupon_detail_used);
            iv_coupon_code.setColorFilter(mContext.getResources().getColor(R.color.c_E6FFFFFF));

        } else if (2 == couponDetail.CpuponStatus) {
            //优惠券使用状态，2已过期
            iv_coupon_status.setVisibility(View.VISIBLE);
            iv_coupon_status.setImageResource(R.drawable.ic_letao_my_coupon_detail_expired);
            iv_coupon_code.setColorFilter(mContext.getResources().getColor(R.color.c_E6FFFFFF));

        } else {
            iv_coupon_status.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(couponDetail.CouponName)) {
            ll_coupon_name.setVisibility(View.VISIBLE);
            tv_coupon_name.setText(couponDetail.CouponName);
        } else {
            ll_coupon_name.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(couponDetail.CouponFrom)) {
            ll_coupon_from.setVisibility(View.VISIBLE);
            tv_coupon_source.setText(couponDetail.CouponFrom);
        } else {
            ll_coupon_from.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(couponDetail.BeginDate)) {
            ll_coupon_start.setVisibility(View.VISIBLE);
            tv_start_time.setText(couponDetail.BeginDate);
        } else {
            ll_coupon_start.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(couponDetail.Expire)) {
            ll_coupon_end.setVisibility(View.VISIBLE);
            tv_end_time.setText(couponDetail.Expire);
        } else {
            ll_coupon_end.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(couponDetail.UseRange)) {
            ll_coupon_limit.setVisibility(View.VISIBLE);
            tv_use_limit.setText(couponDetail.UseRange);
        } else {
            ll_coupon_limit.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(couponDetail.Address)) {
            ll_coupon_address.setVisibility(View.VISIBLE);
            tv_shop_address.setText(couponDetail.Address);
        } else {
            ll_coupon_address.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(couponDetail.UseRegular)) {
            ll_coupon_rule.setVisibility(View.VISIBLE);
            tv_use_rule.setText(couponDetail.UseRegular);
        } else {
            ll_coupon_rule.setVisibility(View.GONE);
        }

        // Only coupon types 5 through 9 show the check button and its background, which is the
        // only path to the mini program launch in onClick.
        if (5 == couponDetail.CouponType || 6 == couponDetail.CouponType ||
                7 == couponDetail.CouponType || 8 == couponDetail.CouponType ||
                9 == couponDetail.CouponType) {
            ll_check_bwc_bg.setVisibility(View.VISIBLE);
            tv_check_bwc.setVisibility(View.VISIBLE);
        } else {
            ll_check_bwc_bg.setVisibility(View.GONE);
            tv_check_bwc.setVisibility(View.GONE);
        }

        mShareInfo = couponDetail.ShareModel;

        // CmtBtnEnable is compared as the string "1", so null or any other value hides both the
        // comment entry and its tip.
        if ("1".equals(couponDetail.CmtBtnEnable)) {
            ll_write_comment.setVisibility(View.VISIBLE);
            tv_comment_tips.setVisibility(View.VISIBLE);
        } else {
            ll_write_comment.setVisibility(View.GONE);
            tv_comment_tips.setVisibility(View.GONE);
        }
        // loadSuccess is called only after every view is filled, so the page is revealed complete.
        mLoading.loadSuccess();
    }

    /**
     * 获取优惠券的详情
     */
    private void getCouponDetail(final boolean isload) {
        // An empty default is used when no token is stored; a non-empty token_id in the reply
        // overwrites it.
        String token_id = SharePre.getInstance(mContext).getValue("token_id", "");
        //随机数：可取0-9随机整数
        String nonce = String.valueOf(random.nextInt(10));
        //时间戳：格式yyyyMMddHHmmss,例如20140403120010
        Date time = new Date();
        String timestamp = sdfYear.format(time);
        //签名
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("MemberCouponId");
        //1、对参数名进行字典升序排列
        List<String> listSort = SortUtil.listSort(list);
        //2、拼接待加密签名加密字符串
        StringBuilder toSignStr = new StringBuilder();
        // Appends run in sorted order, not insertion order, each as key_value&. For example, nonce
        // 7 gives "b_nonce_7&" and coupon id 42 gives "MemberCouponId_42&".
        for (String key : listSort) {
            if (key.equals("b_app_id")) {
                toSignStr.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                toSignStr.append("b_token_id_" + token_id + "&");
            } else if (key.equals("b_timestamp")) {
                toSignStr.append("b_timestamp_" + timestamp + "&");
            } else if (key.equals("b_nonce")) {
                toSignStr.append("b_nonce_" + nonce + "&");
            } else if (key.equals("b_version")) {
                toSignStr.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                toSignStr.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                // The app key, app id, version and device id go into the signed string, but this
                // method does not add them to the body.
                toSignStr.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (key.equals("MemberCouponId")) {
                toSignStr.append("MemberCouponId" + "_" + mCouponId + "&");
            }
        }
        // Drops the trailing '&'. The key list is never empty, so there is always one to remove.
        String newSignStr = toSignStr.toString().substring(0, toSignStr.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", token_id);
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        // The server can only check the sign if the body carries the same token, timestamp, nonce
        // and coupon id that were signed, so all of them come from the same local variables.
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(newSignStr));
        params.addBodyParameter("MemberCouponId", mCouponId);

        HttpNewXutilsClientUtils.checkCouponDetail(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // A reload after commenting passes false, so the current content stays visible
                // instead of being covered by the loading view.
                if (isload) {
                    mLoading.loading();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The envelope is parsed first, then its data string is parsed a second time
                    // into the detail object.
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    MyCouponDetailVO couponDetail = JSON.parseObject(response.data, MyCouponDetailVO.class);
                    handleMyCouponDetail(couponDetail);
                    // The token is saved only after rendering and only when non-empty, so an empty
                    // reply keeps the stored one.
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                    // Any exception, including one thrown while rendering, falls back to the
                    // failed state.
                    handleMyCouponDetail(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                handleMyCouponDetail(null);
            }
        });
    }

    @Override
    public void onClickReload() {
        // Retries with the loading state shown, as on the first load.
        getCouponDetail(true);
    }


}
