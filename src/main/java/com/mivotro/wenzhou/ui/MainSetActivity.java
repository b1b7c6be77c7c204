/*
 * Settings screen with two switches. One schedules or cancels the repeating reminder alarm; the
 * other sets the static news flag on the application class. It extends GuideActivity, so
 * super.onCreate first runs the guide setup, and the layout set here then replaces that content
 * view. Both switches start from app.flag and NEWS_FLAG and write back to them on every change.
 */
package com.mivotro.wenzhou.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mivotro.wenzhou.ui.notification.TimeBroadcastReceiver;

import java.util.Calendar;

/**
 * 设置类
 */
public class MainSetActivity extends GuideActivity {
	private Button backBtn;
	private TextView appTitleTxt;
	private ToggleButton toggleBtn, toggleNewsBtn;
	private WzHomePageApp app;
	// 定时任务
	private Intent BroadcastReceiverIntent;
	// 定时任务
	private PendingIntent pendingIntent;
	private AlarmManager alarmManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_set);
		toggleBtn = (ToggleButton) findViewById(R.id.main_set_toggleBtn);
		toggleNewsBtn = (ToggleButton) findViewById(R.id.main_set_newstoggleBtn);
		app = (WzHomePageApp) getApplicationContext();
		// The start state is set before initView adds listeners, so restoring it schedules or
		// cancels nothing.
		if (app.flag) {
			toggleBtn.setChecked(true);
		} else {
			toggleBtn.setChecked(false);
		}
		if (WzHomePageApp.NEWS_FLAG) {
			toggleNewsBtn.setChecked(true);
		} else {
			toggleNewsBtn.setChecked(false);
		}
		alarmManager = (AlarmManager) this.getSystemService(this.ALARM_SERVICE);
		initHeader();
		initView();
	}

	private void initView() {
		toggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The alarm call runs before app.flag is updated; the flag records the switch
				// state, not a confirmed alarm.
				if (isChecked) {
					doOpen();
					app.flag = true;
				} else {
					doClose();
					app.flag = false;
				}
			}
		});
		toggleNewsBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					WzHomePageApp.NEWS_FLAG = true;
				} else {
					WzHomePageApp.NEWS_FLAG = false;
				}
			}
		});

	}

	/**
	 * Back or Home finishes the screen. Returning false without calling the superclass means no
	 * other key handling happens here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			finish();
		}
		return false;
	}

	public void initHeader() {
		appTitleTxt = (TextView) findViewById(R.id.appTitle_txt);
		appTitleTxt.setText("设置");
		backBtn = (Button) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new BackClickListener());
	}

	public class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	/**
	 * 关闭定时器
	 */
	private void doClose() {
		BroadcastReceiverIntent = new Intent(this, TimeBroadcastReceiver.class);
		pendingIntent = PendingIntent.getBroadcast(this, 0,
				BroadcastReceiverIntent, 0);
		alarmManager.cancel(pendingIntent);
		// GuideActivity.Close cancels through that class's own alarm manager, set in its onCreate,
		// using an equal PendingIntent.
		Close();
	}

	@Override
	protected void Close() {
		super.Close();
	}

	/**
	 * Uses the same schedule as the guide screen: first trigger at 08:00 today, then every
	 * 172,800,000 ms, which is two days.
	 */
	private void doOpen() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		c.set(Calendar.HOUR_OF_DAY, 8);
		c.set(Calendar.MINUTE, 00);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);

		BroadcastReceiverIntent = new Intent(this, TimeBroadcastReceiver.class);
		pendingIntent = PendingIntent.getBroadcast(this, 0,
				BroadcastReceiverIntent, 0);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				c.getTimeInMillis(), 2 * 24 * 60 * 60 * 1000,
				pendingIntent);
	}
}
