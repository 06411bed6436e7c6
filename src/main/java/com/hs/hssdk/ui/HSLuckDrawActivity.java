/*
 * Runs a raffle. The draw button posts the request, and the reply's Result is parsed into a
 * LuckDraw. The first prize marked Selected is shown in a dialog whose confirm button closes the
 * screen. On success the current date is stored in "user_raffle" as year-month-day, and an error
 * code shows the server message as a toast.
 */
package com.hs.hssdk.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.HSLuckDraw;
import com.hs.hssdk.widget.MyAlertDialog;

import info.qualetro.simplehud.SimpleHUD;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HSLuckDrawActivity extends HSBaseActivity {
	private HSLuckDraw rsLuckDraw;
	private HSLuckDraw.LuckDraw luckDraw;
	private List<HSLuckDraw.PrizeItems> mPrizeItems;
	private HSLuckDraw.PrizeItems prizeItems;
	private ImageView iv_delete;
	private SharedPreferences mSp;
	/**
	 * These three date parts are filled by getCurrentTime just before they are written to
	 * preferences.
	 */
	private String time_year = "";
	private String time_month = "";
	private String time_day = "";
	
	private static final String threadName = "LuckDrawThread";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_luck_draw);		
		httpHelper = initHttpHelper(threadName);
		initView();
	}
	
	private void initView() {
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		// onClick passes every click to super first, then closes the screen for the delete icon.
		iv_delete.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.iv_delete) {
			finish();
		}
	}
	 
	public void btnLuckDrawOnclick(View v) {
		SimpleHUD.showLoadingMessage(this, "请稍候...", false);
		// The reply is handled in onHttpReturnJson under HTTPRKey_SignedRaffle.
		httpHelper.postHttp_Raffle();
	}
	
	@Override
	public void onHttpReturnJson(String returnJson, int key) {
		Log.d("returnJson ", "returnJson = " + returnJson);
		Log.d("key抽奖","key = " + key);
		SimpleHUD.dismiss();
		switch (key) {
		case AppEnvironment.HTTPRKey_SignedRaffle:
			if (returnJson != null) {
				try {
					JSONObject jsonObject = new JSONObject(returnJson);
					ManagerLog.d("jsonObject0===>" + jsonObject.toString());
					// A missing ErrorCode, Message or Result throws JSONException, which is only
					// printed, so the user sees no toast.
					int errorCode = jsonObject.getInt("ErrorCode");
					String message = jsonObject.getString("Message");
					ManagerLog.d("message===>" + message);					
					// Result is read as a string and parsed again by Gson into the LuckDraw type.
					String result = jsonObject.getString("Result");
					ManagerLog.d("result===>" + result);
					if(errorCode == 0){
					luckDraw = new Gson().fromJson(result, HSLuckDraw.LuckDraw.class);
					ManagerLog.d("rsLuckDraw"+ luckDraw.PrizeItems.toString());
					// The loop stops at the first Selected prize; if none is selected no dialog
					// appears, but the date is still recorded.
					for(int i =0; i < luckDraw.PrizeItems.size(); i++){
						HSLuckDraw.PrizeItems item = luckDraw.PrizeItems.get(i);
						ManagerLog.d("item=" + item.toString());
						if(item.Selected){
							MyAlertDialog dialog = new MyAlertDialog(this).builder()
									.setTitle("提示")
									.setMsg(item.Name);
							dialog.setPositiveButton("确定", new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									finish();
								}
							});
							dialog.show();
							break;
						}
					}
					// 记录抽奖日期
					getCurrentTime();			
					mSp = getSharedPreferences("user_raffle", MODE_PRIVATE);
					SharedPreferences.Editor editor_user_raffle = mSp.edit();
					// Month and day are not zero-padded, so single-digit values stay one digit in
					// the stored string.
					editor_user_raffle.putString("raffle_time",time_year+"-"+time_month+"-"+time_day);
					editor_user_raffle.commit();					
					}else{
						String str="";
						if(null==message){
							str="抽奖失败";
						}else{
							str=message;
						}
						Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
					}
				
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} 
			break;
		default:
		}
	}
	private void getCurrentTime(){
		Calendar c = Calendar.getInstance();		
		int year = c.get(Calendar.YEAR);     
		// Calendar.MONTH counts from 0, so 1 is added to get the usual month number.
		int month = c.get(Calendar.MONTH)+1;   
		int day = c.get(Calendar.DAY_OF_MONTH);   
		time_year = year+"";	
	    time_month = month+"";
	    time_day = day+""; 
	}
	
}
