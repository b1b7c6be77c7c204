/*
 * Sends a cancel-order request built from the "cancel_code" and "cancel_params" extras and shows
 * the server's reply as HTML. A daemon thread runs the POST and stores the parsed reply in result.
 * It then signals handler on the main thread, which closes the progress dialog and renders the
 * text.
 */
package com.mivotro.wenzhou.ui.or;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.or.ConfirmUtils;

import java.util.HashMap;

public class CancelOrderResultActivity extends BaseActivity {
	private TextView resultTxt = null;
	private String result = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_or_cancel_order_result);
		initView();
		initHeader(getResources().getString(
				R.string.string_history_cancel_order_top_notice));
	}

	private void initView() {
		resultTxt = (TextView) findViewById(R.id.or_cancel_order_message_txt);
		CustomProgressDialog.createDialog(this, R.string.string_loading);

		Thread cancelThread = new Thread() {
			@Override
			public void run() {
				Intent intent = getIntent();
				String url = "http://wap.service.example/appWebServer/OnlineRegService.jsp";
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("action", "cancelOrder");
				params.put("code", intent.getStringExtra("cancel_code"));
				params.put("params", intent.getStringExtra("cancel_params"));
				try {
					// If the POST or the parse throws, the exception is only printed and result
					// keeps its earlier value. The handler is still signalled below, so the dialog
					// always closes.
					result = ConfirmUtils.getOrderResultFromJson(HttpConBase.getJsonByHttpPost(url, params));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				handler.sendEmptyMessage(0);
			}
		};
		// As a daemon thread it does not keep the process alive on its own.
		cancelThread.setDaemon(true);
		cancelThread.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CustomProgressDialog.stopProgressDialog();
			if (msg.what == 0) {
				resultTxt.setText(Html.fromHtml(result));
			}
		}
	};
}
