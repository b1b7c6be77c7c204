/*
 * Looks up past share pushes for a phone number. Tapping the query button checks the number and
 * starts a daemon queryThread, which posts getPushList to the same service URL that
 * ShareMessageActivity uses and parses each entry into a ShareMessage. queryHandler, on the main
 * thread, closes the progress dialog and stores the list in resultList. It then either installs a
 * ShareResultAdapter or clears the list view and reports empty data. The adapter reads resultList
 * directly, so it shows whatever list the handler stored last.
 */
package com.mivotro.wenzhou.ui.share;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseListActivity;
import com.mivotro.wenzhou.entity.share.ShareMessage;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.HttpConBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareResultActivity extends BaseListActivity implements View.OnClickListener{

	//定义数据源list
	private List<ShareMessage> resultList;
	//查询用的本机号码
	private EditText myNum;
	private Button queryBtn;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_share_result);
		initHeader("推荐结果");
		initView();
	}
	
	private void initView() {
		myNum = (EditText)findViewById(R.id.share_result_mynum);
		queryBtn = (Button)findViewById(R.id.share_result_query);
		queryBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == queryBtn){
			String myPhone  		= myNum.getText().toString().trim();
			
			// Same rules as on the send screen: empty is checked first, then fewer than 11
			// characters, and only length is tested.
			if(myPhone.length()<=0){
				myNum.setError(Html.fromHtml("<font color=black>手机号码不能为空!</font>"));
			} else if(myPhone.length()<11){
				myNum.setError(Html.fromHtml("<font color=black>输入的手机号码格式不正确!</font>"));
			} else {
				CustomProgressDialog.createDialog(ShareResultActivity.this, R.string.string_loading);
				queryThread qT = new queryThread(myPhone);
				qT.setDaemon(true);
				qT.start();
			}
		}
	}

	private class queryThread extends Thread{

		/**
		 * The constructor replaces this initial value at once with the trimmed number checked in
		 * onClick.
		 */
		private String myPhone = myNum.getText().toString();
		
		public queryThread(String myPhone){
			this.myPhone = myPhone;
		}
		
		@Override
		public void run() {
			HashMap<String , String> params = new HashMap<String,String>();
			params.put("action", "getPushList");
			params.put("myPhone", myPhone);
			try {
				String temp  = HttpConBase.getJsonByHttpPost(ShareMessageActivity.url, params);
				JSONObject jObject = new JSONObject(temp);
				// A missing resuleCode key throws JSONException, which the catch reports as what
				// 1.
				String code = jObject.getString("resuleCode");
				// Built here and handed to the handler, which alone replaces resultList. A non-200
				// code hands over null so no stale list stays; the handler then shows the empty-data
				// toast.
				List<ShareMessage> list = null;
				if(code.equals("200")){
					JSONArray jArray = jObject.getJSONArray("resultContent");
					list = new ArrayList<ShareMessage>();
					// Every entry must have phone, date and state keys; a single missing key
					// aborts the whole list through the catch.
					for(int i=0,len=jArray.length();i<len;i++){
						ShareMessage msg = new ShareMessage();
						JSONObject item  = (JSONObject)jArray.opt(i);
						msg.setPhone(item.getString("phone"));
						msg.setDate(item.getString("date"));
						msg.setState(item.getString("state"));
						list.add(msg);
					}
				}
				// The list, or null, travels in the message's obj field.
				queryHandler.obtainMessage(0, list).sendToTarget();
			} catch (Exception e) {
				queryHandler.sendEmptyMessage(1);
				e.printStackTrace();
			}
		}
	}
	
	private Handler queryHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CustomProgressDialog.stopProgressDialog();
			if(msg.what == 0){
				// Unchecked cast; for what 0, queryThread only puts a List<ShareMessage> or null
				// in obj.
				resultList = (List<ShareMessage>) msg.obj;
				if(resultList != null && resultList.size() > 0){
					// A new adapter for each query; it reads resultList itself and does not hold a
					// copy.
					setListAdapter(new ShareResultAdapter(ShareResultActivity.this));
				} else {
					// Removing the adapter clears the rows left from any earlier query.
					setListAdapter(null);
					Toast.makeText(ShareResultActivity.this, "获取的数据为空!", Toast.LENGTH_SHORT).show();
				}
			} else {
				// Reached only through the what 1 sent from queryThread's catch block.
				Toast.makeText(ShareResultActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	//holder类
	private class ShareHolder{
		TextView phoneTxt;
		TextView dateTxt;
		TextView stateTxt;
	}
	
	//自定义Adapter
	public class ShareResultAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		
		public ShareResultAdapter(Context context){
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// Returns 0 while resultList is null, which makes the count safe before any query.
			return resultList == null ? 0 : resultList.size();
		}

		@Override
		public Object getItem(int position) {
			return resultList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ShareHolder holder = null;
			ShareMessage msg = null;
			// A null convertView means there is no recycled row to reuse, so a new one is inflated
			// and given a holder.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.layout_share_result_item,null);
				holder = new ShareHolder();
				holder.phoneTxt = (TextView)convertView.findViewById(R.id.share_log_num);
				holder.dateTxt = (TextView)convertView.findViewById(R.id.share_log_date);
				holder.stateTxt = (TextView)convertView.findViewById(R.id.share_log_result);
				convertView.setTag(holder);
			} else {
				holder = (ShareHolder)convertView.getTag();
			}
			
			msg = resultList.get(position);
			holder.phoneTxt.setText(msg.getPhone());
			// Trimmed first, so leading spaces cannot make the cut below end at position 0 and
			// show an empty date.
			String dateStr = msg.getDate().trim();
			// Keeps only the text before the first space, so "abc def" shows as "abc". With no
			// space the whole trimmed string is shown.
			holder.dateTxt.setText("推荐日期："+dateStr.substring(0, dateStr.indexOf(" ") !=-1 ? dateStr.indexOf(" ") : dateStr.length()));
			// A trimmed state of "0" shows 未成功; any other value shows 成功.
			holder.stateTxt.setText(msg.getState().trim().equals("0")?"未成功":"成功");
			return convertView;
		}
		
	}
}
