/*
 * Shows the list of areas loaded from the online-registration service, and opens the hospital list
 * for the area the user taps. initView starts a background thread that downloads and parses the
 * list into areas. It then signals handler, which runs on the main thread, installs the adapter
 * and closes the progress dialog. The adapter and the click handler both read areas, so they
 * depend on the download having finished before the list is shown.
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

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseListActivity;
import com.mivotro.wenzhou.entity.or.Area;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.or.AreaUitls;

import java.util.List;

/**
 * @describe 预约挂号首页地区列表
 */

public class AreaListActivity extends BaseListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_or_area_list);
		initView();
		initHeader(getResources().getString(R.string.string_or_appTitle));
	}

	/**
	 * Written by the loader thread and read on the main thread, and null until the download
	 * finishes.
	 */
	private List<Area> areas = null;

	private void initView() {
		CustomProgressDialog.createDialog(this, R.string.string_loading);
		// The request runs off the main thread, and the result is handed back through handler
		// instead of touching views here.
		new Thread() {
			@Override
			public void run() {
				String url = "http://wap.service.example/appWebServer/OnlineRegService.jsp?action=areaList";
				areas = AreaUitls.getAreaListFromJson(HttpConBase
						.getStringFromGet(url));
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	private class AreaListAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;

		public AreaListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return areas.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the Area, so code that needs the Area reads areas
			// directly, as onListItemClick does.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, because convertView is not reused.
			View view = inflater.inflate(R.layout.layout_or_list_item1, null);
			TextView areaName = (TextView) view.findViewById(R.id.or_item1_txt);
			areaName.setText(areas.get(position).getAreaName());
			return view;
		}

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setListAdapter(new AreaListAdapter(AreaListActivity.this));
			CustomProgressDialog.stopProgressDialog();
		}
	};
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent hospitalListIntent = new Intent();
		hospitalListIntent.setClass(this, HospitalListActivity.class);
		// Rows map one-to-one to areas, so the tapped row's code goes to HospitalListActivity as
		// "areaCode".
		hospitalListIntent.putExtra("areaCode", areas.get(position).getAreaCode());
		startActivity(hospitalListIntent);
	}
	
}
