/*
 * Stand-in server routes of the hospital registration service (ui/or): the registration service
 * (OnlineRegService.jsp on its four hosts, one service), the account service
 * (hangzhouzhuye/onlineReg.jsp), captcha images and doctor photos. Areas, hospitals, departments,
 * doctors and schedules come from stubs/data/or.json; it keeps as state the registered accounts,
 * the logged-in account, the numbers taken, the bookings and the captchas drawn per session.
 */
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

public class OrRoutes {

	static final String PATH = "/appWebServer/OnlineRegService.jsp";
	static final String CAPTCHA = "/appWebServer/validateCode.jsp";
	static final int PAGE = 4;

	static class Account {
		String id, card, name, password, mobile;
	}

	static class Booking {
		String id, card, scheme, pwd;
		int no;
		boolean cancelled;
	}

	private static JsonObject data;
	/** Accounts by ID card number. */
	static final Map<String, Account> accounts = new HashMap<String, Account>();
	static Account current;
	/** Numbers taken, as "scheme-no". */
	static final Set<String> taken = new HashSet<String>();
	static final Map<String, Booking> bookings = new LinkedHashMap<String, Booking>();
	/** Captcha text by session id. */
	static final Map<String, String> captchas = new HashMap<String, String>();
	private static String lastCaptcha;
	private static int sessions;
	private static final Random random = new Random();

	static void register(StubServer server) throws IOException {
		data = StubServer.data("or.json");
		for (JsonElement s : data.getAsJsonArray("schemes")) {
			for (int no = 1; no <= s.getAsJsonObject().get("booked").getAsInt(); no++) {
				taken.add(s.getAsJsonObject().get("id").getAsString() + "-" + no);
			}
		}
		for (String host : new String[] { "wap.hospital-service.example", "wap.hospital-reg.example",
				"wap.service.example", "wap.regserver.example" }) {
			server.route(host, PATH, OrRoutes::service);
			server.route(host, CAPTCHA, OrRoutes::captcha);
		}
		server.route("wap.hospital-service.example", "/appWebServer/hangzhouzhuye/onlineReg.jsp", OrRoutes::account);
		server.route("203.0.113.44", "/hospital/pic/*",
				r -> Response.file("img/or_" + r.path.substring(r.path.lastIndexOf('/') + 1), "image/png"));
	}

	/** The text of the captcha drawn last, as a person reads it off the image. */
	public static synchronized String lastCaptcha() {
		return lastCaptcha;
	}

	private static synchronized Response service(Request r) throws IOException {
		String action = String.valueOf(r.param("action"));
		switch (action) {
		case "login2":
			return login(r.param("patientCard"), r.param("password"));
		case "reg":
			return reg(r);
		case "areaList":
			List<Map<String, String>> areas = new ArrayList<Map<String, String>>();
			for (JsonObject a : all("areas")) {
				areas.add(map("areaName", str(a, "name"), "areaCode", str(a, "code")));
			}
			return Response.json(areas);
		case "hospitalList":
			List<Map<String, String>> hospitals = new ArrayList<Map<String, String>>();
			for (JsonObject h : all("hospitals")) {
				if (str(h, "area").equals(r.param("areaCode"))) {
					hospitals.add(map("h_name", str(h, "name"), "h_areaCode", str(h, "area"), "h_detaiUrl", str(h, "id"),
							"h_departUrl", str(h, "id")));
				}
			}
			return Response.json(hospitals);
		case "hospitalDetail": {
			JsonObject h = find("hospitals", r.param("detailUrl"));
			return Response.json(h == null ? map() : map("h_xingzhi", str(h, "xingzhi"), "h_level", str(h, "level"),
					"h_phone", str(h, "phone"), "h_address", str(h, "address"), "h_info", str(h, "info")));
		}
		case "departList":
			return departList(String.valueOf(r.param("hospitallUrl")));
		case "departDetail": {
			JsonObject d = find("departs", r.param("detailUrl"));
			JsonObject h = d == null ? null : find("hospitals", str(d, "hospital"));
			return Response.json(d == null ? map() : map("hospitalName", "所属医院：" + str(h, "name"), "departName",
					str(d, "name"), "status", str(d, "status"), "describe", str(d, "describe"), "age", str(d, "age")));
		}
		case "schemeList":
			return schemeList(r.param("schemeUrl"));
		case "doctorInfo": {
			JsonObject d = find("doctors", r.param("doctorUrl"));
			return Response.json(d == null ? map() : map("d_name", str(d, "name"), "d_sex", str(d, "sex"), "d_duty",
					str(d, "duty"), "d_educate", str(d, "educate"), "d_info", str(d, "info"), "d_pic",
					"/hospital/pic/" + str(d, "pic")));
		}
		case "numList":
			return numList(r.param("numListUrl"));
		case "orderInfoConfirm2":
			return confirm(String.valueOf(r.param("NumUrl")));
		case "result":
			return result(r.param("code"), params(r.param("params")));
		case "orderList":
			return orderList();
		case "order2":
			return order(r.param("cancelUrl"));
		case "cancelOrder":
			return cancel(r.param("code"), params(r.param("params")));
		default:
			return reply(false, "unknown action " + action);
		}
	}

