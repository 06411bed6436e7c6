/*
 * Shows the registration agreement page in a WebView under a title bar that has back and agree
 * buttons. onCreate sets the layout, title and title bar, then configures the WebView before
 * loading the fixed URL, so the settings apply to that load. The back key and the back button both
 * call goBack. The agree button moves on to campus selection.
 */
package com.hs.hssdk.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.common.ActivityHelper;
import com.hs.hssdk.common.MResource;

/**
 * 注册用户协议
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class HSAgreementActivity extends HSBaseActivity {

	/** 注册用户协议 */
	private WebView webViAgreement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout",
				"activity_hsagreement"));
		initTitle(MResource.getIdByName(getApplication(), "string",
				"titleber_center_registeragreement"));
		initTitleBarAgree();
		initView();
		// Must run after initView, because webViAgreement is only assigned in initWebView.
		loadingAgreement();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.goBack();
			// Returning true consumes the back key, so the default handling that finishes the
			// activity does not run after goBack.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Title上按钮的监听
	 */
	@Override
	public void onClick(View v) {
		// Button ids are looked up by resource name through MResource on each click, not through R
		// constants.
		if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"iv_titlebar_back")) {
			this.goBack();
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"btn_titlebar_agree")) {
			registerAgree();
		}
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		initWebView();
	}

	/**
	 * 初始化注册用户页面的WebView
	 */
	private void initWebView() {
		webViAgreement = (WebView) this.findViewById(MResource.getIdByName(
				getApplication(), "id", "wv_agreement"));
		WebSettings webSettings = webViAgreement.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		// With wide viewport off and overview mode on, the page is laid out to the WebView's
		// width.
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(true);
		// LOAD_NO_CACHE makes each visit fetch the agreement from the network instead of from the
		// cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	/**
	 * 加载了注册用户页面的URL
	 */
	private void loadingAgreement() {
		webViAgreement
				.loadUrl("http://www.school-portal.example/mobilecollegeservice2.0.0/Privacy/Policy.html");
	}

	/**
	 * 注册和同意协议按钮
	 */
	public void registerAgree() {
		ActivityHelper.toCampusesActivity(this);
	}
}
