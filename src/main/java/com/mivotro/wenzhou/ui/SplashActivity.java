/*
 * Shows a full-screen splash with a downloadable welcome image, then decides which screen follows
 * it. onCreate copies the bundled data file and database into app storage, then starts imageTask,
 * whose completion arms a 4-second timer on autoSkipHandler. If no click has cleared autoSkip when
 * the timer fires, handler runs isFirst, which logs the client open and starts RightMenuActivity
 * or RecommendActivity. Tapping the image asks the server for a link and opens it in a browser,
 * while tapping go_txt jumps straight to isFirst. The phone number and IMEI found here are stored
 * in static fields of WzHomePageApp for other screens.
 */
package com.mivotro.wenzhou.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.baseactivity.CustomActivity;
import com.mivotro.wenzhou.ui.newactivity.RightMenuActivity;
import com.mivotro.wenzhou.utils.AndroidUtils;
import com.mivotro.wenzhou.utils.AsyncDownImage;
import com.mivotro.wenzhou.utils.FileUtils;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.LogRecord;
import com.mivotro.wenzhou.utils.NetWork;
import com.mivotro.wenzhou.utils.ParseJsonCommon;
import com.mivotro.wenzhou.utils.PhoneState;
import com.mivotro.wenzhou.view.AsyncImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.json.JSONObject;

public class SplashActivity extends CustomActivity implements View.OnClickListener {

	private String phoneNumber = null;

	private AsyncDownImage asyncDownThread = null;
	private AsyncImageView newImg;
	/**
	 * Remote welcome image, cached under WzHomePageApp.cacheFileDir plus "/img" by imageTask.
	 */
	private String url = "http://content.example/wzclickCount/upload/welcome.jpg";

	private String webUrl = "";

	private TextView go_txt;

	/**
	 * Cleared by either click in onClick, so the pending timer message no longer moves to the next
	 * screen and the click decides instead.
	 */
	private boolean autoSkip = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏显示
		setContentView(R.layout.layout_splash);

