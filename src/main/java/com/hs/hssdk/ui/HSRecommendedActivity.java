/*
 * Lets the user recommend the job given in the jobID extra to a phone number. The confirm button
 * checks that the number is non-empty and passes CheckPhoneNum, then asks the server about that
 * number. When the reply's Result is false, an SMS composer opens with an invitation text. When it
 * is true, the recommendation is posted, and a reply with ErrorCode 0 sets RESULT_OK and closes
 * the screen. The exit button finishes the activity, and any other button opens the integral mall.
 */
package com.hs.hssdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.common.ActivityHelper;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.ui.help.ManagerToast;

import info.qualetro.simplehud.SimpleHUD;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐朋友工作
 */
public class HSRecommendedActivity extends HSBaseActivity {
	/** 电话号码输入框 */
	private EditText phoneNumberEditText;

	private SharedPreferences sp = null;
	private String login_tag = "";

	/**
	 * The context is cast to FragmentActivity; requestID becomes the request code, and jobID
	 * travels as an extra read only when the recommendation is posted.
	 */
	public static void startActivity(Context mContext, int requestID, int jobID) {
		Intent mIntent = new Intent();
		mIntent.putExtra("jobID", jobID);
		mIntent.setClass(mContext, HSRecommendedActivity.class);
		((FragmentActivity) mContext).startActivityForResult(mIntent,
				requestID);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommended);

		phoneNumberEditText = (EditText) findViewById(R.id.id_recommend_pnumber);
		httpHelper = initHttpHelper("recommended_thread");
	}

	/**
	 * 按钮点击事件
	 * 
	 * @param v
	 *            对应的View
	 */
	public void onAction(View v) {
		if (v.getId() == R.id.id_sure_recommend_btn) {
			String phoneNumber = phoneNumberEditText.getText().toString();
			// The empty check runs first, so CheckPhoneNum only sees non-empty input.
			if (TextUtils.isEmpty(phoneNumber)) {
				ManagerToast.showToast("请输入电话号码", activity);
			} else {
				if (!CheckPhoneNum(phoneNumberEditText)) {
					ManagerToast.showToast("请输入正确的电话号码", activity);
				} else {
					// The number is trimmed before it is sent; the reply returns as
					// HTTPRKey_CheckPhoneExist.
					httpHelper.getHttp_CheckPhoneExist(phoneNumberEditText
							.getText().toString().trim());
				}
			}
		} else if (v.getId() == R.id.id_exit_recommended_btn) {
			finish();
		} else {
			// Any other view routed to onAction opens the integral mall.
			ActivityHelper.toIntegralMallActivity(this, "");
		}

	}

	@Override
	public void onHttpReturnJson(String returnjson, int key) {
		// Dismissed for every reply, before the base class handles it.
		SimpleHUD.dismiss();
		super.onHttpReturnJson(returnjson, key);
		switch (key) {
		case AppEnvironment.HTTPRKey_RecommendJob:
			if (returnjson != null) {
				try {
					JSONObject objcet = new JSONObject(returnjson);
					String message = objcet.getString("Message");
					int ErrorCode = objcet.getInt("ErrorCode");
					if (ErrorCode == 0) {
						ManagerToast.showToast("推荐成功", activity);
						// RESULT_OK tells the caller the recommendation went through.
						setResult(RESULT_OK);
						finish();
					} else {
						if (message != null) {
							// A non-zero ErrorCode shows the server message when there is one.
							ManagerToast.showToast(message, activity);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		case AppEnvironment.HTTPRKey_CheckPhoneExist:
			if (returnjson != null) {
				try {
					JSONObject jsonObject = new JSONObject(returnjson);
					boolean result = jsonObject.getBoolean("Result");
					String msg = jsonObject.getString("Message");
					ManagerLog.d("Result===>" + jsonObject);
					// The same trimmed number fills the smsto: URI, so the SMS app opens addressed
					// to it.
					if (!result) {
						Uri uri = Uri.parse("smsto:" + phoneNumberEditText.getText().toString().trim());
						Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
						String userName = "";
						try {
							// Any failure reading DisplayName leaves the name empty, and the SMS
							// is still composed.
							userName = mUserInfo.getUserInfo(activity).getString(
									"DisplayName");
						} catch (Exception e) {
						}
						intent.putExtra(
								"sms_body",
								"你的好友"
										+ userName
										+ "给你推荐了一份工作，快来“后生”看看吧!"
										+ "下载地址：download.app.example");
						startActivity(intent);
					} else {
						// Falls back to 0 if the extra is missing.
						int jobID = getIntent().getIntExtra("jobID", 0);
						SimpleHUD.showLoadingMessage(HSRecommendedActivity.this,
								"请稍候...", false);
						httpHelper.postHttp_Recommend(jobID,
								phoneNumberEditText.getText().toString().trim());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			break;
		default:
			break;
		}

	}

}
