/*
 * Shows one self-check symptom entry passed in as a map extra: a URL-decoded title, HTML-rendered
 * content, and a "more" button that is hidden when the map's moreContentUrl is empty. Tapping the
 * button changes its label to the loading text and starts a worker thread that POSTs the cookie
 * and the current moreUrl. On a 200 result, the thread stores the returned content and the next
 * moreContentUrl in fields, then posts message 0 to the main-thread handler. The handler restores
 * the label, hides the button once moreUrl is blank, and swaps in the new text, so repeated taps
 * follow the chain of moreContentUrl values.
 */
package com.mivotro.wenzhou.ui.scheck;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.CodeString;
import com.mivotro.wenzhou.utils.HttpConBase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SelfCheckDetailActivity extends BaseActivity implements View.OnClickListener{

	private TextView titleTxt = null;  //症状标题

	private TextView contentTxt = null; //症状解释内容
	
    private Button moreBtn = null; //更多 
	
	/**
	 * Filled from the "selfcheck_detail" extra; the code reads the keys title, content,
	 * moreContentUrl and cookieStr.
	 */
	private Map<String,String> detailMap = null;
	
	/**
	 * Written by the worker thread and read by the handler on the main thread; stays empty until a
	 * 200 response arrives.
	 */
	private String moreContent = "";
	
	/**
	 * Sent as "value" in the next request and replaced by each successful response; the handler
	 * hides the button once it is blank.
	 */
	private String moreUrl = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_symptom_selfcheck_detail);
		initView();
		initHeader(getResources().getString(R.string.string_selfCheck_appTitle));
	}
	
	private void initView(){
		detailMap = (Map<String,String>)getIntent().getSerializableExtra("selfcheck_detail");
		
		titleTxt = (TextView) findViewById(R.id.disease_name_txt);
		contentTxt = (TextView) findViewById(R.id.disease_content_txt);
		
		moreBtn = (Button) findViewById(R.id.more_btn);
		
		titleTxt.setText(CodeString.getUrlDecodedString(detailMap.get("title")));
		contentTxt.setText(Html.fromHtml(CodeString.getUrlDecodedString(detailMap.get("content"))));
		
		// An empty link hides the button from the start, so a hidden button takes no taps even
		// though the listener below is still set.
		if(detailMap.get("moreContentUrl").equals("")){
			moreBtn.setVisibility(View.GONE);
		}
		
		moreBtn.setOnClickListener(this);
		
		moreUrl = detailMap.get("moreContentUrl");
	}
	
	public void onClick(View v) {
		if(v == moreBtn){
			moreBtn.setText(R.string.string_select_moreing);
			new MoreDetailThread().start();
		}
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 0){
				
				// Checked on every reply, so a response whose moreContentUrl is blank ends the
				// chain.
				if(moreUrl.trim().equals(""))
					moreBtn.setVisibility(View.GONE);
				
				moreBtn.setText(R.string.string_select_more);
				// A null or blank reply keeps the text already shown.
				if(moreContent != null && !moreContent.trim().equals(""))
					contentTxt.setText(Html.fromHtml(CodeString.getUrlDecodedString(moreContent)));
			}
		}
	};
	
	private class MoreDetailThread extends Thread{
		public void run() {
			String url = "http://wap.portal.example/appWebServer/hangzhouzhuye/selfSymptom.jsp";
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("action", "getDetail");
			params.put("cookieStr", detailMap.get("cookieStr"));
			params.put("value", moreUrl);
			
			System.out.println("http://wap.portal.example/appWebServer/hangzhouzhuye/selfSymptom.jsp?action=getDetail&cookieStr=***&value=" + moreUrl);
			
			String temp;
			try {
				temp = HttpConBase.getJsonByHttpPost(url, params);
				JSONObject jObject = new JSONObject(temp);
				String resultCode = jObject.getString("resultCode");
				if(resultCode.equals("200")){
					JSONObject object = jObject.getJSONObject("resultContent");
					moreContent = object.getString("content");
					// Cleared first so that, if reading moreContentUrl throws, moreUrl stays blank
					// and the handler hides the button.
					moreUrl = "";
					moreUrl = object.getString("moreContentUrl");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Sits outside the try, so the label is restored even when the request or JSON parsing
			// fails.
			handler.sendEmptyMessage(0);
		}
	}

}
