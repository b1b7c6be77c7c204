/*
 * Loads and shows the details of one department. initView first looks up the five text views, then
 * fetches the data from the "outpatient_detaiUrl" extra on a background thread into out. When the
 * fetch ends it signals the handler, which fills the views on the main thread and closes the
 * progress dialog.
 */
package com.mivotro.wenzhou.ui.or;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.or.OutpatientUtils;

import java.util.HashMap;

/**
 * 科室详情类
 *
 */
public class OutpatientActivity extends BaseActivity {

	private TextView hospitalNameTxt = null;
	private TextView outNameTxt = null;
	private TextView statusTxt = null;
	private TextView describeTxt = null;
	private TextView ageTxt = null;
	
 	/**
 	 * A map from field names to text, filled by the fetch thread before the handler reads it.
 	 */
 	private HashMap<String,String> out = null;
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The first five characters of the hospital name are dropped; for example "ABCDEFGH"
			// is shown as "FGH".
			hospitalNameTxt.setText(out.get("hospitalName").substring(5));
			outNameTxt.setText(out.get("departName"));
			statusTxt.setText(out.get("status"));
			describeTxt.setText(out.get("describe"));
			ageTxt.setText(out.get("age"));
			CustomProgressDialog.stopProgressDialog();
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_or_outpatient);
		initView();
		initHeader(this
				.getResources()
				.getString(R.string.string_or_appTitle));
	}
	
	/**
	 * The views are looked up before the thread starts, so they already exist when the handler
	 * writes to them.
	 */
	private void initView(){
		hospitalNameTxt = (TextView)findViewById(R.id.or_outpatient_hospital_name_txt);
		outNameTxt = (TextView)findViewById(R.id.or_outpatient_name_txt);
		statusTxt = (TextView)findViewById(R.id.or_outpatient_status_txt);
		describeTxt = (TextView)findViewById(R.id.or_outpatient_describe_txt);
		ageTxt = (TextView)findViewById(R.id.or_outpatient_age_txt);
		
		String detaiUrl = this.getIntent().getStringExtra("outpatient_detaiUrl");
		CustomProgressDialog.createDialog(this, R.string.string_loading);
		new Thread(){
			public void run() {
				String url = "http://wap.regserver.example/appWebServer/OnlineRegService.jsp?action=departDetail&detailUrl="+detaiUrl;
				out = OutpatientUtils.getOutpatientFromJson(HttpConBase.getStringFromGet(url));
				handler.sendEmptyMessage(0);
			}
		}.start();
	}
	
}
