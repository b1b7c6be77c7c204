/*
 * Shows three paged lists (love, cause and wealth) in a ViewPager. Tapping a tab label switches
 * pages, and a marker image slides under the chosen label. Each list is filled by a ConListThread
 * that posts its parsed items to conHandler, where the message code picks the list and whether to
 * create its adapter or append a page to it. The love list is requested when the view is built;
 * the cause and wealth lists are requested the first time their page is selected. A footer button
 * on each list asks for the next page, and tapping an item opens DetailActivity with that item's
 * value as the url.
 */
package com.mivotro.wenzhou.ui.constellation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.entity.NameValueBean;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.WzHomePageApp;
import com.mivotro.wenzhou.utils.CodeString;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.MoveBg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
 *  describ : 测试
 */
public class TestActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager testPager = null;
    private ConAdapter loveAdapter;
    private ListView loveListView;
    private ConAdapter causeAdapter;
    private ListView causeListView;
    private ListView wealthListView = null;
    private TextView loveTxt;
    private TextView causeTxt;
    private TextView wealthTxt = null;
    private ImageView markImg = null;
    protected Button loveMoreBtn;
    protected Button causeMoreBtn;
    protected Button wealthMoreBtn = null;
	protected View loveMoreView;
	protected View causeMoreView;
	protected View wealthMoreView = null;
	private List<View> viewList = null;
	/**
	 * Left x of the marker image after its last move, used as the start of the next slide; it is
	 * 0, screenWidth/3 or screenWidth/3*2.
	 */
	private int startLeft=0;
	/**
	 * Page numbers sent as "pn" for each list; each starts at 1 and grows by one on every press of
	 * that list's footer button.
	 */
	private int lovePageNum=1;
	private int causePageNum=1;
	private int wealthPageNum=1;
	/**
	 * The list a ConListThread sent with its message (msg.obj), taken on the main thread in
	 * conHandler. It is null or empty when a request failed, returned a non-"200" code, or had no
	 * items.
	 */
	private List<NameValueBean> tempList = null;
	/**
	 * Overwritten by every ConListThread from the response before the result code is checked, so
	 * it holds the value from whichever request finished last.
	 */
	private String resultCookie;
	private ConAdapter wealthAdapter = null;
	private String appTitle = null;
	private String resultMsg = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// initView sets appTitle, so initHeader has to run after it.
		initHeader(appTitle);
	}

	private void initView() {
		appTitle = getResources().getString(R.string.string_constellation_test);
		LayoutInflater inflater = getLayoutInflater();
		viewList = new ArrayList<View>();
		
		// Each list gets its own footer view, since a view can have only one parent; each footer
		// is added here, before conHandler sets any adapter.
		loveMoreView = inflater.inflate(R.layout.list_more, null);
		causeMoreView = inflater.inflate(R.layout.list_more, null);
		wealthMoreView = inflater.inflate(R.layout.list_more, null);
	
		View loveView = inflater.inflate(R.layout.layout_constellation_list, null);
		loveListView = (ListView) loveView.findViewById(R.id.con_listView);
		loveMoreBtn = (Button) loveMoreView.findViewById(R.id.list_more_btn);
		loveMoreBtn.setText(R.string.string_select_more);
		loveListView.addFooterView(loveMoreView);
		// The order of viewList fixes the page order: love at 0, cause at 1, wealth at 2, matching
		// onClick and onPageSelected.
		viewList.add(loveView);
		
		View causeView = inflater.inflate(R.layout.layout_constellation_list, null);
		causeListView = (ListView) causeView.findViewById(R.id.con_listView);
		causeMoreBtn = (Button) causeMoreView.findViewById(R.id.list_more_btn);
		causeMoreBtn.setText(R.string.string_select_more);
		causeListView.addFooterView(causeMoreView);
		viewList.add(causeView);
		
		View wealthView = inflater.inflate(R.layout.layout_constellation_list, null);
		wealthListView = (ListView) wealthView.findViewById(R.id.con_listView);
		wealthMoreBtn = (Button) wealthMoreView.findViewById(R.id.list_more_btn);
		wealthMoreBtn.setText(R.string.string_select_more);
		wealthListView.addFooterView(wealthMoreView);
		viewList.add(wealthView);
		
		View mainView = inflater.inflate(R.layout.layout_constellation_test, null);
		testPager = (ViewPager) mainView.findViewById(R.id.test_Viewpager);
		loveTxt = (TextView) mainView.findViewById(R.id.love_test_txt);
		causeTxt = (TextView) mainView.findViewById(R.id.cause_test_txt);
		wealthTxt = (TextView) mainView.findViewById(R.id.wealth_test_txt);
		markImg = (ImageView) mainView.findViewById(R.id.mark_img);
		loveTxt.setOnClickListener(this);
		causeTxt.setOnClickListener(this);
		wealthTxt.setOnClickListener(this);
		
		// The marker is one third of the screen wide, one third per tab; with screenWidth 1080 it
		// is 360 pixels wide.
		markImg.setLayoutParams(new LinearLayout.LayoutParams(WzHomePageApp.screenWidth / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
		testPager.setAdapter(new ViewPagerAdapter());
		testPager.setCurrentItem(0);
		testPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// These flags make the cause and wealth pages start their first request only on their
			// first selection; later selections just move the marker.
			private boolean senced = false;
			private boolean third = false;
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					// Slides the marker from its current left to 0, with 500 as the last argument
					// to MoveBg, then records the new left for the next move.
					MoveBg.moveBgImage(markImg, startLeft, 0, 0, 0, 500);
					startLeft = 0;
				} else if (position == 1) {
					// With screenWidth 1080 the marker moves to x 360.
					MoveBg.moveBgImage(markImg, startLeft, WzHomePageApp.screenWidth / 3, 0, 0, 500);
					startLeft = WzHomePageApp.screenWidth / 3;
					if(!senced){
						CustomProgressDialog.createDialog(TestActivity.this, R.string.string_loading);
						// Type 1 selects the cause list, and message code 2 marks the reply as its
						// first page.
						ConListThread conListThread = new ConListThread(1,2);
						conListThread.start(); 
						senced = true;
					}
				} else if (position == 2) {
					// With screenWidth 1080 the marker moves to x 720.
					MoveBg.moveBgImage(markImg, startLeft, WzHomePageApp.screenWidth / 3 * 2, 0, 0, 500);
					startLeft = WzHomePageApp.screenWidth / 3 * 2;
					if(!third){
						CustomProgressDialog.createDialog(TestActivity.this, R.string.string_loading);
						// Type 2 selects the wealth list, and message code 4 marks the reply as
						// its first page.
						ConListThread conListThread = new ConListThread(2,4);
						conListThread.start(); 
						third = true;
					}
				}
			}
		});
		// The content view is set after every view is built; the love request starts last, with
		// code 0 for its first page.
		setContentView(mainView);
		
		CustomProgressDialog.createDialog(this, R.string.string_loading);
		ConListThread conListThread = new ConListThread(0,0);
		conListThread.start(); 
	}
	
	@Override
	public void onClick(View v) {
		if(v == loveTxt){
			testPager.setCurrentItem(0);
		}else if(v == causeTxt){
			testPager.setCurrentItem(1);
		}else if(v == wealthTxt){
			testPager.setCurrentItem(2);
		}
	}

	/**
	 * Serves the three prebuilt pages from viewList, adding a page to the pager when it is
	 * instantiated and removing it when it is destroyed; the page view itself is the key object,
	 * so isViewFromObject compares by identity.
	 */
	private class ViewPagerAdapter extends PagerAdapter {
		
		public ViewPagerAdapter() {
		} 
		
		@Override
		public int getCount() {
			return viewList.size(); // 页卡数
		}

		@Override
		public Object instantiateItem(View container, int position) { // 初始化第几页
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
	
	/**
	 * 爱情、事业、财运列表线程
	 */
	private class ConListThread extends Thread {
		/**
		 * currentType picks the list (0 love, 1 cause, 2 wealth) and so the cid entry and page
		 * counter; index is the message code that conHandler dispatches on.
		 */
		private int currentType = 0;
		private int index = 0;
		public ConListThread(int _type , int _index) {
			this.currentType = _type;
			this.index = _index;
		}
		@Override
		public void run() {
			// Types 0, 1 and 2 use cid entries 1, 2 and 3, and pn reads the shared page counter at
			// the moment the thread runs; any other type sends only the action.
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("action", "getList");
			if (currentType == 0) {
				params.put("cid", ConstellationActivity.cid[1]);
				params.put("pn", "" + lovePageNum);
			} else if (currentType == 1) {
				params.put("cid", ConstellationActivity.cid[2]);
				params.put("pn", "" + causePageNum);
			} else if (currentType == 2) {
				params.put("cid", ConstellationActivity.cid[3]);
				params.put("pn", "" + wealthPageNum);
			}
			// Any failure leaves the result null, and the handler treats it as empty.
			List<NameValueBean> result = null;
			try {
				// resultCode, resultCookie and resultMsg are read with getString, so a missing key
				// throws and the message still goes out with a null list. Only code "200" builds a
				// list, copying each resultContent entry's name and value into a NameValueBean.
				String jsonString = HttpConBase.getJsonByHttpPost(ConstellationActivity.conBaseUrl, params);
				JSONObject jObject = new JSONObject(jsonString);
				String code = jObject.getString("resultCode");
				resultCookie = jObject.getString("resultCookie");
				resultMsg = jObject.getString("resultMsg");
				if (code.equals("200")) {
					JSONArray jNB = jObject.getJSONArray("resultContent");
					List<NameValueBean> tList = new ArrayList<NameValueBean>();
					for (int i = 0; i < jNB.length(); i++) {
						NameValueBean postTemp = new NameValueBean();
						postTemp.setName(((JSONObject) jNB.get(i)).getString("name"));
						postTemp.setValue(((JSONObject) jNB.get(i)).getString("value"));
						tList.add(postTemp);
					}
					result = tList;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The message is sent whatever the outcome, and it reaches the main thread because
			// conHandler was created there; all view work therefore happens in handleMessage.
			conHandler.sendMessage(conHandler.obtainMessage(index, result));
		}

	}
	
	/**
	 * Codes 0, 2 and 4 are first pages: they stop the loading dialog and, if items came back,
	 * create the list's adapter and wire its more button and item clicks; otherwise they show a
	 * not-found toast. Codes 1, 3 and 5 are further pages: they restore the button label and
	 * append the items, or remove the footer when the page is empty or failed.
	 */
	private Handler conHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			tempList = (List<NameValueBean>) msg.obj;
			if (msg.what == 0) {
				CustomProgressDialog.stopProgressDialog();
				if (null != tempList && tempList.size() > 0) {
					// ConAdapter copies tempList into its own list, so the next message replacing
					// tempList does not change this adapter.
					loveAdapter = new ConAdapter(TestActivity.this, tempList);
					loveListView.setAdapter(loveAdapter);
					// Each press raises lovePageNum before the thread starts, so the first press
					// asks for pn 2. The label shows the loading text until code 1 restores it.
					loveMoreBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							lovePageNum = lovePageNum + 1;
							loveMoreBtn.setText(R.string.string_select_moreing);
							ConListThread conListThread = new ConListThread(0,1);
							conListThread.setDaemon(true);
							conListThread.start(); 
						}
					});
					loveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent intent = new Intent(TestActivity.this, DetailActivity.class);
							// The position indexes the adapter's full list, which holds every
							// appended page; the footer comes after the last item.
							intent.putExtra("url", loveAdapter.getObjList().get(position).getValue());
							intent.putExtra("detail_Title", appTitle);
							startActivity(intent);
						}
					});
				} else {
					Toast.makeText(TestActivity.this, R.string.string_info_notfound_message, Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 1) {
				loveMoreBtn.setText(R.string.string_select_more);
				if (null != tempList && tempList.size() > 0) {
					loveAdapter.initList(tempList);
					loveAdapter.notifyDataSetChanged();
				} else {
					// An empty or failed page removes the footer, so this list cannot ask for more
					// pages; lovePageNum keeps its raised value.
					loveListView.removeFooterView(loveMoreView);
				}
			} else if (msg.what == 2) {
				CustomProgressDialog.stopProgressDialog();
				if (null != tempList && tempList.size() > 0) {
					causeAdapter = new ConAdapter(TestActivity.this, tempList);
					causeListView.setAdapter(causeAdapter);
					causeMoreBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							causePageNum = causePageNum + 1;
							causeMoreBtn.setText(R.string.string_select_moreing);
							// Type 1 with code 3 appends the next cause page, using causePageNum
							// after the increment above.
							ConListThread conListThread = new ConListThread(1,3);
							conListThread.setDaemon(true);
							conListThread.start(); 
						}
					});
					causeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent intent = new Intent(TestActivity.this, DetailActivity.class);
							intent.putExtra("url", causeAdapter.getObjList().get(position).getValue());
							intent.putExtra("detail_Title", appTitle);
							startActivity(intent);
						}
					});
				} else {
					Toast.makeText(TestActivity.this, R.string.string_info_notfound_message, Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 3) {
				causeMoreBtn.setText(R.string.string_select_more);
				if (null != tempList && tempList.size() > 0) {
					causeAdapter.initList(tempList);
					causeAdapter.notifyDataSetChanged();
				} else {
					// Removing the footer ends paging for the cause list.
					causeListView.removeFooterView(causeMoreView);
				}
			} else if (msg.what == 4) {
				CustomProgressDialog.stopProgressDialog();
				if (null != tempList && tempList.size() > 0) {
					wealthAdapter = new ConAdapter(TestActivity.this, tempList);
					wealthListView.setAdapter(wealthAdapter);
					wealthMoreBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							wealthPageNum = wealthPageNum + 1;
							wealthMoreBtn.setText(R.string.string_select_moreing);
							// Type 2 with code 5 appends the next wealth page, using wealthPageNum
							// after the increment above.
							ConListThread conListThread = new ConListThread(2,5);
							conListThread.setDaemon(true);
							conListThread.start(); 
						}
					});
					wealthListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent intent = new Intent(TestActivity.this, DetailActivity.class);
							intent.putExtra("url", wealthAdapter.getObjList().get(position).getValue());
							intent.putExtra("detail_Title", appTitle);
							startActivity(intent);
						}
					});
				} else {
					Toast.makeText(TestActivity.this, R.string.string_info_notfound_message, Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 5) {
				wealthMoreBtn.setText(R.string.string_select_more);
				if (null != tempList && tempList.size() > 0) {
					wealthAdapter.initList(tempList);
					wealthAdapter.notifyDataSetChanged();
				} else {
					// Removing the footer ends paging for the wealth list.
					wealthListView.removeFooterView(wealthMoreView);
				}
			}
		};
	};
	 
	/**
	 * Keeps its own item list, filled from the constructor's list and grown by initList, which
	 * appends rather than replaces; conHandler calls notifyDataSetChanged after each initList so
	 * the rows refresh.
	 */
	private class ConAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private List<NameValueBean> objectList = new ArrayList<NameValueBean>();
		public ConAdapter(Context _context, List<NameValueBean> _objectList) {
			this.inflater = LayoutInflater.from(_context);
			objectList.addAll(_objectList);
		}
		@Override
		public int getCount() {
			return objectList == null ? 0 : objectList.size();
		}
		protected void initList(List<NameValueBean> tempList) {
			objectList.addAll(tempList);
		}
		protected List<NameValueBean> getObjList() {
			return objectList;
		}
		@Override
		public Object getItem(int position) {
			return objectList.get(position);
		}
		@Override
		public long getItemId(int position) {
			// The row id is just the position.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EducationHolder holder = null;
			// Reuses a recycled row and its holder when one is given, inflating a new row only
			// when convertView is null.
			if (convertView == null) {
				holder = new EducationHolder();
				convertView = inflater.inflate(R.layout.layout_list_item1, null);
				holder.titleTxt = (TextView) convertView.findViewById(R.id.item1_txt);
				convertView.setTag(holder);
			} else {
				holder = (EducationHolder) convertView.getTag();
			}
			// The item name goes through CodeString.getUrlDecodedString twice before it is shown.
			String title = CodeString.getUrlDecodedString(CodeString.getUrlDecodedString(objectList.get(position).getName()));
			holder.titleTxt.setText(title);
			return convertView;
		}

	}

	/**
	 * Caches the row's text view in the row tag, so getView skips findViewById on reused rows.
	 */
	private class EducationHolder {
		TextView titleTxt;
	}
}
