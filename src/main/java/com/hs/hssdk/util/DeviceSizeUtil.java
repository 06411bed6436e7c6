package com.hs.hssdk.util;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scales the design sizes in Scale and TextSize (design width 1080 px) to the screen width. The
 * screen size is read from the system display metrics on every call.
 */
public class DeviceSizeUtil {
	private static final int DESIGN_WIDTH = 1080;
	private static final DeviceSizeUtil instance = new DeviceSizeUtil();

	public static DeviceSizeUtil getInstance() {
		return instance;
	}

	public int getDeviceWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public int getDeviceHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	/**
	 * A design size in device pixels. Negative values (MATCH_PARENT, WRAP_CONTENT) are returned
	 * unchanged.
	 */
	public int getWidthByScale(int size) {
		return size < 0 ? size : Math.round(size * (float) getDeviceWidth() / DESIGN_WIDTH);
	}

	public void setPaddings(View view, int left, int top, int right, int bottom) {
		view.setPadding(getWidthByScale(left), getWidthByScale(top), getWidthByScale(right),
				getWidthByScale(bottom));
	}

	public void setHeight(View view, int height) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.height = getWidthByScale(height);
		view.setLayoutParams(lp);
	}

	public void setHeight(int height, View... views) {
		for (View view : views) {
			setHeight(view, height);
		}
	}

	public void setWidthHeight(int width, int height, View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = getWidthByScale(width);
		lp.height = getWidthByScale(height);
		view.setLayoutParams(lp);
	}

	public void setTextSize(int size, TextView... views) {
		for (TextView view : views) {
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidthByScale(size));
		}
	}

	public LinearLayout.LayoutParams initLayout(int width, int height) {
		return new LinearLayout.LayoutParams(getWidthByScale(width), getWidthByScale(height));
	}
}
