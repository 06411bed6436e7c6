// Stand-in for the WeChat share SDK, written for this project; not the original.
package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the messaging app's share SDK, written for this project (not the original): the
 * handle that talks to the messaging app.
 */
public interface IWXAPI {
	/** Registers appId with the messaging app; false when it cannot be reached. */
	boolean registerApp(String appId);

	/** Hands req to the messaging app; false when it cannot be reached. */
	boolean sendReq(SendMessageToWX.Req req);
}
