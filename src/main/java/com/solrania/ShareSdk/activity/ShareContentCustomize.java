/*
 * Adjusts share content just before it is sent. For Sina Weibo and Tencent Weibo it appends a
 * space and the url to the text, and it leaves every other platform's map unchanged.
 */
package com.solrania.ShareSdk.activity;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.solrania.ShareSdk.shareUtil.ShareContentCustomizeCallback;

/**
 * A microblog post carries no title link, so the link goes at the end of its text.
 */
public class ShareContentCustomize implements ShareContentCustomizeCallback {
	public void onShare(Platform platform, HashMap<String, Object> paramsToShare) {
		String name = platform.getName();
		if (SinaWeibo.NAME.equals(name) || TencentWeibo.NAME.equals(name)) {
			paramsToShare.put("text", paramsToShare.get("text") + " " + paramsToShare.get("url"));
		}
	}
}
