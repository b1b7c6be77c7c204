/*
 * Static helpers that hand work to other Android components. They check connectivity and installed
 * packages, build and start intents for browsers, the dialer, SMS, video and other apps, read
 * icons and text from assets, and show dialogs. The class has no fields, so each method works only
 * from the arguments it is given. Several helpers chain: the turnToOther variants call
 * checkApkIsExist and checkApkExist, and fall back to UpdataInfoParser's download dialog or to an
 * APK copied out of assets. Methods that cast the Context to Activity need an Activity caller.
 */
package com.mivotro.wenzhou.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivotro.wenzhou.ui.BrowserActivity;
import com.mivotro.wenzhou.ui.NewBrowserActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.WzHomePageApp;
import com.mivotro.wenzhou.ui.share.ShareMessageActivity;
import com.mivotro.wenzhou.ui.share.ShareSinaWeiboActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AndroidUtils 
{
	/**
	 * 判断网络连接是否不通，不通给出提示框
	 * 
	 * @param ctx
	 *            调用的AcitvityName.this
	 */
	public static boolean judge(Context ctx) {
		boolean success =isConnected(ctx);
		
		// With no connection, this shows an alert and returns false at once. The caller's Activity
		// is finished only later, when the user taps OK, so ctx must be an Activity or the cast in
		// the click handler fails.
		if (!success) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setMessage("您的网络没有开启或暂不可用!");
			builder.setTitle("提示");
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							((Activity) ctx).finish();
						}
					});

			builder.create().show();
			return false;
		}
		
		return true;
	}
	
	/**
	 * 判断是否联网
	 * @param context
	 * @return
	 */
	public static boolean isConnected(Context context){
		boolean connected = false;
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true as soon as any network reports CONNECTED; a missing ConnectivityManager or
		// a null network list gives false.
		if(conn!= null){
			NetworkInfo[] info = conn.getAllNetworkInfo();
			if(info != null){
				for(int i=0;i<info.length;i++){
					if(info[i].getState() == NetworkInfo.State.CONNECTED){
						connected = true;
						break;
					}
				}
			}
		}
		
		return connected;
	}
	
	/**
	 * 用有优先级顺序的浏览器打开
	 * @return
	 */
	public static Intent openBrowser(Context ctx,String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(url);
		intent.setDataAndType(uri, "text/html");
		Map<Integer, ResolveInfo> map = getCanOpenResolveMap(ctx, intent);
		// Map keys are resolver positions 0..n-1. The loop walks from the highest key down to 1
		// and stops after the first setClassName, so with resolvers at keys 0, 1 and 2 the intent
		// is pinned to key 2. With a single resolver the loop never runs and the intent stays
		// implicit.
		for (int i = map.size() - 1; i > 0; i--) {
			ResolveInfo resolveInfo = map.get(i);
			try {
				intent.setClassName(resolveInfo.activityInfo.packageName,
						resolveInfo.activityInfo.name);
				break;
			} catch (Exception e) {
				continue;
			}
		}
		return intent;
	}
	
	/**
	 * 让用户来选择浏览器打开
	 * @return
	 */
	public static Intent openBrowserByUserChose(Context ctx,String url){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(url);
		intent.setDataAndType(uri, "text/html");
		// The intent is left implicit, so the system picks a handler or asks the user, unlike in
		// openBrowser.
		return intent;
	}
	
	public static Map<Integer, ResolveInfo> getCanOpenResolveMap(Context ctx, Intent intent) {
		Map<Integer, ResolveInfo> map = new HashMap<Integer, ResolveInfo>();
		List<ResolveInfo> resolveInfoList = ctx.getPackageManager()
				.queryIntentActivities(intent, 0);
		// Keys follow the PackageManager list order. A null list yields an empty map, and each
		// match is printed to standard output.
		if (resolveInfoList != null) {
			for (int i = 0; i < resolveInfoList.size(); i++) {
				ResolveInfo resolveInfo = resolveInfoList.get(i);
				map.put(i, resolveInfo);
				System.out.println(resolveInfo.activityInfo.packageName
						+ " " + resolveInfo.activityInfo.name);
			}
		}
		return map;
	}
	
	/**
	 * 检测包名是否存在
	 * @param ctx
	 * @param packageName
	 * @return 
	 */
	public static Intent checkApkExist(Context ctx, String packageName) {
		// A null or empty name returns null. So does an uninstalled package, through
		// getLaunchIntentForPackage or the catch.
		if (packageName == null || "".equals(packageName))
			return null;
		try {
			PackageManager packageManager = ctx.getPackageManager();
			Intent intent = packageManager
					.getLaunchIntentForPackage(packageName);
			return intent;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * 检测包名是否存在
	 * @param _context
	 * @param _packageName
	 * @return boolean
	 */
	public static boolean checkApkIsExist(Context _context, String _packageName)
	{
		if (_packageName == null || "".equals(_packageName))
			return false;
		try {
			// Scans every installed application for an exact package-name match; any exception
			// counts as not installed.
			List<ApplicationInfo> packageinfos = _context.getPackageManager().getInstalledApplications(0);
			for (ApplicationInfo info : packageinfos) {
				if(info.packageName.equals(_packageName))
				{
					return true;
				}
			}
			return false;

		} catch (Exception e) {			
			return false;
		}
	}
	
	
	/**
	 * 拨打电话
	 * 
	 * @param context
	 * @param phoneNum
	 */
	public static void goPhoneDial(Context context, String phoneNum) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);

		// 拨打电话时就打开拨号器，并输入你所调用的电话“tel:10086”;
		// 若调用系统自带的拨号功能需加权限！
		intent.setData(Uri.parse("tel:" + phoneNum));
		context.startActivity(intent);
	}

	
	/**
	 * 根据服务配置取得图标
	 * @param _context
	 * @param _icon
	 * @return
	 */
	public static Bitmap getAppIconFromAssets(Context _context, String _icon)
	{
		Bitmap m_theme_icon = null;
		
		try 
		{				
			// A null or blank name loads appicon/default_icon.gif instead; a missing asset is
			// logged and null is returned.
			if(_icon != null&&!_icon.trim().equals(""))
			{
				InputStream is = _context.getResources().getAssets().open("appicon/"+_icon);
				m_theme_icon = BitmapFactory.decodeStream(is);
				is.close();
			}
			else
			{
				InputStream is = _context.getResources().getAssets().open("appicon/default_icon.gif");
				m_theme_icon = BitmapFactory.decodeStream(is);
				is.close();
			}
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		return m_theme_icon;
	}
	
	/**
	 * 根据文本路径取得文本信息
	 * @param _context
	 * @param _txtPath
	 * @return
	 */
	public static String getTxtFromAssets(Context _context, String _txtPath)
	{
		StringBuilder sb=new StringBuilder();
		BufferedReader br=null;
		try
		{
			if(_txtPath!=null)
			{
				if(!_txtPath.trim().equals(""))
				{
					br=new BufferedReader(new InputStreamReader(_context.getResources().getAssets().open(_txtPath)));
					String temp="";
					// readLine drops line breaks, so a file holding "a" and "b" on two lines
					// yields "ab".
					while((temp=br.readLine())!=null)
					{
						sb.append(temp);
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any read failure discards the partial text, so the caller gets an empty string, as
			// it also does for a null or blank path.
			sb=new StringBuilder();			
			e.printStackTrace();
		}
		finally
		{
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 打开对应网络页面
	 * 
	 * @param _context
	 * @param url
	 */
	public static void sendBrowser(Context _context, String url,String title) 
	{
		// Same extras as sendNewBrowser; only the target activity differs.
		Intent infoIntent = new Intent(_context, BrowserActivity.class);
		infoIntent.putExtra("url", url);
		infoIntent.putExtra("webName", title);
		_context.startActivity(infoIntent);
	}
	
	/**
	 * 打开新版对应网络页面
	 * 
	 * @param _context
	 * @param url
	 */
	public static void sendNewBrowser(Context _context, String url,String title) 
	{
		Intent infoIntent = new Intent(_context, NewBrowserActivity.class);
		infoIntent.putExtra("url", url);
		infoIntent.putExtra("webName", title);
		_context.startActivity(infoIntent);
	}
	
	public static void turnToVideo(Context _context, String _url)
	{
		Intent videoIntent = new Intent(android.content.Intent.ACTION_VIEW);
		Uri videoUri = Uri.parse(_url); 
		// Typing the data as video/mp4 routes the URL to video players rather than to a browser.
		videoIntent.setDataAndType(videoUri, "video/mp4");
		_context.startActivity(videoIntent);
	}
	
	/**
	 * 在线播放视频
	 * @param _context
	 * @param _url
	 */
	public static void turnToFlowVideo(Context _context, String _url)
	{
		Uri uriUrl = Uri.parse(_url);      
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);    
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context such as the
        // application.
        launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(launchBrowser); 
	}
	
	
	/**
	 * 打开第3方应用
	 * @param _context
	 * @param _PackageName
	 * @param _downloadUrl
	 * @param _FunURL
	 */
	public static void turnToOther(Context _context, String _PackageName, String _downloadUrl,String _FunURL,String _fileSize)
	{
		// A non-null launch intent means the package is installed and launchable; otherwise the
		// user is offered UpdataInfoParser's download dialog for _downloadUrl.
		Intent intent = AndroidUtils.checkApkExist(_context, _PackageName);
		if( intent != null )
		{
			_context.startActivity(intent);
		}
		else
		{
			UpdataInfoParser.showDownLoadDialog(_context, _downloadUrl,_FunURL,_fileSize);
		}
	}
	
	/**
	 * 打开第3方应用
	 * @param _context
	 * @param _packageName
	 * @param _apkName
	 * @param _MainClassActivity
	 */
	public static void turnToOther(Context _context, String _packageName, String _apkName,String _MainClassActivity)
	{
		// Tries three ways in order: the launch intent, then an explicit component built from
		// _MainClassActivity, then installing an APK bundled in assets. A failed explicit start
		// only shows a toast.
		if( checkApkIsExist(_context, _packageName) )
		{
			Intent intent = AndroidUtils.checkApkExist(_context, _packageName);
			if( intent != null )
			{
				_context.startActivity(intent);
			}
			else 
			{
				try {
					Intent toIntent = new Intent();
					ComponentName tComp = new ComponentName(_packageName, _MainClassActivity);
					toIntent.setComponent(tComp);
					toIntent.setAction("Android.intent.action.MAIN");
					toIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					_context.startActivity(toIntent);
			        } 
				   catch (Exception e) {
					Toast.makeText(_context, "没有找到该应用!", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				        }
			}
		}
		else
		{
			// The asset named _apkName is copied to mnt/sdcard/Download/<_apkName>. It is handed
			// to the package installer only if FileUtils reports a successful copy; otherwise
			// nothing happens.
			File tempFile = new File("mnt/sdcard/Download/" + _apkName);
			if (!tempFile.exists()) {
				// Creates the Download directory when the file is not there yet, so the copy has
				// somewhere to write.
				tempFile.getParentFile().mkdirs();
			} 
			String tempFileStr = tempFile.toString();
			if(FileUtils.copyFileFromAssets(_context, _apkName, tempFileStr))
			{
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);			
				intent.setDataAndType(Uri.fromFile(tempFile), "application/vnd.android.package-archive");
				_context.startActivity(intent);
			}			
		}
	}
	
	
	/**
	 * 根据下载应用
	 */
	public static void turnToOtherFromUrl(final Context _context, final String _parkage, final String _mainClassName,String _apkUrl,String _funcName,String _fileSize)
	{
		if( !checkApkIsExist(_context, _parkage) )
		{   
			// This static field is assigned before the dialog is shown; the five-argument
			// turnToOther leaves it as it is.
			UpdataInfoParser.context=_context;
			UpdataInfoParser.showDownLoadDialog(_context, _apkUrl,_funcName,_fileSize);
		}
		else
		{
			// Installed packages are started through the explicit component _mainClassName, not
			// through a launch intent.
			Intent toIntent = new Intent();
			ComponentName tComp = new ComponentName(_parkage, _mainClassName);
			toIntent.setComponent(tComp);
			toIntent.setAction("Android.intent.action.MAIN");
			toIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(toIntent);
		}
	}
	
	
	/**
	 * *得到当前程序版本号
	 * 			@param context
	 * 			@return 当前版本号
	 */
	public static String getAppVersion(Context context){			
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo;
		// "2.0" is returned only when the lookup of the app's own package throws
		// NameNotFoundException.
		String version = "2.0";
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}
	
	/**
	 * 发短信
	 * @param _context
	 * @param _number
	 * @param _content
	 */
	public static void sendMsm(Context _context, String _number,String _content)
	{
		try 
		{
			SmsManager sms = SmsManager.getDefault();
			// An empty broadcast PendingIntent is passed as the sent callback, and no delivery
			// intent is requested. Any exception shows a retry toast.
			PendingIntent mPI = PendingIntent.getBroadcast(_context, 0, new Intent(), 0);  
			sms.sendTextMessage(_number, null, _content, mPI, null);
		}
		catch(Exception ex)
		{
			Toast.makeText(_context, "操作错误,请重试.", Toast.LENGTH_SHORT).show();
			ex.printStackTrace();
		}
	}
	
	public static void showNoticeDialog(final Context context,String content) {
		final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		// context is cast to Activity for its layout inflater, so callers must pass an Activity.
		View view = ((Activity)context).getLayoutInflater().inflate(R.layout.layout_notice, null);
		Button okBtn = (Button) view.findViewById(R.id.notice_share_cancel_btn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button phoneBtn = (Button) view.findViewById(R.id.notice_share_phone_btn);
		phoneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				// Logs code "66" with the stored IMEI and phone number before opening the SMS
				// share screen; the Sina button does the same with "65".
				new LogRecord().openAppLog(WzHomePageApp.PHONE_IMEI, WzHomePageApp.PHONE_NUMBER, "66");
				
				Intent intent = new Intent(context, ShareMessageActivity.class);
				context.startActivity(intent);
			}
		});
		Button sinaBtn = (Button) view.findViewById(R.id.notice_share_sina_btn);
		sinaBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				new LogRecord().openAppLog(WzHomePageApp.PHONE_IMEI, WzHomePageApp.PHONE_NUMBER, "65");
				
				Intent intent = new Intent(context, ShareSinaWeiboActivity.class);
				context.startActivity(intent);
			}
		});
		
		// The dialog is sized to 80% by 60% of the stored screen size; for example, 1080x1920
		// gives 864x1152.
		dialog.setContentView(view,new LinearLayout.LayoutParams((int) (WzHomePageApp.screenWidth * 0.8), (int) (WzHomePageApp.screenHeight * 0.6)));
		dialog.show();
	}
	
	public static void goSmsSystem(Context context,String content) {
		// smsto: with no number opens the SMS composer with the body filled in and the recipient
		// left for the user to enter.
		Uri uri = Uri.parse("smsto:");
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", content);
		context.startActivity(it);
	}
	
	
	/**
	 * 检测程序是否在运行
	 * @param appName  应用名
	 * @param context
	 * @return  返回是否运行
	 */
	public static boolean checkAppRun(String appName, Context context)
	{
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
			
		// Only the first 100 running tasks are checked. A match on the package of either the top
		// or the base activity counts as running.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
		boolean isAppRunning = false;
		for (ActivityManager.RunningTaskInfo info : list) {
			if (info.topActivity.getPackageName().equals(appName)
					|| info.baseActivity.getPackageName().equals(appName)) {
				isAppRunning = true;
		
				break;
			}
		}
		return isAppRunning;
	}

	
	public static int getImage(String pic) {
		int resID = R.drawable.ic_launcher;
		if (pic != null && !pic.trim().equals("")) {
			// Looks up an R.drawable field by name through reflection; for example, "ic_launcher"
			// returns that id. An unknown name, any reflection error, or a null or blank name
			// keeps the ic_launcher default.
			Class<R.drawable> draw = R.drawable.class;
			Field field;
			try {
				field = draw.getDeclaredField(pic);
				resID = field.getInt(pic);
			} catch (SecurityException e) {
			} catch (NoSuchFieldException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			}
		}
		return resID;
	}
}
