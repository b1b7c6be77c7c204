/*
 * Builds a two-page pairing screen: one page picks two zodiac signs, the other two Chinese zodiac
 * animals, and each page has its own submit button. initView inflates both pages into viewList,
 * which the inner adapter serves to the ViewPager, and wires the tab labels, spinners and buttons
 * to this activity's listeners. A page change slides the marker image and sets currentType and
 * flag. Spinner selections store indices. A submit click reads those indices and flag and starts
 * PairDetail with them as extras.
 */
package com.mivotro.wenzhou.ui.constellation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.WzHomePageApp;
import com.mivotro.wenzhou.utils.MoveBg;

import java.util.ArrayList;
import java.util.List;

public class PairActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener {
	
	private ViewPager pairPager = null;
	private TextView conTxt,shengxiaoTxt;
	private ImageView markImg = null;
	
	private List<View> viewList = null;
	
	/**
	 * Current x offset of markImg, used as the start of the next slide animation: 0 for the first
	 * tab, half the screen width for the second.
	 */
	private int startLeft = 0;
	/**
	 * Index of the page on screen, 0 for sign pairing and 1 for animal pairing; onClick uses it to
	 * choose which array and indices to read.
	 */
	private int currentType = 0; 
	//<---星座配对时用到------>
	private Spinner girlConSpi,boyConSpi;
	private Button submitConBtn;
	//<---生肖配对时用到----->
	private Spinner girlSxSpi,boySxSpi;
	private Button submitSxBtn;
	
	/**
	 * Kept in step with currentType by onPageSelected; it starts as "xz" to match page 0, which is
	 * shown first.
	 */
	private String flag = "xz"; //<-- flag为星座标志 -->
	
