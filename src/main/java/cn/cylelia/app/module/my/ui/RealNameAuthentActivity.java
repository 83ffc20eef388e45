/*
 * Shows the signed-in user's real-name verification records in a one-column grid and lets the user
 * add, delete or mark one as default. Every server call builds a signature the same way: fixed
 * header keys plus the request's own keys are ordered by SortUtil.listSort, each becomes
 * "key_value&", the last '&' is cut and the string is hashed with MD5NewUtil.MD5 into b_sign.
 * Delete and set-default both end by reloading the list quietly through
 * getAuthenticationList(false), and so does a RESULT_OK return from RealNameAuthentAddActivity.
 * Every reply may carry a new token_id, which replaces the stored one and is then used to sign
 * later calls.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.my.adapter.RealNameAuthentAdapter;
import cn.cylelia.app.module.my.bean.RealNameAuthentVO;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class RealNameAuthentActivity extends BaseActivity implements View.OnClickListener,LoadingView.LoadingCallback,PullToRefreshBase.OnRefreshListener2,RealNameAuthentAdapter.OnRealNameAuthentAdapterListener{
	private ImageView iv_btnLeft;
	private TextView tv_rightBtn;
	/**
	 * Pull-to-refresh wrapper around the grid; it only acts as a plain list here, because its pull
	 * modes are switched off in init.
	 */
	private PullToRefreshGridView gv_content;
	private LoadingView mLoadingView;
	//适配器
	private RealNameAuthentAdapter mAdapter; 
	
	//数据集
	private List<RealNameAuthentVO> mBeans = new ArrayList<RealNameAuthentVO>();
	/**
	 * Gives each request its nonce; nextInt(10) limits it to a single digit from 0 to 9.
	 */
	private Random random = new SecureRandom();
	/**
	 * Timestamp format for b_timestamp: fourteen digits running from year to second, and the same
	 * string goes into both the signature and the body.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_realname_authent);
		
		init();
	}
	
	private void init(){
		iv_btnLeft = (ImageView) findViewById(R.id.titlebarCommon_iv_btnLeft);
		TextView tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
		tv_title.setText("实名认证");
		tv_rightBtn = (TextView) findViewById(R.id.titlebarCommon_tv_btnRight);
		
		tv_rightBtn.setVisibility(View.GONE);
		
		iv_btnLeft.setImageResource(R.drawable.titlebar_btn_back_gray);
		iv_btnLeft.setOnClickListener(this);
		
		gv_content = (PullToRefreshGridView) findViewById(R.id.gv_realname_authent_content);
		// With pulling disabled, the two OnRefreshListener2 callbacks below are never triggered by
		// a gesture, and a reload happens only through getAuthenticationList.
		gv_content.setMode(PullToRefreshBase.Mode.DISABLED);
		gv_content.setOnRefreshListener(this);
		GridView view = gv_content.getRefreshableView();
		view.setNumColumns(1);
		
		findViewById(R.id.tv_realname_authent_add).setOnClickListener(this);
		
		mLoadingView = (LoadingView) findViewById(R.id.common_realname_authent_loading);
		mLoadingView.setLoadCallback(this);
		// The first load passes true so the LoadingView shows its loading state until
		// handleResponse settles it.
		getAuthenticationList(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:
			
			finish();
			
			break;
			
		case R.id.tv_realname_authent_add:
			Intent intent = new Intent(mContext,RealNameAuthentAddActivity.class);
			// Request code 1001 must match the check in onActivityResult, or a successful add will
			// not refresh the list.
			startActivityForResult(intent, 1001);
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		
	}

	@Override
	public void onSetDefault(RealNameAuthentVO vo) {
		// Adapter callback for a row: the record's Id goes into both the signature and the body of
		// the set-default request.
		setDefaultAuthentication(vo.Id);
	}

	@Override
	public void onDeleta(RealNameAuthentVO vo) {
		deleteAuthentication(vo.Id);
	}

	@Override
	public void onClickReload() {
		// LoadingView's retry action; it reloads with the loading overlay shown again.
		getAuthenticationList(true);
	}
	
	/**
	 * Turns a parsed list into one of three screen states: null means failure (network error or
	 * bad JSON), an empty list shows the empty view, and anything else replaces mBeans and
	 * attaches a new adapter. When the list comes back empty, the adapter already on the grid is
	 * left attached.
	 */
	private void handleResponse(List<RealNameAuthentVO> data) {
		
		try {
			// Ends any refresh indicator before the branch below, so it never stays spinning on
			// any path.
			gv_content.onRefreshComplete();
			if(data == null){
				mLoadingView.loadFailed();
				return;
			}
			if(data.size() == 0){
				//暂无数据
				mLoadingView.loadEmptyData();
			}else {
				mBeans = data;
				mAdapter = new RealNameAuthentAdapter(mContext,mBeans);
				mAdapter.setOnRealNameAuthentAdapterListener(this);
				gv_content.getRefreshableView().setAdapter(mAdapter);
				mLoadingView.loadSuccess();
			}
		} catch (Exception e) {
			mLoadingView.loadFailed();
		}
		
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a successful return from the add screen (code 1001) reloads; the overlay stays
        // hidden because false is passed.
        if (resultCode == RESULT_OK && 1001 == requestCode)
        {
            getAuthenticationList(false);
        }
    }
	
	/**
	 * 删除
	 * @param Id
	 */
	private void  deleteAuthentication(String Id) {
		// Nonce and timestamp are fixed once here and captured as final, so the signed value and
		// the sent value are always identical.
		final String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		final String timestamp = sdfYear.format(date);
		List<String> listStr = new ArrayList<String>();
		listStr.add("b_app_id");//应用ID
		listStr.add("b_token_id");//会话ID
		listStr.add("b_timestamp");//时间戳
		listStr.add("b_nonce");//随机数
		listStr.add("b_version");//版本号
		listStr.add("b_device_id");//设备号
		listStr.add("b_app_key");//应用访问秘钥
		
		listStr.add("Id");//认证ID
		// The server checks b_sign against its own ordering of the same keys, so every key added
		// to listStr needs a matching branch below, or its value is left out of the signature.
		List<String> eventAscKeyNameList = SortUtil.listSort(listStr);
		StringBuilder sb = new StringBuilder();
		for (String key : eventAscKeyNameList) {
			if (key.equals("b_app_id")) {
				sb.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
			} else if (key.equals("b_token_id")) {
				sb.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id","")+"&");
			} else if (key.equals("b_timestamp")) {
				sb.append("b_timestamp_"+timestamp+"&");
			} else if (key.equals("b_nonce")) {
				sb.append("b_nonce_"+nonce+"&");
			} else if (key.equals("b_version")) {
				sb.append("b_version_"+AppConfig.APP_VERSION+"&");
			} else if (key.equals("b_device_id")) {
				sb.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
			} else if (key.equals("b_app_key")) {
				sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
			}else if (key.equals("Id")) {
				// For an Id of "42" this segment is "Id_42&".
				sb.append("Id_"+Id+"&");
			}
		}
		
		// Each segment ends in '&' and the builder is never empty here, so dropping the last
		// character removes only the trailing '&'; with two keys, "a_1&b_2&" becomes "a_1&b_2".
		String signStr = sb.toString().substring(0,sb.toString().length()-1);
		RequestParams requestParams = new RequestParams("UTF-8");
		// Only the token, timestamp, nonce, sign and Id go in the body; app id, version, device id
		// and app key are used only in the signature string here.
		requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		requestParams.addBodyParameter("b_timestamp", timestamp);
		requestParams.addBodyParameter("b_nonce", nonce);
		requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(signStr));
		requestParams.addBodyParameter("Id", Id);
		
		// onStart shows the blocking dialog and both outcomes dismiss it; on code 0 the list is
		// reloaded without the overlay, and otherwise the server's message is shown.
		HttpNewXutilsClientUtils.deleteAuthentication(mContext, requestParams, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				LogUtil.e("myapp", "deleteAuthentication="+arg0.result);
				try {
					dismissLD();
					ResponseNew responseNew = JSON.parseObject(arg0.result, ResponseNew.class);
					if (responseNew.code == 0) {
						getAuthenticationList(false);
					}else {
						ToastUtil.showText(mContext, responseNew.message);
					}
					// The reply's token_id overwrites the stored one even after an error code, so
					// the next signature uses it.
					if (!TextUtils.isEmpty(responseNew.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
					}
					
				} catch (Exception e) {
					
				}
				
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLD();
			}
		});
	}
	
	/**
	 * 设置默认认证
	 * @param Id
	 */
	private void setDefaultAuthentication(String Id) {
		// Signs the request exactly like deleteAuthentication; only the endpoint differs, with Id
		// again the sole extra key.
		final String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		final String timestamp = sdfYear.format(date);
		List<String> listStr = new ArrayList<String>();
		listStr.add("b_app_id");//应用ID
		listStr.add("b_token_id");//会话ID
		listStr.add("b_timestamp");//时间戳
		listStr.add("b_nonce");//随机数
		listStr.add("b_version");//版本号
		listStr.add("b_device_id");//设备号
		listStr.add("b_app_key");//应用访问秘钥
		
		listStr.add("Id");//认证ID
		List<String> eventAscKeyNameList = SortUtil.listSort(listStr);
		StringBuilder sb = new StringBuilder();
		for (String key : eventAscKeyNameList) {
			if (key.equals("b_app_id")) {
				sb.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
			} else if (key.equals("b_token_id")) {
				sb.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id","")+"&");
			} else if (key.equals("b_timestamp")) {
				sb.append("b_timestamp_"+timestamp+"&");
			} else if (key.equals("b_nonce")) {
				sb.append("b_nonce_"+nonce+"&");
			} else if (key.equals("b_version")) {
				sb.append("b_version_"+AppConfig.APP_VERSION+"&");
			} else if (key.equals("b_device_id")) {
				sb.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
			} else if (key.equals("b_app_key")) {
				sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
			}else if (key.equals("Id")) {
				sb.append("Id_"+Id+"&");
			}
		}
		
		String signStr = sb.toString().substring(0,sb.toString().length()-1);
		RequestParams requestParams = new RequestParams("UTF-8");
		requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		requestParams.addBodyParameter("b_timestamp", timestamp);
		requestParams.addBodyParameter("b_nonce", nonce);
		requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(signStr));
		requestParams.addBodyParameter("Id", Id);
		
		HttpNewXutilsClientUtils.setDefaultAuthentication(mContext, requestParams, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				LogUtil.e("myapp", "setDefaultAuthentication="+arg0.result);
				try {
					dismissLD();
					ResponseNew responseNew = JSON.parseObject(arg0.result, ResponseNew.class);
					if (responseNew.code == 0) {
						getAuthenticationList(false);
					}else {
						ToastUtil.showText(mContext, responseNew.message);
					}
					
					if (!TextUtils.isEmpty(responseNew.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
					}
					
				} catch (Exception e) {
					
				}
				
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLD();
			}
		});
	}
	
	/**
	 * 获取认证列表
	 * @param load 是否显示加载中
	 */
	private void  getAuthenticationList(final boolean load) {
		// The list request adds no keys of its own, so only the seven header keys are signed.
		final String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		final String timestamp = sdfYear.format(date);
		List<String> listStr = new ArrayList<String>();
		listStr.add("b_app_id");//应用ID
		listStr.add("b_token_id");//会话ID
		listStr.add("b_timestamp");//时间戳
		listStr.add("b_nonce");//随机数
		listStr.add("b_version");//版本号
		listStr.add("b_device_id");//设备号
		listStr.add("b_app_key");//应用访问秘钥
		List<String> eventAscKeyNameList = SortUtil.listSort(listStr);
		StringBuilder sb = new StringBuilder();
		for (String key : eventAscKeyNameList) {
			if (key.equals("b_app_id")) {
				sb.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
			} else if (key.equals("b_token_id")) {
				sb.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id","")+"&");
			} else if (key.equals("b_timestamp")) {
				sb.append("b_timestamp_"+timestamp+"&");
			} else if (key.equals("b_nonce")) {
				sb.append("b_nonce_"+nonce+"&");
			} else if (key.equals("b_version")) {
				sb.append("b_version_"+AppConfig.APP_VERSION+"&");
			} else if (key.equals("b_device_id")) {
				sb.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
			} else if (key.equals("b_app_key")) {
				sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
			}
		}
		
		String signStr = sb.toString().substring(0,sb.toString().length()-1);
		RequestParams requestParams = new RequestParams("UTF-8");
		requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		requestParams.addBodyParameter("b_timestamp", timestamp);
		requestParams.addBodyParameter("b_nonce", nonce);
		requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(signStr));
		
		HttpNewXutilsClientUtils.getAuthenticationList(mContext, requestParams, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// When reloading after an add, delete or set-default, the grid stays visible
				// instead of switching to the loading state.
				if (load) {
					mLoadingView.loading();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					ResponseNew responseNew = JSON.parseObject(arg0.result, ResponseNew.class);
					// The record array comes from the data field of the envelope; a missing or
					// malformed field ends in the catch block below, which reports failure.
					List<RealNameAuthentVO> authentList = JSON.parseArray(responseNew.data ,RealNameAuthentVO.class);
					handleResponse(authentList);
					// The token is stored only after handleResponse returns without throwing.
					if (!TextUtils.isEmpty(responseNew.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
					}
					
				} catch (Exception e) {
					handleResponse(null);
				}
				
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A network failure takes the same path as bad JSON and shows the failed state
				// with its reload option.
				handleResponse(null);
			}
		});
	}
}
