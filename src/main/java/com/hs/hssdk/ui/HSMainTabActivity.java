/*
 * Runs the app's main screen, a four-tab container in which each bottom-bar tab shows one of four
 * layout-declared fragments, hides the other three, and disables its own icon and label to mark it
 * as selected. On creation it registers with the activity exit tracker, cancels the alarm
 * notification, starts a message service, listens for local broadcasts that toggle a red badge,
 * and checks for an app update. On every resume it may ask the server whether the logged-in user
 * has already had today's raffle. The answer comes back through onHttpReturnJson, which opens the
 * lucky-draw screen when it is false. The back key asks for confirmation before exiting every
 * tracked activity.
 */
package com.hs.hssdk.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.hssdk.HSExitActivities;
import com.hs.hssdk.R;
import com.hs.hssdk.common.ActivityHelper;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.common.CommonUtility;
import com.hs.hssdk.common.HandlerThreadHelper;
import com.hs.hssdk.common.HttpHelper;
import com.hs.hssdk.common.MResource;
import com.hs.hssdk.data.UserInfo;
import com.hs.hssdk.fragment.HomeFragment;
import com.hs.hssdk.fragment.MallFragment;
import com.hs.hssdk.fragment.MovementFragment;
import com.hs.hssdk.fragment.PersonalFragment;
import com.hs.hssdk.gcm.MessageService;
import com.hs.hssdk.help.DeviceInfo;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.help.UpdateHelper;
import com.hs.hssdk.personal.SettingActivity;
import com.hs.hssdk.receiver.AlerBroadcastReceiver;
import com.hs.hssdk.receiver.manager.NotificationManagerment;
import com.hs.hssdk.widget.MyAlertDialog;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the HTTP listener so that replies from the worker thread built in initHttpHelper
 * arrive in onHttpReturnJson.
 */
public class HSMainTabActivity extends FragmentActivity implements View.OnClickListener, HandlerThreadHelper.OnGetReturnJsonListener {
	
	private RelativeLayout mLytMall,mLytHome,mLytMovement, mLytPersonal;
	private ImageView mMall, mNews, mConstact, mSetting,mImageRed;
	private TextView tvMall, tvNews, tvConstact, tvSetting;
	private View currentButton = null;

	MallFragment mMallFragment;
	HomeFragment mHomeFragment;
	MovementFragment mMovementFragment;
	PersonalFragment mPersonalFragment;
	
