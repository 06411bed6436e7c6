package com.hs.hssdk.help;

import android.content.Context;

public class DensityUtils {

	/**
	 * Pixels to sp: px / scaledDensity.
	 */
	public static float px2sp(float px, Context context) {
		return px / context.getResources().getDisplayMetrics().scaledDensity;
	}
}
