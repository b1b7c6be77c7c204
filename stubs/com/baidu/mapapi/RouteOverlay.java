/*
 * Stand-in for the old Baidu map SDK (see BMapManager): the layer of a route's steps. This
 * stand-in has no route search, so it holds no steps.
 */
package com.baidu.mapapi;

import android.app.Activity;

public class RouteOverlay extends ItemizedOverlay<OverlayItem> {

	public RouteOverlay(Activity activity, MapView map) {
		super(null);
	}

	@Override
	protected OverlayItem createItem(int i) {
		return null;
	}

	@Override
	public int size() {
		return 0;
	}
}
