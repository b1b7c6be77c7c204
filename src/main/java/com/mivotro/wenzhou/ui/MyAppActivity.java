/*
 * Shows a grid of the user's saved apps with an add tile at the end, plus a weather strip filled
 * from static values held on WzHomePageApp. On each resume a progress dialog opens and a
 * background thread reads the saved apps from MyappDBManager, appends the add tile and posts the
 * list to gridViewHandler. On the main thread the handler swaps dataList, builds a new adapter and
 * click listener, and closes the dialog. The adapter and the click listener both treat the last
 * index of dataList as the add tile, so that tile must stay at the end of the list.
 */
package com.mivotro.wenzhou.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.CustomActivity;
import com.mivotro.wenzhou.entity.MyApp;
import com.mivotro.wenzhou.ui.myapp.MyAppAddActivity;
import com.mivotro.wenzhou.ui.newactivity.RightMenuActivity;
import com.mivotro.wenzhou.utils.AndroidUtils;
import com.mivotro.wenzhou.utils.myapp.MyappDBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的应用Activity
 */
public class MyAppActivity extends CustomActivity implements View.OnClickListener {

	private Button collectBtn;
	/** 搜索按钮 */
	private ImageButton searchBtn;
	/** 关闭按钮 */
	private Button closeBtn = null;
	/** 数据显示未GRID */
	private GridView collectGridView = null;
	/** 天气布局 */
	private RelativeLayout weatherLayout = null;
	/** 天气图标 */
	private ImageView weatherImg = null;
	/** 天气概要信息 */
	private TextView summarizeTxt = null;
	/** 温度信息 */
	private TextView currentTempTxt = null;
	/** 气温信息 */
	private TextView temperatureTxt = null;
	/** 我的应用信息集合 */
	private List<MyApp> dataList = new ArrayList<MyApp>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_myapp);
		init();
	}

	private void init() {
		initWeather();

		searchBtn = (ImageButton) this.findViewById(R.id.main_header2_search_btn);
		closeBtn = (Button) this.findViewById(R.id.collect_close_btn);
		collectGridView = (GridView) this.findViewById(R.id.collect_item_grid);
		collectBtn = (Button) this.findViewById(R.id.main_header2_collect_btn);

		searchBtn.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
		collectBtn.setOnClickListener(this);
	}

	/**
	 * 天气信息初始化方法
	 */
	public void initWeather() {
		weatherLayout = (RelativeLayout) findViewById(R.id.weather_layout);
		weatherImg = (ImageView) findViewById(R.id.weather_icon);
		summarizeTxt = (TextView) findViewById(R.id.weather_summarize_txt);
		currentTempTxt = (TextView) findViewById(R.id.weather_currentTemp_txt);
		temperatureTxt = (TextView) findViewById(R.id.weather_temperature_txt);

		// If any of the three weather strings is missing, the views are left as the layout defines
		// them, so the strip is filled in only when all three values exist.
		if (WzHomePageApp.summarizeStr == null || WzHomePageApp.currentTempStr == null || WzHomePageApp.temperatureStr == null)
			return;

		try {
			summarizeTxt.setText(WzHomePageApp.summarizeStr);
			temperatureTxt.setText(WzHomePageApp.temperatureStr);
			currentTempTxt.setText(WzHomePageApp.currentTempStr);
			// f_icon1 picks an entry of RightMenuActivity.weathersImg. An out-of-range index
			// throws, is caught below and skips the setVisibility call, so the layout is not made
			// visible.
			weatherImg.setImageResource(RightMenuActivity.weathersImg[WzHomePageApp.f_icon1]);
			weatherLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化GRIDVIEW方法
	 */
	private void initGrid() {
		// A fresh adapter is set on each load, so the grid rereads dataList in full instead of
		// relying on change notifications.
		GridViewAdapter adapter = new GridViewAdapter();
		OnGridViewItemClickListener listener = new OnGridViewItemClickListener();
		collectGridView.setAdapter(adapter);
		collectGridView.setOnItemClickListener(listener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Opened on every resume and closed by gridViewHandler once the thread reports success or
		// failure.
		CustomProgressDialog.createDialog(MyAppActivity.this, R.string.string_loading);
		GridViewThread newThread = new GridViewThread();
		// As a daemon thread it does not keep the VM alive on its own.
		newThread.setDaemon(true);
		newThread.start();
	}

	@Override
	public void onClick(View v) {
		if (v == searchBtn) {
			Intent searchIntent = new Intent(this, SearchActivity.class);
			startActivity(searchIntent);
		} else if (v == closeBtn) {
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * GridView 加载数据 线程
	 */
	private class GridViewThread extends Thread {
		@Override
		public void run() {
			try {
				MyappDBManager db = new MyappDBManager(MyAppActivity.this);
				// The list is built here and handed to the Handler, which replaces dataList with it
				// on the main thread, so each reload starts from the database contents and the
				// shown grid never reads a list half built.
				List<MyApp> list = db.getMyCollect();
				MyApp my = new MyApp();
				my.setAppName("");
				// The add tile keeps its drawable resource id as a decimal string in the icon-name
				// field. getView parses it back with Integer.parseInt instead of looking it up in
				// assets.
				my.setAppIconName(String.valueOf(R.drawable.myapp_add));
				list.add(my);
				gridViewHandler.obtainMessage(0, list).sendToTarget();
			} catch (Exception e) {
				// On any failure the handler keeps the previous dataList. On the first load that
				// is the empty initial list, so the grid shows no tiles, not even the add tile.
				gridViewHandler.sendEmptyMessage(1);
			}
		}
	}
	private Handler gridViewHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only message 0 carries a list. For message 1 the grid is rebuilt from the list
			// already held, and the failure toast follows.
			if (msg.what == 0) {
				dataList = (List<MyApp>) msg.obj;
			}
			initGrid();
			CustomProgressDialog.stopProgressDialog();
			if (msg.what == 1) {
				Toast.makeText(MyAppActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	private class GridViewAdapter extends BaseAdapter {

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
		public int getViewTypeCount() {
			return 2;
		}

		// The add tile is laid out apart from the app tiles, so the grid hands a recycled cell
		// only to a position of its own kind.
		@Override
		public int getItemViewType(int position) {
			return position == dataList.size() - 1 ? 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {

			GridViewHolder holder = null;

			// Cells are set up by kind only when inflated. Because there are two view types, a
			// recycled cell already has the sizing or cleared background that its position needs.
			if (convertView == null) {
				LayoutInflater factory = (LayoutInflater) MyAppActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = factory.inflate(R.layout.layout_main_grid_item, null);
				holder = new GridViewHolder();
				holder.itemTxt = (TextView) convertView.findViewById(R.id.item_text);
				holder.itemImg = (ImageView) convertView.findViewById(R.id.item_image);

				if (position != dataList.size() - 1) {
					// App icons get a square side of appIconSize times screenDensityDpiRadio,
					// truncated to int. For example, 48 and 1.5 give 72 by 72.
					holder.itemImg.setLayoutParams(new LinearLayout.LayoutParams((int) (WzHomePageApp.appIconSize * WzHomePageApp.screenDensityDpiRadio), (int) (WzHomePageApp.appIconSize * WzHomePageApp.screenDensityDpiRadio)));
				} else {
					convertView.setBackgroundResource(0);
				}

				convertView.setTag(holder);
			} else {
				holder = (GridViewHolder) convertView.getTag();
			}

			MyApp app = dataList.get(position);
			String appName = app.getAppName();
			holder.itemTxt.setText(appName);

			if (position != dataList.size() - 1) {
				// App tiles load their bitmap from assets by icon name. The add tile hides its
				// label and shows the resource id stored in its icon-name field, and shows no
				// image if that string does not parse.
				holder.itemImg.setImageBitmap(AndroidUtils.getAppIconFromAssets(MyAppActivity.this, app.getAppIconName()));
			} else {
				holder.itemTxt.setVisibility(View.GONE);
				try {
					holder.itemImg.setImageResource(Integer.parseInt(app.getAppIconName()));
				} catch (Exception e) {
					holder.itemImg.setImageBitmap(null);
					e.printStackTrace();
				}
			}

			return convertView;
		}

	}

	private class GridViewHolder {
		TextView itemTxt;
		ImageView itemImg;
	}

	/**
	 * GRIDVIEW 中单个应用的点击事件
	 */
	private class OnGridViewItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			// With three saved apps plus the add tile the list has four items, so position 3 opens
			// MyAppAddActivity and positions 0 to 2 open apps.
			if (position == dataList.size() - 1) {
				Intent intent = new Intent(MyAppActivity.this, MyAppAddActivity.class);
				startActivity(intent);
			}
			// 对应的点击列将打开对应的Activity
			else {
				MyApp myapp = dataList.get(position);
				String appName = myapp.getAppName();
				String toActivityName = myapp.getToActivityName();
				// A target starting with "http", which includes "https", is opened as a web page
				// with the app name passed along. Anything else is taken as a fully qualified
				// activity class name.
				if (toActivityName.startsWith("http")) {
					AndroidUtils.sendBrowser(MyAppActivity.this, toActivityName, appName);
				} else {
					try {
						// Loading the class by name and starting it throws if the class is absent
						// or cannot be started as an activity. Either way the user sees the
						// not-installed toast.
						Class<?> toClass = Class.forName(toActivityName);
						Intent intent = new Intent(MyAppActivity.this, toClass);
						startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(MyAppActivity.this, "您还没有安装该应用!", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}
		}

	}

}
