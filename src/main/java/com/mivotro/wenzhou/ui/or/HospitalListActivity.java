/*
 * Lists the hospitals of the area given by the areaCode extra; each row offers two paths. The
 * loader thread fetches the list and assigns hospitals, then posts a message. The handler installs
 * the adapter and closes the dialog. Tapping a row's name opens OutpatientListActivity with that
 * hospital's department URL and name. Tapping its button opens HospitalActivity with the detail
 * URL and name.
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
import android.widget.TextView;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseListActivity;
import com.mivotro.wenzhou.entity.or.Hospital;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.or.HospitalUtils;

import java.util.List;

public class HospitalListActivity extends BaseListActivity{

	private List<Hospital> hospitals = null;
	/**
	 * Read from the intent in initView and appended to the query string as is.
	 */
	private String areaCode;
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
				// Set for any message; getCount reads hospitals directly, so the list must already
				// be assigned when this runs.
				setListAdapter(new HospitalListAdapter(HospitalListActivity.this));
				CustomProgressDialog.stopProgressDialog();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the history list layout as this screen's list container.
		this.setContentView(R.layout.layout_or_history_list);
		
		initView();
		initHeader(getResources().getString(R.string.string_or_appTitle));
	}


	private void initView(){
		// areaCode must be read before the thread starts, because the thread builds its URL from
		// it.
		areaCode = this.getIntent().getStringExtra("areaCode");
		CustomProgressDialog.createDialog(this, R.string.string_loading);
		Thread thread = new Thread(){
			public void run() {
				String url = "http://wap.service.example/appWebServer/OnlineRegService.jsp?action=hospitalList&areaCode="+areaCode;
				hospitals = HospitalUtils.getHospitalListFromJson(HttpConBase.getStringFromGet(url));
				handler.sendEmptyMessage(0);
			}
		};
		thread.start();
	}
	
	private class HospitalListAdapter extends BaseAdapter{
		private LayoutInflater inflater=null;
		
		public HospitalListAdapter(Context context){
			this.inflater=LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return hospitals.size();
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
		public View getView(final int position, View view, ViewGroup parent) {
			// A new row is inflated every time, so listeners are attached afresh to each row.
			view = inflater.inflate(R.layout.layout_or_list_item2, null);
			Button detailBtn = (Button)view.findViewById(R.id.or_item_btn);//查看医院详情
			TextView hospitalName = (TextView)view.findViewById(R.id.or_item_txt);
			hospitalName.setText(hospitals.get(position).getH_name());
			
			detailBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent hospitalIntent = new Intent();
					hospitalIntent.setClass(HospitalListActivity.this, HospitalActivity.class);
					// The extra keys here are the ones HospitalActivity reads, including the
					// spelling hospital_detaiUrl.
					hospitalIntent.putExtra("hospital_detaiUrl", hospitals.get(position).getH_detaiUrl());
					hospitalIntent.putExtra("hospital_name", hospitals.get(position).getH_name());
					startActivity(hospitalIntent);
				}
			});
			
			hospitalName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent outpatientIntent = new Intent();
					outpatientIntent.setClass(HospitalListActivity.this, OutpatientListActivity.class);
					// Passes the department URL and the name under hospital_departUrl and
					// hospital_name.
					outpatientIntent.putExtra("hospital_departUrl", hospitals.get(position).getH_departUrl());
					outpatientIntent.putExtra("hospital_name", hospitals.get(position).getH_name());
					startActivity(outpatientIntent);
				}
			});
			
			return view;
		}
	}
	
}