	//<--星座数组帮助进行星座配对时生成spinner -->
	private String[] cons = {"白羊座(3.21-4.20)","金牛座(4.21-5.21)","双子座(5.22-6.21)",
							 "巨蟹座(6.22-7.22)","狮子座(7.23-8.23)","处女座(8.24-9.23)",
							 "天秤座(9.24-10.23)","天蝎座(10.24-11.22)","射手座(11.23-12.21)",
							 "魔羯座(12.22-1.20)","水瓶座(1.21-2.19)","双鱼座(2.20-3.20)"
							 };
	private String[] shengxiaos = {"鼠","牛","虎","兔","龙","蛇","马","羊","猴","鸡","狗","猪"};
	/**
	 * Indices into cons (Con) and shengxiaos (Sx) for each spinner, updated by onItemSelected; 0
	 * matches each spinner's initial first item.
	 */
	private int currentConBoy= 0;
	private int currentConGirl = 0;
	private int currentSxBoy = 0;
	private int currentSxGirl = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initHeader(getResources().getString(R.string.string_constellation_pair));
	}

	private void initView() {
		LayoutInflater inflater = getLayoutInflater();
		viewList = new ArrayList<View>();
		View conView = inflater.inflate(R.layout.layout_constellation_pair_con, null);
		girlConSpi = (Spinner)conView.findViewById(R.id.girl_con_spinner);
		boyConSpi = (Spinner)conView.findViewById(R.id.boy_con_spinner);
		submitConBtn = (Button)conView.findViewById(R.id.submit_con_btn);
		// Both sign spinners share one adapter, and the animal spinners below share another, so
		// the two spinners in each pair always list the same items.
		ArrayAdapter<String> conAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cons);
		conAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		girlConSpi.setAdapter(conAdapter);
		boyConSpi.setAdapter(conAdapter);
		submitConBtn.setOnClickListener(this);
		// All four spinners report to this activity's onItemSelected, which tells them apart by
		// reference.
		girlConSpi.setOnItemSelectedListener(this);
		boyConSpi.setOnItemSelectedListener(this);
		viewList.add(conView);
		
		View shengxiaoView = inflater.inflate(R.layout.layout_constellation_pair_shengxiao, null);
		girlSxSpi = (Spinner)shengxiaoView.findViewById(R.id.girl_shengxiao_spinner);
		boySxSpi = (Spinner)shengxiaoView.findViewById(R.id.boy_shengxiao_spinner);
		submitSxBtn = (Button)shengxiaoView.findViewById(R.id.submit_shengxiao_btn);
		ArrayAdapter<String> shengxiaoAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, shengxiaos);
		shengxiaoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		girlSxSpi.setAdapter(shengxiaoAdapter);
		boySxSpi.setAdapter(shengxiaoAdapter);
		submitSxBtn.setOnClickListener(this);
		girlSxSpi.setOnItemSelectedListener(this);
		boySxSpi.setOnItemSelectedListener(this);
		viewList.add(shengxiaoView);
		
		View mainView = inflater.inflate(R.layout.layout_constellation_pair, null);
		pairPager = (ViewPager)mainView.findViewById(R.id.pair_Viewpager);
		conTxt = (TextView)mainView.findViewById(R.id.con_pair_txt);
		shengxiaoTxt = (TextView)mainView.findViewById(R.id.shengxiao_pair_txt);
		markImg = (ImageView)mainView.findViewById(R.id.mark_img);
		conTxt.setOnClickListener(this);
		shengxiaoTxt.setOnClickListener(this);
		// The marker is half the screen wide so it spans one of the two tab labels; onPageSelected
		// slides it by that same half width.
		markImg.setLayoutParams(new LinearLayout.LayoutParams(WzHomePageApp.screenWidth/2, LinearLayout.LayoutParams.WRAP_CONTENT));
		pairPager.setAdapter(new ViewPagerAdapter());
		pairPager.setCurrentItem(0);
		pairPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrollStateChanged(int state) {

			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}
			@Override
			public void onPageSelected(int position) {
				currentType = position;	
				if(0==position){
					MoveBg.moveBgImage(markImg, startLeft, 0, 0, 0, 500);
					startLeft = 0;
					flag = "xz";
				}else if(1==position){
					MoveBg.moveBgImage(markImg, startLeft, WzHomePageApp.screenWidth/2, 0, 0, 500);
					startLeft = WzHomePageApp.screenWidth/2;
					flag = "sx";
				}				
			} 		
		});		
		this.setContentView(mainView);
	}
	
	/**
	 * Serves the two prebuilt pages. Each page view is its own key, so isViewFromObject is an
	 * identity check, and destroyItem only detaches the view, leaving it in viewList for
	 * instantiateItem to add again.
	 */
	private class ViewPagerAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            return viewList.size();
        }
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager)container).addView(viewList.get(position));
            return viewList.get(position);
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView(viewList.get(position));
        }
	}
	
	@Override
	public void onClick(View v) {
		// Tab labels only switch pages; the page listener then moves the marker and updates
		// currentType and flag.
		if(v == conTxt){
			pairPager.setCurrentItem(0);
		}else if(v == shengxiaoTxt){
			pairPager.setCurrentItem(1);
		}else if(v == submitConBtn || v == submitSxBtn){
			Intent detailIntent = new Intent(this, PairDetail.class);
			detailIntent.putExtra("flag", flag);
			String boyStr,girlStr;
			if(currentType == 0){
				// For signs only the first two characters are sent, dropping the rest, e.g.
				// "白羊座(3.21-4.20)" becomes "白羊".
				boyStr = cons[currentConBoy].substring(0, 2);
				girlStr = cons[currentConGirl].substring(0, 2);
			}else{
				// Animal names are single characters and are sent whole.
				boyStr = shengxiaos[currentSxBoy];
				girlStr = shengxiaos[currentSxGirl];
			}
			detailIntent.putExtra("boy", boyStr);
			detailIntent.putExtra("girl", girlStr);
			startActivity(detailIntent);
		}
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is the spinner's index into the array behind its adapter.
		if(parent == boyConSpi){
			currentConBoy = position;
		}else if(parent == girlConSpi){
			currentConGirl = position;
		}else if(parent == boySxSpi){
			currentSxBoy = position;
		}else if(parent == girlSxSpi){
			currentSxGirl = position;
		}
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// If a spinner loses its selection, its index falls back to the first item, so onClick
		// still reads a valid array entry.
		if(parent == boyConSpi){
			currentConBoy = 0;
		}else if(parent == girlConSpi){
			currentConGirl = 0;
		}else if(parent == boySxSpi){
			currentSxBoy = 0;
		}else if(parent == girlSxSpi){
			currentSxGirl = 0;
		}
	}
}
