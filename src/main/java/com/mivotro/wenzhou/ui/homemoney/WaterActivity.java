/*
 * Offers two tappable rows for water charges, and tapping one hands a fixed address and a title to
 * AndroidUtils.sendBrowser. One row opens the bill lookup page and the other opens the payment
 * page. The view lookups in initView must follow setContentView, since they search the inflated
 * layout.
 */
package com.mivotro.wenzhou.ui.homemoney;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mivotro.wenzhou.common.InitHeaderBaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.AndroidUtils;

/**
 * 水费缴费
 */
public class WaterActivity extends InitHeaderBaseActivity implements View.OnClickListener{
	private LinearLayout waterLook = null;
	private LinearLayout waterFee = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_water);
		initHeader("家庭缴费");
		initView();
	}
	private void initView(){
		waterLook = (LinearLayout)findViewById(R.id.water_look);
		waterFee = (LinearLayout)findViewById(R.id.water_fee);
		waterLook.setOnClickListener(this);
		waterFee.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Views are compared by reference. The two rows are the only views wired to this listener,
		// so anything that is not the lookup row is the fee row and opens payment.
		if(v == waterLook){
			//资讯查询
			AndroidUtils.sendBrowser(this, "http://wap.3g0577.cn/wap2/hw/anew/water/index.jsp?sticket=&areacode=330300&portaltype=2&columnid=&version=2&usessionid=&resourceid=SV330300000020&backurl=http%3A%2F%2Fwap.zjicity.com%2Fwxcs%2F%2Fwenzhou%2Fshuifeicx.3.jsp%3Ftoken%3D%26userid%3D%26mobile%3D%26area%3D440700%26version%3D3%26columnid%3D9575%26resid%3DSWZ17278732201208311047050062%26screenwidth%3D320", "水费查询");
		}else{
			//电子缴费
			AndroidUtils.sendBrowser(this, "https://mapp.alipay.com/puc/chargeManager.htm?awid=0oX0UEqIS8KbIPciQgXoa2HiUTpb5Vwap&chargeType=water&_umid_token=Pd9dbaa8dfa78bad89fbc7998ba41e698", "水费查缴");
		}
	}

}
