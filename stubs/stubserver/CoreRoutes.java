/*
 * Stand-in server routes of the start path and main screen: welcome image, promoted page, news,
 * weather, click counts, feedback, the client log and the version check with its APK download.
 */
package stubserver;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

public class CoreRoutes {

	/** Clicks counted per app name. */
	public static final Map<String, Integer> clicks = new HashMap<String, Integer>();
	/** The feedback submitted, newest first. */
	public static final List<Map<String, String>> comments = new ArrayList<Map<String, String>>();
	/** Client log sessions: id to the events logged under it. */
	static final Map<String, List<String>> logs = new HashMap<String, List<String>>();
	/** The weather reports per city id, from core.json. */
	public static JsonObject weather;

	static void register(StubServer server) throws IOException {
		final JsonObject core = StubServer.data("core.json");
		for (JsonElement comment : core.getAsJsonArray("comments")) {
			comments.add(fields(comment));
		}
		server.route("content.example", "/wzclickCount/upload/*",
				r -> Response.file("img/" + r.path.substring(r.path.lastIndexOf('/') + 1), "image/png"));
		server.route("content.example", "/wzclickCount/url.htm",
				r -> Response.json(StubServer.result("200", core.get("promoted").getAsString())));
		for (String host : new String[] { "portal.example", "wap.news-host.example", "wap.news-portal.example" }) {
			server.route(host, "/wap2/hw/groupNews2/zq.jsp", r -> news(core, r));
		}
		weather = core.getAsJsonObject("weather");
		server.route("portal.example", "/wap2/wenzhou/index.jsp", r -> {
			JsonElement report = weather.get(r.param("cityid"));
			return report == null ? new Response(404, "text/plain", new byte[0]) : Response.json(report.toString());
		});
		server.route("stats.example", "/wzclickCount/clickCount.htm", CoreRoutes::click);
		server.route("stats.example", "/wzclickCount/clientLog.htm", CoreRoutes::log);
		server.route("apps.example", "/wenzhou/version.json", r -> Response.json(core.get("version").toString()));
		server.route("app-server.example", "/appWebServer/zhihuiwenzhou/wzComment.jsp", CoreRoutes::comment);
		// Every other path on apps.example answers 200 with the package-archive content type, but
		// the body is only the text "APK " plus the requested path, so no installable Android
		// package comes back, unlike a real download, which would send the APK file itself.
		server.route("apps.example", "/*", r -> new Response(200, "application/vnd.android.package-archive",
				("APK " + r.path).getBytes("UTF-8")));
	}

	/** The news list, each text URL-encoded as the app decodes it. */
	private static Response news(JsonObject core, Request r) throws IOException {
		String action = r.param("action");
		if (!"getNewst".equals(action) && !"getPushNew".equals(action)) {
			return Response.json(StubServer.result("400", "unknown action"));
		}
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (JsonElement item : core.getAsJsonArray("news")) {
			Map<String, String> news = fields(item);
			for (Map.Entry<String, String> field : news.entrySet()) {
				field.setValue(StubServer.encode(field.getValue()));
			}
			list.add(news);
		}
		return Response.json(list);
	}

	/** A JSON object's fields as text. */
	static Map<String, String> fields(JsonElement item) {
		Map<String, String> fields = new HashMap<String, String>();
		for (Map.Entry<String, JsonElement> field : item.getAsJsonObject().entrySet()) {
			fields.put(field.getKey(), field.getValue().getAsString());
		}
		return fields;
	}

	private static synchronized Response click(Request r) {
		String name = r.param("Name");
		if (name == null || !"android".equals(r.param("key"))) {
			return Response.json(StubServer.result("400", "missing Name or key"));
		}
		Integer count = clicks.get(name);
		clicks.put(name, count == null ? 1 : count + 1);
		return Response.json(StubServer.result("200", String.valueOf(clicks.get(name))));
	}

	private static synchronized Response comment(Request r) {
		if ("queryComment".equals(r.param("action"))) {
			Map<String, Object> reply = StubServer.result("200", null);
			reply.put("resultList", comments);
			return Response.json(reply);
		}
		if (!"submitComment".equals(r.param("action"))) {
			return Response.json(StubServer.result("400", "未知操作"));
		}
		String content = r.param("content");
		if (content == null || content.trim().isEmpty()) {
			return Response.json(StubServer.result("400", "反馈内容不能为空"));
		}
		Map<String, String> comment = new HashMap<String, String>();
		comment.put("content", content);
		comment.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		comment.put("imei", r.param("imei") == null ? "" : r.param("imei"));
		comment.put("mobile", r.param("mobile") == null ? "" : r.param("mobile"));
		comment.put("platform", r.param("platform"));
		comments.add(0, comment);
		return Response.json(StubServer.result("200", "提交成功，感谢您的反馈！"));
	}

	private static synchronized Response log(Request r) {
		String action = r.param("action");
		String id = r.param("logId");
		if ("open".equals(action)) {
			id = "log" + (logs.size() + 1);
			logs.put(id, new ArrayList<String>());
		}
		List<String> events = logs.get(id);
		if (events == null) {
			return Response.json(StubServer.result("404", "unknown log"));
		}
		events.add(action + (r.param("code") == null ? "" : ":" + r.param("code")));
		return Response.json(StubServer.result("200", id));
	}
}
