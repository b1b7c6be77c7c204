/*
 * Lets the user write a post of at most 120 characters and publish it through OAuthWeibo. A
 * TextWatcher recomputes the trimmed content and the remaining count on each edit and sets
 * isSumbit, which onClick reads before it checks the network, the stored access token and the
 * token's expiry. Posting runs on a background thread that reports to handler with message 1 for
 * an empty or "null" reply and 2 otherwise. On success the handler records the content, so an
 * identical repeat is refused, and disables the submit button.
 */
package com.mivotro.wenzhou.ui.share;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotro.wenzhou.common.baseactivity.BaseActivity;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.utils.NetWork;
import com.mivotro.wenzhou.utils.OAuthWeibo;

public class ShareSinaWeiboActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView screenNameTxt = null;//新浪微博用户名
	private TextView limitTxt = null;//还可输入多少个字
	private EditText weiboContentEdt = null;//微博内容输入框
	private Button sumbitBtn = null;//提交按钮
	
	private String weiboContent = "";//当前发布的微博内容
	
	private final int countNumber = 120;//总共能输入的字数
	/**
	 * Remaining characters, computed as countNumber minus the trimmed length; for example, 125
	 * characters give -5.
	 */
	private int currentNumber = 0;//可输入的字数
	
	/**
	 * Starts true, so a click before any edit is not blocked by the length check; only
	 * onTextChanged changes it.
	 */
	private boolean isSumbit = true;
	
	//上一次成功发布的微博内容，避免连续发布重复内容
	private String lastWeiboContent = "";
	@Override
	public void onClick(View view) {
		if (view == backBtn) {
			finish();
		}else if (view == sumbitBtn) {//分享微博
			if (isSumbit) {
				//验证网络
				if (NetWork.checkNetWorkStatus(this)) {
					SharedPreferences sp = getSharedPreferences("wzData",MODE_PRIVATE);
					// Built before the token check so one object serves both the authorization
					// flow and the post, carrying the current content.
					OAuthWeibo oAuthWeibo = new OAuthWeibo(ShareSinaWeiboActivity.this, OAuthWeibo.TYPE_SHARE,weiboContent);
					//获取新浪微博的token
					String token = sp.getString("access_token", "");
					// The "" default means no token was ever stored, so the user is sent to
					// authorize.
					if (token.equals("")) {
						Toast.makeText(ShareSinaWeiboActivity.this, "您还没授权，请先授权!", Toast.LENGTH_SHORT).show();
						oAuthWeibo.oAuth();
					} else {
						long currentDate = System.currentTimeMillis();//获取系统的日期
						// Compared as an absolute time in milliseconds against now; a missing
						// value reads as 0 and so counts as expired.
						long expiresTime = sp.getLong("expires_in", 0);//到期时间
						if (expiresTime < currentDate) {
							Toast.makeText(ShareSinaWeiboActivity.this, "您的授权已经过期，请再次授权!", Toast.LENGTH_SHORT).show();
							oAuthWeibo.oAuth();
						} else {//如果授权还在有效期
							//避免短时间内连续发送微博内容一样
							if (lastWeiboContent.equals(weiboContent)) {
								Toast.makeText(ShareSinaWeiboActivity.this, "连续两次发布的微博不可以重复!", Toast.LENGTH_LONG).show();
							} else {
								//发布微博
								new Thread() {
									public void run() {
										String reply = oAuthWeibo.createWeibo(weiboContent);
										// A null reply, an empty reply and the literal text "null"
										// all count as failure.
										if (reply == null || reply.equals("") || reply.equals("null")) {
											handler.sendEmptyMessage(1);
										} else {
											handler.sendEmptyMessage(2);
										}
									}
								}.start();
							}
						}
					}
				}else {
					Toast.makeText(ShareSinaWeiboActivity.this, "无法连接服务器,请检查您手机网络!", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(ShareSinaWeiboActivity.this, "您输入的内容已超过标准,可能导致该微博发送不成功,请精简内容!", Toast.LENGTH_LONG).show();
			}
		}
	}
	//子线程消息接收
	private Handler handler = new Handler() {
		// Runs on the thread that built the activity, because the Handler is created without an
		// explicit Looper during construction.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what ==1) {
				Toast.makeText(ShareSinaWeiboActivity.this, "微博发送失败,可能是你连续发送的微博内容相同导致!", Toast.LENGTH_LONG).show();
			}else if (msg.what == 2) {
				lastWeiboContent = weiboContent;
				// Nothing in this class re-enables the button, so only one successful post can be
				// made per screen instance.
				sumbitBtn.setEnabled(false);
				Toast.makeText(ShareSinaWeiboActivity.this, "微博发送成功!", Toast.LENGTH_LONG).show();
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_weibo_sina);
		initHeader(getResources().getString(R.string.string_sina_share_appTitle));
		
		init();
	}
	/**
	 * 初始化
	 */
	private void init(){
		sumbitBtn = (Button)findViewById(R.id.weibo_share_sumbit_btn);
		screenNameTxt = (TextView)findViewById(R.id.weibo_sina_screenname_txt);
		limitTxt = (TextView)findViewById(R.id.weibo_sina_limit_txt);
		weiboContentEdt = (EditText)findViewById(R.id.weibo_share_content_edt);
		// The count is computed once here from whatever text the field starts with.
		weiboContent = weiboContentEdt.getText().toString().trim();
        currentNumber = countNumber - weiboContent.length();
		limitTxt.setText(Html.fromHtml("还可输入" + "<font color=\"#FF1014\">"+ currentNumber + "</font>个字"));
		
		// The account name comes from the "emt" preferences and is shown only when it is non-empty
		// and its expiry has not passed; otherwise the label keeps its layout text.
		SharedPreferences sp = getSharedPreferences("emt", MODE_PRIVATE);
		String screenName = sp.getString("screen_name", "");
		if (!screenName.equals("")) {
			long currentDate = System.currentTimeMillis();//获取系统的日期
			long expiresTime = sp.getLong("expires_in", 0);//到期时间
			if (expiresTime>=currentDate) {
				screenNameTxt.setText(Html.fromHtml("已绑定[<font color=\"#40B9FF\">" + screenName + "</font>]新浪微博账号"));
			}
		}
		
		backBtn.setOnClickListener(this);//返回按钮
		sumbitBtn.setOnClickListener(this);//分享微博按钮
		weiboContentEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
		        // Reads the whole field rather than s, and trimming means leading and trailing
		        // spaces are not counted; for example, "abc" leaves 117.
		        weiboContent = weiboContentEdt.getText().toString().trim();
		        currentNumber = countNumber - weiboContent.length();
				// The limit label is not updated in this branch, so it keeps the last non-negative
				// value shown.
				if (currentNumber < 0) {
					isSumbit = false;
					Toast.makeText(ShareSinaWeiboActivity.this, "您输入的内容已超过标准,可能导致该微博发送不成功!", Toast.LENGTH_SHORT).show();
				}else if (currentNumber >= countNumber ) {
					isSumbit = false;
					Toast.makeText(ShareSinaWeiboActivity.this, "您输入的微博内容部能为空!", Toast.LENGTH_SHORT).show();
				} else {
					isSumbit = true;
					limitTxt.setText(Html.fromHtml("还可输入" + "<font color=\"#FF1014\">"+ currentNumber + "</font>个字"));
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
	}
}
