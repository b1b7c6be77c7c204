/*
 * Shows a screen of five text views, each of which links to one page of the mobile portal's policy
 * section. onCreate sets the layout and the header, then wires every view to this activity's click
 * handler. A click opens the matching URL in BrowserActivity through AndroidUtils.sendBrowser,
 * passing a title along with it.
 */
package com.mivotro.wenzhou.ui.zhengce;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivotro.wenzhou.common.InitHeaderBaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.AndroidUtils;

public class ZhengCeSuDiActivity extends InitHeaderBaseActivity implements View.OnClickListener{
	private TextView wenjian_img;
	private TextView dongtai_img;
	private TextView bumen_img;
	private TextView guojia_img;
	private TextView huiqi_img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_zhengcesudi);
		initHeader("政策速递");
		// This call must follow setContentView, because findViewById needs the inflated layout.
		initZhengCe();
	}
	
	private void initZhengCe() {
		wenjian_img=(TextView) findViewById(R.id.wenjian_img);
		dongtai_img=(TextView) findViewById(R.id.dongtai_img);
		bumen_img=(TextView) findViewById(R.id.bumen_img);
		guojia_img=(TextView) findViewById(R.id.guojia_img);
		huiqi_img=(TextView) findViewById(R.id.huiqi_img);
		wenjian_img.setOnClickListener(this);
		dongtai_img.setOnClickListener(this);
		bumen_img.setOnClickListener(this);
		guojia_img.setOnClickListener(this);
		huiqi_img.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by reference against the stored fields, so a click from any other view
		// does nothing.
		if(v==wenjian_img){
			AndroidUtils.sendBrowser(ZhengCeSuDiActivity.this, "http://wap.portal.example/wap2/hw/zcsd/sw.jsp", "市委市政府文件");
		}else if(v==dongtai_img){
			AndroidUtils.sendBrowser(ZhengCeSuDiActivity.this, "http://wap.portal.example/wap2/hw/zcsd/dt.jsp", "政策动态");
		}else if(v==bumen_img){
			AndroidUtils.sendBrowser(ZhengCeSuDiActivity.this, "http://wap.portal.example/wap2/hw/zcsd/bm.jsp", "部门文件");
		}else if(v==guojia_img){
			AndroidUtils.sendBrowser(ZhengCeSuDiActivity.this, "http://wap.portal.example/wap2/hw/zcsd/gj.jsp", "国家、省政策动态");
		}else if(v==huiqi_img){
			AndroidUtils.sendBrowser(ZhengCeSuDiActivity.this, "http://wap.portal.example/wap2/hw/zcsd/hq.jsp", "惠企政策");
		}
	}
}
