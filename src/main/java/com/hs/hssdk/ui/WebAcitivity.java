/*
 * Shows a progress web view for the URL in extra 0, after copying the app's HTTP session cookies
 * into the WebView cookie store. Page JavaScript can reach the AndroidProxyBridge object to send
 * an SMS or place a call, each after a confirm dialog, or to close the screen. Links are kept
 * inside the view, except tel: links, which go to the dialer. Downloads go to an external
 * ACTION_VIEW handler. The back key steps through web history before leaving. The share icon
 * checks a stored login flag and opens either the share screen or the login screen.
 */
package com.hs.hssdk.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.common.ActivityHelper;
import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.common.HttpUtil;
import com.hs.hssdk.common.MResource;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.widget.HSProgressWebView;
import com.hs.hssdk.widget.MyAlertDialog;

import org.apache.http.cookie.Cookie;

public class WebAcitivity extends HSBaseActivity {
	private HSProgressWebView webview;
	/**
	 * Taken from extra 0 in initView and loaded once the cookies are copied.
	 */
	private String url = "";
	private ImageView iv_shared;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_progress_web);
		// The title string is looked up by resource name at runtime through MResource.
		initTitle(MResource.getIdByName(getApplication(), "string","titleber_center_activities_detail"));
		initTitleBarAgree();
		titleBarView.getBtnAgree().setText(R.string.text_center_shared);
		initView();
		httpHelper = initHttpHelper("WebAcitivity");
	}

	@Override
	public void onHttpReturnJson(String returnjson, int key) {
		// The base handling runs first. Here, non-null responses are only logged.
		super.onHttpReturnJson(returnjson, key);
		if(returnjson!=null){
			ManagerLog.d("====>"+returnjson);
			switch (key) {
			case AppEnvironment.HTTPRKey_AddButtonClickData:
				ManagerLog.d("data","====>"+ returnjson);
				break;
			}
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public void initView() {
		iv_shared = (ImageView)findViewById(R.id.iv_shared_);
		// The activity itself is the listener, and onClick routes taps on iv_shared_ to toShared.
		iv_shared.setOnClickListener(this);
		webview = (HSProgressWebView) findViewById(R.id.webview);
		url = getExtra(0);
		String pageType = getExtra(1);
		// Only "shared" shows the share icon and renames the agree button. The hideBtnAgree call
		// after the branch hides that button for every page type.
		if (pageType.equals("shared")) {
			titleBarView.getBtnAgree().setText("分享");
			iv_shared.setVisibility(View.VISIBLE);
		} else if (pageType.equals("register")) {
			titleBarView.hideBtnAgree();
		} else {
			titleBarView.hideBtnAgree();
		}
		titleBarView.hideBtnAgree();
		// JavaScript must be on for the page to call the bridge registered below.
		webview.getSettings().setJavaScriptEnabled(true);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webview.setWebViewClient(new MyWebViewClient());
		// The page calls these methods as window.AndroidProxyBridge.viewDidSendMessage(...) and so
		// on. Only methods annotated @JavascriptInterface are visible on API 17 and up.
		webview.addJavascriptInterface(new AndroidProxyBridge(), "AndroidProxyBridge");
		webview.setDownloadListener(new MyWebViewDownLoadListener());
		// createInstance must run before CookieSyncManager.getInstance() is used in the loop
		// below, or that call throws IllegalStateException.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		// 移除会话cookie
		cookieManager.removeSessionCookie();
		
		// Each stored cookie is copied to its own domain. For example, name a, value b and domain
		// d give "a=b;    domain=d", set for d.
		for (Cookie sessionInfo : HttpUtil.getStore().getCookies()) {
			String cookieString = sessionInfo.getName() + "=" + sessionInfo.getValue() + ";    domain=" + sessionInfo.getDomain();
			cookieManager.setCookie(sessionInfo.getDomain(), cookieString);
			CookieSyncManager.getInstance().sync();
		}
		// The page loads only after the cookies are copied, so the first request carries the app
		// session.
		webview.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed. It goes back a page in the web history if it can,
		// otherwise it calls the base goBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webview.canGoBack()) {
				webview.goBack();
			} else {
				goBack();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.iv_shared_){
			toShared();
		}
	}
	
	private void toShared(){
		// A missing flag defaults to "0", which sends the user to login instead of sharing.
		SharedPreferences sharedPreferences = getSharedPreferences("user_login_tag", MODE_PRIVATE);
		String loginTag = sharedPreferences.getString("login_tag", "0");
		if(loginTag.equals("1")){
			AddButtonClickData(6);//统计
			// Records click statistic 6, then opens the share screen as type "3" with extras 3 and
			// 2.
			ActivityHelper.toSharedActivity(this, "3", getExtra(3), getExtra(2));
		}else{
			ActivityHelper.toLoginActivity(this,"login");
		}
	}

	/**
	 * Downloads are not saved in the app. The URL goes to whichever app handles ACTION_VIEW for
	 * it.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	public class AndroidProxyBridge {
		@JavascriptInterface
		public void viewDidSendMessage(final String phone) {
			// After the user confirms, this opens the SMS composer addressed to the phone number,
			// with an empty body.
			showConfirm("提示", "发短信给"+phone,new View.OnClickListener()
			{

				public void onClick(View v) {
					Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
					smsIntent.putExtra("sms_body", "");
					startActivity(smsIntent);
				}	
			});
			
		}

		@JavascriptInterface
		public void viewDidCallMobilePhone(final String phone) {
			// After the user confirms, ACTION_CALL dials the number directly instead of opening
			// the dialer. This needs the CALL_PHONE permission.
			showConfirm("提示", "打电话给"+phone,new View.OnClickListener()
			{
				public void onClick(View v) {
					Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
					startActivity(callIntent);
				}
			});
		}

		@JavascriptInterface
		public void viewDidBackList() {
			// Lets the page close this activity.
			WebAcitivity.this.finish();
		}

	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// tel: links go to an ACTION_VIEW intent, and every other URL loads in the same view.
			// Returning true tells the WebView the client has handled the link.
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				WebAcitivity.this.startActivity(intent);
			} else {
				view.loadUrl(url);
			}
			return true;
		}
	}
	
	/**
	 * The positive button runs okCallBack. The negative button's listener does nothing.
	 */
	private void showConfirm(String messageTitle,String messageString,View.OnClickListener okCallBack){
	   new MyAlertDialog(this).builder().setTitle(messageTitle)
		   .setMsg(messageString).setPositiveButton("好的",okCallBack ).
		   setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//取消
			}
		}).show();	
			
	}
	
}
