/*
 * Robolectric tests for the settings and share screens: each button is clicked, and the started
 * intent is checked for its target class or action and its extras. The update check completes
 * asynchronously, so the test polls for its toast with AppHost.until instead of reading it right
 * away.
 */
package com.mivotro.wenzhou.links;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.mivotro.wenzhou.AppHost;
import com.mivotro.wenzhou.ui.AboutUsActivity;
import com.mivotro.wenzhou.ui.BrowserActivity;
import com.mivotro.wenzhou.ui.FeekBackActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.set.SetMainActivity;
import com.mivotro.wenzhou.ui.set.ShareActivity;

@RunWith(RobolectricTestRunner.class)
public class SetAndShareTest {

	@BeforeClass
	public static void server() throws Exception {
		AppHost.startServer();
	}

	@Test
	public void settingsCheckTheVersionAndOpenFeedbackAndAbout() throws Exception {
		SetMainActivity set = Robolectric.buildActivity(SetMainActivity.class).setup().get();
		set.findViewById(R.id.set_update_btn).performClick();
		// the stub server's version is the app's own
		AppHost.until(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		// The feedback and about clicks each start one intent, and AppHost.nextStarted takes them
		// in click order.
		set.findViewById(R.id.set_feedback_btn).performClick();
		assertEquals(FeekBackActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
		set.findViewById(R.id.set_aboutus_btn).performClick();
		assertEquals(AboutUsActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
	}

	@Test
	public void sharePageOpensTheActivityPageTheSmsScreenAndTheMmPage() throws Exception {
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
		share.findViewById(R.id.share_activity_layout).performClick();
		Intent page = AppHost.nextStarted();
		assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("精彩活动", page.getStringExtra("webName"));

		// The transmit row hands the share text to the platform's SMS app through ACTION_SENDTO
		// with an empty smsto: address, leaving the recipient to be chosen there; the body is the
		// app's share string.
		share.findViewById(R.id.share_transmit_layout).performClick();
		Intent sms = AppHost.nextStarted();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertEquals(share.getString(R.string.string_share_content), sms.getStringExtra("sms_body"));

		// page is reused. The MM row opens the browser like the first row, but its address is
		// pinned exactly.
		share.findViewById(R.id.share_yidong_layout).performClick();
		page = AppHost.nextStarted();
		assertEquals("移动MM", page.getStringExtra("webName"));
		assertEquals("http://mm.10086.cn/download/android/13475", page.getStringExtra("url"));
	}
}
