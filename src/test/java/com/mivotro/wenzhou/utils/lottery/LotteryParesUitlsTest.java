/*
 * Feeds lottery JSON replies to LotteryParesUitls and checks the beans it builds. The tests cover
 * draw lists, news lists and draw details for missing, empty, truncated and partly unknown input.
 * Empty input always gives null, not an empty list, and text fields are URL-decoded.
 */
package com.mivotro.wenzhou.utils.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.mivotro.wenzhou.entity.lottery.CaiPiaoBean;
import com.mivotro.wenzhou.entity.lottery.CaiPiaoDetail;
import com.mivotro.wenzhou.entity.lottery.News;

@RunWith(RobolectricTestRunner.class)
public class LotteryParesUitlsTest {

	@Test
	public void noAnswerOrAnEmptyArrayGivesNull() {
		// null, "" and an empty array are treated alike: every parser returns null.
		for (String json : new String[] { null, "", "[]" }) {
			assertNull(LotteryParesUitls.getLotteryListFromJson(json));
			assertNull(LotteryParesUitls.getLotteryNewsListFromJson(json));
			assertNull(LotteryParesUitls.getLotteryFromJson(json));
		}
	}

	@Test
	public void drawsTakeNumbersAsTextAndKeepTheRowsBeforeABrokenOne() {
		// curQiShu is given as a JSON number but read back as the text "2014003". The second
		// object is cut off, so only the first, complete row is kept.
		List<CaiPiaoBean> draws = LotteryParesUitls.getLotteryListFromJson(
				"[{\"curQiShu\":2014003,\"runDate\":\"2014-01-07\",\"haoMa\":\"01-02-03\"},{\"curQiShu\":\"2014");
		assertEquals(1, draws.size());
		assertEquals("2014003", draws.get(0).getCurQiShu());
		assertEquals("2014-01-07", draws.get(0).getRunDate());
		assertEquals("01-02-03", draws.get(0).getHaoMa());
	}

	@Test
	public void drawsAndNewsSkipFieldsTheyDoNotKnow() {
		List<CaiPiaoBean> draws = LotteryParesUitls.getLotteryListFromJson(
				"[{\"name\":\"双色球\",\"curQiShu\":\"2014003\",\"runDate\":\"2014-01-07\",\"haoMa\":\"01-02\"},{\"curQiShu\":\"14003\",\"id\":7}]");
		assertEquals(2, draws.size());
		assertEquals("2014-01-07", draws.get(0).getRunDate());
		assertEquals("01-02", draws.get(0).getHaoMa());
		assertEquals("14003", draws.get(1).getCurQiShu());

		List<News> news = LotteryParesUitls.getLotteryNewsListFromJson(
				"[{\"time\":\"2014-01-08\",\"title\":\"a\",\"url\":\"http%3A%2F%2Fl.example%2Fa.html\"},{\"title\":\"b\"}]");
		assertEquals(2, news.size());
		assertEquals("a", news.get(0).getTitle());
		assertEquals("http://l.example/a.html", news.get(0).getUrl());
		assertEquals("b", news.get(1).getTitle());
	}

	@Test
	public void newsAndDrawDetailTextsAreUrlDecoded() {
		// Form URL-decoding turns "+" into a space, so the title becomes "彩票 资讯".
		List<News> news = LotteryParesUitls.getLotteryNewsListFromJson(
				"[{\"title\":\"%E5%BD%A9%E7%A5%A8+%E8%B5%84%E8%AE%AF\",\"url\":\"http%3A%2F%2Fl.example%2Fa.html\"}]");
		assertEquals("彩票 资讯", news.get(0).getTitle());
		assertEquals("http://l.example/a.html", news.get(0).getUrl());

		List<CaiPiaoDetail> detail = LotteryParesUitls.getLotteryFromJson(
				"[{\"qishu\":[\"2014003\",\"2014002\"],\"more\":{\"a\":[1]},\"result\":\"%3Cp%3E50%25%3C%2Fp%3E\"}]");
		assertEquals("<p>50%</p>", detail.get(0).getC_result());
		assertEquals(Arrays.asList("2014003", "2014002"), detail.get(0).getC_qishu());
	}
}
