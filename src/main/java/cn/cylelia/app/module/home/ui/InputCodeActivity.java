/*
 * Lets the user type a barcode, turns it into a product name through a signed server request, and
 * opens the goods search with that name. onClick reads the field and, if it is not blank, calls
 * toGetScanName. toGetScanName builds the signature string, posts the request and handles the
 * reply in the callback. A successful lookup ends this screen; every other outcome leaves it open
 * with a failure toast. The token_id kept in SharePre is read for each request and replaced
 * whenever a reply carries a non-empty one.
 */
package cn.cylelia.app.module.home.ui;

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
import cn.cylelia.app.config.AppConfig;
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

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class InputCodeActivity extends BaseActivity implements View.OnClickListener{

	private EditText et_code_content;//输入内容查询域
	
	/**
	 * Source of the per-request nonce; nextInt(10) gives a single digit from 0 to 9.
	 */
	private Random random =new SecureRandom();
	/**
	 * Formats the request timestamp as 14 digits, from year down to second, in the device's
	 * default time zone.
	 */
	private SimpleDateFormat sdfYear=new SimpleDateFormat("yyyyMMddHHmmss");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_code);
		init();
	}
	
	private void init(){
		findViewById(R.id.rela_common_titlebar).setBackgroundResource(R.color.black);
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		((TextView)findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.scan_code_title);
		findViewById(R.id.iv_code_change).setOnClickListener(this);
		findViewById(R.id.iv_code_confirm).setOnClickListener(this);
		et_code_content=(EditText)findViewById(R.id.et_code_content);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:
			hideSoftInputFromWindow();
			finish();
			break;
		case R.id.iv_code_change:
			// Switches to the camera scanner. This screen is finished so the scanner takes its
			// place, and the transition is overridden right after finish.
			Intent it=new Intent(mContext, ScanCodeActivity.class);
			startActivity(it);
			finish();
			
			overridePendingTransition(R.anim.activity_standby, R.anim.activity_slide_out_right);
			break;

		case R.id.iv_code_confirm:
			//查看code
			hideSoftInputFromWindow();
			// Trimming means input of only spaces counts as empty, so no request is sent for it.
			String temp=et_code_content.getText().toString().trim();
			if(TextUtils.isEmpty(temp)){
				ToastUtil.showText(mContext, "请输入有效条形码");
			}else{
				toGetScanName(temp);
			}
			
			break;
		default:
			break;
		}
	}

	
	/**
	 * 获取扫码结果对应的商品名称
	 */
	private void toGetScanName(final String code){
		
		// The nonce and the timestamp are computed once and reused in both the signed string and
		// the body, so the two always agree.
		String nonce=String.valueOf(random.nextInt(10));
		Date currentTime=new Date();
		String year=sdfYear.format(currentTime);
		
		List<String> list=new ArrayList<String>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");
		list.add("code");
		// The order of the key_value pairs in the signed string follows the list returned here.
		List<String> listSort=SortUtil.listSort(list);
		
		// Each key becomes key_value&, e.g. a code of 6901234 gives code_6901234&. b_app_id,
		// b_version, b_device_id and b_app_key are signed but are not put into the body here.
		StringBuilder sb=new StringBuilder();
		for (String string : listSort) {
			if(string.equals("b_app_id")){
				sb.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
			}else if(string.equals("b_token_id")){
				sb.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&");
			}else if(string.equals("b_timestamp")){
				sb.append("b_timestamp_"+year+"&");
			}else if(string.equals("b_nonce")){
				sb.append("b_nonce_"+nonce+"&");
			}else if(string.equals("b_version")){
				sb.append("b_version_"+AppConfig.APP_VERSION+"&");
			}else if(string.equals("b_device_id")){
				sb.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
			}else if(string.equals("b_app_key")){
				sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
			}else if(string.equals("code")){
				sb.append("code_"+code+"&");
			}
		}
		
		// Drops only the final &, e.g. "a_1&b_2&" (8 chars) becomes "a_1&b_2". The list always has
		// entries, so the string is never empty here.
		String sortStr = sb.toString().substring(0, sb.toString().length()-1);//去掉末位的&
		
		RequestParams params=new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", year);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sortStr));//请求签名
		params.addBodyParameter("code", code);
		
		HttpNewXutilsClientUtils.getScanName(mContext, params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					ResponseNew response=JSON.parseObject(info.result, ResponseNew.class);
					// Code 0 is the only branch that can leave this screen; code 1 and any other
					// code show the same failure toast.
					switch (response.code) {
					case 0:
						//获取到商品名称,跳转到搜索列表
						String name=new JSONObject(response.data.toString()).getString("name");
						if(!TextUtils.isEmpty(name)){
							Intent it=new Intent(mContext, SearchGoodActivity.class);
							it.putExtra("searchContent", name);
							startActivity(it);
							finish();
						}else{
							ToastUtil.showText(mContext, R.string.input_code_fail);
						}
						break;
					case 1:
						ToastUtil.showText(mContext, R.string.input_code_fail);
						break;

					default:
						ToastUtil.showText(mContext, R.string.input_code_fail);
						break;
					}
					// Runs for every response code once parsing got this far, so a failed lookup
					// can still refresh the stored token; an exception before this point skips it.
					if (!TextUtils.isEmpty(response.token_id))
					{
						SharePre.getInstance(mContext).setValue("token_id",
								response.token_id);
					}
				}catch (Exception e) {
					ToastUtil.showText(mContext, R.string.input_code_fail);
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// On a network or HTTP failure the stored token is left as it is and the screen
				// stays open.
				ToastUtil.showText(mContext, R.string.input_code_fail);
			}
		});
		
	}
}
