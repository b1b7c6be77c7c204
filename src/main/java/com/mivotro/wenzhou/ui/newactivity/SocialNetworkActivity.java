/*
 * Shows a screen of links to social and local sites. Each row layout is looked up once and given
 * this activity as its click listener. A click is matched by reference against the stored fields
 * to pick the address and display name handed to AndroidUtils.sendBrowser, while the back text
 * closes the screen instead. Adding a site takes three matching steps: a field, a lookup with a
 * listener in initView, and a branch in onClick. A row that has a listener but no branch is
 * clickable yet does nothing.
 */
package com.mivotro.wenzhou.ui.newactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.AndroidUtils;

public class SocialNetworkActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Fourteen site rows, each compared by identity in onClick, so every field must hold the exact
     * view returned by findViewById.
     */
    private LinearLayout sina,tencent,renren,lou19,douban,mop,horizon,wzhelife,wznet,
            chinawz,bbs703,wztiebar,happy,wzlibrary;
    private TextView backbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches it and a view it
        // cannot find would make the following setOnClickListener call throw.
        setContentView(R.layout.layout_main_socialnetwork);
        initView();
    }

    /**
     * 初始化相关视图控件
     */
    private void initView() {
        // appTitleTxt is not declared here, so it comes from BaseActivity; the shared title view
        // is relabelled for this screen.
        appTitleTxt = (TextView) findViewById(R.id.appTitle_txt);
        appTitleTxt.setText("社交网络");
        sina = (LinearLayout) findViewById(R.id.sjwl_sina_layout);
        sina.setOnClickListener(this);
        tencent = (LinearLayout) findViewById(R.id.sjwl_txwb_layout);
        tencent.setOnClickListener(this);
        renren = (LinearLayout) findViewById(R.id.sjwl_renren_layout);
        renren.setOnClickListener(this);
        lou19 = (LinearLayout) findViewById(R.id.sjwl_ninteenlou_layout);
        lou19.setOnClickListener(this);
        douban = (LinearLayout) findViewById(R.id.sjwl_douban_layout);
        douban.setOnClickListener(this);
        mop = (LinearLayout) findViewById(R.id.sjwl_catpu_layout);
        mop.setOnClickListener(this);
        horizon = (LinearLayout) findViewById(R.id.sjwl_skyya_layout);
        horizon.setOnClickListener(this);
        wzhelife = (LinearLayout) findViewById(R.id.sjwl_wzhelife_layout);
        wzhelife.setOnClickListener(this);
        wznet = (LinearLayout) findViewById(R.id.sjwl_wznet_layout);
        wznet.setOnClickListener(this);
        chinawz = (LinearLayout) findViewById(R.id.sjwl_chinawz_layout);
        chinawz.setOnClickListener(this);
        bbs703 = (LinearLayout) findViewById(R.id.sjwl_703bbs_layout);
        bbs703.setOnClickListener(this);
        wztiebar = (LinearLayout) findViewById(R.id.sjwl_wztiebar_layout);
        wztiebar.setOnClickListener(this);
        happy = (LinearLayout) findViewById(R.id.sjwl_happy_layout);
        happy.setOnClickListener(this);
        wzlibrary = (LinearLayout) findViewById(R.id.sjwl_wzLibrary_layout);
        wzlibrary.setOnClickListener(this);
        // The back control is a TextView rather than a row, and onClick handles it by finishing
        // the activity.
        backbtn = (TextView) findViewById(R.id.back_text);
        backbtn.setOnClickListener(this);
    }

    /**
     * 点击事件处理：打开对应网站或返回
     * */
    @Override
    public void onClick(View v) {
        // Each branch passes this activity, a fixed address and the name shown for the site. At
        // most one branch matches, since every field holds a different view; for example, a tap on
        // the douban row fails the first four tests and opens its login address.
        if (v == sina) {
            AndroidUtils.sendBrowser(this,
                    "http://weibo.cn/pub/", "新浪微博");
        } else if (v == tencent) {
            AndroidUtils.sendBrowser(this,
                    "http://t.3g.qq.com/", "腾讯微博");
        } else if (v == renren) {
            AndroidUtils.sendBrowser(this,
                    "http://m.renren.com/", "人人网");
        } else if (v == lou19) {
            AndroidUtils.sendBrowser(this,
                    "http://www.19lou.com/wap", "19楼");
        } else if (v == douban) {
            AndroidUtils.sendBrowser(this,
                    "http://m.douban.com/login?redir=%2F%3Fsession%3D6ddf041b&session=54caad6f",
                    "豆瓣");
        } else if (v == mop) {
            AndroidUtils.sendBrowser(this,
                    "http://3g.mop.com/", "猫扑");
        } else if (v == horizon) {
            AndroidUtils.sendBrowser(this,
                    "http://3g.tianya.cn/index.jsp?t=52855", "天涯");
        } else if (v == happy) {
            AndroidUtils.sendBrowser(this,
                    "http://wap.kaixin001.com/", "开心网");
        } else if (v == wzhelife) {
            AndroidUtils.sendBrowser(this,
                    "http://wenzhou.wxcs.cn/", "温州和生活");
        } else if (v == wznet) {
            AndroidUtils.sendBrowser(this,
                    "http://wap.66wz.com/", "温州网");
        } else if (v == chinawz) {
            AndroidUtils.sendBrowser(this,
                    "http://3g.wenzhou.gov.cn/", "中国温州");
        } else if (v == bbs703) {
            AndroidUtils.sendBrowser(this,
                    "http://wap.703804.com/", "703论坛");
        } else if (v == wztiebar) {
            AndroidUtils.sendBrowser(this,
                    "http://tieba.baidu.com/wenzhou", "温州贴吧");
        } else if (v == wzlibrary) {
            AndroidUtils.sendBrowser(this,
                    "http://m.wzlib.cn/", "温州图书馆");
        } else if (v == backbtn) {
            // Closes this screen without setting any result.
            finish();
        }
    }

}