	private static Response login(String card, String password) {
		Account a = card == null ? null : accounts.get(card);
		if (a == null || !a.password.equals(password)) {
			return Response.json(map("isSuccess", "false", "content", "身份证号或密码错误!", "name", ""));
		}
		current = a;
		return Response.json(map("isSuccess", "true", "content", "http://203.0.113.44:9903/main.do?patientCard=" + card,
				"name", a.name));
	}

	private static Response reg(Request r) {
		String card = r.param("patientCard"), name = r.param("patientName"), password = r.param("password");
		if (StubServer.empty(card) || StubServer.empty(name) || StubServer.empty(password) || StubServer.empty(r.param("patientMobile"))) {
			return reply(false, "注册信息不完整!");
		}
		if (!password.equals(r.param("password2"))) {
			return reply(false, "两次输入的密码不一致!");
		}
		if (accounts.containsKey(card)) {
			return reply(false, "该身份证号已注册!");
		}
		Account a = new Account();
		a.id = "U" + (accounts.size() + 1);
		a.card = card;
		a.name = name;
		a.password = password;
		a.mobile = r.param("patientMobile");
		accounts.put(card, a);
		return reply(true, "");
	}

	private static Response departList(String token) {
		String[] parts = token.split("-p");
		int page = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		int index = 0;
		boolean more = false;
		for (JsonObject d : all("departs")) {
			if (str(d, "hospital").equals(parts[0])) {
				index++;
				if (index > page * PAGE) {
					more = true;
				} else if (index > (page - 1) * PAGE) {
					list.add(map("departName", str(d, "name"), "detailUrl", str(d, "id"), "schemeUrl", str(d, "id")));
				}
			}
		}
		Map<String, Object> reply = new HashMap<String, Object>();
		reply.put("nextPageUrl", more ? parts[0] + "-p" + (page + 1) : "");
		reply.put("list", list);
		return Response.json(reply);
	}

