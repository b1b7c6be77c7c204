/*
 * Describes one transport option, such as air tickets, with the same string fields as Ticket
 * except the transport text: name, market and economy prices, and detail and purchase links. It is
 * Serializable, with plain accessors.
 */
package com.mivotro.wenzhou.entity.scenicticket;

import java.io.Serializable;

/*
 *  交通实体类 
 */
public class Traffic implements Serializable{
	
	/**
	 * This is a fixed version id, so serialized instances stay readable when fields are added
	 * compatibly.
	 */
	private static final long serialVersionUID = 1L;
	private String ticketName;//交通名称  例如：飞机票
	private String ticketPrice;//市场价
	private String ticketEcoPrice;//经济价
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
