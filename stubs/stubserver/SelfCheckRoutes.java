/*
 * Stand-in server routes of the symptom self-check (selfSymptom.jsp on wap.selfcheck.example and
 * wap.portal.example): body parts, symptoms, questions and diseases from stubs/data/selfcheck.json,
 * narrowed by the session's sex and age, the part, the symptom and the answers sent. Each session
 * lives under the token (resultCookie) that getBuWeiList hands out and the app sends back as
 * cookieStr.
 */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

public class SelfCheckRoutes {

	/** One person's self-check: who, where, which symptom, and the answers given so far. */
	static class Session {
		String sex;
		int age;
		String part;
		String symptom;
		String pendingQuestion;
		final Map<String, List<String>> answers = new HashMap<String, List<String>>();
		final List<String> diseases = new ArrayList<String>();
	}

	static final Map<String, Session> sessions = new HashMap<String, Session>();

	private static JsonObject data;

	static void register(StubServer server) throws IOException {
		data = StubServer.data("selfcheck.json");
		for (String host : new String[] { "wap.selfcheck.example", "wap.portal.example" }) {
			server.route(host, "/appWebServer/hangzhouzhuye/selfSymptom.jsp", SelfCheckRoutes::handle);
		}
	}

	private static synchronized Response handle(Request r) throws IOException {
		String action = r.param("action");
		if ("getBuWeiList".equals(action)) {
			return parts(r);
		}
		Session session = r.param("cookieStr") == null ? null : sessions.get(r.param("cookieStr"));
		if (session == null) {
			return Response.json(StubServer.result("401", null, "会话已过期，请重新开始", new JsonArray()));
		}
		if ("getZhenZhuangList".equals(action)) {
			return symptoms(r, session);
		} else if ("getQuestion".equals(action)) {
			return question(r, session);
		} else if ("getDetail".equals(action)) {
			return detail(r, session);
		}
		return Response.json(StubServer.result("400", null, "未知的操作", new JsonArray()));
	}

	/** getBuWeiList: opens a session for the sex and age and lists the body parts for that sex. */
	private static Response parts(Request r) {
		Session session = new Session();
		session.sex = r.param("sex");
		try {
			session.age = Integer.parseInt(r.param("age"));
		} catch (NumberFormatException e) {
			session.age = -1;
		}
		if (!"M".equals(session.sex) && !"F".equals(session.sex) || session.age < 0) {
			return Response.json(StubServer.result("400", null, "性别或年龄有误", new JsonArray()));
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, session);
		JsonArray list = new JsonArray();
		for (JsonElement part : data.getAsJsonArray("parts")) {
			if (fits(part.getAsJsonObject(), session)) {
				list.add(item(part.getAsJsonObject()));
			}
		}
		return Response.json(StubServer.result("200", token, "成功", list));
	}

	/** getZhenZhuangList: one page of the part's symptoms that fit the session's sex and age. */
	private static Response symptoms(Request r, Session session) {
		String token = r.param("cookieStr");
		int page;
		try {
			page = Integer.parseInt(r.param("pageNo"));
		} catch (NumberFormatException e) {
			page = 1;
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement symptom : data.getAsJsonArray("symptoms")) {
			JsonObject s = symptom.getAsJsonObject();
			if (s.get("part").getAsString().equals(r.param("value")) && fits(s, session)) {
				found.add(s);
			}
		}
		session.part = r.param("value");
		int size = data.get("pageSize").getAsInt();
		JsonArray list = new JsonArray();
		for (int i = Math.max(0, (page - 1) * size); i < Math.min(found.size(), page * size); i++) {
			list.add(item(found.get(i)));
		}
		return Response.json(StubServer.result("200", token, "成功", list));
	}

