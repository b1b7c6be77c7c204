/*
 * Robolectric tests for the app's link screens. Each screen is built and its header text compared,
 * then each row is clicked to check that it starts the in-app browser with the expected title and
 * an http address. AppHost.startServer runs once per class before any test. AppHost.nextStarted is
 * read once after each click to take the intent that click started, so clicks and reads must stay
 * paired one to one. Other tests cover the gas payment entries, the 4G hall and header back views,
 * and the food screen that swaps two WebViews.
 */
package com.mivotro.wenzhou.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.mivotro.wenzhou.AppHost;
import com.mivotro.wenzhou.ui.BrowserActivity;
import com.mivotro.wenzhou.ui.ElectFoodActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.homemoney.ElecActivity;
import com.mivotro.wenzhou.ui.homemoney.GasActivity;
import com.mivotro.wenzhou.ui.homemoney.WaterActivity;
import com.mivotro.wenzhou.ui.move4g.Move4GActivity;
import com.mivotro.wenzhou.ui.move4g.WenZhouMove;
import com.mivotro.wenzhou.ui.newactivity.FamilyPayActivity;
import com.mivotro.wenzhou.ui.newactivity.FamilyPayElectricActivity;
import com.mivotro.wenzhou.ui.newactivity.FamilyPayGasActivity;
import com.mivotro.wenzhou.ui.newactivity.FamilyPayWaterActivity;
import com.mivotro.wenzhou.ui.newactivity.NewsActivity;
import com.mivotro.wenzhou.ui.newactivity.PeaceWenzhouActivity;
import com.mivotro.wenzhou.ui.wenzhousafe.WenZhouSafeActivity;
import com.mivotro.wenzhou.ui.zhengce.ZhengCeSuDiActivity;

@RunWith(RobolectricTestRunner.class)
public class LinkPagesTest {

	/** Each page: class, header title, then each row's id and the title of the page it opens. */
	private static final Object[][] PAGES = {
			{ ElecActivity.class, "家庭缴费", R.id.elec_look, "电费查询", R.id.elec_fee, "电费查缴" },
			{ GasActivity.class, "家庭缴费", R.id.gas_look, "燃气费查询", R.id.gas_fee, "燃气费查缴" },
			{ WaterActivity.class, "家庭缴费", R.id.water_look, "水费查询", R.id.water_fee, "水费查缴" },
			{ Move4GActivity.class, "移动4G", R.id.shoujituijian_img, "移动4G手机推荐", R.id.whatis4g_img, "什么是4G",
					R.id.yidong5s_img, "移动IPone5S/5C", R.id.gtaocan_img, "4G套餐资费", R.id.gwangluo_img, "4G网络覆盖" },
			{ WenZhouMove.class, "移动4G", R.id.lucheng_img, "鹿城", R.id.ouhai_img, "瓯海", R.id.longwan_img, "龙湾",
					R.id.leqing_img, "乐清", R.id.ruian_img, "瑞安", R.id.yongjia_img, "永嘉洞头", R.id.wencheng_img,
					"文成泰顺", R.id.pinyang_img, "平阳苍南" },
			{ WenZhouSafeActivity.class, "平安温州", R.id.wangshanghuzheng_img, "网上户政", R.id.wangyou_img, "网上车管所",
					R.id.zhian_img, "治安", R.id.jingwu_img, "警务资讯", R.id.jiaojing_img, "交警", R.id.jubao_img, "有奖举报" },
			{ ZhengCeSuDiActivity.class, "政策速递", R.id.wenjian_img, "市委市政府文件", R.id.dongtai_img, "政策动态",
					R.id.bumen_img, "部门文件", R.id.guojia_img, "国家、省政策动态", R.id.huiqi_img, "惠企政策" },
			{ FamilyPayElectricActivity.class, "家庭缴费", R.id.dfcj_dfcx_layout, "电费查询", R.id.dfcj_dfjf_layout, "电费查缴" },
			{ FamilyPayGasActivity.class, "燃气费", R.id.rqcj_rqcx_layout, "燃气费查询", R.id.rqcj_rqjf_layout, "燃气费查缴" },
			{ FamilyPayWaterActivity.class, "水费", R.id.sfcj_sfcx_layout, "水费查询", R.id.sfcj_sfjf_layout, "水费查缴" },
			{ PeaceWenzhouActivity.class, "平安温州", R.id.pawz_wshz_layout, "网上户政", R.id.pawz_wscgs_layout, "网上车管所",
					R.id.pawz_zhian_layout, "治安", R.id.pawz_jwzx_layout, "警务资讯", R.id.pawz_jiaojing_layout, "交警",
					R.id.pawz_yjjb_layout, "有奖举报" } };

	/**
	 * Runs once for the class, before the first test, so the server AppHost provides is up before
	 * any screen is built.
	 */
	@BeforeClass
	public static void server() throws Exception {
		AppHost.startServer();
	}

