/*
 * Shows a web page in a WebView with back, forward, refresh, stop and home controls. It opens the
 * URL and title passed in the launching Intent, or a fixed home page and title when those are
 * absent. onCreate finds the views and wires the listeners and WebView settings, then loads the
 * page only when the network check passes. BrowserClient keeps every navigation inside this
 * WebView except URLs containing "rtsp". Its page callbacks drive the isLoading flag, the loading
 * indicator and the enabled state of the back and forward buttons. The back text and its image
 * leave for RightMenuActivity.
 */
package com.mivotro.wenzhou.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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

import com.mivotro.wenzhou.browser.NewBaseActivity;
import com.mivotro.wenzhou.ui.newactivity.RightMenuActivity;

public class NewBrowserActivity extends NewBaseActivity {

	private static final String HOME_URL = "http://wap.portal.example/wxcs/hangzhou/wxcs.3.jsp?redirected=true&areaPinyin=wenzhou";

	private WebView mWebView;

	// Home事件按钮
	private Button homeBack;

	//网页title的主页的名称
	private static final String Home_title = "智慧温州";

	private TextView back_text;
	private ImageView imageView1;


	// 浏览器功能按钮组件
	private ImageButton btnGoBack;
	private ImageButton btnGoForward;
	private ImageButton btnRefresh;
	private ImageButton btnClose;

	// cookie
	private CookieManager cookieManager;

	// 判断网页是否正在载入
	private boolean isLoading = false;

	/** 网页名称 */
	private String webNameStr = "";

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.browser);
		super.onCreate(savedInstanceState);
		System.out.println("2");
		initView();
		initSetting();
		if (isNetEnabled()) {
			initData();
		} else {
			openToast("请查看您的网络是否可用!", Toast.LENGTH_SHORT);
		}
		// When the network check fails, initData is skipped and the header gets the field's
		// initial empty string instead of a page name.
		initHeader(webNameStr);
		System.out.println("3");
	}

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

	public void initSetting() {
		ButtonClickListener btnClickListener = new ButtonClickListener();
		homeBack.setOnClickListener(btnClickListener);
		// Back and forward start disabled and are enabled by onPageFinished once the WebView has
		// history in that direction.
		btnGoBack.setEnabled(false);
		btnGoBack.setOnClickListener(btnClickListener);
		btnGoForward.setEnabled(false);
		btnGoForward.setOnClickListener(btnClickListener);
		btnRefresh.setOnClickListener(btnClickListener);
		btnClose.setOnClickListener(btnClickListener);
		back_text.setOnClickListener(btnClickListener);
		imageView1.setOnClickListener(btnClickListener);

		System.out.println("4");
		mWebView.requestFocus();
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setWebViewClient(new BrowserClient());


		mWebView.setDownloadListener(new BrowserDownloadListener());
		WebSettings mWebSetting = mWebView.getSettings();
		// Saved passwords and form data are off. JavaScript, its automatic window opening,
		// built-in zoom and the wide viewport are on.
		mWebSetting.setSavePassword(false);
		mWebSetting.setSaveFormData(false);
		mWebSetting.setSupportZoom(true);
		mWebSetting.setJavaScriptEnabled(true);
		mWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebSetting.setBuiltInZoomControls(true);
		mWebSetting.setUseWideViewPort(true);
	}

	public void initData() {
		String cookieValue;
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		webNameStr = intent.getStringExtra("webName");

		// A missing or empty url extra falls back to HOME_URL, and a missing or blank webName
		// falls back to Home_title.
		if ("".equals(url) || url == null) {
			url = HOME_URL;
		}

		if (webNameStr == null||webNameStr.trim().equals("")) {
			webNameStr = Home_title;
		}
		// 设置cookie
		CookieSyncManager.createInstance(this);
		// The cookie stored for the target URL is read and written back for that same URL, then
		// synced, before the page loads.
		cookieManager = CookieManager.getInstance();
		cookieValue = cookieManager.getCookie(url);
		cookieManager.setCookie(url, cookieValue);
		CookieSyncManager.getInstance().sync();

		mWebView.loadUrl(url);
	}

	class BrowserClient extends WebViewClient {
		private static final String TAG = "BrowserClient";
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Any URL containing "rtsp" goes to an external viewer in a new task, or to a toast
			// when no app can view it. Its spinner is closed because the WebView will not load it.
			if(url.contains("rtsp")){

				Uri uriUrl = Uri.parse(url);
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW,
						uriUrl);
				launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(launchBrowser);
				} catch (ActivityNotFoundException e) {
					openToast("没有找到可以播放的应用!", Toast.LENGTH_SHORT);
				}
				closeLoading();
			}else{
				view.loadUrl(url);
			}
			// Returning true tells the WebView the app has handled the URL, which is why non-rtsp
			// URLs are loaded explicitly above.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// isLoading tells the home and close buttons whether a load must be stopped.
			isLoading = true;
			openLoading();
			super.onPageStarted(view, url, favicon);
		}

		public void onPageFinished(WebView view, String url) {
			isLoading = false;
			closeLoading();
			// Button states are refreshed here because the history reflects the new page once it
			// finishes loading.
			btnGoForward.setEnabled(view.canGoForward());
			btnGoBack.setEnabled(view.canGoBack());
			super.onPageFinished(view, url);
		}

		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			closeLoading();
			openToast("网络加载出错~", Toast.LENGTH_SHORT);
			super.onReceivedError(view,errorCode,description,failingUrl);
		}
	}

	private class BrowserDownloadListener implements DownloadListener {

		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Downloads are not saved by this screen. The URL is handed to whatever app handles
			// ACTION_VIEW for it.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	private class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == homeBack) {
				// A load in progress is stopped, along with the ring animation, before the title
				// is reset and the home page is loaded.
				if (isLoading) {
					mWebView.stopLoading();
					jlRingProgress.stop();
				}
				appTitleTxt.setText(Home_title);
				mWebView.loadUrl(HOME_URL);
			}else if (v == btnGoBack) {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
					// The buttons are updated right after goBack to match the new history
					// position, and onPageFinished updates them again when the page completes.
					btnGoForward.setEnabled(mWebView.canGoForward());
					btnGoBack.setEnabled(mWebView.canGoBack());
				}
			} else if (v == btnGoForward) {
				if (mWebView.canGoForward()) {
					mWebView.goForward();
					btnGoForward.setEnabled(mWebView.canGoForward());
					btnGoBack.setEnabled(mWebView.canGoBack());
				}
			} else if (v == btnRefresh) {
				// Only the forward button is updated after reload.
				mWebView.reload();
				btnGoForward.setEnabled(mWebView.canGoForward());
			} else if (v == btnClose) {
				// Close stops an active load and the ring animation but does not finish the
				// activity.
				if (isLoading) {
					mWebView.stopLoading();
				}
				if (jlRingProgress.isInAnimation()) {
					jlRingProgress.stop();
				}
			}else if( (v== back_text) || ( v== imageView1)){
				System.out.println("1");
					Intent mainIntent = new Intent(NewBrowserActivity.this,
							RightMenuActivity.class);
					// RightMenuActivity is started and this activity is then finished, so pressing
					// back from there does not return to the browser.
					startActivity(mainIntent);
					finish();

			}

		}
	}

}
