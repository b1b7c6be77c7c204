/*
 * A Robolectric shadow that makes CookieManager.getInstance return one shared store built on
 * RoboCookieManager.
 */
package com.mivotro.wenzhou;

import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's cookie store for WebViews, as a device's: setting no cookie (null) for a page leaves
 * the store as it is, where Robolectric's own fake throws.
 */
@Implements(CookieManager.class)
public class HostCookieManager {

	private static final CookieManager cookies = new RoboCookieManager() {
		@Override
		public void setCookie(String url, String value) {
			// A null value is skipped rather than passed on; non-null values are stored as usual.
			if (value != null) {
				super.setCookie(url, value);
			}
		}
	};

	@Implementation
	protected static CookieManager getInstance() {
		return cookies;
	}
}
