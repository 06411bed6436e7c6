// Stand-in for the WeChat share SDK, written for this project; not the original.
package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the messaging app's share SDK, written for this project (not the original).
 */
public class SendMessageToWX {
	/** A message to share in a chat or on the timeline. */
	public static class Req {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;
		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
