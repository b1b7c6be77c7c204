/*
 * Stand-in for the Umeng social SDK's Yixin callback screen (no registry here serves it). The
 * Yixin app starts the app's exported yxapi.YXEntryActivity with the result of a share; this
 * stand-in logs what the callback carries and closes at once, showing nothing. No Yixin or Umeng
 * server is called.
 */
package com.umeng.socialize.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class YXCallbackActivity extends Activity {

	private static final String TAG = "YXCallbackActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handle(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handle(intent);
	}

	private void handle(Intent intent) {
		Bundle extras = intent == null ? null : intent.getExtras();
		Log.d(TAG, "Yixin callback " + (extras == null ? "without data" : extras.keySet().toString()));
		finish();
	}
}
