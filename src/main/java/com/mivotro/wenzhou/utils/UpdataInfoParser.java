/*
 * Fetches the version file on a daemon thread and hands the reply to the main thread. There
 * showVersion reads versionName, apkUrl and size and compares the version with the installed one
 * through isNewer. A newer version leads to showDownLoadDialog, whose download button starts
 * download. download shows a progress dialog, copies the APK into the external cache folder on a
 * worker thread while posting percentages through handler, and then starts the installer or shows
 * a failure toast. The static context, when set, is the one that starts the installer.
 */
package com.mivotro.wenzhou.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.ui.R;

/**
 * The app's update check against the version service, and the download of an APK, which is
 * handed to the system installer.
 */
public class UpdataInfoParser {

	private static final String VERSION_URL = "http://apps.example/wenzhou/version.json";

	/** The context the download reports to. */
	public static Context context;

	/**
	 * Main-looper handler that moves results from the worker threads back to dialogs, toasts and
	 * views.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	/** The silent check of the main screen: it speaks only when a newer version exists. */
	public static void checkVersionFromMain(Context ctx) {
		check(ctx, false);
	}

	public static void checkVersion(Context ctx) {
		check(ctx, true);
	}

	/**
	 * tellLatest decides whether "already latest" and check failures are shown. The main screen
	 * passes false, so it speaks only when there is a newer version to offer.
	 */
	private static void check(final Context ctx, final boolean tellLatest) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				// A failed GET gives null. Parsing null in showVersion then throws, and the check
				// counts as failed.
				final String reply = HttpConBase.getStringFromGet(VERSION_URL);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Runs on the main thread because it may show toasts and dialogs through
						// ctx. ctx must still be a live Activity for the dialog to show.
						showVersion(ctx, reply, tellLatest);
					}
				});
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	private static void showVersion(Context ctx, String reply, boolean tellLatest) {
		try {
			JSONObject version = new JSONObject(reply);
			// A missing key, or a version part that is not a number, ends in the catch below.
			if (isNewer(version.getString("versionName"), AndroidUtils.getAppVersion(ctx))) {
				showDownLoadDialog(ctx, version.getString("apkUrl"),
						ctx.getString(R.string.app_name) + version.getString("versionName"),
						version.getString("size"));
			} else if (tellLatest) {
				Toast.makeText(ctx, "已是最新版本", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (tellLatest) {
				Toast.makeText(ctx, "检查更新失败，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** Compares dotted version numbers part by part. */
	static boolean isNewer(String server, String local) {
		String[] a = server.trim().split("\\.");
		String[] b = local.trim().split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	/**
	 * Asks before downloading, and Cancel only closes the dialog. sizeText is shown exactly as
	 * given.
	 */
	public static void showDownLoadDialog(final Context ctx, final String apkUrl, String appName,
			String sizeText) {
		new AlertDialog.Builder(ctx).setTitle("下载提示")
				.setMessage("是否下载" + appName + "(" + sizeText + ")?")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download(ctx, apkUrl);
					}
				}).setNegativeButton("取消", null).show();
	}

	private static void download(final Context ctx, final String apkUrl) {
		final Dialog progress = new Dialog(ctx);
		progress.setTitle("正在下载");
		final View view = View.inflate(ctx, R.layout.layout_progress_dialog, null);
		progress.setContentView(view);
		progress.show();
		final ProgressBar bar = (ProgressBar) view.findViewById(R.id.progressbar_Horizontal);
		final TextView percent = (TextView) view.findViewById(R.id.progressbar_text);
		Thread thread = new Thread() {
			@Override
			public void run() {
				// The file is named after the last path segment of apkUrl, so ".../app-2.apk" is
				// saved as "app-2.apk" in the external cache folder. A later download with the
				// same name overwrites it.
				File apk = new File(ctx.getExternalCacheDir(), apkUrl.substring(apkUrl.lastIndexOf('/') + 1));
				boolean done = false;
				try {
					java.net.HttpURLConnection conn = HttpConBase.open(apkUrl, null);
					// The length is -1 when the server sends none. The bar then stays at 0 while
					// the file still downloads.
					final int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					OutputStream os = new FileOutputStream(apk);
					byte[] buffer = new byte[8192];
					int len;
					int count = 0;
					while ((len = is.read(buffer)) != -1) {
						os.write(buffer, 0, len);
						count += len;
						// Integer percentage. For example, 3000000 of 12000000 bytes gives 25.
						final int value = length > 0 ? count * 100 / length : 0;
						handler.post(new Runnable() {
							@Override
							public void run() {
								bar.setProgress(value);
								percent.setText(value + "%");
							}
						});
					}
					os.close();
					is.close();
					// done is set only after the whole body is written and both streams are
					// closed, so any exception leaves it false.
					done = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Copied into a final local so that the Runnable below can read it.
				final boolean success = done;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The progress dialog is closed on both outcomes, before the installer
						// starts or the toast shows.
						progress.dismiss();
						if (success) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
							// NEW_TASK lets a non-Activity context, such as the one held in
							// context, start the installer.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							(context != null ? context : ctx).startActivity(intent);
						} else {
							Toast.makeText(ctx, "下载失败，请检查网络", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		};
		thread.setDaemon(true);
		thread.start();
	}
}
