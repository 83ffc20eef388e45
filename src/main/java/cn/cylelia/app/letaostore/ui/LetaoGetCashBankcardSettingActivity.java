/*
 * Lets the user view and edit the bank card used for cash withdrawal, then submits it to the
 * server. All screen state lives in settingVO: onCreate seeds its bankInfoId from the intent, and
 * init fires three requests for the region list, the saved card detail and the bank list. The bank
 * popup, region popup, branch-picker activity and manual-branch dialog each write their picks into
 * settingVO, and submit sends it. Every request is signed the same way: a fixed key list is
 * sorted, joined as key_value pairs with "&", and hashed with MD5NewUtil into b_sign, next to a
 * fresh nonce and timestamp. Any response carrying token_id replaces the stored token in SharePre,
 * so later signatures use the new one.
 */
package cn.cylelia.app.letaostore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CommonEdittextDialog;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.letaostore.bean.LetaoBankCardInfoVO;
import cn.cylelia.app.letaostore.bean.LetaoGetCashBankcardSettingVO;
import cn.cylelia.app.letaostore.view.LetaoSelectBankPop;
import cn.cylelia.app.letaostore.view.LetaoSelectTwoWheelAddressPop;
import cn.cylelia.app.module.my.bean.Province;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.security.SecureRandom;
import java.util.Random;

/**
 * 提现银行卡设置
 */
