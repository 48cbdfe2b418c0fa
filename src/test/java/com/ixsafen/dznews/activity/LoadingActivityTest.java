/*
 * Drives the loading screen against the data server and Robolectric's clock. The tests cover four
 * cases: a first launch that downloads and stores data, a cached second launch, a splash saved to
 * external storage and read back, and an empty area list that ends on a dialog.
 */
package com.ixsafen.dznews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

import com.ixsafen.dznews.AppHost;
import com.ixsafen.dznews.dao.DataDao;
import com.ixsafen.dznews.utils.UserDeviceInfo;
import com.solrania.ShareSdk.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dataserver.DataServer;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
	private DataServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	private LoadingActivity launch() throws Exception {
		final LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Waits until the screen finishes, for up to AppHost's 30 s of looper time.
		AppHost.idleUntil(activity::isFinishing);
		return activity;
	}

	private String requests() {
		return String.join(" ", server.getRequests());
	}

	@Test
	public void firstLaunchStoresDataAndOpensFirstImageThenMainNews() throws Exception {
		server = AppHost.serve("stubs/data.json");
		long start = SystemClock.uptimeMillis();
		LoadingActivity first = launch();
		// The looper clock moves only through idleFor, so 3000 ms or more elapsed means the screen
		// stayed up at least that long.
		assertTrue(SystemClock.uptimeMillis() - start >= 3000);
		assertTrue(requests(), requests().contains("/api/areas?") && requests().contains("/api/menu?key=LeftBar"));
		assertTrue(DataDao.getInstance().checkArea(first).isExist());
		// The left menu is stored under area 530428, the same code used in the cached splash file
		// name below.
		assertTrue(DataDao.getInstance().checkLeftMenu(first, "530428").isExist());
		assertEquals(FirstImageActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

		// Clearing the recorded requests lets the second launch be judged on its own, while the
		// database written by the first launch stays.
		server.getRequests().clear();
		LoadingActivity second = launch();
		assertFalse(requests(), requests().contains("/api/areas") || requests().contains("/api/menu"));
		// With the data cached and the first launch done, the next screen is MainNewsActivity
		// instead of FirstImageActivity.
		assertEquals(MainNewsActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void networkSplashIsShownCachedAndReadOnTheNextLaunch() throws Exception {
		server = AppHost.serve("stubs/data.json");
		// Only create runs here, so the activity is built without start or resume.
		LoadingActivity first = Robolectric.buildActivity(LoadingActivity.class).create().get();
		// the startup answers come after the minimum time, and a failed user-log upload before them
		Thread.sleep(3000);
		// The user-log failure is delivered by hand, with no result object.
		first.httpClientError(UserDeviceInfo.UPLOAD_USERLOG, null);
		AppHost.idleUntil(first::isFinishing);
		assertTrue(requests(), requests().contains("/api/splash?platform=6"));
		// Environment gives the same root that SDCardUtils.getSDCardPath returns.
		File cached = new File(Environment.getExternalStorageDirectory(), "dznews/image/530428-2.jpg");
		assertTrue(cached.exists());

		LoadingActivity second = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// A full setup this time, so the image in bgImageView must come from the cached file.
		assertNotNull(((ImageView) second.findViewById(R.id.bgImageView)).getDrawable());
	}

	@Test
	public void emptyAreaListShowsDownloadFailedDialogWhoseButtonEndsTheApp() throws Exception {
		File data = File.createTempFile("areas", ".json");
		// An area list with no entries is the failing case under test.
		Files.write(data.toPath(), "{\"areas\": []}".getBytes());
		server = AppHost.serve(data.getPath());
		LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("初次启动时下载数据失败"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work queued by the button click before the finish check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		// No next screen is started: the app ends on the dialog.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
