/*
 * Provides one shared full-screen popup with two non-cyclic wheel pickers, for address and salary,
 * plus an exit button and a confirm button. Callers take the instance and call setView first,
 * which inflates the layout and creates the window. They then fill the wheels and choose starting
 * items through chained setters, and finally call show. Wheel changes and confirm taps go to the
 * one registered IRegisterValueChange, and both buttons dismiss the popup.
 */
package com.hs.hssdk.ui.help;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.hs.hssdk.R;
import com.hs.hssdk.adapter.ArrayWheelAdapter;
import com.hs.hssdk.help.FastBlur;
import com.hs.hssdk.help.ManagerLog;
import com.hs.hssdk.help.ScreenUtils;
import com.hs.hssdk.widget.WheelView;

@SuppressWarnings("deprecation")
public class PopWheel implements WheelView.OnWheelChangedListener
{
	private PopupWindow mPopupWindow;
	private View contentView;

	private ImageView exitButton;
	private Button sureButton;

	private WheelView addressWheelView;
	private WheelView salaryWheelView;

	/**
	 * Holds one listener only: registering again replaces the previous one. Null is allowed
	 * because every use checks for it.
	 */
	private IRegisterValueChange mChange;
	
	private PopWheel()
	{
	}

	private static PopWheel instance = null;

	/**
	 * Creates the shared instance lazily. The second null check inside the lock stops two threads
	 * that both passed the first check from each creating one.
	 */
	public static PopWheel getInstance()
	{
		if (instance == null)
		{
			synchronized (PopWheel.class)
			{
				if (instance == null)
				{
					instance = new PopWheel();
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化PopWheel数据
	 * 
	 * @param mContext
	 */
	public PopWheel setView(Context mContext)
	{
		// Views are inflated only on the first call, with the application context. Later calls
		// with another context reuse the same views and listeners.
		if (contentView == null)
		{
			contentView = View.inflate(mContext.getApplicationContext(), R.layout.pop_job_address, null);
			exitButton = (ImageView) contentView.findViewById(R.id.id_exit_btn);
			sureButton = (Button) contentView.findViewById(R.id.id_sure_button);
			addressWheelView = (WheelView) contentView.findViewById(R.id.id_address_wheel);
			salaryWheelView = (WheelView) contentView.findViewById(R.id.id_salary_wheel);

			addressWheelView.setVisibleItems(7);
			addressWheelView.setCyclic(false);
			salaryWheelView.setVisibleItems(7);
			salaryWheelView.setCyclic(false);

			exitButton.setOnClickListener(mOnClickListener);
			sureButton.setOnClickListener(mOnClickListener);
			addressWheelView.addChangingListener(this);
			salaryWheelView.addChangingListener(this);
		}

		// The window size is fixed on the first call: the screen width by the screen height minus
		// the status bar height.
		if (mPopupWindow == null)
		{
			mPopupWindow = new PopupWindow(contentView,  ScreenUtils.getScreenWidth(mContext.getApplicationContext()),
					ScreenUtils.getScreenHeight(mContext.getApplicationContext()) - ScreenUtils.getStatusHeight(mContext.getApplicationContext()));
		}

		// Returns the shared instance so that calls can be chained.
		return getInstance();
	}

	/**
	 * 设置地址集合
	 * 
	 * @param values
	 */
	public PopWheel setAddress(String[] values)
	{
		// Does nothing before setView has run, while the wheels are still null, or when values is
		// null. The wheel then keeps its previous adapter.
		if (values != null && addressWheelView != null)
		{
			addressWheelView.setAdapter(new ArrayWheelAdapter<String>(values));
		}
		return getInstance();
	}

	/**
	 * 设置薪资集合
	 * 
	 * @param values
	 */
	public PopWheel setSalary(String[] values)
	{
		if (values != null && salaryWheelView != null)
		{
			salaryWheelView.setAdapter(new ArrayWheelAdapter<String>(values));
		}
		return getInstance();
	}

	/**
	 * 地址指标
	 * 
	 * @param items
	 */
	public PopWheel setCurrentAddressItem(int items)
	{
		// Ignored before setView. The index is passed to the wheel without a range check here.
		if (addressWheelView != null)
		{
			addressWheelView.setCurrentItem(items);
		}
		return getInstance();
	}

	/**
	 * 薪资指标
	 * 
	 * @param items
	 */
	public PopWheel setCurrentSalaryItem(int items)
	{
		if (salaryWheelView != null)
		{
			salaryWheelView.setCurrentItem(items);
		}
		return getInstance();
	}
	
	public void show(View view,Context mContext)
		{
			// Requires setView to have run first; otherwise mPopupWindow is null.
			mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);// 显示在中间
	}

	public void dismiss()
	{
		mPopupWindow.dismiss();
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int id = v.getId();
			if (id == R.id.id_sure_button)
			{
				// Dismisses before notifying, so onSure runs with the popup already closed.
				dismiss();
				if (mChange != null)
				{
					mChange.onSure();
				}
			}
			else if (id == R.id.id_exit_btn)
			{
				dismiss();
			}
		}
	};

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue)
	{
		// Both wheels report here. The listener tells them apart by the wheel argument.
		ManagerLog.d("===>" + oldValue + "===>" + newValue);
		if (mChange != null)
		{
			mChange.onChanged(wheel, oldValue, newValue);
		}
	}

	/**
	 * Callback for whoever owns the popup: onChanged fires on each wheel change, and onSure fires
	 * when confirm is tapped.
	 */
	public static interface IRegisterValueChange
	{
		/**
		 * 滑动时
		 * 
		 * @param wheel
		 * @param oldValue
		 * @param newValue
		 */
		public abstract void onChanged(WheelView wheel, int oldValue, int newValue);

		/**
		 * 确定键
		 */
		public abstract void onSure();
	}

	/**
	 * 注册监听滚动值变化接口
	 * 
	 * @param register
	 */
	public void registerValueChange(IRegisterValueChange register)
	{
		mChange = register;
	}

	private void applyBlur(final View parentView,final Context mContext)
	{
		parentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{
			@Override
			public boolean onPreDraw()
			{
				parentView.getViewTreeObserver().removeOnPreDrawListener(this);
				parentView.buildDrawingCache();
				Bitmap bmp = parentView.getDrawingCache();
				blur(bmp,contentView, mContext);
				return true;
			}
		});
	}

	private void blur(Bitmap bkg, View view,Context mContext)
	{
		float scaleFactor = 1;
		// 模糊参数
		float radius = 60;
		// 类似于ImageView的功能,其实就是一张图
		Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor), (int) (view.getMeasuredHeight() / scaleFactor),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);

		canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);
		FastBlur.doBlur(overlay, (int) radius, true);
		view.setBackgroundResource(R.color.red);
	}

}
