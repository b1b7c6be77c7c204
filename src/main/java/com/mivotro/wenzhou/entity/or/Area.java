/*
 * Plain holder pairing an area's display name with its code. Both are text and stay null until
 * set.
 */
package com.mivotro.wenzhou.entity.or;

/**
 * 地区数据结构
 */
public class Area {
	private String areaName;//地区名称
	private String areaCode;//地区code
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
}
