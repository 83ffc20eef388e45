package cn.cylelia.app.letaostore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Backend stand-in with fresh store data, nobody signed in, and the helpers the letao tests share. */
public abstract class LetaoTestBase {

	@Before
	public void resetBackendAndPrefs() {
		Backend.start();
		LetaoEndpoints.reset();
		SharePre.getInstance(RuntimeEnvironment.getApplication()).clear();
		// The first-visit prompts of the library and the order screen are tested on their own.
		SharePreHome.getHomeInstance(RuntimeEnvironment.getApplication()).setValue("first_choose_store_resource", "1");
		SharePreHome.getHomeInstance(RuntimeEnvironment.getApplication()).setValue("first_open_letao_order_menu", "1");
	}

	/** Signs in with a password the way LoginActivity does: the same signed request, then saveAccountInfoAfterLogin. */
	protected void signIn(String phone, String password) throws Exception {
		Map<String, String> values = new HashMap<>();
		values.put("b_app_id", HttpNewXutilsClientUtils.getAppIdValue());
		values.put("b_token_id", "");
		values.put("b_timestamp", "20240101120000");
		values.put("b_nonce", "3");
		values.put("b_version", AppConfig.APP_VERSION);
		values.put("b_device_id", DeviceUtil.DEVICE_ID);
		values.put("b_app_key", HttpNewXutilsClientUtils.getAppKeyValue());
		values.put("mobile", phone);
		values.put("code", EncryptUtil.encryptDES(password));
		values.put("inviteCode", "");
		values.put("weixinInfo", "");
		values.put("optionType", "2");
		StringBuilder sign = new StringBuilder();
		RequestParams params = new RequestParams("UTF-8");
		for (String key : SortUtil.listSort(new ArrayList<>(values.keySet()))) {
			sign.append(sign.length() == 0 ? "" : "&").append(key).append('_').append(values.get(key));
			if (!key.equals("b_app_id") && !key.equals("b_version") && !key.equals("b_device_id") && !key.equals("b_app_key")) {
				params.addBodyParameter(key, values.get(key));
			}
		}
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign.toString()));
		final String[] answer = new String[1];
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

	/** Waits until the TextView shows the text; a timeout reports what it shows instead. */
	protected static void waitForText(Activity activity, int id, String expected) {
		try {
			waitFor(() -> expected.equals(text(activity, id)));
		} catch (AssertionError e) {
			assertEquals(expected, text(activity, id));
		}
	}

	/** Waits until a toast with this text shows (system or custom layout). */
	protected static void waitForToast(String text) {
		try {
			waitFor(() -> text.equals(lastToast()));
		} catch (AssertionError e) {
			assertEquals(text, lastToast());
		}
	}

	/** The text of the latest toast, from its view when it has a custom one. */
	protected static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		if (toast.getView() == null) {
			return ShadowToast.getTextOfLatestToast();
		}
		return textIn(toast.getView());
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

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The next activity this one started, checked to be of the given type. */
	protected static Intent started(Activity from, Class<? extends Activity> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		assertTrue("started " + intent.getComponent(), type.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}

	/** The next activity this one started for a result, checked to be of the given type. */
	protected static Intent startedForResult(Activity from, Class<? extends Activity> type) {
		waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
		Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
		// The same start is also in the list started() reads.
		shadowOf(from).getNextStartedActivity();
		assertTrue("started " + intent.getComponent(), type.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}

	/** Waits for the latest dialog holding this view (the loading dialog shows in between). */
	protected static Dialog dialogWith(int id) {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(id) != null);
		return ShadowDialog.getLatestDialog();
	}

	/** Clicks a view of the popup window shown last. */
	protected static void popup(int id) {
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Asks the dialog for an SMS code to phone and types the code the server sent. */
	protected static void smsCode(Dialog dialog, int getCode, int field, String phone) {
		String before = Backend.lastSmsCode(phone);
		dialog.findViewById(getCode).performClick();
		waitFor(() -> Backend.lastSmsCode(phone) != null && !Backend.lastSmsCode(phone).equals(before));
		((TextView) dialog.findViewById(field)).setText(Backend.lastSmsCode(phone));
	}

	protected static ListView list(Activity activity, int id) {
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	/** Rows of a pull-to-refresh list, -1 before it has an adapter. */
	protected static int rows(Activity activity, int id) {
		ListView list = list(activity, id);
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@SuppressWarnings("unchecked")
	protected static <T> T item(Activity activity, int id, int position) {
		ListView list = list(activity, id);
		return (T) list.getAdapter().getItem(position + list.getHeaderViewsCount());
	}

	/** A row view as the list's adapter binds it (its clicks reach the screen). */
	protected static View row(Activity activity, int id, int position) {
		ListView list = list(activity, id);
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertTrue("no view " + id, view != null);
		view.performClick();
		ShadowLooper.idleMainLooper();
	}
}
