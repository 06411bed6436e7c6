/*
 * builder() must run before any other method, since it creates the content column, the dialog and
 * the title row that the others read. The content column holds the hidden title row followed by
 * the items, and the cancel row sits below it in the root. addSheetItem appends rows and show()
 * displays the dialog anchored to the bottom at full width.
 */
package com.hs.hssdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom sheet of tappable items under an optional title, with a cancel row. Items keep the order
 * they are added in; a tap dismisses the sheet, then calls the item's listener with its index.
 */
public class ActionSheetDialog {

	public enum SheetItemColor {
		Blue(0xff037bff);

		final int color;

		SheetItemColor(int color) {
			this.color = color;
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private Context context;
	private Dialog dialog;
	private LinearLayout content;
	private TextView titleView;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.LTGRAY);
		root.addView(content);
		// The title row is always child 0 of content, even while hidden, and addSheetItem's index
		// depends on that.
		titleView = row("", Color.GRAY, 14);
		titleView.setVisibility(View.GONE);
		content.addView(titleView);
		TextView cancel = row("取消", Color.BLACK, 18);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Cancel goes into root rather than content, so it never counts as an item, and an 8 dp
		// gap sets it apart.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.topMargin = dp(8);
		root.addView(cancel, lp);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		Window w = dialog.getWindow();
		// A transparent window background lets only the white rows and grey gaps show.
		w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		w.setGravity(Gravity.BOTTOM);
		// Set after setContentView: full screen width, as tall as its rows.
		w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	/**
	 * Works before or after items are added, because the title row stays the first child either
	 * way.
	 */
	public ActionSheetDialog setTitle(String title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String text, SheetItemColor color,
			final OnSheetItemClickListener listener) {
		// Child 0 is the title, so the first item gets index 0.
		final int which = content.getChildCount() - 1;
		// Example: with the title and two items already present, the child count is 3, so this
		// item reports which = 2.
		TextView item = row(text, color.color, 18);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sheet is dismissed first, so the listener runs after it has started closing.
				dialog.dismiss();
				if (listener != null)
					listener.onClick(which);
			}
		});
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// This 1 px gap, not scaled by density, lets the grey content background show as a thin
		// line between rows.
		lp.topMargin = 1;
		content.addView(item, lp);
		return this;
	}

	public void show() {
		dialog.show();
	}

	private TextView row(String text, int color, int sp) {
		TextView v = new TextView(context);
		v.setText(text);
		v.setTextColor(color);
		v.setTextSize(sp);
		v.setGravity(Gravity.CENTER);
		v.setBackgroundColor(Color.WHITE);
		v.setMinHeight(dp(48));
		return v;
	}

	/**
	 * Converts dp to px, truncating: 8 dp at density 2.75 gives 22 px.
	 */
	private int dp(int v) {
		return (int) (v * context.getResources().getDisplayMetrics().density);
	}
}
