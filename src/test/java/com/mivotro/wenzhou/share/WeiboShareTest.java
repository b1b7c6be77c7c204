/*
 * Robolectric tests for posting to Sina Weibo from the app. A submit without a sign-in shows a
 * toast and a sign-in dialog. Once signed in, the text is posted, and later screens show the bound
 * account. submit and signIn each wait for one exact toast text, so every step must end in the
 * toast it names or the wait fails. The second test also covers the length counter, blank and
 * overlong text, a repeated post and an expired sign-in.
 */
package com.mivotro.wenzhou.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.mivotro.wenzhou.AppHost;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.set.SetMainActivity;
import com.mivotro.wenzhou.ui.share.ShareSinaWeiboActivity;
import com.mivotro.wenzhou.utils.AndroidUtils;

@RunWith(RobolectricTestRunner.class)
public class WeiboShareTest {

	@BeforeClass
	public static void server() throws Exception {
		AppHost.startServer();
	}

	/**
	 * Each call builds a new screen, which is how the tests see the sign-in saved by an earlier
	 * step.
	 */
	private static ShareSinaWeiboActivity screen() {
		return Robolectric.buildActivity(ShareSinaWeiboActivity.class).setup().get();
	}

	/** Types the text, submits and waits for the toast. */
	private static void submit(ShareSinaWeiboActivity weibo, String text, String toast) throws Exception {
		((EditText) weibo.findViewById(R.id.weibo_share_content_edt)).setText(text);
		// Earlier toasts are cleared, so the wait matches only a toast this submit shows.
		ShadowToast.reset();
		weibo.findViewById(R.id.weibo_share_sumbit_btn).performClick();
		AppHost.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Signs in through the stand-in's dialog as the account. */
	private static void signIn(String account, String toast) throws Exception {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新浪微博登录（替身）", shadowOf(dialog).getTitle().toString());
		((EditText) shadowOf(dialog).getView()).setText(account);
		// The positive button signs in with the typed account. The text left pending by the submit
		// before is then posted, ending in the success toast.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void signInToSinaWeiboThenPost() throws Exception {
		SetMainActivity host = Robolectric.buildActivity(SetMainActivity.class).setup().get();
		AndroidUtils.showNoticeDialog(host, "");
		ShadowDialog.getLatestDialog().findViewById(R.id.notice_share_sina_btn).performClick();
		ShareSinaWeiboActivity weibo = AppHost.follow(ShareSinaWeiboActivity.class);
		assertEquals("分享到新浪微博", ((TextView) weibo.findViewById(R.id.appTitle_txt)).getText().toString());

		// not signed in: the sign-in comes first, then the text goes out
		submit(weibo, "江心屿的夜景真美", "您还没授权，请先授权!");
		signIn("wz_reader_a", "微博发送成功!");

		weibo = screen();
		assertEquals("已绑定[wz_reader_a]新浪微博账号",
				((TextView) weibo.findViewById(R.id.weibo_sina_screenname_txt)).getText().toString());
		submit(weibo, "周末去楠溪江", "微博发送成功!");
		assertFalse(weibo.findViewById(R.id.weibo_share_sumbit_btn).isEnabled());
	}

	@Test
	public void weiboTextLimitsExpiryAndRepeatedText() throws Exception {
		ShareSinaWeiboActivity weibo = screen();
		EditText edit = (EditText) weibo.findViewById(R.id.weibo_share_content_edt);
		edit.setText("一二三");
		// Three characters leave 117, so the counter counts down from 120.
		assertEquals("还可输入117个字", ((TextView) weibo.findViewById(R.id.weibo_sina_limit_txt)).getText().toString());
		edit.setText(" ");
		assertEquals("您输入的微博内容部能为空!", ShadowToast.getTextOfLatestToast());
		// 121 characters, one over the limit, built from a zero-filled char array with each zero
		// replaced.
		submit(weibo, new String(new char[121]).replace('\0', '字'), "您输入的内容已超过标准,可能导致该微博发送不成功,请精简内容!");

		submit(weibo, "瓯江夜游", "您还没授权，请先授权!");
		signIn("wz_reader_b", "微博发送成功!");
		// the service refuses the same text twice in a row
		submit(screen(), "瓯江夜游", "微博发送失败,可能是你连续发送的微博内容相同导致!");

		// expires_in is stored in wzData as a time in milliseconds. Setting it a second in the
		// past makes the saved sign-in expired, while the account name is still shown.
		weibo.getSharedPreferences("wzData", Context.MODE_PRIVATE).edit()
				.putLong("expires_in", System.currentTimeMillis() - 1000).commit();
		weibo = screen();
		assertEquals("已绑定[wz_reader_b]新浪微博账号",
				((TextView) weibo.findViewById(R.id.weibo_sina_screenname_txt)).getText().toString());
		submit(weibo, "雁荡山", "您的授权已经过期，请再次授权!");
	}
}
