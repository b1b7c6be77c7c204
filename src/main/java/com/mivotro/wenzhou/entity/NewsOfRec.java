/*
 * Holds one news item as five Strings with getters and setters, and nothing here validates them.
 */
package com.mivotro.wenzhou.entity;

public class NewsOfRec {

	private String title;// 新闻标题
	private String time;// 发表时间
	private String content;// 内容简介
	private String newsUrl;
	private String imgPath;

	/**
	 * Accessor names differ from the field names: getNewsTitle reads title, getNewsTime reads
	 * time, and getNewsSummary reads content.
	 */
	public String getNewsTitle() {
		return title;
	}

	public void setNewsTitle(String newsTitle) {
		this.title = newsTitle;
	}

	public String getNewsTime() {
		return time;
	}

	public void setNewsTime(String newsTime) {
		this.time = newsTime;
	}

	public String getNewsSummary() {
		return content;
	}

	public void setNewsSummary(String newsSummary) {
		this.content = newsSummary;
	}

	public String getNewsUrl() {
		return newsUrl;
	}

	public void setNewsUrl(String newsUrl) {
		this.newsUrl = newsUrl;
	}

	
	
	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	/**
	 * Prints the raw field names, not the accessor names, so the output shows "content=" for what
	 * getNewsSummary returns.
	 */
	@Override
	public String toString() {
		return "NewsOfRec [title=" + title + ", time=" + time + ", content="
				+ content + ", newsUrl=" + newsUrl + ", imgPath=" + imgPath
				+ "]";
	}

	
}
