/*
 * Checks the settings switches, the guide screen and the repeating alarm behind push news.
 * assertPushAlarm demands exactly one RTC_WAKEUP alarm repeating every two days, whose pending
 * intent targets TimeBroadcastReceiver. The settings test flips app.flag and the static NEWS_FLAG,
 * and sets app.flag back to true at the end.
 */
package com.mivotro.wenzhou.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import com.mivotro.wenzhou.AppHost;
import com.mivotro.wenzhou.ui.notification.TimeBroadcastReceiver;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@BeforeClass
	public static void server() throws Exception {
		AppHost.startServer();
	}

	private static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	/** The two-day alarm to TimeBroadcastReceiver that the push news rest on. */
	private static void assertPushAlarm() {
		// Exactly one alarm, so a duplicate schedule fails here just as a missing one does.
		assertEquals(1, alarms().getScheduledAlarms().size());
		ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(2 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertEquals(TimeBroadcastReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void settingsSwitchesScheduleAndCancelThePushAndSetDailyRecommendation() throws Exception {
		WzHomePageApp app = (WzHomePageApp) RuntimeEnvironment.getApplication();
		MainSetActivity set = Robolectric.buildActivity(MainSetActivity.class).setup().get();
		assertEquals("设置", ((TextView) set.findViewById(R.id.appTitle_txt)).getText().toString());
		ToggleButton push = (ToggleButton) set.findViewById(R.id.main_set_toggleBtn);
		ToggleButton news = (ToggleButton) set.findViewById(R.id.main_set_newstoggleBtn);
		// The switches show the current state without scheduling anything.
		assertTrue(push.isChecked());
		assertFalse(news.isChecked());
		assertTrue(alarms().getScheduledAlarms().isEmpty());

		// The first click turns push off without touching alarms, the second turns it on and
		// schedules the alarm, and the third cancels it again.
		push.performClick();
		assertFalse(app.flag);
		push.performClick();
		assertTrue(app.flag);
		assertPushAlarm();
		push.performClick();
		assertFalse(app.flag);
		assertTrue(alarms().getScheduledAlarms().isEmpty());

		// The news switch only flips the static NEWS_FLAG; no alarm is expected from it.
		news.performClick();
		assertTrue(WzHomePageApp.NEWS_FLAG);
		news.performClick();
		assertFalse(WzHomePageApp.NEWS_FLAG);

		set.findViewById(R.id.back_btn).performClick();
		assertTrue(set.isFinishing());
		// Puts push back to the checked state the switch started in, undoing this test's clicks.
		app.flag = true;
	}

	@Test
	public void guideButtonTagsThePushSchedulesItAndOpensTheRecommendation() throws Exception {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		guide.findViewById(R.id.guide_btn).performClick();
		// The guide button stores the single tag "alive" in the "jpush" preferences, schedules the
		// push alarm and opens the recommendation.
		assertEquals(Collections.singleton("alive"), RuntimeEnvironment.getApplication()
				.getSharedPreferences("jpush", Context.MODE_PRIVATE).getStringSet("tags", null));
		assertPushAlarm();
		AppHost.follow(RecommendActivity.class);
		assertTrue(guide.isFinishing());
	}

	@Test
	public void guideOfAnotherTypeOnlyClosesAndBackDoesNotLeaveIt() throws Exception {
		// With intent_type 1, the button only closes the guide: no activity is started and no
		// alarm is scheduled.
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
				new Intent().putExtra("intent_type", 1)).setup().get();
		// Back is swallowed on this screen, so the guide stays open.
		guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(guide.isFinishing());
		guide.findViewById(R.id.guide_btn).performClick();
		assertTrue(guide.isFinishing());
		assertNull(AppHost.nextStarted());
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}
}
