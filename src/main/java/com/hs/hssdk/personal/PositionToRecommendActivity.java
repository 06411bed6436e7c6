/*
 * Shows the user's recommended jobs and lets them open or refuse each one. onResume shows a
 * loading indicator and asks httpHelper for page 0 with 10 items. The JSON reply arrives in
 * onHttpReturnJson, which parses it into jobRecommends and posts message 0 so that uihandler
 * pushes the list into the adapter. A refusal goes through showInfoDialog and a confirmed HTTP
 * post. When its reply comes back, uihandler's message 1 requests the list again.
 */
package com.hs.hssdk.personal;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.adapter.HSPositionToRecommendAdapter;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.common.MResource;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.RSJobRecommends;
import com.hs.hssdk.receiver.AlerBroadcastReceiver;
import com.hs.hssdk.receiver.manager.NotificationManagerment;
import com.hs.hssdk.ui.HSPracticeActivity;

import info.qualetro.simplehud.SimpleHUD;

import java.util.List;

public class PositionToRecommendActivity extends HSBaseActivity {
    /**
     * Http取数据线程名
     */
    private final static String threadName = "PositionToRecommendThread";

    private ListView lv_position_to_recommend;

    private HSPositionToRecommendAdapter mPositionToRecommendAdapter;

    private List<RSJobRecommends.JobRecommends> mJobRecommendsList;

    /**
     * Holds the latest parsed reply; any non-null reply overwrites it, whatever request it
     * answers, including a refusal reply.
     */
    private RSJobRecommends jobRecommends;

    /**
     * pageIndex and pageSize never change in this class, so every request, including the reload
     * after a refusal, asks for the first 10 recommendations only.
     */
    private int pageIndex = 0;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The first request is sent from onResume, not here, so the list is fetched again each
        // time the screen returns to the front; httpHelper has to be created here before that
        // happens.
        super.onCreate(savedInstanceState);
        // 设置页面布局资源
        setContentView(R.layout.activity_personal_position_to_recommend);
        // 初始化Title栏并显示标题名
        initTitle("职位推荐");
        // 初始化View
        initView();
        // 初始化协议请求
        httpHelper = initHttpHelper(threadName);

        // 初始化后点击通知,清除通知
        NotificationManagerment.getInstance(activity).cancelNotification(AlerBroadcastReceiver.NOTIFICATION_NOTIFY_ID);
    }

    /**
     * 用户界面数据显示类
     */
    @SuppressLint("HandlerLeak")
    private Handler uihandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            // Message 0 shows the last parsed jobRecommends, if any reply was parsed yet. Message
            // 1 requests the list again with the same page and size.
            switch (msg.what) {
                case 0:
                    if (mPositionToRecommendAdapter != null && jobRecommends != null) {
                        // The adapter is built in initView before any reply exists, so its rows
                        // arrive only through updatelist here.
                        mPositionToRecommendAdapter.updatelist(jobRecommends.ToJobRecommendsList());
                    }
                    break;
                case 1:
                    httpHelper.getHttp_getJobRecommends(pageIndex, pageSize);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    View.OnClickListener listItemButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Buttons handed this listener carry a String tag: the job id on the select button and
            // the recommendation id on the refuse button. Integer.parseInt throws
            // NumberFormatException if a tag is not a number.
            final int btn_id = v.getId();
            if (btn_id == MResource.getIdByName(getApplication(),
                    "id", "btn_select_job")) {
                // 跳转到职位详情界面
                String job_id = (String) v.getTag();
                ManagerLog.d("job_id" + job_id);
                HSPracticeActivity.startActivity(PositionToRecommendActivity.this,
                        Integer.parseInt(job_id), 256, "详情");

            } else if (btn_id == MResource.getIdByName(getApplication(), "id", "btn_refuse")) {
                // 拒绝
                String recommendID = (String) v.getTag();
                showInfoDialog("确定要拒绝么？",Integer.parseInt(recommendID));
            }
        }
    };

    private void initView() {
        // 初始化控件
        lv_position_to_recommend = (ListView) findViewById(R.id.lv_position_to_recommend);
        mPositionToRecommendAdapter = new HSPositionToRecommendAdapter(this, mJobRecommendsList);
        lv_position_to_recommend.setAdapter(mPositionToRecommendAdapter);

        // Handing the listener to the adapter is how taps on the row buttons reach
        // listItemButtonListener.
        mPositionToRecommendAdapter.setItemButtonClick(listItemButtonListener);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SimpleHUD.showLoadingMessage(activity, "加载中...", true);
        httpHelper.getHttp_getJobRecommends(pageIndex, pageSize);
    }

    @Override
    public void onHttpReturnJson(String returnJson, int key) {
        // The HUD from onResume is dismissed for every reply, including a refusal reply, which did
        // not show it.
        SimpleHUD.dismiss();
        Log.d("returnJson", "returnJson = " + returnJson);
        if (returnJson != null) {
            // When returnJson is null the previous jobRecommends stays, so message 0 shows the
            // older list again.
            jobRecommends = new Gson().fromJson(returnJson, RSJobRecommends.class);
        }
        switch (key) {
            case AppEnvironment.HTTPRKey_GetJobRecommends:
                // Posting to uihandler instead of touching the adapter here runs the update 100 ms
                // later on the thread that created uihandler.
                uihandler.sendEmptyMessageDelayed(0, 100);
                break;
            case AppEnvironment.HTTPRKey_RefuseRecommendJob:
                uihandler.sendEmptyMessageDelayed(1, 100);
                break;
        }
    }

    /**
     * Cancel passes a null listener and only closes the dialog; only the confirm button sends the
     * refusal for recommendID.
     */
    private void showInfoDialog(String message, final int recommendID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_info).setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // onHttpReturnJson reloads the list when the reply with key
                // HTTPRKey_RefuseRecommendJob arrives.
                httpHelper.postHttp_refuseRecommendJob(recommendID);
            }
        });
        builder.create().show();
    }
}
