/*
 * Shows the about screen. onCreate sets the layout and header title, then initView reads an HTML
 * text asset, inserts the app version after its version label and loads the result into a
 * transparent WebView.
 */
package com.mivotro.wenzhou.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.utils.AndroidUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AboutUsActivity extends BaseActivity{

	private TextView backbtn;//标题
	private WebView aboutContentWebView = null;//简介内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because initView looks up about_web_view in it.
		setContentView(R.layout.layout_aboutus);
		
		initHeader(getResources().getString(R.string.string_aboutUs));//初始化标题
		
		initView();
		
	}
	
	/**
	 *  初始化布局 
	 */
	private void initView(){
		aboutContentWebView = (WebView) findViewById(R.id.about_web_view);
		// A transparent background lets the layout show behind the page.
		aboutContentWebView.setBackgroundColor(Color.TRANSPARENT); 
		StringBuilder content = new StringBuilder("");
		try {
			InputStream is = getResources().getAssets().open("html/about_us.txt");
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String temp = "";
			while ((temp = br.readLine()) != null) {
				content.append(temp);
			}
			// After reading, the version goes in right after the 版本号： label, and 4 is that label's
			// length in characters. For version 1.2 the page then reads 版本号：1.2.
			br.close();
			//设置版本号
			content.insert(content.indexOf("版本号：")+4, AndroidUtils.getAppVersion(this));
		} catch (IOException e) {
			// If reading fails, the partial text is dropped, so the WebView loads an empty page
			// rather than half the file.
			content = new StringBuilder("");
			e.printStackTrace();
		}
		aboutContentWebView.loadDataWithBaseURL(null, content.toString(), "text/html", "utf-8", null);
	}
	
	
	
	//返回上一页
	public class BackClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			finish();
		}
	}
	
	
//end of class	
}
