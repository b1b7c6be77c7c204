/*
 * Shows eleven fixed area names, each with a count, built from two parallel arrays into Area
 * objects and rendered through an inner BaseAdapter. Tapping a row with a positive count opens
 * WashCarAreaListActivity with the area name. It does so only when the static
 * WashCarMapActivity.washcarList is non-null and non-empty.
 */
package com.mivotro.wenzhou.ui.washcar;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivotro.wenzhou.common.baseactivity.BaseListActivity;
import com.mivotro.wenzhou.entity.washcar.Area;
import com.mivotro.wenzhou.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 洗车
 */
public class WashCarAreaActivity extends BaseListActivity {

	private String[] areaStrs = new String[] { "龙湾区", "鹿城区", "瓯海区",
			"平阳县", "瑞安市", "泰顺县", "文成县", "永嘉县", "苍南县", "洞头县", "乐清市" };

	/**
	 * Parallel to areaStrs by index; both hold 11 entries, and a shorter array would throw in
	 * initView's loop.
	 */
	private int[] areaSize = new int[] { 5, 16, 6, 6, 5, 2, 1, 5, 4, 1,4};

	private List<Area> areas;
	private ListView areaListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_washcar_area);
		initView();
	}

	private void initView() {
		areaListView = getListView();
		Drawable drawable = getResources().getDrawable(R.drawable.list_driver);
		areaListView.setDivider(drawable);
		areas = new ArrayList<Area>();
		for (int i = 0; i < areaStrs.length; i++) {
			Area areaTemp = new Area();
			// The id is the array index, which also equals the list position used in
			// onListItemClick.
			areaTemp.setArea_id(i);
			areaTemp.setAreaName(areaStrs[i]);
			areaTemp.setParkNumber(areaSize[i]);
			areas.add(areaTemp);
		}
		AreaAdapter areaAdapter = new AreaAdapter(WashCarAreaActivity.this);
		areaListView.setAdapter(areaAdapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Area areaTemp = areas.get(position);
		// Every current count is positive, so this check passes for all eleven rows.
		if (areaTemp.getParkNumber() > 0) {
			// The shared static list is filled outside this class; when it is null or empty, a tap
			// does nothing and shows no message.
			if(WashCarMapActivity.washcarList != null && WashCarMapActivity.washcarList.size() >0){
				//跳转
				Intent washListIntent = new Intent(WashCarAreaActivity.this,
						WashCarAreaListActivity.class);
				// The list screen matches this exact name against each entry's trimmed area.
				washListIntent.putExtra("city_name", areaStrs[position]);
				startActivity(washListIntent);
			}
		}
	}

	private class AreaAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;

		public AreaAdapter(Context _context) {
			inflater = LayoutInflater.from(_context);
		}

		@Override
		public int getCount() {
			return areas.size();
		}

		@Override
		public Object getItem(int position) {
			return areas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AreaHolder holder = null;
			// A recycled row already carries its holder in its tag, so the view lookups happen
			// only when a row is first inflated.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.layout_washcar_area_item, null);
				holder = new AreaHolder();
				holder.areaNameTxt = (TextView) convertView
						.findViewById(R.id.area_item_txt);
				holder.numberTxt = (TextView) convertView
						.findViewById(R.id.area_item_txt1);
				convertView.setTag(holder);
			} else {
				holder = (AreaHolder) convertView.getTag();
			}
			Area areaTemp = areas.get(position);
			holder.areaNameTxt.setText(areaTemp.getAreaName());
			// Appending "" turns the int into text, so the CharSequence overload of setText is
			// used rather than the resource-id one.
			holder.numberTxt.setText(areaTemp.getParkNumber() + "");
			return convertView;
		}
	}

	private class AreaHolder {
		TextView areaNameTxt;
		TextView numberTxt;
	}

}
