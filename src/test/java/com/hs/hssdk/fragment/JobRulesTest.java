/*
 * Checks job-screen rules against the campus service's seeded jobs: an expired internship row
 * opens nothing, an internship area filter keeps a type picked on the search screen, a filter
 * confirmed after a load-more pages again from its first page, and delivering or recommending
 * needs a login, a resume and a known phone. jobs opens one tab of the home fragment's pager and
 * waits for its first page, and confirmXishan works the filter popup from that list's header row.
 * One test grows the service's part-time data through reflection and removes the added jobs in a
 * finally block.
 */
package com.hs.hssdk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrivo.AppTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hs.hssdk.R;
import com.hs.hssdk.personal.MyResumeActivity;
import com.hs.hssdk.ui.HSLoginActivity;
import com.hs.hssdk.ui.HSMainTabActivity;
import com.hs.hssdk.ui.HSPracticeActivity;
import com.hs.hssdk.ui.HSRecommendedActivity;
import com.hs.hssdk.widget.WheelView;

import org.junit.Test;

import campus.CampusService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Rules the job screens rest on: expired internships, internship filters, paging after a filter, and delivering or recommending without what it needs. */
public class JobRulesTest extends AppTestBase {

	/** The main tabs' job list on this tab (0 part-time, 1 internships), with its first page loaded. */
	private static ListView jobs(HSMainTabActivity tabs, int tab) throws InterruptedException {
		// Clicking the home tab makes fragment_one the shown fragment before its pager is used.
		tabs.findViewById(R.id.lyt_home).performClick();
		HomeFragment home = (HomeFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.fragment_one);
		home.pager.setCurrentItem(tab);
		waitFor(() -> home.fragList.get(tab).getView() != null);
		ListView list = (ListView) home.fragList.get(tab).getView().findViewById(R.id.id_fragment_one_listview);
		// 11 rows are the filter bar in row 0 plus a first page of 10 jobs.
		waitFor(() -> list.getCount() == 11);
		return list;
	}

	/** Opens the list's filter wheels, turns the area to 西山校区 and confirms. */
	private static void confirmXishan(HSMainTabActivity tabs, ListView list) {
		// The area label sits in row 0, the filter bar, so that row must be laid out on screen
		// when this is called.
		list.getChildAt(0).findViewById(R.id.id_address).performClick();
		// The popup is taken as the latest one the application saw, so it must be the one the
		// click above just opened.
		PopupWindow pop = shadowOf(tabs.getApplication()).getLatestPopupWindow();
		((WheelView) pop.getContentView().findViewById(R.id.id_address_wheel)).setCurrentItem(1);
		// The area wheel was set to its second entry, 西山校区, just above; the sure button applies it
		// to the list.
		pop.getContentView().findViewById(R.id.id_sure_button).performClick();
	}

	@Test
	public void expiredInternshipRowOpensNothing() throws Exception {
		HSMainTabActivity tabs = start(HSMainTabActivity.class, new Intent());
		ListView list = jobs(tabs, 1);

		tap(list, 3); // 203, past its deadline
		// A null next intent means the tap on the expired row started no screen.
		assertNull(next(tabs));
		tap(list, 2);
		Intent detail = next(tabs);
		assertEquals(HSPracticeActivity.class.getName(), detail.getComponent().getClassName());
		// Rows count from 1 after the filter bar, so row 2 is job 202 and row 3 is job 203.
		assertEquals(202, detail.getIntExtra("jobID", 0));
	}

	@Test
	public void internshipAreaKeepsTheSearchedType() throws Exception {
		HSMainTabActivity tabs = start(HSMainTabActivity.class, new Intent());
		ListView list = jobs(tabs, 1);

		// type 市场营销 as the search screen gives it back, then area 西山校区
		tabs.findViewById(R.id.id_shaixuan_view).performClick();
		// receiveResult hands searchID 2 back for the last started intent as if the search screen
		// had returned it, without running that screen.
		shadowOf(tabs).receiveResult(next(tabs), Activity.RESULT_OK, new Intent().putExtra("searchID", "2"));
		// 4 rows are the bar plus three internships of that type; the area then narrows them to
		// 202 and 206.
		waitFor(() -> list.getCount() == 4);
		confirmXishan(tabs, list);
		waitFor(() -> list.getCount() == 3);
		assertEquals("[202, 206]", JobsTest.ids(list));
	}

