package com.hs.hssdk.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Banner pager that reports a tap, a touch lifted within the touch slop of where it went down, to
 * its OnSingleTouchListener. Swipes are not reported.
 */
public class AdvPager extends ViewPager {

	private OnSingleTouchListener onSingleTouchListener;
	private int touchSlop;
	private float downX, downY;

	public AdvPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Watches here rather than in onTouchEvent, so a touch listener set on the pager does not hide
	 * taps.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && onSingleTouchListener != null
				&& Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
			onSingleTouchListener.onSingleTouch();
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}
}
