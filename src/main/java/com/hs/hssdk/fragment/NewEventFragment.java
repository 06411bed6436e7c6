/*
 * Shows a pageable list of events under a banner header, with pull-to-refresh and load-more.
 * onCreate inflates the page and header once, creates the HTTP helper and wires up the list,
 * header and adapter. onResume then calls initData, which requests banners and the first page only
 * while their lists are still empty. onHttpReturnJson parses each reply and appends into
 * mListBanners or mData, then posts a message so that uihandler pushes the lists into the header
 * view and adapter. The page field is shared by the refresh and load-more listeners and the reply
 * handler, which reads it to decide between replacing and appending.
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
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hs.hssdk.HSBaseFragment;
import com.hs.hssdk.R;
import com.hs.hssdk.adapter.HSMoveListAdapter;
import com.hs.hssdk.adapter.HSMoveListTopImageAdapter;
import com.hs.hssdk.common.ActivityHelper;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.RSMovementModel;
import com.hs.hssdk.view.MainHeaderImageView;
import com.hs.hssdk.widget.SZListView;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

/**
 * 活动管理模块 - NewEventFragment
 */
@SuppressLint("NewApi")
public class NewEventFragment extends HSBaseFragment implements ZrcListView.OnItemClickListener {

    private String threadName = "MovementThread_New";
    private View mBaseView;
    private Context mContext;
    private SZListView mListView;
    private HSMoveListAdapter mHsMoveListAdapter;
    private RSMovementModel rsMovement = null;
    /**
     * Index of the page last requested: refresh sets it to 0, load-more raises it before asking,
     * and a failed load-more lowers it again.
     */
    private int page = 0;
    /**
     * Banner entries are only ever appended; initData asks for them only while this list is empty,
     * so returning to the fragment does not fetch them again.
     */
    private List<RSMovementModel.MovementImages> mListBanners = new ArrayList<RSMovementModel.MovementImages>();
    private View runHeadView;
    private MainHeaderImageView mainHeadView;
    /**
     * Event rows; the same list object is given to the adapter at construction and passed again to
     * updatelist.
     */
    List<RSMovementModel.MovementImages> mData = new ArrayList<RSMovementModel.MovementImages>();
    private HSMoveListTopImageAdapter mListTopImageAdapter;


    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        mBaseView = inflater.inflate(R.layout.fragment_event, (ViewGroup) getActivity().findViewById(R.id.event_pager), false);
        // The header is inflated without a parent; it is wrapped by MainHeaderImageView and
        // attached to the list as its first row in initAdapter.
        runHeadView = inflater.inflate(R.layout.home_header_viewpager, null);
        ManagerLog.d("eventFragment", "onCreate");
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup p = (ViewGroup) mBaseView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        ManagerLog.d("eventFragment","onCreateView");
        return mBaseView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * initListView must run before initAdapter, which uses mListView; runHeadView already exists
     * from onCreate by the time the header is added.
     */
    private void initView() {
        httpHelper = initHttpHelper(threadName);
        initHeadView();
        initListView();
        initAdapter();
    }

