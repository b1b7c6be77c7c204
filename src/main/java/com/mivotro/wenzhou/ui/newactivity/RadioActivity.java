/*
 * Government news menu with four rows and a back label, wired to this activity as click listener
 * in initView after the layout is inflated. onClick picks the action by the clicked view's
 * reference. The first row starts PolicyExpressActivity inside the app, the other three pass fixed
 * page addresses and headings to AndroidUtils.sendBrowser, and the back label finishes the screen.
 * The title is set to the same text as the governmentnews heading.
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

//政务新闻
public class RadioActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Fields are compared by identity in onClick, so each must hold the instance returned by
   * findViewById in initView.
   */
  private LinearLayout policyexpress,governmentnews,workguide,newssd;
  private TextView backbtn;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_main_wuxianzhengwu);
    initView();
  }

  private void initView() {
    appTitleTxt = (TextView) findViewById(R.id.appTitle_txt);
    appTitleTxt.setText("政务新闻");
    policyexpress = (LinearLayout) findViewById(R.id.wxzw_zcsd_layout);
    policyexpress.setOnClickListener(this);
    governmentnews = (LinearLayout) findViewById(R.id.wxzw_zwnews_layout);
    governmentnews.setOnClickListener(this);
    workguide = (LinearLayout) findViewById(R.id.wxzw_bszn_layout);
    workguide.setOnClickListener(this);
    newssd = (LinearLayout) findViewById(R.id.wxzw_newssd_layout);
    newssd.setOnClickListener(this);
    backbtn = (TextView) findViewById(R.id.back_text);
    backbtn.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
	  if (v == policyexpress) {
		  // PolicyExpressActivity is pushed onto the back stack, so its back label returns here.
		  Intent policyexpressintent = new Intent(this,PolicyExpressActivity.class);
		  startActivity(policyexpressintent);
	  }
	  else if (v == governmentnews) {
		  AndroidUtils.sendBrowser(this, "http://wap.3g0577.cn/wap2/hw/news2/","政务新闻");
	  }
	  else if (v == workguide) {
		  AndroidUtils.sendBrowser(this, "http://wap.139hz.com/wap2/hw/worknew2/index.jsp?areacode=330300&sticket=&areacode=330300&portaltype=1&columnid=12013&ext=&version=3&usessionid=&ua=&resourceid=SV330300000144&backurl=http%3A%2F%2Fwenzhou.wap.wxcs.cn%2F","办事指南");
	  }
	  else if (v == newssd) {
		  AndroidUtils.sendBrowser(this, "http://wap.139hz.com/wap2/hw/groupNews2/?sticket=&areacode=330300&portaltype=1&columnid=12044&ext=&version=3&usessionid=&ua=&resourceid=SV330000000101&backurl=http%3A%2F%2Fwenzhou.wap.wxcs.cn%2F","新闻速递");
	  }
	  else if (v == backbtn) {
		  finish();
	  }
  }
}
