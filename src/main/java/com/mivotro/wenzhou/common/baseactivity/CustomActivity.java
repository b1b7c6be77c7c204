/*
 * Base activity that turns on Umeng error reporting at creation and reports each resume and pause
 * to MobclickAgent. Each override calls super first, so subclasses that override these must also
 * call super to keep the reports paired.
 */
package com.mivotro.wenzhou.common.baseactivity;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the screens that draw their own header: Umeng error reporting and the balanced
 * onResume/onPause calls.
 */
public class CustomActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
