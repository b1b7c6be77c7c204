/*
 * Holds one city's weather snapshot and a three-day forecast, all as Strings. It is filled either
 * through the 23-argument constructor or through the no-arg constructor followed by setters. The
 * first day carries two extra text fields that the second and third days lack. Implementing
 * Serializable lets whole instances be written with Java object serialization, for example when
 * handing one to another component.
 */
package com.mivotro.wenzhou.entity;

import java.io.Serializable;

public class Weather implements Serializable {
	/**
	 * Java serialization compares this value on read. Changing it makes data serialized under the
	 * old value fail with InvalidClassException, and keeping it while changing fields lets old
	 * data load with missing fields left null.
	 */
	private static final long serialVersionUID = 1L;

	private String province;

	private String city;

	private String cityId;// 城市id

	private String cityPic;

	/**
	 * Kept as a String; this class neither parses nor compares it, so any time format is set by
	 * whoever fills it.
	 */
	private String lastFreshTime;

	private String firstDayTemperature;// 第一天温度

	private String firstDayWeather;

	private String firstDayWind;

	/**
	 * Each day has two icon fields, Icon1 and Icon2, and the class treats them identically. Their
	 * order in the constructor is Icon1 then Icon2.
	 */
	private String firstDayIcon1;

	private String firstDayIcon2;

	/**
	 * Only the first day has this and the next field. The second and third days end at Icon2.
	 */
	private String firstDayWeatherInfo;// 预报信息

	private String firstDaylifeInfo;// 生活指数

	private String secondDayTemperature;// 第二天温度

	private String secondDayWeather;

	private String secondDayWind;

	private String secondDayIcon1;

	private String secondDayIcon2;

	private String thirdDayTemperature;// 第三天温度

	private String thirdDayWeather;

	private String thirdDayWind;

	private String thirdDayIcon1;

	private String thirdDayIcon2;

	/**
	 * Last field both in declaration and as the constructor's final argument.
	 */
	private String cityInfo;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityPic() {
		return cityPic;
	}

	public void setCityPic(String cityPic) {
		this.cityPic = cityPic;
	}

	public String getLastFreshTime() {
		return lastFreshTime;
	}

	public void setLastFreshTime(String lastFreshTime) {
		this.lastFreshTime = lastFreshTime;
	}

	public String getFirstDayTemperature() {
		return firstDayTemperature;
	}

	public void setFirstDayTemperature(String firstDayTemperature) {
		this.firstDayTemperature = firstDayTemperature;
	}

	public String getFirstDayWeather() {
		return firstDayWeather;
	}

	public void setFirstDayWeather(String firstDayWeather) {
		this.firstDayWeather = firstDayWeather;
	}

	public String getFirstDayWind() {
		return firstDayWind;
	}

	public void setFirstDayWind(String firstDayWind) {
		this.firstDayWind = firstDayWind;
	}

	public String getFirstDayIcon1() {
		return firstDayIcon1;
	}

	public void setFirstDayIcon1(String firstDayIcon1) {
		this.firstDayIcon1 = firstDayIcon1;
	}

	public String getFirstDayIcon2() {
		return firstDayIcon2;
	}

	public void setFirstDayIcon2(String firstDayIcon2) {
		this.firstDayIcon2 = firstDayIcon2;
	}

	public String getFirstDayWeatherInfo() {
		return firstDayWeatherInfo;
	}

	public void setFirstDayWeatherInfo(String firstDayWeatherInfo) {
		this.firstDayWeatherInfo = firstDayWeatherInfo;
	}

	public String getFirstDaylifeInfo() {
		return firstDaylifeInfo;
	}

	public void setFirstDaylifeInfo(String firstDaylifeInfo) {
		this.firstDaylifeInfo = firstDaylifeInfo;
	}

	public String getSecondDayTemperature() {
		return secondDayTemperature;
	}

	public void setSecondDayTemperature(String secondDayTemperature) {
		this.secondDayTemperature = secondDayTemperature;
	}

	public String getSecondDayWeather() {
		return secondDayWeather;
	}

	public void setSecondDayWeather(String secondDayWeather) {
		this.secondDayWeather = secondDayWeather;
	}

	public String getSecondDayWind() {
		return secondDayWind;
	}

	public void setSecondDayWind(String secondDayWind) {
		this.secondDayWind = secondDayWind;
	}

	public String getSecondDayIcon1() {
		return secondDayIcon1;
	}

	public void setSecondDayIcon1(String secondDayIcon1) {
		this.secondDayIcon1 = secondDayIcon1;
	}

	public String getSecondDayIcon2() {
		return secondDayIcon2;
	}

	public void setSecondDayIcon2(String secondDayIcon2) {
		this.secondDayIcon2 = secondDayIcon2;
	}

	public String getThirdDayTemperature() {
		return thirdDayTemperature;
	}

