/*
 * Reads the default display's DisplayMetrics through an activity's window manager and returns
 * their pixel width or height.
 */
package com.ixsafen.dznews.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ViewUtils {

	public static int getScreenWidth(Activity activity) {
		return getMetrics(activity).widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		return getMetrics(activity).heightPixels;
	}

	private static DisplayMetrics getMetrics(Activity activity) {
		// A fresh DisplayMetrics on each call, filled in place by getMetrics.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}
}
