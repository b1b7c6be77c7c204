/*
 * Shows three lists on a three-page ViewPager. Page 0 is the case categories, loaded when the
 * activity starts. Pages 1 and 2 use category ids 8 and 9 of ConstellationActivity.cid and load
 * the first time each page is selected. Each ConListThread posts a request, parses the reply into
 * NameValueBean items and sends them to conHandler, using its index as msg.what. Codes 0, 2 and 4
 * build a new adapter and item-click listeners that open DetailActivity with the item's value as
 * the "url" extra. Codes 3 and 5 append a further page to lists 1 and 2, and remove the list's
 * footer once a page comes back empty. A marker image under the three tab labels slides to the
 * selected page.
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

public class ExpertActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager expertPager = null; // 案例和专家切换的 ViewPager
	private ListView susanListView = null; // 案例分类的ListView
	private TextView susanTxt = null; // 案例分类 按钮
	private ListView witchListView = null; // 女巫专家的ListView
	private TextView witchTxt = null; // 女巫专家 按钮
	private ListView princeListView = null; // 王子专家 ListView
	private TextView princeTxt = null; // 王子专家 按钮

	/**
	 * The marker is one third of the screen wide, so it covers exactly one of the three tab
	 * labels.
	 */
	private ImageView markImg = null; // 按钮选中背景图图片
								
	protected Button witchMoreBtn = null; // 女巫专家 更多按钮
	protected View witchMoreView = null; // 女巫专家 更多List View
	protected Button princeMoreBtn = null; // 王子专家 更多按钮
	protected View princeMoreView = null; // 王子专家 更多List View

	/**
	 * The order of adding sets the page index: 0 is the case list, 1 the witch list and 2 the
	 * prince list. onPageSelected, onClick and the pager adapter all rely on this order.
	 */
	private List<View> viewList = null; // 存放翻页对应的View

	/**
	 * This is the marker's current x offset, which becomes the start point of the next slide
	 * animation.
	 */
	private int startLeft = 0; // BackGround起始背景图图片动画位置
	private ConAdapter susanAdapter; // 案例分类 Adapter
	private ConAdapter witchAdapter; // 女巫专家 Adapter
	/**
	 * Page numbers start at 1 and are sent as "pn". Each more click adds one before its request
	 * starts.
	 */
	private int witchPageNum = 1; // 女巫专家 页码
	private int princePageNum = 1; // 王子专家 页码
	/**
	 * The result a ConListThread sent with its message (msg.obj), taken by the handler on arrival.
	 */
	private List<NameValueBean> tempList = null; // 临时列表
	private ConAdapter princeAdapter = null; // 王子专家 Adapter
	private String resultCookie; // 返回结果Cookie
	private String resultMsg = null; // 返回结果描叙
	private String appTitle = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// appTitle is assigned inside initView, so the header has to be set after it.
		initHeader(appTitle);
	}

	private void initView() {
		appTitle = this.getResources().getString(
				R.string.string_constellation_expert);
		LayoutInflater inflater = this.getLayoutInflater();
		viewList = new ArrayList<View>();
		// 添加更多More View
		witchMoreView = inflater.inflate(R.layout.list_more, null);
		princeMoreView = inflater.inflate(R.layout.list_more, null);

		// 案例ListView项
		View susanView = inflater.inflate(
				R.layout.layout_constellation_list, null);
		susanListView = (ListView) susanView.findViewById(R.id.con_listView);
		viewList.add(susanView);

		// 女巫专家ListView
		View witchView = inflater.inflate(
				R.layout.layout_constellation_list, null);
		witchListView = (ListView) witchView.findViewById(R.id.con_listView);
		witchMoreBtn = (Button) witchMoreView.findViewById(R.id.list_more_btn);
		witchMoreBtn.setText(R.string.string_select_more);
		// The footer is added here, before the handler sets an adapter; older ListView versions
		// require this order.
		witchListView.addFooterView(witchMoreView);
		viewList.add(witchView);

		// 王子专家ListView
		View princeView = inflater.inflate(
				R.layout.layout_constellation_list, null);
		princeListView = (ListView) princeView.findViewById(R.id.con_listView);
		princeMoreBtn = (Button) princeMoreView
				.findViewById(R.id.list_more_btn);
		princeMoreBtn.setText(R.string.string_select_more);
		princeListView.addFooterView(princeMoreView);
		viewList.add(princeView);

		View mainView = inflater.inflate(
				R.layout.layout_constellation_expert, null);
		expertPager = (ViewPager) mainView.findViewById(R.id.expert_Viewpager);
		susanTxt = (TextView) mainView.findViewById(R.id.susan_expert_txt);
		witchTxt = (TextView) mainView.findViewById(R.id.witch_expert_txt);
		princeTxt = (TextView) mainView.findViewById(R.id.prince_expert_txt);
		markImg = (ImageView) mainView.findViewById(R.id.mark_img);
		susanTxt.setOnClickListener(this);
		witchTxt.setOnClickListener(this);
		princeTxt.setOnClickListener(this);
		// For example, a 720 px screen gives a 240 px marker, which slides to x = 0, 240 or 480.
		markImg.setLayoutParams(new LinearLayout.LayoutParams(
				WzHomePageApp.screenWidth / 3,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		expertPager.setAdapter(new ViewPagerAdapter()); // 设置适配器
		// Selecting the initial page does not trigger onPageSelected, so page 0 is loaded
		// explicitly at the end of initView.
		expertPager.setCurrentItem(0); // 设置默认为第一个View
		// 调用OnPageChangeListener回调方法
		expertPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// These flags make the first load of pages 1 and 2 happen only once, however often the
			// user swipes back to them.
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

				if (position == 0) { // 案例
					// Each call animates the marker from its last position to the new one over 500
					// ms, and startLeft is then updated to match.
					MoveBg.moveBgImage(markImg, startLeft, 0, 0, 0, 500);
					startLeft = 0;
				} else if (position == 1) { // 女巫专家
					MoveBg.moveBgImage(markImg, startLeft,
							WzHomePageApp.screenWidth / 3, 0, 0, 500);
					startLeft = WzHomePageApp.screenWidth / 3;
					if (!senced) {
						CustomProgressDialog.createDialog(
								ExpertActivity.this, R.string.string_loading);
						// Type 1 chooses category id 8 and page witchPageNum. Index 2 routes the
						// reply to the handler's first-load branch for that list.
						new ConListThread(1, 2).start();
						senced = true;
					}
				} else if (position == 2) { // 王子专家
					MoveBg.moveBgImage(markImg, startLeft,
							(WzHomePageApp.screenWidth / 3) * 2, 0, 0, 500);
					startLeft = (WzHomePageApp.screenWidth / 3) * 2;
					if (!third) {
						CustomProgressDialog.createDialog(
								ExpertActivity.this, R.string.string_loading);
						new ConListThread(2, 4).start();
						third = true;
					}
				}
			}

		});
		// The inflated main view is set as content only after all its listeners and adapters are
		// in place.
		setContentView(mainView);
		CustomProgressDialog.createDialog(this, R.string.string_loading);
		// Page 0 has no lazy-load flag and is always fetched when the activity is created.
		new ConListThread(0, 0).start();
	}

	public void onClick(View v) {
		if (v == susanTxt) { // 案例
			expertPager.setCurrentItem(0);
		} else if (v == witchTxt) { // 女巫专家
			expertPager.setCurrentItem(1);
		} else if (v == princeTxt) { // 王子专家
			expertPager.setCurrentItem(2);
		}
	}

	private class EducationHolder {
		TextView titleTxt;
	}

	/**
	 * The items are copied into the adapter's own list. Later pages are appended through initList,
	 * and item clicks read the value at the clicked position back through getObjList.
	 */
	private class ConAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private List<NameValueBean> objectList = new ArrayList<NameValueBean>();

		public ConAdapter(Context context, List<NameValueBean> objects) {
			inflater = LayoutInflater.from(context);
			objectList.addAll(objects);
		}

		public int getCount() {
			return objectList == null ? 0 : objectList.size();
		}

		protected void initList(List<NameValueBean> tempList) {
			objectList.addAll(tempList);
		}

		protected List<NameValueBean> getObjList() {
			return objectList;
		}

		public Object getItem(int position) {
			return objectList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			EducationHolder holder = null;
			if (convertView == null) {
				holder = new EducationHolder();
				convertView = inflater.inflate(R.layout.layout_list_item1, null);
				holder.titleTxt = (TextView) convertView
						.findViewById(R.id.item1_txt);
				convertView.setTag(holder);
			} else {
				holder = (EducationHolder) convertView.getTag();
			}
			// Each name is URL-decoded twice before it is shown.
			holder.titleTxt.setText(CodeString.getUrlDecodedString(CodeString
					.getUrlDecodedString(objectList.get(position).getName())));
			return convertView;
		}
	}

	/**
	 * currentType picks the request parameters, and index becomes the message code that tells the
	 * handler which list to fill and whether to replace or append.
	 */
	private class ConListThread extends Thread {
		private int currentType = 0; // 0==案例分类 1==女巫专家 2==王子专家
		private int index = 0; // 0==案例分类list 2==女巫专家list 4==王子专家list
		// 3==女巫专家更多 5==王子专家更多

		public ConListThread(int type, int index) {
			this.currentType = type;
			this.index = index;
		}

		public void run() {
			HashMap<String, String> params = new HashMap<String, String>();
			if (currentType == 0) {
				params.put("action", "getSuShan");
			} else if (currentType == 1) {
				params.put("action", "getList");
				params.put("cid", ConstellationActivity.cid[8]);
				// The page number is read when the thread runs, so the increment made in the more
				// click is already included.
				params.put("pn", "" + witchPageNum);
			} else if (currentType == 2) {
				params.put("action", "getList");
				params.put("cid", ConstellationActivity.cid[9]);
				params.put("pn", "" + princePageNum);
			}
			// Stays null after a failure or non-200 code. The handler then shows the not-found
			// toast or drops the footer.
			List<NameValueBean> result = null;
			try {
				String temp = HttpConBase.getJsonByHttpPost(
						ConstellationActivity.conBaseUrl, params);
				JSONObject jObject = new JSONObject(temp);
				String code = jObject.getString("resultCode");
				resultCookie = jObject.getString("resultCookie");
				resultMsg = jObject.getString("resultMsg");
				if (code.equals("200")) {
					JSONArray array = jObject.getJSONArray("resultContent");
					NameValueBean postTemp = null;
					List<NameValueBean> list = new ArrayList<NameValueBean>();
					// Every element must be an object with "name" and "value". A single missing
					// key throws, and the whole page is then discarded as null.
					for (int i = 0; i < array.length(); i++) {
						postTemp = new NameValueBean();
						postTemp.setName(((JSONObject) array.get(i))
								.getString("name"));
						postTemp.setValue(((JSONObject) array.get(i))
								.getString("value"));
						list.add(postTemp);
					}
					result = list;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A message is always sent, even after a failure, so the handler can stop the dialog
			// or restore the more label.
			conHandler.sendMessage(conHandler.obtainMessage(index, result));
		}
	}

	/**
	 * 监听
	 */
	private Handler conHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The list from each message overwrites the previous one in this field before any
			// branch reads it.
			tempList = (List<NameValueBean>) msg.obj;
			if (msg.what == 0) { // 案例分类list
				CustomProgressDialog.stopProgressDialog();
				if (tempList != null && tempList.size() > 0) {
					susanAdapter = new ConAdapter(ExpertActivity.this,
							tempList);
					susanListView.setAdapter(susanAdapter);
					susanListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent detailIntent = new Intent(ExpertActivity.this, DetailActivity.class);
							// The item's value becomes the URL that DetailActivity posts with
							// "getDetail". appTitle is passed as that screen's header.
							detailIntent.putExtra("url", susanAdapter.getObjList().get(position).getValue());
							detailIntent.putExtra("detail_Title", appTitle);
							ExpertActivity.this.startActivity(detailIntent);
						}
					});
				} else {
					Toast.makeText(ExpertActivity.this,
							R.string.string_info_notfound_message,
							Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 2) { // 女巫专家list
				CustomProgressDialog.stopProgressDialog();
				if (tempList != null && tempList.size() > 0) {
					witchAdapter = new ConAdapter(ExpertActivity.this,
							tempList);
					witchListView.setAdapter(witchAdapter);
					// Code 2 arrives only once per activity, because of the senced flag, so this
					// listener is set up only once.
					witchMoreBtn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							witchPageNum = witchPageNum + 1;
							witchMoreBtn
									.setText(R.string.string_select_moreing);
							// Type 1 with index 3 sends the next page back to the append branch
							// below.
							ConListThread conThread = new ConListThread(1, 3);
							conThread.setDaemon(true);
							conThread.start();
						}
					});
					witchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent detailIntent = new Intent(ExpertActivity.this, DetailActivity.class);
							detailIntent.putExtra("url", witchAdapter.getObjList().get(position).getValue());
							detailIntent.putExtra("detail_Title", appTitle);
							ExpertActivity.this.startActivity(detailIntent);
						}
					});
				} else {
					Toast.makeText(ExpertActivity.this,
							R.string.string_info_notfound_message,
							Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 3) { // 女巫专家更多
				// The label is restored whether or not the page loaded.
				witchMoreBtn.setText(R.string.string_select_more);
				if (tempList != null && tempList.size() > 0) {
					witchAdapter.initList(tempList);
					witchAdapter.notifyDataSetChanged();
				} else {
					// An empty or failed page removes the footer, so no further pages can be
					// requested for this list.
					witchListView.removeFooterView(witchMoreView);
				}
			} else if (msg.what == 4) { // 王子专家list
				CustomProgressDialog.stopProgressDialog();
				if (tempList != null && tempList.size() > 0) {
					princeAdapter = new ConAdapter(ExpertActivity.this,
							tempList);
					princeListView.setAdapter(princeAdapter);
					princeMoreBtn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							princePageNum = princePageNum + 1;
							princeMoreBtn
									.setText(R.string.string_select_moreing);
							ConListThread conThread = new ConListThread(2, 5);
							conThread.setDaemon(true);
							conThread.start();
						}
					});
					princeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent detailIntent = new Intent(ExpertActivity.this, DetailActivity.class);
							detailIntent.putExtra("url", princeAdapter.getObjList().get(position).getValue());
							detailIntent.putExtra("detail_Title", appTitle);
							ExpertActivity.this.startActivity(detailIntent);
						}
					});
				} else {
					Toast.makeText(ExpertActivity.this,
							R.string.string_info_notfound_message,
							Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 5) { // 王子专家更多
				princeMoreBtn.setText(R.string.string_select_more);
				if (tempList != null && tempList.size() > 0) {
					princeAdapter.initList(tempList);
					princeAdapter.notifyDataSetChanged();
				} else {
					princeListView.removeFooterView(princeMoreView);
				}
			}
		}
	};

	/**
	 * Serves the three fixed views from viewList. Each view is its own key, so isViewFromObject
	 * only has to compare references.
	 */
	private class ViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(viewList.get(position));

			return viewList.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(viewList.get(position));
		}
	}
}
