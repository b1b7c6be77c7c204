/*
 * A plain mutable record of one app entry: two int identifiers plus five String fields, each read
 * and written through its own getter and setter. There is no constructor other than the default,
 * so callers fill it field by field. Nothing here checks or links the values.
 */
package com.mivotro.wenzhou.entity;

public class MyApp {
  
	/**
	 * Both ids start at 0 until set, since Java zero-fills int fields.
	 */
	private int _id;
	private int _pid;
	private String appIconName;//应用的图片名字
	private String appName;//应用名字
	private String toActivityName;//点击跳转到的Activity的名字
	/**
	 * The value is kept as a String, and this class never parses or restricts it.
	 */
	private String appState;//应用是否更新
	private String hasAdd; //是否已添加在扫一扫界面
	
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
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
	public String getToActivityName() {
		return toActivityName;
	}
	public void setToActivityName(String toActivityName) {
		this.toActivityName = toActivityName;
	}
	public String getAppState() {
		return appState;
	}
	public void setAppState(String appState) {
		this.appState = appState;
	}
	public String getHasAdd() {
		return hasAdd;
	}
	public void setHasAdd(String hasAdd) {
		this.hasAdd = hasAdd;
	}
	public int get_pid() {
		return _pid;
	}
	public void set_pid(int _pid) {
		this._pid = _pid;
	}
	
}
