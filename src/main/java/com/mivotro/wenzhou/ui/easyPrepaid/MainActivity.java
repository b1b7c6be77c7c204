/*
 * Hosts a two-page pager: page 0 shows balance, used data and remaining SMS figures plus bill
 * queries, and page 1 lists prepaid actions. The figures are read from static fields on
 * WzHomePageApp. onCreate requests them by SMS when used data or the SMS count is blank, and two
 * broadcast receivers redraw them when their actions arrive. The pager and the bottom radio group
 * follow each other. Each action sends a fixed SMS, opens another activity of this package, or
 * asks for confirmation in a dialog first.
 */
package com.mivotro.wenzhou.ui.easyPrepaid;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivotro.wenzhou.common.baseactivity.CustomBaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.WzHomePageApp;
import com.mivotro.wenzhou.utils.AndroidUtils;
import com.mivotro.wenzhou.utils.ShowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 易充值主页面
 * */
public class MainActivity extends CustomBaseActivity implements View.OnClickListener {
	private TextView searchMonthTxt;
	private TextView searchIntegralTxt;
	private TextView searchHistoryTxt;
	
	private RadioButton busRad;
	private RadioButton prepaidRad;
	
	private TextView epPrepaidTxt;// 充值
	private TextView epAutoPrepaid;// 自动充值
	private TextView epUpdatePwd;// 修改支付密码
	private TextView epUpdateBank;// 修改绑定银行卡
	private TextView epCancelAutoPrepaid;// 注销自动充值
	private TextView epCancel;// 注销易充值
	
	private TextView remainPhoneChargeTxt;
	private TextView remainFlowTxt;
	private TextView remainNoteTxt;
	
	private ViewPager epPager = null;
	private RadioGroup radioGroup = null;
	
