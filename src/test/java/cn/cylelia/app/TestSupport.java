/*
 * Base for the app's Robolectric tests, with helpers that drive the main looper, since background
 * HTTP answers land on it. waitFor is the one waiting primitive: signIn and Answer.get poll
 * through it, and so does the @Before step, which holds each test until the last test's leftover
 * requests end. signed builds xUtils parameters carrying the same b_* signature the screens
 * compute, and signIn sends one through HttpNewXutilsClientUtils.toLogin and stores the account it
 * returns. That stored token is then read back by later signed calls, so calls that need a
 * signed-in user must come after signIn.
 */
package cn.cylelia.app;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.my.bean.AccountInfo;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.EncryptUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The helpers all test bases share (its one set-up lets the last test's requests end; each base resets its
 * own data): waiting on the main looper, signed requests and sign-in as LoginActivity does, the latest
 * toast. A base whose helper works differently declares its own under the same name, which hides this one
 * for its tests.
 */
public abstract class TestSupport {

	/**
	 * Lets the requests that the test before left in flight end and their answers land before this test
	 * begins: each answer carries its caller's token, which a screen would store over this test's sign-in.
	 */
	@Before
	public void letTheLastTestsRequestsEnd() {
		// Done when the main looper has nothing queued and no thread named "HttpUtils" is in any
		// state other than WAITING, so pool threads parked for work count as finished; waitFor
		// fails this set-up after 10 s.
		waitFor(() -> shadowOf(Looper.getMainLooper()).isIdle() && Thread.getAllStackTraces().keySet().stream()
				.noneMatch(thread -> "HttpUtils".equals(thread.getName()) && thread.getState() != Thread.State.WAITING));
	}

	/** Runs the main looper until the condition holds (background HTTP answers on it); at most 10 s. */
	protected static void waitFor(BooleanSupplier condition) {
		// The condition is checked right after each drain and before the deadline, so a condition
		// already true returns at once, and one last check still runs when the time is up.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			// Past the deadline this throws AssertionError "timed out"; LetaoTestBase catches it
			// to report what the screen shows instead.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as a test failure rather than letting the loop go on.
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * A request signed as the screens sign it: the b_* names and the business fields, in SortUtil.listSort
	 * order, "name_value" joined by "&", through MD5NewUtil.MD5; the body carries token, timestamp, nonce, sign
	 * and the fields (name, value, name, value, ...).
	 */
	protected static RequestParams signed(Context context, String... fields) {
		// One map holds the seven b_* values and the business fields; names starts with the b_*
		// keys, and each field name is appended to it.
		Map<String, String> values = new HashMap<>();
		values.put("b_app_id", HttpNewXutilsClientUtils.getAppIdValue());
		values.put("b_token_id", SharePre.getInstance(context).getValue("token_id", ""));
		values.put("b_timestamp", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		// The nonce is a single digit, 0 to 9.
		values.put("b_nonce", String.valueOf(new Random().nextInt(10)));
		values.put("b_version", AppConfig.APP_VERSION);
		values.put("b_device_id", DeviceUtil.DEVICE_ID);
		values.put("b_app_key", HttpNewXutilsClientUtils.getAppKeyValue());
		List<String> names = new ArrayList<>(values.keySet());
		// fields are read in name, value pairs; an odd count throws ArrayIndexOutOfBoundsException
		// at fields[i + 1], and a repeated name is listed twice but signed both times with its
		// last value.
		for (int i = 0; i < fields.length; i += 2) {
			names.add(fields[i]);
			values.put(fields[i], fields[i + 1]);
		}
		StringBuilder text = new StringBuilder();
		for (String name : SortUtil.listSort(names)) {
			// The first pair has no leading "&"; for example, fields "mobile", "138" add
			// "mobile_138" at the position SortUtil.listSort gives that name among the b_* pairs.
			text.append(text.length() == 0 ? "" : "&").append(name).append('_').append(values.get(name));
		}
		RequestParams params = new RequestParams("UTF-8");
		// Only token, timestamp and nonce go into the body; app id, app key, version and device id
		// enter the signature but are not sent.
		for (String name : Arrays.asList("b_token_id", "b_timestamp", "b_nonce")) {
			params.addBodyParameter(name, values.get(name));
		}
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(text.toString()));
		for (int i = 0; i < fields.length; i += 2) {
			params.addBodyParameter(fields[i], fields[i + 1]);
		}
		return params;
	}

	/** Signs in with a password as LoginActivity does: its signed request, then saveAccountInfoAfterLogin. */
	protected static void signIn(String phone, String password) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Answer answer = new Answer();
		// The password travels DES-encrypted in "code", with empty invite and WeChat fields and
		// optionType "2".
		HttpNewXutilsClientUtils.toLogin(context, signed(context, "mobile", phone, "code", EncryptUtil.encryptDES(password),
				"inviteCode", "", "weixinInfo", "", "optionType", "2"), answer);
		// get blocks through waitFor until the callback runs; a non-zero code fails the test with
		// the server's message.
		ResponseNew response = answer.get();
		assertEquals(response.message, 0, response.code);
		// Saving the account and token here is what makes later signed calls carry this user's
		// token_id.
		SharePre.saveAccountInfoAfterLogin(context, JSON.parseObject(response.data, AccountInfo.class), response.token_id);
	}

	/** The answer to one xUtils request, read when it has come. */
	protected static class Answer extends RequestCallBack<String> {
		/**
		 * Written by the callback and polled by get; volatile so a write from another thread is
		 * seen by the waiting loop.
		 */
		private volatile boolean done;
		private volatile String body;

		public Answer() {
		}

		@Override
		public void onSuccess(ResponseInfo<String> info) {
			body = info.result;
			done = true;
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// A failure ends the wait without a body, which get then reports as "request failed".
			done = true;
		}

		public ResponseNew get() {
			waitFor(() -> done);
			assertTrue("request failed", body != null);
			return JSON.parseObject(body, ResponseNew.class);
		}
	}

	/** The text of the latest toast, from its own view when it has one (ToastUtil.showToast). */
	protected static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		// A toast given its own view has no text the shadow can return, so the text is searched
		// for in that view.
		return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : textIn(toast.getView());
	}

	/**
	 * Depth-first search that returns the first TextView's text, or null when the tree holds none.
	 */
	private static String textIn(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String text = textIn(((ViewGroup) view).getChildAt(i));
				if (text != null) {
					return text;
				}
			}
		}
		return null;
	}
}
