/*
 * Shows a menu screen of six tappable rows plus a back label. onCreate inflates the layout, and
 * then initView looks up each row and registers the activity itself as the one click listener.
 * onClick tells the clicked view apart by reference. Five rows pass a fixed page address and a
 * heading to AndroidUtils.sendBrowser, the sixth starts Mobile4GBusinessHallActivity, and the back
 * label finishes this screen.
 */
package com.mivotro.wenzhou.ui.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.AndroidUtils;

//移动4G
public class Mobile4GActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Each field holds the view object that onClick compares against, so it must be the same
	 * instance that received setOnClickListener in initView.
	 */
	private LinearLayout mobilephone,whatis4g,iphone5s5c,fee4g,internet4g,businesshall;
	private TextView backbtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main_mobile4g);
		// initView must run after setContentView, because findViewById searches the inflated
		// layout; before that a lookup would return null and the following setOnClickListener call
		// would throw.
		initView();
	}

	private void initView() {
		// appTitleTxt is an inherited field, and this screen fills it with its own heading.
		appTitleTxt = (TextView) findViewById(R.id.appTitle_txt);
		appTitleTxt.setText("移动4G");
		mobilephone = (LinearLayout) findViewById(R.id.yd4g_mobilephone_layout);
		mobilephone.setOnClickListener(this);
		whatis4g = (LinearLayout) findViewById(R.id.yd4g_4giswhat_layout);
		whatis4g.setOnClickListener(this);
		iphone5s5c = (LinearLayout) findViewById(R.id.yd4g_iphone5s5c_layout);
		iphone5s5c.setOnClickListener(this);
		fee4g = (LinearLayout) findViewById(R.id.yd4g_4gfee_layout);
		fee4g.setOnClickListener(this);
		internet4g = (LinearLayout) findViewById(R.id.yd4g_4ginternet_layout);
		internet4g.setOnClickListener(this);
		businesshall = (LinearLayout) findViewById(R.id.yd4g_businesshall_layout);
		businesshall.setOnClickListener(this);
		backbtn = (TextView) findViewById(R.id.back_text);
		backbtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mobilephone) { //移动4G手机推荐
			AndroidUtils.sendBrowser(this, "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=100396756&idx=2&sn=1af448c912934fbddf8b6d4896f3280a#rd", "移动4G手机推荐");
		} 
		else if(v == whatis4g){
			AndroidUtils.sendBrowser(this, "http://wap.3g0577.cn/wap2/hw/yidong4g/content.jsp?id=53347","什么是4G");
		}
		else if(v == iphone5s5c){
			AndroidUtils.sendBrowser(this, "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=100404665&idx=1&sn=cc12acd20769b55057176cf81c5b0f03#rd","移动IPone5S/5C");
		}
		else if(v == fee4g){
			AndroidUtils.sendBrowser(this, "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=100396756&idx=6&sn=0eae1f5bccc144317cc92319ca0900c3#rd","4G套餐资费");
		}
		else if(v == internet4g){
			AndroidUtils.sendBrowser(this, "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=100396756&idx=3&sn=2d11006694b0d176a03ccdc2690a94ec#rd","4G网络覆盖");
		}
		else if(v == businesshall) { //business_hall
			// This is the only row that opens another screen inside the app rather than a page,
			// and the explicit intent names the target class directly.
			Intent intent = new Intent(this, Mobile4GBusinessHallActivity.class);
			startActivity(intent);
		} 
		
		else if (v == backbtn) {
			finish();
		}
	}
}
