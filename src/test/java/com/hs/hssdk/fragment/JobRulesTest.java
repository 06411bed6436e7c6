package com.hs.hssdk.fragment;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evrivo.AppTestBase;
import com.hs.hssdk.R;
import com.hs.hssdk.personal.MyResumeActivity;
import com.hs.hssdk.ui.HSLoginActivity;
import com.hs.hssdk.ui.HSMainTabActivity;
import com.hs.hssdk.ui.HSPracticeActivity;
import com.hs.hssdk.ui.HSRecommendedActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Rules the job screens rest on: expired internships, and delivering or recommending without what it needs. */
public class JobRulesTest extends AppTestBase {

	@Test
	public void expiredInternshipRowOpensNothing() throws Exception {
		HSMainTabActivity tabs = start(HSMainTabActivity.class, new Intent());
		tabs.findViewById(R.id.lyt_home).performClick();
		HomeFragment home = (HomeFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.fragment_one);
		home.pager.setCurrentItem(1);
		waitFor(() -> home.fragList.get(1).getView() != null);
		ListView list = (ListView) home.fragList.get(1).getView().findViewById(R.id.id_fragment_one_listview);
		waitFor(() -> list.getCount() == 11);

		tap(list, 3); // 203, past its deadline
		assertNull(next(tabs));
		tap(list, 2);
		Intent detail = next(tabs);
		assertEquals(HSPracticeActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(202, detail.getIntExtra("jobID", 0));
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
