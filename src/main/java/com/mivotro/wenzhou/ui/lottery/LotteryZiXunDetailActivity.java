/*
 * Shows one lottery news article: a title taken from the intent in a marquee view and an HTML body
 * fetched over HTTP. initView shows a progress dialog and starts a daemon NewThread with the
 * intent's url. The thread stores the response in the shared newContent field and sends message 0.
 * The handler then loads the HTML into the WebView or shows a toast.
 */
package com.mivotro.wenzhou.ui.lottery;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.CodeString;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.weiget.MarqueeTextView;

public class LotteryZiXunDetailActivity extends BaseActivity {

	// 页面组件
	private MarqueeTextView titletxt = null;
	private WebView webView;
	// 页面对象
	private String newContent = "";
	
	/*********************************************** 活动周期 ***********************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_lottery_info_detail);
		initView();
		initHeader("彩票查询");
	}

	// 初始化页面组件
	private void initView() {
		titletxt = (MarqueeTextView) findViewById(R.id.lottery_title_txt);
		webView = (WebView) findViewById(R.id.lottery_web_view);
		webView.setBackgroundColor(Color.TRANSPARENT);
		titletxt.setText(getIntent().getStringExtra("title"));
		CustomProgressDialog.createDialog(this, R.string.string_loading);
		NewThread newThread = new NewThread(getIntent().getStringExtra("url"));
		newThread.setDaemon(true);
		// The thread is a daemon, so it does not keep the process alive.
		newThread.start();
	}

	/*********************************************** 一些定义和业务方法 ***********************************************/
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// A null or empty response both lead to the empty-content toast.
				if (newContent != null && ! newContent.equals("")) {
					webView.loadDataWithBaseURL(null, newContent, "text/html", "utf-8", null);
				} else {
					Toast.makeText(LotteryZiXunDetailActivity.this, "您查询的彩票资讯的内容为空!", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
			// The dialog is closed for every message, so a failed load still dismisses it.
			CustomProgressDialog.stopProgressDialog();
		};
	};

	// 通过网络连接获取数据
	private class NewThread extends Thread {
		private String newUrl = "";
		public NewThread(String newUrl) {
			this.newUrl = newUrl;
		}
		@Override
		public void run() {
			// The article address is passed through CodeString.getUtfString before it is appended
			// as the url parameter of the service query.
			String url = "http://wap.lottery-service.example/appWebServer/caiPiaoService.jsp?action=getZiXunDetail&url=" + CodeString.getUtfString(newUrl);
			newContent = HttpConBase.getStringFromGet(url);
			handler.sendEmptyMessage(0);
		}
	}

}
