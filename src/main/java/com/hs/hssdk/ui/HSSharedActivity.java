/*
 * Asks the server for a shareable page from extras 0 and 1, then sends that page to the WeChat
 * timeline. onCreate shows a loading HUD, posts the request and registers the WeChat API.
 * onHttpReturnJson stores the response and posts message 0, and updateUI then pulls out the page
 * URL and image URL. A share tap for type "3" loads the image on a new thread and posts message
 * 11. Other types share at once with the bundled logo. wechatShare sends the request and closes
 * the activity, so url, imgUrl and bitmap only need to live until then.
 */
package com.hs.hssdk.ui;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.hssdk.HSBaseActivity;
import com.hs.hssdk.R;
import com.hs.hssdk.common.ActivityHelper;
import com.hs.hssdk.common.AppEnvironment;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import info.qualetro.simplehud.SimpleHUD;

import org.json.JSONException;
import org.json.JSONObject;

public class HSSharedActivity extends HSBaseActivity {
	public static final String ISFINISH_KEY="finish";
	private IWXAPI wxApi;
	/**
	 * Holds the raw response until updateUI parses it. It starts out empty.
	 */
	private String returnJson = "";
	/**
	 * url and imgUrl stay empty until a response is parsed. A share tapped before that sends a
	 * page object with an empty URL.
	 */
	private String url = "";
	private String imgUrl = "";
	/**
	 * The background thread writes this, and wechatShare reads it only for type "3".
	 */
	Bitmap bitmap;
	private ImageView id_exit_btn;
	private TextView tv_message;
	private View.OnClickListener img_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	@SuppressLint("HandlerLeak")
	private Handler uihandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				updateUI();
				break;
			// The download thread posts this message once bitmap is set. It closes the HUD opened
			// by the share tap, then shares.
			case 11:
				SimpleHUD.dismiss();
				wechatShare(1);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shared);
		httpHelper = initHttpHelper("SharedThread");
		// The HUD stays up until onHttpReturnJson dismisses it, whatever the response key.
		SimpleHUD.showLoadingMessage(this, "请稍候...", false);
		httpHelper.postHttp_Shared(getExtra(0), getExtra(1));
		initView();
	}

	private void initView() {
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		id_exit_btn = (ImageView) findViewById(R.id.iv_delete);
		id_exit_btn.setOnClickListener(img_click);
		tv_message = (TextView)findViewById(R.id.tv_message);
		// Extra 0 picks the prompt: "1" or "2" get the daily-points text, and "3" gets the invite
		// text. Other values keep the layout's own text.
		if (getExtra(0).equals("1") || getExtra(0).equals("2")) {
			tv_message.setText("每天分享3条兼职实习信息，就能获得10积分哦！参加或分享活动可以获得更多积分");
		} else if (getExtra(0).equals("3")) {
			tv_message.setText("快来让更多的小伙伴知道它吧！赚取了积分别忘记去积分商城兑换奖品哦！");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.iv_share) {
			// Type "3" uses the remote image as its thumbnail. getBitmapByUrl runs on a new
			// thread, and if it returns null the bundled logo takes its place, so message 11
			// always shares with a thumbnail.
			if (getExtra(0).equals("3")) {
				SimpleHUD.showLoadingMessage(this, "请稍候...", true);
				new Thread(new Runnable() {

					@Override
					public void run() {
						bitmap = getBitmapByUrl(imgUrl);
						if (bitmap == null) {
							Resources res = getResources();
							bitmap = BitmapFactory.decodeResource(res, R.drawable.icon_logo);
						}
						uihandler.sendEmptyMessage(11);
					}
				}).start();
			} else {
				wechatShare(1);
			}
		}
	}

	/**
	 * A flag of 0 targets a chat session, and any other value targets the timeline. Both callers
	 * here pass 1. The title and description are both taken from extra 2.
	 */
	private void wechatShare(int flag) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = getExtra(2);
		msg.description = getExtra(2);
		// For type "3" the thumbnail is the downloaded or fallback bitmap. Every other type
		// decodes the bundled logo here.
		if (getExtra(0).equals("3")) {
			if (bitmap != null) {
				msg.setThumbImage(bitmap);
			}
		} else {
			Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo);
			msg.setThumbImage(thumb);
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
		// The activity closes right after sendReq, without waiting for any result from WeChat.
		finish();
	}

	@Override
	public void onHttpReturnJson(String returnjson, int key) {
		Log.d("returnJson", "returnJson = " + returnjson);
		SimpleHUD.dismiss();
		switch (key) {
		case AppEnvironment.HTTPRKey_Shared:
			// The response is only stored here. Parsing happens in updateUI once the handler
			// handles message 0.
			returnJson = returnjson;
			uihandler.sendEmptyMessage(0);
			break;
		}
	}

	private void updateUI() {
		// A null response leaves url and imgUrl as they were. If "Result" or "URL" is missing, the
		// JSONException is only printed. If only "Image" is missing, url is already updated while
		// imgUrl keeps its old value.
		if (returnJson != null) {
			try {
				JSONObject object = new JSONObject(returnJson);
				object = object.getJSONObject("Result");
				url = object.getString("URL");
				imgUrl = object.getString("Image");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens the points mall activity, passing an empty string.
	 */
	public void integralMall(View v) {
		ActivityHelper.toIntegralMallActivity(this, "");
	}
}
