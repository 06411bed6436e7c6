/*
 * Draws the adapter's items as rows centred on the view's middle: the current item in black with
 * the label after it, its neighbours in grey, and a window of visibleItems rows. Dragging adds to
 * offset, and each time offset passes half a row height, setCurrentItem moves the selection by one
 * and tells every listener. Releasing the finger clears offset, so the selected row snaps back to
 * the centre. Nothing is drawn or taken from touch until setAdapter gives a non-empty list.
 */
package com.hs.hssdk.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hs.hssdk.adapter.WheelAdapter;

/**
 * Vertical picker: draws the current item between two lines with its neighbours above and below.
 * Dragging up or down moves one item per row height passed.
 */
public class WheelView extends View {

	public interface OnWheelChangedListener {
		void onChanged(WheelView wheel, int oldValue, int newValue);
	}

	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private int visibleItems = 5;
	private String label = "";
	private List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	/**
	 * One paint is used for the divider lines, for measuring and for the text, so its text size
	 * also sets the row height.
	 */
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Drag distance not yet turned into an item change. */
	private float offset;
	private float lastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		// The default size of 18 sp holds until setTextSize replaces it with a size in pixels.
		paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// A shorter list keeps the selection on its last item.
		if (currentItem >= adapter.getItemsCount())
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	/** Text drawn after the current item, e.g. a unit. */
	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setTextSize(int px) {
		paint.setTextSize(px);
		requestLayout();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Selects index (wrapped when cyclic, ignored when out of range) and notifies on change. */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		int count = adapter.getItemsCount();
		if (cyclic)
			index = (index % count + count) % count;
		else if (index < 0 || index >= count)
			return;
		// Listeners run only when the index really changes, and they run before the redraw is
		// requested.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : listeners) {
				l.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	private int itemHeight() {
		// A row is twice the text size, so 18 px text gives 36 px rows.
		return (int) (paint.getTextSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int chars = adapter == null ? 0 : adapter.getMaximumLength();
		// Leaves room for the longest item plus two digit widths, and twice the label's width, so
		// the centred text and the label after it both fit.
		int w = (int) (paint.measureText("0") * (chars + 2) + paint.measureText(label) * 2)
				+ getPaddingLeft() + getPaddingRight();
		// With the default 5 rows of 36 px, the view asks for 180 px plus padding.
		int h = itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int ih = itemHeight();
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, cy - ih / 2f, getWidth(), cy - ih / 2f, paint);
		canvas.drawLine(0, cy + ih / 2f, getWidth(), cy + ih / 2f, paint);
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		int count = adapter.getItemsCount();
		// Draws one extra row on each side, so a row sliding in during a drag is already drawn:
		// with 5 visible rows, i runs from -3 to 3.
		int half = visibleItems / 2 + 1;
		// ascent is negative, so subtracting half of (descent + ascent) moves the baseline down
		// and centres the glyphs on cy plus the drag offset.
		float base = cy + offset - (paint.descent() + paint.ascent()) / 2;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic)
				index = (index % count + count) % count;
			else if (index < 0 || index >= count)
				continue;
			String text = adapter.getItem(index);
			if (i == 0) {
				paint.setColor(Color.BLACK);
				text += label;
			} else {
				paint.setColor(Color.GRAY);
			}
			canvas.drawText(text, cx, base + i * ih, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getItemsCount() == 0)
			return false;
		int ih = itemHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Stops a scrolling parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// Dragging down brings the previous item to the centre, dragging up the next one.
			while (offset > ih / 2f && (cyclic || currentItem > 0)) {
				offset -= ih;
				setCurrentItem(currentItem - 1);
			}
			while (offset < -ih / 2f && (cyclic || currentItem < adapter.getItemsCount() - 1)) {
				offset += ih;
				setCurrentItem(currentItem + 1);
			}
			// The clamp keeps a drag past either end from building up distance that would later
			// need undoing.
			offset = Math.max(-ih / 2f, Math.min(ih / 2f, offset));
			invalidate();
			break;
		default:
			// Up, cancel and other actions drop the remaining distance with no fling, so the
			// current item snaps back to the centre.
			offset = 0;
			invalidate();
		}
		// The event is consumed so that later MOVE events keep coming to this view.
		return true;
	}
}
