/*
 * Checks the registration area's rules rather than its successful paths: field errors on the login
 * and register screens, how the Utils parsers treat good, empty and malformed replies, and what
 * the screens show when the service refuses. The tests reuse RegistrationJobsTest's helpers to
 * create accounts and send raw requests. Captcha codes are read from OrRoutes after the captcha
 * image is fetched. The booking test drives the result screens through intents built by hand, so
 * it can hold two confirmations of the same number at once.
 */
package com.mivotro.wenzhou.ui.or;

import static com.mivotro.wenzhou.AppHost.type;
import static com.mivotro.wenzhou.AppHost.text;
import static com.mivotro.wenzhou.ui.or.RegistrationJobsTest.account;
import static com.mivotro.wenzhou.ui.or.RegistrationJobsTest.dialogMessage;
import static com.mivotro.wenzhou.ui.or.RegistrationJobsTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.json.JSONObject;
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
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.or.ConfirmUtils;
import com.mivotro.wenzhou.utils.or.HistoryUtils;
import com.mivotro.wenzhou.utils.or.OutpatientUtils;
import com.mivotro.wenzhou.utils.or.RegisterUtils;
import com.mivotro.wenzhou.utils.or.SchemeUtils;

import stubserver.OrRoutes;

/** The field checks, the parsers on good and bad replies and the service's refusals. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationRulesTest {

	/**
	 * Starts the local service once for the class; every test except the parser test sends
	 * requests to it.
	 */
	@BeforeClass
	public static void server() throws Exception {
		AppHost.startServer();
	}

	@Test
	public void loginChecksItsFieldsThenShowsTheServiceRefusal() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With both fields empty, the login error is placed on the card field.
		assertEquals("身份证号或密码不能为空!", error(login, R.id.usercode_edt, R.id.login_btn));
		type(login, R.id.usercode_edt, "330302000000000000");
		assertEquals("密码不能为空!", error(login, R.id.pwd_edt, R.id.login_btn));
		type(login, R.id.pwd_edt, "abc");
		// "abc" is three characters, one short of the four-character minimum.
		assertEquals("密码长度为4-16位!", error(login, R.id.pwd_edt, R.id.login_btn));
		type(login, R.id.pwd_edt, "abc_12");
		// "abc_12" has a valid length, but the underscore breaks the allowed format.
		assertEquals("密码格式输入不正确!", error(login, R.id.pwd_edt, R.id.login_btn));
		type(login, R.id.pwd_edt, "abc123");
		login.findViewById(R.id.login_btn).performClick();
		// A refusal from the service arrives as a toast after the background request, and the
		// login screen stays open.
		AppHost.until(() -> "身份证号或密码错误!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerChecksTreatyNameAndConfirmationAndRefusesATakenCard() throws Exception {
		// The card is registered first, so the form below must run into the "card already
		// registered" refusal.
		String card = account("13800000011");
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((CheckBox) register.findViewById(R.id.or_treaty_cbx)).setChecked(false);
		// With the treaty unticked, the register button only shows a toast; no field is checked.
		register.findViewById(R.id.register_btn).performClick();
		assertEquals("请点击同意协议按钮!", ShadowToast.getTextOfLatestToast());
		((CheckBox) register.findViewById(R.id.or_treaty_cbx)).setChecked(true);
		type(register, R.id.or_register_usercode_et, card);
		type(register, R.id.or_register_username_et, "Zhang");
		// A Latin name is refused; only Chinese characters pass.
		assertEquals("真实姓名必须全为汉字!", error(register, R.id.or_register_username_et, R.id.register_btn));
		type(register, R.id.or_register_username_et, "张三");
		type(register, R.id.or_register_password_et, "abc123");
		type(register, R.id.or_register_againpassword_et, "abc124");
		assertEquals("确认密码和密码不相同!", error(register, R.id.or_register_againpassword_et, R.id.register_btn));
		type(register, R.id.or_register_againpassword_et, "abc123");
		type(register, R.id.or_register_phone_et, "13800000011");
		register.findViewById(R.id.register_btn).performClick();
		// All local checks pass, so the refusal comes from the service, as a toast.
		AppHost.until(() -> "该身份证号已注册!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(register.isFinishing());
	}

	@Test
	public void parsersGiveTheirCallersWhatTheyNeedFromGoodAndBadReplies() {
		List<HashMap<String, String>> page = OutpatientUtils.getListFromJson(
				"{\"nextPageUrl\":\"H1-p2\",\"list\":[{\"departName\":\"眼科\",\"detailUrl\":\"D4\",\"schemeUrl\":\"D4\"}]}");
		// Index 0 holds only the next page's URL. The departments start at index 1.
		assertEquals("H1-p2", page.get(0).get("nextPageUrl"));
		assertEquals("眼科", page.get(1).get("departName"));
		page = OutpatientUtils.getListFromJson(null);
		// A null reply still gives the header entry, with an empty next-page URL, so callers can
		// read index 0 without a check.
		assertEquals(1, page.size());
		assertEquals("", page.get(0).get("nextPageUrl"));
		// For a reply that is not JSON, the hospital name is a five-character label with nothing
		// after it.
		assertEquals("", OutpatientUtils.getOutpatientFromJson("<html>").get("hospitalName").substring(5));
		assertTrue(SchemeUtils.getSchemeListFromJson(null).isEmpty());
		assertEquals("", HistoryUtils.getHistoryFromJson(null).get("status"));
		// Unlike the other parsers, the history list parser returns null for a bad reply, not an
		// empty list.
		assertNull(HistoryUtils.getHistoryListFromJson("error"));

		assertEquals("验证码错误", ConfirmUtils.getOrderResultFromJson("{\"isSuccess\":\"false\",\"content\":\"验证码错误\"}"));
		// An empty failure content falls back to the generic retry message, the same as a null
		// reply.
		assertEquals("操作失败,请重试!", ConfirmUtils.getOrderResultFromJson("{\"isSuccess\":\"false\",\"content\":\"\"}"));
		assertEquals("操作失败,请重试!", ConfirmUtils.getOrderResultFromJson(null));
		assertEquals("", ConfirmUtils.getConfirmFromJson("").get("params"));

		// A successful registration gives an empty string, while a null reply gives null. Callers
		// can tell them apart this way.
		assertEquals("", RegisterUtils.parseRegister("{\"isSuccess\":\"true\",\"content\":\"\"}"));
		assertEquals("该身份证号已注册!", RegisterUtils.parseRegister("{\"isSuccess\":\"false\",\"content\":\"该身份证号已注册!\"}"));
		// A failure without content falls back to the generic registration failure text.
		assertEquals("注册失败!", RegisterUtils.parseRegister("{\"isSuccess\":\"false\"}"));
		assertNull(RegisterUtils.parseRegister(null));
	}

	@Test
	public void bookingRefusesAWrongCaptchaAndANumberTakenMeanwhileAndCancelAWrongCaptcha() throws Exception {
		account("13800000012");
		String numUrl = new org.json.JSONArray(get("numList&numListUrl=S1")).getJSONObject(0).getString("numUrl");
		// The same number is confirmed twice, and each code is read right after its own captcha is
		// drawn.
		JSONObject first = confirm(numUrl);
		String firstCode = OrRoutes.lastCaptcha();
		JSONObject second = confirm(numUrl);
		String secondCode = OrRoutes.lastCaptcha();
		// "0" is taken as a wrong code, and the booking is refused.
		assertEquals("验证码错误，请重新输入!", result(first, "0"));
		// Only the first line is compared, because the success message continues with the booking
		// details.
		assertEquals("预约成功！", result(first, firstCode).split("\n")[0]);
		// The second confirmation has its own correct code but loses, because the first one booked
		// the number.
		assertTrue(result(second, secondCode).startsWith("该号已被预约"));

		// The newest order is the booking made just above.
		String cancelUrl = new org.json.JSONArray(get("orderList")).getJSONObject(0).getString("cancelUrl");
		JSONObject order = new JSONObject(get("order2&cancelUrl=" + cancelUrl));
		// Fetching the cancel captcha with the order's cookie makes the service issue a code for
		// this cancel.
		HttpConBase.getInputStreamFromUrl(order.getString("codeUrl"), order.getString("cookie")).close();
		CancelOrderResultActivity cancel = AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
				CancelOrderResultActivity.class).putExtra("cancel_code", "0").putExtra("cancel_params",
						order.getString("params")));
		// The cancel result screen is given the wrong code "0" and reports the captcha error.
		AppHost.until(() -> text(cancel, R.id.or_cancel_order_message_txt).equals("验证码错误，请重新输入!"));
		// The trailing quote makes the check match the exact numUrl value, not a longer URL that
		// begins with it. The number stays booked because the cancel failed.
		assertFalse(get("numList&numListUrl=S1").contains(numUrl + "\""));
	}

	@Test
	public void forgotPasswordAndPasswordChangeShowFailureWhenTheServiceRefuses() throws Exception {
		// The account is registered as 张三, so a request naming 李四 does not match and is refused.
		String card = account("13800000013");
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		type(forget, R.id.usercode_edt, card);
		type(forget, R.id.username_edt, "李四");
		type(forget, R.id.phone_edt, "13800000013");
		forget.findViewById(R.id.submit_btn).performClick();
		AppHost.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("操作失败,请重试!", dialogMessage());

		ShadowAlertDialog.reset();
		// Only the card is stored; the password change needs the logged-in card, not the name.
		RuntimeEnvironment.getApplication().getSharedPreferences("registered", 0).edit()
				.putString("userCode", com.mivotro.wenzhou.utils.CodeString.encryption(card)).commit();
		ModificationActivity modify = Robolectric.buildActivity(ModificationActivity.class).setup().get();
		AppHost.pass(500);
		// A wrong old password makes the service refuse the change.
		type(modify, R.id.oldpwd_edt, "wrong1");
		type(modify, R.id.newpwd_edt, "xyz789");
		type(modify, R.id.affirmpwd_edt, "xyz789");
		modify.findViewById(R.id.submitpwd_btn).performClick();
		AppHost.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("操作失败,请重试!", dialogMessage());
		// The refused change leaves the old password working.
		assertTrue(RegistrationJobsTest.login(card, "abc123").contains("main.do"));
	}

	/** Confirms a number and draws its captcha, as the confirm screen does. */
	private static JSONObject confirm(String numUrl) throws Exception {
		JSONObject confirm = new JSONObject(get("orderInfoConfirm2&NumUrl=" + numUrl));
		// Fetching the image with the confirmation's cookie is what makes OrRoutes.lastCaptcha
		// hold this confirmation's code.
		HttpConBase.getInputStreamFromUrl(confirm.getString("codeUrl"), confirm.getString("cookieStr")).close();
		return confirm;
	}

	/** What the result screen shows for the code typed on a confirmation. */
	private static String result(JSONObject confirm, String code) throws Exception {
		// OrderResultActivity is opened directly with the code and params, as the confirm screen's
		// OK button would open it.
		OrderResultActivity result = AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
				OrderResultActivity.class).putExtra("code", code).putExtra("params", confirm.getString("params")));
		// Waits for any message, because the screen is empty until the result reply arrives.
		AppHost.until(() -> text(result, R.id.or_result_message_txt).length() > 0);
		return text(result, R.id.or_result_message_txt);
	}

	private static String error(Activity activity, int field, int button) {
		activity.findViewById(button).performClick();
		CharSequence error = ((EditText) activity.findViewById(field)).getError();
		// Gives null when the click left no error on the field.
		return error == null ? null : error.toString();
	}
}
