package com.hs.hssdk.help;

import android.graphics.Bitmap;

/**
 * Box blur: one horizontal and one vertical pass of a (2 * radius + 1) wide average, edges
 * clamped.
 */
public class FastBlur {

	/**
	 * Blurs sentBitmap itself when canReuseInBitmap is true and it is mutable, otherwise a copy.
	 * Returns the blurred bitmap.
	 */
	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
				: sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		int[] tmp = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		blurRows(pix, tmp, w, h, radius);
		blurRows(tmp, pix, h, w, radius);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Averages along each row of in (w x h) and writes the result transposed into out (h x w), so
	 * a second call with w and h swapped blurs the columns and restores the layout.
	 */
	private static void blurRows(int[] in, int[] out, int w, int h, int r) {
		int div = 2 * r + 1;
		for (int y = 0; y < h; y++) {
			int row = y * w;
			int a = 0, red = 0, g = 0, b = 0;
			for (int i = -r; i <= r; i++) {
				int p = in[row + Math.min(Math.max(i, 0), w - 1)];
				a += p >>> 24;
				red += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int x = 0; x < w; x++) {
				out[x * h + y] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
				int p1 = in[row + Math.min(x + r + 1, w - 1)];
				int p0 = in[row + Math.max(x - r, 0)];
				a += (p1 >>> 24) - (p0 >>> 24);
				red += ((p1 >> 16) & 0xff) - ((p0 >> 16) & 0xff);
				g += ((p1 >> 8) & 0xff) - ((p0 >> 8) & 0xff);
				b += (p1 & 0xff) - (p0 & 0xff);
			}
		}
	}
}
