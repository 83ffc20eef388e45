/*
 * Footer under the cart that shows a recommendation grid and a button for clearing invalid items.
 * On creation it builds a signed request: seven parameter names are sorted, joined as name_value
 * pairs with "&", hashed with MD5 into b_sign, and posted with the token, timestamp and nonce. The
 * reply either fills the grid from its own list or gives a URL for a second GET, whose
 * GBK-decoded, wrapped JSON is unwrapped and shown instead. A token in the reply replaces the
 * stored one, and parse errors or failures leave the grid empty.
 */
package cn.cylelia.app.module.cart.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.apache.http.Header;

/**
 * 描述：购物车页面脚注view
 */
public class CartFooterView extends RelativeLayout implements android.view.View.OnClickListener {
    private ImageView iv_clean;
    private HeightFixedGridView gv_content;
    private OnCartFooterViewListener mOnCartFooterViewListener;

    private Random random = new SecureRandom();
    /**
     * Formats the request time as 14 digits, from year down to seconds; the same string is used
     * both in the signature and as b_timestamp.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    private Context mContext;

    public CartFooterView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public CartFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_cart_footer_view, this);
        iv_clean = (ImageView) findViewById(R.id.iv_cart_clean_shixiao);
        iv_clean.setOnClickListener(this);
        gv_content = (HeightFixedGridView) findViewById(R.id.order_gv_content);
        gv_content.setHorizontalSpacing((int) getResources().getDimension(R.dimen.x8));
        gv_content.setVerticalSpacing((int) getResources().getDimension(R.dimen.x8));

        makeLikeData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_cart_clean_shixiao:
            // The listener is called without a null check, so it must be set before this button
            // can be tapped.
            mOnCartFooterViewListener.onCleanShiXiaoClick();
            break;
        }

    }

    private void makeLikeData() {
        // The nonce is a single digit, and the same value goes into the signature and the body.
        String nonce = String.valueOf(random.nextInt(10));// 0-9的随机数
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> sortList = new ArrayList<String>();
        sortList.add("b_app_id");
        sortList.add("b_token_id");
        sortList.add("b_timestamp");
        sortList.add("b_nonce");
        sortList.add("b_version");
        sortList.add("b_device_id");
        sortList.add("b_app_key");
        // The order SortUtil returns fixes the order of the signed string, so the server has to
        // sort the names the same way to check the sign.
        List<String> listSort = SortUtil.listSort(sortList);

        StringBuilder sb = new StringBuilder();
        String lastStr;
        Iterator<String> itr = listSort.iterator();
        // Each name adds one "name_value&" pair, e.g. "b_nonce_" + "7" + "&"; names outside the
        // seven are skipped.
        while (itr.hasNext()) {
            String str = itr.next();

            if (str.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timestamp + "&");
            } else if (str.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (str.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }

        }
        // Drops the trailing "&" left by the last pair.
        lastStr = sb.toString().substring(0, sb.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        // This request body carries only the token, timestamp, nonce and sign; app id, key,
        // version and device id appear here only inside the signature.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(lastStr));

        HttpNewXutilsClientUtils.makeLike(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    LikeLocalsVO likeLocalsVO = JSON.parseObject(responseNew.data, LikeLocalsVO.class);
                    // "1" means the recommendations come from a second remote call; any other
                    // value means the reply's own list fills the grid, marked "0" for the adapter.
                    if ("1".equals(likeLocalsVO.server_or_client)) {
                        getTaoBaoLike(likeLocalsVO.url);
                    } else {
                        gv_content.setAdapter(new GuessLikeAdapter(mContext, "0", likeLocalsVO.list, null));
                    }
                    // A non-empty token in the reply replaces the stored one, and the next signed
                    // request uses it.
                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String errorMsg) {
            }
        });

    }

    private void getTaoBaoLike(String url) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        new AsyncHttpClient().get(mContext, url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded as GBK and trimmed before the JSON inside it is cut out.
                String json = TranscodingUtil.ByteTransStringCod(responseBody, "GBK").trim();
                try {
                    // Keeps the text from the first "{" and drops the last two characters, e.g.
                    // fn({"a":1}); becomes {"a":1}.
                    String likesJson = json.substring(json.indexOf("{"), json.length() - 2);
                    LikesVO likesVO = JSON.parseObject(likesJson, LikesVO.class);
                    gv_content.setAdapter(new GuessLikeAdapter(mContext, "1", null, likesVO.result));
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    public void setOnCartFooterViewListener(OnCartFooterViewListener listener) {
        mOnCartFooterViewListener = listener;
    }

    /**
     * 设置清除失效商品按钮是否可见
     */
    public void setCleanShiXiaoVis(int visibility) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE.
        iv_clean.setVisibility(visibility);
    }

    public interface OnCartFooterViewListener {
        void onCleanShiXiaoClick();
    }
}
