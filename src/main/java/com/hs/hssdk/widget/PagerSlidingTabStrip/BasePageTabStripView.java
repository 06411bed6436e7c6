/*
 * Frame that inflates include_page_tabstrip into itself and keeps its ll_flagnew_tablayout row in
 * lvFlagNew for subclasses. Only the two-argument constructor inflates the layout.
 */
package com.hs.hssdk.widget.PagerSlidingTabStrip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hs.hssdk.R;

public class BasePageTabStripView extends FrameLayout {
	protected LinearLayout lvFlagNew;

	public BasePageTabStripView(Context context) {
		super(context);
	}

	public BasePageTabStripView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context, R.layout.include_page_tabstrip);
		initView();
	}

	protected void initLayout(Context context, int resourceId) {
		// attachToRoot is true, so the inflated views become children of this frame and
		// findViewById can find them.
		LayoutInflater.from(context).inflate(resourceId, this, true);
	}

	protected void initView() {
		lvFlagNew = (LinearLayout) findViewById(R.id.ll_flagnew_tablayout);
	}
}
