/*
 * Stand-in for the Umeng social SDK (no registry here serves it). Its share panel lists the
 * configured platforms, and the chosen one gets the share text: SMS through the system's message
 * screen, the others through the system's send intent. No Umeng server is called.
 */
package com.umeng.socialize.controller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMSocialService {

	public static class Config {

		private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(Arrays.asList(SHARE_MEDIA.values()));

		/** The given platforms go first, in this order. */
		public void setPlatformOrder(SHARE_MEDIA... order) {
			platforms.removeAll(Arrays.asList(order));
			platforms.addAll(0, Arrays.asList(order));
		}

		public void removePlatform(SHARE_MEDIA... removed) {
			platforms.removeAll(Arrays.asList(removed));
		}
	}

	private final Config config = new Config();
	private String shareContent = "";

	public Config getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void openShare(final Activity activity, boolean unused) {
		final SHARE_MEDIA[] items = config.platforms.toArray(new SHARE_MEDIA[0]);
		String[] labels = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			labels[i] = items[i].toString();
		}
		new AlertDialog.Builder(activity).setTitle("分享到")
				.setItems(labels, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent;
						if (items[which] == SHARE_MEDIA.SMS) {
							intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
							intent.putExtra("sms_body", shareContent);
						} else {
							intent = new Intent(Intent.ACTION_SEND);
							intent.setType("text/plain");
							intent.putExtra(Intent.EXTRA_SUBJECT, items[which].toString());
							intent.putExtra(Intent.EXTRA_TEXT, shareContent);
						}
						activity.startActivity(intent);
					}
				}).show();
	}
}
