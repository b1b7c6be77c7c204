/*
 * Robolectric tests that drive the WLAN hotspot screens end to end against a server that is
 * started once for the class: the search screen opens a list, and the list opens either a map of
 * its hotspots or one hotspot's detail. The helper search() fills in and submits the search form,
 * and returns the list screen once rows or a new toast have come. The helper row() renders one row
 * as "name address". The helper point() turns a [latitude, longitude] string pair into a GeoPoint
 * in millionths of a degree. Together the tests cover paging, double taps on the more button, map
 * markers, the user's position, hotspots without a position, searches with no results and a
 * missing server.
 */
package com.mivotro.wenzhou.wlan;

import static com.mivotro.wenzhou.AppHost.text;
import static com.mivotro.wenzhou.AppHost.tapMarker;
import static com.mivotro.wenzhou.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.mivotro.wenzhou.AppHost;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.wlan.WlanDetailActivity;
import com.mivotro.wenzhou.ui.wlan.WlanListActivity;
import com.mivotro.wenzhou.ui.wlan.WlanMapsActivity;
import com.mivotro.wenzhou.ui.wlan.WlanSearchActivity;

@RunWith(RobolectricTestRunner.class)
public class WlanTest {

	/**
	 * Runs once before every test in the class, so all searches reach this one server; only the
	 * offline test runs its body under AppHost.offline.
	 */
	@BeforeClass
	public static void server() throws Exception {
		AppHost.startServer();
	}

	/** The search screen once its cities are in, set to a district (0 any) and area text. */
	static WlanListActivity search(int district, String area) throws Exception {
		final WlanSearchActivity search = Robolectric.buildActivity(WlanSearchActivity.class).setup().get();
		final Spinner districts = (Spinner) search.findViewById(R.id.wlan_search_district_spinner);
		// The district spinner is only filled in when the cities have loaded, so selecting a
		// district before this wait would act on an empty spinner.
		AppHost.until(() -> districts.getAdapter() != null);
		districts.setSelection(district);
		AppHost.pass(100);
		((EditText) search.findViewById(R.id.wlan_search_area_edit)).setText(area);
		// The count is taken before the click so that the wait below can tell a toast raised by
		// this search, such as the one for no results, from toasts raised earlier in the same
		// test.
		final int toasts = ShadowToast.shownToastCount();
		search.findViewById(R.id.wlan_search_btn).performClick();
		final WlanListActivity list = AppHost.follow(WlanListActivity.class);
		// Either condition ends the wait. When a search finds nothing, the list adapter may never
		// be set, and only the new toast ends it; the caller then checks which case happened.
		AppHost.until(() -> list.getListAdapter() != null || ShadowToast.shownToastCount() > toasts);
		return list;
	}

	static String row(ListView list, int position) {
		// Passing a null convertView makes the adapter build a fresh row, so reading it does not
		// depend on which rows the ListView has laid out.
		View row = list.getAdapter().getView(position, null, list);
		// Name and address are joined by one space, for example "CMCC-五马街 鹿城区五马街步行街85号". The map
		// test splits on that space to get the address, which works only while names contain no
		// space.
		return ((TextView) row.findViewById(R.id.wlan_item_name_txt)).getText() + " "
				+ ((TextView) row.findViewById(R.id.wlan_item_address_txt)).getText();
	}

	static GeoPoint point(List<String> latLng) {
		// Degrees are scaled to millionths and cut to int. For example, "28.014373" and
		// "120.64648" give the GeoPoint 28014373,120646480 that the detail test expects.
		return new GeoPoint((int) (Double.parseDouble(latLng.get(0)) * 1e6), (int) (Double.parseDouble(latLng.get(1)) * 1e6));
	}

