/*
 * Presents a water bill screen with a query row, a payment row and two close controls: the back
 * text and imageView1. onCreate sets the layout, then initView registers all four views with this
 * activity. onClick sends the matching fixed address and title to AndroidUtils.sendBrowser or
 * finishes the activity.
 */
package com.mivotro.wenzhou.ui.newactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.AndroidUtils;

public class FamilyPayWaterActivity extends BaseActivity  implements View.OnClickListener{
	private TextView backbtn;
	private LinearLayout waterquery;
	private LinearLayout waterpay;
	/**
	 * imageView1 acts as a second close control alongside backbtn; onClick treats the two the
	 * same.
	 */
	private ImageView imageView1;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the layout first lets initView find its views; the order cannot be swapped.
        setContentView(R.layout.layout_main_familypay_water);
        initView();
	}
	
	private void initView() {
		// imageView1 is looked up and registered like the other views, so a click on it reaches
		// onClick.
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView1.setOnClickListener(this);
		appTitleTxt = (TextView) findViewById(R.id.appTitle_txt);
		appTitleTxt.setText("水费");
		waterquery = (LinearLayout)findViewById(R.id.sfcj_sfcx_layout);
		waterquery.setOnClickListener(this);
		waterpay = (LinearLayout)findViewById(R.id.sfcj_sfjf_layout);
		waterpay.setOnClickListener(this);
		backbtn = (TextView) findViewById(R.id.back_text);
		backbtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(v==waterquery)
		{
			// The query address and title match the water query image in FamilyPayActivity.
			AndroidUtils.sendBrowser(this, "http://wap.3g0577.cn/wap2/hw/anew/water/index.jsp?sticket=&areacode=330300&portaltype=2&columnid=&version=2&usessionid=&resourceid=SV330300000020&backurl=http%3A%2F%2Fwap.zjicity.com%2Fwxcs%2F%2Fwenzhou%2Fshuifeicx.3.jsp%3Ftoken%3D%26userid%3D%26mobile%3D%26area%3D440700%26version%3D3%26columnid%3D9575%26resid%3DSWZ17278732201208311047050062%26screenwidth%3D320", "水费查询");
		}
		else if(v==waterpay)
		{
			AndroidUtils.sendBrowser(this, "https://mapp.alipay.com/puc/chargeManager.htm?awid=YOUR_AWID&chargeType=water&_umid_token=YOUR_UMID_TOKEN", "水费查缴");
		}
		else if(v==backbtn || v== imageView1){
			finish();
		}
	}
}
