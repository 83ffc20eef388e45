/*
 * Sends the push service's broadcasts through the application context, so the receiver the
 * manifest registers handles them, with MainActivity marked as not in front. opened sends a
 * notification-opened broadcast and returns the one activity it starts. The custom-message case
 * checks the notifications posted, their ids and the intents they open.
 */
package cn.cylelia.app.common.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.cylelia.app.module.home.ui.AliSdkGoodDetailActivity;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.module.my.ui.MessageDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The push service's broadcasts, delivered to the receiver the manifest registers, with the app not running. */
@RunWith(RobolectricTestRunner.class)
public class MyPushReceiverTest {

	private Application app;

	@Before
	public void appNotRunning() {
		app = RuntimeEnvironment.getApplication();
		// isForeground 0 is how these tests mark the app as not running, before each test.
		MainActivity.isForeground = 0;
	}

	private Intent push(String action) {
		// The category carries the app's package name, which the manifest's receiver filter is
		// expected to match.
		return new Intent(action).addCategory("cn.cylelia.app");
	}

	private Intent opened(String extra) {
		app.sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", extra));
		// Draining the main looper lets the receiver run before its started activity is read.
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedActivity();
		// Exactly one activity must start; a second one would fail here.
		assertNull(shadowOf(app).getNextStartedActivity());
		return started;
	}

	/** Opening a notification shows its goods page, else its ad page, else the home screen, and nothing on top. */
	@Test
	public void openingNotificationShowsItsPage() {
		// With both url and ad present, url wins and goes to the goods page as "message_url".
		Intent goods = opened("{\"url\":\"https://detail.example/item?id=9\",\"ad\":\"http://wap.example/ad\"}");
		assertEquals(AliSdkGoodDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("https://detail.example/item?id=9", goods.getStringExtra("message_url"));

		// With only ad, the ad page opens with it as "url".
		Intent ad = opened("{\"ad\":\"http://wap.example/ad\"}");
		assertEquals(WebsiteActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals("http://wap.example/ad", ad.getStringExtra("url"));

		// An empty object falls back to the home screen.
		assertEquals(MainActivity.class.getName(), opened("{}").getComponent().getClassName());
	}

	/** A notification sent without extras opens the home screen. */
	@Test
	public void openingPlainNotificationShowsHome() {
		// A missing extra also falls back to the home screen.
		assertEquals(MainActivity.class.getName(), opened(null).getComponent().getClassName());
	}

	/** A custom message becomes a notification that opens its own message, or the home screen for a price drop. */
	@Test
	public void customMessageShowsNotification() {
		app.sendBroadcast(push("cn.jpush.android.intent.MESSAGE_RECEIVED")
				.putExtra("cn.jpush.android.TITLE", "新消息").putExtra("cn.jpush.android.MESSAGE", "订单已发货")
				.putExtra("cn.jpush.android.MSG_ID", "1001"));
		app.sendBroadcast(push("cn.jpush.android.intent.MESSAGE_RECEIVED")
				.putExtra("cn.jpush.android.TITLE", "购物车降价提醒").putExtra("cn.jpush.android.MESSAGE", "商品降价了")
				.putExtra("cn.jpush.android.MSG_ID", "1002"));
		app.sendBroadcast(push("cn.jpush.android.intent.MESSAGE_RECEIVED")
				.putExtra("cn.jpush.android.TITLE", "新消息").putExtra("cn.jpush.android.MESSAGE", "订单已签收")
				.putExtra("cn.jpush.android.MSG_ID", "1003"));
		ShadowLooper.idleMainLooper();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		// Each notification is posted under its message id, read here as the number 1001.
		Notification message = shadowOf(manager).getNotification(1001);
		assertEquals("订单已发货", message.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent details = shadowOf(message.contentIntent).getSavedIntent();
		assertEquals(MessageDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1001", details.getStringExtra("message_id"));
		// The second "新消息" message keeps its own id and message_id, so it did not replace the
		// first.
		assertEquals("1003", shadowOf(shadowOf(manager).getNotification(1003).contentIntent).getSavedIntent().getStringExtra("message_id"));

		// The price-drop title sends the tap to the home screen instead of message details.
		Intent home = shadowOf(shadowOf(manager).getNotification(1002).contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
	}
}
