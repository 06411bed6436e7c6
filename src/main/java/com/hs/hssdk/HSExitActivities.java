package com.hs.hssdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Container of the app's open activities; exit() finishes them all.
 */
public class HSExitActivities {
	private List<Activity> activities = new ArrayList<Activity>();

	private HSExitActivities() {
	}

	private static class SingletonHolder {
		private static HSExitActivities instance = new HSExitActivities();
	}

	public static HSExitActivities getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * An activity already held is not added again. Finished ones are dropped on the way.
	 */
	public synchronized void addActivity(Activity activity) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).isFinishing()) {
				activities.remove(i);
			}
		}
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/**
	 * Finishes every registered activity that is not finishing yet and empties the container.
	 */
	public synchronized void exit() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
