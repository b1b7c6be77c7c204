/*
 * Tests the car-wash screens: a TabHost main screen with help, map and area tabs, a map that shows
 * wash points as a Baidu overlay, and web-view lists built from search or area selection.
 * Robolectric's TabHost does not start tab content, so tab starts the current tab's intent through
 * AppHost. map waits until the WashCarOverlayItem is on the MapView. The list checks count entries
 * in the HTML passed to loadDataWithBaseURL, one per changeImg onClick link.
 */
package com.mivotro.wenzhou.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.mivotro.wenzhou.AppHost;
import com.mivotro.wenzhou.entity.washcar.WashCar;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.washcar.WashCarAreaActivity;
import com.mivotro.wenzhou.ui.washcar.WashCarAreaListActivity;
import com.mivotro.wenzhou.ui.washcar.WashCarHelpActivity;
import com.mivotro.wenzhou.ui.washcar.WashCarListActivity;
import com.mivotro.wenzhou.ui.washcar.WashCarMainActivity;
import com.mivotro.wenzhou.ui.washcar.WashCarMapActivity;
import com.mivotro.wenzhou.utils.washcar.PopupDialog;
import com.mivotro.wenzhou.utils.washcar.WashCarOverlayItem;

@RunWith(RobolectricTestRunner.class)
public class WashCarTest {

	/**
	 * Starts the current tab's activity as TabHost does on a device (Robolectric's TabHost only
	 * keeps the tabs), after a click on the tab's radio button if one is given.
	 */
	static <T extends Activity> T tab(WashCarMainActivity main, int radio) throws Exception {
		// Radio 0 means no click, so the tab that is already current is started.
		if (radio != 0) {
			main.findViewById(radio).performClick();
		}
		TabHost tabs = main.getTabHost();
		// The current tab's spec holds the intent of its content activity, and AppHost.start
		// launches it.
		return AppHost.start(shadowOf(shadowOf(tabs).getSpecByTag(tabs.getCurrentTabTag())).getContentAsIntent());
	}

	/** The map tab once its points are on the map. */
	static MapView map(WashCarMainActivity main) throws Exception {
		WashCarMapActivity map = tab(main, R.id.radio_map);
		final MapView view = (MapView) map.findViewById(R.id.park_mapview);
		// The points arrive after the map tab starts, so the test waits until the overlay has been
		// added.
		AppHost.until(() -> points(view) != null);
		return view;
	}

	static WashCarOverlayItem points(MapView map) {
		// Returns the first WashCarOverlayItem, or null when none has been added yet.
		for (Overlay overlay : map.getOverlays()) {
			if (overlay instanceof WashCarOverlayItem) {
				return (WashCarOverlayItem) overlay;
			}
		}
		return null;
	}

	/** Taps the marker of a point given in degrees. */
	static void tapMarker(MapView map, double lat, double lng) throws Exception {
		// Degrees are converted to the integer microdegrees GeoPoint takes, truncating. For
		// example, 28.0 becomes 28000000.
		AppHost.tapMarker(map, new GeoPoint((int) (lat * 1e6), (int) (lng * 1e6)));
	}

