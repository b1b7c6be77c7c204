/*
 * Shows a menu of six travel services plus a back control, all handled by one click listener.
 * onCreate sets the layout, then initView finds each row, keeps it in a field and registers this
 * activity as its listener. onClick matches the clicked view against those fields and passes that
 * service's fixed address and title to AndroidUtils.sendBrowser. The back control closes the
 * screen.
 */
package com.mivotro.wenzhou.ui.newactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.AndroidUtils;

/**
 * The activity is its own listener, so every registered row reports to the single onClick below
 * rather than to separate handlers.
 */
public class BianJieChuXingActivity extends BaseActivity  implements View.OnClickListener{
	
   /**
    * Each view field is filled in initView and is compared by reference in onClick, so a row only
    * responds once its field has been assigned and registered.
    */
   private TextView backbtn;
   private LinearLayout flightquery;
   private LinearLayout busquery;
   private LinearLayout airportbus;
   private LinearLayout taxibook;
   private LinearLayout longdistance;
   private LinearLayout trainquery;
   
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, because findViewById searches the current
        // content view; without it the lookups return null and the setOnClickListener calls throw.
        setContentView(R.layout.layout_main_bianjiechuxing);
        initView();
	}
	
	private void initView() {
		// appTitleTxt is not declared in this class, so it is inherited from BaseActivity; this
		// line relabels the shared title bar for this screen.
		appTitleTxt = (TextView) findViewById(R.id.appTitle_txt);
		appTitleTxt.setText("便捷出行");
		busquery = (LinearLayout)findViewById(R.id.bjcx_gjcx_layout);
		busquery.setOnClickListener(this);
		longdistance =  (LinearLayout)findViewById(R.id.bjcx_ctky_layout);
		longdistance.setOnClickListener(this);
		trainquery = (LinearLayout)findViewById(R.id.bjcx_hccx_layout);
		trainquery.setOnClickListener(this);
		airportbus = (LinearLayout)findViewById(R.id.bjcx_jcbs_layout);
		airportbus.setOnClickListener(this);
		flightquery = (LinearLayout)findViewById(R.id.bjcx_hbcx_layout);
		flightquery.setOnClickListener(this);
		taxibook = (LinearLayout)findViewById(R.id.bjcx_czcyy_layout);
		taxibook.setOnClickListener(this);
		backbtn = (TextView) findViewById(R.id.back_text);
		backbtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Matching uses == on the stored view objects, not view ids. Each branch hands over one
		// fixed address together with the title for that service, and a click from any other view
		// falls through without effect.
		if(v==busquery)
		{
			AndroidUtils.sendBrowser(this, "http://wenzhou.busditu.net/bus_index.aspx?sticket=&areacode=330300&resName=%E5%85%AC%E4%BA%A4%E6%9F%A5%E8%AF%A2&portaltype=2&columnid=12008&areaId=330300&version=3&jumpType=1&usessionid=&areaName=wenzhou&resCode=SV330300000041&resourceid=SV330300000041&backurl=http%3A%2F%2Fwenzhou.wap.wxcs.cn%2Fm%2Fjtcx", "公交查询");
		}else if(v==longdistance){
			AndroidUtils.sendBrowser(this, "http://hangzhou.busditu.net/coach_index.aspx?sticket=&areacode=330300&resName=%E9%95%BF%E9%80%94%E5%AE%A2%E8%BF%90&portaltype=2&columnid=12008&areaId=330300&version=3&jumpType=1&usessionid=&areaName=wenzhou&resCode=SV330000000029&resourceid=SV330000000029&backurl=http%3A%2F%2Fwenzhou.wap.wxcs.cn%2Fm%2Fjtcx", "长途客运");
		}else if(v==trainquery){
		    AndroidUtils.sendBrowser(this, "http://hangzhou.busditu.net/ticket_index.aspx?sticket=&areacode=330300&resName=%E7%81%AB%E8%BD%A6%E6%9F%A5%E8%AF%A2&portaltype=2&columnid=12008&areaId=330300&version=3&jumpType=1&usessionid=&areaName=wenzhou&resCode=SV330000000003&resourceid=SV330000000003&backurl=http%3A%2F%2Fwenzhou.wap.wxcs.cn%2Fm%2Fjtcx", "火车查询");
		}else if(v==airportbus){
		    AndroidUtils.sendBrowser(this, "http://hangzhou.busditu.net/ariport_index.aspx?sticket=&areacode=330300&resName=%E6%9C%BA%E5%9C%BA%E5%B7%B4%E5%A3%AB&portaltype=2&columnid=12008&areaId=330300&version=3&jumpType=1&usessionid=&areaName=wenzhou&resCode=SV330000000027&resourceid=SV330000000027&backurl=http%3A%2F%2Fwenzhou.wap.wxcs.cn%2Fm%2Fjtcx", "机场巴士");
		}else if(v==flightquery){
		    AndroidUtils.sendBrowser(this, "http://211.140.14.1/wap/m.do;jsessionid=YOUR_JSESSIONID?action=bs-transfer@mdp&url=http://www.ctrip.com/&nologin=true&appid=NEWWAP&_MSC_CMD_=QRY&target=_blank&appversion=1&sticket=&areacode=330300&resName=%E8%88%AA%E7%8F%AD%E6%9F%A5%E8%AF%A2&portaltype=2&columnid=12008&areaId=330300&version=3&jumpType=1&usessionid=&areaName=wenzhou&resCode=SV330000000133&resourceid=SV330000000133&backurl=http%3A%2F%2Fwenzhou.wap.wxcs.cn%2Fm%2Fjtcx", "航班查询");
		}else if(v==taxibook){
		    AndroidUtils.sendBrowser(this, "http://wenzhou.busditu.net/taxi_index.aspx?sticket=&areacode=330300&resName=%E5%87%BA%E7%A7%9F%E8%BD%A6%E9%A2%84%E7%BA%A6&portaltype=2&columnid=12008&areaId=330300&version=3&jumpType=1&usessionid=&areaName=wenzhou&resCode=SV330300000086&resourceid=SV330300000086&backurl=http%3A%2F%2Fwenzhou.wap.wxcs.cn%2Fm%2Fjtcx", "出租车预约");
		}else if(v==backbtn){
			// finish ends this activity, so the user returns to whichever screen started it.
			finish();
		}
	}
}
