/*
 * Map-screen base whose title bar has back, home and "customize" buttons. Back and home both
 * finish the screen. The customize button asks MyappDBManager to add the app named in initHeader,
 * and the integer it returns is passed through customHandle, which turns it into a toast. Umeng
 * error reporting and session timing are wired in the same way as the other base activities.
 */
package com.mivotro.wenzhou.common.baseactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.MapActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.myapp.MyappDBManager;
import com.umeng.analytics.MobclickAgent;

public class CustomMapBaseActivity extends MapActivity{
	
	public TextView appTitleTxt;
	public Button backBtn,customButton,homeBtn;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);
	}
	
	/**
	 * name is captured by the CustomClickListener and used later as the key to customize. The
	 * layout must contain all four ids, or the setOnClickListener calls throw.
	 */
	public void initHeader(String name ,String title){
		appTitleTxt = (TextView) findViewById(R.id.appTitle_txt);
		appTitleTxt.setText(title==null?"":title);
		customButton = (Button) findViewById(R.id.custom_btn);
		homeBtn = (Button) findViewById(R.id.home_btn);
		backBtn = (Button) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new HomeClickListener());
		customButton.setOnClickListener(new CustomClickListener(name));
		homeBtn.setOnClickListener(new HomeClickListener());
	}
	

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
	 * Each instance keeps the app name it was built with, so later changes to the header do not
	 * affect it.
	 */
	public class CustomClickListener implements View.OnClickListener{
		
		private String appName;
		
		public CustomClickListener(String name){
			appName = name;
		}

		@Override
		public void onClick(View v) {
			// The database call runs on the UI thread when the button is tapped. Any exception,
			// including one from opening the manager, is reported as -1 so the user still sees a
			// message.
			try {
				MyappDBManager db = new MyappDBManager(CustomMapBaseActivity.this);
				int i = db.customApp(appName);
				customHandle.sendEmptyMessage(i);
			} catch (Exception e) {
				customHandle.sendEmptyMessage(-1);
			}
		}
	 }
	
	/**
	 * Created at field initialisation on the thread that builds the activity, so its messages are
	 * handled on that thread's looper. msg.what 0 means the app was already customized and 1 means
	 * it was added; -1 means an error. Any other value leaves title empty, and a toast with no
	 * text is shown.
	 */
	public Handler customHandle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String title = "";
			if (msg.what == 0) {
				title = "您已定制过该应用，无需重复定制!";
			} else if (msg.what == 1) {
				title = "定制成功，您可前往收藏查看!";
			} else if (msg.what == -1) {
				title = "很遗憾，您的定制出现错误!";
			}
			Toast.makeText(CustomMapBaseActivity.this, title, Toast.LENGTH_SHORT).show();
		}
    };

	/**
	 * Required by MapActivity; false means no route is being drawn.
	 */
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

}
