/*
 * Lets the user tick several job-intention entries from a server dictionary and sends the chosen
 * names back by local broadcast. onCreate requests dictionary type 1, and the parsed reply is
 * appended to mDataList on the UI thread by uihandler. Row taps flip the row's CheckBox and record
 * its state in the adapter's static selection map. The agree button reads that map, turns the
 * checked positions into names and broadcasts them under RECEVIER_INTENTION before finishing.
 */
package com.hs.hssdk.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.common.CommonUtility;
import com.hs.hssdk.common.MResource;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.HSDicModel;
import com.hs.hssdk.personal.adapter.IntentionAdapter;

import info.qualetro.simplehud.SimpleHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 求职意向
 */
public class IntentionActivity extends HSBaseActivity {

    private ListView mLvIntention;
    private IntentionAdapter mAdapter;

    private HSDicModel mHSDicModel;

    private List<HSDicModel.DicModel> mDataList;

    /**
     * Action string of the local broadcast. The names travel in the receive_extra_key extra as an
     * ArrayList of strings.
     */
    public static final String RECEVIER_INTENTION = "recevier_intention";

    private String threadName = "IntentionThreadName";
    /**
     * Positions of ticked entries, collected on the agree click and then used as indexes into
     * mDataList.
     */
    public List<Integer> listItemID = new ArrayList<Integer>();

    /**
     * Names built from listItemID, which become the broadcast payload.
     */
    private ArrayList<String> arrayList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_intention);
        initTitle("求职意向");
        initTitleBarAgree();

        titleBarView.getBtnAgree().setText("完成");

        mLvIntention = (ListView) findViewById(R.id.lv_intention);
        mDataList = new ArrayList<HSDicModel.DicModel>();
        // The adapter starts with the empty list, and entries are added once the dictionary reply
        // is handled.
        mAdapter = new IntentionAdapter(activity, mDataList);

        mLvIntention.setAdapter(mAdapter);
        httpHelper = initHttpHelper(threadName);
        SimpleHUD.showLoadingMessage(activity, "加载中...", false);
        httpHelper.getHttp_Dic(1);// 1是求职意向

        mLvIntention.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ManagerLog.d("dicModel.name==>");

                // Toggles the row's own checkbox, then writes its new state into the shared map
                // under the row position, because the agree button reads the map rather than the
                // views.
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
                IntentionAdapter.getIsSelected().put(position, checkBox.isChecked());
            }

        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_titlebar_agree")) {
            HashMap<Integer, Boolean> isSelected = IntentionAdapter.getIsSelected();
            // Walks keys 0 to size-1 of the map, so a map of {0:true, 1:false, 2:true} adds
            // positions 0 and 2.
            for (int i = 0; i < isSelected.size(); i++) {
                if (isSelected.get(i)) {
                    listItemID.add(i);
                }
            }

            // With nothing ticked, a toast appears and the screen stays open.
            if (listItemID.size() == 0) {
                showToast(this, "当前没有选择哦~");
                return;
            }

            for (int i = 0; i < listItemID.size(); i++) {
                ManagerLog.d("选择了"+String.valueOf(listItemID.get(i)));
            }
            for (int i = 0; i < listItemID.size(); i++) {
                // Each chosen position becomes its entry's Name, in position order, so positions 0
                // and 2 give the first and third names.
                arrayList.add(mDataList.get(listItemID.get(i)).Name);
            }
            if (arrayList != null && arrayList.size() > 0) {
                Intent intent = new Intent(RECEVIER_INTENTION);
                intent.putExtra("receive_extra_key", arrayList);
                LocalBroadcastManager.getInstance(activity)
                        .sendBroadcast(intent);
                finish();
            }

        }

    }

    @Override
    public void onHttpReturnJson(String returnjson, int key) {
        SimpleHUD.dismiss();
        super.onHttpReturnJson(returnjson, key);
        // A reply that CommonUtility.isNull flags is not parsed, though the HUD is already
        // dismissed above.
        if (!CommonUtility.isNull(returnjson)) {
            switch (key) {
                case AppEnvironment.HTTPRKkey_JobType:
                    mHSDicModel = new Gson().fromJson(returnjson, HSDicModel.class);
                    uihandler.sendEmptyMessageAtTime(0, 100);
                    break;
                default:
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
                    // Rows are appended only when the dictionary has at least one entry. initData
                    // runs after the append and before notifyDataSetChanged.
                    if (mHSDicModel.getDicModel().size() > 0) {
                        mDataList.addAll(mHSDicModel.getDicModel());
                        mAdapter.initData();
                        mAdapter.notifyDataSetChanged();
                    }

                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
