/*
 * Screen with two swipeable list pages, recommended apps and app categories, under a header with
 * search, close and weather. onCreate builds the views, shows a progress dialog and starts
 * DataThread. DataThread reads both lists through MyappDBManager and posts message 0 on success or
 * 1 on failure to handler, which then attaches both adapters, stops the dialog and, on 1, shows a
 * toast. Recommended rows toggle an app's collected state through CollectButtonClickListener, and
 * category rows open MyAppTypeActivity. A broadcast with action finsh_myApp, registered in
 * onCreate and unregistered in onDestroy, closes the screen.
 */
package com.mivotro.wenzhou.ui.myapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.mivotro.wenzhou.utils.MoveBg;
import com.mivotro.wenzhou.utils.myapp.MyappDBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的应用添加界面
 * 
 */
public class MyAppAddActivity extends CustomActivity implements View.OnClickListener {
	private ImageButton searchBtn = null; // 搜索按钮
	private Button collectBtn = null; // 收藏按钮
	private ImageView markImg = null;
	private ViewPager tabPager = null;
	private RelativeLayout weatherLayout = null; // 天气layout
	private ImageView weatherImg = null; // 天气图片
	private TextView summarizeTxt = null; // 摘要
	private TextView currentTempTxt = null; // 当前温度
	private TextView temperatureTxt = null; // 范围温度
	private List<View> viewList = null; // 存放视图集合
	private ListView tuiList, typeList; // 推荐应用和应用分类
	/**
	 * Updated after each page change to the indicator's new x offset, so the next slide starts
	 * where the last one ended: 0 on page 0, screenWidth / 2 on page 1.
	 */
	private int startLeft = 0; // 指示图片开始左边的位置
	/**
	 * Both lists start empty and are replaced whole by DataThread. The adapters read whichever
	 * list objects the fields hold when each call is made.
	 */
	private List<MyApp> tuiDataList = new ArrayList<MyApp>(); // 存放推荐应用数据集合
	private List<MyApp> typeDataList = new ArrayList<MyApp>(); // 存放分类数据集合

