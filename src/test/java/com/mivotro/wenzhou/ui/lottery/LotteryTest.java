/*
 * Robolectric tests for the lottery screens: the main pager with its welfare, sports and news
 * tabs, the draw search screen and the news article screen. Each test drives views directly, waits
 * with AppHost.until for asynchronous loads and picks up started activities with AppHost.follow.
 * One test answers the app from its own StubServer, so the number of draws and the article reply
 * are set inside the test.
 */
package com.mivotro.wenzhou.ui.lottery;

import static com.mivotro.wenzhou.AppHost.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.mivotro.wenzhou.AppHost;
import com.mivotro.wenzhou.ui.R;

import stubserver.StubServer;
import stubserver.StubServer.Response;

@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

	@BeforeClass
	public static void server() throws Exception {
		AppHost.startServer();
	}

	/**
	 * Finds a tab's list by the simple class name of its adapter, because a list has no adapter
	 * until its data arrives. Index 0, 1 and 2 select FuCaiAdapter, TiCaiAdapter and NewsAdapter.
	 */
	private static ListView page(MainActivity main, int index) {
		ViewGroup pager = (ViewGroup) main.findViewById(R.id.lottery_Viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.listView_1);
			if (list.getAdapter() != null && list.getAdapter().getClass().getSimpleName()
					.equals(new String[] { "FuCaiAdapter", "TiCaiAdapter", "NewsAdapter" }[index])) {
				return list;
			}
		}
		// Null means the tab is not built or not loaded yet, and the callers poll until it is not.
		return null;
	}

	@Test
	public void tabsShowDrawsAndNewsThatOpenTheDrawSearchAndTheArticle() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppHost.until(() -> page(main, 0) != null);
		ListView fucai = page(main, 0);
		assertEquals(5, fucai.getAdapter().getCount());
		// The row is bound straight from the adapter with no recycled view, so the check does not
		// depend on what the list has laid out.
		View row = fucai.getAdapter().getView(0, null, fucai);
		assertEquals("第2014003期", ((TextView) row.findViewById(R.id.lottery_qi_shu)).getText().toString());
		ViewGroup balls = (ViewGroup) row.findViewById(R.id.lottery_hao_mao);
		assertEquals(7, balls.getChildCount());
		assertEquals("07", ((TextView) balls.getChildAt(6)).getText().toString());

		main.findViewById(R.id.ticai_txt).performClick();
		AppHost.until(() -> page(main, 1) != null);
		ListView ticai = page(main, 1);
		assertEquals(7, ticai.getAdapter().getCount());
		ticai.performItemClick(ticai.getAdapter().getView(2, null, ticai), 2, 2);
		final LotteryTicketSearchInfoActivity search = AppHost.follow(LotteryTicketSearchInfoActivity.class);
		final WebView draw = (WebView) search.findViewById(R.id.lottery_web_view);
		AppHost.until(() -> shown(draw).contains("超级大乐透 第14003期"));
		assertTrue(shown(draw).contains("开奖号码：02 05 14 24 25 03 11"));

		main.findViewById(R.id.news_txt).performClick();
		AppHost.until(() -> page(main, 2) != null);
		ListView news = page(main, 2);
		assertEquals(4, news.getAdapter().getCount());
		news.performItemClick(news.getAdapter().getView(1, null, news), 1, 1);
		final LotteryZiXunDetailActivity article = AppHost.follow(LotteryZiXunDetailActivity.class);
		final WebView body = (WebView) article.findViewById(R.id.lottery_web_view);
		AppHost.until(() -> shown(body).contains("奖池滚存至6.12亿元"));
		assertEquals("超级大乐透奖池滚存突破6亿元",
				((TextView) article.findViewById(R.id.lottery_title_txt)).getText().toString());
	}

	@Test
	public void moreGamesThanIconsAndArticleAddressesWithTheirOwnQuery() throws Exception {
		final List<Map<String, String>> draws = new ArrayList<Map<String, String>>();
		for (int i = 0; i < 8; i++) {
			// "1400" + i gives issues 14000 to 14007, so row 5 reads 第14005期 and row 7 reads
			// 第14007期, rows the five-row and seven-row lists of the first test never reach.
			draws.add(Map.of("curQiShu", "1400" + i, "runDate", "2014-01-07", "haoMa", "01-02-03"));
		}
		final String address = "http://lottery.example/zixun/detail.jsp?id=20140108&page=2";
		StubServer own = new StubServer(0);
		// Both host names get the same route, so either host the app calls gets the same replies.
		for (String host : new String[] { "lottery.example", "wap.lottery-service.example" }) {
			// A getZiXunDetail request gets "<p>第二页</p>" only when its url parameter equals the
			// whole address, "&page=2" included, and gets empty HTML otherwise. Any other action
			// gets the eight draws as JSON.
			own.route(host, "/appWebServer/caiPiaoService.jsp", r -> "getZiXunDetail".equals(r.param("action"))
					? Response.html(address.equals(r.param("url")) ? "<p>第二页</p>" : "") : Response.json(draws));
		}
		try {
			// The block runs under AppHost.throughProxyPort with this server's port, and the
			// finally stops the server even when an assertion fails.
			AppHost.throughProxyPort(own.port(), () -> {
				final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
				AppHost.until(() -> page(main, 0) != null);
				ListView fucai = page(main, 0);
				View row = fucai.getAdapter().getView(5, null, fucai);
				assertEquals("第14005期", ((TextView) row.findViewById(R.id.lottery_qi_shu)).getText().toString());
				main.findViewById(R.id.ticai_txt).performClick();
				AppHost.until(() -> page(main, 1) != null);
				ListView ticai = page(main, 1);
				row = ticai.getAdapter().getView(7, null, ticai);
				assertEquals("第14007期", ((TextView) row.findViewById(R.id.lottery_qi_shu)).getText().toString());

				LotteryZiXunDetailActivity article = AppHost.start(new Intent()
						.setClassName("com.mivotro.wenzhou.ui", LotteryZiXunDetailActivity.class.getName())
						.putExtra("title", "彩票资讯").putExtra("url", address));
				final WebView body = (WebView) article.findViewById(R.id.lottery_web_view);
				// The wait also ends on any toast, so an error shows up in the assertion below
				// instead of as a timeout.
				AppHost.until(() -> shown(body).contains("第二页") || ShadowToast.getTextOfLatestToast() != null);
				// Exact equality: the body must be the reply and nothing else.
				assertEquals("<p>第二页</p>", shown(body));
			});
		} finally {
			own.stop();
		}
	}

	@Test
	public void drawSearchByKnownUnknownAndEmptyIssue() throws Exception {
		final LotteryTicketSearchInfoActivity search = AppHost.start(new Intent()
				.setClassName("com.mivotro.wenzhou.ui", LotteryTicketSearchInfoActivity.class.getName())
				.putExtra("type", "fuli").putExtra("position", "0"));
		final WebView draw = (WebView) search.findViewById(R.id.lottery_web_view);
		final Spinner issues = (Spinner) search.findViewById(R.id.lottery_qishu_chose);
		AppHost.until(() -> shown(draw).contains("双色球 第2014003期"));
		// Four issues in the spinner, the third of them 2014002.
		assertEquals(4, issues.getAdapter().getCount());
		assertEquals("2014002", issues.getAdapter().getItem(2));

		issues.setSelection(2);
		AppHost.until(() -> shown(draw).contains("第2014002期"));

		// an issue the server no longer has: the notice, and the page stays
		@SuppressWarnings("unchecked")
		ArrayAdapter<String> adapter = (ArrayAdapter<String>) issues.getAdapter();
		// Appended at index 4, after the four issues the screen loaded.
		adapter.add("2013150");
		issues.setSelection(4);
		AppHost.until(() -> "您查询的彩票的内容为空!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shown(draw).contains("第2014002期"));

		// item 0 sends an empty issue: the newest draw
		issues.setSelection(0);
		AppHost.until(() -> shown(draw).contains("第2014003期"));
	}
}
