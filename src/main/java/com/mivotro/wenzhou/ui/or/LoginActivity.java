/*
 * Signs a patient into online registration: it validates the typed card number and password, sends
 * them to the server on a background thread, and hands the parsed outcome to a main-thread Handler
 * as a Message. On success the Handler saves the remember-name, remember-password and auto-login
 * choices into the "registered" preferences. It then opens MainActivity with the returned user
 * name and finishes. initView prefills the fields from those same preferences, so credentials
 * saved here reappear next time. The three checkbox flags are fields shared by the listeners and
 * the Handler, and the listeners only ever widen what is remembered.
 */
package com.mivotro.wenzhou.ui.or;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.CustomBaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.CodeString;
import com.mivotro.wenzhou.utils.HttpConBase;

import org.json.JSONObject;

public class LoginActivity extends CustomBaseActivity implements View.OnClickListener {

	private static final String Tag = "LoginActivity";

	private EditText userCodeEdt = null;
	private EditText pwdEdt = null;
	private CheckBox remUserCodeChb = null;
	private CheckBox remPwdChb = null;
	private CheckBox autoChb = null;
	private TextView forgetPwdTxt = null;
	
	private Button registerBtn = null;
	private Button loginBtn = null;
	
	/**
	 * Preferences file "registered", which MainActivity and ModificationActivity also open; it is
	 * obtained in initView and written by the Handler after a successful login.
	 */
	private SharedPreferences sp = null;
	// 是否记住用户名
	private boolean remUserCode = false;
	// 是否记住密码
	private boolean remPw = false;
	// 是否自动登陆
	private boolean auto = false;
	
