package com.hs.hssdk.receiver.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Shows and cancels the app's notifications. Keeps the application context.
 */
public class NotificationManagerment {
	private static NotificationManagerment instance;
	private Context context;
	private NotificationManager manager;

	private NotificationManagerment(Context context) {
		this.context = context.getApplicationContext();
		manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static synchronized NotificationManagerment getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationManagerment(context);
		}
		return instance;
	}

	/**
	 * A notification titled with the app name; tapping it starts intent and removes it.
	 * getNotification, not build (API 16), keeps it working down to minSdk 14.
	 */
	public void showNotificationWithForward(Intent intent, String text, int id) {
		PendingIntent pi = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText(text).setContentIntent(pi).setAutoCancel(true).getNotification();
		manager.notify(id, notification);
	}

	public void cancelNotification(int id) {
		manager.cancel(id);
	}
}
