/*
 * A full-size overlay for an order list that switches between a loading indicator, a tap-to-retry
 * failure message and an empty-state page, and hides itself once loading succeeds. Each state
 * method shows one of the three child sections and hides the other two. Entering the empty state
 * also requests a recommendation list. A signed request is posted, and depending on the reply the
 * grid is filled either straight from that reply or from a second fetch of a URL the reply
 * returns.
 */
package cn.cylelia.app.module.cart.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.cylelia.app.R;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.HeightFixedGridView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.guesslike.adapter.GuessLikeAdapter;
import cn.cylelia.app.module.guesslike.bean.LikeLocalsVO;
import cn.cylelia.app.module.guesslike.bean.LikesVO;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.TranscodingUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.security.SecureRandom;

import org.apache.http.Header;

/**
 * 订单列表的加载、失败与空数据视图
 */
public class OrderLoadingView extends RelativeLayout {

	private LoadingCallback mCallback;

	private View loadingView;

	private HeightFixedGridView gv_content;

	private Context mContext;

	public OrderLoadingView(Context context) {
		this(context, null);
		this.mContext = context;
	}

	public OrderLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * removeAllViews clears any existing children before the layout is inflated and added at full
	 * size. The grid spacing is read from dimension resources.
	 */
	private void init(Context context) {
		this.mContext = context;
		removeAllViews();
		loadingView = View.inflate(context, R.layout.layout_order_loading_view, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(loadingView, params);
		gv_content = (HeightFixedGridView) loadingView.findViewById(R.id.order_gv_content);
		gv_content.setHorizontalSpacing((int) getResources().getDimension(R.dimen.x8));
		gv_content.setVerticalSpacing((int) getResources().getDimension(R.dimen.x8));
	}

	/**
	 * This hides both the inflated layout and this view itself, so the overlay takes no space over
	 * the list.
	 */
	public void loadSuccess() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
			setVisibility(View.GONE);
		}
	}

	public void loadOrderFailed() {
		if (loadingView != null) {
			setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.findViewById(R.id.loading_ll_loading).setVisibility(View.GONE);
			loadingView.findViewById(R.id.loading_tv_failed).setVisibility(View.VISIBLE);
			loadingView.findViewById(R.id.loading_sv_orderlist_empy).setVisibility(View.GONE);
			// The whole overlay is the retry target. With a callback set, a tap switches back to
			// the loading state before the owner is asked to reload; without one, taps are
			// ignored.
			loadingView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mCallback != null) {
						loading();
						mCallback.onClickReload();
					}
				}
			});
		}
	}

	public void loadOrderEmptyData() {
		if (loadingView != null) {
			// A new recommendation request is sent each time the empty state is entered.
			makeLikeData();
			setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.findViewById(R.id.loading_ll_loading).setVisibility(View.GONE);
			loadingView.findViewById(R.id.loading_tv_failed).setVisibility(View.GONE);
			ScrollView sv_orderlist = (ScrollView) loadingView.findViewById(R.id.loading_sv_orderlist_empy);
			// Resets the empty page to its top before it is shown.
			sv_orderlist.smoothScrollTo(0, 0);
			sv_orderlist.setVisibility(View.VISIBLE);
		}
	}

	public void loading() {
		if (loadingView != null) {
			setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.findViewById(R.id.loading_ll_loading).setVisibility(View.VISIBLE);
			loadingView.findViewById(R.id.loading_tv_failed).setVisibility(View.GONE);
			loadingView.findViewById(R.id.loading_sv_orderlist_empy).setVisibility(View.GONE);
		}
	}

	public void setLoadCallback(LoadingCallback callback) {
		this.mCallback = callback;
	}

	public interface LoadingCallback {
		void onClickReload();
	}

	/**
	 * Formats the current local time as a 14-digit string, which is used as the request timestamp.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
	private Random random = new SecureRandom();
	/**
	 * Builds the signature from seven named fields. SortUtil.listSort orders the names, each name
	 * becomes "name_value&", the trailing "&" is dropped, and the result is MD5-hashed into
	 * b_sign; a nonce of 7, for example, contributes "b_nonce_7&". Only the token, timestamp,
	 * nonce and sign are added as body parameters here. The app id, version, device id and app key
	 * go into the signature only.
	 */
	private void makeLikeData(){
		// nextInt(10) yields a single digit from 0 to 9.
		String b_nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		String b_timestamp = sdfYear.format(date);

		List<String> datas = new ArrayList<String>();
		datas.add("b_app_id");
		datas.add("b_token_id");
		datas.add("b_timestamp");
		datas.add("b_nonce");
		datas.add("b_version");
		datas.add("b_device_id");
		datas.add("b_app_key");

		List<String> dataLists = SortUtil.listSort(datas);
		StringBuilder signPreSb = new StringBuilder();
		// 组合所有的字段
		for (String dl : dataLists) {
			if (dl.equals("b_app_id")) {
				signPreSb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (dl.equals("b_token_id")) {
				signPreSb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (dl.equals("b_timestamp")) {
				signPreSb.append("b_timestamp_" + b_timestamp + "&");
			} else if (dl.equals("b_nonce")) {
				signPreSb.append("b_nonce_" + b_nonce + "&");
			} else if (dl.equals("b_version")) {
				signPreSb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (dl.equals("b_device_id")) {
				signPreSb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (dl.equals("b_app_key")) {
				signPreSb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
		}
		String sign_pre = signPreSb.toString();
		// The field list is never empty, so there is always a trailing "&" to remove.
		sign_pre = sign_pre.substring(0, sign_pre.length() - 1);

		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", b_timestamp);
		params.addBodyParameter("b_nonce", b_nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign_pre));
		HttpNewXutilsClientUtils.makeLike(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ResponseNew response = null;
				try {
					response = JSON.parseObject(responseInfo.result, ResponseNew.class);
					LikeLocalsVO vo = JSON.parseObject(response.data, LikeLocalsVO.class);
					// A server_or_client value of "1" means the list must be fetched from vo.url.
					// Otherwise the reply's own list fills the grid with adapter type "0".
					if ("1".equals(vo.server_or_client)) {
						getTaoBaoLike(vo.url);
					} else {
						gv_content.setAdapter(new GuessLikeAdapter(mContext, "0", vo.list, null));
					}

					// A non-empty token_id in the reply replaces the stored one, so the next
					// signature and request use it.
					if (!TextUtils.isEmpty(response.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", response.token_id);
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	
	/**
	 * Fetches the given URL, decodes the body as GBK and takes the JSON object out of its callback
	 * wrapper. The grid is then filled with adapter type "1".
	 */
	private void getTaoBaoLike(String url) {

		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		new AsyncHttpClient().get(mContext, url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
				String str = TranscodingUtil.ByteTransStringCod(responseBody, "GBK");
				str = str.trim();
				// 截取包裹在回调中的 JSON 内容
				int startIndex = str.indexOf("{");
				// The cut runs from the first "{" up to, but not including, the last two
				// characters, so "cb({...});" leaves "{...}". If there is no "{", indexOf returns
				// -1, substring throws, and the catch below ends the callback.
				int endIndex = str.length() - 2;
				String json = str.substring(startIndex, endIndex);
				LikesVO vo = JSON.parseObject(json, LikesVO.class);
				GuessLikeAdapter guessLikeAdapter = new GuessLikeAdapter(mContext, "1", null, vo.result);
				gv_content.setAdapter(guessLikeAdapter);
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});

	}
}
