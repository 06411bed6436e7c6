package com.evrivo;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.hs.hssdk.data.UserInfo;
import com.hs.hssdk.ui.HSMainTabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Job 1: the launcher shows the service's ad image and the skip button opens the main tabs. */
public class LaunchTest extends AppTestBase {

	@Test
	public void adImageShowsAndSkipOpensMainTabs() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.evrivo");
		MainActivity main = start(MainActivity.class, launch);
		final ImageView ad = (ImageView) main.findViewById(R.id.iv_launcher);
		waitFor(() -> ad.getDrawable() instanceof BitmapDrawable);

		main.findViewById(R.id.btn_tomain).performClick();
		assertEquals(HSMainTabActivity.class.getName(), next(main).getComponent().getClassName());
	}

	@Test
	public void savedAccountLogsInOnLaunch() throws Exception {
		String phone = loggedIn();
		install();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.evrivo");
		MainActivity main = start(MainActivity.class, launch);
		main.findViewById(R.id.btn_tomain).performClick();
		waitFor(main::isFinishing);
		assertEquals(HSMainTabActivity.class.getName(), next(main).getComponent().getClassName());
		assertEquals(phone, new UserInfo().getUserInfo(main).getString("Username"));
	}
}
