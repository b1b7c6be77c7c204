/*
 * Stand-in for the old Baidu map SDK (see BMapManager): passes the device's own position fixes
 * (android.location.LocationManager, provider 0 GPS or 1 network) to its listeners on the main
 * thread, at most once per the shorter interval set, while the BMapManager runs.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager {

	private final LocationManager system;
	private final BMapManager manager;
	private final List<String> providers = new ArrayList<String>();
	private final List<LocationListener> listeners = new ArrayList<LocationListener>();
	private long minTime;
	private boolean listening;

	private final android.location.LocationListener relay = new android.location.LocationListener() {
		public void onLocationChanged(Location location) {
			for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
				listener.onLocationChanged(location);
			}
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	};

	MKLocationManager(Context context, BMapManager manager) {
		this.system = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.manager = manager;
	}

	public void enableProvider(int provider) {
		String name = provider == 0 ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		if (!providers.contains(name)) {
			providers.add(name);
		}
		update();
	}

	/** Seconds: the longest and the shortest time between two fixes. */
	public void setNotifyInternal(int maxSeconds, int minSeconds) {
		minTime = Math.min(maxSeconds, minSeconds) * 1000L;
		update();
	}

	public void requestLocationUpdates(LocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
		update();
	}

	public void removeUpdates(LocationListener listener) {
		listeners.remove(listener);
		update();
	}

	/** Listens to the device while the manager runs and someone wants fixes. */
	void update() {
		if (listening) {
			system.removeUpdates(relay);
			listening = false;
		}
		if (manager.isStarted() && !listeners.isEmpty()) {
			for (String provider : providers) {
				try {
					system.requestLocationUpdates(provider, minTime, 0, relay, Looper.getMainLooper());
					listening = true;
				} catch (RuntimeException e) {
					// no such provider or no location permission: no fixes from it
					e.printStackTrace();
				}
			}
		}
	}
}
