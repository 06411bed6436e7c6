package com.hs.hssdk.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tab strip of the work and event pagers: the widget strip with a settable indicator colour.
 */
public class PagerSlidingTabStrip extends com.hs.hssdk.widget.PagerSlidingTabStrip.PagerSlidingTabStrip {

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}
}
