/*
 * Carries one doctor's name, sex, title, education, profile text and picture address as strings.
 * Plain accessors set and read them without checks, so unset fields return null.
 */
package com.mivotro.wenzhou.entity.or;

public class Doctor {
	/**
	 *  医生数据结构
	 */
	private String d_name;//姓名
	private String d_sex;//性别
	private String d_duty;//职称
	private String d_educate;//学历
	private String d_info;//简介
	private String d_pic;//医生图片地址
	public String getD_name() {
		return d_name;
	}
	public void setD_name(String d_name) {
		this.d_name = d_name;
	}
	public String getD_sex() {
		return d_sex;
	}
	public void setD_sex(String d_sex) {
		this.d_sex = d_sex;
	}
	public String getD_duty() {
		return d_duty;
	}
	public void setD_duty(String d_duty) {
		this.d_duty = d_duty;
	}
	public String getD_educate() {
		return d_educate;
	}
	public void setD_educate(String d_educate) {
		this.d_educate = d_educate;
	}
	public String getD_info() {
		return d_info;
	}
	public void setD_info(String d_info) {
		this.d_info = d_info;
	}
	public String getD_pic() {
		return d_pic;
	}
	/**
	 * Only the picture address text is kept here; this class loads no image.
	 */
	public void setD_pic(String d_pic) {
		this.d_pic = d_pic;
	}
	
	
	
}
