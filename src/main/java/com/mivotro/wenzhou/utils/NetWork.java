/*
 * Answers connectivity questions from the active network that ConnectivityManager reports. A
 * missing service or no active network counts as not connected and as not on the WAP access point.
 */
package com.mivotro.wenzhou.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the network connection.
 */
public class NetWork {

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	/** True when a network is connected; the callers tell the user otherwise. */
	public static boolean judgeNetWork(Context context) {
		return checkNetWorkStatus(context);
	}

	public static boolean checkNetWorkStatus(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/** True on China Mobile's WAP access point. */
	public static boolean isCNWAPNetWork(Context context) {
		NetworkInfo info = activeNetwork(context);
		// Compares the network's extra info with "cmwap", ignoring case. Because the constant is
		// the receiver, a null extra info gives false instead of throwing.
		return info != null && "cmwap".equalsIgnoreCase(info.getExtraInfo());
	}
}