	/**
	 * Walks PAGES in order: entry 0 is cast to an Activity class, entry 1 is the header, and pairs
	 * follow from index 2. Every row must have an even length, because the loop reads page[i + 1]
	 * for each even i from 2; an odd row would throw ArrayIndexOutOfBoundsException.
	 */
	@SuppressWarnings("unchecked")
	@Test
	public void eachLinkPageShowsItsHeaderAndEachRowOpensItsPageInTheBrowser() throws Exception {
		// last ends up holding the intent from the final pair of the final row. The check after
		// the loop therefore depends on the order of PAGES.
		Intent last = null;
		for (Object[] page : PAGES) {
			// setup() drives the activity through create, start and resume, so click listeners set
			// while the screen is created are in place before any click.
			Activity activity = Robolectric.buildActivity((Class<Activity>) page[0]).setup().get();
			assertEquals(page[1], ((TextView) activity.findViewById(R.id.appTitle_txt)).getText().toString());
			// i steps by 2. For Move4GActivity's row of 12 entries it visits ids at 2, 4, 6, 8 and
			// 10 and reads the titles at 3, 5, 7, 9 and 11.
			for (int i = 2; i < page.length; i += 2) {
				// performClick returns true only when a click listener is attached, so a row
				// without a handler fails here rather than at the intent read.
				assertTrue(activity.findViewById((Integer) page[i]).performClick());
				last = AppHost.nextStarted();
				assertEquals(BrowserActivity.class.getName(), last.getComponent().getClassName());
				assertEquals(page[i + 1], last.getStringExtra("webName"));
				// Only the scheme prefix is checked per row; an exact address is asserted just
				// once, after the loop.
				assertTrue(last.getStringExtra("url").startsWith("http"));
			}
		}
		// Pins the address opened by the last pair of PeaceWenzhouActivity's row, the reporting
		// entry. Moving or reordering rows in PAGES changes which intent last holds.
		assertEquals("http://wap.3g0577.cn/wap2/hw/node/103.jsp", last.getStringExtra("url"));
	}

	/**
	 * Three entries to gas payment on different screens must all build an address containing
	 * chargeType=gas. The trailing & means gas may not be the last parameter in the query.
	 */
	@Test
	public void eachGasPaymentEntryAsksForTheGasChargeType() throws Exception {
		Object[][] entries = { { GasActivity.class, R.id.gas_fee }, { FamilyPayGasActivity.class, R.id.rqcj_rqjf_layout },
				{ FamilyPayActivity.class, R.id.ImageView32 } };
		for (Object[] entry : entries) {
			@SuppressWarnings("unchecked")
			Activity activity = Robolectric.buildActivity((Class<Activity>) entry[0]).setup().get();
			// The return of performClick is not checked here; a click that starts nothing shows up
			// as a failure on the next line instead.
			activity.findViewById((Integer) entry[1]).performClick();
			assertTrue(AppHost.nextStarted().getStringExtra("url").contains("chargeType=gas&"));
		}
	}

	/**
	 * Covers four screens in one test. The hall image on Move4GActivity opens WenZhouMove, whose
	 * back button finishes it. The water and peace screens finish from their own header views.
	 * NewsActivity shows only its title.
	 */
	@Test
	public void move4gHallOpensTheDistrictScreenAndHeadersClose() throws Exception {
		Move4GActivity move = Robolectric.buildActivity(Move4GActivity.class).setup().get();
		move.findViewById(R.id.yingyeting_img).performClick();
		// AppHost.follow hands back the WenZhouMove instance the click led to, so its own views
		// can be clicked in turn.
		WenZhouMove districts = AppHost.follow(WenZhouMove.class);
		districts.findViewById(R.id.back_btn).performClick();
		assertTrue(districts.isFinishing());

		// The close view differs per screen, an image id here and a text id below, so each screen
		// is looked up by its own id.
		FamilyPayWaterActivity water = Robolectric.buildActivity(FamilyPayWaterActivity.class).setup().get();
		water.findViewById(R.id.imageView1).performClick();
		assertTrue(water.isFinishing());
		PeaceWenzhouActivity peace = Robolectric.buildActivity(PeaceWenzhouActivity.class).setup().get();
		peace.findViewById(R.id.back_text).performClick();
		assertTrue(peace.isFinishing());

		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		// The expected value is the title followed by a single newline, so any other visible text
		// in the window would fail the compare.
		assertEquals("新闻\n", AppHost.texts(news.getWindow().getDecorView()));
	}

	/**
	 * Only one of the two WebViews is visible at a time. The list view loads nothing until its
	 * button is first pressed.
	 */
	@Test
	public void electFoodButtonsSwitchBetweenItsTwoWebViews() throws Exception {
		ElectFoodActivity food = Robolectric.buildActivity(ElectFoodActivity.class).setup().get();
		WebView search = (WebView) food.findViewById(R.id.elecfood_search_web);
		WebView list = (WebView) food.findViewById(R.id.electfood_list_web);
		assertEquals(View.VISIBLE, search.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		assertEquals("http://yd.9eat.com", shadowOf(search).getLastLoadedUrl());
		// A null last URL shows the list view has not loaded anything at start; its page is
		// fetched on the first switch to it.
		assertEquals(null, shadowOf(list).getLastLoadedUrl());

		food.findViewById(R.id.electfood_list_btn).performClick();
		assertEquals(View.GONE, search.getVisibility());
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("http://cp.9eat.com", shadowOf(list).getLastLoadedUrl());

		// Switching back only flips visibility; the search view's address is not checked again.
		food.findViewById(R.id.electfood_search_btn).performClick();
		assertEquals(View.VISIBLE, search.getVisibility());
		assertEquals(View.GONE, list.getVisibility());

		// opened with no network, Back closes the screen
		shadowOf((ConnectivityManager) food.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The connectivity shadow was cleared before this second instance is built, so only this
		// one starts without an active network. The food instance above was created while online.
		ElectFoodActivity offline = Robolectric.buildActivity(ElectFoodActivity.class).setup().get();
		// Default Activity handling tracks Back from key down and acts on it at key up, so both
		// events are sent to reach the finish.
		offline.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		offline.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(offline.isFinishing());
	}
}
