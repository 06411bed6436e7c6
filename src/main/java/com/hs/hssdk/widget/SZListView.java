/*
 * ZrcListView set up with a header and footer in fixed ARGB colors. Only the XML-inflation
 * constructor exists, so this view is built from layouts.
 */
package com.hs.hssdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class SZListView extends ZrcListView {

	public SZListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Customize your Header
		SimpleHeader header = new SimpleHeader(context);
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		this.setHeadable(header);

		// Customize your Footer
		SimpleFooter footer = new SimpleFooter(context);
		footer.setCircleColor(0xff33bbee);
		this.setFootable(footer);
	}
}
