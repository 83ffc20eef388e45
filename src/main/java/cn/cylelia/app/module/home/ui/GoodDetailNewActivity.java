/*
 * Shows a product detail screen. onCreate reads the item id, entry source and a dialog flag from
 * the Intent, and init wires the views and requests the detail. handleData copies the returned
 * GoodDetailZjVO into a GoodDetailTbVO.GoodDetail for a two-column list and fills the bottom buy
 * bar. All three network calls sign their requests the same way: sorted parameter names become
 * name_value pairs joined by '&', and the MD5 of that string is sent as b_sign. Any response may
 * carry a token_id that replaces the stored one. OffsetGridLayoutManager records child heights so
 * that the scroll offset can fade the navigation bar and switch the tab strips.
 */
package cn.cylelia.app.module.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.home.adapter.GoodDetailTbAdapter;
import cn.cylelia.app.module.home.adapter.GoodDetailTbBannerAdapter;
import cn.cylelia.app.module.home.adapter.GoodDetailTbPreferGoodAdapter;
import cn.cylelia.app.module.home.bean.GoodDetailTbVO;
import cn.cylelia.app.module.home.bean.GoodDetailZjVO;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;
import cn.cylelia.app.module.home.view.PopGoodDetailTips;
import cn.cylelia.app.module.my.ui.LoginActivity;
import cn.cylelia.app.utils.AliBcUtil;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.utils.UrlTransformUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 商品详情界面
 */
