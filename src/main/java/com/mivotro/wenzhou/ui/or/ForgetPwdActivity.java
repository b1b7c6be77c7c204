/*
 * Collects an ID number, real name and mobile number, checks them locally, and posts a
 * password-reset request. onClick validates the fields in order and stops at the first failing one
 * by setting an error on it. Only when every check passes does a daemon thread post the form and
 * signal handler. The handler closes the progress dialog, replaces the raw reply with a success or
 * failure message, and shows it in a dialog. That dialog's OK button finishes the activity only
 * after a success.
 */
package com.mivotro.wenzhou.ui.or;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.CodeString;
import com.mivotro.wenzhou.utils.HttpConBase;

import java.util.HashMap;

/**
 * @describe 忘记密码
 */

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
	private EditText userCodeEdt, userNameEdt;
	private Button submitBtn = null;
	private EditText phoneEdt = null;
	private String userCodeStr, userNameStr, phoneStr = null;
	/**
	 * Holds the raw server reply until the handler overwrites it with the message shown to the
	 * user.
	 */
	private String reponseContent = "";
	/**
	 * Set by the handler and read later by the dialog button to decide whether to finish.
	 */
	private boolean isSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_or_forget_pwd);
		initView();
		initHeader("预约挂号");
	}

	private void initView() {
		submitBtn = (Button) findViewById(R.id.submit_btn);
		userCodeEdt = (EditText) findViewById(R.id.usercode_edt);
		userNameEdt = (EditText) findViewById(R.id.username_edt);
		phoneEdt = (EditText) findViewById(R.id.phone_edt);

		submitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == submitBtn) {
			userCodeStr = userCodeEdt.getText().toString().trim();
			userNameStr = userNameEdt.getText().toString().trim();
			phoneStr = phoneEdt.getText().toString().trim();
			if (userCodeStr.length() <= 0) {
				userCodeEdt.setError("身份证号不能为空!");
			} else if (userNameStr.length() <= 0) {
				userNameEdt.setError("真实姓名不能为空!");
			} else if (!CodeString.isChinese(userNameStr)) {
				userNameEdt.setError("真实姓名必须全为汉字!");
			} else if (phoneStr.length() <= 0 || phoneStr.length() > 11) {
				phoneEdt.setError("手机号码格式不正确!");
			} else {
				CustomProgressDialog.createDialog(this,
						R.string.string_loading);
				Thread forgetPwdThread = new Thread() {
					@Override
					public void run() {
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("action", "forgetPwd");
						params.put("idCard", userCodeStr);
						params.put("name", userNameStr);
						params.put("mobile", phoneStr);
						reponseContent = HttpConBase.getJsonByHttpPost("http://wap.hospital-service.example/appWebServer/hangzhouzhuye/onlineReg.jsp", params);
						handler.sendEmptyMessage(0);
					}
				};
				// Daemon, so a pending request does not keep the process alive on its own.
				forgetPwdThread.setDaemon(true);
				forgetPwdThread.start();
			}
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CustomProgressDialog.stopProgressDialog();
			if (msg.what == 0) {
				// The reply content is never parsed, so any non-blank text counts as success and
				// only a null or blank reply counts as failure.
				if (reponseContent != null
						&& !reponseContent.trim().equals("")) {
					isSuccess = true;
					reponseContent = "恭喜您找回密码!我们为您生成了新密码,请注意查收手机短信!";
				} else {
					reponseContent = "操作失败,请重试!";
					isSuccess = false;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ForgetPwdActivity.this);
				builder.setTitle("修改提示");
				builder.setMessage(reponseContent);
				builder.setPositiveButton(R.string.string_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								// On failure the activity stays open, so the user can correct the
								// fields and submit again.
								if (isSuccess) {
									finish();
								}
							}
						});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		}
	};
}
