/*
 * Builds the newcomer zone screen from one signed request: a free-gift product and two product
 * grids. init wires the title bar and views, then getNewbornZone fetches the data. The reply's
 * data field is parsed into NewbornZoneVO, and handleResponse either fills the views or marks the
 * load failed. From the failure state, the loading view's reload calls onClickReload to repeat the
 * request. The free-gift button opens AliSdkGoodDetailActivity with the product url saved during
 * the last successful fill.
 */
package cn.cylelia.app.module.home.ui;

import android.content.Intent;
import android.graphics.Paint;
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
import cn.cylelia.app.common.view.HeightFixedGridView;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.home.adapter.NewbornZoneLowpriceAdapter;
import cn.cylelia.app.module.home.adapter.NewbornZoneOypAdapter;
import cn.cylelia.app.module.home.bean.NewbornZoneVO;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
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

public class NewbornZoneActivity extends BaseActivity implements View.OnClickListener, LoadingView.LoadingCallback {
    private ImageView iv_bg_top, iv_oneyuanpurchase, iv_lowprice, iv_free_head;
    private HeightFixedGridView gv_content_oneyuanpurchase, gv_content_lowprice;
    private TextView tv_btnRight;
    private TextView tv_free_title, tv_free_price, tv_free_num;
    /**
     * Url of the free-gift product. It stays empty until handleResponse finds a non-empty
     * ProductUrl, and the free button passes it on.
     */
    private String mFreeGoodUrl = "";
    private LinearLayout liear_newborn_zone_free;

    private LoadingView loadingView;

