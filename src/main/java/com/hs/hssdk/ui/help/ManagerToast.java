/*
 * Shows short text messages through one shared Toast, reusing it by swapping its text, and cancels
 * it one second after the most recent call.
 */
package com.hs.hssdk.ui.help;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * Toast管理，可以始终保持只有一个Toast实体，连续提示也不会等待，而且立刻刷新内容
 * 
 */
public class ManagerToast
{
	public static Toast mToast = null;
	private static Handler mhandler = new Handler();
	private static Runnable hideToastTask = new Runnable()
	{
		@Override
		public void run()
		{
			mToast.cancel();
		}
	};

	public static void showToast(String text, Context mContext)
	{
		// Dropping the pending cancel first keeps the toast up through rapid calls, so only the
		// last call's one-second timer fires.
		mhandler.removeCallbacks(hideToastTask);
		if (mToast != null)
		{
			mToast.setText(text);
		}
		else
		{
			mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
		}
		mhandler.postDelayed(hideToastTask, 1000);
		mToast.show();
	}

	public static void showToast(int strId, Context mContext)
	{
		String text = mContext.getString(strId);
		showToast(text, mContext);
	}
}
