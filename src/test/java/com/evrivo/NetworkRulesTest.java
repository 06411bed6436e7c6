package com.evrivo;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.hs.hssdk.common.HandlerThreadHelper;
import com.hs.hssdk.common.HttpUtil;
import com.hs.hssdk.common.MResource;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules the screens rest on: password digest, resources by name and their layouts, failed requests. */
public class NetworkRulesTest extends AppTestBase {
	/** The service keeps the digest it is sent: an account made with MD5(MD5 hex) hex logs in through the app. */
	@Test
	public void passwordGoesOutAsDoubleMd5() throws Exception {
		String phone = newPhone(), password = "密码pass1";
		api("Community/SendSMSValidationCode", "Type", "1", "PhoneNumber", phone);
		api("Community/Register", "Username", phone, "Password", md5Hex(md5Hex(password)),
				"DisplayName", "测试", "Email", "", "ValidationCode", service.lastSmsCode(phone));
		login(phone, password);
	}

	/** HSBaseActivity compares the title bar's back view, found by name, with the SDK's R constant. */
	@Test
	public void resourcesByNameAreTheRConstants() {
		assertEquals(com.hs.hssdk.R.id.iv_titlebar_back,
				MResource.getIdByName(RuntimeEnvironment.getApplication(), "id", "iv_titlebar_back"));
	}

	/** Every screen's layout inflates with the app's widgets (the tabs' fragments are MainTabsTest's). */
	@Test
	public void everyLayoutInflates() throws Exception {
		LayoutInflater inflater = LayoutInflater.from(
				new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppBaseTheme));
		for (Field layout : R.layout.class.getFields()) {
			if (!layout.getName().equals("activity_tab_main")) {
				inflater.inflate(layout.getInt(null), new FrameLayout(inflater.getContext()), true);
			}
		}
	}

	@Test
	public void failedRequestGivesNull() throws Exception {
		offline(true);
		try {
			assertNull(new HttpUtil().HttpGet("http://www.campus.example/Campus.Service/api/Community/GetIntegral"));
		} finally {
			offline(false);
		}
	}

	/** A reply whose handler throws is not sent for again and again; the queued request after it still runs. */
	@Test
	public void failedHandlingDropsItsRequest() throws Exception {
		HandlerThreadHelper helper = new HandlerThreadHelper("queue", RuntimeEnvironment.getApplication());
		List<Integer> handled = Collections.synchronizedList(new ArrayList<Integer>());
		helper.setOnGetReturnJsonListener((json, key) -> {
			handled.add(key);
			if (key == 1) {
				throw new IllegalStateException("unparsable reply");
			}
		});
		String url = "http://www.campus.example/Campus.Service/api/Community/GetCampuses";
		helper.startThread(url, null, 0, 1);
		helper.startThread(url, null, 0, 2);
		waitFor(helper::isFinish);
		assertEquals(Arrays.asList(1, 2), handled);
	}

	private static String md5Hex(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
