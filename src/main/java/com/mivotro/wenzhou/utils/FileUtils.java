/*
 * Reads and writes text files in the app's private files folder, and copies bundled data out to
 * disk. copyFiles reads the raw resource and the stored copy through readAll and overwrites the
 * stored copy only when the resource's updateTime is newer. getJsonStringFromFiles also serves as
 * the test for whether a file exists. readAll is shared with HttpConBase, which passes it response
 * streams.
 */
package com.mivotro.wenzhou.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

/**
 * Files of the app: data.json lives in the app's files folder and is written by its savers.
 */
public class FileUtils {

	/**
	 * Copies a raw resource to the files folder when the copy there is missing or older (by its
	 * updateTime), so the user's own grid survives later launches.
	 */
	public static void copyFiles(Context ctx, String fileName, int rawResId) {
		try {
			String raw = readAll(ctx.getResources().openRawResource(rawResId), "UTF-8");
			String current = getJsonStringFromFiles(ctx, fileName);
			// The stored file is kept when its updateTime is equal or larger. For example, stored
			// 5 against bundled 7 overwrites it, while 7 against 7 keeps it. A stored file without
			// a readable updateTime scores -1 and is replaced, unless the bundled one also lacks
			// one.
			if (current != null && updateTime(current) >= updateTime(raw)) {
				return;
			}
			OutputStream os = ctx.openFileOutput(fileName, Context.MODE_PRIVATE);
			os.write(raw.getBytes("UTF-8"));
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * -1 stands for a missing or unparsable updateTime, so any real time is newer.
	 */
	private static long updateTime(String json) {
		try {
			return new JSONObject(json).getLong("updateTime");
		} catch (JSONException e) {
			return -1;
		}
	}

	/** The text of a file in the files folder, or null when there is none. */
	public static String getJsonStringFromFiles(Context ctx, String fileName) {
		try {
			return readAll(ctx.openFileInput(fileName), "UTF-8");
		} catch (IOException e) {
			// Any read failure, not only a missing file, counts as no file.
			return null;
		}
	}

	/**
	 * Copies an asset byte for byte to an absolute path, replacing what is there. Any IO failure
	 * is logged and gives false.
	 */
	public static boolean copyFileFromAssets(Context ctx, String assetName, String destPath) {
		try {
			InputStream is = ctx.getAssets().open(assetName);
			OutputStream os = new FileOutputStream(new File(destPath));
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			os.close();
			is.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** The whole text of a stream, which is closed. */
	static String readAll(InputStream is, String charset) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// All bytes are decoded at once, so a multi-byte character split across two buffer
			// reads still decodes whole.
			return out.toString(charset);
		} finally {
			is.close();
		}
	}
}
