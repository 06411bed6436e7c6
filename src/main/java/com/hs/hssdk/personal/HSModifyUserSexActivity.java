/*
 * Lets the user pick a gender with two radio buttons and save it to the server. onCreate
 * preselects a button from the first extra, and the group's listener keeps mGender in step with
 * whichever button is checked. The title-bar agree button wraps mGender in a UserInfo and posts
 * it. The reply comes back through onHttpReturnJson, which parses it into rsAccount and, on
 * success, stores the returned Result locally. It then posts to uihandler, whose updateUI reads
 * rsAccount to toast the outcome and close the screen on success.
 */
package com.hs.hssdk.personal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.common.MResource;
import com.hs.hssdk.data.UserInfo;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.RSAccount;

import info.qualetro.simplehud.SimpleHUD;

import org.json.JSONException;
import org.json.JSONObject;

public class HSModifyUserSexActivity extends HSBaseActivity {

    private RadioGroup mRadioGroup;
    private RadioButton id_jianzhi_radiobutton, id_shixi_radiobutton;
    private RSAccount rsAccount;

    private String threadName = "ModifyUserSexTread";
    /**
     * Holds the gender string that is sent on save. It starts empty, but onCreate overwrites it
     * with the first extra, and after that only the radio listener changes it.
     */
    private String mGender = "";

    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedID) {
            // Any other checked ID sets 女, including -1 when the group has no button checked.
            if (checkedID == R.id.id_jianzhi_radiobutton) {
                mGender = "男";
            } else {
                mGender = "女";
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_sex);
        initTitle(R.string.title_center_sex);
        initTitleBarAgree();
        httpHelper = initHttpHelper(threadName);

        titleBarView.getBtnAgree().setText(R.string.titlebar_right_finish);

        mRadioGroup = (RadioGroup) findViewById(R.id.id_titlebar_radiogroup);
        mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
        id_jianzhi_radiobutton = (RadioButton) findViewById(R.id.id_jianzhi_radiobutton);
        id_shixi_radiobutton = (RadioButton) findViewById(R.id.id_shixi_radiobutton);
        // This runs after the listener is attached, so the setChecked call below fires the
        // listener and rewrites mGender to match the chosen button. Any extra other than exactly 男
        // preselects the second button and so becomes 女.
        mGender = getExtra(0);
        if(mGender.equals("男")){
            id_jianzhi_radiobutton.setChecked(true);
        }else{
            id_shixi_radiobutton.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The agree button's ID is looked up by resource name at runtime instead of through R.
        if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_titlebar_agree")) {
            UserInfo mInfo = new UserInfo();
            mInfo.setGender(mGender);
            // The returned object replaces mInfo, so whatever mModifyUserInfo fills in is what
            // gets logged and posted.
            mInfo = mModifyUserInfo(this, mInfo);
            ManagerLog.d("TAGmInfo" + mInfo.toString());
            // The HUD cannot be cancelled by the user and stays up until onHttpReturnJson
            // dismisses it.
            SimpleHUD.showLoadingMessage(activity, "加载中...", false);
            httpHelper.postHttp_saveUserInfo(mInfo, false);
        }
    }

    /**
     * Runs updateUI from the message queue of the thread that built the activity rather than
     * inside the HTTP callback, so the toast and finish happen there.
     */
    @SuppressLint("HandlerLeak")
    private Handler uihandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    updateUI();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onHttpReturnJson(String returnjson, int key) {
        Log.d("returnJson", "returnJson = " + returnjson);
        // The HUD is dismissed for every reply, including a null body or an unrelated key.
        SimpleHUD.dismiss();
        switch (key) {
            case AppEnvironment.HTTPRKey_SaveUserInfo:
                if (returnjson != null) {
                    // updateUI reads the outcome only from rsAccount, so it must be set before the
                    // message is sent.
                    rsAccount = new Gson().fromJson(returnjson, RSAccount.class);
                    if (rsAccount != null&&rsAccount.ErrorCode==0) {
                        try {
                            JSONObject jsonObject = new JSONObject(returnjson);
                            // On success the Result object is persisted as the local user info. If
                            // Result is absent, the JSONException skips the message, so no toast
                            // appears and the screen stays open.
                            jsonObject = jsonObject.getJSONObject("Result");
                            ManagerLog.d("jsonObject_userInfo===>" + jsonObject);
                            UserInfo userInfo = new UserInfo();
                            userInfo.saveUserInfo(jsonObject.toString(), activity);
                            ManagerLog.d("getUserInfo===>" + userInfo.getUserInfo(activity).toString());
                            uihandler.sendEmptyMessage(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (rsAccount != null) {
                        // updateUI shows the server's Message.
                        uihandler.sendEmptyMessage(0);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void updateUI() {
        // For example, ErrorCode 0 shows 修改成功 and closes the screen, while ErrorCode 5 toasts
        // rsAccount.Message and leaves the screen open for another try.
        if (rsAccount != null&&rsAccount.ErrorCode==0) {
            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
            finish();
        }else{
            String strMessage = rsAccount.Message;
            Toast.makeText(getApplicationContext(), strMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
