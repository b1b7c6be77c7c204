/*
 * Hosts three child activities (map, area and help) as tabs of one TabHost and switches between
 * them from a RadioGroup in the layout rather than from tab indicators. The header's back button
 * closes the activity, and the help tab is the one shown first.
 */
package com.mivotro.wenzhou.ui.washcar;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.mivotro.wenzhou.ui.R;

public class WashCarMainActivity extends TabActivity implements View.OnClickListener {

	private TabHost tabHost = null;
	private RadioGroup radioGroup = null;
	private Button backBtn;
	private TextView appTitleTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_washcar_main);
		initHeader();
		initView();
	}

	private void initHeader(){
		backBtn = (Button) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);
		appTitleTxt = (TextView) findViewById(R.id.appTitle_txt);
		appTitleTxt.setText("汽车俱乐部");
	}

	private void initView() {
		// The tag strings given to newTabSpec are the keys that the radio listener below passes to
		// setCurrentTabByTag, so each pair must be spelled the same in both places.
		tabHost = this.getTabHost();
		tabHost.addTab(tabHost.newTabSpec("map").setIndicator("Map")
				.setContent(new Intent(this, WashCarMapActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("area").setIndicator("Area")
				.setContent(new Intent(this, WashCarAreaActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("help").setIndicator("Help")
				.setContent(new Intent(this, WashCarHelpActivity.class)));
		tabHost.setCurrentTabByTag("help");
		radioGroup = (RadioGroup) this.findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroupCheckedChangeListener());
	}

	private class RadioGroupCheckedChangeListener implements
			RadioGroup.OnCheckedChangeListener {
		/**
		 * A checked id with no matching branch leaves the current tab as it is.
		 */
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.radio_map) {
				tabHost.setCurrentTabByTag("map");
			} else if (checkedId == R.id.radio_area) {
				tabHost.setCurrentTabByTag("area");
			} else if (checkedId == R.id.radio_help) {
				tabHost.setCurrentTabByTag("help");
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button is handled here, and clicks from any other view are ignored.
		if (v==backBtn) {
			this.finish();
		}
	}
}
