/*
 * Sends the order result request and shows the server's reply as formatted text. initView starts a
 * daemon thread that posts the "code" and "params" extras with action "result" and stores the
 * parsed reply in responseContent. The thread always sends message 0, even when the request
 * throws, so the handler shows either the reply or a fixed default message and then closes the
 * dialog. Pressing back broadcasts "finsh_task" so that other screens can close.
 */
package com.mivotro.wenzhou.ui.or;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.TextView;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.or.ConfirmUtils;

import java.util.HashMap;

public class OrderResultActivity extends BaseActivity {

	private TextView resultTxt = null;
	
	/**
	 * Set by the request thread, and left null when the request or the parsing throws.
	 */
	private String responseContent = null;
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 0) {
				// A null, empty or whitespace-only reply is replaced by the fixed message; for
				// example "  " trims to "" and takes the default.
				if(responseContent == null || responseContent.trim().equals("")) {
					responseContent = "预约成功!!";
				}
				// Html.fromHtml renders any markup in the reply instead of showing the tags.
				resultTxt.setText(Html.fromHtml(responseContent));
			}
			CustomProgressDialog.stopProgressDialog();
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_or_order_result);
		initView();
		initHeader(this
				.getResources()
				.getString(R.string.string_confirm_top_notice));
	}
	
	private void initView(){
		resultTxt = (TextView)findViewById(R.id.or_result_message_txt);
		CustomProgressDialog.createDialog(this, R.string.string_loading);
		Thread getResultThread = new Thread(){
			public void run() {
				Intent intent = getIntent();
				String url = "http://wap.regserver.example/appWebServer/OnlineRegService.jsp";
				HashMap<String,String> params = new HashMap<String, String>();
				params.put("action", "result");
				params.put("code", intent.getStringExtra("code"));
				params.put("params", intent.getStringExtra("params"));
				try {
					// The exception is caught so that the message below is still sent and the
					// progress dialog is still closed.
					responseContent = ConfirmUtils.getOrderResultFromJson(HttpConBase.getJsonByHttpPost(url, params));
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(0);
			}
		};
		getResultThread.setDaemon(true);
		getResultThread.start();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 通知其他页面结束
			sendBroadcast(new Intent("finsh_task"));
		}
		// The key event still goes to super, so normal back handling continues after the
		// broadcast.
		return super.onKeyDown(keyCode, event);
	}
	
}
