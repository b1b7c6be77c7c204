/*
 * Application subclass holding app-wide state as static fields that screens read and write
 * directly. onCreate fills the screen metrics from the device's display, replacing the 480x800
 * defaults, then initializes JPush push messaging. SplashActivity stores the phone number and IMEI
 * here and reads NEWS_FLAG to choose its next screen.
 */
package com.mivotro.wenzhou.ui;

import android.app.Application;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.BMapManager;

import java.util.LinkedHashSet;
import java.util.Set;

public class WzHomePageApp extends Application {
	/** 屏幕宽度 */
	public static int screenWidth = 480;
	/* 屏幕高度 */
	public static int screenHeight = 800;
	/** 屏幕密度 */
	public static int screenDensityDpi = DisplayMetrics.DENSITY_DEFAULT;
	/** 屏幕密度比 */
	public static float screenDensityDpiRadio = 1.0f;
	/** 黄金分割比 */
	public static float goldenRadio = 0.58f;
	/** appIcon的大小 */
	public static int appIconSize = 38;
	/** sdcard 缓存地址 */
	public static String cacheFileDir = "/mnt/sdcard/mivotro/wenzhou";

	/**
	 * Read by SplashActivity on runs after the first; when true the splash opens RecommendActivity
	 * instead of RightMenuActivity.
	 */
	public static boolean NEWS_FLAG = false; // 每日推荐

	public static String bottomnews = ""; // 滚动条新闻
	public static int f_icon1 = 0;// fw图片

	public static String logId = "";
	/**
	 * Null until SplashActivity gets a non-blank number from the device or the lookup service.
	 */
	public static String PHONE_NUMBER;
	public static String PHONE_IMEI;
	
	/** 流量查询参数 */
	public static String remaining;  //余量
	public static String remainNoteNumber; //剩余通话，短信条数
	public static String usedFlow; //已用流量
	public static String temperatureStr;  //温度左区间
	public static String currentTempStr;  //当前温度
	public static String summarizeStr;  //天气概括
	
	public static boolean Net_state = false;

	@Override
	public void onCreate() {
		super.onCreate();

		initApp();
		
		//极光推送初始化
		JPushInterface.setDebugMode(true); 	//设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     		// 初始化 JPush
	}

	/**
	 * Density ratio is densityDpi divided by the 160 dpi baseline, e.g. a 240 dpi screen gives
	 * 1.5.
	 */
	public void initApp() {
		DisplayMetrics disMetrics = getResources().getDisplayMetrics();
		screenWidth = disMetrics.widthPixels;// 宽度是分辨率的宽度
		screenHeight = disMetrics.heightPixels;// 高度是分辨率的高度
		screenDensityDpi = disMetrics.densityDpi;// 屏幕密度
		screenDensityDpiRadio = disMetrics.densityDpi
				/ (float) DisplayMetrics.DENSITY_DEFAULT;
	}
	
	public boolean isLogon = false;
	public boolean flag = true;
	
	public BMapManager bmapManagerApp=null;
	public static final String Share_traffic="mivotro.wenzhou.wenzhou";
	/**公交**/
	public static final String Share_bus="mivotro.wenzhou.traffic.bus";
	/**火车**/
	public static final String Share_train="mivotro.wenzhou.traffic.train";
	/**主要列车**/
	public static final String Share_maintrain="mivotro.wenzhou.traffic.maintraffic";
	/**实时路况**/
	public static final String Share_RTTraffic="mivotro.wenzhou.traffic.rttraffic";
	/**小区停车位**/
	public static final String Share_park="mivotro.wenzhou.traffic.park";
	/**温州市监控**/
	public static final String Share_video="mivotro.wenzhou.traffic.video";
	/**邻里通公共自行车**/
	public static final String Share_bike="mivotro.wenzhou.traffic.bike";
	
	
	/**
	 * Set注册tag
	 *
	 */
	public Set<String> tagSet = new LinkedHashSet<String>();
}
