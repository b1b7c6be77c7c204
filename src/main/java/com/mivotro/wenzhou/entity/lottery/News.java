/*
 * Plain holder with no logic. Title and url stay null until they are set or mapped from a reply.
 */
package com.mivotro.wenzhou.entity.lottery;

/**
 * 彩票资讯: one news item, its title and the url its article is asked for by.
 */
public class News {

	private String title;//标题
	private String url;//资讯地址

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
