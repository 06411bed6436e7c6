// Stand-in for the Google Cloud Messaging client, written for this project; not the original.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for the Google Cloud Messaging client, written for this project (not the original).
 * No push service can be reached here, so registration always fails.
 */
public class GoogleCloudMessaging {
	private static final GoogleCloudMessaging instance = new GoogleCloudMessaging();

	public static GoogleCloudMessaging getInstance(Context context) {
		return instance;
	}

	/** Would return the registration id for senderIds; fails as the real one does offline. */
	public String register(String... senderIds) throws IOException {
		throw new IOException("SERVICE_NOT_AVAILABLE");
	}
}
