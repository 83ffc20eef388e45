/*
 * Shows the result screen after a flash-sale order is paid. On creation it reads the order code
 * from the launching intent, binds the views and asks the server for the order result. The request
 * is signed by concatenating name_value pairs in the order SortUtil.listSort returns and hashing
 * them with MD5. The response's data field is parsed into a MsPaySuccessVO, which decides which
 * panels are visible. The shared LoadingView shows loading when the request starts, failure on a
 * null or failed result and success after binding, and its reload callback sends the request
 * again.
 */
package cn.cylelia.app.module.my.ui;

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
import cn.cylelia.app.module.my.bean.MsPaySuccessVO;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;

import com.alibaba.fastjson.JSON;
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
 * 秒杀 支付成功页
 */
public class MsPaySuccessActivity extends BaseActivity implements View.OnClickListener, LoadingView.LoadingCallback {

	/**
	 * Covers the content while the request runs; its reload action comes back through
	 * onClickReload.
	 */
	private LoadingView mLoadingView;

    /**
     * Taken from the "order_code" extra and used in the signature, the request body and the
     * detail-screen intent; it is null if the extra is absent.
     */
    private String mOrderCode;
    /**
     * Only generates the nonce, and nextInt(10) gives a single digit from 0 to 9.
     */
    private Random random = new SecureRandom();
    /**
     * Produces a 14-digit local timestamp. The same string goes into both the signed text and the
     * body so the two match.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    private TextView tv_code;
    private TextView tv_package_phone;
    private TextView tv_package_address;
    private TextView tv_xdjf;
    private LinearLayout ll_pay_success_code;
    private TextView tv_group_buy_tips;
    private ImageView iv_adv;
    private LinearLayout ll_xdjf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ms_pay_success);

        mOrderCode = getIntent().getStringExtra("order_code");

		initView();
	}

	private void initView() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("支付成功");
		findViewById(R.id.rela_common_titlebar).setBackgroundResource(R.drawable.ic_ms_order_titlebar_bg);

        ll_pay_success_code = (LinearLayout) findViewById(R.id.ll_pay_success_code);
		tv_code = (TextView) findViewById(R.id.tv_pay_success_code);
		tv_group_buy_tips = (TextView) findViewById(R.id.tv_pay_success_group_buy_tips);
		tv_package_phone = (TextView) findViewById(R.id.tv_ms_order_detail_package_phone);
		tv_package_address = (TextView) findViewById(R.id.tv_ms_order_detail_package_address);
		iv_adv = (ImageView) findViewById(R.id.iv_ms_pay_success_adv);

		findViewById(R.id.tv_ms_order_pay_success_left).setOnClickListener(this);
		findViewById(R.id.tv_ms_order_pay_success_right).setOnClickListener(this);

		ll_xdjf = (LinearLayout) findViewById(R.id.ll_ms_order_detail_xdjf);
		tv_xdjf = (TextView) findViewById(R.id.tv_ms_order_detail_xdjf);

		mLoadingView = (LoadingView) findViewById(R.id.common_loading);
		// Registers this activity so a reload tap on the loading view reaches onClickReload.
		mLoadingView.setLoadCallback(MsPaySuccessActivity.this);

		// The first load passes true so the spinner is shown while the request runs.
		seckillGoodsOrderResult(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back arrow and the left button both just close the screen.
		case R.id.titlebarCommon_iv_btnLeft:
		case R.id.tv_ms_order_pay_success_left:
			finish();
			break;
		case R.id.tv_ms_order_pay_success_right:
			// Opens the order detail for the same code, then finishes so Back does not return to
			// this result page.
			startActivity(new Intent(mContext, MsOrderDetailActivity.class).putExtra("order_code", mOrderCode));
			finish();
			break;
		default:
			break;
		}
	}

    /**
     * Receives null both from a parse exception and from an HTTP failure, and either case shows
     * the failed state.
     */
    private void handleRequestData(MsPaySuccessVO vo) {
        if (vo == null) {
            mLoadingView.loadOrderFailed();
            return;
        }

        // Only the exact value "1" shows the delivery-code panel. Any other value shows the tips
        // view and puts DeliveryCode text there instead.
        if (!TextUtils.isEmpty(vo.IsDeliveryCode) && "1".equals(vo.IsDeliveryCode)) {
            ll_pay_success_code.setVisibility(View.VISIBLE);
            tv_group_buy_tips.setVisibility(View.GONE);
            // Prefixing "" turns the field into a string, so a null field shows as the text null.
            tv_code.setText("" + vo.DeliveryCode);
        } else {
            ll_pay_success_code.setVisibility(View.GONE);
            tv_group_buy_tips.setVisibility(View.VISIBLE);
            tv_group_buy_tips.setText("" + vo.DeliveryCode);
        }

        tv_package_phone.setText("" + vo.DeliveryStoreMobile);
        tv_package_address.setText("" + vo.DeliveryStoreAddress);

        ImageLoader.getInstance().displayImage(vo.AdvertImage, iv_adv, Constants.options);

        // A null or empty Integral hides the whole points row.
        if (TextUtils.isEmpty(vo.Integral)) {
            ll_xdjf.setVisibility(View.GONE);
        } else {
            ll_xdjf.setVisibility(View.VISIBLE);
            tv_xdjf.setText(vo.Integral + "小店积分");
        }

        // Reached only with a non-null result, after every view has been filled.
        mLoadingView.loadSuccess();
    }

    /**
     * The load flag only controls whether onStart shows the spinner; the request is the same
     * either way.
     */
    private void seckillGoodsOrderResult(final boolean load) {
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
        list.add("ordercode");

        // The order of names returned here fixes the order of the pairs in the signed text.
        List<String> listSort = SortUtil.listSort(list);
        StringBuilder sb = new StringBuilder();
        // Each name adds one "name_value&" pair, for example "b_nonce_7&" when the nonce is 7.
        for (String string : listSort) {
            if (string.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            }
            if (string.equals("b_token_id")) {
                // Uses the stored token, or "" when none is saved yet.
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            }
            if (string.equals("b_timestamp")) {
                sb.append("b_timestamp_" + b_timestamp + "&");
            }
            if (string.equals("b_nonce")) {
                sb.append("b_nonce_" + b_nonce + "&");
            }
            if (string.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            }
            if (string.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            }
            if (string.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
            if (string.equals("ordercode")) {
                sb.append("ordercode_" + mOrderCode + "&");
            }
        }

        // Drops the trailing "&". The list always has eight names, so the builder is never empty.
        String signText = sb.toString().substring(0, sb.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        // The app id, version, device id and app key are part of the signature but are not added
        // to this body.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        params.addBodyParameter("ordercode", mOrderCode);

        HttpNewXutilsClientUtils.seckillGoodsOrderResult(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                if (load)
                    mLoadingView.loading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> resInfo) {
                try {
                    LogUtil.e("myapp", "seckillGoodsOrderResult=" + resInfo.result);
                    // Parses in two stages: the envelope first, then its data field. Any exception
                    // along the way, including a null envelope, falls through to the failure path.
                    ResponseNew response = JSON.parseObject(resInfo.result, ResponseNew.class);
                    MsPaySuccessVO resultInfo = JSON.parseObject(response.data, MsPaySuccessVO.class);
                    handleRequestData(resultInfo);

                    // Saves a new token only when the server returns one, after the screen has
                    // been bound.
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

	@Override
	public void onClickReload() {
        // Sends the same signed request again with a fresh nonce and timestamp, showing the
        // spinner.
        seckillGoodsOrderResult(true);
	}

}