	@Test
	public void filterConfirmedAfterLoadMorePagesFromItsStart() throws Exception {
		// seven more part-time jobs at 西山校区, after the seed's four there, give that filter a second page
		java.lang.reflect.Field data = CampusService.class.getDeclaredField("data");
		data.setAccessible(true);
		JsonArray all = ((JsonObject) data.get(service)).getAsJsonArray("partTimeJobs");
		// Every change to the shared array is made while holding the service's monitor, both here
		// and in the finally block.
		synchronized (service) {
			for (int id = 112; id <= 118; id++) {
				JsonObject job = all.get(2).getAsJsonObject().deepCopy(); // 103, at 西山校区
				// The copies get IDs 112 to 118, so the filter at 西山校区 sees 11 jobs, one more than
				// a page.
				job.addProperty("ID", id);
				all.add(job);
			}
		}
		try {
			HSMainTabActivity tabs = start(HSMainTabActivity.class, new Intent());
			ListView list = jobs(tabs, 0);
			list.smoothScrollToPosition(10);
			// After one load-more the unfiltered list holds the bar plus all 18 jobs: 10 on the
			// first page, then 8.
			waitFor(() -> list.getCount() == 19);

			// Scrolling back to the top puts the filter bar on screen so confirmXishan can click
			// it.
			list.setSelection(0);
			waitFor(() -> list.getFirstVisiblePosition() == 0);
			confirmXishan(tabs, list);
			// 11 rows mean the filtered list restarted from its first page of 10, not from the
			// page the load-more had reached.
			waitFor(() -> list.getCount() == 11);
			assertEquals("[103, 104, 109, 110, 112, 113, 114, 115, 116, 117]", JobsTest.ids(list));

			// the next load-more brings the filter's page 1
			list.smoothScrollToPosition(10);
			// One more row: page 1 of the filter holds only the eleventh job, 118.
			waitFor(() -> list.getCount() == 12);
			assertEquals("[103, 104, 109, 110, 112, 113, 114, 115, 116, 117, 118]", JobsTest.ids(list));
		} finally {
			// Trims the array back to the seed's 11 jobs so later tests see only the seeded data.
			synchronized (service) {
				while (all.size() > 11)
					all.remove(11);
			}
		}
	}

	@Test
	public void deliveringNeedsLoginAndResumeAndUnregisteredFriendGetsSms() throws Exception {
		Intent job = new Intent().putExtra("jobID", 201).putExtra("title", "Java开发实习生");
		HSPracticeActivity guest = start(HSPracticeActivity.class, job);
		// Without a login the resume button only sends the user to the login screen.
		guest.findViewById(R.id.id_resume).performClick();
		assertEquals(HSLoginActivity.class.getName(), next(guest).getComponent().getClassName());

		loggedIn();
		HSPracticeActivity practice = start(HSPracticeActivity.class, job);
		TextView title = (TextView) practice.findViewById(R.id.id_job_title_text);
		// The title is awaited so the detail has loaded before the button is used.
		waitFor(() -> title.getText().length() > 0);
		// Logged in but with no resume yet, the button asks to create one and opens
		// MyResumeActivity once confirmed.
		practice.findViewById(R.id.id_resume).performClick();
		confirm("当前没有简历是否新建？");
		assertEquals(MyResumeActivity.class.getName(), next(practice).getComponent().getClassName());

		HSRecommendedActivity recommend = start(HSRecommendedActivity.class, new Intent().putExtra("jobID", 201));
		// A fresh phone with no account, so the recommend screen hands the message to an SMS app
		// through ACTION_SENDTO.
		String stranger = newPhone();
		text(recommend, R.id.id_recommend_pnumber, stranger);
		recommend.findViewById(R.id.id_sure_recommend_btn).performClick();
		waitFor(() -> {
			Intent sms = shadowOf(recommend).peekNextStartedActivity();
			return sms != null && Intent.ACTION_SENDTO.equals(sms.getAction());
		});
		// The SMS intent is addressed with smsto: followed by the friend's number.
		assertEquals("smsto:" + stranger, next(recommend).getDataString());
	}
}
