/*
 * Reads one value by key from the application's manifest meta-data Bundle.
 */
package com.ixsafen.dznews.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

	/** The manifest meta-data value as text (numbers too); null when it is missing. */
	public static String getManifestMetaData(Context context, String key) {
		try {
			Object value = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.get(key);
			// Integer meta-data, such as a numeric area code, arrives as an Integer and is turned
			// into its digits.
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
