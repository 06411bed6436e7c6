/*
 * On any broadcast it delivered, it posts a fixed recommendation notification unless the stored
 * notification setting is off, which defaults to on. The notification opens the main tab screen
 * when HSBaseActivity.curDevice is set and the login screen otherwise. After posting, it stores
 * true under "notification_tuijian" in shared preferences.
 */
package com.hs.hssdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.common.CommonUtility;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.personal.SettingActivity;
import com.hs.hssdk.receiver.manager.NotificationManagerment;
import com.hs.hssdk.ui.HSLoginActivity;
import com.hs.hssdk.ui.HSMainTabActivity;

public class AlerBroadcastReceiver extends BroadcastReceiver{

	public static String TUIJIAN_ACTION = "tuijian_action";
	public static int NOTIFICATION_NOTIFY_ID = 0x10101;
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent resultIntent = new Intent(context, HSBaseActivity.curDevice == null ? HSLoginActivity.class : HSMainTabActivity.class);
	    // A receiver's context is not an activity, so starting an activity from it needs
	    // FLAG_ACTIVITY_NEW_TASK.
	    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    
	    SharedPreferences preferences = CommonUtility.SharedPreferencesUtility.getSharedPreferences(context);
		boolean isNotification = preferences.getBoolean(SettingActivity.ISNOTIFICATION_KEY, true);
		
		ManagerLog.d("isNotification===>" + isNotification);
		if (isNotification) {
			NotificationManagerment.getInstance(context).showNotificationWithForward(resultIntent, "快来看看今天有哪些给力的实习兼职和活动吧!", NOTIFICATION_NOTIFY_ID);
		    // The flag is written only when a notification was actually shown.
		    CommonUtility.SharedPreferencesUtility.getSharedPreferencesUtility(context).put("notification_tuijian", true);
	    }
	}

}
