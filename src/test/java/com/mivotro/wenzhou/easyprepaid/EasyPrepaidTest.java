/*
 * Exercises the prepaid screens end to end in Robolectric. SMS queries leave through the shadow
 * SmsManager, replies come back as SMS_RECEIVED broadcasts built by deliver, and the figures the
 * app keeps in WzHomePageApp's static fields are read off the screens. Those fields are static and
 * survive between tests, so the method run before each test clears them and sets an accepted SIM
 * operator. assertSent clears the last sent message after checking it, so later assertNull calls
 * see only new sends.
 */
package com.mivotro.wenzhou.easyprepaid;

import static com.mivotro.wenzhou.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import com.mivotro.wenzhou.AppHost;
import com.mivotro.wenzhou.ui.BrowserActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.WzHomePageApp;
import com.mivotro.wenzhou.ui.easyPrepaid.AutoRechargeActivity;
import com.mivotro.wenzhou.ui.easyPrepaid.MainActivity;
import com.mivotro.wenzhou.ui.easyPrepaid.ReplyActivity;
import com.mivotro.wenzhou.ui.easyPrepaid.TransitionActivity;
import com.mivotro.wenzhou.ui.easyPrepaid.UpdateBankActivity;
import com.mivotro.wenzhou.ui.easyPrepaid.UpdatePwdActivity;

@RunWith(RobolectricTestRunner.class)
public class EasyPrepaidTest {

	/**
	 * Sample bill and usage replies. The first test expects 32.50 to be read from BALANCE, and
	 * 2437MB and 100 to be read from USAGE.
	 */
	private static final String BALANCE = "尊敬的客户，您好！您本月手机费账单如下：手机话费合计15.22元，话费余额32.50元。详情查询请回复CX。";
	private static final String USAGE = "尊敬的客户，您好！您本月已使用免费项目及优惠服务情况如下：1.免费语音通话300分钟,已使用30分钟,剩余可用270分钟；"
			+ "2.超出部分通话费1元/分钟；3.免费流量10.00GB,已使用2437MB,剩余可用8899MB。4.免费短信100条,剩余可用100条。"
			+ "为实现您本月优惠服务IP限速即时解除，请您及时充值，详情登录中国移动网上营业厅查询。";

	private Application app;

	@Before
	public void chinaMobileSimWithNoFiguresKnown() {
		app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
		WzHomePageApp.remaining = null;
		WzHomePageApp.usedFlow = null;
		WzHomePageApp.remainNoteNumber = null;
	}

	private static ShadowSmsManager sms() {
		return shadowOf(SmsManager.getDefault());
	}

