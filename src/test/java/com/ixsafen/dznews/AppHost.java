/*
 * serve must run before the app reads DATA_API_URL, because it edits the package info that
 * Robolectric reports and PackageUtils reads. idleUntil returns quietly on timeout and leaves the
 * caller's assertions to fail.
 */
package com.ixsafen.dznews;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import dataserver.DataServer;

/** Android's part for the tests and the start: the stub data server, and a main looper that runs. */
public final class AppHost {

	/** Starts the stub data server over that data file and points the app's DATA_API_URL setting at it. */
	public static DataServer serve(String dataFile) throws Exception {
		DataServer server = new DataServer(dataFile);
		android.app.Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("DATA_API_URL", server.getUrl());
		return server;
	}

	/** Runs the main looper, 100 ms of its clock at a time, while background work goes on, until done (30 s at most). */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// 300 rounds of 100 ms make the 30 s; the real 10 ms sleep lets AsyncTask threads run
		// between rounds.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}
}
