/*
 * Shows the news layout; it extends FragmentActivity, not BaseActivity, and wires no views or
 * listeners itself.
 */
package com.mivotro.wenzhou.ui.newactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.mivotro.wenzhou.ui.R;

public class NewsActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);
	}
}