    private void initData(){
        if(httpHelper != null){
            if(mListBanners != null && mListBanners.size() == 0){
                httpHelper.getHttp_GetActivityChoicenesses();
            }
            if(mData != null && mData.size() == 0){
                // Asks for page 0 without resetting the page field; the reply path treats the
                // result as a first page only when page is still 0.
                httpHelper.getHttp_GetActivities(0, pageSize);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * 加载listView
     */
    private void initListView() {
        mListView = (SZListView) mBaseView.findViewById(R.id.lv_move);
    }

    /**
     * 初始化头部轮播视图
     */
    private void initHeadView() {
        mainHeadView = new MainHeaderImageView(runHeadView, getActivity(),
                mContext, getActivity().getIntent());
    }

    /**
     * 初始化活动列表
     */
    private void initAdapter() {

        mHsMoveListAdapter = new HSMoveListAdapter(mContext, mData);
        mHsMoveListAdapter.initImageOptions(imageLoader);

        // The header is added before the adapter, so every click position is one higher than its
        // row in the data list.
        mListView.addHeaderView(runHeadView);
        mListView.setAdapter(mHsMoveListAdapter);
        mListView.setOnItemClickListener(this); // 为ListView列表项设置点击事件
        // 设置下拉刷新/加载更多的事件监听器
        mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // Refresh restarts at page 0, so the reply clears mData before adding the new
                // rows.
                page = 0;
                httpHelper.getHttp_GetActivities(page, pageSize);
            }
        });
        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // page is raised before the request, so the reply, which reads page, appends
                // instead of replacing.
                page++;
                httpHelper.getHttp_GetActivities(page, pageSize);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler uihandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case AppEnvironment.HttpRKey_GetActivityChoicenesses:
                    // Hands the whole banner list to the header each time, including entries added
                    // by earlier replies.
                    mainHeadView.updatePlaceHolder(mListBanners);
                    break;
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
    public void onHttpReturnJson(String returnjson, int key) {
        ManagerLog.d("returnJson", "returnJson = " + returnjson);
        ManagerLog.d("eventdata", "returnJson = " + returnjson);
        // Both response keys are parsed into rsMovement first. Each case then checks ErrorCode on
        // that shared result; a null body leaves no result.
        rsMovement = null;
        if(returnjson != null){
            rsMovement = new Gson().fromJson(returnjson, RSMovementModel.class);
        }
        switch (key) {
            case AppEnvironment.HttpRKey_GetActivityChoicenesses:
                ManagerLog.d("returnJsonChoicenesses","returnJson滚动Banner= "+returnjson);
                if (rsMovement != null && rsMovement.ErrorCode == 0) {
                    try {
                        JsonParser gsonParser = new JsonParser();
                        // The raw JSON is parsed again to read the Result array, and each element
                        // becomes a MovementImages. Any exception, such as a missing or non-array
                        // Result, is caught: entries added before it stay and the header is still
                        // updated.
                        JsonArray jsonArrayBanner = ((JsonObject) gsonParser.parse(returnjson)).getAsJsonArray("Result");
                        ManagerLog.d("jsonArrayBanner==>" + jsonArrayBanner);
                        Gson gson_banner = new Gson();
                        for (JsonElement c : jsonArrayBanner) {
                            mListBanners.add(gson_banner.fromJson(c, RSMovementModel.MovementImages.class));
                        }
                        ManagerLog.d("mListBanners>>" + mListBanners.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    uihandler.sendEmptyMessage(AppEnvironment.HttpRKey_GetActivityChoicenesses);
                }
                break;
            case AppEnvironment.HttpRKey_GetActivities:
                if(rsMovement != null && rsMovement.ErrorCode == 0){
                    // A first page replaces the rows; a later page is appended to them.
                    if(page == 0){
                        mData.clear();
                    }
                    mData.addAll(rsMovement.ToMovementList());
                    uihandler.sendEmptyMessage(AppEnvironment.HttpRKey_GetActivities);
                    if(page == 0){
                        mListView.setRefreshSuccess("加载成功");
                        // A short first page means there is nothing more to load: with pageSize
                        // 10, seven rows stop load-more and ten rows enable it.
                        if(rsMovement.Result.length <pageSize){
                            mListView.stopLoadMore();
                        } else{
                            mListView.startLoadMore();
                        }

                    } else {
                        // Later pages stop load-more only when empty; a short but non-empty page
                        // leaves it on, and the next request then returns nothing.
                        if(rsMovement.Result.length == 0){
                            mListView.stopLoadMore();
                        }
                        mListView.setLoadMoreSuccess();
                    }
                }else if(page > 0){
                    // A failed load-more ends, and the next one asks for the same page again.
                    page--;
                    mListView.setLoadMoreSuccess();
                }else{
                    // A failed refresh keeps the current rows and only reports the failure.
                    mListView.setRefreshFail("加载失败");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        // Reads the adapter's own list, which can differ from the mData field.
        List<RSMovementModel.MovementImages> images = mHsMoveListAdapter.getData();
        int realposition = 0;
        // Position 0 is the header, so taps on it do nothing; a tap at position 3 opens row 2.
        if (position == 0) {
            return;
        } else {
            realposition = position - 1;
        }
        RSMovementModel.MovementImages movement = images.get(realposition);
        String url = movement.Url;
        // Opens the event's Url through ActivityHelper.toWebActivity, passing the "shared" tag,
        // the event name and its ID.
        ActivityHelper.toWebActivity(mContext, url, "shared", movement.Name, movement.ID);
    }
}
