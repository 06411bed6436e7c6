package com.hs.hssdk.personal;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evrivo.AppTestBase;
import com.hs.hssdk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Job 14: a resume edited with an experience, a certificate and a job intention comes back the same. */
public class ResumeTest extends AppTestBase {

	static String text(android.view.View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static MyResumeActivity loaded() throws Exception {
		MyResumeActivity resume = start(MyResumeActivity.class, new Intent());
		RadioButton male = (RadioButton) resume.findViewById(R.id.id_jianzhi_radiobutton);
		RadioButton female = (RadioButton) resume.findViewById(R.id.id_shixi_radiobutton);
		waitFor(() -> male.isChecked() || female.isChecked());
		return resume;
	}

	@Test
	public void editedResumeComesBackTheSame() throws Exception {
		loggedIn();
		MyResumeActivity resume = loaded();
		resume.findViewById(R.id.btn_titlebar_agree).performClick();
		((EditText) resume.findViewById(R.id.et_name)).setText("张三");
		((EditText) resume.findViewById(R.id.et_telphone)).setText("13900001111");
		((RadioButton) resume.findViewById(R.id.id_jianzhi_radiobutton)).setChecked(true);

		resume.findViewById(R.id.ibtn_xinjingli).performClick();
		XinJingLiActivity job = start(XinJingLiActivity.class, next(resume));
		job.findViewById(R.id.lyt_start_time).performClick();
		settle(100);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		String started = text(job.getWindow().getDecorView(), R.id.tv_start_time);
		((EditText) job.findViewById(R.id.et_jie_shao)).setText("超市促销");
		job.findViewById(R.id.btn_titlebar_agree).performClick();

		resume.findViewById(R.id.ibtn_zhengshu).performClick();
		XinZhengShuActivity cert = start(XinZhengShuActivity.class, next(resume));
		((EditText) cert.findViewById(R.id.et_zhengshu)).setText("英语六级");
		((EditText) cert.findViewById(R.id.et_fenshu)).setText("520");
		cert.findViewById(R.id.btn_titlebar_agree).performClick();

		resume.findViewById(R.id.tv_yixiang).performClick();
		IntentionActivity wish = start(IntentionActivity.class, next(resume));
		ListView kinds = (ListView) wish.findViewById(R.id.lv_intention);
		waitFor(() -> kinds.getAdapter().getCount() == 4);
		kinds.performItemClick(kinds.getAdapter().getView(1, null, kinds), 1, 1);
		wish.findViewById(R.id.btn_titlebar_agree).performClick();
		settle(100);
		resume.findViewById(R.id.btn_titlebar_agree).performClick();
		waitFor(() -> text(resume.getWindow().getDecorView(), R.id.tv_gender).equals("男"));

		MyResumeActivity again = loaded();
		assertEquals("张三", text(again.getWindow().getDecorView(), R.id.et_name));
		assertEquals("13900001111", text(again.getWindow().getDecorView(), R.id.et_telphone));
		assertEquals("男", text(again.getWindow().getDecorView(), R.id.tv_gender));
		assertEquals("市场营销", text(again.getWindow().getDecorView(), R.id.tv_yixiang).trim());
		LinearLayout jobs = (LinearLayout) again.findViewById(R.id.lyt_jingli);
		LinearLayout certs = (LinearLayout) again.findViewById(R.id.lyt_zhengshu);
		assertEquals(1, jobs.getChildCount());
		assertEquals(started + " - ", text(jobs, R.id.tv_jingli_time));
		assertEquals("超市促销", text(jobs, R.id.tv_jingli_text));
		assertEquals(1, certs.getChildCount());
		assertEquals("英语六级", text(certs, R.id.tv_zhengshu));
		assertEquals("520", text(certs, R.id.tv_fenshu));
	}
}
