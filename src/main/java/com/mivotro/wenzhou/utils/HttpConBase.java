/*
 * Shared HTTP plumbing. open builds a connection with fixed connect and read timeouts and an
 * optional Cookie header. read insists on status 200 and decodes the whole body through
 * FileUtils.readAll. The public methods combine the two for GET, form POST and raw stream
 * downloads. Failures surface as IOException. The wrapper methods log it and return null, while
 * getJsonByPost passes it on to its caller.
 */
package com.mivotro.wenzhou.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP helpers. The GET and form POST variants without a charset return null on failure.
 */
public class HttpConBase {

	/**
	 * Milliseconds, used for both the connect and the read timeout: 15000 ms is 15 seconds.
	 */
	private static final int TIMEOUT = 15000;

	static HttpURLConnection open(String url, String cookie) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		if (cookie != null) {
			conn.setRequestProperty("Cookie", cookie);
		}
		return conn;
	}

	static String read(HttpURLConnection conn, String charset) throws IOException {
		// Every status other than 200, including 204 and the other 2xx codes, is treated as an
		// error. The message carries the code and the address for the log.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + conn.getResponseCode() + " " + conn.getURL());
		}
		return FileUtils.readAll(conn.getInputStream(), charset);
	}

	public static String getStringFromGet(String url) {
		try {
			return read(open(url, null), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getJsonByHttpPost(String url, Map<String, String> params) {
		try {
			return getJsonByPost(url, params, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Form-encoded POST; a null value is sent as an empty one. */
	public static String getJsonByPost(String url, Map<String, String> params, String charset)
			throws IOException {
		StringBuilder body = new StringBuilder();
		// Pairs are joined in the map's iteration order, and each key and value is encoded in the
		// body's charset. For example, a="x y" and b=null give "a=x+y&b=" in UTF-8.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(entry.getKey(), charset)).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), charset));
		}
		HttpURLConnection conn = open(url, null);
		// The method and output must be set before getOutputStream, which opens the request. The
		// body is written and closed before read asks for the response code.
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
		OutputStream os = conn.getOutputStream();
		os.write(body.toString().getBytes(charset));
		os.close();
		return read(conn, charset);
	}

	public static InputStream getInputStreamFromUrl(String url) {
		return getInputStreamFromUrl(url, null);
	}

	public static InputStream getInputStreamFromUrl(String url, String cookie) {
		try {
			HttpURLConnection conn = open(url, cookie);
			// Returns the body stream still open, and the caller must close it. null covers any
			// non-200 status and any IO failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return conn.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean deleteFile(File file) {
		// Short-circuits, so a null or missing file gives false without a delete attempt.
		return file != null && file.exists() && file.delete();
	}
}
