/*
 * Covers HSMainTabActivity: switching tabs, the back-key exit dialog, the daily draw screen it
 * starts, the red dot set by MessageService, and the new-version dialog. The activity is started
 * fresh in each test, after whatever login or service calls the test needs.
 */
package com.hs.hssdk.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.evrivo.AppTestBase;
import com.hs.hssdk.R;
import com.hs.hssdk.common.CommonUtility;
import com.hs.hssdk.gcm.MessageService;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main tabs, the exit question, the daily draw, the red dot and the update notice. */
public class MainTabsTest extends AppTestBase {

	@Test
	public void eachTabShowsItsFragment() {
		HSMainTabActivity tabs = start(HSMainTabActivity.class, new Intent());
		// tab and fragment are paired by index: clicking tab[t] must show fragment[t].
		int[] tab = {R.id.lyt_home, R.id.lyt_movement, R.id.lyt_personal, R.id.lyt_mall};
		int[] fragment = {R.id.fragment_one, R.id.fragment_two, R.id.fragment_three, R.id.fragment_mall};
		for (int t = 0; t < tab.length; t++) {
			tabs.findViewById(tab[t]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			for (int f = 0; f < fragment.length; f++) {
				// t == f holds for exactly one f, so each click must leave one fragment visible
				// and the other three hidden.
				assertEquals(t == f, tabs.getSupportFragmentManager().findFragmentById(fragment[f]).isVisible());
			}
		}
	}

	@Test
	public void backAsksThenExits() throws Exception {
		HSMainTabActivity tabs = start(HSMainTabActivity.class, new Intent());
		// A return of true means the key is consumed; the activity finishes only after the dialog
		// is confirmed.
		assertTrue(tabs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		confirm("确定退出?");
		assertTrue(tabs.isFinishing());
	}

	@Test
	public void luckDrawOfferedUntilDrawnToday() throws Exception {
		loggedIn();
		HSMainTabActivity tabs = start(HSMainTabActivity.class, new Intent());
		// A fresh login that has not drawn today starts HSLuckDrawActivity as soon as the tabs
		// open.
		assertEquals(HSLuckDrawActivity.class.getName(), started(tabs).getComponent().getClassName());

		// drawn today (elsewhere): the service says so and the screen is not offered again
		session("Signed/Raffle");
		tabs = start(HSMainTabActivity.class, new Intent());
		// The wait gives the activity time to start something; a null next intent means no draw
		// screen was started.
		settle(1000);
		assertNull(next(tabs));
	}

	@Test
	public void unreadRecommendationLightsRedDot() throws Exception {
		String to = newPhone();
		account(to, "secret1");
		loggedIn();
		// The logged-in account recommends job 201 to the new phone, and the test then logs in as
		// that phone to receive it.
		session("Job/RecommendJob", "JobID", "201", "PhoneNumber", to);
		login(to, "secret1");

		HSMainTabActivity tabs = start(HSMainTabActivity.class, new Intent());
		View dot = tabs.findViewById(R.id.image_red);
		assertEquals(View.GONE, dot.getVisibility());
		// Robolectric records started services without running them, so the MessageService intent
		// is taken from the shadow and run by hand with flags 0 and startId 1.
		Intent service = shadowOf(tabs).getNextStartedService();
		assertEquals(MessageService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(MessageService.class, service).create().startCommand(0, 1);
		waitFor(() -> dot.getVisibility() == View.VISIBLE);
		// unread system messages have their own flag; this one is the recommendation's
		assertTrue(CommonUtility.SharedPreferencesUtility.getSharedPreferences(tabs).getBoolean("notification_tuijian", false));
	}

	@Test
	public void newerVersionIsAnnounced() throws Exception {
		// the launcher sends the manifest's version (3.0.4); the service offers 3.1.0
		launch();
		start(HSMainTabActivity.class, new Intent());
		waitFor(() -> dialog("发现新版本 3.1.0") != null);
	}
}
