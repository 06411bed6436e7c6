/*
 * Runs a two-step phone verification. The send button checks the number, passes the button to
 * CountDownUtil for a 60-second countdown, locks the phone field and requests a code. The reply is
 * parsed into rsBase and handled by updateUI through message 0, which either enables Next or
 * unlocks the field and shows a toast. Next posts the phone, type and code. That reply goes into
 * rsBaseCode, and message 1 runs toNext, which opens registration on success.
 */
package com.hs.hssdk.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.common.ActivityHelper;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.common.CountDownUtil;
import com.hs.hssdk.common.MResource;
import com.hs.hssdk.model.RSBase;

/**
 * 输入验证码Activity
 *
 */
public class HSCaptchaActivity extends HSBaseActivity {
	private EditText editPhoneNum, editVCode;
	private Button btnSend, btnNext;

	private String threadName = "captchaTread";

	/**
	 * Stays "1" when the launching intent has no extra 0.
	 */
	private String type = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout",
				"activity_hscaptcha"));

		initTitle(MResource.getIdByName(getApplication(), "string",
				"titleber_center_phonecaptcha"));
		httpHelper = initHttpHelper(threadName);
		initView();

		//查询类型
		if (getExtra(0) != null) {
			// Any value of extra 0 other than "2" selects type "1".
			if (getExtra(0).equals("2")) {
				type = "2";
			} else {
				type = "1";
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Title上按钮的监听
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"iv_titlebar_back")) {
			this.goBack();
		}
	}

	/**
	 * 接口返回值
	 */
	private RSBase<Boolean> rsBase, rsBaseCode;
	/**
	 * Captured when Next is clicked and later forwarded to registration, so edits made while the
	 * check is pending are not sent.
	 */
	private String strVCode;

	/**
	 * 发送验证码、检查验证码
	 */
	@Override
	public void onHttpReturnJson(String returnJson, int key) {
		Log.d("returnJson", "returnJson = " + returnJson);
		switch (key) {
		// 发送验证码
		case AppEnvironment.HttpRKey_Captcha:
			// A null reply leaves rsBase as it was after the previous send, while an unparsable
			// reply sets it to null.
			if (returnJson != null) {
				Gson gson = new Gson();
				try {
					rsBase = gson.fromJson(returnJson, RSBase.class);
				} catch (Exception e) {
					rsBase = null;
				}

			}
			// The message is posted whatever the reply, so updateUI always runs and reports
			// failures.
			uihandler.sendEmptyMessageDelayed(0, 100);
			break;
		// 检查验证码
		case AppEnvironment.HttpRKey_CheckValidationCode:
            // As with sending, a null reply keeps the previous rsBaseCode, and a parse failure
            // makes toNext show "验证码错误".
            if (returnJson != null) {
                Gson gson = new Gson();
                try {
                    rsBaseCode = gson.fromJson(returnJson, RSBase.class);
                } catch (Exception e) {
                    rsBaseCode = null;
                }

            }
            uihandler.sendEmptyMessageDelayed(1, 100);
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler uihandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				updateUI();
				break;
			case 1:
            	toNext();
            	break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 初始化控件
	 */
	public void initView() {
		this.initEditView();
	}

	/**
	 * 实例化EditText
	 */
	private void initEditView() {
		editPhoneNum = (EditText) findViewById(MResource.getIdByName(
				getApplication(), "id", "edit_captcha_phonenum"));
		editVCode = (EditText) findViewById(MResource.getIdByName(
				getApplication(), "id", "edit_captcha_vcode"));
		btnSend = (Button) findViewById(MResource.getIdByName(getApplication(),
				"id", "btn_captcha_send"));
		btnNext = (Button) findViewById(MResource.getIdByName(getApplication(),
				"id", "btn_captcha_next"));
		// Next stays unclickable until updateUI sees a successful send.
		btnNext.setClickable(false);
	}

	/**
	 * 点击发送验证码
	 * 
	 * @param v
	 */
	@SuppressLint("ShowToast")
	public void clickSendCaptchaBtn(View v) {
		if (this.CheckPhoneNum(editPhoneNum)) {
			//倒计时
			new CountDownUtil(this, 60 * 1000L, 1 * 1000L, btnSend).start();
			// Locking the number keeps the code request and the later check on the same phone
			// number.
			this.setEditable(editPhoneNum, false);

			//发送验证码的网络请求
			httpHelper.postHttp_Captcha(editPhoneNum.getText().toString(),
					type);
		} else
			Toast.makeText(this.getApplicationContext(),
					"手机号输入错误", Toast.LENGTH_SHORT)
					.show();
	}

	/**
	 * 输入验证码后的"下一步"按钮
	 * 
	 * @param v
	 */
	public void clickNextBtn(View v) {
		if (this.validate(editVCode)) {
			strVCode = editVCode.getText().toString();
			//检查下一步对应的验证码
			httpHelper.postHttp_CheckCaptcha(editPhoneNum.getText().toString(),
					type, editVCode.getText().toString());
		} else
			Toast.makeText(getApplicationContext(),
					"请输入验证码", Toast.LENGTH_SHORT).show();
	}

	public void updateUI() {
        // ErrorCode 0 counts as success, and only then does Next get its active colour, background
        // and clickability.
        if (rsBase != null && rsBase.ErrorCode == 0) {
            btnNext.setTextColor(getResources().getColor(
                    MResource.getIdByName(getApplication(), "color", "white")));
            //设置下一步按钮背景
            btnNext.setBackgroundResource(MResource.getIdByName(getApplication(),
                    "drawable", "selector_maingreen_btn_background"));
            btnNext.setClickable(true);
        } else {
            // On failure the phone field is unlocked so the number can be corrected.
            this.setEditable(editPhoneNum, true);
            String strMessage = "发送验证错误";
            if (rsBase == null)
                strMessage = "发送验证错误";
            else
                strMessage = rsBase.Message;
            // A reply whose Message is null produces an empty toast, not the fallback text.
            if (strMessage == null)
                strMessage = "";
            Toast.makeText(this.getApplicationContext(), strMessage,
                    Toast.LENGTH_SHORT).show();
        }
	}
	
	public void toNext(){
		if(rsBaseCode != null && rsBaseCode.ErrorCode == 0){
            // Type "1" forwards extra 1 from the launching intent, and type "2" passes an empty
            // string in its place.
            if (type.equals("1")) {
                ActivityHelper.toRegisterActivity(this, type,
                        getExtra(1), editPhoneNum.getText().toString(),
                        strVCode);
            } else {
                ActivityHelper.toRegisterActivity(this, type, "",
                        editPhoneNum.getText().toString(), strVCode);
            }
            
		}else{
			String message;
			if (rsBaseCode == null){
                message = "验证码错误";
			}else{
                message = rsBaseCode.Message;
			}
				
			if (message == null){
                message = "";
			}		
			Toast.makeText(this.getApplicationContext(), message,
					Toast.LENGTH_SHORT).show();
		}
	}
}
