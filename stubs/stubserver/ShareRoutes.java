/*
 * Stand-in server routes of the share screens. The push service MessagePush.jsp (host
 * wap.push.example): getApkDown gives the client's download address from stubs/data/share.json,
 * pushShare stores one share per friend's number under the sender's number (not a mobile number:
 * stored as failed), getPushList lists the sender's stored shares. And a plain stand-in for Sina
 * Weibo's sign-in and post service (host api.weibo.com, plain HTTP): any account name signs in and
 * gets a token, statuses are kept here and a repeat of the last one is refused. Nothing is sent
 * anywhere.
 */
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonObject;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

public class ShareRoutes {

	/** Shares by sender's number, oldest first: phone, date, state ("1" sent, "0" failed). */
	static final Map<String, List<Map<String, String>>> shares = new HashMap<String, List<Map<String, String>>>();
	/** Weibo accounts: name to uid. */
	static final Map<String, String> accounts = new HashMap<String, String>();
	/** Weibo tokens: token to {uid, name, expires (ms)}. */
	static final Map<String, String[]> tokens = new HashMap<String, String[]>();
	/** Weibo statuses by uid, oldest first. */
	static final Map<String, List<String>> statuses = new HashMap<String, List<String>>();

	static void register(StubServer server) throws IOException {
		final JsonObject data = StubServer.data("share.json");
		server.route("wap.push.example", "/MessagePush/MessagePush.jsp", r -> push(data, r));
		server.route("api.weibo.com", "/oauth2/access_token", r -> token(data, r));
		server.route("api.weibo.com", "/2/users/show.json", ShareRoutes::user);
		server.route("api.weibo.com", "/2/statuses/update.json", ShareRoutes::update);
	}

	/** The push service's reply; the share screens read the code as "resuleCode". */
	private static Response reply(String code, Object content) {
		Map<String, Object> reply = StubServer.result(code, content);
		reply.put("resuleCode", code);
		return Response.json(reply);
	}

	private static synchronized Response push(JsonObject data, Request r) throws IOException {
		String action = r.param("action");
		String myPhone = r.param("myPhone");
		if ("getApkDown".equals(action)) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("url", StubServer.encode(data.get("apkUrl").getAsString()));
			return reply("200", Collections.singletonList(item));
		} else if ("pushShare".equals(action)) {
			String others = r.param("otherPhones");
			if (StubServer.empty(myPhone) || StubServer.empty(others) || StubServer.empty(r.param("downUrl"))) {
				return reply("400", "发送失败：号码或下载地址为空");
			}
			List<Map<String, String>> list = shares.get(myPhone);
			if (list == null) {
				list = new ArrayList<Map<String, String>>();
				shares.put(myPhone, list);
			}
			String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			int sent = 0;
			int failed = 0;
			for (String phone : others.split("[,，;；\\s]+")) {
				if (phone.isEmpty()) {
					continue;
				}
				boolean mobile = phone.matches("1\\d{10}");
				Map<String, String> share = new LinkedHashMap<String, String>();
				share.put("phone", phone);
				share.put("date", date);
				share.put("state", mobile ? "1" : "0");
				list.add(share);
				if (mobile) {
					sent++;
				} else {
					failed++;
				}
			}
			return reply("200", "已向" + sent + "位好友发送推荐短信" + (failed > 0 ? "，" + failed + "个号码有误" : ""));
		} else if ("getPushList".equals(action)) {
			if (StubServer.empty(myPhone)) {
				return reply("400", "号码为空");
			}
			List<Map<String, String>> list = shares.get(myPhone);
			return reply("200", list == null ? new ArrayList<Map<String, String>>() : list);
		}
		return reply("400", "unknown action");
	}

	private static Response weiboError(String error, int code) {
		Map<String, Object> reply = new HashMap<String, Object>();
		reply.put("error", error);
		reply.put("error_code", code);
		return new Response(400, "application/json; charset=utf-8",
				StubServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
	}

	private static synchronized Response token(JsonObject data, Request r) {
		String name = r.param("username");
		// Any username gets a token here, with no check of the password or the client secret.
		// Weibo's own password grant checks the account's credentials before it issues a token.
		if (StubServer.empty(r.param("client_id")) || !"password".equals(r.param("grant_type")) || StubServer.empty(name)) {
			return weiboError("invalid_request", 21323);
		}
		String uid = accounts.get(name);
		if (uid == null) {
			uid = String.valueOf(1000000 + accounts.size() + 1);
			accounts.put(name, uid);
		}
		long seconds = data.get("weiboTokenSeconds").getAsLong();
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, new String[] { uid, name, String.valueOf(System.currentTimeMillis() + seconds * 1000) });
		Map<String, Object> reply = new HashMap<String, Object>();
		reply.put("access_token", token);
		reply.put("expires_in", seconds);
		reply.put("uid", uid);
		return Response.json(reply);
	}

	/** The account of a token still valid, or null. */
	private static String[] account(Request r) {
		String[] account = tokens.get(r.param("access_token"));
		return account == null || Long.parseLong(account[2]) < System.currentTimeMillis() ? null : account;
	}

	private static synchronized Response user(Request r) {
		String[] account = account(r);
		// A token is accepted here only for its own uid. Weibo's users/show returns the profile of
		// whichever user is named, so it is not limited to the token's owner.
		if (account == null || !account[0].equals(r.param("uid"))) {
			return weiboError("invalid_access_token", 21332);
		}
		Map<String, Object> reply = new HashMap<String, Object>();
		reply.put("id", account[0]);
		reply.put("screen_name", account[1]);
		return Response.json(reply);
	}

	/**
	 * The status is accepted here whatever the HTTP method. Weibo's statuses/update takes only
	 * POST.
	 */
	private static synchronized Response update(Request r) {
		String[] account = account(r);
		String text = r.param("status");
		if (account == null) {
			return weiboError("invalid_access_token", 21332);
		} else if (StubServer.empty(text)) {
			return weiboError("content is null", 20008);
		}
		List<String> list = statuses.get(account[0]);
		if (list == null) {
			list = new ArrayList<String>();
			statuses.put(account[0], list);
		}
		if (!list.isEmpty() && list.get(list.size() - 1).equals(text)) {
			return weiboError("repeat content!", 20019);
		}
		list.add(text);
		Map<String, Object> user = new HashMap<String, Object>();
		user.put("id", account[0]);
		user.put("screen_name", account[1]);
		Map<String, Object> reply = new HashMap<String, Object>();
		reply.put("id", account[0] + list.size());
		reply.put("text", text);
		reply.put("created_at", new Date().toString());
		reply.put("user", user);
		return Response.json(reply);
	}
}
