/*
 * Settings screen that opens the profile, items, about, feedback and app-store rating screens,
 * logs the user out, and stores two switches and a daily reminder time. The recommendation switch
 * is saved inverted in the "isreceivkey" preference file and posted to the server. The
 * notification switch and the reminder time go to the store behind
 * CommonUtility.SharedPreferencesUtility. Saving a time in showTimePicker updates alertTime and
 * sends a message to ThreadHandler, which turns today's date plus that time into milliseconds and
 * sets a repeating one-day alarm. Logout and recommendation replies arrive in onHttpReturnJson,
 * and a successful logout clears local login data and finishes with RESULT_OK.
 */
package com.hs.hssdk.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.alert.util.AlarmUtility;
import com.hs.hssdk.common.ActivityHelper;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.common.CommonUtility;
import com.hs.hssdk.common.MResource;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.RSAccount;
import com.hs.hssdk.switchbutton.SwitchButton;
import com.hs.hssdk.widget.JudgeDate;
import com.hs.hssdk.widget.MyAlertDialog;
import com.hs.hssdk.widget.ScreenInfo;
import com.hs.hssdk.widget.WheelMain;

import info.qualetro.simplehud.SimpleHUD;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 设置
 *
 */
public class SettingActivity extends HSBaseActivity {

    public static final String RECEVIER_OUTLOGIN = "recevier_outlogin";

    /**
     * 格式:yyyy-MM-dd-HH:mm
     * Shared static formatter. The alarm code builds its input as the first 10 characters of a
     * Timestamp ("yyyy-mm-dd"), then "-", then alertTime, e.g. "yyyy-mm-dd-18:30".
     */
    @SuppressLint("SimpleDateFormat")
    public final static SimpleDateFormat DF_yyyy_MM_dd_HH_mm = new SimpleDateFormat(
            "yyyy-MM-dd-HH:mm");

    /**
     * 是否接收推荐
     */
    public static String ISRECIVE_KEY = "isreceivkey";

    /**
     * 是否打开通知
     */
    public static String ISNOTIFICATION_KEY = "isnotification_key";

    /**
     * Key for the reminder time, stored as "HH:mm" text in the CommonUtility preference store.
     */
    public static String NOTIFICATION_TIME = "notification_time";

    /**
     * Static, so the last chosen time is shared by every instance. onCreate reloads it from
     * preferences with "18:30" as the default, and ThreadHandler reads this field, not the
     * preference, when it builds the alarm time.
     */
    private static String alertTime = "18:30";

    /**
     * Preference file named by ISRECIVE_KEY, which holds the recommendation flag under that same
     * key; the notification flag and the reminder time are written to the CommonUtility store
     * instead.
     */
    private SharedPreferences mSharedPreferences;

    private SharedPreferences.Editor mEditor;

    private SwitchButton mSbNotification;

    @SuppressLint("SimpleDateFormat")
    WheelMain wheelMain;

    private RelativeLayout mRlZiLiao, mRlWuPing, mRlTiXing, mRlTuiChu,
            mRlJianYi, mRlPingFen, mRlAbout, mRlTuiJian;

    private TextView tv_data_time;

    private RSAccount rsAccount;

    /**
     * Checked means recommendations are off. onCreate checks it when the stored flag is false, and
     * its listener saves !isChecked.
     */
    private SwitchButton mSbTuiJian;

    private String threadName = "ModifyLogOutTread";

    /**
     * Created in onCreate on the main thread, so the alarm setup triggered by the time picker's
     * save button runs on that thread.
     */
    ThreadHandler mHandler;

