/*
 * Hosts the app's five bottom tabs as fragments in one container and loads backend settings into
 * local preferences. onCreate starts the X5 web kernel and the device and storage helpers, fires
 * three signed requests (async config, global settings, top-level categories), then builds the tab
 * bar, registers a broadcast receiver and checks for updates. Tabs swap through switchContent,
 * which hides the visible fragment and adds or shows the target, with mCcurrentContent tracking
 * which one is visible. The Cart, More and task-center entries need the login flag and go through
 * getGlobalSettings, whose success callback caches settings and then acts on a numeric type code.
 */
package cn.cylelia.app.module.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.location.LocationServiceUtil;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.PopCouponReceive;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.common.ui.PermissionsCheckActivity;
import cn.cylelia.app.module.home.bean.GlobalSettingsVO;
import cn.cylelia.app.module.home.bean.JsVO;
import cn.cylelia.app.module.home.ui.SearchVipActivity;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.module.main.ui.fragment.HomeMainFragment;
import cn.cylelia.app.module.main.ui.fragment.LifeFragment;
import cn.cylelia.app.module.main.ui.fragment.MyFragment;
import cn.cylelia.app.module.main.ui.fragment.PromotionMoneyFragment;
import cn.cylelia.app.module.main.ui.fragment.SsmIndexFragment;
import cn.cylelia.app.module.my.ui.LoginActivity;
import cn.cylelia.app.utils.CacheUtil;
import cn.cylelia.app.utils.CheckUpdateUtil;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.SharePrePermis;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.StorageUtil;
import cn.cylelia.app.utils.StringUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.tencent.smtt.sdk.QbSdk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Acts as the listener for both the home and "my" fragments and the coupon popup, so fragment
 * events come back here to switch tabs, refresh the home page or update the badge.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,MyFragment.RefreshMessageNumListener,PopCouponReceive.OnReceiveCouponListener,HomeMainFragment.OnHomeMainFragmentListener,MyFragment.OnMyFragmentListener
{
	public LifeFragment mLifeFragment;

	public HomeMainFragment mHomeFragment;

	/**
	 * Shown under the Cart tab, although it is a PromotionMoneyFragment.
	 */
	public PromotionMoneyFragment mCartFragment;

	public MyFragment mMyFragment;

	/**
	 * Shown under the More tab, although it is an SsmIndexFragment.
	 */
	public SsmIndexFragment mMoreFragment;

	private RelativeLayout rl_menuHome,rl_menuCart,rl_menuMy,rl_menuMore, rl_menuLife;

	/**
	 * Red dot on the "my" tab, shown whenever the unread message count is above zero.
	 */
	public ImageView iv_myBadge;

	/**
	 * Time in milliseconds of the back press that last showed the exit toast; 0 means none yet.
	 */
	private long firstTime = 0;
	//当前界面
	private Fragment mCcurrentContent;

	public static boolean isNewVersionExist = false;
	/**
	 * 0 before creation or after destroy, 1 while resumed, 2 while paused; static so other classes
	 * can read it without an instance.
	 */
	public static int isForeground=0;
	private MessageReceiver mMessageReceiver;
	
	/**
	 * Gives the one-digit nonce (0 to 9) used by every signed request.
	 */
	private Random random = new Random();
	/**
	 * Formats the request timestamp as 14 digits, year through second.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
		// Runs before setContentView so the web kernel starts loading as early as possible.
		initX5();

		DeviceUtil.init(getApplicationContext());

		StorageUtil.init(getApplicationContext());

		getAsycdata();
		
		// Type 0 only caches the settings and switches no tab, so it does not depend on the
		// fragments that init creates afterwards.
		getGlobalSettings(0);

		// Must run before anything that touches views, since it calls setContentView and looks up
		// the tab views.
		init();

		 registerMessageReceiver();
		//检测升级
		CheckUpdateUtil.checkUpdate(mContext, true);
		// 获取一级分类
		toGetCategoryData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A new intent always brings the user back to the home tab; setIntent makes later
		// getIntent calls return this intent.
		switchContent(this.mCcurrentContent, mHomeFragment);
		selectMenu(MENU.HOME);
		this.setIntent(intent);
	}

	private void init()
	{
		setContentView(R.layout.activity_main);
		rl_menuHome = (RelativeLayout)findViewById(R.id.main_rl_menu_home);
		rl_menuCart = (RelativeLayout)findViewById(R.id.main_rl_menu_cart);
		rl_menuMy = (RelativeLayout)findViewById(R.id.main_rl_menu_my);
		rl_menuMore = (RelativeLayout)findViewById(R.id.main_rl_menu_more);
		rl_menuLife = (RelativeLayout)findViewById(R.id.main_rl_menu_life);
		rl_menuHome.setOnClickListener(this);
		rl_menuCart.setOnClickListener(this);
		rl_menuMy.setOnClickListener(this);
		rl_menuMore.setOnClickListener(this);
		rl_menuLife.setOnClickListener(this);
		iv_myBadge = (ImageView)findViewById(R.id.main_iv_menu_my_badge);
		// Fresh fragment instances are made on every create; only home is added now, the rest are
		// added on first use by switchContent.
		mHomeFragment = new HomeMainFragment();
		mCartFragment = new PromotionMoneyFragment();
		mMyFragment = new MyFragment();
		mMoreFragment = new SsmIndexFragment();
		mLifeFragment = new LifeFragment();
		mHomeFragment.setOnHomeMainFragmentListener(this);
		
		mMyFragment.setMessageListener(this);
		mMyFragment.setOnMyFragmentListener(this);
		// Seeds the badge from the cached count until MyFragment reports a new one through
		// toRefreshMessageData.
		int messageNum = SharePre.getInstance(mContext).getValue("messageNum", 0);
		if(messageNum > 0)
		{
			iv_myBadge.setVisibility(View.VISIBLE);
		}
		else
		{
			iv_myBadge.setVisibility(View.GONE);
		}



		FragmentTransaction initTransaction = getSupportFragmentManager().beginTransaction();
		// After a recreate the FragmentManager restores the old fragments into the container;
		// removing them stops them overlapping the new home fragment.
		List<Fragment> restoredFragments = getSupportFragmentManager().getFragments();
		if (restoredFragments != null) {
			for (Fragment restored : restoredFragments) {
				if (restored != null && restored.getId() == R.id.fragment_content) {
					initTransaction.remove(restored);
				}
			}
		}
		// commitAllowingStateLoss lets this commit go through even if the state has already been
		// saved.
		initTransaction.add(R.id.fragment_content, mHomeFragment).commitAllowingStateLoss();

		// Must point at the fragment just added, or the next switchContent would hide the wrong
		// one.
		mCcurrentContent = mHomeFragment;
		selectMenu(MENU.HOME);

		//设置推送别名
		if(SharePre.getInstance(mContext).getValue("is_letao_login",false)){
			String phone = SharePre.getInstance(mContext).getValue("phone", "");
			if (!TextUtils.isEmpty(phone)){
				DeviceUtil.setAlias(mContext,phone);
			}
		}

	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.main_rl_menu_home:
				switchContent(this.mCcurrentContent, mHomeFragment);
				selectMenu(MENU.HOME);
				break;

			case R.id.main_rl_menu_cart:
				// Does not switch here; getGlobalSettings(1) switches to Cart only after the
				// server answers with code 0.
				if(SharePre.getInstance(mContext).getValue("is_letao_login",false)){
					getGlobalSettings(1);
				}else{
					alertNeedLogin();
				}
						break;

			case R.id.main_rl_menu_more:
				if(SharePre.getInstance(mContext).getValue("is_letao_login",false)){
					getGlobalSettings(2);
				}else{
					alertNeedLogin();
				}
					break;

			case R.id.main_rl_menu_my:
				switchContent(this.mCcurrentContent, mMyFragment);
				selectMenu(MENU.MY);
				break;
			case R.id.main_rl_menu_life:
					if(SharePre.getInstance(mContext).getValue("is_letao_login",false)){
						//定位为二级权限,仅在第一次进入生活页面时提示
						if(TextUtils.isEmpty(SharePrePermis.getInstance(mContext).getValue("location_first",""))){
							SharePrePermis.getInstance(mContext).setValue("location_first","1");
							Intent levelTwo = new Intent(mContext, PermissionsCheckActivity.class);
							levelTwo.putExtra("from_type", 2);
							// Request code 1001 is handled in onActivityResult, which opens the
							// Life tab whatever the result code.
							startActivityForResult(levelTwo, 1001);
						}else{
							switchContent(this.mCcurrentContent, mLifeFragment);
							selectMenu(MENU.LIFE);
						}
					}else{
						alertNeedLogin();
					}

				break;
		}
	}


	@Override
	public void onMyFragmentRefreshHome() {
		// The null check guards calls made before init has run.
		if (mHomeFragment != null) {
			mHomeFragment.refreshHomeFragment();
		}

	}

	@Override
	public void toTaskCenter() {
		if(SharePre.getInstance(mContext).getValue("is_letao_login",false)){
			// Type 3 shows a loading indicator and, on success, opens the task-center page instead
			// of switching tabs.
			getGlobalSettings(3);
		}else{
			alertNeedLogin();
		}
	}

	@Override
	public void onGoToMy() {
		switchContent(this.mCcurrentContent, mMyFragment);
		selectMenu(MENU.MY);
	}

	public enum MENU
	{
		HOME,CART,MORE,MY, LIFE;
	}


	@Override
	public void toRefreshMessageData(int count)
	{
		if(count > 0)
		{
			// Same rule as in init: any count above zero shows the badge.
			iv_myBadge.setVisibility(View.VISIBLE);
		}
		else
		{
			iv_myBadge.setVisibility(View.GONE);
		}
	}

	@Override
	public void toReceiveCoupon()
	{
		startActivity(new Intent(mContext, SearchVipActivity.class));
	}

	public void selectMenu(MENU menuIndex)
	{
		// Marks exactly one tab as selected and clears the other four; the default branch cannot
		// be reached with a non-null value.
		switch (menuIndex)
		{
			case HOME:
				rl_menuHome.setSelected(true);
				rl_menuCart.setSelected(false);
				rl_menuMy.setSelected(false);
				rl_menuMore.setSelected(false);
				rl_menuLife.setSelected(false);
				break;
			case CART:
				rl_menuHome.setSelected(false);
				rl_menuCart.setSelected(true);
				rl_menuMy.setSelected(false);
				rl_menuMore.setSelected(false);
				rl_menuLife.setSelected(false);
				break;
			case MORE:
				rl_menuHome.setSelected(false);
				rl_menuCart.setSelected(false);
				rl_menuMy.setSelected(false);
				rl_menuMore.setSelected(true);
				rl_menuLife.setSelected(false);
				break;
			case MY:
				rl_menuHome.setSelected(false);
				rl_menuCart.setSelected(false);
				rl_menuMy.setSelected(true);
				rl_menuMore.setSelected(false);
				rl_menuLife.setSelected(false);
				break;
			case LIFE:
				rl_menuHome.setSelected(false);
				rl_menuCart.setSelected(false);
				rl_menuMy.setSelected(false);
				rl_menuMore.setSelected(false);
				rl_menuLife.setSelected(true);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the permission request is acted on here; the login request started by
		// alertNeedLogin only reaches super.
		if(requestCode == 1001){
			switchContent(this.mCcurrentContent,mLifeFragment);
			selectMenu(MENU.LIFE);
		}
	}

	private void switchContent(Fragment from, Fragment to )
	{
		// Compares with mCcurrentContent, not with from, so switching to the visible tab does
		// nothing. Example: Home to My on the first visit hides Home and adds My; going back hides
		// My and shows Home, so both keep their state.
		if ( mCcurrentContent != to )
		{
			// Updated before the commit so a quick second tap sees the new target as current.
			mCcurrentContent = to;
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if ( !to.isAdded() )
			{	// 先判断是否被add过
				transaction.hide(from).add(R.id.fragment_content, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
			}
			else
			{
				transaction.hide(from).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Marks the activity as in the foreground for code that reads this static flag.
		isForeground = 1;
		// Refetches config on every resume, so on first launch it runs once from onCreate and once
		// here.
		getAsycdata();
		cn.cylelia.app.utils.CheckVipWarm.checkVip(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isForeground = 2;
	}

	@Override
	protected void onDestroy() {
		// Unregisters only if registerMessageReceiver ran, so there is no unregister of a receiver
		// that was never registered.
		if(mMessageReceiver != null)
			this.unregisterReceiver(mMessageReceiver);
		
		isForeground = 0;
		// Clears the app cache each time the main screen is destroyed.
		CacheUtil.clearAllCache();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long secondTime = System.currentTimeMillis();
			// Example: firstTime is 0 and back is pressed at 5000 ms, so 5000 > 1000 shows the
			// toast and stores 5000; a press at 5600 gives 600, so the app exits.
			if ((System.currentTimeMillis() - firstTime) > 1 * 1000) {
				ToastUtil.showToast(mContext, R.string.alert_click_again_to_exit);
				firstTime = secondTime;
			} else {
				ToastUtil.cancelToast();
                new AsyncHttpClient().cancelRequests(mContext, true);
				// Before finishing, the toast is cancelled, HTTP requests for this context are
				// cancelled and location updates stop.
				LocationServiceUtil.getInstance().stopBaiduLocationService();
				this.finish();
			}
			// Returning true consumes the back key so the system does not close the activity on
			// the first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	public void registerMessageReceiver() {
		// Guards against registering the same receiver twice.
		if(mMessageReceiver != null)
			return;
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority only matters for ordered broadcasts of this action.
		filter.setPriority(1000);
		filter.addAction("cn.cylelia.app.MainActivity.MESSAGE_RECEIVED_ACTION");
		registerReceiver(mMessageReceiver, filter);
	}

	

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, Intent intent) {
			if (intent != null) {
				intent.getStringExtra("info");
			}
		}
	}

	/**
	 * 获取一级分类
	 */
	private void toGetCategoryData() {
		// Builds a sign string from seven sorted name_value pairs joined by "&". Only the token,
		// timestamp, nonce and MD5 sign go in the body; the app id, version, device id and app key
		// are used only in the sign. getAsycdata and getGlobalSettings repeat these steps exactly.
		String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		String timestamp = sdfYear.format(date);
		List<String> list = new ArrayList<>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");
		list = SortUtil.listSort(list);
		StringBuilder sb = new StringBuilder();
		for (String param : list) {
			if (param.equals("b_app_id")) {
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (param.equals("b_token_id")) {
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (param.equals("b_timestamp")) {
				sb.append("b_timestamp_" + timestamp + "&");
			} else if (param.equals("b_nonce")) {
				sb.append("b_nonce_" + nonce + "&");
			} else if (param.equals("b_version")) {
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (param.equals("b_device_id")) {
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (param.equals("b_app_key")) {
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
		}
		// Drops the trailing "&" after the last pair; the list always has seven entries, so the
		// string is never empty here.
		String signText = sb.toString().substring(0, sb.toString().length() - 1);
		RequestParams requestParams = new RequestParams("UTF-8");
		requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		requestParams.addBodyParameter("b_timestamp", timestamp);
		requestParams.addBodyParameter("b_nonce", nonce);
		requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
		HttpNewXutilsClientUtils.getSuperCategory(mContext, requestParams, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				LogUtil.e("myapp", "getSuperCategory=" + info.result);
				try {
					ResponseNew res = JSON.parseObject(info.result, ResponseNew.class);
					// Caches the raw data string for later readers; on a parse error the old
					// cached value stays.
					SharePreHome.getHomeInstance(mContext).setValue("super_category",res.data);
				} catch (Exception e) {
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	/**
	 * 异步接口，获取Js后台数据
	 */
	private void getAsycdata(){
		// Signs the request the same way as toGetCategoryData, with a fresh nonce and timestamp.
		String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		String timestamp = sdfYear.format(date);
		List<String> list = new ArrayList<>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");
		list = SortUtil.listSort(list);
		StringBuilder sb = new StringBuilder();
		for (String param : list) {
			if (param.equals("b_app_id")) {
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (param.equals("b_token_id")) {
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (param.equals("b_timestamp")) {
				sb.append("b_timestamp_" + timestamp + "&");
			} else if (param.equals("b_nonce")) {
				sb.append("b_nonce_" + nonce + "&");
			} else if (param.equals("b_version")) {
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (param.equals("b_device_id")) {
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (param.equals("b_app_key")) {
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
		}
		String signText = sb.toString().substring(0, sb.toString().length() - 1);
		RequestParams requestParams = new RequestParams("UTF-8");
		requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		requestParams.addBodyParameter("b_timestamp", timestamp);
		requestParams.addBodyParameter("b_nonce", nonce);
		requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
		HttpNewXutilsClientUtils.getAsycdata(mContext, requestParams, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				LogUtil.e("myapp","getAsycdata="+info.result);
				try {
					ResponseNew res = JSON.parseObject(info.result, ResponseNew.class);
				// data is itself a JSON string and is parsed a second time into JsVO.
				JsVO vo = JSON.parseObject(res.data, JsVO.class);
				//会员比例
				SharePreHome.getHomeInstance(mContext).setValue("store_rate",vo.MemberPercent);
				SharePreHome.getHomeInstance(mContext).setValue("home_category_url",vo.CategoryUrl);
				// Stores the whole raw data string as well as the separate fields below. If
				// parsing throws, or vo is null, nothing is written; an exception partway leaves
				// the earlier keys updated.
				SharePreHome.getHomeInstance(mContext).setValue("get_asyn_data",res.data);
				//【自营商品功能开启】判断标识
				SharePreHome.getHomeInstance(mContext).setValue("self_shop_swtich",vo.OpenZhiZhu);
				//【20 999返200补贴】
				SharePreHome.getHomeInstance(mContext).setValue("_20_200_butie",vo._20_200BuTie);
				//【199返200补贴】
				SharePreHome.getHomeInstance(mContext).setValue("_200_butie",vo._200BuTie);
				//【京东返利比例】
				SharePreHome.getHomeInstance(mContext).setValue("jd_money_percent",vo.JdMoneyPercent);
				//【"满减"领取规则】
				SharePreHome.getHomeInstance(mContext).setValue("jd_500_reduce",vo.Jd500Reduce);
				//app web端京东优惠券是否返利
				SharePreHome.getHomeInstance(mContext).setValue("android_web_jd_return",vo.AndroidWebJdReturn);
				//【"详情页"佣金返利选择】
				SharePreHome.getHomeInstance(mContext).setValue("detail_return_rebate_type",vo.DetailReturnRebateType);
				//【淘宝、阿里、天猫】 AdZoneId、AppKey、Pid
				SharePreHome.getHomeInstance(mContext).setValue("taobao_adzoneid",vo.Taobao_adzoneId);
				SharePreHome.getHomeInstance(mContext).setValue("taobao_appkey",vo.Taobao_AppKey);
				SharePreHome.getHomeInstance(mContext).setValue("taobao_pid",vo.Taobao_pid);
				}catch(Exception e){
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}

	/**
	 * 获取后台全局设置，并按type切换页面
	 */
	public void getGlobalSettings(final int type){
		String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		String timestamp = sdfYear.format(date);
		List<String> list = new ArrayList<>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");
		list = SortUtil.listSort(list);
		StringBuilder sb = new StringBuilder();
		for (String param : list) {
			if (param.equals("b_app_id")) {
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (param.equals("b_token_id")) {
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (param.equals("b_timestamp")) {
				sb.append("b_timestamp_" + timestamp + "&");
			} else if (param.equals("b_nonce")) {
				sb.append("b_nonce_" + nonce + "&");
			} else if (param.equals("b_version")) {
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (param.equals("b_device_id")) {
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (param.equals("b_app_key")) {
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
		}
		String signText = sb.toString().substring(0, sb.toString().length() - 1);
		RequestParams requestParams = new RequestParams("UTF-8");
		requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		requestParams.addBodyParameter("b_timestamp", timestamp);
		requestParams.addBodyParameter("b_nonce", nonce);
		requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
		HttpNewCollectXutilsClientUtils.getGlobalSettings(mContext, requestParams, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// The loading indicator is shown only for type 3, but dismissLD is called for
				// every type on both success and failure.
				if (3 == type){
					MainActivity.this.showLD();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				MainActivity.this.dismissLD();
				try {
					ResponseNew res = JSON.parseObject(info.result, ResponseNew.class);
					// Code 0 means success. Any other code shows the server message and switches
					// no tab.
					if (res.code == 0){
						GlobalSettingsVO vo = JSON.parseObject(res.data, GlobalSettingsVO.class);
						// These three keys are saved for every type, including 0, before any
						// navigation.
						SharePreHome.getHomeInstance(mContext).setValue("hhr_rebate_percent",vo.HHRRebatePercent);
						SharePreHome.getHomeInstance(mContext).setValue("pro_earn_url",vo.ProEarnUrl);
						SharePreHome.getHomeInstance(mContext).setValue("ssm_index_url",vo.SSMIndexUrl);
						if (1 == type){
							switchContent(MainActivity.this.mCcurrentContent,mCartFragment);
							selectMenu(MENU.CART);
						}else if (2 == type){
							switchContent(MainActivity.this.mCcurrentContent,mMoreFragment);
							selectMenu(MENU.MORE);
						}else  if (3 == type){//任务中心
							// The task-center URL is passed through StringUtil.addPlatform before
							// WebsiteActivity loads it.
							startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url",StringUtil.addPlatform(mContext,vo.TaskCenterUrl)));
						}

					}else{
						ToastUtil.showText(mContext,res.message);
					}

				}catch(Exception e){
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				MainActivity.this.dismissLD();
			}
		});
	}



	/**
	 * 弹窗提示跳转到登录界面
	 */
	private void alertNeedLogin()
	{
		// Offers Cancel on the left, which does nothing, and Login on the right.
		new CommonDialog(mContext, false).setTitleText(R.string.login_please)
				.setContent(R.string.this_request_need_login).setButtonText(R.string.cancel,
				R.string.login).setOnClickButtonListener(new CommonDialog.OnClickButtonListener()
		{
			@Override
			public void onClickButtonRight()
			{
				// Clears every cached SharePre value, including the token and login flag, before
				// opening the login screen with need_back set.
				SharePre.getInstance(mContext).clear();
				Intent i = new Intent(mContext, LoginActivity.class);
				i.putExtra("need_back", true);
				startActivityForResult(i, RequestCode.LOGIN);
			}

			@Override
			public void onClickButtonLeft()
			{

			}
		}).show();
	}

	/**
	 * 腾讯x5内核初始化
	 */
	private void initX5(){
		//开启TBS内核的快速类加载与dex加载服务
		HashMap<String, Object> map = new HashMap<>();
		// These TBS settings must be passed before initX5Environment so they apply to this
		// start-up.
		map.put("use_speedy_classloader",true);
		map.put("use_dexloader_service",true);
		QbSdk.initTbsSettings(map);
		//x5内核初始化接口
		QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
			@Override
			public void onViewInitFinished(boolean isSuccess) {
				LogUtil.e("myapp","onViewInitFinished is " + isSuccess);
			}
			@Override
			public void onCoreInitFinished() {
			}
		};
		// Uses the application context so the kernel start-up does not hold this activity; the
		// callback only logs whether view initialisation succeeded.
		QbSdk.initX5Environment(getApplicationContext(), cb);
	}
	
}
