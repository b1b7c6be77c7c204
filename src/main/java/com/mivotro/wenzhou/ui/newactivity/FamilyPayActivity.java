/*
 * Offers query and payment entries for water, electricity and gas as six tappable images plus a
 * back control. onCreate sets the layout, and initView finds each image, stores it in a field and
 * registers this activity as its listener. onClick maps the clicked image to a fixed address and
 * title passed to AndroidUtils.sendBrowser, and back closes the screen.
 */
package com.mivotro.wenzhou.ui.newactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.AndroidUtils;

public class FamilyPayActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Each utility has two image fields, a query entry and its pay counterpart; all six are
	 * matched by reference in onClick.
	 */
	private ImageView shuifei;
	private ImageView shuifeipay;
	private ImageView dianfei;
	private ImageView dianfeipay;
	private ImageView ranqi;
	private ImageView ranqipay;
	
	
	private TextView backbtn;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView because findViewById only finds views once a content
        // view exists.
        setContentView(R.layout.layout_main_familypay);
        initView();
	}
	
	private void initView() {
		// appTitleTxt comes from BaseActivity; only its text is changed here.
		appTitleTxt = (TextView) findViewById(R.id.appTitle_txt);
		appTitleTxt.setText("家庭缴费");
		shuifei =(ImageView)findViewById(R.id.ImageView011);
		shuifei.setOnClickListener(this);
		
		shuifeipay =(ImageView)findViewById(R.id.ImageView12);
		shuifeipay.setOnClickListener(this);
		
		dianfei=(ImageView)findViewById(R.id.ImageView21);
		dianfei.setOnClickListener(this);
		
		dianfeipay=(ImageView)findViewById(R.id.ImageView22);
		dianfeipay.setOnClickListener(this);
		
		ranqi=(ImageView)findViewById(R.id.ImageView31);
		ranqi.setOnClickListener(this);
		
		ranqipay=(ImageView)findViewById(R.id.ImageView32);
		ranqipay.setOnClickListener(this);

		backbtn = (TextView) findViewById(R.id.back_text);
		backbtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Branches are tested in order and the first reference match wins; views never registered
		// in initView cannot reach this method.
		if(v==shuifei)
		{
			AndroidUtils.sendBrowser(this, "http://wap.3g0577.cn/wap2/hw/anew/water/index.jsp?sticket=&areacode=330300&portaltype=2&columnid=&version=2&usessionid=&resourceid=SV330300000020&backurl=http%3A%2F%2Fwap.zjicity.com%2Fwxcs%2F%2Fwenzhou%2Fshuifeicx.3.jsp%3Ftoken%3D%26userid%3D%26mobile%3D%26area%3D440700%26version%3D3%26columnid%3D9575%26resid%3DSWZ17278732201208311047050062%26screenwidth%3D320", "水费查询");
			
		}else if(v==shuifeipay){
			AndroidUtils.sendBrowser(this, "https://mapp.alipay.com/puc/chargeManager.htm?awid=YOUR_AWID&chargeType=water&_umid_token=YOUR_UMID_TOKEN", "水费查缴");
		}
		else if(v==dianfei){
			// The electricity query image and the electricity pay image send the same address and
			// the same title, so tapping either gives the same result.
			AndroidUtils.sendBrowser(this, "http://wap.139hz.com/wap2/hw/dianliwz/", "电费查缴");
		}
		
		else if(v==dianfeipay){
			AndroidUtils.sendBrowser(this, "http://wap.139hz.com/wap2/hw/dianliwz/", "电费查缴");
		}
		
		else if(v==ranqi){
			AndroidUtils.sendBrowser(this, "http://211.140.14.1/wap/m.do?action=bs-transfer@mdp&url=http://online1.wzpis.cn:8080/wzpis/cn/trans/billQuery/goBillQueryAction.do?catalogId=04&nologin=true&appid=NEWWAP&_MSC_CMD_=QRY&target=_blank&appversion=1&sticket=&areacode=330300&portaltype=2&columnid=&version=3&usessionid=&resourceid=SV330300000063&backurl=http%3A%2F%2Fwenzhou.wap.wxcs.cn%2Fpub%2Fm%2Fsearch%3FsearchKey%3D%25E7%25BC%25B4%25E8%25B4%25B9", "燃气费查询");
		}
		else if(v==ranqipay){
			AndroidUtils.sendBrowser(this, "https://mapp.alipay.com/puc/chargeManager.htm?awid=YOUR_AWID&chargeType=gas&_umid_token=YOUR_UMID_TOKEN", "燃气费查缴");
		}else if(v==backbtn){
			// Closing the activity returns the user to the previous screen.
			finish();
		}
	}
}
