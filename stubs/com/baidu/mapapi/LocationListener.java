/*
 * Stand-in for the old Baidu map SDK (see BMapManager): receives the position fixes of
 * MKLocationManager.
 */
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {

	void onLocationChanged(Location location);
}
