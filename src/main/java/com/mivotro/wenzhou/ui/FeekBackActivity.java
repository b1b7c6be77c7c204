/*
 * Lets the user read and post feedback through one remote endpoint, with worker threads making the
 * HTTP calls and a main-thread Handler applying the results. initView loads the list at start when
 * the network is up, and the refresh button reruns the same query. The submit button checks the
 * text and an 11-character phone number before posting. FeekBackThread parses the reply into a new
 * list and posts it as message 0. The submit thread stores the server text in responseContentStr
 * before posting message 1, so the handler reads it after the write.
 */
package com.mivotro.wenzhou.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.entity.FeekBack;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.NetWork;
import com.mivotro.wenzhou.utils.ParseJsonCommon;
import com.mivotro.wenzhou.utils.PhoneState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeekBackActivity extends BaseActivity implements View.OnClickListener {

	private Button updateBtn;
	private List<FeekBack> fbList;
	private ListView fbListView;
	private EditText fbEdt;
	private EditText phoneEdt;
	private Button fbBtn;
	private ScrollView scrollView;
	private TextView backbtn;
	/**
	 * Written by the submit thread and read by the handler for its toast; the write always comes
	 * before the message is sent.
	 */
	private String responseContentStr = "";
	
	/**
	 * Created on the main thread so the worker threads can update views through it. Message 0
	 * means the list query ended, carrying the new list or null when it failed, and message 1
	 * means a submit ended, arg1 1 when it was sent; the progress dialog is closed for both.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CustomProgressDialog.stopProgressDialog();
			if (msg.what == 0 && msg.obj == null) {
				Toast.makeText(FeekBackActivity.this, "查询反馈信息失败！", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 0) {
				fbList = (List<FeekBack>) msg.obj;
				if (fbList != null && fbList.size() > 0) {
					// A new adapter is created for each result, and it reads the fbList field
					// directly, so the field must hold the current list before the adapter is
					// attached.
					FeekBackAdapter adapter = new FeekBackAdapter(FeekBackActivity.this);
					fbListView.setAdapter(adapter);
				} else {
					fbListView.setAdapter(null);
					Toast.makeText(FeekBackActivity.this, "查询反馈信息列表为空！", Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 1) {
				// The typed text is kept when nothing was sent.
				if (msg.arg1 == 1) {
					fbEdt.setText("");
				}
				Toast.makeText(FeekBackActivity.this, responseContentStr, Toast.LENGTH_SHORT).show();
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_feedback);
		initHeader("意见反馈");
		initView();
	}
	
	private void initView() {
		updateBtn = (Button) findViewById(R.id.feedback_update_btn);
		scrollView = (ScrollView) findViewById(R.id.feecback_scrool);
		fbListView = (ListView) findViewById(R.id.feedback_list);
		fbEdt = (EditText) findViewById(R.id.feedback_edt);
		phoneEdt = (EditText) findViewById(R.id.feedback_phone_edt);
		fbBtn = (Button) findViewById(R.id.feedback_submit_btn);
		fbBtn.setOnClickListener(this);
		
		ViewGroup.LayoutParams params = fbListView.getLayoutParams();
		// The division happens first, in integers: a screen height of 1283 gives 1283 / 5 = 256,
		// then 512 pixels, about two fifths of the screen.
		params.height = WzHomePageApp.screenHeight / 5 * 2;
		fbListView.setLayoutParams(params);
		/** 设置listView的touch事件 */
		fbListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollView.requestDisallowInterceptTouchEvent(false);
				} else {
					scrollView.requestDisallowInterceptTouchEvent(true);
				}

				return false;
			}
		});
		// Without a network, the refresh button gets no listener and no first query runs.
		if (NetWork.judgeNetWork(this)) {
			updateBtn.setOnClickListener(this);
			CustomProgressDialog.createDialog(this, R.string.string_loading);
			new FeekBackThread().start();
		} 
	}


	@Override
	public void onClick(View v) {
		if (v == updateBtn) { //刷新列表
			CustomProgressDialog.createDialog(this, R.string.string_loading);
			new FeekBackThread().start();
		} else if (v == backBtn) {
			finish();
		} else if (v == fbBtn) {  
			final String fbContent = fbEdt.getText().toString().trim();
			final String fbPhone = phoneEdt.getText().toString().trim();
			// Checks run in order: empty text, empty phone, then length. Only the length is
			// tested, so any 11 characters pass.
			if (fbContent.length() <= 0) {
				Toast.makeText(this, "反馈信息不能为空!", Toast.LENGTH_SHORT).show();
			} else if (fbPhone.length() <= 0) {
				Toast.makeText(this, "手机号码不能为空!", Toast.LENGTH_SHORT).show();
			} else if (fbPhone.length() != 11) {
				Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
			} else {
				CustomProgressDialog.createDialog(this, R.string.string_feedback_submiting);
				new Thread() {

					@Override
					public void run() {
						String url = "http://app-server.example/appWebServer/zhihuiwenzhou/wzComment.jsp";
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("action", "submitComment");
						params.put("content", fbContent);
						params.put("mobile", fbPhone.equals("") ? "" : fbPhone);
						params.put("imei", PhoneState.getPhoneIMEI(FeekBackActivity.this));
						params.put("platform", "android");
						boolean sent = false;
						try {
							String reply = HttpConBase.getJsonByHttpPost(url, params);
							responseContentStr = ParseJsonCommon.parseJsonToString(reply);
							// The code must end in 200 for the typed text to be cleared. For any
							// other code the parsed reply text is still shown.
							sent = new JSONObject(reply).getString("resultCode").endsWith("200");
						} catch (Exception ex) {
							// On failure, a missing reply included, a fixed message replaces the
							// server reply; message 1 is sent either way, so the dialog always closes.
							responseContentStr = "发送异常，请重新操作!";
							ex.printStackTrace();
						}
						handler.obtainMessage(1, sent ? 1 : 0, 0).sendToTarget();
					}
				}.start();
			}
		}
	}
	
	private class FeekBackAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		
		public FeekBackAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// Returns zero when no list is present; getItem and getView assume one is.
			return fbList == null ? 0 : fbList.size();
		}

		@Override
		public Object getItem(int position) {
			return fbList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FeekBackHolder holder = null;
			// A new row is inflated, and its three text views cached in a holder tag, only when no
			// recycled row is passed in.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_feekback_item, null);
				holder = new FeekBackHolder();
				holder.contentTxt = (TextView) convertView.findViewById(R.id.fb_content_txt);
				holder.timeTxt = (TextView) convertView.findViewById(R.id.fb_time_txt);
				holder.phoneTxt = (TextView) convertView.findViewById(R.id.fb_phone_txt);
				convertView.setTag(holder);
			} else {
				holder = (FeekBackHolder) convertView.getTag();
			}
			FeekBack fb = fbList.get(position);
			// Shows only the text before the first space of the creation time, so "A B" shows "A".
			// This relies on a space being present in the value.
			holder.timeTxt.setText(fb.getCreatetime().substring(0, fb.getCreatetime().indexOf(" ")));
			holder.contentTxt.setText(fb.getContent());
			String phone = fb.getMobile();
			// Hides the phone line when the value is null, empty, or the word null in any case
			// after trimming, such as " NULL ".
			if (phone != null && phone.length() > 0 && !phone.trim().toLowerCase().equals("null")) {//手机号码
				holder.phoneTxt.setVisibility(View.VISIBLE);
				holder.phoneTxt.setText(phone);
			} else {
				holder.phoneTxt.setVisibility(View.GONE);
			}
			return convertView;
		}
		
	}

	private class FeekBackThread extends Thread {

		@Override
		public void run() {
			String url = "http://app-server.example/appWebServer/zhihuiwenzhou/wzComment.jsp";
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("action", "queryComment");
			List<FeekBack> list = null;
			try {
				String temp = HttpConBase.getJsonByHttpPost(url, params);
				JSONObject jObject = new JSONObject(temp);
				// A resultCode that does not end in 200 leaves list null, which the handler
				// reports as a failed query, just like an exception.
				if (jObject.getString("resultCode").endsWith("200")) {
					// The list is built here and handed to the handler, which replaces fbList on
					// the main thread.
					list = new ArrayList<FeekBack>();
					JSONArray jArray = jObject.getJSONArray("resultList");
					// Every item must carry all five keys. A missing one makes getString throw,
					// the catch drops the whole list, and the handler reports failure.
					for (int i = 0; i < jArray.length(); i++) {
						FeekBack fb = new FeekBack();
						JSONObject jObjectTemp = jArray.getJSONObject(i);
						fb.setContent(jObjectTemp.getString("content"));
						fb.setCreatetime(jObjectTemp.getString("createtime"));
						fb.setImei(jObjectTemp.getString("imei"));
						fb.setMobile(jObjectTemp.getString("mobile"));
						fb.setPlatform(jObjectTemp.getString("platform"));
						list.add(fb);
					}
				}
			} catch (Exception ex) {
				list = null;
				ex.printStackTrace();
			}
			handler.obtainMessage(0, list).sendToTarget();
		}
	}
	
	private class FeekBackHolder {
		TextView timeTxt;
		TextView contentTxt;
		TextView phoneTxt;
	}

	
}
