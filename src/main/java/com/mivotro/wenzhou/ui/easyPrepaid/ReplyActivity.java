/*
 * Displays the SMS reply passed in the sms_reply intent extra under a fixed header, indented by
 * two full-width spaces.
 */
package com.mivotro.wenzhou.ui.easyPrepaid;

import android.os.Bundle;
import android.widget.TextView;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;

/**
 * 短信回复内容显示页面
 * */
public class ReplyActivity extends BaseActivity {
	private TextView replyContent=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ep_reply);
		initView();
		initHeader("温馨提示");
	}

	private void initView(){
		replyContent=(TextView)findViewById(R.id.reply_message);
		// getStringExtra returns null when the extra is absent, and the concatenation then shows
		// the word null after the indent.
		replyContent.setText("　　"+getIntent().getStringExtra("sms_reply"));
	}
}