	/**
	 * Created during activity construction, so it handles messages on the main thread, where
	 * touching views is allowed. Adapters are attached for both outcomes, so on failure each list
	 * keeps its empty initial value unless its own read finished before the exception.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			tuiList.setAdapter(new TuiListAdapter());
			typeList.setAdapter(new TypeListAdapter());
			typeList.setOnItemClickListener(new TypeOnItemClickListener());

			// The dialog from onCreate is stopped whichever message code arrives, and the failure
			// toast is shown only for code 1.
			CustomProgressDialog.stopProgressDialog();
			if (msg.what == 1) {
				Toast.makeText(MyAppAddActivity.this, "获取数据失败", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// Shown before the thread starts so it covers the database read, and handler stops it when
		// the result is posted.
		CustomProgressDialog.createDialog(this, R.string.string_loading);
		DataThread newThread = new DataThread();
		newThread.setDaemon(true);
		newThread.start();
		// onDestroy unregisters this same receiver instance, so the two calls must stay paired.
		registerReceiver(finishReceiver, new IntentFilter("finsh_myApp"));
	}

	private void initView() {

		LayoutInflater inflater = this.getLayoutInflater();
		viewList = new ArrayList<View>();

		// Both pages inflate the same layout_list1, and each takes its own listView_1, so the two
		// ListViews are separate instances. The order in viewList is the page order, with the
		// recommended list first.
		View tuiView = inflater.inflate(R.layout.layout_list1, null);
		tuiList = (ListView) tuiView.findViewById(R.id.listView_1);

		viewList.add(tuiView);

		View typeView = inflater.inflate(R.layout.layout_list1, null);
		typeList = (ListView) typeView.findViewById(R.id.listView_1);
		viewList.add(typeView);

		View mainView = inflater.inflate(R.layout.layout_myapp_add, null);
		markImg = (ImageView) mainView.findViewById(R.id.mark_img);
		tabPager = (ViewPager) mainView
				.findViewById(R.id.gate_login_Viewpager);

		// Half the screen wide because there are two pages. For example, with screenWidth 720 it
		// is 360 px wide and slides between x 0 and x 360.
		markImg.setLayoutParams(new LinearLayout.LayoutParams(
				WzHomePageApp.screenWidth / 2,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		searchBtn = (ImageButton) mainView
				.findViewById(R.id.main_header2_search_btn);
		searchBtn.setOnClickListener(this);
		collectBtn = (Button) mainView
				.findViewById(R.id.main_header2_collect_btn);
		collectBtn.setOnClickListener(this);
		initWeather(mainView); // 初始化天气

		tabPager.setAdapter(new ViewPagerAdapter());
		// Starting on page 0 matches the initial startLeft of 0, so the indicator and the page
		// agree before any swipe.
		tabPager.setCurrentItem(0);
		tabPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Only positions 0 and 1 move the indicator. MoveBg.moveBgImage is given startLeft
				// and the target x, either 0 or screenWidth / 2. For example, on a 720 px screen,
				// going to page 1 moves from 0 to 360, and startLeft then becomes 360 for the way
				// back.
				if (position == 0) {
					MoveBg.moveBgImage(markImg, startLeft, 0, 0, 0, 500);
					startLeft = 0;
				} else if (position == 1) {
					MoveBg.moveBgImage(markImg, startLeft,
							WzHomePageApp.screenWidth / 2, 0, 0, 500);
					startLeft = WzHomePageApp.screenWidth / 2;
				}
			}
		});

		// The whole tree is built and wired before being set as content, which is why every lookup
		// above goes through mainView.
		setContentView(mainView);
	}

	/**
	 * 天气处理
	 * 
	 * @param _mainView
	 */
	public void initWeather(View _mainView) {
		weatherLayout = (RelativeLayout) _mainView
				.findViewById(R.id.weather_layout);
		weatherImg = (ImageView) _mainView.findViewById(R.id.weather_icon);
		summarizeTxt = (TextView) _mainView
				.findViewById(R.id.weather_summarize_txt);
		currentTempTxt = (TextView) _mainView
				.findViewById(R.id.weather_currentTemp_txt);
		temperatureTxt = (TextView) _mainView
				.findViewById(R.id.weather_temperature_txt);

		// Weather is shown only when all three strings are already set on WzHomePageApp; otherwise
		// weatherLayout keeps the visibility its layout gives it.
		if (WzHomePageApp.summarizeStr != null
				&& WzHomePageApp.currentTempStr != null
				&& WzHomePageApp.temperatureStr != null) {

			try {
				summarizeTxt.setText(WzHomePageApp.summarizeStr);
				temperatureTxt.setText(WzHomePageApp.temperatureStr);
				currentTempTxt.setText(WzHomePageApp.currentTempStr);

				// f_icon1 indexes RightMenuActivity.weathersImg. An out-of-range index throws and
				// is caught below, which leaves the texts set but the layout not made visible.
				weatherImg.setImageResource(RightMenuActivity.weathersImg[WzHomePageApp.f_icon1]);
				weatherLayout.setVisibility(View.VISIBLE);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Finishes on any broadcast matching the filter, without looking at the intent's
			// contents.
			MyAppAddActivity.this.finish();
		}
	};

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate; leaving it out would keep the receiver
		// registered after the activity is gone.
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	/**
	 * 按钮点击处理
	 */
	@Override
	public void onClick(View v) {
		if (v == searchBtn) {
			Intent searchIntent = new Intent(this, SearchActivity.class);
			startActivity(searchIntent);
		} else if (v == collectBtn) {
			// Tapping the collect button simply closes this screen.
			finish();
		}
	}

	/**
	 * 数据线程
	 */
	private class DataThread extends Thread {
		@Override
		public void run() {
			try {
				// A separate MyappDBManager is created for each query. If either call throws, the
				// remaining steps are skipped and message 1 is sent instead of 0.
				MyappDBManager db = new MyappDBManager(MyAppAddActivity.this);
				tuiDataList = db.getTuiAppList(-1);

				MyappDBManager typeDb = new MyappDBManager(MyAppAddActivity.this);
				typeDataList = typeDb.getTypeAppFirstList();
				handler.sendEmptyMessage(0);
			} catch (Exception e) {
				handler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Holds one row's app id, button and MyApp, so that a tap can update the database, the button
	 * image and the row's data together.
	 */
	private class CollectButtonClickListener implements View.OnClickListener {
		private int id = 0;
		private ImageButton itemBtn = null;

		private MyApp bound = null;

		private CollectButtonClickListener(int _id, ImageButton _itemBtn, MyApp _bound) {
			id = _id;
			itemBtn = _itemBtn;
			bound = _bound;
		}

		/**
		 * State is re-read from the database on every tap, so repeated taps toggle between add
		 * ("0") and cancel ("1"); other values do nothing. The bound MyApp takes the new state too,
		 * so a rebound row shows it. getSingleCollect must return at least one row, else get(0)
		 * throws.
		 */
		@Override
		public void onClick(View v) {
			MyappDBManager db = new MyappDBManager(MyAppAddActivity.this);
			MyApp app = db.getSingleCollect(id).get(0);
			String hasAdd = app.getHasAdd();
			if ("0".equals(hasAdd)) {
				db = new MyappDBManager(MyAppAddActivity.this);
				db.addCollect(id);
				itemBtn.setImageResource(R.drawable.myapp_btn_cancel);
				bound.setHasAdd("1");
			} else if ("1".equals(hasAdd)) {
				db = new MyappDBManager(MyAppAddActivity.this);
				db.cancleCollect(id);
				itemBtn.setImageResource(R.drawable.myapp_btn_add);
				bound.setHasAdd("0");
			}
		}
	}

	/**
	 * Each row shows only the category name and a fixed arrow image. Counts and items are read
	 * from typeDataList on every call.
	 */
	public class TypeListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return typeDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return typeDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TypeListHodler holder = null;
			// Views are looked up once per inflated row, and the holder kept in the tag is reused
			// when the ListView passes back a recycled row.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.layout_myapp_list_style_2, null);
				holder = new TypeListHodler();
				holder.itemImg = (ImageView) convertView.findViewById(R.id.go);
				holder.itemTxt = (TextView) convertView
						.findViewById(R.id.list_item_title);
				convertView.setTag(holder);
			} else {
				holder = (TypeListHodler) convertView.getTag();
			}
			MyApp app = typeDataList.get(position);
			String appName = app.getAppName();

			holder.itemImg.setImageResource(R.drawable.right_bg);
			holder.itemTxt.setText(appName);
			return convertView;
		}
	}

	private class TypeListHodler {
		ImageView itemImg;
		TextView itemTxt;
	}

	public class TuiListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return tuiDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return tuiDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageButton itemBtn = null;
			TextView itemTxt = null;
			ImageView itemImg = null;
			// This adapter sets no tag, so a recycled row is reused only if its layout itself
			// carries one; otherwise every call inflates a new row.
			if (convertView == null || convertView.getTag() == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.layout_myapp_list_style_1, parent, false);
			}