	private static void assertSent(String to, String text) {
		assertEquals(to, sms().getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(text, sms().getLastSentTextMessageParams().getText());
		sms().clearLastSentTextMessageParams();
	}

	/** The host delivering an SMS as the network hands it over: 3GPP SMS-DELIVER pdus in UCS-2, 67 characters a part. */
	private void deliver(String from, String text) {
		// Ceiling division: a 100-character text gives (100 + 66) / 67 = 2 parts, holding
		// characters 0–66 and 67–99. 67 UCS-2 characters take 134 bytes, which with the 6-byte
		// header fits the 140-byte user data of one SMS.
		int parts = (text.length() + 66) / 67;
		Object[] pdus = new Object[parts];
		for (int p = 0; p < parts; p++) {
			ByteArrayOutputStream pdu = new ByteArrayOutputStream();
			pdu.write(0x00); // no service centre
			pdu.write(parts > 1 ? 0x44 : 0x04); // SMS-DELIVER, user data header if in parts
			// The address length counts digits, not bytes.
			pdu.write(from.length());
			pdu.write(0x81);
			// Digits are packed two to a byte, low nibble first, with F padding an odd count. For
			// example, "123" becomes "123F" and then the bytes 0x21 and 0xF3.
			String digits = from.length() % 2 == 1 ? from + "F" : from;
			for (int i = 0; i < digits.length(); i += 2) {
				pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
			}
			pdu.write(0x00); // protocol
			pdu.write(0x08); // UCS-2
			byte[] time = { 0x42, 0x10, 0x31, 0x21, 0x43, 0x65, 0x00 };
			pdu.write(time, 0, time.length);
			byte[] body = text.substring(p * 67, Math.min(text.length(), (p + 1) * 67)).getBytes(StandardCharsets.UTF_16BE);
			if (parts > 1) {
				// The length counts the six header bytes as well as the text. The header marks
				// this pdu as part p + 1 of parts.
				pdu.write(body.length + 6);
				byte[] header = { 0x05, 0x00, 0x03, 0x2a, (byte) parts, (byte) (p + 1) };
				pdu.write(header, 0, header.length);
			} else {
				pdu.write(body.length);
			}
			pdu.write(body, 0, body.length);
			pdus[p] = pdu.toByteArray();
		}
		// Sent as an ordered broadcast, as real delivery is, so a receiver of higher priority can
		// stop it before later ones get it. idle then runs the receivers and anything they post.
		app.sendOrderedBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus)
				.putExtra("format", "3gpp"), null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void figuresComeByReplySmsAndAnAutoRechargeOrderGoesOut() throws Exception {
		// Launching the transition screen is expected to send the balance query, finish itself and
		// queue MainActivity, which sends its own query when it starts.
		Activity transition = Robolectric.buildActivity(TransitionActivity.class).setup().get();
		assertSent("10086", "11");
		assertTrue(transition.isFinishing());
		MainActivity main = AppHost.follow(MainActivity.class);
		assertSent("10086", "1581");

		// Each reply is expected to update the figures shown on the MainActivity already running.
		deliver("10086", BALANCE);
		assertEquals("话费余额：32.50元", text(main, R.id.remain_phoneCharge_txt));
		deliver("10086", USAGE);
		assertEquals("已用流量：2437MB", text(main, R.id.remain_flow_txt));
		assertEquals("剩余短信条数：100条", text(main, R.id.remain_note_txt));

		main.findViewById(R.id.prepaid_btn).performClick();
		main.findViewById(R.id.ep_autoPrepaid_txt).performClick();
		AutoRechargeActivity auto = AppHost.follow(AutoRechargeActivity.class);
		((Spinner) auto.findViewById(R.id.autorecharge_number)).setSelection(1);
		// AdapterView posts its selection callback to the main looper, so time must pass before
		// the new selection takes effect.
		AppHost.pass(200);
		auto.findViewById(R.id.autorecharge_ok_btn).performClick();
		assertSent("10086515", "ZD50");
	}

	@Test
	public void operatorAndNetworkDecideTheWayIn() throws Exception {
		// A different operator code is refused with a toast, before any SMS is sent or any
		// activity is started.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
		Robolectric.buildActivity(TransitionActivity.class).setup();
		assertEquals("您不是中国移动用户，不能使用该应用。", ShadowToast.getTextOfLatestToast());
		assertNull(AppHost.nextStarted());
		assertNull(sms().getLastSentTextMessageParams());

		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46002");
		NetworkInfo wap = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		// The same wap object stays registered as the active network, so the later setExtraInfo
		// changes what the app reads without registering it again.
		shadowOf(wap).setExtraInfo("cmwap");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wap);
		Robolectric.buildActivity(TransitionActivity.class).setup();
		Intent browser = AppHost.nextStarted();
		assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals("http://wap.zj.10086.cn", browser.getStringExtra("url"));
		assertNull(sms().getLastSentTextMessageParams());

		// Not on the WAP access point, with the balance already known: no balance query.
		shadowOf(wap).setExtraInfo("cmnet");
		WzHomePageApp.remaining = "12.00";
		Robolectric.buildActivity(TransitionActivity.class).setup();
		assertEquals(MainActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
		assertNull(sms().getLastSentTextMessageParams());
	}

	@Test
	public void repliesFromTheServiceNumbersAreKeptFromOtherAppsAndShown() throws Exception {
		// others counts the SMS broadcasts that reach a receiver at priority 0. It must stay 0 for
		// service-number replies and become 1 for the ordinary message, which shows the app stops
		// only the former.
		final int[] others = { 0 };
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		filter.setPriority(0);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				others[0]++;
			}
		}, filter);

		deliver("10086515", "您已成功开通自动充值业务，金额50元。");
		Intent reply = AppHost.nextStarted();
		ReplyActivity shown = AppHost.start(reply);
		// The reply screen is expected to indent the message with two full-width spaces.
		assertEquals("　　您已成功开通自动充值业务，金额50元。", text(shown, R.id.reply_message));

		// A 10086 reply that is neither the bill nor the usage goes to the reply screen as well.
		deliver("10086", "您本月账单：套餐及固定费用18.00元，合计18.00元。");
		assertEquals("您本月账单：套餐及固定费用18.00元，合计18.00元。", AppHost.nextStarted().getStringExtra("sms_reply"));
		// A bill reply the parser can't read is dropped; figures stay unknown.
		deliver("10086", "尊敬的客户，您好！您本月手机费账单已发送至您的邮箱。");
		assertNull(AppHost.nextStarted());
		assertNull(WzHomePageApp.remaining);
		assertEquals(0, others[0]);

		deliver("13800138000", "晚上一起吃饭吗？");
		assertNull(AppHost.nextStarted());
		assertEquals(1, others[0]);
	}

	@Test
	public void passwordAndCardAreCheckedBeforeAnySms() throws Exception {
		UpdatePwdActivity pwd = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
		EditText first = (EditText) pwd.findViewById(R.id.updatepwd_number);
		EditText again = (EditText) pwd.findViewById(R.id.updatepwd_affirm_number);
		// Each row holds the new password, the confirmation and the expected toast. Seven digits
		// get the same message as five, so only exactly six digits pass, and a blank confirmation
		// counts as empty.
		String[][] wrong = { { "", "", "新密码不能为空!\n" }, { "123456", " ", "确认密码不能为空!\n" },
				{ "12345", "12345", "您设置的密码少于6位数字，请重新输入。" }, { "1234567", "1234567", "您设置的密码少于6位数字，请重新输入。" },
				{ "123456", "654321", "由于您两次输入密码不一致，请重新输入新密码。" } };
		for (String[] input : wrong) {
			first.setText(input[0]);
			again.setText(input[1]);
			pwd.findViewById(R.id.updatepwd_submit_btn).performClick();
			assertEquals(input[2], ShadowToast.getTextOfLatestToast());
			assertNull(sms().getLastSentTextMessageParams());
		}
		// The leading space is expected to be trimmed, since the sent message carries only the six
		// digits.
		first.setText(" 246810");
		again.setText("246810");
		pwd.findViewById(R.id.updatepwd_submit_btn).performClick();
		assertSent("10086515", "GM246810");

		UpdateBankActivity bank = Robolectric.buildActivity(UpdateBankActivity.class).setup().get();
		EditText card = (EditText) bank.findViewById(R.id.updatebank_number);
		// A blank card number sends nothing.
		card.setText("  ");
		bank.findViewById(R.id.updatepwd_submit_btn).performClick();
		assertNull(sms().getLastSentTextMessageParams());
		card.setText("6222021202041234567");
		bank.findViewById(R.id.updatepwd_submit_btn).performClick();
		assertSent("10086515", "HK6222021202041234567");
	}
}
