/*
 * Runs a countdown on a verification-code button: construction disables it and switches its
 * background, each tick shows whole seconds left, and finishing re-enables it with its send label
 * and original background. start() must still be called to begin counting.
 */
package com.hs.hssdk.common;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

public class CountDownUtil extends CountDownTimer {

	private Button get_verCode_Btn;
	private Activity activity;
	
	public CountDownUtil(Activity activity, long millisInFuture,
			long countDownInterval,Button get_verCode_Btn){
		
		super(millisInFuture, countDownInterval);
		this.activity = activity;
		this.get_verCode_Btn = get_verCode_Btn;
		this.get_verCode_Btn.setClickable(false);
		this.get_verCode_Btn.setBackgroundResource(MResource.getIdByName
				(activity.getApplication(), "drawable", 
						"selector_mainorangeligth_btn_background"));
	}

	@Override
	public void onFinish() {
		get_verCode_Btn.setClickable(true);
		get_verCode_Btn.setText("发送验证码");
		get_verCode_Btn.setBackgroundResource(MResource.getIdByName
				(activity.getApplication(), "drawable", 
						"selector_mainorange_btn_background"));
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 59,400 ms left shows "59 S".
		get_verCode_Btn.setText(millisUntilFinished / 1000 + " S");
	}

}
