/*
 * Builds one map marker per WashCar in the given list, in list order, so marker index i and list
 * index i name the same site. Tapping a marker focuses it and opens a PopupDialog for that site.
 */
package com.mivotro.wenzhou.utils.washcar;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.OverlayItem;
import com.mivotro.wenzhou.entity.washcar.WashCar;

import java.util.ArrayList;
import java.util.List;

public class WashCarOverlayItem extends ItemizedOverlay<OverlayItem> {

	private List<OverlayItem> washcarOverlayList = new ArrayList<OverlayItem>();
	private List<Object> washcarList = null;
	private Context context = null;
	private int length = 0;
	private WashCar bean = null;

	public WashCarOverlayItem(Drawable marker, Context _context,
			List<Object> _washcarList) {
		super(boundCenterBottom(marker));
		washcarList = _washcarList;
		// A null list gives zero markers rather than an exception.
		length = (washcarList != null ? washcarList.size() : 0);
		context = _context;
		for (int i = 0; i < length; i++) {
			// Every element must be a WashCar, or the cast throws and construction fails.
			bean = (WashCar) washcarList.get(i);
			// Decimal degrees become integer microdegrees, e.g. lat "27.99" becomes 27990000.
			// parseDouble throws on null or non-numeric text.
			GeoPoint p = new GeoPoint((int) (Double.parseDouble(bean.getLat()) * 1e6),
					(int) (Double.parseDouble(bean.getLng()) * 1e6));
			washcarOverlayList.add(new OverlayItem(p, bean.getName(), bean
					.getName()));
		}
		// populate() must run after the list is filled, since it reads size() and createItem().
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return washcarOverlayList.get(i);
	}

	@Override
	public int size() {
		return washcarOverlayList.size();
	}

	@Override
	public boolean onTap(int index) {
		// The same index works on washcarList because markers were added in list order.
		bean = (WashCar) washcarList.get(index);
		setFocus(washcarOverlayList.get(index));
		PopupDialog popupDialog = new PopupDialog(context, bean);
		popupDialog.open();
		return true;
	}
}
