/*
 * Read-only Serializable holder filled by field name. The position has no field of its own and has
 * to be read out of the query parameters in detailUrl.
 */
package com.mivotro.wenzhou.entity.wlan;

import java.io.Serializable;

/**
 * One WLAN hotspot of the getWlanList reply; detailUrl carries its position as cenX (longitude)
 * and cenY (latitude).
 */
public class Wlan implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String addr;
	private String detailUrl;

	public String getName() {
		return name;
	}

	public String getAddr() {
		return addr;
	}

	public String getDetailUrl() {
		return detailUrl;
	}
}
