/*
 * Drives four screens against the campus service: a lucky draw whose prize must match the
 * account's points, a share the service records, a web page opened with the session cookie and its
 * phone bridge, and game time, score and event records sent from the main screen. Each test logs
 * in first, then works the screen and waits for a toast, a dialog or a service record count to
 * change. points reads the balance from the service's reply text, so the draw is checked against
 * the service and not against the screen.
 */
package com.evrivo;

import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.widget.ListView;

import com.hs.hssdk.common.HttpUtil;
import com.hs.hssdk.data.UserInfo;
import com.hs.hssdk.ui.HSLuckDrawActivity;
import com.hs.hssdk.ui.HSSharedActivity;
import com.hs.hssdk.ui.WebAcitivity;

import org.junit.Test;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Luck draw, share, web page, game data. */
public class MiscScreensTest extends AppTestBase {

	/**
	 * Pulls the first number after "Result": out of the GetIntegral reply with a regex and fails
	 * the test if none is found; a reply of {"Result":15} gives 15.
	 */
	static int points() {
		Matcher m = Pattern.compile("\"Result\":(\\d+)").matcher(session("Community/GetIntegral"));
		assertTrue(m.find());
		return Integer.parseInt(m.group(1));
	}

	@Test
	public void luckDrawOncePerDayAddsPrize() throws Exception {
		loggedIn();
		HSLuckDrawActivity draw = start(HSLuckDrawActivity.class, new Intent());
		draw.btnLuckDrawOnclick(null);
		// the dialog names the prize: "5积分", "10积分", "50积分" or "谢谢参与"
		String[] prize = new String[1];
		// Polls until one of the four prize dialogs shows; if several matched, the last in the
		// array would win, and the one-slot array lets the lambda hand the match out.
		waitFor(() -> {
			for (String p : new String[] {"5积分", "10积分", "50积分", "谢谢参与"}) {
				if (dialog(p) != null) {
					prize[0] = p;
				}
			}
			return prize[0] != null;
		});
		// Strips every non-digit, so "50积分" becomes 50 and "谢谢参与" becomes empty, which counts as
		// 0; the check holds only if the account had no points before the draw.
		String won = prize[0].replaceAll("\\D", "");
		assertEquals(won.isEmpty() ? 0 : Integer.parseInt(won), points());

		// A second draw on the same screen must be turned away by the once-a-day rule, shown as a
		// toast.
		draw.btnLuckDrawOnclick(null);
		waitFor(() -> "今天已经抽过奖了".equals(toast()));
	}

	@Test
	public void shareIsRecorded() throws Exception {
		loggedIn();
		// The NewShared records are counted first, so the new record can be picked out by index
		// even when earlier tests left records behind.
		int before = service.records("NewShared").size();
		// The share screen records what its EXTRA array carries; the second entry, 101, must come
		// back as the record's ObjectID.
		Intent intent = new Intent().putExtra("EXTRA", new String[] {"2", "101", "超市周末促销员"});
		HSSharedActivity share = start(HSSharedActivity.class, intent);
		waitFor(() -> service.records("NewShared").size() > before);
		assertEquals("101", service.records("NewShared").get(before).get("ObjectID"));
		// the messaging app's stand-in cannot send; the screen closes all the same
		share.findViewById(com.hs.hssdk.R.id.iv_share).performClick();
		assertTrue(share.isFinishing());
	}

	@Test
	public void webPageLoadsWithSessionCookie() throws Exception {
		loggedIn();
		String url = "http://www.campus.example/Campus.Service/Page/Activity/1";
		WebAcitivity web = start(WebAcitivity.class, new Intent().putExtra("EXTRA", new String[] {url}));
		android.webkit.WebView view = web.findViewById(com.hs.hssdk.R.id.webview);
		assertEquals(url, shadowOf(view).getLastLoadedUrl());
		// Takes the first cookie in HttpUtil's store as the session id left by the login; the
		// WebView's cookie manager must hold the same value under SID for the page's url.
		String sid = HttpUtil.getStore().getCookies().get(0).getValue();
		assertTrue(CookieManager.getInstance().getCookie(url).contains("SID=" + sid));

		// the page's bridge: a call asks first, then dials
		((WebAcitivity.AndroidProxyBridge) shadowOf(view).getJavascriptInterface("AndroidProxyBridge"))
				.viewDidCallMobilePhone("13800000101");
		// The bridge call only raises a confirm dialog, and confirming it is what starts the
		// ACTION_CALL intent checked next.
		confirm("打电话给13800000101");
		Intent call = next(web);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:13800000101"), call.getData());
	}

	@Test
	public void gameDataIsRecordedAndReported() throws Exception {
		loggedIn();
		MainActivity main = launch();
		// The three record lists are counted before the clicks, so a get at these indexes returns
		// the record this test caused.
		int scores = service.records("AddGameScore").size(), times = service.records("AddGameTime").size(),
				events = service.records("AddGameEvent").size();
		ListView games = main.findViewById(R.id.lv_Main_Gamelist);
		// Clicks position 1 with no view; that game's time record must carry the fixed Time and
		// Game values and the stored user's ID.
		games.performItemClick(null, 1, 1);
		waitFor(() -> "记录游戏时间成功".equals(toast()));
		Map<String, String> time = service.records("AddGameTime").get(times);
		assertEquals("20150101 19:00:00", time.get("Time"));
		assertEquals("zhengtu", time.get("Game"));
		assertEquals(new UserInfo().getUserInfo(main).getString("ID"), time.get("AccountID"));

		// postGameData sends both a score and an event; once the event toast shows, each of those
		// record lists must have grown by exactly one.
		main.postGameData();
		waitFor(() -> "记录游戏特定事件(日期，物品)成功".equals(toast()));
		assertEquals("1000", service.records("AddGameScore").get(scores).get("Score"));
		assertEquals(scores + 1, service.records("AddGameScore").size());
		assertEquals(events + 1, service.records("AddGameEvent").size());
	}
}
