/*
 * Covers the daily recommendation screen and the image loader behind it, against the stub server.
 * The first test sets isFirst false in "wzData" and the static NEWS_FLAG true so the splash leads
 * to RecommendActivity. It then checks rows, cached images, the ticker string and the
 * click-through, resetting the flag in finally because static state outlives the test. The others
 * check that two overlapping AsyncDownImage loads each fill their own view, and that a failed
 * fetch closes the loading dialog with a toast.
 */
package com.mivotro.wenzhou.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.mivotro.wenzhou.AppHost;
import com.mivotro.wenzhou.ui.newactivity.RightMenuActivity;
import com.mivotro.wenzhou.utils.AsyncDownImage;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

	@BeforeClass
	public static void server() throws Exception {
		AppHost.startServer();
	}

	@Test
	public void laterLaunchWithDailyRecommendationShowsFourNewsWithImagesAndOpensThem() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("wzData", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirst", false).commit();
		// Removing the cached file forces a download, so the length check later proves a fresh
		// write.
		new File(WzHomePageApp.cacheFileDir + "/img/news1.png").delete();
		WzHomePageApp.NEWS_FLAG = true;
		// bottomnews is static; emptying it makes the ticker check count only this run's titles.
		WzHomePageApp.bottomnews = "";
		try {
			Robolectric.buildActivity(SplashActivity.class).setup();
			// 4500 ms covers the splash delay, which StartTest places between 3000 and 4500 ms.
			AppHost.pass(4500);
		} finally {
			WzHomePageApp.NEWS_FLAG = false;
		}
		final RecommendActivity rec = AppHost.follow(RecommendActivity.class);
		final ListView list = (ListView) rec.findViewById(R.id.rec_list);
		// The server has five news; the first four are shown, each image downloaded from the server.
		AppHost.until(() -> list.getChildCount() == 4
				&& ((ImageView) list.getChildAt(0).findViewById(R.id.news_img)).getDrawable() instanceof BitmapDrawable);
		assertEquals("温州地铁S1线客流再创新高", ((TextView) list.getChildAt(0).findViewById(R.id.news_title_txt)).getText().toString());
		assertTrue(new File(WzHomePageApp.cacheFileDir + "/img/news1.png").length() > 0);
		// imgPath "null" shows the default picture
		ImageView noImage = (ImageView) list.getChildAt(3).findViewById(R.id.news_img);
		assertEquals(R.drawable.news_default, shadowOf(noImage.getDrawable()).getCreatedFromResId());
		// Rows bound again still leave each shown title once in the ticker text.
		((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
		AppHost.pass(200);
		String[] ticker = WzHomePageApp.bottomnews.trim().split(" {5,}");
		assertEquals(4, ticker.length);
		assertEquals(4, new HashSet<String>(Arrays.asList(ticker)).size());

		// Row 1 is the second news item, so the browser gets its url and the section name 推送新闻 as
		// webName.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent open = AppHost.nextStarted();
		assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("http://portal.example/news/2.htm", open.getStringExtra("url"));
		assertEquals("推送新闻", open.getStringExtra("webName"));

		rec.findViewById(R.id.rec_skip_btn).performClick();
		AppHost.follow(RightMenuActivity.class);
		assertTrue(rec.isFinishing());
	}

	@Test
	public void eachDownloadedImageIsShownInTheViewItWasLoadedFor() throws Exception {
		String dir = WzHomePageApp.cacheFileDir + "/loaded";
		// Both cached files are removed so each image has to be fetched rather than read back from
		// disk.
		new File(dir, "news2.png").delete();
		new File(dir, "news3.png").delete();
		final ImageView first = new ImageView(RuntimeEnvironment.getApplication());
		final ImageView second = new ImageView(RuntimeEnvironment.getApplication());
		// Both loads start back to back on one loader so they overlap; each view must still get a
		// drawable, and a mix-up would leave one of them null.
		AsyncDownImage images = new AsyncDownImage(2);
		images.loadDrawable("http://content.example/wzclickCount/upload/news2.png", dir, first);
		images.loadDrawable("http://content.example/wzclickCount/upload/news3.png", dir, second);
		AppHost.until(() -> first.getDrawable() != null && second.getDrawable() != null);
	}

	@Test
	public void newsThatCannotBeFetchedEndsTheLoadingDialogWithAToast() throws Exception {
		AppHost.offline(() -> {
			Robolectric.buildActivity(RecommendActivity.class).setup();
			AppHost.until(() -> ShadowToast.getTextOfLatestToast() != null);
		});
		assertEquals("没有获取到推荐信息！", ShadowToast.getTextOfLatestToast());
		// The loading dialog must be dismissed as well as the toast shown.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}
}
