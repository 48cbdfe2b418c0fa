/*
 * Platforms live in one static map shared by all callers; initSDK ignores its context and app key
 * and only empties that map.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Stand-in for the ShareSDK social sharing service (not served): it keeps each platform's
 * settings and hands out Platform objects that reach no network.
 */
public class ShareSDK {
	private static final LinkedHashMap<String, Platform> platforms = new LinkedHashMap<String, Platform>();

	public static void initSDK(Context context, String appKey) {
		platforms.clear();
	}

	public static void setPlatformDevInfo(String name, HashMap<String, Object> devInfo) {
		platforms.put(name, new Platform(name, devInfo));
	}

	/** The registered platforms whose Enable is not "false", in order. */
	public static Platform[] getPlatformList() {
		List<Platform> list = new ArrayList<Platform>();
		for (Platform platform : platforms.values()) {
			if (platform.isEnabled()) {
				list.add(platform);
			}
		}
		return list.toArray(new Platform[list.size()]);
	}

	public static Platform getPlatform(Context context, String name) {
		return platforms.get(name);
	}
}
