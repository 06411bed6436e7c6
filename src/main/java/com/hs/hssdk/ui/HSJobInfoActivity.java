/*
 * Shows one job's details loaded over HTTP and lets the user like the job, call or text its
 * contact, share it, or go back. The two startActivity overloads put jobID and title in the Intent
 * and launch through the fragment, so that fragment receives the result. onCreate reads the
 * extras, and initView binds the views and requests the job details. onHttpReturnJson parses the
 * reply and posts to mHandler, which fills the views. The like click reads the count back from the
 * text the handler wrote. Going back returns the job id with RESULT_OK once isLike has been set.
 */
package com.hs.hssdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.common.ActivityHelper;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.fragment.HomeFragment;
import com.hs.hssdk.fragment.WorkFragment;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.HSJobDetailModel;
import com.hs.hssdk.widget.HSTextView;
import com.hs.hssdk.widget.MyAlertDialog;

import info.qualetro.simplehud.SimpleHUD;

//工作详细
public class HSJobInfoActivity extends HSBaseActivity {

	/**【点赞】**/
	private CheckedTextView jobLike; 
	
	/**【任务标题】**/
	private TextView jobNameTextView;
	
	/**【工作详细】**/
	private TextView jobDes;
	
	/**【联系人姓名】**/
	private TextView personName;
	
	/**【手机号】**/
	private TextView phoneNumber;
	
	/**【温馨提示】**/
	private TextView id_notice;
	
	/**【工作要求】**/
	private HSTextView jobTag1;
	private HSTextView jobTag2;
	private HSTextView jobTag3;
	private HSTextView jobTag4;
	private HSTextView jobTag5;
	private HSTextView jobTag6;
	
	/**【工作地址详细】**/
	private HSTextView jobAddressDetail;
	
	/** Job ID **/
	private int jobID;
	
	/**
	 * Set by onHttpReturnJson for any reply whose key is neither the details key nor the
	 * click-statistics key; onClick then reports the job id to the caller.
	 */
	private boolean isLike;
	
	/**
	 * Null until the details reply is parsed; mHandler dereferences it without a null check, so it
	 * must only be posted after this is assigned.
	 */
	private HSJobDetailModel mHSJObDetailModel;
	
	/**
	 * Replaced in onCreate by the "title" extra, which becomes null if the extra is missing.
	 */
	private String title ="详情";
	
	private ImageView iv_guanfangIcon;
	
	/**【分享】**/
	private ImageView iv_shared;
	/**
	 * Format string from R.string.job_tag, filled with the like count; the like click strips
	 * whitespace and parses the result as an int, so the formatted text must be only digits plus
	 * whitespace.
	 */
	private String sFormat;
	/**
	 * 进入
	 * @param mContext
	 * @param homeFragment
	 * @param jobId
	 * @param requestCode
	 * @param title
	 */
	public static void startActivity(Context mContext,HomeFragment homeFragment,int jobId,int requestCode,String title)
	{
		Intent intent = new Intent();
		intent.putExtra("jobID", jobId);
		intent.putExtra("title", title);
		intent.setClass(mContext, HSJobInfoActivity.class);
	// Launching through the fragment sends the result to that fragment rather than to its
	// activity.
	homeFragment.	startActivityForResult(intent,requestCode);
	}
	
