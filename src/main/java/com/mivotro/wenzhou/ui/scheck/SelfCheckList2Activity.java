/*
 * Loads a paged list of symptoms for the value and cookie taken from the intent, then, when a row
 * is tapped, asks the server for that symptom's question and opens the next screen.
 * SelfCheckThread GETs one page and posts message 0 for the first page or 1 for later pages, with
 * the parsed list attached. The row-click thread POSTs getQuestion and posts message 2. On the
 * main thread, the handler builds or extends objList, removes the footer when a later page comes
 * back empty, and for message 2 starts SelfCheckList3Activity or SelfCheckList4Activity, depending
 * on hasQuestion. Every 200 response replaces resultCookie, so each request carries the cookie
 * from the previous one.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseListActivity;
import com.mivotro.wenzhou.entity.NameValueBean;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.HttpConBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自助诊断列表
 */
public class SelfCheckList2Activity extends BaseListActivity {

	/**
	 * Footer holding moreBtn; it is added in initView and removed once a later page is empty or
	 * fails.
	 */
	private View moreView = null;

	private Button moreBtn = null;

	private ListView listView = null;

	/**
	 * Set by the handler from the list each worker thread sends with its message. Null means the
	 * request failed or returned a code other than 200.
	 */
	private List<NameValueBean> tempList = null; // 保存每页返回的数据

	/**
	 * Holds every page loaded so far, in order. It is created when the first page arrives and
	 * appended to on later pages, and the adapter and message 2 both index it.
	 */
	private List<NameValueBean> objList = null; // 最终显示的数据

	private String resultCookie = null;

	private String resultValue = null;

	/**
	 * Incremented before each footer-tap thread is made, so the first tap requests page 2.
	 */
	private int pageNum = 1;

	private SelfCheckAdapter adapter = null;

	private String resultContent = null;

	/**
	 * Set from the getQuestion response. "Y" leads to SelfCheckList3Activity, and any other value
	 * leads to SelfCheckList4Activity.
	 */
	private String hasQuestion = "N";

	private String questionNo = "";

	private String questionTitle = "";

	/**
	 * Position of the last tapped row; message 2 uses it to read the title and value from objList.
	 */
	private int currentItem = 0;

