/*
 * Holds the fixed service numbers and the short command codes that the app sends by SMS or uses in
 * queries, kept as strings so they can go straight into a message body or a destination field.
 */
package com.mivotro.wenzhou.common;

/**
 * 用于记录所有的特殊号码
 */
public class PhoneNumber {
	
	public static final String START_PHONE_NUMBER = "10086";//起始号码

	public static final String ECZ_PHONE_NUMBER = "10086515";
	
	public static final String REMAIN_NOTE_CODE = "1531";//话费余额查询指令  发送短信
	
	public static final String FLOW_CODE = "1561";//流量余额查询指令  发送短信
	
	public static final String REMAIN_CODE = "1581";//话费余额查询指令  发送短信
	
	public static final String MONTH_BILL_CODE = "18";//发送月账单Code
	
	public static final String HISTORY_RECHARGE_CODE = "14";//历史话费Code
	
	public static final String SEARCH_integral_CODE = "13";//历史积分Code
	
	public static final String CXHFZH_CODE = "11";//查询话费和积分的Code

}
