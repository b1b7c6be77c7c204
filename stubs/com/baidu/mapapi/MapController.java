/*
 * Stand-in for the old Baidu map SDK (see BMapManager): moves and zooms its MapView, at once.
 */
package com.baidu.mapapi;

public class MapController {

	private final MapView map;

	MapController(MapView map) {
		this.map = map;
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	/** A null point leaves the centre where it is. */
	public void setCenter(GeoPoint point) {
		if (point != null) {
			map.center = point;
			map.requestLayout();
		}
	}

	/** Levels 3 to 18, as the SDK's. */
	public int setZoom(int level) {
		map.zoom = Math.max(3, Math.min(18, level));
		map.requestLayout();
		return map.zoom;
	}
}
