package com.hs.hssdk.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.common.CommonUtility;
import com.hs.hssdk.common.HandlerThreadHelper;
import com.hs.hssdk.common.HttpHelper;
import com.hs.hssdk.help.ManagerLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks GetNotRead once per start for the unread counts, Result {"Recommend": n, "Message": n}.
 * A count above 0 sets its red-dot flag ("notification_tuijian" or "notification_system_message")
 * and sends the LocalBroadcast of the same name. Then the service stops.
 */
public class MessageService extends Service implements HandlerThreadHelper.OnGetReturnJsonListener {
	private HttpHelper httpHelper;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (httpHelper == null) {
			httpHelper = new HttpHelper();
			httpHelper.initThread("MessageThread", getApplicationContext());
			httpHelper.getThread().setOnGetReturnJsonListener(this);
			httpHelper.getHttp_GetNotRead();
		}
		return START_NOT_STICKY;
	}

	/**
	 * Runs on the request thread.
	 */
	@Override
	public void onHttpReturnJson(String json, int key) {
		if (key != AppEnvironment.HTTPRKey_GetNotRead) {
			return;
		}
		ManagerLog.d("GetNotRead " + json);
		if (json != null) {
			try {
				JSONObject result = new JSONObject(json).optJSONObject("Result");
				if (result != null) {
					notice("notification_tuijian", result.optInt("Recommend"));
					notice("notification_system_message", result.optInt("Message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		stopSelf();
	}

	private void notice(String flag, int count) {
		if (count > 0) {
			CommonUtility.SharedPreferencesUtility.getSharedPreferencesUtility(this).put(flag, true);
			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(flag));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (httpHelper != null) {
			httpHelper.removeThread();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
