/*
 * Walks the self-service menu of the seeded account with a card: each row is clicked in turn on
 * the same menu activity, and whatever it starts is checked. The progress list shows an arrived
 * record, the identity screen shows the user's name and ID number, the claim row passes
 * SHOW_CLAIM_URL to CheckUrlActivity, and the hotline row dials the service number once its dialog
 * is confirmed.
 */
package cn.cylelia.app.zjdgpay;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.cylelia.app.R;
import cn.cylelia.app.module.common.ui.CheckUrlActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelfServiceActivityTest extends WalletTestBase {

	@Test
	public void menuOpensProgressRealNameClaimPageAndHotline() {
		signIn("13800000001", "abc123");
		MainPayActivity home = openWallet();
		click(home, R.id.titlebar_zjpay_iv_btnRight);
		SelfServiceActivity menu = (SelfServiceActivity) next(home, SelfServiceActivity.class);

		click(menu, R.id.selfservice_rl_schedule);
		ScheduleActivity schedule = (ScheduleActivity) next(menu, ScheduleActivity.class);
		// PullToRefreshListView wraps a ListView; rows are read from the wrapped list.
		ListView list = ((PullToRefreshListView) schedule.findViewById(R.id.transaction_record_listview)).getRefreshableView();
		// Header and footer views count in getCount, so data rows exist only once the count
		// exceeds them.
		waitFor(() -> list.getAdapter() != null && list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		// The first data position comes right after the headers; its row is built through the
		// adapter to read the status text.
		TextView row = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.scheduleItem_tv_condition);
		assertEquals("已到账", row.getText().toString());

		click(menu, R.id.selfservice_rl_user_msg);
		IdentityInfoActivity info = (IdentityInfoActivity) next(menu, IdentityInfoActivity.class);
		waitFor(() -> text(info, R.id.identityinfo_tv_name).equals("张小明"));
		assertEquals("110101199001011234", text(info, R.id.identityinfo_tv_no));

		click(menu, R.id.selfservice_rl_public_show);
		Intent claim = shadowOf(menu).getNextStartedActivity();
		assertEquals(CheckUrlActivity.class.getName(), claim.getComponent().getClassName());
		assertEquals(SelfServiceActivity.SHOW_CLAIM_URL, claim.getStringExtra("url"));

		click(menu, R.id.selfservice_rl_hot_line);
		// The hotline row opens a confirmation dialog whose right button places the call.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialogCommon_tv_btnRight).performClick();
		Intent call = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dialed number is the service phone string resource with a tel: scheme.
		assertEquals("tel:" + menu.getString(R.string.zjpay_server_phone), call.getDataString());
	}
}
