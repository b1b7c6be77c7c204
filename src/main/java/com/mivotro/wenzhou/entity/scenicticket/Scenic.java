/*
 * Describes one scenic spot as strings: name, summary, detail text, and URLs for its detail page,
 * image and ticket purchase. It is Serializable, so instances can be written out or passed in
 * serialized form, and its accessors store and return values unchanged.
 */
package com.mivotro.wenzhou.entity.scenicticket;

import java.io.Serializable;

/*
 * 景点实体类
 */
public class Scenic implements Serializable {
	
	/**
	 * Keeping this value fixed lets previously serialized instances be read back after the class
	 * changes. Altering it makes such reads fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String viewSpotName;//景点名称
	private String viewSpotSummary;//景点摘要
	private String viewSpotDetail;//景点详细信息
	private String viewSpotDetailUrl;//详细页url
	private String viewSpotImgUrl;//景点图片url
	private String viewSpotBuyUrl;//景点购票url
	
	public String getViewSpotName() {
		return viewSpotName;
	}
	public void setViewSpotName(String viewSpotName) {
		this.viewSpotName = viewSpotName;
	}
	public String getViewSpotSummary() {
		return viewSpotSummary;
	}
	public void setViewSpotSummary(String viewSpotSummary) {
		this.viewSpotSummary = viewSpotSummary;
	}
	public String getViewSpotDetail() {
		return viewSpotDetail;
	}
	public void setViewSpotDetail(String viewSpotDetail) {
		this.viewSpotDetail = viewSpotDetail;
	}
	public String getViewSpotDetailUrl() {
		return viewSpotDetailUrl;
	}
	public void setViewSpotDetailUrl(String viewSpotDetailUrl) {
		this.viewSpotDetailUrl = viewSpotDetailUrl;
	}
	public String getViewSpotImgUrl() {
		return viewSpotImgUrl;
	}
	public void setViewSpotImgUrl(String viewSpotImgUrl) {
		this.viewSpotImgUrl = viewSpotImgUrl;
	}
	public String getViewSpotBuyUrl() {
		return viewSpotBuyUrl;
	}
	public void setViewSpotBuyUrl(String viewSpotBuyUrl) {
		this.viewSpotBuyUrl = viewSpotBuyUrl;
	}
	
	

	
}
