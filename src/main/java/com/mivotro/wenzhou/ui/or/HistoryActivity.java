/*
 * Shows one registration record, looked up by its cancel URL, and when the record's status marks
 * success lets the user enter a code to cancel it. initView binds the views, opens the progress
 * dialog and starts a worker thread. That thread fetches and parses the record into the shared
 * history map, then posts message 0. On the UI thread the handler fills the text views. For a
 * successful record it also reveals the status block, starts a second thread that downloads the
 * code image and posts message 1, and wires the OK button.
 */
package com.mivotro.wenzhou.ui.or;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.HttpConBase;
import com.mivotro.wenzhou.utils.or.HistoryUtils;

import java.io.InputStream;
import java.util.HashMap;

public class HistoryActivity extends BaseActivity {
	private TextView hospitalNameTxt = null;
	private TextView outpatientTxt = null;
	private TextView doctorNameTxt = null;
	private TextView timeTxt = null;
	private TextView numTxt = null;
	private TextView statusTxt = null;
	private TextView numpwTxt = null;
	private LinearLayout statusLayout = null;
	private EditText numEdit = null;
	private ImageView numImg = null;
	private Button okBtn = null;
	
	/**
	 * Assigned by the loader thread before message 0 is posted, then read by the handler and the
	 * image thread under the keys hospital, scheme, doctor, time, num, status, pwd, params,
	 * codeUrl and cookie.
	 */
	private HashMap<String,String> history = null;
	/**
	 * Filled only for a successful record and handed on unchanged as the cancel_params extra.
	 */
	private String params = "";
	
	/**
	 * Written by the image thread; it stays null when the stream is null or decoding fails, and
	 * then message 1 leaves the image view as it was.
	 */
	private Bitmap codeImg = null;
	
	/**
	 * Created on the main thread, so both messages are handled there: what 0 means the record has
	 * arrived, and what 1 means the image attempt has ended.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
				if(msg.what==1){
					if(codeImg!= null){
						numImg.setImageBitmap(codeImg);
					}
				}
				else if(msg.what == 0){
					hospitalNameTxt.setText(history.get("hospital"));
					outpatientTxt.setText(history.get("scheme"));
					doctorNameTxt.setText(history.get("doctor"));
					timeTxt.setText(history.get("time"));
					numTxt.setText(history.get("num"));
					
					String status = history.get("status");
					statusTxt.setText(status);
					// Only a status whose trimmed text ends with this fixed suffix shows the
					// password, the image and a working OK button.
					if(status.trim().endsWith("成功")){
						statusLayout.setVisibility(View.VISIBLE);
						numpwTxt.setText(history.get("pwd"));
						params = history.get("params");
						
						Thread getcodeImgThread = new Thread(){
							public void run() {
								try {
									// Spaces in the image URL are replaced with %20 before the
									// request, and the record's cookie is passed along with it.
									InputStream is =HttpConBase.getInputStreamFromUrl(history.get("codeUrl").replaceAll(" ", "%20"),history.get("cookie")) ;
									if(is != null){
										codeImg = BitmapFactory.decodeStream(is);
									}
									is.close();
								} catch (Exception e) {
									e.printStackTrace();
								}
								// Sent even when the download threw, so the handler always gets to
								// show whatever codeImg holds.
								handler.sendEmptyMessage(1);
							}
						};
						// A daemon thread does not keep the JVM alive if the app is shutting down.
						getcodeImgThread.setDaemon(true);
						getcodeImgThread.start();
						
						okBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String code = numEdit.getText().toString().trim();
								// An empty or whitespace-only code shows a toast and keeps the
								// user on this screen.
								if(code.equals("")){
									Toast.makeText(HistoryActivity.this, R.string.string_info_notfound_message, Toast.LENGTH_SHORT).show();
								}
								else{
									Intent cancelIntent = new Intent();
									cancelIntent.setClass(HistoryActivity.this,CancelOrderResultActivity.class);
									cancelIntent.putExtra("cancel_code",code);
									cancelIntent.putExtra("cancel_params",params);
									startActivity(cancelIntent);
									// Finishing here means that going back from the result screen
									// skips this record screen.
									finish();
								}
							}
						});
						
					}	
					// The dialog closes for every record, successful or not, and only after the
					// views are filled.
					CustomProgressDialog.stopProgressDialog();
				}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_or_history);
		
		initView();
		initHeader(getResources().getString(R.string.string_history_top_notice));
	}

	private void initView(){
		Intent intent = this.getIntent();
		// Supplied by HistoryListActivity and appended to the query string as is.
		final String cancelUrl = intent.getStringExtra("cancelUrl");
		hospitalNameTxt = (TextView)findViewById(R.id.or_history_hospitalname_txt);
		outpatientTxt = (TextView)findViewById(R.id.or_history_outpatient_txt);
		doctorNameTxt = (TextView)findViewById(R.id.or_history_doctorname_txt);
		timeTxt = (TextView)findViewById(R.id.or_history_time_txt);
		numTxt = (TextView)findViewById(R.id.or_history_number_txt);
		statusTxt = (TextView)findViewById(R.id.or_history_status_txt);
		numpwTxt = (TextView)findViewById(R.id.or_history_numpw_txt);
		numEdit = (EditText)findViewById(R.id.or_history_code_edt);
		numImg = (ImageView)findViewById(R.id.or_history_pic);
		okBtn = (Button)findViewById(R.id.or_history_ok_btn);
		statusLayout = (LinearLayout)findViewById(R.id.or_history_status_layout);

		CustomProgressDialog.createDialog(this, R.string.string_loading);
		Thread thread = new Thread(){
			public void run() {
				String url = "http://wap.service.example/appWebServer/OnlineRegService.jsp?action=order2&cancelUrl="+cancelUrl;
				history = HistoryUtils.getHistoryFromJson(HttpConBase.getStringFromGet(url));
				// Posted only after history is assigned, so the handler never reads a map that is
				// still being set.
				handler.sendEmptyMessage(0);
			}
		};
		thread.start();
	}
}
