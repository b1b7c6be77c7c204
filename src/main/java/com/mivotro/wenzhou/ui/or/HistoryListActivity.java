/*
 * Lists the user's registration records and opens the detail screen for the one tapped. initView
 * shows the progress dialog and starts a thread that fetches the order list and parses it into
 * historyList. That thread catches any failure, so the handler message is always sent. The handler
 * closes the dialog and either toasts for a missing or empty list or installs the adapter. A tap
 * passes that record's cancelUrl to HistoryActivity.
 */
package com.mivotro.wenzhou.ui.or;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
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
import com.mivotro.wenzhou.utils.or.HistoryUtils;

import java.util.HashMap;
import java.util.List;

public class HistoryListActivity extends BaseListActivity {
	
	/**
	 * Null until the loader thread assigns it, and still null if fetching or parsing threw.
	 */
	private List<HashMap<String,String>> historyList = null;
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
				CustomProgressDialog.stopProgressDialog();
				// Null and empty are treated alike; in both cases no adapter is set, so getCount
				// and item clicks never run.
				if(historyList==null||historyList.size() == 0){
					Toast.makeText(HistoryListActivity.this, R.string.string_info_notfound_message, Toast.LENGTH_SHORT).show();
				}
				else{
					setListAdapter(new HistoryListAdapter(HistoryListActivity.this));
				}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_or_history_list);
		
		initView();
		initHeader(getResources().getString(R.string.string_historylist_top_notice));
	}


	private void initView(){
		CustomProgressDialog.createDialog(this, R.string.string_loading);
		Thread thread = new Thread(){
			public void run() {
				try {
					String url = "http://wap.service.example/appWebServer/OnlineRegService.jsp?action=orderList";
					historyList = HistoryUtils.getHistoryListFromJson(HttpConBase.getStringFromGet(url));
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(0);
			}
		};
		thread.start();
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent historyIntent = new Intent();
		historyIntent.setClass(HistoryListActivity.this,HistoryActivity.class);
		// The list position indexes historyList directly, since the adapter's rows map one to one
		// onto its entries.
		historyIntent.putExtra("cancelUrl", historyList.get(position).get("cancelUrl"));
		startActivity(historyIntent);
	}
	
	private class HistoryListAdapter extends BaseAdapter{
		private LayoutInflater inflater=null;

		public HistoryListAdapter(Context context){
			this.inflater=LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return historyList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A fresh row is inflated on every call and the recycled view is ignored, so nothing
			// from an earlier row carries over.
			view = inflater.inflate(R.layout.layout_or_list_item1, null);
			TextView content = (TextView)view.findViewById(R.id.or_item1_txt);
			// The doubled marker text is swapped for a space before the content is parsed as HTML,
			// so tags in it are rendered rather than shown.
			content.setText(Html.fromHtml(historyList.get(position).get("content").replaceAll("查看查看", " ")));
			return view;
		}
	}
	
}
