/*
 * Keeps at most one loading dialog through the static dialog field. createDialog first closes
 * whatever is showing, then builds and shows a new dialog with the given text. stopProgressDialog
 * closes and forgets it. These calls touch views, so they belong on the main thread.
 */
package com.mivotro.wenzhou.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.mivotro.wenzhou.ui.R;

/**
 * The one loading dialog of the app: a new one replaces the one shown.
 */
public class CustomProgressDialog extends Dialog {

	/**
	 * The one dialog on screen, or null once stopped. It is shared by every caller, so a stop from
	 * any screen closes the dialog another screen opened.
	 */
	private static CustomProgressDialog dialog = null;

	private CustomProgressDialog(Context context, String message) {
		super(context, R.style.ProgressRound);
		setContentView(R.layout.customprogressdialog);
		((TextView) findViewById(R.id.id_tv_loadingmsg)).setText(message);
	}

	public static void createDialog(Context context, int messageId) {
		createDialog(context, context.getString(messageId));
	}

	public static void createDialog(Context context, String message) {
		stopProgressDialog();
		dialog = new CustomProgressDialog(context, message);
		dialog.show();
	}

	public static void stopProgressDialog() {
		if (dialog != null) {
			try {
				// dismiss can throw when the window that owned the dialog is already gone. The
				// exception is only logged, so the field below is still cleared.
				dialog.dismiss();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			dialog = null;
		}
	}
}
