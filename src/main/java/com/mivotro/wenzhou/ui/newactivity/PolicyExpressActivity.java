/*
 * Policy sub-menu, which RadioActivity starts, with five rows and a back label. Once the layout is
 * inflated, initView wires all of them to this activity as click listener. Each row's branch in
 * onClick passes one fixed page address and a heading to AndroidUtils.sendBrowser. The back label
 * finishes the screen and so returns to the screen that started it.
 */
package com.mivotro.wenzhou.ui.newactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.AndroidUtils;

//政策速递
public class PolicyExpressActivity extends BaseActivity implements View.OnClickListener {
  private LinearLayout governmentdocuments,dynamic,departmentfile,huienterprisepolicy,nationaldynamics;
  private TextView backbtn;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_main_policyexpress);
    // Order matters here: initView reads views from this layout, so calling it first would leave
    // every lookup null.
    initView();
  }

  private void initView() {
    appTitleTxt = (TextView) findViewById(R.id.appTitle_txt);
    appTitleTxt.setText("政策速递");
    governmentdocuments = (LinearLayout) findViewById(R.id.zcsd_swzfwj_layout);
    governmentdocuments.setOnClickListener(this);
    dynamic = (LinearLayout) findViewById(R.id.zcsd_zcdt_layout);
    dynamic.setOnClickListener(this);
    departmentfile = (LinearLayout) findViewById(R.id.zcsd_bmwj_layout);
    departmentfile.setOnClickListener(this);
    huienterprisepolicy = (LinearLayout) findViewById(R.id.zcsd_hqzc_layout);
    huienterprisepolicy.setOnClickListener(this);
    nationaldynamics = (LinearLayout) findViewById(R.id.zcsd_gjzcdt_layout);
    nationaldynamics.setOnClickListener(this);
    backbtn = (TextView) findViewById(R.id.back_text);
    backbtn.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
	  // Each branch makes one call and ends; a view with no branch, such as the title text, has no
	  // listener and never reaches here.
	  if (v == governmentdocuments) {
		  AndroidUtils.sendBrowser(this, "http://wap.3g0577.cn/wap2/hw/zcsd/sw.jsp","市委市政府文件");
	  } 
	  else if (v == dynamic) {
		  AndroidUtils.sendBrowser(this, "http://wap.3g0577.cn/wap2/hw/zcsd/dt.jsp","政策动态");
	  } 
	  else if (v == departmentfile) {
		  AndroidUtils.sendBrowser(this, "http://wap.3g0577.cn/wap2/hw/zcsd/bm.jsp","部门文件");
	  }
	  else if (v == huienterprisepolicy) {
		  AndroidUtils.sendBrowser(this, "http://wap.3g0577.cn/wap2/hw/zcsd/hq.jsp","惠企政策");
	  } 
	  else if (v == nationaldynamics) {
		  AndroidUtils.sendBrowser(this, "http://wap.3g0577.cn/wap2/hw/zcsd/gj.jsp","国家、省政策动态");
	  } else if (v == backbtn) {
		  finish();
	  }
  }
}
