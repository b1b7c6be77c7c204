/*
 * Menu screen that sets a header title, wires six TextViews from layout_move4g to one click
 * handler, and routes each tap to a destination. Five of the taps hand a fixed URL and a title to
 * AndroidUtils.sendBrowser, and the sixth starts WenZhouMove on top of this screen. initMove has
 * to run after setContentView because it looks the views up in the inflated layout.
 */
package com.mivotro.wenzhou.ui.move4g;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivotro.wenzhou.common.InitHeaderBaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.AndroidUtils;

public class Move4GActivity extends InitHeaderBaseActivity implements View.OnClickListener {
	
	/**
	 * Each field is filled once in initMove and then compared by reference in onClick to tell
	 * which item was tapped.
	 */
	private TextView shoujituijian_img,whatis4g_img,yidong5s_img,gtaocan_img,gwangluo_img,yingyeting_img;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_move4g);
		initHeader("移动4G");
		// Must come after setContentView: before the layout is set, findViewById returns null and
		// the setOnClickListener calls would throw.
		initMove();
	}

	private void initMove() {
		shoujituijian_img=(TextView) findViewById(R.id.shoujituijian_img);
		whatis4g_img = (TextView) findViewById(R.id.whatis4g_img);
		yidong5s_img=(TextView) findViewById(R.id.yidong5s_img);
		gtaocan_img= (TextView) findViewById(R.id.gtaocan_img);
		gwangluo_img = (TextView) findViewById(R.id.gwangluo_img);
		yingyeting_img=(TextView) findViewById(R.id.yingyeting_img);
		
		shoujituijian_img.setOnClickListener(this);
		whatis4g_img.setOnClickListener(this);
		yidong5s_img.setOnClickListener(this);
		gtaocan_img.setOnClickListener(this);
		gwangluo_img.setOnClickListener(this);
		yingyeting_img.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The branches test identity, so a view outside these six falls through every branch and
		// the tap does nothing.
		if(v==shoujituijian_img){
			AndroidUtils.sendBrowser(this, "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=100396756&idx=2&sn=1af448c912934fbddf8b6d4896f3280a#rd", "移动4G手机推荐");
		}else if(v==whatis4g_img){
			AndroidUtils.sendBrowser(this, "http://wap.mobileportal.example/wap2/hw/yidong4g/content.jsp?id=53347", "什么是4G");
		}else if(v==yidong5s_img){
			AndroidUtils.sendBrowser(this, "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=100404665&idx=1&sn=cc12acd20769b55057176cf81c5b0f03#rd", "移动IPone5S/5C");
		}else if(v==gtaocan_img){
			AndroidUtils.sendBrowser(this, "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=100396756&idx=6&sn=0eae1f5bccc144317cc92319ca0900c3#rd", "4G套餐资费");
		}else if(v==gwangluo_img){
			AndroidUtils.sendBrowser(this, "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=100396756&idx=3&sn=2d11006694b0d176a03ccdc2690a94ec#rd", "4G网络覆盖");
		}else if(v==yingyeting_img){
			// Only this item leaves the browser path and opens the WenZhouMove screen instead.
			Intent intent=new Intent(Move4GActivity.this,WenZhouMove.class);
			startActivity(intent);
		}
	}

}
