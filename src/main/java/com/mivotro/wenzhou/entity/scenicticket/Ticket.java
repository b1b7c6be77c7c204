/*
 * Describes one ticket type as strings: name, market price, economy price, transport text and
 * links to its detail and purchase pages. It is Serializable, and its accessors keep values
 * exactly as given.
 */
package com.mivotro.wenzhou.entity.scenicticket;

import java.io.Serializable;

/*
 *  门票实体类 
 */
public class Ticket implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String ticketName;//票种名称
	/**
	 * Prices are text, not numbers, so no arithmetic or format check happens here; a value such as
	 * 120元 is stored as is.
	 */
	private String ticketPrice;//市场价
	private String ticketEcoPrice;//经济价
	private String ticketJiaoTong;//交通
	private String ticketDetailUrl;//详细页url
	private String ticketBuyUrl;//购票页url
	
	public String getTicketName() {
		return ticketName;
	}
	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}
	public String getTicketPrice() {
		return ticketPrice;
	}
	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}
	public String getTicketEcoPrice() {
		return ticketEcoPrice;
	}
	public void setTicketEcoPrice(String ticketEcoPrice) {
		this.ticketEcoPrice = ticketEcoPrice;
	}
	public String getTicketJiaoTong() {
		return ticketJiaoTong;
	}
	public void setTicketJiaoTong(String ticketJiaoTong) {
		this.ticketJiaoTong = ticketJiaoTong;
	}
	public String getTicketDetailUrl() {
		return ticketDetailUrl;
	}
	public void setTicketDetailUrl(String ticketDetailUrl) {
		this.ticketDetailUrl = ticketDetailUrl;
	}
	public String getTicketBuyUrl() {
		return ticketBuyUrl;
	}
	public void setTicketBuyUrl(String ticketBuyUrl) {
		this.ticketBuyUrl = ticketBuyUrl;
	}
	
	
	
}
