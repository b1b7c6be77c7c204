/*
 * Entry screen of the self-check: it shows a notice dialog on open, collects age and sex, and on
 * submit posts a getBuWeiList request on a daemon thread. A 200 reply sets resultCookie and fills
 * objList with name and value pairs; the handler then opens SelfCheckList1Activity with both, or
 * toasts the generic failure text when no cookie came back. The sex choice is kept in sexStr by
 * the radio group listener and read when the request is built.
 */
package com.mivotro.wenzhou.ui.scheck;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.CustomProgressDialog;
import com.mivotro.wenzhou.common.baseactivity.CustomBaseActivity;
import com.mivotro.wenzhou.entity.NameValueBean;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.WzHomePageApp;
import com.mivotro.wenzhou.utils.HttpConBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自我诊断
 *
 */

public class SelfCheckMainActivity extends CustomBaseActivity implements OnClickListener{
	
	private EditText ageEdt = null;
	private RadioGroup sexRadioGroup = null;
	private Button submitBtn = null;
	
	/**
	 * Kept in step with the radio group by RadioGroupCheckChangeListener and sent as the sex
	 * parameter.
	 */
	private String sexStr = "M";                                //默认为M(男性M  女性为F)
	private String ageStr = null;
	private String resultCookie;                                //服务器端返回的cookie值                  
	private String resultContent = null;                        //错误描述
	private List<NameValueBean> objList = null;                 //部位对象list
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_symptom_selfcheck_main);
		initView();
		initHeader(getResources().getString(R.string.string_selfCheck_appTitle), getResources().getString(R.string.string_selfCheck_appTitle));
	}
	
	private void initView() {
		ageEdt = (EditText) findViewById(R.id.selfCheck_age_edt);
		submitBtn = (Button) findViewById(R.id.search_btn);
		sexRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		submitBtn.setOnClickListener(this);
		sexRadioGroup.setOnCheckedChangeListener(new RadioGroupCheckChangeListener());
		// The notice dialog is built and shown each time the activity is created.
		createDialog();
	}
	
	private void createDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LinearLayout layout = new LinearLayout(this);
		// 80% of the screen width, for example 576 pixels on a 720-pixel-wide screen.
		LayoutParams layoutParams = new LayoutParams((int)(WzHomePageApp.screenWidth * 0.8), LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);
		layout.setPadding(12, 12, 12, 12);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		TextView noticeTxt = new TextView(this);
		LayoutParams txtParams = new LayoutParams((int)(WzHomePageApp.screenWidth * 0.8), LayoutParams.WRAP_CONTENT);
		noticeTxt.setLayoutParams(txtParams);
		noticeTxt.setText(R.string.string_selfCheck_notice);
		noticeTxt.setTextColor(getResources().getColor(R.color.white));
		noticeTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btnParams.setMargins(0, 8, 0, 0);
		Button okBtn = new Button(this);
		btnParams.gravity = Gravity.CENTER_HORIZONTAL;
		okBtn.setPadding(30, 0, 30, 0);
		okBtn.setGravity(Gravity.CENTER);
		okBtn.setText(R.string.string_ok);
		okBtn.setTextColor(getResources().getColor(R.color.black));
		okBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		okBtn.setLayoutParams(btnParams);
		
		layout.addView(noticeTxt);
		layout.addView(okBtn);
		builder.setView(layout);
		// Held in a final local so the OK button's listener can dismiss the dialog it sits in.
		final AlertDialog dialog = builder.create();
		okBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
            // Stopped before checking the message code, so the spinner is cleared for any message.
            CustomProgressDialog.stopProgressDialog();
			if (msg.what == 0) {
				// Success is judged by the cookie alone; the thread resets it to null before each
				// request, so a cookie from an earlier attempt cannot pass here.
				if (resultCookie == null || resultCookie.trim().equals("")) {
					Toast.makeText(SelfCheckMainActivity.this, "操作失败，请重试!", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(SelfCheckMainActivity.this, SelfCheckList1Activity.class);
					intent.putExtra("first_list", (Serializable) objList);
					intent.putExtra("cookie", resultCookie);
					startActivity(intent);
				}
            }
        }
    };


	public void onClick(View v) {
		if (v == submitBtn) {
			ageStr = ageEdt.getText().toString().trim();
			// Checked first so parseInt only sees a non-empty string.
			if (ageStr.length() <= 0) {
				ageEdt.setError("年龄输入不能为空!");
			} else if (Integer.parseInt(ageStr) > 110) {
				ageEdt.setError("您输入的年龄不规范!");
			} else {
				CustomProgressDialog.createDialog(this, R.string.string_loading);
		    	Thread searchThread = new Thread(){
		            public void run(){
		            	String url = "http://wap.selfcheck.example/appWebServer/hangzhouzhuye/selfSymptom.jsp";
		            	HashMap<String, String> param = new HashMap<String, String>();
		                param.put("action", "getBuWeiList");
		                param.put("age", ageStr);
		                param.put("sex", sexStr);
		            	// Cleared before the request so the handler sees null unless this reply
		            	// returns a cookie.
		            	resultCookie = null;
		            	String temp = "";
		            	try {
		            		temp = HttpConBase.getJsonByHttpPost(url, param);
		            		JSONObject jObject = new JSONObject(temp);
		            		// objList and resultCookie change only on a 200 reply, so a failed
		            		// attempt keeps the previous list.
		            		if (jObject.getString("resultCode").equals("200")) {
		            			objList = new ArrayList<NameValueBean>();
		            			resultCookie = jObject.getString("resultCookie");
								resultContent = jObject.getString("resultMsg");
								JSONArray objArray = jObject.getJSONArray("resultContent");
								for (int i = 0; i < objArray.length(); i++) {
									NameValueBean aTemp = new NameValueBean();
									JSONObject object = objArray.getJSONObject(i);
									aTemp.setName((String) object.get("name"));
									aTemp.setValue((String) object.get("value"));
									objList.add(aTemp);
								}
		            		}
		            	}catch(Exception ex){
		            		ex.printStackTrace();
		            	}
		            	handler.sendEmptyMessage(0);
		            }
		        };
		        // As a daemon thread it does not keep the runtime alive on its own.
		        searchThread.setDaemon(true);
		        searchThread.start();
			}
		}
	}
	
	private class RadioGroupCheckChangeListener implements RadioGroup.OnCheckedChangeListener {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Matches the two radio button ids; any other id leaves sexStr as it was.
			switch (checkedId) {
			case R.id.selfcheck_sexman_cbx:
				sexStr = "M";
				break;
			case R.id.selfcheck_sexmeman_cbx:
				sexStr = "F";
				break;
			}
		}
	}

}
