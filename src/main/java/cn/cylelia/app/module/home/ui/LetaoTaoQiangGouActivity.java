/*
 * Screen that shows sale sessions in a horizontal RecyclerView and the current goods in a
 * GridView. On create it wires the title bar and the loading view, then requests the data; a retry
 * from the loading view sends the same request again. Every request body comes from signedParams,
 * which adds common b_ values and an MD5 signature. The grid adapter shares the mBeans list, so
 * the list is changed in place and the adapter notified. A long press puts one item into a checked
 * state, from which the user can cancel, open similar goods or collect the item.
 */
package cn.cylelia.app.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.home.adapter.LetaoQiaGoAdapter;
import cn.cylelia.app.module.home.adapter.LetaoQiaGoTimeRVAdapter;
import cn.cylelia.app.module.home.bean.LetaoQiaGoVO;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;
import cn.cylelia.app.module.my.bean.CollectionItem;
import cn.cylelia.app.module.my.ui.SimilarGoodsActivity;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 淘抢购：场次与抢购商品
 */
public class LetaoTaoQiangGouActivity extends BaseActivity implements View.OnClickListener,
		LoadingView.LoadingCallback, LetaoQiaGoAdapter.OnQiaGoGoodAdapterListener {
	private RecyclerView rv_time;
	private GridView gv_content;
	private LoadingView mLoadingView;
	/**
	 * The same list object is handed to the grid adapter; it is only cleared and refilled, never
	 * replaced, so the adapter always sees current data.
	 */
	private List<ProductOptimizationVO> mBeans = new ArrayList<ProductOptimizationVO>();
	private LetaoQiaGoAdapter mAdapter;
	/**
	 * SecureRandom supplies the nonce; nextInt(10) yields a single digit from 0 to 9.
	 */
	private Random random = new SecureRandom();
	/**
	 * Produces a 14-digit local-time stamp, from the year down to the seconds.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tao_qiang_gou);
		init();
	}

	private void init() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(TextUtils.isEmpty(title) ? "" : title);
		rv_time = (RecyclerView) findViewById(R.id.taoQiangGou_rv_time);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv_time.setLayoutManager(manager);
		gv_content = (GridView) findViewById(R.id.taoQiangGou_gv_content);
		mAdapter = new LetaoQiaGoAdapter(this, mBeans, 2);
		mAdapter.setOnQiaGoGoodAdapterListener(this);
		gv_content.setAdapter(mAdapter);
		mLoadingView = (LoadingView) findViewById(R.id.common_loading);
		mLoadingView.setLoadCallback(this);
		getQiangGouData();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlebarCommon_iv_btnLeft) {
			finish();
		}
	}

	@Override
	public void onClickReload() {
		getQiangGouData();
	}

	/**
	 * 按参数名排序后签名，b_ 公共参数之外的参数按给出的顺序放入请求体
	 */
	private RequestParams signedParams(Map<String, String> extra) {
		// The nonce is one digit as text, for example "7".
		String b_nonce = String.valueOf(random.nextInt(10));
		String b_timestamp = sdfYear.format(new Date());
		String token = SharePre.getInstance(mContext).getValue("token_id", "");
		// A LinkedHashMap keeps the common keys first and the extras after them. The signature
		// sorts the keys anyway, but the extras loop below relies on the caller's order.
		Map<String, String> values = new LinkedHashMap<String, String>();
		values.put("b_app_id", HttpNewXutilsClientUtils.getAppIdValue());
		values.put("b_token_id", token);
		values.put("b_timestamp", b_timestamp);
		values.put("b_nonce", b_nonce);
		values.put("b_version", AppConfig.APP_VERSION);
		values.put("b_device_id", DeviceUtil.DEVICE_ID);
		values.put("b_app_key", HttpNewXutilsClientUtils.getAppKeyValue());
		// An extra key equal to a b_ key replaces that value in the signature string only.
		values.putAll(extra);
		StringBuilder sb = new StringBuilder();
		// Each pair becomes key_value&. For keys a and b with values 1 and 2 the string is
		// a_1&b_2&, and the last & is cut before hashing.
		for (String key : SortUtil.listSort(new ArrayList<String>(values.keySet()))) {
			// A null value is appended as the text null, because string concatenation converts it.
			sb.append(key + "_" + values.get(key) + "&");
		}
		// Only the token, timestamp, nonce and sign go into the body; the app id, version, device
		// id and app key enter the signature alone.
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", token);
		params.addBodyParameter("b_timestamp", b_timestamp);
		params.addBodyParameter("b_nonce", b_nonce);
		// There are always at least seven entries, so the builder is never empty and cutting one
		// character is safe.
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sb.substring(0, sb.length() - 1)));
		for (Map.Entry<String, String> entry : extra.entrySet()) {
			params.addBodyParameter(entry.getKey(), entry.getValue());
		}
		return params;
	}

	private void getQiangGouData() {
		// The extras map is empty, so only the common values are signed.
		HttpNewCollectXutilsClientUtils.getTaoQiangGouProductList(mContext, signedParams(new LinkedHashMap<String, String>()),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						mLoadingView.loading();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							ResponseNew responseNew = JSON.parseObject(info.result, ResponseNew.class);
							// A non-zero code shows the server message and leaves the list
							// unchanged.
							if (responseNew.code != 0) {
								ToastUtil.showText(mContext, responseNew.message);
								mLoadingView.loadFailed();
								return;
							}
							// Any exception while binding the data, such as a missing data object,
							// ends in the catch and the failed state.
							LetaoQiaGoVO vo = JSON.parseObject(responseNew.data, LetaoQiaGoVO.class);
							// A new time adapter is made on each load, with a null session list
							// replaced by an empty one.
							rv_time.setAdapter(new LetaoQiaGoTimeRVAdapter(mContext,
									vo.TimeList == null ? new ArrayList<LetaoQiaGoVO.QiaGoTime>() : vo.TimeList));
							// Clearing before adding means a reload never shows old goods next to
							// new ones.
							mBeans.clear();
							if (vo.GoodList != null) {
								mBeans.addAll(vo.GoodList);
							}
							mAdapter.notifyDataSetChanged();
							mLoadingView.loadSuccess();
						} catch (Exception e) {
							mLoadingView.loadFailed();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						mLoadingView.loadFailed();
					}
				});
	}

	@Override
	public void onItemClick(ProductOptimizationVO bean) {
		// UserType 6 opens the link in WebsiteActivity; every other type goes to
		// GoodDetailTbActivity.
		if (6 == bean.UserType) {
			startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", bean.ItemUrl));
		} else {
			startActivity(new Intent(mContext, GoodDetailTbActivity.class).putExtra("url", bean.ItemUrl));
		}
	}

	@Override
	public void onLongClick(ProductOptimizationVO bean) {
		// At most one item stays checked, compared by reference. Long-pressing item B while A is
		// checked sets A to 0 and B to 1.
		for (ProductOptimizationVO item : mBeans) {
			item.isCheck = item == bean ? 1 : 0;
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFloatLayerCancle(ProductOptimizationVO bean) {
		bean.isCheck = 0;
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFindXs(ProductOptimizationVO bean) {
		// The check is cleared first, so the float layer is gone when the user returns.
		bean.isCheck = 0;
		mAdapter.notifyDataSetChanged();
		CollectionItem collectionItem = new CollectionItem();
		collectionItem.url = bean.ItemUrl;
		collectionItem.name = bean.ProductName;
		collectionItem.image = bean.PictUrl;
		// Both price strings must parse as decimals, for example "19.9"; Double.valueOf throws on
		// null or other text.
		collectionItem.price = Double.valueOf(bean.AfterCouponPrice);
		collectionItem.MallPrice = Double.valueOf(bean.OriginalPrice);
		startActivity(new Intent(mContext, SimilarGoodsActivity.class).putExtra("item", JSON.toJSONString(collectionItem)));
	}

	@Override
	public void onCollection(final ProductOptimizationVO bean) {
		// Insertion order here becomes the body order after the four common values.
		Map<String, String> extra = new LinkedHashMap<String, String>();
		extra.put("url", bean.ItemUrl);
		// Empty values are still signed; for example store_type gives store_type_& in the string.
		extra.put("store_type", "");
		extra.put("product_id", "");
		extra.put("ItemId", bean.ItemId);
		// The cookie comes from home preferences and defaults to empty text.
		extra.put("cookies", SharePreHome.getHomeInstance(mContext).getValue("good_detail_cookie", ""));
		extra.put("CouponPrice", bean.Coupon);
		extra.put("CouponStartTime", "");
		extra.put("CouponEndTime", bean.EndTime);
		HttpNewXutilsClientUtils.addCollection(mContext, signedParams(extra), new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					ResponseNew responseNew = JSON.parseObject(info.result, ResponseNew.class);
					// The server message is shown whatever the code is.
					ToastUtil.showText(mContext, responseNew.message);
					if (responseNew.code == 0) {
						bean.isCheck = 0;
						bean.isCollection = 1;
						mAdapter.notifyDataSetChanged();
					}
					// A returned token replaces the stored one, so later signedParams calls sign
					// with it.
					if (!TextUtils.isEmpty(responseNew.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
					}
				} catch (Exception e) {
					// A body that fails to parse shows the same text as a network failure.
					ToastUtil.showText(mContext, "收藏失败");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showText(mContext, "收藏失败");
			}
		});
	}
}
