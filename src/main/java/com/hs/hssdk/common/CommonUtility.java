/*
 * Static helpers for string emptiness, reading a TextView as a String, and the SDK's private
 * preferences file.
 */
package com.hs.hssdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

public class CommonUtility {

	/** True for null or "". */
	public static boolean isNull(String text) {
		return text == null || text.length() == 0;
	}

	/**
	 * A String argument statically typed as String picks the overload above, so "" counts as null
	 * only there.
	 */
	public static boolean isNull(Object object) {
		return object == null;
	}

	public static String getText(TextView view) {
		return view.getText().toString();
	}

	/**
	 * The SDK's own settings store: reminder switch and time, and the red-dot flags. Each put is
	 * committed at once.
	 */
	public static class SharedPreferencesUtility {
		private static final String NAME = "hssdk_settings";
		private SharedPreferences preferences;

		private SharedPreferencesUtility(Context context) {
			preferences = getSharedPreferences(context);
		}

		public static SharedPreferences getSharedPreferences(Context context) {
			return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}

		public static SharedPreferencesUtility getSharedPreferencesUtility(Context context) {
			// Each call wraps a new instance over the same named file, so instances need not be
			// kept.
			return new SharedPreferencesUtility(context);
		}

		public void put(String key, boolean value) {
			// commit writes synchronously; its success result is ignored.
			preferences.edit().putBoolean(key, value).commit();
		}

		public void put(String key, String value) {
			preferences.edit().putString(key, value).commit();
		}
	}
}
