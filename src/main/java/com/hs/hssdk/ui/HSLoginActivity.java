/*
 * Signs a user in with phone number and password and records the outcome in SharedPreferences.
 * onCreate fills the fields from the saved credentials. It logs in at once when registration
 * passed registerupdateSuccess, and it registers this activity as the finish listener. login
 * checks both fields and posts the request. onHttpReturnJson parses the reply into rsAccount and,
 * on ErrorCode 0, saves the "Result" object through UserInfo. It then posts to uihandler 100 ms
 * later, and updateUI saves the credentials and sets login_tag to "1", which other screens check.
 * updateUI then either finishes or opens the main tab. Tourist login clears that tag instead.
 */
package com.hs.hssdk.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.HSExitActivities;
import com.hs.hssdk.R;
import com.hs.hssdk.common.ActivityHelper;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.common.HSListenerHelper;
import com.hs.hssdk.common.MResource;
import com.hs.hssdk.data.UserInfo;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.RSAccount;
import com.hs.hssdk.receiver.AlerBroadcastReceiver;
import com.hs.hssdk.receiver.manager.NotificationManagerment;

import info.qualetro.simplehud.SimpleHUD;

import org.json.JSONObject;

/**
 * <p>
 * Title:HSLoginActivity.java
 * </p>
 * <p>
 * Package:com.hs.hssdk
 * </p>
 * <p>
 * Description: 用户登录界面
 * </p>
 */
public class HSLoginActivity extends HSBaseActivity implements View.OnClickListener,HSListenerHelper.HSFinishListener{
	private EditText editPhoneNum, editPwd;
	private BroadcastReceiver mBroadcastReceiver;
	private RSAccount rsAccount;
	/**
	 * Name handed to initHttpHelper for this screen's requests.
	 */
	private String threadName = "LoginTread";
	//用户登陆注册信息 sp
	SharedPreferences sp = null;
	SharedPreferences sp_tourist = null;
	
