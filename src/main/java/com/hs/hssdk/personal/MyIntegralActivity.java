/*
 * Loads one page of integral records over HTTP and appends each record as a row beneath a total
 * passed in by the launching Intent. onCreate shows a loading HUD and sends the request.
 * onHttpReturnJson dismisses the HUD, takes the "Result" array from the reply and posts it as a
 * string to uihandler. The handler parses it again and passes it to UpdateUI, which builds one row
 * per entry through getView.
 */
package com.hs.hssdk.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.help.ManagerLog;

import info.qualetro.simplehud.SimpleHUD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MyIntegralActivity extends HSBaseActivity {
	private String threadName = "ModifyMyintegralThread";
	private LinearLayout mLytMyIntegral;
	private View mView;
	private int pageIndex = 0;
	private int pageSize = 10;
	private TextView tv_integral;
	private ImageView iv_delete;
	private int Integral = 0;
	
	@SuppressLint("HandlerLeak")
	private Handler uihandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				
				try {
					JSONArray jsonArray = new JSONArray(msg.getData().getString("msgdata"));
					UpdateUI(jsonArray);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
			super.handleMessage(msg);
		}};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_my_integral);
		mLytMyIntegral = (LinearLayout) findViewById(R.id.lyt_my_integral);
		httpHelper = initHttpHelper(threadName);
		tv_integral  = (TextView)findViewById(R.id.tv_integral);
		iv_delete = (ImageView)findViewById(R.id.iv_delete);
		iv_delete.setOnClickListener(this);
		SimpleHUD.showLoadingMessage(activity, "加载中...", false);
		
		// Requests page index 0 with 10 records; pageIndex is not changed anywhere here, so only
		// this page is fetched.
		httpHelper.getHttp_GetMyIntegral(pageIndex, pageSize);
		Intent intent = getIntent();
		if(intent!=null){
			// If the extra is absent, the value falls back to 0 and the view shows "0".
			Integral = intent.getIntExtra("Integral", 0);
			tv_integral.setText(new StringBuilder().append(Integral).toString());
		}
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.iv_delete){
			finish();
		}
	}

	@Override
	public void onHttpReturnJson(String returnJson, int key) {
		Log.d("returnJson", "returnJson = " + returnJson);
		SimpleHUD.dismiss();
		switch (key) {
		case AppEnvironment.HTTPRKey_MyIntegral:
			// A failed request brings a null body: no rows are added.
			if (returnJson == null) {
				break;
			}
			try {
				JSONObject jsonObject = new JSONObject(returnJson);
		    	JSONArray jsonArray = jsonObject.getJSONArray("Result");
		    	ManagerLog.d("jsonObject==>"+jsonObject+"jsonArray.length===>"+jsonArray.length());
		    	Message msg = new Message();
		    	msg.what = 1;
		    	Bundle bundle = new Bundle();
		    	bundle.putString("msgdata", jsonArray.toString());
		    	msg.setData(bundle);
		    	uihandler.sendMessage(msg);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
	    	break;
		}
		
	}
	private void UpdateUI(JSONArray jsonArray){
		// One try wraps the whole loop, so an entry without "Time" or "text" makes getString throw
		// and stops every later row from being added. Rows are only appended, never cleared, so a
		// second reply would add them again.
		try{
			ManagerLog.d("jsonArrayData==>"+jsonArray);
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);
				mLytMyIntegral.addView(getView(jsonObject2.getString("Time"),jsonObject2.getString("text")));
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private View getView(String time,String text){
		ManagerLog.d("time==>"+time+"text===>"+text);
		// Inflated with no parent, so the row is attached only by UpdateUI's addView; mView keeps
		// just the last row built.
		mView = LayoutInflater.from(activity).inflate(R.layout.item_my_integral, null);
		TextView timeTextView = (TextView)mView.findViewById(R.id.tv_integral_time);
		TextView textView = (TextView)mView.findViewById(R.id.tv_integral_text);
		
		timeTextView.setText(time);
		textView.setText(text);
		return mView;
	}
}
