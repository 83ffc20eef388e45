package cn.cylelia.app.module.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.CartEndpoints;
import cn.cylelia.app.R;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.my.bean.AccountInfo;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.EncryptUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Backend with the cart data as cart.json has it, nobody signed in; helpers the cart tests share. */
public abstract class CartTestBase {

	@Before
	public void resetBackendAndPrefs() {
		Backend.start();
		CartEndpoints.reset();
		SharePre.getInstance(RuntimeEnvironment.getApplication()).clear();
	}

	/** Signs in with a password as LoginActivity does: the same signed request, then saveAccountInfoAfterLogin. */
	protected static void signIn(String phone, String password) throws Exception {
		final String[] answer = new String[1];
		String[][] values = {{"b_app_id", HttpNewXutilsClientUtils.getAppIdValue()}, {"b_token_id", ""},
				{"b_timestamp", "20240101120000"}, {"b_nonce", "5"}, {"b_version", AppConfig.APP_VERSION},
				{"b_device_id", DeviceUtil.DEVICE_ID}, {"b_app_key", HttpNewXutilsClientUtils.getAppKeyValue()},
				{"mobile", phone}, {"code", EncryptUtil.encryptDES(password)}, {"inviteCode", ""}, {"weixinInfo", ""},
				{"optionType", "2"}};
		List<String> keys = new ArrayList<>();
		for (String[] value : values) {
			keys.add(value[0]);
		}
		StringBuilder sign = new StringBuilder();
		for (String key : SortUtil.listSort(keys)) {
			for (String[] value : values) {
				if (value[0].equals(key)) {
					sign.append(sign.length() == 0 ? "" : "&").append(key).append('_').append(value[1]);
				}
			}
		}
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign.toString()));
		for (String[] value : values) {
			if (!Arrays.asList("b_app_id", "b_version", "b_device_id", "b_app_key").contains(value[0])) {
				params.addBodyParameter(value[0], value[1]);
			}
		}
		HttpNewXutilsClientUtils.toLogin(RuntimeEnvironment.getApplication(), params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				answer[0] = info.result;
			}

			@Override
			public void onFailure(HttpException e, String s) {
				answer[0] = "failed: " + s;
			}
		});
		waitFor(() -> answer[0] != null);
		ResponseNew response = JSON.parseObject(answer[0], ResponseNew.class);
		assertTrue(answer[0], response.code == 0);
		SharePre.saveAccountInfoAfterLogin(RuntimeEnvironment.getApplication(),
				JSON.parseObject(response.data, AccountInfo.class), response.token_id);
	}

	/** Runs the main looper until the condition holds (background HTTP answers on it); at most 10 s. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ShadowToast.getTextOfLatestToast();
	}

	protected static void click(View view) {
		assertNotNull(view);
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Presses the right-hand button of the CommonDialog on screen. */
	protected static void confirmDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("no dialog", dialog != null && dialog.isShowing());
		click(dialog.findViewById(R.id.dialogCommon_tv_btnRight));
	}

	/** The next activity this one started, checked to be of the given type. */
	protected static Intent started(Activity from, Class<? extends Activity> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertTrue("started " + intent.getComponent(), type.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}
}
