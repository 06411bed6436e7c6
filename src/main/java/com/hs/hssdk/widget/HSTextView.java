/*
 * Builds a horizontal row of one image followed by one text label, configured from the HsTextView
 * XML attributes at construction. Every constructor ends in initView, which reads the attributes,
 * recycles them, and then adds the ImageView and the TextView as children in that order. setText
 * later changes the label created here.
 */
package com.hs.hssdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.hssdk.R;
import com.hs.hssdk.help.DensityUtils;

/**
 * 图文组合TextView
 */
public class HSTextView extends LinearLayout {

	private ImageView leftImageView;
	private TextView labelView;
	
	@SuppressLint("NewApi")
	public HSTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	public HSTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public HSTextView(Context context) {
		super(context);
		initView(context, null);
	}
	
	private void initView(Context context, AttributeSet attrs){
		// When attrs is null (the one-argument constructor), each lookup below returns its
		// default: ic_empty, a 60 x 60 px image, black text, 24 px text and a 2 px gap.
		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.HsTextView);
		int imageResId = t.getResourceId(R.styleable.HsTextView_imageSrc, R.drawable.ic_empty);
		int imageWidth = t.getDimensionPixelSize(R.styleable.HsTextView_imageWidth, 60);
		int imageHeight = t.getDimensionPixelSize(R.styleable.HsTextView_imageHeight, 60);
		int textColor = t.getColor(R.styleable.HsTextView_textColor, context.getResources().getColor(R.color.black));
		// The size is read in pixels, but TextView.setTextSize(float) takes sp, so the pixel value
		// is passed through DensityUtils.px2sp at the point where it is used.
		int textSize = t.getDimensionPixelSize(R.styleable.HsTextView_textSize, 24);
		int paddingToImage = t.getDimensionPixelSize(R.styleable.HsTextView_paddingToImage, 2);
		CharSequence text = t.getText(R.styleable.HsTextView_text);
		
		// Every value has already been copied into locals, so the TypedArray can be returned to
		// the pool here.
		t.recycle();
		
		setOrientation(HORIZONTAL);
		
		leftImageView = new ImageView(context);
		addView(leftImageView);
		leftImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		leftImageView.setImageResource(imageResId);
		// The image box has a fixed size. CENTER_INSIDE shrinks a larger drawable to fit inside it
		// without cropping and never enlarges a smaller one.
		LayoutParams mLayout = new LayoutParams(imageWidth, imageHeight);
		leftImageView.setLayoutParams(mLayout);
		
		labelView = new TextView(context);
		mLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// paddingToImage becomes the label's left margin, which makes it the gap between the image
		// and the text.
		mLayout.leftMargin = paddingToImage;
		labelView.setLayoutParams(mLayout);
		labelView.setTextColor(textColor);
		labelView.setTextSize(DensityUtils.px2sp(textSize, context));
		// When the text attribute is missing or empty, the label is left empty.
		if(!TextUtils.isEmpty(text)){
			labelView.setText(text);
		}
		addView(labelView);
	}
	
	/**
	 * labelView is created by every constructor.
	 */
	public void setText(String text){
		labelView.setText(text);
	}
}
