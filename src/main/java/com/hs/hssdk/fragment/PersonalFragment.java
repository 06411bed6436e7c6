/*
 * Drives a personal-center screen that swaps between a logged-out panel and a logged-in panel,
 * refreshes the user header, points total and blurred background, and lets the user pick a daily
 * reminder time. onAttach stores the context, onCreateView inflates and wires the views, and
 * onViewCreated creates httpHelper, so changeLogin(true), which requests the points, needs that
 * last step done first. Results from the settings, login and user-info screens come back through
 * onActivityResult and lead to changeLogin or updateHeaderLogin. Points arrive in onHttpReturnJson
 * and the background bitmap from a worker thread, and both reach the views through uihandler. A
 * saved reminder time goes into preferences and the static alertTime, and then mHandler schedules
 * a repeating alarm from it.
 */
package com.hs.hssdk.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.hssdk.HSBaseFragment;
import com.hs.hssdk.R;
import com.hs.hssdk.alert.util.AlarmUtility;
import com.hs.hssdk.common.ActivityHelper;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.common.CommonUtility;
import com.hs.hssdk.common.ImageBlurUtil;
import com.hs.hssdk.data.UserInfo;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.personal.HistoryGoodsActivity;
import com.hs.hssdk.personal.MyResumeActivity;
import com.hs.hssdk.personal.PositionToRecommendActivity;
import com.hs.hssdk.personal.SettingActivity;
import com.hs.hssdk.personal.SystemMessageActivity;
import com.hs.hssdk.switchbutton.SwitchButton;
import com.hs.hssdk.widget.CircleImageView;
import com.hs.hssdk.widget.JudgeDate;
import com.hs.hssdk.widget.MyAlertDialog;
import com.hs.hssdk.widget.ScreenInfo;
import com.hs.hssdk.widget.WheelMain;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 * 
 */
