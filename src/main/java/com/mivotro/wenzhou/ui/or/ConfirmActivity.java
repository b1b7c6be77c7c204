/*
 * Shows the booking details for a chosen number source, loads a verification-code image, and
 * passes the typed code on to OrderResultActivity. On start, a thread fetches the confirmation
 * data into confirmMap and sends message 0. The handler fills the text views, builds the image URL
 * from the params string and starts DownCodeThread. That thread decodes the image into codeBitmap
 * and sends message 1. A "finsh_task" broadcast finishes the activity.
 */
package com.mivotro.wenzhou.ui.or;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.or.ConfirmUtils;

import java.io.InputStream;
import java.util.HashMap;

/**
 * @describe 购买界面
 */

public class ConfirmActivity extends BaseActivity {
	private TextView userNameTxt = null;
	private TextView userCodeTxt = null;
	private TextView hospitalTxt = null;
	private TextView outpatientTxt = null;
	private TextView doctorTxt = null;
	private TextView timeTxt = null;
	private TextView numTxt = null;
	private EditText codeEdt = null;
	private ImageView codeImg = null;
	private Button okBtn = null;
	/**
	 * Parsed response keyed by field name. The loader thread writes it; the handler and
	 * DownCodeThread read it, the latter for "cookieStr".
	 */
	private HashMap<String, String> confirmMap = null;
	/**
	 * Set from confirmMap in the handler and forwarded unchanged as the "params" extra, so it
	 * stays empty if OK is tapped before the data arrives.
	 */
	private String params = "";
	private Bitmap codeBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_or_confirm);
		initView();
		initHeader(getResources().getString(
				R.string.string_confirm_top_notice));
		// Paired with the unregisterReceiver call in onDestroy, so the receiver lives exactly as
		// long as the activity.
		registerReceiver(finshThisActivity, new IntentFilter("finsh_task"));
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(finshThisActivity);
		super.onDestroy();
	}
	
	private BroadcastReceiver finshThisActivity = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	private void initView() {
		final String numberUrl = getIntent().getStringExtra("numberUrl");
		userNameTxt = (TextView) findViewById(R.id.or_confirm_username_txt);
		userCodeTxt = (TextView) findViewById(R.id.or_confirm_usercode_txt);
		hospitalTxt = (TextView) findViewById(R.id.or_confirm_hospitalname_txt);
		outpatientTxt = (TextView) findViewById(R.id.or_confirm_outpatientname_txt);
		doctorTxt = (TextView) findViewById(R.id.or_confirm_doctorname_txt);
		timeTxt = (TextView) findViewById(R.id.or_confirm_outpatienttime_txt);
		numTxt = (TextView) findViewById(R.id.or_confirm_outpatientnum_txt);
		codeEdt = (EditText) findViewById(R.id.or_confirm_code_edt);
		codeImg = (ImageView) findViewById(R.id.or_confirm_pic);
		okBtn = (Button) findViewById(R.id.or_confirm_ok_btn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String codeNum = codeEdt.getText().toString().trim();
				// The code is trimmed first, so whitespace-only input is rejected with the toast.
				if (codeNum.equals("")) {
					Toast.makeText(ConfirmActivity.this, R.string.string_confirm_toast_message, Toast.LENGTH_SHORT).show();
				} else {
					Intent resultIntent = new Intent();
					resultIntent.setClass(ConfirmActivity.this, OrderResultActivity.class);
					resultIntent.putExtra("code", codeNum);
					resultIntent.putExtra("params", params);
					startActivity(resultIntent);
				}
			}
		});
		CustomProgressDialog.createDialog(this, R.string.string_loading);
		new Thread() {
			@Override
			public void run() {
				// numberUrl is appended to the query as is.
				String url = "http://wap.service.example/appWebServer/OnlineRegService.jsp?action=orderInfoConfirm2&NumUrl=" + numberUrl;
				confirmMap = ConfirmUtils.getConfirmFromJson(HttpConBase.getStringFromGet(url));
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				userNameTxt.setText(confirmMap.get("name"));
				userCodeTxt.setText(confirmMap.get("idCard"));
				hospitalTxt.setText(confirmMap.get("hospital"));
				outpatientTxt.setText(confirmMap.get("scheme"));
				doctorTxt.setText(confirmMap.get("doctor"));
				timeTxt.setText(confirmMap.get("time"));
				numTxt.setText(confirmMap.get("num"));
				// The trailing "?" starts the query string that the loop below appends to.
				String codeUrl = confirmMap.get("codeUrl") + "?";
				// Builds the captcha query from the "_"-separated "key,value" parts of params
				params = confirmMap.get("params");
				String[] param = params.split("_");
				for (int i = 0; i < param.length; i++) {
					// Example: "hospitalId,12_deptId,3_numResourceId,45" keeps the first and third
					// parts and yields "?hospitalId=12&numResourceId=45&".
					if (param[i].startsWith("hospitalId") || param[i].startsWith("numResourceId")) {
						codeUrl += param[i].replace(",", "=") + "&";
					}
				}
				// Continuing the example, this gives "?hospitalId=12&numId=45&". The rename
				// applies to the whole URL string, not only the query.
				codeUrl = codeUrl.replace("numResourceId", "numId");
				// Drops the final "&", or drops the "?" when no part matched.
				codeUrl = codeUrl.substring(0, codeUrl.length() -1);
				DownCodeThread codeThread = new DownCodeThread(codeUrl);
				codeThread.setDaemon(true);
				codeThread.start();
				// The dialog closes once the details are shown, and the image arrives later
				// through message 1.
				CustomProgressDialog.stopProgressDialog();
			} else if (msg.what == 1) {
				// A null bitmap, from a failed download or decode, leaves the image view
				// unchanged.
				if (codeBitmap != null) {
					codeImg.setImageBitmap(codeBitmap);
				}
			}
		}
	};

	private class DownCodeThread extends Thread {
		private String url = "";

		public DownCodeThread(String urls) {
			url = urls;
		}

		@Override
		public void run() {
			// Spaces are escaped as %20, and the "cookieStr" value is passed with the URL.
			InputStream is = HttpConBase.getInputStreamFromUrl(url.replaceAll(" ", "%20"), confirmMap
					.get("cookieStr"));
			codeBitmap = BitmapFactory.decodeStream(is);
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Message 1 is sent even when decoding failed, and the handler guards against that
			// case.
			handler.sendEmptyMessage(1);
		}

	}
}
