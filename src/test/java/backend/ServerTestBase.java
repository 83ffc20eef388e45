package backend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.InetAddress;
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

/** Backend stand-in running with the data file's version, nobody signed in; helpers the foundation tests share. */
public abstract class ServerTestBase {

	private final List<HttpServer> servers = new ArrayList<>();
	private String version;

	@Before
	public void startServerSignedOut() {
		Backend.start();
		SharePre.getInstance(RuntimeEnvironment.getApplication()).clear();
		synchronized (Backend.lock) {
			version = Backend.data.getJSONObject("version").toJSONString();
		}
	}

	@After
	public void restoreServer() {
		for (HttpServer server : servers) {
			server.stop(0);
		}
		synchronized (Backend.lock) {
			Backend.data.put("version", JSON.parseObject(version));
		}
	}

	/** The server's latest release (what APK_UPDATE answers), changed in its own data. */
	protected static void setLatestVersion(String name, int code, int forced) {
		synchronized (Backend.lock) {
			JSONObject latest = Backend.data.getJSONObject("version");
			latest.put("apk_version", name);
			latest.put("apk_code", code);
			latest.put("IsForcedUpdate", forced);
		}
	}

	/**
	 * A request signed as the screens sign it: the b_* names and the business fields, in SortUtil.listSort
	 * order, "name_value" joined by "&", through MD5NewUtil.MD5; the body carries token, timestamp, nonce, sign
	 * and the fields (name, value, name, value, ...).
	 */
	protected static RequestParams signed(Context context, String... fields) {
		Map<String, String> values = new HashMap<>();
		values.put("b_app_id", HttpNewXutilsClientUtils.getAppIdValue());
		values.put("b_token_id", SharePre.getInstance(context).getValue("token_id", ""));
		values.put("b_timestamp", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		values.put("b_nonce", String.valueOf(new Random().nextInt(10)));
		values.put("b_version", AppConfig.APP_VERSION);
		values.put("b_device_id", DeviceUtil.DEVICE_ID);
		values.put("b_app_key", HttpNewXutilsClientUtils.getAppKeyValue());
		List<String> names = new ArrayList<>(values.keySet());
		for (int i = 0; i < fields.length; i += 2) {
			names.add(fields[i]);
			values.put(fields[i], fields[i + 1]);
		}
		StringBuilder text = new StringBuilder();
		for (String name : SortUtil.listSort(names)) {
			text.append(text.length() == 0 ? "" : "&").append(name).append('_').append(values.get(name));
		}
		RequestParams params = new RequestParams("UTF-8");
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
	protected static AccountInfo signIn(String phone, String password) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Answer answer = new Answer();
		HttpNewXutilsClientUtils.toLogin(context, signed(context, "mobile", phone, "code", EncryptUtil.encryptDES(password),
				"inviteCode", "", "weixinInfo", "", "optionType", "2"), answer);
		ResponseNew response = answer.get();
		assertEquals(response.message, 0, response.code);
		AccountInfo account = JSON.parseObject(response.data, AccountInfo.class);
		SharePre.saveAccountInfoAfterLogin(context, account, response.token_id);
		return account;
	}

	/** The answer to one xUtils request, read when it has come. */
	protected static class Answer extends RequestCallBack<String> {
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
			done = true;
		}

		public ResponseNew get() {
			waitFor(() -> done);
			assertTrue("request failed", body != null);
			return JSON.parseObject(body, ResponseNew.class);
		}
	}

	/** A small server on this machine for answers the app's servers never give; stopped after the test. */
	protected String serve(HttpHandler handler) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", handler);
		server.start();
		servers.add(server);
		return "http://localhost:" + server.getAddress().getPort();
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

	/** The text of the latest toast, from its own view when it has one (ToastUtil.showToast). */
	protected static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : textIn(toast.getView());
	}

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
