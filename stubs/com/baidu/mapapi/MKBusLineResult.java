/*
 * Stand-in for the old Baidu map SDK (see BMapManager): a bus line search result. This stand-in
 * has no route search, so it holds no route.
 */
package com.baidu.mapapi;

public class MKBusLineResult {

	private MKRoute busRoute;

	public MKRoute getBusRoute() {
		return busRoute;
	}
}
