/*
 * Shows one internship posting and lets the user apply for it, recommend it or share it. onCreate
 * reads jobID and title from the Intent, and initView binds the views and requests the details.
 * onHttpReturnJson parses each reply and, for the detail reply, posts to mHandler, which fills the
 * views. Applying runs in order: onAction checks the stored login tag, then asks whether a resume
 * exists. The reply sets resumeExist and shows a confirm dialog whose positive button either posts
 * the resume or opens resume creation. Replies of any other request type end in a toast cut from
 * the reply text.
 */
package com.hs.hssdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.common.ActivityHelper;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.HSPracticeDetailModel;
import com.hs.hssdk.ui.help.ManagerToast;
import com.hs.hssdk.widget.HSTextView;
import com.hs.hssdk.widget.MyAlertDialog;

import info.qualetro.simplehud.SimpleHUD;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实习信息详情
 *
 */
public class HSPracticeActivity extends HSBaseActivity {

	/**
	 * Set only when a detail reply has ErrorCode 0, so it stays null until then; share text and
	 * IDs then fall back to an empty title and 0.
	 */
	HSPracticeDetailModel.PracticeDetailModel mJob;
	int jobID;
	private String title = "详情";
	private TextView jobTitleView, includeView, noticeView;
	private HSTextView companyNameView, addressDetailView, jobInfoView,
			scalaryView, paytypeView, jobTagsView, jobMessageView;
	private ImageView iv_guanfangIcon, iv_shared;
	private HSPracticeDetailModel mHSPracticeDetailModel;
	private MyAlertDialog dialog;
	private String sFormat;
	private SharedPreferences sp = null;
	private String login_tag = "";
	/**
	 * Written from the resume-check reply before its dialog is shown, and read by dialogListener
	 * to choose between posting the resume and creating one.
	 */
	private boolean resumeExist = false;

	/**
	 * The context is cast to FragmentActivity, so the caller must be one; the result returns to
	 * its onActivityResult under requestCode.
	 */
	public static void startActivity(Context mContext, int jobID,
			int requestCode, String title) {
		Intent intent = new Intent();
		intent.putExtra("jobID", jobID);
		intent.putExtra("title", title);
		intent.setClass(mContext, HSPracticeActivity.class);
		((FragmentActivity) mContext).startActivityForResult(intent,
				requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practiceinfo);
		// Falls back to 0 when the extra is absent; title may be null if not passed.
		jobID = getIntent().getIntExtra("jobID", 0);
		title = getIntent().getStringExtra("title");
		initView();
	}

	private void initView() {
		initTitle(title);
		iv_shared = (ImageView) findViewById(R.id.iv_shared);
		jobTitleView = (TextView) findViewById(R.id.id_job_title_text);
		noticeView = (TextView) findViewById(R.id.id_notice);
		includeView = (TextView) findViewById(R.id.id_job_include);
		companyNameView = (HSTextView) findViewById(R.id.id_commpany_name);
		addressDetailView = (HSTextView) findViewById(R.id.id_address_detail);
		jobInfoView = (HSTextView) findViewById(R.id.id_job_des);
		scalaryView = (HSTextView) findViewById(R.id.id_scalary_practice);
		paytypeView = (HSTextView) findViewById(R.id.id_paytype_practice);
		jobTagsView = (HSTextView) findViewById(R.id.id_job_tags);
		iv_guanfangIcon = (ImageView) findViewById(R.id.id_imageview);
		iv_guanfangIcon.setVisibility(View.GONE);
		jobMessageView = (HSTextView) findViewById(R.id.id_job_message);
		iv_shared.setOnClickListener(this);
		// The loading HUD is shown before the request so the screen is covered until the reply is
		// handled.
		SimpleHUD.showLoadingMessage(activity, "加载中...", false);
		httpHelper = initHttpHelper("practice_info_download");
		httpHelper.getHttp_getPracticeDetails(jobID);

	}

