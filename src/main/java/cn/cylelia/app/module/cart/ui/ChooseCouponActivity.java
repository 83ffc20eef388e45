/*
 * Collects the coupons of one store into mCoupons in two stages. The goods coupons are built
 * locally in onCreate, and the seller coupons are appended when the signed server request returns.
 * Success and failure both end in showCoupons, which sets each coupon's isCheck from the store's
 * current choice, shows the empty warning and refreshes the adapter that shares the same list.
 * Tapping a row or the title bar's right button closes the screen with a result Intent for the
 * caller.
 */
package cn.cylelia.app.module.cart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.cart.adapter.ChooseCouponAdapter;
import cn.cylelia.app.module.cart.bean.CartGoodItemVO;
import cn.cylelia.app.module.cart.bean.CartStoreItemVO;
import cn.cylelia.app.module.cart.bean.ChooseCouponSVO;
import cn.cylelia.app.module.cart.bean.ChooseCouponVO;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;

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

/**
 * Coupon choice for one store of the order: its goods coupons (type 1, one good of the store at a
 * time) and the seller coupons the server finds usable for the store's total (type 2). A store
 * takes one coupon. Tapping one returns coupon_type and coupon_price, with cart_id (type 1) or
 * seller_coupon_id (type 2); "不使用" returns type 2 with seller coupon 0.
 */
public class ChooseCouponActivity extends BaseActivity implements View.OnClickListener, ChooseCouponAdapter.OnActionListener {

