/*
 * Renders a product list from one of two lists, chosen by a type string, and lets each row open
 * the product page and add or remove it from the user's collection. getView binds each row, and
 * click listeners hold onto its item. transferWapUrl, addCollection and delCollection each build a
 * signed request the same way: a fresh nonce and timestamp, a sorted list of parameter names, a
 * joined "name_value" string hashed with MD5. Every response that carries a non-empty token_id
 * replaces the stored token, so later signatures use it. The adapter's Random and date format are
 * shared by all three request builders.
 */
package cn.cylelia.app.module.my.adapter;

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
import cn.cylelia.app.module.common.ui.CheckUrlActivity;
import cn.cylelia.app.module.guesslike.bean.LikeLocalVO;
import cn.cylelia.app.module.guesslike.bean.LikeVO;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogLoad;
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

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Serves LikeVO rows when type is "1" and LikeLocalVO rows for any other type; getCount, getItem
 * and getView all branch on that same test.
 */
public class CollectionGuessLikeAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Rows shown when type is not "1"; their click opens the item's url directly.
     */
    private List<LikeLocalVO> GoodsInfoLocalList;

    /**
     * Rows shown when type is "1"; their click first asks the server for the page address.
     */
    private List<LikeVO> GoodsInfoList;

    /**
     * Replaced by the constructor argument, so the "1" default only holds until construction ends.
     */
    private String type = "1";

    private boolean isCollect;

    /**
     * Built once from the constructor's context and shown only while transferWapUrl waits for its
     * response.
     */
    private final DialogLoad dialogLoad;

    public CollectionGuessLikeAdapter(Context mContext, String type, List<LikeLocalVO> GoodsInfoLocalList, List<LikeVO> GoodsInfoList) {
        this.mContext = mContext;
        this.GoodsInfoLocalList = GoodsInfoLocalList;
        this.GoodsInfoList = GoodsInfoList;
        this.type = type;
        dialogLoad = new DialogLoad(this.mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so with type "1" and GoodsInfoList null the list shows 0
        // rows instead of throwing; the other list is never consulted in that case.
        return "1".equals(type) ? GoodsInfoList != null ? GoodsInfoList.size() : 0
                : GoodsInfoLocalList != null ? GoodsInfoLocalList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not guard against a null list.
        return "1".equals(type) ? GoodsInfoList.get(position) : GoodsInfoLocalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Source of the nonce put into every signed request.
     */
    private Random random = new SecureRandom();

    /**
     * Fourteen-digit local time, year first down to seconds, used as b_timestamp both in the
     * signature and in the body.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one, otherwise inflates a new one attached to
        // the parent's layout params.
        convertView = null != convertView ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.listitem_collection_guess_like, parent, false);
        // When the row carries no ViewHolder tag, a new holder is made and the row is inflated
        // again, and the child views are found on that new view.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.listitem_collection_guess_like, null);
            holder.iv_head = (ImageView) convertView.findViewById(R.id.listitem_collection_guess_like_iv);
            holder.tv_title = (TextView) convertView.findViewById(R.id.listitem_collection_guess_like_tv_title);
            holder.tv_price = (TextView) convertView.findViewById(R.id.listitem_collection_guess_like_tv_price);
            holder.iv_collect = (ImageView) convertView.findViewById(R.id.listitem_collection_guess_like_iv_collect);
            holder.line_bottom = convertView.findViewById(R.id.bottom_line);
        }

        // Anonymous listeners can only capture final locals, so the collect click reaches the icon
        // through this copy.
        final ViewHolder finalHolder = holder;

        try {
            // Same test as getCount, so the position always indexes the list that was counted.
            if ("1".equals(type)) {
                final LikeVO item = GoodsInfoList.get(position);
                // Clears any image left on a recycled row before the async load finishes.
                holder.iv_head.setImageResource(R.drawable.ic_news_default_bg);
                if (!item.pic.startsWith("http")) {
                    item.pic = "http:" + item.pic;
                }
                ImageLoader.getInstance().displayImage(item.pic, holder.iv_head, Constants.options);
                holder.tv_title.setText(item.itemName);
                // Concatenating with "" turns the price into text whatever its numeric type.
                holder.tv_price.setText(item.promotionPrice + "");
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item id is enough here; transferWapUrl fetches the page address and
                        // opens it.
                        transferWapUrl(item.itemId);
                    }
                });

                // 最后一行分割线处理
                if (GoodsInfoList.size() - 1 >= 0 && GoodsInfoList.size() - 1 == position) {
                    holder.line_bottom.setVisibility(View.GONE);
                } else {
                    holder.line_bottom.setVisibility(View.VISIBLE);
                }

                // 收藏
                holder.iv_collect.setImageResource(item.isCollect ? R.drawable.ic_my_collection_guess_like_collected
                        : R.drawable.ic_my_collection_guess_like_collect);
                // A new listener is set on every bind so a recycled icon acts on the item now
                // shown.
                holder.iv_collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 收藏和取消收藏
                        if (item.isCollect) {
                            // The icon and item are passed together, so the server response can
                            // repaint this row's icon.
                            delCollection(item.url, finalHolder.iv_collect);
                        } else {
                            addCollection(item.url, finalHolder.iv_collect);
                        }
                        // The flag flips as soon as the request is sent, not when it completes, so
                        // the next tap sends the opposite call whatever the server answered.
                        item.isCollect = !item.isCollect;
                    }
                });
            } else {
                // Local rows use image, name and price directly and skip the "http:" fix for the
                // image.
                final LikeLocalVO likeLocalVO = GoodsInfoLocalList.get(position);
                holder.iv_head.setImageResource(R.drawable.ic_news_default_bg);
                ImageLoader.getInstance().displayImage(likeLocalVO.image, holder.iv_head, Constants.options);
                holder.tv_title.setText(likeLocalVO.name);
                holder.tv_price.setText(likeLocalVO.price + "");
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the stored url at once, with no server request.
                        mContext.startActivity(
                                new Intent(mContext, CheckUrlActivity.class).putExtra("url", likeLocalVO.url));
                    }
                });

                // 最后一行分割线处理
                if (GoodsInfoLocalList.size() - 1 >= 0 && GoodsInfoLocalList.size() - 1 == position) {
                    holder.line_bottom.setVisibility(View.GONE);
                } else {
                    holder.line_bottom.setVisibility(View.VISIBLE);
                }

                // 收藏
                holder.iv_collect.setImageResource(likeLocalVO.isCollect ? R.drawable.ic_my_collection_guess_like_collected
                        : R.drawable.ic_my_collection_guess_like_collect);
                holder.iv_collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 收藏和取消收藏
                        if (likeLocalVO.isCollect) {
                            delCollection(likeLocalVO.url, finalHolder.iv_collect);
                        } else {
                            addCollection(likeLocalVO.url, finalHolder.iv_collect);
                        }
                        // Flipped at once, as in the other branch.
                        likeLocalVO.isCollect = !likeLocalVO.isCollect;
                    }
                });
            }

        } catch (Exception e) {
        }

        return convertView;
    }

    /**
     * 获取跳转地址
     */
    private void transferWapUrl(final long itemId) {
        // nextInt(Integer.MAX_VALUE) gives 0 up to 2147483646, turned into decimal text.
        String nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date date = new Date();
        // Taken once, so the signed and the sent timestamp are the same value.
        String timestamp = sdfYear.format(date);

        List<String> names = new ArrayList<String>();
        names.add("b_app_id");
        names.add("b_token_id");
        names.add("b_timestamp");
        names.add("b_nonce");
        names.add("b_version");
        names.add("b_device_id");
        names.add("b_app_key");
        names.add("ItemId");

        // The signature string follows the order SortUtil.listSort returns; the server must sign
        // the names in the same order for the hashes to match.
        List<String> sortedNames = SortUtil.listSort(names);

        StringBuilder signBuilder = new StringBuilder();
        // Each name becomes "name_value&"; any name missing from this chain would add nothing to
        // the signature.
        for (String name : sortedNames) {
            if (name.equals("ItemId")) {
                signBuilder.append("ItemId_" + String.valueOf(itemId) + "&");
            } else if (name.equals("b_app_id")) {
                signBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (name.equals("b_token_id")) {
                signBuilder.append("b_token_id_"
                        + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (name.equals("b_timestamp")) {
                signBuilder.append("b_timestamp_" + timestamp + "&");
            } else if (name.equals("b_nonce")) {
                signBuilder.append("b_nonce_" + nonce + "&");
            } else if (name.equals("b_version")) {
                signBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (name.equals("b_device_id")) {
                signBuilder.append("b_device_id_"
                        + DeviceUtil.DEVICE_ID + "&");
            } else if (name.equals("b_app_key")) {
                signBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }
        // Drops the final '&': "b_nonce_7&ItemId_42&" becomes "b_nonce_7&ItemId_42". With eight
        // names the builder is never empty, so the substring end is never negative.
        String sign = signBuilder.toString().substring(0, signBuilder.toString().length() - 1);// 去掉&符号
        // 参数
        RequestParams params = new RequestParams("UTF-8");
        // Only token, timestamp, nonce, sign and ItemId are sent; app id, version, device id and
        // app key are mixed into the signature but not put in the body.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        // The MD5 of the joined string; changing any signed value without re-signing changes this
        // hash.
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
        params.addBodyParameter("ItemId", String.valueOf(itemId));

        // The callback runs onStart, then onSuccess or onFailure, so the loading dialog is
        // dismissed on both outcomes.
        HttpNewXutilsClientUtils.makeLikeGetWapUrl(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                dialogLoad.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Dismissed before parsing, so a bad response body still closes the dialog.
                dialogLoad.dismiss();
                ResponseNew mResponse = null;
                try {
                    mResponse = JSON.parseObject(responseInfo.result, ResponseNew.class);

                    // Code 0 means success; then data holds the page address opened in
                    // CheckUrlActivity. Other codes open nothing and show no message.
                    if (0 == mResponse.code) {// 成功
                        mContext.startActivity(
                                new Intent(mContext, CheckUrlActivity.class).putExtra(
                                        "url", mResponse.data));
                    }

                    // A non-empty token from the server replaces the stored one and is read by the
                    // next signature.
                    if (!TextUtils.isEmpty(mResponse.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id",
                                mResponse.token_id);
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialogLoad.dismiss();
            }
        });
    }

    /*********************
     * 添加收藏
     ****************************/

    private void addCollection(String url, final ImageView iv_collect) {
        // Same "http:" prefix as in getView, done before signing so the signed url equals the sent
        // url.
        if (!url.startsWith("http")) {
            url = "http:" + url;
        }

        String nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> names = new ArrayList<String>();
        names.add("b_app_id");
        names.add("b_token_id");
        names.add("b_timestamp");
        names.add("b_nonce");
        names.add("b_version");
        names.add("b_device_id");
        names.add("b_app_key");
        names.add("url");
        names.add("store_type");
        names.add("product_id");

        List<String> sortedNames = SortUtil.listSort(names);

        StringBuilder signBuilder = new StringBuilder();
        for (String name : sortedNames) {
            if (name.equals("b_app_id")) {
                signBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (name.equals("b_token_id")) {
                signBuilder.append("b_token_id_"
                        + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (name.equals("b_timestamp")) {
                signBuilder.append("b_timestamp_" + timestamp + "&");
            } else if (name.equals("b_nonce")) {
                signBuilder.append("b_nonce_" + nonce + "&");
            } else if (name.equals("b_version")) {
                signBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (name.equals("b_device_id")) {
                signBuilder.append("b_device_id_"
                        + DeviceUtil.DEVICE_ID + "&");
            } else if (name.equals("b_app_key")) {
                signBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (name.equals("url")) {
                signBuilder.append("url_" + url + "&");
            } else if (name.equals("store_type")) {
                // store_type and product_id are signed with empty values, giving "store_type_" and
                // "product_id_", and are sent as empty strings to match.
                signBuilder.append("store_type_&");
            } else if (name.equals("product_id")) {
                signBuilder.append("product_id_&");
            }
        }

        String sign = signBuilder.toString().substring(0, signBuilder.toString().length() - 1);// 去掉&符号
        // 参数
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
        params.addBodyParameter("url", url);
        params.addBodyParameter("store_type", "");
        params.addBodyParameter("product_id", "");

        // No loading dialog here; the row icon is the only visible progress.
        HttpNewXutilsClientUtils.addCollection(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResponseNew mResponse = null;
                try {
                    mResponse = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // The server message is shown on every parsed response, success or not.
                    ToastUtil.showText(mContext, mResponse.message);

                    // The icon turns to "collected" only on code 0, while item.isCollect has
                    // already been flipped by the click.
                    if (0 == mResponse.code) {// 成功
                        iv_collect.setImageResource(R.drawable.ic_my_collection_guess_like_collected);
                    }

                    if (!TextUtils.isEmpty(mResponse.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id",
                                mResponse.token_id);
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
     * Same signing as addCollection but with url as the only extra name.
     */
    private void delCollection(String url, final ImageView iv_collect) {
        if (!url.startsWith("http")) {
            url = "http:" + url;
        }

        String nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> names = new ArrayList<String>();
        names.add("b_app_id");
        names.add("b_token_id");
        names.add("b_timestamp");
        names.add("b_nonce");
        names.add("b_version");
        names.add("b_device_id");
        names.add("b_app_key");
        names.add("url");

        List<String> sortedNames = SortUtil.listSort(names);

        StringBuilder signBuilder = new StringBuilder();
        for (String name : sortedNames) {
            if (name.equals("b_app_id")) {
                signBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (name.equals("b_token_id")) {
                signBuilder.append("b_token_id_"
                        + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (name.equals("b_timestamp")) {
                signBuilder.append("b_timestamp_" + timestamp + "&");
            } else if (name.equals("b_nonce")) {
                signBuilder.append("b_nonce_" + nonce + "&");
            } else if (name.equals("b_version")) {
                signBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (name.equals("b_device_id")) {
                signBuilder.append("b_device_id_"
                        + DeviceUtil.DEVICE_ID + "&");
            } else if (name.equals("b_app_key")) {
                signBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (name.equals("url")) {
                signBuilder.append("url_" + url + "&");
            }
        }
        String sign = signBuilder.toString().substring(0, signBuilder.toString().length() - 1);// 去掉&符号
        // 参数
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
        params.addBodyParameter("url", url);

        HttpNewXutilsClientUtils.deleteCollectionUrl(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResponseNew mResponse = null;
                try {
                    mResponse = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // The icon turns back to "collect" on any parsed response, without checking
                    // the code.
                    iv_collect.setImageResource(R.drawable.ic_my_collection_guess_like_collect);
                    if (!TextUtils.isEmpty(mResponse.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id",
                                mResponse.token_id);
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
     * Caches a row's child views so rebinding skips findViewById.
     */
    private static class ViewHolder {
        private ImageView iv_head;

        private TextView tv_title;

        private TextView tv_price;

        private View line_bottom;

        private ImageView iv_collect;

    }

}
