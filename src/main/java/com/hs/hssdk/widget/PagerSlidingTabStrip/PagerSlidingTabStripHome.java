/*
 * Tab strip that ignores the width and colors passed to it and uses fixed home-screen values.
 * initTab paints a white background and passes a green indicator and selected text, grey normal
 * text, a zero divider color and zero underline height. The indicator height and text size are
 * scaled by DeviceSizeUtil.getWidthByScale.
 */
package com.hs.hssdk.widget.PagerSlidingTabStrip;

import android.content.Context;
import android.util.AttributeSet;

import com.hs.hssdk.R;
import com.hs.hssdk.util.DeviceSizeUtil;
import com.hs.hssdk.util.Scale;
import com.hs.hssdk.util.TextSize;

/**
	@description：Home PagerSlidingTabStrip.
	 */
	public class PagerSlidingTabStripHome extends PagerSlidingTabStrip {

		public PagerSlidingTabStripHome(Context context) {
	        this(context, null);
	    }

		public PagerSlidingTabStripHome(Context context, AttributeSet attrs) {
	        this(context, attrs, 0);
	    }

		public PagerSlidingTabStripHome(final Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
	    }
		
		@Override
		protected void initTabWidth(int perTabWidth) {//CHANGE Tab Width
			// The argument is discarded, so every tab gets the width that PageTabHome also uses
			// for its flag row.
			super.initTabWidth(Scale.HSStripPerTabHomeW);
		}
		
	    @Override
	    protected void initTab(int indicatorColor, int dividerColor, int selectedTabTextColor, int tabTextColor, 
	    		int underlineHeight, int indicatorHeight, int tabTextSize) {
	    	
	    	this.setBackgroundColor(0xffffffff);//CHANGE Tab Bar
	    	super.initTab(getResources().getColor(R.color.main_green_color),
	    		0, getResources().getColor(R.color.main_green_color),
    			getResources().getColor(R.color.color_999999),
	    		0, DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSStripIndicatorH),//regulate the indicator position.
	    		DeviceSizeUtil.getInstance().getWidthByScale(TextSize.TSSize48));//48
	    }
	}
