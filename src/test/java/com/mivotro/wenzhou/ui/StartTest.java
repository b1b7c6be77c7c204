/*
 * Follows a cold start. The splash must have started nothing after 3000 ms but must be finishing
 * by 4500 ms. The RightMenuActivity it leads to then shows 20 tiles, the weather temperature, and
 * a ticker containing a headline from the stub server.
 */
package com.mivotro.wenzhou.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.mivotro.wenzhou.AppHost;
import com.mivotro.wenzhou.ui.newactivity.RightMenuActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void server() throws Exception {
		AppHost.startServer();
	}

	@Test
	public void launcherShowsSplashThenMainScreenWithTilesWeatherAndTicker() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Passing time in two steps brackets the splash delay between 3000 and 4500 ms.
		AppHost.pass(3000);
		assertEquals(null, AppHost.nextStarted());
		AppHost.pass(1500);
		assertTrue(splash.isFinishing());

		final RightMenuActivity main = AppHost.follow(RightMenuActivity.class);
		GridView grid = (GridView) main.findViewById(R.id.main_gridview);
		// data.json holds 20 apps on the grid; the others are hidden.
		assertEquals(20, grid.getAdapter().getCount());
		// Weather and ticker are filled from server replies, so both are waited for together
		// before either is read.
		AppHost.until(() -> main.findViewById(R.id.weather_new_layout).getVisibility() == View.VISIBLE
				&& ((TextView) main.findViewById(R.id.main_bottomnews_txt)).getText().length() > 0);
		assertEquals("12℃/18℃", ((TextView) main.findViewById(R.id.weather_temperature_txt)).getText().toString());
		assertTrue(((TextView) main.findViewById(R.id.main_bottomnews_txt)).getText().toString()
				.contains("温州地铁S1线客流再创新高"));
	}
}
