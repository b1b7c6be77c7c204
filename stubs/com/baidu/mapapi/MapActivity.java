/*
 * Stand-in for the old Baidu map SDK (see BMapManager): the activity base of map screens, bound
 * to the app's BMapManager.
 */
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	private BMapManager manager;

	public boolean initMapActivity(BMapManager manager) {
		this.manager = manager;
		return manager != null && manager.getLocationManager() != null;
	}

	protected abstract boolean isRouteDisplayed();
}
