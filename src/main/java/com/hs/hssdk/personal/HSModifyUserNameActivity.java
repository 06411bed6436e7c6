/*
 * Edits the user's display name, pre-filled from the first extra. The agree button posts a
 * UserInfo that carries the trimmed name after mModifyUserInfo has processed it. The HTTP reply is
 * parsed into the rsAccount field. On ErrorCode 0 the reply's "Result" object is saved locally,
 * and message 0 then asks uihandler to run updateUI. updateUI reads rsAccount itself, so the field
 * must be set before that message is sent.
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

public class HSModifyUserNameActivity extends HSBaseActivity {

	private EditText et_userName;
	private String threadName = "ModifyUserNameTread";
	private RSAccount rsAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_user_name);
		initTitle(R.string.title_center_user_name);
		initTitleBarAgree();
		httpHelper = initHttpHelper(threadName);
		// The agree button is relabelled only after initTitleBarAgree, the same order every screen
		// here uses.
		titleBarView.getBtnAgree().setText(R.string.titlebar_right_finish);
		initView();
	}

	private void initView() {
		et_userName = (EditText) findViewById(R.id.et_userName);
		et_userName.setText(getExtra(0));
	}

	public void onClick(View v) {
		if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"btn_titlebar_agree")) {
			UserInfo mInfo = new UserInfo();
			// Trimmed but not checked for emptiness, so a blank entry is posted as an empty name.
			mInfo.setDisplayName(et_userName.getText().toString().trim());
			// The returned object, not the one built above, is what gets posted.
			mInfo = mModifyUserInfo(this, mInfo);
			ManagerLog.d("TAGmInfo" + mInfo.toString());
			SimpleHUD.showLoadingMessage(this.activity, "加载中...", false);
			httpHelper.postHttp_saveUserInfo(mInfo, false);
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"iv_titlebar_back")) {
			goBack();
		}
	}

	@Override
	public void onHttpReturnJson(String returnjson, int key) {
		Log.d("returnJson", "returnJson = " + returnjson);
		// Cleared before the key check, so any reply removes the HUD.
		SimpleHUD.dismiss();
		switch (key) {
		case AppEnvironment.HTTPRKey_SaveUserInfo:
			if (returnjson != null) {
				// Stored in the field because updateUI reads it later through the handler.
				rsAccount = new Gson().fromJson(returnjson, RSAccount.class);
				// An unparsable reply returns without a toast; a refused one shows the server's Message.
				// Either way the form stays open.
				if (rsAccount == null || rsAccount.ErrorCode != 0) {
					if (rsAccount != null)
						uihandler.sendEmptyMessage(0);
					return;
				}
				if (rsAccount != null && rsAccount.ErrorCode == 0) {
					try {
						// A missing "Result" throws JSONException, which is only printed. No
						// message follows, so the form stays open silently.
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
			// Message 0 follows only a parse that gave a non-null rsAccount.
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
