/*
 * Drives the account screens under Robolectric against the service AppTestBase starts. Each test
 * uses a fresh phone number, creates accounts straight through account() when it needs one, fills
 * fields by id, taps buttons by their visible text, and checks toasts, started intents and the
 * stored user. Screens are chained by starting each activity from the intent the previous one
 * started. SMS codes come from service.lastSmsCode, and results that need a server reply are
 * awaited with waitFor.
 */
package com.evrivo;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.data.UserInfo;
import com.hs.hssdk.ui.HSAgreementActivity;
import com.hs.hssdk.ui.HSCampusesActivity;
import com.hs.hssdk.ui.HSCaptchaActivity;
import com.hs.hssdk.ui.HSCollegesActivity;
import com.hs.hssdk.ui.HSLoginActivity;
import com.hs.hssdk.ui.HSMainTabActivity;
import com.hs.hssdk.ui.HSRegisterActivity;
import com.hs.hssdk.ui.HSRegisterActivity1;
import com.hs.hssdk.ui.HSRegisterInputInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register both ways and reset a forgotten password, screen by screen. */
public class AccountTest extends AppTestBase {

	@Test
	public void rightPasswordStoresUserAndOpensTabs() throws Exception {
		String phone = newPhone();
		account(phone, "secret1");
		HSLoginActivity login = loginScreen(phone, "secret1");
		// The login screen finishes only after the server's reply is handled, so the test runs the
		// looper until then.
		waitFor(login::isFinishing);
		assertEquals(HSMainTabActivity.class.getName(), next(login).getComponent().getClassName());
		// A successful login leaves the username both in the saved user info and in the static
		// rsAccount.
		assertEquals(phone, new UserInfo().getUserInfo(login).getString("Username"));
		assertEquals(phone, HSBaseActivity.rsAccount.Result.Username);
	}

	@Test
	public void loginErrorsShowTheirMessageAndGuestGoesOn() throws Exception {
		String phone = newPhone();
		account(phone, "secret1");
		HSLoginActivity login = loginScreen("", "secret1");
		// The empty phone number is refused before any request is made, so the toast is already
		// there without waiting.
		assertEquals("帐号不能为空", toast());
		text(login, R.id.edit_login_phonenum, phone);
		text(login, R.id.edit_login_pwd, "");
		tap(login, "登录");
		assertEquals("密码不能为空", toast());
		text(login, R.id.edit_login_pwd, "secret2");
		tap(login, "登录");
		// A wrong password is only known after a round trip to the server, hence the wait.
		waitFor(() -> "用户名或密码错误".equals(toast()));
		assertFalse(login.isFinishing());
		// rsAccount, which install() cleared, stays null after the failed login.
		assertNull(HSBaseActivity.rsAccount);
		// Guest login starts the main tabs at once, with no account.
		tap(login, "游客登录");
		assertEquals(HSMainTabActivity.class.getName(), next(login).getComponent().getClassName());
	}

	@Test
	public void registerInTwoStepsThenLogIn() throws Exception {
		String phone = newPhone();
		HSRegisterActivity1 reg = registerScreen(phone, "secret1");
		// The code was sent when registerScreen tapped the send button.
		text(reg, R.id.et_captcha, service.lastSmsCode(phone));
		tap(reg, "下一步");
		HSRegisterInputInfo info = start(HSRegisterInputInfo.class, started(reg));
		text(info, R.id.et_user_name, "新同学");
		// The '|' makes the address fail the app's own format check.
		text(info, R.id.et_email, "new|old@example.com");
		tap(info, "完成");
		assertEquals("邮箱格式有误", toast());
		text(info, R.id.et_email, "new@example.com");
		tap(info, "完成");
		// Finishing returns to login with the success flag, and that login must then get through.
		loginOpensTabs(started(info));
		assertEquals("新同学", new UserInfo().getUserInfo(info).getString("DisplayName"));
	}

	@Test
	public void registerRefusesMismatchWrongCodeAndTakenPhone() throws Exception {
		String phone = newPhone();
		account(phone, "secret1");
		HSRegisterActivity1 reg = registerScreen(phone, "secret1");
		String code = service.lastSmsCode(phone);
		text(reg, R.id.et_captcha, code);
		// Changing only the repeat field makes the two passwords differ, which is refused at once,
		// before the code is checked.
		text(reg, R.id.et_password_1, "secret2");
		tap(reg, "下一步");
		assertEquals("两次输入的密码不一致", toast());
		text(reg, R.id.et_password_1, "secret1");
		// Appending a digit makes a code the service rejects.
		text(reg, R.id.et_captcha, code + "9");
		tap(reg, "下一步");
		waitFor(() -> "验证码错误或已过期".equals(toast()));
		text(reg, R.id.et_captcha, code);
		tap(reg, "下一步");
		// The code is right, but account() already registered this phone at the start.
		waitFor(() -> "该帐号已经注册过!".equals(toast()));
		// None of the three refusals opened another screen.
		assertNull(next(reg));
	}

