/*
 * Only passes its constructor arguments to com.hs.hssdk.adapter.MainVPagerAdapter, so both class
 * names behave identically.
 */
package com.hs.hssdk.widget.PagerSlidingTabStrip;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The mall's name for adapter.MainVPagerAdapter.
 */
public class MainVPagerAdapter extends com.hs.hssdk.adapter.MainVPagerAdapter {

	public MainVPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		super(fm, fragments, titles);
	}
}
