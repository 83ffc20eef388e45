/*
 * Shows a product's option sheet where the user picks SKU values, quantity, postage and a coupon,
 * then either opens order creation or posts the item to the cart. A signed crawAppCollect call
 * returns either a ready Property or, with code 3, crawl rules that start a second page fetch,
 * parsed by the version-5 or version-6 parser. Every load route ends in handleProperty, which
 * fills the views, the SKU adapter and the prices. SkuPropAdapter callbacks build a "pid:vid;..."
 * key and look it up in joSku to set mSku. Quantity, SKU price and coupon changes rerun
 * refreshDirMoney and newRefreshDirMoney, whose fields the confirm button sends.
 */
package cn.cylelia.app.module.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.AmountView;
import cn.cylelia.app.common.view.HeightFixedListView;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.common.view.PopCartExpense;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.cart.bean.CartGoodItemVO;
import cn.cylelia.app.module.cart.bean.CartStoreItemVO;
import cn.cylelia.app.module.cart.bean.ChooseCouponVO;
import cn.cylelia.app.module.cart.bean.GoodCouponVO;
import cn.cylelia.app.module.cart.ui.CreateOrderActivity;
import cn.cylelia.app.module.home.adapter.RealNameChooseAdapter;
import cn.cylelia.app.module.home.adapter.ShopCouponAdapter;
import cn.cylelia.app.module.home.adapter.SkuPropAdapter;
import cn.cylelia.app.module.home.bean.Property;
import cn.cylelia.app.module.home.bean.PropertyFromTaobao;
import cn.cylelia.app.module.home.bean.PropertyFromTaobao6;
import cn.cylelia.app.module.home.bean.PropertyRules;
import cn.cylelia.app.module.home.bean.ShopCouponCollectVO;
import cn.cylelia.app.module.home.bean.ShopCouponVO;
import cn.cylelia.app.module.home.bean.Sku;
import cn.cylelia.app.module.home.bean.SkuProp;
import cn.cylelia.app.module.home.bean.SkuPropValue;
import cn.cylelia.app.module.home.view.GoodCouponcountDialog;
import cn.cylelia.app.module.my.bean.RealNameAuthentVO;
import cn.cylelia.app.module.my.ui.RealNameAuthentAddActivity;
import cn.cylelia.app.utils.AliBcUtil;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.StringUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.Header;

