package com.mivotro.wenzhou.common;

/**
 * 枚举: 模块状态
 */
public class TurnEnumeration {
	/**
	 * These are plain int codes, not an enum, so each value must stay distinct.
	 */
	public static final int enumRegistered=0;//申请
	
	public static final int enumWeather=1;//天气
	
}
