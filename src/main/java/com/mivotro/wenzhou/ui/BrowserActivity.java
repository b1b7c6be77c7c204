/*
 * Hosts an in-app web browser. onCreate sets the layout, wires the buttons and WebView settings,
 * then loads the URL and title passed in the intent, falling back to a home page and title when
 * they are blank. BrowserClient tracks page loads in the shared isLoading flag, drives the loading
 * indicator and enables the back and forward buttons from the WebView history. ButtonClickListener
 * and onKeyDown navigate that same history. Links containing rtsp, and downloads, are handed to
 * other apps.
 */
package com.mivotro.wenzhou.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.browser.BaseActivity;

public class BrowserActivity extends BaseActivity {

	private static final String HOME_URL = "http://wap.city.example/wxcs/hangzhou/wxcs.3.jsp?redirected=true&areaPinyin=wenzhou";
	private static final String Home_title = "智慧温州";
	
	private WebView mWebView;
	private boolean isLoading = false;
	private ImageButton btnGoBack, btnGoForward, btnRefresh, btnClose;
	private Button homeBack;
	private String webNameStr = "";
	private CookieManager cookieManager;
	private TextView back_text;
	private ImageView imageView1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置布局
		setContentView(R.layout.browser);
		// This runs after setContentView, so the base class's onCreate sees the browser layout
		// already in place.
		super.onCreate(savedInstanceState);
		// initView must run before initSetting, which attaches listeners to the views it looks up.
		// Both must come before initData, which loads into mWebView.
		initView();
		initSetting();
		if (isNetEnabled()) {
			initData();
		} else {
			openToast("请查看您的网络是否可用!", Toast.LENGTH_SHORT);
		}
		// This runs after initData so the header shows the intent's title or the default. With no
		// network, initData is skipped and webNameStr stays empty, giving a blank title.
		initHeader(webNameStr);//初始化顶部
	}
	
	// 控件初始化
	public void initView() {
		back_text = (TextView) findViewById(R.id.back_text);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		homeBack = (Button) findViewById(R.id.homeBack);
		mWebView = (WebView) findViewById(R.id.webviewContent);
		btnGoBack = (ImageButton) findViewById(R.id.btnGoBack);
		btnGoForward = (ImageButton) findViewById(R.id.btnGoForward);
		btnRefresh = (ImageButton) findViewById(R.id.btnRefresh);
		btnClose = (ImageButton) findViewById(R.id.btnClose);
	}

	// 界面属性设置
	public void initSetting() {
		// One listener instance serves every button and tells them apart by identity in onClick.
		ButtonClickListener btnClickListener = new ButtonClickListener();
		homeBack.setOnClickListener(btnClickListener);
		btnGoBack.setEnabled(false);// 第一进去没有回退页
		btnGoBack.setOnClickListener(btnClickListener);
		btnGoForward.setEnabled(false);// 第一进去没有前进页
		btnGoForward.setOnClickListener(btnClickListener);
		btnRefresh.setOnClickListener(btnClickListener);
		btnClose.setOnClickListener(btnClickListener);
		back_text.setOnClickListener(btnClickListener);
		imageView1.setOnClickListener(btnClickListener);
		mWebView.requestFocus();
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// With this client installed, link navigation goes through
		// BrowserClient.shouldOverrideUrlLoading.
		mWebView.setWebViewClient(new BrowserClient());
		mWebView.setDownloadListener(new BrowserDownloadListener());
		WebSettings mWebSetting = mWebView.getSettings();
		mWebSetting.setSavePassword(false);
		mWebSetting.setSaveFormData(false);
		mWebSetting.setSupportZoom(true);
		mWebSetting.setJavaScriptEnabled(true);
		mWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebSetting.setBuiltInZoomControls(true);
		mWebSetting.setUseWideViewPort(true);
	}

	// 获得具体页面的信息
	public void initData() {
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");

		webNameStr = intent.getStringExtra("webName");

		// A null or empty url falls back to HOME_URL, so an intent with no url extra loads the
		// home page.
		if ("".equals(url) || url == null) {
			url = HOME_URL;
		}
		
		// A title made only of spaces also counts as missing, because it is trimmed before the
		// check.
		if (webNameStr == null || webNameStr.trim().equals("")) {
			webNameStr = Home_title;
		}

		/*** 设置Cookie start ***/
		CookieSyncManager.createInstance(this);
		cookieManager = CookieManager.getInstance();
		// Reads the cookie string stored for this url and writes it back under the same url, then
		// syncs the cookie store before the page loads.
		String cookieValue = cookieManager.getCookie(url);
		cookieManager.setCookie(url, cookieValue);
		CookieSyncManager.getInstance().sync();
		/*****设置Cookie end******/
		mWebView.loadUrl(url);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts as true and is replaced by the superclass result only when back navigation inside
		// the page does not apply.
		boolean handled = true;
		// A repeated back key from holding it down is ignored. Back steps back through the page
		// history when there is any; otherwise the default handling runs and closes the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	// Html界面监听
	class BrowserClient extends WebViewClient {
		private static final String TAG = "BrowserClient";

		// 当主机应用程序通过WebView请求加载一个URL时调用
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 流媒体链接交给外部应用打开
			if (url.contains("rtsp")) {
				// This is a substring match anywhere in the URL, so any link containing "rtsp"
				// goes to an external app, or to a toast when no app can view it.
				Uri uriUrl = Uri.parse(url);
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(launchBrowser);
				} catch (ActivityNotFoundException e) {
					openToast("没有找到可以播放的应用!", Toast.LENGTH_SHORT);
				}
				// Hides the loading indicator, because this WebView will not load the handed-off
				// URL.
				closeLoading();
			} else {
				// Other URLs load in this same WebView instead of leaving the app.
				view.loadUrl(url);
			}
			// Returning true tells the WebView the host has handled the URL, so it does not load
			// it again itself.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The home and stop buttons read isLoading to decide whether stopLoading is needed.
			isLoading = true;
			openLoading();
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			isLoading = false;
			closeLoading();
			// Button states are refreshed after each finished load, because the buttons start
			// disabled and the history changes with every navigation.
			btnGoForward.setEnabled(view.canGoForward());
			btnGoBack.setEnabled(view.canGoBack());
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Hides the indicator and shows a toast; the WebView's own error handling still runs
			// through super.
			closeLoading();
			openToast("网络加载出错~", Toast.LENGTH_SHORT);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	/**
	 * 下载监听，交给外部应用打开
	 */
	private class BrowserDownloadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			// Any download URL is opened with an ACTION_VIEW intent so another app handles it;
			// this WebView does not download it.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		};
	}

	/**
	 * 按钮的点击监听
	 */
	private class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// 首页
			if (v == homeBack) {
				// Stops an in-progress load and the progress ring inherited from the base class
				// before switching to the home page.
				if (isLoading) {
					mWebView.stopLoading();
					jlRingProgress.stop();
				}
				// Resets the inherited title text to the home title, because the title from the
				// intent no longer applies.
				appTitleTxt.setText(Home_title);
				mWebView.loadUrl(HOME_URL);
			}
			// 返回上一个页面
			else if (v == btnGoBack) {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
					// The states are updated right after navigation as well as in onPageFinished,
					// so the buttons match the new history position before the page finishes.
					btnGoForward.setEnabled(mWebView.canGoForward());
					btnGoBack.setEnabled(mWebView.canGoBack());
				}
			}
			// 向前
			else if (v == btnGoForward) {
				if (mWebView.canGoForward()) {
					mWebView.goForward();
					btnGoForward.setEnabled(mWebView.canGoForward());
					btnGoBack.setEnabled(mWebView.canGoBack());
				}
			}
			// 刷新
			else if (v == btnRefresh) {
				// Only the forward state is refreshed here; onPageFinished updates both buttons
				// once the reload ends.
				mWebView.reload();
				btnGoForward.setEnabled(mWebView.canGoForward());
			}
			// 停止加载
			else if (v == btnClose) {
				if (isLoading) {
					mWebView.stopLoading();
				}
				// Stops the progress ring only while it is animating; this check does not depend
				// on isLoading.
				if (jlRingProgress.isInAnimation()) {
					jlRingProgress.stop();
				}
			}else if (v == back_text||v == imageView1) {
				// Both the back text and its icon close the browser screen.
				finish();
			}
		}

	}
	

}
