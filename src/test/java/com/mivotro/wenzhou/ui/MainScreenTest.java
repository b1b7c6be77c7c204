/*
 * Drives the main tile grid of RightMenuActivity end to end against the stub server that
 * AppHost.startServer brings up before this class's tests. Every test reaches the grid through
 * mainScreen, which taps go_txt on the splash and takes the RightMenuActivity that AppHost.follow
 * yields. Tiles are then found by app name through names, so grid positions are never hard-coded.
 * Launches are read back with AppHost.nextStarted, and browser checks that the next one is
 * BrowserActivity. Click counts, weather and ticker data live in CoreRoutes; one test edits that
 * data and puts it back in a finally block.
 */
package com.mivotro.wenzhou.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.mivotro.wenzhou.AppHost;
import com.mivotro.wenzhou.entity.UpdateDataBean;
import com.mivotro.wenzhou.ui.newactivity.AddActivity;
import com.mivotro.wenzhou.ui.newactivity.BianJieChuXingActivity;
import com.mivotro.wenzhou.ui.newactivity.FamilyPayActivity;
import com.mivotro.wenzhou.ui.newactivity.JobEducationActivity;
import com.mivotro.wenzhou.ui.newactivity.Mobile4GActivity;
import com.mivotro.wenzhou.ui.newactivity.Mobile4GBusinessHallActivity;
import com.mivotro.wenzhou.ui.newactivity.PolicyExpressActivity;
import com.mivotro.wenzhou.ui.newactivity.RadioActivity;
import com.mivotro.wenzhou.ui.newactivity.RightMenuActivity;
import com.mivotro.wenzhou.ui.newactivity.SocialNetworkActivity;
import com.mivotro.wenzhou.weiget.MyAppDialog;