public class LetaoGetCashBankcardSettingActivity extends BaseActivity implements View.OnClickListener,
		LoadingView.LoadingCallback, LetaoSelectBankPop.OnPopListener, LetaoSelectTwoWheelAddressPop.OnPopListener {
	private TextView tv_submit;
	private EditText et_bankcardid;
	private TextView tv_bankcard;
	private EditText et_name;
	private EditText et_idcard;
	private EditText et_phone;
	private TextView tv_bankcard_opening;
	private TextView tv_bankcard_opening_way;
	private TextView tv_bankcard_district;
	private TextView tv_bankcard_add_opening;
	private LoadingView mLoadingView;
	/**
	 * Request code for LetaoSelectBankSubBranchActivity; onActivityResult reads branchCode and
	 * branchName only when this code comes back with RESULT_OK.
	 */
	private static final int SELECT_BRANCH_REQUEST_CODE = 10010;
	/**
	 * Shared form state read by every request and written by every picker; getBankCardDetail may
	 * swap in a new instance on success, so no other reference to it should be held across that
	 * call.
	 */
	private LetaoGetCashBankcardSettingVO settingVO = new LetaoGetCashBankcardSettingVO();
	private LetaoSelectBankPop mSelectBankPop;
	/**
	 * Bank list filled by getBankInfoToMember. The bank tap shows this cache only when it is
	 * non-empty and mSelectBankPop exists; otherwise it fetches again with the popup flag on.
	 */
	private List<LetaoBankCardInfoVO> mBandCardList = new ArrayList<LetaoBankCardInfoVO>();
	/**
	 * Province list filled by getAreaByQQ, cached the same way as the bank list and reused by
	 * every later region tap.
	 */
	private List<Province> mLocalAllCityList = new ArrayList<Province>();
	private LetaoSelectTwoWheelAddressPop mSelectAddressPop;
	/**
	 * Source of the per-request nonce, drawn from 0 to Integer.MAX_VALUE - 1.
	 */
	private Random random = new SecureRandom();
	/**
	 * Formats the 14-digit b_timestamp; each request formats it once and uses that one string in
	 * both the signature and the body so the two match.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_cash_bankcard_setting);
		// An absent or empty extra becomes "" because string concatenation would otherwise sign
		// the Id and bankInfoId entries as "null".
		String bankInfoId = getIntent().getStringExtra("bankInfoId");
		if(!TextUtils.isEmpty(bankInfoId)){
			settingVO.bankInfoId = bankInfoId;
		}else{
			settingVO.bankInfoId = "";
		}
		
		init();
	}

	private void init() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("银行卡设置");
		et_bankcardid = (EditText) findViewById(R.id.et_get_cash_setting_bankcardid);
		tv_bankcard = (TextView) findViewById(R.id.tv_get_cash_setting_bankcard);
		et_name = (EditText) findViewById(R.id.et_get_cash_setting_name);
		et_idcard = (EditText) findViewById(R.id.et_get_cash_setting_idcard);
		et_phone = (EditText) findViewById(R.id.et_get_cash_setting_phone);
		tv_submit = (TextView)findViewById(R.id.tv_letao_get_cash_setting_submit);
		tv_bankcard_opening = (TextView) findViewById(R.id.tv_get_cash_setting_bankcard_opening_bank);
		tv_bankcard_opening_way = (TextView) findViewById(R.id.tv_get_cash_setting_check_opening_bank_way);
		tv_bankcard_district = (TextView) findViewById(R.id.tv_get_cash_setting_bankcard_district);
		tv_bankcard_add_opening = (TextView) findViewById(R.id.tv_get_cash_setting_add_opening_bank);
		tv_submit.setOnClickListener(this);
		tv_bankcard.setOnClickListener(this);
		tv_bankcard_opening.setOnClickListener(this);
		tv_bankcard_district.setOnClickListener(this);
		tv_bankcard_add_opening.setOnClickListener(this);
		mLoadingView = (LoadingView) findViewById(R.id.loadingview_common);
		mLoadingView.setLoadCallback(this);
		// The region and bank lists load quietly with no dialog or popup; only the card detail
		// drives the full-screen LoadingView, whose reload button calls onClickReload to retry
		// just that request.
		getAreaByQQ(false);
		getBankCardDetail(true);
		getBankInfoToMember(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:
			finish();
			break;
		case R.id.tv_letao_get_cash_setting_submit:
			String name = et_name.getText().toString().trim();
			String idcard = et_idcard.getText().toString().trim();
			String bankcardId = et_bankcardid.getText().toString().trim();
			String phone = et_phone.getText().toString().trim();
			String openingBank = tv_bankcard_opening.getText().toString().trim();
			
			// Checks run in this order, and only the first missing field is reported. bank_code is
			// set only by onChooseBank or by the loaded detail, never by typing.
			if (TextUtils.isEmpty(bankcardId)) {
				ToastUtil.showText(mContext, "请输入卡号");
				return;
			}
			if (TextUtils.isEmpty(settingVO.bank_code)) {
				ToastUtil.showText(mContext, "请选择发卡银行");
				return;
			}
			if (TextUtils.isEmpty(idcard)) {
				ToastUtil.showText(mContext, "请输入身份证号");
				return;
			}
			if (TextUtils.isEmpty(name)) {
				ToastUtil.showText(mContext, "请输入身份证姓名");
				return;
			}
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.showText(mContext, "请输入银行卡预留手机号");
				return;
			}
			if (TextUtils.isEmpty(openingBank)) {
				ToastUtil.showText(mContext, "请选择开户行支行");
				return;
			}
			
			// Form values are copied into settingVO only after every check passes, so a rejected
			// submit leaves the object as loaded or picked.
			settingVO.bank_card_name = name;
			settingVO.bank_card_idcard = idcard;
			settingVO.bank_card_number = bankcardId;
			settingVO.bank_tel = phone;
			settingVO.bank_card_branch = openingBank;
			
			submitBankCardSave();
			
			break;
		case R.id.tv_get_cash_setting_bankcard:
			if( mBandCardList != null && mBandCardList.size() > 0 && mSelectBankPop != null){
				mSelectBankPop.handleData(mBandCardList);
		    	mSelectBankPop.setOnPopListener(this);
		    	mSelectBankPop.show();
			}else{
				// With no cached list the fetch runs with isShowPop true, which shows a progress
				// dialog and opens the popup once data arrives.
				getBankInfoToMember(true);
			}
			break;
		case R.id.tv_get_cash_setting_bankcard_opening_bank:
			Intent intent = new Intent(this, LetaoSelectBankSubBranchActivity.class);
			// Both a region and a bank search id must be set before the branch picker opens; the
			// region is checked first, so with both missing only its toast shows.
			if(TextUtils.isEmpty(settingVO.bank_card_province_code)){
				ToastUtil.showText(mContext, "请选择开户行所属地");
				return;
			}
			
			if(TextUtils.isEmpty(settingVO.Search_Bank_id)){
				ToastUtil.showText(mContext, "请选择发卡银行");
				return;
			}
			
			intent.putExtra("provinceId", settingVO.bank_card_province_code);
			intent.putExtra("cityId", settingVO.bank_card_city_code);
			intent.putExtra("searchBranchId", settingVO.Search_Bank_id);
			startActivityForResult(intent, SELECT_BRANCH_REQUEST_CODE);
			break;
		case R.id.tv_get_cash_setting_bankcard_district:
			if( mLocalAllCityList != null && mLocalAllCityList.size() > 0 && mSelectAddressPop != null){
				mSelectAddressPop.handleAllCityData(mLocalAllCityList);
				mSelectAddressPop.setOnPopListener(this);
				mSelectAddressPop.show();
			}else{
				getAreaByQQ(true);
			}
			break;
		case R.id.tv_get_cash_setting_add_opening_bank:
			CommonEdittextDialog commonEdittextDialog = new CommonEdittextDialog(this, false);
			// The left callback stores the typed name as the branch with an empty branch code, so
			// a manually added branch reaches submit with no code; the right callback does
			// nothing.
			commonEdittextDialog.setTitleVisible(false).setContentHide("请输入开户行名称").setButtonText("添加开户行", "取消")
					.setOnClickButtonListener(new CommonEdittextDialog.OnClickButtonListener() {

						@Override
						public void onClickButtonRight() {

						}

						@Override
						public void onClickButtonLeft(String content) {
							settingVO.bank_card_branch_code = "";
							settingVO.bank_card_branch = content;
							tv_bankcard_opening.setText(content);
						}
					}).show();
			break;
		default:
			break;
		}
	}

	/**
	 * OnPopListener
	 */
	@Override
	public void onSelectAddress(String province, String city, String provinceCode, String cityCode) {
		// Codes and names are stored before the comparison below, which looks at the displayed
		// district text rather than the old codes.
		settingVO.bank_card_province_code = provinceCode;
		settingVO.bank_card_city_code = cityCode;
		settingVO.bank_card_province_Name = province;
		settingVO.bank_card_city_Name = city;
		
		// Example: with the district showing "A-B", a new pick of "A-C" clears any chosen branch
		// because it belonged to the old city, while picking "A-B" again keeps it. An empty
		// district label next to a loaded branch also counts as a change.
		String newProAndCity = province + "-" +city;
		String oldProAndCity = tv_bankcard_district.getText().toString().trim();
		if(!newProAndCity.equals(oldProAndCity)){
			if(!TextUtils.isEmpty(tv_bankcard_opening.getText().toString().trim())){
				settingVO.bank_card_branch = "";
		        settingVO.bank_card_branch_code = "";
		        tv_bankcard_opening.setText("");
			}

		}
		
		tv_bankcard_district.setText(newProAndCity);
	}

	/**
	 * OnPopListener
	 */
	@Override
	public void onChooseBank(LetaoBankCardInfoVO bankVO) {
		settingVO.bank_code = bankVO.BankId;
		settingVO.bank_name = bankVO.BankName;
		settingVO.Search_Bank_id = bankVO.Search_Bank_id;
		settingVO.bank_card_branch_mode = bankVO.Search_Bank_mode;
		
		// An empty mode leaves the label as it was, so a mode shown for an earlier bank can stay
		// visible.
		if (!TextUtils.isEmpty(settingVO.bank_card_branch_mode)) {
			tv_bankcard_opening_way.setVisibility(View.VISIBLE);
			tv_bankcard_opening_way.setText(settingVO.bank_card_branch_mode);
		}
		
		// Same rule as onSelectAddress: the branch is cleared only when the new bank name differs
		// from the one on screen.
		String newBankName = settingVO.bank_name;
		String oldBankName = tv_bankcard.getText().toString().trim();
		if(!newBankName.equals(oldBankName)){
			if(!TextUtils.isEmpty(tv_bankcard_opening.getText().toString().trim())){
				settingVO.bank_card_branch = "";
		        settingVO.bank_card_branch_code = "";
		        tv_bankcard_opening.setText("");
			}

		}
		
		tv_bankcard.setText(settingVO.bank_name);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or any other request code leaves the branch untouched.
		if (resultCode == Activity.RESULT_OK && requestCode == SELECT_BRANCH_REQUEST_CODE) {
			settingVO.bank_card_branch_code = data.getStringExtra("branchCode");
			settingVO.bank_card_branch = data.getStringExtra("branchName");
			tv_bankcard_opening.setText(settingVO.bank_card_branch);
		}
	}

	/**
	 * Pushes settingVO into the views after the detail loads. Empty fields are skipped, so a view
	 * keeps whatever it already showed, including picks made while the request was in flight.
	 */
	private void handleCardInfo() {
		if (!TextUtils.isEmpty(settingVO.bank_card_number)) {
			et_bankcardid.setText(settingVO.bank_card_number);
		}
		if (!TextUtils.isEmpty(settingVO.bank_name)) {
			tv_bankcard.setText(settingVO.bank_name);
		}
		if (!TextUtils.isEmpty(settingVO.bank_card_name)) {
			et_name.setText(settingVO.bank_card_name);
		}
		if (!TextUtils.isEmpty(settingVO.bank_card_idcard)) {
			et_idcard.setText(settingVO.bank_card_idcard);
		}
		if (!TextUtils.isEmpty(settingVO.bank_tel)) {
			et_phone.setText(settingVO.bank_tel);
		}
		if (!TextUtils.isEmpty(settingVO.bank_card_branch)) {
			tv_bankcard_opening.setText(settingVO.bank_card_branch);
		}
		if (!TextUtils.isEmpty(settingVO.bank_card_branch_mode)) {
			tv_bankcard_opening_way.setVisibility(View.VISIBLE);
			tv_bankcard_opening_way.setText(settingVO.bank_card_branch_mode);
		}
		if (!TextUtils.isEmpty(settingVO.bank_card_province_Name) && !TextUtils.isEmpty(settingVO.bank_card_city_Name)) {
			tv_bankcard_district.setText(settingVO.bank_card_province_Name + "-" + settingVO.bank_card_city_Name);
		}
	}

	/**
	 * 弹框加载所有地址数据
	 * 
	 * @param provinceList
	 */
	private void handleAllCityData(List<Province> provinceList) {
		// Dismisses the progress dialog first in every case; the failure paths of getAreaByQQ pass
		// null only to get that dismissal.
		dismissLD();
		if (provinceList == null) {
			return;
		}
		mSelectAddressPop.handleAllCityData(provinceList);
		mSelectAddressPop.setOnPopListener(this);
		mSelectAddressPop.show();
	}

	/**
	 * Loads the saved card for settingVO.bankInfoId. isLoad only decides whether onStart shows the
	 * LoadingView; success and failure update it either way.
	 */
	private void getBankCardDetail(final boolean isLoad) {

		// The nonce and timestamp are made once here and reused in both the signature string and
		// the body params.
		String nonce = String.valueOf(random
				.nextInt(Integer.MAX_VALUE));
		Date date = new Date();
		String curDate = sdfYear.format(date);

		List<String> tmpList = new ArrayList<String>();
		tmpList.add("b_app_id");
		tmpList.add("b_token_id");
		tmpList.add("b_timestamp");
		tmpList.add("b_nonce");
		tmpList.add("b_version");
		tmpList.add("b_device_id");
		tmpList.add("b_app_key");
		tmpList.add("Id");

		// The signature string follows the order SortUtil.listSort returns, so the server must
		// assemble the same keys in that same order to verify b_sign.
		List<String> tmpSrcList = SortUtil.listSort(tmpList);

		StringBuilder sb = new StringBuilder();
		for (String item : tmpSrcList) {
			if (item.equals("b_app_id")) {
				sb.append("b_app_id" + "_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (item.equals("b_token_id")) {
				sb.append("b_token_id" + "_"
						+ SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (item.equals("b_timestamp")) {
				sb.append("b_timestamp" + "_" + curDate + "&");
			} else if (item.equals("b_nonce")) {
				sb.append("b_nonce" + "_" + nonce
						+ "&");
			} else if (item.equals("b_version")) {
				sb.append("b_version" + "_" + AppConfig.APP_VERSION + "&");
			} else if (item.equals("b_device_id")) {
				sb.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID + "&");
			} else if (item.equals("b_app_key")) {
				sb.append("b_app_key" + "_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (item.equals("Id")) {
				sb.append("Id" + "_" + settingVO.bankInfoId + "&");
			}
		}
		// Drops the trailing "&": for example "x_1&y_2&" becomes "x_1&y_2". The key list is never
		// empty here, so there is always a trailing "&" to remove.
		String sbStr = sb.toString().substring(0, sb.toString().length() - 1);
		RequestParams params = new RequestParams();
		// Only token, timestamp, nonce, sign and Id go into the body here; app id, version, device
		// id and app key take part in the signature but are not added by this method.
		params.addBodyParameter("b_token_id",
				SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", curDate);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sbStr));
		params.addBodyParameter("Id", settingVO.bankInfoId);

		HttpNewXutilsClientUtils.getBankCardNumber(mContext, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						if (isLoad) {
							mLoadingView.loading();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						mLoadingView.loadSuccess();
						try {
							String json = responseInfo.result;
							ResponseNew rn = JSON.parseObject(json,
									ResponseNew.class);
							// A non-zero code only toasts the server message and leaves settingVO
							// alone; the token update below runs whatever the code is.
							if (rn.code == 0) {
								
								// The server's card replaces the object, but bankInfoId from the
								// intent and any bank, region or branch picked before the response
								// arrived are kept. Empty data leaves settingVO as it is.
								LetaoGetCashBankcardSettingVO loaded = JSON.parseObject(rn.data, LetaoGetCashBankcardSettingVO.class);
								if (loaded != null) {
									keepLocalPicks(loaded);
									settingVO = loaded;
								}
								handleCardInfo();
								
							} else {
								ToastUtil.showText(mContext, rn.message);
							}
							if (!TextUtils.isEmpty(rn.token_id)) {
								SharePre.getInstance(mContext).setValue(
										"token_id", rn.token_id);
							}

						} catch (Exception e) {
							// Any parse error, including a null parse result whose code is read,
							// shows the LoadingView's failure state.
							mLoadingView.loadFailed();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						mLoadingView.loadFailed();
					}
				});
	}
	
	
	/**
	 * Sends the whole form and is called only from onClick after validation. It signs twenty keys
	 * and sends seventeen body params; the four app and device keys are signed but not added here.
	 */
	private void submitBankCardSave() {

		String nonce = String.valueOf(random
				.nextInt(Integer.MAX_VALUE));
		Date date = new Date();
		String curDate = sdfYear.format(date);

		// A key added here also needs its own branch in the loop below and a matching body param,
		// or the signed string and the body disagree. A null field signs as its key followed by
		// "_null", as with a branch code that was never set.
		List<String> tmpList = new ArrayList<String>();
		tmpList.add("b_app_id");
		tmpList.add("b_token_id");
		tmpList.add("b_timestamp");
		tmpList.add("b_nonce");
		tmpList.add("b_version");
		tmpList.add("b_device_id");
		tmpList.add("b_app_key");
		tmpList.add("bank_card_number");
		tmpList.add("bank_code");
		tmpList.add("bank_card_idcard");
		tmpList.add("bank_card_name");
		tmpList.add("bank_tel");
		tmpList.add("bankInfoId");
		tmpList.add("bank_card_branch");
		tmpList.add("bank_card_branch_code");
		tmpList.add("bank_card_province_code");
		tmpList.add("bank_card_city_code");
		tmpList.add("bank_card_province_Name");
		tmpList.add("bank_card_city_Name");
		tmpList.add("Search_Bank_id");

		List<String> tmpSrcList = SortUtil.listSort(tmpList);

		StringBuilder sb = new StringBuilder();
		for (String item : tmpSrcList) {
			if (item.equals("b_app_id")) {
				sb.append("b_app_id" + "_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (item.equals("b_token_id")) {
				sb.append("b_token_id" + "_"
						+ SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (item.equals("b_timestamp")) {
				sb.append("b_timestamp" + "_" + curDate + "&");
			} else if (item.equals("b_nonce")) {
				sb.append("b_nonce" + "_" + nonce
						+ "&");
			} else if (item.equals("b_version")) {
				sb.append("b_version" + "_" + AppConfig.APP_VERSION + "&");
			} else if (item.equals("b_device_id")) {
				sb.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID + "&");
			} else if (item.equals("b_app_key")) {
				sb.append("b_app_key" + "_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}  else if (item.equals("bank_card_number")) {
				sb.append("bank_card_number" + "_" + settingVO.bank_card_number + "&");
			}  else if (item.equals("bank_code")) {
				sb.append("bank_code" + "_" + settingVO.bank_code + "&");
			}  else if (item.equals("bank_card_idcard")) {
				sb.append("bank_card_idcard" + "_" + settingVO.bank_card_idcard + "&");
			} else if (item.equals("bank_card_name")) {
				sb.append("bank_card_name" + "_" + settingVO.bank_card_name + "&");
			} 
			else if (item.equals("bank_tel")) {
				sb.append("bank_tel" + "_" + settingVO.bank_tel + "&");
			}
			else if (item.equals("bankInfoId")) {
				sb.append("bankInfoId" + "_" + settingVO.bankInfoId + "&");
			}
			else if (item.equals("bank_card_branch")) {
				sb.append("bank_card_branch" + "_" + settingVO.bank_card_branch + "&");
			}
			else if (item.equals("bank_card_branch_code")) {
				sb.append("bank_card_branch_code" + "_" + settingVO.bank_card_branch_code + "&");
			}
			else if (item.equals("bank_card_province_code")) {
				sb.append("bank_card_province_code" + "_" + settingVO.bank_card_province_code + "&");
			}
			else if (item.equals("bank_card_city_code")) {
				sb.append("bank_card_city_code" + "_" + settingVO.bank_card_city_code + "&");
			}
			else if (item.equals("bank_card_province_Name")) {
				sb.append("bank_card_province_Name" + "_" + settingVO.bank_card_province_Name + "&");
			}
			else if (item.equals("bank_card_city_Name")) {
				sb.append("bank_card_city_Name" + "_" + settingVO.bank_card_city_Name + "&");
			}  else if (item.equals("Search_Bank_id")) {
				sb.append("Search_Bank_id" + "_" + settingVO.Search_Bank_id + "&");
			} 
		}
		String sbStr = sb.toString().substring(0, sb.toString().length() - 1);
		RequestParams params = new RequestParams();
		params.addBodyParameter("b_token_id",
				SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", curDate);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sbStr));
		params.addBodyParameter("bank_card_number", settingVO.bank_card_number);
		params.addBodyParameter("bank_code", settingVO.bank_code);
		params.addBodyParameter("bank_card_idcard", settingVO.bank_card_idcard);
		params.addBodyParameter("bank_card_name", settingVO.bank_card_name);
		params.addBodyParameter("bank_tel", settingVO.bank_tel);
		params.addBodyParameter("bankInfoId", settingVO.bankInfoId);
		params.addBodyParameter("bank_card_branch", settingVO.bank_card_branch);
		params.addBodyParameter("bank_card_branch_code", settingVO.bank_card_branch_code);
		params.addBodyParameter("bank_card_province_code", settingVO.bank_card_province_code);
		params.addBodyParameter("bank_card_city_code", settingVO.bank_card_city_code);
		params.addBodyParameter("bank_card_province_Name", settingVO.bank_card_province_Name);
		params.addBodyParameter("bank_card_city_Name", settingVO.bank_card_city_Name);
		params.addBodyParameter("Search_Bank_id", settingVO.Search_Bank_id);
		
		HttpNewXutilsClientUtils.checkBankCardNumber(mContext,
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						showLD();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissLD();
						try {
							LogUtil.e("myapp",
									"checkBankCardNumber==" + responseInfo.result);
							String json = responseInfo.result;
							ResponseNew rn = JSON.parseObject(json,
									ResponseNew.class);
						
							// The server message is shown on success and on error alike; only code
							// 0 sets RESULT_OK and closes the screen.
							ToastUtil.showText(mContext, rn.message);
							if (rn.code == 0) {
								setResult(Activity.RESULT_OK);
								finish();
							}
							if (!TextUtils.isEmpty(rn.token_id)) {
								SharePre.getInstance(mContext).setValue(
										"token_id", rn.token_id);
							}

						} catch (Exception e) {
							// A parse failure shows the same network toast as a transport failure.
							ToastUtil.showText(mContext, "网络异常，请稍后重试");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLD();
						ToastUtil.showText(mContext, "网络异常，请稍后重试");
					}
				});
	}

	/**
	 * Fetches the bank list. isShowPop is true only when the user tapped the bank field, and it
	 * controls both the progress dialog and the error toasts.
	 */
	private void getBankInfoToMember(final boolean isShowPop) {

		String nonce = String.valueOf(random
				.nextInt(Integer.MAX_VALUE));
		Date date = new Date();
		String curDate = sdfYear.format(date);

		List<String> tmpList = new ArrayList<String>();
		tmpList.add("b_app_id");
		tmpList.add("b_token_id");
		tmpList.add("b_timestamp");
		tmpList.add("b_nonce");
		tmpList.add("b_version");
		tmpList.add("b_device_id");
		tmpList.add("b_app_key");

		List<String> tmpSrcList = SortUtil.listSort(tmpList);

		StringBuilder sb = new StringBuilder();
		for (String item : tmpSrcList) {
			if (item.equals("b_app_id")) {
				sb.append("b_app_id" + "_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (item.equals("b_token_id")) {
				sb.append("b_token_id" + "_"
						+ SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (item.equals("b_timestamp")) {
				sb.append("b_timestamp" + "_" + curDate + "&");
			} else if (item.equals("b_nonce")) {
				sb.append("b_nonce" + "_" + nonce
						+ "&");
			} else if (item.equals("b_version")) {
				sb.append("b_version" + "_" + AppConfig.APP_VERSION + "&");
			} else if (item.equals("b_device_id")) {
				sb.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID + "&");
			} else if (item.equals("b_app_key")) {
				sb.append("b_app_key" + "_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
		}
		String sbStr = sb.toString().substring(0, sb.toString().length() - 1);
		RequestParams params = new RequestParams();
		params.addBodyParameter("b_token_id",
				SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", curDate);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sbStr));
		HttpNewXutilsClientUtils.getBankInfoToMember(mContext,
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						if(isShowPop){
							showLD();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							LogUtil.e("myapp",
									"getBankInfoToMember==" + responseInfo.result);
							dismissLD();
							String json = responseInfo.result;
							ResponseNew rn = JSON.parseObject(json,
									ResponseNew.class);
							
							// The popup is rebuilt on every success, so after the quiet startup
							// load the bank tap's cache check passes without another fetch.
							mBandCardList = JSON.parseArray(rn.data, LetaoBankCardInfoVO.class);
							mSelectBankPop = new LetaoSelectBankPop(mContext);
							if(isShowPop){
								// An empty list with isShowPop set shows an error toast instead of
								// opening an empty popup.
								if(mBandCardList.size() > 0){
									handleMoneyTypePopData();
								}else {
									ToastUtil.showText(mContext, "服务器异常，请稍后重试");
								}
							}
							
							if (!TextUtils.isEmpty(rn.token_id)) {
								SharePre.getInstance(mContext).setValue(
										"token_id", rn.token_id);
							}

						} catch (Exception e) {
							// During the quiet startup load, failures only dismiss the dialog and
							// show nothing.
							dismissLD();
							if(isShowPop){
								ToastUtil.showText(mContext, "服务器异常，请稍后重试");
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLD();
						if(isShowPop){
							ToastUtil.showText(mContext, "服务器异常，请稍后重试");
						}
					}
				});
	}
	
	
	/**
	 * Fetches the province and city list for the two-wheel region popup; isShowPop works as in
	 * getBankInfoToMember.
	 */
	private void getAreaByQQ(final boolean isShowPop) {

		String nonce = String.valueOf(random
				.nextInt(Integer.MAX_VALUE));
		Date date = new Date();
		String curDate = sdfYear.format(date);

		List<String> tmpList = new ArrayList<String>();
		tmpList.add("b_app_id");
		tmpList.add("b_token_id");
		tmpList.add("b_timestamp");
		tmpList.add("b_nonce");
		tmpList.add("b_version");
		tmpList.add("b_device_id");
		tmpList.add("b_app_key");

		List<String> tmpSrcList = SortUtil.listSort(tmpList);

		StringBuilder sb = new StringBuilder();
		for (String item : tmpSrcList) {
			if (item.equals("b_app_id")) {
				sb.append("b_app_id" + "_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (item.equals("b_token_id")) {
				sb.append("b_token_id" + "_"
						+ SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (item.equals("b_timestamp")) {
				sb.append("b_timestamp" + "_" + curDate + "&");
			} else if (item.equals("b_nonce")) {
				sb.append("b_nonce" + "_" + nonce
						+ "&");
			} else if (item.equals("b_version")) {
				sb.append("b_version" + "_" + AppConfig.APP_VERSION + "&");
			} else if (item.equals("b_device_id")) {
				sb.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID + "&");
			} else if (item.equals("b_app_key")) {
				sb.append("b_app_key" + "_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
		}
		String sbStr = sb.toString().substring(0, sb.toString().length() - 1);
		RequestParams params = new RequestParams();
		params.addBodyParameter("b_token_id",
				SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", curDate);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sbStr));
		HttpNewXutilsClientUtils.getAreaByQQ(mContext,
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						if(isShowPop){
							showLD();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							LogUtil.e("myapp",
									"getAreaByQQ==" + responseInfo.result);
							String json = responseInfo.result;
							ResponseNew rn = JSON.parseObject(json,
									ResponseNew.class);
							
							mLocalAllCityList = JSON.parseArray(rn.data, Province.class);
							// The popup is created even when it is not shown, so later region taps
							// can open it from the cache.
							mSelectAddressPop = new LetaoSelectTwoWheelAddressPop(mContext,0);
							if(isShowPop){
								handleAllCityData(mLocalAllCityList);
							}
							
							if (!TextUtils.isEmpty(rn.token_id)) {
								SharePre.getInstance(mContext).setValue(
										"token_id", rn.token_id);
							}

						} catch (Exception e) {
							// Failures only dismiss the dialog through a null list; unlike the
							// bank list, no toast is shown here.
							handleAllCityData(null);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						handleAllCityData(null);
					}
				});
	}
	
	/**
	 * Merges picks made on screen into the card returned by the server before that card replaces
	 * settingVO, so a slow response does not overwrite the user's choices.
	 */
	private void keepLocalPicks(LetaoGetCashBankcardSettingVO loaded) {
		// An empty server id keeps the id that came from the intent, so submit still sends it as
		// bankInfoId.
		if (TextUtils.isEmpty(loaded.bankInfoId)) {
			loaded.bankInfoId = settingVO.bankInfoId;
		}
		boolean changed = false;
		if (!TextUtils.isEmpty(settingVO.bank_code)) {
			// Example: the user picked bank X while the server card holds bank Y; changed becomes
			// true, and the loaded card takes X along with its search id and branch mode.
			changed = !TextUtils.equals(settingVO.bank_code, loaded.bank_code);
			loaded.bank_code = settingVO.bank_code;
			loaded.bank_name = settingVO.bank_name;
			loaded.Search_Bank_id = settingVO.Search_Bank_id;
			loaded.bank_card_branch_mode = settingVO.bank_card_branch_mode;
		}
		if (!TextUtils.isEmpty(settingVO.bank_card_province_code)) {
			// A region differs if either its province code or its city code differs from the
			// server's.
			changed = changed || !TextUtils.equals(settingVO.bank_card_province_code, loaded.bank_card_province_code)
					|| !TextUtils.equals(settingVO.bank_card_city_code, loaded.bank_card_city_code);
			loaded.bank_card_province_code = settingVO.bank_card_province_code;
			loaded.bank_card_city_code = settingVO.bank_card_city_code;
			loaded.bank_card_province_Name = settingVO.bank_card_province_Name;
			loaded.bank_card_city_Name = settingVO.bank_card_city_Name;
		}
		// After a bank or region change, the server's branch is replaced by the local one even
		// when the local one is empty, because the old branch belongs to another bank or city.
		// With no change, a non-empty local branch still wins.
		if (changed || !TextUtils.isEmpty(settingVO.bank_card_branch)) {
			loaded.bank_card_branch = settingVO.bank_card_branch;
			loaded.bank_card_branch_code = settingVO.bank_card_branch_code;
		}
	}

    /**
     * Opens the bank popup from the cache; it relies on mSelectBankPop having been created by a
     * successful getBankInfoToMember.
     */
    private void handleMoneyTypePopData() {
    	mSelectBankPop.handleData(mBandCardList);
    	mSelectBankPop.setOnPopListener(this);
    	mSelectBankPop.show();
	}

	@Override
	public void onClickReload() {
		getBankCardDetail(true);
	}
}
