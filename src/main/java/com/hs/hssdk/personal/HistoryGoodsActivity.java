/*
 * Shows the user's exchange history in a list and fetches the first page of orders on creation.
 * The adapter is created in initView before anything is loaded and is filled later.
 * onHttpReturnJson parses the reply into mHistoryGoods and sends a delayed message, and uihandler
 * then swaps the adapter's list on the UI thread. Row taps pass the position to toActivity.
 */
package com.hs.hssdk.personal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.adapter.HSHistoryGoodsListAdapter;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.model.RSHistoryGoods;
import com.hs.hssdk.widget.HSListView;

import info.qualetro.simplehud.SimpleHUD;

import java.util.List;

public class HistoryGoodsActivity extends HSBaseActivity implements AdapterView.OnItemClickListener {

    private HSListView mHSListView;
    private List<RSHistoryGoods.HistoryGoods> mData;
    private HSHistoryGoodsListAdapter mHsHistoryGoodsAdapter;

    /**
     * Latest parsed reply, shared between the HTTP callback and uihandler.
     */
    private RSHistoryGoods mHistoryGoods;
    private String threadName = "HistoryGoodsTread";

    /**
     * Zero-based page sent with pageSize. Only page 0 is requested here, so at most the first
     * pageSize orders appear.
     */
    private int pageIndex = 0;

    private int pageSize = 10;  //默认每页10条数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_historygoods);
        initTitle("历史兑换");
        httpHelper = initHttpHelper(threadName);
        initView();
        SimpleHUD.showLoadingMessage(activity, "加载中...", false);
        // Sent after initView so the adapter exists by the time the reply's message is handled.
        httpHelper.getHttp_GetMyOrders(pageIndex, pageSize);

    }

    private void initView() {
        mHSListView = (HSListView) findViewById(R.id.lv_goods);
        mHsHistoryGoodsAdapter = new HSHistoryGoodsListAdapter(this, mData);
        mHsHistoryGoodsAdapter.initImageOptions(imageLoader);
        mHSListView.setAdapter(mHsHistoryGoodsAdapter);
        mHSListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @SuppressLint("HandlerLeak")
    private Handler uihandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // If the body was null, mHistoryGoods keeps its earlier value, or null on the
                    // first load, and the list is left as it was.
                    if (mHistoryGoods != null)
                        mHsHistoryGoodsAdapter.updatelist(mHistoryGoods.ToHistoryGoodsList());
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onHttpReturnJson(String returnJson, int key) {
        SimpleHUD.dismiss();
        Log.d("returnJson", "returnJson = " + returnJson);
        switch (key) {
            case AppEnvironment.HttpRKey_GetMyOrders:
                if (returnJson != null) {
                    mHistoryGoods = new Gson().fromJson(returnJson, RSHistoryGoods.class);

                }
                // Sent even when the body is null, since the handler checks for null itself. The
                // 100 ms delay means the update runs after this callback returns.
                uihandler.sendEmptyMessageDelayed(0, 100);
                Log.d("lishiduihuan", "returnJson = " + returnJson);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        toActivity(position);
    }

    private void toActivity(int position) {
    }


}
