/*
 * Shows a cloud of job-type tags fetched from the server and returns the tapped tag to the
 * activity that started this one. onCreate records the screen size, picks a dictionary request
 * from the "searchKey" extra and wires up the views. When a response arrives, onHttpReturnJson
 * parses it into rsJobTypes. For the two job-type keys it also posts message 0 to uihandler, which
 * turns the parsed types into weighted tags for the cloud view. A tag click hands its text and id
 * back through setResult and closes the screen.
 */
package com.hs.hssdk.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.model.HSTagModel;
import com.hs.hssdk.model.RSJobTypes;
import com.hs.hssdk.widget.HSTagCloudView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 标签搜索
 * 
 */
public class HSSearchActivity extends HSBaseActivity implements HSTagCloudView.IOnClickListener {

	/**
	 * Stays empty until uihandler passes it a tag list built from a server response.
	 */
	private HSTagCloudView mTagCloudView;
	//屏幕高宽
	private int width = 0;
	private int height = 0;
	/**
	 * The last parsed response. onHttpReturnJson writes it, and uihandler reads it when it handles
	 * message 0.
	 */
	private RSJobTypes rsJobTypes;
	private ImageView id_exit_btn;

	private View.OnClickListener img_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen size in pixels is later passed to the cloud view, which uses it to lay out
		// the tags.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		// The request goes out before the layout is inflated. Its result reaches the cloud view
		// only through the delayed handler message.
		httpHelper = initHttpHelper("SearchThread");
		Intent intent = getIntent();
		if (intent != null) {
			// A key of "1" requests dictionary 5 and "2" requests dictionary 1. Any other value
			// sends no request, so the cloud stays empty.
			String tag = intent.getStringExtra("searchKey");
			if (tag.equals("1"))
				httpHelper.getHttp_Dic(5);
			else if (tag.equals("2"))
				httpHelper.getHttp_Dic(1);
		}
		setContentView(R.layout.activity_search);
		id_exit_btn = (ImageView) findViewById(R.id.id_exit_btn);
		mTagCloudView = (HSTagCloudView) findViewById(R.id.id_tagcloudview);
		mTagCloudView.registerClick(this);
		mTagCloudView.requestFocus();
		mTagCloudView.setFocusableInTouchMode(true);
		id_exit_btn.setOnClickListener(img_click);
	}

	@Override
	public void onClick(String values, String id) {
		// Hands the tapped tag's text and id back under "searchValues" and "searchID", then
		// closes.
		Intent mIntent = new Intent();
		mIntent.putExtra("searchValues", values);
		mIntent.putExtra("searchID", id);
		setResult(RESULT_OK, mIntent);
		finish();
	}

	@Override
	public void onHttpReturnJson(String returnJson, int key) {
		Log.d("returnJson", "returnJson = " + returnJson);
		// Every non-null response is parsed and overwrites rsJobTypes, but only the two job-type
		// keys below trigger a redraw.
		if (returnJson != null)
			rsJobTypes = new Gson().fromJson(returnJson, RSJobTypes.class);
		switch (key) {
		case AppEnvironment.HTTPRKkey_JobType:
		case AppEnvironment.HTTPRKey_jianzhiJobType:
			if (returnJson != null)
				uihandler.sendEmptyMessageDelayed(0, 100);
			break;
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler uihandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// If the parsed types convert to null, no tags are set and the cloud is left as it
				// was.
				List<RSJobTypes.JobTypes> types = rsJobTypes.ToTypesList();
				if (types != null) {
					List<HSTagModel> tempList = new ArrayList<HSTagModel>();
					for (int i = 0; i < types.size(); i++) {
						// Each tag keeps the type's Name and ID. For the weight, a random value of
						// 0.73 gives 3.65, which truncates to 3, plus 1 makes 4.
						RSJobTypes.JobTypes type = types.get(i);
						// random tag weight between 1 and 5
						tempList.add(new HSTagModel(type.Name, (int) (Math.random() * 5) + 1, type.ID));
					}
					mTagCloudView.setParmes(HSSearchActivity.this, width, height, tempList);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
}
