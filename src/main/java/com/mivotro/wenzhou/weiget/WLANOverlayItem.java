/*
 * Places one Baidu map marker for each WLAN entry that has coordinates, and shows a shared popup
 * view at the tapped marker with its name and address. The constructor parses each coordinate pair
 * into a GeoPoint and then calls populate, after which the overlay reads markers through size and
 * createItem. Tapping a marker fills in and positions the popup, and tapping elsewhere on the map
 * hides it.
 */
package com.mivotro.wenzhou.weiget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.mivotro.wenzhou.entity.wlan.Wlan;
import com.mivotro.wenzhou.ui.R;

import java.util.ArrayList;
import java.util.List;

public class WLANOverlayItem extends ItemizedOverlay<OverlayItem> {
	private List<OverlayItem> businessOverlayList = new ArrayList<OverlayItem>();
	private List<Wlan> wList = null;
	private List<List<String>> zuobiaoList = null;
	/**
	 * wlanList and coordinates are read by the same index. coordinates needs at least as many
	 * entries, each either empty (skipped) or holding two parseable numbers.
	 */
	public WLANOverlayItem(Drawable mark, Context c, List<Wlan> wlanList,
			List<List<String>> coordinates, View mPop, MapView map) {
		super(boundCenterBottom(mark));
		this.wList = wlanList;
		this.zuobiaoList = coordinates;
		context = c;
		mPopView = mPop;
		this.wlanMap = map;
		// Entries with an empty coordinate list are skipped, so marker indices can fall behind
		// wList indices. For example, if the second of three entries is empty, marker 1 is wList
		// entry 2.
		for (int i = 0; i < wList.size(); i++) {
			if (zuobiaoList.get(i).size() != 0) {
				// Both strings are degrees scaled to integer micro-degrees, so "30.0" becomes
				// 30000000. A non-numeric string throws NumberFormatException out of the
				// constructor.
				GeoPoint p = new GeoPoint(
						(int) (Double
								.parseDouble(zuobiaoList.get(i).get(0)) * 1E6),
						(int) (Double
								.parseDouble(zuobiaoList.get(i).get(1)) * 1E6));
				OverlayItem on = new OverlayItem(p, wList.get(i).getName(),
						wList.get(i).getAddr());
				businessOverlayList.add(on);
			}
		}
		populate();
	}
	@Override
	protected OverlayItem createItem(int i) {
		return businessOverlayList.get(i);
	}

	@Override
	public int size() {
		return businessOverlayList.size();
	}

	private Context context = null;
	private View mPopView = null;
	private MapView wlanMap = null;

	@Override
	protected boolean onTap(int i) {
		this.setFocus(businessOverlayList.get(i));
		GeoPoint pt = businessOverlayList.get(i).getPoint();
		TextView tv_1 = (TextView) mPopView.findViewById(R.id.tv_1);
		// 覆盖物只为有坐标的WLAN创建，名称和地址取自覆盖物本身
		tv_1.setText(businessOverlayList.get(i).getTitle());
		TextView tv_2 = (TextView) mPopView.findViewById(R.id.tv_2);
		tv_2.setText("地址：" + businessOverlayList.get(i).getSnippet());
		wlanMap.updateViewLayout(mPopView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
				pt, 81));
		mPopView.setVisibility(View.VISIBLE);
		return true;
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) {
		// super.onTap returns false when no marker was hit, and then the popup is hidden. The tap
		// is consumed either way.
		if (!super.onTap(pt, mapView)) {
			mPopView.setVisibility(View.GONE);
		}
		return true;
	}
}
