// Stand-in for the ZrcListView library, written for this project; not the original.
package zrc.widget;

import android.content.Context;

/**
 * Stand-in for the ZrcListView library's refresh header, written for this project (not the
 * original): the colors ZrcListView uses for its refresh message and spinner.
 */
public class SimpleHeader {
	int textColor = 0xff666666, circleColor = 0xff666666;

	public SimpleHeader(Context context) {
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}
}
