/*
 * Shows one WLAN hotspot on a Baidu map together with the user's current address as location fixes
 * arrive. onCreate runs initView first, because initBMap centers the map on the wlanPoint that
 * initView reads from the intent, and initBMap ends by calling initData, which needs both the map
 * view and that point. Each location fix starts a background thread that stores a looked-up
 * address in currentAddress and signals handler, which shows it on the main thread. onResume and
 * onPause register and remove the location listener and the my-location overlay, and start and
 * stop the application-wide map manager.
 */
package com.mivotro.wenzhou.ui.wlan;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.mivotro.wenzhou.utils.CodeString;
import com.mivotro.wenzhou.utils.wlan.WlanUtils;
import com.mivotro.wenzhou.weiget.WLANOverlayItem;

import java.util.ArrayList;
import java.util.List;

public class WlanDetailActivity extends MapActivity
{

	private ImageButton    				  backBtn           	= null;
	private TextView      				  headerTxt         	= null;
	private MapView			   			  wlanMapView       	= null;
	private TextView		   			  myLocationTxt     	= null;
	private MKLocationManager             mLocationManager      = null;
	private MyLocationOverlay             mylocation            = null;    		//定位图层
	private MapController                 mapController         = null;         //百度地图控制器
	private LocationListener              mLocationListener     = null;         //定位监听
	private String          			  currentAddress        = null;
	private GeoPoint  		              wlanPoint             = null;
	private double		                  latitude 				= 0f;				//纬度
	private double						  longitude				= 0f;				//经度	 								
	/**
	 * Holds exactly one coordinate pair, index-aligned with the single entry of wlanList, because
	 * WLANOverlayItem takes parallel lists.
	 */
	private List<List<String>> 			  zuobiaoList 			= null;
	private List<Wlan> 			          wlanList 				= null;
	private Drawable 					  marker				= null;
	private WLANOverlayItem 			  wlanOverlayItem		= null;
	private View 						  mPopView 				= null;
	private boolean                       popViewUpdate        = false;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wlan_detail);
		initView();
		initBMap();

	}
	
	@Override
	protected boolean isRouteDisplayed()
	{
		return false;
	}

	private void initView()
	{
		Intent intent = getIntent();
		//获取坐标
		List<String> wlan_detailUrl = (List<String>) intent.getSerializableExtra("wlan_detailUrl");
		zuobiaoList = new ArrayList<List<String>>();
		zuobiaoList.add(wlan_detailUrl);
		// The intent's list holds two decimal strings; the first is passed as GeoPoint's latitude
		// and the second as its longitude, each scaled by 1E6 and truncated to int, so "30.5"
		// becomes 30500000. A list shorter than two, or a non-numeric string, throws here during
		// onCreate.
		wlanPoint = new GeoPoint((int)(Double.parseDouble(wlan_detailUrl.get(0)) * 1E6), (int)(Double.parseDouble(wlan_detailUrl.get(1)) * 1E6));
		
		backBtn         	= (ImageButton) findViewById(R.id.header_left_img);
		myLocationTxt   	= (TextView)findViewById(R.id.wlan_mylocation_txt);
		headerTxt         	= (TextView) findViewById(R.id.header_title);
				
		wlanList		 	= new ArrayList<Wlan>();
	    Wlan wlan = (Wlan) intent.getSerializableExtra("wlan");
	    
	    wlanList.add(wlan);
		
	    // The header shows the URL-decoded name.
	    headerTxt.setText(CodeString.getUrlDecodedString(wlan.getName()));
		
	    backBtn.setOnClickListener(new View.OnClickListener()
	    {
			
			@Override
			public void onClick(View v)
			{
				finish();
				
			}
		});
	    
	    marker = getResources().getDrawable(R.drawable.img_map_des);
	    
	}

	private void initBMap()
	{
		// The map manager lives on the application object so all map screens share it; it is
		// created and initialized only when no earlier screen has done so.
		if (((WzHomePageApp)this.getApplicationContext()).bmapManagerApp == null)
		{
			String key = getResources().getString(R.string.map_key);
			((WzHomePageApp)this.getApplicationContext()).bmapManagerApp = new BMapManager(this.getApplication());
			((WzHomePageApp)this.getApplicationContext()).bmapManagerApp.init(key, new MKGeneralListener() {

				@Override
				public void onGetPermissionState(int arg0)
				{

				}

				@Override
				public void onGetNetworkState(int arg0)
				{
					Toast.makeText(WlanDetailActivity.this, "您的网络连接出现错误，请重新检查您的手机网络设置!", Toast.LENGTH_SHORT).show();
				}
			});

		}
		// Must run after the manager exists and before the MapView is used.
		super.initMapActivity(((WzHomePageApp)this.getApplicationContext()).bmapManagerApp);
		
		//配置map
		wlanMapView = (MapView) findViewById(R.id.wlan_mapview); 
		wlanMapView.setBuiltInZoomControls(true);
		wlanMapView.setDrawOverlayWhenZooming(true); 
		
		//获得locationmanager
		mLocationManager    = ((WzHomePageApp)getApplicationContext()).bmapManagerApp.getLocationManager();
		mLocationManager.enableProvider(1);
		mLocationManager.setNotifyInternal(1200, 1000);  
		//我的位置图层
		mylocation = new MyLocationOverlay(this, wlanMapView);
	
		
		// The listener copies the fix into the latitude and longitude fields, then does the
		// address lookup on a separate thread so the main thread is not blocked while the lookup
		// runs.
		mLocationListener = new LocationListener()
		{
			@Override
			public void onLocationChanged(Location location)
			{
				if (location != null)
				{
				    latitude = location.getLatitude();
					longitude = location.getLongitude();
					
					Thread thread = new Thread()
                    {
						public void run() 
						{
                          	currentAddress = WlanUtils.getAddresssFromGoogleJson(getResources().getString(R.string.url_string_googleAddressBase), latitude, longitude);
                          	// Message 0 is the only one the handler acts on; currentAddress is
                          	// written just before it is sent.
                          	handler.sendEmptyMessage(0);
						}
                    };
                    // Marked as a daemon so it does not hold up process exit.
                    thread.setDaemon(true);
                    thread.start();
				}
			}
		};//定位接口
		
		//获得maps的控制器
		mapController = wlanMapView.getController();
        mapController.setCenter(wlanPoint);
        mapController.setZoom(14);
        
        // Runs last because the popup and overlay are anchored to wlanPoint on the now-configured
        // map view.
        initData();
		
	}

	private void initData() 
	{
    	//气泡窗体
    	mPopView = getLayoutInflater().inflate(R.layout.popview_wlan, null);
		TextView tv_1 = (TextView)mPopView.findViewById(R.id.tv_1);
		tv_1.setText(wlanList.get(0).getName());
		TextView tv_2 = (TextView)mPopView.findViewById(R.id.tv_2);
		tv_2.setText("地址：" + wlanList.get(0).getAddr());

		mPopView.setVisibility(View.VISIBLE);
		// The popup is placed at the hotspot's geographic point, so it moves with the map when
		// panned or zoomed.
		MapView.LayoutParams geoLP = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, wlanPoint, 81);
		wlanMapView.addView(mPopView, geoLP);
		
		
    	//覆盖列表
        wlanOverlayItem = new WLANOverlayItem(marker, this, wlanList, zuobiaoList, mPopView, wlanMapView);
        
        //添加覆盖
      	wlanMapView.getOverlays().add(wlanOverlayItem);
      	wlanMapView.requestFocusFromTouch();         
		
	}
	
    /**
     * 显示当前的位置
     */
    private Handler handler = new Handler()
    {
    	// Runs on the main thread, which is why the label is updated here rather than in the
    	// lookup thread. A null or empty address leaves the label as it was.
    	public void handleMessage(Message msg) 
    	{
    		super.handleMessage(msg);
    		if (msg.what == 0)
    		{
        		if (currentAddress != null && !currentAddress.equals(""))
        		{
        			myLocationTxt.setVisibility(View.VISIBLE);
        			myLocationTxt.setText("您当前位置：" + currentAddress);
        		}
        		
    		}
		}
    };
    
    
    @Override
	protected void onPause()
	{
    	// Removing the overlay here matters because onResume adds it again each time; without the
    	// removal it would be added once more on every resume.
    	mylocation.disableMyLocation();
    	wlanMapView.getOverlays().remove(mylocation);
		mLocationManager.removeUpdates(mLocationListener); 
		if (((WzHomePageApp)getApplicationContext()).bmapManagerApp != null)
		{
			((WzHomePageApp)getApplicationContext()).bmapManagerApp.stop();
		}
		super.onPause();
	}
    
    @Override
	protected void onResume()
	{
    	//设置位置更新监听
    	mLocationManager.requestLocationUpdates(mLocationListener); 
    	
		if (((WzHomePageApp)getApplicationContext()).bmapManagerApp != null)
		{
			((WzHomePageApp)getApplicationContext()).bmapManagerApp.start();
		}
		mylocation.enableMyLocation();
		wlanMapView.getOverlays().add(mylocation);
        
		
		super.onResume();
	}

}
