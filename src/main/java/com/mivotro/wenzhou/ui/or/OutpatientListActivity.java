/*
 * Shows a hospital's department list one page at a time, with a footer button that loads the next
 * page. In every parsed page, element 0 holds the "nextPageUrl" link and is removed, so the
 * remaining elements are the rows. Handler message 0 installs the first page and either wires the
 * button or removes the footer. Message 1 appends a later page, refreshes the list, and then
 * rewires the button or removes the footer. nextUrl is shared between the fetch threads and the
 * handler.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseListActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.or.OutpatientUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * 科室列表类
 *
 */
public class OutpatientListActivity extends BaseListActivity {
	
	private View moreView = null;
	private Button moreBtn = null;
	
	private List<HashMap<String,String>> outpatients = null;
	
	/**
	 * Holds the URL-encoded link to the next page. An empty value, or the literal text "null",
	 * means there are no more pages.
	 */
	private String nextUrl = null;
	
	private OutpatientListAdapter adapter = null;
	private ListView outpatientListView = null;
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 0 means the first page was loaded into outpatients; 1 means a later page, carried in
			// msg.obj.
			if(msg.what == 0) {
				adapter = new OutpatientListAdapter(OutpatientListActivity.this);
				setListAdapter(adapter);
				
				if(adapter.getCount() > 0) {
					// The literal text "null" is treated the same as a missing link.
					if(nextUrl != null && !nextUrl.equals("") && !nextUrl.equals("null")){
						moreBtn.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// The link is checked again when the button is clicked, because it
								// may have changed since the listener was attached.
								if(nextUrl != null && !nextUrl.equals("") && !nextUrl.equals("null")){
									//需要刷新
									moreBtn.setText(R.string.string_select_moreing);
									new Thread(){
										public void run() {
											String url = "http://wap.regserver.example/appWebServer/OnlineRegService.jsp?action=departList&hospitallUrl="+nextUrl;
											List<HashMap<String,String>> outpatientsTemp = OutpatientUtils.getListFromJson(HttpConBase.getStringFromGet(url));
											// Element 0 is the paging record, not a department;
											// its link is kept and the element is removed before
											// the rows are posted.
											nextUrl = outpatientsTemp.get(0).get("nextPageUrl");
											try {
												// The link is encoded because it goes into a query
												// parameter; for example "a&b" becomes "a%26b" and
												// so does not split the query.
												nextUrl = URLEncoder.encode(nextUrl, "utf-8");
											} catch (Exception ex) {
												ex.printStackTrace();
											}
											outpatientsTemp.remove(0);
											// The page is passed in msg.obj so that the append
											// happens on the main thread.
											handler.obtainMessage(1, outpatientsTemp).sendToTarget();
										};
									}.start();
								}
							}
						});
					}else {
						//不需要刷新
						outpatientListView.removeFooterView(moreView);
					}
				}else {
					outpatientListView.removeFooterView(moreView);
				}
			}else if(msg.what == 1) {
				// The rows are added to the same list the adapter reads, and notifyDataSetChanged
				// then redraws it.
				outpatients.addAll((List<HashMap<String,String>>) msg.obj);
				adapter.notifyDataSetChanged();
				if(nextUrl != null && !nextUrl.equals("") && !nextUrl.equals("null")){
					//加载完后，恢复监听
					moreBtn.setText(R.string.string_select_more);
					// The button is restored and given a new listener only when another page
					// exists.
					moreBtn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							//需要刷新
							moreBtn.setText(R.string.string_select_moreing);
							new Thread(){
								public void run() {
									String url = "http://wap.regserver.example/appWebServer/OnlineRegService.jsp?action=departList&hospitallUrl="+nextUrl;
									List<HashMap<String,String>> outpatientsTemp = OutpatientUtils.getListFromJson(HttpConBase.getStringFromGet(url));
									nextUrl = outpatientsTemp.get(0).get("nextPageUrl");
									try {
										nextUrl = URLEncoder.encode(nextUrl, "utf-8");
									} catch (Exception ex) {
										ex.printStackTrace();
									}
									outpatientsTemp.remove(0);
									handler.obtainMessage(1, outpatientsTemp).sendToTarget();
								};
							}.start();
						}
					});
				}else {
					// On the last page the footer is removed, so no further loads can start.
					outpatientListView.removeFooterView(moreView);
				}
			}
			CustomProgressDialog.stopProgressDialog();
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_or_outpatient_list);
		initView();
		initHeader(this
				.getResources()
				.getString(R.string.string_or_appTitle));
	}
	
	private void initView(){
		Intent intent = this.getIntent();
		
		// The footer is added here, before the handler sets the adapter, because ListView on older
		// Android releases requires footers to be added before setAdapter.
		moreView = this.getLayoutInflater().inflate(R.layout.list_more, null);
		moreBtn = (Button)moreView.findViewById(R.id.list_more_btn);
		moreBtn.setText(R.string.string_select_more);
		
		outpatientListView = this.getListView();
		outpatientListView.addFooterView(moreView);
		
		String departUrl = intent.getStringExtra("hospital_departUrl");
		
		CustomProgressDialog.createDialog(this, R.string.string_loading);
		new Thread(){
			public void run() {
				String url = "http://wap.regserver.example/appWebServer/OnlineRegService.jsp?action=departList&hospitallUrl="+departUrl;
				outpatients = OutpatientUtils.getListFromJson(HttpConBase.getStringFromGet(url));
				// The first element carries the next-page link and is dropped once the link has
				// been read.
				nextUrl = outpatients.get(0).get("nextPageUrl");
				try {
					nextUrl = URLEncoder.encode(nextUrl, "utf-8"); 		//转码utf-8
				} catch (Exception e) {
					e.printStackTrace();
				}
				outpatients.remove(0);
				handler.sendEmptyMessage(0);
			};
		}.start();
	}
	
	private class OutpatientListAdapter extends BaseAdapter {
		
		private LayoutInflater inflater = null;
		
		public OutpatientListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return outpatients.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.layout_or_list_item2, null);
			Button outpatientBtn = (Button) view.findViewById(R.id.or_item_btn);
			TextView outpatientName = (TextView) view.findViewById(R.id.or_item_txt);
			outpatientName.setText(outpatients.get(position).get("departName"));
			// The button opens the department's detail screen, while tapping the name opens its
			// scheme list together with the department name.
			outpatientBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent outpatientIntent = new Intent();
					outpatientIntent.setClass(OutpatientListActivity.this, OutpatientActivity.class);
					outpatientIntent.putExtra("outpatient_detaiUrl", outpatients.get(position).get("detailUrl"));
					startActivity(outpatientIntent);
				}
			});
			outpatientName.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent schemeIntent = new Intent();
					schemeIntent.setClass(OutpatientListActivity.this, SchemeListActivity.class);
					schemeIntent.putExtra("outpatient_schemeUrl", outpatients.get(position).get("schemeUrl"));
					schemeIntent.putExtra("outpatient_name", outpatients.get(position).get("departName"));
					startActivity(schemeIntent);
				}
			});
			return view;
		}
		
	}
	
}
