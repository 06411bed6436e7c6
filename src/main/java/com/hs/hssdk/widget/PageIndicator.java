package com.hs.hssdk.widget;

import android.support.v4.view.ViewPager;

/**
	@description：Implementation of this interface should be able to attach/detach to ViewPager.
	 */
	public interface PageIndicator extends ViewPager.OnPageChangeListener {
	    void setViewPager(ViewPager view);
	    /**
	     * initialPosition selects the pager item once the indicator is attached.
	     */
	    void setViewPager(ViewPager view, int initialPosition);
	    void setCurrentItem(int item);
	    void notifyDataSetChanged();
	    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
	}
