/*
 * Drives one form that either registers an account or changes a password, picked once in onCreate
 * from intent extra 0: "2" selects password change and any other value, including none, selects
 * registration. The phone number is prefilled from extra 2 and locked. The finish button goes to
 * updatePwd or register, which check the fields in order and post through httpHelper.
 * onHttpReturnJson parses the reply into rsBase or rsAccount and posts message 1 or 0 to
 * uihandler, which runs changePwdFinish or updateUI. On success back() saves the phone and
 * password to the "userinfo" preferences and opens HSLoginActivity.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.common.MResource;
import com.hs.hssdk.model.RSAccount;
import com.hs.hssdk.model.RSBase;

/**
 * Description: type=1 注册 type=2 修改密码
 */
public class HSRegisterActivity extends HSBaseActivity implements View.OnClickListener {

	/**
	 * Parsed change-password reply read by changePwdFinish; set to null when Gson throws, while a
	 * null body leaves the earlier value in place.
	 */
	private RSBase<Boolean> rsBase;
	/**
	 * Parsed registration reply read by updateUI, with the same null rules as rsBase.
	 */
	private RSAccount rsAccount;
	/**
	 * Passed to initHttpHelper as the name for this screen's HTTP helper.
	 */
	private String threadName = "registerTread";
	
	private Button btnFinish;
	public Button btnMan;
	public Button btnWoman;
	public EditText editPhoneNum;
	public EditText editPwd;
	public EditText editPwdAgain;
	public EditText editName;
	private LinearLayout llName;
	private LinearLayout llSex;
	private View viewNameBorder;
	private View viewSexBorder;
	
	
	/**
	 * Assigned only in back(), just before the saved login details are written.
	 */
	SharedPreferences sp = null;

	/**
	 * 类型 1 注册 2 修改密码
	 */
	private String type = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(MResource.getIdByName(getApplication(), "layout", "activity_hsregister"));
		initTitle(MResource.getIdByName(getApplication(), "string", "titleber_center_registerfinish"));
		// httpHelper must exist before either submit path runs, since both post through it.
		httpHelper = initHttpHelper(threadName);
		
