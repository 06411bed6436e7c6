/*
 * Fetches the colleges of one campus and opens phone verification for the chosen one. Extra 0 is
 * the id sent with the request, and extra 1 is the screen title. The reply is parsed into
 * rsCollege, and uihandler's message 0, posted after 100 ms, refreshes the adapter on the main
 * thread. Tapping a row passes type "1" and that college's ID to the captcha screen.
 */
package com.hs.hssdk.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.adapter.HSCollegesListAdapter;
import com.hs.hssdk.common.ActivityHelper;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.common.MResource;
import com.hs.hssdk.model.RSIdNames;

/**
 * 选择学校Activity
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class HSCollegesActivity extends HSBaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView lvColleges;
	private HSCollegesListAdapter adapter;
	/**
	 * Never assigned here, so the adapter starts with null data and is filled only through
	 * updatelist.
	 */
	private String[] arrCollegesList;
	private String threadName = "collegesTread";
	private RSIdNames rsCollege = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout",
				"activity_hscolleges"));

		String title = getExtra(1);
		// A missing extra 1 falls back to the default title "选择学校".
		if (title == null) {
			title = "选择学校";
		}
		initTitle(title);
		httpHelper = initHttpHelper(threadName);
		initView();
		// The request is made after initView so the adapter exists when uihandler refreshes it.
		httpHelper.getHttp_Colleges(getExtra(0));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"iv_titlebar_back")) {
			this.goBack();
		}
	}

	/**
	 * 返回学校列表
	 */
	@Override
	public void onHttpReturnJson(String returnJson, int key) {
		Log.d("returnJson", "returnJson = " + returnJson);

		if (returnJson != null) {
			Gson gson = new Gson();

			// Gson throws JsonSyntaxException on malformed JSON, and this method does not catch
			// it, so no refresh message is posted in that case. A null reply keeps the previous
			// rsCollege.
			rsCollege = gson.fromJson(returnJson, RSIdNames.class);
		}

		switch (key) {
		// 获取学校
		case AppEnvironment.HttpRKey_Colleges:
			uihandler.sendEmptyMessageDelayed(0, 100);
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler uihandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (rsCollege != null) {
					adapter.updatelist(rsCollege.ToStringArray());
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 初始化控件
	 */
	public void initView() {
		this.initListview();
	}

	private void initListview() {
		lvColleges = (ListView) findViewById(MResource.getIdByName(
				getApplication(), "id", "lv_colleges"));
		adapter = new HSCollegesListAdapter(this, this, arrCollegesList);
		lvColleges.setAdapter(adapter);
		lvColleges.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This screen always opens verification in type "1".
		String type = "1";
		Log.d("result", "ididi" + id);
		
		try {
			// The row id indexes rsCollege.Result; a null rsCollege or an out-of-range index
			// throws, the exception is ignored, and the tap does nothing.
			ActivityHelper.toCaptchaActivity(this, type,
					rsCollege.Result[(int) id].ID);
		} catch (Exception e) {
		}
	}
}
