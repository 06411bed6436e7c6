/*
 * Layers a PagerSlidingTabStripHome and a row of flag tabs, both taken from the shared layout.
 * setViewPager_L binds the strip to the pager and listener, then rebuilds the flag row with one
 * BaseFlagTextView per title at the fixed home tab width. The flag labels use transparent text, so
 * only their backgrounds show.
 */
package com.hs.hssdk.widget.PagerSlidingTabStrip;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.hssdk.R;
import com.hs.hssdk.util.DeviceSizeUtil;
import com.hs.hssdk.util.Scale;
import com.hs.hssdk.util.TextSize;

import java.util.ArrayList;

/**
	@description：Home tab strip with a flag layer drawn over the tabs.
	 */
	public class PageTabHome extends BasePageTabStripView {
		
		private PagerSlidingTabStripHome stripTabs;
		
		public PageTabHome(Context context) {
			super(context);
			// The base's one-argument constructor inflates nothing.
			initLayout(context, R.layout.include_page_tabstrip);
			initView();
		}

		public PageTabHome(Context context, AttributeSet attrs) {
			// The base constructor inflates the layout and calls initView, which runs the override
			// here. stripTabs has no field initializer, so the value set during the super call is
			// kept.
			super(context, attrs);
		}
		
		@Override
		protected void initView() {
			super.initView();
			stripTabs = (PagerSlidingTabStripHome) findViewById(R.id.strip_main_tabs);
			
			// The strip and the flag row are given the same height, so the flag tabs line up over
			// the strip's tabs.
			DeviceSizeUtil.getInstance().setHeight(Scale.HSTitleBar,stripTabs,lvFlagNew);
			
			stripTabs.setBackgroundColor(getContext().getResources().getColor(R.color.color_fafafa));
		}
		
		public void setViewPager_L(ArrayList<String> listtext, ArrayList<Integer> types, ViewPager viewpager, ViewPager.OnPageChangeListener l) {
			stripTabs.setViewPager(viewpager);
			stripTabs.setOnPageChangeListener(l);
			initFlagNewView(listtext, types, Scale.HSStripPerTabHomeW);
		}
		
		protected void initFlagNewView(ArrayList<String> listtext, ArrayList<Integer> types, int width) {

			if (lvFlagNew != null) {
				// Clearing first means setViewPager_L can be called again without duplicating
				// tabs. If either list is null or there are no titles, the row stays empty.
				lvFlagNew.removeAllViews();
				System.gc();
				if (types == null || listtext == null || listtext.size() <= 0) {
					return;
				}

				// types is read with the same index, so it must have at least as many entries as
				// listtext.
				for (int i = 0; i < listtext.size(); i++) {
					addTextTab(i, types.get(i), width, listtext.get(i));
				}
			}
		}

		protected void addTextTab(int position, int type, int width, String title) {
			BaseFlagTextView tab = new BaseFlagTextView(getContext());
			tab.setText(title);
			tab.setTextColor(getResources().getColor(R.color.transparent));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize48, new TextView[]{tab});
			tab.setBackgroundResource(R.drawable.selector_flagnew_bg);
			tab.initFlagCallBack(type);

			addTab(position, tab, width);
		}

		private void addTab(final int position, View tab, int width) {
			LinearLayout.LayoutParams lltext = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			LinearLayout ll = new LinearLayout(getContext());
			ll.setGravity(Gravity.CENTER);

			// Every wrapper gets the same width, the per-tab width PagerSlidingTabStripHome forces
			// on its tabs, so flag i sits over tab i.
			LinearLayout.LayoutParams defaultTabLayoutParams = DeviceSizeUtil.getInstance().initLayout(width, LayoutParams.MATCH_PARENT);

			ll.addView(tab, lltext);

			// The loop adds tabs in order, so position always equals the current child count and
			// the row keeps list order.
			lvFlagNew.addView(ll, position, defaultTabLayoutParams);
		}
	}
