/*
 * Shows lottery results and lottery news on three swipeable pages: page 0 and page 1 each list one
 * kind of lottery, and page 2 lists news titles. Each page's data comes from an HTTP GET run on a
 * LotteryThread, parsed by LotteryParesUitls into one of three list fields. The thread then sends
 * lotteryHandler a message whose what equals the page index. The handler, on the main thread,
 * attaches the matching adapter and click listener and closes the progress dialog. Tapping a tab
 * text or swiping changes the page and slides the marker image under the tabs. A page is fetched
 * only while its list is still null or empty.
 */
package com.mivotro.wenzhou.ui.lottery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.entity.lottery.CaiPiaoBean;
import com.mivotro.wenzhou.entity.lottery.News;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.WzHomePageApp;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.MoveBg;
import com.mivotro.wenzhou.utils.lottery.LotteryParesUitls;
import com.mivotro.wenzhou.weiget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/** 
 * 彩票查询主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener{

	//---------------------------------------------------------------------
	//【全局变量】
	
	//彩票界面的ViewPager
	private ViewPager lotteryPager = null;
	//彩票界面导航的标记图标
	private ImageView markImg = null;
	//福利彩票的ListView
	private ListView fucaiListView;
	//体育彩票的ListView
	private ListView ticaiListView;
	//彩票资讯的ListView
	private ListView newsListView = null;
	//体育彩票的数据集
	private List<CaiPiaoBean> ticaiList = null;
	//福利彩票的数据集
	private List<CaiPiaoBean> fucaiList;
	//彩票资讯的数据集
	private List<News> newsList = null;
	//彩票的导航文字
	private TextView fucaiTxt,ticaiTxt,newsTxt = null;
	//ViewPager要滑动的界面集合
	private List<View> viewList = null;
	//图标移动的起点
	private int startLeft = 0;
	
	//福利彩票的请求地址
	private String fucaiUrl = "http://lottery.example/appWebServer/caiPiaoService.jsp?action=getFuCaiResult";
	//体育彩票的请求地址
	private String ticaiUrl = "http://lottery.example/appWebServer/caiPiaoService.jsp?action=getTiCaiResult";
	//彩票资讯的请求地址
	private String newsUrl = "http://lottery.example/appWebServer/caiPiaoService.jsp?action=getZiXunResult";
	
	//福利彩票的图标资源
	private int[] fuCaiImgs = new int[]{R.drawable.welfare_00,R.drawable.welfare_01,R.drawable.welfare_02,R.drawable.welfare_03,R.drawable.welfare_04};
	//体育彩票的图标资源
	private int[] tiCaiImgs = new int[]{R.drawable.sport_00,R.drawable.sport_01,R.drawable.sport_02,R.drawable.sport_03,R.drawable.sport_04,
			R.drawable.sport_05,R.drawable.sport_06};
	
	//---------------------------------------------------------------------
	//【生命周期】
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView calls setContentView itself, so the content view is already in place when
		// initHeader runs after it.
		super.onCreate(savedInstanceState);
		initView();
		initHeader("彩票查询");
	}
	
	//---------------------------------------------------------------------
	//【事件处理】

	/**
	 * Title: UI界面监听器
	 */
	@Override
	public void onClick(View v) {

		// Views are matched by identity against the three tab TextViews. The page numbers 0, 1 and
		// 2 follow the order in which initView adds the pages to viewList.
		if(v==fucaiTxt){
			lotteryPager.setCurrentItem(0);
		}else if(v==ticaiTxt){
			lotteryPager.setCurrentItem(1);
		}else if(v==newsTxt){
			lotteryPager.setCurrentItem(2);
		}
	}
	
	//---------------------------------------------------------------------
	//【私有函数】
	
	/**
	 * Title: initView<br>
	 * Description: 初始化UI界面<br>
	 * @return void 无需定义
	 */
	private void initView(){
		
		// All three pages are inflated from the same layout, and each copy has its own ListView
		// with id listView_1. The order of the add calls fixes the page indexes: 0 for the first
		// lottery list, 1 for the second and 2 for news. onPageSelected, LotteryThread.run and
		// lotteryHandler all rely on this order.
		LayoutInflater inflater = getLayoutInflater();
		viewList = new ArrayList<View>();
		//福利彩票的ListView
		View view1 = inflater.inflate(R.layout.layout_list1, null);
		fucaiListView = (ListView)view1.findViewById(R.id.listView_1);
		viewList.add(view1);
		//体育彩票的ListView
		View view2 = inflater.inflate(R.layout.layout_list1, null);
		ticaiListView = (ListView)view2.findViewById(R.id.listView_1);
		viewList.add(view2);
		//彩票资讯的ListView
		View view3 = inflater.inflate(R.layout.layout_list1, null);
		newsListView = (ListView)view3.findViewById(R.id.listView_1);
		viewList.add(view3);
		//获得彩票界面的主布局
		View view4 = inflater.inflate(R.layout.layout_lottery_main, null);
		// The pager, the marker image and the three tab texts all live in this main layout, which
		// later becomes the content view.
		lotteryPager = (ViewPager)view4.findViewById(R.id.lottery_Viewpager);
		markImg = (ImageView)view4.findViewById(R.id.mark_img);
		fucaiTxt = (TextView)view4.findViewById(R.id.fucai_txt);
		ticaiTxt = (TextView)view4.findViewById(R.id.ticai_txt);
		newsTxt = (TextView)view4.findViewById(R.id.news_txt);
		// All three tabs share this activity's onClick, which turns the tapped tab into a page
		// index.
		fucaiTxt.setOnClickListener(this);
		ticaiTxt.setOnClickListener(this);
		newsTxt.setOnClickListener(this);
		//设置图标资源布局的宽度
		markImg.setLayoutParams(new LinearLayout.LayoutParams(WzHomePageApp.screenWidth/3,ViewGroup.LayoutParams.WRAP_CONTENT));
		//ViewPager的界面适配器
		lotteryPager.setAdapter(new ViewPagerAdapter());
		//设置的当前界面
		lotteryPager.setCurrentItem(0);
		//ViewPager的界面滑动监听器
		lotteryPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			// Only page selection matters here, so the scroll callbacks stay empty.
			@Override
			public void onPageScrollStateChanged(int state) {}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int index) {
				
				// The marker slides from startLeft to the new page's slot, and startLeft is then
				// updated so the next animation starts where this one ended. For example, with
				// screenWidth 1080 each slot is 360 wide. Moving from page 0 to page 2 animates
				// from 0 to 720, and startLeft becomes 720.
				if(index==0){
					MoveBg.moveBgImage(markImg, startLeft, 0, 0, 0, 500);
					startLeft = 0;
					// A fetch starts only when this page has no data yet. A null or empty result
					// from an earlier attempt therefore causes another request each time the page
					// is selected again.
					if(fucaiList==null||fucaiList.size()<=0){
						startThread(fucaiUrl, index);
					}
				}else if(index==1){
					MoveBg.moveBgImage(markImg, startLeft, WzHomePageApp.screenWidth/3, 0, 0, 500);
					startLeft = WzHomePageApp.screenWidth/3;
					if(ticaiList==null||ticaiList.size()<=0){
						startThread(ticaiUrl, index);
					}
				}else if(index==2){
					// screenWidth/3*2 divides first and then multiplies, using integers. With
					// screenWidth 1000 this gives 333*2 = 666, not 666.67, so it lines up with the
					// marker width of screenWidth/3.
					MoveBg.moveBgImage(markImg, startLeft, WzHomePageApp.screenWidth/3*2, 0, 0, 500);
					startLeft = WzHomePageApp.screenWidth/3*2;
					if(newsList==null||newsList.size()<=0){
						startThread(newsUrl, index);
					}
				}
			}
		});
		setContentView(view4);
		//获得福利彩票的信息
		CustomProgressDialog.createDialog(this,R.string.string_loading);
		// The page change listener is attached only after setCurrentItem(0), so page 0 gets no
		// onPageSelected call. Its first load is therefore started here directly, in the same way
		// startThread does it.
		LotteryThread lotteryThread = new LotteryThread(fucaiUrl,0);
		lotteryThread.setDaemon(true);
		lotteryThread.start();
	}
	
	/**
	 * Title: startThread<br>
	 * Description: 根据彩票种类开启一个线程来获得信息<br>
	 * @param _url 彩票的请求连接地址
	 * @param _index 彩票的种类
	 * @return void 无需定义
	 */
	private void startThread(String _url,int _index){
		// The dialog shown here is closed only in lotteryHandler, after the thread has sent its
		// message.
		CustomProgressDialog.createDialog(this,R.string.string_loading);
		LotteryThread lotteryThread = new LotteryThread(_url,_index);
		lotteryThread.setDaemon(true);
		lotteryThread.start();		
	}

	/**
	 * 
	 * Title: 福利彩票
	 */
	private class FuCaiAdapter extends BaseAdapter{

		private LayoutInflater inflater = null;
		
		/**
		 * The inflater comes from the context passed in, which lotteryHandler supplies as the
		 * activity.
		 */
		public FuCaiAdapter(Context context){
			inflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			// getCount returns 0 while fucaiList is null, so the list shows as empty instead of
			// failing before data has arrived.
			return fucaiList==null?0:fucaiList.size();
		}

		@Override
		public Object getItem(int index) {
			return fucaiList.get(index);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			//根据布局文件得到布局对象
			View view = inflater.inflate(R.layout.layout_lottery_list_item, null);
			//初始化布局控件
			ImageView left = (ImageView)view.findViewById(R.id.lottery_left_img);
			// getView ignores convertView and inflates a new row on every call. The number balls
			// added below therefore always go into a fresh FlowLayout and never pile up on a
			// reused one.
			FlowLayout haoMao = (FlowLayout)view.findViewById(R.id.lottery_hao_mao);
			TextView qiShu = (TextView)view.findViewById(R.id.lottery_qi_shu);
			TextView shiJian = (TextView)view.findViewById(R.id.lottery_shi_jian);
			//数据赋值
			CaiPiaoBean bean = fucaiList.get(index);
			
			// The row position picks both the icon and the number style, so the server must return
			// the lotteries in the order these branches expect. Rows past the five of fuCaiImgs
			// get no icon and no number balls.
			if(index<fuCaiImgs.length){
				left.setImageResource(fuCaiImgs[index]);
			}
			// The issue number is wrapped as "第" + value + "期"; for example, 2023 becomes
			// "第2023期".
			qiShu.setText("第"+bean.getCurQiShu()+"期");
			shiJian.setText(bean.getRunDate());
			//处理中奖号码字符串
			String[] haoMas = bean.getHaoMa().split("-");
			//按彩票种类设置号码球的样式
			if(index==0){
				// Each number from getHaoMa, split on "-", becomes one 50x50 ball. For example,
				// "03-08-15-22-27-31-09" splits into 7 numbers, i = 0..5 get ball_red, and i = 6
				// (the last) gets ball_blue.
				for(int i=0;i<haoMas.length;i++){
					TextView temp = new TextView(MainActivity.this);
					temp.setWidth(50);
					temp.setHeight(50);
					temp.setGravity(Gravity.CENTER);
					// The last number is told apart from the others by comparing i with
					// haoMas.length-1.
					if(i==haoMas.length-1){
						temp.setBackgroundResource(R.drawable.ball_blue);
					}else{
						temp.setBackgroundResource(R.drawable.ball_red);
					}
					temp.setPadding(3, 0, 3, 0);
					temp.setText(haoMas[i]);
					temp.setTextColor(Color.BLACK);
					temp.setTextSize(16);
					haoMao.addView(temp);				
				}
			}else if(index==1){
				// Row 1 uses the same red-then-blue layout as row 0, building its balls with the
				// application context.
				for(int i=0;i<haoMas.length;i++){
					TextView temp = new TextView(getApplicationContext());
					temp.setWidth(50);
					temp.setHeight(50);
					temp.setGravity(Gravity.CENTER);
					if(i==haoMas.length-1){
						temp.setBackgroundResource(R.drawable.ball_blue);
					}else{
						temp.setBackgroundResource(R.drawable.ball_red);
					}
					temp.setPadding(3, 0, 3, 0);
					temp.setText(haoMas[i]);
					temp.setTextColor(Color.BLACK);
					temp.setTextSize(16);
					haoMao.addView(temp);				
				}
			}else if(index==2){
				// Rows 2 and 3 show every number on an orange ball, with no special last number.
				for(int i=0;i<haoMas.length;i++){
					TextView temp = new TextView(getApplicationContext());
					temp.setWidth(50);
					temp.setHeight(50);
					temp.setGravity(Gravity.CENTER);
					temp.setBackgroundResource(R.drawable.ball_orange);
					temp.setPadding(3, 0, 3, 0);
					temp.setText(haoMas[i]);
					temp.setTextColor(Color.BLACK);
					temp.setTextSize(16);
					haoMao.addView(temp);				
				}
			}else if(index==3){
				for(int i=0;i<haoMas.length;i++){
					TextView temp = new TextView(getApplicationContext());
					temp.setWidth(50);
					temp.setHeight(50);
					temp.setGravity(Gravity.CENTER);
					temp.setBackgroundResource(R.drawable.ball_orange);
					temp.setPadding(3, 0, 3, 0);
					temp.setText(haoMas[i]);
					temp.setTextColor(Color.BLACK);
					temp.setTextSize(16);
					haoMao.addView(temp);				
				}
			}else if(index==4){
				for(int i=0;i<haoMas.length;i++){
					TextView temp = new TextView(getApplicationContext());
					temp.setWidth(50);
					temp.setHeight(50);
					temp.setGravity(Gravity.CENTER);
					// In row 4 only the last number is drawn without a ball background, as blue
					// text. The earlier numbers get black text on ball_orange.
					if(i==haoMas.length-1){
						temp.setTextColor(Color.BLUE);
					}else{
						temp.setTextColor(Color.BLACK);
						temp.setBackgroundResource(R.drawable.ball_orange);
					}
					temp.setPadding(3, 0, 3, 0);
					temp.setText(haoMas[i]);
					temp.setTextSize(16);
					haoMao.addView(temp);				
				}
			}
			//返回方法
			return view;
		}
	}	
	
	/**
	 * 
	 * Title: ViewPager的界面适配器
	 */
	private class ViewPagerAdapter extends PagerAdapter{

		/**
		 * The page count follows viewList, which initView fills with exactly three views.
		 */
		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public Object instantiateItem(View container, int index) {

			((ViewPager)container).addView(viewList.get(index));	
			return viewList.get(index);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(viewList.get(position));
		}
	}
	
	/**
	 * 
	 * Title: 体育彩票的适配器
	 */
	private class TiCaiAdapter extends BaseAdapter{

		private LayoutInflater inflater = null;
		
		public TiCaiAdapter(Context context){
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// As in FuCaiAdapter, a null list counts as zero rows.
			return ticaiList==null?0:ticaiList.size();
		}

		@Override
		public Object getItem(int index) {
			return ticaiList.get(index);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			//根据布局文件得到布局对象
			View view = inflater.inflate(R.layout.layout_lottery_list_item, null);
			//初始化布局控件
			ImageView left = (ImageView)view.findViewById(R.id.lottery_left_img);
			FlowLayout haoMao = (FlowLayout)view.findViewById(R.id.lottery_hao_mao);
			TextView qiShu = (TextView)view.findViewById(R.id.lottery_qi_shu);
			TextView shiJian = (TextView)view.findViewById(R.id.lottery_shi_jian);
			//数据赋值
			CaiPiaoBean bean = ticaiList.get(index);
			// The row position indexes tiCaiImgs, and the order must match the branches below.
			// Rows past its seven get no icon and no number balls.
			if(index<tiCaiImgs.length){
				left.setImageResource(tiCaiImgs[index]);
			}
			qiShu.setText("第"+bean.getCurQiShu()+"期");
			shiJian.setText(bean.getRunDate());
			//处理中奖号码字符串
			String[] haoMas = bean.getHaoMa().split("-");
			//按彩票种类设置号码球的样式
			if(index==0){
				for(int i=0;i<haoMas.length;i++){
					TextView temp = new TextView(getApplicationContext());
					temp.setWidth(50);
					temp.setHeight(50);
					temp.setGravity(Gravity.CENTER);
					if(i==haoMas.length-1){
						temp.setBackgroundResource(R.drawable.ball_blue);
					}else{
						temp.setBackgroundResource(R.drawable.ball_red);
					}
					temp.setPadding(3, 0, 3, 0);
					temp.setText(haoMas[i]);
					temp.setTextColor(Color.BLACK);
					temp.setTextSize(16);
					haoMao.addView(temp);				
				}
			}else if(index==1){
				for(int i=0;i<haoMas.length;i++){
					TextView temp = new TextView(getApplicationContext());
					temp.setWidth(50);
					temp.setHeight(50);
					temp.setGravity(Gravity.CENTER);
					temp.setBackgroundResource(R.drawable.ball_orange);
					temp.setPadding(3, 0, 3, 0);
					temp.setText(haoMas[i]);
					temp.setTextColor(Color.BLACK);
					temp.setTextSize(16);
					haoMao.addView(temp);				
				}
			}else if(index==2){
				for(int i=0;i<haoMas.length;i++){
					TextView temp = new TextView(getApplicationContext());
					temp.setWidth(50);
					temp.setHeight(50);
					temp.setGravity(Gravity.CENTER);
					// Row 2 ends with two blue balls. For a 7-number draw, i = 5 and i = 6 are
					// blue and i = 0..4 are red.
					if(i==haoMas.length-2||i==haoMas.length-1){
						temp.setBackgroundResource(R.drawable.ball_blue);
					}else{
						temp.setBackgroundResource(R.drawable.ball_red);
					}
					temp.setPadding(3, 0, 3, 0);
					temp.setText(haoMas[i]);
					temp.setTextColor(Color.BLACK);
					temp.setTextSize(16);
					haoMao.addView(temp);				
				}
			}else if(index==3){
				for(int i=0;i<haoMas.length;i++){
					TextView temp = new TextView(getApplicationContext());
					temp.setWidth(50);
					temp.setHeight(50);
					temp.setGravity(Gravity.CENTER);
					temp.setBackgroundResource(R.drawable.ball_orange);
					temp.setPadding(3, 0, 3, 0);
					temp.setText(haoMas[i]);
					temp.setTextColor(Color.BLACK);
					temp.setTextSize(16);
					haoMao.addView(temp);				
				}
			}else if(index==4){
				// Rows 4, 5 and 6 style every number the same way: black text on ball_orange.
				for(int i=0;i<haoMas.length;i++){
					TextView temp = new TextView(getApplicationContext());
					temp.setWidth(50);
					temp.setHeight(50);
					temp.setGravity(Gravity.CENTER);
					temp.setTextColor(Color.BLACK);
					temp.setBackgroundResource(R.drawable.ball_orange);
					temp.setPadding(3, 0, 3, 0);
					temp.setText(haoMas[i]);
					temp.setTextSize(16);
					haoMao.addView(temp);				
				}
			}else if(index==5){
				for(int i=0;i<haoMas.length;i++){
					TextView temp = new TextView(getApplicationContext());
					temp.setWidth(50);
					temp.setHeight(50);
					temp.setGravity(Gravity.CENTER);
					temp.setTextColor(Color.BLACK);
					temp.setBackgroundResource(R.drawable.ball_orange);
					temp.setPadding(3, 0, 3, 0);
					temp.setText(haoMas[i]);
					temp.setTextSize(16);
					haoMao.addView(temp);				
				}
			}else if(index==6){
				for(int i=0;i<haoMas.length;i++){
					TextView temp = new TextView(getApplicationContext());
					temp.setWidth(50);
					temp.setHeight(50);
					temp.setGravity(Gravity.CENTER);
					temp.setTextColor(Color.BLACK);
					temp.setBackgroundResource(R.drawable.ball_orange);
					temp.setPadding(3, 0, 3, 0);
					temp.setText(haoMas[i]);
					temp.setTextSize(16);
					haoMao.addView(temp);				
				}
			}
			//返回方法
			return view;
		}		
	}
	
	/**
	 * 
	 * Title: 彩票资讯的列表适配器
	 */
	private class NewsAdapter extends BaseAdapter{

		private LayoutInflater inflater = null;
		public NewsAdapter(Context context){
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// There is no null check here. This adapter is created only in lotteryHandler after
			// newsList has been checked to be non-null and non-empty.
			return newsList.size();
		}

		@Override 
		public Object getItem(int index) {
			return newsList.get(index);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			//根据布局文件得到布局对象
			View view = inflater.inflate(R.layout.layout_list_item1, null);
			//关联视图控件
			TextView titleTxt = (TextView)view.findViewById(R.id.item1_txt);
			//数据赋值
			titleTxt.setText(newsList.get(index).getTitle());
			//返回方法
			return view;
		}
	}

	//获取彩票数据的线程
	private class LotteryThread extends Thread{

		/**
		 * url and index are fixed at construction; index decides which list field run() fills and
		 * which message is sent.
		 */
		private String url = "";
		private int index = 0; 
		public LotteryThread(String _url,int _index){
			url = _url;
			index = _index;
		}
		@Override
		public void run() {
			
			// The HTTP request and the parsing run on this worker thread. The result is then
			// assigned to the shared activity field that the adapters and onPageSelected read.
			switch(index){
			case 0:
				//福利彩票
				fucaiList = LotteryParesUitls.getLotteryListFromJson(HttpConBase.getStringFromGet(url));
				break;
			case 1:
				//体育彩票
				ticaiList = LotteryParesUitls.getLotteryListFromJson(HttpConBase.getStringFromGet(url));
				break;
			case 2:
				//彩票资讯
				newsList = LotteryParesUitls.getLotteryNewsListFromJson(HttpConBase.getStringFromGet(url));
				break;
			}
			// The message is sent even when the parse gives null or an empty list, so the handler
			// can show its empty notice and close the dialog. An index outside 0–2 assigns nothing
			// but still sends a message.
			lotteryHandler.sendEmptyMessage(index);
		}
	}
	
	//线程操作事件监听
	private Handler lotteryHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==0){
				//福利彩票
				if(fucaiList!=null&&fucaiList.size()>0){
					// A new adapter and click listener are attached for each successful load of
					// page 0.
					fucaiListView.setAdapter(new FuCaiAdapter(MainActivity.this));
					fucaiListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

						@Override
						public void onItemClick(AdapterView<?> parentView,
								View view, int index, long id) {
							// The detail screen receives the lottery kind as "fuli" and the tapped
							// row as a string. For example, row 3 is sent as position "3".
							Intent intent = new Intent(MainActivity.this,LotteryTicketSearchInfoActivity.class);
							intent.putExtra("type", "fuli");
							intent.putExtra("position", index+"");
							startActivity(intent);
						}
					});
				}else{
					Toast.makeText(MainActivity.this, "您查询的福利彩票的内容为空!", Toast.LENGTH_SHORT).show();
				}
			}else if(msg.what==1){
				//体育彩票
				if(ticaiList!=null&&ticaiList.size()>0){
					ticaiListView.setAdapter(new TiCaiAdapter(MainActivity.this));
					ticaiListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

						@Override
						public void onItemClick(AdapterView<?> parentView,
								View view, int index, long id) {
							// Same as the page 0 handler, except the kind passed is "tiyu".
							Intent intent = new Intent(MainActivity.this,LotteryTicketSearchInfoActivity.class);
							intent.putExtra("type", "tiyu");
							intent.putExtra("position", index+"");
							startActivity(intent);
						}
					});
				}else{
					Toast.makeText(MainActivity.this, "您查询的体育彩票的内容为空!", Toast.LENGTH_SHORT).show();
				}
			}else if(msg.what==2){
				//彩票资讯
				if(newsList!=null&&newsList.size()>0){
					newsListView.setAdapter(new NewsAdapter(MainActivity.this));
					newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

						@Override
						public void onItemClick(AdapterView<?> parentView,
								View view, int index, long id) {
							
							// The news detail screen receives the tapped item's title and url
							// taken straight from newsList.
							String newsUrl = newsList.get(index).getUrl();
							String newsTitle = newsList.get(index).getTitle();
							Intent intent = new Intent(MainActivity.this,LotteryZiXunDetailActivity.class);
							intent.putExtra("title", newsTitle);
							intent.putExtra("url", newsUrl);
							startActivity(intent);
						}
					});
				}else{
					Toast.makeText(MainActivity.this, "您查询的彩票资讯的内容为空!", Toast.LENGTH_SHORT).show();
				}
			}
			//消除进度条
			CustomProgressDialog.stopProgressDialog();
		}
	};
}
