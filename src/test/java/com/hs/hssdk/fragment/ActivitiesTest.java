/*
 * Drives the activity tab of the main tab screen against the campus service: the theme titles, the
 * newest list with its banner and paging, one theme's list, and the url a row opens in
 * WebAcitivity. It also checks that a theme reply handled after the screen is destroyed throws
 * nothing, and that a banner image fragment still loads its image after its host is recreated.
 * name and open read rows through the list's items and the next started intent.
 */
package com.hs.hssdk.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.evrivo.AppTestBase;
import com.hs.hssdk.R;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.model.RSMovementModel;
import com.hs.hssdk.movement.BannerImageFragment;
import com.hs.hssdk.ui.HSMainTabActivity;
import com.hs.hssdk.ui.WebAcitivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The activity tabs, the newest list with its banner, a theme's list, and a row opening its page. */
public class ActivitiesTest extends AppTestBase {
	/**
	 * Base url of an activity page; the activity's id is appended, so the first activity in the
	 * newest list opens PAGE + "1".
	 */
	static final String PAGE = "http://www.campus.example/Campus.Service/Page/Activity/";

	/**
	 * In the newest list the banner header is position 0, so its first activity is position 1;
	 * theme lists have no header and start at 0.
	 */
	static String name(ListView list, int position) {
		return ((RSMovementModel.MovementImages) list.getItemAtPosition(position)).Name;
	}

	/** Taps the row and returns the url the web screen was asked to open. */
	static String open(HSMainTabActivity tabs, ListView list, int position) {
		tap(list, position);
		// next gives the intent the tabs screen started; the web screen gets its url as the first
		// entry of the EXTRA string array.
		Intent web = next(tabs);
		assertEquals(WebAcitivity.class.getName(), web.getComponent().getClassName());
		return web.getStringArrayExtra("EXTRA")[0];
	}

	@Test
	public void themeTabsBannerPagedListsOpenPages() throws Exception {
		HSMainTabActivity tabs = start(HSMainTabActivity.class, new Intent());
		tabs.findViewById(R.id.lyt_movement).performClick();
		MovementFragment movement = (MovementFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.fragment_two);
		// fragList is only filled once the themes arrive, so the wait covers both the list and the
		// first page's view.
		waitFor(() -> movement.fragList != null && movement.fragList.get(0).getView() != null);
		assertEquals(Arrays.asList("最新", "校园", "公益", "讲座"), movement.listTitle);

		// newest: banner of the chosen ones over all activities, 10 a page
		ListView latest = (ListView) movement.fragList.get(0).getView().findViewById(R.id.lv_move);
		ViewPager banner = (ViewPager) latest.findViewById(R.id.home_header_viewpager);
		// 11 rows are the banner header plus a first page of 10; the banner's adapter is set on
		// its own, so both are awaited.
		waitFor(() -> latest.getCount() == 11 && banner.getAdapter() != null);
		assertEquals(3, banner.getAdapter().getCount());
		assertEquals("校园歌手大赛", name(latest, 1));
		assertEquals(PAGE + "1", open(tabs, latest, 1));
		// a load-more without network adds nothing, and the next one loads that page
		offline(true);
		// The network is turned back on in finally even if the scroll throws, so later steps and
		// tests are not left offline.
		try {
			latest.smoothScrollToPosition(10);
			settle(1000);
		} finally {
			offline(false);
		}
		// The failed load-more added no rows, so the count stays at 11.
		assertEquals(11, latest.getCount());
		// Scrolling up and down again fires a new load-more, which now succeeds and adds the one
		// activity left, making 12 rows.
		latest.smoothScrollBy(-100, 100);
		settle(300);
		latest.smoothScrollBy(200, 100);
		waitFor(() -> latest.getCount() == 12);
		assertEquals("环保徒步", name(latest, 11));

		// theme 公益
		ViewGroup strip = (ViewGroup) ((ViewGroup) movement.getView().findViewById(R.id.tabs)).getChildAt(0);
		// The strip's third child is the 公益 tab, the third title in listTitle, so its list is
		// fragList index 2.
		strip.getChildAt(2).performClick();
		waitFor(() -> movement.fragList.get(2).getView() != null);
		ListView theme = (ListView) movement.fragList.get(2).getView().findViewById(R.id.lv_move);
		// Four rows with no banner header: row 0 is already the first activity.
		waitFor(() -> theme.getCount() == 4);
		assertEquals("爱心义卖", name(theme, 0));
		assertEquals(PAGE + "5", open(tabs, theme, 1));
	}

	@Test
	public void themesArrivingAfterLeavingAreDropped() throws Exception {
		ActivityController<HSMainTabActivity> tabs = Robolectric.buildActivity(HSMainTabActivity.class, new Intent()).setup();
		MovementFragment movement = (MovementFragment) tabs.get().getSupportFragmentManager().findFragmentById(R.id.fragment_two);
		// The fragment is kept and fed a theme reply after its activity is destroyed; the test
		// passes as long as handling it and the 200 ms settle throw nothing.
		tabs.pause().stop().destroy();
		movement.onHttpReturnJson(session("Activity/GetActivityTheme"), AppEnvironment.HttpRKey_GetActivityTheme);
		settle(200);
	}

	@Test
	public void bannerImageKeepsItsUrlWhenRecreated() throws Exception {
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		// One fragment is built from a model with a relative Image path and one from a full url;
		// only the first is tagged, so it can be found again after recreate.
		host.get().getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, BannerImageFragment.newInstance(RSMovementModel.MovementImages.fromJson("{\"Image\":\"Upload/Activity/1.png\"}")), "banner")
				.add(android.R.id.content, BannerImageFragment.newInstance("http://www.image-host.example/HouSheng.Service/Upload/Activity/2.png"))
				.commit();
		// recreate rebuilds the fragments from saved state, so the tagged fragment must still know
		// its image url for the ImageView to get a drawable.
		host.recreate();
		ViewGroup banner = (ViewGroup) host.get().getSupportFragmentManager().findFragmentByTag("banner").getView();
		waitFor(() -> ((ImageView) banner.getChildAt(0)).getDrawable() != null);
	}
}
