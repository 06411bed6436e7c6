/*
 * The shader is rebuilt only when the drawable object changes. A BitmapDrawable's bitmap is used
 * as it is, and any other drawable is first drawn into a new bitmap. The matrix is recomputed on
 * every draw to centre-crop that bitmap into the largest circle the view holds. The border is
 * stroked just inside the circle's edge.
 */
package com.hs.hssdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its image centre-cropped into a circle, ringed by a border.
 */
public class CircleImageView extends ImageView {

	private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Matrix matrix = new Matrix();
	/** Drawable the shader was made from. */
	private Drawable shaded;
	private Bitmap bitmap;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
		borderPaint.setColor(0xffffffff);
	}

	public void setBorderColor(int color) {
		borderPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		// Draws nothing until there is a drawable and the view has a size, so no zero-sized bitmap
		// is made.
		if (d == null || getWidth() == 0 || getHeight() == 0)
			return;
		// Compared by identity, so setting a new drawable object rebuilds the bitmap and shader.
		if (d != shaded) {
			shaded = d;
			if (d instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable) d).getBitmap();
			} else {
				// A drawable with no intrinsic size reports -1 and is rasterised at the view's
				// size.
				int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : getWidth();
				int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : getHeight();
				bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(bitmap);
				d.setBounds(0, 0, w, h);
				d.draw(c);
			}
			bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		}
		float border = borderPaint.getStrokeWidth();
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		// Example: a 200x200 view with a 400x300 bitmap gives radius 100 and scale 200/300. The
		// bitmap becomes about 267x200 and is shifted about 33 px left, so its middle fills the
		// circle.
		float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
				(getHeight() - bitmap.getHeight() * scale) / 2);
		bitmapPaint.getShader().setLocalMatrix(matrix);
		// The stroke is centred on its circle: the ring at radius minus half the stroke width
		// spans out to the view edge, and the image fills the area inside it.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - border, bitmapPaint);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - border / 2, borderPaint);
	}
}
