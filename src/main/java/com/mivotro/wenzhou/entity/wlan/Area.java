/*
 * Read-only holder filled by field name from the reply. areas is the list of district names and
 * stays null if the reply has none.
 */
package com.mivotro.wenzhou.entity.wlan;

import java.util.List;

/**
 * A city of the getCityAndArea reply with its districts.
 */
public class Area {

	private String city;
	private List<String> areas;

	public String getCity() {
		return city;
	}

	public List<String> getAreas() {
		return areas;
	}
}
