/*
 * Process-wide singleton list of open activities. BaseActivity adds itself on create and removes
 * itself on destroy, and exit finishes every activity still listed.
 */
package com.jd.mishi.app.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities, so that exit() can finish them all.
 */
public class ExitAppUtils {

	private static ExitAppUtils instance = new ExitAppUtils();
	private List<Activity> activities = new ArrayList<Activity>();

	public static ExitAppUtils getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void delActivity(Activity activity) {
		activities.remove(activity);
	}

	public void exit() {
		// The loop runs over a copy because finishing can lead onDestroy to call delActivity,
		// which would change the list during the loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
