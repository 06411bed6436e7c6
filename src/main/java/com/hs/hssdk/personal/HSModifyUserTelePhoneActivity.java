/*
 * Edits the user's mobile phone number in a text field that is prefilled from the first extra,
 * then saves it to the server. Pressing the title-bar agree button copies the field into a new
 * UserInfo, shows a loading HUD and posts it. The reply arrives in onHttpReturnJson, which stores
 * the parsed RSAccount in a field, persists the returned Result on success and posts to uihandler.
 * updateUI then reads that field to toast the outcome and finish on success.
 */
package com.hs.hssdk.personal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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

/**
 * 修改个人信息---手机号
 *
 */
public class HSModifyUserTelePhoneActivity extends HSBaseActivity {

    private EditText et_telephone;
    /**
     * Set by onHttpReturnJson and read by updateUI, which is the only way the outcome reaches the
     * UI.
     */
    private RSAccount rsAccount;

    private String threadName ="ModifyUserTelePhoneTread";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_telephone);
        httpHelper = initHttpHelper(threadName);
        initView();
    }

    private void initView() {
        initTitle(R.string.edit_center_user_telephone);
        initTitleBarAgree();
        titleBarView.getBtnAgree().setText(R.string.titlebar_right_finish);

        et_telephone = (EditText) findViewById(R.id.et_telephone);
        // The field starts with the current number passed in as the first extra.
        et_telephone.setText(getExtra(0));

    }

    @Override
    public void onClick(View v) {
        // Both title-bar IDs, agree and back, are looked up by resource name at runtime.
        if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_titlebar_agree")) {
            ManagerLog.d("modifyPhone"+et_telephone.getText().toString());
            UserInfo mInfo =new UserInfo();
            // The text is sent as entered, so an empty field posts an empty string.
            mInfo.setMobilePhone(et_telephone.getText().toString());
            // The returned object replaces mInfo, so whatever mModifyUserInfo fills in is what
            // gets posted.
            mInfo = mModifyUserInfo(this,mInfo);
            SimpleHUD.showLoadingMessage(activity, "加载中...", false);
            httpHelper.postHttp_saveUserInfo(mInfo,false);
        }else if(v.getId() == MResource.getIdByName(getApplication(), "id",
                "iv_titlebar_back")){
            // The back button is handled in this method alongside the agree button.
            goBack();

        }

    }

    /**
     * Queues updateUI on the thread that built the activity, so the toast and finish are not run
     * inside the HTTP callback.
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
        // The HUD is dismissed before the key is checked, so any reply closes it.
        SimpleHUD.dismiss();
        Log.d("returnJson", "returnJson = " + returnjson);
        switch (key) {
            case AppEnvironment.HTTPRKey_SaveUserInfo:
                if (returnjson != null) {
                    rsAccount = new Gson().fromJson(returnjson, RSAccount.class);
                    if (rsAccount != null&&rsAccount.ErrorCode==0) {
                        try {
                            JSONObject jsonObject = new JSONObject(returnjson);
                            // On success the Result object is persisted as the user info. A
                            // missing Result throws here, the message is skipped, and no toast is
                            // shown.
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
        // For example, ErrorCode 0 toasts 修改成功 and closes the screen, while any nonzero code shows
        // the server's Message and keeps the edited number on screen.
        if (rsAccount != null&&rsAccount.ErrorCode==0) {
            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
            finish();
        }else{
            String strMessage = rsAccount.Message;
            Toast.makeText(getApplicationContext(), strMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
