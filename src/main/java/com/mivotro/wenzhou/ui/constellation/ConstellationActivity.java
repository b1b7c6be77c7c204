/*
 * Serves as the constellation section's menu screen and holds the endpoint and category ids that
 * the other screens of this package share. onCreate sets the layout, then initView looks up six
 * buttons and registers this activity as the click listener for each. The header is set last.
 * onClick tells the buttons apart by reference and starts the matching screen.
 */
package com.mivotro.wenzhou.ui.constellation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mivotro.wenzhou.common.baseactivity.CustomBaseActivity;
import com.mivotro.wenzhou.ui.R;

public class ConstellationActivity extends CustomBaseActivity implements View.OnClickListener {

	/**
	 * DetailActivity and ExpertActivity post all their requests here. It is public, static and not
	 * final, so any class can replace it for every screen at once.
	 */
	public static String conBaseUrl = "http://wap.portal.example/appWebServer/hangzhouzhuye/xingZuo.jsp";
	private Button fortuneBtn;
	private Button pairBtn;
	private Button testBtn;
	private Button geomancyBtn;
	private Button expertBtn;
	private Button newsBtn = null;
	
	/**
	 * ExpertActivity sends element 8 as "cid" for its second page and element 9 for its third. No
	 * other element is read in the code shown here.
	 */
	public static  String[] cid = {
		"n1031", "n10167", "n10168", "n10169", 
		"n10163", "n10164", "n10165", "n10166",
		"n10059", "n10061"
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_constellation_main);		
		// It must follow setContentView, because findViewById only finds views once the layout is
		// inflated.
		initView();
		initHeader(getResources().getString(R.string.string_constellation_appTitle), getResources().getString(R.string.string_constellation_appTitle));
	}
	
	private void initView() {
		fortuneBtn = (Button) this.findViewById(R.id.fortune_btn);
		pairBtn = (Button) this.findViewById(R.id.pair_btn);
		testBtn = (Button) this.findViewById(R.id.test_btn);
		geomancyBtn = (Button) this.findViewById(R.id.geomancy_btn);
		expertBtn = (Button) this.findViewById(R.id.expert_btn);
		newsBtn = (Button) this.findViewById(R.id.news_btn);
		
		// 今日运势
		fortuneBtn.setOnClickListener(this);
		// 配对
		pairBtn.setOnClickListener(this);
		// 测试
		testBtn.setOnClickListener(this);
		// 风水堪舆 
		geomancyBtn.setOnClickListener(this);
		// 案例 / 专家
		expertBtn.setOnClickListener(this);
		// 热点新闻
		newsBtn.setOnClickListener(this);
		
	}
	
	
	/**
	 * A click from a view not listed here falls through every branch and does nothing.
	 */
	public void onClick(View v) {
		
		if(v == fortuneBtn) {
			// 跳转 到今日运势界面
			
			Intent fortuneIntent = new Intent(ConstellationActivity.this, FortuneMainActivity.class);
			this.startActivity(fortuneIntent);

			
			
		}else if(v == pairBtn) {
			//  跳转到 星座配对界面	
			
			Intent pairIntent = new Intent(ConstellationActivity.this, PairActivity.class);
			this.startActivity(pairIntent);
		}
		else if(v == testBtn) {
			// 跳转 到 测试
			Intent testIntent = new Intent(ConstellationActivity.this, TestActivity.class);
			this.startActivity(testIntent);
		}
		else if(v == geomancyBtn) {
			// 跳转到 风水堪舆
			Intent geoIntent = new Intent(ConstellationActivity.this, GeomancyActivity.class);
			this.startActivity(geoIntent);
		}
		else if(v == expertBtn) {
			// 专家案例 跳转
			Intent expertIntent = new Intent(ConstellationActivity.this, ExpertActivity.class);
			this.startActivity(expertIntent);			
		}
		else if( v== newsBtn) {
			// 热点新闻 跳转
			
			Intent newsIntent = new Intent(ConstellationActivity.this, NewsListActivity.class);
			this.startActivity(newsIntent);
		}
	}
}
