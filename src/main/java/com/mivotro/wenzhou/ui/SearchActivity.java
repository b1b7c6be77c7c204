/*
 * Builds an app-search screen with a two-tab pager of recommended and typed apps loaded from the
 * local database, plus a search box whose matches replace the all-apps area. init inflates the
 * views and starts DataThread; searchBtn starts SearchThread. Each worker thread writes one of the
 * shared lists (tuiDataList, typeDataList or dataList) and signals a handler created on the main
 * thread, which binds adapters and dismisses the progress dialog. Row buttons switch an app in and
 * out of the collection through CollectButtonClickListener, and a search result opens either the
 * built-in browser or the activity named by its class name.
 */
package com.mivotro.wenzhou.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.CustomActivity;
import com.mivotro.wenzhou.entity.MyApp;
import com.mivotro.wenzhou.ui.myapp.MyAppTypeActivity;
import com.mivotro.wenzhou.utils.AndroidUtils;
import com.mivotro.wenzhou.utils.MoveBg;
import com.mivotro.wenzhou.utils.myapp.MyappDBManager;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends CustomActivity implements OnClickListener{
	private EditText searchEdt = null;
	private Button searchBtn = null;
	private ImageView markImg = null;
	private ViewPager tabPager = null;
	private LinearLayout allAppLayout = null;
	/**
	 * Holds the search results. handle replaces the list on a successful search; it starts empty,
	 * so the list shows no rows before then.
	 */
	private List<MyApp>dataList = new ArrayList<MyApp>();
	private List<View> viewList = null;
	/**
	 * The marker's current left offset and the start point of the next slide. It is always either
	 * 0 or screenWidth/2.
	 */
	private int startLeft = 0;
	/**
	 * Written in onClick before SearchThread starts, then read by that thread.
	 */
	private String queryStr = "";
	// 推荐应用的数据源
	private List<MyApp> tuiDataList = new ArrayList<MyApp>();
	// 类型应用的数据源
	private List<MyApp> typeDataList = new ArrayList<MyApp>();
	private ListView tuiList;
	private ListView typeList;
	private ListView appListView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	private void init(){
		LayoutInflater inflater = getLayoutInflater();
		viewList = new ArrayList<View>();

		// Both tabs inflate the same layout. Each looks up listView_1 inside its own inflated
		// view, so the two lists stay distinct.
		View tuiView = inflater.inflate(R.layout.layout_list1, null);
		tuiList = (ListView)tuiView.findViewById(R.id.listView_1);
		viewList.add(tuiView);
		
		View typeView = inflater.inflate(R.layout.layout_list1, null);
		typeList = (ListView)typeView.findViewById(R.id.listView_1);
		viewList.add(typeView);
		
		View mainView = inflater.inflate(R.layout.layout_search, null);
		markImg = (ImageView)mainView.findViewById(R.id.mark_img);
		tabPager = (ViewPager)mainView.findViewById(R.id.gate_login_Viewpager);
		// The marker is half the screen wide, one tab's width: a 720-pixel screen gives a
		// 360-pixel marker.
		markImg.setLayoutParams(new LinearLayout.LayoutParams(WzHomePageApp.screenWidth/2, LayoutParams.WRAP_CONTENT));
		searchBtn = (Button)mainView.findViewById(R.id.search_btn);
		searchBtn.setOnClickListener(this);
		allAppLayout = (LinearLayout)mainView.findViewById(R.id.search_allApp_layout);
		searchEdt = (EditText)mainView.findViewById(R.id.search_edit);
		// Looked up before the pager has an adapter, so no tab page is attached yet. The
		// listView_1 id therefore resolves to the search layout's own list.
		appListView = (ListView)mainView.findViewById(R.id.listView_1);
		appListView.setOnItemClickListener(new AppOnItemClickListener());
		tabPager.setAdapter(new ViewPagerAdapter());
		tabPager.setCurrentItem(0);
		tabPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


			}

			// Slides the tab marker under the selected page
			@Override
			public void onPageSelected(int index) {
				// Example on a 720-pixel screen: selecting tab 1 slides the marker from 0 to 360
				// over 500 ms, and startLeft becomes 360. Returning to tab 0 slides it from 360
				// back to 0.
				if(index==0){
					MoveBg.moveBgImage(markImg, startLeft,0,0,0, 500);
					startLeft = 0;
				}else if(index==1){
					MoveBg.moveBgImage(markImg, startLeft,WzHomePageApp.screenWidth/2,0,0, 500);
					startLeft = WzHomePageApp.screenWidth/2;
				}
			}

		});

		setContentView(mainView);
		
		// Shown after setContentView and dismissed in dataHandler, whichever message arrives.
		CustomProgressDialog.createDialog(this,R.string.string_loading);
		DataThread newThread = new DataThread();
		newThread.setDaemon(true);
		newThread.start();
	}

	public void onClick(View v) {
		if (v == searchBtn){
			// The query is trimmed before it is read by the thread. An empty query is still passed
			// to searchCollect.
			queryStr = searchEdt.getText().toString().trim();
			CustomProgressDialog.createDialog(this,R.string.string_loading);
			SearchThread thread = new SearchThread();
			thread.setDaemon(true);
			thread.start();
		}
	}
	
	
	/**
	 * Binds both tab adapters for a success (0) and a failure (1) alike. After a failure, each
	 * list keeps whatever was assigned before the exception. For example, if only the type query
	 * throws, the recommended tab is filled and the type tab stays empty.
	 */
	private Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			tuiList.setAdapter(new TuiListAdapter());
			
			
			typeList.setAdapter(new TypeListAdapter());
			typeList.setOnItemClickListener(new TypeOnItemClickListener());

			CustomProgressDialog.stopProgressDialog();
			if (msg.what == 1) {
				Toast.makeText(SearchActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * 推荐应用viewPager中listView对应的adapter类
	 */
	public class TuiListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return tuiDataList.size();
		}

		@Override
		public Object getItem(int index) {
			return tuiDataList.get(index);
		}

		@Override
		public long getItemId(int id) {
			return id ;
		}
		
		@Override
		public View getView(final int index, View view, ViewGroup parent) {
			// A recycled row is reused only when it carries a tag; otherwise a fresh row is
			// inflated.
			if(view == null || view.getTag() == null){
				view = ((LayoutInflater)SearchActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_myapp_list_style_1 , parent , false);
			}
			ImageView itemImg = (ImageView)view.findViewById(R.id.list_item_icon);
			// The icon side is appIconSize times the density ratio: 48 × 1.5 gives 72 pixels.
			LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams((int)(WzHomePageApp.appIconSize*WzHomePageApp.screenDensityDpiRadio),(int)(WzHomePageApp.appIconSize*WzHomePageApp.screenDensityDpiRadio));
			itemImg.setLayoutParams(itemLp);
			TextView itemTxt = (TextView)view.findViewById(R.id.list_item_title);
			ImageButton itemBtn = (ImageButton)view.findViewById(R.id.list_item_btn);
			MyApp app = tuiDataList.get(index);
			String appName = app.getAppName();
			int id = app.get_id();
			String hasAdd = app.getHasAdd();
			itemImg.setImageBitmap(AndroidUtils.getAppIconFromAssets(SearchActivity.this, app.getAppIconName()));
			itemTxt.setText(appName);
			// "0" and "1" pick the add or cancel image, and "2" hides the button. Any other value
			// leaves the button as it was.
			if("0".equals(hasAdd)){
				// 0表示没有添加到我的应用中
				itemBtn.setImageResource(R.drawable.myapp_btn_add);
				// The listener receives the row's id, its button and its MyApp, so a click can
				// update the database, the image and the bound entry together.
				itemBtn.setOnClickListener(new CollectButtonClickListener(id,itemBtn,app));
			}else if("1".equals(hasAdd)){
				// 1表示已经添加到我的应用中
				itemBtn.setImageResource(R.drawable.myapp_btn_cancel);
				itemBtn.setOnClickListener(new CollectButtonClickListener(id,itemBtn,app));
			}else if("2".equals(hasAdd)){
				itemBtn.setVisibility(View.GONE);
			}
			return view;
		}
	}
	
	/**
	 * 定义类型应用列表对应的adapter类
	 */
	public class TypeListAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return typeDataList.size();
		}
		@Override
		public Object getItem(int index) {
			return typeDataList.get(index);
		}
		@Override
		public long getItemId(int id) {
			return id ;
		}
		@Override
		public View getView(final int index, View view, ViewGroup parent) {
			// The holder caches the row's two child views in its tag, so a recycled row skips the
			// findViewById lookups.
			TypeListHodler holder;
			if(view == null){
				view = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_myapp_list_style_2,null);
				holder = new TypeListHodler();
				holder.itemImg = (ImageView)view.findViewById(R.id.go);
				holder.itemTxt = (TextView)view.findViewById(R.id.list_item_title);
				view.setTag(holder);
			}else{
				holder = (TypeListHodler) view.getTag();
			}
			MyApp app = typeDataList.get(index);
			String appName = app.getAppName();
			holder.itemImg.setImageResource(R.drawable.right_bg);
			holder.itemTxt.setText(appName);
			return view;
		}
	}
	
	/**
	 * Shared by TypeListAdapter and AppListAdapter, since both inflate layout_myapp_list_style_2.
	 */
	private class TypeListHodler{
		ImageView itemImg;
		TextView itemTxt;
	}
	
	
	// 获取数据的子线程
	private class DataThread extends Thread {
		public void run() {
			try {

				// The recommended list is loaded first, then the type list. An exception in either
				// query sends message 1 instead of 0.
				MyappDBManager db1 = new MyappDBManager(SearchActivity.this);
				tuiDataList = db1.getTuiAppList(-1);
				
				MyappDBManager db2 = new MyappDBManager(SearchActivity.this);
				typeDataList = db2.getTypeAppFirstList();
				
				dataHandler.sendEmptyMessage(0);
			} catch (Exception ex) {
				dataHandler.sendEmptyMessage(1);
			}
		}
	}
	
	/**
	 * 点击类型应用的一项时的事件
	 *
	 */
	public class TypeOnItemClickListener implements OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> av, View view, int position, long id) {
			// position indexes typeDataList directly because TypeListAdapter maps rows one-to-one
			// onto that list.
			MyApp my = typeDataList.get(position);
			
			Intent intent = new Intent(SearchActivity.this,MyAppTypeActivity.class);
			// The chosen type's _id is passed as "pid" to the type screen.
			intent.putExtra("pid", my.get_id());
			startActivity(intent);
		}
	}
	
	// 添加或删除我的应用数据库操作按钮的监听类
	private class CollectButtonClickListener implements OnClickListener{
		/**
		 * Captured when the row is bound, so each button acts on the app that row showed at that
		 * time.
		 */
		private int id = 0;
		private ImageButton itemBtn = null;
		private MyApp bound = null;
		private CollectButtonClickListener(int id, ImageButton itemBtn, MyApp bound) {
			super();
			this.id = id;
			this.itemBtn = itemBtn;
			this.bound = bound;
		}

		@Override
		public void onClick(View view) {
			MyappDBManager dbManager = new MyappDBManager(SearchActivity.this);
			// The state is read again from the database on each click, so repeated clicks switch
			// between add and cancel. The bound MyApp takes the new state too, so a rebound row
			// shows it. A row must exist for this id.
			MyApp app = dbManager.getSingleCollect(id).get(0);
			String hasAdd = app.getHasAdd();
			if("0".equals(hasAdd)){
				// 0表示没有添加到我的应用中,则添加
				MyappDBManager db = new MyappDBManager(SearchActivity.this);
				db.addCollect(id);
				itemBtn.setImageResource(R.drawable.myapp_btn_cancel);
				bound.setHasAdd("1");
			}else if("1".equals(hasAdd)){
				// 1表示已经添加到我的应用中,取消
				MyappDBManager db = new MyappDBManager(SearchActivity.this);
				db.cancleCollect(id);
				itemBtn.setImageResource(R.drawable.myapp_btn_add);
				bound.setHasAdd("0");
			}
		}
	}
	
	//发送我的应用的内置浏览器
	private void sendBrowser(String url,String title){
		Intent infoIntent = new Intent(this,BrowserActivity.class);
		infoIntent.putExtra("url", url);
		infoIntent.putExtra("webName", title);
		startActivity(infoIntent);
	}

	/**
	 * The same fixed-page adapter as the tabs use: each view in viewList is added, removed and
	 * matched by identity.
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		public int getCount() {
			return viewList.size();
		}


		public Object instantiateItem(View container, int position) {

			((ViewPager)container).addView(viewList.get(position));
			return viewList.get(position);
		}

		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}

		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(viewList.get(position));
		}

	}
	/**
	 * Message 0 carries the result list in obj; it hides the all-apps area and shows the matches.
	 * Message -1 shows a toast. The dialog is dismissed in both cases.
	 */
	private Handler handle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			CustomProgressDialog.stopProgressDialog();
			if(msg.what==0){
				// The obj here is the list SearchThread attached with obtainMessage(0, list).
				dataList = (List<MyApp>) msg.obj;
				allAppLayout.setVisibility(View.GONE);
				appListView.setAdapter(new AppListAdapter());
				// Sets a new listener of the same type that init already attached to this list.
				appListView.setOnItemClickListener(new AppOnItemClickListener());
			}else if(msg.what==-1){
				Toast.makeText(SearchActivity.this, "没有找到您想要的内容!", Toast.LENGTH_SHORT).show();
			}
		}
		
	};
	private class SearchThread extends Thread{
		@Override
		public void run() {
			MyappDBManager  db = new MyappDBManager(SearchActivity.this);
			
			try {
				// The results go to handle, which replaces dataList on the main thread. An empty
				// result and an exception both report -1.
				List<MyApp> list = db.searchCollect(queryStr);
				if(list.size()==0){
					handle.sendEmptyMessage(-1);
				}else{
					handle.obtainMessage(0, list).sendToTarget();
				}
			} catch (Exception e) {
				handle.sendEmptyMessage(-1);
			}
		}
	}
	public class AppListAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// Guards a null list, which makes the count 0.
			return dataList == null?0:dataList.size();
		}
		@Override
		public Object getItem(int index) {
			return dataList.get(index);
		}
		@Override
		public long getItemId(int id) {
			return id;
		}
		@Override
		public View getView(final int index, View view, ViewGroup parent) {
			TypeListHodler holder;
			if(view == null){
				view = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_myapp_list_style_2,null);
				holder = new TypeListHodler();
				holder.itemImg = (ImageView)view.findViewById(R.id.go);
				holder.itemTxt = (TextView)view.findViewById(R.id.list_item_title);
				view.setTag(holder);
			}else{
				holder = (TypeListHodler) view.getTag();
			}
			MyApp  app = dataList.get(index);
			String appName = app.getAppName();
			holder.itemImg.setImageResource(R.drawable.right_bg);
			holder.itemTxt.setText(appName);
			return view;
		}
	}
	
	private class AppOnItemClickListener implements OnItemClickListener{
		// Web entries open in the built-in browser, others start the named activity
		@Override
		public void onItemClick(AdapterView<?> av, View v, int index, long id) {
			MyApp myapp = dataList.get(index);
			String appName = myapp.getAppName();
			String toActivityName = myapp.getToActivityName();
			if(toActivityName.startsWith("http")){
				
				sendBrowser(toActivityName, appName);
			}else{
				Class<?> toClass;
				try {
					toClass = Class.forName(toActivityName);
					Intent intent = new Intent(SearchActivity.this,toClass);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}
	}
	
}
