/*
 * Displays the registration agreement. The text is read from the asset or_treaty.txt as UTF-8, and
 * its lines are joined without separators and rendered as HTML in a TextView that scrolls. If
 * reading fails, whatever was read before the error is shown.
 */
package com.mivotro.wenzhou.ui.or;

import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.widget.TextView;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 挂号预约协议界面
 */
public class TreatyActivity extends BaseActivity{
	
	private TextView treatyTxt = null;//协议内容
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_or_treaty);
		initView();
		initHeader("注册协议");
	}
	
	private void initView(){
		treatyTxt = (TextView)this.findViewById(R.id.or_treaty_txt);
		// Lets long agreement text scroll inside the TextView itself.
		treatyTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
		StringBuilder sb = new StringBuilder();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(getResources().getAssets().open("or_treaty.txt"), "utf-8"));
	        String temp = null;
			while (null != (temp = br.readLine())) {
				// readLine removes each line ending and nothing is put back, so any visible line
				// breaks must come from HTML tags in the file.
				sb.append(temp);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("TreatyActivity", "获取协议内容失败.");
		}finally{
			// The reader is closed here on both the success path and the failure path; an error
			// while closing is only logged.
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				Log.e("TreatyActivity", "关闭数据流出现问题.");
				e.printStackTrace();
			}
		}
		treatyTxt.setText(Html.fromHtml(sb.toString()));
	}
}
