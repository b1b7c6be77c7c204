/*
 * Handles incoming SMS broadcasts by joining the body of every part into one string and taking the
 * sender from the last part, then routing by sender prefix. Senders starting with 10086515 go to
 * ReplyActivity as text. Other senders starting with 10086 are checked against two billing
 * formats, whose figures are cut out and stored in static fields of WzHomePageApp before a named
 * broadcast tells listeners to read them; anything else goes to ReplyActivity. Every handled
 * message has its broadcast aborted, so lower-priority receivers in an ordered delivery do not get
 * it.
 */
package com.mivotro.wenzhou.utils.easyprepaid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.mivotro.wenzhou.ui.WzHomePageApp;
import com.mivotro.wenzhou.ui.easyPrepaid.ReplyActivity;

public class SmsReceiver extends BroadcastReceiver {
	private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(SMS_RECEIVED)){
			StringBuilder sb = new StringBuilder();
			Bundle bundle = intent.getExtras();
			if(bundle != null){
				// Each pdus element is one raw part; a long message arrives split over several
				// parts.
				Object[] myOBJpdus = (Object[])bundle.get("pdus");
				SmsMessage[] messages = new SmsMessage[myOBJpdus.length];
				for(int i=0;i < myOBJpdus.length; i++){
					messages[i] = SmsMessage.createFromPdu((byte[])myOBJpdus[i]);
				}
				//获取短信内容.
				String phoneNumber = "10086";
				for(SmsMessage currentMessage : messages){
					phoneNumber = currentMessage.getDisplayOriginatingAddress();
					sb.append(currentMessage.getDisplayMessageBody());
				}
				String msmMessage = sb.toString().trim();
				// The longer prefix is tested first because it also starts with 10086 and would
				// otherwise fall into the branch below.
				if(phoneNumber.trim().startsWith("10086515")){
					this.abortBroadcast();
					Intent reply = new Intent(context, ReplyActivity.class);
					reply.putExtra("sms_reply", msmMessage);
					// Needed because the activity is started from a receiver context, not from an
					// activity.
					reply.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(reply);
				}else if(phoneNumber.trim().startsWith("10086")){
					//手机话费查询如: (前面加上10086)
					//尊敬的客户，您好！
					//您本月手机费账单如下：手机号码为xxx，话费项目：套餐及固定费用 9.00-套餐月费，3.50-短信费，0.10-语音费，1.32元-漫游通话费【手机上网-本地流量费-007E】，1.00元-长途通话费，0.30元-增值业务费，手机话费合计15.22元。
					//通过掌上营业厅、网上营业厅、自助终端、各地营业机构查询您的小计信息，详询 10086.
					String remain_regex1 = "月手机费账单";//先行判断,不用字符串匹配太耗时.
					String remain_regex2 = ".*您本月已使用免费项目.*";//系统的行为很难防范出错的情况，只能尽可能的避免.
					// Both sides are 6 chars, so this is an exact match on chars 11 to 16, where the
					// sample above has it. The length check keeps substring in range.
					if(msmMessage.length() >= 17 && msmMessage.substring(11, 17).startsWith(remain_regex1)){//如果匹配这条
						this.abortBroadcast();
						try{
							// Takes the text after the first 额 and stops four characters before
							// the first 查. If 查 is missing, the end index is negative and
							// substring throws, which the catch below absorbs.
							String moneyNumber = msmMessage.substring(msmMessage.indexOf("额")+1, msmMessage.indexOf("查")-4);
							Intent i = new Intent("auto_queryRemain_task1");
							WzHomePageApp.remaining=moneyNumber;
							// The intent carries no data; listeners read the figure from the
							// static field set just above.
							context.sendBroadcast(i);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if(msmMessage.matches(remain_regex2)){//短信匹配正则表达式除了全部匹配还有其他匹配方法~!第二条
						this.abortBroadcast();
						try{
							//尊敬的客户，您好！您本月已使用免费项目及优惠服务情况如下：1.免费语音通话300分钟,已使用30分钟,剩余可用270分钟；2.超出部分通话费1元/分钟；3.免费流量10.00GB,已使用2437MB,剩余可用8899MB。4.免费短信100条,剩余可用100条。为实现您本月优惠服务IP限速即时解除，请您及时充值，详情登录中国移动网上营业厅查询，或回复NT查询回复1235免费短信,回复多个1234免费额度余额，回复UL查询无线上网,回复CQ查询充值。
							int usedStart = msmMessage.indexOf(",已使用", msmMessage.indexOf("流量"));
							int usedEnd = msmMessage.indexOf(",剩余", usedStart);
							// ",已使用" is 4 chars. The search starts at "流量", so in the sample
							// above this yields "2437MB", from the flow item.
							String usedFlow = msmMessage.substring(usedStart+4, usedEnd);
							// lastIndexOf picks the final item followed by this marker. In the
							// sample that is the SMS item, and +6 skips the marker, so the result
							// is 100.
							int noteStart = msmMessage.lastIndexOf("条,剩余可用"); 
							int noteEnd = msmMessage.indexOf("条。"); 
							String remainNote = msmMessage.substring(noteStart+6, noteEnd);
							Intent i = new Intent("auto_queryRemain_task2");
							WzHomePageApp.usedFlow=usedFlow;
							WzHomePageApp.remainNoteNumber=remainNote;
							context.sendBroadcast(i);
						}catch(Exception e){
							e.printStackTrace();
						}
						
					}else{//第三条
						// Any other message from these senders is aborted and shown to the user
						// through ReplyActivity.
						this.abortBroadcast();
						Intent reply = new Intent(context, ReplyActivity.class);
						reply.putExtra("sms_reply", msmMessage);
						reply.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(reply);
					}
					
				}
			}
		}
	}

}
