/*
 * Stand-in server routes of the constellation section: xingZuo.jsp on wap.portal.example, whose
 * "action" picks a paged article list (getList, cid and pn), the case list (getSuShan), one part of
 * an article (getDetail), a sign's fortune (getYunShi) and a sign or zodiac pairing (speedDating),
 * all answered from stubs/data/constellation.json, texts URL-encoded as the app decodes them.
 */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

public class ConstellationRoutes {

	/** Rows per page of getList. */
	static final int PAGE = 5;
	/** An article part's key: xingzuo/<id>.html for the first part, xingzuo/<id>_<n>.html for part n. */
	private static final Pattern PART = Pattern.compile("xingzuo/(\\w+?)(?:_(\\d+))?\\.html");

	static void register(StubServer server) throws IOException {
		final JsonObject data = StubServer.data("constellation.json");
		server.route("wap.portal.example", "/appWebServer/hangzhouzhuye/xingZuo.jsp", r -> xingZuo(data, r));
	}

	private static Response xingZuo(JsonObject data, Request r) throws IOException {
		String action = String.valueOf(r.param("action"));
		switch (action) {
		case "getList":
			return list(data, r);
		case "getSuShan":
			return reply("200", "成功", rows(data, data.getAsJsonArray("suShan")));
		case "getDetail":
			return detail(data, r.param("url"));
		case "getYunShi":
			return fortune(data, r.param("xinZuoId"));
		case "speedDating":
			return pair(data, r.param("flag"), r.param("boy"), r.param("girl"));
		default:
			return reply("400", "未知操作 " + action, "");
		}
	}

	private static Response reply(String code, String msg, Object content) {
		return Response.json(StubServer.result(code, "", msg, content));
	}

	/** One page of a category's list; a page past the end is empty. */
	private static Response list(JsonObject data, Request r) throws IOException {
		JsonArray ids = r.param("cid") == null ? null : data.getAsJsonObject("lists").getAsJsonArray(r.param("cid"));
		if (ids == null) {
			return reply("404", "没有该栏目", "");
		}
		int pn;
		try {
			pn = Integer.parseInt(r.param("pn"));
		} catch (NumberFormatException e) {
			return reply("400", "页码错误", "");
		}
		if (pn < 1) {
			return reply("400", "页码错误", "");
		}
		JsonArray page = new JsonArray();
		for (int i = (pn - 1) * PAGE; i < Math.min(ids.size(), pn * PAGE); i++) {
			page.add(ids.get(i));
		}
		return reply("200", "成功", rows(data, page));
	}

	/** The rows {name, value} of articles: the encoded title and the key of the first part. */
	private static List<Map<String, String>> rows(JsonObject data, JsonArray ids) throws IOException {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (JsonElement id : ids) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", StubServer.encode(data.getAsJsonObject("articles").getAsJsonObject(id.getAsString()).get("title").getAsString()));
			row.put("value", "xingzuo/" + id.getAsString() + ".html");
			rows.add(row);
		}
		return rows;
	}

	/** One part of an article, with the key of the next part or "" after the last. */
	private static Response detail(JsonObject data, String url) throws IOException {
		Matcher m = PART.matcher(url == null ? "" : url);
		JsonObject article = m.matches() ? data.getAsJsonObject("articles").getAsJsonObject(m.group(1)) : null;
		int part = m.matches() && m.group(2) != null ? Integer.parseInt(m.group(2)) : 1;
		if (article == null || part < 1 || part > article.getAsJsonArray("parts").size()) {
			return reply("404", "文章不存在", "");
		}
		JsonArray parts = article.getAsJsonArray("parts");
		Map<String, String> content = new HashMap<String, String>();
		content.put("title", StubServer.encode(article.get("title").getAsString()));
		content.put("content", StubServer.encode(parts.get(part - 1).getAsString()));
		content.put("moreUrl", part < parts.size() ? "xingzuo/" + m.group(1) + "_" + (part + 1) + ".html" : "");
		return reply("200", "成功", content);
	}

	/** Today's fortune of sign 0 (白羊座) to 11 (双鱼座). */
	private static Response fortune(JsonObject data, String id) throws IOException {
		JsonArray signs = data.getAsJsonArray("signs");
		int index;
		try {
			index = Integer.parseInt(id);
		} catch (NumberFormatException e) {
			index = -1;
		}
		if (index < 0 || index >= signs.size()) {
			return reply("404", "没有该星座", "");
		}
		JsonObject sign = signs.get(index).getAsJsonObject();
		Map<String, String> content = new HashMap<String, String>();
		content.put("name", StubServer.encode(sign.get("name").getAsString()));
		for (String rating : new String[] { "zongHeShu", "aiQingShu", "gongZuoShu", "liCaiShu" }) {
			content.put(rating, sign.get(rating).getAsString());
		}
		content.put("tiXing", StubServer.encode(sign.get("tiXing").getAsString()));
		return reply("200", "成功", content);
	}

	/** The pairing of boy and girl: star signs by their elements (xz), zodiac animals by their harmonies (sx). */
	private static Response pair(JsonObject data, String flag, String boy, String girl) throws IOException {
		String boyName, girlName;
		JsonArray match;
		if ("xz".equals(flag)) {
			JsonObject b = sign(data, boy), g = sign(data, girl);
			if (b == null || g == null) {
				return reply("404", "请选择正确的星座", "");
			}
			boyName = b.get("name").getAsString();
			girlName = g.get("name").getAsString();
			JsonObject table = data.getAsJsonObject("elementMatch");
			String key = b.get("element").getAsString() + g.get("element").getAsString();
			match = table.has(key) ? table.getAsJsonArray(key) : table.getAsJsonArray(new StringBuilder(key).reverse().toString());
		} else if ("sx".equals(flag)) {
			List<String> animals = new ArrayList<String>();
			for (JsonElement a : data.getAsJsonArray("animals")) {
				animals.add(a.getAsString());
			}
			int b = animals.indexOf(boy), g = animals.indexOf(girl);
			if (b < 0 || g < 0) {
				return reply("404", "请选择正确的生肖", "");
			}
			boyName = "属" + boy;
			girlName = "属" + girl;
			String kind = b == g ? "same" : Math.abs(b - g) == 6 ? "chong" : "other";
			for (JsonElement pair : data.getAsJsonArray("liuHe")) {
				if (pair.getAsString().equals(boy + girl) || pair.getAsString().equals(girl + boy)) {
					kind = "liuHe";
				}
			}
			for (JsonElement group : data.getAsJsonArray("sanHe")) {
				if (b != g && group.getAsString().contains(boy) && group.getAsString().contains(girl)) {
					kind = "sanHe";
				}
			}
			match = data.getAsJsonObject("sxMatch").getAsJsonArray(kind);
		} else {
			return reply("400", "配对类型错误", "");
		}
		String html = "<h3>男方：" + boyName + "　女方：" + girlName + "</h3><p>配对指数：" + match.get(0).getAsInt()
				+ "分</p><p>" + match.get(1).getAsString() + "</p>";
		return reply("200", "成功", StubServer.encode(html));
	}

	/** The sign whose name or alias begins with the two characters the app sends. */
	private static JsonObject sign(JsonObject data, String prefix) {
		for (JsonElement s : data.getAsJsonArray("signs")) {
			JsonObject sign = s.getAsJsonObject();
			if (prefix != null && !prefix.isEmpty() && (sign.get("name").getAsString().startsWith(prefix)
					|| sign.has("alias") && sign.get("alias").getAsString().equals(prefix))) {
				return sign;
			}
		}
		return null;
	}
}
