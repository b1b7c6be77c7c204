/*
 * Fetches and shows a pairing result for the flag, boy and girl extras sent by PairActivity.
 * initView opens a progress dialog and starts PairDetailThread, which posts these values, parses
 * the JSON reply into resultMsg and resultContent, and then signals the handler. The handler,
 * running on the main thread, either loads the HTML into the WebView or shows a toast, and then
 * dismisses the dialog.
 */
package com.mivotro.wenzhou.ui.constellation;

import android.content.Intent;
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

import java.util.HashMap;

import org.json.JSONObject;

public class PairDetail extends BaseActivity{
	private WebView contentWebView = null;
	private Intent intent = null;
	/**
	 * Both results are written on the worker thread before the message is sent and are read by the
	 * handler only after it arrives.
	 */
	private String resultContent = null;
	private String resultMsg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_constellation_pair_detail);
		initView();
		initHeader(getResources().getString(R.string.string_constellation_pair));
	}

	private void initView() {
		intent = this.getIntent();
		contentWebView = (WebView)findViewById(R.id.pair_web_view);
		contentWebView.setBackgroundColor(Color.TRANSPARENT);
		// The dialog opens before the thread starts, and the handler closes it.
		CustomProgressDialog.createDialog(this, R.string.string_loading);
		new PairDetailThread().start();
	}
	
	/**
	 * Created during construction on the main thread, so handleMessage runs there, where the
	 * WebView and Toast may be used.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(0==msg.what){
				// resultContent is set only for resultCode "200"; otherwise resultMsg is shown, or
				// the not-found notice if the request or parsing failed before it was read.
				if(resultContent == null || resultContent.trim().equals("")){
					Toast.makeText(PairDetail.this, resultMsg != null ? resultMsg
							: getString(R.string.string_info_notfound_message), Toast.LENGTH_SHORT).show();
				}else{
					// The decoded content is loaded as HTML with a null base URL.
					contentWebView.loadDataWithBaseURL(null, CodeString.getUrlDecodedString(resultContent).trim(), "text/html", "utf-8", null);
				}
			}
			// Runs for every message, so the dialog closes whether or not content was shown.
			CustomProgressDialog.stopProgressDialog();
		}
	};
	
	private class PairDetailThread extends Thread{
		public void run(){
			HashMap<String, String> paramMap = new HashMap<String, String>();
    		paramMap.put("action", "speedDating");
    		paramMap.put("flag", intent.getStringExtra("flag"));
    		paramMap.put("boy", intent.getStringExtra("boy"));
    		paramMap.put("girl", intent.getStringExtra("girl"));
    		try{
    			String temp = HttpConBase.getJsonByHttpPost(ConstellationActivity.conBaseUrl, paramMap);
    			JSONObject jObject = new JSONObject(temp);
    			String code = jObject.getString("resultCode");
    			// resultMsg is read before the code check, so a non-200 reply's message reaches
    			// the toast; if the key is missing, getString throws and resultMsg stays null.
    			resultMsg = jObject.getString("resultMsg");
    			if(code.equals("200")){
    				resultContent = jObject.getString("resultContent");
    			}
    		}catch (Exception ex) {
    			ex.printStackTrace();
            }
    		// Sent after the try block, so the handler runs and the dialog closes even when the
    		// request or parsing fails.
    		handler.sendEmptyMessage(0);
		}
	}
}
