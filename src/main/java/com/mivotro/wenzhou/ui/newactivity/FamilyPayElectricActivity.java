/*
 * Presents an electricity screen with a query row, a payment row and a back control. onCreate sets
 * the layout before initView binds the three views to this listener. onClick sends each row's
 * fixed address and title to AndroidUtils.sendBrowser, and back finishes the activity.
 */
package com.mivotro.wenzhou.ui.newactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.AndroidUtils;

public class FamilyPayElectricActivity extends BaseActivity  implements View.OnClickListener{
	private TextView backbtn;
	private LinearLayout electricquery;
	private LinearLayout electricpay;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView, or the lookups return null.
        setContentView(R.layout.layout_main_familypay_electricity);
        initView();
	}
	
	private void initView() {
		appTitleTxt = (TextView) findViewById(R.id.appTitle_txt);
		appTitleTxt.setText("家庭缴费");
		electricquery = (LinearLayout)findViewById(R.id.dfcj_dfcx_layout);
		electricquery.setOnClickListener(this);
		electricpay = (LinearLayout)findViewById(R.id.dfcj_dfjf_layout);
		electricpay.setOnClickListener(this);
		backbtn = (TextView) findViewById(R.id.back_text);
		backbtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Views are matched by reference against the fields set in initView, and an unmatched view
		// is ignored. The query row and the pay row use different addresses.
		if(v==electricquery)
		{
			AndroidUtils.sendBrowser(this, "http://wap.139hz.com/wap2/hw/dianliwz/", "电费查询");
		}
		else if(v==electricpay)
		{
			AndroidUtils.sendBrowser(this, "http://wap.139hz.com/wap2/hw/jiaofei/dian.jsp?&token=&userid=&pt=wap&mobile=&area=440700&version=3&columnid=9577&resid=SHZ08681794201208101023450433&screenwidth=320", "电费查缴");
		}
		else if(v==backbtn){
			finish();
		}
	}
}
