/*
 * Shows one hospital's details. The name is taken straight from the intent, and the remaining
 * fields are fetched through the hospital's detail URL. initView binds the views, sets the name,
 * makes the info text scrollable, shows the progress dialog and starts a thread. That thread
 * fetches and parses the details into hospital and then posts a message. The handler copies the
 * fields onto the views on the UI thread and closes the dialog, whatever the message code.
 */
package com.mivotro.wenzhou.ui.or;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.entity.or.Hospital;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.or.HospitalUtils;

public class HospitalActivity extends BaseActivity{
	private TextView hosNameTxt = null;
	private TextView hosXingzhiTxt = null;
	private TextView hosLevelTxt = null;
	private TextView hosPhoneTxt = null;
	private TextView hosAddressTxt = null;
	private TextView hosInfoTxt = null;
	
	/**
	 * Assigned on the worker thread before the message is posted, and read only in the handler.
	 */
	private Hospital hospital = null;
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
				// The name view is absent here because initView already set it from the intent.
				hosXingzhiTxt.setText(hospital.getH_xingzhi());
				hosLevelTxt.setText(hospital.getH_level());
				hosPhoneTxt.setText(hospital.getH_phone());
				hosAddressTxt.setText(hospital.getH_address());
				hosInfoTxt.setText(hospital.getH_info());
				CustomProgressDialog.stopProgressDialog();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_or_hospital);
		
		initView();
		initHeader(getResources().getString(R.string.string_or_appTitle));
		
	}

	private void initView(){
		Intent intent = this.getIntent();
		// The key spelling hospital_detaiUrl must match the extra put by HospitalListActivity.
		final String detailUrl = intent.getStringExtra("hospital_detaiUrl");
		hosNameTxt = (TextView)findViewById(R.id.or_hospital_name_txt);
		hosXingzhiTxt = (TextView)findViewById(R.id.or_hospital_xingzhi_txt);
		hosLevelTxt = (TextView)findViewById(R.id.or_hospital_level_txt);
		hosPhoneTxt = (TextView)findViewById(R.id.or_hospital_phone_txt);
		hosAddressTxt = (TextView)findViewById(R.id.or_hospital_address_txt);
		hosInfoTxt = (TextView)findViewById(R.id.or_hospital_info_txt);
		// Lets long hospital info text scroll inside its own TextView.
		hosInfoTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		hosNameTxt.setText(intent.getStringExtra("hospital_name"));
		
		CustomProgressDialog.createDialog(this, R.string.string_loading);
		Thread thread = new Thread(){
			public void run() {
				// detailUrl is appended to the query string without encoding.
				String url = "http://wap.service.example/appWebServer/OnlineRegService.jsp?action=hospitalDetail&detailUrl="+detailUrl;
				hospital = HospitalUtils.getHospitalFromJson(HttpConBase.getStringFromGet(url));
				handler.sendEmptyMessage(0);
			}
		};
		thread.start();
	}
}
