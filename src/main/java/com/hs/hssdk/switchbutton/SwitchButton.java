/*
 * Draws a two-state switch: it asks for 52 by 32 dp unless the parent dictates a size, and each
 * draw takes the track colour and thumb side from isChecked, so a state change only needs a
 * redraw.
 */
package com.hs.hssdk.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch drawn as a rounded track with a round thumb; a tap toggles it.
 */
public class SwitchButton extends CompoundButton {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Being clickable lets CompoundButton's click handling toggle the checked state on a tap.
		setClickable(true);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// Repaints the track colour and thumb side for the new state.
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float dp = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (52 * dp), widthMeasureSpec),
				resolveSize((int) (32 * dp), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// For a height of 32 px: r is 16 and gap is 2, so the thumb has radius 14 and sits 16 px
		// in from either end.
		float h = getHeight(), r = h / 2, gap = h / 16;
		rect.set(0, 0, getWidth(), h);
		paint.setColor(isChecked() ? 0xff4cd964 : 0xffdddddd);
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(isChecked() ? getWidth() - r : r, r, r - gap, paint);
	}
}
