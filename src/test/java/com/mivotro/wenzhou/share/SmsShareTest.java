/*
 * Robolectric tests for sharing the app by SMS. The share screen is opened from the notice dialog
 * on the settings screen, and numbers are typed or picked from a contacts provider the test
 * registers. A send is then followed by a query on the result screen, which lists each share.
 * Contacts answers every query with the same two rows, whatever the URI or selection. Sends and
 * queries finish asynchronously, so results are awaited through toasts and list child counts with
 * AppHost.until.
 */
package com.mivotro.wenzhou.share;

import static com.mivotro.wenzhou.AppHost.type;
import static com.mivotro.wenzhou.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.mivotro.wenzhou.AppHost;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.set.SetMainActivity;
import com.mivotro.wenzhou.ui.share.ContactListView;
import com.mivotro.wenzhou.ui.share.ShareMessageActivity;
import com.mivotro.wenzhou.ui.share.ShareResultActivity;
import com.mivotro.wenzhou.utils.AndroidUtils;

@RunWith(RobolectricTestRunner.class)
public class SmsShareTest {

	/** The phone's address book: two contacts with numbers. */
	public static class Contacts extends ContentProvider {
		/**
		 * Every argument is ignored. The numbers carry a space and dashes, and the picker is
		 * expected to show them as digits only.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { Phone.DISPLAY_NAME, Phone.NUMBER });
			cursor.addRow(new Object[] { "张三", "139 0000 0001" });
			cursor.addRow(new Object[] { "李四", "139-0000-0002" });
			return cursor;
		}

		/**
		 * Returning true reports the provider as started.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@BeforeClass
	public static void server() throws Exception {
		AppHost.startServer();
	}

	/**
	 * The settings screen serves only as a host for the notice dialog, whose phone button opens
	 * the share screen. The helper returns only once btn_send is enabled, so callers can click it
	 * straight away.
	 */
	private static ShareMessageActivity openShareScreen() throws Exception {
		SetMainActivity host = Robolectric.buildActivity(SetMainActivity.class).setup().get();
		AndroidUtils.showNoticeDialog(host, "");
		ShadowDialog.getLatestDialog().findViewById(R.id.notice_share_phone_btn).performClick();
		final ShareMessageActivity share = AppHost.follow(ShareMessageActivity.class);
		AppHost.until(() -> share.findViewById(R.id.btn_send).isEnabled());
		return share;
	}

	private static ShareResultActivity query(String number) throws Exception {
		ShareResultActivity result = Robolectric.buildActivity(ShareResultActivity.class).setup().get();
		type(result, R.id.share_result_mynum, number);
		// Earlier toasts are cleared, so a caller can wait on the toast this query shows.
		ShadowToast.reset();
		result.findViewById(R.id.share_result_query).performClick();
		return result;
	}

