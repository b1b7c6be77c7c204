/*
 * Stand-in server routes of the lottery and loan screens: caiPiaoService.jsp (the latest draw of
 * each 福彩 and 体彩 game, the news list, one game's draw by issue with its history, one news
 * article) and loan.jsp (one loan article), answered from stubs/data/lottery.json. Texts the app
 * URL-decodes are sent URL-encoded.
 */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

public class LotteryRoutes {

	static void register(StubServer server) throws IOException {
		final JsonObject data = StubServer.data("lottery.json");
		for (String host : new String[] { "lottery.example", "wap.lottery-service.example" }) {
			server.route(host, "/appWebServer/caiPiaoService.jsp", r -> caiPiao(data, r));
		}
		server.route("wap.139hz.com", "/appWebServer/hangzhouzhuye/loan.jsp", r -> loan(data, r));
	}

	private static Response caiPiao(JsonObject data, Request r) throws IOException {
		String action = String.valueOf(r.param("action"));
		switch (action) {
		case "getFuCaiResult":
			return Response.json(latestDraws(data, "fuli"));
		case "getTiCaiResult":
			return Response.json(latestDraws(data, "tiyu"));
		case "getZiXunResult":
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (JsonElement item : data.getAsJsonArray("news")) {
				Map<String, String> news = new LinkedHashMap<String, String>();
				news.put("title", StubServer.encode(item.getAsJsonObject().get("title").getAsString()));
				news.put("url", StubServer.encode(item.getAsJsonObject().get("url").getAsString()));
				list.add(news);
			}
			return Response.json(list);
		case "getCaiPiaoResult":
			return Response.json(draw(data, r.param("type"), r.param("position"), r.param("qishu")));
		case "getZiXunDetail":
			for (JsonElement item : data.getAsJsonArray("news")) {
				if (item.getAsJsonObject().get("url").getAsString().equals(r.param("url"))) {
					return Response.html(item.getAsJsonObject().get("content").getAsString());
				}
			}
			// No such article: an empty page.
			return Response.html("");
		default:
			return Response.json(StubServer.result("400", "unknown action"));
		}
	}

	/** The newest draw of each game of a kind, in the games' order: only the keys the app reads. */
	private static List<Map<String, String>> latestDraws(JsonObject data, String type) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (JsonElement game : data.getAsJsonObject("games").getAsJsonArray(type)) {
			JsonObject draw = game.getAsJsonObject().getAsJsonArray("draws").get(0).getAsJsonObject();
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("curQiShu", draw.get("issue").getAsString());
			row.put("runDate", draw.get("date").getAsString());
			row.put("haoMa", draw.get("numbers").getAsString());
			list.add(row);
		}
		return list;
	}

	/**
	 * One game's draw (the newest for an empty issue) as [{"result": html, "qishu": [issues]}];
	 * an unknown game or issue gives [].
	 */
	private static List<Map<String, Object>> draw(JsonObject data, String type, String position, String issue)
			throws IOException {
		List<Map<String, Object>> reply = new ArrayList<Map<String, Object>>();
		JsonArray games = type == null ? null : data.getAsJsonObject("games").getAsJsonArray(type);
		int index;
		try {
			index = Integer.parseInt(position);
		} catch (NumberFormatException e) {
			return reply;
		}
		if (games == null || index < 0 || index >= games.size()) {
			return reply;
		}
		JsonObject game = games.get(index).getAsJsonObject();
		JsonObject found = null;
		List<String> issues = new ArrayList<String>();
		for (JsonElement d : game.getAsJsonArray("draws")) {
			String qishu = d.getAsJsonObject().get("issue").getAsString();
			issues.add(qishu);
			if (found == null && (issue == null || issue.isEmpty() || issue.equals(qishu))) {
				found = d.getAsJsonObject();
			}
		}
		if (found == null) {
			return reply;
		}
		StringBuilder html = new StringBuilder();
		html.append("<h3>").append(game.get("name").getAsString()).append(" 第").append(found.get("issue").getAsString())
				.append("期</h3><p>开奖日期：").append(found.get("date").getAsString()).append("</p><p>开奖号码：")
				.append(found.get("numbers").getAsString().replace('-', ' ')).append("</p>");
		html.append("<table><tr><th>奖级</th><th>中奖注数</th><th>每注奖金(元)</th></tr>");
		for (JsonElement prize : found.getAsJsonArray("prizes")) {
			JsonArray p = prize.getAsJsonArray();
			html.append("<tr><td>").append(p.get(0).getAsString()).append("</td><td>").append(p.get(1).getAsString())
					.append("</td><td>").append(p.get(2).getAsString()).append("</td></tr>");
		}
		html.append("</table>");
		Map<String, Object> detail = new LinkedHashMap<String, Object>();
		detail.put("result", StubServer.encode(html.toString()));
		detail.put("qishu", issues);
		reply.add(detail);
		return reply;
	}

	private static Response loan(JsonObject data, Request r) throws IOException {
		if (!"loanNewsDetail".equals(r.param("action"))) {
			return Response.json(StubServer.result("400", "unknown action"));
		}
		for (JsonElement item : data.getAsJsonArray("loan")) {
			JsonObject article = item.getAsJsonObject();
			if (article.get("url").getAsString().equals(r.param("requestUrl"))) {
				Map<String, String> content = new HashMap<String, String>();
				content.put("title", StubServer.encode(article.get("title").getAsString()));
				content.put("date", article.get("date").getAsString());
				content.put("content", StubServer.encode(article.get("content").getAsString()));
				content.put("moreContent", StubServer.encode(article.get("moreContent").getAsString()));
				return Response.json(StubServer.result("200", content));
			}
		}
		return Response.json(StubServer.result("404", "no such article"));
	}
}
