/*
 * Map-screen base on the Baidu MapActivity that wires the standard title bar and Umeng session
 * tracking. Error reporting is enabled in onCreate, each resume and pause is forwarded to Umeng,
 * and the back button finishes the screen.
 */
package com.mivotro.wenzhou.common.baseactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.MapActivity;
import com.mivotro.wenzhou.ui.R;
import com.umeng.analytics.MobclickAgent;

public class BaseMapActivity extends MapActivity{
	
	public TextView appTitleTxt;
	public Button backBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);
	}
	
	public void initHeader(String title){
		appTitleTxt = (TextView) findViewById(R.id.appTitle_txt);
		appTitleTxt.setText(title==null?"":title);
		backBtn = (Button) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new HomeClickListener());
	}

	/**
	 * Must stay paired with onPause so Umeng measures the visible time of the map screen.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}



	public class HomeClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			finish();
		}
	 }

	/**
	 * MapActivity requires this override; returning false tells the map framework that the screen
	 * shows no route.
	 */
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

}
