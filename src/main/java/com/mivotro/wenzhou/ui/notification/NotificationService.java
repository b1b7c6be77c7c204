/*
 * Fetches pushed news and posts a status-bar notification that opens the first item in
 * BrowserActivity. Each onStart launches a NewsGettingThread, which posts a request and parses the
 * reply into the shared newsList. It then sends getNewsHandler message 0 on success, or 1 on any
 * exception. Message 0, given a non-empty list, fills the shared notification, manager and
 * pending-intent fields, and only then starts a MessageThread that reads them to set the text and
 * post the notification. Message 1 does nothing, so a failed fetch shows nothing.
 */
package com.mivotro.wenzhou.ui.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.mivotro.wenzhou.entity.NewsOfRec;
import com.mivotro.wenzhou.ui.BrowserActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.CodeString;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.NetWork;
import com.mivotro.wenzhou.utils.ParseJsonCommon;

import java.util.HashMap;
import java.util.List;

/**
 * 获取推送新闻并显示通知的服务
 */
public class NotificationService extends Service {

    // ------------------------------ Variable ----------------------------------

    // 新闻获取线程
    private NewsGettingThread newsThread = null;

    // 列表-最新消息
    private List<Object> newsList;

    // 意图对象
    private Intent messageIntent = null;

    // 未决意图对象
    private PendingIntent messagePendingIntent = null;

    // 通知id
    private int messageNotificationID = 1000;

    // 通知MessageNotification
    private Notification messageNotification = null;

    // 通知管理器
    private NotificationManager messageNotificationManager = null;

    // ------------------------------ Override ----------------------------------

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.setForeground(true);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Each start request launches a separate fetch thread, so one push check runs per start.
        newsThread = new NewsGettingThread();
        newsThread.start();
        super.onStart(intent, startId);
    }

    // ------------------------------ Handler ----------------------------------

    // 新闻获取管理Handler
    private Handler getNewsHandler = new Handler() {
        // The handler is created as a field while the service is constructed, which binds it to
        // the main thread's looper. handleMessage therefore runs there, not on the fetch thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // A null or empty parse result ends handling without a notification.
                    if (newsList != null && newsList.size() != 0) {
                        // The notification, manager and pending intent are built, and the
                        // notification posted, only while a connection is reported.
                        if (NetWork.checkNetWorkStatus(NotificationService.this)) {
                            messageNotification = new Notification();
                            messageNotification.icon = R.drawable.ic_launcher;
                            messageNotification.tickerText = "今日头条";
                            // Only the light default is requested, so there is no sound or
                            // vibration; FLAG_AUTO_CANCEL removes the notification once it is
                            // tapped.
                            messageNotification.defaults = Notification.DEFAULT_LIGHTS;
                            messageNotification.flags =
                                    Notification.FLAG_AUTO_CANCEL;
                            messageNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            messageIntent = new Intent(NotificationService.this, BrowserActivity.class);
                            System.out.println("1");
                            System.out.println(CodeString.getUrlDecodedString(((NewsOfRec) newsList.get(0)).getNewsUrl()));
                            System.out.println("2");
                            // BrowserActivity receives the address under the "url" extra, after it
                            // passes through CodeString.getUrlDecodedString.
                            messageIntent.putExtra("url",CodeString.getUrlDecodedString(((NewsOfRec) newsList.get(0)).getNewsUrl()));
                            messageIntent.putExtra("webName", "推送新闻");
                            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                            // replaces its extras, so a later push swaps in its own url instead of
                            // creating a second intent.
                            messagePendingIntent = PendingIntent.getActivity(NotificationService.this, 0, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            // The thread reads messageNotification and messagePendingIntent from
                            // the fields, so both must be assigned before it starts.
                            new MessageThread((NewsOfRec) newsList.get(0)).start();
                        }
                    }
                    break;
                case 1:
                    break;
                default:
                    break;
            }
        }
    };

    // ------------------------------- Thread -----------------------------------

    // 新闻获取线程
    private class NewsGettingThread extends Thread {
        @Override
        public void run() {
            // The request sends action=getPushNew as a POST parameter, and the reply is parsed
            // into NewsOfRec objects.
            String url = "http://wap.news-portal.example/wap2/hw/groupNews2/zq.jsp";
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("action", "getPushNew");
            try {
                newsList = ParseJsonCommon.parseJson(
                        HttpConBase.getJsonByHttpPost(url, params), NewsOfRec.class);
                getNewsHandler.sendEmptyMessage(0);
            } catch (Exception ex) {
                // Any failure in the request or parsing lands here; newsList keeps its earlier
                // value, and message 1 shows nothing.
                getNewsHandler.sendEmptyMessage(1);
                ex.printStackTrace();
            }
        }
    }

    // 消息管理Thread
    private class MessageThread extends Thread {
        /**
         * Holds the item whose title and summary become the notification text; only the first list
         * entry is passed in.
         */
        private NewsOfRec newsTemp = null;

        public MessageThread(NewsOfRec _news) {
            super();
            this.newsTemp = _news;
        }

        @Override
        public void run() {
            try {
                // The title and summary both pass through getUrlDecodedString. notify uses the fixed ID
                // 1000, so each push replaces the one before it.
                messageNotification.setLatestEventInfo(NotificationService.this,
                        CodeString.getUrlDecodedString(newsTemp.getNewsTitle()), CodeString.getUrlDecodedString(newsTemp.getNewsSummary()),
                        messagePendingIntent);
                messageNotificationManager.notify(messageNotificationID,messageNotification);
            } catch (Exception e) {
                // A failure while setting the text or posting is only printed, and no notification
                // appears.
                e.printStackTrace();
            }
            super.run();
        }
    }
}
