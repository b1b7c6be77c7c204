/*
 * Read-only Serializable holder with no setters, so its fields can only be filled by a field-based
 * mapper reading the file. lat and lng stay text and must be parsed into numbers before the place
 * can be put on a map.
 */
package com.mivotro.wenzhou.entity.washcar;

import java.io.Serializable;

/**
 * One car wash of asset washcar.txt: its name, address, district and position in degrees.
 */
public class WashCar implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String address;
	private String area;
	private String lat;
	private String lng;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getArea() {
		return area;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}
}
