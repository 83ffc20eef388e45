/*
 * Runs the login screen, which offers phone and password login, phone and SMS code login, and QQ,
 * WeChat or Weibo authorization through ShareSDK. Click handlers check the inputs, copy them into
 * the shared fields mMobile, mCode, mInviteCode and mLoginMode, and then call toLogin. toLogin
 * signs and posts all of those fields together with mWeixinInfo, so whatever an earlier flow left
 * in them is sent as well. Third-party results pass through the handler, where the WeChat branch
 * stores the exported authorization data and calls toLogin. On server code 0 the account is saved
 * and the screen either returns RESULT_OK or opens MainActivity; code 1 starts WeChat
 * authorization instead.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.push.bean.PushReceiverInfo;
import cn.cylelia.app.common.view.ClearEditText;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.module.more.ui.CommonTermsActivity;
import cn.cylelia.app.module.my.bean.AccountInfo;
import cn.cylelia.app.utils.AppVersionUtil;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.EncryptUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.NetworkUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 说明 : 登录页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	private TextView tv_findPassword;
	
	private ClearEditText et_phone;
	private ClearEditText et_password;
	//邀请码
	private ClearEditText et_inviteCode;
	private ClearEditText et_ver_code_phone;
	private ClearEditText et_ver_code;
	private CheckBox cb_hidePassword;
	private TextView tv_login;
	private TextView tv_get_ver_code;     //获取验证码
	private TextView tv_login_ver_code;  //验证码登陆
	private TextView tv_login_left;     //验证码登陆
	private TextView tv_login_right;    //账号登陆
	private LinearLayout ll_login_account_number;       //账号登陆界面
	private LinearLayout ll_login_verification_code;   //验证码登陆界面

	private LinearLayout ll_choose_login_mode;//选择登录方式
	private RelativeLayout rl_login_menu;

	/**
	 * What codes for messages that OtherLoginListener posts to handler; 1001 is a separate code
	 * posted by toLogin.
	 */
	private final int THIRD_LOGIN_SUCCESS = 1;
	private final int THIRD_LOGIN_FAILED = 2;
	private final int THIRD_LOGIN_CANCEL = 3;
	
	/**
	 * Read from the "need_back" extra in initData; when true, a successful login returns RESULT_OK
	 * to the caller instead of opening MainActivity.
	 */
	private boolean mNeedBack;//是否用finish方法
	/**
	 * Only ever assigned false, in the register click, and passed on as the "is_third_login"
	 * extra.
	 */
	private boolean isThirdLogin = false;//是否是第三方登录

	/**
	 * Set from the authorized platform's name in the THIRD_LOGIN_SUCCESS branch of handler,
	 * together with mUserId and mToken read from the platform's db.
	 */
	private String mPlatCode;//qq,weixin,weibo
	private String mUserId;//第三方的ID
	private String mUnionId = "";//第三方的,
	private String mToken;

	//防止加按钮重复点击
	private TimeCount timeCount = new TimeCount(60 * 1000, 1000);

	/**
	 * Request fields read by toLogin. mCode holds either the password (DES-encrypted when
	 * AppConfig.isEncryptPassword is on) or the SMS code, depending on which button was clicked.
	 */
	private String mMobile = "";//手机
	private String mCode = "";//验证码
	private String mInviteCode = "";//邀请码
	/**
	 * Once the WeChat branch sets it, it keeps its value and is sent with every later toLogin call
	 * from this activity.
	 */
	private String mWeixinInfo = "";//微信的用户授权信息
	/**
	 * "1" while the SMS-code pane is selected (tv_login_left) and "2" for the account pane
	 * (tv_login_right); sent as optionType and signed. A server answer with code 2 forces it back
	 * to "1".
	 */
	private String mLoginMode = "1";//登录类型

	/**
	 * Created during field initialization, so it is bound to the looper of the thread that builds
	 * the activity, the UI thread. ShareSDK results are therefore processed there, whichever
	 * thread delivered them.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case THIRD_LOGIN_SUCCESS:

				Platform platform = (Platform) msg.obj;

				// Token and user id come from the platform's stored authorization data once
				// authorize() has completed.
				mToken = platform.getDb().getToken();// 获取授权token
				mUserId = platform.getDb().getUserId();// 获取用户userID

				// Only the WeChat branch goes on to call toLogin; the QQ and Weibo branches just
				// record mPlatCode.
				if (QQ.NAME.equals(platform.getName())) {
					mPlatCode = "qq";

				} else if (Wechat.NAME.equals(platform.getName())) {
					mPlatCode = "weixin";
					//在微信登陆的时候返回用户授权的信息给服务器
					mWeixinInfo = platform.getDb().exportData();

					toLogin();
				} 
				else if (SinaWeibo.NAME.equals(platform.getName())) {
					mPlatCode = "weibo";
				}

				break;
			case THIRD_LOGIN_FAILED:
				ToastUtil.showToast(mContext, "登陆失败");
				break;
			case THIRD_LOGIN_CANCEL:
				ToastUtil.showToast(mContext, "登陆取消");
				break;
			// Posted by toLogin when the server answers with code 1, so that WeChat authorization
			// starts from the handler.
			case 1001:
				gotoWxLogin();
				break;

			default:
				break;
			}
			// Returning false lets Handler.handleMessage run afterwards, which does nothing for a
			// plain Handler built with a callback.
			return false;
		}
	});
	/**
	 * Static, so it is shared by every LoginActivity instance and is set only through
	 * setLoginRefreshData. After a successful login, toLogin sends it message 1234; when it was
	 * never set, the resulting exception is swallowed there.
	 */
	public static Handler mHandler;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_login);
		
		initData();
		init();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is needed so that initData reads the extras of the new intent; otherwise
		// getIntent keeps returning the intent that first started the activity.
		setIntent(intent);
		initData();
	}
	
	private void initData() {
		mNeedBack = getIntent().getBooleanExtra("need_back", false);
	}
	
	protected void init() {
		((TextView) findViewById(R.id.titlebarWithTextBtn_tv_title)).setText(R.string.login);
		TextView tv_leftBtn = (TextView) findViewById(R.id.titlebarWithTextBtn_tv_leftBtn);
		TextView tv_rightBtn = (TextView) findViewById(R.id.titlebarWithTextBtn_tv_rightBtn);
		tv_leftBtn.setText(R.string.cancel);
		tv_rightBtn.setText(R.string.register);
		// The register button is hidden, but it is still wired to onClick so it works again if it
		// is made visible.
		tv_rightBtn.setVisibility(View.GONE);
		tv_rightBtn.setOnClickListener(this);
		tv_leftBtn.setOnClickListener(this);


		tv_login_left = (TextView) findViewById(R.id.tv_login_left);
		tv_login_left.setOnClickListener(this);
		//账号登陆
		ll_login_account_number = (LinearLayout) findViewById(R.id.ll_login_account_number);

		//账号登陆手机号
		et_phone = (ClearEditText) findViewById(R.id.login_et_phone);
		et_phone.setIcon(R.drawable.ic_login_account);
		et_phone.setIconVisible(View.VISIBLE);
		et_phone.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		et_phone.getEditText().setHint(R.string.login_hint_phone);

		et_password = (ClearEditText) findViewById(R.id.login_et_password);
		et_password.setIcon(R.drawable.ic_login_ver_code);
		et_password.setIconVisible(View.VISIBLE);
		// The password starts masked; cb_hidePassword switches it between masked and plain text in
		// onCheckedChanged.
		et_password.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		et_password.getEditText().setHint(R.string.login_hint_password);
		cb_hidePassword = (CheckBox) findViewById(R.id.login_cb_hidePassword);
		cb_hidePassword.setOnCheckedChangeListener(this);

		tv_login = (TextView) findViewById(R.id.login_tv_login);
		tv_findPassword = (TextView) findViewById(R.id.login_tv_findPassword);
		tv_login.setOnClickListener(this);
		tv_findPassword.setOnClickListener(this);
		findViewById(R.id.login_iv_qq).setOnClickListener(this);
		findViewById(R.id.login_iv_wechat).setOnClickListener(this);
		findViewById(R.id.login_iv_weibo).setOnClickListener(this);
		
		// Keeps tv_login enabled only while both the phone and password fields are non-empty.
		addTextWatcher();

//.......验证码登陆................................................................
		tv_login_right = (TextView) findViewById(R.id.tv_login_right);
		tv_login_right.setOnClickListener(this);

		ll_login_verification_code = (LinearLayout) findViewById(R.id.ll_login_verification_code);

		et_ver_code_phone = (ClearEditText) findViewById(R.id.login_et_ver_code_phone);
		et_ver_code_phone.setIcon(R.drawable.ic_login_account);
		et_ver_code_phone.setIconVisible(View.VISIBLE);
		et_ver_code_phone.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		et_ver_code_phone.getEditText().setHint(R.string.login_hint_phone);

		et_ver_code = (ClearEditText) findViewById(R.id.login_et__ver_code);
		et_ver_code.setIcon(R.drawable.ic_login_ver_code);
		et_ver_code.setIconVisible(View.VISIBLE);
		// The code field uses the phone input type, so a numeric keypad is shown for the SMS code.
		et_ver_code.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		et_ver_code.getEditText().setHint("请输入验证码");

		et_inviteCode = (ClearEditText) findViewById(R.id.login_et_ver_code_phone_inviteCode);
		et_inviteCode.setIcon(R.drawable.ic_login_invite_code);
		et_inviteCode.setIconVisible(View.VISIBLE);
		et_inviteCode.getEditText().setHint("请输入邀请码");
		tv_get_ver_code = (TextView) findViewById(R.id.tv_login_get_ver_code);     //获取验证码
		tv_login_ver_code = (TextView) findViewById(R.id.login_tv_ver_code_login);  //验证码登陆

		tv_get_ver_code.setOnClickListener(this);
		tv_login_ver_code.setOnClickListener(this);

		// Keeps tv_login_ver_code enabled only while both the phone and code fields are non-empty,
		// and toggles the get-code button.
		addVerCodeTextWatcher();

		//选择登陆方式界面
		ll_choose_login_mode = (LinearLayout) findViewById(R.id.ll_letao_login_choose_mode);
		ll_choose_login_mode.setOnClickListener(this);
		findViewById(R.id.tv_letao_login_choose_mode_close).setOnClickListener(this);
		findViewById(R.id.tv_letao_login_choose_mode_help).setOnClickListener(this);
		findViewById(R.id.rl_letao_login_choose_mode_wx).setOnClickListener(this);
		findViewById(R.id.rl_letao_login_choose_mode_phone).setOnClickListener(this);
		// rl_login_menu and ll_choose_login_mode are both hidden when the server returns code 2.
		rl_login_menu = (RelativeLayout) findViewById(R.id.rl_login_menu);
	}

	private void addTextWatcher() {
		et_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String phone = s.toString();
				String password = et_password.getEditText().getText().toString();
				// Each watcher reads the other field fresh, so the button state reflects both
				// fields after either one changes. For example, phone "123" with an empty password
				// leaves tv_login disabled.
				updateBtnLoginStatus(phone, password);
			}
		});
		
		et_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String phone = et_phone.getEditText().getText().toString();
				String password = s.toString();
				updateBtnLoginStatus(phone, password);
			}
		});
	}

	//验证码输入监听
	private void addVerCodeTextWatcher() {
		et_ver_code_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String phone = s.toString();
				String verCode = et_ver_code.getEditText().getText().toString();
				// Enabled whenever the phone field has any text, whatever its length; the
				// 11-character check only happens on click. During the countdown, onTick disables
				// it again every second.
				if(!TextUtils.isEmpty(phone)){
					tv_get_ver_code.setEnabled(true);
				}else{
					tv_get_ver_code.setEnabled(false);
				}
				updateBtnVerCodeLoginStatus(phone, verCode);
			}
		});

		et_ver_code.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String phone = et_ver_code_phone.getEditText().getText().toString();
				String verCode = s.toString();
				updateBtnVerCodeLoginStatus(phone, verCode);
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) {//非隐藏密码
			// Checked means plain text. Because setInputType replaces the whole type, the masked
			// branch has to set TYPE_CLASS_TEXT again together with the password variation.
			et_password.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			et_password.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		
		// Puts the cursor after the last character so that typing continues at the end after the
		// input type changes.
		resetCursorToEnd();
	}
	
	private void resetCursorToEnd() {
		Editable text = et_password.getEditText().getText();
		Selection.setSelection(text, text.length());
	}
	
	private void updateBtnLoginStatus(String phone, String password) {
		if(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
			tv_login.setEnabled(true);
		} else {
			tv_login.setEnabled(false);
		}
	}

	//验证码登陆的状态
	private void updateBtnVerCodeLoginStatus(String phone, String verCode) {
		if(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verCode)) {
			tv_login_ver_code.setEnabled(true);
		} else {
			tv_login_ver_code.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.titlebarWithTextBtn_tv_leftBtn://叉掉
		case R.id.tv_letao_login_choose_mode_close:
			finish();
			break;

		case R.id.titlebarWithTextBtn_tv_rightBtn://注册
			isThirdLogin = false;

			// Registration opens NearbyStoreActivity with empty third-party extras, because this
			// is not a third-party registration.
			intent = new Intent(mContext, NearbyStoreActivity.class);
			intent.putExtra("is_third_login", isThirdLogin);
			intent.putExtra("plat_user_id", "");
			intent.putExtra("plat_code", "");
			intent.putExtra("token", "");
			startActivity(intent);
			break;

		case R.id.login_tv_findPassword://忘记密码
			intent = new Intent(this, ResetLoginPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.login_iv_wechat://微信登录
		case R.id.rl_letao_login_choose_mode_wx:
			gotoWxLogin();
			break;
		case R.id.login_iv_qq:  //qq登录
			// QQ and Weibo results come back through OtherLoginListener and handler; unlike
			// WeChat, there is no installed-app check and no loading indicator.
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			qq.setPlatformActionListener(new OtherLoginListener());
			qq.authorize();
			break;
		case R.id.login_iv_weibo://微博登录
			Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
			weibo.setPlatformActionListener(new OtherLoginListener());
			weibo.authorize();
			break;
		case R.id.login_tv_login://点击后登陆
			//验证手机号
			String phone = et_phone.getEditText().getText().toString();
			String password = et_password.getEditText().getText().toString();

			// The phone must be exactly 11 characters with no spaces. For example, "1234567890"
			// (10 characters) or "123 4567890" are rejected with a toast.
			if (null == phone || phone.contains(" ") ||phone.trim().length() != 11) {
				ToastUtil.showToast(mContext, R.string.login_alert_phone_wrong);
				return;
			}
			if (TextUtils.isEmpty(password)||password.contains(" ")) {
				ToastUtil.showToast(mContext, R.string.alert_password_wrong);
				return;
			}
			
			//检查网络
			if(!NetworkUtil.isConnected(mContext)) {
				ToastUtil.showToast(mContext, R.string.alert_network_error);
				return;
			}
			
			hideSoftInputFromWindow();
			// When encryption is on, the password is DES-encrypted before it is stored and sent.
			// If encryption throws, the click ends silently with no toast and no request.
			if(AppConfig.isEncryptPassword) {
				try {
					password = EncryptUtil.encryptDES(password);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}

			// Written under "password" before the request is made, so it is stored whether or not
			// the login then succeeds.
			SharePre.getInstance(mContext).setValue("password", password);
			mMobile = phone;
			// The password travels as the "code" field; optionType comes from whichever pane
			// toggle was last clicked, not from this button.
			mCode = password;
			toLogin();
			break;
		case R.id.tv_letao_login_choose_mode_help://帮助
			startActivity(new Intent(mContext, CommonTermsActivity.class).putExtra("terms_type", CommonTermsActivity.TERMS_SERVICE));
			break;
		case R.id.rl_letao_login_choose_mode_phone://账号登陆
			ll_choose_login_mode.setVisibility(View.GONE);
			break;

			//验证码登陆
		case R.id.tv_login_get_ver_code:		//获取验证码
			//验证手机号
			if (et_ver_code_phone.getEditText().getText().toString().length() != 11) {
				ToastUtil.showToast(mContext, R.string.alert_phone_wrong);
				return;
			}
			timeCount.start();
			String phoneStr = et_ver_code_phone.getEditText().getText().toString();
			toGetVCode(phoneStr);
			break;
		case R.id.login_tv_ver_code_login:   //登陆
			String ver_code_phone = et_ver_code_phone.getEditText().getText().toString();
			String ver_code = et_ver_code.getEditText().getText().toString();
			String inviteCode=et_inviteCode.getEditText().getText().toString();

			// The same phone and space rules as the password login apply to the SMS-code phone
			// field.
			if (null == ver_code_phone || ver_code_phone.contains(" ") ||ver_code_phone.trim().length() != 11) {
				ToastUtil.showToast(mContext, R.string.login_alert_phone_wrong);
				return;
			}
			if (TextUtils.isEmpty(ver_code)|| ver_code.contains(" ")) {
				ToastUtil.showToast(mContext, "请输入正确的验证码");
				return;
			}

			//检查网络
			if(!NetworkUtil.isConnected(mContext)) {
				ToastUtil.showToast(mContext, R.string.alert_network_error);
				return;
			}

			hideSoftInputFromWindow();
			// The SMS code goes through the same optional DES step as a password and is stored
			// under the same "password" key.
			if(AppConfig.isEncryptPassword) {
				try {
					ver_code = EncryptUtil.encryptDES(ver_code);
					LogUtil.d(TAG, "ver_code encrypted");
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}

			SharePre.getInstance(mContext).setValue("password", ver_code);
			mMobile = ver_code_phone;
			mCode = ver_code;
			// An empty invite field leaves any earlier mInviteCode in place, so an old value is
			// still sent.
			if(!TextUtils.isEmpty(inviteCode)){
				mInviteCode = inviteCode;
			}
			toLogin();
			break;
		case R.id.tv_login_left://验证码登陆按钮
			// Selecting the SMS pane highlights the left tab, resets the right tab to white, and
			// swaps which layout is visible.
			mLoginMode = "1";
			tv_login_left.setBackgroundColor(getResources().getColor(R.color.c_ffdacd));
			tv_login_right.setBackgroundColor(getResources().getColor(R.color.white));
			ll_login_account_number.setVisibility(View.GONE);
			ll_login_verification_code.setVisibility(View.VISIBLE);

			break;
		case R.id.tv_login_right://账号登陆按钮
			mLoginMode = "2";
			tv_login_left.setBackgroundColor(getResources().getColor(R.color.white));
			tv_login_right.setBackgroundColor(getResources().getColor(R.color.c_ffdacd));
			ll_login_account_number.setVisibility(View.VISIBLE);
			ll_login_verification_code.setVisibility(View.GONE);

			break;
			
		default:
			break;
		}
	}
	
	private void gotoWxLogin() {
		// The WeChat app is checked by package name. If it is missing, a dialog offers to open the
		// market for it, and authorization is not attempted.
		if (!AppVersionUtil.isAppInstalled(mContext, "com.tencent.mm")) {
			
			new CommonDialog(mContext, R.style.common_dialog).setTitleVisible(false)
					.setContent(R.string.install_we_chat).setButtonText(R.string.cancel, R.string.confirm)
					.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
						@Override
						public void onClickButtonRight() {
							AppVersionUtil.gotoMarket(mContext, "com.tencent.mm");
						}

						@Override
						public void onClickButtonLeft() {

						}
					}).show();
		} else {
			//微信登陆
			showLD();
			// The loading indicator shown just before this is dismissed by whichever
			// OtherLoginListener callback fires.
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			wechat.setPlatformActionListener(new OtherLoginListener());
			wechat.authorize();
		}

	}
	
	/**
	 * Each callback dismisses the loading indicator and forwards the platform to handler with the
	 * matching code, so that all follow-up work runs on the handler's thread.
	 */
	private class OtherLoginListener implements PlatformActionListener {

		@Override
		public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
			dismissLD();

			// Message.obtain takes a message from the shared pool instead of allocating a new one
			// each time.
			Message msg = Message.obtain();
			msg.what = THIRD_LOGIN_SUCCESS;
			msg.obj = arg0;
			handler.sendMessage(msg);

		}

		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			dismissLD();

			Message msg = Message.obtain();
			msg.what = THIRD_LOGIN_FAILED;
			msg.obj = arg0;
			handler.sendMessage(msg);
		}

		@Override
		public void onCancel(Platform arg0, int arg1) {
			dismissLD();
			Message msg = Message.obtain();
			msg.what = THIRD_LOGIN_CANCEL;
			msg.obj = arg0;
			handler.sendMessage(msg);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void finishWithLoginSuccess() {
		// Tells a caller that started this screen for a result that login succeeded.
		setResult(RESULT_OK);
		finish();
	}
	
	/**
	 * Opens MainActivity with a PushReceiverInfo of type 0, serialized by fastjson, as the "info"
	 * extra, then closes the login screen.
	 */
	private void gotoMain() {
		PushReceiverInfo pushReceiverInfo = new PushReceiverInfo();
		pushReceiverInfo.type = 0;
		String pushReceiverInfoStr = JSON.toJSONString(pushReceiverInfo);
		startActivity(new Intent(this, MainActivity.class).putExtra("info", pushReceiverInfoStr));
		finish();
	}
	/**
	 * Shared by toGetVCode and toLogin to generate nonces and timestamps.
	 */
	private Random r=new Random();
	/**
	 * Produces a 14-digit local-time timestamp that goes into both the signature and the body.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
	//发送验证码接口
	private void toGetVCode(String phone) {
		// The nonce is a single digit, 0 to 9.
		String b_nonce=String.valueOf(r.nextInt(10));
		Date date = new Date();
		String b_timestamp = sdfYear.format(date);
		// Signature keys. After SortUtil orders them, each one becomes "key_value&" in that order,
		// so the add order here does not affect the signed string.
		List<String> beforeData=new ArrayList<String>();
		beforeData.add("b_app_id");
		beforeData.add("b_token_id");
		beforeData.add("b_timestamp");
		beforeData.add("b_nonce");
		beforeData.add("b_version");
		beforeData.add("b_device_id");
		beforeData.add("b_app_key");
		beforeData.add("mobile");
		List<String> list = SortUtil.listSort(beforeData);
		StringBuilder sb=new StringBuilder();
		for (String key:list) {
			if(key.equals("b_app_id")){
				sb.append("b_app_id_"+ HttpNewXutilsClientUtils.getAppIdValue()+"&");
			}else if(key.equals("b_token_id")){
				// The token_id comes from SharePre, or "" when none is stored; the same lookup
				// feeds the b_token_id body parameter, so both match.
				sb.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&");
			}else if(key.equals("b_timestamp")){
				sb.append("b_timestamp_"+b_timestamp+"&");
			}else if(key.equals("b_nonce")){
				sb.append("b_nonce_"+b_nonce+"&");
			}else if(key.equals("b_version")){
				sb.append("b_version_"+ AppConfig.APP_VERSION+"&");
			}else if(key.equals("b_device_id")){
				sb.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
			}else if(key.equals("b_app_key")){
				sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
			}else if(key.equals("mobile")){
				// The phone is trimmed in both the signed string and the body so that the two
				// agree.
				sb.append("mobile_"+phone.trim()+"&");
			}
		}
		String content = sb.toString();
		// Drops the trailing '&'; for example "...&mobile_12345678901&" becomes
		// "...&mobile_12345678901". The list always holds eight keys, so content is never empty
		// here.
		content = content.substring(0, content.length()-1);

		RequestParams params=new RequestParams("UTF-8");//添加POST请求参数
		params.addBodyParameter("b_token_id",SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp",b_timestamp);
		params.addBodyParameter("b_nonce",b_nonce);
		// b_sign is the MD5 of content. App id, version, device id and app key appear only inside
		// the signed string and are not sent as body parameters.
		params.addBodyParameter("b_sign",MD5NewUtil.MD5(content));
		params.addBodyParameter("mobile",phone.trim());
		HttpNewXutilsClientUtils.quiteLoginSendCodePostNoToken(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try
				{
					// Dismissed first inside the try, so the loading indicator closes even if
					// parsing then fails.
					dismissLD();
					LogUtil.e("myapp", "Login/LoginNewSendCodePostNoToken=" + responseInfo.result);
					ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
					ToastUtil.showToast(mContext,responseNew.message);

					// A data value of "1" reveals the invite-code field, so the next SMS-code
					// login can include an invite code.
					if("1".equals(responseNew.data)) {
						et_inviteCode.setVisibility(View.VISIBLE);
					}

				}
				catch (Exception e)
				{
					ToastUtil.showToast(mContext,"发送失败");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				dismissLD();
				ToastUtil.showToast(mContext,"发送失败");
			}
		});
	}

	private void toLogin() {
		// Builds its signature the same way as toGetVCode, but over twelve keys, adding code,
		// inviteCode, weixinInfo and optionType.
		String b_nonce=String.valueOf(r.nextInt(10));
		Date date = new Date();
		String b_timestamp = sdfYear.format(date);
		List<String> beforeData=new ArrayList<String>();
		beforeData.add("b_app_id");
		beforeData.add("b_token_id");
		beforeData.add("b_timestamp");
		beforeData.add("b_nonce");
		beforeData.add("b_version");
		beforeData.add("b_device_id");
		beforeData.add("b_app_key");
		beforeData.add("mobile");
		beforeData.add("code");
		beforeData.add("inviteCode");
		beforeData.add("weixinInfo");
		beforeData.add("optionType");
		List<String> list = SortUtil.listSort(beforeData);
		StringBuilder sb=new StringBuilder();
		for (String key:list) {
			if(key.equals("b_app_id")){
				sb.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
			}else if(key.equals("b_token_id")){
				sb.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&");
			}else if(key.equals("b_timestamp")){
				sb.append("b_timestamp_"+b_timestamp+"&");
			}else if(key.equals("b_nonce")){
				sb.append("b_nonce_"+b_nonce+"&");
			}else if(key.equals("b_version")){
				sb.append("b_version_"+AppConfig.APP_VERSION+"&");
			}else if(key.equals("b_device_id")){
				sb.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
			}else if(key.equals("b_app_key")){
				sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
			}else if(key.equals("mobile")){
				// These fields hold whatever the last click or the WeChat branch set, or "" if
				// nothing has set them yet.
				sb.append("mobile_"+mMobile+"&");
			}else if(key.equals("code")){
				sb.append("code_"+mCode+"&");
			}else if(key.equals("inviteCode")){
				sb.append("inviteCode_"+mInviteCode+"&");
			}else if(key.equals("weixinInfo")){
				sb.append("weixinInfo_"+mWeixinInfo+"&");
			}else if(key.equals("optionType")){
				sb.append("optionType_"+mLoginMode+"&");
			}
		}
		String content = sb.toString();
		content = content.substring(0, content.length()-1);

		RequestParams params=new RequestParams("UTF-8");//添加POST请求参数
		params.addBodyParameter("b_token_id",SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp",b_timestamp);
		params.addBodyParameter("b_nonce",b_nonce);
		params.addBodyParameter("b_sign",MD5NewUtil.MD5(content));
		// Every signed request field is also sent unchanged, so the body and the signature use
		// identical values.
		params.addBodyParameter("mobile",mMobile);
		params.addBodyParameter("code",mCode);
		params.addBodyParameter("inviteCode",mInviteCode);
		params.addBodyParameter("weixinInfo",mWeixinInfo);
		params.addBodyParameter("optionType",mLoginMode);

		HttpNewXutilsClientUtils.toLogin(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.e("myapp", "LoginActivity=" + responseInfo.result);
				dismissLD();
				try {
					ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
					// The server message is shown whatever the code is, when it is non-empty.
					if (!TextUtils.isEmpty(responseNew.message)) {
						ToastUtil.showToast(mContext,responseNew.message);
					}
					if (0 == responseNew.code) {
						// On code 0, data is parsed as an AccountInfo and saved with the returned
						// token_id before any navigation happens.
						AccountInfo accountInfo = JSON.parseObject(responseNew.data, AccountInfo.class);
						SharePre.saveAccountInfoAfterLogin(mContext, accountInfo, responseNew.token_id);
						// The device alias is set to the account's phone, presumably for push
						// delivery (the effect lives in DeviceUtil).
						DeviceUtil.setAlias(mContext, accountInfo.phone);

                        try {
                            // Notifies the handler registered through setLoginRefreshData; if none
                            // is registered, the exception is ignored and the login still
                            // completes.
                            mHandler.sendEmptyMessage(1234);
                        } catch (Exception e) {

                        }
                        if (mNeedBack) {
							finishWithLoginSuccess();
						} else {
							gotoMain();
						}
					} else if (1 == responseNew.code) {
						// Code 1 starts WeChat authorization by way of handler message 1001.
						handler.sendEmptyMessage(1001);
					} else if (2 == responseNew.code) {//验证码登录
						// Code 2 switches to SMS-code mode and hides both the login chooser and
						// the menu layout.
						mLoginMode = "1";
						ll_choose_login_mode.setVisibility(View.GONE);
						rl_login_menu.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					// Only fastjson's JSONException is caught here; it is shown as a login
					// failure.
					ToastUtil.showToast(mContext,"登陆失败");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				dismissLD();
				// Network or HTTP failures show the generic server-exception message.
				ToastUtil.showToast(mContext, getString(R.string.alert_server_exception_with_status_code));
			}

		});
	}

	// 定义一个内部类，继承自CountDownTimer，并写构造方法和两个抽象方法
	class TimeCount extends CountDownTimer {
		/**
		 * The timer is built with 60 * 1000 ms total and 1000 ms ticks, so it ticks about once per
		 * second for a minute.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		// 计时完毕时触发
		@Override
		public void onFinish() {
			// Restores the get-code label and re-enables the button when the countdown ends.
			tv_get_ver_code.setText(R.string.get_vcode);
			tv_get_ver_code.setEnabled(true);
		}

		// 计时过程中显示
		@Override
		public void onTick(long millisUntilFinished) {
			// Shows the seconds left using integer division; for example, 59400 ms displays 59.
			tv_get_ver_code.setText(getString(R.string.send_vcode_again, millisUntilFinished / 1000));
			tv_get_ver_code.setEnabled(false);
		}
	}

	/**
	 * Registers the handler that toLogin notifies after a successful login. Because the field is
	 * static, the last registration wins for all instances.
	 */
	public static void setLoginRefreshData(Handler handler){
		mHandler = handler;
	}
}
