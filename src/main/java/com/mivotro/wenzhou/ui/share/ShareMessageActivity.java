/*
 * Lets the user invite others by text message through a push service at url. On creation a daemon
 * GetDownUrlThread asks the service for the client download address under a progress dialog.
 * apkDownHandler, running on the main thread, closes the dialog, appends the address to the shown
 * text and enables sending only when a non-empty address came back. The send button validates both
 * numbers, and then PushMessageThread posts them with that address and reports the service's reply
 * to the same handler as a what-2 message. The contact button opens ContactListView for a result
 * that fills the recipients field, and the log button opens ShareResultActivity.
 */
package com.mivotro.wenzhou.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.WzHomePageApp;
import com.mivotro.wenzhou.utils.CodeString;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.ParseJsonCommon;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareMessageActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 推送接口地址
	 */
	public static final String url = "http://wap.push.example/MessagePush/MessagePush.jsp";
	/**
	 * 请求状态常量代码
	 */
	private final int DIALOG = 0;
	private final int REQUEST_CONTACT = 1;
	/**
	 * Request code that onActivityResult matches to recognise the reply from ContactListView.
	 */
	private static final int CONTACT_REQUEST_CODE = 2;
	
	private String contactId ,contactName ,contactNum;
	private EditText myNum,othersNum;
	private Button contactBtn ,btnLog ,btnSend;
	/**
	 * Written by GetDownUrlThread and read by apkDownHandler and PushMessageThread; it stays null
	 * until a 200 reply supplies it.
	 */
	private String apkDownUrl;
	private TextView shareContent;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_share_message);
		initHeader("发送消息");
		initView();
	}
	/**
	 * 初始化
	 */
	private void initView(){
		myNum 		= (EditText)findViewById(R.id.et_my_num);
		othersNum 	= (EditText)findViewById(R.id.et_others_num);
		contactBtn 	= (Button)findViewById(R.id.contact_add_btn);
		shareContent= (TextView)findViewById(R.id.share_content);
		btnLog 		= (Button)findViewById(R.id.btn_log);
		btnSend 	= (Button)findViewById(R.id.btn_send);
		
		contactBtn.setOnClickListener(this);
		btnLog.setOnClickListener(this);
		btnSend.setOnClickListener(this);

		String sContent = "知晓身边事，掌中览天下，生活好帮手，出行无忧，吃喝玩乐全覆盖，立即下载“智慧温州”客户端，动动拇指就能开启生活新天地！";
		shareContent.setText(sContent);
		
		//请求获取客户端下载地址
		CustomProgressDialog.createDialog(ShareMessageActivity.this, R.string.string_loading);
		GetDownUrlThread getDownUrlThread = new GetDownUrlThread();
		getDownUrlThread.setDaemon(true);
		getDownUrlThread.start();
		
	}

	public void onClick(View v) {
		
		if(v == contactBtn){
			Intent intent = new Intent();
            intent.setClass(ShareMessageActivity.this, ContactListView.class);
            Bundle bundle = new Bundle();
            // The numbers already typed are passed to the picker under the key otherPhones.
            String otherPhones = othersNum.getText().toString();
            bundle.putString("otherPhones", otherPhones);
            intent.putExtras(bundle);
            startActivityForResult(intent, CONTACT_REQUEST_CODE);
		} 
		else if(v == btnSend){
			// Checks run in order and stop at the first failure, so at most one field shows an
			// error per tap. Only length is tested: an entry of 11 or more characters passes,
			// whatever those characters are.
			String myPhone  		= myNum.getText().toString().trim();
			String otherPhone 	= othersNum.getText().toString().trim();
			if(myPhone.length()<=0){
				myNum.setError(Html.fromHtml("<font color=black>手机号码不能为空!</font>"));
			} else if(myPhone.length()<11){
				myNum.setError(Html.fromHtml("<font color=black>输入的手机号码格式不正确!</font>"));
			}
			else if(otherPhone.length()<=0){
				othersNum.setError(Html.fromHtml("<font color=black>手机号码不能为空!</font>"));
			} else if(otherPhone.length()<11){
				othersNum.setError(Html.fromHtml("<font color=black>输入的手机号码格式不正确!</font>"));
			} else {
				// apkDownHandler closes this dialog when PushMessageThread posts what 2 on success
				// or what 1 on failure.
				CustomProgressDialog.createDialog(ShareMessageActivity.this, R.string.string_loading);
				PushMessageThread pThread = new PushMessageThread(myPhone ,otherPhone);
				pThread.start();
			}
		} else if(v == btnLog){ //查看分享日志
			Intent intent = new Intent(ShareMessageActivity.this ,ShareResultActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * Call back for activities with results
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
        case CONTACT_REQUEST_CODE:
      	  if (resultCode == RESULT_OK) {
                // If the returned intent carries no extras, numberStr stays null and setText(null)
                // empties the recipients field.
                String numberStr = null;
        		Bundle bundle = data.getExtras();
        		if(bundle!=null){
        			numberStr = bundle.getString("numberStr");
        		}
                othersNum.setText(numberStr);
             }
            break;
        default:
        	break;
		}
	}
	
	//子线程
	private class GetDownUrlThread extends Thread {
		public void run(){
			HashMap<String, String> params = new HashMap<String,String>();
			params.put("action", "getApkDown");
			// The device IMEI held by WzHomePageApp is sent along with the action name.
			params.put("imei",WzHomePageApp.PHONE_IMEI);
			
			try {
				String temp = HttpConBase.getJsonByHttpPost(url, params);
				JSONObject jObject = new JSONObject(temp);
				String code = jObject.getString("resuleCode");
				// Only a "200" code sets apkDownUrl, taken from the first element of resultContent
				// and URL-decoded. Any other code still sends what 0, and the handler then finds
				// apkDownUrl empty and shows the retry toast.
				if(code.equals("200")){
					JSONArray jArray = jObject.getJSONArray("resultContent");
					JSONObject jObj  = (JSONObject)jArray.opt(0);
					apkDownUrl = CodeString.getUrlDecodedString(jObj.getString("url"));
				}
				apkDownHandler.sendEmptyMessage(0);
			} catch (Exception ex) {
				// A network, JSON or missing-key error all end here as what 1.
				apkDownHandler.sendEmptyMessage(1);
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * 处理下载地址获取及推送结果
	 */
	private Handler apkDownHandler = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			// Each message closes the progress dialog that was opened before its thread started.
			CustomProgressDialog.stopProgressDialog();
			if(msg.what == 0){
				if(apkDownUrl != null && apkDownUrl.length()>0){
					btnSend.setEnabled(true);
					// Re-reads the current text, adds the address after a line break and renders
					// the result as HTML.
					shareContent.setText(Html.fromHtml(shareContent.getText().toString()+"<br/>客户端下载网址:"+apkDownUrl));
				} else {
					Toast.makeText(ShareMessageActivity.this, "获取地址失败,请重试!", Toast.LENGTH_SHORT).show();
					btnSend.setEnabled(false);
				}
			} else if(msg.what == 1){
				btnSend.setEnabled(false);
				Toast.makeText(ShareMessageActivity.this, "访问服务器失败,请重试!", Toast.LENGTH_SHORT).show();
			}  else if(msg.what == 2){
				// A push reply disables the send button, and only a what-0 message with a
				// non-empty address enables it again.
				btnSend.setEnabled(false);
				Bundle bundle = msg.getData();
				String result = bundle.getString("send_result");
				// An absent or empty parse result falls back to a generic failure text.
				if(result == null || result.length() <= 0){
					result = "发送失败，请稍等.";
				}
				
				Toast.makeText(ShareMessageActivity.this, result, Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	//请求推送的子线程
	private class PushMessageThread extends Thread{

		private String myPhone;
		
		private String otherPhones;
		
		/**
		 * Numbers are captured when the thread is created, so later edits to the fields do not
		 * change the request.
		 */
		public PushMessageThread(String _myPhone , String _otherPhones){
			this.myPhone 		= _myPhone;
			this.otherPhones 	= _otherPhones;
		}
		
		@Override
		public void run() {
			HashMap<String, String> params = new HashMap<String,String>();
			params.put("action", "pushShare");
			params.put("myPhone", myPhone);
			params.put("otherPhones", otherPhones);
			// Read when the thread runs; the handler enables sending only after this field has
			// been set to a non-empty value.
			params.put("downUrl", apkDownUrl);
			// Obtained before the request, so the success path and the failure path fill and send
			// the same message.
			Message msg = apkDownHandler.obtainMessage();
			
			try {
				String temp = HttpConBase.getJsonByHttpPost(url, params);
				// ParseJsonCommon turns the reply into the text shown in the result toast.
				String sendResult = ParseJsonCommon.parseJsonToString(temp);
				Bundle bundle = new Bundle();
				bundle.putString("send_result", sendResult);
				msg.setData(bundle);
				msg.what = 2;
			} catch (Exception ex) {
				msg.what = 1;
				ex.printStackTrace();
			}
			msg.sendToTarget();
		}
	}
	

}
