/*
 * List-screen base that wires the standard title bar and reports each session to Umeng analytics.
 * onCreate turns on error reporting, and the onResume and onPause overrides record when the screen
 * is shown and left. Subclasses that override either method must call super to keep that pair
 * balanced.
 */
package com.mivotro.wenzhou.common.baseactivity;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivotro.wenzhou.ui.R;
import com.umeng.analytics.MobclickAgent;

public class BaseListActivity extends ListActivity{
	
	public TextView appTitleTxt;
	public Button backBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);
	}
	
	/**
	 * Needs the layout to contain appTitle_txt and back_btn; a null title is shown as empty text.
	 */
	public void initHeader(String title){
		appTitleTxt = (TextView) findViewById(R.id.appTitle_txt);
		appTitleTxt.setText(title==null?"":title);
		backBtn = (Button) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new HomeClickListener());
	}

	/**
	 * Umeng counts time on screen between this call and the matching onPause.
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

}
