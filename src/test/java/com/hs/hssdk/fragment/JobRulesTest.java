package com.hs.hssdk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrivo.AppTestBase;
import com.hs.hssdk.R;
import com.hs.hssdk.personal.MyResumeActivity;
import com.hs.hssdk.ui.HSLoginActivity;
import com.hs.hssdk.ui.HSMainTabActivity;
import com.hs.hssdk.ui.HSPracticeActivity;
import com.hs.hssdk.ui.HSRecommendedActivity;
import com.hs.hssdk.widget.WheelView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Rules the job screens rest on: expired internships, internship filters, and delivering or recommending without what it needs. */
public class JobRulesTest extends AppTestBase {

	/** The main tabs' internship list, with its first page loaded. */
	private static ListView internships(HSMainTabActivity tabs) throws InterruptedException {
		tabs.findViewById(R.id.lyt_home).performClick();
		HomeFragment home = (HomeFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.fragment_one);
		home.pager.setCurrentItem(1);
		waitFor(() -> home.fragList.get(1).getView() != null);
		ListView list = (ListView) home.fragList.get(1).getView().findViewById(R.id.id_fragment_one_listview);
		waitFor(() -> list.getCount() == 11);
		return list;
	}

	@Test
	public void expiredInternshipRowOpensNothing() throws Exception {
		HSMainTabActivity tabs = start(HSMainTabActivity.class, new Intent());
		ListView list = internships(tabs);

		tap(list, 3); // 203, past its deadline
		assertNull(next(tabs));
		tap(list, 2);
		Intent detail = next(tabs);
		assertEquals(HSPracticeActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(202, detail.getIntExtra("jobID", 0));
	}

	@Test
	public void internshipAreaKeepsTheSearchedType() throws Exception {
		HSMainTabActivity tabs = start(HSMainTabActivity.class, new Intent());
		ListView list = internships(tabs);

		// type 市场营销 as the search screen gives it back, then area 西山校区
		tabs.findViewById(R.id.id_shaixuan_view).performClick();
		shadowOf(tabs).receiveResult(next(tabs), Activity.RESULT_OK, new Intent().putExtra("searchID", "2"));
		waitFor(() -> list.getCount() == 4);
		list.getChildAt(0).findViewById(R.id.id_address).performClick();
		PopupWindow pop = shadowOf(tabs.getApplication()).getLatestPopupWindow();
		((WheelView) pop.getContentView().findViewById(R.id.id_address_wheel)).setCurrentItem(1);
		pop.getContentView().findViewById(R.id.id_sure_button).performClick();
		waitFor(() -> list.getCount() == 3);
		assertEquals("[202, 206]", JobsTest.ids(list));
	}

	@Test
	public void deliveringNeedsLoginAndResumeAndUnregisteredFriendGetsSms() throws Exception {
		Intent job = new Intent().putExtra("jobID", 201).putExtra("title", "Java开发实习生");
		HSPracticeActivity guest = start(HSPracticeActivity.class, job);
		guest.findViewById(R.id.id_resume).performClick();
		assertEquals(HSLoginActivity.class.getName(), next(guest).getComponent().getClassName());

		loggedIn();
		HSPracticeActivity practice = start(HSPracticeActivity.class, job);
		TextView title = (TextView) practice.findViewById(R.id.id_job_title_text);
		waitFor(() -> title.getText().length() > 0);
		practice.findViewById(R.id.id_resume).performClick();
		confirm("当前没有简历是否新建？");
		assertEquals(MyResumeActivity.class.getName(), next(practice).getComponent().getClassName());

		HSRecommendedActivity recommend = start(HSRecommendedActivity.class, new Intent().putExtra("jobID", 201));
		String stranger = newPhone();
		text(recommend, R.id.id_recommend_pnumber, stranger);
		recommend.findViewById(R.id.id_sure_recommend_btn).performClick();
		waitFor(() -> {
			Intent sms = shadowOf(recommend).peekNextStartedActivity();
			return sms != null && Intent.ACTION_SENDTO.equals(sms.getAction());
		});
		assertEquals("smsto:" + stranger, next(recommend).getDataString());
	}
}
