package com.hs.hssdk.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.hs.hssdk.help.FastBlur;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageBlurUtil {
	/** Longest side, in pixels, that revitionImageSize decodes to. */
	private static final int MAX_SIZE = 1000;

	/**
	 * A blurred copy of bitmap as a drawable, for the profile header background.
	 */
	public static Drawable BoxBlurFilter(Bitmap bitmap) {
		return new BitmapDrawable(FastBlur.doBlur(bitmap, 20, false));
	}

	/**
	 * Decodes the image at path, halved until its longest side is at most MAX_SIZE. Throws
	 * IOException when the file cannot be read or is not an image.
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("Not an image: " + path);
		}
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return decode(path, options);
	}

	private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}
}
