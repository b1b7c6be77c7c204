/*
 * Stand-in for the app's back-end servers, which can't be reached from here. One small HTTP server
 * on 127.0.0.1 that the app's JVM uses as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=N), so no URL in the app changes. It routes each request by host and path and
 * computes the answer from the request, its own data files in stubs/data and the state it keeps.
 * Run alone: java stubserver.StubServer [port].
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer {

	/** What a route is given: the host, the path and the query and form parameters together. */
	public static class Request {
		public String method;
		public String host;
		public String path;
		public final Map<String, String> params = new HashMap<String, String>();
		public String cookie;

		public String param(String name) {
			return params.get(name);
		}
	}

	public static class Response {
		final int status;
		final String type;
		final byte[] body;

		public Response(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		public static Response json(Object value) {
			String text = value instanceof String ? (String) value : GSON.toJson(value);
			return new Response(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}

		public static Response html(String text) {
			return new Response(200, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}

		public static Response file(String name, String type) throws IOException {
			return new Response(200, type, Files.readAllBytes(new File(DATA, name).toPath()));
		}
	}

	public interface Route {
		Response handle(Request request) throws IOException;
	}

	public static final Gson GSON = new Gson();
	/** The data files, found from the project's folder. */
	public static final File DATA = new File(System.getProperty("stub.data", "stubs/data"));

	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final HttpServer server;

	public StubServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serve);
		CoreRoutes.register(this);
		LotteryRoutes.register(this);
		SelfCheckRoutes.register(this);
		ShareRoutes.register(this);
		WlanRoutes.register(this);
		ConstellationRoutes.register(this);
		OrRoutes.register(this);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Answers requests for host and path; a path ending in "/*" takes every file of that folder. */
	public void route(String host, String path, Route route) {
		routes.put(host + path, route);
	}

	/** Reads a JSON data file of stubs/data. */
	public static JsonObject data(String name) throws IOException {
		return GSON.fromJson(new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8),
				JsonObject.class);
	}

	/** The usual {"resultCode":"200",…} reply of these services. */
	public static Map<String, Object> result(String code, Object content) {
		Map<String, Object> reply = new HashMap<String, Object>();
		reply.put("resultCode", code);
		reply.put("resultMsg", "200".equals(code) ? "成功" : "失败");
		reply.put("resultContent", content);
		return reply;
	}

	/** The reply of the services that also give a message and a session cookie (none: ""). */
	public static Map<String, Object> result(String code, String cookie, String msg, Object content) {
		Map<String, Object> reply = result(code, content);
		reply.put("resultCookie", cookie == null ? "" : cookie);
		reply.put("resultMsg", msg);
		return reply;
	}

	/** A text URL-encoded as UTF-8, as the app decodes it. */
	public static String encode(String text) throws IOException {
		return URLEncoder.encode(text, "UTF-8");
	}

	public static boolean empty(String value) {
		return value == null || value.trim().isEmpty();
	}

	private void serve(HttpExchange exchange) throws IOException {
		Response response;
		try {
			Request request = new Request();
			URI uri = exchange.getRequestURI();
			request.method = exchange.getRequestMethod();
			request.host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
			if (request.host != null && request.host.contains(":")) {
				request.host = request.host.substring(0, request.host.indexOf(':'));
			}
			request.path = uri.getPath();
			request.cookie = exchange.getRequestHeaders().getFirst("Cookie");
			parse(uri.getRawQuery(), request.params);
			parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), request.params);
			Route route = routes.get(request.host + request.path);
			if (route == null) {
				route = routes.get(request.host + request.path.substring(0, request.path.lastIndexOf('/') + 1) + "*");
			}
			// A host or path with no route gets a 404 from here. Nothing is passed on to the real
			// host, as a real HTTP proxy would do.
			response = route == null ? new Response(404, "text/plain", ("no route " + request.host + request.path).getBytes())
					: route.handle(request);
		} catch (Exception e) {
			e.printStackTrace();
			response = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		exchange.getResponseHeaders().set("Content-Type", response.type);
		exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(response.body);
		os.close();
	}

	private static void parse(String form, Map<String, String> into) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = is.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("stub server on 127.0.0.1:" + server.port());
	}
}
