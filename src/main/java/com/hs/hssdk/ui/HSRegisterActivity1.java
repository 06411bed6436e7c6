/*
 * First registration step: the user enters a phone number, a captcha code and a password twice.
 * Sending a captcha checks the number's format, starts a 60-second countdown on the send button
 * and locks the phone field. Submitting checks the fields and asks the server to verify the
 * captcha. onHttpReturnJson parses each reply and uihandler runs updateUI for the send result or
 * toNext for the check result. A passed check queries whether the phone already exists, and an
 * unregistered number opens the info screen with the phone, password and captcha.
 */
package com.hs.hssdk.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.common.ActivityHelper;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.common.CountDownUtil;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.RSBase;

import info.qualetro.simplehud.SimpleHUD;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功 能 描 述： 注册填验证码页面
 */
public class HSRegisterActivity1 extends HSBaseActivity {
	/**
	 * Reply to the send-captcha request, read by updateUI.
	 */
	private RSBase<Boolean> rsBase;
	/**
	 * Reply to the captcha check, read by toNext; kept apart from rsBase so the two replies do not
	 * overwrite each other.
	 */
	private RSBase<Boolean> rsBaseCode;
	private Button btnSend;
	private TextView lv_privacy;
	private EditText et_telephone;
	private EditText et_captcha;
	private EditText et_password;
	private EditText et_password_1;

	private static final String threadName = "RegisterThread";

