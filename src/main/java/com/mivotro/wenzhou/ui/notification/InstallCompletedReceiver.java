/*
 * Listens for package install, add and replace broadcasts on one shared receiver instance. It logs
 * which action arrived, then sends a start followed by a stop to the service that declares the
 * INSTALL_SERVICE action.
 */
package com.mivotro.wenzhou.ui.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 应用包安装相关广播接收器
 * **/
public class InstallCompletedReceiver extends BroadcastReceiver {
    private static IntentFilter intentFilter;
    private static InstallCompletedReceiver installReceiver = new InstallCompletedReceiver();

    public static void registerReceiver(Context mContext) {
        intentFilter = new IntentFilter();
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of the three actions.
        intentFilter.addDataScheme("package");
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_INSTALL);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        mContext.registerReceiver(installReceiver,intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The branches only log; the service request below runs for every received intent,
        // including actions none of them name.
        if(Intent.ACTION_PACKAGE_INSTALL.equals(intent.getAction())){
            System.out.println("安装完成广播接收成功！");
        }else if(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())){
            System.out.println("添加广播接收成功！");
        }else if(Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())){
            System.out.println("删除广播接收成功！");
        }
		// 通知安装服务
		Intent ReceiverIntent=new Intent();    
		ReceiverIntent.setAction("com.text.ac.action.INSTALL_SERVICE");    
		context.startService(ReceiverIntent);  
		context.stopService(ReceiverIntent);  
	}
}
