/*
 * Each header is wrapped in a FrameLayout stretched to the grid's content width and kept in a
 * list. setAdapter wraps the caller's adapter in HeaderAdapter only when headers exist.
 * HeaderAdapter shifts every position by the header slot count, answers header slots with a null
 * item, id -1 and a disabled state, and passes data observers straight to the wrapped adapter, so
 * its change notifications reach the grid.
 */
package com.hs.hssdk.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView with full-width header rows above the items. Each header takes a whole row, that is
 * getNumColumns() positions: the header itself, then invisible fillers of the same height, so the
 * first item comes at position headers * columns.
 */
public class HeaderGridView extends GridView {

	private List<View> headers = new ArrayList<View>();

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Must be called before setAdapter. */
	public void addHeaderView(View v) {
		FrameLayout box = new FrameLayout(getContext()) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// A grid cell is only one column wide, so the box forces the grid's full inner
				// width to span the row. It reads the grid's own measured width at that moment.
				int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
						- HeaderGridView.this.getPaddingRight();
				super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		};
		box.addView(v);
		headers.add(box);
	}

	private int columns() {
		// A column count below 1 is treated as 1, so the slot arithmetic never multiplies or
		// divides by zero.
		return Math.max(1, getNumColumns());
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(headers.isEmpty() ? adapter : new HeaderAdapter(adapter));
	}

	private class HeaderAdapter extends BaseAdapter {

		private ListAdapter adapter;

		HeaderAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		private int headerCount() {
			// Example: two headers in three columns take six slots, so item 0 sits at position 6.
			return headers.size() * columns();
		}

		@Override
		public int getCount() {
			return headerCount() + adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return position < headerCount() ? null : adapter.getItem(position - headerCount());
		}

		@Override
		public long getItemId(int position) {
			return position < headerCount() ? -1 : adapter.getItemId(position - headerCount());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position >= headerCount())
				return adapter.getView(position - headerCount(), convertView, parent);
			// Example with three columns: position 4 gives header 1 and column 1, so a filler is
			// returned.
			View header = headers.get(position / columns());
			if (position % columns() == 0)
				return header;
			View filler = new View(getContext());
			filler.setVisibility(View.INVISIBLE);
			// The filler copies the header's current height so the row's cells line up; it is 0
			// before the header has been laid out.
			filler.setMinimumHeight(header.getHeight());
			return filler;
		}

		/** Header rows are never recycled. */
		@Override
		public int getItemViewType(int position) {
			return position < headerCount() ? ITEM_VIEW_TYPE_IGNORE : adapter.getItemViewType(position - headerCount());
		}

		@Override
		public int getViewTypeCount() {
			// Header slots return ITEM_VIEW_TYPE_IGNORE, so they need no view type of their own.
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean areAllItemsEnabled() {
			// False because header slots are disabled.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return position >= headerCount() && adapter.isEnabled(position - headerCount());
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Registering on the wrapped adapter lets its notifyDataSetChanged refresh the grid
			// directly.
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}
	}
}
