// Stand-in for the Umeng push SDK, written for this project; not the original.
package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push SDK, written for this project (not the original).
 */
public class UmengRegistrar {
	/** The push id, "" while not registered; with no push service here it stays "". */
	public static String getRegistrationId(Context context) {
		return "";
	}
}
