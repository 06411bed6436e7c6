/*
 * Tab label whose background switches between a "new" flag drawable and transparent.
 * initFlagCallBack ignores its type argument and only clears the selected state.
 */
package com.hs.hssdk.widget.PagerSlidingTabStrip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hs.hssdk.R;

/**
 * @description：标记的textview父类，用来单独提供配置给使用着，最基础的父类。
 */
public class BaseFlagTextView extends TextView {

	public BaseFlagTextView(Context context) {
		super(context);
	}

	public BaseFlagTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化标记的回调事件
	 */
	public void initFlagCallBack(int type) {
		setSelected(false);
	}

	/**
	 * 通知显示标记
	 */
	public void showFlag() {
		setBackgroundResource(R.drawable.icon_flag_new);
	}

	/**
	 * 通知关闭标记
	 */
	public void closeFlag() {
		// A transparent color resource as the background removes the flag image.
		setBackgroundResource(R.color.transparent);
	}
}
