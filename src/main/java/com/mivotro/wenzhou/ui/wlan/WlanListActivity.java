/*
 * Lists WLAN hotspots for the city, district and area named in the launching intent, loading them
 * page by page from a web service. A WlanListThread fetches and parses one page off the main
 * thread and posts it to handler with what 0 for the first load or 1 for a "more" load. The
 * handler fills objList, sets or refreshes the adapter, removes the footer once a page has fewer
 * than 10 items, and rebuilds zuobiaoList from every loaded item. Tapping a row opens
 * WlanDetailActivity with that item's coordinates, and the map button passes all items and
 * coordinates to WlanMapsActivity.
 */
package com.mivotro.wenzhou.ui.wlan;

import android.app.ListActivity;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.entity.wlan.Wlan;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.CodeString;
import com.mivotro.wenzhou.utils.HttpUtils;
import com.mivotro.wenzhou.utils.ParseJsonCommon;
import com.mivotro.wenzhou.utils.wlan.WlanUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WlanListActivity extends ListActivity implements View.OnClickListener
{

	private ImageButton   backBtn    	= null;	
	private TextView      headerTxt    	= null;
	/**
	 * This default is overwritten in initView by the intent extra, which is null when the extra is
	 * missing.
	 */
	private String	  city  		 	= "杭州市";
	private String	  district 		 	= "";
	private String	  area 				= "";
	/**
	 * Incremented on the main thread before each "more" load; the thread reads its value when it
	 * is constructed.
	 */
	private int 	  pageNum			= 1;
	private List<Object>  objList      	= null; 
	private List<Object>  tempList      = null;
	private Button        moreBtn       = null;
	private View          moreView      = null;
	private WlanListAdapter wlanListAdapter 	= null;
	private ListView          wlanListView 		= null;
	private List<List<String>> zuobiaoList 		= null; 
	private Button        mapBtn        = null;
     
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wlan_list);
		initView();
	}

	private void initView()
	{
		Intent intent = getIntent();
		city     		 = intent.getStringExtra("wlan_city");
		district 		 = intent.getStringExtra("wlan_district");
		area 			 = intent.getStringExtra("wlan_area");
		
		backBtn = (ImageButton)findViewById(R.id.header_left_img);
		mapBtn = (Button)findViewById(R.id.wlan_map_btn);
		headerTxt = (TextView)findViewById(R.id.header_title);
		headerTxt.setText(R.string.string_wlan_app_title);
		backBtn.setOnClickListener(this);

		wlanListView = getListView();
		moreView = getLayoutInflater().inflate(R.layout.list_more, null);
		moreBtn = (Button)moreView.findViewById(R.id.list_more_btn);

		//设置moreBtn的文字
		moreBtn.setText(R.string.string_select_more);
		wlanListView.addFooterView(moreView);

		// The dialog is stopped in the handler once the page arrives.
		CustomProgressDialog.createDialog(this, "正在加载WLAN列表...");
		WlanListThread thread0 = new WlanListThread(0);
		thread0.setDaemon(true);
		thread0.start();


	}

    @Override
	protected void onListItemClick(ListView l, View v, int position,long id)
	{
		super.onListItemClick(l, v, position, id);
    	
    	//获取详情的坐标
    	List<String> zuobiao = null;
    	try
		{
			String detailUrl = CodeString.getUrlDecodedString(((Wlan)objList.get(position)).getDetailUrl());
			zuobiao = WlanUtils.getZuoBiao(detailUrl);
		} 
		catch (Exception e) 
		{
			zuobiao = null;
			e.printStackTrace();
		}
    	
    	if (zuobiao == null || zuobiao.size() != 2)
    	{
			Toast.makeText(this, "该地址的经纬度存在问题!", Toast.LENGTH_SHORT).show();
    	}
    	else
    	{
    		Intent detailIntent = new Intent(this, WlanDetailActivity.class);
    		detailIntent.putExtra("wlan", (Wlan)objList.get(position));
    		// The cast selects the Serializable overload of putExtra.
    		detailIntent.putExtra("wlan_detailUrl", (Serializable)zuobiao);
    		startActivity(detailIntent);
    		
    	}
    	
	}

	/**
     * 获取所有的坐标
     */
    private void getZuobiaos()
    {
    	// Recomputes coordinates for every item in objList, not just the newest page, so the
    	// result always covers the whole loaded list.
    	this.zuobiaoList = null;
    	List<String> detailUrlList = new ArrayList<String>();
    	for (int i=0; i<objList.size(); i++)
    	{
    		detailUrlList.add(CodeString.getUrlDecodedString(((Wlan)objList.get(i)).getDetailUrl()));
    	}
    	this.zuobiaoList = WlanUtils.getZuoBiaoS(detailUrlList);
    }


	
    private Handler handler = new Handler()
	{
    	public void handleMessage(Message msg) 
    	{
    		super.handleMessage(msg);
    		// Both branches read the parsed page from here.
    		tempList = (List<Object>)msg.obj;
    		if (msg.what==0)
    		{
    			// An empty or failed first page leaves objList null and sets no adapter, so the
    			// map button is made unclickable.
    			if (tempList == null || tempList.size() == 0)
    			{
        			mapBtn.setClickable(false);
					Toast.makeText(WlanListActivity.this, R.string.string_toast_noMessage, Toast.LENGTH_SHORT).show();
				}
    			else
    			{
    				mapBtn.setClickable(true);
    				mapBtn.setOnClickListener(WlanListActivity.this);
    				
    				// A fresh list is built, so a repeated first load replaces rather than
    				// appends.
    				objList = new ArrayList<Object>();
    				objList.addAll(tempList);
    				// A page with fewer than 10 items is treated as the last one. For example, a
    				// full first page of 10 keeps the footer, and its button raises pageNum to 2
    				// and starts a thread with id 1.
    				if (tempList.size() < 10)
        			{
        				wlanListView.removeFooterView(moreView);
        			}
        			else
        			{
        				moreBtn.setOnClickListener(new View.OnClickListener()
        				{
        					@Override
        					public void onClick(View v)
        					{
        			            pageNum ++;
        						moreBtn.setText(R.string.string_select_moreing);	
        						WlanListThread wlanListThread = new WlanListThread(1); 
        						wlanListThread.setDaemon(true);
        						wlanListThread.start();
        					}
        				});
        			}
        			
        			wlanListAdapter     = new WlanListAdapter(WlanListActivity.this);
        			setListAdapter(wlanListAdapter);
        			getZuobiaos();
    			}
    			
    		}
    		else if (msg.what == 1)
    		{
    			moreBtn.setText(R.string.string_select_more);	
        		// Button text is reset first in every case; a non-empty page is appended and shown
        		// through notifyDataSetChanged, and an empty or failed page removes the footer.
        		if (tempList != null && tempList.size() > 0)
        		{
        			if (tempList.size() < 10)
        			{
        				wlanListView.removeFooterView(moreView);
        			}
        			objList.addAll(tempList);
        			wlanListAdapter.notifyDataSetChanged();
        		}
        		else
        		{
        			wlanListView.removeFooterView(moreView);
        		}
        		getZuobiaos();
    		}

    		// Runs for both message kinds, after either branch has finished.
    		CustomProgressDialog.stopProgressDialog();

		}
	};


	@Override
	public void onClick(View v)
	{
		// backBtn and mapBtn share this listener; mapBtn only gets it after a non-empty first
		// page.
		if (v == backBtn)
		{
			finish();
		} 
		else if (v == mapBtn) 
		{
			Intent mapIntent = new Intent(this, WlanMapsActivity.class);
			mapIntent.putExtra("wlan_list", (Serializable)objList);
			mapIntent.putExtra("wlan_zuobiaos", (Serializable)zuobiaoList);
			startActivity(mapIntent);
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}

	}


	/**
	 * Caches the two text views of a row so recycled rows skip findViewById.
	 */
	private class WlanHoder
	{
		TextView  nametxt;
		TextView  addTxt;
	}

	private class WlanListAdapter extends BaseAdapter
	{
		private LayoutInflater inflater = null;
		public WlanListAdapter(Context context)
		{
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount()
		{
			// Reads objList directly, so appended items show up after notifyDataSetChanged without
			// rebuilding the adapter.
			return objList.size();
		}

		@Override
		public Object getItem(int index)
		{
			return objList.get(index);
		}

		@Override
		public long getItemId(int index)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			WlanHoder wlanHoder = null;
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.wlan_list_item, null);
				wlanHoder = new WlanHoder();
				wlanHoder.nametxt     = (TextView)convertView.findViewById(R.id.wlan_item_name_txt);
				wlanHoder.addTxt     = (TextView)convertView.findViewById(R.id.wlan_item_address_txt);
				convertView.setTag(wlanHoder);
			}
			else
			{
				wlanHoder = (WlanHoder)convertView.getTag();
			}

			Wlan wlan = (Wlan)objList.get(position);
			wlanHoder.nametxt.setText(wlan.getName());
			wlanHoder.addTxt.setText(wlan.getAddr());

			return convertView;
		}

	}



	private class WlanListThread extends Thread
	{
		/**
		 * Becomes the message's what, selecting the first-load or "more" branch in the handler.
		 */
		private int threadId = 0;
		// Taken on the main thread when the thread is made, so each load asks for its own page.
		private int page = pageNum;
		public WlanListThread (int id)
		{
			this.threadId = id;
		}
		public void run() 
		{
			// The page goes to the handler in the message; the handler stores it in tempList on the
			// main thread. Text parameters are encoded by getUtfString; pageNum starts at 1.
			String url = "http://service.example/appWebServer/wzlife/wlan.jsp?" 
			+ "action=" + "getWlanList" + "&cenName=" + CodeString.getUtfString(area) + "&cityCode=" + CodeString.getUtfString(city) 
			+ "&erji=" + CodeString.getUtfString(district)+ "&pageNum=" + page;
	    	
			// Fetching and JSON parsing both happen on this worker thread; only the parsed list is
			// passed to the main thread.
			handler.obtainMessage(threadId, ParseJsonCommon.parseJson(HttpUtils.getJsonByGet(url, "UTF-8"), Wlan.class)).sendToTarget();
			
		}
	}
	

}