		// Runs before the layout is used so the copied files exist for later screens; copyDatabase
		// skips the copy when the database file is already there.
		FileUtils.copyFiles(this, "data.json", R.raw.data);
		copyDatabase("wzHomePage.db");
		initView();
	}

	private void initView() {
		go_txt = (TextView) findViewById(R.id.go_txt);
		go_txt.setOnClickListener(this);
		newImg = (AsyncImageView) findViewById(R.id.splach_asyncimg);
		// The image loader gets one pool slot per available processor, e.g. 4 on a quad-core
		// device.
		int maxPool = Runtime.getRuntime().availableProcessors();
		this.asyncDownThread = new AsyncDownImage(maxPool);
		newImg.setOnClickListener(this);

		imageTask newTask = new imageTask();
		newTask.execute();
	}

	/**
	 * Routes to isFirst on the main thread; autoSkipHandler and the phone-lookup path in init
	 * reach the next screen through this handler.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isFirst();
		}
	};

	/**
	 * Fired by imageTask 4 s after the download attempt; it reads autoSkip only at that moment, so
	 * a click during the wait cancels the skip.
	 */
	private Handler autoSkipHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (autoSkip) {
				handler.sendEmptyMessageDelayed(0, 0);
			}

		}
	};

	/**
	 * 初始化服务-----------------------------------------
	 */

	private void init() {
		// Without a network only a toast is shown and nothing is posted to handler, so this path
		// never leaves the splash.
		if (NetWork.judgeNetWork(this)) {
			phoneNumber = PhoneState.getPhoneNumber(this);
			if (phoneNumber == null || phoneNumber.trim().equals("")) {
				// The number comes from an HTTP lookup on a daemon thread; the 2 s delay counts
				// from when the response arrives, not from when init started.
				Thread getPhoneThread = new Thread() {
					@Override
					public void run() {
						String temp = HttpConBase
								.getStringFromGet("http://mobile-lookup.example/getmobile/");
						phoneNumber = ParseJsonCommon.parseJsonToString(temp);
						if (phoneNumber != null
								&& !phoneNumber.trim().equals("")) {
							WzHomePageApp.PHONE_NUMBER = phoneNumber;
						}
						handler.sendEmptyMessageDelayed(0, 2000);
					}
				};
				getPhoneThread.setDaemon(true);
				getPhoneThread.start();
			} else {
				WzHomePageApp.PHONE_NUMBER = phoneNumber;
				handler.sendEmptyMessageDelayed(0, 2000);
			}
			try {
				// The request result is ignored; any exception only prints a stack trace and does
				// not stop routing.
				AccessUrls accessThread = new AccessUrls(
						"http://portal.example/3g/index");
				accessThread.setDaemon(true);
				accessThread.start();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			Toast.makeText(SplashActivity.this, "您的网络暂时不可用!",
					Toast.LENGTH_SHORT).show();
		}
	}

	// 判断是否是第一次运行-------------------------------
	private void isFirst() {
		// Every call logs the client open with the IMEI and the number, or "" when none is known,
		// before starting the next screen.
		SharedPreferences sp = SplashActivity.this.getSharedPreferences(
				"wzData", MODE_PRIVATE);
		boolean isFirst = sp.getBoolean("isFirst", true);

		LogRecord logRecord = new LogRecord();
		WzHomePageApp.PHONE_IMEI = PhoneState.getPhoneIMEI(this);
		logRecord.openClientLog(WzHomePageApp.PHONE_IMEI,
				phoneNumber == null ? "" : phoneNumber);

		// The first run always goes to RightMenuActivity and stores false, so later runs take the
		// NEWS_FLAG branch.
		if (isFirst) {
			try {
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("isFirst", false);
				editor.commit();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			Intent mainIntent = new Intent(SplashActivity.this,
					RightMenuActivity.class);
			startActivity(mainIntent);
			SplashActivity.this.finish();
		} else {

			if (WzHomePageApp.NEWS_FLAG) {// 每日推荐
				Intent intent = new Intent(SplashActivity.this,
						RecommendActivity.class);
				startActivity(intent);
				SplashActivity.this.finish();
				// 切换动画
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);// 注意overridePendingTransition必须放在Activity跳转的方法之后(finish
												// ,startActivity)
			} else {
				Intent mainIntent = new Intent(SplashActivity.this,
						RightMenuActivity.class);
				startActivity(mainIntent);
				SplashActivity.this.finish();
			}
		}
	}

	private class AccessUrls extends Thread {
		private String httpUrl = "";

		public AccessUrls(String url) {
			httpUrl = url;
		}

		@Override
		public void run() {
			HttpConBase.getStringFromGet(httpUrl);
		}
	}

	/**
	 * 将数据库文件*.*拷贝
	 */
	private void copyDatabase(String databaseName) {
		// Copies an asset of the same name into the app's database directory, creating the
		// directory first when needed.
		String dataPath = getDatabasePath(databaseName).getParent();
		File dataFile = new File(dataPath);
		if (!dataFile.exists()) {
			dataFile.mkdirs();
		}

		File databaseFile = new File(dataPath + "/" + databaseName);
		// An existing file is never overwritten, so a newer asset reaches only installs that have
		// no database yet.
		if (!databaseFile.exists()) {
			InputStream is = null;
			OutputStream outs = null;
			try {
				databaseFile.createNewFile();// 数据库文件
				is = this.getResources().getAssets().open(databaseName);
				outs = new FileOutputStream(databaseFile);
				byte[] buffer = new byte[1024];
				int temp = 0;
				while ((temp = is.read(buffer)) != -1) {
					outs.write(buffer, 0, temp);
				}
				outs.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (outs != null) {
					try {
						outs.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Keys are not passed to the superclass and false is returned, so the default back-key
		// handling does not start from this screen.
		return false;
	}

	@Override
	protected void onDestroy() {
		// A splash destroyed before its timed skip, e.g. on rotation, leaves the skip to the new
		// one, so only one next screen starts.
		autoSkipHandler.removeMessages(0);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Both targets set autoSkip to false first, so the pending 4 s timer cannot also start a
		// screen.
		if (v == newImg) {
			autoSkip = false;
			if (NetWork.judgeNetWork(this)) {
				toUrlTask newTask = new toUrlTask();
				newTask.execute();
			} else {
				Toast.makeText(SplashActivity.this, "您的网络暂时不可用!",
						Toast.LENGTH_SHORT).show();
			}

		}
		if (v == go_txt) {
			autoSkip = false;
			isFirst();
		}
	}

	/**
	 * The same 4 s timer is scheduled whether the download succeeds or throws, so the skip timing
	 * does not depend on the image.
	 */
	private class imageTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = "2";
			try {
				asyncDownThread.reloadScreenDrawable(url,
						WzHomePageApp.cacheFileDir + File.separator + "/img",
						newImg);
				result = "1";
			} catch (Exception e) {
				e.printStackTrace();
				result = "2";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result == "1" && result.equals("1")) {
				autoSkipHandler.sendEmptyMessageDelayed(0, 4000);
			} else {
				autoSkipHandler.sendEmptyMessageDelayed(0, 4000);
			}
		}
	}

	/**
	 * Posts an empty form to the link endpoint and returns the JSON field "resultContent", or null
	 * when the request or parsing fails.
	 */
	private class toUrlTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			
			// 请求路径
			String url = "http://content.example/wzclickCount/url.htm";
			// 表单属性
			HashMap<String, String> map = new HashMap<String, String>();
			try {
				String content = HttpConBase.getJsonByPost(url, map,
						"utf-8"); // 请求
				System.out.println("返回值===========" + content);
				JSONObject jsonObject = new JSONObject(content);
				result = jsonObject.getString("resultContent");
				System.out.println(result + "========result==");

			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// On null or "" the splash stays open; autoSkip is already false, so the user has to
			// tap go_txt to continue.
			if (result != null && !"".equals(result)) {
				AndroidUtils.sendNewBrowser(SplashActivity.this, result, "智慧温州");
				SplashActivity.this.finish();
			}
		}
	}
}