	private static Response schemeList(String depart) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (JsonObject s : all("schemes")) {
			if (str(s, "depart").equals(depart)) {
				JsonObject d = find("doctors", str(s, "doctor"));
				int free = free(s).size();
				String img = !s.get("open").getAsBoolean() ? "pumchTz.gif" : free == 0 ? "pumchYm.gif" : "pumchYy.gif";
				list.add(map("schemeName", "<b>" + str(s, "time") + "</b><br/>" + str(d, "name") + " " + str(d, "duty")
						+ " 余号：" + free, "doctorUrl", str(d, "id"), "numListImg", "/images/" + img, "numListUrl",
						str(s, "id")));
			}
		}
		return Response.json(list);
	}

	private static Response numList(String scheme) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		JsonObject s = find("schemes", scheme);
		if (s != null && s.get("open").getAsBoolean()) {
			for (int no : free(s)) {
				list.add(map("num", num(s, no), "numUrl", scheme + "-" + no));
			}
		}
		return Response.json(list);
	}

	private static Response confirm(String numUrl) {
		JsonObject s = find("schemes", numUrl.split("-")[0]);
		if (current == null || s == null || taken.contains(numUrl) || !numUrl.contains("-")) {
			return Response.json(map());
		}
		JsonObject depart = find("departs", str(s, "depart"));
		JsonObject hospital = find("hospitals", str(depart, "hospital"));
		String session = "OR" + (++sessions) + Integer.toHexString(random.nextInt());
		return Response.json(map("name", current.name, "idCard", current.card, "hospital", str(hospital, "name"),
				"scheme", str(depart, "name"), "doctor", str(find("doctors", str(s, "doctor")), "name"), "time",
				str(s, "time"), "num", num(s, Integer.parseInt(numUrl.split("-")[1])), "codeUrl",
				"http://wap.regserver.example" + CAPTCHA, "params", "hospitalId," + str(hospital, "id")
						+ "_numResourceId," + numUrl + "_sessionId," + session, "cookieStr", "JSESSIONID=" + session));
	}

	private static Response result(String code, Map<String, String> params) {
		String numUrl = String.valueOf(params.get("numResourceId"));
		JsonObject s = find("schemes", numUrl.split("-")[0]);
		if (current == null) {
			return reply(false, "请先登录!");
		}
		if (!checkCaptcha(params.get("sessionId"), code)) {
			return reply(false, "验证码错误，请重新输入!");
		}
		if (s == null || !numUrl.contains("-") || !free(s).contains(Integer.parseInt(numUrl.split("-")[1]))) {
			return reply(false, "该号已被预约，请选择其他号源!");
		}
		captchas.remove(params.get("sessionId"));
		Booking b = new Booking();
		b.id = "B" + (bookings.size() + 1);
		b.card = current.card;
		b.scheme = str(s, "id");
		b.no = Integer.parseInt(numUrl.split("-")[1]);
		b.pwd = String.valueOf(100000 + random.nextInt(900000));
		bookings.put(b.id, b);
		taken.add(numUrl);
		return reply(true, "预约成功！<br/>" + num(s, b.no) + "<br/>取号密码：" + b.pwd + "<br/>请于就诊当日凭取号密码到医院取号。");
	}

	private static Response orderList() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Booking b : bookings.values()) {
			if (current != null && b.card.equals(current.card)) {
				JsonObject s = find("schemes", b.scheme);
				JsonObject depart = find("departs", str(s, "depart"));
				list.add(0, map("content", "<b>" + str(find("hospitals", str(depart, "hospital")), "name") + "</b> "
						+ str(depart, "name") + "<br/>" + str(s, "time") + " " + num(s, b.no) + "<br/>"
						+ (b.cancelled ? "已取消" : "预约成功"), "cancelUrl", b.id));
			}
		}
		return Response.json(list);
	}

	private static Response order(String id) {
		Booking b = id == null ? null : bookings.get(id);
		if (b == null || current == null || !b.card.equals(current.card)) {
			return Response.json(map());
		}
		JsonObject s = find("schemes", b.scheme);
		JsonObject depart = find("departs", str(s, "depart"));
		String hospital = str(depart, "hospital");
		String session = "OR" + (++sessions) + Integer.toHexString(random.nextInt());
		return Response.json(map("hospital", str(find("hospitals", hospital), "name"), "scheme", str(depart, "name"),
				"doctor", str(find("doctors", str(s, "doctor")), "name"), "time", str(s, "time"), "num", num(s, b.no),
				"status", b.cancelled ? "已取消" : "预约成功", "pwd", b.cancelled ? "" : b.pwd, "params", "hospitalId,"
						+ hospital + "_orderId," + b.id + "_sessionId," + session, "codeUrl",
				"http://wap.service.example" + CAPTCHA + "?hospitalId=" + hospital + "&orderId=" + b.id, "cookie",
				"JSESSIONID=" + session));
	}

	private static Response cancel(String code, Map<String, String> params) {
		Booking b = bookings.get(String.valueOf(params.get("orderId")));
		if (current == null) {
			return reply(false, "请先登录!");
		}
		if (!checkCaptcha(params.get("sessionId"), code)) {
			return reply(false, "验证码错误，请重新输入!");
		}
		if (b == null || !b.card.equals(current.card) || b.cancelled) {
			return reply(false, "没有可以取消的预约!");
		}
		captchas.remove(params.get("sessionId"));
		b.cancelled = true;
		taken.remove(b.scheme + "-" + b.no);
		return reply(true, "取消预约成功！<br/>" + num(find("schemes", b.scheme), b.no) + "已重新开放预约。");
	}

	/** The account service: a rejected request gets an empty body. */
	private static synchronized Response account(Request r) {
		String action = String.valueOf(r.param("action"));
		Account a = accounts.get(String.valueOf(r.param("idCard")));
		boolean own = a != null && a == current;
		if (action.equals("getModifyInfo")) {
			List<Map<String, String>> ids = new ArrayList<Map<String, String>>();
			if (current != null) {
				ids.add(map("id", current.id));
			}
			return Response.json(StubServer.result("200", ids));
		} else if (action.equals("forgetPwd") && a != null && a.name.equals(r.param("name"))
				&& a.mobile.equals(r.param("mobile"))) {
			a.password = String.valueOf(100000 + random.nextInt(900000));
			// The SMS the real service sends, printed to the console here.
			System.out.println("SMS to " + a.mobile + ": 您的新密码为" + a.password);
			return Response.json(StubServer.result("200", "新密码已发送至" + a.mobile));
		} else if (action.equals("modifyPwd") && own && a.password.equals(r.param("oldPwd"))
				&& String.valueOf(r.param("newPwd")).matches("[A-Za-z0-9]{4,16}")
				&& r.param("newPwd").equals(r.param("newPwd2"))) {
			a.password = r.param("newPwd");
			return Response.json(StubServer.result("200", "密码修改成功"));
		} else if (action.equals("modifyPhone") && own && a.id.equals(r.param("id")) && a.name.equals(r.param("name"))
				&& !StubServer.empty(r.param("mobile"))) {
			a.mobile = r.param("mobile");
			return Response.json(StubServer.result("200", "手机号码修改成功"));
		}
		return Response.json("");
	}

	/** A captcha of four digits for the session of the Cookie header, drawn as a PNG. */
	private static synchronized Response captcha(Request r) throws IOException {
		String cookie = r.cookie == null ? "" : r.cookie;
		if (!cookie.startsWith("JSESSIONID=")) {
			return new Response(403, "text/plain", "no session".getBytes("UTF-8"));
		}
		String code = String.valueOf(1000 + random.nextInt(9000));
		captchas.put(cookie.substring("JSESSIONID=".length()), code);
		lastCaptcha = code;
		String[] font = { "111101101101111", "010110010010111", "111001111100111", "111001111001111",
				"101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111",
				"111101111001111" };
		BufferedImage image = new BufferedImage(80, 32, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 80; x++) {
			for (int y = 0; y < 32; y++) {
				image.setRGB(x, y, 0xEEEEEE);
			}
		}
		for (int i = 0; i < 4; i++) {
			String glyph = font[code.charAt(i) - '0'];
			for (int p = 0; p < 15; p++) {
				if (glyph.charAt(p) == '1') {
					for (int dx = 0; dx < 4; dx++) {
						for (int dy = 0; dy < 4; dy++) {
							image.setRGB(6 + i * 18 + p % 3 * 4 + dx, 6 + p / 3 * 4 + dy, 0x1F4E79);
						}
					}
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return new Response(200, "image/png", out.toByteArray());
	}

	private static boolean checkCaptcha(String session, String code) {
		String expected = session == null ? null : captchas.get(session);
		return expected != null && expected.equals(code);
	}

	/** "key,value_key,value…" as the confirmation and order replies give it. */
	private static Map<String, String> params(String params) {
		Map<String, String> map = new HashMap<String, String>();
		for (String part : String.valueOf(params).split("_")) {
			if (part.contains(",")) {
				map.put(part.substring(0, part.indexOf(',')), part.substring(part.indexOf(',') + 1));
			}
		}
		return map;
	}

	private static List<Integer> free(JsonObject scheme) {
		List<Integer> free = new ArrayList<Integer>();
		for (int no = 1; no <= scheme.get("count").getAsInt(); no++) {
			if (!taken.contains(str(scheme, "id") + "-" + no)) {
				free.add(no);
			}
		}
		return free;
	}

	/** "3号 08:30": numbers every quarter of an hour from the scheme's start. */
	private static String num(JsonObject scheme, int no) {
		String[] start = str(scheme, "start").split(":");
		int minutes = Integer.parseInt(start[0]) * 60 + Integer.parseInt(start[1]) + (no - 1) * 15;
		return String.format("%d号 %02d:%02d", no, minutes / 60, minutes % 60);
	}

	private static Response reply(boolean ok, String content) {
		return Response.json(map("isSuccess", String.valueOf(ok), "content", content));
	}

	private static List<JsonObject> all(String kind) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray(kind)) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	private static JsonObject find(String kind, String id) {
		for (JsonObject o : all(kind)) {
			if (str(o, "id").equals(id)) {
				return o;
			}
		}
		return null;
	}

	private static String str(JsonObject o, String key) {
		return o == null || !o.has(key) ? "" : o.get(key).getAsString();
	}

	private static Map<String, String> map(String... pairs) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}
}
