/*
 * Adapts one of two product lists to list rows, choosing the list by a type string: "1" selects
 * the LikeVO list and any other value selects the LikeLocalVO list. Each row shows an image, name,
 * price and buyer count. Tapping a local row opens GoodDetailTbActivity at once with its url.
 * Tapping a LikeVO row first asks the server for a page url through transferWapUrl, which signs a
 * set of header values with MD5, shows a loading dialog while the request runs and saves any
 * token_id the response returns. The lists are stored as given, not copied, so later changes to
 * them made by the caller are seen by this adapter.
 */
package cn.cylelia.app.module.guesslike.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.guesslike.bean.LikeLocalVO;
import cn.cylelia.app.module.guesslike.bean.LikeVO;
import cn.cylelia.app.module.home.ui.GoodDetailTbActivity;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogLoad;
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

public class GuessLikeAdapter extends BaseAdapter {
    private Context mContext;
    private List<LikeVO> GoodsInfoList;
    private OnGuessLikeAdapterListener mOnItemListener;
    /**
     * Shown in onStart and closed on both success and failure of the url request.
     */
    private final DialogLoad dialogLoad;
    private List<LikeLocalVO> GoodsInfoLocalList;
    /**
     * getCount, getItem and getView all compare this with "1" in the same way, so all three read
     * the same list.
     */
    private String type = "1";
    /**
     * Source of the one-digit nonce used in transferWapUrl.
     */
    private Random random = new SecureRandom();
    /**
     * Formats the request time as 14 digits, from year to second, in the device's default time
     * zone.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    public GuessLikeAdapter(Context mContext, String type, List<LikeLocalVO> GoodsInfoLocalList, List<LikeVO> GoodsInfoList) {
        this.mContext = mContext;
        this.GoodsInfoLocalList = GoodsInfoLocalList;
        this.GoodsInfoList = GoodsInfoList;
        this.type = type;
        dialogLoad = new DialogLoad(this.mContext);
    }

    @Override
    public int getCount() {
        if ("1".equals(type)) {
            // A null list counts as zero rows instead of throwing.
            return GoodsInfoList != null ? GoodsInfoList.size() : 0;
        } else {
            return GoodsInfoLocalList != null ? GoodsInfoLocalList.size() : 0;
        }
    }

    @Override
    public Object getItem(final int i) {
        if ("1".equals(type)) {
            return GoodsInfoList.get(i);
        } else {
            return GoodsInfoLocalList.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.listitem_guess_like, viewGroup, false);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.listitem_guess_like, null);
            // The child views are looked up once for each new holder, and the holder keeps them.
            holder.iv_head = (ImageView) view.findViewById(R.id.listitem_guess_like_iv);
            holder.tv_title = (TextView) view.findViewById(R.id.listitem_guess_like_tv_title);
            holder.tv_price = (TextView) view.findViewById(R.id.listitem_guess_like_tv_price);
            holder.tv_sall = (TextView) view.findViewById(R.id.listitem_guess_like_tv_sall);
        }
        // Any exception while binding is caught, and the row is still returned with whatever was
        // set before the failure.
        try {
            if ("1".equals(type)) {
                final LikeVO item = GoodsInfoList.get(i);
                // The placeholder is set first, so a reused row does not show the previous item's
                // picture while the new one loads.
                holder.iv_head.setImageResource(R.drawable.ic_news_default_bg);
                if (!item.pic.startsWith("http")) {
                    item.pic = "http:" + item.pic;
                }
                ImageLoader.getInstance().displayImage(item.pic, holder.iv_head,
                        Constants.options);
                holder.tv_title.setText(item.itemName);
                holder.tv_price.setText("￥" + item.promotionPrice);
                holder.tv_sall.setText(item.saleCnt + "人购买");
                // A new listener is set on each bind and captures this position's item, so a
                // reused row opens the item it currently shows.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        transferWapUrl(item.itemId);
                    }

                });
            } else {
                final LikeLocalVO likeLocalVO = GoodsInfoLocalList.get(i);
                holder.iv_head.setImageResource(R.drawable.ic_news_default_bg);
                ImageLoader.getInstance().displayImage(likeLocalVO.image, holder.iv_head,
                        Constants.options);
                holder.tv_title.setText(likeLocalVO.name);
                holder.tv_price.setText("￥" + likeLocalVO.price);
                holder.tv_sall.setText(likeLocalVO.buy_count + "人购买");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Local items already carry their page url, so no server call is needed.
                        mContext.startActivity(new Intent(mContext, GoodDetailTbActivity.class).putExtra("url", likeLocalVO.url));
                    }
                });
            }
        } catch (Exception e) {
        }
        return view;
    }

    public void setOnItemListener(OnGuessLikeAdapterListener onItemListener) {
        mOnItemListener = onItemListener;
    }

    private static class ViewHolder {
        private ImageView iv_head;
        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_sall;
    }

    public interface OnGuessLikeAdapterListener {
        void onGuessLikeAdapterItemClick(String url);
    }

    private void transferWapUrl(final long item_id) {
        // nextInt(10) yields 0 to 9, so the nonce is always one character.
        final int randomNum = random.nextInt(10);
        final String b_Nonce = String.valueOf(randomNum);
        Date date = new Date();
        final String b_TimeStamp = sdfYear.format(date);

        List<String> headerKey = new ArrayList<String>();
        headerKey.add("b_app_id");
        headerKey.add("b_token_id");
        headerKey.add("b_timestamp");
        headerKey.add("b_nonce");
        headerKey.add("b_version");
        headerKey.add("b_device_id");
        headerKey.add("b_app_key");
        headerKey.add("ItemId");
        // The signature string follows the order SortUtil.listSort returns, so a change to that
        // order changes b_sign.
        List<String> keys = SortUtil.listSort(headerKey);
        StringBuilder sb = new StringBuilder("");
        // Each key is written as key_value&, for example b_nonce_7&, and its value is taken from
        // the same source used later in the body.
        for (String key : keys) {
            if (key.equals("ItemId")) {
                sb.append("ItemId" + "_" + String.valueOf(item_id) + "&");
            } else if (key.equals("b_app_id")) {
                sb.append("b_app_id" + "_"
                        + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                sb.append("b_token_id" + "_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (key.equals("b_timestamp")) {
                sb.append("b_timestamp" + "_" + b_TimeStamp + "&");
            } else if (key.equals("b_nonce")) {
                sb.append("b_nonce" + "_" + b_Nonce + "&");
            } else if (key.equals("b_version")) {
                sb.append("b_version" + "_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                sb.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                sb.append("b_app_key" + "_"
                        + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }
        String strings = sb.toString();
        // Drops the final &, so ...b_nonce_7& becomes ...b_nonce_7. Eight keys are always added,
        // so the string is never empty here.
        strings = strings.substring(0, strings.length() - 1);
        RequestParams requestParams = new RequestParams("UTF-8");
        // Of the signed values, only the token, timestamp, nonce and ItemId are sent, together
        // with the signature.
        requestParams
                .addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        requestParams.addBodyParameter("b_timestamp", b_TimeStamp);
        requestParams.addBodyParameter("b_nonce", b_Nonce);
        // b_sign is the MD5 of the joined key_value string built above.
        requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(strings));
        requestParams.addBodyParameter("ItemId", String.valueOf(item_id));

        HttpNewXutilsClientUtils.makeLikeGetWapUrl(mContext, requestParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                dialogLoad.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialogLoad.dismiss();
                try {
                    final ResponseNew rspNew = JSON.parseObject(
                            responseInfo.result, ResponseNew.class);
                    // Only code 0 opens the detail page, using data as its url; any other code
                    // closes the dialog and shows nothing.
                    if (rspNew.code == 0) {
                        mContext.startActivity(new Intent(mContext, GoodDetailTbActivity.class).putExtra("url", rspNew.data));
                    }
                    // The stored token is replaced whenever the response carries a non-empty one,
                    // whatever the code is.
                    if (!TextUtils.isEmpty(rspNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", rspNew.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the dialog is only closed, so the tap has no further effect.
                dialogLoad.dismiss();
            }

        });

    }
}
