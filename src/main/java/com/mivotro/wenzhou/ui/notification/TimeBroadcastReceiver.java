package com.mivotro.wenzhou.ui.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TimeBroadcastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		// Fired by the repeating alarm set in BootService. It hands off to whichever service
		// of this app declares this action.
		Intent ReceiverIntent=new Intent();    
		ReceiverIntent.setAction("com.text.ac.action.MY_SERVICE");    
		ReceiverIntent.setPackage(context.getPackageName());
		context.startService(ReceiverIntent);  
		context.stopService(ReceiverIntent);  
	}
}
