/*
 * Each call creates its own dialog and shares no state with other calls, so two calls show two
 * dialogs. The delayed close runs on the main looper whichever thread made the call.
 */
package com.mivotro.wenzhou.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A progress dialog for an SMS query or order on its way. The answer comes back later by SMS, not
 * to the caller, so the dialog closes itself after the given number of seconds.
 */
public class ShowDialog {

	public static void showProgressDialog(Context context, int seconds, String message) {
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(true);
		dialog.show();
		// The multiplication is done in long, so 30 seconds gives 30000 ms.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				// The dialog is cancelable, so the user may already have closed it. It is only
				// dismissed while still showing.
				if (dialog.isShowing()) {
					try {
						dialog.dismiss();
					} catch (RuntimeException e) {
						// the screen that showed it is gone already
						e.printStackTrace();
					}
				}
			}
		}, seconds * 1000L);
	}
}
