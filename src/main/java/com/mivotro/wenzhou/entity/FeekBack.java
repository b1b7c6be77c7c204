/*
 * Plain holder for one feedback entry, with every field as text. imei and platform can be set but
 * have no getters, so only a field-based mapper such as Gson can read them back out.
 */
package com.mivotro.wenzhou.entity;

/**
 * One feedback row of the comment service.
 */
public class FeekBack {

	private String content;
	private String createtime;
	private String imei;
	private String mobile;
	private String platform;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}
}
