/*
 * Plain mutable static fields with no locking; each holds its default, zero or null, until some
 * code assigns it.
 */
package com.ixsafen.dznews.utils;

/**
 * The device's screen sizes and the app's current area, shared by the screens.
 */
public class DeviceInfo {
	public static int clientWidth;
	public static int clientHeight;
	public static int focusImageWidth;
	public static int focusImageHeight;
	/** current area, the manifest's defaultAreaCode at start */
	public static String areaCode;
	public static String appId;
}
