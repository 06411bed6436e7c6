/*
 * Supplies a ViewPager with one BannerImageFragment per movement image, created on demand in
 * getItem from the list given to the constructor. The list is kept by reference, so getCount
 * follows its current size. Every page title is an empty string and every icon id is 0.
 */
package com.hs.hssdk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.RSMovementModel;
import com.hs.hssdk.movement.BannerImageFragment;

import java.util.List;

public class BannerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

	
	
	private int mCount ;

    List<RSMovementModel.MovementImages> movementImages;
	/**
	 * 
	 * @param fm
	 * @param movementImages 图片的网址地址
	 */
	public BannerAdapter(FragmentManager fm,List<RSMovementModel.MovementImages> movementImages) {
		super(fm);
		
		this.movementImages = movementImages;
		// Size at construction, used only in the getItem log line, so it can differ from getCount
		// if the list later changes.
		mCount = movementImages.size();
	}

	@Override
	public Fragment getItem(int position) {
		
		ManagerLog.d("position====>"+position+"mCount==>"+mCount);
        RSMovementModel.MovementImages movementImage = movementImages.get(position);
		ManagerLog.d("movementImage.Url==>"+movementImage.Url);
		// 网络加载url
		return BannerImageFragment.newInstance(movementImage);
	}

	@Override
	public int getCount() {
		return movementImages.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

	@Override
	public int getIconResId(int index) {
		return 0;
	}
}
