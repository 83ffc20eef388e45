/*
 * Loads the partner's LaXin statistics into a header image and count fields, and sends an SMS
 * invitation to a typed phone number. Both requests use a one-digit nonce and a yyyyMMddHHmmss
 * timestamp. These are joined with app id, token, version, device id and app key into a
 * key_value&... string in SortUtil order, and the MD5 of that string becomes b_sign. A response
 * may carry a new token_id, which replaces the stored token read by the next request. LoadingView
 * tracks the info request and repeats it through onClickReload; the SMS request uses the
 * showLD/dismissLD dialog instead.
 */
package cn.cylelia.app.module.my.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.my.bean.PartnerLaXinVO;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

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
 * 合伙人邀请——拉新功能
 */
public class PartnerInvitationActivity extends BaseActivity implements View.OnClickListener, LoadingView.LoadingCallback {

	private TextView tv_partner, tv_success_count, tv_left_count, tv_tips;
	private ImageView iv_head;
	private EditText et_partner;
	private LoadingView mLoadingView;

	/**
	 * Shared by both requests; each call draws a nonce from 0 to 9.
	 */
	private Random random = new Random();
	/**
	 * Produces the 14-digit local-time b_timestamp used both in the signed text and in the posted
	 * body.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partner_invitation);
		init();
	}

	/** 初始化 */
	private void init() {
		// head
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("合伙人邀请码");

		// body
		mLoadingView = (LoadingView) findViewById(R.id.common_loading);
		// Registering the callback lets the LoadingView call onClickReload, which repeats
		// getLaXinInfo.
		mLoadingView.setLoadCallback(this);
		iv_head = (ImageView) findViewById(R.id.iv_get_partner_head);
		et_partner = (EditText) findViewById(R.id.et_partner_invitation);
		tv_partner = (TextView) findViewById(R.id.tv_partner_invitation);
		tv_partner.setOnClickListener(this);
		tv_success_count = (TextView) findViewById(R.id.tv_partner_invitation_sucess_laxin_count);
		tv_left_count = (TextView) findViewById(R.id.tv_partner_invitation_left_laxin_count);
		tv_tips = (TextView) findViewById(R.id.tv_partner_invitation_tips);

		getLaXinInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:// 返回
			finish();
			break;
		case R.id.tv_partner_invitation:// 通过短信给好友发放邀请
			hideSoftInputFromWindow();
			String phone = et_partner.getText().toString().trim();
			// Only emptiness after trimming is checked; any other text is sent as typed.
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.showText(mContext, "请输入用户注册手机号");
				return;
			}
			sendLaXinInShortMessage(phone);
			break;
		default:
			break;
		}
	}

	/** 处理请求成功的数据 */
	private void handleRequestData(PartnerLaXinVO partnerLaXinVO) {
		// Any exception while filling the views, not only a null object, ends in the empty-data
		// state.
		try {
			if (partnerLaXinVO != null) {
				ImageLoader.getInstance().displayImage(partnerLaXinVO.LaXinPicUrl,
						iv_head, Constants.options_nofail);
				// 图片宽度铺满，高宽比 587:750
				ViewGroup.LayoutParams params = iv_head.getLayoutParams();
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				// Height keeps the 587:750 ratio against DeviceUtil.getWidth with integer
				// division: a width of 1080 gives 1080*587/750 = 845.
				params.height = DeviceUtil.getWidth(mContext) * 587 / 750;
				iv_head.setLayoutParams(params);

				tv_success_count.setText(partnerLaXinVO.SucceedLaXinCount + "人");
				// Paint.setFlags replaces the paint's existing flags with the underline flag
				// alone.
				tv_success_count.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				tv_left_count.setText(partnerLaXinVO.LeftLaXinCount + "次");
				tv_tips.setText(partnerLaXinVO.Tips);

				// Success is reported only after every field is set, so a failure part-way falls
				// to the catch and shows empty data instead.
				mLoadingView.loadSuccess();
			} else {
				mLoadingView.loadEmptyData();
			}
		} catch (Exception e) {
			mLoadingView.loadEmptyData();
		}
	}

	/** 获取合伙人拉新信息接口 */
	private void getLaXinInfo() {
		// 随机数
		String b_nonce = String.valueOf(random.nextInt(10));
		// 时间
		Date d = new Date();
		String b_timestamp = sdfYear.format(d);

		// 排序
		List<String> list = new ArrayList<String>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");
		// The order returned by SortUtil.listSort, not the add order above, fixes the order of
		// pairs in the signed text.
		List<String> listSort = SortUtil.listSort(list);
		// 拼装参数
		StringBuilder sb = new StringBuilder();
		// Each key is written as key_value followed by '&'; for example, b_nonce with nonce 7
		// gives "b_nonce_7&".
		for (String string : listSort) {
			if (string.equals("b_app_id")) {
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (string.equals("b_token_id")) {
				// The token is read from SharePre at call time, so it matches the b_token_id
				// posted below, including a token saved by an earlier response.
				String b_token_id = SharePre.getInstance(mContext).getValue("token_id", "");
				sb.append("b_token_id_" + b_token_id + "&");
			} else if (string.equals("b_timestamp")) {
				sb.append("b_timestamp_" + b_timestamp + "&");
			} else if (string.equals("b_nonce")) {
				sb.append("b_nonce_" + b_nonce + "&");
			} else if (string.equals("b_version")) {
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (string.equals("b_device_id")) {
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (string.equals("b_app_key")) {
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
		}
		// Drops the trailing '&' left by the loop; the key list is never empty, so there is always
		// one to remove.
		String signText = sb.toString().substring(0, sb.toString().length() - 1);
		String b_sign = MD5NewUtil.MD5(signText);

		// This method posts only token, timestamp, nonce and sign; app id, version, device id and
		// app key enter the signature but are not added to this body.
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", b_timestamp);
		params.addBodyParameter("b_nonce", b_nonce);
		params.addBodyParameter("b_sign", b_sign);

		HttpNewXutilsClientUtils.getLaXinInfo(mContext, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				mLoadingView.loading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					LogUtil.e("myapp", "getLaXinInfo");
					// If the body cannot be parsed into a ResponseNew whose data parses, the catch
					// below shows the empty-data state.
					ResponseNew parseObject = JSON.parseObject(responseInfo.result, ResponseNew.class);
					PartnerLaXinVO partnerLaXinVO = JSON.parseObject(parseObject.data, PartnerLaXinVO.class);
					handleRequestData(partnerLaXinVO);
					// The views are filled before the token is stored; an empty token_id leaves
					// the stored token unchanged.
					if (!TextUtils.isEmpty(parseObject.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", parseObject.token_id);
					}
				} catch (Exception e) {
					handleRequestData(null);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure is shown the same way as an empty result.
				handleRequestData(null);
			}
		});
	}

	/** 通过短信给好友发放邀请 */
	private void sendLaXinInShortMessage(String mobile) {
		// 随机数
		String b_nonce = String.valueOf(random.nextInt(10));
		// 时间
		Date d = new Date();
		String b_timestamp = sdfYear.format(d);

		// 排序
		List<String> list = new ArrayList<String>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");
		// mobile is the one extra key, so it is both signed and posted.
		list.add("mobile");

		List<String> listSort = SortUtil.listSort(list);
		// 拼装参数
		StringBuilder sb = new StringBuilder();
		for (String string : listSort) {
			if (string.equals("b_app_id")) {
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (string.equals("b_token_id")) {
				String b_token_id = SharePre.getInstance(mContext).getValue("token_id", "");
				sb.append("b_token_id_" + b_token_id + "&");
			} else if (string.equals("b_timestamp")) {
				sb.append("b_timestamp_" + b_timestamp + "&");
			} else if (string.equals("b_nonce")) {
				sb.append("b_nonce_" + b_nonce + "&");
			} else if (string.equals("b_version")) {
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (string.equals("b_device_id")) {
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (string.equals("b_app_key")) {
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (string.equals("mobile")) {
				// The number is signed exactly as trimmed in onClick, matching the posted mobile
				// value.
				sb.append("mobile_" + mobile + "&");
			}
		}
		String str = sb.toString();
		String signText = str.substring(0, str.length() - 1);
		String b_sign = MD5NewUtil.MD5(signText);

		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", b_timestamp);
		params.addBodyParameter("b_nonce", b_nonce);
		params.addBodyParameter("b_sign", b_sign);
		params.addBodyParameter("mobile", mobile);

		HttpNewXutilsClientUtils.sendLaXinInShortMessage(mContext, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// The dialog is closed before parsing, so it is gone even when the catch shows
					// the failure toast.
					dismissLD();
					LogUtil.e("myapp", "sendLaXinInShortMessage");
					ResponseNew parseObject = JSON.parseObject(responseInfo.result, ResponseNew.class);
					// The server's message is shown whatever it says; this method checks no status
					// field.
					ToastUtil.showText(mContext, parseObject.message);
					if (!TextUtils.isEmpty(parseObject.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", parseObject.token_id);
					}
				} catch (Exception e) {
					ToastUtil.showText(mContext, "操作失败");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLD();
				ToastUtil.showText(mContext, "操作失败");
			}
		});
	}

	@Override
	public void onClickReload() {
		// Re-runs the info request with a fresh nonce, timestamp and signature.
		getLaXinInfo();
	}
}
