/*
 * Shows a screen whose content comes wholly from the layout_main_bianjiechuxing layout, adding no
 * views, listeners or state beyond what BaseActivity provides.
 */
package com.mivotro.wenzhou.ui.main;

import android.os.Bundle;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;

public class ConvenientTravelActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main_bianjiechuxing);
	}
}
