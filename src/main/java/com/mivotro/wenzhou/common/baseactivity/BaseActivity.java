/*
 * Gives activities a title bar whose back control is a TextView with id back_text; tapping it
 * finishes the activity and returns to whatever is below it on the back stack.
 */
package com.mivotro.wenzhou.common.baseactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivotro.wenzhou.ui.R;

public class BaseActivity extends CustomActivity{
	
	public TextView appTitleTxt;
	public TextView backBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Call only after setContentView, since all lookups go through findViewById. A null title
	 * becomes an empty string, so the title view never shows "null".
	 */
	public void initHeader(String title){
		appTitleTxt = (TextView) findViewById(R.id.appTitle_txt);
		appTitleTxt.setText(title==null?"":title);
		backBtn = (TextView) findViewById(R.id.back_text);
		backBtn.setOnClickListener(new BackClickListener());
	}



	public class BackClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			finish();
		}
	 }

}
