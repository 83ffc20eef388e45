/*
 * Settings screen that loads the user's profile and upgrade-fee amounts from the server, lets the
 * user edit the nickname and avatar, and routes to account, terms, cache, share, permission and
 * logout actions. init wires every view and starts two signed requests, toGetBasicInfo and
 * getUnupgradeMoney, whose callbacks fill the form and the three upgrade amounts that the pay
 * click reads later. The avatar path is a chain of activity results: permission check, picker
 * popup, camera or gallery, compressBitmap into mImageFile, cropping, a delayed upload, then a
 * second call that stores the returned image address. Every server call builds its b_sign the same
 * way, and any response carrying a non-empty token_id replaces the stored one, so later signatures
 * use the newest token.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.bean.ShareBean;
import cn.cylelia.app.common.bean.ShareItem;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.http.MyHashCodeFileNameGenerator;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.PopForShareWithoutQQ;
import cn.cylelia.app.common.view.PortraitPopwindow;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.common.ui.CropImageActivity;
import cn.cylelia.app.module.common.ui.PermissionsCheckActivity;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.module.more.ui.AboutUsActivity;
import cn.cylelia.app.module.more.ui.CommonTermsActivity;
import cn.cylelia.app.module.my.bean.BasicInfo;
import cn.cylelia.app.module.my.bean.LetaoUpgradeMoneyVO;
import cn.cylelia.app.module.my.bean.UploadImageData;
import cn.cylelia.app.utils.AliBcUtil;
import cn.cylelia.app.utils.CheckUpdateUtil;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.ImageUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.StorageUtil;
import cn.cylelia.app.utils.TakePictureUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.fastjson.JSON;
import com.custom.togglebuttonview.ToggleButton;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiyukf.unicorn.api.Unicorn;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * Acts as its own click listener for every clickable row and as the toggle listener for the switch
 * bound in init.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener
																							, ToggleButton.OnToggleChanged{
	/**
	 * Holds the compressed avatar from compressBitmap until a successful toUploadPortrait recycles
	 * it; each new pick overwrites it.
	 */
	private Bitmap bitmap;
	private ImageView iv_portrait;
	private EditText et_nickname;
	private EditText et_phone;
	/**
	 * Target file shared by the whole avatar chain: getPicFromCamera creates it, the camera or
	 * compressBitmap fills it, its path goes to CropImageActivity and to the upload, and its file
	 * name is reused to show the new portrait.
	 */
	private File mImageFile;
	private TextView tv_upgrade_moeny;
	/**
	 * The three upgrade amounts start empty and are filled only by getUnupgradeMoney's success
	 * callback; until then a tap on the upgrade text sends empty strings and a bare 元 suffix to
	 * PayOnlineActivity.
	 */
	private String mUpgradePayPrice = "";
	private String mAlreadyUpMoney = "";
	private String mDeductUpMoney = "";
	private TextView tv_rightBtn;
	private ToggleButton togbtn_swtich;
	private RelativeLayout myItem_rl_logout;
	private ImageView iv_checkUpdateBadge;//檢查是否有新版本
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 // The layout must be set before init, because init looks up every view by id and
		 // findViewById returns null before a content view exists.
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_setting);
		 init();
	}

	private void init() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		((TextView)findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.my_setting_title);
		// The right title button doubles as the save action for the nickname.
		tv_rightBtn = (TextView)findViewById(R.id.titlebarCommon_tv_btnRight);
		tv_rightBtn.setOnClickListener(this);
		tv_rightBtn.setText(R.string.save);
		//账号与安全
		findViewById(R.id.myItem_rl_myPassword).setOnClickListener(this);
		findViewById(R.id.moreItem_rl_checkUpdate).setOnClickListener(this);
		iv_checkUpdateBadge = (ImageView)findViewById(R.id.moreCheckUpdate_iv_badge);
		findViewById(R.id.moreItem_rl_serviceTerms).setOnClickListener(this);
		findViewById(R.id.moreItem_rl_yszc).setOnClickListener(this);
		findViewById(R.id.moreItem_rl_yhxy).setOnClickListener(this);
		findViewById(R.id.moreItem_rl_about).setOnClickListener(this);
		findViewById(R.id.moreItem_rl_clear_cache).setOnClickListener(this);
		//推荐好友
		findViewById(R.id.moreItem_rl_shareApp).setOnClickListener(this);
		//版本信息
		TextView tv_version = (TextView)findViewById(R.id.moreItem_tv_version);
		
		 findViewById(R.id.myItem_rl_logout).setOnClickListener(this);
		 findViewById(R.id.myItem_rl_store_replace_address).setOnClickListener(this);
		 // The logout row background reflects the stored is_letao_login flag only at this moment;
		 // nothing in this class changes it again.
		 myItem_rl_logout = (RelativeLayout) findViewById(R.id.myItem_rl_logout);
		 if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
			 myItem_rl_logout.setBackgroundResource(R.drawable.bg_login_out);
		 }else{
			 myItem_rl_logout.setBackgroundResource(R.drawable.bg_login_out_gray);
		 }
		 
		 togbtn_swtich = (ToggleButton) findViewById(R.id.myItem_togbtn_taobao_login_swtich);
		 togbtn_swtich.setOnToggleChanged(this);
		 //个人信息------------------------------------------------
		 iv_portrait = (ImageView)findViewById(R.id.basicInfo_iv_portrait);
		 iv_portrait.setOnClickListener(this);
		 et_nickname = (EditText)findViewById(R.id.basicInfo_et_vipName);
		 et_phone = (EditText)findViewById(R.id.basicInfo_et_phone);
		 tv_upgrade_moeny = (TextView)findViewById(R.id.tv_setting_upgrade_moeny);
		 tv_upgrade_moeny.setOnClickListener(this);
		 
		 findViewById(R.id.moreItem_rl_ys_set).setOnClickListener(this);
		 
		 // The switch starts out matching the AlibcLogin session, independent of the app's own
		 // is_letao_login flag.
		 if (AlibcLogin.getInstance().isLogin()) {//阿里已经登录
	    		togbtn_swtich.setToggleOn();
	     }else {
	    		togbtn_swtich.setToggleOff();
	     }
		 
		 //关于我们设置版本号
		 if (AppConfig.isDebug) {
			if (AppConfig.isDev) {
				tv_version.setText("Ver"+AppConfig.APP_DEV_VERSION);
			}else{
				tv_version.setText("Ver"+AppConfig.APP_DEBUG_VERSION);
			}
	     }else{
	    	 tv_version.setText("Ver"+AppConfig.APP_VERSION);
	     }
		
		 try {
			// The badge follows the static flag MainActivity.isNewVersionExist; any exception
			// while reading or applying it is swallowed and the badge keeps its layout state.
			iv_checkUpdateBadge.setVisibility(MainActivity.isNewVersionExist?View.VISIBLE:View.GONE);
			 } catch (Exception e) {
		 }
		 
		 // Both requests are started back to back, their answers can arrive in either order, and
		 // each fills only its own views.
		 toGetBasicInfo();
		 getUnupgradeMoney();
	}

	 @Override
	 public void onToggle(boolean on) {
		 // Switching on requires the app login flag: with it, AliBcUtil.login starts the Alibc
		 // login; without it, the switch is forced back off and a login prompt appears.
		 if (on) {
			 if ( SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
				 AliBcUtil.login(SettingActivity.this);
			 }else {
				 togbtn_swtich.setToggleOff(); 
				 CommonDialog dialog = new CommonDialog(mContext,false);
				 dialog.setTitleText(R.string.login_please);
				 dialog.setContent(R.string.this_request_need_login);
				 dialog.setButtonText(R.string.cancel,R.string.login);
				 dialog.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
						@Override
						public void onClickButtonRight() {
							Intent intent = new Intent(mContext, LoginActivity.class);
							intent.putExtra("need_back", true);
							startActivityForResult(intent, RequestCode.LOGIN);
							// Unlike toLoginDialog, this prompt also finishes the settings screen
							// right after starting LoginActivity.
							finish();
						}
						@Override
						public void onClickButtonLeft() {
						}
				    });
				 dialog.show();
			}
			 
		 }else {
			 // Switching off ends only the Alibc session; the app login flag is left unchanged.
			 AliBcUtil.logout(SettingActivity.this);
		 }
	 }  
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:
			finish();
			break;
		case R.id.titlebarCommon_tv_btnRight:
			hideSoftInputFromWindow();
			// The nickname is trimmed first, so input made only of spaces becomes empty, is
			// rejected with a toast, and sends no request.
			String nickname = et_nickname.getText().toString().trim();
			if (TextUtils.isEmpty(nickname)) {
				ToastUtil.showText(mContext, "请输入昵称");
				return;
			}
			toUpdateBasicInfo(nickname);
			break;
		//拍照或从图库选择
		case R.id.basicInfo_iv_portrait:
			// A portrait tap first goes through PermissionsCheckActivity with from_type 4; only a
			// RESULT_OK answer under request code 1006 opens the picker popup in onActivityResult.
			startActivityForResult(new Intent(mContext,PermissionsCheckActivity.class).putExtra("from_type", 4), 1006);
			break;
		//账号与安全
		case R.id.myItem_rl_myPassword:
			// Password settings need the stored app login flag; without it the shared login prompt
			// is shown instead.
			if (!SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
				toLoginDialog();
				break;
			}else {
				startActivity(new Intent(this,ResetPasswordActivity.class));
			}
			break;
		case R.id.moreItem_rl_checkUpdate:
			// The badge is hidden as soon as the user asks, before the update check has any
			// result.
			iv_checkUpdateBadge.setVisibility(View.GONE);
			CheckUpdateUtil.checkUpdate(mContext, false);
			break;
		     case R.id.moreItem_rl_serviceTerms:
			Intent intent = new Intent(mContext,CommonTermsActivity.class);
			intent.putExtra("terms_type", CommonTermsActivity.TERMS_SERVICE);
			startActivity(intent);
			break;
		case R.id.moreItem_rl_yszc:
			// Both agreement rows open WebsiteActivity with a fixed page address in the url extra.
			startActivity(new Intent(mContext,WebsiteActivity.class).putExtra("url", "http://p.shop.example/hd/lt/xieyi.html"));
			break;
		case R.id.moreItem_rl_yhxy:
			startActivity(new Intent(mContext,WebsiteActivity.class).putExtra("url", "http://p.shop.example/hd/xy/regedit.html"));
			break;
		case R.id.moreItem_rl_about:
			startActivity(new Intent(mContext,AboutUsActivity.class));
			break;
		case R.id.moreItem_rl_clear_cache:
			clearCache();
			break;
		     case R.id.moreItem_rl_ys_set://权限设置
		    	 startActivity(new Intent(mContext, PermissionsSetActivity.class));
		    	 break;	
		case R.id.moreItem_rl_shareApp:
			initShare();
			break;
		case R.id.myItem_rl_logout:
			// The logout row does nothing while the app login flag is false; otherwise it asks for
			// confirmation first.
			if (!SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
				break;
			}else {//已经可登陆，点击退出
				 CommonDialog dialog = new CommonDialog(mContext,R.style.common_dialog);
				 dialog.setTitleVisible(false);
				 dialog.setContent(R.string.dialog_confirm_logout_tip);
				 dialog.setButtonText(R.string.cancel,R.string.confirm);
				 dialog.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
						@Override
						public void onClickButtonRight() {
							// Confirming ends the Unicorn session, sends the signed server logout
							// and the second logout request, clears cookies and stored login
							// values, and ends the Alibc session; only a code 0 answer in toLogout
							// closes this screen.
							Unicorn.logout();
							toLogout();
							toOneGoLogout();
							clearWebViewCache();
							AliBcUtil.logout(mContext);
						}
						@Override
						public void onClickButtonLeft() {
						}
				    });
				 dialog.show();
			}
			
			 break;		
		case R.id.myItem_rl_store_replace_address:
			// The proxy address page needs both the app login flag and an AlibcLogin session; when
			// the second is missing, the Alibc login starts instead of the page.
			if (!SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
				toLoginDialog();
				break;
			}else {
				if (!AlibcLogin.getInstance().isLogin()) {
					AliBcUtil.login(SettingActivity.this);
				}else {   
					//打开代收货地址页
					startActivity(new Intent(mContext, TaoBaoAddressActivity.class));
				}
			}
			break;
		case R.id.tv_setting_upgrade_moeny:
			// The amounts come from getUnupgradeMoney; for example, AlreadyUpMoney 20.00 and
			// DeductUpMoney 10.00 give the descriptions 20.00元 and 10.00元（已缴纳金额/2）. The screen
			// finishes right after launching the payment page.
			Intent payIntent = new Intent(this,PayOnlineActivity.class);
			payIntent.putExtra("pay_action", 18);
			payIntent.putExtra("recharge_amount",mUpgradePayPrice);
			payIntent.putExtra("pay_ment",10);
			payIntent.putExtra("account_money", 0);//账户余额
			payIntent.putExtra("balance_pay", 0);//用户余额
			payIntent.putExtra("patner_des_one",mAlreadyUpMoney+"元");
			payIntent.putExtra("patner_des_two",mDeductUpMoney+"元（已缴纳金额/2）");
			startActivityForResult(payIntent, RequestCode.PAY_ONLINE);
			finish();
			break;
		default:
			break;
		}
	}

	

	/************************************拍照 OR 从图库选择************************************/
	private void gotoCropImage() {
		Intent intent = new Intent(this, CropImageActivity.class);
		// Passes the absolute path of mImageFile as the info extra; the crop result comes back
		// under CROP_IMAGE in onActivityResult.
		intent.putExtra("info", mImageFile.getAbsolutePath());
		startActivityForResult(intent, Constants.CROP_IMAGE);
	}
	/**
	 * The camera choice goes through a second permission check (from_type 3, request 1005) before
	 * getPicFromCamera(true); the gallery choice calls getPicFromCamera(false) directly.
	 */
	private PortraitPopwindow.OnPortraitSelectedListener listener = new PortraitPopwindow.OnPortraitSelectedListener() {
		@Override
		public void gotoCamera() {
			startActivityForResult(new Intent(mContext, PermissionsCheckActivity.class).putExtra("from_type", 3), 1005);
		}

		@Override
		public void gotoPhoto() {
			getPicFromCamera(false);
		}
	};
	public void getPicFromCamera(boolean fromCamara) {
		// Both branches first create a fresh mImageFile: the camera writes straight into it, and
		// for a gallery pick compressBitmap later writes the compressed copy there. If the file
		// cannot be created, the storage toast appears and no picker starts.
		try {
			// 存放照相机拍照临时文件,生成文件名
			mImageFile = new File(StorageUtil.PIC_CACHE, new MyHashCodeFileNameGenerator().generate((new Random().nextInt(1000) + "upload_image_file" + System.currentTimeMillis())));
			mImageFile.createNewFile();
		} catch (IOException e1) {
			alertSDCardWrong();
			return;
		}
		if (fromCamara) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				//通过FileProvider创建一个content类型的Uri
				Uri outUri = FileProvider.getUriForFile(mContext, "cn.cylelia.app.fileProvider", mImageFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
			} else {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mImageFile));
			}
			startActivityForResult(intent, Constants.PHOTO_WITH_CAMERA);
		} else {
			// KITKAT and later pick from the external images collection with ACTION_PICK under
			// SELECT_PIC_KITKAT; older versions use ACTION_GET_CONTENT limited to openable images
			// under PHOTO_WITH_GALLERY, and the two request codes route to different path lookups
			// in TakePictureUtil.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, Constants.SELECT_PIC_KITKAT);
			} else {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				startActivityForResult(intent, Constants.PHOTO_WITH_GALLERY);
			}
		}
	}

	/**
	 * 复制文件到指定位置
	 */
	public void copyFile(String path) {
		// Nothing is copied as such: an empty path gets the storage toast, a path
		// ImageUtil.isPicture rejects gets the file-type toast, and any other path is decoded and
		// compressed into mImageFile by compressBitmap.
		if (TextUtils.isEmpty(path)) {
			alertSDCardWrong();
			return;
		}
		if (!ImageUtil.isPicture(path)) {
			ToastUtil.showToast(mContext, R.string.file_type_error);
			return;
		}
		File file = new File(path);
		compressBitmap(file);
	}

	/**
	 * 上传裁剪后的头像图片
	 */
	public void addPicToFlowContent() {
		// Returns quietly when mImageFile was never set; otherwise the cropped file at that path
		// is uploaded.
		if (mImageFile == null) {
			return;
		}
		toUploadImageFile(mImageFile.getAbsolutePath());
	}

	/**
	 * Shared by every signed request: random supplies the one-digit nonce and sdfYear formats the
	 * timestamp as 14 digits running from year to second.
	 */
	private Random random = new Random();
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * 照相完毕 压缩照片 & 进入裁剪页面
	 */
	private void compressBitmap(File file) {
		try {
			// compressByQuality is given 256 and the result overwrites mImageFile, so a gallery
			// image is never uploaded from its own location and a camera photo is rewritten in
			// place. A false write result shows the storage toast; any exception in decoding,
			// compressing or writing shows the retry toast.
			bitmap = ImageUtil.decodeFile(file);
			bitmap = ImageUtil.compressByQuality(bitmap, 256);
			boolean result = ImageUtil.bitmapToFile(bitmap, mImageFile.getAbsolutePath());
			if (result) {
				gotoCropImage();
			} else {
				alertSDCardWrong();
			}
		} catch (Exception e) {
			ToastUtil.showText(mContext, "图片异常，请重试");
		}
	}

	
	public void alertSDCardWrong() {
		ToastUtil.showToast(mContext, R.string.sd_card_cannot_use);
	}

	/**
	 * 裁剪完成后 上传头像
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (102488 == msg.what) {
				addPicToFlowContent();
			}
		};
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any cancelled or refused step ends the chain here, including the permission checks under
		// 1005 and 1006, so a refused permission opens nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case Constants.CROP_IMAGE://处理裁剪后的图片
			// The loading dialog appears now and the upload callbacks dismiss it; the upload
			// itself starts 1000 ms later from a TimerTask that only posts 102488 to handler, so
			// addPicToFlowContent runs on the main thread.
			showLD();
			Timer timer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(102488);
				}
			};
			timer.schedule(task, 1000);
			break;
		case 1006:
			// Permission granted for the portrait: the popup offers camera or gallery and answers
			// through listener.
			new PortraitPopwindow(mContext, listener);
			break;
		case 1005:
			// Camera permission granted: creates the target file and starts the camera.
			getPicFromCamera(true);
			break;
		case Constants.PHOTO_WITH_GALLERY://获取选择的图片path
			// No data intent means nothing was picked; otherwise the chosen content Uri is turned
			// into a file path before copyFile.
			if (data == null) {
				ToastUtil.showToast(mContext, R.string.choose_picture_err);
				return;
			}
			copyFile(TakePictureUtil.getPicPathNormal(mContext, data.getData()));
			break;
		case Constants.SELECT_PIC_KITKAT://获取选择的图片path
			if (data == null) {
				ToastUtil.showToast(mContext, R.string.choose_picture_err);
				return;
			}
			String picPathForKITKAT = TakePictureUtil.getPicPathForKITKAT(mContext, data.getData());
			// An empty path from getPicPathForKITKAT is rejected here with its own toast, before
			// copyFile would apply its own empty check.
			if (TextUtils.isEmpty(picPathForKITKAT)) {
				ToastUtil.showText(mContext, "请选择图库图片");
				return;
			}
			copyFile(picPathForKITKAT);
			break;
		case Constants.PHOTO_WITH_CAMERA://压缩存储在指定位置的照片
			// The camera already wrote the picture into mImageFile through EXTRA_OUTPUT, so no
			// data intent is read; a null mImageFile covers a result arriving while the field is
			// unset.
			if (mImageFile == null) {
				alertSDCardWrong();
				return;
			}
			compressBitmap(mImageFile);
			break;
		default:
			break;
		}
	}


	private void initShare() {
		// wechat and moments share one ShareItem, while weibo gets a copy, so appending
		// shareBean.url changes only the weibo text; with url empty, all three texts end up
		// identical.
		ShareItem shareItem = new ShareItem();
		shareItem.content = "我刚刚下载了一个超级省钱的购物APP,叫省钱购，好便宜啊，链接是http://short.example/app ，快下载看看吧~ ";
		ShareBean shareBean = new ShareBean();
		shareBean.url = "";
		shareBean.image = "http://img.shop.example/imgs/shareApp.jpg";
		shareBean.wechat = shareItem;
		shareBean.moments = shareItem;
		shareBean.weibo = shareItem.copy();
		shareBean.weibo.content = shareBean.weibo.content+shareBean.url;
		
		new PopForShareWithoutQQ(mContext).setShareParams(shareBean).show(R.layout.activity_setting);
		
	}
	
	private void toLoginDialog() {
		 // Shared login prompt: the confirm button opens LoginActivity with need_back set under
		 // request code LOGIN while this screen stays open; the cancel callback does nothing here.
		 CommonDialog dialog = new CommonDialog(mContext,false);
		 dialog.setTitleText(R.string.login_please);
		 dialog.setContent(R.string.this_request_need_login);
		 dialog.setButtonText(R.string.cancel,R.string.login);
		 dialog.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
				@Override
				public void onClickButtonRight() {
					Intent intent = new Intent(mContext, LoginActivity.class);
					intent.putExtra("need_back", true);
					startActivityForResult(intent, RequestCode.LOGIN);
				}
				@Override
				public void onClickButtonLeft() {
				}
		    });
		 dialog.show();
	}
	/**
	 * 清除缓存
	 */
	private void clearCache() {
		 // After confirmation, clears both ImageLoader caches and calls clearWebViewCache, which
		 // also blanks taobao_uname and taoba_password and sets taoba_loginout to 1, so clearing
		 // the cache also marks those stored login values as logged out.
		 CommonDialog dialog = new CommonDialog(mContext, false);
		 dialog.setTitleVisible(false);
		 dialog.setContent(R.string.more_confirm_clear_cache);
		 dialog.setButtonText(R.string.cancel,R.string.confirm);
		 dialog.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
				@Override
				public void onClickButtonRight() {
					try {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ImageLoader.getInstance().clearDiskCache();
								ImageLoader.getInstance().clearMemoryCache();
								clearWebViewCache();
								ToastUtil.showText(mContext, "清除成功");
							}
						});
					} catch (Exception e) {
					}
				}
				@Override
				public void onClickButtonLeft() {
				}
		    });
		 dialog.show();
	}
	/**
   	 * 登出OneGo
   	 */
       private void toOneGoLogout() {
       	// The loading dialog shown here is dismissed in onFinish, which the loopj handler calls
       	// after either onSuccess or onFailure, so the empty failure callback still closes it; the
       	// request carries empty params.
       	showLD();
       	RequestParams params = new RequestParams();
       	HttpClientUtils.loginoutOneGo(mContext, params, new TextHttpResponseHandler() {
   			@Override
   			public void onSuccess(int statusCode, Header[] headers, String responseString) {
   				LogUtil.e("toOneGoLogout ---- success");
   			}

   			@Override
   			public void onFinish() {
   				super.onFinish();
   				dismissLD();
   			}
   			@Override
   			public void onFailure(int statusCode, Header[] headers, String responseString,Throwable throwable) {
   			}
   		});
       }

	/**
	 * 清除网页缓存
	 */
	public void clearWebViewCache() {
		// 清理Cookie
		CookieManager cookieManager = CookieManager.getInstance();
		// Both session and persistent cookies are removed, so web pages opened later start with no
		// stored cookies.
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		//清除淘宝登录相关数据
		SharePreHome.getHomeInstance(mContext).setValue("taobao_uname", "");
		SharePreHome.getHomeInstance(mContext).setValue("taoba_password", "");
		SharePreHome.getHomeInstance(mContext).setValue("taoba_loginout", "1");//退出登录
	}
	
	private void getUnupgradeMoney() {
		String timestamp;
		String nonceStr;
		String sign;
		//签名---------------
		 nonceStr = String.valueOf(random.nextInt(10));
		 Date date=new Date();
			timestamp= sdfYear.format(date);
		 ArrayList<String> list = new ArrayList<String>();
			   list.add("b_app_id");
			   list.add("b_token_id");
			   list.add("b_timestamp");
			   list.add("b_nonce");
			   list.add("b_version");
			   list.add("b_device_id");
			   list.add("b_app_key");
			   // The seven fixed names are ordered by SortUtil.listSort, and each becomes
			   // name_value& in that order. Every name has a branch, so the builder is never
			   // empty; app id, version, device id and app key go into the signature but are not
			   // added to the body here.
			   List<String> listSort = SortUtil.listSort(list);
			   StringBuilder sb = new StringBuilder();
				for (String string : listSort) {
					if (string.equals("b_app_id")) {
						sb.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
					}else if (string.equals("b_token_id")) {
						sb.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&");
					}else if (string.equals("b_timestamp")) {
						sb.append("b_timestamp_"+timestamp+"&");
					}else if (string.equals("b_nonce")) {
						sb.append("b_nonce_"+nonceStr+"&");
					}else if (string.equals("b_version")) {
						sb.append("b_version_"+AppConfig.APP_VERSION+"&");
					}else if (string.equals("b_device_id")) {
						sb.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
					}else if (string.equals("b_app_key")) {
						sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
					}
				}
				// Drops the final &; for example, pieces a_1& and b_2& give a_1&b_2& of length 8,
				// cut to a_1&b_2, and MD5NewUtil.MD5 turns the result into b_sign.
				String sbValue = sb.toString().substring(0,sb.toString().length()-1);
				sign = MD5NewUtil.MD5(sbValue);
				com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
				params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
				params.addBodyParameter("b_timestamp", timestamp);
				params.addBodyParameter("b_nonce", nonceStr);
				params.addBodyParameter("b_sign", sign);
				HttpNewXutilsClientUtils.getUnupgradeMoney(mContext, params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					 
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// onStart opens no dialog here, yet dismissLD is still called, which
						// closes any loading dialog another call left open.
						dismissLD();
						try {
							LogUtil.e("myapp","getUnupgradeMoney success");
							ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
							LetaoUpgradeMoneyVO vo = JSON.parseObject(rn.data, LetaoUpgradeMoneyVO.class);
							mUpgradePayPrice = vo.UpMoney;
							mDeductUpMoney = vo.DeductUpMoney;
							mAlreadyUpMoney = vo.AlreadyUpMoney;
							// Visibility is a plain string comparison: only the exact text 0.00
							// hides the upgrade link, and any other value, including null or
							// empty, shows it.
							if ("0.00".equals(vo.UpMoney)) {
								tv_upgrade_moeny.setVisibility(View.GONE);
							}else {
								tv_upgrade_moeny.setVisibility(View.VISIBLE);
							}
							// A non-empty token_id replaces the stored one, and the next signature
							// and body use it; parse errors are swallowed, and the amounts keep
							// their old values when parsing fails before they are assigned.
							if (!TextUtils.isEmpty(rn.token_id)) {
								SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
							}
						} catch (Exception e) {
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLD();
					}
				});
				
	}
	
	//退出登录
	private void toLogout() {
		// Same signed seven-field request as getUnupgradeMoney, sent to the logout endpoint; here
		// the loading dialog opens in onStart.
		String timestamp;
		String nonceStr;
		String sign;
		//签名---------------
		 nonceStr = String.valueOf(random.nextInt(10));
		 Date date=new Date();
			timestamp= sdfYear.format(date);
		 ArrayList<String> list = new ArrayList<String>();
			   list.add("b_app_id");
			   list.add("b_token_id");
			   list.add("b_timestamp");
			   list.add("b_nonce");
			   list.add("b_version");
			   list.add("b_device_id");
			   list.add("b_app_key");
			   List<String> listSort = SortUtil.listSort(list);
			   StringBuilder sb = new StringBuilder();
				for (String string : listSort) {
					if (string.equals("b_app_id")) {
						sb.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
					}else if (string.equals("b_token_id")) {
						sb.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&");
					}else if (string.equals("b_timestamp")) {
						sb.append("b_timestamp_"+timestamp+"&");
					}else if (string.equals("b_nonce")) {
						sb.append("b_nonce_"+nonceStr+"&");
					}else if (string.equals("b_version")) {
						sb.append("b_version_"+AppConfig.APP_VERSION+"&");
					}else if (string.equals("b_device_id")) {
						sb.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
					}else if (string.equals("b_app_key")) {
						sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
					}
				}
				String sbValue = sb.toString().substring(0,sb.toString().length()-1);
				sign = MD5NewUtil.MD5(sbValue);
				com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
				params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
				params.addBodyParameter("b_timestamp", timestamp);
				params.addBodyParameter("b_nonce", nonceStr);
				params.addBodyParameter("b_sign", sign);
				HttpNewXutilsClientUtils.logout(mContext, params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						showLD();
					}
					 
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissLD();
						try {
							ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
							// The server message is always toasted. Code 0 sets refresh_centertask
							// and refresh_takemoney to 1, returns RESULT_OK and finishes this
							// screen, and the token update below still runs after finish.
							ToastUtil.showToast(mContext, rn.message);
							if (rn.code == 0) {
								SharePreHome.getHomeInstance(mContext).setValue("refresh_centertask", "1");
								SharePreHome.getHomeInstance(mContext).setValue("refresh_takemoney", "1");
								setResult(RESULT_OK);
								finish();
							}
							if (!TextUtils.isEmpty(rn.token_id)) {
								SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
							}
						} catch (Exception e) {
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLD();
					}
				});
	}
	/**上传头像、昵称：上传图片*/
	private void toUploadImageFile(String filePath) {
		// Signs only the seven common fields, not the file, and attaches the cropped avatar as the
		// file part. Code 0 with a non-empty Avatar address chains into toUploadPortrait; every
		// other outcome shows a toast and ends the avatar flow.
		String timestamp;
		String nonceStr;
		String sign;
		//签名---------------
		 nonceStr = String.valueOf(random.nextInt(10));
		 Date date=new Date();
			timestamp= sdfYear.format(date);
		 ArrayList<String> list = new ArrayList<String>();
			   list.add("b_app_id");
			   list.add("b_token_id");
			   list.add("b_timestamp");
			   list.add("b_nonce");
			   list.add("b_version");
			   list.add("b_device_id");
			   list.add("b_app_key");
			   List<String> listSort = SortUtil.listSort(list);
			   StringBuilder sb = new StringBuilder();
				for (String string : listSort) {
					if (string.equals("b_app_id")) {
						sb.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
					}else if (string.equals("b_token_id")) {
						sb.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&");
					}else if (string.equals("b_timestamp")) {
						sb.append("b_timestamp_"+timestamp+"&");
					}else if (string.equals("b_nonce")) {
						sb.append("b_nonce_"+nonceStr+"&");
					}else if (string.equals("b_version")) {
						sb.append("b_version_"+AppConfig.APP_VERSION+"&");
					}else if (string.equals("b_device_id")) {
						sb.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
					}else if (string.equals("b_app_key")) {
						sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
					}
				}
				String sbValue = sb.toString().substring(0,sb.toString().length()-1);
				sign = MD5NewUtil.MD5(sbValue);
				com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
				params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
				params.addBodyParameter("b_timestamp", timestamp);
				params.addBodyParameter("b_nonce", nonceStr);
				params.addBodyParameter("b_sign", sign);
				// If building or attaching the file part throws, the trace is printed and the
				// request is still sent.
				try {
					File file = new File(filePath);
					params.addBodyParameter("file", file, "multipart/form-data");
				} catch (Exception e) {
					e.printStackTrace();
				}
				HttpNewXutilsClientUtils.uploadAvatar(mContext, params, new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissLD();
						try {
							ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
							if (rn.code == 0) {
								UploadImageData uploadImageData = JSON.parseObject(rn.data, UploadImageData.class);
								// An empty Avatar counts as failure even under code 0, because
								// toUploadPortrait needs that address to sign and send.
								if (TextUtils.isEmpty(uploadImageData.Avatar)) {
									ToastUtil.showToast(mContext, R.string.alert_wrong_image_url);
								} else {
									toUploadPortrait(uploadImageData.Avatar);
								}
							}else {
								ToastUtil.showToast(mContext, rn.message);
							}
							if (!TextUtils.isEmpty(rn.token_id)) {
								SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
							}
						} catch (Exception e) {
							ToastUtil.showToast(mContext, getString(R.string.basic_info_upload_portrait_failed));
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLD();
						ToastUtil.showToast(mContext, getString(R.string.basic_info_upload_portrait_failed));
					}
				});
	}
	/**上传头像、昵称：头像接口*/
	private void toUploadPortrait(final String image_url) {
		// Adds images to the signed names, so the signature covers image_url exactly as it goes
		// into the images body field.
		String timestamp;
		String nonceStr;
		String sign;
		//签名---------------
		 nonceStr = String.valueOf(random.nextInt(10));
		 Date date=new Date();
			timestamp= sdfYear.format(date);
		 ArrayList<String> list = new ArrayList<String>();
			   list.add("b_app_id");
			   list.add("b_token_id");
			   list.add("b_timestamp");
			   list.add("b_nonce");
			   list.add("b_version");
			   list.add("b_device_id");
			   list.add("b_app_key");
			   list.add("images");
			   List<String> listSort = SortUtil.listSort(list);
			   StringBuilder sb = new StringBuilder();
				for (String string : listSort) {
					if (string.equals("b_app_id")) {
						sb.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
					}else if (string.equals("b_token_id")) {
						sb.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&");
					}else if (string.equals("b_timestamp")) {
						sb.append("b_timestamp_"+timestamp+"&");
					}else if (string.equals("b_nonce")) {
						sb.append("b_nonce_"+nonceStr+"&");
					}else if (string.equals("b_version")) {
						sb.append("b_version_"+AppConfig.APP_VERSION+"&");
					}else if (string.equals("b_device_id")) {
						sb.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
					}else if (string.equals("b_app_key")) {
						sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
					}else if (string.equals("images")) {
						sb.append("images_"+image_url+"&");
					}
				}
				String sbValue = sb.toString().substring(0,sb.toString().length()-1);
				sign = MD5NewUtil.MD5(sbValue);
				com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
				params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
				params.addBodyParameter("b_timestamp", timestamp);
				params.addBodyParameter("b_nonce", nonceStr);
				params.addBodyParameter("b_sign", sign);
				params.addBodyParameter("images", image_url);
				HttpNewXutilsClientUtils.updatePortrait(mContext, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissLD();
						try {
							ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
							ToastUtil.showToast(mContext, rn.message);
							if (rn.code == 0) {
								//显示新头像
								String uri = "file://" + "/mnt/sdcard/zjdg/pic" + mImageFile.getAbsolutePath().substring(mImageFile.getAbsolutePath().lastIndexOf('/'));
								ImageLoader.getInstance().displayImage(uri, iv_portrait, Constants.options_round);
								// Only the server address is stored as portrait; recycle then
								// releases the compressed bitmap kept since compressBitmap, and it
								// must not be drawn again.
								SharePre.getInstance(mContext).setValue("portrait", image_url);
								bitmap.recycle();
							}
							if (!TextUtils.isEmpty(rn.token_id)) {
								SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
							}
						} catch (Exception e) {
							ToastUtil.showToast(mContext, getString(R.string.basic_info_upload_portrait_failed));
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLD();
						ToastUtil.showToast(mContext, getString(R.string.basic_info_upload_portrait_failed));
					}
				});
	}
	/**获取个人基本信息*/
	private void toGetBasicInfo() {
		// Signed with the seven common fields only; the response fills portrait, nickname and
		// phone, and a failure is silent, leaving the fields as laid out.
		String timestamp;
		String nonceStr;
		String sign;
		//签名---------------
		 nonceStr = String.valueOf(random.nextInt(10));
		 Date date=new Date();
			timestamp= sdfYear.format(date);
		 ArrayList<String> list = new ArrayList<String>();
			   list.add("b_app_id");
			   list.add("b_token_id");
			   list.add("b_timestamp");
			   list.add("b_nonce");
			   list.add("b_version");
			   list.add("b_device_id");
			   list.add("b_app_key");
			   List<String> listSort = SortUtil.listSort(list);
			   StringBuilder sb = new StringBuilder();
				for (String string : listSort) {
					if (string.equals("b_app_id")) {
						sb.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
					}else if (string.equals("b_token_id")) {
						sb.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&");
					}else if (string.equals("b_timestamp")) {
						sb.append("b_timestamp_"+timestamp+"&");
					}else if (string.equals("b_nonce")) {
						sb.append("b_nonce_"+nonceStr+"&");
					}else if (string.equals("b_version")) {
						sb.append("b_version_"+AppConfig.APP_VERSION+"&");
					}else if (string.equals("b_device_id")) {
						sb.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
					}else if (string.equals("b_app_key")) {
						sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
					}
				}
				String sbValue = sb.toString().substring(0,sb.toString().length()-1);
				sign = MD5NewUtil.MD5(sbValue);
				com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
				params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
				params.addBodyParameter("b_timestamp", timestamp);
				params.addBodyParameter("b_nonce", nonceStr);
				params.addBodyParameter("b_sign", sign);
				HttpNewXutilsClientUtils.getBasicInfo(mContext, params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					 
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissLD();
						try {
							ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
							BasicInfo info = JSON.parseObject(rn.data, BasicInfo.class);
							ImageLoader.getInstance().displayImage(info.portrait, iv_portrait, Constants.options_round);
							// Concatenating with an empty string turns a null nickname or phone
							// into the text null instead of throwing.
							et_nickname.setText(""+info.nickname);
							et_phone.setText(""+info.phone);
							if (!TextUtils.isEmpty(rn.token_id)) {
								SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
							}
						} catch (Exception e) {
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
				
	}
	/**更新个人基本信息*/
	private void toUpdateBasicInfo(String nick) {
		// Adds nickname to the signed names, so the trimmed value from the save button is both
		// signed and sent.
		String timestamp;
		String nonceStr;
		String sign;
		//签名---------------
		 nonceStr = String.valueOf(random.nextInt(10));
		 Date date=new Date();
			timestamp= sdfYear.format(date);
		 ArrayList<String> list = new ArrayList<String>();
			   list.add("b_app_id");
			   list.add("b_token_id");
			   list.add("b_timestamp");
			   list.add("b_nonce");
			   list.add("b_version");
			   list.add("b_device_id");
			   list.add("b_app_key");
			   list.add("nickname");
			   List<String> listSort = SortUtil.listSort(list);
			   StringBuilder sb = new StringBuilder();
				for (String string : listSort) {
					if (string.equals("b_app_id")) {
						sb.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
					}else if (string.equals("b_token_id")) {
						sb.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&");
					}else if (string.equals("b_timestamp")) {
						sb.append("b_timestamp_"+timestamp+"&");
					}else if (string.equals("b_nonce")) {
						sb.append("b_nonce_"+nonceStr+"&");
					}else if (string.equals("b_version")) {
						sb.append("b_version_"+AppConfig.APP_VERSION+"&");
					}else if (string.equals("b_device_id")) {
						sb.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
					}else if (string.equals("b_app_key")) {
						sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
					}else if (string.equals("nickname")) {
						sb.append("nickname_"+nick+"&");
					}
				}
				String sbValue = sb.toString().substring(0,sb.toString().length()-1);
				sign = MD5NewUtil.MD5(sbValue);
				com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
				params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
				params.addBodyParameter("b_timestamp", timestamp);
				params.addBodyParameter("b_nonce", nonceStr);
				params.addBodyParameter("b_sign", sign);
				params.addBodyParameter("nickname", nick);
				HttpNewXutilsClientUtils.updateBasicInfo(mContext, params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						// The save button stays disabled from onStart until success or failure, so
						// a second tap cannot send a duplicate update.
						tv_rightBtn.setEnabled(false);
						showLD();
					}
					 
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						tv_rightBtn.setEnabled(true);
						dismissLD();
						try {
							ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
							ToastUtil.showToast(mContext, rn.message);
							if (rn.code == 0) {
								// On code 0 the stored nickname is read again from the field,
								// trimmed, and the screen closes; the server message is toasted in
								// every case, and a parse error shows 保存失败.
								SharePre.getInstance(mContext).setValue("nickname", et_nickname.getText().toString().trim());
								finish();
							}
							if (!TextUtils.isEmpty(rn.token_id)) {
								SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
							}
						} catch (Exception e) {
							ToastUtil.showToast(mContext, "保存失败");
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						tv_rightBtn.setEnabled(true);
						dismissLD();
						ToastUtil.showToast(mContext, "保存失败");
					}
				});
	}
	

}
