// Stand-in for the ZrcListView library, written for this project; not the original.
package zrc.widget;

import android.content.Context;

/**
 * Stand-in for the ZrcListView library's load-more footer, written for this project (not the
 * original): the color ZrcListView uses for its load-more spinner.
 */
public class SimpleFooter {
	int circleColor = 0xff666666;

	public SimpleFooter(Context context) {
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}
}
