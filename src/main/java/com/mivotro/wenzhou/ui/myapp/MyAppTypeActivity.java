/*
 * Lists the apps stored under the group given by the "pid" intent extra, each row with a button
 * that adds the app to the collection or removes it from it. onCreate builds the views, shows a
 * progress dialog and starts DataThread, which loads dataList from MyappDBManager off the main
 * thread. The thread then sends message 0 on success or 1 on any exception to the handler. The
 * handler sets a fresh TuiListAdapter over the shared dataList and closes the dialog. The header
 * shows weather text cached in WzHomePageApp's static fields.
 */
package com.mivotro.wenzhou.ui.myapp;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.CustomActivity;
import com.mivotro.wenzhou.entity.MyApp;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.SearchActivity;
import com.mivotro.wenzhou.ui.WzHomePageApp;
import com.mivotro.wenzhou.ui.newactivity.RightMenuActivity;
import com.mivotro.wenzhou.utils.AndroidUtils;
import com.mivotro.wenzhou.utils.myapp.MyappDBManager;

import java.util.ArrayList;
import java.util.List;

public class MyAppTypeActivity extends CustomActivity implements View.OnClickListener{
	private ImageButton searchBtn = null;
	private Button collectBtn = null;
	private RelativeLayout weatherLayout = null;
	private ImageView weatherImg = null;
	private TextView summarizeTxt =null,currentTempTxt =null,temperatureTxt =null;
	private ListView tuiList;
	
	private List<MyApp> dataList = new ArrayList<MyApp>();
	
	int pid=0;
	
	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * touch views that DataThread cannot.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The adapter is set on failure too; dataList then keeps its earlier value, initially
			// the empty list, so the screen shows no rows instead of staying blank behind the
			// dialog.
			tuiList.setAdapter(new TuiListAdapter());
			CustomProgressDialog.stopProgressDialog();
			if(msg.what==1){
				Toast.makeText(MyAppTypeActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_myapp_list_2);
		
		initView();
		// pid is 0 when the extra is absent, and it must be read before the thread starts because
		// DataThread reads it.
		pid = getIntent().getIntExtra("pid", 0);
		CustomProgressDialog.createDialog(this, R.string.string_loading);
		DataThread dataThread=new DataThread();
		// As a daemon thread it does not keep the process's VM alive if it is still querying when
		// everything else ends.
		dataThread.setDaemon(true);
		dataThread.start();
	}
	
	private void initView(){
		initWeather();
		searchBtn = (ImageButton)findViewById(R.id.main_header2_search_btn);
		searchBtn.setOnClickListener(this);
		collectBtn = (Button)findViewById(R.id.main_header2_collect_btn);
		collectBtn.setOnClickListener(this);
		tuiList=(ListView)findViewById(R.id.listView_1);
	}
	
	/**
	 * 初始化天气
	 */
	public void initWeather(){
		weatherLayout = (RelativeLayout)findViewById(R.id.weather_layout);
		weatherImg = (ImageView)findViewById(R.id.weather_icon);
		summarizeTxt = (TextView)findViewById(R.id.weather_summarize_txt);
		currentTempTxt = (TextView)findViewById(R.id.weather_currentTemp_txt);
		temperatureTxt = (TextView)findViewById(R.id.weather_temperature_txt);
		// Weather is filled only when all three cached strings exist; otherwise the layout keeps
		// its default state. An f_icon1 outside weathersImg's bounds throws, which the catch
		// absorbs before the layout is made visible.
		if( (WzHomePageApp.summarizeStr!=null) && (WzHomePageApp.currentTempStr !=null) && (WzHomePageApp.temperatureStr !=null)){
			try{
				summarizeTxt.setText(WzHomePageApp.summarizeStr);
				temperatureTxt.setText(WzHomePageApp.temperatureStr);
				currentTempTxt.setText(WzHomePageApp.currentTempStr);
				weatherImg.setImageResource(RightMenuActivity.weathersImg[WzHomePageApp.f_icon1]);
				weatherLayout.setVisibility(View.VISIBLE);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public class TuiListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return dataList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// A recycled row is reused only if it carries a tag; otherwise the row layout is
			// inflated again.
			if (convertView == null || convertView.getTag() == null) {
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_myapp_list_style_1, null);
			}
			ImageView itemImg=(ImageView)convertView.findViewById(R.id.list_item_icon);
			// Square icon scaled by the density ratio, e.g. appIconSize 48 × ratio 1.5 = 72 px per
			// side, with the cast truncating any fraction.
			itemImg.setLayoutParams(new LinearLayout.LayoutParams(
					(int) (WzHomePageApp.appIconSize * WzHomePageApp.screenDensityDpiRadio),
					(int) (WzHomePageApp.appIconSize * WzHomePageApp.screenDensityDpiRadio)));
			TextView itemTxt=(TextView)convertView.findViewById(R.id.list_item_title);
			final ImageButton itemBtn=(ImageButton)convertView.findViewById(R.id.list_item_btn);
			
			final MyApp app = dataList.get(position);
			
			final int id = app.get_id();
			final String appName = app.getAppName();
			final String hasAdd = app.getHasAdd();

			itemImg.setImageBitmap(AndroidUtils.getAppIconFromAssets(MyAppTypeActivity.this, app.getAppIconName()));
			itemTxt.setText(appName);
			// hasAdd "0" shows the add button, "1" shows the cancel button, and "2" hides the
			// button. Any other value leaves the button as inflated, with no listener set here.
			if("0".equals(hasAdd)){
				itemBtn.setImageResource(R.drawable.myapp_btn_add);
				// Writes the change, swaps the icon in place and rebinds the row with the new state,
				// without reloading the list.
				itemBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						MyappDBManager db=new MyappDBManager(MyAppTypeActivity.this);
						db.addCollect(id);
						itemBtn.setImageResource(R.drawable.myapp_btn_cancel);
						app.setHasAdd("1");
						notifyDataSetChanged();
					}
				});
			}else if("1".equals(hasAdd)){
				itemBtn.setImageResource(R.drawable.myapp_btn_cancel);
				itemBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						MyappDBManager db=new MyappDBManager(MyAppTypeActivity.this);
						// Mirror of the add path: removes the collection entry in the database,
						// then marks the in-memory item as not added so a rebind shows the add
						// button.
						db.cancleCollect(id);
						itemBtn.setImageResource(R.drawable.myapp_btn_add);
						app.setHasAdd("0");
						notifyDataSetChanged();
					}
				});
			}else if("2".equals(hasAdd)){
				itemBtn.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
	
	private class DataThread extends Thread{
		public void run() {
			try{
				MyappDBManager db=new MyappDBManager(MyAppTypeActivity.this);
				// The whole list reference is replaced; if the query throws, dataList is left
				// untouched and message 1 is sent.
				dataList = db.getTypeAppSecList(pid,-1);
				handler.sendEmptyMessage(0);
			}catch(Exception e){
				handler.sendEmptyMessage(1);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v == searchBtn){
			Intent searchIntent = new Intent(this,SearchActivity.class);
			startActivity(searchIntent);
		}else if(v == collectBtn){
			// Broadcasts the "finsh_myApp" action before closing this screen, so any receiver
			// registered for it can react.
			sendBroadcast(new Intent("finsh_myApp"));
			finish();
		}
	}
	
}
