/*
 * Holds one lottery draw as four plain strings: the issue, draw date, winning number and detailed
 * number. Its getters and setters store and return values unchecked, so any field left unset reads
 * as null.
 */
package com.mivotro.wenzhou.entity.lottery;

public class CaiPiaoBean {

	private String curQiShu;//当前奖期
	private String runDate;//开奖日期
	private String haoMa;//开奖号码
	private String detail;//具体开奖号码
	public String getCurQiShu() {
		return curQiShu;
	}
	public void setCurQiShu(String curQiShu) {
		this.curQiShu = curQiShu;
	}
	public String getRunDate() {
		return runDate;
	}
	public void setRunDate(String runDate) {
		this.runDate = runDate;
	}
	public String getHaoMa() {
		return haoMa;
	}
	public void setHaoMa(String haoMa) {
		this.haoMa = haoMa;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	
	
}