    private Random random = new Random();
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newborn_zone);
        init();
    }

    private void init() {
        findViewById(R.id.rela_common_titlebar).setBackgroundResource(R.color.titlbar_newborn_zone);
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        title.setText("新人专区");
        tv_btnRight = (TextView) findViewById(R.id.titlebarCommon_tv_btnRight);
        tv_btnRight.setText("新手上路");
        // Underlines the right-hand title text, which opens the newcomer help page.
        tv_btnRight.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_btnRight.setOnClickListener(this);

        loadingView = (LoadingView) findViewById(R.id.common_loading);
        loadingView.setLoadCallback(this);
        iv_bg_top = (ImageView) findViewById(R.id.iv_newborn_zone_bg_top);
        // Capping at the screen size with adjusted bounds lets the banner scale to fit while
        // keeping its aspect ratio; the two section headers below get the same setup.
        iv_bg_top.setMaxHeight(DeviceUtil.getHeight(mContext));
        iv_bg_top.setMaxWidth(DeviceUtil.getWidth(mContext));
        iv_bg_top.setAdjustViewBounds(true);

        iv_oneyuanpurchase = (ImageView) findViewById(R.id.iv_newborn_zone_oneyuanpurchase);
        iv_oneyuanpurchase.setMaxHeight(DeviceUtil.getHeight(mContext));
        iv_oneyuanpurchase.setMaxWidth(DeviceUtil.getWidth(mContext));
        iv_oneyuanpurchase.setAdjustViewBounds(true);

        iv_lowprice = (ImageView) findViewById(R.id.iv_newborn_zone_newborn_lowprice);
        iv_lowprice.setMaxHeight(DeviceUtil.getHeight(mContext));
        iv_lowprice.setMaxWidth(DeviceUtil.getWidth(mContext));
        iv_lowprice.setAdjustViewBounds(true);

        liear_newborn_zone_free = (LinearLayout) findViewById(R.id.liear_newborn_zone_free);
        findViewById(R.id.iv_newborn_zone_free_btn).setOnClickListener(this);
        tv_free_title = (TextView) findViewById(R.id.tv_newbron_zone_free_title);
        tv_free_price = (TextView) findViewById(R.id.tv_newborn_zone_free_price);
        tv_free_num = (TextView) findViewById(R.id.tv_newbron_zone_free_num);
        iv_free_head = (ImageView) findViewById(R.id.iv_newborn_zone_free_head);

        gv_content_oneyuanpurchase = (HeightFixedGridView) findViewById(R.id.gv_content_oneyuanpurchase);
        // Grid gaps come from the x10 dimension; the int cast drops any fractional pixel.
        gv_content_oneyuanpurchase.setHorizontalSpacing((int) getResources().getDimension(R.dimen.x10));
        gv_content_oneyuanpurchase.setVerticalSpacing((int) getResources().getDimension(R.dimen.x10));

        gv_content_lowprice = (HeightFixedGridView) findViewById(R.id.gv_content_lowprice);
        gv_content_lowprice.setHorizontalSpacing((int) getResources().getDimension(R.dimen.x10));
        gv_content_lowprice.setVerticalSpacing((int) getResources().getDimension(R.dimen.x10));
        // The first load passes true, so the loading view shows while the request runs.
        getNewbornZone(true);

    }

    /**
     * 加载页面
     */
    private void handleResponse(NewbornZoneVO newbornZoneVo) {
        // Null means the request, the parsing or the filling failed; only the loading view
        // changes, to its failure state.
        if (newbornZoneVo == null) {
            loadingView.loadFailed();
            return;
        }
        NewbornZoneVO.NewbornFreeGetProductBean fbean = newbornZoneVo.NewbornFreeGetProduct;
        // The free-gift block is shown only when there is a product url to open; otherwise the
        // whole block is hidden.
        if (TextUtils.isEmpty(fbean.ProductUrl)) {
            liear_newborn_zone_free.setVisibility(View.GONE);
        } else {
            tv_free_title.setText(fbean.ProductName);
            tv_free_price.setText("￥" + fbean.ProductOriginalPrice);
            // setPaintFlags replaces the flags with strike-through alone, so the original price is
            // drawn crossed out.
            tv_free_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // E.g. a FreeGetSum of 3 shows 剩余3个.
            tv_free_num.setText("剩余" + fbean.FreeGetSum + "个");
            ImageLoader.getInstance().displayImage(fbean.ProductPictureUrl, iv_free_head, Constants.options);
            mFreeGoodUrl = fbean.ProductUrl;
        }

        // An empty list hides only the section header image, and the grid simply gets no adapter.
        // A null list throws here, and getNewbornZone's catch turns that into a failed load.
        if (newbornZoneVo.ListYiYuanBuy.size() == 0) {
            iv_oneyuanpurchase.setVisibility(View.GONE);
        } else {
            NewbornZoneOypAdapter oypAdapter = new NewbornZoneOypAdapter(mContext,
                    newbornZoneVo.ListYiYuanBuy);
            gv_content_oneyuanpurchase.setAdapter(oypAdapter);
        }

        // 新人专属
        if (newbornZoneVo.ListNewbornXxclusive.size() == 0) {
            iv_lowprice.setVisibility(View.GONE);
        } else {
            NewbornZoneLowpriceAdapter lpAdapter = new NewbornZoneLowpriceAdapter(mContext,
                    newbornZoneVo.ListNewbornXxclusive);
            gv_content_lowprice.setAdapter(lpAdapter);
        }

        // Success is signalled only after all three sections are filled; any exception above skips
        // this.
        loadingView.loadSuccess();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.titlebarCommon_tv_btnRight:
                startActivity(new Intent(mContext, NewbornWebActivity.class));
                break;
            case R.id.iv_newborn_zone_free_btn:
                Intent intent = new Intent(mContext, AliSdkGoodDetailActivity.class);
                intent.putExtra("url", mFreeGoodUrl);
                intent.putExtra("is_ms", "1");
                intent.putExtra("is_update_express", "0");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickReload() {
        // A reload from the failure state repeats the request with the loading view shown.
        getNewbornZone(true);
    }

    // ------------------------------请求-----------------------------------

    private void getNewbornZone(final boolean load) {
        // load only decides whether onStart shows the loading view, and both callers pass true.
        // The signature covers just the seven base fields: sort the names, join name_value pairs
        // with '&', drop the last '&', then hash with MD5.
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        // The sorted order fixes the order of pairs inside the signed string, so it changes
        // b_sign.
        list = SortUtil.listSort(list);
        StringBuilder builder = new StringBuilder();
        for (String string : list) {
            if (string.equals("b_app_id")) {
                builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "")
                        + "&");
            } else if (string.equals("b_timestamp")) {
                builder.append("b_timestamp_" + timestamp + "&");
            } else if (string.equals("b_nonce")) {
                builder.append("b_nonce_" + nonce + "&");
            } else if (string.equals("b_version")) {
                builder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }
        // E.g. "b_nonce_4&b_version_x&" becomes "b_nonce_4&b_version_x" before hashing.
        String mStr = builder.toString().substring(0, builder.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        // Only the token, timestamp, nonce and sign are added to the body; the other signed values
        // are not added to these params.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(mStr));
        HttpNewXutilsClientUtils.getNewbornZone(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                if (load)
                    loadingView.loading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    ResponseNew response = JSON.parseObject(info.result, ResponseNew.class);
                    // The reply's data field is parsed again into the view object. handleResponse
                    // runs inside this try, so a missing field that throws while the views are
                    // filled also ends as a failed load.
                    NewbornZoneVO newbornZoneVo = JSON.parseObject(response.data, NewbornZoneVO.class);
                    handleResponse(newbornZoneVo);
                    // The token is refreshed only when parsing and filling both succeeded, since
                    // an earlier exception jumps to the catch.
                    if (!TextUtils.isEmpty(response.token_id)) {
                        // 将获取到的token存入本地
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception msg) {
                    handleResponse(null);
                }
            }

            @Override
            public void onFailure(HttpException msg, String error) {
                // A network failure shows the same failure state as a bad reply.
                handleResponse(null);
            }
        });

    }
}
