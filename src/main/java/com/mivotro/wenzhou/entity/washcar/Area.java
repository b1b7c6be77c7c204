/*
 * Holder for one district row of the car wash list. area_id has only a setter, so it can be filled
 * but not read back through this class. The name and the count are what the list reads.
 */
package com.mivotro.wenzhou.entity.washcar;

/**
 * A district of the car wash area list with the number of car washes shown beside it.
 */
public class Area {

	private int area_id;
	private String areaName;
	private int parkNumber;

	public void setArea_id(int area_id) {
		this.area_id = area_id;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public int getParkNumber() {
		return parkNumber;
	}

	public void setParkNumber(int parkNumber) {
		this.parkNumber = parkNumber;
	}
}
