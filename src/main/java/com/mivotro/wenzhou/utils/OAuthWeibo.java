/*
 * Runs the Weibo SDK's authorization. When it returns, a background thread looks up the user's
 * screen name with the new token, stores the token and its expiry in two preference files and, for
 * TYPE_SHARE, posts content through createWeibo. Every outcome reaches the user as a toast posted
 * to the main thread through handler. oAuth casts context to Activity, so the constructor must be
 * given one.
 */
package com.mivotro.wenzhou.utils;

import java.util.HashMap;

import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.weibo.net.Weibo;

/**
 * 新浪微博授权及发布。授权后把access_token和到期时间(毫秒)存入"wzData"，把绑定的用户名和
 * 到期时间存入"emt"；type为TYPE_SHARE时授权成功后接着发布content。
 */
public class OAuthWeibo {

	private static final String APP_KEY = "WEIBO_APP_KEY";
	/** 授权后发布微博 */
	public static final int TYPE_SHARE = 2;

	private Context context;
	private int type;
	private String content;
	private Weibo weibo = new Weibo(APP_KEY);
	private Handler handler = new Handler(Looper.getMainLooper());

	public OAuthWeibo(Context context, int type, String content) {
		this.context = context;
		this.type = type;
		this.content = content;
	}

	/**
	 * 打开新浪微博授权
	 */
	public void oAuth() {
		weibo.authorize((Activity) context, new Weibo.AuthListener() {
			@Override
			public void onComplete(final Bundle values) {
				// The user lookup and the post are network calls, so they run on their own thread
				// instead of in the callback.
				new Thread() {
					public void run() {
						String message;
						try {
							String token = values.getString("access_token");
							// expires_in arrives in seconds. For example, "3600" received at time
							// t is stored as t + 3600000 ms. A missing value throws, which ends in
							// the failure toast with nothing saved.
							long expiresTime = System.currentTimeMillis() + Long.parseLong(values.getString("expires_in")) * 1000;
							HashMap<String, String> params = new HashMap<String, String>();
							params.put("access_token", token);
							params.put("uid", values.getString("uid"));
							// The lookup runs before anything is saved, so if it fails neither
							// preference file is changed.
							JSONObject user = new JSONObject(weibo.request("2/users/show.json", params, "GET"));
							SharedPreferences.Editor wzData = context.getSharedPreferences("wzData", Context.MODE_PRIVATE).edit();
							wzData.putString("access_token", token);
							wzData.putLong("expires_in", expiresTime);
							// commit writes synchronously, so the token is in "wzData" before
							// createWeibo reads it back below.
							wzData.commit();
							SharedPreferences.Editor emt = context.getSharedPreferences("emt", Context.MODE_PRIVATE).edit();
							emt.putString("screen_name", user.getString("screen_name"));
							emt.putLong("expires_in", expiresTime);
							emt.commit();
							if (type == TYPE_SHARE) {
								// A failed post still counts as a successful authorization. Only
								// the message tells the user the post did not go out.
								message = createWeibo(content) == null ? "授权成功,微博发送失败!" : "微博发送成功!";
							} else {
								message = "授权成功!";
							}
						} catch (Exception e) {
							e.printStackTrace();
							message = "授权失败,请重试!";
						}
						toast(message);
					}
				}.start();
			}

			@Override
			public void onError(String message) {
				toast("授权失败,请重试!");
			}

			// Cancelling shows nothing and saves nothing.
			@Override
			public void onCancel() {
			}
		});
	}

	/**
	 * 用保存的access_token发布一条微博，在子线程中调用；返回新浪的回复，失败返回null
	 */
	public String createWeibo(String content) {
		SharedPreferences sp = context.getSharedPreferences("wzData", Context.MODE_PRIVATE);
		HashMap<String, String> params = new HashMap<String, String>();
		// The token is read from "wzData" as oAuth stored it, and "" is used when none is stored.
		// The expiry saved beside it is not checked here.
		params.put("access_token", sp.getString("access_token", ""));
		params.put("status", content);
		try {
			return weibo.request("2/statuses/update.json", params, "POST");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Toasts must be shown on the main thread, so results from the worker thread go through the
	 * main-looper handler.
	 */
	private void toast(final String message) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
