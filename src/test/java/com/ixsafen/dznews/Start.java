/*
 * Follows the chain of started activities. Each intent's class is built and set up, the main
 * looper runs until that screen finishes or shows a dialog, and the next started intent becomes
 * the following screen. A dialog left showing is printed, then the comments and share screens are
 * built directly with their own extras.
 */
package com.ixsafen.dznews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsafen.dznews.activity.CommentsListActivity;
import com.ixsafen.dznews.activity.FirstImageActivity;
import com.solrania.ShareSdk.activity.ShareActivity;
import com.solrania.ShareSdk.pojo.ShareEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dataserver.DataServer;

/**
 * Starts the app with Robolectric as its Android: mvn test -Dtest=Start [-Ddata=stubs/data.json].
 * It serves the data file, launches the launcher activity, lets the app's flow run and prints each
 * screen it reaches, then opens the comments and the share picker as the news screens would.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		DataServer server = AppHost.serve(System.getProperty("data", "stubs/data.json"));
		android.app.Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (intent != null) {
			// setup runs create, start, post-create, resume and visible, so the screen is live
			// before the wait starts.
			final Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			// A showing dialog also ends the wait, because the startup failure path stops on a
			// dialog without finishing.
			AppHost.idleUntil(() -> screen.isFinishing() || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			print(screen);
			if (screen instanceof FirstImageActivity) {
				// The image view is the only child of the content frame, since FirstImageActivity
				// sets it as the whole content.
				System.out.println("  (tap)");
				((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).performClick();
			}
			// Null once a screen has started nothing, which ends the loop.
			intent = shadowOf(screen).getNextStartedActivity();
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog: " + shadowOf((android.app.AlertDialog) dialog).getMessage());
		}

		final Activity comments = Robolectric.buildActivity(CommentsListActivity.class,
				new Intent(app, CommentsListActivity.class).putExtra("newsId", "1001")).setup().get();
		// More than 2 means at least one comment, because the inner list also counts a header and
		// a footer.
		AppHost.idleUntil(() -> ((ListView) comments.findViewById(android.R.id.list)).getCount() > 2);
		print(comments);

		ShareEntity entity = new ShareEntity("元江新闻", "http://www.newsportal.example/news/1001", "正文", null);
		print(Robolectric.buildActivity(ShareActivity.class, new Intent(app, ShareActivity.class).putExtra("shareEntity", entity)).setup().get());
		server.stop();
	}

	private static void print(Activity screen) {
		System.out.println("Screen " + screen.getClass().getSimpleName() + ":");
		print(screen.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		// Returning here also skips the whole hidden subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Ids above 0x7f000000 belong to the app's own resource package, so only they get an entry
		// name; framework and generated ids are left out.
		String line = view.getId() > 0x7f000000 ? "#" + view.getResources().getResourceEntryName(view.getId()) + " " : "";
		if (view instanceof TextView) {
			line += ((TextView) view).getText();
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			line += "[image " + ((ImageView) view).getDrawable().getIntrinsicWidth() + "x" + ((ImageView) view).getDrawable().getIntrinsicHeight() + "]";
		}
		if (!line.trim().isEmpty()) {
			System.out.println(indent + line);
		}
		// Children print at the same indent, so the output is a flat list in tree order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
