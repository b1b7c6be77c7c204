/*
 * Shows two tappable rows for gas charges and opens a web page for each through
 * AndroidUtils.sendBrowser, one to look up bills and one to pay, with a page title passed along.
 * The header text is the same family-payment title that the other utility screens use.
 */
package com.mivotro.wenzhou.ui.homemoney;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mivotro.wenzhou.common.InitHeaderBaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.AndroidUtils;

/**
 * 燃气缴费
 *天然气，煤气
 */
public class GasActivity extends InitHeaderBaseActivity implements View.OnClickListener{
	private LinearLayout gasLook = null;
	private LinearLayout gasFee = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_gas);
		initHeader("家庭缴费");
		initView();
	}
	private void initView(){
		gasLook = (LinearLayout)findViewById(R.id.gas_look);
		gasFee = (LinearLayout)findViewById(R.id.gas_fee);
		gasLook.setOnClickListener(this);
		gasFee.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Only the lookup row and the fee row register this listener, so the else branch is
		// reached just by the fee row.
		if(v == gasLook){
			//资讯查询
			AndroidUtils.sendBrowser(this, "http://211.140.14.1/wap/m.do?action=bs-transfer@mdp&url=http://online1.wzpis.cn:8080/wzpis/cn/trans/billQuery/goBillQueryAction.do?catalogId=04&nologin=true&appid=NEWWAP&_MSC_CMD_=QRY&target=_blank&appversion=1&sticket=&areacode=330300&portaltype=2&columnid=&version=3&usessionid=&resourceid=SV330300000063&backurl=http%3A%2F%2Fwenzhou.wap.wxcs.cn%2Fpub%2Fm%2Fsearch%3FsearchKey%3D%25E7%25BC%25B4%25E8%25B4%25B9", "燃气费查询");
		}else{
			//电子缴费
			AndroidUtils.sendBrowser(this, "https://mapp.alipay.com/puc/chargeManager.htm?awid=0oX0UEqIS8KbIPciQgXoa2HiUTpb5Vwap&chargeType=gas&_umid_token=Pd9dbaa8dfa78bad89fbc7998ba41e698", "燃气费查缴");
		}
	}

}
