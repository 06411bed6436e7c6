/*
 * Drives the personal tab of the main tab activity and the profile screens under Robolectric,
 * checking both what they show and what they store. personalTab is the shared first step: it
 * clicks the personal tab and then fetches the fragment held in fragment_three. The reminder test
 * follows one path from the time-picker dialog to the saved preference, then to the repeating
 * alarm, then to the notification posted when that alarm's PendingIntent fires, and back to the
 * picker reopening at the saved time. The profile tests change the name, send saves that are
 * refused once HttpUtil's store is cleared, and upload avatars from the nested Gallery provider
 * and from a crop file, comparing the bytes served under the stored HeaderUrl.
 */
package com.hs.hssdk.personal;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.evrivo.AppTestBase;
import com.evrivo.MainActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.alert.util.AlarmUtility;
import com.hs.hssdk.common.CommonUtility;
import com.hs.hssdk.common.HttpUtil;
import com.hs.hssdk.data.UserInfo;
import com.hs.hssdk.fragment.PersonalFragment;
import com.hs.hssdk.receiver.AlerBroadcastReceiver;
import com.hs.hssdk.switchbutton.SwitchButton;
import com.hs.hssdk.ui.HSMainTabActivity;
import com.hs.hssdk.widget.ImageChooser;
import com.hs.hssdk.widget.JudgeDate;
import com.hs.hssdk.widget.WheelMain;
import com.hs.hssdk.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre's header and daily reminder, and the profile edits. */
public class PersonalTest extends AppTestBase {

	/**
	 * The lookup runs after the click, so the caller gets whatever fragment_three holds once the
	 * tab has switched; the cast throws ClassCastException if that container holds another
	 * fragment type.
	 */
	static PersonalFragment personalTab(HSMainTabActivity tabs) {
		tabs.findViewById(R.id.lyt_personal).performClick();
		return (PersonalFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.fragment_three);
	}

	@Test
	public void headerShowsNameAvatarAndPoints() throws Exception {
		loggedIn();
		// The share is recorded before the tab opens, because the header is expected to show 10
		// points as soon as it loads.
		session("Community/NewShared", "SharedType", "3", "ObjectID", "1");
		View me = personalTab(start(HSMainTabActivity.class, new Intent())).getView();
		ImageView avatar = (ImageView) me.findViewById(R.id.iv_avater);
		// Points and avatar are checked together inside waitFor, since both may arrive after the
		// view exists; an ImageView holding any drawable other than a BitmapDrawable does not
		// satisfy the wait.
		waitFor(() -> text(me, R.id.tv_jifeng).equals("10") && avatar.getDrawable() instanceof BitmapDrawable);
		assertEquals("测试", text(me, R.id.tv_user_name));
	}

	@Test
	public void reminderTimeSetsDailyAlarmWhoseBroadcastNotifies() throws Exception {
		start(MainActivity.class, new Intent());
		HSMainTabActivity tabs = start(HSMainTabActivity.class, new Intent());
		View me = personalTab(tabs).getView();
		SwitchButton on = (SwitchButton) me.findViewById(R.id.switchButton_notification);
		// With the switch off, a NOTIFICATION_ALERT broadcast must post nothing under
		// NOTIFICATION_NOTIFY_ID; the main looper is idled before the check so that the broadcast
		// has actually been delivered.
		on.setChecked(false);
		tabs.sendBroadcast(new Intent(AlarmUtility.NOTIFICATION_ALERT));
		NotificationManager notices = (NotificationManager) tabs.getSystemService(Context.NOTIFICATION_SERVICE);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(notices).getNotification(AlerBroadcastReceiver.NOTIFICATION_NOTIFY_ID));
		// Turned back on so that the alarm fired later in this test is allowed to notify.
		on.setChecked(true);

