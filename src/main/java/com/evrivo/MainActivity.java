/*
 * Runs a launcher screen that shows a server-supplied ad image and then routes the user on, after
 * the first of three events: a button press, an ad click followed by a return from the web screen,
 * or a five-second timer. Every route goes through login(). A stored login tag of "1" replays the
 * saved username and password to the server, and the reply travels from onHttpReturnJson through
 * uihandler to updateUI, which rewrites the tag and opens the main tab screen. Any other tag
 * clears the store and opens that screen at once. A five-entry list posts sample game records,
 * whose results come back through onHSBack.
 */
package com.evrivo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.HSExitActivities;
import com.hs.hssdk.common.ActivityHelper;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.common.HSGameHelper;
import com.hs.hssdk.common.HSListenerHelper;
import com.hs.hssdk.data.UserInfo;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.RSADImg;
import com.hs.hssdk.model.RSAccount;
import com.hs.hssdk.ui.WebAcitivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends HSBaseActivity implements HSListenerHelper.HSBackListener,
		AdapterView.OnItemClickListener, Handler.Callback {

	/**
	 * Name handed to initHttpHelper when onCreate creates the HTTP helper.
	 */
	private static final String threadName = "MainThread";

	private ListView listView;

	/**
	 * Created on the first list click and reused by later clicks; postGameData builds its own
	 * local helper instead.
	 */
	private HSGameHelper hsgame;

	private PushAgent mPushAgent;

	private Button btnToMain;
	/**
	 * Reassigned by each preferences method to the store it last opened ("userinfo" or
	 * "user_login_tag"), so its value depends on call order.
	 */
	SharedPreferences sp = null;

	private ImageView iv_launcher;

	/**
	 * Last parsed ad and login replies; rsAccount is nulled when the login reply throws, which
	 * updateUI reads as a failed login.
	 */
	private RSADImg rsADImg;
	private RSAccount rsAccount;
	
	/**
	 * Copy of rsADImg.Result, null until a successful ad reply, which keeps launcher clicks and
	 * the ad image update inactive.
	 */
	private RSADImg.ADImg adimg;
	
	/**
	 * Built in initLoadLauncher and reused by updateLoadLauncher, so the default launcher drawable
	 * shows while loading, for an empty URI and on failure.
	 */
	private DisplayImageOptions options;
	
	/**
	 * Set by whichever of the button, the ad click or the timer acts first and never reset, so the
	 * launcher leaves at most once per instance.
	 */
	private boolean isToWeb = false;
	
	
	@SuppressLint("HandlerLeak")
	private Handler uihandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					updateUI();
					break;
				case 1:
					updateLoadLauncher();
					break;
	
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Starts the push agent with the application's registration callback; the device token
		// read next is only logged.
		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		mPushAgent.enable(MainApplication.mRegisterCallback);
		String device_token = UmengRegistrar.getRegistrationId(this);
		Log.d("device_token", "device_token = " + device_token);

		// Must run before initLoadLauncher, which sends the ad request through httpHelper.
		httpHelper = initHttpHelper(threadName);

		// Makes this activity the receiver of game-record results in onHSBack.
		HSListenerHelper.getInstance().setHSBackListener(this);
		HSExitActivities.getInstance().addActivity(this);
		getCurDevice();

		btnToMain = (Button)findViewById(R.id.btn_tomain);
		btnToMain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isToWeb) {
					isToWeb = true;
					toMain();
				}
			}
		});

		initListview();
		initLoadLauncher();
		// The message has no content; passing this as callback only triggers handleMessage below,
		// which starts the five-second timer.
		Handler sleepHandler = new Handler(this);
		Message msg = Message.obtain();
		sleepHandler.sendMessage(msg);
	}
	
	private void initLoadLauncher() {
		iv_launcher = (ImageView) findViewById(R.id.iv_launcher);
		
		options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.showImageOnLoading(R.drawable.bg_def_launcher)
			.showImageForEmptyUri(R.drawable.bg_def_launcher)
			.showImageOnFail(R.drawable.bg_def_launcher)
			.cacheOnDisk(true)
			.build();
		imageLoader.displayImage("", iv_launcher, options, null);
		
		iv_launcher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks do nothing until an ad with a url has arrived, or once the launcher moved on.
				if (!isToWeb && adimg != null && adimg.url != null)
				toWeb(adimg.url);
			}
		});
		// The reply arrives in onHttpReturnJson under HttpRKey_GetADImg.
		httpHelper.getHttp_getADImg();
	}
	
	private void toWeb(String... strings) {
		isToWeb = true;
		Intent i = new Intent();
		i.setClass(this, WebAcitivity.class);
		// The varargs array travels as one String[] extra, e.g. toWeb(url) sends a one-element
		// array; with no arguments the extra is left out.
		if (strings.length > 0) {
			i.putExtra("EXTRA", strings);
		}
		// Returning from the web screen with this request code leads to toMain in
		// onActivityResult.
		startActivityForResult(i, ActivityHelper.Request_Code_FirstToWeb);
	}
	
	private void initLogin() {
		sp =getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);

		// Missing credentials default to empty strings and are posted anyway; the reply returns
		// under HttpRKey_Login.
		String userName = sp.getString("username", "");

		String password = sp.getString("password", "");

		httpHelper.postHttp_Login(userName, password);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code, a cancelled web screen included, continues to the main screen.
		if (requestCode == ActivityHelper.Request_Code_FirstToWeb) {
			toMain();
		}
	}

	@Override
	public void onHttpReturnJson(String returnJson, int key) {
		Log.d("returnJson", "returnJson = " + returnJson);
		switch (key) {
			case AppEnvironment.HttpRKey_Login:
					if (returnJson != null) {
						try {
							// A reply that throws here nulls rsAccount, so updateUI treats it as a
							// failed login.
							rsAccount = new Gson().fromJson(returnJson, RSAccount.class);
							if (rsAccount != null && rsAccount.ErrorCode == 0) {
								// Only on ErrorCode 0 is the raw Result object re-read with
								// org.json and stored as the user info string.
								JSONObject jsonObject = new JSONObject(returnJson);
								JSONObject jsonObjectResult = jsonObject.getJSONObject("Result");
								ManagerLog.d("jsonObject_userInfo===>" + jsonObjectResult);
								UserInfo userInfo = new UserInfo();
								
								userInfo.saveUserInfo(jsonObjectResult.toString(), activity);
								ManagerLog.d("getUserInfo===>" + userInfo.getUserInfo(activity).toString());
							}
						} catch (Exception e) {
							rsAccount = null;
						}
					}
					// Sent whether or not parsing succeeded, so a login attempt always ends in
					// updateUI.
					uihandler.sendEmptyMessageDelayed(0, 100);
				break;
			case AppEnvironment.HttpRKey_GetADImg:
				if (returnJson != null) {
					try {
						rsADImg = new Gson().fromJson(returnJson, RSADImg.class);
						ManagerLog.d("adimg", "rsADImg = " + rsADImg);
						if (rsADImg != null && rsADImg.ErrorCode == 0) {
							// A parse failure is swallowed, leaving adimg null and the default
							// launcher image in place.
							adimg = rsADImg.Result.clone();
							uihandler.sendEmptyMessageDelayed(1, 100);
						}
					} catch (Exception e) {
					}
				}
				break;
			default:
				break;
		}
	}
	
	private void updateLoadLauncher() {
		if (adimg != null && adimg.img != null) {
			// The ad's img value is appended to a fixed service base address.
			String url = "http://www.media-host.example/App.Service/" + adimg.img;
			ManagerLog.d("adimg", "url = " + url);
			// The listener only logs each loading stage; the view itself is filled by the image
			// loader.
			imageLoader.displayImage(url, iv_launcher, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					ManagerLog.d("launcherimage", "onLoadingStarted = " + imageUri);
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					ManagerLog.d("launcherimage", "onLoadingFailed = " + imageUri);
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					ManagerLog.d("launcherimage", "onLoadingComplete = " + imageUri);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					ManagerLog.d("launcherimage", "onLoadingCancelled = " + imageUri);
				}
			});
		}
	}
	
	private void updateUI() {
		// Success marks login_tag "1" so the next login() replays stored credentials, and closes
		// the launcher; failure clears the tag store and opens the main tab screen without
		// finishing this activity.
		if (rsAccount != null && rsAccount.ErrorCode == 0) {
			sp = getSharedPreferences(
					"user_login_tag",
					Context.MODE_PRIVATE);

			SharedPreferences.Editor editor_login_tag = sp.edit();

			editor_login_tag.putString("login_tag",
					"1");

			editor_login_tag.commit();
			ActivityHelper.toHSMainTabActivity(this);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
		} else {
			sp = getSharedPreferences(
					"user_login_tag",
					Context.MODE_PRIVATE);

			SharedPreferences.Editor editor_login_tag = sp.edit();

			editor_login_tag.clear();

			editor_login_tag.commit();
			ActivityHelper.toHSMainTabActivity(this);
		}
		
	}
	
	// 判断登陆状态
	public void login() {
		sp = getSharedPreferences(
				"user_login_tag",
				Context.MODE_PRIVATE);

		// A missing tag reads as "0", so a first launch takes the else branch straight to the main
		// tab screen.
		String loginTag = sp.getString("login_tag", "0");

		if (loginTag.equals("1")) {
			initLogin();
		} else {
			sp = getSharedPreferences(
					"user_login_tag",
					Context.MODE_PRIVATE);

			SharedPreferences.Editor editor_login_tag = sp.edit();

			editor_login_tag.clear();

			editor_login_tag.commit();
			ActivityHelper.toHSMainTabActivity(this);
		}
	}
	
	@Override
	public void onHSBack(int type, int ErrorCode, String Message) {
		Log.d("onHSBack", "type =" + type + "\nErrorCode =" + ErrorCode + "\nMessage =" + Message + "\n");
		// Any nonzero ErrorCode is toasted as the code followed by the message, before the type
		// switch.
		if (ErrorCode != 0) {
			Toast.makeText(getApplicationContext(), ErrorCode + Message, Toast.LENGTH_SHORT).show();
		}
		// Type 0 with success calls HSFinish; types 1 to 5 match the records posted from the list
		// and only confirm success with a toast.
		switch (type) {
			case 0:
				if (ErrorCode == 0) {
					HSListenerHelper.getInstance().HSFinish();
				}
				break;
			case 1:
				if (ErrorCode == 0) {
					Toast.makeText(getApplicationContext(), "记录游戏得分成功", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				if (ErrorCode == 0) {
					Toast.makeText(getApplicationContext(), "记录游戏时间成功", Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				if (ErrorCode == 0) {
					Toast.makeText(getApplicationContext(), "记录游戏获得物品成功", Toast.LENGTH_SHORT).show();
				}
				break;
			case 4:
				if (ErrorCode == 0) {
					Toast.makeText(getApplicationContext(), "记录游戏角色等级成功", Toast.LENGTH_SHORT).show();
				}
				break;
			case 5:
				if (ErrorCode == 0) {
					Toast.makeText(getApplicationContext(), "记录游戏特定事件(日期，物品)成功", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}
	
	public void postGameData() {
		// Posts all five sample records at once with a fresh helper, separate from the hsgame
		// field.
		HSGameHelper hsgame = new HSGameHelper(getApplicationContext());
		hsgame.postHttp_AddGameScore("1000", AppEnvironment.GAMENAME);
		hsgame.postHttp_AddGameTime("20150101 19:00:00", AppEnvironment.GAMENAME);
		hsgame.postHttp_AddGameGoods("武器", AppEnvironment.GAMENAME);
		hsgame.postHttp_AddGameRole("剑士", "56", AppEnvironment.GAMENAME);
		hsgame.postHttp_AddGameEvent("20150101", "武器", AppEnvironment.GAMENAME);
	}
	
	public void initListview() {
		listView = (ListView) findViewById(R.id.lv_Main_Gamelist);
		// Row order from getData must match the position cases in onItemClick, e.g. row 0 posts
		// the score "1000".
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_expandable_list_item_1, getData()));
		listView.setOnItemClickListener(this);
	}
	
	private List<String> getData() {
		List<String> data = new ArrayList<String>();
		data.add("记录游戏得分");
		data.add("记录游戏时间");
		data.add("记录游戏获得物品");
		data.add("记录游戏角色等级");
		data.add("记录游戏特定事件(日期，物品)");
		return data;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (hsgame == null) {
			hsgame = new HSGameHelper(getApplicationContext());
		}
		switch (position) {
			case 0:
				hsgame.postHttp_AddGameScore("1000", AppEnvironment.GAMENAME);
				break;
			case 1:
				hsgame.postHttp_AddGameTime("20150101 19:00:00", AppEnvironment.GAMENAME);
				break;
			case 2:
				hsgame.postHttp_AddGameGoods("武器", AppEnvironment.GAMENAME);
				break;
			case 3:
				hsgame.postHttp_AddGameRole("剑士", "56", AppEnvironment.GAMENAME);
				break;
			case 4:
				hsgame.postHttp_AddGameEvent("20150101", "武器", AppEnvironment.GAMENAME);
				break;
	
			default:
				break;
		}
	}

	// Moves on to the main screen after five seconds unless the user already left the launcher
	@Override
	public boolean handleMessage(Message msg) {
		// Created on the main thread, since sleepHandler from onCreate dispatches there, so the
		// delayed run touches views on that thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The button, the web path and this timer each set isToWeb first, so toMain runs
				// once; a launcher closed with back opens nothing.
				if (!isToWeb && !isFinishing()) {
					isToWeb = true;
					toMain();
				}
			}
		},5000);
		// Returning false lets sleepHandler's own handleMessage run too, which for a plain Handler
		// does nothing.
		return false;
	}

	/**
	 * The fade is applied after login(), which may already have opened the main tab screen or,
	 * with tag "1", only sent the login request.
	 */
	private void toMain() {
		login();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
