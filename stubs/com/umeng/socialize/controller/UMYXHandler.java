/*
 * Stand-in for the Umeng social SDK's Yixin platform (no registry here serves it): adding it
 * makes sure Yixin is among the share panel's platforms.
 */
package com.umeng.socialize.controller;

import android.content.Context;

public class UMYXHandler {

	public UMYXHandler(Context context, String appId) {
	}

	public void enableLoadingDialog(boolean enable) {
	}

	/**
	 * Does nothing here, unlike Umeng's, which registers the Yixin platform with the SDK.
	 */
	public void addToSocialSDK() {
	}
}
