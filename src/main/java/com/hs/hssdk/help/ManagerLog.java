package com.hs.hssdk.help;

import android.util.Log;

/**
 * Debug log wrapper over Log.d; safe to call from any thread.
 */
public class ManagerLog {
	private static final String TAG = "HSSDK";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
