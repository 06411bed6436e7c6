package com.evrivo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.common.HttpUtil;
import com.hs.hssdk.data.UserInfo;
import com.hs.hssdk.help.StringHelper;
import com.hs.hssdk.ui.HSLoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Random;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import campus.CampusService;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app with the stand-in campus service in-process (on a free port, or on -Dcampus.port=N), reached
 * through the JVM's proxy setting, and the manifest's permissions granted. Accounts stay in the service between
 * tests, so each test uses its own phone number.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static CampusService service;

	@BeforeClass
	public static void startService() throws Exception {
		if (service == null) {
			service = CampusService.start(Integer.getInteger("campus.port", 0));
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(service.port()));
	}

	/** A new process: the app's static state and its cookies are gone. */
	@Before
	public void install() throws Exception {
		HttpUtil.getStore().clear();
		HSBaseActivity.curDevice = null;
		HSBaseActivity.rsAccount = null;
		UserInfo.mUserInfo = null;
		// the support library's LocalBroadcastManager would keep an earlier test's application
		java.lang.reflect.Field lbm = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
		lbm.setAccessible(true);
		lbm.set(null, null);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
	}

	/** Runs the main looper, in fake and real time, until the condition holds (at most 10 s). */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Lets pending replies arrive and be handled. */
	protected static void settle(int ms) throws InterruptedException {
		for (int i = 0; i < ms; i += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the launcher activity from the launcher intent. */
	protected static MainActivity launch() {
		return start(MainActivity.class,
				RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.evrivo"));
	}

	/** The intent of the next activity the given one started, or null. */
	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Waits until the activity starts another one and gives that intent. */
	protected static Intent started(Activity activity) throws InterruptedException {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return next(activity);
	}

	/** Taps the clickable view that shows exactly this text. */
	protected static void tap(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.removeIf(v -> !v.isClickable() || !text.equals(((TextView) v).getText().toString()));
		assertTrue(text, found.get(0).performClick());
	}

	/** Taps the list's row at this position. */
	protected static void tap(ListView list, int position) {
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Enters the text in the activity's field. */
	protected static void text(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A phone number no test has used yet. */
	protected static String newPhone() {
		return "139" + (10000000 + new Random().nextInt(89999999));
	}

	/** Posts a form to the service's API as another client would, and returns the reply. */
	protected static String api(String path, String... keyValues) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < keyValues.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
					.append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(
				"http://www.campus.example/Campus.Service/api/" + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			return in.useDelimiter("\\A").next();
		}
	}

	/** Registers an account with the service, through its SMS code, as the app's registration does. */
	protected static void account(String phone, String password) throws Exception {
		api("Community/SendSMSValidationCode", "Type", "1", "PhoneNumber", phone);
		api("Community/Register", "Username", phone, "Password", StringHelper.getMD5Twice(password),
				"DisplayName", "测试", "Email", "t@example.com", "ValidationCode", service.lastSmsCode(phone));
	}

	/**
	 * Logs in through the app's login screen, which stores the user and the session cookie. The main tabs it
	 * starts are left out, so started() waits for the screen a test starts next.
	 */
	protected static void login(String phone, String password) throws Exception {
		HSLoginActivity login = start(HSLoginActivity.class, new Intent());
		text(login, R.id.edit_login_phonenum, phone);
		text(login, R.id.edit_login_pwd, password);
		login.clickLoginBtn(null);
		waitFor(login::isFinishing);
		next(login);
	}

	/** A new account, logged in; returns its phone number (its password is "secret1"). */
	protected static String loggedIn() throws Exception {
		String phone = newPhone();
		account(phone, "secret1");
		login(phone, "secret1");
		return phone;
	}

	/** Calls the service's API in the app's session (its cookie store), as its screens do; returns the reply. */
	protected static String session(String path, String... keyValues) {
		java.util.Map<String, String> form = new java.util.HashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) {
			form.put(keyValues[i], keyValues[i + 1]);
		}
		return new HttpUtil().HttpPost("http://www.campus.example/Campus.Service/api/" + path, form);
	}

	/** Cuts the app off from the service, so that its requests fail and bring no reply, or connects it again. */
	protected static void offline(boolean off) throws Exception {
		try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(off ? closed.getLocalPort() : service.port()));
		}
	}

	/**
	 * The showing dialog whose text contains this, or null. Found by its text, as the stand-in's update notice
	 * may show over the main tabs at any time.
	 */
	protected static android.app.Dialog dialog(String text) {
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && shadowOf(d.getWindow().getDecorView()).innerText().contains(text)) {
				return d;
			}
		}
		return null;
	}

	/** Waits for the app's dialog with this text and taps its positive button. */
	protected static void confirm(String text) throws InterruptedException {
		waitFor(() -> dialog(text) != null);
		dialog(text).findViewById(R.id.btn_pos).performClick();
	}
}