		me.findViewById(R.id.lyt_notification).performClick();
		waitFor(() -> dialog("选择时间") != null);
		Dialog picker = dialog("选择时间");
		((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(7);
		((WheelView) picker.findViewById(R.id.min)).setCurrentItem(5);
		// The wheels sit at items 7 and 5, which the checks below read as 07:05, so here a wheel's
		// item index equals the hour or the minute.
		picker.findViewById(R.id.btn_pos).performClick();
		// Idling lets any work posted by the confirm click run before the stored time, the label
		// and the alarm are read.
		shadowOf(Looper.getMainLooper()).idle();
		// The time is stored zero-padded as HH:mm under NOTIFICATION_TIME, and the label shows the
		// same text.
		assertEquals("07:05", CommonUtility.SharedPreferencesUtility.getSharedPreferences(tabs)
				.getString(PersonalFragment.NOTIFICATION_TIME, ""));
		assertEquals("07:05", text(me, R.id.tv_data_time));
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) tabs.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(5, at.get(Calendar.MINUTE));
		// A 07:05 that has already passed today has to be scheduled for tomorrow; the hour and
		// minute checks above accept either day, and this check rules out a time in the past.
		assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
		// 24 * 60 * 60 * 1000 = 86,400,000 ms, so the alarm repeats once a day.
		assertEquals(24 * 60 * 60 * 1000L, alarm.interval);

		// send() fires the alarm's PendingIntent directly; the notification it leads to must open
		// HSMainTabActivity through its content intent.
		alarm.operation.send();
		waitFor(() -> shadowOf(notices).getNotification(AlerBroadcastReceiver.NOTIFICATION_NOTIFY_ID) != null);
		Notification notice = shadowOf(notices).getNotification(AlerBroadcastReceiver.NOTIFICATION_NOTIFY_ID);
		assertEquals(HSMainTabActivity.class.getName(),
				shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());

		// Reopening the picker checks that it preselects the saved hour and minute, 7 and 5.
		me.findViewById(R.id.lyt_notification).performClick();
		waitFor(() -> dialog("选择时间") != null);
		picker = dialog("选择时间");
		assertEquals(7, ((WheelView) picker.findViewById(R.id.hour)).getCurrentItem());
		assertEquals(5, ((WheelView) picker.findViewById(R.id.min)).getCurrentItem());
	}

	/** The date pickers' text, the day following the month, and the strict check the pickers preselect with. */
	@Test
	public void wheelTimeTextAndStrictTimeCheck() {
		// No activity is needed: the picker layout is inflated from the application context and
		// WheelMain works on that detached view.
		LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
		View dateOnly = inflater.inflate(R.layout.timepicker, null);
		WheelMain date = new WheelMain(dateOnly);
		// The month is passed zero-based, so 0 becomes January and is shown as 1; neither month
		// nor day is zero-padded in the text.
		date.initDateTimePicker(2015, 0, 31);
		assertEquals("2015.1.31", date.getTime());
		((WheelView) dateOnly.findViewById(R.id.month)).setCurrentItem(1);
		// With the month wheel on item 1 (February) the day 31 is clamped to 28, the last day of
		// February 2015, which is not a leap year.
		assertEquals("2015.2.28", date.getTime());
		// The check passes for the full text 2015.2.28 against the pattern yyyy.MM.
		assertTrue(JudgeDate.isDate(date.getTime(), "yyyy.MM"));

		// Hours under HH:mm run from 0 to 23, so 24:00 is rejected rather than rolled over to the
		// next day; null also gives false instead of throwing.
		assertFalse(JudgeDate.isDate("24:00", "HH:mm"));
		assertFalse(JudgeDate.isDate(null, "HH:mm"));
	}

	@Test
	public void nameChangeIsStoredAndShownAfterNewLogin() throws Exception {
		String phone = loggedIn();
		UserInfoActivity info = start(UserInfoActivity.class, new Intent());
		info.findViewById(R.id.rl_userName).performClick();
		// next(info) supplies the intent that the user-name row's click asked for, so the edit
		// screen receives the extras UserInfoActivity put in it.
		HSModifyUserNameActivity edit = start(HSModifyUserNameActivity.class, next(info));
		EditText name = (EditText) edit.findViewById(R.id.et_userName);
		// The field starts out with the current name.
		assertEquals("测试", name.getText().toString());
		name.setText("李四");
		edit.findViewById(R.id.btn_titlebar_agree).performClick();
		// The screen finishing is taken as a successful save; a refused save keeps it open, as the
		// refused-saves test checks.
		waitFor(edit::isFinishing);

		// After a reinstall and a fresh login the name must be the new one and the email
		// unchanged, so the save kept the fields it did not edit.
		install();
		login(phone, "secret1");
		View shown = start(UserInfoActivity.class, new Intent()).getWindow().getDecorView();
		assertEquals("李四", text(shown, R.id.tv_userName));
		assertEquals("t@example.com", text(shown, R.id.tv_userEmail));
	}

