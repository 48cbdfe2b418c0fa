/*
 * Adds nothing to Platform beyond passing name and settings up.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/** Stand-in for ShareSDK's base of platforms an app defines itself. */
public abstract class CustomPlatform extends Platform {
	protected CustomPlatform(String name, HashMap<String, Object> devInfo) {
		super(name, devInfo);
	}
}
