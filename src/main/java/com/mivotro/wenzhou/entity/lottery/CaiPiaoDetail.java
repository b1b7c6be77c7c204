/*
 * Pairs a draw result string with a list of issue numbers.
 */
package com.mivotro.wenzhou.entity.lottery;

import java.util.List;

public class CaiPiaoDetail {
	
	private String c_result;//开奖结果
	private List<String> c_qishu;//期次
	
	public String getC_result() {
		return c_result;
	}
	
	public void setC_result(String c_result) {
		this.c_result = c_result;
	}
	
	public List<String> getC_qishu() {
		return c_qishu;
	}
	
	/**
	 * The list is stored by reference, so any later change the caller makes to it shows through
	 * getC_qishu.
	 */
	public void setC_qishu(List<String> c_qishu) {
		this.c_qishu = c_qishu;
	}
	
	
}