	@Test
	public void forgottenPasswordIsReplaced() throws Exception {
		String phone = newPhone();
		account(phone, "oldpass1");
		HSLoginActivity login = start(HSLoginActivity.class, new Intent());
		tap(login, "忘记密码");
		HSRegisterActivity reset = start(HSRegisterActivity.class,
				passCaptcha(start(HSCaptchaActivity.class, next(login)), phone));
		text(reset, R.id.edit_register_pwd, "newpass1");
		text(reset, R.id.edit_register_pwdagain, "newpass1");
		tap(reset, "修改密码");
		loginOpensTabs(started(reset));
		// The old password no longer works after the reset.
		loginScreen(phone, "oldpass1");
		waitFor(() -> "用户名或密码错误".equals(toast()));
	}

	@Test
	public void registerThroughAgreementCampusAndCollege() throws Exception {
		String phone = newPhone();
		start(HSLoginActivity.class, new Intent()); // reads the device, as the app's start does
		HSAgreementActivity agreement = start(HSAgreementActivity.class, new Intent());
		tap(agreement, "同意");
		HSCampusesActivity campuses = start(HSCampusesActivity.class, next(agreement));
		// pick waits for the list to be filled from the service's reply before clicking.
		pick(campuses, R.id.lv_campuses, "东湖校区");
		HSCollegesActivity colleges = start(HSCollegesActivity.class, next(campuses));
		pick(colleges, R.id.lv_colleges, "滨海理工学院");
		HSRegisterActivity reg = start(HSRegisterActivity.class,
				passCaptcha(start(HSCaptchaActivity.class, next(colleges)), phone));
		text(reg, R.id.edit_register_pwd, "secret1");
		text(reg, R.id.edit_register_pwdagain, "secret1");
		text(reg, R.id.edit_register_name, "老同学");
		tap(reg, "完成注册");
		loginOpensTabs(started(reg));
		assertEquals("老同学", new UserInfo().getUserInfo(reg).getString("DisplayName"));
	}

	/**
	 * Returns without waiting, so callers wait for the toast or for the finish they expect.
	 */
	private static HSLoginActivity loginScreen(String phone, String password) {
		HSLoginActivity login = start(HSLoginActivity.class, new Intent());
		text(login, R.id.edit_login_phonenum, phone);
		text(login, R.id.edit_login_pwd, password);
		tap(login, "登录");
		return login;
	}

	/** The first registration screen with the phone's code sent and the password entered twice. */
	private static HSRegisterActivity1 registerScreen(String phone, String password) throws Exception {
		HSLoginActivity login = start(HSLoginActivity.class, new Intent());
		tap(login, "注册");
		HSRegisterActivity1 reg = start(HSRegisterActivity1.class, next(login));
		text(reg, R.id.et_telephone, phone);
		reg.findViewById(R.id.btn_captcha_send).performClick();
		// The password fields are only filled after the send has succeeded.
		waitFor(() -> "发送验证码成功".equals(toast()));
		text(reg, R.id.et_password, password);
		text(reg, R.id.et_password_1, password);
		return reg;
	}

	/** Has the SMS code sent to the phone, enters it and gives the intent of the next screen. */
	private static Intent passCaptcha(HSCaptchaActivity captcha, String phone) throws Exception {
		text(captcha, R.id.edit_captcha_phonenum, phone);
		captcha.findViewById(R.id.btn_captcha_send).performClick();
		Button next = captcha.findViewById(R.id.btn_captcha_next);
		// The next button is awaited until it is clickable, after the send's reply.
		waitFor(next::isClickable);
		text(captcha, R.id.edit_captcha_vcode, service.lastSmsCode(phone));
		next.performClick();
		return started(captcha);
	}

	private static void pick(Activity activity, int id, String item) throws Exception {
		ListView list = activity.findViewById(id);
		waitFor(() -> list.getCount() > 0);
		// The first row containing the text is clicked, so a partial match is enough.
		shadowOf(list).clickFirstItemContainingText(item);
	}

	/** The login screen a registration or reset returns to logs in with what was entered. */
	private static void loginOpensTabs(Intent back) throws Exception {
		// A registration or reset marks its intent back to login with this flag.
		assertTrue(back.getBooleanExtra("registerupdateSuccess", false));
		HSLoginActivity login = start(HSLoginActivity.class, back);
		// Started from that intent, the login screen starts the main tabs by itself; started waits
		// for the reply.
		assertEquals(HSMainTabActivity.class.getName(), started(login).getComponent().getClassName());
	}
}
