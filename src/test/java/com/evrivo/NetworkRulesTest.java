package com.evrivo;

import android.content.Context;

import com.hs.hssdk.common.HttpUtil;
import com.hs.hssdk.common.MResource;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules the account jobs rest on: password digest, resources by name, session cookie, failed requests. */
public class NetworkRulesTest extends AppTestBase {
	private static final String INTEGRAL = "http://www.campus.example/Campus.Service/api/Community/GetIntegral";

	/** The service keeps the digest it is sent: an account made with MD5(MD5 hex) hex logs in through the app. */
	@Test
	public void passwordGoesOutAsDoubleMd5() throws Exception {
		String phone = newPhone(), password = "密码pass1";
		api("Community/SendSMSValidationCode", "Type", "1", "PhoneNumber", phone);
		api("Community/Register", "Username", phone, "Password", md5Hex(md5Hex(password)),
				"DisplayName", "测试", "Email", "", "ValidationCode", service.lastSmsCode(phone));
		login(phone, password);
	}

	@Test
	public void resourcesByNameAreTheRConstants() {
		Context app = RuntimeEnvironment.getApplication();
		assertEquals(R.layout.activity_hslogin, MResource.getIdByName(app, "layout", "activity_hslogin"));
		assertEquals(R.id.edit_login_phonenum, MResource.getIdByName(app, "id", "edit_login_phonenum"));
		assertEquals(R.string.titleber_center_phonecaptcha, MResource.getIdByName(app, "string", "titleber_center_phonecaptcha"));
		assertEquals(R.color.white, MResource.getIdByName(app, "color", "white"));
	}

	@Test
	public void loginCookieGoesWithLaterCalls() throws Exception {
		loggedIn();
		assertEquals(0, new JSONObject(new HttpUtil().HttpGet(INTEGRAL)).getInt("ErrorCode"));
		HttpUtil.getStore().clear();
		assertEquals("请先登录", new JSONObject(new HttpUtil().HttpGet(INTEGRAL)).getString("Message"));
	}

	@Test
	public void failedRequestGivesNull() throws Exception {
		String port = System.getProperty("http.proxyPort");
		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(free.getLocalPort()));
		}
		try {
			assertNull(new HttpUtil().HttpGet(INTEGRAL));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	private static String md5Hex(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
