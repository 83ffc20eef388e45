/*
 * Lets the user re-pick a cart item's options, quantity, postage and note, shows a recalculated
 * reduced price, and posts the edit to the cart service. On start it signs and sends the item URL
 * and stored cookies to a collect endpoint. The reply is either a ready Property, or rules plus a
 * second URL whose raw JSON one of two parsers turns into a Property. handleProperty fills the
 * header, option list, limits and prices from that Property. Option taps update the selection map,
 * the matched Sku and, through refreshDirMoney, the reduction fields. Confirm validates the input,
 * then editCart sends a signed update and returns the new values to the caller with RESULT_OK.
 */
package cn.cylelia.app.module.home.ui;

import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.AmountView;
import cn.cylelia.app.common.view.HeightFixedListView;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.common.view.PopCartExpense;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.home.adapter.SkuPropAdapter;
import cn.cylelia.app.module.home.bean.Property;
import cn.cylelia.app.module.home.bean.PropertyFromTaobao;
import cn.cylelia.app.module.home.bean.PropertyFromTaobao6;
import cn.cylelia.app.module.home.bean.PropertyRules;
import cn.cylelia.app.module.home.bean.Sku;
import cn.cylelia.app.module.home.bean.SkuProp;
import cn.cylelia.app.module.home.bean.SkuPropValue;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.StringUtil;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.zjdgoptimize.cart.bean.UpdateCartGoodVO;

import com.alibaba.fastjson.JSON;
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

/**
 * The activity is its own listener for the loading view's reload, view clicks, option selection
 * from SkuPropAdapter, postage picking and amount changes, so every callback reads and writes the
 * same fields declared below.
 */
public class GoodPropertyForCartActivity extends BaseActivity implements LoadingView.LoadingCallback, View.OnClickListener, SkuPropAdapter.OnActionListener, PopCartExpense.OnExpenseClickListener, AmountView.OnAmountChangeListener {

    private ImageView iv_image;
    private TextView tv_headerPrice;
    private TextView tv_headerStock;
    private TextView tv_headerPostage;
    private TextView tv_headerSelectedSku;
    private TextView tv_rate_tips;
    private TextView tv_left_days;
    private TextView tv_buy_num;
    private LinearLayout ll_rate;
    private HeightFixedListView hflv_props;
    private AmountView av_amount;
    private EditText et_price;
    private TextView tv_price_yuan;
    private EditText et_postage;
    private TextView tv_postage_key;
    private TextView tv_postage_unit;
    private EditText et_mark;
    private TextView tv_rules;
    private TextView tv_confirm;
    private LoadingView loadingView;
    private String mUrl;
    /**
     * Cart quantity passed as a string extra; init parses it with Integer.parseInt to seed the
     * amount view.
     */
    private String mCount;
    /**
     * Cart entry id, sent unchanged as id in editCart and echoed back in the result intent.
     */
    private String mId;
    private String product_image;
    private EditText et_coupon;
    private Property mProperty;
    private Sku mSku;
    private SkuPropAdapter mSkuPropAdapter;

    /**
     * Prop ids in the order they were last selected; a re-selected prop moves to the end.
     * setItemEnable hands this list to the adapter together with select_sku_prop.
     */
    private ArrayList<String> select_prop_id = new ArrayList<>();
    /**
     * ppathIdmap entries (path key to sku id) whose key contains the current partial selection
     * key; cleared and rebuilt on each selection change.
     */
    private Map<String, String> select_sku_prop = new HashMap<>();
    /**
     * Current choice per prop. Comparing its size with sku_prop's size tells whether the selection
     * is complete. HashMap keeps no order, so text built from values() may list names in any
     * order.
     */
    private Map<SkuProp, SkuPropValue> mSelectedSkuMap = new HashMap<>();
    /**
     * Parsed ppathIdmap, mapping a full key such as 10:1;20:3 to a sku id. It is null until
     * handleProperty runs, and onValueSelected disables confirm while it is null.
     */
    private JSONObject joSku;

    private String rate_tips, rate_value, left_days, flag_type;// 返利值,返利信息,返利倒计时,商家类型
    private RelativeLayout rela_minus_price_menu;
    private TextView tv_minus_price;
    private TextView tv_minus_high_money;
    private TextView tv_tariff_money;// 关税
    private double mTariffMoney;// 关税金额
    private PropertyRules mPropertyRules;
    /**
     * -1 means no rules reply has arrived; otherwise it holds the priceModifySwitch from those
     * rules, which handleProperty copies onto the Property.
     */
    private int mEnablePrice = -1;
    private String mGoodDetailCookies;
    private double mReduceMoney = 0;// 减免的钱
    private double mEventRate = 0;// 折扣值
    private double mTkRate = 0;// 淘客返利
    private double mNowDirMoney = 0D;// 目前采购价减免金额
    private double mNowPrice = 0D;// 目前商家实际价格
    private double mDirPrice = 0D;// 目前采购价=商家实际-减免金额
    private double m_20_200_BuTie, m_200_BuTie;// 直减补贴
    private double mSkuPrice = 0D;// 目前sku价格
    private double mCouponPrice = 0D;// 目前优惠券

    private double mJd500Reduce;// 达到减免金额
    private double mJdMoneyPercent;// 减免的金额比例
    private String mOpenZjHoliday;// 是否开启中捷购物节活动
    /**
     * Separate reduction figure, written only while open_zj_holiday is 1; returned to the caller
     * as zjholiday_dir_money.
     */
    private double mZj915DirMoney = 0D;// 中捷购物节

    private String mGoodItemId = "";//商品id

