/*
 * Asks the server for the latest app version and either shows an update dialog or reports the
 * outcome with a toast. The request is signed: seven parameter names are sorted, joined as
 * name_value pairs with "&", and hashed with MD5, while the body carries the token, timestamp,
 * nonce and signature. The isAutoCheck flag silences every toast except the dialog itself.
 * Separate helpers either launch an installed package's launcher activity or open its app-market
 * page.
 */
package cn.cylelia.app.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import cn.cylelia.app.R;
import cn.cylelia.app.common.bean.NewVersionInfo;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.VersionUpdateDialog;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.main.ui.MainActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class CheckUpdateUtil {
	public static void checkUpdate(final Context context, final boolean isAutoCheck) {
		// The nonce is a single digit from 0 to 9.
		String b_nonce = String.valueOf(new Random().nextInt(10));
		Date date = new Date();
		SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
		String b_timestamp = sdfYear.format(date);
		String b_sign = "";
		
		//参数签名排序
		List<String> paramsSign = new ArrayList<String>();
		paramsSign.add("b_app_id");
		paramsSign.add("b_token_id");
		paramsSign.add("b_timestamp");
		paramsSign.add("b_nonce");
		paramsSign.add("b_version");
		paramsSign.add("b_device_id");
		paramsSign.add("b_app_key");
		// The names are sorted before the values are joined, because the signature depends on
		// field order.
		List<String> paramsSignReal =  SortUtil.listSort(paramsSign);
		//生成签名
		StringBuilder sb = new StringBuilder();
		for (String item : paramsSignReal) {
			if (item.equals("b_app_id")) {
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (item.equals("b_token_id")) {
				sb.append("b_token_id_" + SharePre.getInstance(context).getValue("token_id", "") + "&");
			} else if (item.equals("b_timestamp")) {
				sb.append("b_timestamp_" + b_timestamp + "&");
			} else if (item.equals("b_nonce")) {
				sb.append("b_nonce_" + b_nonce + "&");
			} else if (item.equals("b_version")) {
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (item.equals("b_device_id")) {
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (item.equals("b_app_key")) {
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
		}
		// This drops the final "&", so the content ends with the last name_value pair and no
		// separator.
		String content = sb.toString().substring(0,
				sb.toString().length() - 1);

		// The nonce and timestamp sent below must be the same instances signed here; regenerating
		// either one would make the sign disagree with the body.
		b_sign = MD5NewUtil.MD5(content);
		
		
		//请求数据
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(context).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", b_timestamp);
		params.addBodyParameter("b_nonce", b_nonce);
		params.addBodyParameter("b_sign", b_sign);
		HttpNewXutilsClientUtils.getLatestVersion(context, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ResponseNew rn;
				try {
					rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
					// A code of 0 means success, and only then is data parsed as version info; any
					// other code shows the server's message on a manual check.
					if (0 == rn.code) {
						NewVersionInfo bean = JSON.parseObject(rn.data, NewVersionInfo.class);
						// Both conditions must hold: the version name differs from the running
						// one, and apk_code is above the installed version code. For example, a
						// different name with an equal code shows no dialog.
						if (!(AppConfig.APP_VERSION.equals(bean.apk_version)) && bean.apk_code>Integer.parseInt(AppVersionUtil.getVersionCode(context))) {
							//弹出新版本信息提示框
							try {
								showNewVersionDialog(context, bean); 
							} catch (Exception e) { 
								e.printStackTrace();
							}
							
						} else {
							if (!isAutoCheck) {
								ToastUtil.showToast(context, R.string.alert_already_have_latest_version);
							}
						}
					} else {
						if (!isAutoCheck) {
							ToastUtil.showToast(context, rn.message);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (!isAutoCheck) {
						ToastUtil.showToast(context, R.string.alert_check_update_fail);
					}
				}
				
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Network failures are silent during automatic checks.
				if (!isAutoCheck) {
					ToastUtil.showToast(context, R.string.alert_check_update_fail);
				}
			}
		});
	}

	//提示到市场或者应用市场
	private static void showNewVersionDialog(final Context context, final NewVersionInfo bean) {
		// The method returns without a dialog when the context is null, which keeps the
		// constructor below from receiving null.
		if (context == null) {
			return;
		}
		//IsForcedUpdate为1时强制立即更新
		boolean cancelCheck=1==bean.IsForcedUpdate?false:true;
		VersionUpdateDialog mDialog = new VersionUpdateDialog(
				context,
				R.style.common_dialog, cancelCheck);
		mDialog.setTitleText("V" + bean.apk_version + " 抢先体验").setContent(bean.apk_des)
				.setOnClickButtonListener(new VersionUpdateDialog.OnClickButtonListener() {
					@Override
					public void toClose() {
						// Closing the dialog records that a newer version still exists, and
						// accepting the update clears that flag.
						MainActivity.isNewVersionExist = true;
					}

					@Override
					public void toVersionUpdate() {
						MainActivity.isNewVersionExist = false;
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// apk_url is handed to whatever app handles ACTION_VIEW for it, typically
						// a browser or a market app.
						intent.setData(Uri.parse(bean.apk_url));
						context.startActivity(intent);
					}

				}).show();
	}

	//---------------------------------------------应用市场--------------------------------------
	public static boolean isAppAvilible(Context context,String packageName) {
		final PackageManager packageManager = context.getPackageManager();//获取packagemanager
		
		// This is a linear scan over every installed package; the name comparison ignores case.
		List<PackageInfo> pinfo =  packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
		
		for(int i = 0; i < pinfo.size(); i++){
            if(pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                    return true;
		}
		return false;
	}
	
	public static void addAppIsAvilible(Context context,String packageName) {
		
		if (isAppAvilible(context, packageName)) {
			openApplicationWithPackageName(context,packageName);
		}else{
			Uri uri = Uri.parse("market://details?id=" + packageName);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		}
	}
	
	/**
	 * 打开其它应用的方法
	 */
	private static void openApplicationWithPackageName(Context context,String packageName){  
		
		PackageInfo pi = null;  
		try {  
			pi = context.getPackageManager().getPackageInfo(packageName, 0);  
		} catch (PackageManager.NameNotFoundException e) {  
		    
			e.printStackTrace();  
		}  
		// An unknown package makes getPackageInfo throw, the exception is logged, and pi stays
		// null, so the method returns without launching anything.
		if (pi==null) {
			return;
		}
		    
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);  
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);  
		resolveIntent.setPackage(pi.packageName);  
		List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);  
		// Only the first launcher activity found is used, and a package without one launches
		// nothing.
		ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();  
		if (ri != null ) {    
			String pkg = ri.activityInfo.packageName;    
			String cls = ri.activityInfo.name;     
		    Intent intent = new Intent(Intent.ACTION_MAIN);   
		    intent.addCategory(Intent.CATEGORY_LAUNCHER);     
		    ComponentName cn = new ComponentName(pkg, cls);      
		    intent.setComponent(cn);     
		    context.startActivity(intent);
		} 
	} 
	
	
	private static void openApplicationWithPackageNameAndActivity(Context context,String packageName){
		Intent intent = new Intent();
		ComponentName cmp=new ComponentName("com.tencent.mm","com.tencent.mm.WeiXinActivity");
		intent.setComponent(cmp);
		context.startActivity(intent);
	}
}
