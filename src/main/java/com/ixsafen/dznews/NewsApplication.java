/*
 * Runs once per process before any activity is created, so every screen and request that reads
 * DeviceInfo.areaCode or appId finds them already set.
 */
package com.ixsafen.dznews;

import android.app.Application;

import com.ixsafen.dznews.utils.DeviceInfo;
import com.ixsafen.dznews.utils.PackageUtils;

/**
 * Sets the app-wide DeviceInfo from the manifest: the current area starts as the default area.
 */
public class NewsApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		DeviceInfo.areaCode = PackageUtils.getManifestMetaData(this, "defaultAreaCode");
		DeviceInfo.appId = PackageUtils.getManifestMetaData(this, "appId");
	}
}
