// Stand-in for the WeChat share SDK, written for this project; not the original.
package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the messaging app's share SDK, written for this project (not the original): a
 * shared web page.
 */
public class WXWebpageObject {
	public String webpageUrl;
}
