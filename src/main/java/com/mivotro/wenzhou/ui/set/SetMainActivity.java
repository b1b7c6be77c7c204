/*
 * Settings screen with three buttons. After onCreate loads the layout and header, initMainView
 * makes this activity the shared click listener of all three buttons. onClick then compares the
 * clicked view by reference to choose between a version check through UpdataInfoParser and opening
 * the feedback or about screen.
 */
package com.mivotro.wenzhou.ui.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mivotro.wenzhou.common.InitHeaderBaseActivity;
import com.mivotro.wenzhou.ui.AboutUsActivity;
import com.mivotro.wenzhou.ui.FeekBackActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.UpdataInfoParser;

public class SetMainActivity extends InitHeaderBaseActivity implements View.OnClickListener{

	private Button updateBtn;
	private Button feedbackBtn;
	private Button aboutUsBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_set);
		initHeader("设置");
		// Must run after setContentView, because the buttons are looked up in the layout it
		// inflates.
		initMainView();
	}
	
	private void initMainView() {
		updateBtn   = (Button)findViewById(R.id.set_update_btn);
		feedbackBtn = (Button)findViewById(R.id.set_feedback_btn);
		aboutUsBtn  = (Button)findViewById(R.id.set_aboutus_btn);
		
		updateBtn.setOnClickListener(this);
		feedbackBtn.setOnClickListener(this);
		aboutUsBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields set in initMainView, so a view not
		// stored there falls through every branch and nothing happens.
		if(v == updateBtn){ //版本更新
			UpdataInfoParser.checkVersion(SetMainActivity.this);
		} else if(v == feedbackBtn){ //意见反馈
			Intent fbIntent = new Intent(SetMainActivity.this,FeekBackActivity.class);
			startActivity(fbIntent);
		} else if(v == aboutUsBtn){ //关于我们
			Intent aboutIntent = new Intent(SetMainActivity.this,AboutUsActivity.class);
			startActivity(aboutIntent);
		}
	}

}
