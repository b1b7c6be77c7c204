/*
 * Shows a recharge amount field and a submit button; tapping submit only shows a short fixed
 * notice, and the field's text is not read anywhere in this class.
 */
package com.mivotro.wenzhou.ui.easyPrepaid;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;

/**
 * 易充值—充值页面
 * */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
	private EditText rechargeEdt = null;
	private Button submitBtn = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ep_recharge);

		initView();
		initHeader(getResources().getString(R.string.string_easyPrepaid_appTitle));
	}

	private void initView() {
		rechargeEdt = (EditText) findViewById(R.id.recharge_edt);
		submitBtn = (Button) findViewById(R.id.recharge_submit_btn);
		submitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == submitBtn) {
			Toast.makeText(this, "系统开发中，敬请关注。", Toast.LENGTH_SHORT).show();
		}
	}
}
