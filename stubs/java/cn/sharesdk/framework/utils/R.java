package cn.sharesdk.framework.utils;

import android.content.Context;

/** Stand-in for ShareSDK's resource lookup. */
public class R {
	/** The app's string resource of that name; 0 where none. */
	public static int getStringRes(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
