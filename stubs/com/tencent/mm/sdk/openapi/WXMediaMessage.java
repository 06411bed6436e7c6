// Stand-in for the WeChat share SDK, written for this project; not the original.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

/**
 * Stand-in for the messaging app's share SDK, written for this project (not the original).
 */
public class WXMediaMessage {
	public WXWebpageObject mediaObject;
	public String title;
	public String description;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	/** Sets the message's thumb in the real SDK; nothing here can send it, so it is not kept. */
	public void setThumbImage(Bitmap bmp) {
	}
}
