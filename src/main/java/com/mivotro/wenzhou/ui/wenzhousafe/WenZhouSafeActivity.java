/*
 * Shows a titled screen of six text entries, each of which opens a fixed web page with its own
 * title through AndroidUtils.sendBrowser when tapped. The activity itself is the click listener
 * for all six, and it tells them apart by view reference.
 */
package com.mivotro.wenzhou.ui.wenzhousafe;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivotro.wenzhou.common.InitHeaderBaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.AndroidUtils;

public class WenZhouSafeActivity extends InitHeaderBaseActivity implements
		View.OnClickListener {

	/**
	 * Each view is looked up and registered in initSafe and matched by reference in onClick, so a
	 * new entry has to be added in both places.
	 */
	private TextView wangshanghuzheng_img, 
						zhian_img,
						wangyou_img,
						jingwu_img,
						jiaojing_img,
						jubao_img
	;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_wenzhousafe);
		initHeader("平安温州");
		initSafe();
	}

	/**
	 * 初始化平安温州初始化程序
	 */
	private void initSafe() {
		// These lookups depend on setContentView having run first in onCreate; an id missing from
		// that layout gives null, and the setOnClickListener call on it would then throw.
		wangshanghuzheng_img = (TextView) findViewById(R.id.wangshanghuzheng_img);
		wangyou_img = (TextView) findViewById(R.id.wangyou_img);
		zhian_img = (TextView) findViewById(R.id.zhian_img);
		jingwu_img = (TextView) findViewById(R.id.jingwu_img);
		jiaojing_img = (TextView) findViewById(R.id.jiaojing_img);
		jubao_img = (TextView) findViewById(R.id.jubao_img);
		
		wangshanghuzheng_img.setOnClickListener(this);
		wangyou_img.setOnClickListener(this);
		zhian_img.setOnClickListener(this);
		jingwu_img.setOnClickListener(this);
		jiaojing_img.setOnClickListener(this);
		jubao_img.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// Views are compared by reference, and a view matching no branch does nothing.
		if (v == wangshanghuzheng_img) {
			// The second argument is the page address and the third is the title passed along with
			// it.
			AndroidUtils.sendBrowser(this,
					"http://wap.portal.example/wap2/hw/node/huhao.jsp", "网上户政");
		} 
		else if(v==wangyou_img){
			AndroidUtils.sendBrowser(this,
					"http://wscgs.wzsjj.cn:5100/wscgs/wap/index.do", "网上车管所");
		}
		else if(v==zhian_img){
			AndroidUtils.sendBrowser(this,
					"http://wap.portal.example/wap2/hw/node/zhian.jsp", "治安");
		}
		else if(v==jingwu_img){
			AndroidUtils.sendBrowser(this,
					"http://wap.portal.example/wap2/hw/node/99.jsp", "警务资讯");
		}
		else if(v==jiaojing_img){
			AndroidUtils.sendBrowser(this,
					"http://wap.portal.example/wap2/hw/node/jiaojin.jsp", "交警");
		}
		else if(v==jubao_img){
			AndroidUtils.sendBrowser(this,
					"http://wap.portal.example/wap2/hw/node/103.jsp", "有奖举报");
		}
	}

}