	/** A save the service refuses, here as the session has ended, shows the service's message. */
	@Test
	public void refusedProfileSavesShowTheServiceMessage() throws Exception {
		loggedIn();
		// Clearing the store makes every save below a refused one.
		HttpUtil.getStore().clear();
		for (Class<? extends Activity> screen : java.util.Arrays.asList(HSModifyUserSexActivity.class,
				HSModifyUserTelePhoneActivity.class, HSModifyUserNameActivity.class, HSModifyUserEmailActivity.class,
				HSModifyNativePlaceActivity.class)) {
			// Reset for each screen, so a toast left by the previous screen cannot satisfy this
			// screen's wait.
			ShadowToast.reset();
			// The same one-element EXTRA array is given to all five screens.
			Activity edit = start(screen, new Intent().putExtra("EXTRA", new String[] {"li@example.com"}));
			edit.findViewById(R.id.btn_titlebar_agree).performClick();
			waitFor(() -> "请先登录".equals(toast()));
			assertFalse(edit.isFinishing());
		}
	}

	/** A gallery whose rows hold the file path in a column other than the second, and may hold none. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static, so the test can change rows between queries without holding the provider
		 * instance; while it is null every query returns a cursor with no rows.
		 */
		static String path;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The file path is in _data, the third column.
			MatrixCursor rows = new MatrixCursor(new String[] {"_id", "_display_name", "_data"});
			if (path != null) {
				rows.addRow(new Object[] {1, "a.png", path});
			}
			return rows;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void galleryPickUploadsThePickedImage() throws Exception {
		loggedIn();
		Robolectric.setupContentProvider(Gallery.class, "media");
		UserInfoActivity info = start(UserInfoActivity.class, new Intent());
		Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/1"));
		// The first pick runs against an empty cursor, so the activity has to survive a pick with
		// no row before the real one.
		Gallery.path = null;
		info.onActivityResult(11111, Activity.RESULT_OK, picked);
		// A real 4x4 RGB PNG is written, so the path the provider returns points to an existing,
		// decodable file.
		File png = new File(Environment.getExternalStorageDirectory(), "DCIM/a.png");
		png.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		Gallery.path = png.getPath();
		info.onActivityResult(11111, Activity.RESULT_OK, picked);
		waitFor(() -> "修改成功".equals(toast()));

		// HeaderUrl is relative: it is appended to the avatar host's base, and the bytes fetched
		// there must match the picked file exactly.
		String header = new UserInfo().getUserInfo(info).getString("HeaderUrl");
		try (InputStream in = new URL("http://www.avatar-host.example/Avatar.Service/" + header).openStream()) {
			assertArrayEquals(Files.readAllBytes(png.toPath()), in.readAllBytes());
		}
	}

	@Test
	public void croppedAvatarIsUploadedAndServedAtNewHeaderUrl() throws Exception {
		loggedIn();
		UserInfoActivity info = start(UserInfoActivity.class, new Intent());
		// The crop result is read from this fixed file under external storage; the intent passed
		// for it below is null.
		File crop = new File(Environment.getExternalStorageDirectory(), ".MobileColleage/Portrait/crop.jpg");
		crop.getParentFile().mkdirs();
		// The bytes are plain text rather than an image, so the test only proves that the file's
		// bytes are uploaded unchanged.
		byte[] image = "a cropped avatar".getBytes(StandardCharsets.UTF_8);
		Files.write(crop.toPath(), image);
		info.onActivityResult(ImageChooser.REQUEST_CODE_CROP, Activity.RESULT_OK, null);
		waitFor(() -> "修改成功".equals(toast()));

		String header = new UserInfo().getUserInfo(info).getString("HeaderUrl");
		try (InputStream in = new URL("http://www.avatar-host.example/Avatar.Service/" + header).openStream()) {
			assertArrayEquals(image, in.readAllBytes());
		}
	}
}
