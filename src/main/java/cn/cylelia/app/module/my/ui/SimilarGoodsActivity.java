/*
 * Shows the goods passed in the "item" intent extra as a list header, fetches goods similar to its
 * url, and lets the user open any result or collect or uncollect it. onCreate parses the extra
 * into item and mUrl, then init builds the header and footer and starts the first fetch.
 * getSimilarProduct, addCollection and delCollection each build an MD5-signed POST body and react
 * in xUtils callbacks. Fetch results go through handleResponse, which moves the LoadingView
 * between failed, empty and success states and installs a new SimilarAdapter. All three requests
 * read the shared token_id from SharePre and save any new token the server returns.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.common.ui.CheckUrlActivity;
import cn.cylelia.app.module.my.adapter.SimilarAdapter;
import cn.cylelia.app.module.my.bean.CollectionItem;
import cn.cylelia.app.module.my.bean.SimilarGoodVO;
import cn.cylelia.app.utils.DeviceUtil;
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
 * 
 * @description 相似产品页面
 *
 */
public class SimilarGoodsActivity extends BaseActivity implements View.OnClickListener,SimilarAdapter.OnActionListener,LoadingView.LoadingCallback{

	/**
	 * Null when the extra gives no item; it is then still sent as producturl and signed as
	 * "producturl_null" by string concatenation.
	 */
	private String mUrl;//当前商品连接
	private ListView lv_content_similar;
	private SimilarAdapter mAdapter;
	/**
	 * Holds the last non-null list given to handleResponse; the adapter is built from the same
	 * list.
	 */
	private List<SimilarGoodVO> mBean;
	private LoadingView loadingView;
	/**
	 * Produces 14-digit timestamps from year down to second; the one formatted string is both
	 * signed and sent, so the two always match.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat( "yyyyMMddHHmmss" );  
	private Random random = new SecureRandom();
	/**
	 * May be null; the header fields and the header click listener are set up only when it is
	 * non-null.
	 */
	private CollectionItem item;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_similar_goods);
		item = JSON.parseObject(getIntent().getStringExtra("item"), CollectionItem.class);
		// mUrl follows item, so a missing or unparsable extra leaves both null.
		mUrl = item != null ? item.url : null;
		init();
	}
	
	private void init() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		((TextView)findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.similar_goods_tilte);
		lv_content_similar = (ListView) findViewById(R.id.lv_content_similar);
		// Both views are added to the ListView before any adapter is set, which older ListView
		// versions require.
		View header = View.inflate(mContext, R.layout.layout_similar_goods_header_view, null);
		View footer = View.inflate(mContext, R.layout.layout_similar_goods_footer_view, null);
		if(item!=null){
			header.findViewById(R.id.rela_goods_info_zone).setOnClickListener(this);
    		ImageLoader.getInstance().displayImage(item.image, (ImageView) header.findViewById(R.id.mySimilarItem_iv_image), Constants.options);
    		((TextView) header.findViewById(R.id.mySimilarItem_tv_name)).setText(item.name);
    		TextView tv_price_old = (TextView) header.findViewById(R.id.mySimilarItem_tv_price_old);
    		// setPaintFlags replaces all paint flags, leaving only strike-through on the original
    		// price.
    		tv_price_old.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    		tv_price_old.setText("原价：￥"+item.MallPrice);
    		((TextView) header.findViewById(R.id.mySimilarItem_tv_price)).setText(item.price+"");
    	}
		lv_content_similar.addHeaderView(header);
		lv_content_similar.addFooterView(footer);
		loadingView = (LoadingView) this.findViewById(R.id.common_loading);
		loadingView.setLoadCallback(this);
		// The first load shows the loading indicator; reloads from onClickReload do too.
		getSimilarProduct(true);
	}
	
	private void handleResponse(List<SimilarGoodVO> bean){
		// Null means a network failure or a parse failure in getSimilarProduct.
		if(bean == null){
			loadingView.loadFailed();
			return;
		}
		mBean = bean;
		if(mBean.size() == 0){
			loadingView.loadEmptyData();
		}else{
			// Each non-empty result gets a fresh adapter, so a reload rebuilds the list rather
			// than adding to it.
			mAdapter = new SimilarAdapter(mContext, bean);
			mAdapter.setOnActionListener(this);
			lv_content_similar.setAdapter(mAdapter);
			loadingView.loadSuccess();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This listener is attached only when item is non-null, so item is set whenever this case
		// runs.
		case R.id.rela_goods_info_zone:
			startActivity(new Intent(mContext,CheckUrlActivity.class).putExtra("url", item.url));
			break;
		case R.id.titlebarCommon_iv_btnLeft:
			finish();
			break;
		}
	}
	
	@Override
	public void onClickReload() {
		// Called by the LoadingView after a failed or empty load, and repeats the full signed
		// request.
		getSimilarProduct(true);
	}
	
	@Override
	public void onSimilarCollectionClick(SimilarGoodVO entity,ImageView iv_collect) {
		// The current isCollected flag picks the request; each request's success callback flips
		// the flag, so the next tap sends the other one.
		if(entity.isCollected){
			delCollection(entity,iv_collect);
		}else{
			addCollection(entity,iv_collect);
		}
	}
	
	@Override
	public void onSimilarItemClick(SimilarGoodVO entity) {
        gotoCheckUrl(entity);
    }
	
	private void gotoCheckUrl(SimilarGoodVO entity) {
		// Entries with an empty or null url are ignored and open nothing.
		if (entity != null && !TextUtils.isEmpty(entity.url)) {
			Intent intent = new Intent(this, CheckUrlActivity.class);
			intent.putExtra("url", entity.url);
			startActivity(intent);
		}
	}
	
	
	/**
	 * 
	 * @description 获取相似产品列表
	 */
	private void getSimilarProduct(final boolean showLoadingIcon) {
    	// nextInt(10) gives a single-digit nonce, 0 to 9.
    	final String nonce = String.valueOf(random.nextInt(10));
    	Date date = new Date();
    	final String timestamp = sdfYear.format(date);
        List<String> sortList = new ArrayList<String>();
        sortList.add("b_app_id");
        sortList.add("b_token_id");
        sortList.add("b_timestamp");
        sortList.add("b_nonce");
        sortList.add("b_version");
        sortList.add("b_device_id");
        sortList.add("b_app_key");
        sortList.add("producturl");
        // The signature string is built in the order SortUtil.listSort returns, and the server
        // must rebuild the same order for the MD5 to match.
        List<String> newlist = SortUtil.listSort(sortList);
        final StringBuilder sb = new StringBuilder();
        // Each key becomes key_value followed by "&", for example "b_nonce_7&".
        for (String string : newlist) {
        	if (string.equals("b_app_id")) 
        		sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
        	else if (string.equals("b_token_id")) 
        		sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
        	else if (string.equals("b_timestamp")) 
        		sb.append("b_timestamp_" + timestamp + "&");
        	else if (string.equals("b_nonce")) 
        		sb.append("b_nonce_" + nonce + "&");
        	else if (string.equals("b_version")) 
        		sb.append("b_version_" + AppConfig.APP_VERSION + "&");
        	else if (string.equals("b_device_id")) 
        		sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
        	else if (string.equals("b_app_key")) 
        		sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
        	else if (string.equals("producturl")) 
        		sb.append("producturl_" + mUrl + "&");
        }
        // Drops the last "&", so "a_1&b_2&" becomes "a_1&b_2"; every key matches a branch, so the
        // builder is never empty here.
        String signText = sb.toString().substring(0, sb.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        // App id, version, device id and app key are signed but not sent; the server must supply
        // them to check b_sign.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        params.addBodyParameter("producturl", mUrl);
    	HttpNewXutilsClientUtils.getSimilarProduct(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            	// Only the request start shows the spinner; the outcome is always shown by
            	// handleResponse.
            	if (showLoadingIcon) {
            		loadingView.loading();
				}
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                	// If either parse throws, the catch shows the failure state and the token
                	// update below is skipped.
                	ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                	List<SimilarGoodVO> bean = JSON.parseArray(response.data, SimilarGoodVO.class);
					handleResponse(bean);
					// A returned token_id replaces the stored one, so later signatures and bodies
					// use it.
					if (!TextUtils.isEmpty(response.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", response.token_id);
					}
                } catch (Exception e) {
                	handleResponse(null);

                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
            	handleResponse(null);
            }
    	});
    }
	
	/**
	 * 
	 * <p>
	 * description: 添加收藏
	 * @param item
	 */
	private void addCollection(final SimilarGoodVO item,final ImageView iv_collect) {
		// Same signing scheme as getSimilarProduct, with url, store_type and product_id added to
		// the signed keys.
		final String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		final String timestamp = sdfYear.format(date);
		List<String> sortList = new ArrayList<String>();
		sortList.add("b_app_id");
		sortList.add("b_token_id");
		sortList.add("b_timestamp");
		sortList.add("b_nonce");
		sortList.add("b_version");
		sortList.add("b_device_id");
		sortList.add("b_app_key");
		sortList.add("url");
		sortList.add("store_type");
		sortList.add("product_id");
		List<String> newlist = SortUtil.listSort(sortList);
		final StringBuilder sb = new StringBuilder();
		for (String string : newlist) {
			if (string.equals("b_app_id")) {
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue()+ "&");
			} else if (string.equals("b_token_id")) {
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (string.equals("b_timestamp")) {
				sb.append("b_timestamp_" + timestamp + "&");
			} else if (string.equals("b_nonce")) {
				sb.append("b_nonce_" + nonce + "&");
			} else if (string.equals("b_version")) {
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (string.equals("b_device_id")) {
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (string.equals("b_app_key")) {
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (string.equals("url")) {
				sb.append("url_" + item.url + "&");
			} else if (string.equals("store_type")) {
				// store_type and product_id are signed with empty values ("store_type_") to match
				// the empty body fields sent below.
				sb.append("store_type_&");
			} else if (string.equals("product_id")) {
				sb.append("product_id_&");
			}
		}
		String signText = sb.toString().substring(0, sb.toString().length() - 1);
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
		params.addBodyParameter("url", item.url);
		params.addBodyParameter("store_type", "");
		params.addBodyParameter("product_id", "");
		HttpNewXutilsClientUtils.addCollection(mContext, params,new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
							// The server message is shown whatever the code; only code 0 marks the
							// item as collected.
							ToastUtil.showText(mContext, response.message);
							if (response.code == 0) {
								// Both the tapped icon and the entity flag change, so the row
								// stays right when the adapter redraws.
								iv_collect.setImageResource(R.drawable.ic_my_collection_guess_like_collected);
								item.isCollected = true;
								// mAdapter exists here because collection taps come only from the
								// adapter's rows.
								mAdapter.notifyDataSetChanged();
							}
							if (!TextUtils.isEmpty(response.token_id)) {
								SharePre.getInstance(mContext).setValue("token_id", response.token_id);
							}
						} catch (Exception e) {
						}
					}

					// A network failure leaves the icon and isCollected unchanged, and shows the
					// user nothing.
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}
	
	/**
	 * 
	 * <p>
	 * description: 取消收藏
	 * @param item
	 */
	private void delCollection(final SimilarGoodVO item,final ImageView iv_collect) {
		// Signs the same base keys as addCollection plus url only; no store_type or product_id are
		// sent.
		final String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		final String timestamp = sdfYear.format(date);
		List<String> sortList = new ArrayList<String>();
		sortList.add("b_app_id");
		sortList.add("b_token_id");
		sortList.add("b_timestamp");
		sortList.add("b_nonce");
		sortList.add("b_version");
		sortList.add("b_device_id");
		sortList.add("b_app_key");
		sortList.add("url");
		List<String> newlist = SortUtil.listSort(sortList);
		final StringBuilder sb = new StringBuilder();
		for (String string : newlist) {
			if (string.equals("b_app_id")) {
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue()+ "&");
			} else if (string.equals("b_token_id")) {
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (string.equals("b_timestamp")) {
				sb.append("b_timestamp_" + timestamp + "&");
			} else if (string.equals("b_nonce")) {
				sb.append("b_nonce_" + nonce + "&");
			} else if (string.equals("b_version")) {
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (string.equals("b_device_id")) {
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (string.equals("b_app_key")) {
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (string.equals("url")) {
				sb.append("url_" + item.url + "&");
			}
		}
		String signText = sb.toString().substring(0, sb.toString().length() - 1);
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
		params.addBodyParameter("url", item.url);
		HttpNewXutilsClientUtils.deleteCollectionUrl(mContext, params,new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
							// Unlike addCollection, no message is shown; code 0 resets the icon
							// and clears isCollected.
							if (response.code == 0) {
								iv_collect.setImageResource(R.drawable.ic_my_collection_guess_like_collect);
								item.isCollected = false;
								mAdapter.notifyDataSetChanged();
							}
							if (!TextUtils.isEmpty(response.token_id)) {
								SharePre.getInstance(mContext).setValue("token_id", response.token_id);
							}
						} catch (Exception e) {
						}
					}

					// As with adding, a network failure changes nothing on screen.
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

}
