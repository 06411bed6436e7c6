/*
 * Fetches the user's goods over HTTP and lists them, with each row able to open a web page. The
 * reply is parsed with Gson into mGoods, and uihandler then refreshes the adapter from it. Both a
 * row click and a row button go through toActivity, which looks the item up by position in
 * mGoods.Result.
 */
package com.hs.hssdk.personal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.adapter.HSMyItemsListAdapter;
import com.hs.hssdk.common.ActivityHelper;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.model.RSGoods;
import com.hs.hssdk.widget.HSListView;

import info.qualetro.simplehud.SimpleHUD;

import java.util.List;

public class MyItemsActivity extends HSBaseActivity implements AdapterView.OnItemClickListener{
	private String threadName = "MyItemsTread";															// 线程名
	private HSListView mHSListView;
	private HSMyItemsListAdapter mHsMyItemsAdapter;
	private List<RSGoods.Goods> mData;
	private RSGoods mGoods;
	@SuppressLint("HandlerLeak")
	private Handler uihandler = new Handler(){

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what) {
			case 0:
				
				//用返回的商品更新列表
				
				if (mGoods != null)
				{
					mHsMyItemsAdapter.updatelist(mGoods.ToGoodsList());
				}
				
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_my_items);
		initTitle("我的物品");
		httpHelper = initHttpHelper(threadName);
		initView();
		SimpleHUD.showLoadingMessage(activity, "加载中...", false);
		httpHelper.getHttp_getGoods();
	}
	private void initView(){
		mHSListView = (HSListView)findViewById(R.id.lv_items);
		mHsMyItemsAdapter = new HSMyItemsListAdapter(this, mData);
		mHsMyItemsAdapter.initImageOptions(imageLoader);
		mHSListView.setAdapter(mHsMyItemsAdapter);
		
		mHSListView.setOnItemClickListener(this);
		mHsMyItemsAdapter.setBtnClickListener(itemBtnClickListener);
	}
	
	
	@Override
	public void onClick(View v) {
		//自行处理的点击事件
		super.onClick(v);
	}

	@Override
	public void onHttpReturnJson(String returnJson, int key)
	{
		SimpleHUD.dismiss();
		Log.d("returnJson", "returnJson = " + returnJson);
		// Any non-null reply replaces mGoods before the key is checked, so a null reply keeps the
		// previous goods.
		if (returnJson != null)
		{
			mGoods = new Gson().fromJson(returnJson, RSGoods.class);
		}

		switch (key)
		{
		case AppEnvironment.HTTPRKey_GetGoods:
			// The list refresh is posted through the handler 100 ms later rather than done here.
			uihandler.sendEmptyMessageDelayed(0, 100);
			break;
			
		}
		
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		toActivity(position);
	}
	/**
	 * The position is used directly as an index into Result, so the adapter's rows must keep that
	 * array's order. Items already exchanged open nothing.
	 */
	private void toActivity(int position){
		if(!mGoods.Result[position].Exchanged){
			ActivityHelper.toWebActivity(this, mGoods.Result[position].Url);
		}
	}
	public View.OnClickListener itemBtnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The row position must be stored on the button as an Integer tag, or this cast fails.
			int position = (Integer) v.getTag();
			toActivity(position);
		}
	};
}
