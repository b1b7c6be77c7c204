/*
 * Registers a patient account for online appointment booking: the form fields are checked on the
 * UI thread, then a background thread sends them to the registration service and a Handler shows
 * the outcome. The click handler writes the input fields and the worker thread writes result; the
 * Handler reads both only after the worker posts message 0. On success the input is saved to the
 * "registered" SharedPreferences file, and the ID number and password go back to the caller with
 * RESULT_OK before the screen closes.
 */
package com.mivotro.wenzhou.ui.or;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.CodeString;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.or.RegisterUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 医院预约挂号的用户注册类
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener{

	private Button regBtn = null;//注册按钮
	private EditText userCodeEdt;// 身份证号码
	private EditText userNameEdt;//真实姓名
	private EditText pwdEdt;//密码
	private EditText confirmPwdEdt;//确认密码
	private EditText phoneEdt = null;//手机号码
	private CheckBox treatyChb = null;//同意协议
	private TextView treatyTxt = null;//协议内容
	private Button cancelBtn;//取消按钮
	//接收到得用户的输入数据
	private String useCodeStr = null;//身份证号码
	private String useNameStr = null;//真实姓名
	private String pwdStr = null;//登陆密码
	private String confirmPwdStr = null;//确认密码
	private String phoneStr = null;//手机号码
	private String result = null;//注册结果返回信息
	/**
	 * Mirrors the agreement checkbox. It is seeded in initView and kept current by the checkbox
	 * listener, and registration is refused while it is false.
	 */
	private boolean isAgree = true;//用户是否同意预约挂号协议
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_or_register);
		initView();
		initHeader("预约挂号");//添加窗口头部控件
	}
	
	private void initView(){
		cancelBtn = (Button)this.findViewById(R.id.cancel_btn);
		regBtn = (Button)this.findViewById(R.id.register_btn);
		userCodeEdt = (EditText)this.findViewById(R.id.or_register_usercode_et);
		userNameEdt = (EditText)this.findViewById(R.id.or_register_username_et);
		pwdEdt = (EditText)this.findViewById(R.id.or_register_password_et);
		confirmPwdEdt = (EditText)this.findViewById(R.id.or_register_againpassword_et);
		phoneEdt = (EditText)this.findViewById(R.id.or_register_phone_et);
		treatyChb = (CheckBox)this.findViewById(R.id.or_treaty_cbx);
		treatyTxt = (TextView)this.findViewById(R.id.or_treaty_txt);
		// The change listener only fires on later toggles, so the starting state from the layout
		// has to be read here.
		isAgree = treatyChb.isChecked();
		cancelBtn.setOnClickListener(this);
		regBtn.setOnClickListener(this);
		treatyTxt.setOnClickListener(this);
		treatyChb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				isAgree = isChecked;
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		//返回键或者取消按钮
		if(v == backBtn || v == cancelBtn){
			finish();
		}else if(v == treatyTxt){//协议说明界面
			Intent treatyIntent = new Intent(RegisterActivity.this, TreatyActivity.class);
			startActivity(treatyIntent);
		}else if(v == regBtn){//注册按钮
			if(!isAgree){//若不同意预约挂号协议
				Toast.makeText(RegisterActivity.this, "请点击同意协议按钮!", Toast.LENGTH_SHORT).show();
			}else{
				useCodeStr = userCodeEdt.getText().toString().trim();
				useNameStr = userNameEdt.getText().toString().trim();
				pwdStr = pwdEdt.getText().toString().trim();
				confirmPwdStr = confirmPwdEdt.getText().toString().trim();
				phoneStr = phoneEdt.getText().toString().trim();
				//检验用户输入的注册信息
				if(useCodeStr.length() <= 0){//身份证号码为空
					userCodeEdt.setError("身份证号码不能为空!");
				}
				else if(useNameStr.length() <= 0){//真实姓名为空
					userNameEdt.setError("真实姓名不能为空!");
				}
				else if(!(CodeString.isChinese(useNameStr))){//姓名不是中文
					userNameEdt.setError("真实姓名必须全为汉字!");
				}
				else if(pwdStr.length()<=0){//密码为空
					pwdEdt.setError("密码不能为空!");
				}
				else if(pwdStr.length()<4 || pwdStr.length()>16){
					pwdEdt.setError("密码长度为4-16位!");
				}
				else if(!CodeString.userCodeFormat(pwdStr)){//密码格式不正确
					pwdEdt.setError("密码格式输入不正确!");
				}
				else if(confirmPwdStr.length()<=0){//确认密码为空
					confirmPwdEdt.setError("确认密码不能为空!");
				}
				else if(!confirmPwdStr.equals(pwdStr)){//确认密码和密码不相同
					confirmPwdEdt.setError("确认密码和密码不相同!");
				}
				else if(phoneStr.length()<=0){//手机号码为空
					phoneEdt.setError("手机号码不能为空!");
				}
				else{
					try {
						useNameStr = URLEncoder.encode(useNameStr, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// The dialog opened here is closed only in handleMessage, which runs once the
					// worker thread has posted its message.
					CustomProgressDialog.createDialog(RegisterActivity.this, R.string.string_or_progress_message);
					Thread registerThread = new Thread(){
						@Override
						public void run() {
							String registerUrl = "http://wap.hospital-reg.example/appWebServer/OnlineRegService.jsp?"
									+ "action=reg&patientCard="+useCodeStr
									+"&patientName="+useNameStr
									+"&password="+pwdStr
									+"&patientMobile="+phoneStr
									+"&password2="+confirmPwdStr;
							String jsonString = HttpConBase.getStringFromGet(registerUrl);
							// result is written before sendEmptyMessage, so the Handler always
							// sees the value produced by this request.
							result = RegisterUtils.parseRegister(jsonString);
							handler.sendEmptyMessage(0);
						}
					};
					// As a daemon thread, it does not keep the runtime alive if the app process is
					// shutting down while the request is still pending.
					registerThread.setDaemon(true);
					registerThread.start();
				}
			}
		}
	}
	
	/**
	 * Created while the activity is being constructed on the main thread, so handleMessage runs on
	 * the UI thread; the message carries no data and only signals that result is ready.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CustomProgressDialog.stopProgressDialog();
			// Three outcomes: null gives a generic failure toast, an empty string means success,
			// and any other text is shown as the server's error message.
			if(result != null){
				if(result.equals("")){//注册成功
					Toast.makeText(RegisterActivity.this, "注册成功!", Toast.LENGTH_SHORT).show();
					SharedPreferences sp = RegisterActivity.this.getSharedPreferences("registered", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					// userCode and password are stored after passing through
					// CodeString.encryption, the phone number is stored as typed, and the name is
					// decoded back from its URL-encoded form.
					editor.putString("userCode", CodeString.encryption(useCodeStr));
					editor.putString("password", CodeString.encryption(pwdStr));
					editor.putString("userPhone", phoneStr);
					editor.putString("userName", CodeString.getUrlDecodedString(useNameStr));
					editor.commit();//登陆信息已经成功保存到SharedPreference中
					try {
						// Pauses for one second on the UI thread before the screen closes.
						SystemClock.sleep(1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent loginIntent = new Intent();
					loginIntent.setClass(RegisterActivity.this, LoginActivity.class);
					loginIntent.putExtra("usercode", useCodeStr);
					loginIntent.putExtra("password", pwdStr);
					// The extras hand the new credentials back to the screen that opened this one,
					// paired with RESULT_OK.
					RegisterActivity.this.setResult(RESULT_OK, loginIntent);
					finish();
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}else{//注册出错提示界面
					Toast.makeText(RegisterActivity.this, result, Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(RegisterActivity.this, "申请的注册请求失败!", Toast.LENGTH_SHORT).show();
			}
		}
		
	};
}
