/*
 * Shows the first level of self-check categories, taken from the "first_list" extra, as one text
 * row per NameValueBean name. Tapping a row opens SelfCheckList2Activity and passes along the
 * cookie from the "cookie" extra, the row's name as the screen title and the row's value.
 */
package com.mivotro.wenzhou.ui.scheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivotro.wenzhou.common.baseactivity.BaseListActivity;
import com.mivotro.wenzhou.entity.NameValueBean;
import com.mivotro.wenzhou.ui.R;

import java.util.List;

public class SelfCheckList1Activity extends BaseListActivity {

	/**
	 * Used both for display and for click lookup, so a row position maps directly to a list index.
	 */
	private List<NameValueBean> tempList = null; // 取出page页面上的数据

	private String resultCookie = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_symptom_selfcheck_list1);
		initView();
		initHeader(getResources().getString(R.string.string_selfCheck_appTitle));
	}

	private void initView() {
		Intent intent = getIntent();
		resultCookie = intent.getStringExtra("cookie");
		tempList = (List<NameValueBean>) intent.getSerializableExtra("first_list");
		setListAdapter(new SelfCheckAdapter(this));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent intent = new Intent(this, SelfCheckList2Activity.class);
		intent.putExtra("cookie", resultCookie);
		// The adapter shows tempList in order with no header, so the clicked position indexes the
		// same bean.
		intent.putExtra("app_title", tempList.get(position).getName());
		intent.putExtra("value", tempList.get(position).getValue());
		startActivity(intent);
	}

	private class SelfCheckAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;

		public SelfCheckAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// A missing extra leaves tempList null, which gives an empty list instead of a crash
			// in the count.
			return tempList == null ? 0 : tempList.size();
		}

		@Override
		public Object getItem(int position) {
			return tempList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on every call and ignores convertView.
			View view = inflater.inflate(R.layout.layout_list_item1, null);
			TextView itemNameTxt = (TextView) view.findViewById(R.id.item1_txt);
			itemNameTxt.setText(tempList.get(position).getName());
			return view;
		}
	}
}
