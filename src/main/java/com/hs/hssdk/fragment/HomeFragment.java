/*
 * Hosts two WorkFragment pages in a ViewPager under a tab strip, told apart only by the
 * radio-button id each gets as its "currentId" argument. The pages live in this fragment's child
 * fragment manager. As the page-change listener, it keeps selectedFrag equal to the visible page,
 * and the filter icon calls changeShaiXuan on the page at that index. Both the view and the page
 * fragments are built anew each time the view is created.
 */
package com.hs.hssdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hs.hssdk.HSBaseFragment;
import com.hs.hssdk.R;
import com.hs.hssdk.adapter.MainVPagerAdapter;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class HomeFragment extends HSBaseFragment implements ViewPager.OnPageChangeListener{
	private View mBaseView;
	private Context mContext;

	ArrayList<Fragment> fragList;
	ArrayList<String> listTitle;
	PagerSlidingTabStrip tabs;
	ViewPager pager;
	MainVPagerAdapter adapter;
	private ImageView shaixuanView;
	/**
	 * Starts at 0 to match setCurrentItem(0) in initStrip; onPageSelected updates it afterwards.
	 */
	private int selectedFrag=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so each call gives a fresh view that onViewCreated then fills.
		mBaseView = inflater.inflate(R.layout.fragment_one, null);
		return mBaseView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext= activity;
	}
	
	@Override 
	   public void onViewCreated(View view,  @Nullable Bundle savedInstanceState) {
	       super.onViewCreated(view, savedInstanceState);
	       ManagerLog.d("HomeFragment", "HomeFragment isrunning");
	       initshaixuan();
	       initStrip();

	   }
	
	
	private void initStrip() {
		// New lists and new page fragments on each view creation; fragList order is the tab and
		// page order that selectedFrag indexes.
		fragList=new ArrayList<Fragment>();
		listTitle=new ArrayList<String>();

		WorkFragment jianzhiFrag=new WorkFragment();
		fragList.add(jianzhiFrag);
		listTitle.add("兼职");
		Bundle bundle=new Bundle();
		// The id is the only difference between the two pages, which are of the same class.
		bundle.putInt("currentId", R.id.id_jianzhi_radiobutton);
		jianzhiFrag.setArguments(bundle);

		WorkFragment shixiFrag=new WorkFragment();
		fragList.add(shixiFrag);
		listTitle.add("实习");
		Bundle bundle1=new Bundle();
		bundle1.putInt("currentId", R.id.id_shixi_radiobutton);
		shixiFrag.setArguments(bundle1);

		tabs=(PagerSlidingTabStrip) mBaseView.findViewById(R.id.worktabs);
		tabs.setIndicatorColor(getResources().getColor(R.color.main_green_color));//主色调

		// The pages belong to this fragment's child manager.
		adapter=new MainVPagerAdapter(getChildFragmentManager(),fragList,listTitle);
		pager=(ViewPager)mBaseView.findViewById(R.id.workpager);
		pager.setAdapter(adapter);
		tabs.setViewPager(pager);

		// Converts 4 dp to pixels, e.g. at density 2.0 this gives 8 px; the cast drops any
		// fraction.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		// Registered before setCurrentItem(0), so the listener sees later page changes and
		// selectedFrag tracks them.
		pager.addOnPageChangeListener(this);
		pager.setCurrentItem(0);

	}
	

private void initshaixuan(){
	shaixuanView=(ImageView) mBaseView.findViewById(R.id.id_shaixuan_view);
	shaixuanView.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			try{
				// The cast and the call run inside a try whose catch ignores every exception, so a
				// failing click simply has no effect.
				WorkFragment frag=(WorkFragment) fragList.get(selectedFrag);
				frag.changeShaiXuan();
			}catch(Exception e){
				
			}
			
		}
	});
}

  @Override
  public void onSaveInstanceState(Bundle outState) {
       super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
       super.onViewStateRestored(savedInstanceState);
  }



  @Override
  public void onPause() {
       super.onPause();
  }

@Override
public void onPageScrollStateChanged(int arg0) {
}
@Override
public void onPageScrolled(int arg0, float arg1, int arg2) {
}
/**
 * Keeps selectedFrag on the visible page so that the filter icon acts on that page.
 */
@Override
public void onPageSelected(int position) {
	// 选中fragment的index变化
	selectedFrag=position;
}

}
