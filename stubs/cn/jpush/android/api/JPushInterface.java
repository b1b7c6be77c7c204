/*
 * Stand-in for the JPush SDK, which no registry here serves. No push server is reached: init
 * marks the push service as started, and the alias and tags are kept in the app's preferences
 * ("jpush"), as the real service would register them.
 */
package cn.jpush.android.api;

import java.util.HashSet;
import java.util.Set;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

	private static boolean debug;

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	public static void init(Context context) {
		context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putBoolean("started", true).commit();
		if (debug) {
			Log.d("JPush", "init " + context.getPackageName());
		}
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
		context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias)
				.putStringSet("tags", tags == null ? new HashSet<String>() : tags).commit();
	}
}
