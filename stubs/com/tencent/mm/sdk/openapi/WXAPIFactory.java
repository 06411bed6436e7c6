// Stand-in for the WeChat share SDK, written for this project; not the original.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Stand-in for the messaging app's share SDK, written for this project (not the original). The
 * messaging app is not part of this build, so its handle behaves as when the app is not installed.
 */
public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String appId) {
				return false;
			}

			public boolean sendReq(SendMessageToWX.Req req) {
				return false;
			}
		};
	}
}
