/*
 * Checks how CommonHttpResponseHandler routes answers: a Recorder subclass notes which callback
 * each answer reaches. routesByError feeds raw bodies and a network failure straight into the
 * handler's callbacks. unknownTokenAsksToSignIn runs real requests against the server, first
 * trading a signed-in token for a new one, then reusing the old token to reach the not-signed-in
 * handling. That second request shows a login prompt instead of calling back.
 */
package cn.cylelia.app.common.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.ServerTestBase;
import cn.cylelia.app.R;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.module.my.ui.LoginActivity;
import cn.cylelia.app.utils.SharePre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonHttpResponseHandlerTest extends ServerTestBase {

	/** Writes down which callback each answer reached. */
	private static class Recorder extends CommonHttpResponseHandler {
		/**
		 * Entries are added in the order the handler calls back, so the lists below compare order
		 * as well as content.
		 */
		final List<String> calls = new ArrayList<>();

		Recorder(Context context) {
			super(context);
		}

		@Override
		public void onSuccess(Response response) {
			calls.add("success " + response.token_id);
		}

		@Override
		public void onFailure(int statusCode, String responseString, Throwable e) {
			calls.add("failure " + statusCode + " " + responseString);
		}

		@Override
		protected void onSuccessWithError(Response response) {
			calls.add("error " + response.error + " " + response.message);
		}
	}

	/** error 1 reaches onFailure with the server's message, other codes onSuccessWithError; bad bodies and no answer fail. */
	@Test
	public void routesByError() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Recorder handler = new Recorder(activity);
		// Each body goes through the handler's own parsing, as a real HTTP answer would.
		handler.onSuccess(200, null, "{\"error\":1,\"message\":\"余额不足\"}");
		handler.onSuccess(200, null, "{\"error\":3,\"message\":\"请先充值\"}");
		// A body that is not JSON reaches onFailure with status 200 and the raw text.
		handler.onSuccess(200, null, "<html>");
		// The String cast picks the text overload of onFailure; status 0 with no body stands for
		// no answer.
		handler.onFailure(0, null, (String) null, new IOException("no route"));
		assertEquals(Arrays.asList("failure 1 余额不足", "error 3 请先充值", "failure 200 <html>", "failure 0 null"), handler.calls);
		// The network failure leaves the "网络不给力~" toast as the latest one.
		assertEquals("网络不给力~", lastToast());
		// None of these answers opens a dialog.
		assertNull(ShadowDialog.getLatestDialog());
	}

	/**
	 * A signed-in token is traded for a new one (error 0, onSuccess); the old one is then unknown and gets the
	 * not-signed-in answer: the login prompt, which Back does not close, and whose Login button signs out and opens
	 * LoginActivity.
	 */
	@Test
	public void unknownTokenAsksToSignIn() throws Exception {
		signIn("13800000001", "abc123");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String token = SharePre.getInstance(activity).getValue("token_id", "");
		Recorder known = new Recorder(activity);
		RequestParams params = new RequestParams();
		params.put("token_id", token);
		// The first trade succeeds and returns a token different from the stored one.
		HttpClientUtils.updateTokenId(activity, params, known);
		waitFor(() -> !known.calls.isEmpty());
		assertTrue(known.calls.get(0).startsWith("success "));
		assertFalse(known.calls.get(0).equals("success " + token));

		Recorder unknown = new Recorder(activity);
		params = new RequestParams();
		params.put("token_id", token);
		// The same old token, now unknown to the server, triggers the not-signed-in handling.
		HttpClientUtils.updateTokenId(activity, params, unknown);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.login_please),
				((TextView) prompt.findViewById(R.id.dialogCommon_tv_title)).getText().toString());
		// The prompt replaces every callback; none is reached.
		assertTrue(unknown.calls.isEmpty());
		prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Back, sent as a key down and up, leaves the prompt open.
		assertTrue(prompt.isShowing());

		prompt.findViewById(R.id.dialogCommon_tv_btnRight).performClick();
		assertFalse(prompt.isShowing());
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// The Login button clears the sign-in flag, starts LoginActivity for a result and finishes
		// the calling activity.
		assertFalse(SharePre.getInstance(activity).getValue("is_letao_login", false));
		assertTrue(activity.isFinishing());
	}
}
