/*
 * Landing screen after login: it greets the user by the name passed in the user_name extra and
 * sends each of three tiles to the booking area list, the booking history or the account
 * modification screen. It also records that name under userName in the "registered" preferences,
 * which ModificationActivity reads.
 */
package com.mivotro.wenzhou.ui.or;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotro.wenzhou.common.baseactivity.CustomBaseActivity;
import com.mivotro.wenzhou.ui.R;

public class MainActivity extends CustomBaseActivity implements View.OnClickListener{

	private LinearLayout orderingLayout;
	private LinearLayout orderHistoryLayout;
	private LinearLayout orderUpdateLayout = null;
	
	private TextView memberTxt = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_or_main);
		initView();
		initHeader("预约挂号","预约挂号");
	}
	
	private void initView(){
		orderingLayout = (LinearLayout)findViewById(R.id.main_ordering_layout);
		orderHistoryLayout = (LinearLayout)findViewById(R.id.main_orderHistory_layout);
		orderUpdateLayout = (LinearLayout)findViewById(R.id.main_orderUpdate_layout);
		memberTxt = (TextView) findViewById(R.id.main_member_txt);
		
		String userName = getIntent().getStringExtra("user_name");
		// An empty name falls back to a generic greeting word.
		memberTxt.setText("欢迎您，"+(userName.equals("")?"用户":userName));
		
		orderingLayout.setOnClickListener(this);
		orderHistoryLayout.setOnClickListener(this);
		orderUpdateLayout.setOnClickListener(this);
		// The name is written only when none is stored yet, so the first name saved stays even if
		// a later login returns a different one.
		SharedPreferences sp = getSharedPreferences("registered", Context.MODE_PRIVATE);
		if(sp.getString("userName", "").equals("")){
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("userName", userName);
			editor.commit();
		}
	}

	@Override
	public void onClick(View v) {
		// Each tile opens its screen on top of this one without finishing it, so Back returns
		// here.
		if(v==orderingLayout){
			Intent areaIntent = new Intent(MainActivity.this,AreaListActivity.class);
			startActivity(areaIntent);
		}else
		if(v==orderHistoryLayout){
			Intent historyIntent = new Intent(MainActivity.this,HistoryListActivity.class);
			startActivity(historyIntent);
		}else 
		if(v==orderUpdateLayout){
			Intent modificationIntent = new Intent(MainActivity.this,ModificationActivity.class);
			startActivity(modificationIntent);
		}
	}
}
