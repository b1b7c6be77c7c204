/*
 * Shared test host. startServer is called once before any activity runs. pass and until advance
 * the main looper, while real sleeps give background threads time to work. start and follow turn
 * the intents the app queues into running activities. The proxy port in the system properties is
 * the shared state that offline and throughProxyPort swap out for the length of their steps.
 */
package com.mivotro.wenzhou;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;

import stubserver.StubServer;

/**
 * Runs the app as the device would for the tests and the start command: the stub server as the
 * HTTP proxy, activities started from the intents the app sends, time passing on the main looper.
 */
public final class AppHost {

	/**
	 * Set once and never cleared, so one server serves every test in the JVM.
	 */
	private static StubServer server;

	public static synchronized void startServer() throws IOException {
		// Port 0 leaves the choice of port to the server, and the port it reports is where the
		// proxy setting points. Standard Java HTTP connections read http.proxyHost and
		// http.proxyPort, so the app's requests reach the stub server.
		if (server == null) {
			server = new StubServer(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
	}

	/** Lets ms of device time pass, the app's own threads running meanwhile. */
	public static void pass(long ms) throws InterruptedException {
		// Advances in 100 ms steps, rounding up: an ms of 250 gives three steps, or 300 ms of
		// looper time. The real 10 ms sleep in each step lets other threads post their results
		// before the next step.
		for (long t = 0; t < ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	/** Runs the main looper until the condition holds, for at most thirty seconds of real time. */
	public static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		// The condition is checked before any idling, so a condition already true returns at once.
		// Each miss advances looper time by 50 ms.
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in time");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	/** Steps of a test that may throw. */
	public interface Steps {
		void run() throws Exception;
	}

	/** Runs the steps with the network down: the HTTP proxy points at a closed port meanwhile. */
	public static void offline(Steps steps) throws Exception {
		throughProxyPort(1, steps);
	}

	/** Runs the steps with the HTTP proxy pointing at another local port meanwhile. */
	public static void throughProxyPort(int port, Steps steps) throws Exception {
		String before = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(port));
		try {
			steps.run();
		} finally {
			// Restored in finally, so a failing step does not leave the changed proxy port for
			// later tests.
			System.setProperty("http.proxyPort", before);
		}
	}

	/** Waits, without running the main looper, until no thread whose class name ends so is alive. */
	public static void threadsEnded(String className) throws InterruptedException {
		// Matches on the name of the Thread's own class, so only threads built from a named
		// subclass can be waited for. The main looper does not run meanwhile, so a thread that
		// waits for main-thread work would keep this loop spinning.
		while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getClass().getName().endsWith(className))) {
			Thread.sleep(20);
		}
	}

	/** The next activity the app started, or null. */
	public static Intent nextStarted() {
		// getNextStartedActivity removes the intent from the queue, so each call returns the one
		// after.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the activity an intent names, as the host does. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
		// The intent must name a component. setup runs the activity through create, start and
		// resume.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the next activity the app asked for, which must be of the given type. */
	public static <T extends Activity> T follow(Class<T> type) throws Exception {
		// peek leaves the intent in the queue, so nextStarted below takes that same intent.
		until(() -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return next != null;
		});
		Intent next = nextStarted();
		if (!next.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("started " + next.getComponent().getClassName() + ", not " + type.getName());
		}
		return start(next);
	}

	/** The text of the TextView id below root. */
	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The page a WebView was last given, or "" before it has one. */
	public static String shown(WebView web) {
		// Only pages given through loadDataWithBaseURL are seen here.
		return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	/** A finger put down and lifted at x, y of a view. */
	public static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Both events share the same down time, and the up event comes 50 ms after the down.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Pans the map to a point and taps its marker, which stands just above it. */
	public static void tapMarker(MapView map, GeoPoint point) throws Exception {
		// pass(100) lets the map apply the new centre before the tap lands 10 px above the middle.
		map.getController().setCenter(point);
		pass(100);
		tap(map, map.getWidth() / 2, map.getHeight() / 2 - 10);
	}

	/** The texts a person sees on the screen, one a line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// isShown also checks the ancestors, so a hidden subtree is skipped as a whole.
		if (!view.isShown()) {
			return;
		}
		// Buttons and EditTexts are TextViews too, so their text is listed, and empty texts add no
		// line. Views are visited depth-first in child order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