	public void setThirdDayTemperature(String thirdDayTemperature) {
		this.thirdDayTemperature = thirdDayTemperature;
	}

	public String getThirdDayWeather() {
		return thirdDayWeather;
	}

	public void setThirdDayWeather(String thirdDayWeather) {
		this.thirdDayWeather = thirdDayWeather;
	}

	public String getThirdDayWind() {
		return thirdDayWind;
	}

	public void setThirdDayWind(String thirdDayWind) {
		this.thirdDayWind = thirdDayWind;
	}

	public String getThirdDayIcon1() {
		return thirdDayIcon1;
	}

	public void setThirdDayIcon1(String thirdDayIcon1) {
		this.thirdDayIcon1 = thirdDayIcon1;
	}

	public String getThirdDayIcon2() {
		return thirdDayIcon2;
	}

	public void setThirdDayIcon2(String thirdDayIcon2) {
		this.thirdDayIcon2 = thirdDayIcon2;
	}

	public String getCityInfo() {
		return cityInfo;
	}

	public void setCityInfo(String cityInfo) {
		this.cityInfo = cityInfo;
	}

	/**
	 * Copies all 23 arguments in the same order as the fields are declared: place and refresh data
	 * first, then each day in order, with cityInfo last. Every parameter is a String, so two
	 * swapped arguments still compile and silently land in the wrong fields. Nulls are stored as
	 * given.
	 */
	public Weather(String province, String city, String cityId, String cityPic,
			String lastFreshTime, String firstDayTemperature,
			String firstDayWeather, String firstDayWind, String firstDayIcon1,
			String firstDayIcon2, String firstDayWeatherInfo,
			String firstDaylifeInfo, String secondDayTemperature,
			String secondDayWeather, String secondDayWind,
			String secondDayIcon1, String secondDayIcon2,
			String thirdDayTemperature, String thirdDayWeather,
			String thirdDayWind, String thirdDayIcon1, String thirdDayIcon2,
			String cityInfo) {
		// Explicit call to Object's constructor; it adds nothing beyond what Java does implicitly.
		super();
		this.province = province;
		this.city = city;
		this.cityId = cityId;
		this.cityPic = cityPic;
		this.lastFreshTime = lastFreshTime;
		this.firstDayTemperature = firstDayTemperature;
		this.firstDayWeather = firstDayWeather;
		this.firstDayWind = firstDayWind;
		this.firstDayIcon1 = firstDayIcon1;
		this.firstDayIcon2 = firstDayIcon2;
		this.firstDayWeatherInfo = firstDayWeatherInfo;
		this.firstDaylifeInfo = firstDaylifeInfo;
		this.secondDayTemperature = secondDayTemperature;
		this.secondDayWeather = secondDayWeather;
		this.secondDayWind = secondDayWind;
		this.secondDayIcon1 = secondDayIcon1;
		this.secondDayIcon2 = secondDayIcon2;
		this.thirdDayTemperature = thirdDayTemperature;
		this.thirdDayWeather = thirdDayWeather;
		this.thirdDayWind = thirdDayWind;
		this.thirdDayIcon1 = thirdDayIcon1;
		this.thirdDayIcon2 = thirdDayIcon2;
		this.cityInfo = cityInfo;
	}

	/**
	 * Leaves every field null. This is the form to use before filling a Weather through its
	 * setters, and a setter never called stays null.
	 */
	public Weather() {
		super();
	}

	/**
	 * Lists every field in declaration order. A null field prints as the text "null".
	 */
	@Override
	public String toString() {
		return "Weather [province=" + province + ", city=" + city + ", cityId="
				+ cityId + ", cityPic=" + cityPic + ", lastFreshTime="
				+ lastFreshTime + ", firstDayTemperature="
				+ firstDayTemperature + ", firstDayWeather=" + firstDayWeather
				+ ", firstDayWind=" + firstDayWind + ", firstDayIcon1="
				+ firstDayIcon1 + ", firstDayIcon2=" + firstDayIcon2
				+ ", firstDayWeatherInfo=" + firstDayWeatherInfo
				+ ", firstDaylifeInfo=" + firstDaylifeInfo
				+ ", secondDayTemperature=" + secondDayTemperature
				+ ", secondDayWeather=" + secondDayWeather + ", secondDayWind="
				+ secondDayWind + ", secondDayIcon1=" + secondDayIcon1
				+ ", secondDayIcon2=" + secondDayIcon2
				+ ", thirdDayTemperature=" + thirdDayTemperature
				+ ", thirdDayWeather=" + thirdDayWeather + ", thirdDayWind="
				+ thirdDayWind + ", thirdDayIcon1=" + thirdDayIcon1
				+ ", thirdDayIcon2=" + thirdDayIcon2 + ", cityInfo=" + cityInfo
				+ "]";
	}

}
