/*
 * Shows a job and education screen in which the recruitment row, the English level row and the
 * back control are wired to one click listener. onCreate sets the layout, initView registers those
 * three views with this activity, and onClick passes each row's fixed address and title to
 * AndroidUtils.sendBrowser or finishes on back.
 */
package com.mivotro.wenzhou.ui.newactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.AndroidUtils;

public class JobEducationActivity extends BaseActivity  implements View.OnClickListener {
	private TextView backbtn;
	private LinearLayout recruitmentinfo;
	private LinearLayout englishlevel;
	private LinearLayout kindergarteninfo;
	private LinearLayout primaryinfo;
	private LinearLayout middleinfo;
	private LinearLayout universityinfo;
	private LinearLayout workeasily;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so that the findViewById calls return the rows rather
        // than null.
        setContentView(R.layout.layout_main_jobeducation);
        initView();
	}
	
	private void initView() {
		appTitleTxt = (TextView) findViewById(R.id.appTitle_txt);
		appTitleTxt.setText("求职教育");
		// Only these three views get this activity as listener, so onClick receives clicks from no
		// other views in the layout.
		recruitmentinfo = (LinearLayout)findViewById(R.id.qzjy_zphxxlayout);
		recruitmentinfo.setOnClickListener(this);
		englishlevel = (LinearLayout)findViewById(R.id.pxjy_yydj_layout);
		englishlevel.setOnClickListener(this);
		backbtn = (TextView) findViewById(R.id.back_text);
		backbtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Each branch compares the clicked view to a stored reference. The fields are distinct
		// objects, so the order of the tests does not change which branch runs.
		if(v==englishlevel)
		{
			AndroidUtils.sendBrowser(this, "http://wap.3g0577.cn/wap2/hw/anew2/cet/index.jsp?sticket=&areacode=330300&portaltype=1&columnid=51699&ext=&version=3&usessionid=&ua=&resourceid=SV330000000066&backurl=http%3A%2F%2Fwenzhou.wap.wxcs.cn%2Fportal.do%3Fdo%3DApp.appList%26columnId%3D12009%26columnName%3D%2525E6%252595%252599%2525E8%252582%2525B2", "英语等级");
		}
		else if(v==recruitmentinfo)
		{
			AndroidUtils.sendBrowser(this, "http://wap.zjicity.com/ecity/wzJobAction.do?method=selJobList&&token=&userid=&pt=wap&mobile=&area=440700&version=2&columnid=3321&resid=SWZ250922&screenwidth=240", "温州招聘");
		}
		else if(v==backbtn){
			// finish closes this screen and returns to the one that started it.
			finish();
		}
	}
}
