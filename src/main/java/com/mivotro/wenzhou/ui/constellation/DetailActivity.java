/*
 * Shows one article's title and HTML body, taken from the "url" extra, and can load follow-on
 * pages through a "more" button. initView starts a DetailThread that posts the current moreUrl
 * with action "getDetail". The thread stores the reply in fields shared with detailHandler and
 * then sends message 0. The handler runs on the main thread, stops the progress dialog and
 * renders. Each more press repeats the request with the moreUrl from the last reply and appends
 * the new content, so the web view shows all pages loaded so far.
 */
package com.mivotro.wenzhou.ui.constellation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.WzHomePageApp;
import com.mivotro.wenzhou.utils.CodeString;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.weiget.MarqueeTextView;

import java.util.HashMap;

import org.json.JSONObject;

public class DetailActivity extends BaseActivity implements View.OnClickListener {

	private MarqueeTextView titleTxt = null; // 文章标题TextView
	private WebView contentWebView = null; // 文章正文内容WebView
	private Button moreBtn = null; // “更多”按钮
	private String titleStr; // 文章标题
	private String contentStr = ""; // 文章正文内容
	private String moreUrl; // 文章更多 页面连接

	private Intent intent = null;
	private String resultMsg;
	private String resultCookie = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_constellation_detail);
		initView();
		// The intent field is only assigned inside initView, so this call depends on initView
		// running first.
		initHeader(intent.getStringExtra("detail_Title"));
	}

	private void initView() {
		// 本页面主要显示 文章的标题和正文内容
		intent = getIntent();
		moreUrl = intent.getStringExtra("url"); // 文章“更多”对应的链接地址
		titleTxt = (MarqueeTextView) this.findViewById(R.id.title_txt);
		moreBtn = (Button) this.findViewById(R.id.more_btn);
		contentWebView = (WebView) this.findViewById(R.id.content_web_view);

		moreBtn.setOnClickListener(this);

		// The title is three quarters of the screen width, centred. For example, a 480 px screen
		// gives 480 - 120 = 360 px.
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
				WzHomePageApp.screenWidth - (WzHomePageApp.screenWidth / 4),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		para.gravity = Gravity.CENTER_HORIZONTAL;
		titleTxt.setLayoutParams(para);
		titleTxt.setGravity(Gravity.CENTER_HORIZONTAL);
		// A transparent background lets the layout show through the page.
		contentWebView.setBackgroundColor(Color.TRANSPARENT);

		// The dialog opens before the thread starts, and the handler closes it when message 0
		// arrives.
		CustomProgressDialog.createDialog(DetailActivity.this,
				R.string.string_loading);
		new DetailThread().start();
	}

	public void onClick(View v) {
		// The same thread is reused with whatever moreUrl the previous reply left behind.
		if (v == moreBtn) { // 更多
			CustomProgressDialog.createDialog(DetailActivity.this,
					R.string.string_loading);
			new DetailThread().start();
		}
	}

	private Handler detailHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CustomProgressDialog.stopProgressDialog();
			if (msg.what == 0) {
				// This branch is taken only if no reply has ever succeeded, because only a "200"
				// reply sets titleStr and adds content. After a failed more request, titleStr is
				// already set, so the else branch shows the old content again and hides the
				// button, since moreUrl is left null.
				if (titleStr == null && moreUrl == null && contentStr.equals("")) {
					moreBtn.setVisibility(View.GONE);
					// A request that failed before any reply leaves no server message.
					Toast.makeText(DetailActivity.this, resultMsg != null ? resultMsg
							: getString(R.string.string_info_notfound_message), Toast.LENGTH_SHORT).show();
				} else {
					titleTxt.setText(CodeString.getUrlDecodedString(titleStr));
					// The accumulated body is decoded as one string, trimmed and loaded as UTF-8
					// HTML with no base URL.
					contentWebView.loadDataWithBaseURL(null, CodeString
							.getUrlDecodedString(contentStr).trim(), "text/html",
							"utf-8", null);
					// A blank or missing moreUrl in the reply means there are no further pages.
					if (moreUrl == null || moreUrl.trim().equals("")) {
						moreBtn.setVisibility(View.GONE);
					}
				}
			}
		}
	};

	private class DetailThread extends Thread {
		public void run() {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("action", "getDetail");
			// The URL to fetch is copied into the request first and the field is then cleared. Any
			// failure or non-200 reply therefore leaves moreUrl null, and the handler reads that
			// as no more pages.
			params.put("url", moreUrl);
			moreUrl = null;
			try {
				String temp = HttpConBase.getJsonByHttpPost(
						ConstellationActivity.conBaseUrl, params);
				JSONObject jObject = new JSONObject(temp);
				String code = jObject.getString("resultCode");
				// getString throws if a key is missing. Control then jumps to the catch block, and
				// the fields after it stay unset for this round.
				resultMsg = jObject.getString("resultMsg");
				resultCookie = jObject.getString("resultCookie");
				if (code.equals("200")) {
					JSONObject object = jObject.getJSONObject("resultContent");
					titleStr = object.getString("title");
					moreUrl = object.getString("moreUrl");
					// Content is appended, not replaced. A first reply "A" followed by a second
					// reply "B" renders "AB".
					contentStr = contentStr
							+ object.getString("content");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The message is sent even after an exception, so the progress dialog is always
			// dismissed.
			detailHandler.sendEmptyMessage(0);
		}
	}
}
