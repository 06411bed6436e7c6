package com.hs.hssdk.widget;

import java.util.Calendar;

import android.view.View;

import com.hs.hssdk.R;
import com.hs.hssdk.adapter.ArrayWheelAdapter;

/**
 * Date (and optionally time) picker over the WheelViews year, month, day, hour and min of a
 * R.layout.timepicker view. The hour and minute wheels show only when time is selected.
 */
public class WheelMain {

	private static final int START_YEAR = 1950, END_YEAR = 2100;

	private View view;
	private boolean hasSelectTime;
	private WheelView wv_year, wv_month, wv_day, wv_hours, wv_mins;
	/** Screen height in pixels; the wheel text is sized from it. */
	public int screenheight;

	public WheelMain(View view) {
		this(view, false);
	}

	public WheelMain(View view, boolean hasSelectTime) {
		this.view = view;
		this.hasSelectTime = hasSelectTime;
	}

	public void initDateTimePicker(int year, int month, int day) {
		initDateTimePicker(year, month, day, 0, 0);
	}

	/**
	 * @param month zero-based, as Calendar.MONTH
	 */
	public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
		wv_year = wheel(R.id.year, range(START_YEAR, END_YEAR, "%d"), year - START_YEAR, "年");
		wv_month = wheel(R.id.month, range(1, 12, "%d"), month, "月");
		wv_day = wheel(R.id.day, range(1, days(year, month), "%d"), day - 1, "日");
		wv_hours = wheel(R.id.hour, range(0, 23, "%02d"), hour, "时");
		wv_mins = wheel(R.id.min, range(0, 59, "%02d"), minute, "分");
		int visibility = hasSelectTime ? View.VISIBLE : View.GONE;
		wv_hours.setVisibility(visibility);
		wv_mins.setVisibility(visibility);
		// The day wheel follows the length of the selected month.
		WheelView.OnWheelChangedListener dateListener = new WheelView.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				wv_day.setAdapter(new ArrayWheelAdapter<String>(range(1,
						days(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem()), "%d")));
			}
		};
		wv_year.addChangingListener(dateListener);
		wv_month.addChangingListener(dateListener);
	}

	/** "yyyy.M.d", followed by " HH:mm" when time is selected. */
	public String getTime() {
		String time = (START_YEAR + wv_year.getCurrentItem()) + "." + (wv_month.getCurrentItem() + 1)
				+ "." + (wv_day.getCurrentItem() + 1);
		if (hasSelectTime)
			time += String.format(" %02d:%02d", wv_hours.getCurrentItem(), wv_mins.getCurrentItem());
		return time;
	}

	private WheelView wheel(int id, String[] items, int current, String label) {
		WheelView wheel = (WheelView) view.findViewById(id);
		wheel.setAdapter(new ArrayWheelAdapter<String>(items));
		wheel.setCurrentItem(current);
		wheel.setLabel(label);
		wheel.setTextSize(screenheight / 40);
		return wheel;
	}

	private static String[] range(int from, int to, String format) {
		String[] items = new String[to - from + 1];
		for (int i = 0; i < items.length; i++) {
			items[i] = String.format(format, from + i);
		}
		return items;
	}

	private static int days(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
