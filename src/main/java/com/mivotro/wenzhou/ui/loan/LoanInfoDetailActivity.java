/*
 * Loads one news item on a background thread and shows its title, date and HTML body, with a
 * button that reloads the body with its remaining part appended. The worker posts a form request
 * carrying the requestUrl from the launching intent and stores the raw response fields in
 * paramMap. It then signals the handler with 1 on success or 0 on any failure. The handler belongs
 * to the thread that built the activity. It closes the loading dialog and fills the views, so
 * views are only touched there.
 */
package com.mivotro.wenzhou.ui.loan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.WzHomePageApp;
import com.mivotro.wenzhou.utils.CodeString;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.weiget.MarqueeTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 资讯详情
 *
 */
public class LoanInfoDetailActivity  extends BaseActivity implements View.OnClickListener{
	
	private Button moreBtn = null; //查看全文按钮
	private MarqueeTextView loanTitleTxt = null; //标题
	private TextView loanTimeTxt = null; //发布时间
	private WebView loanContentWeb = null; //内容
	
	/**
	 * Taken from the intent in initView and sent as the requestUrl parameter; it must be set
	 * before the worker thread starts.
	 */
	private String resultUrl = null; //接口需要的requestUrl
	/**
	 * Written by the worker thread before it sends message 1, and read afterwards by the handler
	 * and by the full-text button.
	 */
	private Map<String, String> paramMap = new HashMap<String, String>(); //放置从网络上获取下来的参数。
	private Intent intent = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_loan_info_detail);
		initView();
		// intent is only assigned inside initView, so this call has to come after it.
		initHeader(intent.getStringExtra("title")); //从资讯界面把标题传过来。
	}

	private void initView(){
		intent = getIntent();
		resultUrl = intent.getStringExtra("resultUrl");
		moreBtn = (Button) findViewById(R.id.loan_more_btn);
		moreBtn.setOnClickListener(this);
		loanTitleTxt = (MarqueeTextView) findViewById(R.id.loan_title_txt);
		// The title width is three quarters of the screen width: for a width of 320 this is 320 -
		// 80 = 240, centred horizontally.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WzHomePageApp.screenWidth - (WzHomePageApp.screenWidth/4) , LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = android.view.Gravity.CENTER_HORIZONTAL;
		loanTitleTxt.setLayoutParams(params);
		loanTitleTxt.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
		loanTimeTxt = (TextView) findViewById(R.id.loan_time_txt);
		loanContentWeb = (WebView) findViewById(R.id.loan_web_view);
		loanContentWeb.setBackgroundColor(Color.TRANSPARENT);
		
		CustomProgressDialog.createDialog(this, R.string.string_loading);
		loanDetailThread detailThread = new loanDetailThread();
		// As a daemon, the worker does not keep the process alive on its own.
		detailThread.setDaemon(true);
		detailThread.start();
	}

	@Override
	public void onClick(View v) {
		if(v == moreBtn){
			moreBtn.setVisibility(View.GONE);
			loanContentWeb.clearCache(false);
			// Shows the complete text by joining the two stored parts and URL-decoding the result,
			// and hides the button so it can be used only once.
			loanContentWeb.loadDataWithBaseURL(null, CodeString.getUrlDecodedString(paramMap.get("content") + paramMap.get("moreContent")), "text/html", "utf-8", null);
		}
	}

	private Handler detailHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is closed on both outcomes, so a failure never leaves it showing.
			CustomProgressDialog.stopProgressDialog();
			if(msg.what == 0){
				//显示无法得到的信息
				Toast.makeText(LoanInfoDetailActivity.this, R.string.string_info_notfound_message, Toast.LENGTH_SHORT).show();
			}else if(msg.what == 1){
				//全部获取完成，显示内容。
				loanTitleTxt.setText(CodeString.getUrlDecodedString(paramMap.get("title")));
				loanTimeTxt.setText(paramMap.get("date"));
				loanContentWeb.loadDataWithBaseURL(null, CodeString.getUrlDecodedString(paramMap.get("content")), "text/html", "utf-8",null);
			}
		}
	};
	
	private class loanDetailThread extends Thread {
		public void run() {
			String url = "http://wap.139hz.com/appWebServer/hangzhouzhuye/loan.jsp";
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("action", "loanNewsDetail");
			params.put("requestUrl", resultUrl);
			try {
				String temp = HttpConBase.getJsonByHttpPost(url, params);
				JSONObject jObject = new JSONObject(temp);
				String code = jObject.getString("resultCode");
				jObject.getString("resultMsg");
				// Only a resultCode of "200" counts as success. Any other code, a missing JSON key
				// or a network error leads to message 0.
				if(code.equals("200")){
					JSONObject jo = jObject.getJSONObject("resultContent");
					String title = jo.getString("title");
					String date = jo.getString("date");
					String content = jo.getString("content");
					String moreContent = jo.getString("moreContent");
					paramMap.put("title", title);
					paramMap.put("date", date);
					paramMap.put("content", content);
					paramMap.put("moreContent", moreContent);
					detailHandler.sendEmptyMessage(1);
				}else{
					detailHandler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				detailHandler.sendEmptyMessage(0);
			}
		}
	}
	
}
