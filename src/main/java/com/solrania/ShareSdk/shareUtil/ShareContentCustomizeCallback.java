/*
 * The implementation edits paramsToShare in place, and OnekeyShare then shares that same map to
 * the given platform.
 */
package com.solrania.ShareSdk.shareUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

/**
 * Called by OnekeyShare before it shares, to adjust the content for that platform.
 */
public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, HashMap<String, Object> paramsToShare);
}
