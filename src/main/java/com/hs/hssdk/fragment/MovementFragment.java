/*
 * Builds a tabbed list of event themes fetched from the server. onCreate inflates the layout and,
 * through initView, sends the theme request at once, before any view is shown. The reply is parsed
 * with Gson into rsEventThemes and handed to uihandler, which runs initStrip only while the
 * fragment is added. initStrip creates a fixed "最新" page followed by one EventFragment per theme
 * and binds them to the pager and tab strip. The inflated view is built once and returned again by
 * every onCreateView call.
 */
package com.hs.hssdk.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.hs.hssdk.HSBaseFragment;
import com.hs.hssdk.R;
import com.hs.hssdk.adapter.MainVPagerAdapter;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.RSEventThemes;
import com.hs.hssdk.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**活动管理模块 - MovementFragment
 *
 */
@SuppressLint("NewApi")
public class MovementFragment extends HSBaseFragment implements ViewPager.OnPageChangeListener{

	private String threadName = "MovementBannerThread";
	private View mBaseView;
	private Context mContext;
	PagerSlidingTabStrip tabs;
	ArrayList<String> listTitle;
	ArrayList<Fragment> fragList;
	ViewPager pager;
	MainVPagerAdapter adapter;
	//接收服务器发送过来的主题
	protected RSEventThemes rsEventThemes;
	private List<RSEventThemes.Themes> themesList;

	@SuppressLint("HandlerLeak")
	private Handler uihandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case AppEnvironment.HttpRKey_GetActivityTheme:
					// A reply that comes after the fragment left its activity builds nothing.
					if (isAdded())
						initStrip();
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = getActivity().getLayoutInflater();
		// The activity's viewpager_main only supplies layout parameters; passing false keeps the
		// view detached so onCreateView can return it.
		mBaseView = inflater.inflate(R.layout.fragment_two,
				(ViewGroup)getActivity().findViewById(R.id.viewpager_main), false);
		ManagerLog.d("eventFragment","onCreate");
		initView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// The same mBaseView is returned on every call; if an earlier parent still holds it, that
		// parent is emptied of all its children so the view can be attached again.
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

	private void initView() {
		// httpHelper must exist before initData sends the request through it.
		httpHelper = initHttpHelper(threadName);
		initData();
	}

	private void initData() {
		//获取爆料活动主题
		httpHelper.getHttp_getActivityTheme();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onHttpReturnJson(String returnjson, int key) {
		ManagerLog.d("returnJson", "returnJson = " + returnjson);
		switch (key) {
			case AppEnvironment.HttpRKey_GetActivityTheme:
				//活动主题
				ManagerLog.d("ActivityTheme","TopTip "+returnjson);
				if(returnjson != null){
					// A null body leaves rsEventThemes as it was, and the message below is still
					// sent, so initStrip rebuilds from any earlier result.
					rsEventThemes = new Gson().fromJson(returnjson, RSEventThemes.class);
				}

				uihandler.sendEmptyMessageDelayed(AppEnvironment.HttpRKey_GetActivityTheme,0);
				break;
			default:
				break;
		}
	}

	/**
	 * 初始化ViewPager
	 */
	@SuppressWarnings("deprecation")
	private void initStrip() {
		/** 赋值主题 */
		if (rsEventThemes != null) {
			themesList = rsEventThemes.ToEventThemeList();
		}
		// With a null or empty list, initStrip returns without touching the pager or tabs.
		if (themesList != null && themesList.size() > 0) {
			ManagerLog.d("initStrip", "theme" + themesList.get(0).Key);
			ManagerLog.d("initStrip", "theme" + themesList.get(0).Value);
			fragList = new ArrayList<Fragment>();
			listTitle = new ArrayList<String>();

			//加入最新标签
			NewEventFragment allEvent = new NewEventFragment();
			fragList.add(allEvent);
			listTitle.add("最新");

			// Themes with a null key or title are skipped for both lists, keeping titles and pages
			// aligned: themes (a,X), (null,Y), (c,Z) give pages 最新, X, Z, and the EventFragments
			// receive themeId a and c.
			for (int i = 0; i < themesList.size(); i++) {
				String  themeId = themesList.get(i).Key;
				String themeTitle = themesList.get(i).Value;
				if (themeId != null && themeTitle != null) {
					EventFragment e = new EventFragment();

					fragList.add(e);
					listTitle.add(themeTitle);
					Bundle bundle = new Bundle();
					bundle.putString("themeId",themeId);
					e.setArguments(bundle);
				}
			}

			tabs = (PagerSlidingTabStrip) mBaseView.findViewById(R.id.tabs);
			tabs.setIndicatorColor(getResources().getColor(
					R.color.main_green_color));

			adapter = new MainVPagerAdapter(getChildFragmentManager(),
					fragList, listTitle);
			pager = (ViewPager) mBaseView.findViewById(R.id.event_pager);
			pager.setAdapter(adapter);
			tabs.setViewPager(pager);
			// 4 dp is converted to pixels for the current density and truncated; at density 2.0
			// this gives 8 px.
			int pageMargin = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
							.getDisplayMetrics());
			pager.setPageMargin(pageMargin);
			pager.addOnPageChangeListener(this);
			/** 默认页面为  “最新” */
			pager.setCurrentItem(0);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

	/**
	 * Selection only logs the index; switching tabs sends no request here.
	 */
	@Override
	public void onPageSelected(int position) {
		ManagerLog.d("changetab","data"+position);

	}

}
