package com.evrivo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import campus.CampusService;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: Robolectric is the host. Grants the manifest's permissions as an install would, starts the
 * launcher activity from the launcher intent with the JVM's proxy setting pointing at the stand-in campus service,
 * lets the main looper run past the launcher's 5 s, then starts the activity it asked for, printing each name.
 * Not a test: the README's start command runs it; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		CampusService service = CampusService.start(Integer.getInteger("campus.port", 0));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(service.port()));
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo info = pm.getPackageInfo("com.evrivo", PackageManager.GET_PERMISSIONS);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);

		Intent intent = pm.getLaunchIntentForPackage("com.evrivo");
		for (int i = 0; intent != null && i < 2; i++) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			System.out.println("Started " + activity.getClass().getName());
			for (int ms = 0; ms < 6000; ms += 100) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(20);
			}
			intent = shadowOf(activity).getNextStartedActivity();
		}
		service.stop();
	}
}
