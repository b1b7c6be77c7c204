/*
 * Stand-in for the Umeng social SDK (no registry here serves it): the platforms a share can go to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	YIXIN("易信"), SINA("新浪微博"), TENCENT("腾讯微博"), SMS("短信"), RENREN("人人网"), DOUBAN("豆瓣"),
	QZONE("QQ空间"), EMAIL("邮件");

	private final String label;

	SHARE_MEDIA(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
