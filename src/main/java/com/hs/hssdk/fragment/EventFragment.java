/*
 * Shows a paged list of movement items for a single theme, given by the "themeId" argument.
 * onCreate inflates the view once and wires the HTTP helper, list and adapter; onCreateView hands
 * back that same view every time. onResume fetches the first page only while the list is empty,
 * pull-to-refresh resets page to 0, and load-more moves it forward. onHttpReturnJson parses each
 * reply into the shared mData list, posts to uihandler so the adapter shows it, and tells the list
 * whether the refresh or load-more worked and whether more pages remain. Tapping an item opens a
 * web activity for its URL.
 */
package com.hs.hssdk.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseFragment;
import com.hs.hssdk.R;
import com.hs.hssdk.adapter.HSMoveListAdapter;
import com.hs.hssdk.common.ActivityHelper;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.RSMovementModel;
import com.hs.hssdk.widget.SZListView;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

@SuppressLint("NewApi")
public class EventFragment extends HSBaseFragment implements ZrcListView.OnItemClickListener {
	private View mBaseView;
	private SZListView mListView;
	private HSMoveListAdapter mHsMoveListAdapter;
	private Context mContext;
	/**
	 * Joined with themeId to name the helper's thread, so fragments for different themes use
	 * different names.
	 */
	private String threadName = "MovementThread";
	private String themeId;

	private RSMovementModel rsMovement = null;
	/**
	 * Index of the last requested page; 0 marks a first load or refresh, which onHttpReturnJson
	 * uses to decide between replacing and appending.
	 */
	private int page = 0;
	/**
	 * Owned here and handed to the adapter; replies clear or extend it in place.
	 */
	List<RSMovementModel.MovementImages> mData =new ArrayList<RSMovementModel.MovementImages>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated with event_pager only for layout parameters and not attached, so the one view
		// can be returned by every onCreateView call.
		mBaseView = inflater.inflate(
				R.layout.fragment_event,
				(ViewGroup) getActivity().findViewById(R.id.event_pager),
				false);
		ManagerLog.d("eventFragment", "onCreate");
		initView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The reused view may still sit in a parent from an earlier onCreateView; emptying that
		// parent lets it be attached again.
		ViewGroup p = (ViewGroup) mBaseView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		ManagerLog.d("eventFragment", "onCreateView");
		return mBaseView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreate, so mContext is set by the time initAdapter passes it to
		// the adapter.
		mContext = activity;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ManagerLog.d("eventFragment", "onViewCreated");
	}

	private void initView() {
		// getArguments() must be non-null; without a "themeId" no helper, list or adapter is set
		// up and onResume fetches nothing.
		themeId=getArguments().getString("themeId");
		if(themeId!=null){
			httpHelper = initHttpHelper(threadName+themeId);
			initListView();
			initAdapter();
		}

	}

	private void initData() {
		if (httpHelper != null) {
			if (mData != null) {
				// Fetching only when the list is empty keeps a return to this fragment from
				// reloading data that is already shown.
				if ( mData.size() == 0) {
					httpHelper.getHttp_GetActivities(0, pageSize,themeId);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(themeId!=null){
			initData();
		}
	}

	private void initListView() {
		mListView = (SZListView) mBaseView.findViewById(R.id.lv_move);
	}

	private void initAdapter() {
		mHsMoveListAdapter = new HSMoveListAdapter(mContext, mData);
		mHsMoveListAdapter.initImageOptions(imageLoader);
		mListView.setAdapter(mHsMoveListAdapter);
		mListView.setOnItemClickListener(this);
		// 下拉刷新事件回调
		mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				// Setting page to 0 before the request makes the reply clear mData instead of
				// appending to it.
				page = 0;
				httpHelper.getHttp_GetActivities(0, pageSize,themeId);				
			}
		});
		
		// 加载更多事件回调
		mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				// page moves forward before the request; onHttpReturnJson moves it back if the
				// reply fails.
				page += 1;
				httpHelper.getHttp_GetActivities(page, pageSize, themeId);
			}
		});
	}

	@Override
	public void onHttpReturnJson(String returnjson, int key) {
		ManagerLog.d("returnJson", "returnJson = " + returnjson);
		ManagerLog.d("eventdata", "returnJson = " + returnjson);
		// A null body leaves no result, so it counts as a failure below.
		rsMovement = null;
		if (returnjson != null) {
			rsMovement = new Gson().fromJson(returnjson, RSMovementModel.class);
		}
		switch (key) {
		case AppEnvironment.HttpRKey_GetActivities:
			if (rsMovement != null && rsMovement.ErrorCode == 0) {
				// A page-0 reply replaces the list; any later page is appended.
				if (page == 0) {
					mData.clear();
				}
				mData.addAll(rsMovement.ToMovementList());
				// The adapter is refreshed through uihandler, which runs on the looper of the
				// thread that created this fragment.
				uihandler.sendEmptyMessage(AppEnvironment.HttpRKey_GetActivities);
				if(page==0){
					mListView.setRefreshSuccess("加载成功"); 				// 通知加载成功
					// With pageSize 10, a first page of 7 results means no more pages, so
					// load-more stops; exactly 10 results turn it on.
					if(rsMovement.Result.length<pageSize){
						mListView.stopLoadMore();
					}else{
						mListView.startLoadMore();// 开启LoadMore。
					}
				}else{
					 // Only an empty later page stops load-more; a short but non-empty page keeps
					 // it on, so one more request is made and returns empty.
					 if(rsMovement.Result.length==0){ 						
				          //加载不出东西了，那就不加载了。 
						// 如果stopLoadMore以后，LoadMore是不能再次使用的，除非主动开启。 
				          mListView.stopLoadMore(); 
					 }
					// 通知加载成功
		            mListView.setLoadMoreSuccess();
				}
				
			} else if (page > 0) {
				// A failed load-more ends, and the next one asks for the same page again.
				page -= 1;
				mListView.setLoadMoreSuccess();
			} else {
				// A failed refresh leaves mData and the shown list unchanged.
				mListView.setRefreshFail("加载失败"); 				// 通知加载失败
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler uihandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// msg.what reuses the request key; the whole mData list is handed to the adapter each
			// time.
			case AppEnvironment.HttpRKey_GetActivities:
				ManagerLog.d("mData==>" + mData.toString());
				mHsMoveListAdapter.updatelist(mData);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onItemClick(ZrcListView parent, View view, int position, long id) {
		// position is used directly as an index into the adapter's current list.
		List<RSMovementModel.MovementImages> images=mHsMoveListAdapter.getData();
		RSMovementModel.MovementImages movement = images.get(position);
		String url = movement.Url;
		ManagerLog.d("onItemClick", "onItemClick url= " + url);
		// Passes the "shared" marker plus the item's name and ID along with its URL.
		ActivityHelper.toWebActivity(mContext, url,"shared",movement.Name,movement.ID);

	}

}
