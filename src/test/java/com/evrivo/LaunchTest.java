/*
 * Checks the launcher activity: its ad image loads from the service, its skip button opens the
 * main tabs, going back before the timer opens nothing, and a saved account logs in on launch.
 */
package com.evrivo;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.hs.hssdk.data.UserInfo;
import com.hs.hssdk.ui.HSMainTabActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The launcher shows the service's ad image and the skip button opens the main tabs. */
public class LaunchTest extends AppTestBase {

	@Test
	public void adImageShowsAndSkipOpensMainTabs() throws Exception {
		MainActivity main = launch();
		final ImageView ad = main.findViewById(R.id.iv_launcher);
		// The image arrives asynchronously and is only shown once it has loaded.
		waitFor(() -> ad.getDrawable() instanceof BitmapDrawable);

		main.findViewById(R.id.btn_tomain).performClick();
		assertEquals(HSMainTabActivity.class.getName(), next(main).getComponent().getClassName());
	}

	@Test
	public void backBeforeTheTimerOpensNothing() throws Exception {
		MainActivity main = launch();
		main.onBackPressed();
		// Six seconds of looper time goes past the launcher's timer.
		settle(6000);
		assertNull(next(main));
	}

	@Test
	public void savedAccountLogsInOnLaunch() throws Exception {
		String phone = loggedIn();
		// This clears the static state and cookies but keeps the saved user, so launching finds
		// the saved account.
		install();
		MainActivity main = launch();
		main.findViewById(R.id.btn_tomain).performClick();
		waitFor(main::isFinishing);
		assertEquals(HSMainTabActivity.class.getName(), next(main).getComponent().getClassName());
		assertEquals(phone, new UserInfo().getUserInfo(main).getString("Username"));
	}
}
