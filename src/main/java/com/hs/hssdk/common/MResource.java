package com.hs.hssdk.common;

import android.content.Context;

/**
 * Resolves resource ids by type and name at runtime, against the host app's resources.
 */
public class MResource {

	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
