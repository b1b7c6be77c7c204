/*
 * Stand-in for the old Baidu map SDK (see BMapManager): a layer of a MapView, offered the map's
 * taps.
 */
package com.baidu.mapapi;

public abstract class Overlay {

	/** A tap at point; true when this layer took it. */
	public boolean onTap(GeoPoint point, MapView map) {
		return false;
	}
}
