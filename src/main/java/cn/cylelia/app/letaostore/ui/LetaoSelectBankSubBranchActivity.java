/*
 * Shows the sub-branches of one bank in a province and city, all three passed in as intent extras,
 * and returns the branch the user taps. One signed request runs on start. Parameter names are
 * sorted, written as name_value pairs joined by "&", and hashed with MD5 into b_sign. Downloaded
 * rows go into a full local list and into the list backing the adapter. Typing in the search box
 * filters the local list into a search list and copies it into the adapter list.
 */
package cn.cylelia.app.letaostore.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.letaostore.adapter.LetaoSubBranchAdapter;
import cn.cylelia.app.letaostore.bean.LetaoBankCardInfoVO;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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

/** 
* 选择支行（搜索框弹框）
*/
public class LetaoSelectBankSubBranchActivity extends BaseActivity implements View.OnClickListener,LoadingView.LoadingCallback,LetaoSubBranchAdapter.OnAdapterListener,TextWatcher {
	
	private EditText et_searchBranch;
	private PullToRefreshListView lv_content;
	private LoadingView mLoadingView;
	private LetaoSubBranchAdapter mAdapter;
	/**
	 * getStringExtra returns null for a missing extra and replaces the empty default, so "null"
	 * would then reach the signature and the request.
	 */
	private String mProvinceId = "",mCityId = "",mSearchBranchId = "";
	/**
	 * The adapter keeps this exact list, so it is only changed in place with clear and addAll,
	 * followed by notifyDataSetChanged.
	 */
	private List<LetaoBankCardInfoVO> mBankCardBranchList = new ArrayList<LetaoBankCardInfoVO>();
	/**
	 * Rebuilt from scratch on every search.
	 */
	private List<LetaoBankCardInfoVO> mBankCardBranchSearchList = new ArrayList<LetaoBankCardInfoVO>();
	/**
	 * Every branch downloaded so far, added only on the non-search path.
	 */
	private List<LetaoBankCardInfoVO> mBankCardBranchLocalList = new ArrayList<LetaoBankCardInfoVO>();
	/**
	 * Supplies the nonce, one digit from 0 to 9.
	 */
	private Random random = new SecureRandom();
	/**
	 * Gives a 14-digit timestamp that is both signed and sent.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_bank_sub_branch);
		Intent intent = getIntent();
		mProvinceId  = intent.getStringExtra("provinceId");
		mCityId  = intent.getStringExtra("cityId");
		mSearchBranchId  = intent.getStringExtra("searchBranchId");
		init();
	}

	/** 
	* 初始化方法
	*/ 
	private void init() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		((TextView)findViewById(R.id.titlebarCommon_tv_title)).setText("请选择开户行支行");
		et_searchBranch = (EditText) findViewById(R.id.et_search_sub_branch);
		et_searchBranch.addTextChangedListener(this);
		lv_content = (PullToRefreshListView) findViewById(R.id.common_lv_content);
		// Pulling is disabled, so data loads only from init or the reload callback.
		lv_content.setMode(PullToRefreshBase.Mode.DISABLED);
		mLoadingView = (LoadingView) findViewById(R.id.common_loadingView);
		mLoadingView.setLoadCallback(this);
		mAdapter = new LetaoSubBranchAdapter(mContext, mBankCardBranchList);
		mAdapter.setOnAdapterListener(this);
		lv_content.setAdapter(mAdapter);
		getBankOpeningBranch();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:
			hideEditkeyboard(et_searchBranch);
			finish();
			break;
		default:
			break;
		}
	}

	/*隐藏键盘*/
	private void hideEditkeyboard(EditText mEtSearchBranch) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtSearchBranch.getWindowToken(), 0);
	}


	@Override
	public void onItemClick(LetaoBankCardInfoVO bankCardBranch) {
		Intent data = new Intent();
		// BankName is returned as branchName and BankId as branchCode.
		data.putExtra("branchName", bankCardBranch.BankName);
		data.putExtra("branchCode", bankCardBranch.BankId);
		setResult(RESULT_OK, data);
		hideEditkeyboard(et_searchBranch);
		finish();
	}

	/** 
	* 搜索支行
	*/ 
	public void onSearchBranch(String search) {
		// Clearing first stops earlier results from piling up; matching is a case-sensitive
		// substring test on BankName.
		mBankCardBranchSearchList.clear();
		for (int i = 0; i < mBankCardBranchLocalList.size(); i++) {
			LetaoBankCardInfoVO bankBranch = mBankCardBranchLocalList.get(i);
			if(bankBranch.BankName.contains(search)){
				mBankCardBranchSearchList.add(bankBranch);
			}
		}
		// When nothing matches, only the loading view switches to its empty state and the adapter
		// list keeps its current rows.
		handleRequestData(mBankCardBranchSearchList, true);
	}
	
	/*加载处理数据*/
	private void handleRequestData(List<LetaoBankCardInfoVO> branches, boolean isSearch) {
		// A download appends to both the local and the displayed lists, while a search replaces
		// the displayed contents; a null or empty list only sets the empty state.
		if(null != branches && branches.size() != 0){
			if(!isSearch){
				mBankCardBranchLocalList.addAll(branches);
				mBankCardBranchList.addAll(branches);
				mAdapter.notifyDataSetChanged();
			}else{
				mBankCardBranchList.clear();
				mBankCardBranchList.addAll(branches);
				mAdapter.notifyDataSetChanged();
			}
			mLoadingView.loadSuccess();
		}else{
			mLoadingView.loadEmptyData();
		}
	}

	/** 
	* 获取开户行支行列表
	*/ 
	private void getBankOpeningBranch(){
		String randomNum = String.valueOf(random.nextInt(10));
		Date nowDate = new Date();
		String timestamp = sdfYear.format(nowDate);
		List<String> sourceData = new ArrayList<String>();
		sourceData.add("b_app_id");
		sourceData.add("b_token_id");
		sourceData.add("b_timestamp");
		sourceData.add("b_nonce");
		sourceData.add("b_version");
		sourceData.add("b_device_id");
		sourceData.add("b_app_key");
		sourceData.add("province_id");
		sourceData.add("city_id");
		sourceData.add("Bank_id");
		// The signed string follows the order SortUtil.listSort returns. b_app_id, b_version,
		// b_device_id and b_app_key are signed but not added to params here.
		List<String> sortList = SortUtil.listSort(sourceData);
		StringBuilder sBuilder = new StringBuilder();
		for (String string : sortList) {
			if(string.equals("b_app_id")){
				sBuilder.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
			}else if(string.equals("b_token_id")){
				sBuilder.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&");
			}else if(string.equals("b_timestamp")){
				sBuilder.append("b_timestamp_"+timestamp+"&");
			}else if(string.equals("b_nonce")){
				sBuilder.append("b_nonce_"+randomNum+"&");
			}else if(string.equals("b_version")){
				sBuilder.append("b_version_"+AppConfig.APP_VERSION+"&");
			}else if(string.equals("b_device_id")){
				sBuilder.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
			}else if(string.equals("b_app_key")){
				sBuilder.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
			}else if(string.equals("province_id")){
				sBuilder.append("province_id_"+mProvinceId+"&");
			}else if(string.equals("city_id")){
				sBuilder.append("city_id_"+mCityId+"&");
			}else if(string.equals("Bank_id")){
				sBuilder.append("Bank_id_"+mSearchBranchId+"&");
			}
		}
		// Drops the final "&", so "a_1&b_2&" becomes "a_1&b_2".
		String allParms = sBuilder.toString().substring(0,sBuilder.toString().length()-1);
		RequestParams params = new RequestParams();
		// The token, timestamp and nonce must match the values used in the signature, which is why
		// they are computed once above.
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", randomNum);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(allParms));
		params.addBodyParameter("province_id", mProvinceId);
		params.addBodyParameter("city_id", mCityId);
		params.addBodyParameter("Bank_id", mSearchBranchId);
		HttpNewXutilsClientUtils.getSubBranch(mContext, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				mLoadingView.loading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					ResponseNew parsObject = JSON.parseObject(responseInfo.result, ResponseNew.class);
					// Only code 0 counts as success; any other code is shown as empty data.
					if(parsObject.code == 0){
						List<LetaoBankCardInfoVO> parseArray = JSON.parseArray(parsObject.data, LetaoBankCardInfoVO.class);
						handleRequestData(parseArray,false);
					}else{
						handleRequestData(null,false);
					}
					// A non-empty token_id in the response overwrites the stored one used by later
					// signed requests.
					if(!TextUtils.isEmpty(parsObject.token_id)){
						SharePre.getInstance(mContext).setValue("token_id", parsObject.token_id);
					}
				} catch (Exception e) {
					handleRequestData(null,false);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				handleRequestData(null,false);
			}
		});
	}

	@Override
	public void onClickReload() {
		// Once any branches have been downloaded, reload only shows the empty state instead of
		// fetching again.
		if(null != mBankCardBranchLocalList && mBankCardBranchLocalList.size() > 0){
			mLoadingView.loadEmptyData();
			return;
		}
		getBankOpeningBranch();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Text made only of spaces trims to "", and contains("") matches every branch, so the full
		// list shows.
		if(s.length() > 0){
			onSearchBranch(s.toString().trim());//搜索支行
		}else{
			// An empty box copies the whole local list back into the displayed list.
			handleRequestData(mBankCardBranchLocalList,true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
	
}
