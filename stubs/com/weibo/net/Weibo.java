/*
 * Stand-in for the Sina Weibo SDK's sign-in and API calls (no registry here serves it). Signing in
 * is a plain dialog that says it is a stand-in and takes only an account name; the token comes from
 * the Weibo stand-in service of the stub server (stubserver.ShareRoutes, host api.weibo.com, reached
 * over plain HTTP through the app's HTTP proxy). Nothing reaches Sina.
 */
package com.weibo.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

public class Weibo {

	public static final String SERVER = "http://api.weibo.com/";

	/** Told the outcome of a sign-in, on the main thread. */
	public interface AuthListener {
		/** The token reply's fields as strings: access_token, expires_in (seconds), uid. */
		void onComplete(Bundle values);

		void onError(String message);

		void onCancel();
	}

	private final String appKey;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public Weibo(String appKey) {
		this.appKey = appKey;
	}

	/** Shows the stand-in's sign-in dialog and asks the service for a token for the account. */
	public void authorize(Activity activity, final AuthListener listener) {
		final EditText account = new EditText(activity);
		account.setHint("帐号");
		new AlertDialog.Builder(activity).setTitle("新浪微博登录（替身）")
				.setMessage("这是新浪微博登录的替身，不连接新浪：输入帐号名即可登录。")
				.setView(account)
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestToken(account.getText().toString().trim(), listener);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				}).show();
	}

	private void requestToken(final String account, final AuthListener listener) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", appKey);
				params.put("grant_type", "password");
				params.put("username", account);
				try {
					JSONObject reply = new JSONObject(request("oauth2/access_token", params, "POST"));
					final Bundle values = new Bundle();
					Iterator<?> keys = reply.keys();
					while (keys.hasNext()) {
						String key = (String) keys.next();
						values.putString(key, reply.getString(key));
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onComplete(values);
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onError(e.getMessage());
						}
					});
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Calls one API of the service (path under SERVER) with GET or a form POST and returns the
	 * reply; an error reply throws with the service's message.
	 */
	public String request(String api, Map<String, String> params, String method) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		boolean post = "POST".equals(method);
		HttpURLConnection conn = (HttpURLConnection) new URL(SERVER + api + (post ? "" : "?" + form)).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		if (post) {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = conn.getOutputStream();
			os.write(form.toString().getBytes("UTF-8"));
			os.close();
		}
		int code = conn.getResponseCode();
		String body = read(code == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream());
		if (code != HttpURLConnection.HTTP_OK) {
			throw new IOException(body);
		}
		return body;
	}

	private static String read(InputStream is) throws IOException {
		if (is == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = is.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		is.close();
		return out.toString("UTF-8");
	}
}
