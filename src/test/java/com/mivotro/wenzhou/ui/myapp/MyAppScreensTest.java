/*
 * Robolectric tests for the my-apps screens: the grid of collected apps, the add screen, a
 * category list and the search screen. Helpers launch through the splash screen, find shown rows
 * by their exact title and tap them as list items. They read back both the laid-out names and the
 * collected names stored through MyappDBManager, so each test checks the screen and the stored
 * state together.
 */
package com.mivotro.wenzhou.ui.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.mivotro.wenzhou.AppHost;
import com.mivotro.wenzhou.entity.MyApp;
import com.mivotro.wenzhou.ui.BrowserActivity;
import com.mivotro.wenzhou.ui.MyAppActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.SearchActivity;
import com.mivotro.wenzhou.ui.SplashActivity;
import com.mivotro.wenzhou.ui.newactivity.NewsActivity;
import com.mivotro.wenzhou.ui.newactivity.RightMenuActivity;
import com.mivotro.wenzhou.utils.myapp.MyappDBManager;

/** The my-apps screens on the shipped database, which the launcher copies in. */
@RunWith(RobolectricTestRunner.class)
public class MyAppScreensTest {

	@BeforeClass
	public static void server() throws Exception {
		AppHost.startServer();
	}

	/** Launches the app and skips to the main screen, which it returns. */
	static RightMenuActivity launch() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Tapping go on the splash is what starts the main screen that follow returns.
		splash.findViewById(R.id.go_txt).performClick();
		return AppHost.follow(RightMenuActivity.class);
	}

	/** My apps, as the host starts it, once its grid has loaded. */
	static ActivityController<MyAppActivity> myApps() throws Exception {
		ActivityController<MyAppActivity> c = Robolectric.buildActivity(MyAppActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyAppActivity.class)).setup();
		final GridView grid = (GridView) c.get().findViewById(R.id.collect_item_grid);
		// Waits until the grid has a child view for every adapter item, so names() reads the whole
		// grid and not a partial layout.
		AppHost.until(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getCount());
		return c;
	}

	/** The shown list row (or grid cell) whose title is the name. */
	static View row(Activity a, String name) throws Exception {
		// AppHost.pass(200) runs first, then the search is polled until the title is shown.
		AppHost.pass(200);
		AppHost.until(() -> find(a.getWindow().getDecorView(), name) != null);
		// The match is the title TextView, and its parent is returned as the row, which tap needs
		// to be a direct child of an AdapterView.
		return (View) find(a.getWindow().getDecorView(), name).getParent();
	}

	private static View find(View v, String name) {
		// A view that is not shown is skipped along with all its children, so titles in hidden
		// layouts never match.
		if (!v.isShown()) {
			return null;
		}
		// Only a whole, exact text match counts.
		if (v instanceof TextView && name.equals(((TextView) v).getText().toString())) {
			return v;
		}
		// Depth first in child order, and the first match wins when two shown views carry the same
		// title.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void tap(View row) {
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		// The position comes from the AdapterView itself and not from the child index, so it still
		// holds when rows are recycled.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	static void tapButton(Activity a, String name) throws Exception {
		row(a, name).findViewById(R.id.list_item_btn).performClick();
	}

	static List<String> collected() {
		List<String> names = new ArrayList<String>();
		// A new MyappDBManager reads the database on every call, so the result reflects what the
		// screens have just written.
		for (MyApp app : new MyappDBManager(RuntimeEnvironment.getApplication()).getMyCollect()) {
			names.add(app.getAppName());
		}
		return names;
	}

	static List<String> names(AdapterView<?> list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// List rows carry list_item_title and grid cells carry item_text instead. Only
			// laid-out children are read, not every adapter item.
			TextView text = (TextView) list.getChildAt(i).findViewById(R.id.list_item_title);
			names.add(text == null ? ((TextView) list.getChildAt(i).findViewById(R.id.item_text)).getText().toString()
					: text.getText().toString());
		}
		return names;
	}

	@Test
	public void myAppsShowsCollectedAppsWithWeatherAndOpensThem() throws Exception {
		final RightMenuActivity main = launch();
		// My apps is opened only after the main screen shows its weather, so the weather is
		// already loaded when its tile is checked.
		AppHost.until(() -> main.findViewById(R.id.weather_new_layout).getVisibility() == View.VISIBLE);
		MyAppActivity my = myApps().get();
		assertEquals(View.VISIBLE, my.findViewById(R.id.weather_layout).getVisibility());
		assertEquals("12℃/18℃", ((TextView) my.findViewById(R.id.weather_temperature_txt)).getText().toString());

		GridView grid = (GridView) my.findViewById(R.id.collect_item_grid);
		// the fixed app first, then the collected ones, then the add tile
		assertEquals("[预约挂号, 彩票开奖, 易充值, 新闻快讯, 温州天气, ]", names(grid).toString());
		assertNotNull(((ImageView) row(my, "易充值").findViewById(R.id.item_image)).getDrawable());

		tap(row(my, "温州天气"));
		Intent web = AppHost.nextStarted();
		assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://portal.example/weather/", web.getStringExtra("url"));
		assertEquals("温州天气", web.getStringExtra("webName"));
		tap(row(my, "新闻快讯"));
		assertEquals(NewsActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
		// The last child is the add tile, the empty name in the list above.
		tap(grid.getChildAt(grid.getChildCount() - 1));
		assertNotNull(AppHost.follow(MyAppAddActivity.class));
	}

	@Test
	public void addScreenAddsAndCancelsRecommendedApps() throws Exception {
		launch();
		ActivityController<MyAppActivity> my = myApps();
		GridView grid = (GridView) my.get().findViewById(R.id.collect_item_grid);
		tap(grid.getChildAt(grid.getChildCount() - 1));
		MyAppAddActivity add = AppHost.follow(MyAppAddActivity.class);
		// The fixed app has no add or cancel button.
		assertEquals(View.GONE, row(add, "预约挂号").findViewById(R.id.list_item_btn).getVisibility());
		tapButton(add, "星座运势");
		assertTrue(collected().contains("星座运势"));
		((BaseAdapter) ((AdapterView<?>) row(add, "星座运势").getParent()).getAdapter()).notifyDataSetChanged();
		// The adapter was notified first, so the row is bound again and its button shows the state
		// the tap stored.
		ImageButton button = (ImageButton) row(add, "星座运势").findViewById(R.id.list_item_btn);
		assertEquals(R.drawable.myapp_btn_cancel, shadowOf(button.getDrawable()).getCreatedFromResId());
		tapButton(add, "星座运势");
		assertFalse(collected().contains("星座运势"));
		tapButton(add, "星座运势");
		// 彩票开奖 was already collected, as the grid showed, so this tap removes it. That is why the
		// reloaded grid lacks it while 星座运势 is back.
		tapButton(add, "彩票开奖");
		add.findViewById(R.id.main_header2_collect_btn).performClick();
		assertTrue(add.isFinishing());

		// Pausing and resuming my apps must bring the grid in line with the database.
		my.pause().resume();
		AppHost.until(() -> names(grid).contains("星座运势"));
		assertFalse(names(grid).contains("彩票开奖"));
	}

	@Test
	public void categoryListsItsAppsAndCollectClosesBothScreens() throws Exception {
		launch();
		MyAppActivity my = myApps().get();
		GridView grid = (GridView) my.findViewById(R.id.collect_item_grid);
		tap(grid.getChildAt(grid.getChildCount() - 1));
		MyAppAddActivity add = AppHost.follow(MyAppAddActivity.class);
		tap(row(add, "出行交通"));
		MyAppTypeActivity type = AppHost.follow(MyAppTypeActivity.class);
		// The category list fills asynchronously, so the check waits for rows.
		AppHost.until(() -> ((AdapterView<?>) type.findViewById(R.id.listView_1)).getChildCount() > 0);
		assertEquals("[洗车服务, WLAN热点]", names((AdapterView<?>) type.findViewById(R.id.listView_1)).toString());

		tapButton(type, "洗车服务");
		assertTrue(collected().contains("洗车服务"));
		tapButton(type, "洗车服务");
		assertFalse(collected().contains("洗车服务"));
		// Left collected for the check made after both screens have closed.
		tapButton(type, "WLAN热点");

		type.findViewById(R.id.main_header2_collect_btn).performClick();
		assertTrue(type.isFinishing());
		// Collecting on the category screen also finishes the add screen, though not at once,
		// hence the wait.
		AppHost.until(() -> add.isFinishing());
		assertTrue(collected().contains("WLAN热点"));
	}

	@Test
	public void searchFindsAppsByPartOfTheirNameAndOpensOrCollectsThem() throws Exception {
		launch();
		MyAppActivity my = myApps().get();
		my.findViewById(R.id.main_header2_search_btn).performClick();
		SearchActivity search = AppHost.follow(SearchActivity.class);
		tapButton(search, "WLAN热点");
		assertTrue(collected().contains("WLAN热点"));
		// Bound again, as on scrolling, the row shows the state its button set.
		((BaseAdapter) ((AdapterView<?>) row(search, "WLAN热点").getParent()).getAdapter()).notifyDataSetChanged();
		ImageButton button = (ImageButton) row(search, "WLAN热点").findViewById(R.id.list_item_btn);
		assertEquals(R.drawable.myapp_btn_cancel, shadowOf(button.getDrawable()).getCreatedFromResId());
		tapButton(search, "WLAN热点");
		assertFalse(collected().contains("WLAN热点"));

		((EditText) search.findViewById(R.id.search_edit)).setText("没有");
		search.findViewById(R.id.search_btn).performClick();
		AppHost.until(() -> "没有找到您想要的内容!".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) search.findViewById(R.id.search_edit)).setText(" 温州 ");
		search.findViewById(R.id.search_btn).performClick();
		// The all-apps layout hiding marks that the results list is shown.
		AppHost.until(() -> search.findViewById(R.id.search_allApp_layout).getVisibility() == View.GONE);
		AdapterView<?> results = (AdapterView<?>) row(search, "温州天气").getParent();
		assertEquals("[温州天气, 温州图书馆]", names(results).toString());
		tap(row(search, "温州图书馆"));
		Intent web = AppHost.nextStarted();
		assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.wzlib.cn/", web.getStringExtra("url"));

		// A later search that finds nothing leaves these results shown and usable.
		ShadowToast.reset();
		((EditText) search.findViewById(R.id.search_edit)).setText("没有");
		// The toast was reset first, so this wait needs a new toast and cannot pass on the one
		// from the first empty search.
		search.findViewById(R.id.search_btn).performClick();
		AppHost.until(() -> "没有找到您想要的内容!".equals(ShadowToast.getTextOfLatestToast()));
		tap(row(search, "温州天气"));
		assertEquals("http://portal.example/weather/", AppHost.nextStarted().getStringExtra("url"));
	}
}
