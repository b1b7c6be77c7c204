/*
 * Lets the user pick an auto-recharge amount from a spinner and submit it by SMS. initView fills
 * the spinner from a string-array resource, and its listener parses each selection into
 * autoNumber. When OK is tapped, onClick reads that field: it sends "ZD" plus the amount to
 * 10086515 and shows a progress dialog, or shows a toast while no amount has been parsed.
 */
package com.mivotro.wenzhou.ui.easyPrepaid;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.AndroidUtils;
import com.mivotro.wenzhou.utils.ShowDialog;

/**
 * 自动充值页面
 * */
public class AutoRechargeActivity extends BaseActivity implements View.OnClickListener{
	private Spinner autoSpinner = null;
    private Button okBtn = null;
    private String[] array = null;
    /**
     * Amount parsed from the current spinner entry; 0 means none, and onClick refuses to send
     * while it is 0.
     */
    private int autoNumber = 0;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ep_autorecharge);
		
		initView();
		initHeader(getResources().getString(R.string.string_easyPrepaid_appTitle));
	}
	
	private void initView(){
		okBtn = (Button)findViewById(R.id.autorecharge_ok_btn);
		okBtn.setOnClickListener(this);
		
		autoSpinner = (Spinner) findViewById(R.id.autorecharge_number);
		array = getBaseContext().getResources().getStringArray(R.array.string_ep_autorecharge_spinnerNumber);
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,array);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		autoSpinner.setAdapter(spinnerAdapter);

		autoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				try{
					String temp=parent.getItemAtPosition(position).toString();
					// Drops the first four characters and the last one, then parses the rest, so
					// an entry made of four label characters, then 50, then one unit character
					// yields 50; a shorter or non-numeric entry throws and resets the amount to 0.
					autoNumber=Integer.parseInt(temp.substring(4, temp.length()-1));
				}catch(Exception ex){
					autoNumber=0;
					ex.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				autoNumber=0;
			}
		});
	}

	@Override
	public void onClick(View v) {
		if(v==okBtn){
			StringBuilder sb=new StringBuilder();
			if(autoNumber==0){
				sb.append("请选择自动充值金额!");
				Toast.makeText(this, sb.toString(), Toast.LENGTH_LONG).show();
			}else{
				//发送短信
				String smsContent = "ZD"+autoNumber;
				AndroidUtils.sendMsm(this, "10086515", smsContent);
				ShowDialog.showProgressDialog(this, 4, getResources().getString(R.string.string_easyPrepaid_loadFirst));
			}
		}
	}
}
