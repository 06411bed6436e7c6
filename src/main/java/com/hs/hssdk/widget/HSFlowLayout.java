/*
 * Measuring and layout share one wrapping walk in place(). onMeasure measures the visible children
 * and runs place without positioning them to get the content size. onLayout runs place again with
 * the final inner width and positions the children. Because both passes wrap the same way, each
 * child lands where measurement allowed for it.
 */
package com.hs.hssdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays children out left to right, starting a new line when the next one does not fit. Child
 * margins are honoured.
 */
public class HSFlowLayout extends ViewGroup {

	public HSFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With an unspecified width nothing wraps, and all children stay on one line.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// GONE children are skipped here and in place(), so they take no room.
			if (child.getVisibility() != GONE)
				measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
		}
		// place() returns the size without padding, so padding is added back before resolving.
		int[] size = place(maxWidth, false);
		setMeasuredDimension(resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Lines may be as wide as the laid-out width inside the padding.
		place(r - l - getPaddingLeft() - getPaddingRight(), true);
	}

	/** Walks the children in lines no wider than maxWidth; returns the used {width, height}. */
	private int[] place(int maxWidth, boolean layout) {
		int x = 0, y = 0, lineHeight = 0, width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Example: maxWidth 300 and three children 120 wide, margins included. The third
			// starts at x = 240, and 360 > 300 moves it to a new line. The x > 0 test keeps a
			// child wider than maxWidth from leaving an empty line before it.
			if (x > 0 && x + w > maxWidth) {
				y += lineHeight;
				x = 0;
				lineHeight = 0;
			}
			if (layout) {
				int left = getPaddingLeft() + x + lp.leftMargin;
				int top = getPaddingTop() + y + lp.topMargin;
				// Margins only offset the child; it keeps its measured size.
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			}
			x += w;
			lineHeight = Math.max(lineHeight, h);
			width = Math.max(width, x);
		}
		// The height is the earlier lines plus the last one; with no visible children it is {0,
		// 0}.
		return new int[] { width, y + lineHeight };
	}

	/**
	 * These overrides give every child MarginLayoutParams, which place() casts to without
	 * checking.
	 */
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}
}
