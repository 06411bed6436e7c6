package com.hs.hssdk.personal;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.evrivo.AppTestBase;
import com.hs.hssdk.R;
import com.hs.hssdk.personal.adapter.SystemMessageAdapter;
import com.hs.hssdk.widget.SZListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Jobs 15 and 16: recommended positions and system messages. */
public class InboxTest extends AppTestBase {

	@Test
	public void recommendationOpensAndRefusedShowsRefused() throws Exception {
		String to = newPhone();
		account(to, "secret1");
		loggedIn();
		session("Job/RecommendJob", "JobID", "201", "PhoneNumber", to);
		session("Job/RecommendJob", "JobID", "202", "PhoneNumber", to);
		login(to, "secret1");

		PositionToRecommendActivity screen = start(PositionToRecommendActivity.class, new Intent());
		ListView list = (ListView) screen.findViewById(R.id.lv_position_to_recommend);
		waitFor(() -> list.getChildCount() == 2);
		View row = list.getChildAt(1); // newest first
		assertEquals("Java开发实习生", text(row, R.id.tv_position));
		row.findViewById(R.id.btn_select_job).performClick();
		assertEquals(201, next(screen).getIntExtra("jobID", 0));

		row.findViewById(R.id.btn_refuse).performClick();
		((AlertDialog) dialog("确定要拒绝么？")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> text(list.getChildAt(1), R.id.btn_job_or_refuse).equals("已拒绝"));
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.ll_select).getVisibility());
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ll_select).getVisibility());
	}

	@Test
	public void messagesLoadPageByPage() throws Exception {
		loggedIn();
		SystemMessageActivity screen = start(SystemMessageActivity.class, new Intent());
		SZListView list = (SZListView) screen.findViewById(R.id.listSystem);
		SystemMessageAdapter adapter = (SystemMessageAdapter) list.getAdapter();
		waitFor(() -> adapter.getCount() == 10);
		// the user scrolls to the end of the first page
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		list.onScroll(list, 0, 10, 10);
		waitFor(() -> adapter.getCount() == 11);
		assertEquals("暑期实习招聘开始了", adapter.getData().get(0).Title);
		assertEquals("欢迎使用", adapter.getData().get(10).Title);
	}
}
