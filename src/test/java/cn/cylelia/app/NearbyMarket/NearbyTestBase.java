package cn.cylelia.app.NearbyMarket;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.NearbyEndpoints;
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

/** Backend stand-in with fresh nearby data, the device at Wangfujing (Beijing), nobody signed in. */
public abstract class NearbyTestBase {

	@Before
	public void resetBackendAndDevice() {
		Backend.start();
		NearbyEndpoints.reset();
		System.setProperty("location.latitude", "39.9150");
		System.setProperty("location.longitude", "116.4040");
		System.setProperty("location.address", "北京市东城区王府井大街1号");
		System.setProperty("location.city", "北京市");
		System.setProperty("location.cityCode", "131");
		SharePre.getInstance(RuntimeEnvironment.getApplication()).clear();
		SharePreHome home = SharePreHome.getHomeInstance(RuntimeEnvironment.getApplication());
		home.setValue("save_address", "").setValue("save_latitude", "").setValue("save_longitude", "");
	}

	/** Signs in with a password the way LoginActivity does: the same signed request, then saveAccountInfoAfterLogin. */
	protected static void signIn(String phone, String password) throws Exception {
		final String[] answer = new String[1];
		String nonce = "5";
		String timestamp = "20240101120000";
		String[][] values = {{"b_app_id", HttpNewXutilsClientUtils.getAppIdValue()}, {"b_token_id", ""},
				{"b_timestamp", timestamp}, {"b_nonce", nonce}, {"b_version", AppConfig.APP_VERSION},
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
		params.addBodyParameter("b_token_id", "");
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign.toString()));
		for (String[] value : values) {
			if (!value[0].startsWith("b_")) {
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

	protected static void signInXiaoming() throws Exception {
		signIn("13800000001", "abc123");
	}

	/** Runs the main looper until the condition holds (background HTTP and timers answer on it); at most 10 s. */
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

	/** Lets the screen's own short timers (e.g. the tab underlines built 100 ms after start) run. */
	protected static void settle() {
		long end = System.currentTimeMillis() + 300;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(lastToast()));
	}

	/** The text of the latest toast, from its view when it has a custom one. */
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

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static Intent intent(Class<? extends Activity> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	/** The next activity this one started, checked to be of the given type. */
	protected static Intent started(Activity from, Class<? extends Activity> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		assertTrue("started " + intent.getComponent(), type.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static void click(View view) {
		assertTrue("no view", view != null);
		assertTrue("not enabled", view.isEnabled());
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	protected static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	/** The list's own rows, without the header views a list may carry. */
	protected static ListAdapter rows(AdapterView<?> list) {
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static int headers(AdapterView<?> list) {
		return list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
	}

	/** The row the list's adapter makes for position (as the list would show it). */
	protected static View row(AdapterView<?> list, int position) {
		return rows(list).getView(position, null, list);
	}

	/** Taps a row of the list as a user does: the list reports the item click to its listener. */
	protected static void tapRow(AdapterView<?> list, int position) {
		int at = position + headers(list);
		list.performItemClick(row(list, position), at, list.getAdapter().getItemId(at));
		ShadowLooper.idleMainLooper();
	}

	protected static int count(AdapterView<?> list) {
		return list.getAdapter() == null ? 0 : rows(list).getCount();
	}

	protected static List<String> of(String... values) {
		return Arrays.asList(values);
	}
}
