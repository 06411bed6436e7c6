/*
 * Setters only store values in fields and return this. show() posts to the main looper, builds the
 * view tree and the Dialog on the first run, and reuses them afterwards. Each show binds every
 * stored value again, so a null value hides its part. Button clicks read the listener fields at
 * click time, so the most recently set listener is the one called.
 */
package com.hs.hssdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.hssdk.R;
import com.hs.hssdk.help.ScreenUtils;

/**
 * Builder-style alert: title, message or custom view, and up to two buttons. Setters replace the
 * previous values, so one instance can be shown again. Setters and show() may be called from any
 * thread; the views are built and shown on the main thread.
 */
public class MyAlertDialog {

	private Context context;
	private Dialog dialog;
	private TextView titleView, msgView;
	private FrameLayout viewBox;
	private Button negButton, posButton;

	private String title, msg, negText, posText;
	private View view;
	private View.OnClickListener negListener, posListener;

	public MyAlertDialog(Context context) {
		this.context = context;
	}

	/** Views are built on the main thread at the first show(). */
	public MyAlertDialog builder() {
		// Returns this for chaining and builds nothing.
		return this;
	}

	public MyAlertDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public MyAlertDialog setMsg(String msg) {
		this.msg = msg;
		return this;
	}

	public MyAlertDialog setView(View view) {
		this.view = view;
		return this;
	}

	public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		negText = text;
		negListener = listener;
		return this;
	}

	public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		posText = text;
		posListener = listener;
		return this;
	}

	public void show() {
		// The work is always posted, even from the main thread, so show() returns before the
		// dialog appears.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// dialog stays null until the first run, so the views are built once.
				if (dialog == null)
					build();
				bind(titleView, title);
				bind(msgView, msg);
				bind(negButton, negText);
				bind(posButton, posText);
				// Cleared on every show, so a custom view that has been replaced or removed does
				// not remain.
				viewBox.removeAllViews();
				if (view != null) {
					// A view can have only one parent, so it is detached from any previous one,
					// such as this box on an earlier show, before addView.
					if (view.getParent() != null)
						((ViewGroup) view.getParent()).removeView(view);
					viewBox.addView(view);
				}
				viewBox.setVisibility(view == null ? View.GONE : View.VISIBLE);
				dialog.show();
			}
		});
	}

	private static void bind(TextView v, String text) {
		v.setText(text);
		// Only null hides the view; an empty string still shows an empty row or button.
		v.setVisibility(text == null ? View.GONE : View.VISIBLE);
	}

	private void build() {
		float dp = context.getResources().getDisplayMetrics().density;
		int pad = (int) (12 * dp);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad / 2);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(8 * dp);
		root.setBackgroundDrawable(bg);

		titleView = new TextView(context);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.BLACK);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setGravity(Gravity.CENTER);
		root.addView(titleView);
		msgView = new TextView(context);
		msgView.setTextSize(16);
		msgView.setTextColor(Color.DKGRAY);
		msgView.setGravity(Gravity.CENTER);
		msgView.setPadding(0, pad, 0, pad);
		root.addView(msgView);
		viewBox = new FrameLayout(context);
		root.addView(viewBox);

		LinearLayout bar = new LinearLayout(context);
		// Zero width with weight 1 splits the bar equally, and a button hidden as GONE leaves the
		// whole bar to the other.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		negButton = button(bar, lp);
		posButton = button(bar, lp);
		posButton.setId(R.id.btn_pos);
		root.addView(bar);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The dialog content is 85 percent of the screen width.
		dialog.setContentView(root, new ViewGroup.LayoutParams(
				(int) (ScreenUtils.getScreenWidth(context) * 0.85),
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** Adds a button that dismisses the dialog, then calls the listener set for it. */
	private Button button(LinearLayout bar, LinearLayout.LayoutParams lp) {
		Button b = new Button(context);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the listener runs.
				dialog.dismiss();
				// Both buttons share this handler, which tells them apart by comparing the clicked
				// view with posButton.
				View.OnClickListener l = v == posButton ? posListener : negListener;
				if (l != null)
					l.onClick(v);
			}
		});
		bar.addView(b, lp);
		return b;
	}
}
