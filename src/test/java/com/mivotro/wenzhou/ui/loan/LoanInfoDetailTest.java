/*
 * Robolectric tests open the loan-news detail screen with a title and an article address, then
 * check what it shows once its load finishes. They poll with AppHost.until instead of sleeping,
 * and the shared server is started once for the class before either test runs.
 */
package com.mivotro.wenzhou.ui.loan;

import static com.mivotro.wenzhou.AppHost.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.mivotro.wenzhou.AppHost;
import com.mivotro.wenzhou.ui.R;

@RunWith(RobolectricTestRunner.class)
public class LoanInfoDetailTest {

	@BeforeClass
	public static void server() throws Exception {
		AppHost.startServer();
	}

	/**
	 * Builds the explicit Intent the screen reads: a fixed "title" extra, which the header shows,
	 * and the "resultUrl" of the article to fetch.
	 */
	private static LoanInfoDetailActivity open(String resultUrl) throws Exception {
		return AppHost.start(new Intent().setClassName("com.mivotro.wenzhou.ui", LoanInfoDetailActivity.class.getName())
				.putExtra("title", "贷款资讯").putExtra("resultUrl", resultUrl));
	}

	@Test
	public void showsTheArticleAndItsRestOnMore() throws Exception {
		LoanInfoDetailActivity loan = open("http://wap.139hz.com/loan/news/1002.htm");
		final TextView title = (TextView) loan.findViewById(R.id.loan_title_txt);
		// The title is filled only when the load completes, so an empty title means the screen is
		// not ready yet.
		AppHost.until(() -> title.getText().length() > 0);
		assertEquals("个人住房公积金贷款额度调整", title.getText().toString());
		assertEquals("2014-01-03", ((TextView) loan.findViewById(R.id.loan_time_txt)).getText().toString());
		assertEquals("贷款资讯", ((TextView) loan.findViewById(R.id.appTitle_txt)).getText().toString());
		WebView web = (WebView) loan.findViewById(R.id.loan_web_view);
		assertTrue(shown(web).contains("调整个人住房公积金贷款最高额度"));
		// Before "more" is tapped only the opening part of the body is shown, and the rest appears
		// only after the tap.
		assertFalse(shown(web).contains("最高可贷60万元"));

		View more = loan.findViewById(R.id.loan_more_btn);
		more.performClick();
		assertEquals(View.GONE, more.getVisibility());
		assertTrue(shown(web).contains("调整个人住房公积金贷款最高额度。</p><p>夫妻双方缴存的最高可贷60万元"));
	}

	@Test
	public void anUnknownArticleSaysSoAndClosesTheLoadingDialog() throws Exception {
		open("http://wap.139hz.com/loan/news/0.htm");
		// An address with no article still ends the load: the waiting dialog closes and a toast
		// says nothing was found.
		AppHost.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("没有找到相关信息", ShadowToast.getTextOfLatestToast());
	}
}
