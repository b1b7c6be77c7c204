/*
 * Title-bar base whose back control leaves the current screen for the right-hand menu activity
 * instead of just closing. initHeader binds the title text and the back_text view, and the
 * listener starts RightMenuActivity and then finishes this activity.
 */
package com.mivotro.wenzhou.common.baseactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.newactivity.RightMenuActivity;

public class NewBaseActivity extends CustomActivity{
	
	public TextView appTitleTxt,backBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Call only after setContentView; a null title is shown as empty text.
	 */
	public void initHeader(String title){
		appTitleTxt = (TextView) findViewById(R.id.appTitle_txt);
		backBtn= (TextView) findViewById(R.id.back_text);
		appTitleTxt.setText(title==null?"":title);
		backBtn.setOnClickListener(new BackClickListener());
	}
	
	 public class BackClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
            // RightMenuActivity is started before finish, so the menu is launched while this
            // activity is still alive, and this activity is then taken off the back stack so
            // pressing back on the menu does not return here.
            Intent mainIntent = new Intent(NewBaseActivity.this, RightMenuActivity.class);
            startActivity(mainIntent);
            finish();
		}
	 }

}
