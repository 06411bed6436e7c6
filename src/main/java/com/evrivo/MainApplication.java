package com.evrivo;

import android.app.Application;

import com.hs.hssdk.HSBaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.message.IUmengRegisterCallback;

/**
 * Sets up the image loader before the first screen uses it, and holds the push registration
 * callback that MainActivity hands to the push agent.
 */
public class MainApplication extends Application {

	/** Stores the push registration id into the current device once it is known. */
	static IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {
		@Override
		public void onRegistered(String registrationId) {
			if (HSBaseActivity.curDevice != null) {
				HSBaseActivity.curDevice.UmengRegisterId = registrationId;
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
