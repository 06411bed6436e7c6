package com.hs.hssdk.help;

import android.app.Activity;
import android.app.AlertDialog;

import com.hs.hssdk.common.AppEnvironment;
import com.hs.hssdk.common.HandlerThreadHelper;
import com.hs.hssdk.common.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App update check. Asks CheckVersion with the running version; the reply's Result is null when
 * there is no update, or {"Version": "<newer versionName>"}, which is shown to the user.
 */
public class UpdateHelper implements HandlerThreadHelper.OnGetReturnJsonListener {
	private Activity activity;
	private HttpHelper httpHelper;
	private String version;

	/**
	 * The second argument is not used.
	 */
	public UpdateHelper(Activity activity, String unused) {
		this.activity = activity;
	}

	public void getAndroidVersion(String version) {
		this.version = version;
		httpHelper = new HttpHelper();
		httpHelper.initThread("UpdateThread", activity.getApplicationContext());
		httpHelper.getThread().setOnGetReturnJsonListener(this);
		httpHelper.getHttp_CheckVersion(version);
	}

	/**
	 * Runs on the request thread; the dialog is shown on the UI thread.
	 */
	@Override
	public void onHttpReturnJson(String json, int key) {
		if (key != AppEnvironment.HTTPRKey_CheckVersion) {
			return;
		}
		httpHelper.removeThread();
		if (json == null) {
			return;
		}
		final String newVersion;
		try {
			JSONObject result = new JSONObject(json).optJSONObject("Result");
			newVersion = result == null ? "" : result.optString("Version", "");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// The service decides what is newer; the same version as ours is no update.
		if (newVersion.length() == 0 || newVersion.equals(version)) {
			return;
		}
		ManagerLog.d("new version " + newVersion);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!activity.isFinishing()) {
					new AlertDialog.Builder(activity).setTitle("提示").setMessage("发现新版本 " + newVersion)
							.setPositiveButton("确定", null).show();
				}
			}
		});
	}
}
