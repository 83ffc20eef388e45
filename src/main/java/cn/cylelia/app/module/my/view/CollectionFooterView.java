/*
 * Footer view that fills a grid with suggested items once, when built with the one-argument
 * constructor. A signed request goes through HttpNewXutilsClientUtils.makeLike, and its data says
 * either to show the returned list directly or to fetch a second list from a given URL through
 * getTaoBaoLike. Errors in both steps are swallowed, so the grid just stays empty.
 */
package cn.cylelia.app.module.my.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.HeightFixedGridView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.guesslike.bean.LikeLocalsVO;
import cn.cylelia.app.module.guesslike.bean.LikesVO;
import cn.cylelia.app.module.my.adapter.CollectionGuessLikeAdapter;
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
import java.util.List;
import java.util.Random;

import org.apache.http.Header;

public class CollectionFooterView extends RelativeLayout {
	
	private HeightFixedGridView gv_content;
	private Random random = new SecureRandom();
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
	private Context mContext;
	

	/**
	 * Only calls the parent constructor: it does not inflate the layout, set mContext or send the
	 * request.
	 */
	public CollectionFooterView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}

	/**
	 * Stores the context before init because makeLikeData reads stored preferences through
	 * mContext.
	 */
	public CollectionFooterView(Context context) {
		super(context);
		this.mContext = context;
		init(context);
	}

	private void init(Context context) {
		 View.inflate(context, R.layout.layout_collection_footer_view,this);
		 gv_content = (HeightFixedGridView)findViewById(R.id.gv_content);
		 makeLikeData();
	}

	/**
	 * Signs seven keys joined as "key_value&" with the last "&" cut off, and has no page field.
	 * For example, a body with server_or_client "1" leads to a second fetch from localsVO.url,
	 * while any other value shows localsVO.list with source "0". A new token_id from the server is
	 * stored for later requests.
	 */
	private void makeLikeData() {
		final String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		final String timestamp = sdfYear.format(date);
		List<String> strs = new ArrayList<String>();
		strs.add("b_app_id");
		strs.add("b_token_id");
		strs.add("b_timestamp");
	    strs.add("b_nonce");
	    strs.add("b_version");
	    strs.add("b_device_id");
	    strs.add("b_app_key");
	    List<String> list = SortUtil.listSort(strs);
	    StringBuilder sb = new StringBuilder();
	    for(String str : list){
	        if(str.equals("b_app_id")){
	        	 sb.append("b_app_id"+"_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
	        }else if(str.equals("b_token_id")){
	        	 sb.append("b_token_id"+"_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&");
	        }else if(str.equals("b_timestamp")){
	        	 sb.append("b_timestamp"+"_"+timestamp+"&");
	        }else if(str.equals("b_nonce")){
	        	 sb.append("b_nonce"+"_"+nonce+"&");
	        }else if(str.equals("b_version")){
	        	 sb.append("b_version"+"_"+AppConfig.APP_VERSION+"&");
	         }else if(str.equals("b_device_id")){
	        	 sb.append("b_device_id"+"_"+DeviceUtil.DEVICE_ID+"&");
	         }else if(str.equals("b_app_key")){
	        	 sb.append("b_app_key"+"_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
	         }
	    }
	    String signText = sb.toString().substring(0, sb.toString().length() - 1);
	    RequestParams requestParams = new RequestParams("UTF-8");
	    requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
	    requestParams.addBodyParameter("b_timestamp", timestamp);
	    requestParams.addBodyParameter("b_nonce", nonce);
	    requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
	    HttpNewXutilsClientUtils.makeLike(mContext, requestParams, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								try {
										ResponseNew responseNew = JSON.parseObject(responseInfo.result,ResponseNew.class);
										LikeLocalsVO localsVO = JSON.parseObject(responseNew.data, LikeLocalsVO.class);
										if ("1".equals(localsVO.server_or_client)) {// 由客户端从返回的地址加载
											getTaoBaoLike(localsVO.url);
										}else {
											gv_content.setAdapter(new CollectionGuessLikeAdapter(mContext,"0",localsVO.list,null));
										}
										if (!TextUtils.isEmpty(responseNew.token_id)) {
											SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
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
	 * GET with no parameters. The bytes are read as GBK, and the JSON is taken from the first "{"
	 * up to but not including the last two characters; for instance "cb({...});" yields "{...})".
	 * The result is shown with source "1". If there is no "{", indexOf gives -1, substring throws,
	 * and the catch leaves the grid as it was.
	 */
	private void getTaoBaoLike(String url) {
		AsyncHttpClient client = new AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		client.get(mContext,url,params,new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
						try {
						String transCodeStr = TranscodingUtil.ByteTransStringCod(responseBody, "GBK").trim();
						String json = transCodeStr.substring(
								transCodeStr.indexOf("{"),
								transCodeStr.length() - 2);
						LikesVO vo = JSON.parseObject(json,
								LikesVO.class);
						gv_content.setAdapter(new CollectionGuessLikeAdapter(mContext,"1",null,vo.result));
						} catch (Exception e) {
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
					}
				});
	}
}
