/*
 * One step of a multi-question self-check: the previous screen passes in a session cookie, a
 * value, a question number, a title and a list of options, shown here as checkboxes with a next
 * button in the list footer. Pressing next starts SelfCheckThread, which posts the current fields
 * plus the checked option values to the server and, on a 200 reply, overwrites the cookie,
 * question number, title and hasQuestion fields. The handler then reads those same fields on the
 * main thread to open either another instance of this activity or SelfCheckList4Activity, passing
 * the new options along, and closes this one.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseListActivity;
import com.mivotro.wenzhou.entity.NameValueBean;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.WzHomePageApp;
import com.mivotro.wenzhou.utils.HttpConBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelfCheckList3Activity extends BaseListActivity implements View.OnClickListener {
	
	private View nextView = null;
	private Button nextBtn = null;
	private ListView listView = null;
	private TextView questionTxt = null;
	
	private List<NameValueBean> objList = null;                            //查询结果List对象
	private String resultCookie = null;                                    //请求后返回的resultCookie
	private String resultValue = null;
	private String resultContent = null;                                   //错误描述
	private String questionNo = null;                                      //请求后返回的questionNo
	private String hasQuestion = null;                                     //是否还有问题
	private String questionTitle = null;                                   //请求后返回的问题
	private String appTitleStr = null;                                     //应用标题

	/**
	 * Keyed by list position, holding the option value; only checked rows have an entry, and
	 * getView reads it to restore each checkbox because rows are rebuilt every time.
	 */
	private Map<Integer, String> checkedMap = new HashMap<Integer, String>();       //选中项MAP集合
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_symptom_selfcheck_list3);
		initView();
		// Must follow initView, since appTitleStr is only read from the intent there; called
		// earlier it would pass null.
		initHeader(appTitleStr);
	}
	
	private void initView() {
		Intent intent = getIntent();
		resultCookie = intent.getStringExtra("cookie");
		resultValue = intent.getStringExtra("value");
		questionNo = intent.getStringExtra("questionNo");
		// May be null if the extra is absent; the adapter's getCount then reports zero rows.
		objList = (List<NameValueBean>) intent.getSerializableExtra("value_list");
		listView = getListView();
		listView.setDivider(null);
		// The cast applies to the ratio before the multiply, so a fractional ratio such as 1.5 is
		// cut to 1, giving 10 pixels rather than 15.
		listView.setDividerHeight((int) WzHomePageApp.screenDensityDpiRadio * 10);
		nextView = getLayoutInflater().inflate(R.layout.next_question, null);
		nextBtn = (Button) nextView.findViewById(R.id.next_btn);
		nextBtn.setOnClickListener(this);
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(nextView);
		
		questionTxt = (TextView) findViewById(R.id.question_title_txt);
		appTitleStr = intent.getStringExtra("app_title");    
		questionTxt.setText(intent.getStringExtra("question_title"));
		listView.setAdapter(new SelfCheckAdapter(this));
	}
	
	/**
	 * Runs on the main thread. SelfCheckThread sends message 0 after every request, successful or
	 * not, with the next step's options. A null or empty list marks failure.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				CustomProgressDialog.stopProgressDialog();
				List<NameValueBean> list = (List<NameValueBean>) msg.obj;
				if (list != null && list.size() > 0) {
					Intent intent = new Intent();
					// hasQuestion is only set by a 200 reply, and only that path produces a
					// non-empty list, so it has a value here; "Y" loops back to this screen for
					// the next question.
					if (hasQuestion.equals("Y")) {
						intent.setClass(SelfCheckList3Activity.this, SelfCheckList3Activity.class);  
					} else {
						intent.setClass(SelfCheckList3Activity.this, SelfCheckList4Activity.class);
					}
					// The cookie, question number and title are the values the thread just
					// replaced; resultValue is passed on unchanged from this screen's intent.
					intent.putExtra("cookie", resultCookie);
					intent.putExtra("value", resultValue);
					intent.putExtra("questionNo", questionNo);
					intent.putExtra("app_title", appTitleStr);
					intent.putExtra("question_title", questionTitle);
					intent.putExtra("value_list", (Serializable) list);
					startActivity(intent);
					// Finishing keeps an answered question off the back stack.
					finish();
				} else {
					// Shows the server's resultMsg, or the default failure text if the request
					// failed before that field was read.
					Toast.makeText(SelfCheckList3Activity.this, resultContent, Toast.LENGTH_SHORT).show();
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
			// A new row is inflated on each call and convertView is ignored, so checked state
			// lives only in checkedMap.
			View view = inflater.inflate(R.layout.layout_symptom_selfcheck_list3_item, null);
			CheckBox itemChb = (CheckBox) view.findViewById(R.id.item_chb);
			itemChb.setText(objList.get(position).getName());
			// State is restored before the listener is attached, so the restore itself writes
			// nothing to the map.
			itemChb.setChecked(checkedMap.containsKey(position));
			itemChb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {   
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {  
                    if (isChecked) {
                        // Keyed by position, so checking the same row again replaces its entry
                        // rather than adding a second one.
                        checkedMap.put(position, objList.get(position).getValue());
                    } else {
                        if (checkedMap.containsKey(position)) {
                            checkedMap.remove(position);  
                        }  
                    }   
                }
            });
            return view;
		}
	}
    
    /**
     * Joins the checked values with underscores, for example values "a" and "c" give "a_c"; order
     * follows HashMap iteration, not the order of clicks. A null or empty map gives "".
     */
    private String getAnswer(Map<Integer, String> tempMap) {
    	if (tempMap != null && tempMap.size() > 0 && !tempMap.isEmpty()) {
    		StringBuilder sb = new StringBuilder("");
    		Iterator iter = tempMap.values().iterator();
    		while (iter.hasNext()) {
    			sb.append(iter.next() + "_");
    		}
    		// Drops the trailing underscore; at least one value was appended, so the builder is
    		// never empty here.
    		sb.deleteCharAt(sb.length() - 1);
    		return sb.toString();
    	}
    	return "";
    }


	public void onClick(View v) {
		if (v == nextBtn) {
			CustomProgressDialog.createDialog(this, R.string.string_loading);
			// The progress dialog is opened before the thread starts, and the handler closes it
			// when message 0 arrives.
			new SelfCheckThread().start();
		}
	}
	
	/**
	 * The parameters are built from the current state. A non-200 code or any exception leaves the
	 * list sent to the handler null, which it reports as failure.
	 */
	private class SelfCheckThread extends Thread {
		public void run() {
			final String url = "http://wap.selfcheck.example/appWebServer/hangzhouzhuye/selfSymptom.jsp";
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("action", "getQuestion");
			param.put("cookieStr", resultCookie);
			param.put("value", resultValue);
			param.put("questionNo", questionNo);
			// Sends the answers to the current question along with the session state received from
			// the previous step.
			param.put("param", getAnswer(checkedMap));
			List<NameValueBean> list = null;
			// Set before the request so that a failure before resultMsg is read leaves this
			// default for the toast.
			resultContent = "操作失败，请重试!";
			try {
				String temp = HttpConBase.getJsonByHttpPost(url, param);
				JSONObject jObject = new JSONObject(temp);
				// Read before the code check, so a non-200 reply's own message is the one shown.
				resultContent = jObject.getString("resultMsg");
				if (jObject.getString("resultCode").equals("200")) {
					// These fields change only on a 200 reply and are read by the handler when it
					// builds the next intent.
					resultCookie = jObject.getString("resultCookie");
					hasQuestion = jObject.getString("hasQuestion");
					questionNo = jObject.getString("questionNo");
					questionTitle = jObject.getString("questionTitle");
					// An empty resultContent array yields an empty list, which the handler treats
					// as failure.
					list = new ArrayList<NameValueBean>();
					JSONArray array = jObject.getJSONArray("resultContent");
					for (int i = 0; i < array.length(); i++) {
						NameValueBean aTemp = new NameValueBean();
						JSONObject tempObj = array.getJSONObject(i);
						aTemp.setName((String) tempObj.get("name"));     //选项中文名称
						aTemp.setValue((String) tempObj.get("value"));   //选项value值
						list.add(aTemp);
					}
				} 
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Message 0 carries the list as its obj and is handled on the main thread.
			handler.obtainMessage(0, list).sendToTarget();
			
		}
	}

}
