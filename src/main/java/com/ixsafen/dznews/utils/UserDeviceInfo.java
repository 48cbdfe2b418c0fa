/*
 * Sends one user-log entry, with the current area and app id, to the data API's user-log path.
 */
package com.ixsafen.dznews.utils;

import android.content.Context;

import com.solrania.ShareSdk.R;

public class UserDeviceInfo {
	/**
	 * Passed back as requestCode to the handler so it can tell this upload from its other
	 * requests.
	 */
	public static final int UPLOAD_USERLOG = 100130;

	/** Posts a user log; the answer goes to the context when it is an HttpClientHandler. */
	public static void uploadUserLog(Context context, String type, String content) {
		HttpUtils.httpPost(UPLOAD_USERLOG,
				context instanceof HttpUtils.HttpClientHandler ? (HttpUtils.HttpClientHandler) context : null,
				ResourcesUtils.getDataApiUrl(context, R.string.config_url_userLog),
				"type", type,
				"content", content,
				"areaCode", DeviceInfo.areaCode,
				"appId", DeviceInfo.appId);
	}
}
