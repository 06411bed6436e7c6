/*
 * Final registration step: collects a name and an optional email, then registers with the phone,
 * password and captcha passed as extras 0, 1 and 2. The reply is parsed into rsAccount and posted
 * to uihandler, whose updateUI shows the result. On success back() saves the phone and password to
 * the "userinfo" preferences and reopens HSLoginActivity with CLEAR_TOP.
 */
package com.hs.hssdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.hs.hssdk.model.RSAccount;

import info.qualetro.simplehud.SimpleHUD;

/**
 * @功能描述： 注册填写个人信息页面
 */
public class HSRegisterInputInfo extends HSBaseActivity {

	private EditText et_user_name, et_email;
	private RSAccount rsAccount;

	/**
	 * Passed to initHttpHelper as the name for this screen's HTTP helper.
	 */
	private static final String threadName = "HSRegisterInputInfoThread";

	/**
	 * Assigned only in back(), just before the saved login details are written.
	 */
	SharedPreferences sp = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hsregister_input_info);
		initTitle("填写信息");
		httpHelper = initHttpHelper(threadName);

		initView();
	}

	private void initView() {
		et_user_name = (EditText) findViewById(R.id.et_user_name);
		et_email = (EditText) findViewById(R.id.et_email);
	}

	/**
	 * 完成点击事件
	 * 
	 * @param view
	 */
	public void clickFinishBtn(View view) {

		// The name is required.
		if (!validate(et_user_name)) {
			Toast.makeText(getApplicationContext(), "姓名不能为空", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// The email is optional: a blank or whitespace-only value skips validateEmail, and the
		// trimmed value is sent.
		if (!et_email.getText().toString().trim().equals("")) {
			if (!validateEmail(et_email)) {
				Toast.makeText(getApplicationContext(), "邮箱格式有误", Toast.LENGTH_SHORT)
						.show();
				return;
			}
		}
		SimpleHUD.showLoadingMessage(this, "请稍候...", false);
		// Extras 0, 1 and 2 are the phone, password and captcha in the order HSRegisterActivity1
		// passes them.
		httpHelper.postHttp_Register(getExtra(0), getExtra(1), getExtra(2), et_user_name
				.getText().toString().trim(), et_email.getText().toString().trim());

	}

	@Override
	public void onHttpReturnJson(String returnjson, int key) {

		Log.d("returnJson", "returnJson = " + returnjson);

		SimpleHUD.dismiss();
		
		switch (key) {

			case AppEnvironment.HttpRKey_Register :// 注册 //完成注册

				if (returnjson != null) {
					// This parse has no try block, so a Gson exception leaves the method, and a
					// null body posts no message, leaving no toast.
					rsAccount = new Gson().fromJson(returnjson, RSAccount.class);

					// Sent without a delay, unlike the captcha screen.
					uihandler.sendEmptyMessage(0);
				}
				break;

			default :
			    break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler uihandler = new Handler() {
		public void handleMessage(Message msg) {
			// Only what 0 is handled; it runs updateUI.
			switch (msg.what) {
				case 0 :
					updateUI();
					break;

				default :
				    break;
			}
			super.handleMessage(msg);
		}
	};

	private void updateUI() {
		// Fails on a null parse or non-zero ErrorCode; the server's Message is shown, "" when it
		// is null, and the form stays open for another try.
		if (rsAccount == null || rsAccount.ErrorCode != 0) { // 注册失败
			String msg;
			if (rsAccount == null) {
				msg = "注册失败";
			} else {
				msg = rsAccount.Message;
			}
			if (msg == null)
				msg = "";
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			return;
		}

		// 注册成功
		Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();

		back();
	}

	private void back() {
		sp = this.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Saves the extras rather than any field on this screen, so the stored login matches what
		// was registered.
		editor.putString("username", getExtra(0));
		editor.putString("password", getExtra(1));
		editor.commit();

		Intent intent = new Intent();
		intent.setClass(HSRegisterInputInfo.this, HSLoginActivity.class);
		// With CLEAR_TOP, if HSLoginActivity is already in the task, the activities above it, this
		// one included, are cleared.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Tells the login screen that it was reached after a successful registration.
		intent.putExtra("registerupdateSuccess", true);
		startActivity(intent);
	}

}
