/*
 * Edits the user's email address, pre-filled from the first extra. The agree button first checks
 * the field with validateEmail. A passing, trimmed address goes into a fresh UserInfo, passes
 * through mModifyUserInfo and is posted behind a loading HUD. The reply lands in the rsAccount
 * field; on ErrorCode 0 its "Result" object is saved locally and message 0 goes to uihandler,
 * whose updateUI reads that same field to toast and finish. Since updateUI takes no argument,
 * rsAccount must be assigned before the message is sent.
 */
package com.hs.hssdk.personal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.common.MResource;
import com.hs.hssdk.data.UserInfo;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.RSAccount;

import info.qualetro.simplehud.SimpleHUD;

import org.json.JSONException;
import org.json.JSONObject;

public class HSModifyUserEmailActivity extends HSBaseActivity {

	private String threadName = "ModifyUserEmailTread";
	private EditText et_email;
	/**
	 * State shared between the reply callback and updateUI.
	 */
	private RSAccount rsAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_user_email);
		httpHelper = initHttpHelper(threadName);
		initView();
	}

	private void initView() {
		initTitle(R.string.title_center_email);
		initTitleBarAgree();
		titleBarView.getBtnAgree().setText(R.string.titlebar_right_finish);
		et_email = (EditText) findViewById(R.id.et_email);
		et_email.setText(getExtra(0));
	}

	public void onClick(View v) {
		if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"btn_titlebar_agree")) {
			// A failed check only shows a format-error toast, and nothing is posted.
			if (!validateEmail(et_email)) {
				Toast.makeText(getApplicationContext(), "邮箱格式有误",
						Toast.LENGTH_SHORT).show();
			} else {
				UserInfo mInfo = new UserInfo();
				// Surrounding whitespace is trimmed before saving.
				mInfo.setEmail(et_email.getText().toString().trim());
				// The object returned by mModifyUserInfo, not the original one, is what gets
				// posted.
				mInfo = mModifyUserInfo(this, mInfo);
				ManagerLog.d("TAGmInfo" + mInfo.toString());
				SimpleHUD.showLoadingMessage(this.activity, "加载中...", false);
				httpHelper.postHttp_saveUserInfo(mInfo, false);
			}
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"iv_titlebar_back")) {
			goBack();
		}
	}

	@Override
	public void onHttpReturnJson(String returnjson, int key) {
		Log.d("returnJson", "returnJson = " + returnjson);
		// Cleared before the key check, for every reply.
		SimpleHUD.dismiss();
		switch (key) {
		case AppEnvironment.HTTPRKey_SaveUserInfo:
			if (returnjson != null) {
				rsAccount = new Gson().fromJson(returnjson, RSAccount.class);
				// An unparsable reply returns without a toast; a refused one shows the server's Message.
				// Either way the form stays open for another try.
				if (rsAccount == null || rsAccount.ErrorCode != 0) {
					if (rsAccount != null)
						uihandler.sendEmptyMessage(0);
					return;
				}
				if (rsAccount != null && rsAccount.ErrorCode == 0) {
					try {
						// A missing "Result" throws JSONException, which is only printed. With no
						// message sent, the screen stays open and shows nothing.
						JSONObject jsonObject = new JSONObject(returnjson)
								.getJSONObject("Result");
						ManagerLog.d("jsonObject_userInfo===>" + jsonObject);
						UserInfo userInfo = new UserInfo();
						userInfo.saveUserInfo(jsonObject.toString(), activity);
						ManagerLog.d("getUserInfo===>"
								+ userInfo.getUserInfo(activity).toString());
						uihandler.sendEmptyMessage(0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler uihandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				updateUI();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Shows "修改成功" and finishes, or the server's Message when the save was refused.
	 */
	private void updateUI() {
		if (rsAccount == null || rsAccount.ErrorCode != 0) {
			// Message 0 is only sent after rsAccount has been parsed to a non-null value.
			String strMessage = rsAccount.Message;
			Toast.makeText(getApplicationContext(), strMessage,
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT)
					.show();
			// A successful save closes the form.
			finish();
		}
	}
}
