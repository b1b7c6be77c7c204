/*
 * Shows the conditions returned at the end of the questions; tapping one sends a getDetail request
 * with the session cookie and that item's value on a background thread. On a 200 reply the thread
 * fills resultMap with the cookie, title, content and two page addresses, and the handler opens
 * SelfCheckDetailActivity with that map or toasts the message. This screen stays open, so another
 * item can be tapped, and each success replaces the cookie used by the next request.
 */
package com.mivotro.wenzhou.ui.scheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseListActivity;
import com.mivotro.wenzhou.entity.NameValueBean;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.HttpConBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SelfCheckList4Activity extends BaseListActivity {

	private ListView listView = null;
	private TextView questionTxt = null;        
	
	private List<NameValueBean> objList = null;                    //查询结果List对象
	private String resultCookie = null;                            //请求后返回的resultCookie
	private String resultValue = null;                             //查询后返回结果
	private String resultContent = null;                           //错误描述
	private Map<String, String> resultMap = null;
	
	/**
	 * Kept as a field because onCreate reads app_title from it after initView assigns it; initView
	 * must run first.
	 */
	private Intent intent = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_symptom_selfcheck_list4);
		initView();
		initHeader(intent.getStringExtra("app_title"));
	}
	
	private void initView() {
		intent = getIntent();
		resultCookie = intent.getStringExtra("cookie");
		resultValue = intent.getStringExtra("value");
		objList = (List<NameValueBean>) intent.getSerializableExtra("value_list");
		listView = getListView();
		questionTxt = (TextView) findViewById(R.id.question_title_txt);
		// The heading is fixed text, not taken from the intent.
		questionTxt.setText("您可能有的疾病:");
		listView.setAdapter(new SelfCheckAdapter(this));
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The tapped item's value replaces the one received from the intent and is what the thread
		// sends.
		resultValue = objList.get(position).getValue();
		CustomProgressDialog.createDialog(SelfCheckList4Activity.this, R.string.string_loading);
		new SelfCheckThread().start();
	}
	
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				CustomProgressDialog.stopProgressDialog();
				// A null map means the request failed, the code was not 200, or parsing threw.
				if (resultMap != null && resultMap.size() > 0) {
					Intent intent = new Intent(SelfCheckList4Activity.this, SelfCheckDetailActivity.class);
					intent.putExtra("selfcheck_detail", (Serializable) resultMap);
					// Unlike the question screens this one is not finished, so returning here
					// allows another choice.
					startActivity(intent);
				} else {
					Toast.makeText(SelfCheckList4Activity.this, resultContent, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	
	
    private class SelfCheckAdapter extends BaseAdapter {
    	
    	private LayoutInflater inflater = null;
    	
    	public SelfCheckAdapter(Context context){
    		inflater = LayoutInflater.from(context);
    	}
    	
		public int getCount() {
			return objList == null ? 0 : objList.size();
		}

		public Object getItem(int position) {
			return objList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each row is inflated fresh; convertView is not reused.
			View view = inflater.inflate(R.layout.layout_list_item1, null);
			TextView itemNameTxt = (TextView) view.findViewById(R.id.item1_txt);
			itemNameTxt.setText(objList.get(position).getName());
            return view;
		}
	}
	
    
	private class SelfCheckThread extends Thread {
		public void run() {
			final String url = "http://wap.selfcheck.example/appWebServer/hangzhouzhuye/selfSymptom.jsp";
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("action", "getDetail");
			param.put("cookieStr", resultCookie);
			param.put("value", resultValue);
			// Default message in case the request fails before resultMsg is read.
			resultContent = "操作失败，请重试!";
			try {
				// Cleared before the call; only a 200 response sets it again. The cookie stays for
				// the next request.
				resultMap = null;
				String temp = HttpConBase.getJsonByHttpPost(url, param);
				JSONObject jObject = new JSONObject(temp);
				// Taken before the code check so a non-200 reply shows the server's own message.
				resultContent = jObject.getString("resultMsg");
				if (jObject.getString("resultCode").equals("200")) {
					// The map is created before the fields are read, so a missing key throws after
					// it is assigned; the catch then drops the partly filled map.
					resultMap = new HashMap<String, String>();
					// Replaces the session cookie so the next tap sends the newest one; it is also
					// copied into the map for the detail screen.
					resultCookie = jObject.getString("resultCookie");
					JSONObject object = jObject.getJSONObject("resultContent");
					resultMap.put("cookieStr", resultCookie);
					resultMap.put("title", object.getString("title"));                               //title
					resultMap.put("contentUrl", object.getString("contentUrl"));                     //webview地址
					resultMap.put("moreContentUrl", object.getString("moreContentUrl"));             //更多webView的地址
					resultMap.put("content", object.getString("content"));                           //内容
				} 
			} catch (Exception ex) {
				ex.printStackTrace();
				resultMap = null;
			}
			// The handler reads its results from resultMap and resultContent rather than from the
			// message.
			handler.sendEmptyMessage(0);
			
		}
	}

}