	static String page(Activity list) {
		// The list screens load their HTML into the WebView; this reads the data of the last such
		// load.
		return shadowOf((WebView) list.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
	}

	static int entries(String page) {
		// The number of split pieces is one more than the number of matches. For example, a page
		// with four changeImg( links splits into five pieces, giving 4.
		return page.split("onClick=\"changeImg\\(").length - 1;
	}

	@Test
	public void mapShowsTheWashPointsTheirPopupAndSearchResults() throws Exception {
		WashCarMainActivity main = Robolectric.buildActivity(WashCarMainActivity.class).setup().get();
		MapView map = map(main);
		// All 55 wash points are in the overlay.
		assertEquals(55, points(map).size());

		// WashCarMapActivity's static list holds the points that were loaded, so the test taps the
		// one at index 2 by its own coordinates.
		WashCar third = (WashCar) WashCarMapActivity.washcarList.get(2);
		tapMarker(map, Double.parseDouble(third.getLat()), Double.parseDouble(third.getLng()));
		Dialog popup = ShadowDialog.getLatestDialog();
		assertEquals("亮车坊洗车(状元大道店)", ((TextView) popup.findViewById(R.id.washcar_name)).getText().toString());
		assertEquals(third.getAddress(), ((TextView) popup.findViewById(R.id.washcar_address)).getText().toString());
		popup.findViewById(R.id.park_ok_btn).performClick();
		// The popup's OK button closes it.
		assertFalse(popup.isShowing());

		// The MapView's context is the map tab's activity, which holds the search field and
		// button.
		Activity mapScreen = (Activity) map.getContext();
		((EditText) mapScreen.findViewById(R.id.map_search_edt)).setText("洁驰");
		mapScreen.findViewById(R.id.map_search_btn).performClick();
		WashCarListActivity list = AppHost.follow(WashCarListActivity.class);
		assertEquals("洗车地图", ((TextView) list.findViewById(R.id.appTitle_txt)).getText().toString());
		String page = page(list);
		assertEquals(4, entries(page));
		// Every entry found by the search is a 洁驰洗车 point, and the first one is given index 0 in
		// its changeImg call.
		assertEquals(4, page.split("洁驰洗车").length - 1);
		assertTrue(page.contains("<div id=\"container\"><H1 class=\"title\"><A href=\"javascript:void(0)\" onClick=\"changeImg(0)\">洁驰洗车(蒲州路店)"));
	}

	@Test
	public void areasListTheirCountsAndEachAreaItsWashPoints() throws Exception {
		WashCarMainActivity main = Robolectric.buildActivity(WashCarMainActivity.class).setup().get();
		// The map tab is loaded first, so the point list exists before the area lists are built
		// from it.
		map(main);
		WashCarAreaActivity areas = tab(main, R.id.radio_area);
		ListView list = areas.getListView();
		assertEquals(11, list.getAdapter().getCount());
		for (int i = 0; i < 11; i++) {
			View row = list.getAdapter().getView(i, null, list);
			String area = ((TextView) row.findViewById(R.id.area_item_txt)).getText().toString();
			int count = Integer.parseInt(((TextView) row.findViewById(R.id.area_item_txt1)).getText().toString());
			// Position i selects the area whose list opens next.
			list.performItemClick(list.getChildAt(0), i, i);
			String page = page(AppHost.follow(WashCarAreaListActivity.class));
			// the counts shown are fixed in the screen; the asset holds as many points per area
			assertEquals(area, count, entries(page));
			// Each address starts with 温州市 followed by the area's name, and the count of those
			// matches the shown count.
			assertEquals(area, count, page.split("地址：温州市" + area).length - 1);
		}
	}

	@Test
	public void helpTabShowsTheHelpText() throws Exception {
		WashCarMainActivity main = Robolectric.buildActivity(WashCarMainActivity.class).setup().get();
		// The help tab is current from the start, so tab(main, 0) opens it without a click.
		assertEquals("help", main.getTabHost().getCurrentTabTag());
		WashCarHelpActivity help = tab(main, 0);
		String page = shadowOf((WebView) help.findViewById(R.id.help_web_view)).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("<h3 style=\"color:#1f4e79;\">洗车使用说明</h3>"));
		assertTrue(page.contains("点击标记可查看该洗车点的名称和地址"));
	}

	@Test
	public void searchNeedsAKeywordTakesItLiterallyAndTapsBesideMarkersOpenNothing() throws Exception {
		WashCarMainActivity main = Robolectric.buildActivity(WashCarMainActivity.class).setup().get();
		MapView map = map(main);
		Activity mapScreen = (Activity) map.getContext();
		EditText keyword = (EditText) mapScreen.findViewById(R.id.map_search_edt);

		// An empty keyword only shows a toast.
		mapScreen.findViewById(R.id.map_search_btn).performClick();
		assertEquals("搜索的关键字不能为空!", ShadowToast.getTextOfLatestToast());
		// "洗车((" matches nothing, and no list screen is started. The parentheses are taken as
		// plain characters.
		keyword.setText("洗车((");
		mapScreen.findViewById(R.id.map_search_btn).performClick();
		assertEquals("搜索的结果为空!", ShadowToast.getTextOfLatestToast());
		assertNull(AppHost.nextStarted());
		// A keyword with parentheses still matches literally, giving exactly one point.
		keyword.setText("(永中路店)");
		mapScreen.findViewById(R.id.map_search_btn).performClick();
		assertEquals(1, entries(page(AppHost.follow(WashCarListActivity.class))));

		WashCar first = (WashCar) WashCarMapActivity.washcarList.get(0);
		// A tap 0.01 degrees north of the first marker does not open the point popup.
		tapMarker(map, Double.parseDouble(first.getLat()) + 0.01, Double.parseDouble(first.getLng()));
		assertFalse(ShadowDialog.getLatestDialog() instanceof PopupDialog);
	}
}