			itemImg = (ImageView) convertView.findViewById(R.id.list_item_icon);
			// The icon side in pixels is appIconSize times screenDensityDpiRadio, truncated by the
			// int cast. For example, 48 × 1.5 gives 72, and 48 × 1.33 gives 63.
			itemImg.setLayoutParams(new LinearLayout.LayoutParams(
					(int) (WzHomePageApp.appIconSize * WzHomePageApp.screenDensityDpiRadio),
					(int) (WzHomePageApp.appIconSize * WzHomePageApp.screenDensityDpiRadio)));
			itemTxt = (TextView) convertView.findViewById(R.id.list_item_title);
			itemBtn = (ImageButton) convertView.findViewById(R.id.list_item_btn);

			MyApp app = tuiDataList.get(position);
			String appName = app.getAppName();
			int id = app.get_id();
			String hasAdd = app.getHasAdd();
			itemImg.setImageBitmap(AndroidUtils.getAppIconFromAssets(
					MyAppAddActivity.this, app.getAppIconName()));
			itemTxt.setText(appName);
			// State "0" shows the add image and "1" the cancel image, and both get a listener that
			// re-reads the state from the database on tap. State "2" hides the button, and any
			// other value changes neither the image nor the listener.
			if ("0".equals(hasAdd)) {
				itemBtn.setImageResource(R.drawable.myapp_btn_add);
				itemBtn.setOnClickListener(new CollectButtonClickListener(id,
						itemBtn, app));
			} else if ("1".equals(hasAdd)) {
				itemBtn.setImageResource(R.drawable.myapp_btn_cancel);
				itemBtn.setOnClickListener(new CollectButtonClickListener(id,
						itemBtn, app));
			} else if ("2".equals(hasAdd)) {
				itemBtn.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	public class TypeOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The position indexes typeDataList directly, and the category's _id is passed as the
			// pid extra to MyAppTypeActivity.
			MyApp app = typeDataList.get(position);
			Intent intent = new Intent(MyAppAddActivity.this,
					MyAppTypeActivity.class);
			intent.putExtra("pid", app.get_id());
			startActivity(intent);
		}
	}

	/**
	 * 定义一个ViewPagerAdapter类
	 */
	private class ViewPagerAdapter extends PagerAdapter {
		/**
		 * The pages are the two views built in initView. instantiateItem adds the stored view to
		 * the pager and returns that same view as the page key, which lets isViewFromObject
		 * compare by reference. destroyItem removes the view again so it can be re-added when the
		 * page comes back.
		 */
		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(viewList.get(position));
			return viewList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(viewList.get(position));
		}
	}
}
