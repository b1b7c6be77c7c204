/*
 * Checks PhoneState.isChinaMobile and finishes itself in every branch, so it never stays on the
 * back stack. If the check fails, a toast is shown. If the network type is cnwap, a browser page
 * opens. Otherwise the balance is requested by SMS when WzHomePageApp.remaining is blank, and
 * MainActivity is started.
 */
package com.mivotro.wenzhou.ui.easyPrepaid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.mivotro.wenzhou.ui.WzHomePageApp;
import com.mivotro.wenzhou.utils.AndroidUtils;
import com.mivotro.wenzhou.utils.NetWork;
import com.mivotro.wenzhou.utils.PhoneState;

/**
 * 短信易充值过渡页面
 * */
public class TransitionActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//判断是否为中国移动用户
		if(PhoneState.isChinaMobile(this)){
			//判断数据网络类型是否为cnwap
			if(NetWork.isCNWAPNetWork(this)){
				AndroidUtils.sendBrowser(this, "http://wap.zj.10086.cn", "掌上营业厅");
			}else{
				if(WzHomePageApp.remaining==null || WzHomePageApp.remaining.trim().equals("")){
					AndroidUtils.sendMsm(this, "10086", "11");
				}
				Intent intent=new Intent(this,MainActivity.class);
				startActivity(intent);
			}
			finish();
		}else{
			Toast.makeText(this, "您不是中国移动用户，不能使用该应用。", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
}
