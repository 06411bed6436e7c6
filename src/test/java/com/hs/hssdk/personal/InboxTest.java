/*
 * Covers the recommended-positions screen and the system messages screen against the campus
 * service. recommendedTo builds the data: it makes a new account, has the logged-in user recommend
 * jobs to that phone, then logs in as the new account. scrollToEnd calls the SZListView scroll
 * callbacks directly to act out a drag to the last row, which the messages tests use to ask for
 * the next page. Two tests take away the network or the session to check that a failed load can be
 * asked for again.
 */
package com.hs.hssdk.personal;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.evrivo.AppTestBase;
import com.hs.hssdk.R;
import com.hs.hssdk.common.HttpUtil;
import com.hs.hssdk.personal.adapter.SystemMessageAdapter;
import com.hs.hssdk.widget.SZListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** Recommended positions and system messages. */
public class InboxTest extends AppTestBase {

	/** Another user recommends these jobs to a new account, which then logs in. */
	static void recommendedTo(String... jobs) throws Exception {
		// The new account's password is secret1, so login(to, ...) can switch to it after the
		// recommendations are sent.
		String to = newPhone();
		account(to, "secret1");
		loggedIn();
		for (String job : jobs) {
			session("Job/RecommendJob", "JobID", job, "PhoneNumber", to);
		}
		login(to, "secret1");
	}

	@Test
	public void recommendationOpensAndRefusedShowsRefused() throws Exception {
		recommendedTo("201", "202");

		PositionToRecommendActivity screen = start(PositionToRecommendActivity.class, new Intent());
		ListView list = (ListView) screen.findViewById(R.id.lv_position_to_recommend);
		waitFor(() -> list.getChildCount() == 2);
		View row = list.getChildAt(1); // newest first
		assertEquals("Java开发实习生", text(row, R.id.tv_position));
		row.findViewById(R.id.btn_select_job).performClick();
		assertEquals(201, next(screen).getIntExtra("jobID", 0));

		row.findViewById(R.id.btn_refuse).performClick();
		((AlertDialog) dialog("确定要拒绝么？")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Only the refused row changes: its label turns to 已拒绝 and its select buttons hide, while
		// row 0 keeps them.
		waitFor(() -> text(list.getChildAt(1), R.id.btn_job_or_refuse).equals("已拒绝"));
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.ll_select).getVisibility());
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ll_select).getVisibility());
	}

	@Test
	public void recommendationsShowOnReturnAfterAFailedFirstLoad() throws Exception {
		recommendedTo("201");
		offline(true);
		ActivityController<PositionToRecommendActivity> screen;
		try {
			// setup runs create, start and resume while offline, so the first load fails.
			screen = Robolectric.buildActivity(PositionToRecommendActivity.class, new Intent()).setup();
			waitFor(() -> screen.get().httpHelper.getThread().isFinish());
			settle(200);
		} finally {
			offline(false);
		}
		// Pausing and resuming acts as the return to the screen; it must ask again and show the
		// one recommendation.
		screen.pause().resume();
		ListView list = (ListView) screen.get().findViewById(R.id.lv_position_to_recommend);
		waitFor(() -> list.getChildCount() == 1);
	}

	/** The user scrolls to the end of the list's rows. */
	static void scrollToEnd(SZListView list, int rows) {
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		// onScroll reports row 0 as first visible with all rows visible out of the same total, so
		// the last row counts as on screen.
		list.onScroll(list, 0, rows, rows);
	}

	@Test
	public void messagesLoadPageByPage() throws Exception {
		loggedIn();
		SystemMessageActivity screen = start(SystemMessageActivity.class, new Intent());
		SZListView list = (SZListView) screen.findViewById(R.id.listSystem);
		SystemMessageAdapter adapter = (SystemMessageAdapter) list.getAdapter();
		// The first page holds 10 messages; the next page, asked for by the scroll, adds one more.
		waitFor(() -> adapter.getCount() == 10);
		scrollToEnd(list, 10);
		waitFor(() -> adapter.getCount() == 11);
		// The first page starts with 暑期实习招聘开始了, and the next page's one message is 欢迎使用.
		assertEquals("暑期实习招聘开始了", adapter.getData().get(0).Title);
		assertEquals("欢迎使用", adapter.getData().get(10).Title);
	}

	@Test
	public void refusedLoadMoreEndsAndAsksForThatPageAgain() throws Exception {
		String phone = loggedIn();
		SystemMessageActivity screen = start(SystemMessageActivity.class, new Intent());
		SZListView list = (SZListView) screen.findViewById(R.id.listSystem);
		SystemMessageAdapter adapter = (SystemMessageAdapter) list.getAdapter();
		waitFor(() -> adapter.getCount() == 10);
		// Clearing the cookie store drops the session, so the next page request is refused.
		HttpUtil.getStore().clear();
		scrollToEnd(list, 10);
		waitFor(() -> screen.httpHelper.getThread().isFinish());
		// The settle lets the refusal be handled before logging in again.
		settle(100);
		// Logging in again restores a session; the same scroll must now fetch the page that
		// failed, bringing the count to 11.
		login(phone, "secret1");
		scrollToEnd(list, 10);
		waitFor(() -> adapter.getCount() == 11);
	}
}
