/*
 * Lets a logged-in patient change the account password or the registered mobile number on two
 * swipeable pages. On start, a background request fetches an id that the phone change must send,
 * and if none arrives both submit buttons are disabled. Each submit validates locally, posts the
 * form on a worker thread and signals a main-thread Handler with code 0 (id loaded), 1 (password)
 * or 2 (phone). The card number and name come from the "registered" preferences written by the
 * login and main screens, and a sliding marker under the tabs tracks the current page.
 */
package com.mivotro.wenzhou.ui.or;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.WzHomePageApp;
import com.mivotro.wenzhou.utils.CodeString;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.MoveBg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ModificationActivity extends BaseActivity implements View.OnClickListener {
	
	private ViewPager updatePager = null;
	private ImageView markImg = null;
	
	// 修改密码
	private EditText oldPwdEdt;
	private EditText newPwdEdt;
	private EditText affirmPwdEdt = null;
	private Button submitPwdBtn = null;
	// 修改手机号码
	private TextView usercodeTxt;
	private TextView usernameTxt = null;
	private EditText userNameEdt = null;
	private EditText phoneEdt = null;
	private Button submitPhoneBtn = null;
	
	private List<View> viewList = null;
	/**
	 * Current x offset of the page marker: 0 on the first page and half the screen width on the
	 * second; it is the start point of the next slide.
	 */
	private int startLeft = 0;
	
	private String userCode = null;
	private String userName = null;
	
	private SharedPreferences sp = null;
	/**
	 * Reply of the last modify request, written by the worker thread and read by the Handler after
	 * the message it sends; the Handler then overwrites it with the text to display.
	 */
	private String reponseContent = null;
	/**
	 * Record id from getModifyInfo; it is null when the request or the parse fails.
	 */
	private String id = null;
	/**
	 * Set by the Handler and read by the dialog's OK button to decide whether to close the screen.
	 */
	private boolean isSuccess = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_or_modification);
		// The id request starts before the views exist; this order works because its message
		// cannot be handled on the main thread until onCreate returns, and by then initView has
		// set the submit buttons that the Handler may disable.
		init();
		initView();
		// Runs after initView has replaced the content view, so the header is set up on the layout
		// actually shown.
		initHeader(getResources().getString(R.string.string_or_appTitle));
	}

	private void init(){
		CustomProgressDialog.createDialog(ModificationActivity.this, R.string.string_loading);
		Thread initThread = new Thread(){
			public void run(){
				String url = "http://wap.hospital-service.example/appWebServer/hangzhouzhuye/onlineReg.jsp";
				HashMap<String,String>params = new HashMap<String,String>();
				params.put("action", "getModifyInfo");
				String temp = HttpConBase.getJsonByHttpPost(url,params);
				try {
					JSONObject jObject = new JSONObject(temp);
					// Takes id from the first element of the resultContent array; a null reply, an
					// empty array or a missing key throws and leaves id null.
					id = ((JSONObject)jObject.getJSONArray("resultContent").get(0)).getString("id");
				}catch(Exception ex){
					ex.printStackTrace();
					id = null;
				}
				handler.sendEmptyMessage(0);
			}
		};
		initThread.setDaemon(true);
		initThread.start();
	}

	private void initView(){
		
		LayoutInflater inflater = this.getLayoutInflater();
		viewList = new ArrayList<View>();
		
		sp = getSharedPreferences("registered", Context.MODE_PRIVATE);
		// The stored card number is decoded for display and for the idCard parameter of both
		// requests.
		userCode = CodeString.deciphering(sp.getString("userCode", ""));
		userName = sp.getString("userName", "");
		View updatePwdView = inflater.inflate(R.layout.layout_or_update_pwd, null);
		oldPwdEdt = (EditText) updatePwdView.findViewById(R.id.oldpwd_edt);
		newPwdEdt= (EditText) updatePwdView.findViewById(R.id.newpwd_edt);
		affirmPwdEdt = (EditText) updatePwdView.findViewById(R.id.affirmpwd_edt);
		submitPwdBtn = (Button) updatePwdView.findViewById(R.id.submitpwd_btn);
		submitPwdBtn.setOnClickListener(this);
		viewList.add(updatePwdView);
		
		View updatePhoneView = inflater.inflate(R.layout.layout_or_update_phone, null);
		usercodeTxt= (TextView) updatePhoneView.findViewById(R.id.update_phone_usercode_txt);
		usernameTxt= (TextView) updatePhoneView.findViewById(R.id.update_phone_username_txt);
		userNameEdt= (EditText) updatePhoneView.findViewById(R.id.userName_edt);
		phoneEdt= (EditText) updatePhoneView.findViewById(R.id.phone_edt);
		submitPhoneBtn= (Button) updatePhoneView.findViewById(R.id.submitphone_btn);
		submitPhoneBtn.setOnClickListener(this);
		userNameEdt.setText(""+userName);
		viewList.add(updatePhoneView);
		
		// A second copy of the modification layout is inflated so its pager and marker can be
		// wired before it replaces the content set in onCreate.
		View mainView = inflater.inflate(R.layout.layout_or_modification, null);
		// backBtn is an inherited field, rebound here to the button of this inflated copy.
		backBtn = (Button) mainView.findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);
		markImg = (ImageView) mainView.findViewById(R.id.mark_img);
		updatePager = (ViewPager) mainView.findViewById(R.id.or_modification_Viewpager);
		
		// The marker is half the screen wide, one slot per page.
		markImg.setLayoutParams(new LinearLayout.LayoutParams(
				WzHomePageApp.screenWidth / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
		updatePager.setAdapter(new ViewPagerAdapter());
		updatePager.setCurrentItem(0);
		updatePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			private boolean isFirst = true;
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Slides the marker from its current offset to the selected page's slot; on a
				// 720-pixel screen, selecting page 1 moves it from 0 to 360 and selecting page 0
				// moves it back to 0.
				if (position == 0) {
					MoveBg.moveBgImage(markImg, startLeft, 0, 0, 0, 500);
					startLeft = 0;
				} else if (position == 1) {
					// The identity labels are filled once, on the first visit to the phone page.
					if(isFirst){
						isFirst=false;
						usercodeTxt.setText("身份证号："+userCode);
						usernameTxt.setText("真实姓名："+userName);
					}
					MoveBg.moveBgImage(markImg, startLeft, WzHomePageApp.screenWidth/2,
							0, 0, 500);
					startLeft = WzHomePageApp.screenWidth/2;
				}
			}
		});
		
		setContentView(mainView);
	}
	
	@Override
	public void onClick(View v) {
		if(v==backBtn)
			finish();
		else
		if(v==submitPwdBtn){
			final String oldStr = oldPwdEdt.getText().toString().trim();
			final String newStr = newPwdEdt.getText().toString().trim()
					;
			final String affirmStr = affirmPwdEdt.getText().toString().trim();
			// Only emptiness and the match between the new and confirmation passwords are checked;
			// unlike login, no length or format rule applies here.
			if (oldStr.length() <= 0) {
				oldPwdEdt.setError("原密码不能为空!");
			}else if (newStr.length() <= 0) {
				newPwdEdt.setError("新密码不能为空!");
			}else if(!newStr.equals(affirmStr)){
				affirmPwdEdt.setError("确认密码与新密码不相同!");
			}else{
				CustomProgressDialog.createDialog(ModificationActivity.this, R.string.string_loading);
				// All three typed values are sent, with the decoded card number as idCard.
				Thread modifyPwdThread = new Thread(){
					public void run(){
						HashMap<String,String>params = new HashMap<String,String>();
						params.put("action", "modifyPwd");
						params.put("oldPwd", oldStr);
						params.put("newPwd", newStr);
						params.put("newPwd2", affirmStr);
						params.put("idCard", userCode);
						reponseContent = HttpConBase.getJsonByHttpPost("http://wap.hospital-service.example/appWebServer/hangzhouzhuye/onlineReg.jsp", params);
						handler.sendEmptyMessage(1);
					}
				};
				modifyPwdThread.setDaemon(true);
				modifyPwdThread.start();
			}
		}else
		if(v==submitPhoneBtn){
			
			final String phoneStr = phoneEdt.getText().toString().trim();
			if (phoneStr.length() <= 0) {
				phoneEdt.setError("手机号码不能为空!");
			}else{
				CustomProgressDialog.createDialog(ModificationActivity.this, R.string.string_loading);
				Thread modifyPhoneThread = new Thread(){
					public void run(){
						HashMap<String,String>params = new HashMap<String,String>();
						params.put("action", "modifyPhone");
						// id comes from the startup request; this button is disabled when that
						// request failed.
						params.put("id", id);
						params.put("idCard", userCode);
						params.put("mobile", phoneStr);
						params.put("name", userName);
						reponseContent = HttpConBase.getJsonByHttpPost("http://wap.hospital-service.example/appWebServer/hangzhouzhuye/onlineReg.jsp", params);
						handler.sendEmptyMessage(2);
					}
				};
				modifyPhoneThread.setDaemon(true);
				modifyPhoneThread.start();
			}
		}
	}
	
	private class ViewPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			// There are always two pages: password first, phone second.
			return viewList.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(viewList.get(position));
			// The page view itself is the key object, which is why isViewFromObject compares by
			// identity.
			return viewList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(viewList.get(position));
		}
		
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			CustomProgressDialog.stopProgressDialog();
			// Code 0 is the startup id load, and it has a visible effect only on failure.
			if(msg.what==0){
				if(id==null||id.trim().equals("")){
					Toast.makeText(ModificationActivity.this, "数据加载失败,退出请重试!", Toast.LENGTH_LONG).show();
					submitPwdBtn.setEnabled(false);
					submitPhoneBtn.setEnabled(false);
				}
			}else
			if(msg.what==1||msg.what==2){
				// Only a null or blank reply counts as failure; any other body is reported with a
				// fixed success message without being parsed.
				if(reponseContent==null||reponseContent.trim().equals("")){
					reponseContent = "操作失败,请重试!";
					isSuccess = false;
				}else{
					isSuccess = true;
					if(msg.what==1)
						reponseContent="密码修改成功！";
					else
						reponseContent="手机号码修改成功!";
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(ModificationActivity.this);
				builder.setTitle("修改提示");
				builder.setMessage(reponseContent);
				builder.setPositiveButton(R.string.string_ok, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						// Closes the screen only after a successful change; on failure the user
						// stays on it to retry.
						if(isSuccess){
							finish();
						}
					}
				});
				AlertDialog dialog  = builder.create();
				dialog.show();
			}
		}
	};
}
