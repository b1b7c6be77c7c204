/*
 * Exercises the constellation screens against the stub server: hub buttons, a sign's fortune
 * stars, sign and animal pairing, tabbed test, geomancy and expert lists, the paged news list,
 * article detail and the error toasts. Tabbed screens keep one list per page inside a pager,
 * located by page index from each child's left edge. rows leaves out the more-button footer, whose
 * removal marks the last page. tabWhileLoading holds activity start-up until both list threads
 * end, to check that each reply reaches its own page.
 */
package com.mivotro.wenzhou.ui.constellation;

import static com.mivotro.wenzhou.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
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
import com.mivotro.wenzhou.entity.NameValueBean;
import com.mivotro.wenzhou.ui.R;

@RunWith(RobolectricTestRunner.class)
public class ConstellationTest {

	@BeforeClass
	public static void server() throws Exception {
		AppHost.startServer();
	}

	static String html(Activity a, int id) {
		// Reads the HTML last given to loadDataWithBaseURL; with nothing loaded yet the shadow's
		// result is null and this throws, so callers wait first.
		return shadowOf((WebView) a.findViewById(id)).getLastLoadDataWithBaseURL().data;
	}

	/** Rows a list shows (its footer aside). */
	static int rows(ListView list) {
		// A null list or adapter counts as zero, which lets waits begin before a page exists;
		// example: five items plus the footer gives 6 - 1 = 5.
		return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	static void clickRow(AdapterView<?> list, int position) {
		// The row is built fresh through getView and passed with its position as both position and
		// id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The list of a tabbed screen's page, found where the pager lays it out; null while it is not built. */
	static ListView page(Activity a, int pager, int index) {
		ViewGroup p = (ViewGroup) a.findViewById(pager);
		for (int i = 0; i < p.getChildCount(); i++) {
			// Pages sit side by side at multiples of the pager width, so page 2 is the child whose
			// left edge is 2 × width; before layout the width is 0 and no page matches.
			if (p.getWidth() > 0 && p.getChildAt(i).getLeft() == index * p.getWidth()) {
				return (ListView) p.getChildAt(i).findViewById(R.id.con_listView);
			}
		}
		return null;
	}

	static String rowText(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.item1_txt)).getText().toString();
	}

	static void more(ListView list) {
		// The more button is looked up inside the list, so this throws once the footer has been
		// removed.
		list.findViewById(R.id.list_more_btn).performClick();
	}

	/** Opens a tabbed screen and taps a tab while the first list loads; both replies come before either is handled. */
	static <T extends Activity> T tabWhileLoading(Class<T> screen, int tab) throws Exception {
		// Only create runs before the tab click, so the first list's request is still pending when
		// the second starts.
		ActivityController<T> controller = Robolectric.buildActivity(screen).create();
		controller.get().findViewById(tab).performClick();
		// The thread name is the screen's nested ConListThread class; start, resume and the rest
		// of the lifecycle run only after those threads end.
		AppHost.threadsEnded(screen.getName() + "$ConListThread");
		return controller.start().postCreate(null).resume().visible().get();
	}

