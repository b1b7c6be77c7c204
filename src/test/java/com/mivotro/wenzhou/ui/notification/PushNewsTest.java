/*
 * Robolectric tests for the pushed headline: BootService schedules a repeating alarm, the alarm's
 * broadcast starts NotificationService, and that service posts one notification whose tap opens
 * the article in BrowserActivity. The tests drive each step by hand with Robolectric controllers
 * and the alarm and notification shadows. They idle the main looper wherever work is posted to it.
 */
package com.mivotro.wenzhou.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import com.mivotro.wenzhou.AppHost;
import com.mivotro.wenzhou.ui.BrowserActivity;

@RunWith(RobolectricTestRunner.class)
public class PushNewsTest {

	@BeforeClass
	public static void server() throws Exception {
		AppHost.startServer();
	}

	/** BootService's alarm fires, the receiver starts the service, the service posts the news. */
	@Test
	public void alarmFromBootServicePostsTheHeadlineWhoseTapOpensIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		Robolectric.buildService(BootService.class).create().startCommand(0, 1);
		// Runs what the service posted to the main looper, so the alarm is registered before it is
		// counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, alarms.getScheduledAlarms().size());
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The expected first trigger is 8:00:00.000 of the current day, in local time.
		Calendar eight = Calendar.getInstance();
		eight.set(Calendar.HOUR_OF_DAY, 8);
		eight.set(Calendar.MINUTE, 0);
		eight.set(Calendar.SECOND, 0);
		eight.set(Calendar.MILLISECOND, 0);
		assertEquals(eight.getTimeInMillis(), alarm.getTriggerAtMs());
		// The alarm repeats every two days.
		assertEquals(2 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

		// Firing delivers the alarm's PendingIntent, and idling lets the receiver run and start
		// the service.
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(app).getNextStartedService();
		// The started Intent is resolved through the package manager, so the check holds whether
		// it names the service by class or by action.
		String service = app.getPackageManager().resolveService(start, 0).serviceInfo.name;
		assertEquals(NotificationService.class.getName(), service);
		// The service is created and started with that Intent, then destroyed, and the
		// notification is awaited only afterwards.
		Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1).destroy();

		final ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		AppHost.until(() -> notices.getAllNotifications().size() == 1);
		// The notification is posted under id 1000.
		Notification notice = notices.getNotification(1000);
		assertEquals("今日头条", notice.tickerText);
		assertEquals("温州地铁S1线客流再创新高", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("市域铁路S1线昨日客流突破十万人次。", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("http://portal.example/news/1.htm", open.getStringExtra("url"));
		assertEquals("推送新闻", open.getStringExtra("webName"));
		// With auto-cancel set, a tap removes the notification.
		assertTrue((notice.flags & Notification.FLAG_AUTO_CANCEL) != 0);
	}

	@Test
	public void aLaterPushOpensItsOwnAddress() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the notification of an earlier push
		PendingIntent.getActivity(app, 0, new Intent(app, BrowserActivity.class).putExtra("url", "http://portal.example/news/0.htm"), 0);
		Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
		final ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		AppHost.until(() -> notices.getAllNotifications().size() == 1);
		Intent open = shadowOf(notices.getNotification(1000).contentIntent).getSavedIntent();
		assertEquals("http://portal.example/news/1.htm", open.getStringExtra("url"));
	}

	@Test
	public void noNotificationWhileTheDeviceReportsNoConnection() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
		// No notice is expected, so there is nothing to wait for: a fixed pass runs before
		// counting.
		AppHost.pass(1500);
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().size());
	}
}
