/*
 * Shows a cloud of up to ten job-type keywords drawn from a dictionary reply. onCreate sends
 * dictionary request 1, and initView records the layout size once as a ViewPosition tag on
 * keywordLayout. onHttpReturnJson parses the reply into rsJobTypes and posts message 0 after 100
 * ms. The handler picks the keywords and gives them to SearchKeyManager, which starts the
 * animation.
 */
package com.hs.hssdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsoluteLayout;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.common.SearchKeyManager;
import com.hs.hssdk.common.ViewPosition;
import com.hs.hssdk.fragment.HomeFragment;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.RSJobTypes;

import java.util.ArrayList;
import java.util.List;

public class HSPracticeSearchActivity extends HSBaseActivity {
	/** 布局填充 */
	public AbsoluteLayout keywordLayout;
	/** 不重绘界面 */
	private boolean isViewCreated;
	/** 界面宽度 */
	public int width = 0;
	/** 界面高度 */
	public int height = 0;


	/**
	 * Rebuilt each time message 0 is handled.
	 */
	private SearchKeyManager keyManager;

	private RSJobTypes rsJobTypes;

	private List<RSJobTypes.JobTypes> searchKey = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice_search);

		initHttpHelper("practice_search_thread");
		httpHelper.getHttp_Dic(1);
		initView();
	}

	private void initView() {
		keywordLayout = (AbsoluteLayout) findViewById(R.id.all_layout);
		ViewTreeObserver vto = keywordLayout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The flag makes this run only on the first layout pass, so later size changes do
				// not replace the stored bounds.
				if (!isViewCreated) {

					height = keywordLayout.getMeasuredHeight();
					width = keywordLayout.getMeasuredWidth();

					DisplayMetrics dm = new DisplayMetrics();
					HSPracticeSearchActivity.this.getWindowManager()
							.getDefaultDisplay().getMetrics(dm);
					ViewPosition vp = new ViewPosition();
					vp.setStartX(0);
					vp.setStartY(0);
					vp.setEndX(width);
					vp.setEndY(height);
					// The bounds run from (0,0) to the measured width and height of keywordLayout.
					keywordLayout.setTag(vp);
					isViewCreated = true;
				}

			}
		});

	}

	@SuppressLint("HandlerLeak")
	private Handler uihandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				List<RSJobTypes.JobTypes> mList = rsJobTypes.ToTypesList();
				if(mList != null){
				final int MaxKeyNumber = 10; // 最多显示的关键词数
				// With 10 or more types, 10 indices are drawn at random with replacement, so
				// duplicates can occur; with fewer, all are used in order. With 25 types, 10
				// indices come from 0..24; with 6 types, indices 0..5.
				if (mList.size() >= MaxKeyNumber) {
					searchKey = new ArrayList<RSJobTypes.JobTypes>(MaxKeyNumber);
				} else {
					searchKey = new ArrayList<RSJobTypes.JobTypes>(mList.size());
				}
				int total = mList.size() > MaxKeyNumber ? MaxKeyNumber : mList
						.size();

				for (int i = 0; i < total; i++) {
					int temp = i;
					if (total >= MaxKeyNumber) {
						temp = (int) (Math.random() * mList.size());// 随机取值
					}

					ManagerLog.d("temptemp="+temp);
					RSJobTypes.JobTypes job = mList.get(temp);

					searchKey.add(i, job);
				}

				if (searchKey != null) {
					keyManager = new SearchKeyManager(searchKey,
							HSPracticeSearchActivity.this);
					keyManager.startAnimation();
				}
				}
				break;

			default:
				break;
			}

			// Passes the message on to the base Handler after this switch.
			super.handleMessage(msg);
		}
	};

	public void onAction(View v) {
		finish();
	}

	@Override
	public void onHttpReturnJson(String returnJson, int type) {
		Log.d("returnJson", "returnJson = " + returnJson);
		if (returnJson != null) {
			// Parsed for every non-null reply, whatever its type; only HTTPRKkey_JobType goes on
			// to the handler.
			rsJobTypes = new Gson().fromJson(returnJson, RSJobTypes.class);
		}

		switch (type) {
		case AppEnvironment.HTTPRKkey_JobType:
			if (returnJson != null) {
				// Posts message 0 to uihandler with a 100 ms delay, and only when a reply body
				// exists.
				uihandler.sendEmptyMessageDelayed(0, 100);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 跳转Activity
	 */
	public static void startActivity(Context mContext,HomeFragment mHomeFragment, int requestCode) {
		Intent mIntent = new Intent();
		mIntent.setClass(mContext, HSPracticeSearchActivity.class);
		// Started from the fragment, so the result goes to HomeFragment's onActivityResult under
		// requestCode.
		mHomeFragment.startActivityForResult(mIntent, requestCode);
		
	}
}
