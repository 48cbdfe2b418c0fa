/*
 * Setters fill one parameter map and a few options. show then looks up the platform through
 * ShareSDK, lets the customize callback edit the map, registers this object as the listener and
 * calls share. Only a silent share with a platform set does anything; otherwise show just stores
 * the context. The listener callbacks post a notification built from the icon and title given to
 * setNotification, so that call belongs before show.
 */
package com.solrania.ShareSdk.shareUtil;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Collects what is shared and, silently, shares it to the named platform; a notification tells
 * the user the outcome.
 */
public class OnekeyShare implements PlatformActionListener {
	/**
	 * One map for the whole life of the object, so edits made by the callback stay in it for a
	 * later show.
	 */
	private HashMap<String, Object> shareParams = new HashMap<String, Object>();
	private int notificationIcon;
	private String notificationTitle;
	private boolean silent;
	private String platform;
	private ShareContentCustomizeCallback customizeCallback;
	private Context context;

	public void setNotification(int icon, String title) {
		notificationIcon = icon;
		notificationTitle = title;
	}

	public void setTitle(String title) {
		shareParams.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		shareParams.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		shareParams.put("text", text);
	}

	public void setImageUrl(String imageUrl) {
		shareParams.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		shareParams.put("url", url);
	}

	public void setSite(String site) {
		shareParams.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		shareParams.put("siteUrl", siteUrl);
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	/** Only the edit page, which a silent share never shows, would use this. */
	public void setShareFromQQAuthSupport(boolean shareFromQQAuthSupport) {
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/** Only the edit page, which a silent share never shows, would use this. */
	public void setDialogMode() {
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	public void show(Context context) {
		// The application context is kept because the notifications are posted after the share
		// completes, outside the calling screen's lifecycle.
		this.context = context.getApplicationContext();
		if (silent && platform != null) {
			Platform target = ShareSDK.getPlatform(context, platform);
			if (customizeCallback != null) {
				customizeCallback.onShare(target, shareParams);
			}
			target.setPlatformActionListener(this);
			target.share(shareParams);
		}
	}

	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		showNotification("分享成功");
	}

	public void onError(Platform platform, int action, Throwable t) {
		showNotification("分享失败");
	}

	private void showNotification(String text) {
		// The icon also serves as the notification id, so a new outcome replaces the previous
		// notice instead of adding another.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(notificationIcon)
				.setContentTitle(notificationTitle)
				.setContentText(text)
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationIcon, notification);
	}
}
