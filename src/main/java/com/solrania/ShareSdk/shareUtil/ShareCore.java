/*
 * Tells whether a platform name is in a fixed list; the match is exact and case-sensitive, and any
 * other name gives false.
 */
package com.solrania.ShareSdk.shareUtil;

import java.util.Arrays;
import java.util.List;

public class ShareCore {
	/** platforms that share only by handing the content over to another app */
	private static final List<String> CLIENT_ONLY = Arrays.asList("Email", "ShortMessage", "Instagram", "Line", "WhatsApp");

	public static boolean isUseClientToShare(String platformName) {
		return CLIENT_ONLY.contains(platformName);
	}
}
