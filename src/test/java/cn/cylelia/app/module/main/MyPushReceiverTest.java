package cn.cylelia.app.module.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.cylelia.app.common.push.receiver.MyPushReceiver;
import cn.cylelia.app.module.home.ui.AliSdkGoodDetailActivity;
import cn.cylelia.app.module.home.ui.GoodDetailTbActivity;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.module.main.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPushReceiverTest extends HomeTestBase {

	private static Intent push(String action, String extra) {
		return new Intent(action).putExtra("cn.jpush.android.TITLE", "降价通知").putExtra("cn.jpush.android.MESSAGE", "你关注的商品降价了")
				.putExtra("cn.jpush.android.MSG_ID", "1001").putExtra("cn.jpush.android.EXTRA", extra);
	}

	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** A message shows a notification; an opened one starts the item, the page or the home screen as its extras say. */
	@Test
	public void notifiesAndOpensWhatTheMessageNames() {
		Context app = RuntimeEnvironment.getApplication();
		MyPushReceiver receiver = new MyPushReceiver();
		receiver.onReceive(app, push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{}"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());

		String item = "https://item.taobao.example/item.htm?id=600001";
		receiver.onReceive(app, push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"url\":\"" + item + "\"}"));
		Intent opened = nextStarted();
		assertEquals(AliSdkGoodDetailActivity.class.getName(), opened.getComponent().getClassName());
		AliSdkGoodDetailActivity trampoline = start(AliSdkGoodDetailActivity.class, opened);
		assertEquals(item, started(trampoline, GoodDetailTbActivity.class).getStringExtra("url"));

		receiver.onReceive(app, push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"ad\":\"http://wap.example/activity/spring\"}"));
		Intent page = nextStarted();
		assertEquals(WebsiteActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://wap.example/activity/spring", page.getStringExtra("url"));

		receiver.onReceive(app, push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{}"));
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
