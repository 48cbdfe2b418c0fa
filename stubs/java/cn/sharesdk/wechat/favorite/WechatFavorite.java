/*
 * Only the name; ShareSDK's WechatFavorite is itself a Platform.
 */
package cn.sharesdk.wechat.favorite;

/** Stand-in for ShareSDK's WechatFavorite platform: its name. */
public class WechatFavorite {
	public static final String NAME = "WechatFavorite";
}
