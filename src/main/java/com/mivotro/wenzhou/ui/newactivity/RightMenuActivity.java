/*
 * Runs the main launcher screen: a draggable grid of app tiles read from the locally stored
 * data.json, a side menu shown by scrolling a horizontal scroll view, a weather panel and a line
 * of news headlines. Three kinds of daemon thread make HTTP POST calls for weather, headlines and
 * click counts. The weather and news threads leave their results in the weather and objList
 * fields, then signal weatherHandler and newsHandler, which update the views on the UI thread.
 * countList holds every entry from data.json, hidden ones included, while the adapter holds only
 * the visible entries in sorted order; saveCostom merges grid edits back into countList and
 * rewrites the file. isOpen and isRight record whether the side menu is showing, and while it is,
 * tile taps and the news line do nothing.
 */
package com.mivotro.wenzhou.ui.newactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.entity.NewsOfRec;
import com.mivotro.wenzhou.entity.UpdateDataBean;
import com.mivotro.wenzhou.entity.Weather;
import com.mivotro.wenzhou.ui.AboutUsActivity;
import com.mivotro.wenzhou.ui.FeekBackActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.WzHomePageApp;
import com.mivotro.wenzhou.utils.AndroidUtils;
import com.mivotro.wenzhou.utils.CodeString;
import com.mivotro.wenzhou.utils.FileUtils;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.LogRecord;
import com.mivotro.wenzhou.utils.ParseJsonCommon;
import com.mivotro.wenzhou.utils.UpdataInfoParser;
import com.mivotro.wenzhou.view.DragGridView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMYXHandler;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RightMenuActivity extends Activity implements ViewSwitcher.ViewFactory, View.OnClickListener{

	/**
	 * Weather pictures indexed by the whole-number part of the forecast icon field, so an icon
	 * value such as "12.gif" shows a_12. The valid indexes run from 0 to 31.
	 */
	public static int[] weathersImg = {R.drawable.a_00, R.drawable.a_01, R.drawable.a_02, R.drawable.a_03,
			R.drawable.a_04, R.drawable.a_05, R.drawable.a_06, R.drawable.a_07, R.drawable.a_08, R.drawable.a_09,
			R.drawable.a_10, R.drawable.a_11, R.drawable.a_12, R.drawable.a_13, R.drawable.a_14, R.drawable.a_15,
			R.drawable.a_16, R.drawable.a_17, R.drawable.a_18, R.drawable.a_19, R.drawable.a_20, R.drawable.a_21,
			R.drawable.a_22, R.drawable.a_23, R.drawable.a_24, R.drawable.a_25, R.drawable.a_26, R.drawable.a_27,
			R.drawable.a_28, R.drawable.a_29, R.drawable.a_30, R.drawable.a_31};
	private com.mivotro.wenzhou.view.LockableHorizontalScrollView scrollView;
	private com.mivotro.wenzhou.view.DragGridView funGridView;
	private LinearLayout listViews,linear,closeMenuLinear;
	private View closeMenu;
	private Button leftbottombtn;
	private int screenWidth;
	private LogRecord logRecord = null;
	private AppGridAdapter appAdapter = null;
	/**
	 * Every tile entry parsed from data.json, hidden ones included. The adapter's list holds
	 * references to these same bean objects, so a setter called through either list changes both.
	 */
	private List<UpdateDataBean> countList = null;
	private Timer timer = new Timer();
	private TextView newstxt;
	private RelativeLayout weatherLayout = null;
	private ImageView weatherImg = null;
	private TextView summarizeTxt = null;
	private TextView currentTempTxt = null;
	private TextView temperatureTxt = null;
	private String bottomNewsUrl = "http://portal.example/wap2/hw/groupNews2/?sticket=&areacode=330300&portaltype=1&columnid=12044&ext=&version=3&usessionid=&ua=&resourceid=SV330000000101&backurl=http%3A%2F%2Fcity.example%2F";
	/**
	 * Written by NewRecThread off the UI thread and read by newsHandler once that thread's message
	 * arrives. If a fetch fails, the list keeps its earlier contents.
	 */
	private List<Object> objList = new ArrayList<Object>();
	private ImageView menuShowHideBtn;
	/**
	 * The shown code always sets isOpen and isRight together: both become true when the menu opens
	 * and both become false when it closes.
	 */
	private boolean isOpen = false;
	private boolean isRight = false;
	/**
	 * Created while the activity is being constructed, so runnables posted here run on the UI
	 * thread after the current event has finished.
	 */
	private final Handler mHandler = new Handler();
	private LinearLayout about,update,feedback,share,finish;
	private LinearLayout jiaotong,shenghuo,jiankang,zhengwu;
	private LinearLayout cateMenu;
	Button  showLeft; 
	Handler handler =new Handler();  
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	/**
	 * UserThread reads this field when it runs, not when it is started, so it reports whatever
	 * title is stored at that moment.
	 */
	private String appTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newmai3);
		UpdataInfoParser.checkVersionFromMain(this);
		initView();
	}

	/**
	 * Finds the views and wires listeners, loads the tile grid, starts the weather and news
	 * fetches, then sizes the panes from the screen width. onRestart calls this method again, so
	 * each return to the activity reloads data.json and starts fresh fetch threads.
	 */
	private void initView(){
		logRecord = new LogRecord();
		scrollView = (com.mivotro.wenzhou.view.LockableHorizontalScrollView) findViewById(R.id.ScrollView);
		menuShowHideBtn = (ImageView)findViewById(R.id.menu_show_hide_btn);    
		funGridView = (com.mivotro.wenzhou.view.DragGridView) findViewById(R.id.main_gridview);
		listViews = (LinearLayout) findViewById(R.id.list_views);
		linear = (LinearLayout) findViewById(R.id.linear1);
		closeMenuLinear = (LinearLayout) findViewById(R.id.close_menu_linear);
		closeMenu = findViewById(R.id.close_menu);
		leftbottombtn = (Button) findViewById(R.id.leftbottom_cannel_img);
		newstxt = (TextView) findViewById(R.id.main_bottomnews_txt);
		weatherLayout = (RelativeLayout) findViewById(R.id.weather_new_layout);
		weatherImg = (ImageView) findViewById(R.id.weather_img);    
		summarizeTxt = (TextView) findViewById(R.id.weather_jieshao_shang_txt);
		currentTempTxt = (TextView) findViewById(R.id.weather_jieshao_xia_txt);
		temperatureTxt = (TextView) findViewById(R.id.weather_temperature_txt);
		about = (LinearLayout) findViewById(R.id.about_layout);
		about.setOnClickListener(this);
		update = (LinearLayout) findViewById(R.id.update_layout);
		update.setOnClickListener(this);
		feedback = (LinearLayout) findViewById(R.id.feedback_layout);
		feedback.setOnClickListener(this);
		share = (LinearLayout) findViewById(R.id.share_layout);
		share.setOnClickListener(this);
		finish = (LinearLayout) findViewById(R.id.finish_layout);
		finish.setOnClickListener(this);
		jiaotong = (LinearLayout) findViewById(R.id.jiaotong_layout);
		jiaotong.setOnClickListener(this);
		shenghuo = (LinearLayout) findViewById(R.id.shenghuo_layout);
		shenghuo.setOnClickListener(this);
		jiankang = (LinearLayout) findViewById(R.id.jiankang_layout);
		jiankang.setOnClickListener(this);
		zhengwu = (LinearLayout) findViewById(R.id.zhengwu_layout);
		zhengwu.setOnClickListener(this);
		leftbottombtn.setOnClickListener(this);
		newstxt.setOnClickListener(this);
		// These text views have a fixed size, so the scrolling movement method lets long forecast
		// text scroll inside them.
		currentTempTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
		summarizeTxt.setMovementMethod(ScrollingMovementMethod.getInstance());

		initContentData();
		initXinwen();
		
		// The daemon flag means this thread does not keep the VM alive. Its only contact with the
		// UI is the message it sends to weatherHandler.
		WeatherThread weatherThread = new WeatherThread();
		weatherThread.setDaemon(true);
		weatherThread.start();

		DisplayMetrics metric = new DisplayMetrics();   
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// For example, a 1080-pixel screen gives a 432-pixel menu column, full-width list and
		// scroll panes, and a 180-pixel close strip.
		screenWidth = metric.widthPixels;     // 屏幕宽度（像素）

		LinearLayout.LayoutParams menuparams = (LinearLayout.LayoutParams) linear.getLayoutParams();
		menuparams.width = screenWidth * 2 / 5;
		linear.setLayoutParams(menuparams);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listViews.getLayoutParams();
		params.width = screenWidth;
		listViews.setLayoutParams(params);

		LinearLayout.LayoutParams scroll_params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
		scroll_params.width = screenWidth;
		scrollView.setLayoutParams(scroll_params);
		
		LinearLayout.LayoutParams closeparams = (LinearLayout.LayoutParams) closeMenu.getLayoutParams();
		closeparams.width = screenWidth / 6;
		closeMenu.setLayoutParams(closeparams);

		// This button has two roles. While the grid is in edit mode it acts as the "done" control:
		// it leaves edit mode, redraws the tiles without delete icons and saves the new layout.
		// Otherwise it opens or closes the side menu.
		menuShowHideBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (funGridView.editState) {
					menuShowHideBtn.setBackgroundResource(R.drawable.mian_set_right);
					funGridView.editState = false;
					appAdapter.notifyDataSetChanged();
					// This is the point where reordering and deletions made in edit mode are
					// written to data.json.
					saveCostom();
				} else {
					mHandler.post(mScrollToButton);
				}
			}
		});
		setListener();
	}

	private void initXinwen() {

		NewRecThread newThread = new NewRecThread();
		newThread.setDaemon(true);
		newThread.start();
	}

	/**
	 * If reading or parsing the file throws, the exception is only printed. The grid is then left
	 * without an adapter and appAdapter stays null, which is why saveCostom checks it.
	 */
	private void initContentData(){

		try {
			countList = ParseJsonCommon.parseUpdateData(FileUtils.getJsonStringFromFiles(this, "data.json"));
			System.out.println(countList);
			appAdapter = new AppGridAdapter(getAdapterList());
			funGridView.setAdapter(appAdapter);
			funGridView.setOnItemDragListener(new DragGridView.OnItemDragListener() {

				@Override
				public void onItemDragReady(int dragPosition) {
					if(!isRight && !funGridView.longClickFinish)
					{
						menuShowHideBtn.setBackgroundResource(R.drawable.wancheng);
						appAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onItemChanged(int dragPosition, int movPosition) {
					String dragSort = appAdapter.getList().get(dragPosition).getSort();
					String moveSort = appAdapter.getList().get(movPosition).getSort();
					appAdapter.getList().get(dragPosition).setSort(moveSort);
					appAdapter.getList().get(movPosition).setSort(dragSort);
					Collections.swap(appAdapter.getList(), dragPosition, movPosition);
					appAdapter.notifyDataSetChanged();
				}
			});

			//item 点击事件
			funGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, //点击事件
						int position, long id) {	
					changeditem(position);
				}
			});

		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 

	/**
	 * Chooses the action from the tile's app name, not from its id or position, so a tile whose
	 * name matches no branch does nothing. Taps are ignored while the menu is open or the grid is
	 * in edit mode. Most branches first start a UserThread to report the click. The usual pattern
	 * is to offer a download dialog, with the file size shown, when the target package is missing,
	 * and to launch a named class when it is present.
	 */
	private void changeditem(int position)
	{
		System.out.println(position);
		if (!isRight && !funGridView.editState)
		{	
			// An iconNew of "1" marks the tile's "new" badge. Clearing it here changes only the
			// bean in memory; the change reaches data.json only when saveCostom runs.
			if(appAdapter.getList().get(position).getIconNew() != null && appAdapter.getList().get(position).getIconNew().equals("1"))
			{
				appAdapter.getList().get(position).setIconNew("0");
				appAdapter.notifyDataSetChanged();
			}
			if ("平安温州".equals(appAdapter.getList().get(position).getAppName())) {			
				appTitle = "平安温州";
				UserThread userThread = new UserThread();
				userThread.setDaemon(true);
				userThread.start();
				AndroidUtils.sendBrowser(this, "http://portal.example/nodenew/", "平安温州");
			}			
			else if ("掌上公交".equals(appAdapter.getList().get(position).getAppName())) {
				appTitle = "掌上公交";
				UserThread userThread = new UserThread();
				userThread.setDaemon(true);
				userThread.start();
				AndroidUtils.turnToOther(this, "com.mygolbs.mybus", "http://apps.example/mybus.apk", "掌上公交", "6.4M");
			}
			else if ("温州交警".equals(appAdapter.getList().get(position).getAppName())) {
				appTitle = "温州交警";
				UserThread userThread = new UserThread();
				userThread.setDaemon(true);
				userThread.start();
				if(!AndroidUtils.checkApkIsExist(this, "com.wznews.wzlife.wzjiaojin"))
				{							
					UpdataInfoParser.showDownLoadDialog(this, "http://apps.example/wzjiaojin_noicon.1.0.2.apk", "温州交警", "4.44M");  
				}
				else
				{
					final String apkName =   "wzjiaojin_noicon.1.0.2.apk";
					final String packageName = "com.wznews.wzlife.wzjiaojin";
					final String className = "com.wznews.wzlife.wzjiaojin.StartActivity_";

					AndroidUtils.turnToOther(this, packageName, apkName, className);				
				}

			}			
			else if ("交通处理".equals(appAdapter.getList().get(position).getAppName())) {
				appTitle = "交通处理";
				UserThread userThread = new UserThread();
				userThread.setDaemon(true);
				userThread.start();
				if(!AndroidUtils.checkApkIsExist(this, "com.example.accidenttreatment"))
				{							
					UpdataInfoParser.showDownLoadDialog(this, "http://apps.example/accidentTreatment.apk", "交通处理", "1.98M");   
				}
				else
				{

					final String apkName =   "accidentTreatment.apk";
					final String packageName = "com.example.accidenttreatment";
					final String className = "com.example.accidenttreatment.NewMainActivity";

					AndroidUtils.turnToOther(this, packageName, apkName, className);		
				}
			}
			else if ("路口视频".equals(appAdapter.getList().get(position).getAppName())) {
				appTitle = "路口视频";
				UserThread userThread = new UserThread();
				userThread.setDaemon(true);
				userThread.start();
				if(!AndroidUtils.checkApkIsExist(this, "com.mivotro.wenzhou.traffic.ui"))
				{							
					UpdataInfoParser.showDownLoadDialog(this, "http://apps.example/WenZhouTraffic.apk", "交通信息应用", "1.7M"); 
				}
				else
				{
					// Tries an implicit action intent that carries the log id. If no activity
					// handles it, startActivity throws and the package's own launch intent is used
					// instead.
					Intent intent = new Intent();                
					intent.putExtra("log_id", WzHomePageApp.logId);
					intent.setAction("mivotro.wenzhou.traffic.video");
					if(intent != null){
						try{
							startActivity(intent);
						}catch (Exception e) {
							try {
								startActivity(getPackageManager().getLaunchIntentForPackage("com.mivotro.wenzhou.traffic.ui"));
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
					}
				}
			}
			else if ("实时路况".equals(appAdapter.getList().get(position).getAppName())) {
				appTitle = "实时路况";
				UserThread userThread = new UserThread();
				userThread.setDaemon(true);
				userThread.start();
				if(!AndroidUtils.checkApkIsExist(this, "com.mivotro.wenzhou.traffic.ui"))
				{							
					UpdataInfoParser.showDownLoadDialog(this, "http://apps.example/WenZhouTraffic.apk", "交通信息应用", "1.7M");  
				}
				else
				{
					Intent intent = new Intent();                
					intent.putExtra("log_id", WzHomePageApp.logId);
					intent.setAction("mivotro.wenzhou.traffic.rttraffic");
					if(intent != null){
						try{
							startActivity(intent);
						}catch (Exception e) {
							try {
								startActivity(getPackageManager().getLaunchIntentForPackage("com.mivotro.wenzhou.traffic.ui"));
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
					}
				}
			}	
			else if ("便民生活".equals(appAdapter.getList().get(position).getAppName())) {
				appTitle = "便民生活";
				UserThread userThread = new UserThread();
				userThread.setDaemon(true);
				userThread.start();
				if(!AndroidUtils.checkApkIsExist(this, "com.mivotro.wenzhou.traffic.ui"))
				{							
					UpdataInfoParser.showDownLoadDialog(this, "http://apps.example/WenZhouTraffic.apk", "交通信息应用", "1.7M"); 
				}
				else
				{
					qiCheTongBtnOnClick();
				}
			}	
			else if ("便捷出行".equals(appAdapter.getList().get(position).getAppName())) {
				Intent intent = new Intent(this, BianJieChuXingActivity.class);
				startActivity(intent);
			}			
			else if ("预约挂号".equals(appAdapter.getList().get(position).getAppName())) {
				appTitle = "预约挂号";
				UserThread userThread = new UserThread();
				userThread.setDaemon(true);
				userThread.start();
				AndroidUtils.turnToOther(this, "com.zjrc.yygh", "http://www.zj12580.cn/client/12580yygh.apk", "预约挂号", "4.65M");
			}			
			else if ("挂号就医".equals(appAdapter.getList().get(position).getAppName())) {
				appTitle = "挂号就医";
				UserThread userThread = new UserThread();
				userThread.setDaemon(true);
				userThread.start();
				if (!AndroidUtils.checkApkIsExist(this, "zj.health.wfyy.patient")) {
					UpdataInfoParser.showDownLoadDialog(this, "http://apps.example/wfyy_wxcs.apk", "挂号就医", "5.76M");
				}
				else {
					// The target app is started through an action intent with a "flag" extra in a
					// Bundle, not through a package and class name.
					Intent intent = new Intent("zjkj.wfy.patient");
					Bundle bundle = new Bundle();    
					bundle.putString("flag", "wxcs");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}	
			else if ("联盟卡".equals(appAdapter.getList().get(position).getAppName())) {
				if(!AndroidUtils.checkApkIsExist(this, "com.wzcard"))
				{							
					UpdataInfoParser.showDownLoadDialog(this, "http://apps.example/WzcardRel.apk", "手机联盟卡", "1.73M");     
				}
				else
				{
					final String apkName =   "WzcardRel.apk";
					final String packageName = "com.wzcard";
					final String className = "com.wzcard.WelcomeActivity";

					AndroidUtils.turnToOther(this, packageName, apkName, className);	
				}
			}
			else if ("求职教育".equals(appAdapter.getList().get(position).getAppName())) {
				appTitle = "求职教育";
				UserThread userThread = new UserThread();
				userThread.setDaemon(true);
				userThread.start();
				Intent intent = new Intent(this, JobEducationActivity.class);
				startActivity(intent);
			}			
			else if ("政务新闻".equals(appAdapter.getList().get(position).getAppName())) {
				appTitle = "政务新闻";
				UserThread userThread = new UserThread();
				userThread.setDaemon(true);
				userThread.start();
				Intent intent = new Intent(this, RadioActivity.class);
				startActivity(intent);
			}
			else if ("温州旅游".equals(appAdapter.getList().get(position).getAppName())) {
				AndroidUtils.turnToOther(this, "com.touchchina.cityguide.wz", "http://hiapk.91rb.com/data/upload/2012/11_29/17/com.touchchina.cityguide.wz_174638.apk", "旅游", "21.8M");
			}
			else if ("移动管家".equals(appAdapter.getList().get(position).getAppName())) {
				appTitle = "移动管家";
				UserThread userThread = new UserThread();
				userThread.setDaemon(true);
				userThread.start();
				AndroidUtils.turnToOther(this, "com.ponshine.gprspush", "http://apk.mmarket.com/rs/publish/prepublish4/21/2013/12/20/a109/017/33017109/llgj.apk", "移动流量管家", "3.2M");
			}
			else if ("社交网络".equals(appAdapter.getList().get(position).getAppName())) {
				appTitle = "社交网络";
				UserThread userThread = new UserThread();
				userThread.setDaemon(true);
				userThread.start();
				Intent intent = new Intent(this, SocialNetworkActivity.class);
				startActivity(intent);
			}			
			else if ("移动4G".equals(appAdapter.getList().get(position).getAppName())) {
				Intent intent = new Intent(this, Mobile4GActivity.class);
				startActivity(intent);
			}
			else if ("家庭缴费".equals(appAdapter.getList().get(position).getAppName())) {
				appTitle = "家庭缴费";
				UserThread userThread = new UserThread();
				userThread.setDaemon(true);
				userThread.start();
				Intent familyintent = new Intent(this, FamilyPayActivity.class);
				startActivity(familyintent);
			}
			else if ("网上订餐".equals(appAdapter.getList().get(position).getAppName())) {
				AndroidUtils.sendBrowser(this, "http://yd.9eat.com", "网上订餐");
			}
			else if("温嘟猫".equals(appAdapter.getList().get(position).getAppName())){
				AndroidUtils.sendBrowser(this, "http://www.wendumao.com/wap/", "温嘟猫");
			}
			else if ("温州宣传".equals(appAdapter.getList().get(position).getAppName())) {
				AndroidUtils.sendBrowser(this, "http://portal.example/swxc/", "温州宣传");
			}
			else if ("康健通".equals(appAdapter.getList().get(position).getAppName())) {
				appTitle = "康健通";
				UserThread userThread = new UserThread();
				userThread.setDaemon(true);
				userThread.start();						
				if(!AndroidUtils.checkApkIsExist(this, "com.funo.health"))
				{			
					UpdataInfoParser.showDownLoadDialog(this, "http://apps.example/iHealCare_and3.0.apk", "康健通", "19.9M");							
				}
				else
				{
					final String apkName =  "iHealCare_and3.0.apk";
					final String packageName = "com.funo.health";
					final String className = "com.funo.health.view.wenzhou.activity.NavigationActivity";
					AndroidUtils.turnToOther(this, packageName, apkName, className);			
				}       
			}
			else if ("民情E通".equals(appAdapter.getList().get(position).getAppName())) {
				if(!AndroidUtils.checkApkIsExist(this, "com.lianxian.mqet"))
				{							
					UpdataInfoParser.showDownLoadDialog(this, "http://app.wificun.com/mqet_noicon.apk", "民情E通", "2.96M");	  
				}
				else
				{
					final String apkName =   "mqet_noicon.apk";
					final String packageName = "com.lianxian.mqet";
					final String className = "com.lianxian.mqet.mqet";
					AndroidUtils.turnToOther(this, packageName, apkName, className);	
				}
			}
			else if ("安师傅代驾".equals(appAdapter.getList().get(position).getAppName())) {
				if(!AndroidUtils.checkApkIsExist(this, "com.andaijia.main"))
				{							
					UpdataInfoParser.showDownLoadDialog(this, "http://static.4001002003.com/download/andaijia_user_noicon_v3.7.apk", "安师傅代驾", "4.11M");		
				}
				else
				{
					final String apkName =   "andaijia_user_noicon_v3.7.apk";
					final String packageName = "com.andaijia.main";
					final String className = "com.andaijia.main.activity.WelcomeActivity";
					AndroidUtils.turnToOther(this, packageName, apkName, className);
				}
			}
			else if ("温商平台".equals(appAdapter.getList().get(position).getAppName())) {
				if(!AndroidUtils.checkApkIsExist(this, "com.example.yexftest"))
				{							
					UpdataInfoParser.showDownLoadDialog(this, "http://app.wificun.com/zhaoshang_noicon.apk", "温商平台", "0.71M");	
				}
				else
				{
					final String apkName =   "andaijia_user_noicon_v3.7.apk";
					final String packageName = "com.example.yexftest";
					final String className = "com.example.yexftest.yexftest";
					AndroidUtils.turnToOther(this, packageName, apkName, className);
				}
			}
			else if ("东海视频网".equals(appAdapter.getList().get(position).getAppName())) {
				if(!AndroidUtils.checkApkIsExist(this, "com.eastsea"))
				{							
					UpdataInfoParser.showDownLoadDialog(this, "http://api.dhtv.cn/mobile/update/apk/eastsea.1.1.3_noico.apk", "东海视频网", "9.1M");		
				}
				else
				{

					final String apkName =   "eastsea.1.1.3_noico.apk";
					final String packageName = "com.eastsea";
					final String className = "com.eastsea.LoginActivity";
					AndroidUtils.turnToOther(this, packageName, apkName, className);
				}
			}
			else if ("温州图书馆".equals(appAdapter.getList().get(position).getAppName())) {
				if(!AndroidUtils.checkApkIsExist(this, "com.fanzhou.wenzhou"))
				{							
					UpdataInfoParser.showDownLoadDialog(this, "http://www.wzlib.cn/zswt.apk", "温州图书馆", "19.6M");		
				}
				else
				{
					final String apkName =   "zswt.apk";
					final String packageName = "com.fanzhou.wenzhou";
					final String className = "com.fanzhou.ui.LogoWenZhouLibrary";
					AndroidUtils.turnToOther(this, packageName, apkName, className);
				}
			}
		}

	}
	
	/**
	 * Keeps only entries whose trimmed hide value is exactly "0", so " 0 " counts as visible and
	 * any other value hides the tile. It then sorts them by UpdateDataBean's natural ordering. A
	 * null hide value throws, and initContentData catches it.
	 */
	private List<UpdateDataBean> getAdapterList()
	{
		List<UpdateDataBean> beanList = new ArrayList<UpdateDataBean>();

		for(int i_Count = 0;i_Count < countList.size();i_Count ++)
		{
			if(countList.get(i_Count).getHide().trim().equals("0"))
			{
				beanList.add(countList.get(i_Count));
			}

		}
		Collections.sort(beanList);
		return beanList;
	}

	/**
	 * Uses the same pattern as the video and traffic tiles: it sends a custom action with the log
	 * id and falls back to the package's launch intent if nothing handles the action.
	 */
	private void qiCheTongBtnOnClick() {
		Intent intent = new Intent();                 
		intent.putExtra("log_id", WzHomePageApp.logId);
		intent.setAction("mivotro.wenzhou.wenzhou");
		if(intent != null){
			try{
				startActivity(intent);
			}catch (Exception e) {
				try {
					startActivity(getPackageManager().getLaunchIntentForPackage("com.mivotro.wenzhou.traffic.ui"));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Set by the weather thread before it signals weatherHandler. It is null after a failed fetch.
	 */
	private Weather weather;
	@SuppressLint("HandlerLeak")
	private Handler weatherHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				if (weather != null && weather.getFirstDayIcon1() != null && weather.getFirstDayTemperature() != null
						&& !weather.getFirstDayIcon1().trim().equals("null") && !weather.getFirstDayTemperature().trim().equals("null")
						&& !weather.getFirstDayIcon1().trim().equals("") && !weather.getFirstDayTemperature().trim().equals("")) {
					String currentTemp;
					int f_icon1 = 0;
					String temperature;
					String temp;
					String summarizeTxt;
					try {
						// Takes the text before the first "." as the picture index. An icon value
						// with no "." makes substring throw, the catch resets the index to 0, and
						// the picture for index 0 is shown.
						f_icon1 = Integer.parseInt(weather.getFirstDayIcon1().trim().substring(0, weather.getFirstDayIcon1().indexOf(".")));
						// Every shown value is also copied into static fields of WzHomePageApp.
						WzHomePageApp.f_icon1 = f_icon1;
						//第一天的天气简介
						summarizeTxt = weather.getFirstDayWeather() + weather.getFirstDayWind();
						WzHomePageApp.summarizeStr = summarizeTxt;
						RightMenuActivity.this.summarizeTxt.setText(summarizeTxt);
						//第一天的温度
						temperature = weather.getFirstDayTemperature();
						WzHomePageApp.temperatureStr = temperature;
						RightMenuActivity.this.temperatureTxt.setText(temperature);
						//天气的概要信息
						temperature = "当前" + temperature.substring(0, temperature.indexOf("/"));
						temp = weather.getFirstDayWeatherInfo() + "\n" + weather.getSecondDayWeather() +
								weather.getSecondDayTemperature() + weather.getSecondDayWind()
								+ "\n" + weather.getThirdDayWeather() + weather.getThirdDayTemperature() + weather.getThirdDayWind();
						currentTemp = CodeString.splitAndFilterString(temp);
						RightMenuActivity.this.currentTempTxt.setText(currentTemp);
						WzHomePageApp.currentTempStr = temperature;
					} catch (Exception e) {
						// Any parse failure leaves text already set in place and falls back to
						// icon 0, so the layout is still made visible below.
						e.printStackTrace();
						f_icon1 = 0;
					} 
					// An icon number with no picture in weathersImg leaves the image empty.
					if (f_icon1 < weathersImg.length) {
						weatherImg.setImageResource(weathersImg[f_icon1]);
					}
					weatherLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	/**
	 * 从4G4互联获得天气预报的相关信息
	 */
	private void getWeather4G4() {
		String url = "http://portal.example/wap2/wenzhou/index.jsp";
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("cityid", "58659");
		String jsonData ;
		try {
			jsonData = HttpConBase.getJsonByPost(url, values, "utf-8");
			weather = (Weather) ParseJsonCommon.parseJsonDataToObject(jsonData, Weather.class);
		}  catch (Exception e) {
			weather = null;
			e.printStackTrace();
		}finally{
			weatherHandler.sendEmptyMessage(1);
		}
	}

	
	@Override
	public void onClick(View v) {
		if(v == newstxt){
			if(!isRight)
			{
				AndroidUtils.sendBrowser(this, bottomNewsUrl, "温州新闻资讯");
			}
		}
		else if(v ==leftbottombtn){
			if(!isRight)
			{
				// Hides both the headline line and its own button. Nothing in this class makes
				// them visible again.
				newstxt.setVisibility(View.GONE);
				leftbottombtn.setVisibility(View.GONE);
			}
		}
		else if(v==about){
			Intent intent =new Intent(RightMenuActivity.this, AboutUsActivity.class);
			startActivity(intent);	   
			scrollView.smoothScrollTo(0, 0);
			isOpen = false;
			isRight = false;
			closeMenuLinear.setVisibility(View.GONE);
		}else if(v==update){
			UpdataInfoParser.checkVersion(this);
			scrollView.smoothScrollTo(0, 0);
			isOpen = false;
			isRight = false;
			closeMenuLinear.setVisibility(View.GONE);
		}else if (v==feedback) {
			Intent fbIntent =new Intent(RightMenuActivity.this, FeekBackActivity.class);
			startActivity(fbIntent);   
			scrollView.smoothScrollTo(0, 0);
			isOpen = false;
			isRight = false;
			closeMenuLinear.setVisibility(View.GONE);
		}else if (v==share) {                
			// The share panel's platform order and removed platforms are set again on every tap,
			// before the share sheet opens.
			mController.getConfig().setPlatformOrder(SHARE_MEDIA.YIXIN,SHARE_MEDIA.SINA,SHARE_MEDIA.TENCENT,SHARE_MEDIA.SMS);
			mController.getConfig().removePlatform( SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.QZONE, SHARE_MEDIA.EMAIL);
			// 添加易信
			UMYXHandler yixinHandler = new UMYXHandler(RightMenuActivity.this, "YIXIN_APP_ID");
			yixinHandler.enableLoadingDialog(false);
			yixinHandler.addToSocialSDK();
			mController.setShareContent(getResources().getString(R.string.string_share_content)); 
			mController.openShare(RightMenuActivity.this, false);	
		}else if (v==finish) {                   
			finish();		
		}else if (v==jiaotong) {
			// The four category items all open AddActivity and differ only in the "type" extra
			// they pass.
			Intent intent =new Intent(RightMenuActivity.this, AddActivity.class);
			intent.putExtra("type", "jiaotong");
			startActivity(intent);	
		}else if (v==jiankang) {
			Intent intent =new Intent(RightMenuActivity.this, AddActivity.class);
			intent.putExtra("type", "jiankang");
			startActivity(intent);	
		}else if (v==shenghuo) {
			Intent intent =new Intent(RightMenuActivity.this, AddActivity.class);
			intent.putExtra("type", "shenghuo");
			startActivity(intent);	
		}else if (v==zhengwu) {
			Intent intent =new Intent(RightMenuActivity.this, AddActivity.class);
			intent.putExtra("type", "zhengwu");
			startActivity(intent);	
		}

	}

	/**
	 * Keeps its own list, filled with references to the beans it is given. A null or empty list
	 * gives an empty grid. getList returns this live list, so callers that change it must call
	 * notifyDataSetChanged.
	 */
	public class AppGridAdapter extends BaseAdapter {

		private List<UpdateDataBean> updateList = new ArrayList<UpdateDataBean>();

		public AppGridAdapter(List<UpdateDataBean> _updateList) {
			if (_updateList != null && _updateList.size() > 0) {
				updateList.addAll(_updateList);
			}			
		}

		public void addList(List<UpdateDataBean> _updateList) {
			if (_updateList != null && _updateList.size() > 0) {
				updateList.addAll(_updateList);
			}
		}

		public List<UpdateDataBean> getList() {
			return updateList;
		}

		public void clearList() {
			updateList.clear();
		}

		@Override
		public int getCount() {
			return updateList.size();
		}

		@Override
		public Object getItem(int item) {
			return updateList.get(item);
		}

		@Override
		public long getItemId(int id) {
			// The id is just the position, so ids change whenever tiles are reordered or removed.
			return id;
		}

		/**
		 * Recycles item views through a ViewHolder. The delete listener is set again on every
		 * bind, so it always acts on the position most recently bound to that view.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.layout_main_gridview_item, null);
				viewHolder = new ViewHolder();
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.main_app_txt);
				viewHolder.image = (ImageView) convertView
						.findViewById(R.id.main_app_img);
				viewHolder.image2 = (ImageView) convertView
						.findViewById(R.id.myloveitem_bg);
				viewHolder.delImg = (ImageView) convertView
						.findViewById(R.id.main_app_del_img);
				viewHolder.newImg = (ImageView) convertView
						.findViewById(R.id.main_app_new_img);
				viewHolder.image2.setVisibility(View.GONE);
				convertView.setTag(viewHolder);
			}
			else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			UpdateDataBean bean = updateList.get(position);
			// Deleting a tile marks the first countList entry with the same id as hidden, removes
			// the tile from the grid and sets the grid's longClickFinish flag. The hidden state
			// reaches data.json only when saveCostom runs.
			viewHolder.delImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					for(int i_Count = 0;i_Count < countList.size();i_Count ++)
					{
						if(updateList.get(position).getId().equals(countList.get(i_Count).getId()))
						{
							countList.get(i_Count).setHide("1");
							break;
						}
					}
					updateList.remove(position);
					funGridView.longClickFinish = true;
					appAdapter.notifyDataSetChanged();				
				}
			});
			// The "new" badge is shown only when longClickFinish is set and the grid is not in
			// edit mode. Any iconNew value other than "0" shows it.
			if(funGridView.longClickFinish && !funGridView.editState)
			{
				if(bean.getIconNew() != null)
				{
					if(bean.getIconNew().equals("0")){			   
						viewHolder.newImg.setVisibility(View.GONE);
					}					
					else{		
						viewHolder.newImg.setVisibility(View.VISIBLE);
					}
				}
			}
			else{		
				viewHolder.newImg.setVisibility(View.GONE);
			}

			// Delete icons appear only outside that state, and only on tiles whose hideable value
			// is not "0".
			if(funGridView.longClickFinish && !funGridView.editState)
			{						
				viewHolder.delImg.setVisibility(View.GONE);
			}
			else{
				if(bean.getHideable().equals("0")){
					viewHolder.delImg.setVisibility(View.GONE);
				}					
				else{		
					viewHolder.delImg.setVisibility(View.VISIBLE);
				}
			}

			viewHolder.title.setText(updateList.get(position).getAppName());  
			// The icon is 45 by 60 units scaled by the density ratio. For example, a ratio of 1.5
			// gives 67 by 90 pixels, because 67.5 is truncated by the int cast.
			RelativeLayout.LayoutParams newsImgParams = new RelativeLayout.LayoutParams((int) (45 * WzHomePageApp.screenDensityDpiRadio), (int) (60 * WzHomePageApp.screenDensityDpiRadio));
			newsImgParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);  
			newsImgParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			viewHolder.image.setLayoutParams(newsImgParams);

			viewHolder.image.setImageResource(AndroidUtils.getImage(updateList.get(position).getAppIconName()));			
			return convertView;
		}

		class ViewHolder {
			public TextView title;
			public ImageView image;
			public ImageView image2;
			private ImageView delImg;
			private ImageView newImg;
		}
	}
	//保存自定义的显示
	public void saveCostom() {
		if(appAdapter != null && appAdapter.getList() != null && appAdapter.getList().size() > 0){
			List<UpdateDataBean> tempList = appAdapter.getList(); //临时数据对象
			for (int k = 0; k < tempList.size(); k++) {
				for(int k_count = 0;k_count < countList.size();k_count ++)
				{
					if(tempList.get(k).getId().equals(countList.get(k_count).getId()))
					{
						countList.get(k_count).setAppIconName(tempList.get(k).getAppIconName());
						countList.get(k_count).setApkName(tempList.get(k).getApkName());
						countList.get(k_count).setAppName(tempList.get(k).getAppName());
						countList.get(k_count).setPackageName(tempList.get(k).getPackageName());
						countList.get(k_count).setClassName(tempList.get(k).getClassName());
						countList.get(k_count).setHttp(tempList.get(k).getHttp());
						countList.get(k_count).setSort(tempList.get(k).getSort());
						countList.get(k_count).setHide(tempList.get(k).getHide());
						countList.get(k_count).setHideable(tempList.get(k).getHideable());
						countList.get(k_count).setRemoveable(tempList.get(k).getRemoveable());
						countList.get(k_count).setIconNew(tempList.get(k).getIconNew());
						countList.get(k_count).setCategory(tempList.get(k).getCategory());
						break;
					}
				}
			}
			
			//写入的最新的数据
			JSONObject jObject;
			String jsonData = null;
			try {
				jsonData = FileUtils.getJsonStringFromFiles(RightMenuActivity.this, "data.json");//将data文件读取
				// The updateTime value is carried over from the current file. If the file has no
				// such key, a JSONException skips the whole write.
				long updateTime = new JSONObject(jsonData).getLong("updateTime");//更新时间
				jObject = new JSONObject();
				jObject.put("updateTime", updateTime);
				JSONArray jArray = new JSONArray();
				for (int i = 0; i < countList.size(); i++) {
					JSONObject appJson = new JSONObject();
					UpdateDataBean bean = countList.get(i);
					appJson.put("id", bean.getId());
					appJson.put("appIconName", bean.getAppIconName());
					appJson.put("appName", bean.getAppName());
					appJson.put("apkName", bean.getApkName());
					appJson.put("packageName", bean.getPackageName());
					appJson.put("className", bean.getClassName());
					appJson.put("http", bean.getHttp());
					appJson.put("sort", bean.getSort());
					appJson.put("hide", bean.getHide());
					appJson.put("hideable", bean.getHideable());
					appJson.put("removeable", bean.getRemoveable());
					// The size, hot and intro fields are not part of the merge above, so they are
					// written exactly as countList already held them.
					appJson.put("size", bean.getSize());
					appJson.put("hot", bean.getHot());
					appJson.put("intro", bean.getIntro());
					appJson.put("iconNew", bean.getIconNew());	
					appJson.put("category", bean.getCategory());
					jArray.put(appJson);
				}
				jObject.put("data", jArray);
				BufferedWriter bw=null;
				try{
					//写data文件
					bw = new BufferedWriter(new OutputStreamWriter(openFileOutput("data.json",  Context.MODE_PRIVATE), "utf-8"));
					bw.write(jObject.toString());
					bw.flush();
				}catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(bw != null){
						try {
							bw.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * The close strip is visible only while the menu is open, so tapping it always closes the
	 * menu.
	 */
	private void setListener(){
		closeMenu.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View arg0) {
				mHandler.post(mScrollToButton);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean dispathKeyEvent;
		//返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isOpen)
			{
				mHandler.post(mScrollToButton);
			}
			else
			{
				showCancelDialog();
			}
			dispathKeyEvent = true;
		} else {
			dispathKeyEvent = super.onKeyDown(keyCode, event);
		}
		return dispathKeyEvent;
	}

	@Override
	public View makeView() {
		return null;
	}

	/**
	 * Reports one tap on a tile by posting appTitle and a platform key. The response is only
	 * printed.
	 */
	private class UserThread extends Thread {
		public void run() {
			String url = "http://stats.example/wzclickCount/clickCount.htm";
			HashMap<String, String> values = new HashMap<String, String>();
			values.put("Name", appTitle);
			values.put("key", "android");    
			String jsonData;
			try {
				jsonData = HttpConBase.getJsonByPost(url, values, "utf-8");
				System.out.println("11返回值==========="+jsonData);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * On confirmation the timer is cancelled and the client log is closed. The layout is then
	 * saved before finish(), so edits are not lost on exit.
	 */
	private void showCancelDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.string_dialog_title);
		builder.setMessage(R.string.string_dialog_backContent);
		builder.setPositiveButton(R.string.string_dialog_OK,  new DialogInterface.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(DialogInterface dialog, int which) {
				timer.cancel();
				logRecord.closeClientLog();
				saveCostom();
				finish();
			}
		});
		builder.setNegativeButton(R.string.string_dialog_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.show();
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		initView();
	}

	/**
	 * Whether the fetch succeeds or fails, message 0 is always sent, so newsHandler runs each
	 * time.
	 */
	private class NewRecThread extends Thread {
		public void run() {
			String url = "http://portal.example/wap2/hw/groupNews2/zq.jsp";
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("action", "getNewst");
			try {
				objList = ParseJsonCommon.parseJson(HttpConBase.getJsonByHttpPost(url, params), NewsOfRec.class);
				System.out.println(objList);
			} catch (Exception e) {
				e.printStackTrace();
			}
			newsHandler.sendEmptyMessage(0);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler newsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CustomProgressDialog.stopProgressDialog();
			if (msg.what == 0) {
				if(objList != null && objList.size() > 0) {
					WzHomePageApp.bottomnews = "";
					for(int i = 0; i < objList.size(); i++) {
						NewsOfRec news = (NewsOfRec)objList.get(i);
						WzHomePageApp.bottomnews = WzHomePageApp.bottomnews + news.getNewsTitle() + "                 ";
					}
					newstxt.setText(CodeString.getUrlDecodedString(WzHomePageApp.bottomnews));
				} else {
					newstxt.setText(CodeString.getUrlDecodedString(WzHomePageApp.bottomnews));
				}
			} 
		}
	};

	private class WeatherThread extends Thread {
		public void run() {
			getWeather4G4();
		}
	}
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			mHandler.post(mScrollToButton);
		}
	};
	/**
	 * Toggles the side menu. Opening scrolls to half the screen width, for example to 540 on a
	 * 1080-pixel screen, and shows the close strip; closing scrolls back to 0 and hides it.
	 */
	private Runnable mScrollToButton = new Runnable(){
		public void run(){    
			if(!isOpen){
				scrollView.smoothScrollTo(screenWidth * 5/10, 0);
				isOpen = true; 
				isRight = true;
				closeMenuLinear.setVisibility(View.VISIBLE);
			}else{   
				scrollView.smoothScrollTo(0, 0);
				isOpen = false;
				isRight = false;
				closeMenuLinear.setVisibility(View.GONE);
			}        	
		}
	};
}
