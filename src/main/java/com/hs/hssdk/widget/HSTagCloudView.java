package com.hs.hssdk.widget;

import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.hs.hssdk.model.HSTagModel;

/**
 * Cloud of tappable tags flowing over lines; a tag's weight sets its text size and colour. A tap
 * reports the tag's name and id.
 */
public class HSTagCloudView extends HSFlowLayout {

	public interface IOnClickListener {
		void onClick(String name, String id);
	}

	private static final int[] COLORS = { 0xff1e88e5, 0xff43a047, 0xfffb8c00, 0xffe53935, 0xff8e24aa };

	private IOnClickListener listener;

	public HSTagCloudView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void registerClick(IOnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Replaces the tags. width and height (the screen size in pixels) set the gaps between tags.
	 */
	public void setParmes(Context context, int width, int height, List<HSTagModel> tags) {
		removeAllViews();
		for (final HSTagModel tag : tags) {
			TextView view = new TextView(context);
			view.setText(tag.getName());
			view.setTextSize(12 + 3 * tag.getWeight());
			view.setTextColor(COLORS[tag.getWeight() % COLORS.length]);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.onClick(tag.getName(), tag.getId());
				}
			});
			MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(width / 30, height / 80, width / 30, height / 80);
			addView(view, lp);
		}
	}
}
