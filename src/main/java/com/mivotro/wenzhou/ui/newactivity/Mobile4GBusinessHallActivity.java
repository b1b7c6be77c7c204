/*
 * Lists eight district rows and a back label, and initView wires each one to this activity as
 * click listener after the layout is inflated. onClick matches the clicked view by reference. It
 * passes that district's fixed page address, together with its Chinese district name as the
 * heading, to AndroidUtils.sendBrowser. The back label finishes the screen, returning to
 * Mobile4GActivity when that screen started it. Unlike its parent screen, initView here does not
 * set the inherited appTitleTxt.
 */
package com.mivotro.wenzhou.ui.newactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.AndroidUtils;

//移动4G_business hall
public class Mobile4GBusinessHallActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Each field is matched in onClick to the district named in the comment beside its branch, and
	 * must hold the instance registered in initView.
	 */
	private LinearLayout lucheng,ouhai,longwan,yueqing,ruian,yongjiadongtou,wenchengtaishun,pingyangcangnan;
	private TextView backbtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main_mobile4g_businesshall);
		// This must follow setContentView, or the lookups in initView find no views and
		// setOnClickListener throws.
		initView();
	}

	private void initView() {
		lucheng = (LinearLayout) findViewById(R.id.yd4g_lucheng_layout);
		lucheng.setOnClickListener(this);
		ouhai = (LinearLayout) findViewById(R.id.yd4g_ouhai_layout);
		ouhai.setOnClickListener(this);
		longwan = (LinearLayout) findViewById(R.id.yd4g_longwan_layout);
		longwan.setOnClickListener(this);
		yueqing = (LinearLayout) findViewById(R.id.yd4g_yueqing_layout);
		yueqing.setOnClickListener(this);
		ruian = (LinearLayout) findViewById(R.id.yd4g_ruian_layout);
		ruian.setOnClickListener(this);
		yongjiadongtou = (LinearLayout) findViewById(R.id.yd4g_yongjiadongtou_layout);
		yongjiadongtou.setOnClickListener(this);
		wenchengtaishun = (LinearLayout) findViewById(R.id.yd4g_wenchengtaishun_layout);
		wenchengtaishun.setOnClickListener(this);
		pingyangcangnan = (LinearLayout) findViewById(R.id.yd4g_pingyangcangnan_layout);
		pingyangcangnan.setOnClickListener(this);
		backbtn = (TextView) findViewById(R.id.back_text);
		backbtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Branches are tested in order, but the views are distinct objects, so at most one
		// matches; a click from any view not listed here does nothing.
		if(v==lucheng){//鹿城
			AndroidUtils.sendBrowser(this, "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=200009547&idx=1&sn=7198b592dd6aa5fc762104368dde81cb#rd?openid=exampleOpenId000000000000000&timestamp=1393002656&activityid=", "鹿城");
		}
		else if(v==ouhai){//瓯海
			AndroidUtils.sendBrowser(this, "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=200009547&idx=2&sn=f2bae37999f10ffd2d1d9b559e0abb62#rd?openid=exampleOpenId000000000000000&timestamp=1393002656&activityid=", "瓯海");
		}
	else if(v==longwan){//龙湾
			AndroidUtils.sendBrowser(this, "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=200009547&idx=4&sn=189f4737b53d92948a82d5a6c397bacb#rd?openid=exampleOpenId000000000000000&timestamp=1393002656&activityid=", "龙湾");
		}
	else if(v==yueqing){//乐清
			AndroidUtils.sendBrowser(this, "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=200009547&idx=3&sn=464804cb4d4173133778ca39f177c87c#rd?openid=exampleOpenId000000000000000&timestamp=1393002656&activityid=", "乐清");
		}
	else if(v==ruian){//瑞安
		AndroidUtils.sendBrowser(this, "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=200009547&idx=5&sn=4276eaa2dc9f4ad60441c3939c571dc7#rd?openid=exampleOpenId000000000000000&timestamp=1393002656&activityid=", "瑞安");
		}
	else if(v==yongjiadongtou){//永嘉洞头
		AndroidUtils.sendBrowser(this, "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=200009547&idx=7&sn=9ce30abb0191b0741079d055ca3196a5#rd?openid=exampleOpenId000000000000000&timestamp=1393002656&activityid=", "永嘉洞头");
		}
	else if(v==wenchengtaishun){//文成泰顺
		AndroidUtils.sendBrowser(this, "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=200009547&idx=6&sn=b193eebc243fff3e198311455cc702d1", "文成泰顺");
		}
	else if(v==pingyangcangnan){//平阳苍南
		AndroidUtils.sendBrowser(this, "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=200009547&idx=8&sn=085cd546bff8a1ec72108bdc62bfc877", "平阳苍南");
		}
		else if (v == backbtn) {
			// Closing the screen removes it from the back stack, and no result is returned to the
			// caller.
			finish();
		}
	}
}