	@Test
	public void searchListsTheCitysHotspotsPageByPage() throws Exception {
		final WlanSearchActivity search = Robolectric.buildActivity(WlanSearchActivity.class).setup().get();
		final Spinner cities = (Spinner) search.findViewById(R.id.wlan_search_city_spinner);
		final Spinner districts = (Spinner) search.findViewById(R.id.wlan_search_district_spinner);
		AppHost.until(() -> districts.getAdapter() != null);
		// Eleven cities with 温州市 preselected. Its twelve districts start with 不限 at position 0,
		// which is why search(0, ...) means any district and search(1, ...) means 鹿城区.
		assertEquals(11, cities.getCount());
		assertEquals("温州市", cities.getSelectedItem());
		assertEquals(12, districts.getCount());
		assertEquals("不限", districts.getSelectedItem());
		assertEquals("鹿城区", districts.getItemAtPosition(1));

		search.findViewById(R.id.wlan_search_btn).performClick();
		final WlanListActivity list = AppHost.follow(WlanListActivity.class);
		assertEquals("温州市", list.getIntent().getStringExtra("wlan_city"));
		AppHost.until(() -> list.getListAdapter() != null);
		final ListView rows = list.getListView();
		// list.getListAdapter() counts hotspot rows only, ten per page. rows.getAdapter() also
		// counts the footer that holds the more button.
		assertEquals(10, list.getListAdapter().getCount());
		assertEquals("CMCC-五马街 鹿城区五马街步行街85号", row(rows, 0));
		// Each click on the more button in the last adapter position (the footer) loads one more
		// page. Page 2 gives 20 rows, and page 3 gives min(30, 29) = 29, because the city has 29
		// hotspots.
		for (int page = 2; page <= 3; page++) {
			final int shown = page * 10;
			((ListAdapter) rows.getAdapter()).getView(rows.getCount() - 1, null, rows).findViewById(R.id.list_more_btn).performClick();
			AppHost.until(() -> list.getListAdapter().getCount() == Math.min(shown, 29));
		}
		// Once the last page is in, the footer is removed, so no more button is left to tap.
		assertEquals(0, rows.getFooterViewsCount());
		assertEquals("CMCC-瓯北码头 永嘉县瓯北大道157号", row(rows, 28));
	}

	@Test
	public void twoQuickTapsOnMoreLoadTheNextTwoPagesOnceEach() throws Exception {
		WlanListActivity list = search(0, "");
		final ListView rows = list.getListView();
		View more = ((ListAdapter) rows.getAdapter()).getView(rows.getCount() - 1, null, rows).findViewById(R.id.list_more_btn);
		// Both clicks come before the second page has arrived. The test expects the second click
		// to fetch page 3 rather than page 2 again.
		more.performClick();
		more.performClick();
		AppHost.until(() -> rows.getFooterViewsCount() == 0);
		// AppHost.threadsEnded and the pause give a late duplicate page the chance to arrive
		// before the rows are counted.
		AppHost.threadsEnded("$WlanListThread");
		AppHost.pass(200);
		// If a page were loaded twice, the row count would pass 29, or the set of distinct
		// rendered rows would fall below it.
		Set<String> shown = new HashSet<String>();
		for (int i = 0; i < list.getListAdapter().getCount(); i++) {
			shown.add(row(rows, i));
		}
		assertEquals(29, list.getListAdapter().getCount());
		assertEquals(29, shown.size());
	}

	@Test
	public void mapShowsTheListedHotspotsAndTheBubbleOfTheTappedOne() throws Exception {
		WlanListActivity list = search(1, "");
		assertEquals(10, list.getListAdapter().getCount());
		list.findViewById(R.id.wlan_map_btn).performClick();
		WlanMapsActivity mapScreen = AppHost.follow(WlanMapsActivity.class);
		assertEquals("WLAN地图", text(mapScreen.getWindow().getDecorView(), R.id.header_title));
		MapView map = (MapView) mapScreen.findViewById(R.id.wlan_mapview);
		// The marker bubble is the parent view of tv_1 inside the map. It starts hidden until a
		// marker is tapped.
		View bubble = map.findViewById(R.id.tv_1).getParent() instanceof View ? (View) map.findViewById(R.id.tv_1).getParent() : null;
		assertEquals(View.GONE, bubble.getVisibility());

		@SuppressWarnings("unchecked")
		List<List<String>> places = (List<List<String>>) mapScreen.getIntent().getSerializableExtra("wlan_zuobiaos");
		tapMarker(map, point(places.get(3)));
		assertEquals(View.VISIBLE, bubble.getVisibility());
		assertEquals("CMCC-人民广场", text(bubble, R.id.tv_1));
		// The bubble's second line is "地址：" plus the address half of the matching list row.
		assertEquals("地址：" + row(list.getListView(), 3).split(" ")[1], text(bubble, R.id.tv_2));
		assertEquals(point(places.get(3)).toString(), ((MapView.LayoutParams) bubble.getLayoutParams()).point.toString());
		// A tap near the map's top-left corner hits no marker here and hides the bubble again.
		tap(map, 5, 5);
		assertEquals(View.GONE, bubble.getVisibility());
	}

