/*
 * Hands the URL and this view to the shared ImageLoader, whose configuration decides caching,
 * decoding and display.
 */
package com.hs.hssdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ImageView that loads its image from a URL through ImageLoader.
 */
public class ImageLoaderView extends ImageView {

	public ImageLoaderView(Context context) {
		super(context);
	}

	public ImageLoaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadImage(String url) {
		// The loader fills the view asynchronously; this call returns without waiting.
		ImageLoader.getInstance().displayImage(url, this);
	}
}
