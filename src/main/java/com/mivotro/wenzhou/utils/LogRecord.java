/*
 * Sends usage events to the log service. Each public method builds the form fields action, imei,
 * mobile, code and the current logId, then posts them from a new daemon thread. Only an "open"
 * event stores the reply's resultContent as the new logId. Events posted before that reply arrives
 * therefore carry the logId held at the time.
 */
package com.mivotro.wenzhou.utils;

import java.util.HashMap;

import com.mivotro.wenzhou.ui.WzHomePageApp;

/**
 * Usage log of the client: a session opened at start-up (its id kept in WzHomePageApp.logId),
 * closed on exit, and the codes of app actions. Each call posts from its own thread.
 */
public class LogRecord {

	private static final String LOG_URL = "http://stats.example/wzclickCount/clientLog.htm";

	public void openClientLog(String imei, String phoneNumber) {
		post("open", imei, phoneNumber, null);
	}

	public void closeClientLog() {
		post("close", WzHomePageApp.PHONE_IMEI, WzHomePageApp.PHONE_NUMBER, null);
	}

	public void openAppLog(String imei, String phoneNumber, String code) {
		post("app", imei, phoneNumber, code);
	}

	private void post(final String action, String imei, String phoneNumber, String code) {
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("action", action);
		params.put("imei", imei);
		params.put("mobile", phoneNumber);
		// code is null for open and close. The POST encoder sends a null value as an empty one.
		params.put("code", code);
		params.put("logId", WzHomePageApp.logId);
		// Daemon, so a pending post never keeps the process alive. A failed post gives a null
		// reply, parseJsonToString then returns null, and logId is left unchanged.
		Thread thread = new Thread() {
			@Override
			public void run() {
				String logId = ParseJsonCommon.parseJsonToString(HttpConBase.getJsonByHttpPost(LOG_URL, params));
				if ("open".equals(action) && logId != null) {
					WzHomePageApp.logId = logId;
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}
}