public class GoodDetailNewActivity extends BaseActivity implements
		View.OnClickListener, PopGoodDetailTips.OnClickButtonListener,
		LoadingView.LoadingCallback, GoodDetailTbAdapter.GoodDetailTbItemListener {

	private RecyclerView rv_list;
	private ImageView iv_baby, iv_detail, iv_back,iv_nodata_back, iv_bar_back;
	/**
	 * Before the first response this holds only the ItemId from the Intent, so the detail request
	 * can sign and send item_id. handleData then replaces it with the parsed response, and the buy
	 * requests and the tips dialog read their ids and prices from that object.
	 */
	private GoodDetailZjVO mItem = new GoodDetailZjVO();
	private OffsetGridLayoutManager layoutManager;
	private LinearLayoutManager manager;
	private GoodDetailTbAdapter mAdapter;
	private GoodDetailTbBannerAdapter mBannerAdapter;
	private GoodDetailTbPreferGoodAdapter mPreferGoodAdapter;
	private UrlTransformUtil mTbUrlTransUtil;
	private LoadingView mLoadingView;

	private LinearLayout ll_navigation_bar;
	private RelativeLayout ll_bottom_menu;
	private TextView tv_coupon, tv_pay_price,tv_zj, tv_zj_key;
	/**
	 * mIntentFrom is overwritten in onCreate with the "intent_from" extra and may become null.
	 * Every check uses "dh".equals(...), so null takes the non-"dh" branch. mItemUrl is filled
	 * only by handleData.
	 */
	private String mUrl, mItemUrl, mIntentFrom = "zj",mIsShowGoldDialog;
	/**
	 * Filled by OffsetGridLayoutManager.onLayoutCompleted with child index mapped to measured
	 * height. computeVerticalScrollOffset reads it to add up the heights above the first visible
	 * item.
	 */
	private Map<Integer, Integer> heightMap = new HashMap<Integer, Integer>();
	/**
	 * Replaced only when the response has a non-empty detail image list. Its size sets the target
	 * position of case 3 in setMenuClick.
	 */
	private List<String> mDetailPics = new ArrayList<String>();

	/**
	 * Shared by all three request builders. random.nextInt(10) gives a one-digit nonce from 0 to
	 * 9, and the pattern always gives a 14-digit timestamp string.
	 */
	private Random random = new Random();
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_detail_new);

		Intent intent = getIntent();
		mIntentFrom = intent.getStringExtra("intent_from");
		mUrl = intent.getStringExtra("original_url");
		mItem.ItemId = intent.getStringExtra("item_id");
		if("dh".equals(mIntentFrom)){
			// show_dialog is read only for the "dh" source. For any other source mIsShowGoldDialog
			// stays null, and onClick never reads it on that path.
			mIsShowGoldDialog = intent.getStringExtra("show_dialog");
		}

		// init looks views up by id, so it must run after setContentView.
		init();
	}

	private void init() {
		mTbUrlTransUtil = new UrlTransformUtil(this,mContext);

		ll_navigation_bar = (LinearLayout) findViewById(R.id.ll_good_detail_tb_navigation_bar);
		iv_back = (ImageView) findViewById(R.id.iv_good_detail_tb_back);
		iv_nodata_back = (ImageView) findViewById(R.id.iv_good_detail_tb_nodata_back);
		iv_back.setOnClickListener(this);
		iv_nodata_back.setOnClickListener(this);
		findViewById(R.id.iv_good_detail_tb_navigation_bar_back)
				.setOnClickListener(this);
		iv_baby = (ImageView) findViewById(R.id.iv_good_detail_tb_baby_strip);
		iv_detail = (ImageView) findViewById(R.id.iv_good_detail_tb_detail_strip);
		iv_bar_back = (ImageView) findViewById(R.id.iv_good_detail_tb_navigation_bar_back);

		findViewById(R.id.ll_good_detail_tb_baby).setOnClickListener(this);
		findViewById(R.id.ll_good_detail_tb_detail).setOnClickListener(this);

		rv_list = (RecyclerView) findViewById(R.id.rv_good_detail_tb_list);
		// Two spans per row. The custom manager supplies the scroll offset that the scroll
		// listener uses for fading and tab selection.
		layoutManager = new OffsetGridLayoutManager(mContext);
		rv_list.setLayoutManager(layoutManager);
		addOnScrollListener();

		ll_bottom_menu = (RelativeLayout) findViewById(R.id.rl_good_detail_buy_content);
		tv_pay_price = (TextView) findViewById(R.id.tv_good_detail_pay_price);
		findViewById(R.id.ll_good_detail_buy).setOnClickListener(this);
		tv_coupon = (TextView) findViewById(R.id.tv_good_detail_bottom_menu_coupon);
		tv_zj_key = (TextView) findViewById(R.id.tv_good_detail_bottom_menu_zj_key);
		tv_zj = (TextView) findViewById(R.id.tv_good_detail_bottom_menu_zj);
		mLoadingView = (LoadingView) findViewById(R.id.common_loading);
		mLoadingView.setLoadCallback(this);

		// The buy bar, the back button and the navigation bar stay hidden until handleData
		// succeeds. Passing true makes the first load show the full LoadingView instead of a
		// dialog.
		ll_bottom_menu.setVisibility(View.GONE);
		iv_back.setVisibility(View.GONE);
		ll_navigation_bar.setVisibility(View.GONE);
		getZhiJianProductDetailInfo(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_good_detail_tb_back:
		case R.id.iv_good_detail_tb_navigation_bar_back:
		case R.id.iv_good_detail_tb_nodata_back:
			finish();
			break;
		case R.id.ll_good_detail_buy:
			// Buying requires the boolean "is_letao_login" in SharePre. Without it, LoginActivity
			// starts for RequestCode.LOGIN, and onActivityResult reloads the detail when the
			// result is RESULT_OK.
			if (!SharePre.getInstance(mContext).getValue("is_letao_login",
					false)) {
				Intent intent = new Intent(mContext, LoginActivity.class);
				intent.putExtra("need_back", true);
				startActivityForResult(intent, RequestCode.LOGIN);
			} else {
				if ("dh".equals(mIntentFrom)) {
					// The tips dialog appears only when show_dialog was exactly "1". Its confirm
					// button comes back through onClickConfirm to taskMainConfirmPay.
					if (!TextUtils.isEmpty(mIsShowGoldDialog) && "1".equals(mIsShowGoldDialog)) {
						showToTbAppTipsDialog();
					} else {
						taskMainConfirmPay();
					}
				} else {
					getTaoLiJinUrl();
				}
			}
			break;
		case R.id.ll_good_detail_tb_baby:
			// Position 0 with offset 0 returns the list to the top, which brings the offset back
			// to 0 and hides the navigation bar.
			layoutManager.scrollToPositionWithOffset(0, 0);
			break;
		case R.id.ll_good_detail_tb_detail:
			// Case 2 scrolls to adapter position 4. setMenuSelect treats position 4 as the start
			// of the detail section.
			setMenuClick(2);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClickConfirm() {
		taskMainConfirmPay();
	}

	@Override
	public void onClickGoodDetail() {
		// ItemUrl comes only from a successful handleData. Before that, or when the response has
		// no ItemUrl, the tap does nothing.
		if (!TextUtils.isEmpty(mItemUrl)) {
			mTbUrlTransUtil.getRebateUrlCommon(mItemUrl);
		}
	}

	/***
	 * 跳转淘宝购买此权益
	 */
	private void toTbAppBuy(String url) {
		AliBcUtil.openByUrl(this, url);
	}

	/***
	 * 显示跳转淘宝购买的提示框
	 */
	private void showToTbAppTipsDialog() {
		// The dialog reads picture, gold amount, pay money and remark from mItem. The buy bar is
		// visible only after handleData has filled mItem.
		PopGoodDetailTips popGoodDetailTips = new PopGoodDetailTips(mContext);
		popGoodDetailTips.setPopGoodDetailTipsData(mItem.PictUrl,
				mItem.NeedGoldAmount, mItem.NeedPayMoney, mItem.NeedRemark);
		popGoodDetailTips.setOnClickButtonListener(this);
		popGoodDetailTips.show();
	}

	private void addOnScrollListener() {
		rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				// This call ends in OffsetGridLayoutManager.computeVerticalScrollOffset, which
				// also updates the tab strips as it runs.
				int scrollY = recyclerView.computeVerticalScrollOffset();
				// There are three bands. From 0 to 95 the bar is hidden and transparent. From 96
				// to 300 the bar is visible with alpha scrollY - 95, so 200 gives alpha 105, and
				// its back icon is kept invisible. Above 300 the bar is opaque and its back icon
				// is visible.
				if (scrollY <= 300) {
					if (scrollY <= 95) {
						ll_navigation_bar.setVisibility(View.GONE);
						ll_navigation_bar.setBackgroundColor(Color.argb(0, 255,
								255, 255));
					} else {
						ll_navigation_bar.setVisibility(View.VISIBLE);
						ll_navigation_bar.setBackgroundColor(Color.argb(
								scrollY - 95, 255, 255, 255));
						iv_baby.setVisibility(View.GONE);
						iv_bar_back.setVisibility(View.INVISIBLE);
					}
				} else {
					ll_navigation_bar.setVisibility(View.VISIBLE);
					iv_bar_back.setVisibility(View.VISIBLE);
					ll_navigation_bar.setBackgroundColor(Color.argb(255, 255,
							255, 255));
				}

				if (scrollY == 0) {
					ll_navigation_bar.setVisibility(View.GONE);
				}
			}
		});
	}

	public class OffsetGridLayoutManager extends GridLayoutManager {
		public OffsetGridLayoutManager(Context context) {
			super(context, 2);
		}

		@Override
		public void onLayoutCompleted(RecyclerView.State state) {
			super.onLayoutCompleted(state);
			// Keys are indices of the children currently laid out, not adapter positions. Each
			// layout pass overwrites the entries for those indices.
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				heightMap.put(i, child.getHeight());
			}
		}

		@Override
		public int computeVerticalScrollOffset(RecyclerView.State state) {
			try {
				// Returns 0 before the list exists or has children, which the scroll listener
				// treats as the top.
				if (rv_list == null || getChildCount()<=0) {
					return 0;
				}
				int pos = findFirstVisibleItemPosition();
				// Every offset query also picks which tab strip shows, based on the first visible
				// position.
				setMenuSelect(pos);
				View firstVisibleChildView = findViewByPosition(pos);
				// getY of a child partly scrolled off the top is zero or negative, so negating it
				// gives the hidden part. For example, pos 2 at y -40 with stored heights 500 and
				// 60 gives 40 + 500 + 60 = 600.
				int innerY = -(int) firstVisibleChildView.getY();
				// 累加首个可见项之前各项的高度
				for (int i = 0; i < pos; ++i) {
					// A missing height counts as 0, so the offset can come out smaller than the
					// real distance scrolled.
					innerY += heightMap.get(i) == null ? 0 : heightMap
							.get(i);
				}
				return innerY;
			} catch (Exception e) {
				return 0;
			}

		}
	}

	/**
	 * Only case 2 is reached from onClick here. Case 3 places its target after the detail
	 * pictures, at mDetailPics.size() + 5.
	 */
	private void setMenuClick(int i) {
		switch (i) {
		case 1:
			layoutManager.scrollToPositionWithOffset(2, -180);
			break;
		case 2:
			layoutManager.scrollToPositionWithOffset(4, 0);
			break;
		case 3:
			layoutManager.scrollToPositionWithOffset(mDetailPics.size() + 5,
					320);
			break;

		default:
			break;
		}
	}

	private void setMenuSelect(int i) {
		// Position 4 and beyond counts as the detail section and shows iv_detail. Lower positions
		// show iv_baby.
		if (i >= 4) {
			iv_baby.setVisibility(View.INVISIBLE);
			iv_detail.setVisibility(View.VISIBLE);
		} else {
			iv_baby.setVisibility(View.VISIBLE);
			iv_detail.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 将商品信息专为淘宝首页适配的item 对象，便于商品详情进入之间信息的处理统一
	 * 
	 * @param item
	 */
	private void handleData(GoodDetailZjVO item) {
		// Runs on both paths so that the dialog started by a reload with fromWhere false is always
		// closed.
		dismissLD();
		// null arrives from a network failure, a parse exception or a missing data field. The
		// no-data back button is shown because iv_back is still hidden.
		if (item == null) {
			mLoadingView.loadGoodDetailFailed();
			iv_nodata_back.setVisibility(View.VISIBLE);
			return;
		}

		mItemUrl = item.ItemUrl;

		// Only GoodDetail is filled from the response. shopdetail stays a freshly built object and
		// is passed as store data unchanged.
		GoodDetailTbVO mItemVO = new GoodDetailTbVO();
		GoodDetailTbVO.GoodDetail mItemGoodDetailVO = new GoodDetailTbVO.GoodDetail();
		GoodDetailTbVO.shopdetail mShopDetailVO = new GoodDetailTbVO.shopdetail();

		mItemGoodDetailVO.ProductName = item.ProductName;
		mItemGoodDetailVO.AfterCouponPrice = item.AfterCouponPrice;
		mItemGoodDetailVO.OriginalPrice = item.OriginalPrice;
		mItemGoodDetailVO.Coupon = item.Coupon;
		mItemGoodDetailVO.CouponValidInfo = item.CouponValidInfo;
		mItemGoodDetailVO.SaleCount = item.SaleCount;
		mItemGoodDetailVO.UserType = item.UserType;
		mItemGoodDetailVO.Profit = item.Profit;
		mItemGoodDetailVO.ProfitTopTxt = item.ProfitTopTxt;
		mItemGoodDetailVO.ProfitBottomTxt = item.ProfitBottomTxt;
		mItemGoodDetailVO.SmallImages = item.SmallImages;
		mItemGoodDetailVO.detailInfo = item.DetailImgList;

		mItemVO.GoodDetail = mItemGoodDetailVO;
		mItemVO.shopdetail = mShopDetailVO;

		mAdapter = new GoodDetailTbAdapter(GoodDetailNewActivity.this,
				mItemVO.GoodDetail);
		// 设置轮播
		List<String> bannerList = mItemVO.GoodDetail.SmallImages;
		// The banner is set up only when SmallImages is non-empty. Otherwise the adapter gets no
		// banner data.
		if (bannerList != null && !bannerList.isEmpty()) {
			mBannerAdapter = new GoodDetailTbBannerAdapter(
					GoodDetailNewActivity.this, bannerList);
			mAdapter.setBannerData(bannerList, mBannerAdapter);
		}
		// 设置详情图片
		List<String> bannerDetailList = mItemVO.GoodDetail.detailInfo;
		if (bannerDetailList != null && !bannerDetailList.isEmpty()) {
			mDetailPics = bannerDetailList;
			mAdapter.setGoodDetailPicData(mDetailPics);
		}
		// 设置店铺信息
		mAdapter.setStoreMessageData(mItemVO.shopdetail);
		mAdapter.setOnGoodDetailTbItemListener(this);
		// Every call builds and sets a new adapter, so a reload after login replaces the earlier
		// list.
		rv_list.setAdapter(mAdapter);

		// Assigned after the adapter is set up. From here on the buy requests sign and send this
		// object's ItemId and RatioDetail.
		mItem = item;
		tv_coupon.setText(getString(R.string.money_unit) + mItem.Coupon);
		tv_pay_price.setText(getString(R.string.money_unit)
				+ mItem.NeedPayMoney);
		// For the "dh" source the bar shows NeedGoldMoney under the label 金币抵扣. Otherwise it shows
		// RatioDetail under 再减, the same value getTaoLiJinUrl sends as per_face.
		if ("dh".equals(mIntentFrom)) {
			tv_zj_key.setText("金币抵扣");
			tv_zj.setText(getString(R.string.money_unit) + mItem.NeedGoldMoney);
		} else {
			tv_zj_key.setText("再减");
			tv_zj.setText(getString(R.string.money_unit) + mItem.RatioDetail);
		}
		ll_bottom_menu.setVisibility(View.VISIBLE);
		iv_back.setVisibility(View.VISIBLE);
		iv_nodata_back.setVisibility(View.GONE);
		// 所有数据加载完成
		mLoadingView.loadSuccess();
	}

	/***
	 * 任务确认付款
	 */
	private void taskMainConfirmPay() {
		// Each call gets a fresh nonce and timestamp. The same two values go into both the signed
		// string and the body parameters.
		String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		String timestamp = sdfYear.format(date);

		// Every name here enters the signature. b_app_id, b_version, b_device_id and b_app_key are
		// signed but not added as body parameters below.
		List<String> paramNames = new ArrayList<>();
		{
			// 参与签名的参数名
			paramNames.add("b_app_id");// app_id
			paramNames.add("b_token_id");// 客户端身份标识
			paramNames.add("b_timestamp");// yyyyMMddHHmmss
			paramNames.add("b_nonce");// 随机数（0-9）
			paramNames.add("b_version");// 系统版本号
			paramNames.add("b_device_id");// 手机设备ID
			paramNames.add("b_app_key");// 用户key
			paramNames.add("item_id");// 商品id
		}

		// The order from SortUtil.listSort fixes the order of pairs in the signed string, so the
		// resulting b_sign depends on it.
		List<String> sortParams = SortUtil.listSort(paramNames);
		StringBuilder sbuild = new StringBuilder();
		// Each name adds "name_value&". For example, ItemId "123" adds "item_id_123&".
		for (String pname : sortParams) {
			if (pname.equals("b_app_id")) {
				sbuild.append("b_app_id_"
						+ HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (pname.equals("b_token_id")) {
				sbuild.append("b_token_id_"
						+ SharePre.getInstance(mContext).getValue("token_id",
								"") + "&");
			} else if (pname.equals("b_timestamp")) {
				sbuild.append("b_timestamp_" + timestamp + "&");
			} else if (pname.equals("b_nonce")) {
				sbuild.append("b_nonce_" + nonce + "&");
			} else if (pname.equals("b_version")) {
				sbuild.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (pname.equals("b_device_id")) {
				sbuild.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (pname.equals("b_app_key")) {
				sbuild.append("b_app_key_"
						+ HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (pname.equals("item_id")) {
				sbuild.append("item_id_" + mItem.ItemId + "&");
			}
		}

		// Drops the trailing '&'. The name list is never empty, so the builder always holds at
		// least one character.
		String temp = sbuild.toString().substring(0,
				sbuild.toString().length() - 1);

		RequestParams params = new RequestParams("UTF-8");// 提供编码

		// 调用接口参数Set
		params.addBodyParameter("b_token_id",
				SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(temp));
		params.addBodyParameter("item_id", mItem.ItemId);

		// onStart shows the dialog. Failure hides it and shows a generic network toast.
		HttpNewXutilsClientUtils.taskMainConfirmPay(mContext, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissLD();
						ToastUtil.showText(mContext, "网络异常，请稍后重试");
					}

					@Override
					public void onStart() {
						showLD();
					}

					@Override
					public void onSuccess(ResponseInfo<String> res) {
						try {
							dismissLD();

							ResponseNew responseNew = JSON.parseObject(
									res.result, ResponseNew.class);

							// Code 0 means data holds a url, which is opened through
							// AliBcUtil.openByUrl. Any other code shows the server message.
							if (responseNew.code == 0) {
								String url = responseNew.data;
								toTbAppBuy(url);
							} else {
								ToastUtil.showBigTextShort(mContext,
										responseNew.message);
							}
							// A returned token_id is stored whatever the code, so the next signed
							// request uses it.
							if (!TextUtils.isEmpty(responseNew.token_id)) {
								SharePre.getInstance(mContext).setValue(
										"token_id", responseNew.token_id);
							}
						} catch (Exception e) {
							ToastUtil.showText(mContext, "网络异常，请稍后重试");
						}
					}
				});
	}

	/***
	 * 获取淘礼金链接
	 */
	private void getTaoLiJinUrl() {
		// Builds the same signature as taskMainConfirmPay plus per_face, and posts it through
		// HttpNewCollectXutilsClientUtils.
		String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		String timestamp = sdfYear.format(date);

		List<String> paramNames = new ArrayList<>();
		{
			// 参与签名的参数名
			paramNames.add("b_app_id");// app_id
			paramNames.add("b_token_id");// 客户端身份标识
			paramNames.add("b_timestamp");// yyyyMMddHHmmss
			paramNames.add("b_nonce");// 随机数（0-9）
			paramNames.add("b_version");// 系统版本号
			paramNames.add("b_device_id");// 手机设备ID
			paramNames.add("b_app_key");// 用户key
			paramNames.add("item_id");// 商品id
			paramNames.add("per_face");// 再减金额
		}

		List<String> sortParams = SortUtil.listSort(paramNames);
		StringBuilder sbuild = new StringBuilder();
		for (String pname : sortParams) {
			if (pname.equals("b_app_id")) {
				sbuild.append("b_app_id_"
						+ HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (pname.equals("b_token_id")) {
				sbuild.append("b_token_id_"
						+ SharePre.getInstance(mContext).getValue("token_id",
								"") + "&");
			} else if (pname.equals("b_timestamp")) {
				sbuild.append("b_timestamp_" + timestamp + "&");
			} else if (pname.equals("b_nonce")) {
				sbuild.append("b_nonce_" + nonce + "&");
			} else if (pname.equals("b_version")) {
				sbuild.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (pname.equals("b_device_id")) {
				sbuild.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (pname.equals("b_app_key")) {
				sbuild.append("b_app_key_"
						+ HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (pname.equals("item_id")) {
				sbuild.append("item_id_" + mItem.ItemId + "&");
			} else if (pname.equals("per_face")) {
				// per_face is signed and sent from mItem.RatioDetail, the same field the buy bar
				// shows under 再减.
				sbuild.append("per_face_" + mItem.RatioDetail + "&");
			}
		}

		String temp = sbuild.toString().substring(0,
				sbuild.toString().length() - 1);
		RequestParams params = new RequestParams("UTF-8");// 提供编码

		// 调用接口参数Set
		params.addBodyParameter("b_token_id",
				SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(temp));
		params.addBodyParameter("item_id", mItem.ItemId);
		// 再减金额
		params.addBodyParameter("per_face", mItem.RatioDetail);

		HttpNewCollectXutilsClientUtils.getTaoLiJinUrl(mContext, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissLD();
						ToastUtil.showText(mContext, "网络异常，请稍后重试");
					}

					@Override
					public void onStart() {
						showLD();
					}

					@Override
					public void onSuccess(ResponseInfo<String> res) {
						try {
							dismissLD();

							ResponseNew responseNew = JSON.parseObject(
									res.result, ResponseNew.class);

							if (responseNew.code == 0) {
								String url = responseNew.data;
								toTbAppBuy(url);
							} else {
								ToastUtil.showBigTextShort(mContext,
										responseNew.message);
							}
							if (!TextUtils.isEmpty(responseNew.token_id)) {
								SharePre.getInstance(mContext).setValue(
										"token_id", responseNew.token_id);
							}
						} catch (Exception e) {
							ToastUtil.showText(mContext, "网络异常，请稍后重试");
						}
					}
				});
	}

	/**
	 * 获取加载商品信息
	 *
	 * @param fromWhere
	 *            true 显示加载视图， false 显示加载对话框
	 */
	private void getZhiJianProductDetailInfo(final boolean fromWhere) {
		// Before the first handleData, mItem holds only the Intent's ItemId, which is what gets
		// signed here.
		String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		String timestamp = sdfYear.format(date);

		List<String> paramNames = new ArrayList<>();
		{
			// 参与签名的参数名
			paramNames.add("b_app_id");// app_id
			paramNames.add("b_token_id");// 客户端身份标识
			paramNames.add("b_timestamp");// yyyyMMddHHmmss
			paramNames.add("b_nonce");// 随机数（0-9）
			paramNames.add("b_version");// 系统版本号
			paramNames.add("b_device_id");// 手机设备ID
			paramNames.add("b_app_key");// 用户key
			paramNames.add("item_id");// 商品id
			// The name "dh" is signed as "dh_" followed by mIntentFrom, so a null source is signed
			// as the text "null".
			paramNames.add("dh");// 来源标记
		}

		List<String> sortParams = SortUtil.listSort(paramNames);
		StringBuilder sbuild = new StringBuilder();
		for (String pname : sortParams) {
			if (pname.equals("b_app_id")) {
				sbuild.append("b_app_id_"
						+ HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (pname.equals("b_token_id")) {
				sbuild.append("b_token_id_"
						+ SharePre.getInstance(mContext).getValue("token_id",
								"") + "&");
			} else if (pname.equals("b_timestamp")) {
				sbuild.append("b_timestamp_" + timestamp + "&");
			} else if (pname.equals("b_nonce")) {
				sbuild.append("b_nonce_" + nonce + "&");
			} else if (pname.equals("b_version")) {
				sbuild.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (pname.equals("b_device_id")) {
				sbuild.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (pname.equals("b_app_key")) {
				sbuild.append("b_app_key_"
						+ HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (pname.equals("item_id")) {
				sbuild.append("item_id_" + mItem.ItemId + "&");
			} else if (pname.equals("dh")) {
				sbuild.append("dh_" + mIntentFrom + "&");
			}
		}

		String temp = sbuild.toString().substring(0,
				sbuild.toString().length() - 1);
		RequestParams params = new RequestParams("UTF-8");// 提供编码

		// 调用接口参数Set
		params.addBodyParameter("b_token_id",
				SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(temp));
		params.addBodyParameter("item_id", mItem.ItemId);
		params.addBodyParameter("dh", mIntentFrom);

		HttpNewCollectXutilsClientUtils.getZhiJianProductDetailInfo(mContext,
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// A network failure goes into handleData, which shows the LoadingView
						// failure state.
						handleData(null);
					}

					@Override
					public void onStart() {
						// true is used for the first load and for reload taps and shows the full
						// LoadingView. false, used after login, shows the dialog so the current
						// page stays on screen.
						if (fromWhere) {
							mLoadingView.loading();
						} else {
							showLD();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> res) {
						try {
							ResponseNew responseNew = JSON.parseObject(
									res.result, ResponseNew.class);
							// data is itself a JSON string, so it is parsed a second time into
							// GoodDetailZjVO.
							GoodDetailZjVO data = JSON.parseObject(
									responseNew.data, GoodDetailZjVO.class);
							// handleData runs before the token is stored. A null data field
							// therefore still shows the failure state, while a returned token is
							// kept.
							handleData(data);

							if (!TextUtils.isEmpty(responseNew.token_id)) {
								SharePre.getInstance(mContext).setValue(
										"token_id", responseNew.token_id);
							}
						} catch (Exception e) {
							// Exceptions, including one thrown inside handleData, land here. When
							// that happens the returned token_id is not stored.
							handleData(null);
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK from the login screen reloads the detail. Other results and request
		// codes are ignored.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case RequestCode.LOGIN:
				try {
					// 加载数据
					getZhiJianProductDetailInfo(false);
				} catch (Exception e) {
				}
				break;
			}
		}
	}

	@Override
	public void onClickReload() {
		// 点击重新加载
		getZhiJianProductDetailInfo(true);
	}

	/**
	 * These three callbacks, required by GoodDetailTbAdapter.GoodDetailTbItemListener, take no
	 * action on this screen.
	 */
	@Override
	public void checkAllEvaluate(GoodDetailTbVO.GoodDetail mGoodDetail) {
	}

	@Override
	public void enterStoreOnClick(GoodDetailTbVO.shopdetail mShopDetail) {
	}

	@Override
	public void goodItemOnClick(ProductOptimizationVO item) {
	}
}
