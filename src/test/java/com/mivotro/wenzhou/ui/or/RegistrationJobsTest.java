/*
 * Drives the registration area's screens end to end against a local HTTP service that AppHost
 * starts once per class. Each test clicks through Robolectric activities, uses AppHost.follow to
 * take the activity a click started, and waits with AppHost.until for background replies to reach
 * the views. The static helpers at the bottom send the service's own GET and POST requests through
 * HttpConBase, so a test can create an account or book a number without touching the UI.
 * RegistrationRulesTest reuses account, get, login and dialogMessage. Each account gets a fresh
 * card number, so tests do not collide on registered cards.
 */
package com.mivotro.wenzhou.ui.or;

import static com.mivotro.wenzhou.AppHost.type;
import static com.mivotro.wenzhou.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.mivotro.wenzhou.AppHost;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.CodeString;
import com.mivotro.wenzhou.utils.HttpConBase;

import stubserver.OrRoutes;

/** One test per job of the registration area, run through its screens. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationJobsTest {

	/**
	 * Every helper request is built from this address plus a query string. The "action" parameter
	 * picks what the service does.
	 */
	static final String SERVICE = "http://wap.hospital-service.example/appWebServer/OnlineRegService.jsp";

	/**
	 * Runs once before any test, because every test here needs the service to be up.
	 */
	@BeforeClass
	public static void server() throws Exception {
		AppHost.startServer();
	}

	@Test
	public void registerFillsLoginWhichOpensTheMenuAndForgotPasswordResetsIt() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.register_btn).performClick();
		// AppHost.follow turns the intent that the register button started into a live
		// RegisterActivity, so the test can keep typing into it.
		RegisterActivity register = AppHost.follow(RegisterActivity.class);
		register.findViewById(R.id.or_treaty_txt).performClick();
		assertTrue(text(AppHost.follow(TreatyActivity.class), R.id.or_treaty_txt).contains("预约挂号服务协议"));
		// A new card each run means "reg" never sees a card that an earlier run already
		// registered.
		String card = newCard();
		type(register, R.id.or_register_usercode_et, card);
		type(register, R.id.or_register_username_et, "张三");
		type(register, R.id.or_register_password_et, "abc123");
		type(register, R.id.or_register_againpassword_et, "abc123");
		type(register, R.id.or_register_phone_et, "13800000001");
		register.findViewById(R.id.register_btn).performClick();
		// The registration reply arrives off the main thread, so the test waits until the screen
		// finishes before it reads the toast.
		AppHost.until(register::isFinishing);
		assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());
		// Robolectric does not hand an activity's result back to its caller by itself. This line
		// passes RegisterActivity's result code and intent to LoginActivity, which then puts the
		// card into its field.
		shadowOf(login).receiveResult(new Intent(login, RegisterActivity.class), shadowOf(register).getResultCode(),
				shadowOf(register).getResultIntent());
		assertEquals(card, text(login, R.id.usercode_edt));

		login.findViewById(R.id.login_btn).performClick();
		// A successful login closes the login screen and opens MainActivity, so a finishing
		// LoginActivity marks success.
		AppHost.until(login::isFinishing);
		MainActivity main = AppHost.follow(MainActivity.class);
		assertEquals("欢迎您，张三", text(main, R.id.main_member_txt));
		main.findViewById(R.id.main_orderUpdate_layout).performClick();
		assertEquals("张三", text(AppHost.follow(ModificationActivity.class), R.id.userName_edt));

		// A new login screen is built because the first one has already finished.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		again.findViewById(R.id.forget_pwd_txt).performClick();
		ForgetPwdActivity forget = AppHost.follow(ForgetPwdActivity.class);
		type(forget, R.id.usercode_edt, card);
		type(forget, R.id.username_edt, "张三");
		type(forget, R.id.phone_edt, "13800000001");
		// The reply to "forgot password" is only a dialog, so the new password can be read only
		// from what is printed to System.out. Output is captured as UTF-8 so the Chinese SMS text
		// survives.
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(console, true, "UTF-8"));
		try {
			forget.findViewById(R.id.submit_btn).performClick();
			AppHost.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		} finally {
			// Restored in finally, so a failing wait does not leave System.out redirected for
			// later tests.
			System.setOut(out);
		}
		assertTrue(dialogMessage().startsWith("恭喜您找回密码"));
		// After the reset the old password is refused; the login reply then contains the quoted
		// "false".
		assertTrue(login(card, "abc123").contains("\"false\""));
		// The new password, from the SMS the stand-in prints, logs in.
		Matcher sms = Pattern.compile("SMS to 13800000001: 您的新密码为(\\d+)").matcher(console.toString("UTF-8"));
		// group(1) holds only the digits after the text, and those digits are typed in as the
		// password below.
		assertTrue(sms.find());
		LoginActivity back = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(back, R.id.usercode_edt, card);
		type(back, R.id.pwd_edt, sms.group(1));
		back.findViewById(R.id.login_btn).performClick();
		// Reaching finish proves that the printed password logs in.
		AppHost.until(back::isFinishing);
	}

	@Test
	public void bookingANumberShowsItsPasswordAndTheNumberIsNoLongerFree() throws Exception {
		// The account is created with direct requests, because this test is about booking, not
		// registering.
		account("13800000002");
		// MainActivity is given the user name as an extra, as the login screen would give it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("user_name", "张三")).setup().get();
		main.findViewById(R.id.main_ordering_layout).performClick();
		// loaded waits for the list's adapter, meaning the area list has come back from the
		// service.
		ListActivity areas = loaded(AppHost.follow(AreaListActivity.class));
		assertEquals("鹿城区", text(row(areas, 0), R.id.or_item1_txt));
		areas.getListView().performItemClick(row(areas, 0), 0, 0);
		ListActivity hospitals = loaded(AppHost.follow(HospitalListActivity.class));
		// The first area lists two hospitals.
		assertEquals(2, hospitals.getListAdapter().getCount());
		row(hospitals, 0).findViewById(R.id.or_item_btn).performClick();
		HospitalActivity hospital = AppHost.follow(HospitalActivity.class);
		// The phone number comes in later, so the test waits for it rather than reading it at
		// once.
		AppHost.until(() -> text(hospital, R.id.or_hospital_phone_txt).equals("0577-88000001"));

		row(hospitals, 0).findViewById(R.id.or_item_txt).performClick();
		ListActivity departs = loaded(AppHost.follow(OutpatientListActivity.class));
		ListAdapter withFooter = departs.getListView().getAdapter();
		// The ListView's own adapter also counts the footer, which holds the "more" button. So it
		// shows four departments plus one footer row.
		assertEquals(4 + 1, withFooter.getCount());
		// The footer is the last position, 4, so its "more" button asks for the next page.
		withFooter.getView(4, null, departs.getListView()).findViewById(R.id.list_more_btn).performClick();
		// The pause gives the page request time to finish, so the check below can show that the
		// list did not change off the main thread.
		Thread.sleep(1000);
		// The page has come in, but the shown list changes only when the main thread takes it.
		assertEquals(4 + 1, departs.getListView().getAdapter().getCount());
		// The list changes only after the main looper runs the update; until keeps polling until
		// the adapter reports six rows.
		AppHost.until(() -> departs.getListView().getAdapter().getCount() == 6);
		row(departs, 5).findViewById(R.id.or_item_btn).performClick();
		OutpatientActivity depart = AppHost.follow(OutpatientActivity.class);
		AppHost.until(() -> text(depart, R.id.or_outpatient_hospital_name_txt).equals("鹿城中心医院"));
		// The sixth department came from the second page, and its status reads as closed.
		assertEquals("暂停开诊", text(depart, R.id.or_outpatient_status_txt));

		row(departs, 0).findViewById(R.id.or_item_txt).performClick();
		ListActivity schemes = loaded(AppHost.follow(SchemeListActivity.class));
		row(schemes, 0).findViewById(R.id.or_schemelist_item_schemename_txt).performClick();
		// The doctor screen's requests, its photo too, go out off the main thread.
		final List<Thread> fetching = new ArrayList<Thread>();
		// Java's URL connections ask the default ProxySelector for each URI. Wrapping it records
		// which thread opened each request while the doctor screen loads, then passes the request
		// to the real selector.
		final ProxySelector proxies = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				fetching.add(Thread.currentThread());
				return proxies.select(uri);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				proxies.connectFailed(uri, address, e);
			}
		});
		try {
			DoctorActivity doctor = AppHost.follow(DoctorActivity.class);
			AppHost.until(() -> text(doctor, R.id.or_doctor_name_txt).equals("王建国"));
			assertNotNull(((ImageView) doctor.findViewById(R.id.or_doctor_pic_img)).getDrawable());
		} finally {
			// The real selector is put back in finally, so later tests and requests do not go
			// through the recording wrapper.
			ProxySelector.setDefault(proxies);
		}
		// No request, not even the photo, was made on the main looper's thread.
		assertFalse(fetching.contains(Looper.getMainLooper().getThread()));

		row(schemes, 0).findViewById(R.id.or_schemelist_item_imgbtn).performClick();
		ListActivity numbers = loaded(AppHost.follow(NumberListActivity.class));
		// The number of free numbers before booking, compared after the booking below.
		int free = numbers.getListAdapter().getCount();
		String first = text(row(numbers, 0), R.id.or_item1_txt);
		numbers.getListView().performItemClick(row(numbers, 0), 0, 0);
		ConfirmActivity confirm = AppHost.follow(ConfirmActivity.class);
		// The captcha picture is loaded first; its request is what makes the service issue the
		// code that OrRoutes.lastCaptcha returns.
		AppHost.until(() -> ((ImageView) confirm.findViewById(R.id.or_confirm_pic)).getDrawable() != null);
		assertEquals(first, text(confirm, R.id.or_confirm_outpatientnum_txt));
		type(confirm, R.id.or_confirm_code_edt, OrRoutes.lastCaptcha());
		confirm.findViewById(R.id.or_confirm_ok_btn).performClick();
		OrderResultActivity result = AppHost.follow(OrderResultActivity.class);
		AppHost.until(() -> text(result, R.id.or_result_message_txt).contains("取号密码"));

		// The number list for scheme S1 is opened again from a new intent, so its data is fetched
		// fresh after the booking.
		ListActivity after = loaded(AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
				NumberListActivity.class).putExtra("scheme_numberUrl", "S1")));
		// Booking removed exactly one number, and the old first number is no longer at the top.
		assertEquals(free - 1, after.getListAdapter().getCount());
		assertTrue(!text(row(after, 0), R.id.or_item1_txt).equals(first));
	}

	@Test
	public void cancellingABookingShowsItCancelledAndFreesItsNumber() throws Exception {
		account("13800000003");
		// book reserves S4's first free number with direct requests and returns its text, such as
		// "3号 08:30". The history list must then show that text.
		String number = book("S4");
		HistoryListActivity list = loaded(Robolectric.buildActivity(HistoryListActivity.class).setup().get());
		assertTrue(text(row(list, 0), R.id.or_item1_txt).contains(number));
		list.getListView().performItemClick(row(list, 0), 0, 0);
		HistoryActivity history = AppHost.follow(HistoryActivity.class);
		// The cancel captcha picture must be loaded before lastCaptcha holds this screen's code.
		AppHost.until(() -> ((ImageView) history.findViewById(R.id.or_history_pic)).getDrawable() != null);
		assertEquals("预约成功", text(history, R.id.or_history_status_txt));
		type(history, R.id.or_history_code_edt, OrRoutes.lastCaptcha());
		history.findViewById(R.id.or_history_ok_btn).performClick();
		CancelOrderResultActivity result = AppHost.follow(CancelOrderResultActivity.class);
		AppHost.until(() -> text(result, R.id.or_cancel_order_message_txt).startsWith("取消预约成功"));

		// A fresh history list is needed because the first one still holds the data from before
		// the cancel.
		HistoryListActivity again = loaded(Robolectric.buildActivity(HistoryListActivity.class).setup().get());
		again.getListView().performItemClick(row(again, 0), 0, 0);
		HistoryActivity cancelled = AppHost.follow(HistoryActivity.class);
		AppHost.until(() -> text(cancelled, R.id.or_history_status_txt).equals("已取消"));
		// A cancelled booking hides the layout that held the cancel controls.
		assertEquals(View.GONE, cancelled.findViewById(R.id.or_history_status_layout).getVisibility());
		// The cancelled number is free again in S4's list.
		assertTrue(get("numList&numListUrl=S4").contains(number));
	}

	@Test
	public void changingPasswordAndPhoneAreAccepted() throws Exception {
		String card = account("13800000004");
		// ModificationActivity reads the logged-in user from the "registered" preferences. The
		// card is stored encrypted by CodeString, the same way the app stores it.
		RuntimeEnvironment.getApplication().getSharedPreferences("registered", Context.MODE_PRIVATE).edit()
				.putString("userCode", CodeString.encryption(card)).putString("userName", "张三").commit();
		ModificationActivity pwd = Robolectric.buildActivity(ModificationActivity.class).setup().get();
		// Gives the screen's start-up work 500 ms before any field is filled.
		AppHost.pass(500);
		type(pwd, R.id.oldpwd_edt, "abc123");
		type(pwd, R.id.newpwd_edt, "xyz789");
		type(pwd, R.id.affirmpwd_edt, "xyz789");
		pwd.findViewById(R.id.submitpwd_btn).performClick();
		AppHost.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("密码修改成功！", dialogMessage());
		// A login reply with the new password contains "main.do", the mark of success.
		assertTrue(login(card, "xyz789").contains("main.do"));

		ModificationActivity phone = Robolectric.buildActivity(ModificationActivity.class).setup().get();
		AppHost.pass(500);
		// The dialog from the password change is cleared, so the wait below stops only on the
		// phone change's own dialog.
		ShadowAlertDialog.reset();
		type(phone, R.id.phone_edt, "13900000004");
		phone.findViewById(R.id.submitphone_btn).performClick();
		AppHost.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("手机号码修改成功!", dialogMessage());
	}

	static String newCard() {
		// The result is always "330302" plus twelve digits from nanoTime modulo 10^12, padded with
		// zeros. For example, 1234567890123456 gives 567890123456, so the card is
		// "330302567890123456", 18 characters.
		return "330302" + String.format("%012d", System.nanoTime() % 1000000000000L);
	}

	/** Registers a new account and logs it in with the service's own requests; returns its card. */
	static String account(String mobile) throws Exception {
		String card = newCard();
		// Only the name needs URL encoding, because it is the one non-ASCII value in the query.
		HttpConBase.getStringFromGet(SERVICE + "?action=reg&patientCard=" + card + "&patientName="
				+ URLEncoder.encode("张三", "UTF-8") + "&password=abc123&patientMobile=" + mobile + "&password2=abc123");
		// The login after registering is needed by the booking and history requests, which run as
		// this account.
		login(card, "abc123");
		return card;
	}

	static String login(String card, String password) {
		// The reply is returned raw, so callers can look for "false" or "main.do".
		return get("login2&patientCard=" + card + "&password=" + password);
	}

	static String get(String action) {
		return HttpConBase.getStringFromGet(SERVICE + "?action=" + action);
	}

	/** Books the scheme's first free number as the app's confirm screen does; returns it ("3号 08:30"). */
	static String book(String scheme) throws Exception {
		// Takes the numUrl of the first free number in the scheme's list.
		String numUrl = new org.json.JSONArray(get("numList&numListUrl=" + scheme)).getJSONObject(0).getString("numUrl");
		org.json.JSONObject confirm = new org.json.JSONObject(get("orderInfoConfirm2&NumUrl=" + numUrl));
		// Fetches the captcha image with the confirmation's cookie, as the confirm screen does, so
		// the code for this confirmation is issued. The stream is closed at once because only the
		// request matters.
		HttpConBase.getInputStreamFromUrl(confirm.getString("codeUrl"), confirm.getString("cookieStr")).close();
		java.util.HashMap<String, String> form = new java.util.HashMap<String, String>();
		form.put("action", "result");
		form.put("code", OrRoutes.lastCaptcha());
		form.put("params", confirm.getString("params"));
		// The result POST carries the captcha code and the confirmation's params. A booking that
		// is accepted replies with a quoted "true".
		assertTrue(HttpConBase.getJsonByHttpPost(SERVICE, form).contains("\"true\""));
		return confirm.getString("num");
	}

	static <T extends ListActivity> T loaded(T activity) throws Exception {
		// Each list screen sets its adapter only when its data has arrived, so a non-null adapter
		// means the list is loaded.
		AppHost.until(() -> activity.getListAdapter() != null);
		return activity;
	}

	static View row(ListActivity activity, int position) {
		// Passing null makes the adapter build a new row, so no layout pass over the ListView is
		// needed.
		return activity.getListAdapter().getView(position, null, activity.getListView());
	}

	static String dialogMessage() {
		// Throws if no dialog has been shown yet, so callers wait for a dialog before calling
		// this.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
