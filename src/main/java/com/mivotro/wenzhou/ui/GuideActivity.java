/*
 * Shows a full-screen welcome pager and, on the first-launch path, sets push tags and a repeating
 * alarm before moving on. onCreate inflates the pages into viewList, adds one indicator dot per
 * page and keeps the dots in step with the selected page. The intent_type extra decides what the
 * button does. A value of 0, which is also the default when the extra is absent, sets the tag,
 * schedules the alarm and opens RecommendActivity; any other value only closes the screen. Close
 * cancels that alarm by rebuilding an equal broadcast PendingIntent, and MainSetActivity calls it.
 */
package com.mivotro.wenzhou.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.mivotro.wenzhou.common.baseactivity.CustomActivity;
import com.mivotro.wenzhou.ui.notification.TimeBroadcastReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 欢迎页
 */
public class GuideActivity extends CustomActivity implements View.OnClickListener {
	private List<View> viewList = null;
	private ViewPager guideViewPager = null;
	private ViewGroup main;
	private ViewGroup group;
	private ImageView imageView = null;
	private Button guideBtn = null;
	private int intentType = 0;

	/** jpush标签 */
	private WzHomePageApp app;
	// 定时任务
	private Intent BroadcastReceiverIntent;
	// 定时任务
	private PendingIntent pendingIntent;
	private AlarmManager alarmManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		alarmManager = (AlarmManager) this.getSystemService(this.ALARM_SERVICE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		intentType = getIntent().getIntExtra("intent_type", 0);
		LayoutInflater inflater = getLayoutInflater();
		viewList = new ArrayList<View>();
		View guideView = inflater.inflate(R.layout.layout_hz_guide3, null);
		guideBtn = (Button) guideView.findViewById(R.id.guide_btn);
		guideBtn.setOnClickListener(this);
		viewList.add(guideView);
		main = (ViewGroup) inflater.inflate(R.layout.layout_hz_guide, null);
		group = (ViewGroup) main.findViewById(R.id.itemViewGroup);
		guideViewPager = (ViewPager) main.findViewById(R.id.hz_guide_Viewpager);
		// One dot is made per page, and the first starts as selected. The list holds a single
		// page, so one 11 by 11 pixel dot is added, with 5 pixels on each side.
		for (int i = 0; i < viewList.size(); i++) {
			imageView = new ImageView(GuideActivity.this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					11, 11);
			params.setMargins(5, 0, 5, 0);
			imageView.setLayoutParams(params);
			if (i == 0) {
				imageView.setImageResource(R.drawable.selectedflag);
			} else {
				imageView.setImageResource(R.drawable.unselectedflag);
			}
			group.addView(imageView);
		}
		setContentView(main);
		guideViewPager.setAdapter(new ViewPagerAdapter());
		guideViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			// Clears every dot, then marks the one at the new index. The children of group line up
			// with the pages because they were added in the same order.
			@Override
			public void onPageSelected(int arg0) {
				for (int i = 0; i < viewList.size(); i++) {
					((ImageView) group.getChildAt(i))
							.setImageResource(R.drawable.unselectedflag);
				}
				((ImageView) group.getChildAt(arg0))
						.setImageResource(R.drawable.selectedflag);
			}
		});
	}

	/**
	 * Never calls the superclass, so no key, Back included, gets its default handling here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	

	/**
	 * 关闭定时器
	 */
	protected void Close() {
		// A PendingIntent for the same receiver with request code 0 matches the one onClick
		// scheduled, so cancelling it stops that alarm.
		BroadcastReceiverIntent = new Intent(this, TimeBroadcastReceiver.class);
		pendingIntent = PendingIntent.getBroadcast(this, 0,
				BroadcastReceiverIntent, 0);
		alarmManager.cancel(pendingIntent);
	}

	@Override
	public void onClick(View v) {
		if (v == guideBtn) {
			/** 设置jpush标签 */
			if (intentType == 0) {
				app = (WzHomePageApp) getApplicationContext();
				// Replaces any earlier tag set with a new one holding only alive, and passes a
				// null alias.
				app.tagSet = new LinkedHashSet<String>();
				app.tagSet.add("alive");
				JPushInterface.setAliasAndTags(getApplicationContext(), null,
						app.tagSet);
				/** 设置定时器 */
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(System.currentTimeMillis());
				c.set(Calendar.HOUR_OF_DAY, 8);
				c.set(Calendar.MINUTE, 00);
				c.set(Calendar.SECOND, 0);
				c.set(Calendar.MILLISECOND, 0);

				BroadcastReceiverIntent = new Intent(this,
						TimeBroadcastReceiver.class);
				pendingIntent = PendingIntent.getBroadcast(this, 0,
						BroadcastReceiverIntent, 0);
				// The interval is 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, so the alarm repeats
				// every two days and may wake the device.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
						c.getTimeInMillis(), 2 * 24 * 60 * 60 * 1000,
						pendingIntent);

				Intent gateIntent = new Intent(this, RecommendActivity.class);
				startActivity(gateIntent);
			}
			finish();
		}
	}

	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return viewList.size();
		}

		/**
		 * Each page item is its view itself, so isViewFromObject compares by identity and
		 * destroyItem removes that same view.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(viewList.get(position));
			return viewList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(viewList.get(position));
		}

	}

}
