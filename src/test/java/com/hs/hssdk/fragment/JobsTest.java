/*
 * Drives the part-time job list of the home tab through paging, a keyword from the search screen,
 * the area and settlement wheels, a refresh and clearing, then the part-time and internship detail
 * screens with likes, shares, resume delivery and recommendations. ids and pull are shared with
 * the other job tests: ids reads job ids from the list's items, skipping the filter bar, and pull
 * drags the list down and waits until its adapter reports a change. likes reads the stored like
 * count from the service, so a like is checked where it is kept rather than on screen.
 */
package com.hs.hssdk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrivo.AppTestBase;
import com.google.gson.JsonParser;
import com.hs.hssdk.R;
import com.hs.hssdk.model.RSPartTimeJob;
import com.hs.hssdk.ui.HSJobInfoActivity;
import com.hs.hssdk.ui.HSMainTabActivity;
import com.hs.hssdk.ui.HSPracticeActivity;
import com.hs.hssdk.ui.HSRecommendedActivity;
import com.hs.hssdk.ui.HSSearchActivity;
import com.hs.hssdk.ui.HSSharedActivity;
import com.hs.hssdk.widget.WheelView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The job lists with their filters, the part-time detail and the internship detail. */
public class JobsTest extends AppTestBase {

	/** The job ids the list shows, in row order (row 0 is the filter bar). */
	static String ids(ListView list) {
		// The loop starts at 1 to skip the filter bar; a list holding only the bar gives "[]".
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 1; i < list.getCount(); i++)
			ids.add(((RSPartTimeJob.PartTimeJob) list.getItemAtPosition(i)).ID);
		return ids.toString();
	}

	/** Pulls the list down at its top, as a user refreshes it, and waits for the rows that come back. */
	static void pull(ListView list) throws InterruptedException {
		// The observer sets the flag on any adapter change, so the pull counts as done once the
		// adapter reloads, whether or not the rows differ.
		boolean[] reloaded = { false };
		DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				reloaded[0] = true;
			}
		};
		list.getAdapter().registerDataSetObserver(observer);
		// The drag is 200 dp turned into pixels with the screen density, so the pull covers the
		// same distance on any density.
		float distance = 200 * list.getResources().getDisplayMetrics().density;
		// The move keeps the down's x, so only the vertical drag counts; no ACTION_UP follows.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10 + distance, 0));
		waitFor(() -> reloaded[0]);
		// The observer is removed so later adapter changes do not write to this call's flag.
		list.getAdapter().unregisterDataSetObserver(observer);
	}

	@Test
	public void partTimeListPagesFiltersAndSearches() throws Exception {
		HSMainTabActivity tabs = start(HSMainTabActivity.class, new Intent());
		tabs.findViewById(R.id.lyt_home).performClick();
		HomeFragment home = (HomeFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.fragment_one);
		waitFor(() -> home.fragList.get(0).getView() != null);
		ListView list = (ListView) home.fragList.get(0).getView().findViewById(R.id.id_fragment_one_listview);
		waitFor(() -> list.getCount() == 11);
		// The first page holds jobs 101 to 110 in seed order.
		assertEquals("[101, 102, 103, 104, 105, 106, 107, 108, 109, 110]", ids(list));

		tap(list, 1);
		Intent detail = next(tabs);
		assertEquals(HSJobInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(101, detail.getIntExtra("jobID", 0));

		// Scrolling to the last row triggers the load-more, which brings the one remaining job,
		// 111.
		list.smoothScrollToPosition(10);
		waitFor(() -> list.getCount() == 12);
		assertEquals(111, ((RSPartTimeJob.PartTimeJob) list.getItemAtPosition(11)).ID);

		// keyword 家教 from the search screen
		list.setSelection(0);
		// The filter bar must be on screen again before its view is clicked.
		waitFor(() -> list.getFirstVisiblePosition() == 0);
		home.getView().findViewById(R.id.id_shaixuan_view).performClick();
		Intent searchIntent = next(tabs);
		// The search screen is started by hand from the intent the tabs screen asked for, so its
		// result can be read and then handed back.
		HSSearchActivity search = start(HSSearchActivity.class, searchIntent);
		ViewGroup cloud = (ViewGroup) search.findViewById(R.id.id_tagcloudview);
		// Four tags are awaited before the loop looks for 家教 by its text.
		waitFor(() -> cloud.getChildCount() == 4);
		for (int i = 0; i < cloud.getChildCount(); i++)
			if (((TextView) cloud.getChildAt(i)).getText().toString().equals("家教"))
				cloud.getChildAt(i).performClick();
		// Clicking a tag sets a result with both its text and its id and finishes the screen.
		Intent picked = shadowOf(search).getResultIntent();
		assertEquals("家教", picked.getStringExtra("searchValues"));
		assertEquals("3", picked.getStringExtra("searchID"));
		assertTrue(search.isFinishing());
		shadowOf(tabs).receiveResult(searchIntent, Activity.RESULT_OK, picked);
		// The keyword 家教 leaves jobs 103 and 106 under the bar.
		waitFor(() -> list.getCount() == 3);
		assertEquals("[103, 106]", ids(list));

		// area 西山校区 and settlement 周结 on the wheels, within the keyword
		list.getChildAt(0).findViewById(R.id.id_address).performClick();
		PopupWindow pop = shadowOf(tabs.getApplication()).getLatestPopupWindow();
		((WheelView) pop.getContentView().findViewById(R.id.id_address_wheel)).setCurrentItem(1);
		((WheelView) pop.getContentView().findViewById(R.id.id_salary_wheel)).setCurrentItem(1);
		pop.getContentView().findViewById(R.id.id_sure_button).performClick();
		// Index 1 on both wheels picks 西山校区 and 周结; together with the keyword only job 103 is
		// left.
		waitFor(() -> list.getCount() == 2);
		assertEquals("[103]", ids(list));
		assertEquals("西山校区", ((TextView) list.getChildAt(0).findViewById(R.id.id_address)).getText().toString());

		// the wheels opened again and closed with X leave the filters, also for a refresh
		list.getChildAt(0).findViewById(R.id.id_address).performClick();
		// The popup object from the first opening is clicked again; closing with X must keep 西山校区
		// and 周结, which the refresh then shows by still giving [103].
		pop.getContentView().findViewById(R.id.id_exit_btn).performClick();
		pull(list);
		assertEquals("[103]", ids(list));

		// the brush clears every filter
		list.getChildAt(0).findViewById(R.id.id_job_type).performClick();
		// The job type view clears every filter, so the unfiltered first page of 11 rows returns
		// and the area label goes back to 地区.
		waitFor(() -> list.getCount() == 11);
		assertEquals("地区", ((TextView) list.getChildAt(0).findViewById(R.id.id_address)).getText().toString());
	}

	/** The part-time job's like count as the service holds it. */
	static int likes(int jobID) {
		// Reads Result.LikeNumber from the detail reply through Gson; a reply without a Result
		// object ends in an exception.
		return JsonParser.parseString(session("Job/GetPartTimeJobDetail", "jobID", String.valueOf(jobID))).getAsJsonObject().getAsJsonObject("Result").get("LikeNumber").getAsInt();
	}

	@Test
	public void partTimeDetailShowsAndLikeIsStored() throws Exception {
		loggedIn();
		// The count is read before the screen opens, so the check is relative to whatever earlier
		// tests left.
		int before = likes(102);
		HSJobInfoActivity info = start(HSJobInfoActivity.class, new Intent().putExtra("jobID", 102).putExtra("title", "小区传单派发"));
		TextView phone = (TextView) info.findViewById(R.id.id_phone_number);
		// The phone text is awaited as the sign that the detail reply has been shown.
		waitFor(() -> phone.getText().toString().equals("13800000102"));
		assertEquals("在小区门口派发健身房传单。", ((TextView) info.findViewById(R.id.id_job_des_text)).getText().toString());

		info.findViewById(R.id.id_like_check).performClick();
		// The like is checked in the service, polled until it rises by one.
		waitFor(() -> likes(102) == before + 1);

		info.findViewById(R.id.iv_shared).performClick();
		assertEquals(HSSharedActivity.class.getName(), next(info).getComponent().getClassName());
	}

	/** A detail that did not load (job 9999 is not in the service) still shares and recommends the job shown. */
	@Test
	public void unloadedDetailSharesAndRecommends() throws Exception {
		loggedIn();
		HSJobInfoActivity info = start(HSJobInfoActivity.class, new Intent().putExtra("jobID", 9999).putExtra("title", "兼职"));
		// A fixed settle gives the detail request time to come back before the share button is
		// used.
		settle(1000);
		info.findViewById(R.id.iv_shared).performClick();
		assertEquals(HSSharedActivity.class.getName(), next(info).getComponent().getClassName());

		HSPracticeActivity practice = start(HSPracticeActivity.class, new Intent().putExtra("jobID", 9999).putExtra("title", "实习"));
		// On the internship detail the missing job shows the toast 内容不存在.
		waitFor(() -> "内容不存在".equals(toast()));
		practice.findViewById(R.id.iv_shared).performClick();
		assertEquals(HSSharedActivity.class.getName(), next(practice).getComponent().getClassName());
		practice.findViewById(R.id.id_recommend).performClick();
		// The recommend intent still carries the jobID from the screen's own intent.
		assertEquals(9999, next(practice).getIntExtra("jobID", 0));
	}

	@Test
	public void resumeIsDeliveredOnceAndRecommendationReachesFriend() throws Exception {
		String friend = newPhone();
		// The friend gets an account first, so the recommendation reaches an existing user instead
		// of going out as SMS.
		account(friend, "secret1");
		loggedIn();
		// A resume with a name is stored first, so delivering goes straight to the confirm dialog.
		session("Community/EditorResume", "Name", "张三");
		HSPracticeActivity practice = start(HSPracticeActivity.class, new Intent().putExtra("jobID", 201).putExtra("title", "Java开发实习生"));
		TextView title = (TextView) practice.findViewById(R.id.id_job_title_text);
		waitFor(() -> title.getText().toString().equals("Java开发实习生"));

		// The same delivery runs twice: the first succeeds and the second is turned away as
		// already delivered.
		for (String reply : new String[] { "投递成功!", "您已投递过该职位" }) {
			practice.findViewById(R.id.id_resume).performClick();
			confirm("确认投递简历?");
			waitFor(() -> reply.equals(toast()));
		}

		practice.findViewById(R.id.id_recommend).performClick();
		// The recommend screen is started with the intent the detail asked for, so it gets job
		// 201.
		HSRecommendedActivity recommend = start(HSRecommendedActivity.class, next(practice));
		text(recommend, R.id.id_recommend_pnumber, friend);
		recommend.findViewById(R.id.id_sure_recommend_btn).performClick();
		// The screen finishing is the sign the recommendation went through.
		waitFor(recommend::isFinishing);
		// Logging in as the friend lets their recommendations be read; the reply carries JobID as
		// the string "201".
		login(friend, "secret1");
		String recommends = session("Community/GetJobRecommends", "pageIndex", "0", "pageSize", "10");
		assertTrue(recommends, recommends.contains("\"JobID\":\"201\""));
	}
}
