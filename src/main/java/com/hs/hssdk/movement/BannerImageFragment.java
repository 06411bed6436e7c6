/*
 * Shows one banner image in a full-size, centered, clickable layout. When the fragment holds a
 * banner model, a tap opens that banner's web page. Both static factories build a new fragment and
 * record it in a shared static field, and the model factory first turns the model's relative Image
 * path into a full URL. The URL and the model live only in fields, so onSaveInstanceState writes
 * them to the Bundle and onCreate reads them back when the fragment is recreated.
 */
package com.hs.hssdk.movement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.hs.hssdk.R;
import com.hs.hssdk.common.ActivityHelper;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.model.RSMovementModel;
import com.hs.hssdk.widget.ImageLoaderView;

public class BannerImageFragment extends Fragment {
	/**
	 * onCreate checks for this key before restoring the "notice" and "picUrl" entries, which
	 * onSaveInstanceState always writes alongside it.
	 */
	private static final String KEY_CONTENT = "SlideFrgmnt:Content";

	/**
	 * Every newInstance call overwrites this, so it refers to the most recently built fragment.
	 */
	private static BannerImageFragment instance;

	private String mContent = "没有文本";
	private String mImageUrl;
	private FragmentActivity act;
	/**
	 * Stays null when the fragment comes from the URL-only factory, and taps then do nothing.
	 */
	private RSMovementModel.MovementImages bannerImages;

	public static BannerImageFragment newInstance(RSMovementModel.MovementImages bannerImages) {
		// Image is a relative path appended to a fixed base, so with Image "a.jpg" the fragment
		// loads the base followed by "a.jpg".
		String imageUrl = "http://www.image-host.example/HouSheng.Service/" + bannerImages.Image;
		if (TextUtils.isEmpty(imageUrl)) {
			imageUrl = "http://www.image-host.example/HouSheng.Service/" + bannerImages.Image;
		}
		instance = newInstance(imageUrl);
		// Set after delegating because the URL factory knows nothing of the model.
		instance.bannerImages = bannerImages;
		return instance;
	}

	public static BannerImageFragment newInstance(String url) {
		instance = new BannerImageFragment();
		instance.mImageUrl = url;
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent = savedInstanceState.getString(KEY_CONTENT);
			bannerImages = RSMovementModel.MovementImages.fromJson(savedInstanceState
					.getString("notice"));
			ManagerLog.d("mImageUrl===>" + mImageUrl);
			// Replaces the URL held before recreation with the one saved in the Bundle.
			mImageUrl = savedInstanceState.getString("picUrl");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		act = getActivity();
		LinearLayout layout = new LinearLayout(act);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(lp);
		layout.setGravity(Gravity.CENTER);
		ImageLoaderView img = new ImageLoaderView(act);
		// mImageUrl must already be set, either by a factory or by the restore in onCreate.
		img.loadImage(mImageUrl);
		img.setLayoutParams(lp);
		img.setPadding(1, 1, 1, 1);
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		img.setBackgroundResource(R.drawable.grey_rect);
		layout.addView(img);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bannerImages != null) {
					// Opens the banner's Url with the "shared" flag, its Name and its ID.
					ActivityHelper.toWebActivity(getActivity(),
							bannerImages.Url, "shared", bannerImages.Name,
							bannerImages.ID);
				}
			}
		});
		return layout;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
		// Stored as Gson JSON so that onCreate can rebuild it with fromJson.
		outState.putString("notice", new Gson().toJson(bannerImages));
		// The full URL this fragment loads, whichever factory built it.
		String imageUrl = mImageUrl;
		if (TextUtils.isEmpty(imageUrl)) {
			imageUrl = mImageUrl;
		}
		outState.putString("picUrl", imageUrl);
	}
}
