/*
 * Menu screen with six rows that each open a fixed public-service page, plus a back label.
 * onCreate inflates the layout and calls initView, which sets the inherited title view's text and
 * registers this activity as listener on every row. onClick identifies the tapped view by
 * reference and hands AndroidUtils.sendBrowser the page address and the row's heading. The back
 * label finishes the activity.
 */
package com.mivotro.wenzhou.ui.newactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.AndroidUtils;

//平安温州
public class PeaceWenzhouActivity extends BaseActivity implements View.OnClickListener {
  /**
   * The names differ from the layout ids they are bound to, so match fields to rows through the
   * findViewById calls in initView rather than by name.
   */
  private LinearLayout registration,cheguansuo,security,policeinfo,trafficpolice,report;
  private TextView backbtn;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_main_peacewenzhou);
    initView();
  }

  private void initView() {
    appTitleTxt = (TextView) findViewById(R.id.appTitle_txt);
    appTitleTxt.setText("平安温州");
    registration = (LinearLayout) findViewById(R.id.pawz_wshz_layout);
    registration.setOnClickListener(this);
    cheguansuo = (LinearLayout) findViewById(R.id.pawz_wscgs_layout);
    cheguansuo.setOnClickListener(this);
    security = (LinearLayout) findViewById(R.id.pawz_zhian_layout);
    security.setOnClickListener(this);
    policeinfo = (LinearLayout) findViewById(R.id.pawz_jwzx_layout);
    policeinfo.setOnClickListener(this);
    trafficpolice = (LinearLayout) findViewById(R.id.pawz_jiaojing_layout);
    trafficpolice.setOnClickListener(this);
    report = (LinearLayout) findViewById(R.id.pawz_yjjb_layout);
    report.setOnClickListener(this);
    backbtn = (TextView) findViewById(R.id.back_text);
    backbtn.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
	  // Only reference equality is used, so a row added to the layout also needs a field, a
	  // listener registration and a branch here, or its taps are ignored.
	  if (v == registration) {
		  AndroidUtils.sendBrowser(this, "http://wap.3g0577.cn/wap2/hw/node/huhao.jsp","网上户政");
	  } 
	  else if (v == cheguansuo) {
		  AndroidUtils.sendBrowser(this, "http://wscgs.wzsjj.cn:5100/wscgs/wap/index.do","网上车管所");
	  } 
	  else if (v == security) {
		  AndroidUtils.sendBrowser(this, "http://wap.3g0577.cn/wap2/hw/node/zhian.jsp","治安");
	  }
	  else if (v == policeinfo) {
		  AndroidUtils.sendBrowser(this, "http://wap.3g0577.cn/wap2/hw/node/99.jsp","警务资讯");
	  } 
	  else if (v == trafficpolice) {
		  AndroidUtils.sendBrowser(this, "http://wap.3g0577.cn/wap2/hw/node/jiaojin.jsp","交警");
	  } 
	  else if (v == report) {
		  AndroidUtils.sendBrowser(this, "http://wap.3g0577.cn/wap2/hw/node/103.jsp","有奖举报");
	  } else if (v == backbtn) {
		  finish();
	  }
  }
}
