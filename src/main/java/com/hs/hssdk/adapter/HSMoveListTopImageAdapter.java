package com.hs.hssdk.adapter;

import android.support.v4.app.FragmentManager;

import com.hs.hssdk.model.RSMovementModel;

import java.util.List;

/**
 * The event list's name for BannerAdapter, the pager over its top banner images.
 */
public class HSMoveListTopImageAdapter extends BannerAdapter {

	public HSMoveListTopImageAdapter(FragmentManager fm, List<RSMovementModel.MovementImages> movementImages) {
		super(fm, movementImages);
	}
}
