/*
 * Stand-in for the old Baidu map SDK (see BMapManager): the layer of the user's own position,
 * which this stand-in only switches on and off (it draws nothing).
 */
package com.baidu.mapapi;

import android.content.Context;

public class MyLocationOverlay extends Overlay {

	private boolean enabled;

	public MyLocationOverlay(Context context, MapView map) {
	}

	public boolean enableMyLocation() {
		enabled = true;
		return true;
	}

	public void disableMyLocation() {
		enabled = false;
	}
}