	@Test
	public void hubOpensEachScreen() throws Exception {
		ConstellationActivity hub = Robolectric.buildActivity(ConstellationActivity.class).setup().get();
		assertEquals("星座", text(hub, R.id.appTitle_txt));
		int[] buttons = { R.id.fortune_btn, R.id.pair_btn, R.id.test_btn, R.id.geomancy_btn, R.id.expert_btn, R.id.news_btn };
		Class<?>[] screens = { FortuneMainActivity.class, PairActivity.class, TestActivity.class, GeomancyActivity.class,
				ExpertActivity.class, NewsListActivity.class };
		// buttons and screens are parallel arrays; each click must start the screen at the same
		// index.
		for (int i = 0; i < buttons.length; i++) {
			hub.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), AppHost.nextStarted().getComponent().getClassName());
		}
	}

	@Test
	public void fortuneGridOpensTheSignsFortuneWithItsStars() throws Exception {
		FortuneMainActivity main = Robolectric.buildActivity(FortuneMainActivity.class).setup().get();
		// Grid position 9 opens the sign the detail names 摩羯座.
		clickRow((AdapterView<?>) main.findViewById(R.id.constellation_gv), 9);
		final FortuneDetailActivity detail = AppHost.follow(FortuneDetailActivity.class);
		AppHost.until(() -> text(detail, R.id.name_txt).length() > 0);
		assertEquals("摩羯座", text(detail, R.id.name_txt));
		assertEquals("压力稍大，稳扎稳打终有回报，注意休息。", text(detail, R.id.today_notice_txt));
		int[] stars = { R.id.zonghe_img, R.id.aiqing_img, R.id.work_img, R.id.licai_img };
		// Stars are checked by the drawable resource they were created from; this sign's reply
		// gives two star2 and two star4.
		int[] expected = { R.drawable.star2, R.drawable.star2, R.drawable.star4, R.drawable.star4 };
		for (int i = 0; i < stars.length; i++) {
			ImageView star = (ImageView) detail.findViewById(stars[i]);
			assertEquals(expected[i], shadowOf(star.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void pairsSignsOnTheFirstPageAndAnimalsOnTheSecond() throws Exception {
		PairActivity pair = Robolectric.buildActivity(PairActivity.class).setup().get();
		((Spinner) pair.findViewById(R.id.boy_con_spinner)).setSelection(9);
		((Spinner) pair.findViewById(R.id.girl_con_spinner)).setSelection(4);
		// The short pass lets the spinners' posted selection events be delivered before submit
		// reads them.
		AppHost.pass(300);
		pair.findViewById(R.id.submit_con_btn).performClick();
		final PairDetail signs = AppHost.follow(PairDetail.class);
		// Spinner index 9 reaches the detail as the boy extra "魔羯", matching the sign the reply
		// names.
		assertEquals("魔羯", signs.getIntent().getStringExtra("boy"));
		AppHost.until(() -> shadowOf((WebView) signs.findViewById(R.id.pair_web_view)).getLastLoadDataWithBaseURL() != null);
		assertEquals("<h3>男方：摩羯座　女方：狮子座</h3><p>配对指数：62分</p><p>节奏不同，需要多一些耐心和包容。</p>",
				html(signs, R.id.pair_web_view));

		// shengxiao_pair_txt switches to animal pairing, whose submit sends flag "sx".
		pair.findViewById(R.id.shengxiao_pair_txt).performClick();
		((Spinner) pair.findViewById(R.id.girl_shengxiao_spinner)).setSelection(1);
		AppHost.pass(300);
		pair.findViewById(R.id.submit_shengxiao_btn).performClick();
		final PairDetail animals = AppHost.follow(PairDetail.class);
		assertEquals("sx", animals.getIntent().getStringExtra("flag"));
		AppHost.until(() -> shadowOf((WebView) animals.findViewById(R.id.pair_web_view)).getLastLoadDataWithBaseURL() != null);
		assertTrue(html(animals, R.id.pair_web_view).startsWith("<h3>男方：属鼠　女方：属牛</h3><p>配对指数：95分</p>"));
	}

	@Test
	public void testTabsLoadTheirListsAndOpenArticles() throws Exception {
		final TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
		// The first page loads on open; page 2 loads only once its tab is tapped.
		AppHost.until(() -> rows(page(test, R.id.test_Viewpager, 0)) == 2);
		test.findViewById(R.id.wealth_test_txt).performClick();
		AppHost.until(() -> rows(page(test, R.id.test_Viewpager, 2)) == 2);
		ListView wealth = page(test, R.id.test_Viewpager, 2);
		assertEquals("你的财富潜力有多大", rowText(wealth, 0));
		clickRow(wealth, 1);
		Intent detail = AppHost.nextStarted();
		assertEquals("xingzuo/t6.html", detail.getStringExtra("url"));
		// Row 1 opens a relative article path, and detail_Title carries the section name.
		assertEquals("星座测试", detail.getStringExtra("detail_Title"));
	}

	@Test
	public void geomancyTabLoadsEndsItsPagingAndOpensArticles() throws Exception {
		final GeomancyActivity geo = Robolectric.buildActivity(GeomancyActivity.class).setup().get();
		AppHost.until(() -> rows(page(geo, R.id.geomancy_Viewpager, 0)) == 2);
		geo.findViewById(R.id.plutus_geo_txt).performClick();
		AppHost.until(() -> rows(page(geo, R.id.geomancy_Viewpager, 3)) == 2);
		final ListView plutus = page(geo, R.id.geomancy_Viewpager, 3);
		assertEquals("财位的摆放宜忌", rowText(plutus, 0));
		// A more tap that brings nothing new removes the footer and keeps the two rows.
		more(plutus);
		AppHost.until(() -> plutus.getFooterViewsCount() == 0);
		assertEquals(2, rows(plutus));
		clickRow(plutus, 0);
		Intent detail = AppHost.nextStarted();
		assertEquals("xingzuo/g7.html", detail.getStringExtra("url"));
		assertEquals("风水堪舆", detail.getStringExtra("detail_Title"));
	}

	@Test
	public void expertShowsCasesAndPagesTheExpertLists() throws Exception {
		final ExpertActivity expert = Robolectric.buildActivity(ExpertActivity.class).setup().get();
		AppHost.until(() -> rows(page(expert, R.id.expert_Viewpager, 0)) == 3);
		ListView cases = page(expert, R.id.expert_Viewpager, 0);
		// The cases page shows three rows with no footer, so it is never paged.
		assertEquals(0, cases.getFooterViewsCount());
		clickRow(cases, 2);
		assertEquals("xingzuo/c3.html", AppHost.nextStarted().getStringExtra("url"));

		expert.findViewById(R.id.witch_expert_txt).performClick();
		AppHost.until(() -> rows(page(expert, R.id.expert_Viewpager, 1)) == 5);
		final ListView witch = page(expert, R.id.expert_Viewpager, 1);
		// The witch page starts at five rows; one more tap adds a sixth and the next ends paging
		// with the count unchanged.
		more(witch);
		AppHost.until(() -> rows(witch) == 6);
		assertEquals("女巫说星座：处女座", rowText(witch, 5));
		more(witch);
		AppHost.until(() -> witch.getFooterViewsCount() == 0);
		assertEquals(6, rows(witch));
	}

	@Test
	public void listsLoadingTogetherEachShowTheirOwnItems() throws Exception {
		final ExpertActivity expert = tabWhileLoading(ExpertActivity.class, R.id.witch_expert_txt);
		AppHost.until(() -> rows(page(expert, R.id.expert_Viewpager, 1)) > 0);
		// Each page's first title must come from its own tab's reply, so replies handled against
		// the wrong page would show up as swapped titles.
		assertEquals("案例：异地恋的坚持", rowText(page(expert, R.id.expert_Viewpager, 0), 0));
		assertEquals("女巫说星座：白羊座", rowText(page(expert, R.id.expert_Viewpager, 1), 0));

		final GeomancyActivity geo = tabWhileLoading(GeomancyActivity.class, R.id.life_geo_txt);
		AppHost.until(() -> rows(page(geo, R.id.geomancy_Viewpager, 1)) > 0);
		assertEquals("客厅摆设与家运", rowText(page(geo, R.id.geomancy_Viewpager, 0), 0));
		assertEquals("办公桌怎样摆更顺", rowText(page(geo, R.id.geomancy_Viewpager, 1), 0));

		final TestActivity test = tabWhileLoading(TestActivity.class, R.id.cause_test_txt);
		AppHost.until(() -> rows(page(test, R.id.test_Viewpager, 1)) > 0);
		assertEquals("测测你的桃花运", rowText(page(test, R.id.test_Viewpager, 0), 0));
		assertEquals("你适合什么职业", rowText(page(test, R.id.test_Viewpager, 1), 0));
	}

	@Test
	public void newsListAppendsEachPageOnceUntilThePagesEnd() throws Exception {
		final NewsListActivity news = Robolectric.buildActivity(NewsListActivity.class).setup().get();
		final ListView list = news.getListView();
		AppHost.until(() -> rows(list) == 5);
		// Pages arrive as 5, 5 and 1: after each of the first two taps the footer stays and reads
		// 查看更多, and the third tap brings nothing and drops it.
		for (int expected : new int[] { 10, 11 }) {
			more(list);
			AppHost.until(() -> rows(list) == expected && list.getFooterViewsCount() == 1
					&& ((TextView) list.findViewById(R.id.list_more_btn)).getText().toString().equals("查看更多"));
		}
		more(list);
		AppHost.until(() -> list.getFooterViewsCount() == 0);
		assertEquals(11, rows(list));
		for (int i = 0; i < 11; i++) {
			// Values run from a101 to a111 in order, so no page was appended twice or skipped.
			assertEquals(String.format("xingzuo/a%d.html", 101 + i), ((NameValueBean) list.getAdapter().getItem(i)).getValue());
		}
		assertEquals("射手座爱自由", rowText(list, 9));
		clickRow(list, 7);
		Intent detail = AppHost.nextStarted();
		assertEquals("xingzuo/a108.html", detail.getStringExtra("url"));
		assertEquals("星座资讯", detail.getStringExtra("detail_Title"));
	}

	@Test
	public void detailShowsAnArticleAndAppendsItsNextPart() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
				.putExtra("url", "xingzuo/a101.html").putExtra("detail_Title", "星座资讯");
		// The intent is built in full because DetailActivity reads url and detail_Title from it.
		final DetailActivity detail = AppHost.start(intent);
		AppHost.until(() -> text(detail, R.id.title_txt).length() > 0);
		assertEquals("十二星座本周运势速览", text(detail, R.id.title_txt));
		assertEquals("星座资讯", text(detail, R.id.appTitle_txt));
		assertEquals("<p>本周火象星座精力充沛，适合开展新计划。</p>", html(detail, R.id.content_web_view));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.more_btn).getVisibility());
		// The more button appends the next part to the same HTML and then hides, as this article
		// has two parts.
		detail.findViewById(R.id.more_btn).performClick();
		AppHost.until(() -> detail.findViewById(R.id.more_btn).getVisibility() == View.GONE);
		assertEquals("<p>本周火象星座精力充沛，适合开展新计划。</p><p>水象星座本周宜静不宜动，多陪伴家人。</p>",
				html(detail, R.id.content_web_view));
	}

	@Test
	public void failedRepliesShowTheServersMessageOrNotFound() throws Exception {
		Intent missing = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
				.putExtra("url", "xingzuo/none.html").putExtra("detail_Title", "星座资讯");
		final DetailActivity detail = AppHost.start(missing);
		// An unknown article still ends loading by hiding more, and the server's message appears
		// as the toast.
		AppHost.until(() -> detail.findViewById(R.id.more_btn).getVisibility() == View.GONE);
		assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());

		// current_index "12" names no sign in the reply, so the toast is 没有该星座 and the name stays
		// empty.
		Intent sign = new Intent(detail, FortuneDetailActivity.class).putExtra("current_index", "12");
		final FortuneDetailActivity fortune = AppHost.start(sign);
		AppHost.until(() -> "没有该星座".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(fortune, R.id.name_txt));

		Intent pair = new Intent(detail, PairDetail.class).putExtra("flag", "xz").putExtra("boy", "蛇夫").putExtra("girl", "白羊");
		// A pair the server rejects shows its message as the toast.
		AppHost.start(pair);
		AppHost.until(() -> "请选择正确的星座".equals(ShadowToast.getTextOfLatestToast()));

		String url = ConstellationActivity.conBaseUrl;
		// conBaseUrl is static; pointing it at a page the stub does not serve makes lists and
		// detail fail with 没有找到相关信息, and the finally block restores it.
		ConstellationActivity.conBaseUrl = "http://wap.portal.example/appWebServer/hangzhouzhuye/gone.jsp";
		try {
			final NewsListActivity news = Robolectric.buildActivity(NewsListActivity.class).setup().get();
			AppHost.until(() -> "没有找到相关信息".equals(ShadowToast.getTextOfLatestToast()));
			// On failure the news list gets no adapter at all, while the expert pager's first page
			// shows zero rows.
			assertEquals(null, news.getListView().getAdapter());
			// Clearing toasts lets each wait see only the next screen's message.
			ShadowToast.reset();
			final ExpertActivity expert = Robolectric.buildActivity(ExpertActivity.class).setup().get();
			AppHost.until(() -> "没有找到相关信息".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(0, rows(page(expert, R.id.expert_Viewpager, 0)));
			ShadowToast.reset();
			AppHost.start(missing);
			AppHost.until(() -> "没有找到相关信息".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			ConstellationActivity.conBaseUrl = url;
		}
	}
}