    @Override
    public void onClick(View v) {
        // Each branch compares the view id with an id looked up by name through MResource, except
        // the reminder row, which uses R.id directly. In this file only mRlTiXing registers this
        // activity as its click listener.
        if (v.getId() == MResource.getIdByName(getApplication(), "id",
                "lyt_ziliao")) { // 资料
            ActivityHelper.toHSUserInfoActivity(this);
        } else if (v.getId() == MResource.getIdByName(getApplication(), "id",
                "iv_titlebar_back")) { // 返回
            goBack();
        } else if (v.getId() == MResource.getIdByName(getApplication(), "id",
                "lyt_about")) {// 关于我们
            ActivityHelper.toHSAboutUsActivity(activity);
        } else if (v.getId() == MResource.getIdByName(getApplication(), "id",
                "lty_wuping")) {// 我的物品
            ActivityHelper.toMyItemsActivity(this);
        } else if (v.getId() == MResource.getIdByName(getApplication(), "id",
                "lyt_dafen")) {// 到应用市场评分
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (v.getId() == MResource.getIdByName(getApplication(), "id",
                "lyt_jianyi")) {// 意见反馈
            Intent intent = new Intent(activity, FeedbackActivity.class);
            startActivity(intent);
        } else if (v.getId() == MResource.getIdByName(getApplication(), "id",
                "lyt_tuichu")) {// 退出登录

            // 提示框
            MyAlertDialog dialog = new MyAlertDialog(activity).builder()
                    .setTitle("提示").setMsg("确定要注销吗？")
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

            // Confirming posts the logout. onHttpReturnJson, under HTTPRKey_LogOut, dismisses the
            // HUD and clears local data only when ErrorCode is 0.
            dialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleHUD.showLoadingMessage(activity, "退出中...", false);
                    httpHelper.postHttp_logOut();
                }
            });
            dialog.show();

        } else if (v.getId() == R.id.lyt_notification) {
            // mRlTiXing is disabled while the notification switch is off, which stops these clicks
            // from opening the picker.
            showTimePicker(tv_data_time.getText().toString(), activity);
        }
    }

    /**
     * Returns epoch milliseconds, or 0 when parsing throws, so malformed input yields 0 instead of
     * an exception. For example, "yyyy-mm-dd-18:30" parsed with DF_yyyy_MM_dd_HH_mm gives 18:30
     * local time on that day.
     */
    public static long parseString(String date, SimpleDateFormat df) {
        long time = 0;
        try {
            time = df.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_settings);
        initTitle("设置");
        initViews();
        httpHelper = initHttpHelper(threadName);
        // Opens the recommendation preference file; its file name and the key read from it below
        // are both ISRECIVE_KEY.
        mSharedPreferences = activity.getSharedPreferences(ISRECIVE_KEY,
                Context.MODE_PRIVATE);
        alertTime = CommonUtility.SharedPreferencesUtility.getSharedPreferences(
                activity).getString(NOTIFICATION_TIME, "18:30");
        tv_data_time.setText(alertTime);
        System.out.println("alertime===>" + alertTime);
        mEditor = mSharedPreferences.edit();

        // 是否接收推荐
        boolean isRecive = mSharedPreferences.getBoolean(ISRECIVE_KEY, true);
        ManagerLog.d("mSharedPreferences.getBoolean(ISRECIVE_KEY, false)=>" + isRecive);
        // A missing flag counts as receiving (default true), so on first use the recommendation
        // switch starts unchecked.
        if (isRecive) {
            mSbTuiJian.setChecked(false);
        } else {
            mSbTuiJian.setChecked(true);
        }

        // 通知是否打开
        ManagerLog.d("mSharedPreferences.getBoolean(ISNOTIFICATION_KEY, false)=>" + mSharedPreferences.getBoolean(ISNOTIFICATION_KEY, true));
        // Read from the CommonUtility store, where the notification listener writes. The default
        // is true, so the switch shows on until the user turns it off.
        if (CommonUtility.SharedPreferencesUtility.getSharedPreferences(activity)
                .getBoolean(ISNOTIFICATION_KEY, true)) {
            mSbNotification.setChecked(true);
        } else {
            mSbNotification.setChecked(false);
        }
        mHandler = new ThreadHandler();
    }


    /**
     * Schedules the daily reminder. It builds "yyyy-mm-dd-HH:mm" from today's date and alertTime,
     * converts that with parseString, and passes the start time and a one-day repeat to
     * AlarmUtility.
     */
    class ThreadHandler extends Handler {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            StringBuilder strTime = new StringBuilder();
            // Timestamp.toString returns "yyyy-mm-dd hh:mm:ss.fffffffff" in local time, so the
            // first 10 characters are today's date.
            strTime.append(new Timestamp(System.currentTimeMillis()).toString()
                    .substring(0, 10));
            strTime.append("-");
            strTime.append(alertTime);

            String sportTipTime = strTime.toString();
            ManagerLog.d("sportTipTime===>" + sportTipTime);
            // 24 × 60 × 60 × 1000 = 86,400,000 ms, one day; this stays below Integer.MAX_VALUE, so
            // the int product fits before it is widened to long.
            long interval_time = 24 * 60 * 60 * 1000;// 每24小时执行时间
            // If parseString cannot parse the text, 0 is passed as the start time.
            AlarmUtility.setAlarmTimeRepeat(activity,
                    AlarmUtility.NOTIFICATION_ALERT,
                    parseString(sportTipTime, DF_yyyy_MM_dd_HH_mm),
                    interval_time, 11);
        }
    }

    /**
     * Opens a wheel picker preset from time. When time is valid "HH:mm", the Calendar is set from
     * a parse that has only hour and minute, so SimpleDateFormat leaves the date at 1 January 1970
     * and those year, month and day values go to the wheel. Otherwise the wheel starts at the
     * current date and time.
     */
    private void showTimePicker(String time, final Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View timepickerview = inflater
                .inflate(R.layout.timepicker, null);
        DateFormat dateFormat = new SimpleDateFormat(
                "HH:mm");
        ScreenInfo screenInfo = new ScreenInfo(activity);
        final WheelMain wheelMain = new WheelMain(timepickerview, true);
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        if (JudgeDate.isDate(time, "HH:mm")) {
            try {
                calendar.setTime(dateFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (0 is January) and is passed to initDateTimePicker
        // unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        wheelMain.initDateTimePicker(year, month, day, hour, min);

        MyAlertDialog dialog = new MyAlertDialog(activity).builder()
                .setTitle("选择时间").setView(timepickerview)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        dialog.setPositiveButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text from getTime is split on a space and the second part is kept, so it
                // must be a date followed by a time ending in, for example, "18:30". Text without
                // a space makes timeArr[1] throw ArrayIndexOutOfBoundsException.
                String strTime = wheelMain.getTime();
                String[] timeArr = strTime.split(" ");
                String hour_min = timeArr[1];
                Toast.makeText(activity, hour_min, Toast.LENGTH_LONG).show();
                // The alarm uses this static field: ThreadHandler reads alertTime, not the stored
                // preference.
                alertTime = hour_min;
                // 存入shareprefres
                CommonUtility.SharedPreferencesUtility
                        .getSharedPreferencesUtility(activity).put(
                                NOTIFICATION_TIME, alertTime);
                // The message is handled after this click returns, and its handler resets the
                // repeating alarm to the new time.
                mHandler.sendMessage(new android.os.Message());
                System.out.println("time ==="
                        + mSharedPreferences.getString(NOTIFICATION_TIME, ""));
                tv_data_time.setText(hour_min);
            }
        });
        dialog.show();
    }

    /**
     * Only the reminder row gets this activity as click listener here; each switch gets its own
     * listener that saves every change.
     */
    private void initViews() {
        // 资料
        mRlZiLiao = (RelativeLayout) findViewById(R.id.lyt_ziliao);
        // 我的物品
        mRlWuPing = (RelativeLayout) findViewById(R.id.lty_wuping);
        // 提醒时间
        mRlTiXing = (RelativeLayout) findViewById(R.id.lyt_notification);
        // 推荐
        mRlTuiJian = (RelativeLayout) findViewById(R.id.lyt_tuijian);
        // 意见反馈
        mRlJianYi = (RelativeLayout) findViewById(R.id.lyt_jianyi);
        // 评分
        mRlPingFen = (RelativeLayout) findViewById(R.id.lyt_dafen);
        // 关于我们
        mRlAbout = (RelativeLayout) findViewById(R.id.lyt_about);

        // 是否提醒
        mSbNotification = (SwitchButton) findViewById(R.id.switchButton_notification);
        // 提醒时间
        tv_data_time = (TextView) findViewById(R.id.tv_data_time);



        // 是否接收推荐
        mSbTuiJian = (SwitchButton) findViewById(R.id.switchButton_tuijian);

        mSbNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Disabling mRlTiXing while notifications are off stops the time picker from
                // opening. The flag itself is written to the CommonUtility store, not to
                // mSharedPreferences.
                if (isChecked) {
                    CommonUtility.SharedPreferencesUtility
                            .getSharedPreferencesUtility(activity)
                            .put(ISNOTIFICATION_KEY, true);
                    mRlTiXing.setEnabled(true);
                } else {
                    CommonUtility.SharedPreferencesUtility
                            .getSharedPreferencesUtility(activity)
                            .put(ISNOTIFICATION_KEY, false);
                    mRlTiXing.setEnabled(false);
                }

            }
        });

        mSbTuiJian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Each toggle first saves the inverted state locally, then posts it. The HUD is
                // dismissed when the HTTPRKey_NotificationRecommend reply arrives. A non-zero
                // ErrorCode only shows the server's message and leaves the local flag as saved.
                SimpleHUD.showLoadingMessage(activity, "加载中...", false);
                mEditor.putBoolean(ISRECIVE_KEY, !isChecked);
                mEditor.commit();
                httpHelper.postHttp_positionToRecommend(!isChecked);
            }
        });

        mRlTiXing.setOnClickListener(this);

    }

    @Override
    public void onHttpReturnJson(String returnjson, int key) {
        // The HUD is dismissed for every key, including keys this switch does not handle.
        super.onHttpReturnJson(returnjson, key);
        SimpleHUD.dismiss();
        switch (key) {
            case AppEnvironment.HTTPRKey_LogOut: {
                if (returnjson != null) {
                    rsAccount = new Gson().fromJson(returnjson, RSAccount.class);
                    if (rsAccount != null) {
                        // ErrorCode 0 is success; any other value shows the server's Message as a
                        // toast and leaves the local login data in place.
                        if (null != rsAccount && 0 == rsAccount.ErrorCode) {
                            // 清除本地保存的用户信息
                            clearUserData();
                        } else {
                            String strMessage = rsAccount.Message;
                            // 通过Toast显示服务器返回的Message
                            Toast.makeText(getApplicationContext(), strMessage,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            }
            case AppEnvironment.HTTPRKey_NotificationRecommend: {
                if (returnjson != null) {
                    rsAccount = new Gson().fromJson(returnjson, RSAccount.class);
                    ManagerLog.d("returnjson==>" + returnjson);
                    if (rsAccount != null && rsAccount.ErrorCode != 0) {
                        String strMessage = rsAccount.Message;
                        // 通过Toast显示服务器返回的Message
                        Toast.makeText(getApplicationContext(), strMessage, Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            }
        }
    }


    /**
     * 注销后,清除保存的用户信息
     */
    private void clearUserData() {
        // 清除登录标记
        SharedPreferences sp = getSharedPreferences(
                "user_login_tag", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor_login_tag = sp.edit();
        editor_login_tag.remove("login_tag");
        // clear empties the whole "user_login_tag" file on commit, so every key in it is removed,
        // not only login_tag; the same holds for "user_raffle" below.
        editor_login_tag.clear();
        editor_login_tag.commit();
        // 清除抽奖时间
        SharedPreferences sp1 = getSharedPreferences("user_raffle",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor user_raffle = sp1.edit();
        user_raffle.remove("raffle_time");
        user_raffle.clear();
        user_raffle.commit();
        // The "outlogin" extra and RESULT_OK reach the caller's onActivityResult when this screen
        // was started for a result; finish then closes the settings screen.
        Intent mIntent = new Intent();
        mIntent.putExtra("outlogin", "outlogin");
        // 设置结果，并进行传送
        this.setResult(RESULT_OK, mIntent);
        finish();
    }

}
