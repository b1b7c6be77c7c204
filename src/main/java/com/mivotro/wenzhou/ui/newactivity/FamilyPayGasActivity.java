/*
 * Presents a gas bill screen with a query row, a payment row and a back control. onCreate sets the
 * layout, initView registers all three views with this activity, and onClick passes the matching
 * fixed address and title to AndroidUtils.sendBrowser or finishes on back.
 */
package com.mivotro.wenzhou.ui.newactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.AndroidUtils;

public class FamilyPayGasActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView backbtn;
	private LinearLayout gasquery;
	private LinearLayout gaspay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view is set first so that findViewById in initView can locate the rows.
		setContentView(R.layout.layout_main_familypay_gas);
		initView();
	}

	private void initView() {
		appTitleTxt = (TextView) findViewById(R.id.appTitle_txt);
		// The heading is written to the appTitleTxt field inherited from BaseActivity.
		appTitleTxt.setText("燃气费");
		gasquery = (LinearLayout) findViewById(R.id.rqcj_rqcx_layout);
		gasquery.setOnClickListener(this);
		gaspay = (LinearLayout) findViewById(R.id.rqcj_rqjf_layout);
		gaspay.setOnClickListener(this);
		backbtn = (TextView) findViewById(R.id.back_text);
		backbtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The query and pay addresses and titles here are the same strings used for the gas images
		// in FamilyPayActivity, so the two screens lead to the same pages.
		if (v == gasquery) {
			AndroidUtils
					.sendBrowser(
							this,
							"http://211.140.14.1/wap/m.do?action=bs-transfer@mdp&url=http://online1.wzpis.cn:8080/wzpis/cn/trans/billQuery/goBillQueryAction.do?catalogId=04&nologin=true&appid=NEWWAP&_MSC_CMD_=QRY&target=_blank&appversion=1&sticket=&areacode=330300&portaltype=2&columnid=&version=3&usessionid=&resourceid=SV330300000063&backurl=http%3A%2F%2Fwenzhou.wap.wxcs.cn%2Fpub%2Fm%2Fsearch%3FsearchKey%3D%25E7%25BC%25B4%25E8%25B4%25B9",
							"燃气费查询");
		} else if (v == gaspay) {
			AndroidUtils
					.sendBrowser(
							this,
							"https://mapp.alipay.com/puc/chargeManager.htm?awid=YOUR_AWID&chargeType=gas&_umid_token=YOUR_UMID_TOKEN",
							"燃气费查缴");
		} else if (v == backbtn) {
			finish();
		}
	}
}
