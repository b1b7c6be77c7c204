/*
 * Shows two tappable rows for electricity, and each one opens a web page through
 * AndroidUtils.sendBrowser with its own title. One row opens a query page and the other opens a
 * payment page.
 */
package com.mivotro.wenzhou.ui.homemoney;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mivotro.wenzhou.common.InitHeaderBaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.AndroidUtils;

/**
 * 电费缴费
 *
 */
public class ElecActivity extends InitHeaderBaseActivity implements View.OnClickListener{
	private LinearLayout elecLook = null;
	private LinearLayout elecFee = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_electric);
		initHeader("家庭缴费");
		initView();
	}
	private void initView(){
		elecLook = (LinearLayout)findViewById(R.id.elec_look);
		elecFee = (LinearLayout)findViewById(R.id.elec_fee);
		elecLook.setOnClickListener(this);
		elecFee.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Any clicked view other than the query row opens the payment page. Since only these two
		// rows get this listener, that is always the fee row.
		if(v == elecLook){
			//资讯查询
			AndroidUtils.sendBrowser(this, "http://wap.139hz.com/wap2/hw/dianliwz/", "电费查询");
		}else{
			//电子缴费
			AndroidUtils.sendBrowser(this, "http://wap.139hz.com/wap2/hw/jiaofei/dian.jsp?&token=&userid=&pt=wap&mobile=&area=440700&version=3&columnid=9577&resid=SHZ08681794201208101023450433&screenwidth=320", "电费查缴");
		}
	}

}
