/*
 * Shows car clubs on a map and lets the user search them by name. A background thread reads a JSON
 * asset into the static washcarList and then messages the handler, which runs on the main thread,
 * adds the marker overlay and builds washcarStrs, a name array in the same index order. Map setup
 * reuses the application-wide BMapManager, creating it on first use, before initMapActivity is
 * called. The location listener and my-location overlay are attached in onResume and removed in
 * onPause. Search sends the matching clubs to WashCarListActivity.
 */
package com.mivotro.wenzhou.ui.washcar;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseMapActivity;
import com.mivotro.wenzhou.entity.washcar.WashCar;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.WzHomePageApp;
import com.mivotro.wenzhou.utils.ParseJsonCommon;
import com.mivotro.wenzhou.utils.washcar.WashCarOverlayItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 汽车俱乐部 地图模块
 */
public class WashCarMapActivity extends BaseMapActivity implements View.OnClickListener {

	private MapView mMapView = null;
	private MapController mapController = null;
	private Button searchBtn = null;
	private EditText searchEdt = null;
	private MKLocationManager mLocationManager = null;
	private MyLocationOverlay myOverlay = null;
	private LocationListener mLocationListener = null;
	private Drawable mark;

	//默认中心点
	private double centerLat = 28.011954;
	private double centerLng = 120.663162;
	private String[] washcarStrs;
	private List<Object> searchList;
	/**
	 * Public and static, so it outlives this activity and is visible to other classes; each load
	 * replaces it, and a failed asset read sets it to null.
	 */
	public static List<Object> washcarList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_washcar_map);
		initData();
		initMapView();
	}
	

	/**
	 * 加载数据
	 */
	private void initData() {
		// The dialog stays up until the handler gets message 0, which the thread sends whether
		// loading succeeded or failed.
		CustomProgressDialog.createDialog(WashCarMapActivity.this, R.string.string_loading);
		new Thread() {

			@Override
			public void run() {
				// Lines are appended with no separator between them.
				StringBuilder content = new StringBuilder("");
				try {
					InputStream is = getResources().getAssets().open("washcar.txt");
					BufferedReader br = new BufferedReader(new InputStreamReader(is));
					String temp;
					while ((temp = br.readLine()) != null) {
						content.append(temp);
					}
					br.close();
					is.close();
					washcarList = ParseJsonCommon.parseJson(content.toString(), WashCar.class);
				} catch (IOException e) {
					// A null list is treated by the handler the same as an empty one, so either
					// case shows the failure toast.
					washcarList = null;
					System.out.println("数据读取错误");
				}
				handler.sendEmptyMessage(0);
			}

		}.start();
	}

	/**
	 * 初始化地图
	 */
	private void initMapView() {
		mMapView = (MapView) findViewById(R.id.park_mapview);
		searchBtn = (Button) findViewById(R.id.map_search_btn);
		searchBtn.setOnClickListener(this);
		searchEdt = (EditText) findViewById(R.id.map_search_edt);

		//设置MapView
		WzHomePageApp app = (WzHomePageApp) getApplicationContext();
		// The manager is created once and kept on the application object, so the key and listener
		// here apply only to the first activity that reaches this point.
		if (app.bmapManagerApp == null) {
			String myKey = getResources().getString(R.string.map_key);
			app.bmapManagerApp = new BMapManager(getApplication());
			app.bmapManagerApp.init(myKey, new MKGeneralListener() {
				public void onGetPermissionState(int permissionState) {
				}

				public void onGetNetworkState(int networkState) {
					Toast.makeText(WashCarMapActivity.this, "您的网络连接出现错误，请重新检查您的手机网络设置!", Toast.LENGTH_SHORT).show();
				}
			});
		}
		// This call needs the manager from the block above, so it must stay after it.
		super.initMapActivity(app.bmapManagerApp);
		mMapView.setBuiltInZoomControls(false);

		//初始化LocationManager 设置归位功能
		mLocationManager = app.bmapManagerApp.getLocationManager();
		mLocationManager.enableProvider(1);
		mLocationManager.setNotifyInternal(120, 100);//归位设置
		myOverlay = new MyLocationOverlay(this, mMapView);
		
		//初始化资源
		mark = getResources().getDrawable(R.drawable.washcar_mark);
		
		//位置变化时将地图移到当前位置
		mLocationListener = new LocationListener() {

			// The listener is registered only in onResume, which runs after onCreate has assigned
			// mapController, so animateTo never sees a null controller.
			public void onLocationChanged(Location location) {
				if (location != null) {
					double latitude = location.getLatitude();
					double longitude = location.getLongitude();
					// Degrees are scaled to integer microdegrees, and the cast truncates toward
					// zero.
					mapController.animateTo(new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6)));
				}
			}

		};

		//设置初始的中心点和缩放级别
		mapController = mMapView.getController();
		// For example, 28.011954 * 1E6 gives 28011954 and 120.663162 * 1E6 gives 120663162, both
		// within int range.
		mapController.setCenter(new GeoPoint((int) (centerLat * 1E6), (int) (centerLng * 1E6)));
		mapController.setZoom(16);
	}
	
	/**
	 * 绘制周边汽车俱乐部
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 0) {
				CustomProgressDialog.stopProgressDialog();
				if (washcarList != null && washcarList.size() > 0) {
					WashCarOverlayItem washcarOverlayItem = new WashCarOverlayItem(mark, WashCarMapActivity.this,
							washcarList);
					mMapView.getOverlays().add(washcarOverlayItem);
					mMapView.invalidate();
					// washcarStrs[i] is the name of washcarList.get(i); the search loop depends on
					// this shared index order and length.
					washcarStrs = new String[washcarList.size()];
					for (int i = 0; i < washcarStrs.length; i++) {
						washcarStrs[i] = ((WashCar) washcarList.get(i)).getName();
						System.out.println("name==" + washcarStrs[i]);
					}
				} else {
					Toast.makeText(WashCarMapActivity.this, "数据获取失败!", Toast.LENGTH_SHORT).show();
				}
			}
		}

	};

	@Override
	protected void onResume() {
		// Each resume adds the listener and overlay, and onPause removes both, so they do not pile
		// up over repeated pause and resume cycles.
		mLocationManager.requestLocationUpdates(mLocationListener);
		// The manager is normally set in initMapView; the null check only keeps start from being
		// called on a missing manager.
		if (((WzHomePageApp) getApplicationContext()).bmapManagerApp != null)
			((WzHomePageApp) getApplicationContext()).bmapManagerApp.start();
		super.onResume();
		myOverlay.enableMyLocation();
		mMapView.getOverlays().add(myOverlay);
	}

	@Override
	protected void onPause() {
		myOverlay.disableMyLocation();
		mMapView.getOverlays().remove(myOverlay);
		mLocationManager.removeUpdates(mLocationListener);
		if (((WzHomePageApp) getApplicationContext()).bmapManagerApp != null)
			((WzHomePageApp) getApplicationContext()).bmapManagerApp.stop();
		super.onPause();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v == searchBtn) {
			// 搜索功能
			String searchStr = searchEdt.getText().toString();
			if (searchStr.length() > 0) {
				// Pattern.quote makes the keyword literal and the surrounding .* turns the match
				// into a contains test: the keyword "wash" matches "Quick wash 3", and "a.b"
				// matches only the literal text "a.b".
				String regex = ".*" + Pattern.quote(searchStr) + ".*";
				searchList = null;
				searchList = new ArrayList<Object>();
				// 数据未加载完成或加载失败时结果为空
				if (washcarList != null && washcarStrs != null) {
					for (int i = 0; i < washcarList.size(); i++) {
						if (washcarStrs[i].matches(regex)) {
							searchList.add(washcarList.get(i));
						}
					}
				}
				if (searchList != null && searchList.size() > 0) {
					Intent searchIntent = new Intent(WashCarMapActivity.this,WashCarListActivity.class); 
					// ArrayList is Serializable, but its elements must also be serializable for
					// the extra to reach the list activity.
					searchIntent.putExtra("washcar_list", (Serializable)searchList);
					startActivity(searchIntent);
				} else {
					Toast.makeText(this,"搜索的结果为空!",Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this,"搜索的关键字不能为空!",Toast.LENGTH_SHORT).show();
			}
		}
	}

}
