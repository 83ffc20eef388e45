package cn.cylelia.app.module.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.HomeEndpoints;
import backend.LetaoEndpoints;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.my.bean.AccountInfo;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.EncryptUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.SortUtil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Backend stand-in with fresh home data, nobody signed in, no home caches, and the shared helpers. Native
 * graphics (the scanner decodes real pictures) for every test, so they all share one sandbox.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class HomeTestBase {

	@Before
	public void resetBackendAndPrefs() {
		// Answers still on their way to an earlier test's screens land before the prefs are cleared.
		idleFor(500);
		Backend.start();
		HomeEndpoints.reset();
		LetaoEndpoints.reset();
		SharePre.getInstance(RuntimeEnvironment.getApplication()).clear();
		SharePreHome home = SharePreHome.getHomeInstance(RuntimeEnvironment.getApplication());
		home.setValue("homeNewDatas", "").setValue("homeSuperDatas_letao", "").setValue("good_detail_rules", "");
	}

	/** Signs in with a password: LoginActivity's signed request, then saveAccountInfoAfterLogin as it does. */
	protected static void signIn(String phone, String password) throws Exception {
		final String[] answer = new String[1];
		String[][] values = {{"b_app_id", HttpNewXutilsClientUtils.getAppIdValue()}, {"b_token_id", ""},
				{"b_timestamp", "20260101120000"}, {"b_nonce", "3"}, {"b_version", AppConfig.APP_VERSION},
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
			if (Arrays.asList("b_token_id", "b_timestamp", "b_nonce").contains(value[0]) || !value[0].startsWith("b_")) {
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

	/** Runs the main looper until the condition holds (the background HTTP answers on it); at most 10 s. */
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

	/** Runs the main looper for a while, for requests whose answer changes nothing on screen. */
	protected static void idleFor(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), type);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static void click(View view) {
		assertTrue("no view", view != null);
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Text of the latest toast, read from its own view when it has one. */
	protected static String toast() {
		android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		return toast.getView() == null ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast() : textIn(toast.getView());
	}

	private static String textIn(View view) {
		if (view instanceof android.widget.TextView) {
			return ((android.widget.TextView) view).getText().toString();
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				String text = textIn(((android.view.ViewGroup) view).getChildAt(i));
				if (text != null) {
					return text;
				}
			}
		}
		return null;
	}

	/** The next activity this one started, checked to be of the given type. */
	protected static Intent started(Activity from, Class<? extends Activity> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		assertTrue("started " + intent.getComponent(), type.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}

	/** Waits until the activity starts one of the given type and answers its intent. */
	protected static Intent waitForStart(Activity from, Class<? extends Activity> type) {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(from).peekNextStartedActivity()) != null);
		return started(from, type);
	}
}