	/**
	 * Created lazily, first by checkLuck on resume, so it can still be null when onDestroy runs.
	 */
	public HttpHelper httpHelper;
	/**
	 * Name handed to the HTTP worker thread when initHttpHelper first creates it.
	 */
	private String threadName = "LoginTread";
	BroadcastReceiver mBroadcastReceiver;
	SharedPreferences mShar;
	private LinearLayout buttomBarGroup;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_main);
		HSExitActivities.getInstance().addActivity(HSMainTabActivity.this);
		// initView must run before initBroadcastReceiver, because the receiver writes mImageRed,
		// which findView assigns.
		initView();
		NotificationManagerment.getInstance(HSMainTabActivity.this).cancelNotification(AlerBroadcastReceiver.NOTIFICATION_NOTIFY_ID);	
		mShar=getSharedPreferences(SettingActivity.NOTIFICATION_TIME, MODE_PRIVATE);
		mShar.getString(SettingActivity.NOTIFICATION_TIME, "18:30:00");
		initBroadcastReceiver();
		checkUpdate();
		
	}
	
	/**
	 * Builds the helper only once. Later calls return the same instance and ignore the threadName
	 * argument. Registering this activity as the thread's listener is what routes replies to
	 * onHttpReturnJson.
	 */
	public HttpHelper initHttpHelper(String threadName){
		if(httpHelper == null) {
			httpHelper = new HttpHelper();
			httpHelper.initThread(threadName, getApplicationContext());
			httpHelper.getThread().setOnGetReturnJsonListener(this);
		}
		return httpHelper;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// removeHttpHelper skips a null helper, which covers an activity destroyed before its
		// first resume.
		removeHttpHelper(httpHelper);
		// Unregisters the receiver that initBroadcastReceiver registered in onCreate.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not just the first, so a login made on another screen is picked up
		// when the user returns here.
		checkLuck();
	}
	
	private void removeHttpHelper(HttpHelper httpHelper) {
		if(httpHelper != null) {
			httpHelper.removeThread();
			
		}
		
	}
	private void initBroadcastReceiver(){		
		// Each of the three actions triggers the same check. Both flags are re-read from shared
		// preferences, and the badge is shown if either one is true. For example, tuijian true and
		// system_message false gives VISIBLE, while both false gives GONE.
		mBroadcastReceiver=new BroadcastReceiver(){
			
			public void onReceive(Context context, Intent intent) {			
				boolean recommendation=CommonUtility.SharedPreferencesUtility.getSharedPreferences(context).getBoolean("notification_tuijian", false);
				boolean notice=CommonUtility.SharedPreferencesUtility.getSharedPreferences(context).getBoolean("notification_system_message", false);
				if(recommendation||notice){
					mImageRed.setVisibility(View.VISIBLE);
				}else{
					mImageRed.setVisibility(View.GONE);
				}
				
			}
			
			
		};
		IntentFilter filter=new IntentFilter();
		filter.addAction("notification_main_red");
		filter.addAction("notification_system_message");
		filter.addAction("notification_tuijian");
		LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
	}
	
	private void initView() {

		// These fragments are declared statically in the layout, so they are looked up by id
		// rather than created. onClick hides or shows all four of them.
		mMallFragment = (MallFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_mall);
		mHomeFragment = (HomeFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_one);
		
		mMovementFragment = (MovementFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_two);
		mPersonalFragment = (PersonalFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_three);

		findView();
	}
	
	
	private void findView() {
		buttomBarGroup = (LinearLayout) findViewById(R.id.buttom_bar_group);
		tvMall = (TextView) findViewById(R.id.tv_buttom_mall);
		// The mall tab starts in the disabled (selected) look, matching the performClick below.
		tvMall.setEnabled(false);
		mMall = (ImageView) findViewById(R.id.buttom_mall);
		mMall.setEnabled(false);

		tvNews = (TextView) findViewById(R.id.tv_buttom_news);
		mNews = (ImageView) findViewById(R.id.buttom_news);

		tvConstact = (TextView) findViewById(R.id.tv_buttom_constact);
		mConstact = (ImageView) findViewById(R.id.buttom_constact);

		tvSetting = (TextView) findViewById(R.id.tv_buttom_setting);
		mSetting = (ImageView) findViewById(R.id.buttom_setting);

		mLytMall = (RelativeLayout) findViewById(R.id.lyt_mall);
		mLytHome = (RelativeLayout) findViewById(R.id.lyt_home);
		mLytMovement = (RelativeLayout) findViewById(R.id.lyt_movement);
		mLytPersonal = (RelativeLayout) findViewById(R.id.lyt_personal);
		
		mImageRed=(ImageView) findViewById(R.id.image_red);
		mLytMall.setOnClickListener(this);
		mLytHome.setOnClickListener(this);
		mLytMovement.setOnClickListener(this);
		mLytPersonal.setOnClickListener(this);
		// performClick calls onClick synchronously, so at startup the mall fragment is shown and
		// the other three are hidden.
		mLytMall.performClick();
		
		startService(new Intent(HSMainTabActivity.this, MessageService.class));
		
	}

	@Override
	public void onClick(View v) {
		// Tab ids are resolved by resource name through MResource rather than through R.id
		// constants. Each branch enables the three other tabs' icons and labels and disables its
		// own.
		if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"lyt_mall")) {
			getSupportFragmentManager().beginTransaction()
					.hide(mHomeFragment).hide(mMovementFragment)
					.hide(mPersonalFragment).show(mMallFragment).commit();
			// Runs on every selection of the mall tab, including the initial performClick.
			mMallFragment.changeData();
			mMall.setEnabled(false);
			tvMall.setEnabled(false);
			mNews.setEnabled(true);
			tvNews.setEnabled(true);
			mConstact.setEnabled(true);
			tvConstact.setEnabled(true);
			mSetting.setEnabled(true);
			tvSetting.setEnabled(true);
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"lyt_home")) {
			getSupportFragmentManager().beginTransaction().hide(mMallFragment)
					.hide(mMovementFragment).hide(mPersonalFragment)
					.show(mHomeFragment).commit();
			mMall.setEnabled(true);
			tvMall.setEnabled(true);
			mNews.setEnabled(false);
			tvNews.setEnabled(false);
			mConstact.setEnabled(true);
			tvConstact.setEnabled(true);
			mSetting.setEnabled(true);
			tvSetting.setEnabled(true);
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"lyt_movement")) {
			getSupportFragmentManager().beginTransaction().hide(mMallFragment)
					.hide(mHomeFragment).hide(mPersonalFragment)
					.show(mMovementFragment).commit();
			mMall.setEnabled(true);
			tvMall.setEnabled(true);
			mNews.setEnabled(true);
			tvNews.setEnabled(true);
			mConstact.setEnabled(false);
			tvConstact.setEnabled(false);
			mSetting.setEnabled(true);
			tvSetting.setEnabled(true);
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"lyt_personal")) {
			// Only a login_tag of exactly "1" counts as logged in here. checkLuck, by contrast,
			// accepts any non-empty tag.
			SharedPreferences sp
			= this.getSharedPreferences("user_login_tag", Context.MODE_PRIVATE);
	        ManagerLog.d("login_tag="+sp.getString("login_tag", ""));
	         
	        if( sp.getString("login_tag", "").equals("1")){
	        	// The fragment's login state is set before the transaction shows it.
	        	mPersonalFragment.changeLogin(true);
	        	
	        }else{
	        	mPersonalFragment.changeLogin(false);
	        }
			getSupportFragmentManager().beginTransaction().hide(mMallFragment)
					.hide(mHomeFragment).hide(mMovementFragment)
					.show(mPersonalFragment).commit();
			mMall.setEnabled(true);
			tvMall.setEnabled(true);
			mNews.setEnabled(true);
			tvNews.setEnabled(true);
			mConstact.setEnabled(true);
			tvConstact.setEnabled(true);
			mSetting.setEnabled(false);
			tvSetting.setEnabled(false);
		}

	}

	private void setButton(View v) {
		if (currentButton != null) {
			if (currentButton.getId() == v.getId()) {
				return;
			} else {
				currentButton.setEnabled(true);
			}
		}
		v.setEnabled(false);
		currentButton = v;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// The cancel button only dismisses the dialog. The confirm button closes every
			// activity tracked by HSExitActivities.
			MyAlertDialog dialog = new MyAlertDialog(HSMainTabActivity.this).builder()
					.setTitle("提示").setMsg("确定退出?")
					.setNegativeButton("取消", new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
						}
					});
			dialog.setPositiveButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					HSExitActivities.getInstance().exit();
				}
			});
			dialog.show();
			// Returning true consumes the back press, so the activity is not finished unless the
			// user confirms.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private UpdateHelper mUpdateHelper;

	/**
	 * Any exception from the version request is caught and printed, so onCreate still completes.
	 */
	private void checkUpdate() {
		ManagerLog.d("0.00.0.0.");
		mUpdateHelper = new UpdateHelper(HSMainTabActivity.this,"");
		try {
			mUpdateHelper.getAndroidVersion(DeviceInfo.getAppVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Makes the raffle check run once per login rather than on every resume. It is cleared when
	 * the tag becomes empty, so a later login triggers the check again.
	 */
	private boolean isLogin=false;
	
	
	/**
	 * Trace: first resume with tag "1" sets isLogin from false to true and calls initRaffle. A
	 * second resume with the same tag does nothing. After logout the tag is "", so isLogin resets
	 * to false.
	 */
	private void checkLuck(){
    	if(httpHelper == null) {
    		httpHelper = initHttpHelper(threadName);
        }
    	sp=getSharedPreferences("user_login_tag", Context.MODE_PRIVATE);
    	String login_tag=sp.getString("login_tag", "");
    	ManagerLog.d("login_tag "+login_tag);
    	 if (isLogin==false&&!login_tag.equals("")) {
    		 isLogin=true;
    		 initRaffle();
          }else if(login_tag.equals("")){
        	  isLogin=false;
          }
    	
	}

	SharedPreferences sp=null;
	/**
	 * The tag is re-read rather than passed in. The request is sent only when the saved raffle
	 * date is not today. accountID stays 0 if the user info is null or its "ID" cannot be read as
	 * an int.
	 */
	private void initRaffle(){
		sp=getSharedPreferences("user_login_tag", Context.MODE_PRIVATE);
    	String login_tag=sp.getString("login_tag", "");
    	ManagerLog.d("login_tag "+login_tag);
		if(comparisonTime()&&!login_tag.equals("")){
			UserInfo info=new UserInfo();
			JSONObject mUserInfo=info.getUserInfo(HSMainTabActivity.this);
			int accountID=0;
			if(mUserInfo!=null){
				try {
					accountID=mUserInfo.getInt("ID");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			ManagerLog.d("accountID"+accountID);
			// The reply arrives in onHttpReturnJson under the HTTPRKey_CheckHasRaffleToday key.
			httpHelper.getHttp_CheckHasRaffleToday(accountID);
		}
	}
	
	
	
	// True when the saved raffle date differs from today's date
	private boolean comparisonTime(){
		// The default "0-0-0" stands for no stored date, and its year part 0 never matches the
		// current year, so it always yields true.
		boolean flag=false;
		sp=getSharedPreferences("user_raffle", Context.MODE_PRIVATE);
		raffle =sp.getString("raffle_time", "0-0-0");
    	getCurrentTime();
    	// The stored value must have at least three dash-separated integer parts. Fewer parts
    	// throw ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
    	// Parts are compared as integers, so "05" matches "5".
    	String[] st_save_time=raffle.split("-");
    	
    	if(Integer.parseInt(time_year)!=Integer.parseInt(st_save_time[0])
    			||Integer.parseInt(time_month)!=Integer.parseInt(st_save_time[1])
    			||Integer.parseInt(time_day)!=Integer.parseInt(st_save_time[2])){
    		flag=true;
    	}
    	String timeStr="";
    	// Joins the parts without separators; the result is used only for the log line.
    	for(int i=0;i<st_save_time.length;i++){
    		timeStr=timeStr+st_save_time[i];
    	}
		ManagerLog.d("本地存入的时间："+timeStr+"  系统的时间："+time_year+"-"+time_month+"-"+time_day);
    	return flag;
	}
	
	private String raffle="";
	private String time_year="",time_month="",time_day="";
	/**
	 * Writes into the time_* fields that comparisonTime reads right after calling this.
	 * Calendar.MONTH is zero-based, hence the +1, and no zero padding is added, so March becomes
	 * "3".
	 */
	private void getCurrentTime(){
    	Calendar c=Calendar.getInstance();
    	int year=c.get(Calendar.YEAR);
    	int month=c.get(Calendar.MONTH)+1;
    	int day=c.get(Calendar.DAY_OF_MONTH);
    			
    			time_year=year+"";
    			time_month=month+"";
    			time_day=day+"";
	}
	
	
	@Override
	public void onHttpReturnJson(String returnjson, int key) {
		ManagerLog.d("Key="+key+"json======》》"+returnjson);
		// Null replies are ignored. Only the raffle-check key is handled; any other key falls
		// through the switch with no effect.
		if(returnjson != null) {
			switch (key) {
			case AppEnvironment.HTTPRKey_CheckHasRaffleToday:
				boolean CheckHasRaffleToday;
				try {
					
					JSONObject jsonObject = new JSONObject(returnjson);
					// A Result of false means the user has not drawn today, so the lucky-draw
					// screen opens. Malformed JSON or a missing or non-boolean Result is caught
					// and logged, and nothing opens.
					CheckHasRaffleToday = jsonObject.getBoolean("Result");
					if(CheckHasRaffleToday==false){
					   ActivityHelper.toLuckDrawActivity(HSMainTabActivity.this, "");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

}
