/*
 * Loads one fortune record for the chosen index and shows it as a name, a notice text and four
 * star ratings. initView reads the "current_index" extra, shows a progress dialog and starts a
 * worker thread that posts a getYunShi request. That thread stores the reply in resultMsg,
 * resultCookie and fortune, then sends message 0 to handler. The handler reads those fields and
 * either fills the views or shows a toast, and in both cases closes the dialog. The fields are
 * therefore written before the message is sent and read after it arrives.
 */
package com.mivotro.wenzhou.ui.constellation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.entity.constellation.Fortune;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.CodeString;
import com.mivotro.wenzhou.utils.HttpConBase;

import java.util.HashMap;

import org.json.JSONObject;

public class FortuneDetailActivity extends BaseActivity {
	private TextView nameTxt;
	private TextView noticeTxt = null;
	private ImageView zongheImg;
	private ImageView aiqingImg;
	private ImageView workImg;
	private ImageView licaiImg = null;
	/**
	 * Index n-1 holds the image for a rating of n, so a rating of 3 maps to stars[2], star3.
	 */
	private int[] stars = {R.drawable.star1,R.drawable.star2,R.drawable.star3,R.drawable.star4,R.drawable.star5};
	
	/**
	 * Replaced in initView by the "current_index" extra, which the worker thread sends as
	 * xinZuoId, with an empty value sent as "0".
	 */
	private String currentIndex = "0";
	private String resultCookie;
	private String resultMsg = null;
	/**
	 * Stays null unless the reply has resultCode "200" and resultContent parses, and the handler
	 * uses null to choose the toast branch.
	 */
	private Fortune fortune = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_constellation_fortune_detail);
		
		initView();
		initHeader(getResources().getString(R.string.string_constellation_fortune));
	}
	
	private void initView(){
		currentIndex = getIntent().getStringExtra("current_index");
		nameTxt = (TextView) findViewById(R.id.name_txt);
		noticeTxt = (TextView) findViewById(R.id.today_notice_txt);
		zongheImg = (ImageView) findViewById(R.id.zonghe_img);
		aiqingImg = (ImageView) findViewById(R.id.aiqing_img);
		workImg = (ImageView) findViewById(R.id.work_img);
		licaiImg = (ImageView) findViewById(R.id.licai_img);
		
		CustomProgressDialog.createDialog(FortuneDetailActivity.this, R.string.string_loading);
		new Thread(){
			public void run() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("action", "getYunShi");
				params.put("xinZuoId", currentIndex.equals("")?"0":currentIndex);
				try {
					String temp = HttpConBase.getJsonByHttpPost(ConstellationActivity.conBaseUrl, params);
					JSONObject jObject = new JSONObject(temp);
					String code = jObject.getString("resultCode");
					// Both values are read before the code check, so a non-200 reply still gives
					// the toast its message. A missing key throws, and the rest of the block is
					// skipped.
					resultCookie = jObject.getString("resultCookie");
					resultMsg = jObject.getString("resultMsg");
					if (code.equals("200")) {
						Gson gson = new Gson();
						fortune = gson.fromJson(jObject.getJSONObject("resultContent").toString(), Fortune.class);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent after the try block, so the handler runs and the dialog closes after a
				// success and after a caught failure alike.
				handler.sendEmptyMessage(0);
			};
		}.start();
	}
	
	/**
	 * Created while the activity is constructed, so handleMessage runs on that thread's Looper
	 * rather than on the worker thread.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==0) {
				if(fortune == null){
					// A request that failed before any reply leaves no server message.
					Toast.makeText(FortuneDetailActivity.this, resultMsg != null ? resultMsg
							: getString(R.string.string_info_notfound_message), Toast.LENGTH_SHORT).show();
				}else{
					nameTxt.setText(CodeString.getUrlDecodedString(fortune.getName()));
					noticeTxt.setText(CodeString.getUrlDecodedString(fortune.getTiXing()));
					// ratings are 1-based star counts
					zongheImg.setImageResource(stars[Integer.parseInt(fortune.getZongHeShu())-1]);
					aiqingImg.setImageResource(stars[Integer.parseInt(fortune.getAiQingShu())-1]);
					workImg.setImageResource(stars[Integer.parseInt(fortune.getGongZuoShu())-1]);
					licaiImg.setImageResource(stars[Integer.parseInt(fortune.getLiCaiShu())-1]);
				}
				CustomProgressDialog.stopProgressDialog();
			}
		};
	};
}