	/**
	 * Trimmed inputs captured when the login button is pressed; the worker thread builds its
	 * request from them and the Handler stores them on success.
	 */
	private String userCodeStr = null;
	private String pwdStr = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initHeader("预约挂号", "预约挂号");
	}
	
	private void initView(){
		setContentView(R.layout.layout_or_login);
		registerBtn = (Button) findViewById(R.id.register_btn);
		loginBtn = (Button) findViewById(R.id.login_btn);
		userCodeEdt = (EditText) findViewById(R.id.usercode_edt);
		pwdEdt = (EditText) findViewById(R.id.pwd_edt);
		remUserCodeChb = (CheckBox) findViewById(R.id.or_isrememberusercode_cbx);
		remPwdChb = (CheckBox) findViewById(R.id.or_isrememberpw_cbx);
		autoChb = (CheckBox) findViewById(R.id.or_isautologin_cbx);
		forgetPwdTxt = (TextView) findViewById(R.id.forget_pwd_txt);
		
		registerBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		forgetPwdTxt.setOnClickListener(this);
		
		sp = getSharedPreferences("registered", Context.MODE_PRIVATE);
		// These locals shadow the fields of the same name and only prefill the edit texts; an
		// empty stored value leaves the field blank instead of being decoded.
		String userCodeStr = sp.getString("userCode", "");
		String pwdStr = sp.getString("password", "");
		if(!userCodeStr.equals(""))
			userCodeEdt.setText(CodeString.deciphering(userCodeStr));
		if(!pwdStr.equals(""))
			pwdEdt.setText(CodeString.deciphering(pwdStr));
		
		// 监听CheckBox状态事件
		remUserCode = remUserCodeChb.isChecked();
		// The flags start from the layout's initial checkbox states, because the listeners below
		// fire only on later changes.
		remPw = remPwdChb.isChecked();
		auto = autoChb.isChecked();
		
		remUserCodeChb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				remUserCode = isChecked;
			}
		});
		// Checking remember-password also checks remember-name, and setChecked fires that box's
		// own listener as well; unchecking it leaves remember-name as it is.
		remPwdChb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					remUserCode = isChecked;
					remUserCodeChb.setChecked(remUserCode);
				}
				remPw = isChecked;
			}
		});
		// Auto-login implies both remember options, so checking it ticks both boxes; unchecking it
		// clears only auto.
		autoChb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					remUserCode = isChecked;
					remPw = isChecked;
					remUserCodeChb.setChecked(remUserCode);
					remPwdChb.setChecked(remPw);
				}
				auto = isChecked;
			}
		});
	}

	@Override
	public void onClick(View v) {
		if(v==registerBtn){
			Intent registerIntent = new Intent();
			registerIntent.setClass(this, RegisterActivity.class);
			startActivityForResult(registerIntent, 0);
			// 左右滑动
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}else if(v==loginBtn){
			userCodeStr = userCodeEdt.getText().toString().trim();
			pwdStr = pwdEdt.getText().toString().trim();
			// The checks run in order and only the first failure is flagged: empty card number,
			// empty password, length outside 4–16 (for example, a 3-character or a 17-character
			// password is rejected), then CodeString.userCodeFormat applied to the password.
			if(userCodeStr.length()<=0){
				userCodeEdt.setError("身份证号或密码不能为空!");
			}else
			if(pwdStr.length()<=0){
				pwdEdt.setError("密码不能为空!");
			}else 
			if(pwdStr.length()<4||pwdStr.length()>16){
				pwdEdt.setError("密码长度为4-16位!");
			}else if(!CodeString.userCodeFormat(pwdStr)){
				pwdEdt.setError("密码格式输入不正确!");
			}else{
				// The progress dialog opened here is closed by the Handler whatever the outcome.
				CustomProgressDialog.createDialog(LoginActivity.this,
						R.string.string_or_login_progress_message);
				Thread loginThread = new Thread(){
					public void run(){
						// Both values are percent-encoded with Uri.encode because they are
						// appended to the query string.
						String url="http://wap.hospital-service.example/appWebServer/OnlineRegService.jsp?action=login2" +
								"&patientCard="+Uri.encode(userCodeStr)+"&password="+Uri.encode(pwdStr);
						String responseContent = HttpConBase.getStringFromGet(url);
						Message msg = handler.obtainMessage();
						// what is always 0; arg1 carries the result (1 for success, 0 for failure)
						// and obj carries the text the Handler toasts.
						msg.what = 0;
						if(responseContent==null||responseContent.trim().equals("")){
							msg.arg1=0;
					  		msg.obj = "登陆出现问题，请稍后再试!";
						}else{
							try {
								JSONObject jObject = new JSONObject(responseContent);
								// getString throws if any of the three keys is absent, which leads
								// to the catch below and the generic failure text.
								String isSuccess = jObject.getString("isSuccess");
								String reponseStr = jObject.getString("content");
								String name = jObject.getString("name");
								if(isSuccess==null||isSuccess.trim().equals("")||isSuccess.trim().equals("false")){
									msg.arg1=0;
									msg.obj = reponseStr;
								}else if(isSuccess.trim().equals("true")&&reponseStr.trim().startsWith("http://203.0.113.44:9903/main.do")){								
									msg.arg1=1;
									msg.obj = "登陆成功!";
									// The returned name travels in the message data so the Handler
									// can pass it on to MainActivity.
									Bundle bundle = new Bundle();
									bundle.putString("user_name", name);
									msg.setData(bundle);
								}else{
									msg.arg1=0;
									msg.obj = reponseStr;
								}
							} catch (Exception ex) {
								ex.printStackTrace();
								Log.e(Tag, "预约挂号登陆解析JSON数据出错!");
								msg.arg1=0;
								msg.obj = "登陆出现问题，请稍后再试!";
							}
						}
						msg.sendToTarget();
					}
				};
				// The thread is a daemon, so a pending request does not keep the process alive.
				loginThread.setDaemon(true);
			    loginThread.start();
			}
		}else if(v==forgetPwdTxt){
			Intent forgetIntent = new Intent();
			forgetIntent.setClass(this, ForgetPwdActivity.class);
			startActivity(forgetIntent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so any activity started for result here that returns
		// RESULT_OK fills both fields; only RegisterActivity is started that way above.
		switch (resultCode) {
		case Activity.RESULT_OK:
			userCodeEdt.setText(data.getStringExtra("usercode"));
			pwdEdt.setText(data.getStringExtra("password"));
			break;
		default:
			break;
		}
	}

	/**
	 * The Handler is created on the main thread together with the activity, so handleMessage runs
	 * there and may touch views and preferences.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CustomProgressDialog.stopProgressDialog();
			
			if (msg.what == 0) {
				Toast.makeText(LoginActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				if(msg.arg1==1){
					try {
						// Sleeps the main thread for one second, letting the success toast show
						// before the screen changes.
						SystemClock.sleep(1000);
						SharedPreferences.Editor editor = sp.edit();
						// An unchecked remember-name leaves any previously stored user code in
						// place, whereas an unchecked remember-password removes the stored
						// password.
						if(remUserCode){
							editor.putString("userCode", CodeString.encryption(userCodeStr));
						}
						if(remPw){
							editor.putString("password", CodeString.encryption(pwdStr));
						}else{
							editor.remove("password");
						}
						// commit writes synchronously, so the saved values are in place before
						// MainActivity starts and opens the same file.
						editor.putBoolean("loginAuto", auto);
						editor.commit();
					} catch (Exception ex) {
						ex.printStackTrace();
					}					
					Intent mainIntent = new Intent(LoginActivity.this,
							MainActivity.class);
					mainIntent.putExtra("user_name", msg.getData().getString("user_name"));
					startActivity(mainIntent);
					// finish removes the login screen, so Back from MainActivity does not return
					// to it.
					finish();
				}
			}
		};
	};

}