	/**
	 * getQuestion: with no questionNo it starts on the symptom sent; otherwise it keeps the answers
	 * to questionNo. Then it asks the symptom's next question or, when none is left, lists the
	 * diseases that fit the symptom, the sex, the age and every answer given.
	 */
	private static Response question(Request r, Session session) {
		String token = r.param("cookieStr");
		String value = r.param("value");
		String questionNo = r.param("questionNo") == null ? "" : r.param("questionNo");
		if (questionNo.isEmpty()) {
			JsonObject symptom = find("symptoms", value);
			if (symptom == null || !symptom.get("part").getAsString().equals(session.part) || !fits(symptom, session)) {
				return Response.json(StubServer.result("404", token, "未找到该症状", new JsonArray()));
			}
			session.symptom = value;
			session.answers.clear();
		} else {
			if (!questionNo.equals(session.pendingQuestion) || !value.equals(session.symptom)) {
				return Response.json(StubServer.result("400", token, "该问题已回答过，请重新选择症状", new JsonArray()));
			}
			JsonObject asked = find("questions", questionNo);
			List<String> given = new ArrayList<String>();
			String param = r.param("param") == null ? "" : r.param("param");
			for (String answer : param.split("_")) {
				for (JsonElement option : asked.getAsJsonArray("options")) {
					if (option.getAsJsonObject().get("value").getAsString().equals(answer)) {
						given.add(answer);
					}
				}
			}
			session.answers.put(questionNo, given);
		}
		JsonObject next = null;
		boolean afterAsked = questionNo.isEmpty();
		for (JsonElement q : data.getAsJsonArray("questions")) {
			JsonObject question = q.getAsJsonObject();
			if (question.get("symptom").getAsString().equals(session.symptom)) {
				if (afterAsked) {
					next = question;
					break;
				}
				afterAsked = question.get("no").getAsString().equals(questionNo);
			}
		}
		Map<String, Object> reply;
		if (next != null) {
			session.pendingQuestion = next.get("no").getAsString();
			JsonArray options = new JsonArray();
			for (JsonElement option : next.getAsJsonArray("options")) {
				options.add(item(option.getAsJsonObject()));
			}
			reply = StubServer.result("200", token, "成功", options);
			reply.put("hasQuestion", "Y");
			reply.put("questionNo", session.pendingQuestion);
			reply.put("questionTitle", next.get("title").getAsString());
		} else {
			session.pendingQuestion = null;
			session.diseases.clear();
			JsonArray list = new JsonArray();
			for (JsonElement d : data.getAsJsonArray("diseases")) {
				JsonObject disease = d.getAsJsonObject();
				if (matches(disease, session)) {
					session.diseases.add(disease.get("value").getAsString());
					list.add(item(disease));
				}
			}
			reply = StubServer.result("200", token, list.size() > 0 ? "成功" : "没有找到与您的情况相符的疾病", list);
			reply.put("hasQuestion", "N");
			reply.put("questionNo", "");
			reply.put("questionTitle", "");
		}
		return Response.json(reply);
	}

	/**
	 * getDetail: a disease of the session's last list gives its title and first part; a "more"
	 * value (disease.pN) gives part N. Texts go out URL-encoded, as the app decodes them.
	 */
	private static Response detail(Request r, Session session) throws IOException {
		String token = r.param("cookieStr");
		String value = r.param("value") == null ? "" : r.param("value");
		int part = 1;
		if (value.contains(".p")) {
			try {
				part = Integer.parseInt(value.substring(value.indexOf(".p") + 2));
			} catch (NumberFormatException e) {
				part = 0;
			}
			value = value.substring(0, value.indexOf(".p"));
		}
		JsonObject disease = find("diseases", value);
		JsonArray parts = disease == null ? null : disease.getAsJsonArray("content");
		if (disease == null || !session.diseases.contains(value) || part < 1 || part > parts.size()) {
			return Response.json(StubServer.result("404", token, "未找到该疾病的说明", new HashMap<String, String>()));
		}
		Map<String, String> content = new LinkedHashMap<String, String>();
		content.put("title", StubServer.encode(disease.get("name").getAsString()));
		content.put("contentUrl", "http://wap.selfcheck.example/appWebServer/hangzhouzhuye/disease.jsp?value=" + value);
		content.put("moreContentUrl", part < parts.size() ? value + ".p" + (part + 1) : "");
		content.put("content", StubServer.encode(parts.get(part - 1).getAsString()));
		return Response.json(StubServer.result("200", token, "成功", content));
	}

	/** Whether an entry's sex and age bounds, where it has them, allow the session's person. */
	private static boolean fits(JsonObject entry, Session session) {
		return (!entry.has("sex") || entry.get("sex").getAsString().equals(session.sex))
				&& (!entry.has("minAge") || session.age >= entry.get("minAge").getAsInt())
				&& (!entry.has("maxAge") || session.age <= entry.get("maxAge").getAsInt());
	}

	/**
	 * A disease fits when it has the session's symptom, fits the person, and for each question
	 * answered it names at least one of the answers given (a question left blank narrows nothing).
	 */
	private static boolean matches(JsonObject disease, Session session) {
		if (!disease.getAsJsonArray("symptoms").contains(new JsonPrimitive(session.symptom))
				|| !fits(disease, session)) {
			return false;
		}
		JsonObject wanted = disease.getAsJsonObject("answers");
		for (Map.Entry<String, List<String>> answer : session.answers.entrySet()) {
			if (answer.getValue().isEmpty() || wanted == null || !wanted.has(answer.getKey())) {
				continue;
			}
			boolean any = false;
			for (String given : answer.getValue()) {
				any |= wanted.getAsJsonArray(answer.getKey()).contains(new JsonPrimitive(given));
			}
			if (!any) {
				return false;
			}
		}
		return true;
	}

	private static JsonObject find(String list, String value) {
		for (JsonElement e : data.getAsJsonArray(list)) {
			JsonObject o = e.getAsJsonObject();
			if (value != null && value.equals(o.has("no") ? o.get("no").getAsString() : o.get("value").getAsString())) {
				return o;
			}
		}
		return null;
	}

	private static JsonObject item(JsonObject entry) {
		JsonObject item = new JsonObject();
		item.addProperty("name", entry.get("name").getAsString());
		item.addProperty("value", entry.get("value").getAsString());
		return item;
	}
}