	@Test
	public void shareBySmsToTypedAndPickedNumbersThenListTheShares() throws Exception {
		// The provider is registered under the contacts authority before the share screen opens,
		// so the picker's query reaches Contacts.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		ShareMessageActivity share = openShareScreen();
		assertTrue(text(share, R.id.share_content).endsWith("客户端下载网址:http://apps.example/wenzhou.apk"));

		type(share, R.id.et_others_num, "13911112222");
		share.findViewById(R.id.contact_add_btn).performClick();
		Intent pick = AppHost.nextStarted();
		ContactListView contacts = AppHost.start(pick);
		final ListView list = (ListView) contacts.findViewById(R.id.list);
		AppHost.until(() -> list.getChildCount() == 2);
		assertEquals("李四\n13900000002\n", AppHost.texts(list.getChildAt(1)));
		// Selects the second contact, at position 1; the add button then puts the chosen number
		// into the picker's result intent.
		list.performItemClick(list.getChildAt(1), 1, 1);
		contacts.findViewById(R.id.btn_add).performClick();
		// receiveResult is given the same pick intent the share screen started, so the result is
		// matched to that request.
		shadowOf(share).receiveResult(pick, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
		// The picked number is appended to the typed one after a comma.
		assertEquals("13911112222,13900000002", text(share, R.id.et_others_num));

		type(share, R.id.et_my_num, "13800000101");
		share.findViewById(R.id.btn_send).performClick();
		// Two recipients give a count of two in the toast, and the send button is left disabled
		// afterwards.
		AppHost.until(() -> "已向2位好友发送推荐短信".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(share.findViewById(R.id.btn_send).isEnabled());

		share.findViewById(R.id.btn_log).performClick();
		ShareResultActivity result = AppHost.follow(ShareResultActivity.class);
		type(result, R.id.share_result_mynum, "13800000101");
		result.findViewById(R.id.share_result_query).performClick();
		final ListView shares = result.getListView();
		AppHost.until(() -> shares.getChildCount() == 2);
		String row = AppHost.texts(shares.getChildAt(0));
		// The date is matched by pattern, since it is the day of the send.
		assertTrue(row, row.matches("13911112222\n推荐日期：\\d{4}-\\d\\d-\\d\\d\n成功\n"));
	}

	@Test
	public void numberChecksAndTheShareListCases() throws Exception {
		ShareMessageActivity share = openShareScreen();
		EditText mine = (EditText) share.findViewById(R.id.et_my_num);
		EditText others = (EditText) share.findViewById(R.id.et_others_num);
		share.findViewById(R.id.btn_send).performClick();
		assertEquals("手机号码不能为空!", mine.getError().toString());
		// A number padded with spaces but too short still fails the format check. Once a full
		// number is typed, the check moves on to the others field.
		type(share, R.id.et_my_num, " 1380000 ");
		share.findViewById(R.id.btn_send).performClick();
		assertEquals("输入的手机号码格式不正确!", mine.getError().toString());
		type(share, R.id.et_my_num, " 13800000102 ");
		share.findViewById(R.id.btn_send).performClick();
		assertEquals("手机号码不能为空!", others.getError().toString());
		type(share, R.id.et_others_num, "1391111");
		share.findViewById(R.id.btn_send).performClick();
		assertEquals("输入的手机号码格式不正确!", others.getError().toString());

		// a number that is no mobile number is stored as not sent
		type(share, R.id.et_others_num, "13911113333，0577-8888888");
		// The two numbers are split at the full-width comma. The mobile number is sent, and the
		// landline is counted as one wrong number.
		share.findViewById(R.id.btn_send).performClick();
		AppHost.until(() -> "已向1位好友发送推荐短信，1个号码有误".equals(ShadowToast.getTextOfLatestToast()));

		// the list is asked for the trimmed number, as it was sent
		ShareResultActivity result = query(" 13800000102 ");
		final ListView shares = result.getListView();
		// The mobile row comes first and is marked sent; the landline row comes second and is
		// marked not sent.
		AppHost.until(() -> shares.getChildCount() == 2);
		assertTrue(AppHost.texts(shares.getChildAt(0)).endsWith("成功\n"));
		assertEquals("0577-8888888", ((TextView) shares.getChildAt(1).findViewById(R.id.share_log_num)).getText().toString());
		assertTrue(AppHost.texts(shares.getChildAt(1)).endsWith("未成功\n"));

		// a query with no shares, on the same screen, clears the earlier rows
		type(result, R.id.share_result_mynum, "13800000199");
		result.findViewById(R.id.share_result_query).performClick();
		AppHost.until(() -> "获取的数据为空!".equals(ShadowToast.getTextOfLatestToast()));
		// Zero children shows that the earlier two rows were removed from the same list, not left
		// behind.
		assertEquals(0, shares.getChildCount());
		// query builds a fresh result screen; a seven-digit number is refused there before any
		// request.
		result = query("1380000");
		assertEquals("输入的手机号码格式不正确!", ((EditText) result.findViewById(R.id.share_result_mynum)).getError().toString());
	}
}
