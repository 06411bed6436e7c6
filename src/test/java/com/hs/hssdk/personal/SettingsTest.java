/*
 * Clicks SettingActivity's rows and checks each effect: a toast, a repeating alarm, a stored
 * feedback record, the About intent, and a logout. The tests that need an account call loggedIn()
 * first; the push-switch, reminder and about tests run without one.
 */
package com.hs.hssdk.personal;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evrivo.AppTestBase;
import com.hs.hssdk.R;
import com.hs.hssdk.common.CommonUtility;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: job-push switch, reminder, feedback, about, log out. */
public class SettingsTest extends AppTestBase {

	@Test
	public void jobPushSwitchShowsServiceRefusal() throws Exception {
		SettingActivity settings = start(SettingActivity.class, new Intent());
		settings.findViewById(R.id.switchButton_tuijian).performClick();
		// logged out, so the service refuses and the screen shows its message
		waitFor(() -> "请先登录".equals(toast()));
	}

	@Test
	public void reminderSetsDailyAlarmAtSavedTime() throws Exception {
		SettingActivity settings = start(SettingActivity.class, new Intent());
		// The time is stored first and then a new SettingActivity is started, so the screen reads
		// 07:05 when it is created; confirming the picker keeps that preselection.
		CommonUtility.SharedPreferencesUtility.getSharedPreferencesUtility(settings).put(SettingActivity.NOTIFICATION_TIME, "07:05");
		settings = start(SettingActivity.class, new Intent());
		settings.findViewById(R.id.lyt_notification).performClick();
		confirm("选择时间");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("07:05", text(settings.getWindow().getDecorView(), R.id.tv_data_time));
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// 24 * 60 * 60 * 1000 = 86,400,000 fits in an int and is widened to long for the
		// comparison.
		assertEquals(24 * 60 * 60 * 1000, alarm.getIntervalMs());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		// Compared as minutes since midnight: 7 * 60 + 5 = 425.
		assertEquals(7 * 60 + 5, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
	}

	@Test
	public void feedbackIsStored() throws Exception {
		loggedIn();
		SettingActivity settings = start(SettingActivity.class, new Intent());
		settings.findViewById(R.id.lyt_jianyi).performClick();
		FeedbackActivity feedback = start(FeedbackActivity.class, next(settings));
		// newPhone() makes the text unique, so the last stored record can be identified as this
		// run's.
		String text = "反馈 " + newPhone();
		text(feedback, R.id.edit_feedback, text);
		feedback.titleBarView.getBtnAgree().performClick();
		waitFor(feedback::isFinishing);
		List<Map<String, String>> stored = service.records("SubmitFeedback");
		// Only the newest SubmitFeedback record is compared.
		assertEquals(text, stored.get(stored.size() - 1).get("Detail"));
	}

	@Test
	public void aboutOpens() {
		SettingActivity settings = start(SettingActivity.class, new Intent());
		settings.findViewById(R.id.lyt_about).performClick();
		Intent about = next(settings);
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		start(AboutActivity.class, about);
	}

	@Test
	public void logOutEndsTheSession() throws Exception {
		loggedIn();
		// Before logout the points call succeeds with ErrorCode 0, giving a baseline for the
		// refusal checked at the end.
		assertTrue(session("Community/GetIntegral").contains("\"ErrorCode\":0"));
		SettingActivity settings = start(SettingActivity.class, new Intent());
		settings.findViewById(R.id.lyt_tuichu).performClick();
		confirm("确定要注销吗？");
		waitFor(settings::isFinishing);
		// Logout must empty login_tag in the user_login_tag preferences.
		assertEquals("", settings.getSharedPreferences("user_login_tag", Context.MODE_PRIVATE).getString("login_tag", ""));
		assertTrue(session("Community/GetIntegral").contains("请先登录"));
	}
}
