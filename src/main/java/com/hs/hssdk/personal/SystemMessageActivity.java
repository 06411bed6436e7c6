/*
 * Shows system messages in a list with pull-to-refresh and load-more, 10 per page. onCreate
 * requests page 0. A refresh resets pageIndex to 0 and empties mDataList before requesting again,
 * and load-more requests the next page. Each reply is parsed in onHttpReturnJson into
 * mSystemMessage and passed to uihandler. uihandler appends the messages to mDataList, updates the
 * adapter, and sets the list's refresh and load-more state from ErrorCode and the number of
 * results.
 */
package com.hs.hssdk.personal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.common.CommonUtility;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.HSSystemMessage;
import com.hs.hssdk.personal.adapter.SystemMessageAdapter;
import com.hs.hssdk.widget.SZListView;

import info.qualetro.simplehud.SimpleHUD;

import java.util.ArrayList;

import zrc.widget.ZrcListView;

/**
 * 系统消息
 *
 */
public class SystemMessageActivity extends HSBaseActivity {
    private HSSystemMessage mSystemMessage;
    private ArrayList<HSSystemMessage.SystemMessage> mDataList;
    private SystemMessageAdapter mAdapter;
    private SZListView mList;

    private String threadName = "SystemMessageThreadName";
    /**
     * Index of the last requested page. The load-more listener increments it before each request,
     * and a failed later page decrements it.
     */
    private int pageIndex = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_system_message);
        initTitle("系统消息");
        initView();
        SimpleHUD.showLoadingMessage(activity, "加载中...", true);
        httpHelper = initHttpHelper(threadName);
        httpHelper.getHttp_GetSystemMessage(pageIndex, 10);
        mList.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // mDataList is emptied before the reply arrives, so the new first page is not
                // appended after the old rows.
                pageIndex = 0;
                mDataList.clear();
                httpHelper.getHttp_GetSystemMessage(pageIndex, 10);
            }
        });
        mList.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // Pre-increment: starting from page 0, the first load-more asks for page 1.
                httpHelper.getHttp_GetSystemMessage(++pageIndex, 10);
            }
        });
    }

    private void initView() {
        mDataList = new ArrayList<HSSystemMessage.SystemMessage>();
        mList = (SZListView) findViewById(R.id.listSystem);

        mAdapter = new SystemMessageAdapter(activity, mDataList);
        mList.setAdapter(mAdapter);
    }

    @Override
    public void onHttpReturnJson(String returnjson, int key) {
        super.onHttpReturnJson(returnjson, key);
        // Replies that CommonUtility.isNull rejects are dropped and change neither the list nor
        // its refresh state.
        if (!CommonUtility.isNull(returnjson)) {
            ManagerLog.d("returnjson" + returnjson);
            switch (key) {
                case AppEnvironment.HTTPRKey_GetSystemMessage:
                    mSystemMessage = new Gson().fromJson(returnjson,HSSystemMessage.class);
                    // sendEmptyMessageAtTime takes an absolute SystemClock.uptimeMillis value; 100
                    // is already past, so the message is queued to run at once.
                    uihandler.sendEmptyMessageAtTime(0,100);
                    break;
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler uihandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Messages are appended to the rows already shown; a refresh relies on the
                    // listener having cleared mDataList first.
                    mDataList.addAll(mSystemMessage.getSystemMessages());
                    mAdapter.updatelist(mDataList);
                    if (mSystemMessage != null && mSystemMessage.ErrorCode == 0) {
                        // On the first page, fewer than 10 results (say 7) means nothing more
                        // exists, so load-more is switched off. Later pages switch it off only
                        // when a page comes back empty.
                        if (pageIndex == 0) {
                            // 第一页，刷新成功（顶部）
                            mList.setRefreshSuccess("加载成功"); // 通知加载成功
                            // 不足一页时禁用加载更多，否则启动加载更多
                            if (mSystemMessage.Result.length <  10) {
                                mList.stopLoadMore();
                            } else {
                                mList.startLoadMore();
                            }
                        }else {
                            // 没有更多数据时，禁用加载更多功能
                            if (mSystemMessage.Result.length == 0)
                                mList.stopLoadMore();
                            // 通知加载更多成功
                            mList.setLoadMoreSuccess();
                        }
                    } else {
                        // 刷新失败（顶部）
                        mList.setRefreshFail("加载失败"); // 通知加载失败
                        // A failed later page ends its load-more and is asked for again next time.
                        if (pageIndex > 0) {
                            pageIndex--;
                            mList.setLoadMoreSuccess();
                        }
                    }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
