/*
 * Shows WLAN hotspots from the launching Intent on a Baidu map, centred on the first usable
 * coordinate pair, and tracks the user's own position. onCreate runs initView, which reads the
 * extras and wires the buttons, then initBMap, which sets up the shared map manager, location
 * handling and centre, and finally calls initData to add the pop-up view and the hotspot overlay.
 * onResume and onPause start and stop location updates, the my-location overlay and the shared
 * manager in matching pairs. Each location fix starts a daemon thread that resolves an address
 * into currentAddress and posts message 0, and handler then shows that address on the UI thread.
 */
package com.mivotro.wenzhou.ui.wlan;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.mivotro.wenzhou.entity.wlan.Wlan;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.WzHomePageApp;
import com.mivotro.wenzhou.utils.wlan.WlanUtils;
import com.mivotro.wenzhou.weiget.WLANOverlayItem;

import java.util.List;

/** wlan地图界面*/
public class WlanMapsActivity extends MapActivity {
	private double latitude ;//纬度
	private double longitude;//经度
	private ImageButton backBtn = null;//返回按钮
	private TextView headerTxt = null;
	private MapView wlanMapView = null;//地图视图
	private TextView myLocationTxt = null;//位置提示文本
	private MKLocationManager mLocationManager = null;//位置管理
	private MyLocationOverlay mylocation = null;//我的位置
	private MapController mapController = null;//地图控制器
	private LocationListener mLocationListener = null;//位置监听
	private String currentAddress = null;
	private GeoPoint wlanPoint = null;//定位点
	private List<List<String>> zuobiaoList = null;//坐标
	private List<Wlan> wlanList = null;//wlan列表
	private Drawable marker = null;//marker
	private WLANOverlayItem wlanOverlayItem = null;//wlan图层
	private View mPopView = null;//popview
	private boolean popViewUpdate = false;//判断是否更新popview
	private Button listBtn = null;//切换列表按钮
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wlan_list_map);
		initView();
		initBMap();//初始化百度地图
	}
	
	/**初始化视图*/
	private void initView(){
		Intent intent = getIntent();
		// Each entry is one coordinate pair: latitude at index 0, longitude at index 1, or empty for
		// a hotspot without coordinates. The first pair becomes the map centre.
		zuobiaoList = (List<List<String>>) intent.getSerializableExtra("wlan_zuobiaos");
		//计算坐标点
		for (List<String> zuobiao : zuobiaoList) {
			// Only complete pairs are used, and the loop stops at the first one. For example,
			// "28.0" and "120.65" become the microdegree values 28000000 and 120650000 that
			// GeoPoint takes. If no entry has two values, wlanPoint stays null and is still passed
			// on as the centre and the pop-up anchor.
			if (zuobiao.size() == 2) {
				wlanPoint = new GeoPoint((int)(Double.parseDouble(zuobiao.get(0)) * 1E6), (int)(Double.parseDouble(zuobiao.get(1)) * 1E6));
				break;
			}
		}

		backBtn = (ImageButton) findViewById(R.id.header_left_img);
		myLocationTxt = (TextView) findViewById(R.id.wlan_mylocation_txt);
		headerTxt = (TextView) findViewById(R.id.header_title);
		wlanList = (List<Wlan>) intent.getSerializableExtra("wlan_list");
		headerTxt.setText("WLAN地图");
		listBtn = (Button) findViewById(R.id.wlan_list_btn);
		// The list button and the back button both close this screen with the same right-slide
		// animation, which returns to the activity that opened the map.
		listBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		//创建marker
		marker = getResources().getDrawable(R.drawable.img_map_des);
	}
	
	/**初始化百度地图*/
	private void initBMap(){
		// The manager is kept on the application object so other activities can reuse it. It is
		// created and initialised with the resource key only when no instance exists yet.
		if (((WzHomePageApp)getApplicationContext()).bmapManagerApp == null) {
			String myKey = getResources().getString(R.string.map_key);
			((WzHomePageApp)getApplicationContext()).bmapManagerApp = new BMapManager(getApplication());
			((WzHomePageApp)getApplicationContext()).bmapManagerApp.init(myKey,new MKGeneralListener() {
				public void onGetPermissionState(int iError) {
				}
				@Override
				public void onGetNetworkState(int param) {
					// Network-state callbacks only show a toast; no retry is attempted here.
					Toast.makeText(WlanMapsActivity.this, "您的网络连接出现错误，请重新检查您的手机网络设置!",
							Toast.LENGTH_SHORT).show();
				}
			});
		}
		// Binds this activity to the shared manager before the map view and the location manager
		// are taken from it.
		super.initMapActivity(((WzHomePageApp)getApplicationContext()).bmapManagerApp);
		
		wlanMapView = (MapView) findViewById(R.id.wlan_mapview);
		wlanMapView.setBuiltInZoomControls(true);
		mLocationManager = ((WzHomePageApp)getApplicationContext()).bmapManagerApp.getLocationManager();
		//启用定位提供者
		mLocationManager.enableProvider(1);
		mLocationManager.setNotifyInternal(1200, 1000);
		//获取当前位置
		mylocation = new MyLocationOverlay(this ,wlanMapView);
		// The listener is only built here. It is registered in onResume and removed in onPause, so
		// fixes arrive only while the screen is in the foreground.
		mLocationListener = new LocationListener(){
				public void onLocationChanged(Location location) {
					if (location != null) {
						latitude = location.getLatitude();
						longitude = location.getLongitude();
						// The address lookup is a network call, so it runs off the UI thread. The
						// result goes through the currentAddress field, and the view is updated
						// only in handler. Because it is a daemon thread, a pending lookup does
						// not keep the process alive.
						Thread currentThread = new Thread(){
								@Override
								public void run() {
									currentAddress = WlanUtils.getAddresssFromGoogleJson(getResources().getString(R.string.url_string_googleAddressBase), latitude, longitude);
									handler.sendEmptyMessage(0);
								}
						};
						currentThread.setDaemon(true);
						currentThread.start();
					}
				}
		};
		//将地图中心移到定位点
		mapController = wlanMapView.getController();
		mapController.setCenter(wlanPoint);
		// Centring and zooming come before initData, so the pop-up and the overlay are added to a
		// map that is already positioned.
		mapController.setZoom(14);
		initData();
	}
	
	/**初始化数据*/
	private void initData(){
		//创建弹出view
		mPopView = getLayoutInflater().inflate(R.layout.popview_wlan, null);
		// The pop-up starts hidden and anchored at the centre point. WLANOverlayItem gets the same
		// view together with the hotspot and coordinate lists to show details for a tapped marker.
		mPopView.setVisibility(View.GONE);
		//在MapView中添加View
		wlanMapView.addView(mPopView,new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, wlanPoint, 81));
		//添加overlayItem
		wlanOverlayItem = new WLANOverlayItem(marker, this, wlanList, zuobiaoList,mPopView,wlanMapView);
		//添加覆盖物图层
		wlanMapView.getOverlays().add(wlanOverlayItem);
		wlanMapView.requestFocusFromTouch();
	}
	
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	protected void onPause() {  
		// Undoes each step of onResume, so the listener, the overlay and the manager are not
		// registered twice across pause and resume cycles.
		mylocation.disableMyLocation();
		wlanMapView.getOverlays().remove(mylocation);
		mLocationManager.removeUpdates(mLocationListener);
	    if (((WzHomePageApp)getApplicationContext()).bmapManagerApp != null){
	    	((WzHomePageApp)getApplicationContext()).bmapManagerApp.stop();	    	
	    }
	    super.onPause();  
	}

	protected void onResume() {
		// mylocation and mLocationListener are created in initBMap during onCreate, which always
		// runs before the first onResume.
		mLocationManager.requestLocationUpdates(mLocationListener);
	    if (((WzHomePageApp)getApplicationContext()).bmapManagerApp != null){
	    	((WzHomePageApp)getApplicationContext()).bmapManagerApp.start();
	    }
	    mylocation.enableMyLocation();//开启定位
	    wlanMapView.getOverlays().add(mylocation);//添加定位图层
	    super.onResume();
	}
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				// A null or empty address leaves the text view as it was, so a failed lookup shows
				// nothing new.
				if (currentAddress != null && !currentAddress.equals("")) {
					myLocationTxt.setVisibility(View.VISIBLE);
					myLocationTxt.setText("您当前位置："+currentAddress);
				}
			}
		};
	};
}
