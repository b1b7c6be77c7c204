/*
 * Sets up a title bar with a title, a back button and a right button for activities that call
 * initHeader after setting their layout. Back simply finishes the activity.
 */
package com.mivotro.wenzhou.common;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivotro.wenzhou.common.baseactivity.CustomActivity;
import com.mivotro.wenzhou.ui.R;

public class InitHeaderBaseActivity extends CustomActivity{
	
	public TextView appTitleTxt;
	public Button backBtn,rightBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Every lookup needs the layout to be set first; otherwise findViewById returns null and
	 * setText throws. rightBtn is only stored, with no listener, so subclasses can attach their
	 * own. A null title shows as an empty text.
	 */
	public void initHeader(String title){
		rightBtn= (Button) findViewById(R.id.right_btn);
		appTitleTxt = (TextView) findViewById(R.id.appTitle_txt);
		appTitleTxt.setText(title==null?"":title);
		backBtn = (Button) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new BackClickListener());
	}
	
	 public class BackClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			finish();
		}
	 }

}
