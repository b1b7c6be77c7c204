/*
 * Shows lottery draw results as HTML in a WebView and lets the user switch to earlier draw periods
 * with a spinner. initView reads type and position from the intent, shows a progress dialog and
 * starts a daemon LotteryThread. The thread builds the query from type, position and the shared
 * qishu field, parses the response into detailList and sends message 0. The handler then renders
 * the first entry's result on the main thread. The first non-empty load also fills the spinner;
 * picking a different item there changes qishu and starts a new fetch.
 */
package com.mivotro.wenzhou.ui.lottery;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.entity.lottery.CaiPiaoDetail;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.lottery.LotteryParesUitls;

import java.util.ArrayList;
import java.util.List;

public class LotteryTicketSearchInfoActivity extends BaseActivity {

	// 页面组件
	private WebView webView;
	private Spinner spinner;
	// 页面对象
	private String type;
	private String position;
	private List<CaiPiaoDetail> detailList = null;
	private List<String> spinnerList = new ArrayList<String>();
	private ArrayAdapter<String> spinnerAdapter;
	/**
	 * Index of the last handled spinner selection; a selection event at this same index starts no
	 * fetch.
	 */
	private int spinnerPosition = 0;
	/**
	 * Stays true until the first non-empty result, so the spinner is built only once.
	 */
	private boolean isFirst = true;
	/**
	 * An empty value leaves the qishu parameter blank in the query; it is otherwise set to the
	 * chosen spinner entry.
	 */
	private String qishu = "";
	
	/*********************************************** 活动周期 ***********************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_lottery_ticket_search_info);
		initView();
		initHeader("彩票查询");
	}

	// 初始化页面组件
	private void initView() {
		type = getIntent().getStringExtra("type");
		position = getIntent().getStringExtra("position");
		qishu = "";
		webView = (WebView) findViewById(R.id.lottery_web_view);
		webView.setBackgroundColor(Color.TRANSPARENT);
		spinner = (Spinner) findViewById(R.id.lottery_qishu_chose);
		// The handler closes this dialog after every message, whether the result is empty or not.
		CustomProgressDialog.createDialog(this, R.string.string_loading);
		LotteryThread lotteryThread = new LotteryThread();
		lotteryThread.setDaemon(true);
		lotteryThread.start();
	}

	/*********************************************** 一些定义和业务方法 ***********************************************/
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (detailList != null && detailList.size() > 0) {
					if (isFirst) {
						webView.loadDataWithBaseURL(null, detailList.get(0).getC_result(), "text/html", "utf-8", null);
						// The period list comes only from the first load, so later loads for an
						// older period keep the same choices.
						initSpinner(detailList.get(0).getC_qishu());
						isFirst = false;
					} else {
						webView.reload();
						webView.loadDataWithBaseURL(null, detailList.get(0).getC_result(), "text/html", "utf-8", null);
					}
				} else {
					Toast.makeText(LotteryTicketSearchInfoActivity.this, "您查询的彩票的内容为空!", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
			// Runs for every message, including unknown codes, so the dialog never stays open
			// after a reply.
			CustomProgressDialog.stopProgressDialog();
		};
	};

	public void initSpinner(List<String> list) {
		spinnerList = new ArrayList<String>();
		// Index 0 is a header entry, so spinner index n maps to spinnerList n. For example, the
		// list ["A","B"] gives [header,"A","B"], and picking index 2 sets qishu to "B".
		spinnerList.add("历史期数查询");
		for (String aString : list) {
			spinnerList.add(aString);
		}
		spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerList);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerAdapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					// Choosing the header entry clears qishu, so the next fetch sends a blank
					// period.
					qishu = "";
				} else {
					qishu = spinnerList.get(position);
				}
				// Only a change of index starts a fetch. Re-selecting the current item, or a first
				// selection at index 0 while spinnerPosition is still 0, only stores the index.
				if (spinnerPosition != position) {
					CustomProgressDialog.createDialog(LotteryTicketSearchInfoActivity.this, R.string.string_loading);
					LotteryThread lotteryThread = new LotteryThread();
					lotteryThread.setDaemon(true);
					lotteryThread.start();
				}
				spinnerPosition = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Resetting to 0 means the next selection of any non-header item fetches again.
				spinnerPosition = 0;
			}
		});
	}

	// 通过网络连接获取数据
	private class LotteryThread extends Thread {
		public LotteryThread() {
		}

		@Override
		public void run() {
			StringBuilder url = new StringBuilder();
			url.append("http://wap.lottery-service.example/appWebServer/caiPiaoService.jsp?");
			url.append("action=getCaiPiaoResult&type=" + type + "&position=" + position + "&qishu=" + qishu);
			// The list is cleared first and then replaced by the parse result. The handler treats
			// null or empty as no content.
			detailList = null;
			detailList = LotteryParesUitls.getLotteryFromJson(HttpConBase.getStringFromGet(url.toString()));
			// Message 0 hands the result to the handler on the main thread.
			handler.sendEmptyMessage(0);
		}
	}

}
