/*
 * Shows a two-page pager whose first page lists up to four recommended news items, and leaves for
 * RightMenuActivity as soon as the user drags the pager or taps skip. onCreate builds every view
 * in initView, then init shows a progress dialog and starts NewRecThread, which posts to the news
 * service and parses the JSON into objList. The thread then signals newsHandler, which runs on the
 * main thread, dismisses the dialog and binds NewsAdapter. objList is shared between the worker
 * thread and the main-thread handler and adapter. toMain records whether the activity left for the
 * main screen, which decides what onDestroy does.
 */
package com.mivotro.wenzhou.ui;

import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.entity.NewsOfRec;
import com.mivotro.wenzhou.ui.newactivity.RightMenuActivity;
import com.mivotro.wenzhou.utils.AsyncDownImage;
import com.mivotro.wenzhou.utils.CodeString;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.LogRecord;
import com.mivotro.wenzhou.utils.ParseJsonCommon;
import com.mivotro.wenzhou.view.AsyncImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendActivity extends Activity implements OnClickListener {

	private Button skipBtn = null;
	private ViewPager recommendViewPager = null;
	private List<View> viewList = null;
	private ListView recListView = null;
	/**
	 * Null until NewRecThread assigns it. It stays null if the fetch throws or the parser returns
	 * null.
	 */
	private List<Object> objList = null;
	private AsyncDownImage asyncDownThread = null;
	/**
	 * Set just before each hand-off to RightMenuActivity. onDestroy closes the client log only
	 * while it is still false, for example after the back key.
	 */
	private boolean toMain = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);
		// initView must run first: newsHandler later uses recListView, and NewsAdapter uses
		// asyncDownThread, both of which initView assigns.
		initView();
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	private void init(){
		// The dialog stays up until newsHandler runs, whether or not the fetch succeeded.
		CustomProgressDialog.createDialog(this,R.string.string_loading);
		NewRecThread newThread = new NewRecThread();
		// As a daemon, the fetch thread does not keep the process alive on its own.
		newThread.setDaemon(true);
		newThread.start();
	}

	private void initView(){
		LayoutInflater inflater = getLayoutInflater();
		viewList = new ArrayList<View>();

		View recommendView = inflater.inflate(R.layout.layout_recommend, null);
		recListView = (ListView)recommendView.findViewById(R.id.rec_list);

		skipBtn = (Button)recommendView.findViewById(R.id.rec_skip_btn);
		skipBtn.setOnClickListener(this);
		// The processor count, for example 4 on a quad-core device, is handed to AsyncDownImage
		// when it is built.
		int maxPool = Runtime.getRuntime().availableProcessors();
		
		asyncDownThread = new AsyncDownImage(maxPool);


		viewList.add(recommendView);


		View recGuideView = inflater.inflate(R.layout.layout_weather, null);

		viewList.add(recGuideView);

		View mainView = inflater.inflate(R.layout.layout_recommend_main, null);

		// The pager belongs to mainView. That layout becomes the content view only at the end of
		// this method.
		recommendViewPager = (ViewPager)mainView.findViewById(R.id.recommend_Viewpager);
		recommendViewPager.setAdapter(new ViewPagerAdapter());
		recommendViewPager.setCurrentItem(0);
		recommendViewPager.setOnPageChangeListener(new OnPageChangeListener(){

			// Any drag on the pager leaves for the main screen
			public void onPageScrollStateChanged(int state) {
				// The second page is never settled on; the first touch-drag already leaves.
				if(state==ViewPager.SCROLL_STATE_DRAGGING){
					toMain = true;
					Intent mainIntent = new Intent(RecommendActivity.this,RightMenuActivity.class);
					startActivity(mainIntent);
					finish();
				}

			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


			}

			public void onPageSelected(int pos) {

			}

		});

		// Called last, after every page and listener is wired, so the first frame shows a complete
		// pager.
		setContentView(mainView);

	}

	
	public void onClick(View v) {
		// Mirrors the drag path: toMain is set before finish so onDestroy leaves the client log
		// open.
		if(v==skipBtn){
			toMain = true;
			Intent mainIntent = new Intent(this,RightMenuActivity.class);
			startActivity(mainIntent);
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		if(!toMain){
			LogRecord logRecord = new LogRecord();
			logRecord.closeClientLog();
		}
		super.onDestroy();
	}
	

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the UI
	 * thread. NewRecThread only ever sends what 0.
	 */
	private Handler newsHandler = new Handler(){


		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			CustomProgressDialog.stopProgressDialog();

			if(msg.what==0){
				// Both a null list (failed fetch or parse) and an empty list end in the toast.
				if(objList!=null && objList.size()>0){

					recListView.setAdapter(new NewsAdapter(RecommendActivity.this));

					recListView.setOnItemClickListener(new OnItemClickListener(){

						public void onItemClick(AdapterView<?> listView, View view,
								int index, long id) {
							
							Intent infoIntent = new Intent(RecommendActivity.this,BrowserActivity.class);
							// index comes straight from the list row. Because getCount exposes the
							// first entries of objList in order, row 2 maps to objList.get(2).
							infoIntent.putExtra("url", CodeString.getUrlDecodedString(((NewsOfRec)objList.get(index)).getNewsUrl()));
							infoIntent.putExtra("webName", "推送新闻");
							startActivity(infoIntent);
						}

					});
				}else{
					Toast.makeText(RecommendActivity.this, "没有获取到推荐信息！", Toast.LENGTH_SHORT).show();
				}

			}

		}
	};



	private class NewRecThread extends Thread{
		public void run(){
			String url = "http://wap.news-host.example/wap2/hw/groupNews2/zq.jsp";
			HashMap<String,String> paramsMap = new HashMap<String, String>();
			paramsMap.put("action", "getNewst");
			try {
				// If the request or parse throws, objList keeps its previous value, null on first
				// run.
				objList = ParseJsonCommon.parseJson(HttpConBase.getJsonByHttpPost(url, paramsMap), NewsOfRec.class);
				if(objList==null){
					System.out.println("没有数据");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Sent after the try block, so the dialog is dismissed even after an exception.
			newsHandler.sendEmptyMessage(0);
		}
	}

	private class NewsAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		public NewsAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		// At most four news items are shown
		public int getCount() {
			// For example, 7 fetched items give 4 rows, 3 give 3, and a null list gives 0.
			int size =0;
			if(objList==null){
				return 0;
				}else if(objList.size()>4){
					size=4;
				}else{
					size=objList.size();
				}
				return size;
		}
		public Object getItem(int index) {
			return objList.get(index);
		}
		public long getItemId(int id) {
			return id;
		}
		public View getView(int index, View view, ViewGroup group) {
			// A new row is inflated on every call, and the recycled view passed in is ignored.
			view = inflater.inflate(R.layout.layout_rec_item, null);
			TextView titleTxt = (TextView)view.findViewById(R.id.news_title_txt);
			TextView timeTxt = (TextView)view.findViewById(R.id.news_time_txt);
			TextView contentTxt = (TextView)view.findViewById(R.id.news_content_txt);
			AsyncImageView newImg = (AsyncImageView)view.findViewById(R.id.news_img);

			NewsOfRec news = (NewsOfRec)objList.get(index);
			final String bottomnews = WzHomePageApp.bottomnews;
			// The first bind of a row appends its title plus padding spaces to the shared
			// WzHomePageApp.bottomnews; a title already there is not appended again.
			if(!bottomnews.contains(news.getNewsTitle()+"                 ")){
				WzHomePageApp.bottomnews = bottomnews+news.getNewsTitle()+"                 ";
			}
			titleTxt.setText(CodeString.getUrlDecodedString(news.getNewsTitle()));
			timeTxt.setText(CodeString.getUrlDecodedString(news.getNewsTime()));
			contentTxt.setText(CodeString.splitAndFilterString(CodeString.getUrlDecodedString(news.getNewsSummary())));


			// A blank path or the literal text "null" (any case, after trimming) selects the
			// bundled default image.
			if("".equals(news.getImgPath().trim())||news.getImgPath().trim().toLowerCase().equals("null")){
				newImg.setImageResource(R.drawable.news_default);
			}else{
				// An 85-unit square scaled by the density ratio: a ratio of 2 gives 170 by 170
				// pixels.
				LayoutParams newsImgParams = new LayoutParams((int)(WzHomePageApp.screenDensityDpiRadio*85),(int)(WzHomePageApp.screenDensityDpiRadio*85));
				newsImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				newsImgParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				newImg.setLayoutParams(newsImgParams);
				// The decoded image URL is loaded into newImg, with WzHomePageApp.cacheFileDir +
				// "/img" passed as the cache location.
				asyncDownThread.loadAsyncDrawable(CodeString.getUrlDecodedString(news.getImgPath()), WzHomePageApp.cacheFileDir+"/img", newImg);
			}
			return view;
		}

	}

	/**
	 * The pages are the fixed views in viewList. Each page is added on instantiate, removed on
	 * destroy, and matched to itself by identity.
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
}
