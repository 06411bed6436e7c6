package com.hs.hssdk.widget.PagerSlidingTabStrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.hssdk.util.DeviceSizeUtil;

/**
 * Scrolling row of tabs, one TextView per pager page titled by getPageTitle. The current tab is
 * marked by an indicator under it that follows page scrolls, and a tab click selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private LinearLayout tabsContainer;
	private LinearLayout.LayoutParams tabLayoutParams;
	private ViewPager.OnPageChangeListener delegatePageListener;
	private Paint paint = new Paint();

	protected int indicatorColor;
	private int dividerColor, selectedTabTextColor, tabTextColor, underlineHeight, indicatorHeight, tabTextSize;
	/** The page left of the scroll position, and how far (0-1) the pager is scrolled past it. */
	private int currentPosition;
	private float currentPositionOffset;

	/**
	 * initTabWidth and initTab run here, so subclasses set their sizes and colours by overriding
	 * them.
	 */
	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Lets tabs narrower than the strip share its spare width.
		setFillViewport(true);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		DisplayMetrics dm = getResources().getDisplayMetrics();
		initTabWidth(0);
		initTab(0xff666666, 0x1a000000, 0xff333333, 0xff999999, (int) dm.density, (int) (3 * dm.density),
				(int) (15 * dm.scaledDensity));
	}

	/**
	 * perTabWidth is in design px (scaled by DeviceSizeUtil.initLayout, like PageTabHome's flag
	 * cells). 0 makes tabs wrap their titles and share any spare width.
	 */
	protected void initTabWidth(int perTabWidth) {
		tabLayoutParams = perTabWidth > 0
				? DeviceSizeUtil.getInstance().initLayout(perTabWidth, LayoutParams.MATCH_PARENT)
				: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f);
	}

	/**
	 * Heights and the text size are in device px. The divider colour also draws the underline
	 * along the bottom.
	 */
	protected void initTab(int indicatorColor, int dividerColor, int selectedTabTextColor, int tabTextColor,
			int underlineHeight, int indicatorHeight, int tabTextSize) {
		this.indicatorColor = indicatorColor;
		this.dividerColor = dividerColor;
		this.selectedTabTextColor = selectedTabTextColor;
		this.tabTextColor = tabTextColor;
		this.underlineHeight = underlineHeight;
		this.indicatorHeight = indicatorHeight;
		this.tabTextSize = tabTextSize;
	}

	/**
	 * The pager must already have its adapter; one tab is built per page. Page events reach the
	 * listener given to setOnPageChangeListener.
	 */
	public void setViewPager(final ViewPager pager) {
		// The pager's single listener slot, so setting the pager again does not add a second one.
		pager.setOnPageChangeListener(this);
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(padding, 0, padding, 0);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab, tabLayoutParams);
		}
		currentPosition = pager.getCurrentItem();
		updateTabColors(currentPosition);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	private void updateTabColors(int selected) {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? selectedTabTextColor : tabTextColor);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = tabsContainer.getChildCount();
		if (count == 0) {
			return;
		}
		int height = getHeight();
		paint.setColor(dividerColor);
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
		for (int i = 1; i < count; i++) {
			int x = tabsContainer.getChildAt(i).getLeft();
			canvas.drawLine(x, height / 4, x, height * 3 / 4, paint);
		}

		// Slides between the current tab and the next one as the pager scrolls.
		View tab = tabsContainer.getChildAt(currentPosition);
		float left = tab.getLeft(), right = tab.getRight();
		if (currentPositionOffset > 0 && currentPosition < count - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			left += currentPositionOffset * (next.getLeft() - left);
			right += currentPositionOffset * (next.getRight() - right);
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPosition = position;
		currentPositionOffset = positionOffset;
		// Keeps the indicator centred in the strip as far as the scroll range allows.
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
		}
		invalidate();
		if (delegatePageListener != null) {
			delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		updateTabColors(position);
		if (delegatePageListener != null) {
			delegatePageListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (delegatePageListener != null) {
			delegatePageListener.onPageScrollStateChanged(state);
		}
	}
}
