/*
 * Reads the washcar_help.txt asset line by line and shows it as HTML in a WebView with a
 * transparent background.
 */
package com.mivotro.wenzhou.ui.washcar;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 洗车使用说明
 */
public class WashCarHelpActivity extends BaseActivity {

	private WebView helpContentWebView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_washcar_help);
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		helpContentWebView = (WebView) findViewById(R.id.help_web_view);
		// Fully transparent, so the layout background shows through the page.
		helpContentWebView.setBackgroundColor(Color.TRANSPARENT);
		StringBuilder content = new StringBuilder("");
		try {
			InputStream is = this.getResources().getAssets().open("washcar_help.txt");
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String temp = "";
			while((temp=br.readLine())!=null){
				// readLine strips line breaks and the lines are joined with no separator, so the
				// page's layout has to come from HTML tags in the file.
				content.append(temp);
			}
			br.close();
		}catch (IOException e) {
			// On a read failure the WebView shows an empty page.
			content = new StringBuilder("");
			e.printStackTrace();
		}
		helpContentWebView.loadDataWithBaseURL(null,content.toString(),"text/html", "utf-8", null);
	}
}
