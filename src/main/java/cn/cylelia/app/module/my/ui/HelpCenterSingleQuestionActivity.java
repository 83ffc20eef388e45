/*
 * Shows one help-center question and its answer, fetched by the question id passed in the
 * launching intent, and lets the user mark it solved or unsolved or open online customer service.
 * onCreate wires the views, then calls getQuestionDetailInfo, whose response fills the two text
 * views through handleAnswerInfo and drives the LoadingView; that view's reload callback repeats
 * the same request. Both requests sign their parameters the same way: field names are sorted, each
 * is rendered as name_value followed by "&", the trailing "&" is dropped and the result is hashed
 * with MD5NewUtil. Any non-empty token_id in a successful response is saved to SharePre, so the
 * next request both signs and sends the newer token.
 */
package cn.cylelia.app.module.my.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.my.bean.HelpFeedbackQuestionVO;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.QiYuKeFuUtil;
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
import java.util.Random;

public class HelpCenterSingleQuestionActivity extends BaseActivity implements View.OnClickListener,LoadingView.LoadingCallback{
	private TextView tv_question,tv_answer,tv_solute,tv_unSolute;
	private LoadingView mLoadingView;
	
	/**
	 * Question id from the "questionId" extra; it goes into the signature and into the body "id"
	 * of both requests, and a missing extra makes it null, which string concatenation renders as
	 * "null".
	 */
	private String mId;
	private Random random = new Random();
	/**
	 * Shared by both requests; the formatted timestamp has fourteen digits and is used both in the
	 * signed string and in the request body.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_center_single_question);
		// Read before the first request because the signature and body both need it.
		mId = getIntent().getStringExtra("questionId");
		init();
		getQuestionDetailInfo(true);
	}
	
	private void init() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		((TextView)findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.help_feedback_help_center_title);
		
		tv_question = (TextView) findViewById(R.id.tv_help_center_question_content);
		tv_answer = (TextView) findViewById(R.id.tv_help_center_answer_content);
		tv_solute = (TextView) findViewById(R.id.tv_help_center_answer_solute);
		tv_unSolute = (TextView) findViewById(R.id.tv_help_center_answer_unsolute);
		tv_solute.setOnClickListener(this);
		tv_unSolute.setOnClickListener(this);
		findViewById(R.id.rela_help_center_service_online).setOnClickListener(this);
		mLoadingView = (LoadingView) findViewById(R.id.loading_view);
		// Registering here is what routes the loading view's retry button to onClickReload.
		mLoadingView.setLoadCallback(this);
	}
	
	@Override
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.tv_help_center_answer_solute:// 已解决
			// "1" and "0" are sent unchanged as the isdone value and signed with it.
			isQuestionSolute("1");
			break;
		case R.id.tv_help_center_answer_unsolute:// 未解决
			isQuestionSolute("0");
			break;
		case R.id.rela_help_center_service_online://在线客服
			QiYuKeFuUtil.consultService(mContext, null, null, null);
			break;
		case R.id.titlebarCommon_iv_btnLeft:
			finish();
			break;
		}
		
	}
	
	@Override
	public void onClickReload(){
		getQuestionDetailInfo(true);
	}
	
	/**
	 * A null result, such as a response whose data parses to nothing, leaves the view in its
	 * failed state with the retry button available instead of showing empty text.
	 */
	private void handleAnswerInfo(HelpFeedbackQuestionVO voj){
		if(voj==null){
			mLoadingView.loadFailed();
			return;
		}
		this.tv_question.setText(voj.QuestionName.trim());
		this.tv_answer.setText(voj.Answer.trim());
		mLoadingView.loadSuccess();
	}
	
