/*
 * Exercises the resume screens through MyResumeActivity and the sub-screens it opens with next().
 * loaded() starts the activity and waits until one of its two radio buttons is checked, which the
 * tests treat as the fetched resume having been applied. One test creates a resume from the
 * internship entry point and checks the saved name through GetResume. The other fills in fields,
 * adds one experience, one certificate and one intention, saves, and reloads to compare each
 * value.
 */
package com.hs.hssdk.personal;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.evrivo.AppTestBase;
import com.hs.hssdk.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A resume edited with an experience, a certificate and a job intention comes back the same. */
public class ResumeTest extends AppTestBase {

	/**
	 * A newly started activity checks neither radio button until the resume has been loaded, so
	 * waiting for one of them to become checked is how callers know the form holds fetched data.
	 */
	static MyResumeActivity loaded() throws Exception {
		MyResumeActivity resume = start(MyResumeActivity.class, new Intent());
		RadioButton male = (RadioButton) resume.findViewById(R.id.id_jianzhi_radiobutton);
		RadioButton female = (RadioButton) resume.findViewById(R.id.id_shixi_radiobutton);
		waitFor(() -> male.isChecked() || female.isChecked());
		return resume;
	}

	/** The internship screen opens the form to create a resume, with none fetched. */
	@Test
	public void resumeCreatedFromInternshipIsSaved() throws Exception {
		loggedIn();
		MyResumeActivity create = start(MyResumeActivity.class,
				new Intent().putExtra("EXTRA", new String[] {"HSPracticeActivity"}));
		// Agree is clicked twice: once before typing and once after to save, the same order the
		// edit test uses.
		create.findViewById(R.id.btn_titlebar_agree).performClick();
		text(create, R.id.et_name, "王五");
		create.findViewById(R.id.btn_titlebar_agree).performClick();
		// The match is on the compact JSON text "Name":"王五", with no spaces around the colon.
		waitFor(() -> session("Community/GetResume").contains("\"Name\":\"王五\""));
	}

	@Test
	public void editedResumeComesBackTheSame() throws Exception {
		loggedIn();
		MyResumeActivity resume = loaded();
		resume.findViewById(R.id.btn_titlebar_agree).performClick();
		text(resume, R.id.et_name, "张三");
		text(resume, R.id.et_telphone, "13900001111");
		((RadioButton) resume.findViewById(R.id.id_jianzhi_radiobutton)).setChecked(true);

		resume.findViewById(R.id.ibtn_xinjingli).performClick();
		XinJingLiActivity job = start(XinJingLiActivity.class, next(resume));
		job.findViewById(R.id.lyt_start_time).performClick();
		// The picker's preselected time is accepted as it is, and the resulting text is kept to
		// compare after the reload.
		confirm("选择时间");
		String started = text(job.getWindow().getDecorView(), R.id.tv_start_time);
		text(job, R.id.et_jie_shao, "超市促销");
		job.findViewById(R.id.btn_titlebar_agree).performClick();

		resume.findViewById(R.id.ibtn_zhengshu).performClick();
		XinZhengShuActivity cert = start(XinZhengShuActivity.class, next(resume));
		text(cert, R.id.et_zhengshu, "英语六级");
		text(cert, R.id.et_fenshu, "520");
		cert.findViewById(R.id.btn_titlebar_agree).performClick();

		resume.findViewById(R.id.tv_yixiang).performClick();
		IntentionActivity wish = start(IntentionActivity.class, next(resume));
		ListView kinds = (ListView) wish.findViewById(R.id.lv_intention);
		// The list must hold four kinds before one is picked; item 1 is expected to be 市场营销.
		waitFor(() -> kinds.getAdapter().getCount() == 4);
		kinds.performItemClick(kinds.getAdapter().getView(1, null, kinds), 1, 1);
		wish.findViewById(R.id.btn_titlebar_agree).performClick();
		// The intention label is compared after trimming, here and after the reload.
		waitFor(() -> text(resume.getWindow().getDecorView(), R.id.tv_yixiang).trim().equals("市场营销"));
		resume.findViewById(R.id.btn_titlebar_agree).performClick();
		// After the save the gender text must read 男, the value tied to the id_jianzhi_radiobutton
		// checked earlier.
		waitFor(() -> text(resume.getWindow().getDecorView(), R.id.tv_gender).equals("男"));

		// A new activity is started, so every value below comes from a fresh load and not from the
		// screen that was edited.
		MyResumeActivity again = loaded();
		assertEquals("张三", text(again.getWindow().getDecorView(), R.id.et_name));
		assertEquals("13900001111", text(again.getWindow().getDecorView(), R.id.et_telphone));
		assertEquals("男", text(again.getWindow().getDecorView(), R.id.tv_gender));
		assertEquals("市场营销", text(again.getWindow().getDecorView(), R.id.tv_yixiang).trim());
		LinearLayout jobs = (LinearLayout) again.findViewById(R.id.lyt_jingli);
		LinearLayout certs = (LinearLayout) again.findViewById(R.id.lyt_zhengshu);
		assertEquals(1, jobs.getChildCount());
		// No end time was chosen, so the experience time is the start text followed by " - " and
		// nothing after it.
		assertEquals(started + " - ", text(jobs, R.id.tv_jingli_time));
		assertEquals("超市促销", text(jobs, R.id.tv_jingli_text));
		assertEquals(1, certs.getChildCount());
		assertEquals("英语六级", text(certs, R.id.tv_zhengshu));
		assertEquals("520", text(certs, R.id.tv_fenshu));
	}
}