	public static void startActivity(Context mContext,WorkFragment workFragment,int jobId,int requestCode,String title)
	{
		Intent intent = new Intent();
		intent.putExtra("jobID", jobId);
		intent.putExtra("title", title);
		intent.setClass(mContext, HSJobInfoActivity.class);
		workFragment.startActivityForResult(intent,requestCode);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hsjobinfo);
		// Defaults to 0 when the extra is missing, and that 0 is then sent in the details request.
		jobID = this.getIntent().getIntExtra("jobID", 0);
		title = getIntent().getStringExtra("title");
		sFormat = getResources().getString(R.string.job_tag);
		initView();

	}
	
	private void initView(){
		initTitle(title);
		iv_shared = (ImageView) findViewById(R.id.iv_shared);
		jobNameTextView = (TextView) findViewById(R.id.id_job_title_text);
		
		jobTag1 = (HSTextView) findViewById(R.id.id_job_tag_1);
		jobTag2 = (HSTextView) findViewById(R.id.id_job_tag_2);
		jobTag3 = (HSTextView) findViewById(R.id.id_job_tag_3);
		jobTag4 = (HSTextView) findViewById(R.id.id_job_tag_4);
		jobTag5 = (HSTextView) findViewById(R.id.id_job_tag_5);
		jobTag6 = (HSTextView) findViewById(R.id.id_job_tag_6);
		
		jobAddressDetail = (HSTextView) findViewById(R.id.id_job_address_detail);
		jobDes = (TextView) findViewById(R.id.id_job_des_text);
		jobLike = (CheckedTextView) findViewById(R.id.id_like_check);
		personName = (TextView) findViewById(R.id.id_person_name);
		phoneNumber = (TextView) findViewById(R.id.id_phone_number);
		id_notice = (TextView) findViewById(R.id.id_notice);
		iv_guanfangIcon = (ImageView) findViewById(R.id.id_imageview);
		// Hidden until the details reply says the job is official.
		iv_guanfangIcon.setVisibility(View.GONE);
		jobLike.setOnClickListener(mClickListener);
		
		iv_shared.setOnClickListener(this);
		
		SimpleHUD.showLoadingMessage(activity, "加载中...", false);
		httpHelper = initHttpHelper("job_info_download");
		httpHelper.getHttp_getJobDetails(jobID);
		
	}
	
	@Override
	public void onHttpReturnJson(String returnjson, int key) {
		// Dismissed before the key is checked, so a reply of any kind clears the loading message.
		SimpleHUD.dismiss();
		super.onHttpReturnJson(returnjson, key);
		if (returnjson!= null) {
			ManagerLog.d("====>"+returnjson);
			if(AppEnvironment.HTTPRKey_GetJobDetails == key){
				mHSJObDetailModel = new Gson().fromJson(returnjson, HSJobDetailModel.class);
				// handleMessage never reads msg.what; posting moves the view updates onto the
				// handler's thread, which is the main thread the activity was built on.
				mHandler.sendEmptyMessage(17);
			}else if(AppEnvironment.HTTPRKey_AddButtonClickData == key) {
				ManagerLog.d("data","====>"+returnjson);
			}else{
				isLike = true;
			}
			
		}
	}
	/**
	 * Kept as a field so the share click can use its Title and ID; until details arrive it is null
	 * and sharing falls back to an empty title and id 0.
	 */
	HSJobDetailModel.JobDetailModel mjob=null;
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// When Result is null no view is filled, and the like text keeps whatever the layout
			// gave it.
			if(mHSJObDetailModel.Result != null){
				mjob = mHSJObDetailModel.getJobDetailModel();
				
				// Shows the county and the street detail as "County - AddressDetail".
				jobAddressDetail.setText(mjob.County+" - "+mjob.AddressDetail);
				jobTag1.setText(mjob.JobType);
				jobTag2.setText(mjob.GenderConstraint);
				jobTag3.setText(mjob.Benefits);
				jobTag4.setText(mjob.Salary);
				jobTag5.setText(mjob.SettlementWay);
				jobTag6.setText(mjob.RecruitmentCycle);
				
				personName.setText(mjob.ContactName);
				
				phoneNumber.setText(mjob.ContactPhone);
				
				jobLike.setText(String.format(sFormat,String.valueOf(mjob.LikeNumber)));
				jobDes.setText(mjob.Description);
				jobNameTextView.setText(mjob.Title);
				id_notice.setText(mjob.Notice);
				if (mjob.IsOfficial) {
					iv_guanfangIcon.setVisibility(View.VISIBLE);
				}else{
					iv_guanfangIcon.setVisibility(View.GONE);
				}
				// Assessment 1 checks the like box and 0 unchecks it; any other value leaves the
				// box as it was.
				if (mjob.Assessment==1) {
					jobLike.setChecked(true);
				}else if(mjob.Assessment==0){
					jobLike.setChecked(false);
				}
			}

		};
	};
	
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Takes the count from the displayed text, for example " 12 " becomes 12; text that is
			// not a number throws NumberFormatException.
			int count = Integer.parseInt(jobLike.getText().toString().replaceAll("\\s", ""));
			// Only an unchecked box is handled: it becomes checked, the count goes up by one and
			// the assessment is posted. A second tap changes nothing and there is no unlike.
			if(!jobLike.isChecked()){
				jobLike.setChecked(true);
				count++;
				// The reply to this post is what sets isLike in onHttpReturnJson.
				httpHelper.postHttp_Assessment(jobID, 1);
			}
			jobLike.setText(String.format(sFormat,String.valueOf(count)));
		}
	};
	
	
	/**
	 * Views with the call button id open the dialer; every other view opens messaging. The click
	 * statistic is recorded before the dialog, so it counts even when the user cancels.
	 */
	public void onAction(View v) {
		if(R.id.id_play_phone == v.getId()){
			AddButtonClickData(0);//按钮点击统计
			showConfirm("提示", "确定拨打"+phoneNumber.getText().toString()+"?", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// ACTION_DIAL only opens the dialer with the number filled in; the user still
					// has to place the call.
					Uri uri = Uri.parse("tel:"+ phoneNumber.getText().toString());
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(intent);
				}
			});
			
		}else{
			AddButtonClickData(1);//按钮点击统计
			showConfirm("提示", "确定发短信给"+phoneNumber.getText().toString()+"?", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// The smsto: scheme with ACTION_SENDTO opens a messaging app addressed to the
					// contact.
					Uri uri = Uri.parse("smsto:"+phoneNumber.getText().toString());
					Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
					startActivity(sendIntent);
				}
			});
		}
	}
	
	private void showConfirm(String title,String message,View.OnClickListener listener)
	{
		new MyAlertDialog(this).builder().setTitle(title)
		.setMsg(message)
		.setPositiveButton("确定", listener)
		.setNegativeButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		}).show();
	}
	/**
	 * Handles the share icon; any other view routed here ends the activity.
	 */
	@Override
	public void onClick(View v) {
		if(R.id.iv_shared == v.getId()){
			//判断是否已经登录
			SharedPreferences mySharePreferences = this.getSharedPreferences("user_login_tag", MODE_PRIVATE);
			// HSLoginActivity writes "1" here after a successful login, and its tourist login
			// clears the key, which then reads as the default "0".
			String loginTag = mySharePreferences.getString("login_tag","0");
			if (loginTag.equals("1")) {
				AddButtonClickData(5);//按钮点击统计
				String shareText = "我找到了一份兼职工作《"+(mjob == null ? "" : mjob.Title)+"》，觉得还不错，小伙伴们也来看看呀！ ";
				// Uses mjob's ID, or 0 if the details never loaded.
				ActivityHelper.toSharedActivity(this,"2",String.valueOf(mjob ==null?0:mjob.ID), shareText);
			}else{
				ActivityHelper.toLoginActivity(this,"login");
			}
		}else{
			if (isLike) {
				Intent mIntent = new Intent();
				mIntent.putExtra("jobId", jobID);
				// The result is set before finish so the launching fragment receives it.
				setResult(RESULT_OK, mIntent);
			}
			finish();
		}
	}
	
}
