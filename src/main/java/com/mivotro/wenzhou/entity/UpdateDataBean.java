/*
 * One entry of the app grid, filled by name from data.json's data array by
 * ParseJsonCommon.parseUpdateData. That is how id, size, hot and intro get values, although they
 * have only getters. Every flag and number here is kept as text. sort decides the grid order
 * through compareTo, so sorting a list of these orders it by the numeric value of sort.
 */
package com.mivotro.wenzhou.entity;

/**
 * One app of data.json. The grid is ordered by sort, a number kept as text.
 */
public class UpdateDataBean implements Comparable<UpdateDataBean> {

	private String id;
	private String appIconName;
	private String appName;
	private String apkName;
	private String packageName;
	private String className;
	private String http;
	/**
	 * Text of an integer. compareTo trims and parses it, so it must be present and numeric on
	 * every entry that gets sorted.
	 */
	private String sort;
	private String hide;
	private String hideable;
	private String removeable;
	private String size;
	private String hot;
	private String intro;
	private String iconNew;
	private String category;

	public String getId() {
		return id;
	}

	public String getAppIconName() {
		return appIconName;
	}

	public void setAppIconName(String appIconName) {
		this.appIconName = appIconName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getApkName() {
		return apkName;
	}

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getHttp() {
		return http;
	}

	public void setHttp(String http) {
		this.http = http;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getHide() {
		return hide;
	}

	public void setHide(String hide) {
		this.hide = hide;
	}

	public String getHideable() {
		return hideable;
	}

	public void setHideable(String hideable) {
		this.hideable = hideable;
	}

	public String getRemoveable() {
		return removeable;
	}

	public void setRemoveable(String removeable) {
		this.removeable = removeable;
	}

	public String getSize() {
		return size;
	}

	public String getHot() {
		return hot;
	}

	public String getIntro() {
		return intro;
	}

	public String getIconNew() {
		return iconNew;
	}

	public void setIconNew(String iconNew) {
		this.iconNew = iconNew;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * Compares the two sorts as numbers, not as text. For example, sort "2" against "10" gives 2 -
	 * 10 = -8, so "2" comes first, where a text comparison would put "10" first. Trimming makes "
	 * 3" equal "3". A non-numeric sort throws NumberFormatException and a null one throws
	 * NullPointerException at trim, so a single bad entry stops the whole sort.
	 */
	@Override
	public int compareTo(UpdateDataBean another) {
		return Integer.parseInt(sort.trim()) - Integer.parseInt(another.sort.trim());
	}
}