	/**
	 * Pages in pager order: index 0 is the business view and index 1 the prepaid view; the adapter
	 * and the radio-to-page mapping both depend on this order.
	 */
	private List<View> viewList=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The balance field is not checked here; TransitionActivity sends its own request for it
		// before starting this activity.
		if(WzHomePageApp.usedFlow==null || WzHomePageApp.usedFlow.trim().equals("")
				|| WzHomePageApp.remainNoteNumber==null || WzHomePageApp.remainNoteNumber.trim().equals("")){
			AndroidUtils.sendMsm(this, "10086", "1581");
            ShowDialog.showProgressDialog(this, 4, getResources().getString(R.string.string_easyPrepaid_loadFirst));
		}
		initView();
		initHeader(getResources().getString(R.string.string_easyPrepaid_appTitle), getResources().getString(R.string.string_easyPrepaid_appTitle));
	}

	private void initView(){
		LayoutInflater inflater=getLayoutInflater();
		viewList = new ArrayList<View>();
		//add the first view
		View businessView=inflater.inflate(R.layout.layout_ep_business, null);
		remainPhoneChargeTxt = (TextView) businessView.findViewById(R.id.remain_phoneCharge_txt);
		remainFlowTxt = (TextView) businessView.findViewById(R.id.remain_flow_txt);
		remainNoteTxt = (TextView) businessView.findViewById(R.id.remain_note_txt);
		//初始化剩余话费、剩余流量、剩余短信条数
		if(WzHomePageApp.remaining!=null && !WzHomePageApp.remaining.trim().equals("")){
			initRemainPhoneCharge();
		}
		if(WzHomePageApp.usedFlow!=null && !WzHomePageApp.usedFlow.trim().equals("")){
			initRemainFlow();
		}
		if(WzHomePageApp.remainNoteNumber!=null && !WzHomePageApp.remainNoteNumber.trim().equals("")){
			initRemainNote();
		}
		
		searchMonthTxt = (TextView) businessView.findViewById(R.id.search_month_txt);
		searchIntegralTxt = (TextView) businessView.findViewById(R.id.search_integral_txt);
		searchHistoryTxt = (TextView) businessView.findViewById(R.id.search_history_txt);
		searchMonthTxt.setOnClickListener(this);
		searchIntegralTxt.setOnClickListener(this);
		searchHistoryTxt.setOnClickListener(this);
		// Integral and history queries are hidden, so only the month query can be tapped, although
		// all three stay wired to onClick.
		searchIntegralTxt.setVisibility(View.GONE);
		searchHistoryTxt.setVisibility(View.GONE);
		viewList.add(businessView);
		//add the second view
		View prepaidView=inflater.inflate(R.layout.layout_ep_prepaid, null);
		epPrepaidTxt = (TextView) prepaidView.findViewById(R.id.ep_prepaid_txt);
		epAutoPrepaid = (TextView) prepaidView.findViewById(R.id.ep_autoPrepaid_txt);
		epUpdatePwd = (TextView) prepaidView.findViewById(R.id.ep_updatePwd_txt);
		epUpdateBank = (TextView) prepaidView.findViewById(R.id.ep_updateBank_txt);
		epCancelAutoPrepaid = (TextView) prepaidView.findViewById(R.id.ep_cancelAutoPrepaid_txt);
		epCancel = (TextView) prepaidView.findViewById(R.id.ep_cancel_txt);
		epPrepaidTxt.setOnClickListener(this);
		epAutoPrepaid.setOnClickListener(this);
		epUpdatePwd.setOnClickListener(this);
		epUpdateBank.setOnClickListener(this);
		epCancelAutoPrepaid.setOnClickListener(this);
		epCancel.setOnClickListener(this);
		viewList.add(prepaidView);
		//主Viewpager
		View mainView = inflater.inflate(R.layout.layout_easyprepaid_main, null);
		epPager = (ViewPager) mainView.findViewById(R.id.easyprepaid_Viewpager);
		radioGroup = (RadioGroup)mainView.findViewById(R.id.easyprepaid_buttom_radiogroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroupCheckChangeListener());
		busRad = (RadioButton)mainView.findViewById(R.id.business_search_btn);
		prepaidRad = (RadioButton)mainView.findViewById(R.id.prepaid_btn);
		epPager.setAdapter(new ViewPagerAdapter());
		epPager.setCurrentItem(0);
		// Swiping checks the matching radio button, and RadioGroupCheckChangeListener moves the
		// pager when a button is checked, so either control keeps the other in step.
		epPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				if(position==0){
					busRad.setChecked(true);
				}else if(position==1){
					prepaidRad.setChecked(true);
				}
			}
		});
		setContentView(mainView);
		//注册广播获取剩余话费
		registerReceiver(QueryRemaining1, new IntentFilter("auto_queryRemain_task1"));
		//注册广播获取已用流量、剩余短信条数
		registerReceiver(QueryRemaining2, new IntentFilter("auto_queryRemain_task2"));
		
	}

	private void initRemainPhoneCharge(){
		// The prefix 话费余额： is five characters, so the red span runs from index 5 up to, but not
		// including, the final 元; with remaining "12.5" the text has length 10 and indices 5 to 9
		// cover 12.5.
		String msg = "话费余额："+WzHomePageApp.remaining+"元";
		SpannableString sp = new SpannableString(msg);
		sp.setSpan(new ForegroundColorSpan(Color.RED), 5, msg.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		remainPhoneChargeTxt.setText(sp);
	}
	
	private void initRemainFlow(){
		// The span starts after the five-character prefix and stops two characters short of the
		// end; a value of "30MB" gives length 9 and colours indices 5 and 6, the digits 30.
		String msg1 = "已用流量："+WzHomePageApp.usedFlow;
		SpannableString sp1 = new SpannableString(msg1);
		sp1.setSpan(new ForegroundColorSpan(Color.RED), 5, msg1.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		remainFlowTxt.setText(sp1);
	}
	
	private void initRemainNote(){
		// 剩余短信条数： is seven characters, so colouring starts at 7 and ends before the trailing 条,
		// covering just the count.
		String msg2 = "剩余短信条数："+WzHomePageApp.remainNoteNumber+"条";
		SpannableString sp2 = new SpannableString(msg2);
		sp2.setSpan(new ForegroundColorSpan(Color.RED), 7, msg2.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		remainNoteTxt.setText(sp2);
	}
	
	/**
	 * Registered in initView for auto_queryRemain_task1; redraws only the balance from
	 * WzHomePageApp.remaining.
	 */
	private BroadcastReceiver QueryRemaining1 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			initRemainPhoneCharge();
		}
	};
	
	/**
	 * Registered for auto_queryRemain_task2; one broadcast redraws both the used-data and
	 * remaining-SMS lines.
	 */
	private BroadcastReceiver QueryRemaining2 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			initRemainFlow();
			initRemainNote();
		}
	};

	/**
	 * Dispatches by identity against the views bound in initView: query taps send a fixed code to
	 * 10086 and show the progress dialog, and prepaid taps start the matching activity.
	 */
	@Override
	public void onClick(View v) {
		if(v==searchMonthTxt){
			//查询当月账单
			AndroidUtils.sendMsm(this, "10086", "18");
			ShowDialog.showProgressDialog(this, 4, getResources().getString(R.string.string_easyPrepaid_loadFirst));
		}else if(v==searchIntegralTxt){
			//查询当前积分
			AndroidUtils.sendMsm(this, "10086", "13");
			ShowDialog.showProgressDialog(this, 4, getResources().getString(R.string.string_easyPrepaid_loadFirst));
		}else if(v==searchHistoryTxt){
			//查询历史账单
			AndroidUtils.sendMsm(this, "10086", "14");
			ShowDialog.showProgressDialog(this, 4, getResources().getString(R.string.string_easyPrepaid_loadFirst));
		}else if(v==epPrepaidTxt){
			//充值
			Intent intent=new Intent(this,RechargeActivity.class);
			startActivity(intent);
		}else if(v==epAutoPrepaid){
			//自动充值
			Intent intent=new Intent(this,AutoRechargeActivity.class);
			startActivity(intent);
		}else if(v==epUpdatePwd){
			//修改支付密码
			Intent intent=new Intent(this,UpdatePwdActivity.class);
			startActivity(intent);
		}else if(v==epUpdateBank){
			//修改绑定银行卡
			Intent intent=new Intent(this,UpdateBankActivity.class);
			startActivity(intent);
		}else if(v==epCancelAutoPrepaid){
			// Nothing is sent until the user confirms; the positive button sends QXZD to 10086515,
			// the number also used for auto-recharge and bank changes.
			new AlertDialog.Builder(this).setTitle("提示").setMessage("自动充值功能会在您收到话费催缴信息时自动为您充值话费，确定取消吗？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {  
	            	//注销自动充值
					AndroidUtils.sendMsm(MainActivity.this, "10086515", "QXZD");
	            }  
	        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {  
	            public void onClick(DialogInterface dialog, int which) {  
	                dialog.cancel();  
	            }  
	        }).show();
		}else if(v==epCancel){
			//注销易充值
			new AlertDialog.Builder(this).setTitle("提示").setMessage("短信易充值能够为您提供便捷的话费充值服务，您是否确定注销？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	            // Confirming sends ZX to 10086515; the negative button only dismisses the dialog.
	            public void onClick(DialogInterface dialog, int which) { 
					AndroidUtils.sendMsm(MainActivity.this, "10086515", "ZX");
	            }  
	        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {  
	            public void onClick(DialogInterface dialog, int which) {  
	                dialog.cancel();  
	            }  
	        }).show();
		}
	}
	
	/**
	 * Serves the two prebuilt views from viewList instead of creating pages. instantiateItem adds
	 * the view and returns it as the page key, which is why isViewFromObject is an identity test,
	 * and destroyItem removes it again.
	 */
	private class ViewPagerAdapter extends PagerAdapter{
		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(viewList.get(position));
			return viewList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(viewList.get(position));
		}
	} 
	
	private class RadioGroupCheckChangeListener implements RadioGroup.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if(checkedId==R.id.business_search_btn){
				epPager.setCurrentItem(0);
			}else if(checkedId==R.id.prepaid_btn){
				epPager.setCurrentItem(1);
			}
		}
	} 
	@Override
	protected void onDestroy() {
		// Unregisters both receivers from initView; unregistering a receiver that was never
		// registered throws, so registration and removal must stay paired.
		unregisterReceiver(QueryRemaining1);
		unregisterReceiver(QueryRemaining2);
		super.onDestroy();
	}
	
}
