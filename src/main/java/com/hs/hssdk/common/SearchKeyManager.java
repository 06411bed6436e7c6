package com.hs.hssdk.common;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.hs.hssdk.model.RSJobTypes;
import com.hs.hssdk.ui.HSPracticeSearchActivity;

import java.util.List;

/**
 * Shows the job-type keywords in the activity's keywordLayout, one per row at a random x, fading and
 * growing in. A tap returns the keyword as "searchValues" and its ID as "searchID" and closes the
 * activity.
 */
public class SearchKeyManager {
	private List<RSJobTypes.JobTypes> keys;
	private HSPracticeSearchActivity activity;

	public SearchKeyManager(List<RSJobTypes.JobTypes> keys, HSPracticeSearchActivity activity) {
		this.keys = keys;
		this.activity = activity;
	}

	public void startAnimation() {
		AbsoluteLayout layout = activity.keywordLayout;
		// Bounds come from the ViewPosition tag set on the first layout pass, else the layout size.
		ViewPosition vp = (ViewPosition) layout.getTag();
		int left = vp == null ? 0 : vp.getStartX();
		int top = vp == null ? 0 : vp.getStartY();
		int right = vp == null ? layout.getWidth() : vp.getEndX();
		int bottom = vp == null ? layout.getHeight() : vp.getEndY();
		int rowHeight = (bottom - top) / Math.max(keys.size(), 1);
		for (int i = 0; i < keys.size(); i++) {
			final RSJobTypes.JobTypes key = keys.get(i);
			TextView tv = new TextView(activity);
			tv.setText(key.Name);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			int x = left + (int) (Math.random() * Math.max(right - left - tv.getMeasuredWidth(), 1));
			int y = top + i * rowHeight;
			layout.addView(tv, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, x, y));
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent data = new Intent();
					data.putExtra("searchValues", key.Name);
					data.putExtra("searchID", key.ID);
					activity.setResult(Activity.RESULT_OK, data);
					activity.finish();
				}
			});
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(new AlphaAnimation(0f, 1f));
			set.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f));
			set.setDuration(500);
			tv.startAnimation(set);
		}
	}
}
