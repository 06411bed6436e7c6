package com.hs.hssdk.widget;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Size of the activity's display, in pixels.
 */
public class ScreenInfo {
	private int height;

	public ScreenInfo(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		height = dm.heightPixels;
	}

	public int getHeight() {
		return height;
	}
}
