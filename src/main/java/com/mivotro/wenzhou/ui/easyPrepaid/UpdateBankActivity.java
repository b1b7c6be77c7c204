/*
 * Collects a bank card number and submits it by SMS: a blank entry gets a toast, otherwise "HK"
 * plus the text goes to 10086515 and a progress dialog is shown.
 */
package com.mivotro.wenzhou.ui.easyPrepaid;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.AndroidUtils;
import com.mivotro.wenzhou.utils.ShowDialog;

/**
 * 修改绑定银行卡页面
 * */
public class UpdateBankActivity extends BaseActivity implements View.OnClickListener {
	private Button okBtn = null;
	private EditText bankEdit=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ep_updatebank);
		initView();
		initHeader(getResources().getString(R.string.string_easyPrepaid_appTitle));
	}
	
	private void initView() {
		// The submit button uses the id updatepwd_submit_btn inside layout_ep_updatebank.
		okBtn = (Button) findViewById(R.id.updatepwd_submit_btn);
		okBtn.setOnClickListener(this);
		bankEdit=(EditText)findViewById(R.id.updatebank_number);
	}

	@Override
	public void onClick(View v) {
		if (v == okBtn) {
			String bankNumber=bankEdit.getText().toString();
			StringBuilder sb = new StringBuilder();
			// The blank test trims, but the untrimmed text is what gets sent, so an entry of " 123
			// " sends "HK 123 ".
			if(bankNumber==null || bankNumber.trim().equals("")){
				sb.append("银行卡号不能为空!\n");
				Toast.makeText(this, sb.toString(), Toast.LENGTH_LONG).show();
			}else{
				//发送短信
				String smsContent = "HK"+bankNumber;
				AndroidUtils.sendMsm(this, "10086515", smsContent);
				ShowDialog.showProgressDialog(this, 4, getResources().getString(R.string.string_easyPrepaid_loadFirst));
			}
		}
	}
}
