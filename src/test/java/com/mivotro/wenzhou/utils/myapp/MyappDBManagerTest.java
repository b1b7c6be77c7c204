/*
 * Checks MyappDBManager against the app database after SplashActivity has been launched before
 * each test. The checks cover the user's collection, with added and fixed apps, additions that
 * survive a relaunch, adding custom apps by name, searching names, and listing categories and
 * recommended apps with paging. Each call builds a new manager, so every result comes from the
 * database.
 */
package com.mivotro.wenzhou.utils.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.mivotro.wenzhou.AppHost;
import com.mivotro.wenzhou.entity.MyApp;
import com.mivotro.wenzhou.ui.SplashActivity;

/** The rules of the app database as the launcher ships it. */
@RunWith(RobolectricTestRunner.class)
public class MyappDBManagerTest {

	@BeforeClass
	public static void server() throws Exception {
		AppHost.startServer();
	}

	/**
	 * Every test starts from a splash launch, and the second launch in the first test checks that
	 * a relaunch keeps user changes.
	 */
	@Before
	public void launch() {
		Robolectric.buildActivity(SplashActivity.class).setup();
	}

	/**
	 * A new manager for each call, so nothing held in one instance can hide what the database
	 * stores.
	 */
	private static MyappDBManager db() {
		return new MyappDBManager(RuntimeEnvironment.getApplication());
	}

	private static String names(List<MyApp> apps) {
		List<String> names = new ArrayList<String>();
		for (MyApp app : apps) {
			names.add(app.getAppName());
		}
		return names.toString();
	}

	@Test
	public void collectionHoldsAddedAndFixedAppsFixedFirstAndSurvivesRelaunch() throws Exception {
		List<MyApp> mine = db().getMyCollect();
		assertEquals("预约挂号", mine.get(0).getAppName());
		assertEquals("2", mine.get(0).getHasAdd());
		for (MyApp app : mine) {
			// Every collected app is added or fixed ("1" or "2"), and none has app state "0". The
			// app's name is given as the failure message.
			assertTrue(app.getAppName(), "12".contains(app.getHasAdd()) && !"0".equals(app.getAppState()));
		}
		assertEquals(5, mine.size());

		// App 8 is added and app 7 removed. The relaunch below shows that both changes persist.
		assertTrue(db().addCollect(8));
		assertTrue(db().cancleCollect(7));
		assertEquals("1", db().getSingleCollect(8).get(0).getHasAdd());
		// a second launch keeps the database the user changed
		Robolectric.buildActivity(SplashActivity.class).setup();
		String now = names(db().getMyCollect());
		assertTrue(now, now.contains("星座运势") && !now.contains("彩票开奖"));

		// custom app: 1 added, 0 already there, -1 for a name that is not exactly one app
		assertEquals(1, db().customApp("洗车"));
		assertEquals(0, db().customApp("洗车服务"));
		assertEquals(-1, db().customApp("温州"));
		assertEquals(-1, db().customApp("出行交通"));
		assertTrue(names(db().getMyCollect()).contains("洗车服务"));
	}

	@Test
	public void searchMatchesPartOfAppNamesButNoCategories() throws Exception {
		assertEquals("[温州天气, 温州图书馆]", names(db().searchCollect("温州")));
		assertEquals("[新闻快讯]", names(db().searchCollect("新闻")));
		// The category name "新闻资讯" contains "资讯", but categories are never matched.
		assertEquals("[]", names(db().searchCollect("资讯")));
		// "wlan" finds "WLAN热点", so the match ignores case.
		assertEquals("[WLAN热点]", names(db().searchCollect("wlan")));
	}

	@Test
	public void categoriesListTheirOwnAppsAndRecommendedAreMarked() throws Exception {
		// The first-level list is the categories, returned as MyApp entries.
		assertEquals("[生活服务, 医疗健康, 休闲娱乐, 出行交通, 新闻资讯]", names(db().getTypeAppFirstList()));
		// The second argument is the page, and -1 returns all of a category's apps.
		assertEquals("[预约挂号, 自我诊断]", names(db().getTypeAppSecList(2, -1)));
		assertEquals("[易充值, 电子菜单, 温州图书馆]", names(db().getTypeAppSecList(1, -1)));
		// Category 0 has no apps.
		assertEquals("[]", names(db().getTypeAppSecList(0, -1)));
		assertEquals("[预约挂号, 彩票开奖, 星座运势, WLAN热点, 易充值, 温州天气]", names(db().getTuiAppList(-1)));
		// pages of ten: the first holds them all, the second none
		assertEquals("[预约挂号, 彩票开奖, 星座运势, WLAN热点, 易充值, 温州天气]", names(db().getTuiAppList(1)));
		// Six recommended apps fit on page 1 of ten, so page 2 is empty.
		assertEquals("[]", names(db().getTuiAppList(2)));
		assertEquals("[易充值, 电子菜单, 温州图书馆]", names(db().getTypeAppSecList(1, 1)));
		assertEquals("[]", names(db().getTypeAppSecList(1, 2)));
	}
}
