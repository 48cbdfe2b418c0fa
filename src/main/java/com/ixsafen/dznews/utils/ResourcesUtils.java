/*
 * Resolves app resources by name and builds data API addresses.
 */
package com.ixsafen.dznews.utils;

import android.content.Context;

public class ResourcesUtils {

	/** The data API address (manifest meta-data DATA_API_URL) joined with the path in that string resource. */
	public static String getDataApiUrl(Context context, int pathResId) {
		// Plain concatenation adds no slash, so the meta-data value or the path string must carry
		// it.
		return PackageUtils.getManifestMetaData(context, "DATA_API_URL") + context.getString(pathResId);
	}

	public static int getViewId(Context context, String name) {
		// getIdentifier returns 0 when no such resource exists.
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static int getAnimId(Context context, String name) {
		return context.getResources().getIdentifier(name, "anim", context.getPackageName());
	}
}