	/**
	 * 使用自定义view作为listview的脚部
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_symptom_selfcheck_list1);
		initView();
		// The intent field is assigned in initView, so this call must come after it.
		initHeader(intent.getStringExtra("app_title"));
	}

	private void initView() {
		intent = getIntent();
		resultCookie = intent.getStringExtra("cookie");
		resultValue = intent.getStringExtra("value");

		listView = getListView();
		moreView = getLayoutInflater().inflate(R.layout.list_more, null);
		moreBtn = (Button) moreView.findViewById(R.id.list_more_btn);
		moreBtn.setText(R.string.string_select_more);
		// Added before the handler first calls setAdapter, since older ListView versions accept
		// footers only before an adapter is set.
		listView.addFooterView(moreView);

		CustomProgressDialog.createDialog(this, R.string.string_loading);
		// Index 0 sends the result to the branch that creates objList and the adapter.
		new SelfCheckThread(0).start();
	}

	private Intent intent = null;

	@Override
	protected void onListItemClick(ListView l, View v, final int position,
			long id) {
		super.onListItemClick(l, v, position, id);
		currentItem = position;
		CustomProgressDialog.createDialog(this, R.string.string_loading);
		new Thread() {
			public void run() {
				String url = "http://wap.portal.example/appWebServer/hangzhouzhuye/selfSymptom.jsp";
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("action", "getQuestion");
				params.put("cookieStr", resultCookie);
				// The position is declared final so this anonymous thread can read it.
				params.put("value", objList.get(position).getValue());
				params.put("questionNo", "");
				params.put("param", "");
				// Stays null when the request fails, which shows the not-found toast.
				List<NameValueBean> list = null;
				try {
					String temp = HttpConBase.getJsonByHttpPost(url, params);

					JSONObject jObject = new JSONObject(temp);
					String resultCode = jObject.getString("resultCode");
					if (resultCode.equals("200")) {
						// These fields are read later by the handler's message 2 branch to choose
						// and fill the next screen.
						resultCookie = jObject.getString("resultCookie");
						resultContent = jObject.getString("resultMsg");
						hasQuestion = jObject.getString("hasQuestion");
						questionNo = jObject.getString("questionNo");
						questionTitle = jObject.getString("questionTitle");

						list = new ArrayList<NameValueBean>();

						JSONArray array = jObject.getJSONArray("resultContent");
						NameValueBean aTemp = null;
						JSONObject tempObj = null;
						for (int i = 0; i < array.length(); i++) {
							aTemp = new NameValueBean();
							tempObj = array.getJSONObject(i);
							aTemp.setName((String) tempObj.get("name"));
							aTemp.setValue((String) tempObj.get("value"));
							list.add(aTemp);
						}
					}
				} catch (Exception e) {

					e.printStackTrace();
				}

				// Message 2 carries the answer list, or null on failure, which leads to the
				// not-found toast.
				handler.obtainMessage(2, list).sendToTarget();
			};
		}.start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Set for every message type before branching, so message 2 forwards the getQuestion
			// list as value_list.
			tempList = (List<NameValueBean>) msg.obj;
			if (msg.what == 0) {
				CustomProgressDialog.stopProgressDialog();
				// On an empty or failed first page, only a toast appears and the footer button
				// gets no listener.
				if (tempList != null && tempList.size() > 0) {
					objList = new ArrayList<NameValueBean>();
					objList.addAll(tempList);
					adapter = new SelfCheckAdapter(SelfCheckList2Activity.this);
					listView.setAdapter(adapter);

					moreBtn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							moreBtn.setText(R.string.string_select_moreing);
							// Incremented before the thread is constructed, because the thread
							// copies pageNum at construction.
							pageNum++;
							new SelfCheckThread(1).start();
						}
					});

				} else {
					Toast.makeText(SelfCheckList2Activity.this,
							R.string.string_info_notfound_message,
							Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 1) {
				moreBtn.setText(R.string.string_select_more);
				if (tempList != null && tempList.size() > 0) {
					// Message 1 only comes from the footer listener, which is set after the first
					// page created objList and the adapter.
					objList.addAll(tempList);
					adapter.notifyDataSetChanged();
				} else {
					// An empty or failed later page counts as the end of the list; removing the
					// footer stops further page requests.
					listView.removeFooterView(moreView);
				}
			} else if (msg.what == 2) {
				CustomProgressDialog.stopProgressDialog();
				if (tempList != null && tempList.size() > 0) {

					Intent intent = new Intent();
					// The question screen gets the tapped row's value, while the other screen gets
					// an empty value.
					if (hasQuestion.equals("Y")) {
						intent.setClass(SelfCheckList2Activity.this,
								SelfCheckList3Activity.class);
						intent.putExtra("value",
								objList.get(currentItem).getValue());
					} else {
						intent.setClass(SelfCheckList2Activity.this,
								SelfCheckList4Activity.class);
						intent.putExtra("value", "");
					}
					intent.putExtra("cookie", resultCookie);
					intent.putExtra("questionNo", questionNo);
					intent.putExtra("app_title", objList.get(currentItem)
							.getName());
					// The list is an ArrayList built by the worker, which is why the cast to
					// Serializable works.
					intent.putExtra("value_list", (Serializable) tempList);
					intent.putExtra("question_title", questionTitle);
					startActivity(intent);
					// Closing this screen means that going back from the next screen skips this
					// list.
					finish();
				} else {
					Toast.makeText(SelfCheckList2Activity.this,
							R.string.string_info_notfound_message,
							Toast.LENGTH_SHORT).show();
				}
			}
		};
	};

	private class SelfCheckThread extends Thread {

		private int currentIndex = 0;

		/**
		 * Field initializers run in the constructor, so the page number is fixed when the thread
		 * is created, not when it runs.
		 */
		private int page = pageNum;

		public SelfCheckThread(int _index) {
			this.currentIndex = _index;
		}

		public void run() {
			StringBuilder sb = new StringBuilder(
					"http://wap.portal.example/appWebServer/hangzhouzhuye/selfSymptom.jsp");
			sb.append("?action=getZhenZhuangList");
			sb.append("&cookieStr=" + resultCookie);
			sb.append("&value=" + resultValue);
			// Uses pageNum as it was when the thread was made, for example pageNo=2 after one tap on
			// the footer.
			sb.append("&pageNo=" + page);
			List<NameValueBean> list = null;
			try {
				// This list uses a GET with the parameters in the query string, while the question
				// request POSTs a parameter map.
				String temp = HttpConBase.getStringFromGet(sb.toString());
				JSONObject jObject = new JSONObject(temp);
				String resultCode = jObject.getString("resultCode");
				if (resultCode.equals("200")) {
					resultCookie = jObject.getString("resultCookie");
					resultContent = jObject.getString("resultMsg");
					list = new ArrayList<NameValueBean>();

					JSONArray array = jObject.getJSONArray("resultContent");
					NameValueBean aTemp = null;
					JSONObject tempObj = null;
					for (int i = 0; i < array.length(); i++) {
						aTemp = new NameValueBean();
						tempObj = array.getJSONObject(i);
						aTemp.setName((String) tempObj.get("name"));
						aTemp.setValue((String) tempObj.get("value"));
						list.add(aTemp);
					}
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
			// currentIndex becomes msg.what (0 for the first page, 1 for later pages); list stays
			// null when the request or parsing fails.
			handler.obtainMessage(currentIndex, list).sendToTarget();
		}

	}

	/**
	 * Reads objList directly, so notifyDataSetChanged after appending shows the new rows.
	 */
	private class SelfCheckAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;

		public SelfCheckAdapter(Context context) {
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

		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call and ignores convertView.
			View view = inflater.inflate(R.layout.layout_list_item1, null);
			TextView itemNameTxt = (TextView) view.findViewById(R.id.item1_txt);
			itemNameTxt.setText(objList.get(position).getName());
			return view;
		}

	}

}
