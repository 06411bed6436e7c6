package com.evrivo;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: Robolectric is the host. With the stand-in campus service and the permissions of AppTestBase,
 * starts the launcher activity from the launcher intent, lets the main looper run past the launcher's 5 s, then
 * starts the activity it asked for, printing each name.
 * Not a test: the README's start command runs it; it asserts nothing.
 */
public class AppStart extends AppTestBase {

	@Test
	public void startApp() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.evrivo");
		for (int i = 0; intent != null && i < 2; i++) {
			Activity activity = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
			System.out.println("Started " + activity.getClass().getName());
			settle(6000);
			intent = next(activity);
		}
	}
}
