/*
 * Shows the schedule list for the clinic passed in the intent extras. A worker thread fetches the
 * schedule JSON, parses it into a list of maps, and posts to a Handler, which sets the adapter and
 * closes the progress dialog. Each row picks its button image by matching the suffix of the
 * "numListImg" value. Only rows of the first image kind open NumberListActivity, and every row's
 * name opens DoctorActivity.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseListActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.or.SchemeUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 排班列表界面<br>
 * 功能：对所选门诊的排班时间的列表显示界面
 */
public class SchemeListActivity extends BaseListActivity{
	
	private List<HashMap<String, String>> schemeList = null;//所给出的排班列表
	/**
	 * This array and pumImg are parallel: imgs[i] is a filename suffix and pumImg[i] is the
	 * drawable shown for it, so their order must match.
	 */
	private String[] imgs = {"pumchYy.gif","pumchYm.gif","pumchTz.gif"};//排班所对应的不同排班按钮
	private int[] pumImg = {R.drawable.or_pumch1,R.drawable.or_pumch2,R.drawable.or_pumch3};
	private String outpatientName = "";//所选择的门诊名称
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_or_scheme_list);
		init();
		initHeader(getResources().getString(R.string.string_or_appTitle));
	}
	
	private void init(){
		Intent intent = this.getIntent();
		// This value is appended to the request URL as is, without encoding.
		final String schemeUrl = intent.getStringExtra("outpatient_schemeUrl");
		outpatientName = intent.getStringExtra("outpatient_name");//所选门诊的名称
		CustomProgressDialog.createDialog(SchemeListActivity.this, R.string.string_loading);
		Thread thread = new Thread(){
			@Override
			public void run() {
				String schemeUrlTemp = "http://wap.hospital-reg.example/appWebServer/OnlineRegService.jsp?"
				+ "action=schemeList"+"&schemeUrl="+schemeUrl;
				String jsonString = HttpConBase.getStringFromGet(schemeUrlTemp);
				// schemeList is filled on the worker thread and read only after the Handler
				// receives the message, because the adapter is created there.
				schemeList = SchemeUtils.getSchemeListFromJson(jsonString);
				handler.sendEmptyMessage(0);
			}
		};
		thread.start();
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setListAdapter(new SchemeListAdapter(SchemeListActivity.this));
			CustomProgressDialog.stopProgressDialog();
		}
	};
	
	/**
	 * 排班时间列表适配类
	 */
	private class SchemeListAdapter extends BaseAdapter{
		
		private LayoutInflater inflater = null;
		
		public SchemeListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return schemeList.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			View view = inflater.inflate(R.layout.layout_or_scheme_list_item, null);
			ImageButton numListBtn = (ImageButton)view.findViewById(R.id.or_schemelist_item_imgbtn);
			String img = schemeList.get(position).get("numListImg");
			// Starts at 0, so a row whose image matches none of the suffixes is treated like the
			// first kind: it keeps the layout's default image but still gets the click listener.
			// For example, "…/pumchYm.gif" gives index 1, sets or_pumch2 and adds no listener.
			int imgIndex = 0;
			for(int i = 0;i<imgs.length;i++){
				if(img.endsWith(imgs[i])){
					numListBtn.setImageResource(pumImg[i]);
					imgIndex = i;
					break;
				}
			}
			if(imgIndex == 0){
				numListBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent numListIntent = new Intent();
						numListIntent.setClass(SchemeListActivity.this, NumberListActivity.class);
						numListIntent.putExtra("scheme_numberUrl", schemeList.get(position).get("numListUrl"));
						numListIntent.putExtra("scheme_outpatientName", outpatientName);
						startActivity(numListIntent);
					}
				});
			}
			TextView schemeNameTxt = (TextView)view.findViewById(R.id.or_schemelist_item_schemename_txt);
			// Schedule names arrive as HTML and are rendered rather than shown as raw text.
			schemeNameTxt.setText(Html.fromHtml(schemeList.get(position).get("schemeName")));
			schemeNameTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent doctorIntent = new Intent();
					doctorIntent.setClass(SchemeListActivity.this, DoctorActivity.class);
					doctorIntent.putExtra("scheme_doctorUrl", schemeList.get(position).get("doctorUrl"));
					startActivity(doctorIntent);
				}
			});
			return view;
		}
	}
}
