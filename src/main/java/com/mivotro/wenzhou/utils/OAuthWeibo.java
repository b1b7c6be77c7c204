package com.mivotro.wenzhou.utils;

import android.content.Context;

/**
 * Sina Weibo sign-in and posting (completed with the share issue).
 */
public class OAuthWeibo {

	public OAuthWeibo(Context context, int type, String content) {
	}

	public void oAuth() {
	}

	public String createWeibo(String content) {
		return null;
	}
}
