/*
 * Fetches a list of campuses and forwards the chosen one to college selection. onCreate builds the
 * list with an empty adapter, shows a loading HUD and starts the request. onHttpReturnJson
 * dismisses the HUD, parses the reply into rsCampus and posts message 0 to uihandler after 100 ms,
 * and the handler then refreshes the adapter. Tapping a row passes that campus's ID and Name, plus
 * the incoming "account" extra as JSON, to the next screen.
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
import com.google.gson.JsonSyntaxException;
import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.adapter.HSCampusesListAdapter;
import com.hs.hssdk.common.ActivityHelper;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.common.MResource;
import com.hs.hssdk.model.RSCampus;

import info.qualetro.simplehud.SimpleHUD;

/**
 * 选择校园Activity
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class HSCampusesActivity extends HSBaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView lvCampuses;
	private HSCampusesListAdapter adapter;
	/**
	 * Never assigned here, so the adapter starts with null data and gets rows only through
	 * updatelist.
	 */
	private String[] arrCampusesList;
	private String threadName = "campusesTread";
	private RSCampus rsCampus = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout",
				"activity_hscampusees"));
		initTitle(MResource.getIdByName(getApplication(), "string",
				"titleber_center_selelctCampuses"));
		// httpHelper must exist before the request below is made.
		httpHelper = initHttpHelper(threadName);
		initView();
		SimpleHUD.showLoadingMessage(activity, "加载中...", false);
		// The request starts after initView so that adapter is ready when the reply is handled.
		httpHelper.getHttp_Campuses();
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
	 * 返回校园列表
	 */
	@Override
	public void onHttpReturnJson(String returnJson, int key) {
		SimpleHUD.dismiss();
		Log.d("returnJson", "returnJson = " + returnJson);

		if (returnJson != null) {
			Gson gson = new Gson();

			// Any reply that parses replaces rsCampus. A null or unparsable reply, such as an error
			// page, keeps the previous result.
			try {
				rsCampus = gson.fromJson(returnJson, RSCampus.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}

		switch (key) {
		// 获取校园
		case AppEnvironment.HttpRKey_Campuses:
			// The adapter is touched only inside uihandler, which runs on the thread that created
			// the activity, not on the HTTP callback's thread.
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
				if (rsCampus != null) {
					adapter.updatelist(rsCampus.ToCampusArray());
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
		lvCampuses = (ListView) findViewById(MResource.getIdByName(
				getApplication(), "id", "lv_campuses"));
		adapter = new HSCampusesListAdapter(this, this, arrCampusesList);
		lvCampuses.setAdapter(adapter);
		lvCampuses.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// The row id indexes rsCampus.Result; if rsCampus is still null or the index is out of
			// range, the exception is ignored and the tap does nothing.
			ActivityHelper.toCollegesActivity(this,
					rsCampus.Result[(int) id].ID,
					rsCampus.Result[(int) id].Name,
					new Gson().toJson(getIntent().getParcelableExtra("account")));
		} catch (Exception e) {
		}
	}
}
