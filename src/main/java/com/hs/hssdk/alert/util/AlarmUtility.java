/*
 * Schedules a repeating RTC_WAKEUP broadcast for the given action and request code, first moving a
 * start time that is already past forward by one interval.
 */
package com.hs.hssdk.alert.util;

import java.util.Calendar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmUtility {
	
	public static String NOTIFICATION_ALERT = "com.hs.hssdk.notification.alert";
	public static int REQUEST_CODE_ALERT = 626960;
	
	public static void setAlarmTimeRepeat(Context context,String action, long time,long space, int requestCode) {
		Intent intent = new Intent(action);
		PendingIntent sender = PendingIntent.getBroadcast(context, requestCode,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Only one interval is added: with time 1000, space 600 and now 2000, the start becomes
		// 1600, which is still in the past.
		if(time < Calendar.getInstance().getTimeInMillis() )
			time = time+space;
		am.setRepeating(AlarmManager.RTC_WAKEUP, time , space, sender);
	}
}