	@Test
	public void detailShowsTheHotspotAndTheAddressOfTheUsersPosition() throws Exception {
		WlanListActivity list = search(0, "图书馆");
		ListView rows = list.getListView();
		assertEquals("CMCC-温州市图书馆 鹿城区府前街145号", row(rows, 0));
		rows.performItemClick(null, 0, 0);
		final WlanDetailActivity detail = AppHost.follow(WlanDetailActivity.class);
		View screen = detail.getWindow().getDecorView();
		assertEquals("CMCC-温州市图书馆", text(screen, R.id.header_title));
		assertEquals("地址：鹿城区府前街145号", text(screen, R.id.tv_2));
		View bubble = (View) screen.findViewById(R.id.tv_1).getParent();
		// The bubble is anchored at the hotspot's own position, printed by GeoPoint as
		// "latitudeE6,longitudeE6".
		assertEquals("28014373,120646480", ((MapView.LayoutParams) bubble.getLayoutParams()).point.toString());

		// A simulated network fix inside 鹿城区. The position line stays hidden until a fix has been
		// turned into an address, which is what the wait below watches for.
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(28.0125);
		here.setLongitude(120.6525);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		AppHost.until(() -> detail.findViewById(R.id.wlan_mylocation_txt).getVisibility() == View.VISIBLE);
		assertEquals("您当前位置：中国浙江省温州市鹿城区", text(screen, R.id.wlan_mylocation_txt));
	}

	@Test
	public void hotspotsWithoutPositionAndSearchesWithoutResults() throws Exception {
		WlanListActivity list = search(0, "汽车");
		ListView rows = list.getListView();
		assertEquals("CMCC-鹿城汽车东站 鹿城区会展路汽车东站候车厅", row(rows, 0));
		// Two hotspots match. The first has no usable position, so tapping it only raises a toast
		// and starts no screen.
		assertEquals(2, list.getListAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		assertEquals("该地址的经纬度存在问题!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, AppHost.nextStarted());
		// the map centres on the first hotspot that has a position
		list.findViewById(R.id.wlan_map_btn).performClick();
		WlanMapsActivity mapScreen = AppHost.follow(WlanMapsActivity.class);
		View bubble = (View) mapScreen.findViewById(R.id.tv_1).getParent();
		// GeoPoint prints the latitude first, so "277" means a latitude of 27.7 degrees and
		// something, taken from a hotspot that has a position rather than from the first row.
		assertTrue(((MapView.LayoutParams) bubble.getLayoutParams()).point.toString().startsWith("277"));

		// a position far from every known place gives no address line
		rows.performItemClick(null, 1, 1);
		// Row 1 has a position, so it does open the detail screen.
		WlanDetailActivity detail = AppHost.follow(WlanDetailActivity.class);
		Location far = new Location(LocationManager.NETWORK_PROVIDER);
		far.setLatitude(31.2);
		far.setLongitude(121.4);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(far);
		// A position that gives no address causes no visible change to wait for, so the test waits
		// a fixed 1.5 seconds before checking that the line is still hidden.
		AppHost.pass(1500);
		assertEquals(View.GONE, detail.findViewById(R.id.wlan_mylocation_txt).getVisibility());

		// This search returns through the toast branch of search(): no rows, the no-message toast,
		// and a map button that cannot be clicked.
		WlanListActivity none = search(0, "没有这个地方");
		assertEquals(list.getString(R.string.string_toast_noMessage), ShadowToast.getTextOfLatestToast());
		assertFalse(none.findViewById(R.id.wlan_map_btn).isClickable());
	}

	@Test
	public void searchScreenWithoutTheServerSaysSoAndCannotSearch() throws Exception {
		AppHost.offline(() -> {
			WlanSearchActivity search = Robolectric.buildActivity(WlanSearchActivity.class).setup().get();
			// With the server unreachable, the search screen raises its no-network toast by itself
			// on start.
			AppHost.until(() -> ShadowToast.shownToastCount() > 0);
			assertEquals(search.getString(R.string.string_wlan_toast_noNetWork), ShadowToast.getTextOfLatestToast());
			search.findViewById(R.id.wlan_search_btn).performClick();
			assertEquals(null, AppHost.nextStarted());
		});
	}
}