	/**
	 * Created as a field of the activity, so it runs on the main thread; onHttpReturnJson only
	 * parses and posts here, and all view updates happen in this method.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (AppEnvironment.HTTPRKey_GetPractice == msg.what) {// 加载数据成功
				if (mHSPracticeDetailModel != null) {
					if (mHSPracticeDetailModel.ErrorCode == 0) {
						mJob = mHSPracticeDetailModel.getPracticeDetailModel();
						jobTitleView.setText(mJob.Title);
						if (mJob.IsOfficial) {
							iv_guanfangIcon.setVisibility(View.VISIBLE);
						} else {
							iv_guanfangIcon.setVisibility(View.GONE);
						}
						// Keeps the part before the first space, then splits it on '-', so a value
						// shaped "Y-M-D hh:mm" yields year, month and day for the deadline text.
						String[] deadLineArr = mJob.Deadline.split(" ")[0]
								.split("-");
						ManagerLog.d("deadLineArr =" + deadLineArr.toString());
						includeView.setText(deadLineArr[0] + "年"
								+ deadLineArr[1] + "月" + deadLineArr[2]
								+ "日截止," + mJob.Posts + "人已投简历");
						companyNameView.setText(mJob.CompanyName);
						addressDetailView.setText(mJob.County + " - "
								+ mJob.AddressDetail);
						jobInfoView.setText(mJob.JobType + " - " + mJob.Number);
						// Joins the entries with two spaces each, a trailing one included; with no
						// entries the tag view keeps its current text.
						if (mJob.Benefitss != null && mJob.Benefitss.length > 0) {
							String tag = "";
							for (String str : mJob.Benefitss) {
								tag += str + "  ";
							}
							jobTagsView.setText(tag);
						}

						scalaryView.setText(mJob.SalaryRange);
						paytypeView.setText(mJob.WorkCycle);
						jobMessageView.setText(mJob.Description);
						noticeView.setText(mJob.CompanyIntroduction);
					} else {
						String toastText = mHSPracticeDetailModel == null ? "加载失败"
								: mHSPracticeDetailModel.Message;
						// Toast is given an empty string rather than a null message.
						if (toastText == null) {
							toastText = "";
						}
						Toast.makeText(getApplicationContext(), toastText,
								Toast.LENGTH_SHORT).show();
					}

				}
			} else if (AppEnvironment.HTTPRKey_CheckResumeExist == msg.what) {// 弹窗提醒
											// 选择确定或者直接创建
				if (dialog == null) {
					// Built once and reused by both this branch and the resume-check reply.
					dialog = new MyAlertDialog(activity).builder();
				}
				dialog.setTitle("提示").setMsg("确认投递简历?")
						.setNegativeButton("取消", dialogListener)
						.setPositiveButton("确定", dialogListener).show();
			}
		};
	};
	private View.OnClickListener dialogListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the positive button does anything here; other buttons reach this listener and
			// do nothing.
			if (v.getId() == R.id.btn_pos) {
				if (resumeExist) {
					SimpleHUD.showLoadingMessage(HSPracticeActivity.this,
							"请稍候", false);
					// The reply comes back through the final branch of onHttpReturnJson, where
					// ErrorCode 0 shows the success toast.
					httpHelper.postHttp_Resume(jobID);
				} else { // 创建简历
					ActivityHelper.toResumeActivity(HSPracticeActivity.this,
							"HSPracticeActivity");
				}
			}
		}
	};
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_titlebar_agree) {
				String desString = "我注意《" + (mJob == null ? "" : mJob.Title)
						+ "》这份工作很久了，待遇不错哦！如果你们也想来，就快来投简历吧！ ";
				ActivityHelper.toSharedActivity(HSPracticeActivity.this, "1",
						String.valueOf(mJob != null ? mJob.ID : 0), desString);
			}
		}
	};

	@Override
	public void onHttpReturnJson(String returnjson, int type) {
		super.onHttpReturnJson(returnjson, type);
		if (returnjson != null) {
			ManagerLog.d("====>" + returnjson);
			if (AppEnvironment.HTTPRKey_GetPractice == type) {
				mHSPracticeDetailModel = new Gson().fromJson(returnjson,
						HSPracticeDetailModel.class);
				// Overwrites the benefits with the text between the first '[' and the first ']' of
				// the raw reply, quotes removed; for example ["A","B"] gives A,B before
				// setBeneFitss receives it.
				if (returnjson.contains("[") && returnjson.contains("]")) {
					int start = returnjson.indexOf("[");
					int end = returnjson.indexOf("]");
					String temp = returnjson.substring(start + 1, end);
					temp = temp.replaceAll("\"", "");
					mHSPracticeDetailModel.setBeneFitss(temp);
				}
				// Hands the parsed model to mHandler so the views are filled on the main thread.
				mHandler.sendEmptyMessage(AppEnvironment.HTTPRKey_GetPractice);
			} else if (AppEnvironment.HTTPRKey_CheckResumeExist == type) {
				SimpleHUD.dismiss();
				if (returnjson != null) {
					try {
						JSONObject jsonObject = new JSONObject(returnjson);
						boolean result = jsonObject.getBoolean("Result");
						ManagerLog.d("Result===>" + jsonObject);
						String msg = "";
						// Stored before the dialog so the positive button acts on this reply.
						resumeExist = result;
						if (result) {
							msg = "是否确认投递简历?";
						} else {
							msg = "当前没有简历是否新建？";
						}
						if (dialog == null) {
							dialog = new MyAlertDialog(activity).builder();
						}
						dialog.setTitle("提示").setMsg(msg)
								.setNegativeButton("取消", dialogListener)
								.setPositiveButton("确定", dialogListener).show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (AppEnvironment.HTTPRKey_AddButtonClickData == type) {
				ManagerLog.d("data", "====>" + returnjson);

			} else {
				// Stays -1 for every type but HTTPRKey_PostResume, and for that type too if
				// parsing fails, so those replies show the cut text instead of the success toast.
				int errorCode = -1;
				if (AppEnvironment.HTTPRKey_PostResume == type) {
					JSONObject mJSONObject;
					try {
						mJSONObject = new JSONObject(returnjson);
						errorCode = mJSONObject.getInt("ErrorCode");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				SimpleHUD.dismiss();
				// Takes the text after the last ':' and removes '}' and quotes; for
				// {"ErrorCode":1,"Message":"X"} the last piece "X"} becomes X.
				String[] strs = returnjson.split(":");
				String temp = strs[strs.length - 1].replace("}", "");
				if (temp != null) {
					temp = temp.replace("\"", "");
					if (errorCode == 0) {
						ManagerToast.showToast("投递成功!", activity);
					} else {
						ManagerToast.showToast(temp, activity);
					}
				}
			}
		}
	}

	/**
	 * 登录 (1)未通过 跳转到登录界面 (2)通过 检测是否有简历存在 弹出相应的对话框
	 */
	public void onAction(View v) {
		// Read again on every click, so a login done in another screen is seen here; an empty tag
		// counts as logged out.
		sp = getSharedPreferences("user_login_tag", MODE_PRIVATE);
		login_tag = sp.getString("login_tag", "");
		if (v.getId() == R.id.id_resume) {
			if (login_tag.equals("")) {
				ActivityHelper.toLoginActivity(this, "login");

			} else {
				try {
					SimpleHUD.showLoadingMessage(HSPracticeActivity.this,
							"请稍等...", true);
					// Reports the click with code 2; recommend uses 3 and share uses 4.
					AddButtonClickData(2);
					// The user ID comes from the stored user info JSON; a JSONException there
					// skips the request and is only printed.
					httpHelper.getHttp_getCheckResumeExist(mUserInfo
							.getUserInfo(activity).getInt("ID"));
					ManagerLog.d("UserInfo.ID"
							+ mUserInfo.getUserInfo(activity).getString("ID"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (v.getId() == R.id.id_recommend) { // 判断是否登陆
			if (login_tag.equals("")) {
				ActivityHelper.toRegisterAcivity(HSPracticeActivity.this);
			} else {
				AddButtonClickData(3);
				// jobID is the job shown; mJob is set only after a detail load with ErrorCode 0.
				HSRecommendedActivity.startActivity(activity, 256, jobID);

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultID, Intent data) {
		super.onActivityResult(requestCode, resultID, data);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the share icon is handled here; other clicks go through the base class.
		if (R.id.iv_shared == v.getId()) {
			toShared();
		}
	}

	/**
	 * 跳转分享
	 */
	private void toShared() {
		SharedPreferences sp = getSharedPreferences("user_login_tag",
				MODE_PRIVATE);
		// Defaults to "0" and needs exactly "1" to share, while onAction accepts any non-empty
		// tag.
		String login_tag = sp.getString("login_tag", "0");
		if (login_tag.equals("1")) {
			AddButtonClickData(4);
			String desString = "我注意《" + (mJob == null ? "" : mJob.Title)
					+ "》这份工作很久了，待遇不错哦！如果你们也想来，就快来投简历吧！ ";
			ActivityHelper.toSharedActivity(this, "1",
					String.valueOf(mJob != null ? mJob.ID : 0), desString);
		} else {
			ActivityHelper.toLoginActivity(this, "login");
		}
	}

}
