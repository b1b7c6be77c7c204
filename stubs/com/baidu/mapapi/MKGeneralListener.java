/*
 * Stand-in for the old Baidu map SDK (see BMapManager): the listener of the SDK's network and key
 * checks.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {

	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