import stubserver.CoreRoutes;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Runs once before this class's tests; every test below relies on the routes it serves.
	 */
	@BeforeClass
	public static void server() throws Exception {
		AppHost.startServer();
	}

	/** The launcher, skipped with go_txt, to the main screen. */
	private static RightMenuActivity mainScreen() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		splash.findViewById(R.id.go_txt).performClick();
		// Nothing waits for the splash timer here; the go_txt click alone has to start
		// RightMenuActivity for follow to return it.
		return AppHost.follow(RightMenuActivity.class);
	}

	private static GridView grid(RightMenuActivity main) {
		return (GridView) main.findViewById(R.id.main_gridview);
	}

	/**
	 * Reads names from the adapter's UpdateDataBean items rather than from laid-out child views,
	 * so it covers every tile, including ones off screen, and reflects reordering as soon as the
	 * adapter holds it.
	 */
	private static List<String> names(RightMenuActivity main) {
		List<String> names = new ArrayList<String>();
		GridView grid = grid(main);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((UpdateDataBean) grid.getAdapter().getItem(i)).getAppName());
		}
		return names;
	}

	/**
	 * A name not on the grid gives indexOf -1, which is passed on unchanged as the position; the
	 * null view and id 0 mean only the item-click listener runs, with no touch simulated.
	 */
	private static void tap(RightMenuActivity main, String name) {
		grid(main).performItemClick(null, names(main).indexOf(name), 0);
	}

	/**
	 * Each call takes the next started intent, so it must be paired with exactly one expected
	 * launch.
	 */
	private static Intent browser() {
		Intent next = AppHost.nextStarted();
		assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void tilesOpenPagesScreensAndDownloadsAndCountClicks() throws Exception {
		RightMenuActivity main = mainScreen();
		tap(main, "平安温州");
		// The url extra is compared exactly, trailing slash included.
		assertEquals("http://portal.example/nodenew/", browser().getStringExtra("url"));
		// The click count reaches the stub server off the test thread, so it is waited for rather
		// than asserted at once.
		AppHost.until(() -> CoreRoutes.clicks.containsKey("平安温州"));

		// Each row holds the tile name, the screen class it should open, the id of a view on that
		// screen to click, and the webName the resulting browser intent must carry.
		Object[][] screens = { { "便捷出行", BianJieChuXingActivity.class, R.id.bjcx_gjcx_layout, "公交查询" },
				{ "求职教育", JobEducationActivity.class, R.id.qzjy_zphxxlayout, "温州招聘" },
				{ "政务新闻", RadioActivity.class, R.id.wxzw_zwnews_layout, "政务新闻" },
				{ "社交网络", SocialNetworkActivity.class, R.id.sjwl_sina_layout, "新浪微博" },
				{ "移动4G", Mobile4GActivity.class, R.id.yd4g_4giswhat_layout, "什么是4G" },
				{ "家庭缴费", FamilyPayActivity.class, R.id.ImageView011, "水费查询" } };
		for (Object[] screen : screens) {
			tap(main, (String) screen[0]);
			// The cast is unchecked because the array only holds Object; follow needs the class
			// typed.
			@SuppressWarnings("unchecked")
			android.app.Activity page = AppHost.follow((Class<android.app.Activity>) screen[1]);
			page.findViewById((Integer) screen[2]).performClick();
			assertEquals(screen[3], browser().getStringExtra("webName"));
		}
		// Second-level pages are reached from freshly built activities instead of through the
		// grid.
		RadioActivity radio = Robolectric.buildActivity(RadioActivity.class).setup().get();
		radio.findViewById(R.id.wxzw_zcsd_layout).performClick();
		AppHost.follow(PolicyExpressActivity.class).findViewById(R.id.zcsd_zcdt_layout).performClick();
		assertEquals("政策动态", browser().getStringExtra("webName"));
		Mobile4GActivity mobile = Robolectric.buildActivity(Mobile4GActivity.class).setup().get();
		mobile.findViewById(R.id.yd4g_businesshall_layout).performClick();
		AppHost.follow(Mobile4GBusinessHallActivity.class).findViewById(R.id.yd4g_lucheng_layout).performClick();
		assertEquals("鹿城", browser().getStringExtra("webName"));

		// Another app's tile: not installed, so its download is offered, fetched and installed.
		tap(main, "掌上公交");
		// The latest dialog is the download offer, and its message has to name the tile tapped.
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(offer).getMessage().toString().contains("掌上公交"));
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The install intent appears only once the download has finished, so the test waits for
		// one to be pending before taking it.
		AppHost.until(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
		Intent install = AppHost.nextStarted();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent's data path is the downloaded file; a non-empty file shows bytes were
		// actually written.
		assertTrue(new File(install.getData().getPath()).length() > 0);
		AppHost.until(() -> CoreRoutes.clicks.containsKey("掌上公交"));
	}

	/** A finger on the grid at the centre of view, held for ms, then moved to the centre of moveTo and lifted. */
	private static void press(GridView grid, View view, long ms, View moveTo) throws Exception {
		// Both centres are made relative to the grid's screen position, because events dispatched
		// to the grid are read in its own coordinates.
		int[] at = new int[2];
		grid.getLocationOnScreen(at);
		float[] from = centre(view, at), to = centre(moveTo, at);
		// The same down time is used for every event so the three form one gesture.
		long down = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
		// With ms at 1000 (the drags) the press lasts long enough to count as a long press; with
		// 50 (the taps) it does not.
		AppHost.pass(ms);
		long now = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, to[0], to[1], 0));
		// The extra 200 ms gives work posted after the drop time to run before the grid is read
		// again.
		AppHost.pass(200);
	}

	/**
	 * Example: a view at screen x 140 and width 100, in a grid at screen x 20, gives 140 - 20 + 50
	 * = 170 in grid coordinates.
	 */
	private static float[] centre(View view, int[] grid) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		return new float[] { at[0] - grid[0] + view.getWidth() / 2f, at[1] - grid[1] + view.getHeight() / 2f };
	}

	/**
	 * getChildAt counts laid-out children, so child equals the adapter position only while the
	 * grid is not scrolled.
	 */
	private static View icon(GridView grid, int child) {
		return grid.getChildAt(child).findViewById(R.id.main_app_img);
	}

	@Test
	public void editModeDragsTilesByTheirCentresDeletesByBadgeAndSavesTheOrder() throws Exception {
		RightMenuActivity main = mainScreen();
		GridView grid = grid(main);
		List<String> expected = names(main);
		// Two drags in one edit session, each a long press at the centre of a tile's icon.
		press(grid, icon(grid, 0), 1000, icon(grid, 1));
		press(grid, icon(grid, 6), 1000, icon(grid, 5));
		// Mirrors the two drags on the expected list: each drop onto the neighbour swaps the pair,
		// so [A,B,C,D,E,F,G] becomes [B,A,C,D,E,G,F].
		expected.add(0, expected.remove(1));
		expected.add(5, expected.remove(6));
		assertEquals(expected, names(main));
		// A tap on a tile's icon deletes nothing; a tap on its badge deletes it.
		press(grid, icon(grid, 2), 50, icon(grid, 2));
		assertEquals(expected, names(main));
		// The badge is looked up after the drags, so child 2 is whichever tile now sits third.
		View badge = grid.getChildAt(2).findViewById(R.id.main_app_del_img);
		press(grid, badge, 50, badge);
		expected.remove(2);
		assertEquals(expected, names(main));
		// Opening a new main screen after menu_show_hide_btn shows that the order was stored, not
		// just held by this activity's adapter.
		main.findViewById(R.id.menu_show_hide_btn).performClick();
		assertEquals(expected, names(mainScreen()));
	}

	@Test
	public void gridFollowsSortHideHideableAndNewRules() throws Exception {
		RightMenuActivity main = mainScreen();
		List<String> names = names(main);
		// The first and last names pin the sort order of the stub data; the two names checked next
		// are hidden tiles that must not reach the grid.
		assertEquals("平安温州", names.get(0));
		assertEquals("温州宣传", names.get(names.size() - 1));
		assertFalse(names.contains("温嘟猫") || names.contains("温州图书馆"));
		GridView grid = grid(main);
		int transit = names.indexOf("便捷出行");
		int pay = names.indexOf("家庭缴费");
		// getView with a null convertView binds a fresh row, so the marker read is the adapter's
		// current state, not a stale laid-out child.
		assertEquals(View.VISIBLE, grid.getAdapter().getView(pay, null, grid).findViewById(R.id.main_app_new_img).getVisibility());
		tap(main, "家庭缴费");
		assertEquals(View.GONE, grid.getAdapter().getView(pay, null, grid).findViewById(R.id.main_app_new_img).getVisibility());
		// Calling the long-click listener directly enters edit mode without simulating a touch.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		// In edit mode the delete badge shows for the first tile but stays hidden for 便捷出行, so
		// only some tiles can be deleted.
		assertEquals(View.GONE, grid.getAdapter().getView(transit, null, grid).findViewById(R.id.main_app_del_img).getVisibility());
		assertEquals(View.VISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.main_app_del_img).getVisibility());
		// Tiles are not opened while editing.
		AppHost.nextStarted();
		tap(main, "平安温州");
		assertNull(AppHost.nextStarted());
		// In the app dialog, a tile with neither page nor class is of type 4.
		assertEquals(4, MyAppDialog.getImgType(new UpdateDataBean(), main));
	}

	@Test
	public void weatherWithAnIconNumberThatHasNoPictureStillShowsTheReport() throws Exception {
		// The report under key "58659" is edited in place in shared server data, which is why the
		// finally block restores "1.gif" for later tests.
		JsonObject report = CoreRoutes.weather.getAsJsonObject("58659");
		report.addProperty("firstDayIcon1", "53.gif");
		try {
			RightMenuActivity main = mainScreen();
			// Waits for the ticker too, so no fetch of this screen is left running.
			AppHost.until(() -> main.findViewById(R.id.weather_new_layout).getVisibility() == View.VISIBLE
					&& ((TextView) main.findViewById(R.id.main_bottomnews_txt)).getText().length() > 0);
			assertEquals("12℃/18℃", ((TextView) main.findViewById(R.id.weather_temperature_txt)).getText().toString());
		} finally {
			report.addProperty("firstDayIcon1", "1.gif");
		}
	}

	@Test
	public void categoryListsItsAppsAndAddsAHiddenOneToTheGrid() throws Exception {
		RightMenuActivity main = mainScreen();
		assertFalse(names(main).contains("温嘟猫"));
		// shenghuo_layout opens AddActivity for a category whose title is checked next.
		main.findViewById(R.id.shenghuo_layout).performClick();
		AddActivity add = AppHost.follow(AddActivity.class);
		ListView list = (ListView) add.findViewById(R.id.listView1);
		assertEquals("生活", ((TextView) add.findViewById(R.id.appTitle_txt)).getText().toString());
		List<String> shown = new ArrayList<String>();
		View wendumao = null;
		// Rows are built through getView instead of read from laid-out children, so every row is
		// visited whatever the list's height.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			String name = ((TextView) row.findViewById(R.id.app_name_txt)).getText().toString();
			shown.add(name);
			if (name.equals("温嘟猫")) {
				wendumao = row.findViewById(R.id.app_operate_img);
			}
		}
		// If 温嘟猫 were not among the rows, wendumao would still be null and this click would throw.
		wendumao.performClick();
		add.findViewById(R.id.back_text).performClick();
		// A new main screen reads the tiles from what was stored, proving the add outlives
		// AddActivity.
		assertTrue(names(mainScreen()).contains("温嘟猫"));
	}

	@Test
	public void sideMenuAboutUpdateShareTickerAndExit() throws Exception {
		RightMenuActivity main = mainScreen();
		main.findViewById(R.id.about_layout).performClick();
		AboutUsActivity about = AppHost.follow(AboutUsActivity.class);
		// The about page is loaded as data with a base URL, so its HTML is read through the
		// WebView shadow and has to carry the version text.
		assertTrue(shadowOf((WebView) about.findViewById(R.id.about_web_view)).getLastLoadDataWithBaseURL().data
				.contains("版本号：1.0"));

		main.findViewById(R.id.update_layout).performClick();
		// The toast comes only after the update check returns, hence the wait.
		AppHost.until(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		main.findViewById(R.id.share_layout).performClick();
		AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
		// The share panel is a list dialog of four targets; item 3 starts an intent whose sms_body
		// is the share string resource.
		assertEquals("易信", panel.getListView().getAdapter().getItem(0).toString());
		assertEquals(4, panel.getListView().getAdapter().getCount());
		shadowOf(panel).clickOnItem(3);
		assertEquals(main.getString(R.string.string_share_content), AppHost.nextStarted().getStringExtra("sms_body"));

		// Back from 关于, then again after the daily recommendation: each headline once in the ticker.
		TextView ticker = (TextView) main.findViewById(R.id.main_bottomnews_txt);
		// Building RecommendActivity and waiting for its rows means the second restart runs after
		// the daily recommendation has loaded.
		ListView rec = (ListView) Robolectric.buildActivity(RecommendActivity.class).setup().get().findViewById(R.id.rec_list);
		AppHost.until(() -> rec.getChildCount() > 0);
		for (int i = 0; i < 2; i++) {
			// Clearing the text first lets the wait tell a fresh fill from the one already shown.
			ticker.setText("");
			// callActivityOnRestart replays a return to the main screen without real navigation.
			new Instrumentation().callActivityOnRestart(main);
			AppHost.until(() -> ticker.getText().length() > 0);
			// Headlines are separated by runs of five or more spaces; five pieces and a
			// five-element set mean five distinct headlines, with none repeated after either
			// restart.
			String[] headlines = ticker.getText().toString().trim().split(" {5,}");
			assertEquals(5, headlines.length);
			assertEquals(5, new HashSet<String>(Arrays.asList(headlines)).size());
		}
		ticker.performClick();
		assertEquals("温州新闻资讯", browser().getStringExtra("webName"));
		// leftbottom_cannel_img hides the ticker.
		main.findViewById(R.id.leftbottom_cannel_img).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.main_bottomnews_txt).getVisibility());

		// Back only asks for confirmation; the positive button is what finishes the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.until(() -> main.isFinishing());
	}

	@Test
	public void feedbackIsCheckedSubmittedAndListed() throws Exception {
		FeekBackActivity feedback = Robolectric.buildActivity(FeekBackActivity.class).setup().get();
		TextView content = (TextView) feedback.findViewById(R.id.feedback_edt);
		TextView phone = (TextView) feedback.findViewById(R.id.feedback_phone_edt);
		View submit = feedback.findViewById(R.id.feedback_submit_btn);
		// Validation runs in order, so each submit shows the first failing check: empty content,
		// then empty phone, then the ten-digit "1380577000" as a malformed number.
		submit.performClick();
		assertEquals("反馈信息不能为空!", ShadowToast.getTextOfLatestToast());
		content.setText("希望增加公交到站提醒");
		submit.performClick();
		assertEquals("手机号码不能为空!", ShadowToast.getTextOfLatestToast());
		phone.setText("1380577000");
		submit.performClick();
		assertEquals("手机号码格式不正确!", ShadowToast.getTextOfLatestToast());
		phone.setText("13805770000");
		ListView list = (ListView) feedback.findViewById(R.id.feedback_list);
		// Waits for the initial list so that shown is the count before this submit.
		AppHost.until(() -> list.getChildCount() > 0);
		int shown = list.getCount();
		// a submit that cannot reach the server keeps the typed text
		AppHost.offline(() -> {
			submit.performClick();
			AppHost.until(() -> "发送异常，请重新操作!".equals(ShadowToast.getTextOfLatestToast()));
		});
		assertEquals("希望增加公交到站提醒", content.getText().toString());
		submit.performClick();
		AppHost.until(() -> "提交成功，感谢您的反馈！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", content.getText().toString());

		// the shown list's adapter keeps its rows until the refreshed list is handed to it
		feedback.findViewById(R.id.feedback_update_btn).performClick();
		AppHost.threadsEnded("$FeekBackThread");
		assertEquals(shown, list.getAdapter().getCount());
		// The new entry must appear at position 0 with one row more, so the refreshed list puts
		// the newest entry first.
		AppHost.until(() -> list.getCount() == shown + 1 && "希望增加公交到站提醒".equals(((TextView) list.getAdapter()
				.getView(0, null, list).findViewById(R.id.fb_content_txt)).getText().toString()));
		assertEquals("13805770000", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.fb_phone_txt))
				.getText().toString());
	}

	@Test
	public void browsersLoadTheirPageAndTheirControlsAct() throws Exception {
		Intent intent = new Intent().putExtra("url", "http://portal.example/news/1.htm").putExtra("webName", "新闻");
		BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
		WebView web = (WebView) browser.findViewById(R.id.webviewContent);
		assertEquals("http://portal.example/news/1.htm", shadowOf(web).getLastLoadedUrl());
		assertEquals("新闻", ((TextView) browser.findViewById(R.id.appTitle_txt)).getText().toString());
		// homeBack loads a page on the portal host instead of stepping back through history.
		browser.findViewById(R.id.homeBack).performClick();
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://wap.city.example/"));
		// The shadow has no real history, so canGoBack is forced true for the back button to have
		// something to go back to.
		shadowOf(web).setCanGoBack(true);
		browser.findViewById(R.id.btnGoBack).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		browser.findViewById(R.id.btnRefresh).performClick();
		assertEquals(1, shadowOf(web).getReloadInvocations());
		browser.findViewById(R.id.back_text).performClick();
		assertTrue(browser.isFinishing());

		NewBrowserActivity promoted = Robolectric.buildActivity(NewBrowserActivity.class,
				new Intent().putExtra("url", "http://portal.example/nodenew/")).setup().get();
		// imageView1 starts the main screen once; the null from the second nextStarted shows
		// nothing else was started.
		promoted.findViewById(R.id.imageView1).performClick();
		assertEquals(RightMenuActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
		assertNull(AppHost.nextStarted());

		// a stream link on a device with no player leaves both browsers open
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "rtsp://media.example/live.sdp");
		WebView promotedWeb = (WebView) promoted.findViewById(R.id.webviewContent);
		shadowOf(promotedWeb).getWebViewClient().shouldOverrideUrlLoading(promotedWeb, "rtsp://media.example/live.sdp");
		assertNull(AppHost.nextStarted());
	}
}