    private CartStoreItemVO mStore;
    /**
     * 1 means the order comes from buy-now rather than from the cart. It decides where the goods
     * coupons come from and whether cart ids are sent.
     */
    private int isBuyNow;
    private double mTotalPrice;
    /**
     * The adapter holds this same list, so additions and isCheck changes appear after
     * notifyDataSetChanged.
     */
    private List<ChooseCouponVO> mCoupons = new ArrayList<ChooseCouponVO>();
    private ChooseCouponAdapter mAdapter;
    private TextView tv_warn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_coupon);
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.choose_coupon_title);
        TextView tv_btnRight = (TextView) findViewById(R.id.titlebarCommon_tv_btnRight);
        tv_btnRight.setText(R.string.choose_coupon_none);
        tv_btnRight.setOnClickListener(this);
        tv_warn = (TextView) findViewById(R.id.tv_choose_coupon_warn);

        // store_info is required, because mStore's fields are read below, in the request and in
        // showCoupons.
        mStore = JSON.parseObject(getIntent().getStringExtra("store_info"), CartStoreItemVO.class);
        isBuyNow = getIntent().getIntExtra("is_buy_now", 0);
        mTotalPrice = getIntent().getDoubleExtra("totalprice", 0);

        // Goods coupons: the one the goods page passed for buy-now, else each good's own coupon.
        if (1 == isBuyNow) {
            String subGoodCoupon = getIntent().getStringExtra("sub_good_coupon");
            if (!TextUtils.isEmpty(subGoodCoupon)) {
                mCoupons.add(JSON.parseObject(subGoodCoupon, ChooseCouponVO.class));
            }
        } else if (mStore.ProductList != null) {
            for (CartGoodItemVO good : mStore.ProductList) {
                // Only goods with a positive CouponPrice give a coupon. Its CartId is the good's
                // cart line id, which showCoupons and the result use to point back to that good.
                if (good.CouponPrice > 0) {
                    ChooseCouponVO coupon = new ChooseCouponVO();
                    coupon.CouponType = 1;
                    coupon.CartId = good.Id;
                    coupon.CouponName = "商品优惠：" + good.ProductName;
                    coupon.CouponPrice = good.CouponPrice;
                    mCoupons.add(coupon);
                }
            }
        }
        mAdapter = new ChooseCouponAdapter(mContext, mCoupons);
        mAdapter.setOnActionListener(this);
        ((ListView) findViewById(R.id.chooseCoupon_lv_content)).setAdapter(mAdapter);
        // Runs after the adapter is attached, so the list first shows only the goods coupons. The
        // seller coupons are appended to them and never replace them.
        getSellerCoupons();
    }

    /**
     * Example: goods with ids 11, 12 and 15 give "11,12,15". Buy-now or a store without goods
     * gives an empty string.
     */
    private String getCartIds() {
        StringBuilder ids = new StringBuilder();
        if (1 != isBuyNow && mStore.ProductList != null) {
            for (CartGoodItemVO good : mStore.ProductList) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(good.Id);
            }
        }
        return ids.toString();
    }

    private void getSellerCoupons() {
        // The LinkedHashMap keeps insertion order, but the signature walks the keys in the order
        // SortUtil.listSort returns.
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("b_app_id", HttpNewXutilsClientUtils.getAppIdValue());
        fields.put("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        fields.put("b_timestamp", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        fields.put("b_nonce", String.valueOf(new SecureRandom().nextInt(Integer.MAX_VALUE)));
        fields.put("b_version", AppConfig.APP_VERSION);
        fields.put("b_device_id", DeviceUtil.DEVICE_ID);
        fields.put("b_app_key", HttpNewXutilsClientUtils.getAppKeyValue());
        fields.put("SellerShop", mStore.SellerShop == null ? "" : mStore.SellerShop);
        fields.put("cartids", getCartIds());
        fields.put("totalprice", String.valueOf(mTotalPrice));

        // Each field becomes name_value followed by an ampersand, and the last ampersand is cut
        // before hashing. The signature covers all ten fields, but only six of them are posted,
        // along with b_sign.
        StringBuilder signStr = new StringBuilder();
        for (String name : SortUtil.listSort(new ArrayList<String>(fields.keySet()))) {
            signStr.append(name).append("_").append(fields.get(name)).append("&");
        }
        RequestParams params = new RequestParams("UTF-8");
        for (String name : new String[] { "b_token_id", "b_timestamp", "b_nonce", "SellerShop", "cartids", "totalprice" }) {
            params.addBodyParameter(name, fields.get(name));
        }
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signStr.substring(0, signStr.length() - 1)));
        HttpNewCollectXutilsClientUtils.getCouponJsonSeller(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLD();
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // A token_id in the reply replaces the stored one, so the next signed request
                    // uses it.
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                    // Only code 0 with non-empty data appends seller coupons; otherwise the list
                    // keeps just the goods coupons.
                    if (0 == response.code && !TextUtils.isEmpty(response.data)) {
                        ChooseCouponSVO svo = JSON.parseObject(response.data, ChooseCouponSVO.class);
                        if (svo.ListCoupon != null) {
                            mCoupons.addAll(svo.ListCoupon);
                        }
                    }
                } catch (Exception e) {
                }
                // showCoupons runs on success, on a parse error and on failure alike, so the
                // checks and the empty warning are set on every completed request.
                showCoupons();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
                showCoupons();
            }
        });
    }

    /** Marks the coupon the store uses now: its seller coupon, else the good carrying a member discount. */
    private void showCoupons() {
        String sellerCouponId = mStore.SellerCouponId;
        // A SellerCouponId other than empty or "0" means a seller coupon is in use. In that case
        // no goods coupon is checked, so a store shows one chosen coupon at most.
        boolean sellerChosen = !TextUtils.isEmpty(sellerCouponId) && !"0".equals(sellerCouponId);
        for (ChooseCouponVO coupon : mCoupons) {
            coupon.isCheck = 0;
            if (2 == coupon.CouponType) {
                if (sellerChosen && sellerCouponId.equals(String.valueOf(coupon.SellerCouponId))) {
                    coupon.isCheck = 1;
                }
            } else if (!sellerChosen && mStore.ProductList != null) {
                for (CartGoodItemVO good : mStore.ProductList) {
                    // Goods coupons are matched by the string form of the cart id against goods
                    // whose MemberYouHuiMoney is above 0. Example: a good with id 12 and
                    // MemberYouHuiMoney 5 checks the coupon whose CartId is "12".
                    if (good.MemberYouHuiMoney > 0 && (good.Id + "").equals(coupon.CartId)) {
                        coupon.isCheck = 1;
                    }
                }
            }
        }
        // The warning appears only when there are no coupons of either kind.
        tv_warn.setVisibility(mCoupons.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(ChooseCouponVO item) {
        Intent data = new Intent();
        data.putExtra("coupon_type", item.CouponType);
        data.putExtra("coupon_price", item.CouponPrice);
        // Only one of cart_id or seller_coupon_id is put, and the coupon type decides which.
        if (1 == item.CouponType) {
            data.putExtra("cart_id", item.CartId);
        } else {
            data.putExtra("seller_coupon_id", item.SellerCouponId);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                // Back finishes without setResult, so the caller gets RESULT_CANCELED.
                finish();
                break;
            case R.id.titlebarCommon_tv_btnRight:
                Intent data = new Intent();
                data.putExtra("coupon_type", 2);
                data.putExtra("coupon_price", 0d);
                data.putExtra("seller_coupon_id", 0);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
