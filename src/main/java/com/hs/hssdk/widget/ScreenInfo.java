package com.hs.hssdk.widget;

import android.app.Activity;

import com.hs.hssdk.help.ScreenUtils;

/**
 * Height of the activity's display, in pixels.
 */
public class ScreenInfo {
	private int height;

	public ScreenInfo(Activity activity) {
		height = ScreenUtils.getScreenHeight(activity);
	}

	public int getHeight() {
		return height;
	}
}
