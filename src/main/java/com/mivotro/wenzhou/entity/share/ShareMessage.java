/*
 * Plain holder for one past SMS share. All three fields are text, state included, so state has to
 * be compared with the string "0", not a number.
 */
package com.mivotro.wenzhou.entity.share;

/**
 * One earlier share by SMS: the number, its date and whether it was sent ("0" not sent).
 */
public class ShareMessage {

	private String phone;
	private String date;
	private String state;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
