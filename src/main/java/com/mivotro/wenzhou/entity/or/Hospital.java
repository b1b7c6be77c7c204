/*
 * Carries one hospital's listing as strings: name, area code, links to its department list and
 * detail page, kind, level, phone, address and profile. The accessors store and return values
 * unchanged with no validation, so any field left unset reads as null.
 */
package com.mivotro.wenzhou.entity.or;

public class Hospital {
/**
 * 医院数据结构
 */
	private String h_name;//医院名称
	private String h_areaCode;//医院地区code
	private String h_departUrl;//医院科室列表
	private String h_detaiUrl;//医院详细信息
	private String h_xingzhi;//性质
	private String h_level;//级别
	private String h_phone;//电话
	private String h_address;//地址
	private String h_info;//简介
	public String getH_name() {
		return h_name;
	}
	public void setH_name(String h_name) {
		this.h_name = h_name;
	}
	public String getH_areaCode() {
		return h_areaCode;
	}
	public void setH_areaCode(String h_areaCode) {
		this.h_areaCode = h_areaCode;
	}
	/**
	 * The department and detail links are kept as text only; nothing in this class fetches them.
	 */
	public String getH_departUrl() {
		return h_departUrl;
	}
	public void setH_departUrl(String h_departUrl) {
		this.h_departUrl = h_departUrl;
	}
	public String getH_detaiUrl() {
		return h_detaiUrl;
	}
	public void setH_detaiUrl(String h_detaiUrl) {
		this.h_detaiUrl = h_detaiUrl;
	}
	public String getH_xingzhi() {
		return h_xingzhi;
	}
	public void setH_xingzhi(String h_xingzhi) {
		this.h_xingzhi = h_xingzhi;
	}
	public String getH_level() {
		return h_level;
	}
	public void setH_level(String h_level) {
		this.h_level = h_level;
	}
	public String getH_phone() {
		return h_phone;
	}
	public void setH_phone(String h_phone) {
		this.h_phone = h_phone;
	}
	public String getH_address() {
		return h_address;
	}
	public void setH_address(String h_address) {
		this.h_address = h_address;
	}
	public String getH_info() {
		return h_info;
	}
	public void setH_info(String h_info) {
		this.h_info = h_info;
	}
	
	
}
