/*
 * Plain Activity base with the standard title bar and Umeng analytics. onCreate enables error
 * reporting, onResume and onPause open and close the Umeng session, and initHeader binds the title
 * text and a back button that finishes the activity.
 */
package com.mivotro.wenzhou.common.baseactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivotro.wenzhou.ui.R;
import com.umeng.analytics.MobclickAgent;

public class CustomBaseActivity extends Activity{
	
	public TextView appTitleTxt;
	public Button backBtn;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);
	}
	
	/**
	 * Only title is used: it is written to appTitle_txt, with null shown as empty. Call after
	 * setContentView, or the lookups return null.
	 */
	public void initHeader(String name ,String title){
		appTitleTxt = (TextView) findViewById(R.id.appTitle_txt);
		appTitleTxt.setText(title==null?"":title);
		backBtn = (Button) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new HomeClickListener());
	}
	

	/**
	 * Pairs with onPause so Umeng can time each visit; both call super first, as Activity
	 * requires.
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