	private void getQuestionDetailInfo(final boolean showLoading){
		/******签名参数	b_app_id: 客户端ID b_token_id: 调用令牌标识  b_timestamp: 时间截:yyyyMMddHHmmss
    	 * b_nonce :随机数 b_sign :参数列表排序后参数值：MD5加密			* b_app_key :密匙*********/
		String nonce = random.nextInt(10)+"";//随机数
		Date dateYear = new Date();
		// The same string must appear in the signed text and in the b_timestamp body parameter, so
		// it is formatted once and reused.
		String timestampYear = sdfYear.format(dateYear);
    	List<String> list = new ArrayList<String>();
    	list.add("b_app_id");//app_id
    	list.add("b_token_id");
    	list.add("b_timestamp");//时间截
    	list.add("b_nonce");//随机数
    	list.add("b_version");//版本号
    	list.add("b_device_id");//设备标识
    	list.add("b_app_key");
    	list.add("id");
    	// The signed text follows whatever order SortUtil.listSort returns, so adding a field
    	// means adding it to this list and to the branch chain below, or it is silently left out
    	// of the signature.
    	List<String> sortList = SortUtil.listSort(list);
    	StringBuilder strBuilder = new StringBuilder();
    	
    	// Each name becomes "name_value&", for example a nonce of 7 gives "b_nonce_7&"; the app
    	// id, app key, version and device id enter only the signature, never the body.
    	for (String str : sortList) {
    		if(str.equals("b_app_id")){
    			strBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() +"&");
			}
			else if(str.equals("b_token_id")){
    			//token标识
    			String tokenId = SharePre.getInstance(mContext).getValue("token_id", "");
    			strBuilder.append("b_token_id_" + tokenId +"&");
    		}
    		else if(str.equals("b_timestamp")){
    			strBuilder.append("b_timestamp_" + timestampYear +"&");
    		}
    		else if(str.equals("b_nonce")){
    			strBuilder.append("b_nonce_" + nonce +"&");
			}
    		else if(str.equals("b_version")){
    			//版本号
    			strBuilder.append("b_version_" + AppConfig.APP_VERSION+"&");
    		}
    		else if(str.equals("b_device_id")){
    			//设备标识
    			strBuilder.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
    		}
    		else if(str.equals("b_app_key")){
    			//app密匙
    			strBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() +"&");
    		}
    		else if(str.equals("id")){
    			//问题标识
    			strBuilder.append("id_" + mId +"&");
    		}
		}
    	// The list is never empty, so the string always ends in "&" and removing the last
    	// character is safe from an index error.
    	String signText = strBuilder.toString();
    	//去掉最后一个"&"符号
    	String paramStr = signText.substring(0, signText.length()-1);
    	//添加MD5加密代码给sign
    	String md5Str = MD5NewUtil.MD5(paramStr);
   	 RequestParams params = new RequestParams("UTF-8");
   	 //调用令牌
   	 params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
   	 //时间截
   	 params.addBodyParameter("b_timestamp", timestampYear);
   	 //随机数
   	 params.addBodyParameter("b_nonce", nonce);
        //签名
        params.addBodyParameter("b_sign", md5Str);
        params.addBodyParameter("id", mId);
		HttpNewXutilsClientUtils.getAnswerDetail(mContext, params, new RequestCallBack<String>() {
			
			@Override
            public void onStart() {
				// Both callers pass true, so the loading state always shows while the detail
				// request runs.
				if(showLoading)
					mLoadingView.loading();
            }
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
					// The payload is parsed in two steps, the envelope first and then its data
					// string; a failure in either step falls into the catch below.
					HelpFeedbackQuestionVO voj = JSON.parseObject(rn.data, HelpFeedbackQuestionVO.class);
					handleAnswerInfo(voj);
					// The token is refreshed only when the server sends a non-empty one, otherwise
					// the stored token stays in use.
					if(!TextUtils.isEmpty(rn.token_id))
						SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
				} catch (Exception e) {
					// Any exception, including one from a null envelope or missing answer text,
					// ends in the failed state so the user can retry.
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
	 * 常见问题解决、未解决
	 * @param solute 1已解决 0未解决
	 */
	private void isQuestionSolute(String solute){
		// Both buttons stay disabled until the callback re-enables them on every path (success,
		// parse exception and network failure), preventing a second vote while one is in flight.
		tv_solute.setClickable(false);
		tv_unSolute.setClickable(false);
		/******签名参数	b_app_id: 客户端ID b_token_id: 调用令牌标识  b_timestamp: 时间截:yyyyMMddHHmmss
    	 * b_nonce :随机数 b_sign :参数列表排序后参数值：MD5加密			* b_app_key :密匙*********/
		String nonce = random.nextInt(10)+"";//随机数
		Date dateYear = new Date();
		String timestampYear = sdfYear.format(dateYear);
    	List<String> list = new ArrayList<String>();
    	list.add("b_app_id");//app_id
    	list.add("b_token_id");
    	list.add("b_timestamp");//时间截
    	list.add("b_nonce");//随机数
    	list.add("b_version");//版本号
    	list.add("b_device_id");//设备标识
    	list.add("b_app_key");
    	list.add("id");
    	// The extra isdone field is signed as well as sent, so its value must match the body
    	// parameter below.
    	list.add("isdone");
    	List<String> sortList = SortUtil.listSort(list);
    	StringBuilder strBuilder = new StringBuilder();
    	
    	for (String str : sortList) {
    		if(str.equals("b_app_id")){
    			strBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() +"&");
			}
			else if(str.equals("b_token_id")){
    			//token标识
    			String tokenId = SharePre.getInstance(mContext).getValue("token_id", "");
    			strBuilder.append("b_token_id_" + tokenId +"&");
    		}
    		else if(str.equals("b_timestamp")){
    			strBuilder.append("b_timestamp_" + timestampYear +"&");
    		}
    		else if(str.equals("b_nonce")){
    			strBuilder.append("b_nonce_" + nonce +"&");
			}
    		else if(str.equals("b_version")){
    			//版本号
    			strBuilder.append("b_version_" + AppConfig.APP_VERSION+"&");
    		}
    		else if(str.equals("b_device_id")){
    			//设备标识
    			strBuilder.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
    		}
    		else if(str.equals("b_app_key")){
    			//app密匙
    			strBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() +"&");
    		}
    		else if(str.equals("id")){
    			//问题标识
    			strBuilder.append("id_" + mId +"&");
    		}
    		else if(str.equals("isdone")){
    			//1已解决0未解决
    			strBuilder.append("isdone_" + solute +"&");
    		}
		}
    	String signText = strBuilder.toString();
    	//去掉最后一个"&"符号
    	String paramStr = signText.substring(0, signText.length()-1);
    	//添加MD5加密代码给sign
    	String md5Str = MD5NewUtil.MD5(paramStr);
   	 RequestParams params = new RequestParams("UTF-8");
   	 //调用令牌
   	 params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
   	 //时间截
   	 params.addBodyParameter("b_timestamp", timestampYear);
   	 //随机数
   	 params.addBodyParameter("b_nonce", nonce);
        //签名
        params.addBodyParameter("b_sign", md5Str);
        params.addBodyParameter("id", mId);
        params.addBodyParameter("isdone", solute);
        
		HttpNewXutilsClientUtils.isQuestionSolute(mContext, params, new RequestCallBack<String>() {
			
			@Override
            public void onStart() {
                // The dialog opened here is closed by dismissLD on each of the three completion
                // paths.
                showLD();
            }
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
					// The server message is shown whatever the result code, so the user sees its
					// own confirmation or error text.
					if(rn.code==0){
						ToastUtil.showToast(mContext, rn.message);
					}else{
						ToastUtil.showToast(mContext, rn.message);
					}
					dismissLD();
					tv_solute.setClickable(true);
					tv_unSolute.setClickable(true);
					// Refreshes the stored token the same way as the detail request, after the
					// buttons are re-enabled.
					if(!TextUtils.isEmpty(rn.token_id))
						SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
				} catch (Exception e) {
					dismissLD();
					tv_solute.setClickable(true);
					tv_unSolute.setClickable(true);
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLD();
				tv_solute.setClickable(true);
				tv_unSolute.setClickable(true);
			}
		});
	}
	
}
