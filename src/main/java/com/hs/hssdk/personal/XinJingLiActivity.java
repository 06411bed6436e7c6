/*
 * Edits one experience entry made of a start time, an end time and an introduction, prefilled from
 * the launching intent. Tapping a time row opens showTimePicker, which writes the chosen value
 * into that row's TextView. The agree button requires a non-empty introduction. It then broadcasts
 * the three values through LocalBroadcastManager, under RECEIVE_JINGLI_EDIT with the list position
 * when action is 1 or under RECEIVE_JINGLI otherwise, and finishes. The map travels under
 * XinZhengShuActivity.RECEIVE_EXTRA_KEY.
 */
package com.hs.hssdk.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.common.CommonUtility;
import com.hs.hssdk.common.MResource;
import com.hs.hssdk.widget.JudgeDate;
import com.hs.hssdk.widget.MyAlertDialog;
import com.hs.hssdk.widget.ScreenInfo;
import com.hs.hssdk.widget.WheelMain;
import com.hs.hssdk.widget.WheelView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 新的经历
 *
 */
@SuppressLint({"SimpleDateFormat", "InflateParams"})
public class XinJingLiActivity extends HSBaseActivity {
    private TextView mTvStartTime;// 开始时间
    private TextView mTvEndTime;// 结束时间
    private EditText mEtJieShao;// 介绍
    /**
     * 大时间文本
     */
    private String time;
    // Reused on each save; its keys are starttime, endtime and jieshao.
    private HashMap<String, String> dataHashMap = new HashMap<String, String>();
    // Extras read by initData. ACTION 1 means edit, and any other value, including the default 0,
    // means add; TAG is sent back only with an edit.
    public static final String EXTRA_KEY_JINGLITIME_TAG = "extra_key_jinglitime_tag";
    public static final String EXTRA_KEY_JINGLITIME_ACTION = "extra_key_jinglitime_action";
    public static final String EXTRA_KEY_JINGLITIME_START = "extra_key_jinglitime_start";
    public static final String EXTRA_KEY_JINGLITIME_END = "extra_key_jinglitime_end";
    public static final String EXTRA_KEY_JINGLITEXT = "extra_key_jinglitext";
    // Broadcast actions a receiver registers for: RECEIVE_JINGLI for a new entry,
    // RECEIVE_JINGLI_EDIT for a changed one.
    public static final String RECEIVE_JINGLI = "receive_jingli";
    public static final String RECEIVE_JINGLI_EDIT = "receive_jingli_edit";
    private String mStartTimeString;// 开始时间
    private String mEndTimeString;// 结束时间
    private int tag;// 记录list中的position
    private int action;// 点击 的是添加 删除 编辑
    private String mJieShaoString;// 介绍

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_xin_jing_li);
        initTitle("新的经历");
        initTitleBarAgree();
        titleBarView.getBtnAgree().setText("完成");
        initViews();
        initData();
        Calendar calendar = Calendar.getInstance();
        // Today's date as year.month.day, with the zero-based month made one-based, so month index
        // 2 becomes 3.
        time = calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "."
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void initViews() {
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mEtJieShao = (EditText) findViewById(R.id.et_jie_shao);

    }

    private void initData() {
        // Absent string extras come back null and leave the views empty; absent int extras fall
        // back to 0, which selects add.
        if (getIntent() != null) {
            tag = getIntent().getIntExtra(EXTRA_KEY_JINGLITIME_TAG, 0);
            action = getIntent().getIntExtra(EXTRA_KEY_JINGLITIME_ACTION, 0);
            mStartTimeString = getIntent().getStringExtra(EXTRA_KEY_JINGLITIME_START);
            mEndTimeString = getIntent().getStringExtra(EXTRA_KEY_JINGLITIME_END);
            mJieShaoString = getIntent().getStringExtra(EXTRA_KEY_JINGLITEXT);
            mTvStartTime.setText(mStartTimeString);
            mTvEndTime.setText(mEndTimeString);
            mEtJieShao.setText(mJieShaoString);

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_titlebar_agree")) {
            Toast.makeText(activity, "完成", Toast.LENGTH_SHORT).show();
            // Values are read from the views, not from the intent fields, so times chosen in the
            // picker are what gets sent.
            String jieShaoString = CommonUtility.getText(mEtJieShao);
            String startTimeString = CommonUtility.getText(mTvStartTime);
            String endTimeString = CommonUtility.getText(mTvEndTime);

            // Only the introduction is required; empty times are sent as they are read.
            if (!CommonUtility.isNull(jieShaoString)) {
                dataHashMap.put("starttime", startTimeString);
                dataHashMap.put("endtime", endTimeString);
                dataHashMap.put("jieshao", jieShaoString);
                // An edit also carries tag so the receiver can replace the entry at that position.
                if (action == 1) { // 编辑之后的广播
                    Intent intent = new Intent(RECEIVE_JINGLI_EDIT);
                    intent.putExtra(XinZhengShuActivity.RECEIVE_EXTRA_KEY, dataHashMap);
                    intent.putExtra(EXTRA_KEY_JINGLITIME_TAG, tag);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                } else { // 添加之后向父页面传递信息 //弹出新页面
                    Intent intent = new Intent(RECEIVE_JINGLI);
                    intent.putExtra(XinZhengShuActivity.RECEIVE_EXTRA_KEY, dataHashMap);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                }
                finish();
            } else {
                Toast.makeText(activity, "介绍不能为空.", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == MResource.getIdByName(getApplication(), "id", "lyt_start_time")) {
            // The picker is seeded from the intent's start or end string, not from the row's
            // current text.
            showTimePicker(mStartTimeString, activity, mTvStartTime);
        } else if (v.getId() == MResource.getIdByName(getApplication(), "id", "lyt_end_time")) {
            showTimePicker(mEndTimeString, activity, mTvEndTime);
        }
    }

    // Builds a year-month-day wheel dialog, seeds it from time, and on save writes WheelMain's
    // formatted time into textView; cancel leaves the text unchanged. It uses only its arguments
    // and no instance state.
    public static void showTimePicker(String time, final Activity activity, final TextView textView) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        final View timepickerview = inflater.inflate(R.layout.timepicker, null);
        WheelView year = (WheelView) timepickerview.findViewById(R.id.year);
        year.setVisibility(View.VISIBLE);
        WheelView month = (WheelView) timepickerview.findViewById(R.id.month);
        month.setVisibility(View.VISIBLE);
        WheelView day = (WheelView) timepickerview.findViewById(R.id.day);
        day.setVisibility(View.VISIBLE);
        // Seeding accepts only year.month text. A month of 03 parses to day 1 of March, so
        // month_num is the zero-based 2 and day_num is 1. Any string that JudgeDate.isDate rejects
        // leaves the calendar at the current moment.
        DateFormat format = new SimpleDateFormat("yyyy.MM");
        ScreenInfo screenInfo = new ScreenInfo(activity);
        final WheelMain wheelMain = new WheelMain(timepickerview);
        // WheelMain gets the screen height before initDateTimePicker builds the wheels.
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        if (JudgeDate.isDate(time, "yyyy.MM")) {
            try {
                calendar.setTime(format.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year_num = calendar.get(Calendar.YEAR);
        int month_num = calendar.get(Calendar.MONTH);
        int day_num = calendar.get(Calendar.DAY_OF_MONTH);
        wheelMain.initDateTimePicker(year_num, month_num, day_num);
        MyAlertDialog dialog = new MyAlertDialog(activity).builder().setTitle("选择时间").setView(timepickerview)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        // Only the positive button changes the view; the negative listener is empty.
        dialog.setPositiveButton("保存", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 实现 保存方法
                Toast.makeText(activity, wheelMain.getTime(), Toast.LENGTH_LONG).show();
                textView.setText(wheelMain.getTime());
            }
        });
        dialog.show();
    }
}
