/*
 * Lets the user type feedback and submit it with the title bar's agree button, which is relabelled
 * "提交". Non-empty text is posted through the base class's HTTP helper while a non-cancelable
 * loading HUD is shown. The reply arrives in onHttpReturnJson, which clears the HUD and parses an
 * RSAccount; on ErrorCode 0 it closes the screen with a thank-you toast.
 */
package com.hs.hssdk.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.common.MResource;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.RSAccount;

import info.qualetro.simplehud.SimpleHUD;

public class FeedbackActivity extends HSBaseActivity {

	private String threadName = "ModifyFeedBackThread";
	private EditText editFeedback;
	private RSAccount rsAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_feedback);
		initTitle("建议及反馈");
		initTitleBarAgree();
		titleBarView.getBtnAgree().setText("提交");
		initView();
		// Must be set before any click, since onClick posts through httpHelper.
		httpHelper = initHttpHelper(threadName);

	}

	private void initView() {
		editFeedback = (EditText) findViewById(R.id.edit_feedback);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The button id is looked up by resource name at run time instead of through R.
		if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"btn_titlebar_agree") && editFeedback != null) {
			if (editFeedback.getText() != null
					&& !"".equals(editFeedback.getText().toString())) {
				String details = editFeedback.getText().toString();
				SimpleHUD.showLoadingMessage(this.activity, "提交中...", false);
				httpHelper.postHttp_feedBack(details);
			} else {
				Toast.makeText(getApplicationContext(), "请输入反馈的内容",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onHttpReturnJson(String returnjson, int key) {
		// Dismissed before the key check so that every reply clears the HUD.
		SimpleHUD.dismiss();
		super.onHttpReturnJson(returnjson, key);
		switch (key) {
		case AppEnvironment.HTTPRKey_FeedBack:
			if (returnjson != null) {
				ManagerLog.d("feedback", "return = " + returnjson);
				ManagerLog.d("returnjson" + returnjson);
				rsAccount = new Gson().fromJson(returnjson, RSAccount.class);
				// A parse that yields null or a nonzero ErrorCode ends here without any message,
				// and the form stays open.
				if (rsAccount == null || rsAccount.ErrorCode != 0) {
					return;
				}
				if (rsAccount != null && rsAccount.ErrorCode == 0) {
					finish();
					Toast.makeText(this.activity, "感谢您的反馈,我们会耐心处理您所提交的的建议及问题",
							Toast.LENGTH_LONG).show();
				} else {

					String strMessage = rsAccount.Message;
					Toast.makeText(getApplicationContext(), strMessage,
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}
}
