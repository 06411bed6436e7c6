/*
 * Finds the parts of a title bar that already exist in an inflated layout, sets the title text and
 * makes the back arrow visible. One constructor searches an Activity and the other searches a
 * given View. Both resolve the same four ids by name through MResource and then call title_show.
 * The views found are kept in fields, returned by the getters, or shown and hidden by the
 * agree-button methods.
 */
package com.hs.hssdk.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.hssdk.common.MResource;

public class HSTitleBarView {
	private Activity activity;
	private View view;
	private TextView title_center;
	private LinearLayout centerLayout;
	private Button btnAgree;
	private ImageView titlebar_back_image;

	public HSTitleBarView(Activity parent, String titlebar_center_text) {
		this.activity = parent;
		init_Title(titlebar_center_text);
	}

	public HSTitleBarView(View parent, String titlebar_center_text) {
		this.view = parent;
		init_Title_View(titlebar_center_text);
	}

	private void init_Title(String titlebar_center_text) {
		// The null check makes the lookup run at most once per instance; each constructor enters
		// only one of the two init methods.
		if (this.title_center == null) {
			// The ids are resolved by resource name at run time, so the layout must define
			// ll_titlebar_center, tv_titlebar_title, iv_titlebar_back and btn_titlebar_agree.
			centerLayout = (LinearLayout) activity.findViewById(MResource.getIdByName(activity.getApplication(), "id",
					"ll_titlebar_center"));
			this.title_center = (TextView) activity.findViewById(MResource.getIdByName(activity.getApplication(), "id",
					"tv_titlebar_title"));
			this.titlebar_back_image = (ImageView) activity.findViewById(MResource.getIdByName(activity.getApplication(), "id",
					"iv_titlebar_back"));
			this.btnAgree = (Button) activity.findViewById(MResource.getIdByName(activity.getApplication(), "id",
					"btn_titlebar_agree"));
			title_show(titlebar_center_text);
		}
	}

	private void init_Title_View(String titlebar_center_text) {
		if (this.title_center == null) {
			centerLayout = (LinearLayout) view.findViewById(MResource.getIdByName(view.getContext(), "id",
					"ll_titlebar_center"));
			this.title_center = (TextView) view.findViewById(MResource.getIdByName(view.getContext(), "id",
					"tv_titlebar_title"));
			this.titlebar_back_image = (ImageView) view.findViewById(MResource.getIdByName(view.getContext(), "id",
					"iv_titlebar_back"));
			this.btnAgree = (Button) view.findViewById(MResource.getIdByName(view.getContext(), "id",
					"btn_titlebar_agree"));
			title_show(titlebar_center_text);
		}
	}

	private void title_show(String titlebar_center_text) {
		if (this.title_center == null) {
			init_Title(titlebar_center_text);
		}
		title_center.setText(titlebar_center_text);
		titlebar_back_image.setVisibility(View.VISIBLE);
	}

	public void showBtnAgree() {
		this.btnAgree.setVisibility(View.VISIBLE);
	}

	public void hideBtnAgree() {
		// INVISIBLE keeps the button's space in the layout, so the rest of the bar does not shift
		// when the button is hidden.
		this.btnAgree.setVisibility(View.INVISIBLE);
	}

	public Button getBtnAgree() {
		return btnAgree;
	}
	
	public ImageView getBackImage(){
		return this.titlebar_back_image;
	}
	
	public LinearLayout getCenterLayout() {
		return centerLayout;
	}
	
	/**
	 * Returns 0 when the center layout was not found. Otherwise the value is only non-zero once
	 * the layout has been measured.
	 */
	public int getTitleLayoutHeight() {
		return this.centerLayout != null ? this.centerLayout.getHeight() : 0;
	}
}
