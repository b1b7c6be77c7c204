/*
 * Lets the user type a new password twice, optionally shown in clear text, and after local checks
 * sends it by SMS as a fixed prefix plus the password, then shows a progress dialog. The layout
 * must be inflated before initView looks up the views, and onClick relies on the fields that
 * initView assigns.
 */
package com.mivotro.wenzhou.ui.easyPrepaid;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.AndroidUtils;
import com.mivotro.wenzhou.utils.ShowDialog;

/**
 * 修改密码
 *
 */
public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener{
	private Button okBtn = null;
	private EditText newPwd = null;
	private EditText affirmEditTxt = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ep_updatepwd);
		initView();
		initHeader(getResources().getString(R.string.string_easyPrepaid_appTitle));
	}
	
	private void initView(){
		okBtn = (Button) findViewById(R.id.updatepwd_submit_btn);
		newPwd = (EditText) findViewById(R.id.updatepwd_number);
		affirmEditTxt = (EditText) findViewById(R.id.updatepwd_affirm_number);
		okBtn.setOnClickListener(this);

		CheckBox showChk = (CheckBox) findViewById(R.id.updatepwd_show_chk);
		// Toggling the box switches both fields together between plain and masked display, so the
		// two fields always share one mode.
		showChk.setOnCheckedChangeListener(new android.widget.CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					newPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					affirmEditTxt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				else
				{
					newPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
					affirmEditTxt.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		if(v == okBtn){
			String pwdNumber = newPwd.getText().toString().trim();
			String affirmPwd = affirmEditTxt.getText().toString().trim();
			StringBuilder sb = new StringBuilder();
			// Checks run in order and stop at the first failure, so only one message is shown.
			// Both inputs are already trimmed, so input made only of spaces counts as empty.
			if(pwdNumber == null || pwdNumber.trim().equals("")){
				sb.append("新密码不能为空!\n");
			}else{
				if(affirmPwd == null || affirmPwd.trim().equals("")){
					sb.append("确认密码不能为空!\n");
				}else{
					// Exactly six characters are required after trimming; this step does not check
					// that they are digits.
					if(pwdNumber.length() != 6){
						sb.append("您设置的密码少于6位数字，请重新输入。");
					}else if(!pwdNumber.equals(affirmPwd)){
						sb.append("由于您两次输入密码不一致，请重新输入新密码。");
					}
				}
			}
			
			// An empty builder means every check passed; for example, new and confirm both set to
			// 123456 give the SMS text GM123456.
			if(sb == null || sb.toString().trim().equals("")){
				String smsContent = "GM" + pwdNumber;
				AndroidUtils.sendMsm(this, "10086515", smsContent);
				ShowDialog.showProgressDialog(this, 4,getResources().getString(R.string.string_easyPrepaid_loadFirst));
				return;
			}else{
				Toast.makeText(this, sb.toString(), Toast.LENGTH_LONG).show();
			}
		}
	}

}
