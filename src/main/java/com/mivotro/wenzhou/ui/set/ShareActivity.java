/*
 * Share screen with three tappable rows that share one click handler, which dispatches on the
 * tapped view's resource id. Two rows open a fixed web address in the browser through
 * AndroidUtils.sendBrowser, passing a title. The middle row hands the share text from string
 * resources to the SMS app through AndroidUtils.goSmsSystem.
 */
package com.mivotro.wenzhou.ui.set;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mivotro.wenzhou.common.InitHeaderBaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.AndroidUtils;

public class ShareActivity extends InitHeaderBaseActivity implements View.OnClickListener{
	
	private LinearLayout activityLayout;
	private LinearLayout transmitLayout;
	private LinearLayout yidongLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_newshare);
		initHeader("分享");
		// Must follow setContentView, since the rows are found in that layout and a missing id
		// would leave a null field.
		initMainView();
	}
	
	private void initMainView() {
		activityLayout = (LinearLayout)findViewById(R.id.share_activity_layout);
		transmitLayout = (LinearLayout)findViewById(R.id.share_transmit_layout);
		yidongLayout   = (LinearLayout)findViewById(R.id.share_yidong_layout);
		activityLayout.setOnClickListener(this);
		transmitLayout.setOnClickListener(this);
		yidongLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by resource id rather than by the stored fields, so any clicked view
		// carrying one of these ids triggers its case, and an unlisted id does nothing.
		switch (v.getId()) {
		case R.id.share_activity_layout:
			AndroidUtils.sendBrowser(ShareActivity.this, "http://wap.portal.example/wap2/hw/jchd", "精彩活动");
			break;
		case R.id.share_transmit_layout:
			AndroidUtils.goSmsSystem(ShareActivity.this, getResources().getString(R.string.string_share_content));
			break;
		case R.id.share_yidong_layout:
			AndroidUtils.sendBrowser(ShareActivity.this, "http://mm.10086.cn/download/android/13475", "移动MM");
			break;
		}

	} 
}