@SuppressLint({ "NewApi", "InflateParams" })
public class PersonalFragment extends HSBaseFragment implements
        View.OnClickListener {
    private View mBaseView;
    private TextView tv_user_name;
    private ImageView mBgImageView;
    private CircleImageView mIvAvater;
    private RelativeLayout mRLSheZhi,mRlTiXing,mRlJianLi,mRlZhiWeiTuiJian,mRlAbout, mRlXiTongXiaoXi,mRlLiShiDuiHuan;
    private View viewLogin,viewUnLogin;
    // Last values read from stored user info; if a key is missing, the earlier value stays in
    // place.
    private String user_img = "",user_name = "";
    private UserInfo info;
    // Thread name passed to initHttpHelper in onViewCreated.
    private static final String threadName = "personalThread";
    // Name of the preferences file opened into mSharedPreferences.
    public static String ISRECIVE_KEY = "isreceivkey";
    // Key for whether reminders are on; it is read with a default of true, so a first run starts
    // with the switch on.
    public static String ISNOTIFICATION_KEY = "isnotification_key";
    // Key for the reminder time text; it is read with a default of "18:30".
    public static String NOTIFICATION_TIME = "notification_time";
    // Static, so every instance shares it; initUnLoginView loads it, the save button replaces it,
    // and ThreadHandler reads it to build the alarm start.
    private static String alertTime = "18:30";
    // Parses the string ThreadHandler builds: a ten-character date, a dash, then the reminder
    // time, so the time part must be hour and minute joined by a colon.
    public static final SimpleDateFormat DF_yyyy_MM_dd_HH_mm = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
    private TextView tvJiFen;//积分
    private SwitchButton mSbNotification;
    private TextView tv_data_time;    
    
    // A new receiver is built by initNotification on each onCreateView and unregistered in
    // onDestroyView.
    private BroadcastReceiver mBroadcastReceiver;
    
    
    /**
     * 设置是否接收推送信息
     */
    private SharedPreferences mSharedPreferences;
    // Set in onAttach; intents, user info and the local broadcast manager use it, so those steps
    // need the fragment attached.
    private Context mContext;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not taken from container.
        mBaseView = inflater.inflate(R.layout.fragment_three, null);
        initHeaderView();
        initOtherView();
        initImageRed();
        initNotification();
        return mBaseView;
    }

    private void initHeaderView() {
        tv_user_name = (TextView) mBaseView.findViewById(R.id.tv_user_name);
        mIvAvater = (CircleImageView) mBaseView.findViewById(R.id.iv_avater);
        mBgImageView = (ImageView) mBaseView.findViewById(R.id.imageView1);
        mIvAvater.setOnClickListener(this);
        tv_user_name.setOnClickListener(this);
        mBgImageView.setOnClickListener(this);
    }

    private void initOtherView() {
        viewUnLogin = mBaseView.findViewById(R.id.view_unlogin);
        viewLogin = mBaseView.findViewById(R.id.view_login);
        // Starts in the logged-out state; changeLogin reads these two visibilities to learn the
        // current state.
        viewLogin.setVisibility(View.GONE);
        viewUnLogin.setVisibility(View.VISIBLE);
        initUnLoginView();
        initLoginView();
    }

    private void initLoginView() {
        mRLSheZhi = (RelativeLayout) mBaseView.findViewById(R.id.lyt_shezhi);
        mRlJianLi = (RelativeLayout) mBaseView.findViewById(R.id.lyt_jianli);
        mRlZhiWeiTuiJian = (RelativeLayout) mBaseView.findViewById(R.id.lyt_zhiweituijian);
        mRlXiTongXiaoXi = (RelativeLayout) mBaseView.findViewById(R.id.lyt_xitongxiaoxi);
        mRlLiShiDuiHuan = (RelativeLayout) mBaseView.findViewById(R.id.lyt_lishiduihuan);
        mRLSheZhi.setOnClickListener(this);
        mRlJianLi.setOnClickListener(this);
        mRlZhiWeiTuiJian.setOnClickListener(this);
        mRlXiTongXiaoXi.setOnClickListener(this);
        mRlLiShiDuiHuan.setOnClickListener(this);
        tvJiFen = (TextView) mBaseView.findViewById(R.id.tv_jifeng);
    }

    private void initUnLoginView() {
    	mRlAbout = (RelativeLayout) mBaseView.findViewById(R.id.lyt_about);
    	mRlTiXing = (RelativeLayout) mBaseView.findViewById(R.id.lyt_notification);
    	tv_data_time = (TextView) mBaseView.findViewById(R.id.tv_data_time);
    	mRlAbout.setOnClickListener(this);
    	mRlTiXing.setOnClickListener(this);
        mSbNotification = (SwitchButton) mBaseView.findViewById(R.id.switchButton_notification);
        // Each toggle stores the flag and enables or disables the reminder row, so the time picker
        // can only open while reminders are on.
        mSbNotification
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        if (isChecked) {
							CommonUtility.SharedPreferencesUtility.getSharedPreferencesUtility(getActivity()).put(ISNOTIFICATION_KEY, true);
                            mRlTiXing.setEnabled(true);
                        } else {
							CommonUtility.SharedPreferencesUtility.getSharedPreferencesUtility(getActivity()).put(ISNOTIFICATION_KEY, false);
                            mRlTiXing.setEnabled(false);
                        }
                    }
                });
        // Restores the switch from the stored flag; the listener is attached first, so it sees
        // this change too.
        if(CommonUtility.SharedPreferencesUtility.getSharedPreferences(getActivity()).getBoolean(ISNOTIFICATION_KEY,
				true)){
        	mSbNotification.setChecked(true);
        }else{
        	mSbNotification.setChecked(false);
        }
      
        alertTime = CommonUtility.SharedPreferencesUtility.getSharedPreferences(getActivity()).getString(NOTIFICATION_TIME, "18:30");
        tv_data_time.setText(alertTime);
        mSharedPreferences = getActivity().getSharedPreferences(ISRECIVE_KEY, Context.MODE_PRIVATE);
        // Created here on the main thread, so its messages run there; the save button in
        // showTimePicker posts to it.
        mHandler = new ThreadHandler();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 49 (settings) and the login request act only on RESULT_OK, while the user-info
        // request refreshes the header whatever the result code.
        if (resultCode == Activity.RESULT_OK ) {
	        		// With RESULT_OK, request 49 does nothing when data is null; an "outlogin"
	        		// extra equal to "outlogin" logs out, and any other value refreshes the
	        		// header.
	        		if (requestCode == 49 ){
	        			if( data != null){
			        		String value=data.getStringExtra("outlogin");
			        		if(value != null  && value.equals("outlogin")){
			        			ManagerLog.d("outlogin", "isoutlogin");
			        			changeLogin(false);
			        		}else{
			        			updateHeaderLogin();
			        		}
	        			}
		        	}else if(requestCode == ActivityHelper.Request_Code_Login_){
		        		changeLogin(true);
		        	}
        }
        if(requestCode == ActivityHelper.Request_Code_UserInfo){
        	updateHeaderLogin();
        }
    }

    // Message 1 copies Integral into the points text. Message 22 carries the bitmap downloaded in
    // updateHeaderLogin, which is box-blurred and center-cropped into the background; a null
    // bitmap leaves the background unchanged.
    private Handler uihandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 1:
                tvJiFen.setText("" + Integral);
                break;
            case 22:
				Bitmap obj = (Bitmap) msg.obj;
				if(obj != null){
					mBgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					mBgImageView.setImageDrawable(ImageBlurUtil.BoxBlurFilter(obj));
				}
            	break;
			default:
                break;
            }
            super.handleMessage(msg);
        }
    };
    
    // Last points total parsed; it starts at 0 and keeps its prior value when the reply is null or
    // lacks an integer Result.
    private int Integral = 0;

    @Override
    public void onHttpReturnJson(String returnJson, int key) {
    	ManagerLog.d("returnJson", "returnJson = "+returnJson);
        switch (key) {
        // Example: a reply of {"Result":120} sets Integral to 120, and after the 100 ms delay
        // message 1 shows "120". The delayed message is sent even when parsing fails, so the old
        // total is shown again.
        case AppEnvironment.HTTPRKey_GetIntegral:
            if ( returnJson!= null) {
                try {
                    JSONObject jsonObject = new JSONObject(returnJson);
                    Integral = jsonObject.getInt("Result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            uihandler.sendEmptyMessageDelayed(1, 100);
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
    }
    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        // httpHelper exists only from here on; changeLogin(true) calls it.
        httpHelper = initHttpHelper(threadName);
    }
    
    private String headerImageTemp = "";
    // Reads the stored user info into the name text, then loads the avatar and the background
    // image from the stored header value.
    private void updateHeaderLogin(){
    	 info = new UserInfo();
        try {
            JSONObject mUserInfo = info.getUserInfo(mContext);
            try {
                user_img = mUserInfo.getString("HeaderUrl");
                user_name = mUserInfo.getString("DisplayName");
                tv_user_name.setText(user_name);
            } catch (Exception e) {
            }
            ManagerLog.d("user_img"+user_img);
            // The download runs off the main thread, and the result goes back through uihandler as
            // message 22, because the views may only be touched on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(headerImageTemp!=user_img){
                        Bitmap bitmap = getBitmapByUrl("http://www.app-service.example/Service/" + user_img);
                        Message msg = Message.obtain();
                        msg.what = 22;
                        msg.obj = bitmap;
                        uihandler.sendMessage(msg);
                    }
					// Recorded after each run; updateHeaderUnLogin resets it to empty on logout.
					headerImageTemp = user_img;
				}
			}).start();
            // The border turns white only when loading completes, and transparent on failure or
            // cancel, so the ring shows only around a real picture.
            ImageLoader.getInstance().displayImage(
                    "http://www.app-service.example/Service/" + user_img, mIvAvater,
                    avatarOptions,new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
                            mIvAvater.setBorderColor(Color.TRANSPARENT);
						}
						
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
                            mIvAvater.setBorderColor(Color.WHITE);
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
                            mIvAvater.setBorderColor(Color.TRANSPARENT);
						}
					});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void updateHeaderUnLogin(){
    	// Cleared so the next login treats the header image as new.
    	headerImageTemp = "";
    	mBgImageView.setImageResource(R.drawable.bg_about);
    	mIvAvater.setBorderColor(Color.TRANSPARENT);
    	// An empty URI makes avatarOptions show icon_default_avatar in place of a downloaded image.
    	ImageLoader.getInstance().displayImage("", mIvAvater, avatarOptions);
    	tv_user_name.setText("点击登录");
    }
    // The points are requested on every login call, but the panels and header swap only when the
    // visible panel differs from the target. Example: with the logged-out panel showing,
    // changeLogin(true) swaps to logged in; a second changeLogin(true) only requests the points
    // again.
    public void changeLogin(boolean isLogin){
    	ManagerLog.d("changeLogin", "isLogin = "+isLogin);
    	if(isLogin){
    		httpHelper.getHttp_getIntegral();
    		if(viewUnLogin.getVisibility() == View.VISIBLE){
		    	updateHeaderLogin();
		    	viewLogin.setVisibility(View.VISIBLE);
		    	viewUnLogin.setVisibility(View.GONE);
    		}
    	}else{
    		if(viewLogin.getVisibility() == View.VISIBLE){
    		updateHeaderUnLogin();
    		viewLogin.setVisibility(View.GONE);
    		viewUnLogin.setVisibility(View.VISIBLE);
    		}
    	}
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lyt_about) {//关于
    		ActivityHelper.toHSAboutUsActivity(getActivity());
        } else if (id == R.id.lyt_notification) {
    		// The picker opens on the time currently shown in the row.
    		showTimePicker(tv_data_time.getText().toString(),getActivity());
        } else if (id == R.id.iv_avater || id == R.id.tv_user_name || id == R.id.imageView1) {
        	// Login state lives in the "user_login_tag" file: "1" opens user info, and any other
        	// value, including the default "0" when the key is missing, opens login.
        	SharedPreferences sharedpreferences = getActivity().getSharedPreferences("user_login_tag", Context.MODE_PRIVATE);
        	String login_stats = sharedpreferences.getString("login_tag", "0");
        	if (login_stats.equals("1")){
        		ActivityHelper.toHSUserInfoActivity(this,mContext);
        	}else{// 跳转到登陆界面
        		ActivityHelper.toLoginActivity(this,mContext,"personal_to_login");
        	}
        } else if (id == R.id.lyt_shezhi) {// 跳到设置界面
            Intent i_set = new Intent(mContext, SettingActivity.class);
            // onActivityResult checks request code 49 to handle the return from settings.
            startActivityForResult(i_set, 49);
        } else if (id == R.id.lyt_lishiduihuan) {// 跳转到我的历史兑换
            Intent i_exchange = new Intent(mContext, HistoryGoodsActivity.class);
            startActivity(i_exchange);
        } else if (id == R.id.lyt_jianli) { // 跳转到我的简历
            Intent intent = new Intent(mContext, MyResumeActivity.class);
            startActivity(intent);
        } else if (id == R.id.lyt_zhiweituijian) { //跳转到职位推荐界面 
        	// The flag is cleared before notification_main_red is sent, so any receiver that reads
        	// the flag sees false.
        	CommonUtility.SharedPreferencesUtility.getSharedPreferencesUtility(getActivity()).put("notification_tuijian", false);
        	LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("notification_main_red"));
        	Intent intent_zhiweituijian = new Intent(mContext, PositionToRecommendActivity.class);
            startActivity(intent_zhiweituijian);
        } else if (id == R.id.lyt_xitongxiaoxi) {// 跳转到系统消息
        	CommonUtility.SharedPreferencesUtility.getSharedPreferencesUtility(getActivity()).put("notification_system_message", false);
        	LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("notification_main_red"));
        	Intent intent_xitongxiaoxi = new Intent(mContext, SystemMessageActivity.class);
            startActivity(intent_xitongxiaoxi);
        }
    }

    /*
     * 显示设置闹钟界面
     */
    private void showTimePicker(String alertTime_, final Activity act) {

        LayoutInflater inflater = LayoutInflater.from(act);
        final View timepickerview = inflater.inflate(R.layout.timepicker, null);
        final DateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
        final ScreenInfo screenInfo = new ScreenInfo(act);
        final WheelMain wheelMain = new WheelMain(timepickerview, true);
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        // If the text matches the HH:mm pattern, the calendar takes the parsed value: hour and
        // minute come from the text, and the date fields come from the formatter's default day,
        // not today. Otherwise the calendar stays at the current moment.
        if (JudgeDate.isDate(alertTime_, "HH:mm")) {
            try {
                calendar.setTime(df.parse(alertTime_));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        wheelMain.initDateTimePicker(year, month, day, hour, min);
        // The cancel listener adds no action of its own.
        final MyAlertDialog dialog = new MyAlertDialog(act).builder()
                .setTitle("选择时间").setView(timepickerview)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialog.setPositiveButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token after the first space of getTime() is used as the time. It is shown in
                // a toast, stored in alertTime and in preferences, and placed in tv_data_time, and
                // the empty message to mHandler reschedules the alarm.
                String time = wheelMain.getTime();
                String[] str = time.split(" ");
                String time_ = str[1];
                Toast.makeText(act, time_, Toast.LENGTH_LONG).show();
                alertTime = time_;
    			CommonUtility.SharedPreferencesUtility.getSharedPreferencesUtility(act).put(NOTIFICATION_TIME, alertTime);
                mHandler.sendMessage(new Message());
                System.out.println("time ==="
                        + mSharedPreferences.getString(NOTIFICATION_TIME, ""));
                tv_data_time.setText(time_);
            }
        });
        dialog.show();

    }

    ThreadHandler mHandler;

    // 提醒广播处理
    @SuppressLint("HandlerLeak")
    class ThreadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Timestamp.toString() begins with the date as year-month-day, so the first ten
            // characters are today's date; with alertTime "18:30" the result is that date followed
            // by "-18:30", which matches DF_yyyy_MM_dd_HH_mm.
            Timestamp now = new Timestamp(System.currentTimeMillis());
            String time = now.toString().substring(0, 10);// 年-月-日
            String alertDateTime =  time + "-" + alertTime;
            ManagerLog.d("alertDateTime===>" + alertDateTime);
            // 1*24*60*60*1000 = 86,400,000 ms, so the alarm repeats once a day.
            long intervalTime = 1 * 24 * 60 * 60 * 1000;
            // If the built string does not parse, parseString returns 0 and that becomes the start
            // time.
            long startTime = parseString(alertDateTime, DF_yyyy_MM_dd_HH_mm);
            AlarmUtility.setAlarmTimeRepeat(getActivity(),
                    AlarmUtility.NOTIFICATION_ALERT, startTime, intervalTime,
                    11);
        }
    };
    
    // Returns the epoch milliseconds of the parsed date, or 0 after printing the stack trace when
    // parsing fails for any reason, including text that does not match the pattern.
    public static long parseString(String date, SimpleDateFormat df){
        // 使用df进行格式化，要注意将日期格式写对
        long mill = 0;
        // 调用Date的getTime()方法
        try {
            Date d = df.parse(date);
            mill = d.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mill;
    }



	@Override
	public void onResume() {
		super.onResume();
	}
	

	private void initImageRed() {
		if(CommonUtility.SharedPreferencesUtility.getSharedPreferences(getActivity()).getBoolean("notification_system_message", false)||
				CommonUtility.SharedPreferencesUtility.getSharedPreferences(getActivity()).getBoolean("notification_tuijian", false) ){
		}
	}

	private void initNotification(){
		mBroadcastReceiver = new BroadcastReceiver() {
    		@Override
    		public void onReceive(Context context, Intent intent) {
    			if("notification_tuijian".equals(intent.getAction())||"notification_system_message".equals(intent.getAction())){
    			}else if("notification_main_red".equals(intent.getAction())){
    				if(CommonUtility.SharedPreferencesUtility.getSharedPreferences(context).getBoolean("notification_tuijian", false)){
    				}
    				if(CommonUtility.SharedPreferencesUtility.getSharedPreferences(context).getBoolean("notification_system_message", false)){
    				}
    				
            	}
            	
            }
       };
		//注册监听  
		IntentFilter intentFilter = new IntentFilter(); 
		// Only these two actions are added, and they are registered on the local broadcast
		// manager, so only broadcasts sent in this app through LocalBroadcastManager reach the
		// receiver.
		intentFilter.addAction("notification_tuijian");  
		intentFilter.addAction("notification_system_message");  
		LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver,intentFilter);  
	}

	// The receiver registered with each new view goes with that view.
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters the instance created in initNotification for this view; it uses the same
		// mContext from onAttach.
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
	}


    // Decoded avatars are cached in memory and on disk, so repeated loads of the same URL by
    // updateHeaderLogin can be served from the cache.
    private final DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
    .showImageForEmptyUri(R.drawable.icon_default_avatar)//
    .cacheInMemory(true).cacheOnDisc(true).build();
}
