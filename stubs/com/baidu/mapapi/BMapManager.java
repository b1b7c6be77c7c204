/*
 * Stand-in for the old Baidu map SDK, which no registry here serves. It draws no map. The manager
 * keeps the key it was given and whether it runs, and owns the one MKLocationManager, which only
 * passes on fixes while the manager runs.
 */
package com.baidu.mapapi;

import android.app.Application;

public class BMapManager {

	private final Application application;
	private String key;
	private MKGeneralListener listener;
	private boolean started;
	private MKLocationManager locationManager;

	public BMapManager(Application application) {
		this.application = application;
	}

	/** Keeps the key; with none the SDK refuses to start. */
	public boolean init(String key, MKGeneralListener listener) {
		this.key = key;
		this.listener = listener;
		if (key == null || key.length() == 0) {
			listener.onGetPermissionState(-1);
			return false;
		}
		locationManager = new MKLocationManager(application, this);
		return true;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}

	public boolean start() {
		if (locationManager == null) {
			return false;
		}
		started = true;
		locationManager.update();
		return true;
	}

	public boolean stop() {
		started = false;
		if (locationManager != null) {
			locationManager.update();
		}
		return true;
	}

	boolean isStarted() {
		return started;
	}
}
