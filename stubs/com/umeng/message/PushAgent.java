// Stand-in for the Umeng push SDK, written for this project; not the original.
package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push SDK, written for this project (not the original). There is no push
 * service to register with, so the device never gets a push id.
 */
public class PushAgent {
	private static final PushAgent instance = new PushAgent();

	public static PushAgent getInstance(Context context) {
		return instance;
	}

	/** Counts an app start in the real SDK; nothing to do here. */
	public void onAppStart() {
	}

	/** Would register with the push service and call back with the id; no service here. */
	public void enable(IUmengRegisterCallback callback) {
	}
}