    /**
     * Shared by the price and postage fields. It trims the last typed character whenever the text
     * breaks the money format: up to seven integer digits or exactly 10000000, at most two
     * decimals, one dot, no leading dot, and no leading zero except in 0. forms. Deleting from the
     * Editable inside afterTextChanged runs this watcher again on the shortened text.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String amount = s.toString();
            LogUtil.d(TAG, "amount = " + amount);
            if (!TextUtils.isEmpty(amount)) {
                int len = amount.length();
                int dotPos = amount.indexOf(".");
                if (dotPos < 0) {// 无小数点
                    // Eight digits are kept only for 10000000. Typing 12345678 deletes the last
                    // char, leaving 1234567, and nine or more digits also lose the last char.
                    if (len == 8 && !amount.equals("10000000")) {
                        s.delete(len - 1, len);
                    } else if (len > 8) {
                        s.delete(len - 1, len);
                        LogUtil.d(TAG, "大于7位整数了");
                        return;
                    }
                } else {// 有小数点
                    // A leading dot, such as a dot typed into an empty field, is removed at once.
                    if (dotPos == 0) {// 不能小数点开头
                        s.delete(len - 1, len);
                        LogUtil.d(TAG, "不能以小数点开头");
                        return;
                    }
                    // Counts digits after the dot. For 1.234, dotPos is 1 and len is 5, giving 3,
                    // so the char at index 4 (the third decimal) is deleted, leaving 1.23.
                    if (len - dotPos - 1 > 2) {// 保留两位小数
                        s.delete(dotPos + 3, dotPos + 4);
                        LogUtil.d(TAG, "只允许两位小数");
                        return;
                    }
                }
                // Catches a second dot typed at the end. For 1.2. the text before the last char
                // already holds a dot, so the new one is dropped.
                if (amount.endsWith(".")) {// 不允许多次输入小数点
                    if (amount.substring(0, len - 1).contains(".")) {
                        s.delete(len - 1, len);
                        LogUtil.d(TAG, "只允许一个小数点");
                        return;
                    }
                }
                // Rejects a digit after a leading zero, so 05 becomes 0 while 0.5 passes.
                if (len > 1 && amount.startsWith("0") && !amount.startsWith("0.")) {// 只能以0.开头
                    s.delete(len - 1, len);
                    LogUtil.d(TAG, "只可以以0.开头");
                    return;
                }
            }
        }
    };

    /**
     * Source of the single-digit nonce (0 to 9) used by both signed requests.
     */
    private Random random = new Random();
    /**
     * Formats the request timestamp as 14 digits. Each request formats it once and uses the same
     * string in the signature and in b_timestamp.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Reads reduction settings from SharePreHome with fallbacks: subsidies 0.3 and 0.6, threshold
     * and percent 0, holiday flag 0. It then reads the price figures the caller passed and calls
     * init. A stored value that Double.valueOf cannot parse throws here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_property);
        mGoodDetailCookies = SharePreHome.getHomeInstance(mContext)
                .getValue("good_detail_cookie", "");
        m_20_200_BuTie = MathUtil.getTwoDouble(Double.valueOf(
                SharePreHome.getHomeInstance(mContext).getValue("_20_200_butie", "0.3")));
        m_200_BuTie = MathUtil.getTwoDouble(Double.valueOf(
                SharePreHome.getHomeInstance(mContext).getValue("_200_butie", "0.6")));
        mJd500Reduce = MathUtil.getTwoDouble(Double.valueOf(
                SharePreHome.getHomeInstance(mContext).getValue("jd_500_reduce", "0")));
        mJdMoneyPercent = MathUtil.getTwoDouble(Double.valueOf(
                SharePreHome.getHomeInstance(mContext).getValue("jd_money_percent", "0")));
        mOpenZjHoliday = SharePreHome.getHomeInstance(mContext).getValue(
                "open_zj_holiday", "0");
        // itemid is optional. When it is absent, mGoodItemId stays empty and is still signed and
        // sent as ItemId.
        String url = getIntent().getStringExtra("url");
        String id = getIntent().getStringExtra("id");
        String itemId = getIntent().getStringExtra("itemid");
        if (!TextUtils.isEmpty(itemId)) {
            mGoodItemId = itemId;
        }
        String count = getIntent().getStringExtra("cart_good_count");
        // Without a url nothing is loaded: the method returns before init, so no views are bound
        // and no request is made.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url)) {
            return;
        }
        mUrl = url;
        mId = id;
        mCount = count;

        // Bundle values are read with 0 defaults, so a caller that omits them gets no coupon, no
        // reduction and no rates. refreshDirMoney later replaces mNowDirMoney, mDirPrice and
        // mNowPrice.
        Bundle bundle = getIntent().getExtras();
        rate_tips = bundle.getString("RateTips");
        rate_value = bundle.getString("RateValue");
        left_days = bundle.getString("LeftDays");
        flag_type = bundle.getString("FlagType");
        mCouponPrice = bundle.getDouble("coupon", 0);
        mReduceMoney = bundle.getDouble("reduce_money", 0);
        mDirPrice = bundle.getDouble("reduce_price", 0);
        mEventRate = bundle.getDouble("event_rate", 0);
        mTkRate = bundle.getDouble("tk_rate", 0);
        mNowPrice = bundle.getDouble("real_price", 0);
        init();
    }

    /**
     * Binds views and listeners, seeds the reduction labels from the passed-in values, sets the
     * amount from mCount, then starts loading with crawAppCollect(true). Everything that needs a
     * Property waits for handleProperty.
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
        // Both money fields share one watcher, so a change to its format rules affects price and
        // postage alike.
        et_postage.addTextChangedListener(mTextWatcher);
        et_price.addTextChangedListener(mTextWatcher);
        et_coupon = (EditText) findViewById(R.id.goodProperty_et_coupon);
        // Shows the coupon passed in. handleProperty disables this field once a Property arrives,
        // and mCouponPrice is not read back from it anywhere in this class.
        et_coupon.setText(String.valueOf(mCouponPrice));

        rela_minus_price_menu = (RelativeLayout) findViewById(R.id.rela_good_property_minus_price_menu);
        tv_minus_price = (TextView) findViewById(R.id.tv_good_property_minus_price);
        tv_minus_high_money = (TextView) findViewById(R.id.tv_good_property_minus_high_money);
        tv_tariff_money = (TextView) findViewById(R.id.tv_good_property_tariff_money);
        // Until refreshDirMoney runs, the reduction shown is the one passed in. A value of zero or
        // less hides the reduction row, and nothing in this class shows it again.
        mNowDirMoney = mReduceMoney;
        tv_minus_high_money.setText("直减" + (mReduceMoney) + "元");
        tv_minus_price.setText("" + mNowPrice);
        if (mNowDirMoney <= 0) {
            rela_minus_price_menu.setVisibility(View.GONE);
        }

        tv_confirm = (TextView) findViewById(R.id.goodProperty_tv_confirm);
        tv_confirm.setOnClickListener(this);
        loadingView = (LoadingView) findViewById(R.id.common_loading);
        loadingView.setLoadCallback(this);
        // The amount is set before loading, so the first price computed in handleProperty uses the
        // cart quantity.
        av_amount.setAmount(Integer.parseInt(mCount));
        crawAppCollect(true);
    }

    /**
     * Fetches product data through the HttpClientUtils client with type 2, passing the item URL
     * with encoding requested. An error-3 reply carries rules and a follow-up URL for
     * toGetTmallData, a plain success carries the Property itself, and a failure shows the failed
     * state. Confirm stays disabled until handleProperty re-enables it.
     */
    private void toGetProperty(final boolean load) {
        tv_confirm.setEnabled(false);
        if (load) {
            loadingView.loading();
        }
        RequestParams params = new RequestParams();
        params.put("url", AsyncHttpClient.getUrlWithQueryString(true, mUrl, null));
        params.put("type", "2");
        HttpClientUtils.getProperty(mContext, params, new CommonHttpResponseHandler(mContext) {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                handleProperty(null);
            }

            @Override
            public void onFinish() {
                dismissLD();
            }

            @Override
            protected void onSuccessWithError(Response response) {
                if (response.error == 3) {
                    mPropertyRules = JSON.parseObject(response.data, PropertyRules.class);
                    mEnablePrice = mPropertyRules.priceModifySwitch;
                    LogUtil.d("myapp", "mPropertyRules priceModifySwitch = " + mPropertyRules.priceModifySwitch);
                    // 使用传来的商品规则
                    toGetTmallData(mPropertyRules.Url);
                }
            }

            @Override
            public void onSuccess(Response response) {
                Property property = JSON.parseObject(response.data, Property.class);
                handleProperty(property);
            }
        });
    }

    /**
     * Shared endpoint of every load path. A null Property shows the failed view and stops.
     * Otherwise it stores the Property; fills image, stock, postage, rules text, option list, tax,
     * price and amount limits; then enables confirm and shows success.
     */
    private void handleProperty(Property property) {
        if (property == null) {
            loadingView.loadFailed();
            return;
        }

        try {
            // Hides postage entry for the listed store hosts. A null store_url throws inside this
            // try and is ignored, which also skips disabling the coupon field.
            if (property.store_url.contains("taobao") || property.store_url.contains("tmall") || mUrl.contains("cylelia.cn") || mUrl.contains("zhongjie51.com")) {
                et_postage.setVisibility(View.INVISIBLE);
                tv_postage_key.setVisibility(View.INVISIBLE);
                tv_postage_unit.setVisibility(View.INVISIBLE);
            }
            et_coupon.setEnabled(false);
        } catch (Exception e) {

        }

        mProperty = property;
        product_image = mProperty.product_image;
        if (!product_image.startsWith("http")) {
            product_image = "http:" + product_image;
        }

        ImageLoader.getInstance().displayImage(
                product_image,
                iv_image, Constants.options_rectangle
        );
        // With sku data, stock stays blank until onValueSelected finds a Sku. Without it the
        // default stock is shown, set to 100 when missing.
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

        // 备注
        if (TextUtils.isEmpty(mProperty.default_expenseRemark)) {
            mProperty.default_expenseRemark = "无";
        }
        // The formatted rules text gets two styles: card_rules_expense on the first five
        // characters and card_rules_mark on the rest. The string resource therefore needs at least
        // five characters before the remark.
        String content = getString(R.string.good_property_rules, mProperty.default_expenseRemark);
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.card_rules_expense), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.card_rules_mark), 5, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_rules.setText(spannableString);

        // A new adapter is built from the freshly loaded Property on each load.
        mSkuPropAdapter = new SkuPropAdapter(mContext, mProperty);
        mSkuPropAdapter.setOnActionListener(this);
        hflv_props.setAdapter(mSkuPropAdapter);

        // taxRate is treated as tax per unit and multiplied by the amount wherever it is used.
        // Unparseable or null text yields 0, which selects the tax-free header text.
        try {
            mTariffMoney = Double.valueOf(mProperty.taxRate);
        } catch (Exception e) {
            mTariffMoney = 0;
        }
        try {
            // A price range such as 12.00-20.00 uses its lower bound, 12.00. mNowPrice is quantity
            // times price plus tax, minus the current reduction and coupon. With 12.00, amount 2,
            // no tax, reduction 1 and coupon 3, that is 20.0. Parse failures leave the previous
            // values.
            if (mProperty.default_price.contains("-")) {
                mSkuPrice = Double.valueOf(mProperty.default_price.split("-")[0]);
                mNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() + (mTariffMoney * av_amount.getAmount()) - mNowDirMoney - mCouponPrice);
            } else {
                mSkuPrice = Double.valueOf(mProperty.default_price);
                mNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() + (mTariffMoney * av_amount.getAmount()) - mNowDirMoney - mCouponPrice);
            }
        } catch (Exception e) {
        }
        // The header shows one unit's price plus the tax for the whole amount. Price 50, tax 5 and
        // amount 3 give ￥65.0, with a separate 15.0 tax note.
        if (mTariffMoney > 0) {
            double price = MathUtil.getTwoDouble(mSkuPrice + (mTariffMoney * av_amount.getAmount()));
            tv_headerPrice.setText("￥" + price + "（含税费）");
            tv_tariff_money.setText("（含税费" + MathUtil.getTwoDouble((mTariffMoney * av_amount.getAmount())) + "元）");
        } else {
            tv_headerPrice.setText("￥" + mSkuPrice);
        }

        // The placeholder text in default_expense means postage is unknown. The field is left
        // empty with that text as its hint, so confirm asks for it. Any other value goes through
        // judgeNum, which turns non-numeric text into 0.0.
        if ("请填写运费".equals(mProperty.default_expense)) {
            et_postage.setText("");
            et_postage.setHint(mProperty.default_expense);
        } else {
            et_postage.setText(mProperty.default_expense);
            judgeNum();
        }
        // joSku has to be set before any option tap, because onValueSelected looks up the chosen
        // combination in it.
        joSku = JSON.parseObject(mProperty.ppathIdmap);
        LogUtil.d(TAG, "joSku = " + joSku);
        if (TextUtils.isEmpty(rate_tips) && TextUtils.isEmpty(left_days)) {
            ll_rate.setVisibility(View.GONE);
        } else {
            ll_rate.setVisibility(View.GONE);
            tv_rate_tips.setText(rate_tips);
            tv_left_days.setText(left_days);
        }

        // With a purchase quota and positive stock, the amount maximum is the smaller of the two:
        // quota 5 and stock 3 give 3. Without a quota, the stock is the maximum, or 100 when the
        // stock is empty.
        if (mProperty.quota_num > 0) {
            tv_buy_num.setVisibility(View.VISIBLE);
            tv_buy_num.setText(getString(R.string.good_property_buy_num, String.valueOf(mProperty.quota_num)));
            if (Integer.valueOf(mProperty.default_stock) > 0) {
                av_amount.setMaxValue(mProperty.quota_num <= Integer.valueOf((mProperty.default_stock)) ? mProperty.quota_num : Integer.valueOf((mProperty.default_stock)));
            }
        } else {
            tv_buy_num.setVisibility(View.GONE);
            av_amount.setMaxValue(Integer.valueOf(TextUtils.isEmpty(mProperty.default_stock) ? "100" : mProperty.default_stock));
        }

        // 是否动态改价
        if (mEnablePrice != -1) {
            mProperty.priceModifySwitch = mEnablePrice;
        }

        if (mProperty.priceModifySwitch == 1) {
            if ("3".equals(mProperty.source)) {// 淘宝
            }
        }

        // Confirm and the success view are enabled only after all the fields above are filled.
        tv_confirm.setEnabled(true);
        loadingView.loadSuccess();
    }

    /**
     * Builds the property text sent to the server: the selected value names joined by 、 in HashMap
     * order, or default_detail when nothing is chosen. Selections Red and XL give Red、XL or
     * XL、Red. No selection and an empty default give an empty string.
     */
    private String getDetailValue() {
        StringBuilder sb = new StringBuilder();
        if (mSelectedSkuMap.size() == 0 && !TextUtils.isEmpty(mProperty.default_detail)) {
            sb.append(mProperty.default_detail);
            sb.append("、");
        } else {
            for (SkuPropValue skuPropValue : mSelectedSkuMap.values()) {
                sb.append(skuPropValue.name);
                sb.append("、");
            }
        }
        // Drops the trailing separator; the length check leaves an empty builder untouched.
        if (sb.length() > 1) {
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    /**
     * 判断是否是 数字，若不是：赋值为0.0
     */
    private void judgeNum() {
        // Empty text, or text that StringUtil.isNumeric rejects, becomes 0.0; valid numbers are
        // left as typed. Setting the text runs the shared watcher again.
        String postageStr = et_postage.getText().toString().trim();
        if (!TextUtils.isEmpty(postageStr)) {
            if (!StringUtil.isNumeric(postageStr)) {
                et_postage.setText("0.0");
            }
        } else {
            et_postage.setText("0.0");
        }
    }

    @Override
    public void onClick(View v) {
        // The root background and the close icon both dismiss through finishWithBottom. The image
        // opens a full viewer with product_image, which onValueSelected switches to an option's
        // own image.
        switch (v.getId()) {
            case R.id.goodProperty_rl_root:
            case R.id.goodProperty_iv_close:
                finishWithBottom();
                break;
            case R.id.goodProperty_iv_image:
                if (!TextUtils.isEmpty(product_image)) {
                    Intent intentImage = new Intent(this, ImageShowerActivity.class);
                    intentImage.putExtra("url", product_image);
                    startActivity(intentImage);
                }
                break;
            case R.id.goodProperty_tv_confirm:

                // Confirm before the Property has loaded does nothing.
                if (mProperty == null) {
                    break;
                }

                String postage = et_postage.getText().toString().trim();

                // Items with option groups need a matched Sku whose stock covers the chosen
                // amount.
                if (mProperty.sku_prop != null && mProperty.sku_prop.size() > 0) {
                    if (mSku == null) {
                        ToastUtil.showToast(mContext, R.string.alert_select_sku_please);
                        return;
                    }
                    if (Integer.parseInt(mSku.sku_stock) < av_amount.getAmount()) {
                        ToastUtil.showToast(mContext, R.string.alert_no_enough_stock);
                        return;
                    }
                }
                // Postage must be filled in; the placeholder text counts as empty.
                if (TextUtils.isEmpty(postage) || "请填写运费".equals(postage)) {
                    ToastUtil.showText(mContext, "请填写运费");
                    return;
                }
                // A zero or negative final price, for example when reduction and coupon exceed the
                // goods total, blocks the update.
                if (mNowPrice <= 0) {
                    ToastUtil.showText(mContext, "价格不正确");
                    return;
                }
                // canBuyNum is a minimum order: with 3 and an amount of 2, the toast asks for at
                // least 3. Missing or unparseable values skip the check.
                try {
                    int canBuyNum = Integer.parseInt(mProperty.canBuyNum);
                    if (canBuyNum > av_amount.getAmount()) {
                        ToastUtil.showText(mContext, "该商品" + canBuyNum + "件起拍，购买数量不得小于" + canBuyNum + "件");
                        return;
                    }
                } catch (Exception e) {
                }
                editCart();
                break;

        }
    }

    /**
     * Postage picked from the expense popup replaces the field text and is normalised by judgeNum.
     */
    @Override
    public void onConfirmExpense(float expense, int position) {
        et_postage.setText(String.valueOf(expense));
        judgeNum();
    }

    /**
     * Reload from the failed view repeats the signed collect request with the loading state shown.
     */
    @Override
    public void onClickReload() {
        crawAppCollect(true);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, then finishWithBottom runs as it does for the
        // close icon.
        super.onBackPressed();
        finishWithBottom();
    }

    /**
     * Builds the lookup key for joSku from the current selection: prop_id:value_id pairs in
     * sku_prop list order, joined by semicolons. With props 10 and 20 chosen as 1 and 3, the key
     * is 10:1;20:3. Unselected props are left out, so a partial selection yields a shorter key
     * that matches only if ppathIdmap holds such a key.
     */
    private String getSkuKey() {
        if (mProperty == null) {
            LogUtil.d(TAG, "mProperty is null!");
            return null;
        }

        StringBuilder sb = new StringBuilder();
        int len = mProperty.sku_prop.size();

        for (int i = 0; i < len; i++) {
            SkuProp skuProp = mProperty.sku_prop.get(i);
            if (mSelectedSkuMap.containsKey(skuProp)) {
                sb.append(skuProp.prop_id);
                sb.append(":");
                sb.append(mSelectedSkuMap.get(skuProp).value_id);
                sb.append(";");
            }
        }

        String skuKey = sb.toString();

        // Removes the last separator. An empty selection returns an empty string, which
        // onValueSelected reports as a wrong key.
        return skuKey.endsWith(";") ? skuKey.substring(0, skuKey.length() - 1) : skuKey;
    }

    /**
     * Works like getSkuKey but on a copy of the selection. When every prop has a value, the prop
     * just tapped is dropped first: with 10:1 and 20:3 chosen and 20 tapped, the result is 10:1.
     * setItemEnable uses this partial key to find the combinations that keep the other choices.
     */
    private String getSkuKeyForItem(SkuProp outSkuProp) {
        Map<SkuProp, SkuPropValue> skuKeyForItemMap = new HashMap<>();
        for (SkuProp skuProp : mSelectedSkuMap.keySet()) {
            skuKeyForItemMap.put(skuProp, mSelectedSkuMap.get(skuProp));
        }
        if (mProperty == null) {
            LogUtil.d(TAG, "mProperty is null!");
            return null;
        }
        int selectedSkuMapSize = skuKeyForItemMap.size();
        // Only a complete selection drops outSkuProp; with a partial selection the tapped prop
        // stays in the key.
        if (selectedSkuMapSize == mProperty.sku_prop.size()) {
            skuKeyForItemMap.remove(outSkuProp);
        }

        StringBuilder sb = new StringBuilder();
        int len = mProperty.sku_prop.size();

        for (int i = 0; i < len; i++) {
            SkuProp skuProp = mProperty.sku_prop.get(i);
            if (skuKeyForItemMap.containsKey(skuProp)) {
                sb.append(skuProp.prop_id);
                sb.append(":");
                sb.append(skuKeyForItemMap.get(skuProp).value_id);
                sb.append(";");
            }
        }

        String skuKey = sb.toString();

        return skuKey.endsWith(";") ? skuKey.substring(0, skuKey.length() - 1) : skuKey;
    }

    /**
     * Header text for the choice state, by case. No Property: the please-select string. Item
     * without options: default_detail, or empty. Nothing chosen and default_detail present:
     * default_detail. Incomplete selection: the please-select prefix and the names of unchosen
     * props. Complete selection: the selected prefix and each chosen value in quotes.
     */
    private String getSelectedSkuTip() {
        if (mProperty == null) {
            return getString(R.string.good_property_header_please_select);
        }

        if (mProperty.sku_prop == null || mProperty.sku_prop.size() == 0) {
            if (!TextUtils.isEmpty(mProperty.default_detail)) {
                return mProperty.default_detail;
            }
            return "";
        }

        if (mSelectedSkuMap.values().size() == 0 && !TextUtils.isEmpty(mProperty.default_detail)) {
            return mProperty.default_detail;
        }
        StringBuilder sb = new StringBuilder();
        if (mSelectedSkuMap.values().size() < mProperty.sku_prop.size()) {
            {
                sb.append(getString(R.string.good_property_header_please_select));

                for (SkuProp skuProp : mProperty.sku_prop) {
                    if (!mSelectedSkuMap.containsKey(skuProp)) {
                        sb.append(skuProp.prop_name);
                        sb.append(" ");
                    }
                }

            }
        } else {
            sb.append(getString(R.string.good_property_header_selected_sku));

            for (SkuPropValue skuPropValue : mSelectedSkuMap.values()) {
                sb.append("\"");
                sb.append(skuPropValue.name);
                sb.append("\" ");
            }
        }

        return sb.toString();
    }

    /**
     * Linear search over mProperty.sku. A null skuId, which joSku.getString returns for a key it
     * lacks, matches nothing and gives null.
     */
    private Sku findSkuById(String skuId) {
        LogUtil.d(TAG, "skuId = " + skuId);
        for (Sku sku : mProperty.sku) {
            if (sku.sku_id != null && sku.sku_id.equals(skuId)) {
                return sku;
            }
        }

        return null;
    }

    /**
     * Records the chosen value for its prop and refreshes the values the adapter can offer. Once
     * the selection maps to a Sku, it updates stock, price and reductions and enables confirm. Any
     * step that cannot find a Sku disables confirm.
     */
    @Override
    public void onValueSelected(SkuProp skuProp, SkuPropValue skuPropValue) {
        LogUtil.d("onValueSelected");
        LogUtil.d("skuProp = " + skuProp.prop_name);
        LogUtil.d("skuPropValue = " + skuPropValue.name);
        hideSoftInputFromWindow();
        // An option value with its own image replaces the header image and the URL the image
        // viewer opens.
        if (!TextUtils.isEmpty(skuPropValue.img_url)) {
            product_image = skuPropValue.img_url;
            if (!product_image.startsWith("http")) {
                product_image = "http:" + product_image;
            }
            ImageLoader.getInstance().displayImage(
                    product_image,
                    iv_image, Constants.options
            );
        }

        // The map keeps at most one entry per prop; a new value replaces the old one.
        if (mSelectedSkuMap.containsKey(skuProp)) {
            mSelectedSkuMap.remove(skuProp);
        }
        mSelectedSkuMap.put(skuProp, skuPropValue);


        // Moving the prop id to the end keeps select_prop_id ordered by last selection, without
        // duplicates.
        if (select_prop_id.contains(skuProp.prop_id)) {
            select_prop_id.remove(skuProp.prop_id);
        }
        select_prop_id.add(skuProp.prop_id);

        // Updates the adapter's availability data before the Sku lookup, so it changes even when
        // no Sku is found.
        setItemEnable(skuProp);

        if (joSku != null) {
            String skuKey = getSkuKey();
            // A key absent from joSku gives a null id, so no Sku is found and confirm stays
            // disabled until the selection matches a mapped combination.
            if (!TextUtils.isEmpty(skuKey)) {
                // 获取库存
                Sku sku = findSkuById(joSku.getString(skuKey));
                if (sku != null) {
                    mSku = sku;
                    tv_headerStock.setText(getString(R.string.good_property_header_stock, sku.sku_stock));
                    tv_confirm.setEnabled(true);
                    // The chosen Sku's price drives refreshDirMoney, so the reduction and final
                    // price follow the variant and the current amount.
                    mSkuPrice = Double.valueOf((sku.sku_price));
                    refreshDirMoney();
                    if (mTariffMoney > 0) {
                        double price = MathUtil.getTwoDouble(mSkuPrice + (mTariffMoney * av_amount.getAmount()));
                        tv_headerPrice.setText("￥" + price + "（含税费）");
                        tv_tariff_money.setText("（含税费" + MathUtil.getTwoDouble((mTariffMoney * av_amount.getAmount())) + "元）");
                    } else {
                        tv_headerPrice.setText("￥" + mSkuPrice);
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

        tv_headerSelectedSku.setText(getSelectedSkuTip());

    }

    /**
     * Clears the choice for this prop and the matched Sku, blanks the stock and disables confirm.
     * The header price keeps the last Sku price, and refreshDirMoney is not called, so the
     * reduction fields keep their last values.
     */
    @Override
    public void onValueUnselected(SkuProp skuProp, SkuPropValue skuPropValue) {
        LogUtil.d("unununonValueUnselected");
        LogUtil.d("skuProp = " + skuProp.prop_name);
        LogUtil.d("skuPropValue = " + skuPropValue.name);
        hideSoftInputFromWindow();
        mSku = null;
        mSelectedSkuMap.remove(skuProp);
        if (select_prop_id.contains(skuProp.prop_id)) {
            select_prop_id.remove(skuProp.prop_id);
        }

        setItemEnable(skuProp);

        if (mTariffMoney > 0) {
            double price = MathUtil.getTwoDouble(mSkuPrice + (mTariffMoney * av_amount.getAmount()));
            tv_headerPrice.setText("￥" + price + "（含税费）");
            tv_tariff_money.setText("（含税费" + MathUtil.getTwoDouble((mTariffMoney * av_amount.getAmount())) + "元）");
        } else {
            tv_headerPrice.setText("￥" + mSkuPrice);
        }

        tv_headerStock.setText("");
        tv_headerSelectedSku.setText(getSelectedSkuTip());
        tv_confirm.setEnabled(false);

    }

    /**
     * Recomputes mNowDirMoney, mDirPrice, mNowPrice and mZj915DirMoney from the current Sku price,
     * amount, coupon and tax. It picks a rule by the host substrings mUrl contains, then applies
     * two overrides: one for the store-name marker and one for IsJDSelf items. An exception, such
     * as a null mUrl or store_name, is ignored and may leave only some fields updated.
     */
    private void refreshDirMoney() {
        try {
            // The first host group, minus the two excluded sub-hosts, tries the event rate, then
            // the tk rate, else no reduction. The excluded sub-hosts fall through to the
            // zero-reduction branch below.
            if ((mUrl.contains("taobao.com")
                    || mUrl.contains("tmall.com")
                    || mUrl.contains("95095.com")
                    || mUrl.contains("tmall.hk"))
                    && !(mUrl.contains("chaoshi.tmall.com") || mUrl.contains("chaoshi.detail.tmall.com"))
                    ) {// 优惠券+按照规则减免
                // The rate base is price times amount minus coupon. Tax stays out of the base but
                // is added back into mDirPrice.
                double dir_money = mSkuPrice * av_amount.getAmount() - mCouponPrice;
                if (0 < mEventRate) {
                    // Worked case: price 100, amount 2 and coupon 10 give a base of 190. With
                    // event rate 20 and store_rate 0.5, the reduction is 190 × 20 / 100 × 0.85 ×
                    // 0.5 = 16.15, mDirPrice is 200 − 16.15 = 183.85, and mNowPrice is 183.85 − 10
                    // = 173.85. A missing store_rate preference reads as 0, giving no reduction.
                    double dir_money_event = MathUtil.getTwoDouble(dir_money * mEventRate / 100 * 0.85 * Double.valueOf(SharePreHome.getHomeInstance(mContext).getValue("store_rate", "0")));
                    mNowDirMoney = dir_money_event;
                    // With the holiday flag on, the separate holiday figure is 1.5 times the
                    // reduction just computed.
                    if ("1".equals(mOpenZjHoliday)) {
						mZj915DirMoney = MathUtil.getTwoDouble(mNowDirMoney * 1.5);
					}
					tv_minus_high_money.setText("直减" + dir_money_event + "元");
					mDirPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - dir_money_event + (mTariffMoney * av_amount.getAmount()));
					mNowPrice = MathUtil.getTwoDouble(mDirPrice - mCouponPrice);
					tv_minus_price.setText("" + mNowPrice);
                } else if (0 < mTkRate) {
                    // The tk rate path uses 0.9 instead of 0.85: base 190, tk rate 10 and
                    // store_rate 0.5 give 190 × 10 / 100 × 0.9 × 0.5 = 8.55.
                    double dir_money_event = MathUtil.getTwoDouble(dir_money * mTkRate / 100 * 0.9 * Double.valueOf(SharePreHome.getHomeInstance(mContext).getValue("store_rate", "0")));
                    mNowDirMoney = dir_money_event;
                    if ("1".equals(mOpenZjHoliday)) {
						mZj915DirMoney = MathUtil.getTwoDouble(mNowDirMoney * 1.5);
					}
					tv_minus_high_money.setText("直减" + dir_money_event + "元");
					mDirPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - dir_money_event + (mTariffMoney * av_amount.getAmount()));
					mNowPrice = MathUtil.getTwoDouble(mDirPrice - mCouponPrice);
					tv_minus_price.setText("" + mNowPrice);
                } else {
                    // With neither rate positive there is no reduction, so mNowPrice is quantity
                    // times price plus tax, minus coupon.
                    mNowDirMoney = 0;
                    if ("1".equals(mOpenZjHoliday)) {
						mZj915DirMoney = mNowDirMoney;
					}
					tv_minus_high_money.setText("直减" + mNowDirMoney + "元");
					mDirPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNowDirMoney + (mTariffMoney * av_amount.getAmount()));
					mNowPrice = MathUtil.getTwoDouble(mDirPrice - mCouponPrice);
					tv_minus_price.setText("" + mNowPrice);
                }
            } else if (mUrl.contains("chaoshi.tmall.com")//关闭天猫超市的减免
                    || mUrl.contains("chaoshi.detail.tmall.com")
                    || mUrl.contains("cylelia.cn")
                    || mUrl.contains("zhongjie51.com")) {
                // The second host group and the excluded sub-hosts get no reduction, whatever the
                // rates.
                mNowDirMoney = 0;
                tv_minus_high_money.setText("直减" + mNowDirMoney + "元");
                mDirPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNowDirMoney + (mTariffMoney * av_amount.getAmount()));
                mNowPrice = MathUtil.getTwoDouble(mDirPrice - mCouponPrice);
                tv_minus_price.setText("" + mNowPrice);
            } else if (mUrl.contains(".jd.") || mUrl.contains(".suning.") || mUrl.contains(".mogujie.")) {// 优惠券+按照规则减免
                double dir_money = mSkuPrice * av_amount.getAmount() - mCouponPrice;
                if (0 < mEventRate) {
                    double dir_money_event = MathUtil.getTwoDouble(dir_money * mEventRate / 100 * 0.85 * Double.valueOf(SharePreHome.getHomeInstance(mContext).getValue("store_rate", "0")));
                    mNowDirMoney = dir_money_event;
                    if ("1".equals(mOpenZjHoliday)) {
						mZj915DirMoney = MathUtil.getTwoDouble(mNowDirMoney * 1.5);
					}
					tv_minus_high_money.setText("直减" + dir_money_event + "元");
					mDirPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - dir_money_event + (mTariffMoney * av_amount.getAmount()));
					mNowPrice = MathUtil.getTwoDouble(mDirPrice - mCouponPrice);
					tv_minus_price.setText("" + mNowPrice);
                } else {
                    dir_money = mSkuPrice * av_amount.getAmount() - mCouponPrice;
                    // Subsidy tiers on the base after coupon: above 20 up to and including 200
                    // gives m_20_200_BuTie, above 200 gives m_200_BuTie, and 20 or less gives 0. A
                    // base of 150 with default preferences gives 0.3, and exactly 200 still takes
                    // the lower tier. The holiday figure doubles the subsidy.
                    if (20.0 < dir_money && 200.0 >= dir_money) {
                        mNowDirMoney = m_20_200_BuTie;
                        if ("1".equals(mOpenZjHoliday)) {
							mZj915DirMoney = MathUtil.getTwoDouble(mNowDirMoney * 2);
						}
						tv_minus_high_money.setText("直减" + mNowDirMoney + "元");
						mDirPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNowDirMoney + (mTariffMoney * av_amount.getAmount()));
						mNowPrice = MathUtil.getTwoDouble(mDirPrice - mCouponPrice);
						tv_minus_price.setText("" + mNowPrice);
                    } else if (200.0 < dir_money) {
                        mNowDirMoney = m_200_BuTie;
                        if ("1".equals(mOpenZjHoliday)) {
							mZj915DirMoney = MathUtil.getTwoDouble(mNowDirMoney * 2);
						}
						tv_minus_high_money.setText("直减" + mNowDirMoney + "元");
						mDirPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNowDirMoney + (mTariffMoney * av_amount.getAmount()));
						mNowPrice = MathUtil.getTwoDouble(mDirPrice - mCouponPrice);
						tv_minus_price.setText("" + mNowPrice);
                    } else {
                        mNowDirMoney = 0;
                        if ("1".equals(mOpenZjHoliday)) {
							mZj915DirMoney = mNowDirMoney;
						}
						tv_minus_high_money.setText("直减" + mNowDirMoney + "元");
						mDirPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNowDirMoney + (mTariffMoney * av_amount.getAmount()));
						mNowPrice = MathUtil.getTwoDouble(mDirPrice - mCouponPrice);
						tv_minus_price.setText("" + mNowPrice);
                    }
                }
            } else {// 其他商城按补贴规则减免
                // Any other host uses only the subsidy tiers, with the same bounds as above and no
                // rate-based reduction.
                double dir_money = mSkuPrice * av_amount.getAmount() - mCouponPrice;
                if (20.0 < dir_money && 200.0 >= dir_money) {
                    mNowDirMoney = m_20_200_BuTie;
                    if ("1".equals(mOpenZjHoliday)) {
						mZj915DirMoney = MathUtil.getTwoDouble(mNowDirMoney * 2);
					}
					tv_minus_high_money.setText("直减" + mNowDirMoney + "元");
					mDirPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNowDirMoney + (mTariffMoney * av_amount.getAmount()));
					mNowPrice = MathUtil.getTwoDouble(mDirPrice - mCouponPrice);
					tv_minus_price.setText("" + mNowPrice);
                } else if (200.0 < dir_money) {
                    mNowDirMoney = m_200_BuTie;
                    if ("1".equals(mOpenZjHoliday)) {
						mZj915DirMoney = MathUtil.getTwoDouble(mNowDirMoney * 2);
					}
					tv_minus_high_money.setText("直减" + mNowDirMoney + "元");
					mDirPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNowDirMoney + (mTariffMoney * av_amount.getAmount()));
					mNowPrice = MathUtil.getTwoDouble(mDirPrice - mCouponPrice);
					tv_minus_price.setText("" + mNowPrice);
                } else {
                    mNowDirMoney = 0;
                    if ("1".equals(mOpenZjHoliday)) {
						mZj915DirMoney = mNowDirMoney;
					}
					tv_minus_high_money.setText("直减" + mNowDirMoney + "元");
					mDirPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNowDirMoney + (mTariffMoney * av_amount.getAmount()));
					mNowPrice = MathUtil.getTwoDouble(mDirPrice - mCouponPrice);
					tv_minus_price.setText("" + mNowPrice);
                }
            }

            // A store name containing the marker overrides whichever branch ran: the reduction
            // becomes zero and mNowPrice is recomputed, while mDirPrice keeps the branch value.
            if (mProperty.store_name.contains("天猫超市")) {
                mNowDirMoney = 0;
                tv_minus_high_money.setText("直减" + mNowDirMoney + "元");
                mNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNowDirMoney - mCouponPrice + (mTariffMoney * av_amount.getAmount()));
                tv_minus_price.setText("" + mNowPrice);
            }

            // For IsJDSelf items with a positive threshold, a base that reaches mJd500Reduce gets
            // base × mJdMoneyPercent: base 600, threshold 500 and percent 0.1 give 60. With the
            // holiday flag on, only mZj915DirMoney takes that figure and the shown reduction is
            // untouched.
            if ("1".equals(mOpenZjHoliday)) {// 京东自营满额减免
                if (mJd500Reduce > 0 && "1".equals(mProperty.IsJDSelf)) {
                    double dir_money = mSkuPrice * av_amount.getAmount() - mCouponPrice;
                    if (dir_money >= mJd500Reduce) {
						mZj915DirMoney = MathUtil.getTwoDouble(dir_money * mJdMoneyPercent);
					}
                }
            } else {
                // Without the holiday flag, the percentage figure replaces mNowDirMoney. Below the
                // threshold the earlier reduction stays, but the label and mNowPrice are rewritten
                // in both cases.
                if (mJd500Reduce > 0 && "1".equals(mProperty.IsJDSelf)) {
                    double dir_money = mSkuPrice * av_amount.getAmount() - mCouponPrice;
                    if (dir_money >= mJd500Reduce) {
						mNowDirMoney = MathUtil.getTwoDouble(dir_money * mJdMoneyPercent);
					}
					tv_minus_high_money.setText("直减" + mNowDirMoney + "元");
					mNowPrice = MathUtil.getTwoDouble(mSkuPrice * av_amount.getAmount() - mNowDirMoney - mCouponPrice + (mTariffMoney * av_amount.getAmount()));
					tv_minus_price.setText("" + mNowPrice);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Tells the adapter which ppathIdmap combinations match the partial key from getSkuKeyForItem.
     * An empty key clears both the prop order list and the match map before passing them on; this
     * happens with no selection, or with a lone complete selection in a one-prop item.
     */
    private void setItemEnable(SkuProp outSkuProp) {
        String skuKey = getSkuKeyForItem(outSkuProp);
        if (TextUtils.isEmpty(skuKey)) {
            select_prop_id.clear();
            select_sku_prop.clear();
            mSkuPropAdapter.setSelectMsg(select_prop_id, select_sku_prop);
            return;
        }
        select_sku_prop.clear();
        // Parses ppathIdmap again on each call instead of reusing joSku. Keys containing the
        // partial key as a substring are copied: 10:1 matches 10:1;20:3 and 10:1;20:4.
        JSONObject jo = JSONObject.parseObject(mProperty.ppathIdmap);
        for (String key : jo.keySet()) {
            if (key.contains(skuKey)) {
                String values = jo.getString(key);
                select_sku_prop.put(key, values);
            }
        }
        mSkuPropAdapter.setSelectMsg(select_prop_id, select_sku_prop);
    }

    /**
     * 天猫(原版)
     */
    private void toGetPropertyByTaobao(String response) {
        // Older-format parser. It maps the detail JSON into a Property (option groups, path-to-sku
        // map, skus, price, postage, image, title, store name and URL, remark) and passes it to
        // handleProperty. A missing node throws, and toGetTmallData's catch turns that into the
        // failed view.
        Property property = new Property();
        // SkuProp[sku_prop<values>]
        PropertyFromTaobao goodProperty = JSON.parseObject(response, PropertyFromTaobao.class);
        toGetSkuProps(property, goodProperty);

        // ppathIdmap
        toGetPpathIdmap(property, response);

        // Sku
        toGetSkus(property, response);

        // apiStack[0].value is itself a JSON string, so it is parsed a second time to reach price
        // and postage.
        String tempTaobao = JSON.parseObject(response).getJSONObject("data").getJSONArray("apiStack").getJSONObject(0).getString("value");

        String mProductPrice = JSON.parseObject(tempTaobao)
                .getJSONObject("data")
                .getJSONObject("itemInfoModel")
                .getJSONArray("priceUnits")
                .getJSONObject(0)
                .getString("price");
        String mPostage = JSON.parseObject(tempTaobao)
                .getJSONObject("data")
                .getJSONObject("delivery")
                .getJSONArray("deliveryFees")
                .get(0).toString();
        // Postage text containing the free-shipping marker becomes 0. Otherwise the listed labels,
        // both colon forms and spaces are stripped, so 快递: 10.00 becomes 10.00.
        if (mPostage.contains("包邮")) {
            mPostage = "0";
        } else {
            String[] RepStr = new String[]{"快递", "运费", ":", "：", " "};
            for (String Str : RepStr) {
                if (mPostage.contains(Str)) {
                    mPostage = mPostage.replaceAll(Str, "");
                }
            }
        }
        tv_headerPostage.setText(getString(R.string.good_property_header_postage, mPostage));
        property.product_image = goodProperty.data.itemInfoModel.picsPath.get(0);
        property.default_price = mProductPrice;
        property.default_expense = mPostage;
        property.product_name = goodProperty.data.itemInfoModel.title;
        if (!TextUtils.isEmpty(goodProperty.data.itemInfoModel.itemUrl)) {
            // mUrl is replaced by the item URL from the reply. That changes which host rules
            // refreshDirMoney applies and the url that editCart signs and sends.
            mUrl = goodProperty.data.itemInfoModel.itemUrl;
            if (goodProperty.data.itemInfoModel.itemUrl.contains("taobao.com")) {
                property.store_name = "淘宝网-" + goodProperty.data.seller.shopTitle;
            } else if (goodProperty.data.itemInfoModel.itemUrl.contains("tmall.com") || goodProperty.data.itemInfoModel.itemUrl.contains("95095.com") || goodProperty.data.itemInfoModel.itemUrl.contains("tmall.hk")) {
                property.store_name = "天猫-" + goodProperty.data.seller.shopTitle;
            } else {
                property.store_name = "淘宝网-" + goodProperty.data.seller.shopTitle;
            }
        }
        property.default_detail = "";//商品属性
        // The store_url built here from the shop id matches handleProperty's first host check, so
        // postage entry is hidden for these items.
        property.store_url = "https://shop" + goodProperty.data.seller.shopId + ".taobao.com";//店铺连接
        // The remark comes from the matching expense rule only for marker-named shops. Otherwise
        // it is empty, and handleProperty shows its fallback text.
        property.default_expenseRemark = toGetDefaultRules(mProductPrice, goodProperty);
        handleProperty(property);
    }

    /**
     * 天猫(6.0接口)
     */
    private void toGetPropertyByTaobao6(String response) {
        // Newer-format parser. It fills the same Property fields as the older one, read from the
        // skuBase, skuCore and seller nodes, and adds the tax estimate, store id, shop type and
        // product id. It does not change mUrl.
        Property property = new Property();
        // SkuProp[sku_prop<values>]
        PropertyFromTaobao6 goodProperty = JSON.parseObject(response, PropertyFromTaobao6.class);
        toGetSkuProps6(property, goodProperty);

        // ppathIdmap
        toGetPpathIdmap6(property, goodProperty);
        // Sku
        toGetSkus6(property, response);

        String tempTaobao = JSON.parseObject(response).getJSONObject("data").getJSONArray("apiStack").getJSONObject(0).getString("value");

        // sku2info entry 0 holds the item-level price text used as the default price.
        String mProductPrice = JSON.parseObject(tempTaobao)
                .getJSONObject("skuCore")
                .getJSONObject("sku2info")
                .getJSONObject("0")
                .getJSONObject("price").getString("priceText");
        String mPostage = JSON.parseObject(tempTaobao)
                .getJSONObject("delivery")
                .getString("postage");
        String mTaxRateString = "";
        double mTaxRate = 0;
        // Tax text such as 预计12.50元 is stripped to 12.50. Text containing the seller-pays marker
        // leaves 0, and a missing node or unparseable number also gives 0.
        try {
            mTaxRateString = JSON.parseObject(tempTaobao)
                    .getJSONObject("vertical")
                    .getJSONObject("inter")
                    .getJSONObject("tariff")
                    .getString("value");
            if (!mTaxRateString.contains("商家承担")) {
                if (mTaxRateString.contains("预计") || mTaxRateString.contains("元")) {
                    mTaxRateString = mTaxRateString.replace("预计", "").replace("元", "").trim();
                    mTaxRate = MathUtil.getTwoDouble(Double.valueOf(mTaxRateString));
                } else {
                    mTaxRate = MathUtil.getTwoDouble(Double.valueOf(mTaxRateString));
                }
            }
        } catch (Exception e) {
        }
        property.taxRate = String.valueOf(mTaxRate);
        if (mPostage.contains("包邮")) {
            mPostage = "0";
        } else {
            String[] RepStr = new String[]{"快递", "运费", ":", "：", " "};
            for (String Str : RepStr) {
                if (mPostage.contains(Str)) {
                    mPostage = mPostage.replaceAll(Str, "");
                }
            }
        }
        tv_headerPostage.setText(getString(R.string.good_property_header_postage, mPostage));
        property.product_image = goodProperty.data.item.images.get(0);
        property.default_price = mProductPrice;
        property.default_expense = mPostage;
        property.product_name = goodProperty.data.item.title;
        if (!TextUtils.isEmpty(goodProperty.data.item.h5moduleDescUrl)) {
            property.store_name = goodProperty.data.seller.shopName;
        }
        property.default_detail = "";//商品属性
        property.store_url = "https://shop" + goodProperty.data.seller.shopId + ".taobao.com";//店铺连接
        property.default_expenseRemark = toGetDefaultRules6(mProductPrice, goodProperty);
        property.store_id = goodProperty.data.seller.shopId;
        property.shopType = goodProperty.data.seller.shopType;
        property.product_id = goodProperty.data.item.itemId;
        property.store_name = goodProperty.data.seller.shopName;
        handleProperty(property);
    }

    /**
     * 求默认的邮费
     */
    private int toGetDefaultExpensePrice(String price, PropertyFromTaobao goodProperty) {
        // Returns the ExpenseMoney of the first rule whose [MinMoney, MaxMoney) range holds the
        // price. Unparseable prices count as 0, and shops without the marker get 0.
        Double Price = 0d;
        try {
            Price = Double.parseDouble(price);
        } catch (Exception e) {
        }
        if (toContain(goodProperty)) {
            for (int i = 0; i < mPropertyRules.ExpenseRules.size(); i++) {
                PropertyRules.ExpenseRulesBean expenseRulesBean = mPropertyRules.ExpenseRules.get(i);
                if (Price >= expenseRulesBean.MinMoney && Price < expenseRulesBean.MaxMoney) {
                    return expenseRulesBean.ExpenseMoney;
                }
            }
        }
        return 0;
    }

    /**
     * 求默认的备注
     *
     * @param price        传过去转型
     */
    private String toGetDefaultRules(String price, PropertyFromTaobao goodProperty) {
        Double Price = 0d;
        try {
            Price = Double.parseDouble(price);
        } catch (Exception e) {
        }
        if (toContain(goodProperty)) {
            for (int i = 0; i < mPropertyRules.ExpenseRules.size(); i++) {
                PropertyRules.ExpenseRulesBean expenseRulesBean = mPropertyRules.ExpenseRules.get(i);
                // The first matching rule wins. With ranges 0–99 and 99–199, a price of 99 takes
                // the second, since MaxMoney is exclusive.
                if (Price >= expenseRulesBean.MinMoney && Price < expenseRulesBean.MaxMoney) {
                    LogUtil.d("responseString=" + expenseRulesBean.ExpenseRemark);
                    return expenseRulesBean.ExpenseRemark;
                }
            }
        }
        return "";
    }

    /**
     * 求默认的备注6
     *
     * @param price        传过去转型
     */
    private String toGetDefaultRules6(String price, PropertyFromTaobao6 goodProperty) {
        // Same lookup as toGetDefaultRules, keyed on shopName from the newer format. It relies on
        // mPropertyRules being set, which the collect reply does before toGetTmallData runs.
        Double Price = 0d;
        try {
            Price = Double.parseDouble(price);
        } catch (Exception e) {
        }
        if (toContain6(goodProperty)) {
            for (int i = 0; i < mPropertyRules.ExpenseRules.size(); i++) {
                PropertyRules.ExpenseRulesBean expenseRulesBean = mPropertyRules.ExpenseRules.get(i);
                if (Price >= expenseRulesBean.MinMoney && Price < expenseRulesBean.MaxMoney) {
                    LogUtil.d("responseString=" + expenseRulesBean.ExpenseRemark);
                    return expenseRulesBean.ExpenseRemark;
                }
            }
        }
        return "";
    }

    /**
     * 判断是否是天猫超市
     */
    private boolean toContain(PropertyFromTaobao goodProperty) {
        // Decides whether the expense rules in mPropertyRules apply at all, by looking for the
        // store-name marker in shopTitle.
        if (goodProperty.data.seller.shopTitle.contains("天猫超市"))
            return true;
        else
            return false;
    }

    /**
     * 适配6
     */
    private boolean toContain6(PropertyFromTaobao6 goodProperty) {
        if (goodProperty.data.seller.shopName.contains("天猫超市"))
            return true;
        else
            return false;
    }

    /**
     * skuProps 装填
     */
    private void toGetSkuProps(Property property, PropertyFromTaobao goodProperty) {
        // Copies each option group and its values into SkuProp and SkuPropValue. A null or empty
        // list gives an empty sku_prop, which handleProperty and the confirm check treat as an
        // item without options.
        List<SkuProp> mSkuProps = new ArrayList<>();
        if (goodProperty.data.skuModel.skuProps != null && goodProperty.data.skuModel.skuProps.size() > 0) {
            for (int i = 0; i < goodProperty.data.skuModel.skuProps.size(); i++) {
                PropertyFromTaobao.DataBean.SkuModelBean.SkuPropsBean skuPropsBean = goodProperty.data.skuModel.skuProps.get(i);
                SkuProp skuProp = new SkuProp();
                skuProp.prop_id = skuPropsBean.propId;
                skuProp.prop_name = skuPropsBean.propName;
                List<SkuPropValue> mSkuPropValues = new ArrayList<>();
                for (int indexValue = 0; indexValue < skuPropsBean.values.size(); indexValue++) {
                    PropertyFromTaobao.DataBean.SkuModelBean.SkuPropsBean.ValuesBean valuesBean = skuPropsBean.values.get(indexValue);
                    SkuPropValue skuPropValue = new SkuPropValue();
                    skuPropValue.value_id = valuesBean.valueId;
                    skuPropValue.name = valuesBean.name;
                    skuPropValue.img_url = valuesBean.imgUrl;
                    mSkuPropValues.add(skuPropValue);
                }
                //加入values
                skuProp.values = mSkuPropValues;
                mSkuProps.add(skuProp);
            }
        }
        // ArrayList.clone is a shallow copy: the list is new, but the SkuProp objects are shared.
        property.sku_prop = (List<SkuProp>) ((ArrayList<SkuProp>) mSkuProps).clone();
    }

    /**
     * skuProps 装填 6
     */
    private void toGetSkuProps6(Property property, final PropertyFromTaobao6 goodProperty) {
        // Newer-format variant that reads pid, vid and image. A parse error shows the failed view
        // and leaves sku_prop unset.
        try {
            List<SkuProp> mSkuProps = new ArrayList<>();
            if (goodProperty.data.skuBase.props != null && goodProperty.data.skuBase.props.size() > 0) {
                for (int i = 0; i < goodProperty.data.skuBase.props.size(); i++) {
                    PropertyFromTaobao6.DataBean.SkuBaseBean.PropsBean skuPropsBean = goodProperty.data.skuBase.props.get(i);
                    SkuProp skuProp = new SkuProp();
                    skuProp.prop_id = skuPropsBean.pid;
                    skuProp.prop_name = skuPropsBean.name;
                    List<SkuPropValue> mSkuPropValues = new ArrayList<>();
                    for (int indexValue = 0; indexValue < skuPropsBean.values.size(); indexValue++) {
                        PropertyFromTaobao6.DataBean.SkuBaseBean.PropsBean.ValuesBean valuesBean = skuPropsBean.values.get(indexValue);
                        SkuPropValue skuPropValue = new SkuPropValue();
                        skuPropValue.value_id = valuesBean.vid;
                        skuPropValue.name = valuesBean.name;
                        skuPropValue.img_url = valuesBean.image;
                        mSkuPropValues.add(skuPropValue);
                    }
                    //加入values
                    skuProp.values = mSkuPropValues;
                    mSkuProps.add(skuProp);
                }
            }
            property.sku_prop = (List<SkuProp>) ((ArrayList<SkuProp>) mSkuProps).clone();
        } catch (Exception e) {
            loadingView.loadFailed();
        }
    }

    /**
     * 装填ppathIdmap 5.0
     */
    private void toGetPpathIdmap(Property property, final String response) {
        // The older format carries ppathIdmap ready-made. It is stored as a JSON string, and
        // handleProperty parses it back into joSku. A missing map stores an empty string.
        JSONObject ppathIdmap = JSON.parseObject(response).getJSONObject("data").getJSONObject("skuModel").getJSONObject("ppathIdmap");
        if (ppathIdmap == null) {
            property.ppathIdmap = "";
        } else {
            property.ppathIdmap = ppathIdmap.toJSONString();
        }
    }

    /**
     * 装填ppathIdmap 6.0
     */
    private void toGetPpathIdmap6(Property property, final PropertyFromTaobao6 goodProperty) {
        // The newer format has no ready map, so one is built from each sku's propPath and skuId.
        // That gives the same key-to-id shape that getSkuKey looks up.
        JSONObject ppathIdmap = new JSONObject();
        List<PropertyFromTaobao6.DataBean.SkuBaseBean.SkusBean> skus = goodProperty.data.skuBase.skus;
        if (skus != null && skus.size() > 0) {
            for (PropertyFromTaobao6.DataBean.SkuBaseBean.SkusBean skusBean : skus) {
                //手动装填
                ppathIdmap.put(skusBean.propPath, skusBean.skuId);
            }
        }
        if (ppathIdmap == null) {
            property.ppathIdmap = "";
        } else {
            property.ppathIdmap = ppathIdmap.toJSONString();
        }
    }

    /**
     * 装填sku 5.0
     */
    private void toGetSkus(Property property, final String response) {
        // Each key of the skus object is a sku id. quantity becomes the stock and the first price
        // unit becomes the price, so findSkuById can match the ids taken from ppathIdmap.
        List<Sku> mSkus = new ArrayList<>();
        JSONObject skus = JSON.parseObject(JSON.parseObject(response).
                getJSONObject("data").
                getJSONArray("apiStack").getJSONObject(0).getString("value"))
                .getJSONObject("data").
                        getJSONObject("skuModel").getJSONObject("skus");
        if (skus != null) {
            for (String key : skus.keySet()) {
                Sku sku = new Sku();
                JSONObject skusObject = skus.getJSONObject(key);
                sku.sku_id = key;
                sku.sku_stock = skusObject.getString("quantity");
                sku.sku_price = skusObject.getJSONArray("priceUnits").getJSONObject(0).getString("price");
                mSkus.add(sku);
            }
        }
        property.sku = (List<Sku>) ((ArrayList<Sku>) mSkus).clone();
    }

    /**
     * 装填sku 6.0
     */
    private void toGetSkus6(Property property, final String response) {
        // Reads sku2info, where every key, including the item-level 0 entry, becomes a Sku with
        // its quantity and price text.
        List<Sku> mSkus = new ArrayList<>();
        JSONObject skus = JSON.parseObject(JSON.parseObject(response).
                getJSONObject("data").
                getJSONArray("apiStack").getJSONObject(0).getString("value"))
                .getJSONObject("skuCore").
                        getJSONObject("sku2info");
        if (skus != null) {
            for (String key : skus.keySet()) {
                Sku sku = new Sku();
                JSONObject skusObject = skus.getJSONObject(key);
                sku.sku_id = key;
                sku.sku_stock = skusObject.getString("quantity");
                sku.sku_price = skusObject.getJSONObject("price").getString("priceText");
                mSkus.add(sku);
            }
        }
        property.sku = (List<Sku>) ((ArrayList<Sku>) mSkus).clone();
    }

    /**
     * Sends the edited item to the cart service. Key names are sorted by SortUtil.listSort, each
     * rendered as key_value and joined with &, and the MD5 of that string goes in b_sign. The body
     * carries token, timestamp, nonce, sign and the business fields. Adding or removing a field
     * means changing the key list, the rendering branch and the body together, or the signed
     * string and the sent fields stop agreeing.
     */
    public void editCart() {
        // 随机数
        String num = String.valueOf(random.nextInt(10));
        // 获取当前日期
        Date date = new Date();
        // One nonce and one timestamp are captured before signing, so the signed string and the
        // body hold the same values.
        String sendtime = sdfYear.format(date);

        List<String> list = new ArrayList<>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");

        list.add("id");
        list.add("count");
        list.add("url");
        list.add("price");
        list.add("detail");
        list.add("property");
        // skuid is listed, rendered and sent only when a Sku is matched, keeping the signed string
        // in step with the body.
        if (mSku != null) {
            list.add("skuid");
        }
        list.add("yunfei");
        list.add("reducepricemoney");
        list.add("TaxRate");

        // App id, version, device id and app key are signed but not added to params here.
        List<String> listParams = SortUtil.listSort(list);
        StringBuilder ss = new StringBuilder();

        for (String key : listParams) {
            if (key.equals("b_app_id")) {
                ss.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");

            } else if (key.equals("b_token_id")) {
                ss.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");

            } else if (key.equals("b_timestamp")) {
                ss.append("b_timestamp_" + sendtime + "&");

            } else if (key.equals("b_nonce")) {
                ss.append("b_nonce_" + num + "&");

            } else if (key.equals("b_version")) {
                ss.append("b_version_" + AppConfig.APP_VERSION + "&");

            } else if (key.equals("b_device_id")) {
                ss.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");

            } else if (key.equals("b_app_key")) {
                ss.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");

            } else if (key.equals("id")) {
                ss.append("id_" + mId + "&");

            } else if (key.equals("count")) {
                ss.append("count_" + av_amount.getAmount() + "&");

            } else if (key.equals("url")) {
                ss.append("url_" + mUrl + "&");

            } else if (key.equals("price")) {
                ss.append("price_" + mSkuPrice + "&");

            } else if (key.equals("detail")) {
                ss.append("detail_" + et_mark.getText().toString().trim() + "&");

            } else if (key.equals("property")) {
                ss.append("property_" + getDetailValue() + "&");

            } else if (key.equals("skuid")) {
                if (mSku != null) {
                    ss.append("skuid_" + mSku.sku_id + "&");
                }

            } else if (key.equals("yunfei")) {
                ss.append("yunfei_" + et_postage.getText().toString().trim() + "&");

            } else if (key.equals("reducepricemoney")) {
                ss.append("reducepricemoney_" + mNowDirMoney + "&");

            } else if (key.equals("TaxRate")) {
                ss.append("TaxRate_" + mTariffMoney + "&");
            }
        }

        // 去除最后一个&
        String ss1 = ss.toString().substring(0, ss.toString().length() - 1);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", sendtime);
        params.addBodyParameter("b_nonce", num);
        // b_sign is the MD5 of the joined string with its final & removed.
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(ss1));

        params.addBodyParameter("id", mId);// 购物车id
        params.addBodyParameter("count", String.valueOf(av_amount.getAmount()));
        params.addBodyParameter("url", mUrl);
        params.addBodyParameter("price", String.valueOf(mSkuPrice));
        params.addBodyParameter("detail", et_mark.getText().toString().trim());
        params.addBodyParameter("property", getDetailValue());
        params.addBodyParameter("yunfei", et_postage.getText().toString().trim());
        if (mSku != null) {
            params.addBodyParameter("skuid", mSku.sku_id);
        }
        params.addBodyParameter("reducepricemoney", String.valueOf(mNowDirMoney));
        params.addBodyParameter("TaxRate", String.valueOf(mTariffMoney));

        // onStart shows the progress dialog, and both outcomes dismiss it; only a parsed success
        // finishes the activity.
        HttpNewXutilsClientUtils.cartEditCart(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLD();
                try {
                    // ResponseNew wraps the reply, and its data is parsed again as
                    // UpdateCartGoodVO. Any parse error is swallowed, and the screen stays open.
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    UpdateCartGoodVO updateCartGoodVO = JSON.parseObject(response.data, UpdateCartGoodVO.class);

                    // A non-empty token_id in the reply replaces the stored token, which the next
                    // signed request reads.
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }

                    ToastUtil.showText(mContext, response.message);
                    // The caller receives the edited fields, the local reduction figures and the
                    // server's recalculated prices, so it can update its row without reloading.
                    Intent intent = new Intent();
                    intent.putExtra("id", mId);
                    intent.putExtra("count", String.valueOf(av_amount.getAmount()));
                    intent.putExtra("price", String.valueOf(mSkuPrice));
                    intent.putExtra("detail", et_mark.getText().toString().trim());
                    intent.putExtra("property", getDetailValue());
                    intent.putExtra("yunfei", et_postage.getText().toString().trim());
                    if (mSku != null) {
                        intent.putExtra("skuid", mSku.sku_id);
                    } else {
                        intent.putExtra("skuid", "");
                    }
                    intent.putExtra("dir_money", mNowDirMoney);//减免金额
                    intent.putExtra("dir_price", mDirPrice);// 直减后实际价格
                    intent.putExtra("real_price", mNowPrice);//直减后-优惠券后商家最终价格
                    intent.putExtra("zjholiday_dir_money", mZj915DirMoney);// 中捷购物节

                    intent.putExtra("new_coupon_pirce", updateCartGoodVO.NewMemberYouHuiMoney);
                    intent.putExtra("new_reduce_pirce", updateCartGoodVO.NewReducePrice);
                    intent.putExtra("new_after_reduce_pirce", updateCartGoodVO.NewAfterReducePriceMoney);
                    intent.putExtra("new_actual_payment_pirce", updateCartGoodVO.NewActualPaymentPriceMoney);

                    setResult(RESULT_OK, intent);
                    finish();

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
            }

            @Override
            public void onStart() {
                showLD();
            }

        });
    }

    /**
     * 提交商品链接和Cookie到服务器去解析
     */
    private void crawAppCollect(final boolean load) {

        // 随机数
        String num = String.valueOf(random.nextInt(10));
        // 获取当前日期
        Date date = new Date();
        // Signed the same way as editCart, over url, cookies and ItemId. The cookies are the
        // good_detail_cookie preference read in onCreate.
        String sendtime = sdfYear.format(date);

        List<String> list = new ArrayList<>();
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
        List<String> listParams = SortUtil.listSort(list);
        StringBuilder ss = new StringBuilder();

        for (String key : listParams) {
            if (key.equals("b_app_id")) {
                ss.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");

            } else if (key.equals("b_token_id")) {
                ss.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");

            } else if (key.equals("b_timestamp")) {
                ss.append("b_timestamp_" + sendtime + "&");

            } else if (key.equals("b_nonce")) {
                ss.append("b_nonce_" + num + "&");

            } else if (key.equals("b_version")) {
                ss.append("b_version_" + AppConfig.APP_VERSION + "&");

            } else if (key.equals("b_device_id")) {
                ss.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");

            } else if (key.equals("b_app_key")) {
                ss.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");

            } else if (key.equals("url")) {
                ss.append("url_" + mUrl + "&");

            } else if (key.equals("cookies")) {
                ss.append("cookies_" + mGoodDetailCookies + "&");
            } else if (key.equals("ItemId")) {
                ss.append("ItemId_" + mGoodItemId + "&");
            }
        }

        // 去除最后一个&
        String ss1 = ss.toString().substring(0, ss.toString().length() - 1);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", sendtime);
        params.addBodyParameter("b_nonce", num);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(ss1));

        params.addBodyParameter("url", mUrl);
        params.addBodyParameter("cookies", mGoodDetailCookies);
        params.addBodyParameter("ItemId", mGoodItemId);

        // The reply decides the path. Code 3 carries PropertyRules with a follow-up URL;
        // mPropertyRules is set before toGetTmallData runs, so the parsers can read its expense
        // rules. Any other code carries the Property itself.
        HttpNewCollectXutilsClientUtils.crawAppCollect(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);

                    if (3 == response.code) {
                        mPropertyRules = JSON.parseObject(response.data, PropertyRules.class);
                        mEnablePrice = mPropertyRules.priceModifySwitch;
                        LogUtil.d("myapp", "mPropertyRules priceModifySwitch = " + mPropertyRules.priceModifySwitch);
                        toGetTmallData(mPropertyRules.Url);

                    } else {
                        Property property = JSON.parseObject(response.data, Property.class);
                        handleProperty(property);
                    }

                    // A returned token_id replaces the stored one for later signed calls.
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }

                } catch (Exception e) {
                    // Parse errors, including a reply with no data, show the failed view, from
                    // which onClickReload retries.
                    handleProperty(null);
                }
            }

            @Override
            public void onStart() {
                if (load) {
                    loadingView.loading();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                handleProperty(null);
            }
        });
    }

    /**
     * Fetches raw detail JSON from the rules URL with the stored cookies and picks a parser by the
     * version text in the URL: 5.0 is checked first, then 6.0, and anything else goes to the older
     * parser. Exceptions from either parser show the failed view.
     */
    private void toGetTmallData(final String url) {
        loadingView.loading();
        RequestParams params = new RequestParams();
        HttpClientUtils.toGetTmallData(mContext, mGoodDetailCookies, url, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    if (url.contains("5.0")) {
                        toGetPropertyByTaobao(responseString);
                    } else if (url.contains("6.0")) {
                        toGetPropertyByTaobao6(responseString);
                    } else {
                        toGetPropertyByTaobao(responseString);
                    }
                } catch (Exception e) {
                    handleProperty(null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                handleProperty(null);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Any amount change recomputes the reductions and final price for the new quantity; the tax
     * header text is not refreshed here.
     */
    @Override
    public void onAmountChanged(int amount, boolean isFinished, int btnId) {
        refreshDirMoney();
    }
}