/** 商品属性Activity */
public class GoodPropertyActivity extends BaseActivity implements LoadingView.LoadingCallback, View.OnClickListener,
		SkuPropAdapter.OnActionListener, PopCartExpense.OnExpenseClickListener, AmountView.OnAmountChangeListener,
		RealNameChooseAdapter.OnRealNameChooseAdapterListener, ShopCouponAdapter.OnShopCouponAdapterListener {

	/**
	 * Shows product_image. Tapping it opens ImageShowerActivity with that URL, which
	 * handleProperty and onValueSelected keep pointing at the current main picture or SKU picture.
	 */
	private ImageView iv_image;

	private ListView lv_shop_coupon;

	private RelativeLayout rl_floatlayer_coupon;

	private RelativeLayout rl_realname_authent_root;

	/** 优惠券单位 */
	private TextView tv_coupon_unit;
	private LinearLayout liear_couponcount;
	private LinearLayout ll_coupon_nodata;

	/**
	 * Header lines. Price is the unit price, with a tax suffix when mTariffMoney > 0. Stock is
	 * that of the resolved SKU or the default stock. Postage is echoed live by
	 * mPostageTextWatcher, and the selection line comes from getSelectedSkuTip.
	 */
	private TextView tv_headerPrice, tv_headerStock, tv_headerPostage, tv_headerSelectedSku;

	/** 规则 */
	private TextView tv_rules;

	/** 运费单位 */
	private TextView tv_postage_unit;
	/** 运费左边文字 */
	private TextView tv_postage_key;

	/**
	 * Postage input. Its watcher limits the format, judgeNum forces "0.0" on empty or non-numeric
	 * text, and the trimmed text goes into both the cart request and the order JSON.
	 */
	private EditText et_postage;

	private EditText et_price;

	private TextView tv_price_yuan;

	private ListView lv_realname_authent;

	/** 实名认证集合 */
	private LinearLayout ll_realname_authent_list;
	private LinearLayout ll_realname_authent_add;

	/**
	 * Hosts mSkuPropAdapter, which handleProperty creates once mProperty is known.
	 */
	private HeightFixedListView hflv_props;

	/** Adapter */
	private SkuPropAdapter mSkuPropAdapter;

	/** 商家备注信息 */
	private EditText et_mark;

	/**
	 * Purchase quantity. Every price formula multiplies by getAmount(), handleProperty sets its
	 * maximum, and changes arrive through onAmountChanged.
	 */
	private AmountView av_amount;

	private LoadingView loadingView;

	/**
	 * Prop ids of the currently selected properties. A reselected prop is removed and appended
	 * again, so each id appears once, with the most recent last. Passed to the adapter together
	 * with select_sku_prop.
	 */
	private ArrayList<String> select_prop_id = new ArrayList<String>();
	/**
	 * Subset of ppathIdmap (prop path to sku id) whose paths contain the current partial key.
	 * setItemEnable rebuilds it so the adapter can tell which values still lead to a SKU.
	 */
	private Map<String, String> select_sku_prop = new HashMap<String, String>();

	/** mSelectedSkuMap用来存储用户选择的属性值，
	 * key保存SkuProp，Value保存SkuPropValue */
	private Map<SkuProp, SkuPropValue> mSelectedSkuMap = new HashMap<SkuProp, SkuPropValue>();

	/**
	 * -1 means the crawl rules set no price-edit switch. Otherwise handleProperty copies this
	 * value over mProperty.priceModifySwitch.
	 */
	private int mEnablePrice = -1;

	/**
	 * Null until handleProperty accepts a loaded property. The confirm handler returns early while
	 * it is null, while the price, cart and coupon methods read it directly.
	 */
	private Property mProperty;

	/** 根据商品id爬取的规则 */
	private PropertyRules mPropertyRules;

	/** 商品信息 */
	private String product_image;

	/**
	 * Entry URL taken from the loaded property or the crawl rules, passed on to order creation and
	 * to the cart request.
	 */
	private String mEnterUrl = "";

	/** 商品链接 */
	private String mUrl;
	/** 直降金额参数 */
	private double mReduceMoney = 0, mReducePrice = 0;
	private TextView tv_minus_price, tv_minus_high_money;
	/** 税费 */
	private TextView tv_tariff_money;

	/** 立减菜单栏 */
	private RelativeLayout rela_minus_price_menu;

	/**
	 * Event commission rate from the intent. When above 0 it takes priority over mTkRate, both in
	 * the direct-reduction formulas and in mRate.
	 */
	private double mEventRate = 0;
	private double mTkRate = 0;
	/**
	 * Rate sent as RebatePercent: mEventRate if it is positive, else mTkRate.
	 */
	private double mRate = 0;
	private TextView tv_rate_tips;
	private TextView tv_left_days;
	/**
	 * Raw bundle strings that may be null. filterSelectedStores substitutes "0" for empty ones
	 * before parsing, while addToCart sends them unchanged.
	 */
	private String rate_tips;
	private String rate_value;
	private String left_days;
	private String flag_type;

	private LinearLayout ll_rate;

	private TextView tv_buy_num;

	// 确定按钮
	private TextView tv_confirm;

	/** 减后价格 */
	private double mNowPrice = 0;

	/**
	 * Final price that newRefreshDirMoney computes from the typed coupon amount mNewCouponPrice
	 * instead of mCouponPrice. Only the order JSON uses it, as NewActualPaymentPriceMoney.
	 */
	private double mNewNowPrice = 0;

	/**
	 * Unit price: the resolved SKU's price, or the default price (lower end of a "low-high" range)
	 * before a SKU is chosen. It also caps the coupon input at 70% of unit price times quantity.
	 */
	private double mSkuPrice = 0;

	/** 直降金额 */
	private double mNowDirMoney = 0;

	/**
	 * Direct reduction that goes with mNewNowPrice, computed by newRefreshDirMoney.
	 */
	private double mNewNowDirMoney = 0;

	/** 优惠券价格 */
	private double mCouponPrice = 0;

	/**
	 * Amount typed into et_coupon. It is 0 when the text is empty or unparsable, and it drives
	 * newRefreshDirMoney.
	 */
	private double mNewCouponPrice = 0;

	/**
	 * Passed on to order creation. handleProperty forces it to "0" for properties whose source is
	 * "3".
	 */
	private String mIsUpdateExpress = "";

	/**
	 * Real-name entries from the last list request. The list confirm button searches them for a
	 * default, and onRealNameChooseAdapterClick updates their IsDefault flags.
	 */
	private List<RealNameAuthentVO> mRealNameList = new ArrayList<RealNameAuthentVO>();

	private int mIsChooseRealName = 0; // 1：已选择 其他：未选择
	private String mAuthId = "0"; // 0：未选择

	private RealNameChooseAdapter mRealNameChooseAdapter;

	/**
	 * Cookie string saved under "good_detail_cookie". It is read at creation for the crawl
	 * request, reread before the coupon request, and sent as the cookie header in getTbOrTmCoupon.
	 */
	private String mGoodDetailCookies;

	/**
	 * Free coupon-amount input. It is shown for non-marketplace stores, for the two store hosts
	 * (disabled there) and when the coupon request falls back. Its visibility also sets
	 * store.Visible in the order JSON.
	 */
	private EditText et_coupon;

	/** 优惠金额输入 */
	private TextWatcher mCouponTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		// Validates the typed coupon amount, then turns it into a custom (type 6) coupon on
		// goodCouponVO. Each s.delete edits the Editable, which calls this method again with the
		// shorter text. That is why every branch that deletes returns at once and leaves the rest
		// of the work to the nested call. Example: "12345678" has 8 integer digits and is not
		// "10000000", so the 8 is dropped and the nested call handles "1234567".
		@Override
		public void afterTextChanged(Editable s) {
			String amount = s.toString();
			if (TextUtils.isEmpty(amount)) {
				// Empty input means no coupon: the custom amount and goodCouponVO are reset before
				// the prices are recomputed at the end.
				mNewCouponPrice = 0;
				goodCouponVO.clearCouponVO();
			} else {
				int length = s.toString().length();
				int index = amount.indexOf(".");
				if (index < 0) {
					// Integer-part limit: 8 digits are allowed only as exactly "10000000", and
					// more than 8 never.
					if (length == 8 && !amount.equals("10000000")) {
						s.delete(length - 1, length);
						return;
					} else if (length > 8) {
						s.delete(length - 1, length);
						LogUtil.d(TAG, "大于7位整数了");
						return;
					}
				} else {
					// A leading dot is removed one character at a time. ".5" becomes ".", and the
					// nested call then empties it, which resets the coupon.
					if (index == 0) {
						s.delete(length - 1, length);
						LogUtil.d(TAG, "不能以小数点开头");
						return;
					}

					// Keeps at most two decimals by removing the third. For "1.234" the dot index
					// is 1 and the length 5, so there are 3 decimals, and delete(4, 5) leaves
					// "1.23".
					if (length - index - 1 > 2) { // 判断小数点后几位
						s.delete(index + 3, index + 4);
						LogUtil.d(TAG, "只允许两位小数");
						return;
					}
				}

				// A second dot is dropped as soon as it is typed: in "1.2." the part "1.2" before
				// the new dot already holds one.
				if (amount.endsWith(".")) {
					String sub = amount.substring(0, length - 1);
					if (sub.contains(".")) {
						s.delete(length - 1, length);
						LogUtil.d(TAG, "只允许一个小数点");
						return;
					}
				}

				// "05" shrinks to "0". Only "0" alone or "0." may start with a zero.
				if (length > 1 && amount.startsWith("0") && !amount.startsWith("0.")) {
					s.delete(length - 1, length);
					LogUtil.d(TAG, "只可以以0.开头");
					return;
				}

				// 优惠金额不能超过总价的7折
				if (mSkuPrice * av_amount.getAmount() * 0.7 < Double.parseDouble(amount)) {
					// The coupon may not exceed 70% of unit price times quantity. At 50 × 2 the
					// cap is 70, so typing "75" leaves "7". While mSkuPrice is still 0, every
					// positive amount is trimmed away.
					s.delete(length - 1, length);
					return;
				}

				try {
					// mNewCouponPrice keeps the typed value. goodCouponVO switches to custom type
					// 6 only when the normalized amount differs from its CouponPrice; an equal
					// amount leaves the current plan intact.
					mNewCouponPrice = Double.valueOf(s.toString());
					double co = MathUtil.getTwoDouble(Double.parseDouble(amount));
					if (goodCouponVO.CouponPrice != co) {
						goodCouponVO.CouponType = 6;
						goodCouponVO.CustomCouponPrice = co;
						goodCouponVO.EnoughNum = 0;
						goodCouponVO.GiveNum = 0;
						goodCouponVO.Discount = 0;
						goodCouponVO.CouponPrice = goodCouponVO.CustomCouponPrice;
					}
				} catch (Exception e) {
					mNewCouponPrice = 0;
					goodCouponVO.clearCouponVO();
				}
			}
			// Reached both in the empty case and with accepted input, so the New* prices always
			// follow the text. The trimming branches skip it because their nested call gets here
			// instead.
			newRefreshDirMoney();
		}
	};

	/** 价格输入 */
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		// Applies the same length, dot and leading-zero rules as the coupon watcher to the price
		// input, but keeps no state. Each deletion re-enters this method with the shorter text.
		@Override
		public void afterTextChanged(Editable s) {
			String amount = s.toString();
			LogUtil.d(TAG, "amount = " + amount);
			if (!TextUtils.isEmpty(amount)) {
				int length = s.toString().length();
				int index = amount.indexOf(".");
				if (index < 0) {
					if (length == 8 && !amount.equals("10000000")) {
						s.delete(length - 1, length);
					} else if (length > 8) {
						s.delete(length - 1, length);
						LogUtil.d(TAG, "大于7位整数了");
						return;
					}
				} else {
					if (index == 0) {
						s.delete(length - 1, length);
						LogUtil.d(TAG, "不能以小数点开头");
						return;
					}

					if (length - index - 1 > 2) { // 判断小数点后几位
						s.delete(index + 3, index + 4);
						LogUtil.d(TAG, "只允许两位小数");
						return;
					}
				}

				if (amount.endsWith(".")) {
					String sub = amount.substring(0, length - 1);
					if (sub.contains(".")) {
						s.delete(length - 1, length);
						LogUtil.d(TAG, "只允许一个小数点");
						return;
					}
				}

				if (length > 1 && amount.startsWith("0") && !amount.startsWith("0.")) {
					s.delete(length - 1, length);
					LogUtil.d(TAG, "只可以以0.开头");
					return;
				}
			}
		}
	};

	/** 运费 */
	private TextWatcher mPostageTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		// The header shows the raw postage text before any validation. When a rule trims the text,
		// the nested call triggered by s.delete writes the trimmed value to the header, so the
		// header ends up matching the field.
		@Override
		public void afterTextChanged(Editable s) {
			// 根据输入的运费实时改变头部显示的运费
			String amount = s.toString();
			tv_headerPostage.setText(getString(R.string.good_property_header_postage, amount));

			if (!TextUtils.isEmpty(amount)) {
				int length = s.toString().length();
				int index = amount.indexOf(".");
				if (index < 0) {
					if (length == 8 && !amount.equals("10000000")) {
						s.delete(length - 1, length);
					} else if (length > 8) {
						s.delete(length - 1, length);
						LogUtil.d(TAG, "大于7位整数了");
						return;
					}
				} else {
					if (index == 0) {
						s.delete(length - 1, length);
						LogUtil.d(TAG, "不能以小数点开头");
						return;
					}

					if (length - index - 1 > 2) { // 判断小数点后几位
						s.delete(index + 3, index + 4);
						LogUtil.d(TAG, "只允许两位小数");
						return;
					}
				}

				if (amount.endsWith(".")) {
					String sub = amount.substring(0, length - 1);
					if (sub.contains(".")) {
						s.delete(length - 1, length);
						LogUtil.d(TAG, "只允许一个小数点");
						return;
					}
				}

				if (length > 1 && amount.startsWith("0") && !amount.startsWith("0.")) {
					s.delete(length - 1, length);
					LogUtil.d(TAG, "只可以以0.开头");
					return;
				}
			}
		}
	};

	/** 商家优惠券集合 */
	private List<ShopCouponVO> mShopCouponList = new ArrayList<ShopCouponVO>();

	/** 已领取的商家优惠券UUID */
	private List<String> mShopCouponUseList = new ArrayList<String>();

	/**
	 * Created by handleCouponData when coupons arrive. onItemClick notifies it after marking a
	 * coupon as claimed.
	 */
	private ShopCouponAdapter mCouponAdapter;

	/**
	 * Source of the request nonce, a single digit from 0 to 9.
	 */
	private Random random = new Random();
	/**
	 * Formats the request timestamp as 14 digits, from year down to second, in device local time.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	private String mSource = "1";

	/** 直降补贴金额 */
	private double m_20_200_BuTie, m_200_BuTie;

	/**
	 * Threshold and fraction for the IsJDSelf reduction in both price methods. Both are read from
	 * preferences with a default of 0, and a threshold of 0 turns the rule off because it requires
	 * mJd500Reduce > 0.
	 */
	private double mJdMoneyPercent, mJd500Reduce;

	// 为"1"时不计算京东自营满减
	private String mOpenZjHoliday;

	/**
	 * Per-unit tax. handleProperty parses it from taxRate (0 on failure), and the price formulas
	 * add it once per unit bought.
	 */
	private double mTariffMoney = 0;

	/**
	 * Item id from the intent, sent with the crawl request. It stays "" when the extra is absent.
	 */
	private String mGoodItemId = "";

	/**
	 * Seller user id. Only the version-6 parser sets it, and the coupon request sends it.
	 */
	private String mSellerId = "";

	private String mShopUrl = "";

	/**
	 * Current coupon plan. The coupon dialog replaces it wholesale and the coupon watcher switches
	 * it to custom type 6. It is cleared when the SKU price changes, or when the quantity changes
	 * for non-custom plans. Its CouponPrice goes to both the order and the cart.
	 */
	private GoodCouponVO goodCouponVO = new GoodCouponVO();

	/**
	 * Reads subsidy and reduction settings from preferences, then the intent extras. The
	 * preference strings are parsed with Double.valueOf, so a stored value that is not a number
	 * throws here. Without a "url" extra the method returns before init, leaving the content view
	 * with no listeners and no load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_property);

		mGoodDetailCookies = SharePreHome.getHomeInstance(mContext).getValue("good_detail_cookie", "");
		// Defaults are 0.3 for totals in (20, 200] and 0.6 above 200, used by the band rule in the
		// price methods.
		m_20_200_BuTie = MathUtil.getTwoDouble(Double.valueOf(SharePreHome.getHomeInstance(mContext).getValue("_20_200_butie", "0.3")));
		m_200_BuTie = MathUtil.getTwoDouble(Double.valueOf(SharePreHome.getHomeInstance(mContext).getValue("_200_butie", "0.6")));

		mJd500Reduce = MathUtil.getTwoDouble(Double.valueOf(SharePreHome.getHomeInstance(mContext).getValue("jd_500_reduce", "0")));
		mJdMoneyPercent = MathUtil.getTwoDouble(Double.valueOf(SharePreHome.getHomeInstance(mContext).getValue("jd_money_percent", "0")));

		// "1" disables the IsJDSelf reduction in both price methods.
		mOpenZjHoliday = SharePreHome.getHomeInstance(mContext).getValue("open_zj_holiday", "0");

		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		String item_id = intent.getStringExtra("itemid");
		if (!TextUtils.isEmpty(item_id))
			mGoodItemId = item_id;

		if (TextUtils.isEmpty(url)) {
			return;
		} else {
			mIsUpdateExpress = intent.getStringExtra("is_update_express");
			/** 直降金额参数 */
			mReduceMoney = intent.getDoubleExtra("reduce_money", 0);
			/** 直降后价格 */
			mReducePrice = intent.getDoubleExtra("reduce_price", 0);
			/** 活动佣金 */
			mEventRate = intent.getDoubleExtra("event_rate", 0);
			/** 商品原佣金 */
			mTkRate = intent.getDoubleExtra("tk_rate", 0);

			// Example: event rate 5 and tk rate 3 give mRate 5; event rate 0 and tk rate 3 give 3.
			if (0 < mEventRate) {
				mRate = mEventRate;
			} else {
				mRate = mTkRate;
			}

			mUrl = url;
			// Reads the rate strings and the buy-now flag from the same extras. Each is null or 0
			// when absent.
			Bundle bundle = getIntent().getExtras();
			rate_tips = bundle.getString("RateTips");
			rate_value = bundle.getString("RateValue");
			left_days = bundle.getString("LeftDays");
			flag_type = bundle.getString("FlagType");

			/** 立即购买入口 */
			isToBuy = bundle.getInt("is_to_buy_now", 0);
		}

		init();
	}

	/**
	 * Binds views and listeners, then starts loading. The watchers are attached before any text is
	 * set, so the later setText calls in handleProperty, judgeNum and the coupon dialog also run
	 * them.
	 */
	private void init() {
		findViewById(R.id.goodProperty_rl_root).setOnClickListener(this);
		findViewById(R.id.goodProperty_iv_close).setOnClickListener(this);
		iv_image = (ImageView) findViewById(R.id.goodProperty_iv_image);
		tv_headerPrice = (TextView) findViewById(R.id.goodProperty_tv_headerPrice);
		tv_headerStock = (TextView) findViewById(R.id.goodProperty_tv_headerStock);
		tv_headerPostage = (TextView) findViewById(R.id.goodProperty_tv_headerPostage);
		tv_headerSelectedSku = (TextView) findViewById(R.id.goodProperty_tv_headerSelectedSku);
		iv_image.setOnClickListener(this);
		tv_rate_tips = (TextView) findViewById(R.id.goodProperty_tv_rateTips);
		tv_left_days = (TextView) findViewById(R.id.goodProperty_tv_leftDay);
		ll_rate = (LinearLayout) findViewById(R.id.goodProperty_ll_rate);
		tv_buy_num = (TextView) findViewById(R.id.tv_goodProperty_buy_num);
		hflv_props = (HeightFixedListView) findViewById(R.id.goodProperty_hflv_props);
		av_amount = (AmountView) findViewById(R.id.goodProperty_av_amount);
		av_amount.setOnAmountChangeListener(this);
		et_price = (EditText) findViewById(R.id.goodProperty_et_price);
		tv_price_yuan = (TextView) findViewById(R.id.goodProperty_tv_price_yuan);
		et_postage = (EditText) findViewById(R.id.goodProperty_et_postage);
		tv_postage_key = (TextView) findViewById(R.id.goodProperty_tv_postage_key);
		tv_postage_unit = (TextView) findViewById(R.id.goodProperty_tv_postage_unit);
		et_mark = (EditText) findViewById(R.id.goodProperty_et_mark);
		tv_rules = (TextView) findViewById(R.id.goodProperty_tv_rules);
		et_postage.addTextChangedListener(mPostageTextWatcher);
		et_price.addTextChangedListener(mTextWatcher);

		// 优惠券
		et_coupon = (EditText) findViewById(R.id.goodProperty_et_coupon);
		tv_coupon_unit = (TextView) findViewById(R.id.goodProperty_tv_coupon_unit);
		et_coupon.addTextChangedListener(mCouponTextWatcher);
		liear_couponcount = (LinearLayout) findViewById(R.id.liear_good_property_couponcount);
		((TextView) findViewById(R.id.tv_good_property_couponcount)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		liear_couponcount.setOnClickListener(this);

		// 浮层优惠券
		lv_shop_coupon = (ListView) findViewById(R.id.goodProperty_lv_floatlayer_coupon);
		rl_floatlayer_coupon = (RelativeLayout) findViewById(R.id.goodProperty_rl_floatlayer_coupon_root);
		findViewById(R.id.goodProperty_ll_floatlayer_coupon).setOnClickListener(this);
		findViewById(R.id.goodProperty_tv_floatlayer_coupon_close).setOnClickListener(this);
		ll_coupon_nodata = (LinearLayout) findViewById(R.id.goodProperty_ll_floatlayer_coupon_nodata);
		rl_floatlayer_coupon.setOnClickListener(this);

		tv_confirm = (TextView) findViewById(R.id.goodProperty_tv_confirm);
		tv_confirm.setOnClickListener(this);
		loadingView = (LoadingView) findViewById(R.id.common_loading);
		loadingView.setLoadCallback(this);

		// 实名认证
		rl_realname_authent_root = (RelativeLayout) findViewById(R.id.goodProperty_rl_realname_authent_root);
		ll_realname_authent_list = (LinearLayout) findViewById(R.id.goodProperty_ll_realname_authent_list);
		ll_realname_authent_add = (LinearLayout) findViewById(R.id.goodProperty_ll_realname_authent_add);
		tv_realname_authent_list_add = (TextView) findViewById(R.id.goodProperty_tv_realname_authent_list_add);
		tv_realname_authent_list_add.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		findViewById(R.id.goodProperty_tv_realname_authent_list_commit).setOnClickListener(this);
		findViewById(R.id.goodProperty_tv_realname_authent_commit).setOnClickListener(this);
		lv_realname_authent = (ListView) findViewById(R.id.goodProperty_lv_realname_authent_list);
		et_realname_authent_name = (EditText) findViewById(R.id.goodProperty_et_realname_authent_name);
		et_realname_authent_card = (EditText) findViewById(R.id.goodProperty_et_realname_authent_card);
		ll_realname_authent_add.setOnClickListener(this);
		ll_realname_authent_list.setOnClickListener(this);
		rl_realname_authent_root.setOnClickListener(this);
		tv_realname_authent_list_add.setOnClickListener(this);

		// 直降
		rela_minus_price_menu = (RelativeLayout) findViewById(R.id.rela_good_property_minus_price_menu);
		tv_minus_price = (TextView) findViewById(R.id.tv_good_property_minus_price);
		tv_minus_high_money = (TextView) findViewById(R.id.tv_good_property_minus_high_money);
		tv_tariff_money = (TextView) findViewById(R.id.tv_good_property_tariff_money);

		// A nonzero reduce_price from the intent seeds the displayed reduction and price.
		// refreshDirMoney overwrites both once the property loads.
		if (0 != mReducePrice) {
			mNowDirMoney = mReduceMoney;
			tv_minus_high_money.setText("直减" + mReduceMoney + "元");
			mNowPrice = mReducePrice;
			tv_minus_price.setText("" + mReducePrice);
		}

		// true shows the loading view while the request runs.
		crawAppCollect(true);
	}

	/**
	 * A retry from the loading view repeats the same signed load.
	 */
	@Override
	public void onClickReload() {
		crawAppCollect(true);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishWithBottom();
	}

	/**
	 * Sends the coupon as JSON and marks every list entry with the same uuid as claimed right
	 * away, without waiting for the reply. The server's message is shown as a toast later.
	 */
	@Override
	public void onItemClick(ShopCouponVO shopCoupon) {
		// 领取商家优惠券，并标记为已领取
		getSellerCoupon(JSON.toJSONString(shopCoupon));
		for (int i = 0; i < mShopCouponList.size(); i++) {
			if (shopCoupon.uuid.equals(mShopCouponList.get(i).uuid)) {
				mShopCouponList.get(i).isGet = 1;
			}
		}
		mCouponAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goodProperty_iv_close:
		case R.id.goodProperty_rl_root:
			finishWithBottom();
			break;
		case R.id.goodProperty_iv_image: // 查看大图
			if (!TextUtils.isEmpty(product_image)) {
				Intent intent2 = new Intent(this, ImageShowerActivity.class);
				intent2.putExtra("url", product_image);
				startActivity(intent2);
			}
			break;

		case R.id.goodProperty_rl_floatlayer_coupon_root: // 浮层优惠券Root
			rl_floatlayer_coupon.setVisibility(View.GONE);
			break;

		case R.id.goodProperty_tv_floatlayer_coupon_close: // 关闭浮层优惠券
			rl_floatlayer_coupon.setVisibility(View.GONE);
			break;

		case R.id.goodProperty_rl_realname_authent_root: // 浮层实名认证Root
			rl_realname_authent_root.setVisibility(View.GONE);
			break;

		case R.id.goodProperty_tv_realname_authent_list_add: // 添加认证
			rl_realname_authent_root.setVisibility(View.GONE);
			Intent intent = new Intent(mContext, RealNameAuthentAddActivity.class);
			startActivity(intent);
			break;

		// When nothing was chosen, the default entry is used. The loop does not stop at the first
		// match, so with several defaults the last one wins.
		case R.id.goodProperty_tv_realname_authent_list_commit: // 确定
			// 如果没有选择的，取默认的
			if ("0".equals(mAuthId)) {
				for (int i = 0; i < mRealNameList.size(); i++) {
					if (1 == mRealNameList.get(i).IsDefault)
						mAuthId = mRealNameList.get(i).Id;
				}
			}

			// Still "0" means no selection and no default.
			if ("0".equals(mAuthId)) {
				ToastUtil.showText(mContext, "请选择其中一条！");
				return;
			}

			// Marks real-name as chosen so the next confirm tap passes the tax check. Only the
			// layer closes here, so the user has to tap confirm again.
			mIsChooseRealName = 1;
			rl_realname_authent_root.setVisibility(View.GONE);
			break;

		case R.id.goodProperty_tv_realname_authent_commit: // 提交实名认证

			final String name = et_realname_authent_name.getText().toString().trim();
			final String card = et_realname_authent_card.getText().toString().trim();

			if (TextUtils.isEmpty(name)) {
				ToastUtil.showText(mContext, "请输入您的真实姓名");
				return;
			}

			if (TextUtils.isEmpty(card)) {
				ToastUtil.showText(mContext, "请输入您的身份证号");
				return;
			}
			// Name and card are only checked for being non-empty before the request.
			addAuthentication(name, card);
			break;

		case R.id.goodProperty_tv_confirm: // 确定购买

			// Nothing can be bought before a property has loaded.
			if (mProperty == null)
				return;

			String postage = et_postage.getText().toString().trim();

			// Checks run in this order: SKU chosen and in stock, postage filled, non-negative
			// prices, minimum quantity, real-name for taxed goods, and then buy now or cart.
			if (mProperty.sku_prop != null && mProperty.sku_prop.size() > 0) {
				if (mSku == null) {
					ToastUtil.showToast(mContext, R.string.alert_select_sku_please);
					return;
				}

				// Stock is parsed with parseInt, so a non-numeric sku_stock throws here.
				if (Integer.parseInt(mSku.sku_stock) < av_amount.getAmount()) {
					ToastUtil.showToast(mContext, R.string.alert_no_enough_stock);
					return;
				}
			}

			// The prompt text counts as empty, in case it ends up as the field's content.
			if (TextUtils.isEmpty(postage) || "请填写运费".equals(postage)) {
				ToastUtil.showText(mContext, "请填写运费");
				return;
			}

			// 减后金额不能为负数
			if (0 > mNowPrice || 0 > mNowDirMoney) {
				// Negative values arise when the reductions and coupon in refreshDirMoney exceed
				// price plus tax.
				ToastUtil.showText(mContext, "减后金额不能为负数！");
				return;
			}

			// 商品起拍数量
			try {
				// An unparsable canBuyNum skips this check silently. Example: canBuyNum "2" with
				// quantity 1 is refused.
				if (Integer.parseInt(mProperty.canBuyNum) > av_amount.getAmount()) {
					ToastUtil.showText(mContext, "该商品" + Integer.parseInt(mProperty.canBuyNum) + "件起拍，购买数量不得小于" + Integer.parseInt(mProperty.canBuyNum) + "件");
					return;
				}
			} catch (Exception e) {
			}

			// 含税费的商品需要先选择实名认证
			if (mTariffMoney > 0 && mIsChooseRealName == 0) {
				// Taxed goods need a real-name entry first. getAuthenticationList continues the
				// purchase itself when exactly one entry exists; otherwise it shows the add form
				// or the list.
				getAuthenticationList();
				return;
			}

			// 立即购买
			if (1 == isToBuy) {
				// isToBuy comes from the "is_to_buy_now" extra.
				toBuyNow();
				return;
			}

			// 添加购物车
			addToCart();
			break;

		case R.id.goodProperty_tv_coupon_receive: // 领取优惠券（判断登录）
			// Requires an active AlibcLogin session; otherwise the login flow starts and this tap
			// ends.
			if (!AlibcLogin.getInstance().isLogin()) // 未登录状态
			{
				AliBcUtil.login(this);
				return;
			}

			// Rereads the cookie, which may have been stored after this screen was opened.
			mGoodDetailCookies = SharePreHome.getHomeInstance(mContext).getValue("good_detail_cookie", "");
			getCouponJson(mGoodDetailCookies);

			break;

		case R.id.liear_good_property_couponcount:
			// 打开优惠方案dialog
			goodCouponVO.ProductPrice = mSkuPrice;
			goodCouponVO.ProductNum = av_amount.getAmount();
			goodCouponVO.EnoughNum = goodCouponVO.ProductNum;
			final GoodCouponcountDialog couponcountdialog = new GoodCouponcountDialog(mContext, goodCouponVO);
			couponcountdialog.setOnClickButtonListener(new GoodCouponcountDialog.OnClickButtonListener() {

				@Override
				public void onClickButtonLeft(GoodCouponVO vo) {
					// Writing the coupon text runs mCouponTextWatcher, which validates it and
					// recomputes the New* prices.
					goodCouponVO = vo;
					LogUtil.e("myapp", "优惠方案=商品属性页==" + JSON.toJSONString(vo));
					et_coupon.setText(String.valueOf(goodCouponVO.CouponPrice));
				}
			});
			couponcountdialog.show();
			break;

		default:
			break;
		}
	}

	// 是否为立即购买
	private int isToBuy;

	// 立即购买，构造下单所需的数据
	private void toBuyNow() {
		// Builds the CreateOrderActivity intent from a one-store JSON, the final price, the
		// real-name id and an optional coupon JSON. zj_price is added only for non-seckill items
		// whose URL matches one of the two store hosts.
		Intent intent = new Intent(this, CreateOrderActivity.class);
		intent.putExtra("store_list", filterSelectedStores());
		intent.putExtra("is_to_buy_now", 1);
		intent.putExtra("enter_url", mEnterUrl);
		intent.putExtra("real_price", String.valueOf(mNowPrice));
		if (1 != mDefaultSeckill && (mUrl.contains("store-one.example/m-wap") || mUrl.contains("store-two.example"))) {
			intent.putExtra("zj_price", String.valueOf(mNowPrice));
		}
		intent.putExtra("is_update_express", mIsUpdateExpress);
		intent.putExtra("authid", mAuthId);
		intent.putExtra("sub_good_coupon", getSubGoodCoupon());

		startActivity(intent);
	}

	/** 检测输入框的内容是否为数字 */
	private void judgeNum() {
		// Replaces empty or non-numeric postage with "0.0". setText reruns the postage watcher, so
		// the header follows.
		String string = et_postage.getText().toString().trim();
		if (!TextUtils.isEmpty(string)) {
			if (!StringUtil.isNumeric(string)) {
				et_postage.setText("0.0");
			}
		} else {
			et_postage.setText("0.0");
		}
	}

	/** 构造已选择的商品，并返回商品json */
	private String filterSelectedStores() {
		// Builds the JSON of a single store holding a single good, in the form CreateOrderActivity
		// receives as "store_list". Postage text is parsed as a float, and empty text counts as 0.
		List<CartStoreItemVO> stores = new ArrayList<CartStoreItemVO>();

		CartStoreItemVO store = new CartStoreItemVO();
		store.SellerShop = mProperty.store_name;
		if (TextUtils.isEmpty(et_postage.getText().toString().trim())) {
			store.Expense = Float.valueOf("0");
		} else {
			store.Expense = Float.valueOf(et_postage.getText().toString().trim());
		}

		CartGoodItemVO good = new CartGoodItemVO();
		// "-1" marks a good that is not yet in the cart.
		good.Id = "-1";
		good.ProductName = mProperty.product_name;
		good.ProductPictureUrl = product_image;
		good.ProductUrl = mProperty.product_url;
		good.ProductPrice = (float) mSkuPrice;
		good.store_name = mProperty.store_name;
		if (TextUtils.isEmpty(et_postage.getText().toString().trim())) {
			good.ProductYunFei = Float.valueOf("0");
		} else {
			good.ProductYunFei = Float.valueOf(et_postage.getText().toString().trim());
		}
		good.ProductCount = av_amount.getAmount();
		good.ProductDetail = et_mark.getText().toString().trim();
		// Empty flag, rebate and day strings fall back to "0" before parsing.
		good.Flags = Integer.valueOf(TextUtils.isEmpty(flag_type) ? "0" : flag_type);

		good.SupperRebate = Float.valueOf(TextUtils.isEmpty(rate_value) ? "0" : rate_value).floatValue();

		good.LeftDay = Integer.valueOf(TextUtils.isEmpty(left_days) ? "0" : left_days);
		good.isChecked = true;
		good.selfsupport = mProperty.default_selfsupport;
		good.Property = getDetailValue();
		good.product_id = mProperty.product_id;
		good.store_type = mProperty.shopType;
		good.store_id = mProperty.store_id;
		good.MemberYouHuiMoney = goodCouponVO.CouponPrice;
		good.CouponPrice = goodCouponVO.CouponPrice;
		good.SupperRebate = mEventRate;
		good.GeneralRebate = mTkRate;

		// 直降
		good.TaxRateMoney = mTariffMoney;
		good.ReducePriceMoney = mNowDirMoney;
		// The price before the coupon: mNowPrice 90 with mCouponPrice 10 gives 100.
		good.AfterReducePriceMoney = MathUtil.getTwoDouble(mNowPrice + mCouponPrice);
		good.ActualPaymentPriceMoney = (mNowPrice);
		good.NewReducePriceMoney = mNewNowDirMoney;
		// The same pair computed from the typed-coupon results of newRefreshDirMoney.
		good.NewAfterReducePriceMoney = MathUtil.getTwoDouble(mNewNowPrice + mNewCouponPrice);
		good.NewActualPaymentPriceMoney = (mNewNowPrice);

		// The Temp fields start equal to the current values.
		good.TempReducePriceMoney = good.ReducePriceMoney;
		good.TempAfterReducePriceMoney = good.AfterReducePriceMoney;
		good.TempActualPaymentPriceMoney = good.ActualPaymentPriceMoney;

		// 直降名称，超市类链接不设置
		if ((mUrl.contains("taobao.com") || mUrl.contains("tmall.com") || mUrl.contains("95095.com") || mUrl.contains("tmall.hk"))
				&& !(mUrl.contains("chaoshi.tmall.com") || mUrl.contains("chaoshi.detail.tmall.com"))) {
			// Host groups match refreshDirMoney. The marketplace group and any unlisted host get
			// the "zhijian" drop label with mNowDirMoney; the supermarket hosts and the two store
			// hosts get none.
			good.PriceCode = "zhijian";
			good.DropPrice = mNowDirMoney;
			good.DropCodeStart = "直减";
			good.DropCodeEnd = "元";
		} else if (mUrl.contains("chaoshi.tmall.com") || mUrl.contains("chaoshi.detail.tmall.com") || mUrl.contains("store-one.example/m-wap")
				|| mUrl.contains("store-two.example")) {
		} else {
			good.PriceCode = "zhijian";
			good.DropPrice = mNowDirMoney;
			good.DropCodeStart = "直减";
			good.DropCodeEnd = "元";
		}

		good.ItemId = mProperty.product_id;

		// Shop codes come from string resources for the two marketplace names, and from the
		// property for other URLs.
		if (mUrl.contains(mContext.getString(R.string.tmall))) {
			store.ShopCode = "tmall";
			store.SellerMall = "天猫";
		} else if (mUrl.contains(mContext.getString(R.string.taobao))) {
			store.ShopCode = "taobao";
			store.SellerMall = "淘宝";
		} else {
			store.ShopCode = mProperty.store_code;
			store.SellerMall = mProperty.store_mall;
		}

		store.SellerId = mProperty.userId;
		store.SellerMallUrl = mUrl;
		store.SellerShopUrl = mProperty.store_url;
		store.ShopId = mProperty.store_id;
		store.Source = mProperty.source;

		// "-1" when no SKU was resolved, as for items without SKU props.
		if (mSku != null) {
			good.ProductSkuId = mSku.sku_id;
		} else {
			good.ProductSkuId = "-1";
		}
		good.Source = mProperty.source;
		good.ShopId = mProperty.store_id;
		good.IsJDSelf = mProperty.IsJDSelf;
		List<CartGoodItemVO> productList = new ArrayList<CartGoodItemVO>();
		productList.add(good);
		store.ProductList = productList;

		// Visible 0 is written only when the coupon input is shown.
		if (et_coupon.getVisibility() == View.VISIBLE) {
			store.Visible = 0;
		}

		// Flags the tax line when the good carries tax.
		if (good.TaxRateMoney > 0)
			store.ExpenseRaxRateVisible = 1;
		stores.add(store);
		return JSON.toJSONString(stores);
	}

	/** 构造一个订单优惠券json对象 */
	private String getSubGoodCoupon() {
		// Returns "" when no positive coupon is set. Otherwise it returns a fixed type-1 coupon
		// for cart id "-1" carrying the plan's CouponPrice.
		if (goodCouponVO.CouponPrice > 0) {
			ChooseCouponVO chooseCouponVO = new ChooseCouponVO();
			chooseCouponVO.CartId = "-1";
			chooseCouponVO.CouponType = 1;
			chooseCouponVO.CouponName = "商品优惠";
			chooseCouponVO.SellerCouponId = 0;
			chooseCouponVO.CouponPrice = goodCouponVO.CouponPrice;
			return JSON.toJSONString(chooseCouponVO);
		}
		return "";
	}

	/**
	 * Joins the chosen value names with "、", or uses default_detail when nothing is chosen, then
	 * drops the last character. Values "Red" and "XL" give "Red、XL". The order follows the
	 * HashMap, not the prop order. A result of a single character is left as it is because of the
	 * length > 1 test.
	 */
	private String getDetailValue() {
		StringBuilder property = new StringBuilder();

		if (mSelectedSkuMap.size() == 0 && !TextUtils.isEmpty(mProperty.default_detail)) {
			property.append(mProperty.default_detail+"、");
		} else {
			// 拼接用户选择的属性值
			for (SkuPropValue value : mSelectedSkuMap.values())
			{
				property.append(value.name);
				property.append("、");
			}
		}
		if (property.toString().length()>1){
			property.delete(property.length()-1,property.length());
		}

		return property.toString();
	}

	/**
	 * Builds the full selection key in sku_prop order as "pid:vid" pairs joined by ";", for
	 * example "p1:v1;p2:v3", which is the form of the joSku keys. Unselected props are left out.
	 * The key is matched as a whole string, so the pair order matters. Returns null before a
	 * property is loaded.
	 */
	private String getSkuKey() {
		if (mProperty == null) {
			LogUtil.d(TAG, "mProperty is null!");
			return null;
		}

		StringBuilder stringBuilder = new StringBuilder();
		int size = mProperty.sku_prop.size();

		for (int i = 0; i < size; i++) {
			SkuProp skuProp = mProperty.sku_prop.get(i);
			if (mSelectedSkuMap.containsKey(skuProp)) {
				stringBuilder.append(skuProp.prop_id);
				stringBuilder.append(":");
				stringBuilder.append(mSelectedSkuMap.get(skuProp).value_id);
				stringBuilder.append(";");
			}
		}

		String skuKey = stringBuilder.toString();

		if (skuKey.endsWith(";")) {
			return skuKey.substring(0, skuKey.length() - 1);
		}

		return skuKey;
	}

	/** 获得除指定属性外（全部已选时）已选属性组成的路径 */
	private String getSkuKeyForItem(SkuProp pro) {
		// Copies the selection so the removal below does not touch mSelectedSkuMap.
		Map<SkuProp, SkuPropValue> selectedSkuMap = new HashMap<SkuProp, SkuPropValue>();

		for (SkuProp skuProp : mSelectedSkuMap.keySet()) {
			selectedSkuMap.put(skuProp, mSelectedSkuMap.get(skuProp));
		}

		if (mProperty == null) {
			LogUtil.d(TAG, "mProperty is null!");
			return null;
		}

		// pro is left out only when every prop is selected. With p1 and p2 both chosen and pro p2,
		// the key is "p1:v1", so the adapter can offer the other p2 values that fit p1. With a
		// partial selection the key covers all chosen props.
		if (selectedSkuMap.size() == mProperty.sku_prop.size()) {
			selectedSkuMap.remove(pro);
		}

		StringBuilder stringBuilder = new StringBuilder();
		int size = mProperty.sku_prop.size();

		for (int i = 0; i < size; i++) {
			SkuProp skuProp = mProperty.sku_prop.get(i);
			if (selectedSkuMap.containsKey(skuProp)) {
				stringBuilder.append(skuProp.prop_id);
				stringBuilder.append(":");
				stringBuilder.append(selectedSkuMap.get(skuProp).value_id);
				stringBuilder.append(";");
			}
		}

		String skuKey = stringBuilder.toString();

		if (skuKey.endsWith(";")) {
			return skuKey.substring(0, skuKey.length() - 1);
		}

		return skuKey;
	}

	/** 根据mProperty和mSelectedSkuMap数据来拼接用户选择结果 */
	private String getSelectedSkuTip() {
		// Cases: no property gives the "please select" text, and no SKU props gives default_detail
		// or "". Nothing chosen with a default_detail gives that detail. A partial selection lists
		// the missing prop names after "please select", and a full one lists the chosen value
		// names in quotes.
		String selectedSkuTip = "";
		if (mProperty == null) {
			return getString(R.string.good_property_header_please_select);
		}

		if (mProperty.sku_prop == null || mProperty.sku_prop.size() == 0) {
			if (!TextUtils.isEmpty(mProperty.default_detail)) {
				return mProperty.default_detail;
			}
			return "";
		}

		if (mSelectedSkuMap.values().size() == 0 && !TextUtils.isEmpty(mProperty.default_detail))
			return mProperty.default_detail;
		StringBuilder selectedSkuTipBuilder = new StringBuilder();

		if (mSelectedSkuMap.values().size() < mProperty.sku_prop.size()) {
			selectedSkuTipBuilder.append(getString(R.string.good_property_header_please_select));

			for (SkuProp skuProp : mProperty.sku_prop) {
				if (!mSelectedSkuMap.containsKey(skuProp)) {
					selectedSkuTipBuilder.append(skuProp.prop_name);
					selectedSkuTipBuilder.append(" ");
				}
			}
		} else {
			selectedSkuTipBuilder.append(getString(R.string.good_property_header_selected_sku));
			for (SkuPropValue value : mSelectedSkuMap.values()) {
				selectedSkuTipBuilder.append("\"");
				selectedSkuTipBuilder.append(value.name);
				selectedSkuTipBuilder.append("\" ");
			}
		}

		selectedSkuTip = selectedSkuTipBuilder.toString();

		return selectedSkuTip;
	}

	/** 根据skuId找到mProperty中sku的元素
	 * 
	 * @param skuId sku ID
	 * @return 找到sku元素返回，否则返回null */
	private Sku findSkuById(String skuId) {
		// Linear search over mProperty.sku. A null skuId never matches, so keys missing from joSku
		// lead to null.
		LogUtil.d(TAG, "skuId = " + skuId);
		for (Sku sku : mProperty.sku) {
			if (sku.sku_id != null && sku.sku_id.equals(skuId)) {
				return sku;
			}
		}

		// 没有找到
		return null;
	}

	/**
	 * Records a tapped value and updates the header. The SkuProp is the map key, so getSkuKey
	 * finds it only if the adapter passes the same objects held in mProperty.sku_prop. Only a
	 * complete key maps to a sku id in joSku; with props still unselected the lookup gives null
	 * and confirm stays disabled.
	 */
	@Override
	public void onValueSelected(SkuProp skuProp, SkuPropValue skuPropValue) {
		LogUtil.d("onValueSelected");
		LogUtil.d("skuProp = " + skuProp.prop_name);
		LogUtil.d("skuPropValue = " + skuPropValue.name);

		hideSoftInputFromWindow();

		// A value with its own picture replaces the product image. URLs without a scheme get
		// "http:" prepended.
		if (!TextUtils.isEmpty(skuPropValue.img_url)) {
			product_image = skuPropValue.img_url;
			if (!product_image.startsWith("http")) {
				product_image = "http:" + product_image;
			}
			ImageLoader.getInstance().displayImage(product_image, iv_image, Constants.options);
		}

		// 先删除该属性对应的旧的属性值
		if (mSelectedSkuMap.containsKey(skuProp)) {
			mSelectedSkuMap.remove(skuProp);
		}

		// 将新选中的属性值加入用户选择的Map中
		mSelectedSkuMap.put(skuProp, skuPropValue);

		// 每个属性主键只能记录一次
		if (select_prop_id.contains(skuProp.prop_id))
			select_prop_id.remove(skuProp.prop_id);
		// Removing and then adding moves the prop id to the end of the list.
		select_prop_id.add(skuProp.prop_id);

		// 设置其他属性能否使用
		setItemEnable(skuProp);

		// joSku is null until handleProperty has parsed a map.
		if (joSku != null) {
			String skuKey = getSkuKey();
			if (!TextUtils.isEmpty(skuKey)) {
				// joSku maps the full key to a sku id string, which then selects the Sku.
				Sku sku = findSkuById(joSku.getString(skuKey));
				if (sku != null) {
					mSku = sku;
					tv_headerStock.setText(getString(R.string.good_property_header_stock, sku.sku_stock));
					tv_confirm.setEnabled(true);

					// A new unit price invalidates the coupon plan. Clearing et_coupon runs the
					// coupon watcher with the old mSkuPrice, which is why both refresh calls
					// follow once mSkuPrice is updated.
					if (mSkuPrice != Double.valueOf(sku.sku_price).doubleValue()) {
						goodCouponVO.clearCouponVO();
						et_coupon.setText("");
					}

					mSkuPrice = Double.valueOf(sku.sku_price);

					refreshDirMoney();
					newRefreshDirMoney();

					// The header price here is the unit price plus mTariffMoney once: 99 + 8.5
					// shows 107.5 with tax.
					if (mTariffMoney > 0) {
						double origin = MathUtil.getTwoDouble(mSkuPrice + mTariffMoney);
						tv_headerPrice.setText("￥" + origin + "（含税费）");
						tv_tariff_money.setText("（含税费" + mTariffMoney + "元）");
					} else {
						tv_headerPrice.setText("￥" + mSkuPrice);
						tv_tariff_money.setText("");
					}
				} else {
					LogUtil.e(TAG, "Sku data not found!");
					tv_confirm.setEnabled(false);
				}
			} else {
				LogUtil.d(TAG, "Maybe wrong skuKey!");
				tv_confirm.setEnabled(false);
			}
		} else {
			LogUtil.e(TAG, "No ppathIdmap JSON data!");
			tv_confirm.setEnabled(false);
		}
		// The tip is refreshed on every path, including failed lookups.
		tv_headerSelectedSku.setText(getSelectedSkuTip());
	}

	/**
	 * Undoes a value: the SKU is dropped and confirm is disabled until a full selection resolves
	 * again. The header keeps the last mSkuPrice and multiplies the tax by quantity, so 99 + 8.5 ×
	 * 2 shows 116.0.
	 */
	@Override
	public void onValueUnselected(SkuProp skuProp, SkuPropValue skuPropValue) {
		LogUtil.d("unununonValueUnselected");
		LogUtil.d("skuProp = " + skuProp.prop_name);
		LogUtil.d("skuPropValue = " + skuPropValue.name);

		hideSoftInputFromWindow();

		mSku = null;
		mSelectedSkuMap.remove(skuProp);

		// 取消之后，就相当于这个属性没有选择
		if (select_prop_id.contains(skuProp.prop_id))
			select_prop_id.remove(skuProp.prop_id);
		// 设置其他属性能否使用
		setItemEnable(skuProp);

		// 设置价格和属性
		if (mTariffMoney > 0) {
			{
				double origin = MathUtil.getTwoDouble(mSkuPrice + mTariffMoney * av_amount.getAmount());
				tv_headerPrice.setText("￥" + origin + "（含税费）");
				tv_tariff_money.setText("（含税费" + mTariffMoney + "元）");
			}
		} else {
			tv_headerPrice.setText("￥" + mSkuPrice);
			tv_tariff_money.setText("");
		}
		tv_headerStock.setText("");
		tv_headerSelectedSku.setText(getSelectedSkuTip());

		tv_confirm.setEnabled(false);
	}

	/**
	 * Loads the product data for mUrl, sending cookies and item id. The same timestamp and nonce
	 * go into both the signature and the body, and only token, timestamp, nonce, sign and the
	 * request fields are added to the body here.
	 */
	private void crawAppCollect(final boolean load) {
		String nonce = String.valueOf(random.nextInt(10));
		Date curDate = new Date();
		String timestamp = sdfYear.format(curDate);

		List<String> list = new ArrayList<String>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");
		list.add("url");
		list.add("cookies");
		list.add("ItemId");
		// Sorting fixes the signing order regardless of insertion order. Adding a field therefore
		// needs both a list entry and an else-if branch that renders it as name_value&.
		list = SortUtil.listSort(list);

		StringBuilder sb = new StringBuilder();
		for (String item : list) {
			if (item.equals("b_app_id")) {
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (item.equals("b_token_id")) {
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (item.equals("b_timestamp")) {
				sb.append("b_timestamp_" + timestamp + "&");
			} else if (item.equals("b_nonce")) {
				sb.append("b_nonce_" + nonce + "&");
			} else if (item.equals("b_version")) {
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (item.equals("b_device_id")) {
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (item.equals("b_app_key")) {
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (item.equals("url")) {
				sb.append("url_" + mUrl + "&");
			} else if (item.equals("cookies")) {
				sb.append("cookies_" + mGoodDetailCookies + "&");
			} else if (item.equals("ItemId")) {
				sb.append("ItemId_" + mGoodItemId + "&");
			}
		}

		// The key list is fixed and non-empty, so there is always a trailing & to drop before
		// hashing with MD5NewUtil.
		String sign = sb.toString().substring(0, sb.toString().length() - 1);

		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
		params.addBodyParameter("url", mUrl);
		params.addBodyParameter("cookies", mGoodDetailCookies);
		params.addBodyParameter("ItemId", mGoodItemId);
		HttpNewCollectXutilsClientUtils.crawAppCollect(mContext, params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// Loads and retries pass true, so the loading view is shown.
						if (load) {
							loadingView.loading();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {

							ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
							// Code 3 means the data must be crawled. The rules supply the page
							// URL, its format version, the price switch and the entry URL, and
							// toGetTmallData finishes the load.
							if (3 == response.code) // 需要通过抓取规则获取数据
							{
								mPropertyRules = JSON.parseObject(response.data, PropertyRules.class);
								mEnablePrice = mPropertyRules.priceModifySwitch;
								LogUtil.d("myapp", "mPropertyRules priceModifySwitch = " + mPropertyRules.priceModifySwitch);
								toGetTmallData(mGoodDetailCookies, mPropertyRules.Url, mPropertyRules.UrlVersion);
								mEnterUrl = mPropertyRules.EnterUrl;
							} else {
								// Any other code carries the finished Property.
								Property property = JSON.parseObject(response.data, Property.class);
								mDefaultSeckill = property.default_seckill;
								mEnterUrl = property.enter_url;
								handleProperty(property);
							}
							// A token in the reply replaces the saved one, which the next signed
							// request uses.
							if (!TextUtils.isEmpty(response.token_id))
								SharePre.getInstance(mContext).setValue("token_id", response.token_id);
						} catch (Exception e) {
							// Parse errors and failed requests both end in the failure view
							// through handleProperty(null).
							handleProperty(null);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						handleProperty(null);
					}
				});
	}

	/** 获取淘宝商品数据，按版本分别解析 */
	private void toGetTmallData(String cookies, String url, final String version) {
		// Fetches the page with the stored cookie. A version containing "5.0" selects the
		// version-5 parser and any other the version-6 parser. An exception from either parser, or
		// a failed request, shows the detail-failed view.
		loadingView.loading();
		RequestParams params = new RequestParams();
		HttpClientUtils.toGetTmallData(mContext, cookies, url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				if (version.contains("5.0")) {

					try {
						toGetPropertyByTaobao(responseString);
					} catch (Exception e) {
						loadingView.loadGoodDetailFailed();
					}

				} else {
					try {
						toGetPropertyByTaobao6(responseString);
					} catch (Exception e) {
						loadingView.loadGoodDetailFailed();
					}
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				loadingView.loadGoodDetailFailed();
			}

			@Override
			public void onFinish() {

			}
		});
	}

	/**
	 * Applies a loaded property to the screen. It chooses postage or coupon controls by store
	 * type, then sets the image, stock, postage, rules, SKU adapter, tax, price, quantity limit
	 * and confirm state, and finally marks loading done. Every load route ends here, and null
	 * means failure.
	 */
	private void handleProperty(final Property property) {
		if (property == null) {
			loadingView.loadFailed();
			return;
		}

		try {
			// Marketplace stores hide postage and offer the coupon-plan link; other stores show
			// the free coupon input instead. An exception, such as a null store_url, skips only
			// this layout step.
			if (property.store_url.contains("taobao") || property.store_url.contains("tmall") || mUrl.contains("store-one.example/m-wap") || mUrl.contains("store-two.example")) {
				et_postage.setVisibility(View.INVISIBLE); // 运费
				tv_postage_key.setVisibility(View.INVISIBLE);
				tv_postage_unit.setVisibility(View.INVISIBLE);

				liear_couponcount.setVisibility(View.VISIBLE);
			} else {
				et_coupon.setVisibility(View.VISIBLE);
				tv_coupon_unit.setVisibility(View.VISIBLE);
				liear_couponcount.setVisibility(View.GONE);
			}

			// The two store hosts always use a fixed coupon input and no reduction row.
			if (mUrl.contains("store-one.example/m-wap") || mUrl.contains("store-two.example")) {
				et_coupon.setEnabled(false);
				rela_minus_price_menu.setVisibility(View.GONE);
				et_coupon.setVisibility(View.VISIBLE);
				tv_coupon_unit.setVisibility(View.VISIBLE);
				liear_couponcount.setVisibility(View.GONE);
			}

			// mNowDirMoney still holds its value from before this call; refreshDirMoney recomputes
			// it further down.
			if (mNowDirMoney <= 0) {
				rela_minus_price_menu.setVisibility(View.GONE);
			}

		} catch (Exception e) {
		}

		mProperty = property;

		product_image = mProperty.product_image;
		if (!product_image.startsWith("http")) {
			product_image = "http:" + product_image;
		}

		ImageLoader.getInstance().displayImage(product_image, iv_image, Constants.options);

		// With SKUs, stock waits for a resolved SKU. Without them, it shows default_stock, which
		// becomes "100" when missing.
		if (mProperty.sku.size() > 0) {
			tv_headerStock.setText("");
		} else {
			if (!TextUtils.isEmpty(mProperty.default_stock)) {
				tv_headerStock.setText(getString(R.string.good_property_header_stock, mProperty.default_stock));
			} else {
				mProperty.default_stock = "100";
				tv_headerStock.setText(getString(R.string.good_property_header_stock, mProperty.default_stock));
			}
		}

		tv_headerPostage.setText(getString(R.string.good_property_header_postage, mProperty.default_expense));
		tv_headerSelectedSku.setText(getSelectedSkuTip());

		if (TextUtils.isEmpty(mProperty.default_expenseRemark)) {
			// An empty remark becomes "无" (none).
			mProperty.default_expenseRemark = "无";
		}

		String tip = getString(R.string.good_property_rules, mProperty.default_expenseRemark);
		SpannableString ss = new SpannableString(tip);
		// The first five characters of the rules text take one style and the rest another.
		ss.setSpan(new TextAppearanceSpan(mContext, R.style.card_rules_expense), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new TextAppearanceSpan(mContext, R.style.card_rules_mark), 5, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv_rules.setText(ss);
		mSkuPropAdapter = new SkuPropAdapter(mContext, mProperty);
		mSkuPropAdapter.setOnActionListener(this);
		hflv_props.setAdapter(mSkuPropAdapter);

		try {
			// An unparsable taxRate means no tax.
			mTariffMoney = Double.valueOf(mProperty.taxRate);
		} catch (Exception e) {
			mTariffMoney = 0;
		}
		try {
			// A price range keeps its lower bound: "12.50-30.00" gives 12.50. mNowPrice uses one
			// unit here, before refreshDirMoney applies the quantity.
			if (mProperty.default_price.contains("-")) {
				mSkuPrice = Double.valueOf(mProperty.default_price.split("-")[0]);
				mNowPrice = MathUtil.getTwoDouble(mSkuPrice + mTariffMoney - mNowDirMoney - mCouponPrice);
			} else {
				mSkuPrice = Double.valueOf(mProperty.default_price);
				mNowPrice = MathUtil.getTwoDouble(mSkuPrice + mTariffMoney - mNowDirMoney - mCouponPrice);
			}

		} catch (Exception e) {
		}

		if (mTariffMoney > 0) {
			// Tax is multiplied by quantity: 99 plus 8.5 × 2 shows 116.0 with tax.
			double origin = MathUtil.getTwoDouble(mSkuPrice + (mTariffMoney * av_amount.getAmount()));
			tv_headerPrice.setText("￥" + origin + "（含税费）");
			tv_tariff_money.setText("（含税费" + MathUtil.getTwoDouble(mTariffMoney * av_amount.getAmount()) + "元）");
		} else {
			tv_headerPrice.setText("￥" + mSkuPrice);
			tv_tariff_money.setText("");
		}

		tv_minus_price.setText("" + mNowPrice);

		// A default_expense equal to the prompt "请填写运费" (fill in postage) becomes the hint and
		// leaves the field empty, so confirm asks the user for postage.
		if ("请填写运费".equals(mProperty.default_expense)) {
			et_postage.setText("");
			et_postage.setHint(mProperty.default_expense);
		} else {
			et_postage.setText(mProperty.default_expense);

			// setText above already ran the watcher; judgeNum then forces "0.0" for non-numeric
			// postage.
			judgeNum();
		}

		// joSku is the parsed ppathIdmap that onValueSelected uses to resolve a full key.
		joSku = JSON.parseObject(mProperty.ppathIdmap);
		LogUtil.d(TAG, "joSku = " + joSku);

		if (TextUtils.isEmpty(rate_tips) && TextUtils.isEmpty(left_days)) {
			ll_rate.setVisibility(View.GONE);
		} else {
			ll_rate.setVisibility(View.GONE);
			tv_rate_tips.setText(rate_tips);
			tv_left_days.setText(left_days);
		}

		// With a purchase quota, the quantity maximum is the smaller of quota and stock: quota 3
		// and stock 10 give 3. default_stock is parsed with Integer.valueOf, so a non-numeric
		// value throws here.
		if (mProperty.quota_num > 0) {
			tv_buy_num.setVisibility(View.VISIBLE);
			tv_buy_num.setText(getString(R.string.good_property_buy_num, String.valueOf(mProperty.quota_num)));
			if (Integer.valueOf(mProperty.default_stock) > 0) {
				av_amount.setMaxValue(mProperty.quota_num <= Integer.valueOf(mProperty.default_stock) ? mProperty.quota_num : Integer.valueOf(mProperty.default_stock));
			}
		} else {
			tv_buy_num.setVisibility(View.GONE);
			// Without a quota, the stock is the maximum.
			av_amount.setMaxValue(Integer.valueOf(TextUtils.isEmpty(mProperty.default_stock) ? 100 : Integer.valueOf(mProperty.default_stock)));
		}

		// 规则配置中的改价开关覆盖商品中的设置
		if (mEnablePrice != -1)
			mProperty.priceModifySwitch = mEnablePrice;

		if ("3".equals(mProperty.source)) {
			mIsUpdateExpress = "0";
		}

		// mSkuPrice, tax and mProperty are now set, so both price sets are computed with the
		// current quantity.
		refreshDirMoney();
		newRefreshDirMoney();

		try {
			// Confirm is enabled only with positive stock. Unparsable stock leaves it enabled.
			if (Integer.parseInt(mProperty.default_stock) > 0) {
				tv_confirm.setEnabled(true);
			} else {
				tv_confirm.setEnabled(false);
			}
		} catch (Exception e) {
			tv_confirm.setEnabled(true);
		}

		loadingView.loadSuccess();
	}

	private int mDefaultSeckill = 0; // 1 秒杀商品

	/**
	 * Parsed ppathIdmap, mapping a full selection key to a sku id.
	 */
	private JSONObject joSku;

	/**
	 * SKU resolved from a full selection, and null otherwise. Confirm rejects null when the item
	 * has SKU props.
	 */
	private Sku mSku;

	/**
	 * Parses a version-5 page into a Property. Props come from the typed bean and ppathIdmap from
	 * the top-level data.skuModel. SKUs, price and postage come from data.apiStack[0].value, which
	 * is itself a JSON string and is parsed again. Missing nodes throw, and toGetTmallData turns
	 * that into the failure view.
	 */
	private void toGetPropertyByTaobao(String responseString) {
		Property property = new Property();
		PropertyFromTaobao obj = JSON.parseObject(responseString, PropertyFromTaobao.class);

		toGetSkuProps(property, obj);

		toGetPpathIdmap(property, responseString); // 获取skuModel子节点的ppathIdmap对象

		toGetSkus(property, responseString);

		responseString = JSON.parseObject(responseString).getJSONObject("data").getJSONArray("apiStack").getJSONObject(0).getString("value");
		JSONArray priceUnits = JSON.parseObject(responseString).getJSONObject("data").getJSONObject("itemInfoModel").getJSONArray("priceUnits");
		String price = "";
		String first_price_name = priceUnits.getJSONObject(0).getString("name");
		try {
			// When the first price unit is the shop-VIP price ("店铺vip"), the second unit is used.
			// With no second unit, the catch falls back to the first.
			if (first_price_name.contains("店铺vip")) {
				price = priceUnits.getJSONObject(1).getString("price");
			} else {
				price = priceUnits.getJSONObject(0).getString("price");
			}
		} catch (Exception e) {
			price = priceUnits.getJSONObject(0).getString("price");
		}

		JSONArray jsonArray = JSON.parseObject(responseString).getJSONObject("data").getJSONObject("delivery").getJSONArray("deliveryFees");
		String postage = "";
		// The first delivery fee text becomes the postage. Free-shipping text ("包邮") gives "0";
		// otherwise labels, colons and spaces are stripped, so "快递: 10.00" becomes "10.00".
		postage = jsonArray.get(0).toString();
		if (postage.contains("包邮")) {
			postage = "0";
		} else {
			String[] relaced = {"快递", "运费", ":", "：", " "};
			for (int i = 0; i < relaced.length; i++) {
				if (postage.contains(relaced[i])) {
					postage = postage.replaceAll(relaced[i], "");
				}
			}
		}

		tv_headerPostage.setText(getString(R.string.good_property_header_postage, postage));
		property.product_image = obj.data.itemInfoModel.picsPath.get(0);
		property.default_price = price;
		property.default_expense = postage;
		property.product_name = obj.data.itemInfoModel.title;

		if (!TextUtils.isEmpty(obj.data.itemInfoModel.itemUrl)) {
			// A page item URL replaces mUrl, which all later host checks and product_url read.
			mUrl = obj.data.itemInfoModel.itemUrl;
			property.store_name = obj.data.seller.shopTitle;
		}
		property.default_detail = "";
		// The store URL is built from the shop id.
		property.store_url = "https://shop" + obj.data.seller.shopId + ".taobao.com";
		property.store_id = obj.data.seller.shopId;
		property.shopType = obj.data.seller.type;

		property.product_id = obj.data.itemInfoModel.itemId; // 商品id

		property.default_expenseRemark = toGetDefaultRules(price, obj);
		property.store_name = obj.data.seller.shopTitle;

		property.source = "1";

		try {

			// Short-link hosts are rewritten to an item URL by shop type, "c" or "b" in either
			// case. Other types keep mUrl, and so does a null type, through the catch.
			if (mUrl.contains("uland.taobao.com") || mUrl.contains("s.click.taobao.com")) {
				String shopType = property.shopType.toLowerCase();
				if ("c".equals(shopType)) {
					property.product_url = "https://item.taobao.com/item.htm?id=" + property.product_id;
				} else if ("b".equals(shopType)) {
					property.product_url = "https://detail.tmall.com/item.htm?id=" + property.product_id;
				} else {
					property.product_url = mUrl;
				}
			} else {
				property.product_url = mUrl;
			}
		} catch (Exception e) {
			property.product_url = mUrl;
		}

		handleProperty(property);
	}

	/**
	 * Parses a version-6 page. Props and ppathIdmap come from data.skuBase; SKUs, price, postage
	 * and tax come from the reparsed apiStack[0].value. The default price is the priceText of
	 * sku2info entry "0". It also sets mSellerId and mShopUrl, and the coupon request sends
	 * mSellerId.
	 */
	private void toGetPropertyByTaobao6(String responseString) {
		Property property = new Property();

		PropertyFromTaobao6 obj = JSON.parseObject(responseString, PropertyFromTaobao6.class);

		toGetSkuProps6(property, obj);

		toGetPpathIdmap6(property, obj);

		toGetSkus6(property, responseString);

		responseString = JSON.parseObject(responseString).getJSONObject("data").getJSONArray("apiStack").getJSONObject(0).getString("value");

		String price = JSON.parseObject(responseString).getJSONObject("skuCore").getJSONObject("sku2info").getJSONObject("0").getJSONObject("price").getString("priceText");
		String postage = JSON.parseObject(responseString).getJSONObject("delivery").getString("postage");

		// 税费
		double rate = 0;
		try {
			// Tax text borne by the seller ("商家承担") gives 0. Text containing "预计" or "元" is
			// stripped first, so "预计 12.5元" gives 12.5. Any failure, including a missing node,
			// leaves 0.
			String tariff = JSON.parseObject(responseString).getJSONObject("vertical").getJSONObject("inter").getJSONObject("tariff").getString("value");
			if (tariff.contains("商家承担")) {
				rate = 0;
			} else {
				if (tariff.contains("预计") || tariff.contains("元")) {
					rate = MathUtil.getTwoDouble(Double.valueOf(tariff.replace("预计", "").replace("元", "").trim()));
				} else {
					rate = MathUtil.getTwoDouble(Double.valueOf(tariff));
				}
			}
		} catch (Exception e) {
		}

		// Carried as a string into handleProperty, which parses it into mTariffMoney.
		property.taxRate = String.valueOf(rate);

		if (postage.contains("包邮")) {
			postage = "0";
		} else {
			String[] relaced = {"快递", "运费", ":", "：", " "};
			for (int i = 0; i < relaced.length; i++) {
				if (postage.contains(relaced[i])) {
					postage = postage.replaceAll(relaced[i], "");
				}
			}
		}

		tv_headerPostage.setText(getString(R.string.good_property_header_postage, postage));
		property.product_image = obj.data.item.images.get(0);
		property.default_price = price;
		property.default_expense = postage;
		property.product_name = obj.data.item.title;

		if (!TextUtils.isEmpty(obj.data.item.h5moduleDescUrl)) {
			property.store_name = obj.data.seller.shopName;
		}
		property.default_detail = "";
		property.store_url = "https://shop" + obj.data.seller.shopId + ".taobao.com";
		property.store_id = obj.data.seller.shopId;
		property.shopType = obj.data.seller.shopType;

		property.product_id = obj.data.item.itemId; // 商品id

		property.default_expenseRemark = toGetDefaultRules6(price, obj);
		property.store_name = obj.data.seller.shopName;

		property.source = "1";

		// Version-6 pages are never marked with IsJDSelf "1", so the IsJDSelf reduction does not
		// apply to them.
		property.IsJDSelf = "0";
		
		mSellerId = obj.data.seller.userId;
		mShopUrl = property.store_url;
		
		property.userId = obj.data.seller.userId;

		try {
			// Same short-link rewriting as in the version-5 parser.
			if (mUrl.contains("uland.taobao.com") || mUrl.contains("s.click.taobao.com")) {
				String shopType = property.shopType.toLowerCase();
				if ("c".equals(shopType)) {
					property.product_url = "https://item.taobao.com/item.htm?id=" + property.product_id;
				} else if ("b".equals(shopType)) {
					property.product_url = "https://detail.tmall.com/item.htm?id=" + property.product_id;
				} else {
					property.product_url = mUrl;
				}
			} else {
				property.product_url = mUrl;
			}
		} catch (Exception e) {
			property.product_url = mUrl;
		}
		handleProperty(property);
	}

	/** 根据规则获取运费金额
	 * 
	 * @param responseString 价格
	 * @param obj
	 * @return */
	private int toGetDefaultExpensePrice(String responseString, PropertyFromTaobao obj) {
		// Looks up a postage amount in mPropertyRules.ExpenseRules, but only for the supermarket
		// store. The first rule with MinMoney <= price < MaxMoney wins, so rules [0, 49) and [49,
		// 999) put price 49 in the second. An unparsable price counts as 0, and no match or
		// another store gives 0.
		Double price = 0.0;
		try {
			price = Double.parseDouble(responseString);
		} catch (Exception e) {
		}
		if (toContain(obj)) {
			for (int i = 0; i < mPropertyRules.ExpenseRules.size(); i++) {
				PropertyRules.ExpenseRulesBean expenseRules = mPropertyRules.ExpenseRules.get(i);
				if (price >= expenseRules.MinMoney && price < expenseRules.MaxMoney) {
					return expenseRules.ExpenseMoney;
				}
			}
			return 0;
		} else
			return 0;
	}

	/** 根据规则获取运费说明
	 * 
	 * @param responseString 价格
	 * @param obj
	 * @return */
	private String toGetDefaultRules(String responseString, PropertyFromTaobao obj) {

		// The same band lookup, returning the matching rule's remark, or "" when no band matches
		// or the store is another one. It reads mPropertyRules, which the crawl path that calls it
		// has already set.
		Double price = 0.0;
		try {
			price = Double.parseDouble(responseString);
		} catch (Exception e) {
		}
		if (toContain(obj)) {
			for (int i = 0; i < mPropertyRules.ExpenseRules.size(); i++) {
				PropertyRules.ExpenseRulesBean expenseRules = mPropertyRules.ExpenseRules.get(i);
				if (price >= expenseRules.MinMoney && price < expenseRules.MaxMoney) {
					LogUtil.d("responseString=" + expenseRules.ExpenseRemark);
					return expenseRules.ExpenseRemark;
				}
			}
			return "";
		} else
			return "";
	}

	/**
	 * True when the shop title contains the supermarket store name.
	 */
	private boolean toContain(PropertyFromTaobao obj) {
		if (obj.data.seller.shopTitle.contains("天猫超市")) {
			return true;
		}
		return false;
	}

	/** 6.0 */
	private String toGetDefaultRules6(String responseString, PropertyFromTaobao6 obj) {

		// Version-6 counterpart of toGetDefaultRules, testing shopName instead.
		Double price = 0.0;
		try {
			price = Double.parseDouble(responseString);
		} catch (Exception e) {
		}
		if (toContain6(obj)) {
			for (int i = 0; i < mPropertyRules.ExpenseRules.size(); i++) {
				PropertyRules.ExpenseRulesBean expenseRules = mPropertyRules.ExpenseRules.get(i);
				if (price >= expenseRules.MinMoney && price < expenseRules.MaxMoney) {
					LogUtil.d("responseString=" + expenseRules.ExpenseRemark);
					return expenseRules.ExpenseRemark;
				}
			}
			return "";
		} else
			return "";
	}

	private boolean toContain6(PropertyFromTaobao6 obj) {
		if (obj.data.seller.shopName.contains("天猫超市")) {
			return true;
		}
		return false;
	}

	/**
	 * Converts the version-5 prop beans into SkuProp objects with their values and image URLs. A
	 * null or empty list yields an empty list, so sku_prop is never null on this route.
	 */
	private void toGetSkuProps(Property property, PropertyFromTaobao obj) {
		List<SkuProp> list = new ArrayList<SkuProp>();
		List<PropertyFromTaobao.DataBean.SkuModelBean.SkuPropsBean> skuProps = obj.data.skuModel.skuProps;

		if (skuProps != null && skuProps.size() > 0) {
			for (int i = 0; i < skuProps.size(); i++) {
				PropertyFromTaobao.DataBean.SkuModelBean.SkuPropsBean skuPropsBean = skuProps.get(i);
				SkuProp skuProp = new SkuProp();
				skuProp.prop_id = skuPropsBean.propId;
				skuProp.prop_name = skuPropsBean.propName;
				List<SkuPropValue> tems = new ArrayList<SkuPropValue>();
				int size = skuPropsBean.values.size();
				for (int j = 0; j < size; j++) {
					PropertyFromTaobao.DataBean.SkuModelBean.SkuPropsBean.ValuesBean valuesBean = skuPropsBean.values.get(j);

					SkuPropValue temp = new SkuPropValue();
					temp.value_id = valuesBean.valueId;
					temp.name = valuesBean.name;
					temp.img_url = valuesBean.imgUrl;
					tems.add(temp);
				}

				skuProp.values = tems;
				list.add(skuProp);
			}
		}

		property.sku_prop = (List<SkuProp>) ((ArrayList<SkuProp>) list).clone();
	}

	/**
	 * Version-6 counterpart, mapping pid, name, vid and image.
	 */
	private void toGetSkuProps6(Property property, PropertyFromTaobao6 obj) {
		List<SkuProp> list = new ArrayList<SkuProp>();
		List<PropertyFromTaobao6.DataBean.SkuBaseBean.PropsBean> skuProps = obj.data.skuBase.props;

		if (skuProps != null && skuProps.size() > 0) {
			for (int i = 0; i < skuProps.size(); i++) {
				PropertyFromTaobao6.DataBean.SkuBaseBean.PropsBean skuPropsBean = skuProps.get(i);
				SkuProp skuProp = new SkuProp();
				skuProp.prop_id = skuPropsBean.pid;
				skuProp.prop_name = skuPropsBean.name;
				List<SkuPropValue> tems = new ArrayList<SkuPropValue>();
				int size = skuPropsBean.values.size();
				for (int j = 0; j < size; j++) {
					PropertyFromTaobao6.DataBean.SkuBaseBean.PropsBean.ValuesBean valuesBean = skuPropsBean.values.get(j);

					SkuPropValue temp = new SkuPropValue();
					temp.value_id = valuesBean.vid;
					temp.name = valuesBean.name;
					temp.img_url = valuesBean.image;
					tems.add(temp);
				}

				skuProp.values = tems;
				list.add(skuProp);
			}
		}

		property.sku_prop = (List<SkuProp>) ((ArrayList<SkuProp>) list).clone();
	}

	// 从返回中得到ppathIdmap参数
	private void toGetPpathIdmap(Property property, String responseString) {
		// Serializes data.skuModel.ppathIdmap, or stores "" when that node is absent.
		JSONObject ppathIdmap = JSON.parseObject(responseString).getJSONObject("data").getJSONObject("skuModel").getJSONObject("ppathIdmap");
		if (ppathIdmap == null)
			property.ppathIdmap = "";
		else
			property.ppathIdmap = ppathIdmap.toJSONString();
	}

	/**
	 * Rebuilds the path-to-sku-id map from the skus list, for example {"p1:v1;p2:v3":"123"}. With
	 * no SKUs the result is "{}".
	 */
	private void toGetPpathIdmap6(Property property, PropertyFromTaobao6 obj) {
		JSONObject jsonObject = new JSONObject();
		List<PropertyFromTaobao6.DataBean.SkuBaseBean.SkusBean> skuProps = obj.data.skuBase.skus;
		if (skuProps != null && skuProps.size() > 0) {
			for (PropertyFromTaobao6.DataBean.SkuBaseBean.SkusBean s : skuProps) {
				jsonObject.put(s.propPath, s.skuId);
			}
		}

		if (jsonObject == null)
			property.ppathIdmap = "";
		else
			property.ppathIdmap = jsonObject.toJSONString();
	}

	private void toGetSkus(Property property, String responseString) {
		// Reads the SKUs keyed by sku id from the reparsed value's data.skuModel.skus, applying
		// the shop-VIP price rule to each.
		List<Sku> list = new ArrayList<Sku>();

		responseString = JSON.parseObject(responseString).getJSONObject("data").getJSONArray("apiStack").getJSONObject(0).getString("value");
		JSONObject skus = JSON.parseObject(responseString).getJSONObject("data").getJSONObject("skuModel").getJSONObject("skus");

		if (skus != null) {
			Sku temp;
			JSONObject child;
			for (String key : skus.keySet()) {
				temp = new Sku();

				child = skus.getJSONObject(key);

				temp.sku_id = key;
				temp.sku_stock = child.getString("quantity");
				String price = "";
				JSONArray priceUnits = child.getJSONArray("priceUnits");
				String first_price_name = priceUnits.getJSONObject(0).getString("name");
				try {
					if (first_price_name.contains("店铺vip")) {
						price = priceUnits.getJSONObject(1).getString("price");
					} else {
						price = priceUnits.getJSONObject(0).getString("price");
					}
				} catch (Exception e) {
					price = priceUnits.getJSONObject(0).getString("price");
				}
				temp.sku_price = price;

				list.add(temp);
			}
		}

		property.sku = (List<Sku>) ((ArrayList<Sku>) list).clone();
	}

	private void toGetSkus6(Property property, String responseString) {
		// Reads each sku2info entry as a Sku. On a successful parse the "0" entry used for the
		// default price is included as well, so mProperty.sku is non-empty even for items without
		// SKU props.
		List<Sku> list = new ArrayList<Sku>();

		responseString = JSON.parseObject(responseString).getJSONObject("data").getJSONArray("apiStack").getJSONObject(0).getString("value");
		JSONObject skus = JSON.parseObject(responseString).getJSONObject("skuCore").getJSONObject("sku2info");

		if (skus != null) {
			Sku temp;
			JSONObject child;
			for (String key : skus.keySet()) {
				temp = new Sku();

				child = skus.getJSONObject(key);

				temp.sku_id = key;
				temp.sku_stock = child.getString("quantity");
				temp.sku_price = child.getJSONObject("price").getString("priceText");

				list.add(temp);
			}
		}

		property.sku = (List<Sku>) ((ArrayList<Sku>) list).clone();
	}

	// 根据已选属性，计算其他属性中可用的属性路径，并提交给adapter
	private void setItemEnable(SkuProp skuProp) {
		// Recomputes which paths stay reachable after a selection change. The key from
		// getSkuKeyForItem is matched as a substring of each ppathIdmap path: "p1:v1" keeps
		// "p1:v1;p2:v3" and drops "p1:v2;p2:v3". An empty key clears both collections, and errors
		// are only logged.
		try {
			String skuKey = getSkuKeyForItem(skuProp);
			if (TextUtils.isEmpty(skuKey)) {
				select_prop_id.clear();
				select_sku_prop.clear();
				mSkuPropAdapter.setSelectMsg(select_prop_id, select_sku_prop);
				return;
			}

			// 清空可用属性集合，并得到在此属性基础上可用的属性路径
			select_sku_prop.clear();
			JSONObject ppathIdmap = JSONObject.parseObject(mProperty.ppathIdmap);
			for (String propPath : ppathIdmap.keySet()) {
				if (propPath.contains(skuKey)) // 属性路径包含skuKey表示可以用
				{
					String skuId = ppathIdmap.getString(propPath);
					select_sku_prop.put(propPath, skuId);
				}
			}
			mSkuPropAdapter.setSelectMsg(select_prop_id, select_sku_prop);

		} catch (Exception e) {
			LogUtil.e("myapp", "商品属性页=获取select_sku_prop报错！");
		}
	}

	/**
	 * A quantity change reruns both price sets. A custom amount (type 6) is kept, but other plans
	 * were built for the old quantity and are cleared; clearing the text reruns the coupon
	 * watcher.
	 */
	@Override
	public void onAmountChanged(int amount, boolean end, int totalCount) {
		refreshDirMoney();
		newRefreshDirMoney();
		if (6 != goodCouponVO.CouponType) {
			goodCouponVO.clearCouponVO();
			et_coupon.setText("");
		}
	}

	/** 计算直降金额及减后价格，并显示 */
	private void refreshDirMoney() {
		// Computes mNowDirMoney and mNowPrice and writes them to the reduction row. The host group
		// picks the rule: commission for the marketplace group, none for the supermarket and store
		// hosts, commission or bands for the third group, and bands otherwise. Example with event
		// rate 20, store_rate 0.5, unit 100 × 2, no coupon and no tax: 200 × 20 / 100 × 0.85 × 0.5
		// = 17, so mNowPrice is 183. The tk rate uses 0.9 instead of 0.85.
		try {
			if ((mUrl.contains("taobao.com") || mUrl.contains("tmall.com") || mUrl.contains("95095.com") || mUrl.contains("tmall.hk"))
					&& !(mUrl.contains("chaoshi.tmall.com") || mUrl.contains("chaoshi.detail.tmall.com"))) {
				double plusCountPrice = mSkuPrice * av_amount.getAmount() - mCouponPrice;
				if (0 < mEventRate) {// 活动佣金直降计算
					// store_rate is read from preferences on every call. Its default "0" makes the
					// commission reduction 0.
					mNowDirMoney = MathUtil.getTwoDouble(plusCountPrice * mEventRate / 100 * 0.85 * Double.valueOf(SharePreHome.getHomeInstance(mContext).getValue("store_rate", "0")));
					tv_minus_high_money.setText("直减" + mNowDirMoney + "元");
					mNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNowDirMoney - mCouponPrice + (mTariffMoney * av_amount.getAmount()));
					tv_minus_price.setText("" + mNowPrice);
				} else {
					if (0 < mTkRate) {
						mNowDirMoney = MathUtil.getTwoDouble(plusCountPrice * mTkRate / 100 * 0.9 * Double.valueOf(SharePreHome.getHomeInstance(mContext).getValue("store_rate", "0")));
						tv_minus_high_money.setText("直减" + mNowDirMoney + "元");
						mNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNowDirMoney - mCouponPrice + (mTariffMoney * av_amount.getAmount()));
						tv_minus_price.setText("" + mNowPrice);
					} else {
						mNowDirMoney = 0;
						tv_minus_high_money.setText("直减" + mNowDirMoney + "元");
						mNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNowDirMoney - mCouponPrice + (mTariffMoney * av_amount.getAmount()));
						tv_minus_price.setText("" + mNowPrice);
					}
				}
			} else if (mUrl.contains("chaoshi.tmall.com") || mUrl.contains("chaoshi.detail.tmall.com")
					|| mUrl.contains("store-one.example/m-wap") || mUrl.contains("store-two.example")) {
				// 超市类链接不直降
				mNowDirMoney = 0;
				tv_minus_high_money.setText("直减" + mNowDirMoney + "元");
				mNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNowDirMoney - mCouponPrice + (mTariffMoney * av_amount.getAmount()));
				tv_minus_price.setText("" + mNowPrice);
			} else if (mUrl.contains(".jd.") || mUrl.contains(".suning.") || mUrl.contains(".mogujie.")) {
				// In this group a positive event rate uses the commission formula. Otherwise the
				// band rule applies and mTkRate plays no part.
				double plusCountPrice = mSkuPrice * av_amount.getAmount() - mCouponPrice;
				if (0 < mEventRate) {// 活动佣金直降计算
					mNowDirMoney = MathUtil.getTwoDouble(plusCountPrice * mEventRate / 100 * 0.85 * Double.valueOf(SharePreHome.getHomeInstance(mContext).getValue("store_rate", "0")));
					tv_minus_high_money.setText("直减" + mNowDirMoney + "元");
					mNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNowDirMoney - mCouponPrice + (mTariffMoney * av_amount.getAmount()));
					tv_minus_price.setText("" + mNowPrice);
				} else {// 按金额区间补贴
					double plusCountPrice2 = mSkuPrice * av_amount.getAmount() - mCouponPrice;
					// Band rule: a total of exactly 200 still gets m_20_200_BuTie, 200.01 gets
					// m_200_BuTie, and 20 or less gets 0.
					if (20 < plusCountPrice2 && 200 >= plusCountPrice2) {
						mNowDirMoney = m_20_200_BuTie;
						tv_minus_high_money.setText("直减" + mNowDirMoney + "元");
						mNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNowDirMoney - mCouponPrice + (mTariffMoney * av_amount.getAmount()));
						tv_minus_price.setText("" + mNowPrice);
					} else if (200 < plusCountPrice2) {
						mNowDirMoney = m_200_BuTie;
						tv_minus_high_money.setText("直减" + mNowDirMoney + "元");
						mNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNowDirMoney - mCouponPrice + (mTariffMoney * av_amount.getAmount()));
						tv_minus_price.setText("" + mNowPrice);
					} else {
						mNowDirMoney = 0;
						tv_minus_high_money.setText("直减" + mNowDirMoney + "元");
						mNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNowDirMoney - mCouponPrice + (mTariffMoney * av_amount.getAmount()));
						tv_minus_price.setText("" + mNowPrice);
					}
				}
			} else {
				// 按金额区间补贴
				double plusCountPrice = mSkuPrice * av_amount.getAmount() - mCouponPrice;
				if (20 < plusCountPrice && 200 >= plusCountPrice) {
					mNowDirMoney = m_20_200_BuTie;
					tv_minus_high_money.setText("直减" + mNowDirMoney + "元");
					mNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNowDirMoney - mCouponPrice + (mTariffMoney * av_amount.getAmount()));
					tv_minus_price.setText("" + mNowPrice);
				} else if (200 < plusCountPrice) {
					mNowDirMoney = m_200_BuTie;
					tv_minus_high_money.setText("直减" + mNowDirMoney + "元");
					mNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNowDirMoney - mCouponPrice + (mTariffMoney * av_amount.getAmount()));
					tv_minus_price.setText("" + mNowPrice);
				} else {
					mNowDirMoney = 0;
					tv_minus_high_money.setText("直减" + mNowDirMoney + "元");
					mNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNowDirMoney - mCouponPrice + (mTariffMoney * av_amount.getAmount()));
					tv_minus_price.setText("" + mNowPrice);
				}
			}

			// 天猫超市不直降
			if (mProperty.store_name.contains("天猫超市")) {
				// Overrides whichever rule ran above.
				mNowDirMoney = 0;
				tv_minus_high_money.setText("直减" + mNowDirMoney + "元");
				mNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNowDirMoney - mCouponPrice + (mTariffMoney * av_amount.getAmount()));
				tv_minus_price.setText("" + mNowPrice);
			}

			// 京东自营满额直降
			if (!"1".equals(mOpenZjHoliday) && mJd500Reduce > 0 && "1".equals(mProperty.IsJDSelf)) {
				// When the total reaches the threshold, the reduction becomes that fraction of the
				// total: threshold 500, fraction 0.05 and total 600 give 30. Below the threshold
				// the earlier reduction stays and only the price is recomputed.
				double temp = (mSkuPrice * av_amount.getAmount() - mCouponPrice);
				if (temp >= mJd500Reduce) {
					mNowDirMoney = MathUtil.getTwoDouble(temp * mJdMoneyPercent);
				}

				tv_minus_high_money.setText("直减" + mNowDirMoney + "元");
				mNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNowDirMoney - mCouponPrice
						+ (mTariffMoney * av_amount.getAmount()));
				tv_minus_price.setText("" + mNowPrice);
			}

			if (mTariffMoney > 0) {
				// The tax line shows the tax for the whole quantity.
				tv_tariff_money.setText("（含税费" + MathUtil.getTwoDoubleString(mTariffMoney * av_amount.getAmount()) + "元）");
			} else {
				tv_tariff_money.setText("");
			}
		} catch (Exception e) {
		}

	}

	/** 按输入的优惠金额计算直降金额及减后价格 */
	private void newRefreshDirMoney() {
		// Mirrors refreshDirMoney rule for rule, but uses mNewCouponPrice and writes
		// mNewNowDirMoney and mNewNowPrice without touching any view. The two are always called
		// together, so both price sets use the same quantity and SKU price.
		try {
			if ((mUrl.contains("taobao.com") || mUrl.contains("tmall.com") || mUrl.contains("95095.com") || mUrl.contains("tmall.hk"))
					&& !(mUrl.contains("chaoshi.tmall.com") || mUrl.contains("chaoshi.detail.tmall.com"))) {
				double plusCountPrice = mSkuPrice * av_amount.getAmount() - mNewCouponPrice;
				if (0 < mEventRate) {// 活动佣金直降计算
					mNewNowDirMoney = MathUtil.getTwoDouble(plusCountPrice * mEventRate / 100 * 0.85 * Double.valueOf(SharePreHome.getHomeInstance(mContext).getValue("store_rate", "0")));
					mNewNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNewNowDirMoney - mNewCouponPrice + (mTariffMoney * av_amount.getAmount()));
				} else {
					if (0 < mTkRate) {
						mNewNowDirMoney = MathUtil.getTwoDouble(plusCountPrice * mTkRate / 100 * 0.9 * Double.valueOf(SharePreHome.getHomeInstance(mContext).getValue("store_rate", "0")));
						mNewNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNewNowDirMoney - mNewCouponPrice + (mTariffMoney * av_amount.getAmount()));
					} else {
						mNewNowDirMoney = 0;
						mNewNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNewNowDirMoney - mNewCouponPrice + (mTariffMoney * av_amount.getAmount()));
					}
				}
			} else if (mUrl.contains("chaoshi.tmall.com") || mUrl.contains("chaoshi.detail.tmall.com")
					|| mUrl.contains("store-one.example/m-wap") || mUrl.contains("store-two.example")) {
				// 超市类链接不直降
				mNewNowDirMoney = 0;
				mNewNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNewNowDirMoney - mNewCouponPrice + (mTariffMoney * av_amount.getAmount()));
			} else if (mUrl.contains(".jd.") || mUrl.contains(".suning.") || mUrl.contains(".mogujie.")) {
				double plusCountPrice = mSkuPrice * av_amount.getAmount() - mNewCouponPrice;
				if (0 < mEventRate) {// 活动佣金直降计算
					mNewNowDirMoney = MathUtil.getTwoDouble(plusCountPrice * mEventRate / 100 * 0.85 * Double.valueOf(SharePreHome.getHomeInstance(mContext).getValue("store_rate", "0")));
					mNewNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNewNowDirMoney - mNewCouponPrice + (mTariffMoney * av_amount.getAmount()));
				} else {// 按金额区间补贴
					double plusCountPrice2 = mSkuPrice * av_amount.getAmount() - mNewCouponPrice;
					if (20 < plusCountPrice2 && 200 >= plusCountPrice2) {
						mNewNowDirMoney = m_20_200_BuTie;
						mNewNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNewNowDirMoney - mNewCouponPrice + (mTariffMoney * av_amount.getAmount()));
					} else if (200 < plusCountPrice2) {
						mNewNowDirMoney = m_200_BuTie;
						mNewNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNewNowDirMoney - mNewCouponPrice + (mTariffMoney * av_amount.getAmount()));
					} else {
						mNewNowDirMoney = 0;
						mNewNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNewNowDirMoney - mNewCouponPrice + (mTariffMoney * av_amount.getAmount()));
					}
				}
			} else {
				// 按金额区间补贴
				double plusCountPrice = mSkuPrice * av_amount.getAmount() - mNewCouponPrice;
				if (20 < plusCountPrice && 200 >= plusCountPrice) {
					mNewNowDirMoney = m_20_200_BuTie;
					mNewNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNewNowDirMoney - mNewCouponPrice + (mTariffMoney * av_amount.getAmount()));
				} else if (200 < plusCountPrice) {
					mNewNowDirMoney = m_200_BuTie;
					mNewNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNewNowDirMoney - mNewCouponPrice + (mTariffMoney * av_amount.getAmount()));
				} else {
					mNewNowDirMoney = 0;
					mNewNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNewNowDirMoney - mNewCouponPrice + (mTariffMoney * av_amount.getAmount()));
				}
			}

			// 天猫超市不直降
			if (mProperty.store_name.contains("天猫超市")) {
				mNewNowDirMoney = 0;
				mNewNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNewNowDirMoney - mNewCouponPrice + (mTariffMoney * av_amount.getAmount()));
			}

			// 京东自营满额直降
			if (!"1".equals(mOpenZjHoliday) && mJd500Reduce > 0 && "1".equals(mProperty.IsJDSelf)) {
				double temp = (mSkuPrice * av_amount.getAmount() - mNewCouponPrice);
				if (temp >= mJd500Reduce) {
					mNewNowDirMoney = MathUtil.getTwoDouble(temp * mJdMoneyPercent);
				}

				mNewNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNewNowDirMoney - mNewCouponPrice + (mTariffMoney * av_amount.getAmount()));
			}

		} catch (Exception e) {
		}
	}

	// 领取商家优惠券
	private void getSellerCoupon(String sellerCoupon) {
		// Claims a seller coupon; the coupon JSON is both signed and sent. The reply's message is
		// shown as a toast whatever its code, and a returned token replaces the saved one.
		String nonce = String.valueOf(random.nextInt(10));
		Date curDate = new Date();
		String timestamp = sdfYear.format(curDate);

		List<String> list = new ArrayList<String>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");
		list.add("SellerCouponInfo");
		list = SortUtil.listSort(list);

		StringBuilder sb = new StringBuilder();
		for (String item : list) {
			if (item.equals("b_app_id")) {
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (item.equals("b_token_id")) {
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (item.equals("b_timestamp")) {
				sb.append("b_timestamp_" + timestamp + "&");
			} else if (item.equals("b_nonce")) {
				sb.append("b_nonce_" + nonce + "&");
			} else if (item.equals("b_version")) {
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (item.equals("b_device_id")) {
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (item.equals("b_app_key")) {
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (item.equals("SellerCouponInfo")) {
				sb.append("SellerCouponInfo_" + sellerCoupon + "&");
			}
		}

		String sign = sb.toString().substring(0, sb.toString().length() - 1);

		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
		params.addBodyParameter("SellerCouponInfo", sellerCoupon);

		HttpNewXutilsClientUtils.getSellerCoupon(mContext, params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						showLD();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							LogUtil.e("myapp", "getSellerCoupon=" + responseInfo.result);
							dismissLD();
							ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);

							ToastUtil.showText(mContext, response.message);
							if (!TextUtils.isEmpty(response.token_id))
								SharePre.getInstance(mContext).setValue("token_id", response.token_id);
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLD();
					}
				});
	}

	// 获取优惠券信息
	private void getCouponJson(String cookie) {
		// Requests coupon info for the loaded item, so mProperty must be set. The stored uid (0
		// when absent) is signed and sent as memberid, and mSellerId stays "" unless the version-6
		// parser ran.
		int mMemberid = SharePre.getInstance(mContext).getValue("uid", 0);

		String nonce = String.valueOf(random.nextInt(10));
		Date curDate = new Date();
		String timestamp = sdfYear.format(curDate);

		List<String> list = new ArrayList<String>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");
		list.add("itemId");
		list.add("sellerId");
		list.add("cookies");
		list.add("sellerType");
		list.add("currentUrl");
		list.add("SellerName");
		list.add("memberid");
		list = SortUtil.listSort(list);

		StringBuilder sb = new StringBuilder();
		for (String item : list) {
			if (item.equals("b_app_id")) {
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (item.equals("b_token_id")) {
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (item.equals("b_timestamp")) {
				sb.append("b_timestamp_" + timestamp + "&");
			} else if (item.equals("b_nonce")) {
				sb.append("b_nonce_" + nonce + "&");
			} else if (item.equals("b_version")) {
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (item.equals("b_device_id")) {
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (item.equals("b_app_key")) {
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (item.equals("cookies")) {
				sb.append("cookies_" + cookie + "&");
			} else if (item.equals("itemId")) {
				sb.append("itemId_" + mProperty.product_id + "&");
			} else if (item.equals("sellerId")) {
				sb.append("sellerId_" + mSellerId + "&");
			} else if (item.equals("sellerType")) {
				sb.append("sellerType_" + mProperty.shopType + "&");
			} else if (item.equals("currentUrl")) {
				sb.append("currentUrl_" + mUrl + "&");
			} else if (item.equals("SellerName")) {
				sb.append("SellerName_" + mProperty.store_name + "&");
			} else if (item.equals("memberid")) {
				sb.append("memberid_" + mMemberid + "&");
			}
		}

		String sign = sb.toString().substring(0, sb.toString().length() - 1);

		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));

		params.addBodyParameter("itemId", mProperty.product_id);
		params.addBodyParameter("sellerId", mSellerId);
		params.addBodyParameter("sellerType", mProperty.shopType);
		params.addBodyParameter("currentUrl", mUrl);
		params.addBodyParameter("SellerName", mProperty.store_name);
		params.addBodyParameter("cookies", cookie);
		params.addBodyParameter("memberid", String.valueOf(mMemberid));

		HttpNewCollectXutilsClientUtils.getCouponJson(mContext, params, new RequestCallBack<String>() {

					@Override
					public void onStart() {

						showLD();

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							LogUtil.e("myapp", "getCouponJson=" + responseInfo.result);

							ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
							ShopCouponCollectVO shopCouponCollectVO = JSON.parseObject(response.data, ShopCouponCollectVO.class);
							mShopCouponUseList = shopCouponCollectVO.ListGetCouponUuid;
							// UserType picks the follow-up: "1" calls the returned URL, "2" shows
							// the returned coupons, "3" shows the free amount input, and "4" shows
							// the empty coupon layer.
							if ("1".equals(shopCouponCollectVO.UserType)) {
								getTbOrTmCoupon(shopCouponCollectVO.GetUrl, mProperty.shopType);
							} else if ("2".equals(shopCouponCollectVO.UserType)) {
								handleCouponData(shopCouponCollectVO.ListCoupon);
							} else if ("3".equals(shopCouponCollectVO.UserType)) {
								dismissLD();

								// 显示填写优惠金额
								et_coupon.setVisibility(View.VISIBLE);
								tv_coupon_unit.setVisibility(View.VISIBLE);
							} else if ("4".equals(shopCouponCollectVO.UserType)) {
								handleCouponData(null);
							}
							if (!TextUtils.isEmpty(response.token_id))
								SharePre.getInstance(mContext).setValue("token_id", response.token_id);
						} catch (Exception e) {
							// Parse failures and request failures both fall back to the free
							// amount input.
							dismissLD();

							// 显示填写优惠金额
							et_coupon.setVisibility(View.VISIBLE);
							tv_coupon_unit.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLD();

						// 显示填写优惠金额
						et_coupon.setVisibility(View.VISIBLE);
						tv_coupon_unit.setVisibility(View.VISIBLE);
					}
				});
	}

	private void getTbOrTmCoupon(String url, String shopType) {
		// Calls the returned URL with the product cookie. Success only logs the body, while
		// failure shows the empty coupon layer.
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("cookie", mGoodDetailCookies);

		client.get(mContext, url, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtil.e("myapp", "商品属性页==优惠券执行=" + responseString);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				handleCouponData(null);
			}
		});

	}

	private void handleCouponData(final List<ShopCouponVO> couponList) {
		// Opens the float layer, either empty or with the coupons. Coupons whose uuid appears in
		// mShopCouponUseList are marked as claimed before the adapter is built.
		dismissLD();

		if (couponList == null || couponList.size() == 0) {

			rl_floatlayer_coupon.setVisibility(View.VISIBLE);
			lv_shop_coupon.setVisibility(View.GONE);
			ll_coupon_nodata.setVisibility(View.VISIBLE);

		} else {
			
			rl_floatlayer_coupon.setVisibility(View.VISIBLE);
			lv_shop_coupon.setVisibility(View.VISIBLE);
			ll_coupon_nodata.setVisibility(View.GONE);
			// 标记已领取的优惠券
			mShopCouponList = couponList;
			for (int i = 0; i < mShopCouponUseList.size(); i++) {
				for (int j = 0; j < mShopCouponList.size(); j++) {
					if (mShopCouponUseList.get(i).equals(mShopCouponList.get(j).uuid)) {
						mShopCouponList.get(j).isGet = 1;
					}
				}
			}

			mCouponAdapter = new ShopCouponAdapter(mContext, mShopCouponList);
			mCouponAdapter.setOnShopCouponAdapterListener(this);
			lv_shop_coupon.setAdapter(mCouponAdapter);
		}
	}

	private TextView tv_realname_authent_list_add;

	private EditText et_realname_authent_name;
	private EditText et_realname_authent_card;

	// 添加实名认证
	private void addAuthentication(final String realName, String idNumber) {
		// Adds a real-name entry; name and ID number are in both the signature and the body. On
		// code 0 the new Id becomes mAuthId and real-name counts as chosen. The purchase is not
		// resumed here, but the next confirm tap passes the real-name check.
		String nonce = String.valueOf(random.nextInt(10));
		Date curDate = new Date();
		String timestamp = sdfYear.format(curDate);

		List<String> list = new ArrayList<String>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");
		list.add("RealName");
		list.add("IDNumber");
		list = SortUtil.listSort(list);

		StringBuilder sb = new StringBuilder();
		for (String item : list) {
			if (item.equals("b_app_id")) {
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (item.equals("b_token_id")) {
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (item.equals("b_timestamp")) {
				sb.append("b_timestamp_" + timestamp + "&");
			} else if (item.equals("b_nonce")) {
				sb.append("b_nonce_" + nonce + "&");
			} else if (item.equals("b_version")) {
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (item.equals("b_device_id")) {
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (item.equals("b_app_key")) {
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (item.equals("RealName")) {
				sb.append("RealName_" + realName + "&");
			} else if (item.equals("IDNumber")) {
				sb.append("IDNumber_" + idNumber + "&");
			}
		}

		String sign = sb.toString().substring(0, sb.toString().length() - 1);

		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
		params.addBodyParameter("RealName", realName);
		params.addBodyParameter("IDNumber", idNumber);

		HttpNewXutilsClientUtils.addAuthentication(mContext, params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						showLD();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							dismissLD();

							ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
							ToastUtil.showText(mContext, response.message);
							if (response.code == 0) {
								RealNameAuthentVO realNameAuthentVO = JSON.parseObject(response.data, RealNameAuthentVO.class);
								mAuthId = realNameAuthentVO.Id;
								mIsChooseRealName = 1;// 添加实名认证成功
								rl_realname_authent_root.setVisibility(View.GONE);
							}

							if (!TextUtils.isEmpty(response.token_id))
								SharePre.getInstance(mContext).setValue("token_id", response.token_id);
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLD();
					}
				});
	}

	/** 获取实名认证列表 */
	private void getAuthenticationList() {
		// Signs only the common keys. A reply that fails to parse is treated like an empty list,
		// which opens the add form.
		String nonce = String.valueOf(random.nextInt(10));
		Date curDate = new Date();
		String timestamp = sdfYear.format(curDate);

		List<String> list = new ArrayList<String>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");
		list = SortUtil.listSort(list);

		StringBuilder sb = new StringBuilder();
		for (String item : list) {
			if (item.equals("b_app_id")) {
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (item.equals("b_token_id")) {
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (item.equals("b_timestamp")) {
				sb.append("b_timestamp_" + timestamp + "&");
			} else if (item.equals("b_nonce")) {
				sb.append("b_nonce_" + nonce + "&");
			} else if (item.equals("b_version")) {
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (item.equals("b_device_id")) {
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (item.equals("b_app_key")) {
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
		}

		String sign = sb.toString().substring(0, sb.toString().length() - 1);

		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));

		HttpNewXutilsClientUtils.getAuthenticationList(mContext, params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						showLD();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtil.e("myapp", "getAuthenticationList==" + responseInfo.result);
						try {

							ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
							List<RealNameAuthentVO> listRealNameAuthentVO = JSON.parseArray(response.data, RealNameAuthentVO.class);
							handleRealNameData(listRealNameAuthentVO);
							if (!TextUtils.isEmpty(response.token_id))
								SharePre.getInstance(mContext).setValue("token_id", response.token_id);
						} catch (Exception e) {
							handleRealNameData(null);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						handleRealNameData(null);
					}
				});
	}

	/** 处理实名认证列表：无数据时显示添加界面，只有一条时直接下单或加入购物车，多条时显示选择列表 */
	private void handleRealNameData(final List<RealNameAuthentVO> list) {
		dismissLD();

		try {
			if (list == null || list.size() == 0) {

				rl_realname_authent_root.setVisibility(View.VISIBLE);
				ll_realname_authent_add.setVisibility(View.VISIBLE);
				ll_realname_authent_list.setVisibility(View.GONE);

			} else {

				if (list.size() == 1) // 仅有一条时默认使用这一条
				{
					// The single entry is used directly without setting mIsChooseRealName, so a
					// later confirm on this screen requests the list again.
					mAuthId = list.get(0).Id;
					if (1 == isToBuy) {
						toBuyNow();
					} else {
						// 添加购物车
						addToCart();
					}
				} else {
					rl_realname_authent_root.setVisibility(View.VISIBLE);
					ll_realname_authent_add.setVisibility(View.GONE);
					ll_realname_authent_list.setVisibility(View.VISIBLE);
					// With several entries, the list confirm button picks the chosen one or the
					// default.
					mRealNameList = list;

					mRealNameChooseAdapter = new RealNameChooseAdapter(mContext, mRealNameList);
					mRealNameChooseAdapter.setOnRealNameChooseAdapterListener(this);
					lv_realname_authent.setAdapter(mRealNameChooseAdapter);
				}

			}
		} catch (Exception e) {
			// Any exception opens the add form.
			rl_realname_authent_root.setVisibility(View.VISIBLE);
			ll_realname_authent_add.setVisibility(View.VISIBLE);
			ll_realname_authent_list.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRealNameChooseAdapterClick(RealNameAuthentVO realNameAuthentVO) {
		// Makes the tapped entry the only default, so the list shows a single choice and the list
		// confirm finds it.
		mAuthId = realNameAuthentVO.Id;

		for (int i = 0; i < mRealNameList.size(); i++) {
			if (realNameAuthentVO.Id.equals(mRealNameList.get(i).Id)) {
				mRealNameList.get(i).IsDefault = 1;
			} else {
				mRealNameList.get(i).IsDefault = 0;
			}
		}

		mRealNameChooseAdapter.notifyDataSetChanged();
	}

	// 添加购物车
	private void addToCart() {
		// Posts the item to the cart. Every body field is also signed in the same string form, for
		// example ProductPrice as "" + mSkuPrice in both places, so the two must change together.
		String nonce = String.valueOf(random.nextInt(10));
		Date curDate = new Date();
		String timestamp = sdfYear.format(curDate);

		List<String> list = new ArrayList<String>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");
		list.add("ProductPictureUrl");
		list.add("ProductUrl");
		list.add("ProductName");
		list.add("ProductPrice");
		list.add("ProductCount");
		list.add("ProductYunFei");
		list.add("ProductDetail");
		list.add("SellerShop");
		list.add("SellerShopUrl");
		// This key is listed only with a resolved SKU, matching the body parameter added below
		// under the same condition.
		if (mSku != null)
			list.add("ProductSkuId");
		list.add("mobile_price");
		list.add("property");
		list.add("IsSelfShop");
		list.add("Flags");
		list.add("DaysRemaining");
		list.add("SupperRebate");
		list.add("store_id");
		list.add("store_type");
		list.add("product_id");
		list.add("enter_url");
		list.add("ReducePriceMoney");
		list.add("MemberYouHuiMoney");
		list.add("RebatePercent");
		list.add("TaxRate");
		list.add("ShopId");
		list.add("Source");
		list.add("AuthId");
		list.add("CanBuyNum");
		list.add("IsJDSelf");

		// 优惠券参数
		list.add("ProductCouponType");
		list.add("EnoughNum");
		list.add("GiveNum");
		list.add("Discount");
		list.add("SellerId");

		// Sorting after the conditional add puts ProductSkuId in its sorted place whether or not
		// it is present.
		list = SortUtil.listSort(list);

		StringBuilder sb = new StringBuilder();
		for (String item : list) {
			if (item.equals("b_app_id")) {
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (item.equals("b_token_id")) {
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (item.equals("b_timestamp")) {
				sb.append("b_timestamp_" + timestamp + "&");
			} else if (item.equals("b_nonce")) {
				sb.append("b_nonce_" + nonce + "&");
			} else if (item.equals("b_version")) {
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (item.equals("b_device_id")) {
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (item.equals("b_app_key")) {
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (item.equals("ProductPictureUrl")) {
				sb.append("ProductPictureUrl_" + product_image + "&");
			} else if (item.equals("ProductUrl")) {
				sb.append("ProductUrl_" + mProperty.product_url + "&");
			} else if (item.equals("ProductName")) {
				sb.append("ProductName_" + mProperty.product_name + "&");
			} else if (item.equals("ProductPrice")) {
				sb.append("ProductPrice_" + mSkuPrice + "&");
			} else if (item.equals("ProductCount")) {
				sb.append("ProductCount_" + String.valueOf(av_amount.getAmount()) + "&");
			} else if (item.equals("ProductYunFei")) {
				sb.append("ProductYunFei_" + et_postage.getText().toString().trim() + "&");
			} else if (item.equals("ProductDetail")) {
				sb.append("ProductDetail_" + et_mark.getText().toString().trim() + "&");
			} else if (item.equals("SellerShop")) {
				sb.append("SellerShop_" + mProperty.store_name + "&");
			} else if (item.equals("SellerShopUrl")) {
				sb.append("SellerShopUrl_" + mProperty.store_url + "&");
			} else if (item.equals("ProductSkuId")) {
				if (mSku != null)
					sb.append("ProductSkuId_" + mSku.sku_id + "&");
			} else if (item.equals("mobile_price")) {
				sb.append("mobile_price_" + mProperty.mobile_price + "&");
			} else if (item.equals("property")) {
				sb.append("property_" + getDetailValue() + "&");
			} else if (item.equals("IsSelfShop")) {
				sb.append("IsSelfShop_" + mProperty.default_selfsupport + "&");
			} else if (item.equals("Flags")) {
				sb.append("Flags_" + flag_type + "&");
			} else if (item.equals("DaysRemaining")) {
				sb.append("DaysRemaining_" + left_days + "&");
			} else if (item.equals("SupperRebate")) {
				sb.append("SupperRebate_" + rate_value + "&");
			} else if (item.equals("store_id")) {
				sb.append("store_id_" + mProperty.store_id + "&");
			} else if (item.equals("store_type")) {
				sb.append("store_type_" + mProperty.shopType + "&");
			} else if (item.equals("product_id")) {
				sb.append("product_id_" + mProperty.product_id + "&");
			} else if (item.equals("enter_url")) {
				sb.append("enter_url_" + mEnterUrl + "&");
			} else if (item.equals("ReducePriceMoney")) {
				// ReducePriceMoney and MemberYouHuiMoney send mNowDirMoney and the coupon plan's
				// CouponPrice.
				sb.append("ReducePriceMoney_" + mNowDirMoney + "&");
			} else if (item.equals("MemberYouHuiMoney")) {
				sb.append("MemberYouHuiMoney_" + goodCouponVO.CouponPrice + "&");
			} else if (item.equals("RebatePercent")) {
				sb.append("RebatePercent_" + mRate + "&");
			} else if (item.equals("TaxRate")) {
				sb.append("TaxRate_" + mTariffMoney + "&");
			} else if (item.equals("ShopId")) {
				sb.append("ShopId_" + mProperty.store_id + "&");
			} else if (item.equals("Source")) {
				sb.append("Source_" + mProperty.source + "&");
			} else if (item.equals("AuthId")) {
				sb.append("AuthId_" + mAuthId + "&"); // 实名认证
			} else if (item.equals("CanBuyNum")) {
				sb.append("CanBuyNum_" + mProperty.canBuyNum + "&"); // 起拍数量
			} else if (item.equals("IsJDSelf")) {
				sb.append("IsJDSelf_" + mProperty.IsJDSelf + "&"); // 京东自营
			} else if (item.equals("ProductCouponType")) {
				sb.append("ProductCouponType_" + goodCouponVO.CouponType + "&"); // 优惠类型
			} else if (item.equals("EnoughNum")) {
				sb.append("EnoughNum_" + goodCouponVO.EnoughNum + "&");
			} else if (item.equals("GiveNum")) {
				sb.append("GiveNum_" + goodCouponVO.GiveNum + "&");
			} else if (item.equals("Discount")) {
				sb.append("Discount_" + goodCouponVO.Discount + "&");
			} else if (item.equals("SellerId")) {
				sb.append("SellerId_" + mProperty.userId + "&");
			}
		}

		String sign = sb.toString().substring(0, sb.toString().length() - 1);

		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));

		params.addBodyParameter("ProductPictureUrl", product_image);
		params.addBodyParameter("ProductUrl", mProperty.product_url);
		params.addBodyParameter("ProductName", mProperty.product_name);
		params.addBodyParameter("ProductPrice", "" + mSkuPrice);
		params.addBodyParameter("ProductCount", String.valueOf(av_amount.getAmount()));
		params.addBodyParameter("ProductYunFei", et_postage.getText().toString().trim());
		params.addBodyParameter("ProductDetail", et_mark.getText().toString().trim());
		params.addBodyParameter("SellerShop", mProperty.store_name);
		params.addBodyParameter("SellerShopUrl", mProperty.store_url);
		if (mSku != null)
			params.addBodyParameter("ProductSkuId", mSku.sku_id);
		params.addBodyParameter("mobile_price", mProperty.mobile_price);
		params.addBodyParameter("property", getDetailValue());
		params.addBodyParameter("IsSelfShop", mProperty.default_selfsupport);
		params.addBodyParameter("Flags", flag_type);
		params.addBodyParameter("DaysRemaining", left_days);
		params.addBodyParameter("SupperRebate", rate_value);
		params.addBodyParameter("store_id", mProperty.store_id);
		params.addBodyParameter("store_type", mProperty.shopType);
		params.addBodyParameter("product_id", mProperty.product_id);
		params.addBodyParameter("enter_url", mEnterUrl);
		params.addBodyParameter("ReducePriceMoney", "" + mNowDirMoney);
		params.addBodyParameter("MemberYouHuiMoney", "" + goodCouponVO.CouponPrice);
		params.addBodyParameter("RebatePercent", "" + mRate);
		params.addBodyParameter("TaxRate", "" + mTariffMoney);
		params.addBodyParameter("ShopId", mProperty.store_id);
		params.addBodyParameter("Source", mProperty.source);
		params.addBodyParameter("AuthId", mAuthId);// 实名认证
		params.addBodyParameter("CanBuyNum", mProperty.canBuyNum);// 起拍数量
		params.addBodyParameter("IsJDSelf", mProperty.IsJDSelf);// 京东自营
		params.addBodyParameter("ProductCouponType", String.valueOf(goodCouponVO.CouponType));
		params.addBodyParameter("EnoughNum", String.valueOf(goodCouponVO.EnoughNum));
		params.addBodyParameter("GiveNum", String.valueOf(goodCouponVO.GiveNum));
		params.addBodyParameter("Discount", String.valueOf(goodCouponVO.Discount));
		params.addBodyParameter("SellerId", mProperty.userId);

		HttpNewXutilsClientUtils.addToCart(mContext, params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						showLD();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							dismissLD();
							// Any reply that parses closes the sheet with RESULT_OK after showing
							// the server message; a parse error only shows the failure toast.
							ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);

							if (!TextUtils.isEmpty(response.token_id))
								SharePre.getInstance(mContext).setValue("token_id", response.token_id);
							ToastUtil.showText(mContext, response.message);
							setResult(Activity.RESULT_OK);
							finishWithBottom();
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
	public void onConfirmExpense(float expense, int index) {

		et_postage.setText(String.valueOf(expense));
		judgeNum();
	}
}
