/*
 * Checks that the member code screen shows the signed-in member's nickname and tip, draws a QR
 * code of the member's own code, and closes from the title bar's back button.
 */
package cn.cylelia.app.module.coupon.ui;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cylelia.app.R;
import cn.cylelia.app.module.life.LifeTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyMemberCodeActivityTest extends LifeTestBase {

	@Test
	public void showsTheSignedInMembersCode() {
		signIn("13800000001", "abc123");
		// as MyFragment's promote-code icon opens it
		MyMemberCodeActivity activity = start(MyMemberCodeActivity.class,
				new Intent().putExtra("memberCode", "http://wap.example/member/code/1.png"));
		assertEquals("小明", text(activity, R.id.tv_my_member_code_nickname));
		assertEquals("温馨提示\n请在结账前出示会员码，可用于小店积分时使用", text(activity, R.id.tv_my_member_code_tips));
		// the code image is the QR code of the member's own code
		waitFor(() -> "100001".equals(qrText(activity.findViewById(R.id.iv_my_member_code))));
		click(activity, R.id.titlebarCommon_iv_btnLeft);
		// The back button only finishes the activity; no result or next screen is checked.
		assertTrue(activity.isFinishing());
	}
}
