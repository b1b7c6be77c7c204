/*
 * Schedules a repeating wake-up alarm that broadcasts to TimeBroadcastReceiver at 08:00 local
 * time. onCreate fetches the AlarmManager and posts mTasks to the handler, which calls setTime
 * once. START_STICKY asks the system to restart the service after it is killed, which runs
 * onCreate again and reschedules.
 */
package com.mivotro.wenzhou.ui.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.Calendar;

/**
 * 启动后设置定时推送闹钟的服务
 */
public class BootService extends Service {

    Handler handler = new Handler();
    private boolean flag = true;
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    private Intent BroadcastReceiverIntent;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("启动BootService成功！");
        this.setForeground(true);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        handler.post(mTasks);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    private Runnable mTasks = new Runnable() {
        @Override
        public void run() {
            // flag lets setTime run only once per instance, because the re-post queued below finds
            // flag already false and returns without work.
            if (flag) {
                setTime();
                handler.post(mTasks);
                flag = false;
            }
        }
    };

    public void setTime() {
        // Gives today's date at 08:00:00.000; if that moment has already passed, AlarmManager
        // fires the first broadcast at once, then every 48 hours after it.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, 8);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        BroadcastReceiverIntent = new Intent(this,
                TimeBroadcastReceiver.class);
        BroadcastReceiverIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and flags 0 match the same PendingIntent on every call, so setRepeating
        // replaces the earlier alarm rather than adding another.
        pendingIntent = PendingIntent.getBroadcast(BootService.this, 0,
                BroadcastReceiverIntent, 0);
        // 从8点起，每隔两天触发一次广播
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY * 2, pendingIntent);
    }

}
