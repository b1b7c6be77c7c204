/*
 * Shows two web pages on one screen and switches between them with two buttons, one page for
 * searching and one for listing dishes. onCreate builds the views only when the network check
 * passes. With no network, every view field stays null and the key handler falls back to the
 * default. initMain configures both WebViews the same way and gives them one shared BrowserClient,
 * so followed links stay inside the view, then selects the first page. setContentByTag swaps
 * visibility and button colours. Each page's URL is loaded only the first time its tab is shown,
 * so later switches keep whatever page and history that view already has.
 */
package com.mivotro.wenzhou.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.utils.NetWork;

/**
 * 电子菜单功能
 */
public class ElectFoodActivity extends BaseActivity implements View.OnClickListener {

	private WebView foodSearchWeb;
	private WebView foodListWeb;
	private Button foodSearchBtn;
	private Button foodListBtn;
	
	private BrowserClient browserClient;
	
	/**
	 * Each flag is set true just before the first load of its view, so switching tabs back and
	 * forth never reloads a page or resets its history.
	 */
	private boolean searchLoaded = false;
	private boolean listLoaded = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_elecfood);
		if (NetWork.judgeNetWork(this)) {
			initMain();
		} 
	}

	/**
	 * This annotation silences the lint warning for enabling JavaScript. The settings blocks for
	 * the two views are identical, so both pages behave alike.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initMain() {
		foodSearchWeb = (WebView) findViewById(R.id.elecfood_search_web);
		foodListWeb = (WebView) findViewById(R.id.electfood_list_web);
		foodSearchWeb.setVisibility(View.VISIBLE);
		foodListWeb.setVisibility(View.GONE);
		// One client instance serves both views; it keeps no per-view state and acts only on the
		// view passed into each callback.
		browserClient = new BrowserClient();
		WebSettings searchWebSetting = foodSearchWeb.getSettings();
		searchWebSetting.setSavePassword(false);
		searchWebSetting.setSaveFormData(false);
		searchWebSetting.setSupportZoom(true);
		searchWebSetting.setJavaScriptEnabled(true);
		searchWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		
		WebSettings listWebSetting = foodListWeb.getSettings();
		listWebSetting.setSavePassword(false);
		listWebSetting.setSaveFormData(false);
		listWebSetting.setSupportZoom(true);
		listWebSetting.setJavaScriptEnabled(true);
		listWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		foodSearchWeb.setWebViewClient(browserClient);
		foodListWeb.setWebViewClient(browserClient);
		
		foodSearchBtn = (Button) findViewById(R.id.electfood_search_btn);
		foodListBtn = (Button) findViewById(R.id.electfood_list_btn);
		foodSearchBtn.setOnClickListener(this);
		foodListBtn.setOnClickListener(this);
		// Opening on the search tab also triggers that page's first load.
		setContentByTag(0);
	}
	
	/**
	 * Tag 0 selects the search view and tag 1 the list view; any other value changes nothing. The
	 * selected button is painted orange and the other white.
	 */
	private void setContentByTag(int tag) {
		switch (tag) {
		case 0:
			foodSearchWeb.requestFocus();
			foodSearchWeb.setVisibility(View.VISIBLE);
			foodListWeb.setVisibility(View.GONE);
			foodSearchBtn.setBackgroundColor(getResources().getColor(R.color.orange));
			foodListBtn.setBackgroundColor(getResources().getColor(R.color.white));
			if (!searchLoaded) {
				searchLoaded = true;
				foodSearchWeb.loadUrl("http://yd.9eat.com");
			}
			break;
		case 1:
			foodListWeb.requestFocus();
			foodSearchWeb.setVisibility(View.GONE);
			foodListWeb.setVisibility(View.VISIBLE);
			foodSearchBtn.setBackgroundColor(getResources().getColor(R.color.white));
			foodListBtn.setBackgroundColor(getResources().getColor(R.color.orange));
			if (!listLoaded) {
				listLoaded = true;
				foodListWeb.loadUrl("http://cp.9eat.com");
			}
			break;
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the history of whichever WebView is visible. Any other key, a
		// repeated Back, or a page with no history finishes the activity. Opened with no network,
		// there is no WebView and the key gets the default handling.
		if (foodSearchWeb == null) {
			return super.onKeyDown(keyCode, event);
		}
		if (foodSearchWeb.getVisibility() == View.VISIBLE && foodListWeb.getVisibility() == View.GONE) {
			if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0 && foodSearchWeb.canGoBack()) {
				foodSearchWeb.goBack();
				return true;
			} else {
				finish();
			}
		} else if (foodSearchWeb.getVisibility() == View.GONE && foodListWeb.getVisibility() == View.VISIBLE) {
			if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0 && foodListWeb.canGoBack()) {
				foodListWeb.goBack();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if (v == foodSearchBtn) {
			setContentByTag(0);
		} else if (v == foodListBtn) {
			setContentByTag(1);
		}
	}
	
	class BrowserClient extends WebViewClient {

		private static final String TAG = "BrowserClient"; 

		/**
		 * Loads every link in the same view and returns true, so navigation stays on this screen
		 * and builds the history that onKeyDown walks back through.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			System.out.println("url=" + url);
			view.loadUrl(url); // 网页内的链接在当前请求
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
}
