package com.hs.hssdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Plain ListView without header rows, so item positions index the adapter directly.
 */
public class HSListView extends ListView {

	public HSListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
