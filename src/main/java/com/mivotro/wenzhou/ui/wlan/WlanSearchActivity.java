/*
 * Search form for WLAN hotspots. It loads every city and its districts from a web service on a
 * daemon thread while a progress dialog is shown. When the data arrives, handler fills the city
 * spinner and, on each city change, rebuilds the district spinner with a leading "不限" entry. Only
 * then does the search button get a listener, and it starts WlanListActivity with city, district
 * and area extras. listData is written by the background thread and read on the UI thread only
 * after message 0.
 */
package com.mivotro.wenzhou.ui.wlan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.CustomBaseActivity;
import com.mivotro.wenzhou.entity.wlan.Area;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.HttpUtils;
import com.mivotro.wenzhou.utils.ParseJsonCommon;

import java.util.List;

/**搜索wlan界面*/
public class WlanSearchActivity extends CustomBaseActivity {
	private Button searchBtn = null;
	private Spinner citySpi = null;
	private Spinner districtSpi = null;
	private EditText areaEdt = null;
	private TextView noticeTxt = null;
	private List<Object> listData = null;
	private String[] citys = null;
	private String[] districts = null;
	/**
	 * Index of the city preselected when the list loads. The search button also reads it to pick
	 * the city name.
	 */
	private int currentPosition = 3;
	private String currentDistrict = "不限";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wlan_search);
		initView();
		initHeader("WLAN热点","WLAN热点");
	}

	// 初始化视图
	private void initView() {
		searchBtn = (Button) findViewById(R.id.wlan_search_btn);
		noticeTxt = (TextView) findViewById(R.id.wlan_search_notice);
		citySpi = (Spinner) findViewById(R.id.wlan_search_city_spinner);
		districtSpi = (Spinner) findViewById(R.id.wlan_search_district_spinner);
		areaEdt = (EditText) findViewById(R.id.wlan_search_area_edit);
		noticeTxt.setText(Html.fromHtml("<font color=\"#FF1014\">温馨提示：</font><br/>1.本应用适用于浙江省。<br/>2.通过该应用您可以查询浙江省11地市中国移动WLAN热点地址以及位置地图显示。<br/>3.中国移动WLAN热点的使用请拨打12580进行咨询。"));
		// The dialog stays up until handler stops it, which happens on both success and failure.
		CustomProgressDialog.createDialog(this, "正在加载数据...");
		//加载数据
		CityAndAreaThread cityThread = new CityAndAreaThread();
		cityThread.setDaemon(true);
		cityThread.start();
	}

	private class CityAndAreaThread extends Thread {
		@Override
		public void run() {
			listData = getData();
			handler.sendEmptyMessage(0);
		}
	}
	
	// 解析json数据
	private List<Object> getData() {
		String jsonStr = HttpUtils.getJsonByGet("http://wap.example/appWebServer/wzlife/wlan.jsp?action=getCityAndArea","UTF-8");
		// Responses shorter than three characters count as no data. For example, "[]" has length
		// 2, gives null, and leads to the no-network toast.
		return jsonStr.length() < 3 ? null : ParseJsonCommon.parseJson(jsonStr,Area.class);
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				if (listData != null && listData.size() != 0) {
					// citys is parallel to listData, so a spinner position indexes both arrays.
					citys = new String[listData.size()];
					for (int i = 0; i < listData.size(); i++) {
						citys[i] = ((Area)listData.get(i)).getCity();
					}
					searchBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//区域不写也搜索进去
							String areaStr = areaEdt.getText().toString().trim();
							Intent wlanListIntent = new Intent(WlanSearchActivity.this,WlanListActivity.class);
							wlanListIntent.putExtra("wlan_city", citys[currentPosition]);
							// "不限" means no district filter and is sent as an empty string. The
							// empty value is stored back into currentDistrict and stays there
							// until another district is selected.
							if (currentDistrict.equals("不限")) {
								currentDistrict = "";
							}
							wlanListIntent.putExtra("wlan_district", currentDistrict);
							wlanListIntent.putExtra("wlan_area", areaStr);
							startActivity(wlanListIntent);
						}
					});
					// The spinners become clickable only after valid data has loaded.
					citySpi.setClickable(true);
					districtSpi.setClickable(true);
					ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(WlanSearchActivity.this,
							android.R.layout.simple_spinner_item, citys);
					cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					citySpi.setAdapter(cityAdapter);
					// Selecting the city fires onItemSelected, which builds the district list for
					// the preselected city.
					citySpi.setSelection(currentPosition);
					citySpi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
							currentPosition = position;
							districts = null;
							// The array has one slot more than the city's areas. With 5 areas it
							// has 6 entries: index 0 is "不限" and index i holds area i-1.
							districts = new String[((Area) listData.get(currentPosition)).getAreas().size() + 1];
							districts[0] = "不限";
							for (int i = 1; i < districts.length; i++) {
								districts[i] = ((Area) listData.get(currentPosition)).getAreas().get(i - 1);
							}
							ArrayAdapter<String> districtAdapter = new ArrayAdapter<String>(WlanSearchActivity.this,android.R.layout.simple_spinner_item, districts);
							districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							districtSpi.setAdapter(districtAdapter);
							// Each city change resets the district choice to no filter.
							districtSpi.setSelection(0);
							districtSpi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
								@Override
								public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
									currentDistrict = districts[position];
								}

								@Override
								public void onNothingSelected(AdapterView<?> parent) {
									currentDistrict = "不限";
								}
							});
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {
							// Falls back to the first city when the spinner loses its selection.
							currentPosition = 0;
						}
					});
				}else {
					Toast.makeText(WlanSearchActivity.this, R.string.string_wlan_toast_noNetWork, Toast.LENGTH_SHORT).show();
				}
			}
			CustomProgressDialog.stopProgressDialog();
		};
	};
}