		// getExtra(0) is read twice; a null or any value other than "2" falls through to
		// registration.
		if (getExtra(0) != null && getExtra(0).equals("2")) {// 修改密码
			this.type = "2";
		} else { // 注册用户
			this.type = "1";
		}
		// Must run after type is set, because setTypeInfo chooses which rows to show from it.
		initView();
	}

	private void initView() {
		btnMan = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_register_man")); // 男
		btnWoman = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_register_woman")); // 女

		// Male starts selected; the two clickXxxBtn handlers keep exactly one of the pair
		// selected.
		btnMan.setSelected(true);
		btnWoman.setSelected(false);

		editPhoneNum = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "edit_register_phonenum")); // 手机号码
		// The number comes from extra 2 and cannot be edited, so both submit paths and back() use
		// the caller's number.
		editPhoneNum.setText(getExtra(2));
		setEditable(editPhoneNum, false);

		editPwd = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "edit_register_pwd"));
		editPwdAgain = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "edit_register_pwdagain"));
		editName = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "edit_register_name"));

		// Looks up the name, sex and finish views and sets their state for the current type.
		setTypeInfo();
	}

	/**
	 * 根据传过来的不同类型，设置不同的Style or initInfo
	 */
	private void setTypeInfo() {
		llName = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "ll_register_name"));
		llSex = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "ll_register_sex"));
		viewNameBorder = findViewById(MResource.getIdByName(getApplication(), "id", "view_register_nameborder"));
		viewSexBorder = findViewById(MResource.getIdByName(getApplication(), "id", "view_register_sexborder"));
		
		btnFinish = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_register_finish"));
		
		// Password change hides the name and sex rows, and updatePwd in turn never checks
		// editName.
		if (type.equals("2")) { // 修改密码
			llName.setVisibility(View.GONE);
			viewNameBorder.setVisibility(View.GONE);
			llSex.setVisibility(View.GONE);
			viewSexBorder.setVisibility(View.GONE);
			btnFinish.setText("修改密码");
		} else { // 注册
			llName.setVisibility(View.VISIBLE);
			viewNameBorder.setVisibility(View.VISIBLE);
			llSex.setVisibility(View.VISIBLE);
			viewSexBorder.setVisibility(View.VISIBLE);
			btnFinish.setText("完成注册");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and routed to goBack(), so the default back handling is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onHttpReturnJson(final String returnJson, int key) {

		Log.d("returnJson", "returnJson = " + returnJson);
		switch (key) {
			// A null body skips parsing, but the handler message is still posted, so
			// changePwdFinish reports whatever rsBase holds.
			case AppEnvironment.HttpRKey_ChangePassword :// //修改密码
				if (returnJson != null) {
					try {
						rsBase = new Gson().fromJson(returnJson, RSBase.class);
					} catch (Exception e) {
						rsBase = null;
					}
				}
				// The 100 ms delayed message hands the result to uihandler, whose what value 1
				// selects changePwdFinish.
				uihandler.sendEmptyMessageDelayed(1, 100);
			    break;

			case AppEnvironment.HttpRKey_Register :// //注册
				if (returnJson != null) {
					try {
						rsAccount = new Gson().fromJson(returnJson, RSAccount.class);
					} catch (Exception e) {
						rsAccount = null;
					}
				}
				// what value 0 selects updateUI for the registration result.
				uihandler.sendEmptyMessageDelayed(0, 100);
			    break;

			default :
			    break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler uihandler = new Handler() {
		// Maps what 0 to the registration result and what 1 to the password-change result; other
		// values are ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0 :
					updateUI();
					break;
				case 1 :
					changePwdFinish();
					break;
				default :
				    break;
			}
			super.handleMessage(msg);
		}
	};

	private void updateUI() {
		// Fails when parsing gave null or ErrorCode is not 0; the server's Message is shown, a
		// null Message becomes an empty toast, and the screen stays open.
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

		// Only a successful registration reaches back().
		back();
	}
	
	/**
	 * Description: 修改密码完成
	 */
	public void changePwdFinish() {
		
		// Same failure rule as updateUI: null or non-zero ErrorCode, server Message preferred,
		// null turned into "".
		if (rsBase == null || rsBase.ErrorCode != 0) { // 修改密码失败
			String msg;
			if (rsBase == null) {
				msg = "修改密码失败";
			} else {
				msg = rsBase.Message;
			}
			if (msg == null)
				msg = "";
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// 修改密码成功
		Toast.makeText(getApplicationContext(), "修改密码成功", Toast.LENGTH_SHORT).show();
		
		back();
	}
	
	/**
	 * Description: 修改密码或者注册返回登录界面
	 */
	private void back() {
		// The values come from the text fields at the time of success, so the saved password is
		// whatever editPwd holds then.
		sp = this.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("username", editPhoneNum.getText().toString());
		editor.putString("password", editPwd.getText().toString());
		editor.commit();

		Intent intent = new Intent();
		intent.setClass(HSRegisterActivity.this, HSLoginActivity.class);
		// With CLEAR_TOP, if HSLoginActivity is already in the task, the activities above it, this
		// one included, are cleared.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Tells the login screen that it was reached after a successful registration or password
		// change.
		intent.putExtra("registerupdateSuccess", true);
		startActivity(intent);
	}

	/**
	 * Description: 点击男btn，设置背景
	 * @param view
	 */
	public void clickManBtn(View view) {
		// Swaps the backgrounds and text colours so the man button looks filled and the woman
		// button looks outlined.
		btnMan.setBackgroundResource(MResource.getIdByName(getApplication(), "drawable", "selector_green_btn_raleft_background"));
		btnMan.setTextColor(this.getResources().getColor(MResource.getIdByName(getApplication(), "color", "white")));

		btnWoman.setBackgroundResource(MResource.getIdByName(getApplication(), "drawable", "selector_border_btn_reright_background"));
		btnWoman.setTextColor(this.getResources().getColor(MResource.getIdByName(getApplication(), "color", "main_green_color")));

		// The selected state, not the colours, is what register() reads.
		btnMan.setSelected(true);
		btnWoman.setSelected(false);
	}

	/**
	 * Description: 点击女btn，设置背景
	 * @param view
	 */
	public void clickWomanBtn(View view) {
		// Mirror of clickManBtn: the woman button gets the filled look and the man button the
		// outlined one.
		btnMan.setBackgroundResource(MResource.getIdByName(getApplication(), "drawable", "selector_border_btn_releft_background"));
		btnMan.setTextColor(this.getResources().getColor(MResource.getIdByName(getApplication(), "color", "main_green_color")));

		btnWoman.setBackgroundResource(MResource.getIdByName(getApplication(), "drawable", "selector_green_btn_raright_background"));
		btnWoman.setTextColor(this.getResources().getColor(MResource.getIdByName(getApplication(), "color", "white")));

		btnWoman.setSelected(true);
		btnMan.setSelected(false);
	}

	/**
	 * 完成点击事件
	 * @param view
	 */
	public void clickRegisterFinishBtn(View view) {
		// The type fixed in onCreate decides which request the finish button sends.
		if (type.equals("2")) { // 修改密码
			updatePwd();
		} else { // 注册
			register();
		}
	}
	
	/**
	 * 修改密码
	 */
	private void updatePwd() {
		
		// Checks run in order and the first failing one shows its toast and stops, so at most one
		// message appears per tap.
		if (!validate(editPhoneNum)) {
			Toast.makeText(getApplicationContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!validate(editPwd)) {
			Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!validate(editPwdAgain)) {
			Toast.makeText(getApplicationContext(), "再次输入密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		// Equality is only checked once both password fields are non-empty.
		if (!validateDiff(editPwd, editPwdAgain)) {
			Toast.makeText(getApplicationContext(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Sends the phone, the new password and intent extra 3.
		httpHelper.postHttp_ChangePwd(editPhoneNum.getText().toString(), editPwd.getText().toString(), getExtra(3));
	}
	
	
	/**
	 * 注册
	 */
	private void register() {
		// Same order as updatePwd, with the name check added before the two passwords are
		// compared.
		if (!validate(editPhoneNum)) {
			Toast.makeText(getApplicationContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!validate(editPwd)) {
			Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!validate(editPwdAgain)) {
			Toast.makeText(getApplicationContext(), "再次输入密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!validate(editName)) {
			Toast.makeText(getApplicationContext(), "姓名不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (!validateDiff(editPwd, editPwdAgain)) {
			Toast.makeText(getApplicationContext(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			return;
		}

		if (btnWoman.isSelected()) {

		}
		// Sends the phone, password, extra 3 and the name.
		httpHelper.postHttp_Register(editPhoneNum.getText().toString(), editPwd.getText().toString(), getExtra(3),
				editName.getText().toString(), "");

	}
}
