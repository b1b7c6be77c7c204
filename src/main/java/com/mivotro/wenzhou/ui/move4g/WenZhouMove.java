/*
 * Screen listing eight areas, each backed by a TextView in layout_wenzhoumove that opens a fixed
 * page through AndroidUtils.sendBrowser, with that area's name as the title. onCreate sets the
 * layout, then the header, then calls initWenzhou, which binds all eight views and registers this
 * activity as their shared click listener. onClick matches the tapped view by reference against
 * the stored fields. A view added to the layout therefore opens nothing unless it is also stored
 * in a field, given the listener and matched in onClick.
 */
package com.mivotro.wenzhou.ui.move4g;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivotro.wenzhou.common.InitHeaderBaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.AndroidUtils;

public class WenZhouMove extends InitHeaderBaseActivity implements View.OnClickListener {
	
	/**
	 * Held only so onClick can compare the tapped view against them, and none of them is read for
	 * its text.
	 */
	private TextView lucheng_img,ouhai_img,longwan_img,
					 leqing_img,ruian_img,yongjia_img,
					 wencheng_img,pinyang_img;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_wenzhoumove);
		// Uses the same header title string as Move4GActivity, which starts this screen from its
		// last item.
		initHeader("移动4G");
		
		initWenzhou();
	}

	private void initWenzhou() {
		lucheng_img = (TextView) findViewById(R.id.lucheng_img);
		ouhai_img =(TextView) findViewById(R.id.ouhai_img);
		longwan_img = (TextView) findViewById(R.id.longwan_img);
		leqing_img=(TextView) findViewById(R.id.leqing_img);
		ruian_img = (TextView) findViewById(R.id.ruian_img);
		yongjia_img =(TextView) findViewById(R.id.yongjia_img);
		wencheng_img=(TextView) findViewById(R.id.wencheng_img);
		pinyang_img=(TextView) findViewById(R.id.pinyang_img);
		
		lucheng_img.setOnClickListener(this);
		ouhai_img.setOnClickListener(this);
		longwan_img.setOnClickListener(this);
		leqing_img.setOnClickListener(this);
		ruian_img.setOnClickListener(this);
		yongjia_img.setOnClickListener(this);
		wencheng_img.setOnClickListener(this);
		pinyang_img.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each branch pairs one view with one fixed URL and title. The branch order does not
		// matter, because each test is an exact identity check, and a view matching none of them
		// is ignored.
		if(v==lucheng_img){
			AndroidUtils.sendBrowser(this, "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=200009547&idx=1&sn=7198b592dd6aa5fc762104368dde81cb#rd?openid=oExampleOpenId0000000000000&timestamp=1393002656&activityid=", "鹿城");
		}else if(v==ouhai_img){
			AndroidUtils.sendBrowser(this, "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=200009547&idx=2&sn=f2bae37999f10ffd2d1d9b559e0abb62#rd?openid=oExampleOpenId0000000000000&timestamp=1393002656&activityid=", "瓯海");
		}else if(v==longwan_img){
			AndroidUtils.sendBrowser(this, "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=200009547&idx=4&sn=189f4737b53d92948a82d5a6c397bacb#rd?openid=oExampleOpenId0000000000000&timestamp=1393002656&activityid=", "龙湾");
		}else if(v==leqing_img){
			AndroidUtils.sendBrowser(this, "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=200009547&idx=3&sn=464804cb4d4173133778ca39f177c87c#rd?openid=oExampleOpenId0000000000000&timestamp=1393002656&activityid=", "乐清");
		}else if(v==ruian_img){
			AndroidUtils.sendBrowser(this, "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=200009547&idx=5&sn=4276eaa2dc9f4ad60441c3939c571dc7#rd?openid=oExampleOpenId0000000000000&timestamp=1393002656&activityid=", "瑞安");
		}else if(v==yongjia_img){
			AndroidUtils.sendBrowser(this, "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=200009547&idx=7&sn=9ce30abb0191b0741079d055ca3196a5#rd?openid=oExampleOpenId0000000000000&timestamp=1393002656&activityid=", "永嘉洞头");
		}else if(v==wencheng_img){
			AndroidUtils.sendBrowser(this, "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=200009547&idx=6&sn=b193eebc243fff3e198311455cc702d1", "文成泰顺");
		}else if(v==pinyang_img){
			AndroidUtils.sendBrowser(this, "http://mp.weixin.qq.com/s?__biz=MjM5NTE2NjA4MA==&mid=200009547&idx=8&sn=085cd546bff8a1ec72108bdc62bfc877", "平阳苍南");
		}
	}

}
