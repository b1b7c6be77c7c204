/*
 * Stand-in for the old Baidu map SDK (see BMapManager): one step of a route, its text and point.
 */
package com.baidu.mapapi;

public class MKStep {

	private String content;
	private GeoPoint point;

	public String getContent() {
		return content;
	}

	public GeoPoint getPoint() {
		return point;
	}
}
