/*
 * Shows the list of numbers offered for a scheme and opens a confirmation screen for the one the
 * user taps. initView reads the "scheme_numberUrl" extra, opens a progress dialog and fetches the
 * list on a background thread into numberList. The thread then signals handler, which runs on the
 * main thread and either installs the adapter or shows a not-found toast. The adapter and the
 * click handler both index numberList by position, so they depend on it having been filled before
 * the adapter is set.
 */
package com.mivotro.wenzhou.ui.or;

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
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.or.NumberUtils;

import java.util.HashMap;
import java.util.List;

public class NumberListActivity extends BaseListActivity {
	
	/**
	 * Written once by the fetch thread and read by the UI only after the handler message arrives;
	 * it stays null until then, and may still be null or empty after a failed or empty fetch.
	 */
	private List<HashMap<String,String>> numberList = null;
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A null list and an empty list both lead to the toast, so the adapter is only
			// installed when there is at least one row.
			if(numberList != null && numberList.size() > 0) {
				setListAdapter(new NumberListAdapter(NumberListActivity.this));
			}else {
				Toast.makeText(NumberListActivity.this, R.string.string_info_notfound_message, Toast.LENGTH_SHORT).show();
			}
			// Called in both branches, so the dialog opened in initView is always closed once the
			// fetch ends.
			CustomProgressDialog.stopProgressDialog();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_or_number_list);
		initView();
		initHeader(this
				.getResources()
				.getString(R.string.string_or_appTitle));
	}
	
	private void initView(){
		String numberUrl = this.getIntent().getStringExtra("scheme_numberUrl");
		CustomProgressDialog.createDialog(this, R.string.string_loading);
		new Thread(){
			public void run() {
				// The extra is appended to the query string as it is.
				String url = "http://wap.regserver.example/appWebServer/OnlineRegService.jsp?action=numList&numListUrl="+numberUrl;
				numberList = NumberUtils.getNumberListFromJson(HttpConBase.getStringFromGet(url));
				// The message carries no data; the handler reads numberList directly.
				handler.sendEmptyMessage(0);
			}
		}.start();
	}
	
	/**
	 * No header views are added to this list, so position is also the index into numberList; the
	 * row's "numUrl" value is passed on under the extra name "numberUrl".
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent confirmIntent = new Intent();
		confirmIntent.setClass(this, ConfirmActivity.class);
		confirmIntent.putExtra("numberUrl", numberList.get(position).get("numUrl"));
		startActivity(confirmIntent);
	};
	
	private class NumberListAdapter extends BaseAdapter {
		
		private LayoutInflater inflater = null;
		
		public NumberListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return numberList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, and each row shows only the "num" value of its
			// entry.
			View view = inflater.inflate(R.layout.layout_or_list_item1, null);
			TextView numberTxt = (TextView) view.findViewById(R.id.or_item1_txt);
			numberTxt.setText(numberList.get(position).get("num"));
			return view;
		}
		
	}

}