	/**
	 * Read from the "main" extra; it decides what the back key does.
	 */
	private String mAction=null;
	@SuppressLint("HandlerLeak")
	private Handler uihandler = new Handler() {

		// Only message 0 is handled, and it refreshes the screen from the latest login result.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				updateUI();
				break;
			}
			super.handleMessage(msg);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hslogin);
		initTitle("登录");
		mAction = getIntent().getStringExtra("main");
		httpHelper = initHttpHelper(threadName);
		getCurDevice();
		initView();
		
		// Cancels the notification with id AlerBroadcastReceiver.NOTIFICATION_NOTIFY_ID when the
		// screen opens.
		NotificationManagerment.getInstance(activity).cancelNotification( AlerBroadcastReceiver.NOTIFICATION_NOTIFY_ID);
		
		// initView must run first because this writes into the edit fields. getRegisterInfo comes
		// after this, since its login reads those fields.
		initLoginInfo();
		getRegisterInfo();
		
		HSListenerHelper.getInstance().setHSFinishListener(this);
		
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For "mainActivity" or "outLogin" every tracked activity is closed through
		// HSExitActivities; otherwise goBack runs. In every case the key is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("mAction==>"+mAction);
			if("mainActivity".equals(mAction)){
				HSExitActivities.getInstance().exit();
			}else if("outLogin".equals(mAction)){
				HSExitActivities.getInstance().exit();
			}else{
				goBack();
			}
			
		}
		return super.onKeyDown(keyCode, event);
	}
	

	@Override
	public void onHttpReturnJson(String returnJson, int key) {

		Log.d("returnJson", "returnJson = " + returnJson);
		SimpleHUD.dismiss();
		switch (key) {
		case AppEnvironment.HttpRKey_Login:
			if (returnJson != null) {
				try {
					// A parse failure or a missing "Result" object throws and is caught, which
					// sets rsAccount to null, and updateUI then shows the generic failure toast.
					rsAccount = new Gson().fromJson(returnJson,
							RSAccount.class);
					if (rsAccount != null) {
						if (rsAccount.ErrorCode == 0) {
							// This class declares its own rsAccount, which hides the base class
							// field, so super. is needed to store the account there as well.
							super.rsAccount = rsAccount;
							//保存登陆用户信息
							JSONObject jsonObject = new JSONObject(returnJson);
							// The "Result" object is saved as a string through UserInfo; if it is
							// absent the exception handler clears rsAccount even though ErrorCode
							// was 0.
							JSONObject jsonObject_userInfo = jsonObject.getJSONObject("Result");
							ManagerLog.d("jsonObject_userInfo===>"+jsonObject_userInfo);
							UserInfo userInfo = new UserInfo();
							userInfo.saveUserInfo(jsonObject_userInfo.toString(),activity);
							ManagerLog.d("getUserInfo===>"+userInfo.getUserInfo(activity).toString());
						}
					}
						
				} catch (Exception e) {
					rsAccount = null;
				}

			} 
			// Posted for every reply under the login key, including a null one; in that case
			// rsAccount keeps whatever an earlier attempt left.
			uihandler.sendEmptyMessageDelayed(0, 100);
			break;
		default:
			
		}
	}

	/**
	 * 根据登录结果更新界面
	 */
	private void updateUI() {
		if (rsAccount != null && rsAccount.ErrorCode == 0) {
			Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT)
					.show();
			//修改用户登录信息
			SharedPreferences.Editor editor = getSharedPreferences("userinfo", MODE_PRIVATE).edit();
			editor.putString("username", editPhoneNum.getText().toString());
			editor.putString("password", editPwd.getText().toString());
			editor.commit();
			//存储用户的登陆记录，如果用户不登录，则清空记录
			sp = getSharedPreferences("user_login_tag", MODE_PRIVATE);
			SharedPreferences.Editor editor_login_tag = sp.edit();
			editor_login_tag.putString("login_tag", "1");
			editor_login_tag.commit();
			// "personal_to_login" also marks the result OK. Any non-empty extra just finishes back
			// to the caller, and an empty one opens the main tab first.
			if(this.getExtra(0).equals("personal_to_login")){
				this.setResultCode(RESULT_OK);
			}
			if(!this.getExtra(0).equals("")){
				this.finish();
			}else{
				ActivityHelper.toHSMainTabActivity(this);	
				finish();
			}
				
		} else {
			// A null account gives "登录失败". A null server message gives an empty toast.
			String str="";
			if(null==rsAccount){
				str="登录失败";
			}else{
				str=rsAccount.Message;
			}
			if(null==str){
				str="";
			}
			Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT)
					.show();
		}
	}
	/**
	 * 获得注册页面传递的信息，并自动登陆
	 */
	private void getRegisterInfo(){
		Bundle bd = getIntent().getExtras();
		if(bd != null){
			// After registration the saved fields are used to log in straight away.
			if(bd.getBoolean("registerupdateSuccess",false)){
				login();
			}
		}
	}
	
	/**
	 * 游客登陆
	 * @param v
	 */
	public void clickTourist(View v){
		//清空登入标志
		sp = getSharedPreferences("user_login_tag", MODE_PRIVATE);
		SharedPreferences.Editor editor_login_tag = sp.edit();
		// clear removes every key in "user_login_tag", so login_tag reads as its default "0"
		// afterwards. This activity stays open under the main tab.
		editor_login_tag.clear();
		editor_login_tag.commit();
		ActivityHelper.toHSMainTabActivity(this);	
	}
	/**
	 * 自动登陆
	 */
	private void autoLogin(){
		// Logs in only when both fields pass validate, showing no toast otherwise.
		if (validate(editPhoneNum) && validate(editPwd))
		{
			login();
		}
	}
	
	/**
	 * 如果没有账号点击该按钮，跳转至注册界面。
	 * @param v
	 */
	public void clickRegisterBtn(View v){
		clickRegister();
	}
	
	/**
	 * 登陆处理方法
	 * @param v
	 */
	public void clickLoginBtn(View v) {
		login();
	}
	/**
	 * 初始化输入框
	 */
	private void initLoginInfo(){
		// Missing keys leave both fields empty, and login then reports the empty account.
		sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		editPhoneNum.setText(sp.getString("username", ""));
		editPwd.setText(sp.getString("password", ""));
	}
	
	/**
	 * 进行登陆
	 */
	private void login(){
		if (!validate(editPhoneNum)) {
			Toast.makeText(getApplicationContext(), "帐号不能为空",
					Toast.LENGTH_SHORT).show();
		} else if (!validate(editPwd)) {
			Toast.makeText(getApplicationContext(), "密码不能为空",
					Toast.LENGTH_SHORT).show();
		}else {
			SimpleHUD.showLoadingMessage(this, "正在登录...", false);
			// The server's answer arrives later in onHttpReturnJson, which dismisses the loading
			// message.
			httpHelper.postHttp_Login(editPhoneNum.getText().toString(),
					editPwd.getText().toString());
		}
	}
	
	/**
	 * 如果忘记密码，跳转到找回密码的手机验证界面。
	 * @param v
	 */
	public void clickForgetPwdBtn(View v){
		/**验证获取验证码修改：2**/
		String type = "2";
		ActivityHelper.toCaptchaActivity(this, type);
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		// The ids are looked up by name through MResource rather than through R.id.
		editPhoneNum = (EditText) findViewById(MResource.getIdByName(
				getApplication(), "id", "edit_login_phonenum"));
		editPwd = (EditText) findViewById(MResource.getIdByName(
				getApplication(), "id", "edit_login_pwd"));
	}

	/**
	 * 注册 跳转至注册界面
	 * register
	 */
	public void clickRegister(){
		ActivityHelper.toRegisterAcivity(this);
	}

	@Override
	public void onHSFinish() {
		// Called through HSListenerHelper when another screen asks this one to close.
		goBack();
	}

}
