/*
 * Each call only writes one info log line; nothing is stored or sent.
 */
package org.xinhua.analytics.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service's agent (not served): it logs what the app reports.
 */
public class AnalyticsAgent {
	private static final String TAG = "AnalyticsAgent";

	public static void setEvent(Context context, BeHaviorInfo info) {
		Log.i(TAG, context.getClass().getSimpleName() + " event " + info);
	}

	public static void onPageStart(Context context, String page) {
		Log.i(TAG, "page start " + page);
	}

	public static void onPageEnd(Context context, String page) {
		Log.i(TAG, "page end " + page);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getSimpleName());
	}
}