	/**
	 * 类型 1 注册 2 修改密码
	 */
	private String type = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hsregister_01);
		httpHelper = initHttpHelper(threadName);
		initTitle("注册");

		initView();
		// type stays "1" and is sent as the captcha type in both captcha requests; toNext only
		// continues for "1".
		this.type = "1";
	}

	private void initView() {
		btnSend = (Button) findViewById(R.id.btn_captcha_send);
		et_telephone = (EditText) findViewById(R.id.et_telephone);
		et_password = (EditText) findViewById(R.id.et_password);
		et_password_1 = (EditText) findViewById(R.id.et_password_1);
		et_captcha = (EditText) findViewById(R.id.et_captcha);
		lv_privacy = (TextView) findViewById(R.id.lv_privacy);
		// Clicks go to this class's onClick override, which opens the privacy page.
		lv_privacy.setOnClickListener(this);
		SpannableString styledText = new SpannableString("请仔细阅读《后生用户隐私条款》");
		// The span runs from index 5 to 15 (exclusive, which is the string's length) and styles
		// the last ten characters, the bracketed title; changing the text means moving these
		// bounds.
		styledText.setSpan(new TextAppearanceSpan(this, R.style.Register_xieyi_Style), 5, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		lv_privacy.setText(styledText, TextView.BufferType.SPANNABLE);
	}

	/**
	 * 注册下一步
	 * @param view
	 */
	public void clickRegisterBtn(View view) {

		// The first failing check shows its toast and stops; the phone number must also pass
		// CheckPhoneNum, not just be non-empty.
		if (!validate(et_telephone)) {
			Toast.makeText(getApplicationContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!CheckPhoneNum(et_telephone)) {
			Toast.makeText(getApplicationContext(), "手机号格式有误", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!validate(et_captcha)) {
			Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!validate(et_password)) {
			Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!validate(et_password_1)) {
			Toast.makeText(getApplicationContext(), "再次输入密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!validateDiff(et_password, et_password_1)) {
			Toast.makeText(getApplicationContext(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			return;
		}

		// 密码长度大于等于6位
		if (et_password.getText().toString().trim().length() < 6) {
			Toast.makeText(getApplicationContext(), "密码不能小于6位", Toast.LENGTH_SHORT).show();
			return;
		}

		// The HUD is dismissed at the start of onHttpReturnJson, whatever reply arrives.
		SimpleHUD.showLoadingMessage(this, "请稍候...", true);
		String strVCode = et_captcha.getText().toString();
		// Only the phone, type and code go out here; the password is carried later to the info
		// screen.
		httpHelper.postHttp_CheckCaptcha(et_telephone.getText().toString(), type, strVCode);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// super.onClick runs first so the base class still sees every click.
		super.onClick(v);
		if (v.getId() == R.id.lv_privacy) {
			ActivityHelper.toWebActivity(this, "http://www.service-host.example/service/Privacy/Policy.html", "register");
		}
	}

	/**
	 * 发送验证码
	 * @param view
	 */
	@SuppressLint("ShowToast")
	public void clickSendCaptchaBtn(View view) {
		// The countdown, the lock and the request only start for a number that passes
		// CheckPhoneNum.
		if (CheckPhoneNum(et_telephone)) {

			(new CountDownUtil(this, 60000L, 1000L, btnSend)).start();
			// Locks the number the code was sent to; updateUI unlocks it if the send fails.
			setEditable(et_telephone, false);

			httpHelper.postHttp_Captcha(et_telephone.getText().toString(), type);

		} else {
			// 弹出提示
			Toast.makeText(getApplicationContext(), "手机号输入错误", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onHttpReturnJson(String returnjson, int key) {

		Log.d("returnJson", "returnJson = " + returnjson);

		// Dismisses for every key, including the captcha send, which shows no HUD.
		SimpleHUD.dismiss();

		switch (key) {
			case AppEnvironment.HttpRKey_Captcha :// 发送验证码
				if (returnjson != null) {
					try {
						rsBase = new Gson().fromJson(returnjson, RSBase.class);
					} catch (Exception e) {
						rsBase = null;
					}
				}
				// what 0 routes the send result to updateUI after 100 ms.
				uihandler.sendEmptyMessageDelayed(0, 100);
				break;
			case AppEnvironment.HttpRKey_CheckValidationCode :// 验证码验证

				if (returnjson != null) {
					try {
						rsBaseCode = new Gson().fromJson(returnjson, RSBase.class);
					} catch (Exception e) {
						rsBaseCode = null;
					}
				}
				// what 1 routes the check result to toNext.
				uihandler.sendEmptyMessageDelayed(1, 100);
				break;

			// Read with org.json rather than Gson; a missing or non-boolean "Result", or a missing
			// "Message", throws JSONException, which is only printed, so the user sees nothing.
			case AppEnvironment.HTTPRKey_CheckPhoneExist :// 检测手机号是否已注册
				if (returnjson != null) {
					try {
						JSONObject jsonObject = new JSONObject(returnjson);
						boolean phoneRegistered = jsonObject.getBoolean("Result");
						jsonObject.getString("Message");
						ManagerLog.d("Result===>" + jsonObject);
						if (!phoneRegistered) {
							// The argument order of phone, password, captcha matches extras 0, 1
							// and 2 read by HSRegisterInputInfo.
							ActivityHelper.toHSRegisterInputInfoActivity(this,
									et_telephone.getText().toString(),
									et_password.getText().toString(),
									et_captcha.getText().toString());
						} else {
							Toast.makeText(getApplicationContext(), "该帐号已经注册过!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			default :
			    break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler uihandler = new Handler() {
		public void handleMessage(Message msg) {
			// what 0 handles the captcha send result and what 1 the captcha check; other values
			// are ignored.
			switch (msg.what) {
				case 0 :
					updateUI();
					break;
				case 1 :
					toNext();
					break;
				default :
				    break;
			}
			super.handleMessage(msg);
		}
	};

	public void updateUI() {
		// On failure the phone field becomes editable again so the user can fix the number and
		// resend.
		if (rsBase == null || rsBase.ErrorCode != 0) { // 发送验证码失败
			setEditable(et_telephone, true);
			String msg;
			if (rsBase == null) {
				msg = "发送验证错误";
			} else {
				msg = rsBase.Message;
			}
			if (msg == null)
				msg = "";
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();

			return;
		}

		// 提示框
		Toast.makeText(getApplicationContext(), "发送验证码成功", Toast.LENGTH_SHORT).show();

	}

	/**
	 * 验证码正确，检测手机号是否已注册
	 */
	public void toNext() {

		// A null parse or non-zero ErrorCode stops here with the server's Message, or "" if it is
		// null.
		if (rsBaseCode == null || rsBaseCode.ErrorCode != 0) { // 验证码验证失败
			String msg;
			if (rsBaseCode == null) {
				msg = "验证码错误";
			} else {
				msg = rsBaseCode.Message;
			}
			if (msg == null)
				msg = "";
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();

			return;
		}

		// A passed check leads to the phone-exists query, whose reply onHttpReturnJson handles.
		if (this.type.equals("1")) { // 注册
			httpHelper.getHttp_CheckPhoneExist(et_telephone.getText().toString());// 检测是否注册
		}
	}
}
