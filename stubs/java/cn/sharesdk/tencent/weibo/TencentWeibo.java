/*
 * Only the name; ShareSDK's TencentWeibo is itself a Platform.
 */
package cn.sharesdk.tencent.weibo;

/** Stand-in for ShareSDK's TencentWeibo platform: its name. */
public class TencentWeibo {
	public static final String NAME = "TencentWeibo";
}
