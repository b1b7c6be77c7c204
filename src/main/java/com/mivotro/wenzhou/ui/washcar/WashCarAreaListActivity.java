/*
 * Filters the shared WashCarMapActivity.washcarList to the entries whose trimmed area equals the
 * "city_name" extra. Each match is rendered as an HTML-escaped title and address block, and the
 * blocks are spliced into the parklists.html asset template, which loads into a WebView.
 * BrowserClient shows the ring progress while the page loads and hides it when the page finishes
 * or fails.
 */
package com.mivotro.wenzhou.ui.washcar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.entity.washcar.WashCar;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.weiget.JLRingProgress;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 洗车
 */
public class WashCarAreaListActivity extends BaseActivity {
	private JLRingProgress jlRingProgress;
	private boolean isLoading = false;
	
	private WebView washcarListWebView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_washcar_listitem);
		// jlRingProgress is looked up before the page load begins; openLoading and closeLoading do
		// nothing while it is null.
		initProgress();
		initView();
		initHeader("洗车地图");
	}

	/**
	 *  初始化加载进度条
	 */
	private void initProgress(){
		jlRingProgress = (JLRingProgress)findViewById(R.id.jlRingProgress);
	}
	/**
	 * 初始化
	 */
	private void initView() {
		washcarListWebView = (WebView) findViewById(R.id.web_view);
		washcarListWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		washcarListWebView.setWebViewClient(new BrowserClient());
		// JavaScript is enabled so the changeImg onClick handlers in the generated headings can
		// run.
		washcarListWebView.getSettings().setJavaScriptEnabled(true);
		
		List<WashCar> washcarList = new ArrayList<WashCar>();
		String city_name = getIntent().getStringExtra("city_name");
		//筛选出所选地区的洗车点
		for (int i = 0; i < WashCarMapActivity.washcarList.size(); i++) {
			// The list is read here without a null check; WashCarAreaActivity starts this screen
			// only when the list is non-null and non-empty.
			if(((WashCar) WashCarMapActivity.washcarList.get(i)).getArea().trim().equals(city_name)){
				washcarList.add((WashCar) WashCarMapActivity.washcarList.get(i));
			}
		}
		// washcarList was created just above and is never null, so only the size test matters.
		if(washcarList != null && washcarList.size() >0){
			//显示所有洗车点的信息
			StringBuffer petrolListStr = new StringBuffer();
			for(int i=0;i<washcarList.size();i++){
				WashCar washcar = washcarList.get(i);
				// The index i is passed to changeImg; the first entry gets the down arrow and the
				// rest get the right arrow. String.valueOf turns a null name into the text "null"
				// before escaping.
				petrolListStr.append("<H1 class=\"title\"><A href=\"javascript:void(0)\" onClick=\"changeImg("+ i +")\">" + TextUtils.htmlEncode(String.valueOf(washcar.getName())) + " <img class=\"arrow\" src=\"" + ((i==0)?"http://wap.appserver.example/appWebServer/wenzhouzhuye/res/arrow_down_bg.png":"http://wap.appserver.example/appWebServer/wenzhouzhuye/res/arrow_right_bg.png") + "\"></a></H1>");
				petrolListStr.append("<div class=\"content\"><p>地址：" + TextUtils.htmlEncode(String.valueOf(washcar.getAddress())) + "</p>");
				petrolListStr.append("</div>");
			}
			StringBuffer content = new StringBuffer("");
			try {
				InputStream is = this.getResources().getAssets().open("html/parklists.html");
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				String temp = "";
				while((temp=br.readLine())!=null){
					content.append(temp);
				}
				//把列表插入到模板的container节点中
				content.insert(content.indexOf("<div id=\"container\">")+20,petrolListStr.toString());
				br.close();
				is.close();
			}catch (IOException e) {
				// A read failure loads an empty page instead of a partial one.
				content = new StringBuffer("");
				e.printStackTrace();
			}
			// The base URL is null, so the arrow images resolve only because their src values are
			// absolute http URLs.
			washcarListWebView.loadDataWithBaseURL(null,content.toString(),
					"text/html", "utf-8", null);
		} else {
			// No match shows only a toast, and the WebView stays blank.
			Toast.makeText(this, "没有找到该地区的加油站!", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 开启进度条
	 */
	public void openLoading(){
		if (jlRingProgress != null) {
			jlRingProgress.setVisibility(View.VISIBLE);
			jlRingProgress.start();
		}
	}
	/**
	 * 关闭进度条
	 */
	public void closeLoading(){
		if (jlRingProgress != null) {
			jlRingProgress.stop();
			jlRingProgress.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 网页加载状态监听
	 */
	private class BrowserClient extends WebViewClient {
		private final static String TAG = "BrowserClient";

		@Override
		public void onPageStarted(android.webkit.WebView view, String url,
				android.graphics.Bitmap favicon) {
			isLoading = true;
			openLoading();
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(android.webkit.WebView view, String url) {
			isLoading = false;
			closeLoading();
			super.onPageFinished(view, url);
		};
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			// Any load error hides the ring and reports a toast, whether or not onPageFinished
			// also fires.
			closeLoading();
			Toast.makeText(WashCarAreaListActivity.this,"网络加载出错~",Toast.LENGTH_SHORT).show();
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
}
