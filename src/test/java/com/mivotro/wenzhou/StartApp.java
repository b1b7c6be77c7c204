/*
 * Runs as a Robolectric test so the app gets a full environment. Each round starts an intent, lets
 * five seconds of device time pass, prints and draws the screen, then takes the next intent the
 * app queued. At most ten screens are followed, and the run ends early when the app starts nothing
 * more.
 */
package com.mivotro.wenzhou;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the app from its launcher, or from the activity named by
 * -Dstart.activity with the extras of -Dstart.extras (key=value,…), and follows each activity it
 * starts, printing every screen's class and texts and drawing it to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppHost.startServer();
		String name = System.getProperty("start.activity", "");
		Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
				name.isEmpty() ? "com.mivotro.wenzhou.ui.SplashActivity" : name));
		// Each entry splits at its first '=', so values may hold '=' but not ','. Entries without
		// '=' are skipped, and all extras are strings. Example: "a=b=c,x" puts a="b=c" and ignores
		// x.
		for (String extra : System.getProperty("start.extras", "").split(",")) {
			if (extra.contains("=")) {
				intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
			}
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		for (int screen = 1; intent != null && screen <= 10; screen++) {
			Activity activity = AppHost.start(intent);
			AppHost.pass(5000);
			View decor = activity.getWindow().getDecorView();
			System.out.println("== screen " + screen + ": " + activity.getClass().getName());
			System.out.print(AppHost.texts(decor));
			// Bitmap.createBitmap rejects zero sizes, so a window that has not been laid out is
			// drawn as 1×1.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
					Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("   drawn to " + png);
			intent = AppHost.nextStarted();
			// Intents without a component, such as those meant for other apps, cannot be started
			// here. They are printed and the next queued intent is taken.
			while (intent != null && intent.getComponent() == null) {
				System.out.println("   (asked the host for " + intent + ")");
				intent = AppHost.nextStarted();
			}
		}
	}
}
