/*
 * Drives the comments screen against the data server from AppHost. It waits for the first page,
 * pulls up to load more, and checks the requests the server recorded. A fresh server for each test
 * keeps those request lists apart.
 */
package com.ixsafen.dznews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixsafen.dznews.AppHost;
import com.solrania.ShareSdk.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dataserver.DataServer;

@RunWith(RobolectricTestRunner.class)
public class CommentsListActivityTest {
	private DataServer server;

	@Before
	public void startServer() throws Exception {
		server = AppHost.serve("stubs/data.json");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private CommentsListActivity open(String newsId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsListActivity.class).putExtra("newsId", newsId);
		return Robolectric.buildActivity(CommentsListActivity.class, intent).setup().get();
	}

	private static void drag(CommentsListActivity activity, int action, float y) {
		// Down time 0 and x 100 stay fixed; only the action and the y position change between
		// events.
		activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0));
	}

	private static void pullUp(CommentsListActivity activity) {
		drag(activity, MotionEvent.ACTION_DOWN, 400);
		// Fifteen moves, from 380 down to 100 in steps of 20, drag the finger 300 pixels upward
		// from the down point at 400.
		for (int y = 380; y >= 100; y -= 20) {
			drag(activity, MotionEvent.ACTION_MOVE, y);
		}
		drag(activity, MotionEvent.ACTION_UP, 100);
	}

	@Test
	public void showsFirstPageThenPullUpAppendsPageTwo() throws Exception {
		CommentsListActivity activity = open("1001");
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.refreshListView)).getRefreshableView();
		// the inner list counts a header and a footer beside the comments
		AppHost.idleUntil(() -> list.getCount() == 3 + 2);
		assertEquals("评论列表", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals(3 + 2, list.getCount());

		pullUp(activity);
		// The second page adds 2 comments to the first 3, so the inner list grows from 5 to 7
		// rows.
		AppHost.idleUntil(() -> list.getCount() == 5 + 2);
		assertTrue(String.join(" ", server.getRequests()).contains("newsId=1001&pageNo=2"));
		assertEquals(5 + 2, list.getCount());

		// performClick runs the listener at once, so finishing is visible without idling.
		activity.findViewById(R.id.backBtn).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void notSuccessAnswerToastsItsMessageAndPullUpAsksForTheFirstPageAgain() throws Exception {
		CommentsListActivity activity = open("404");
		AppHost.idleUntil(() -> ShadowToast.getLatestToast() != null);
		// The toast text is the msg of the not-success answer.
		assertEquals("no news 404", ShadowToast.getTextOfLatestToast());

		pullUp(activity);
		AppHost.idleUntil(() -> ShadowToast.shownToastCount() == 2);
		// Two identical requests and no pageNo: after a failed first page, the pull asks for that
		// first page again.
		assertEquals(Arrays.asList("/api/comments?newsId=404", "/api/comments?newsId=404"), server.getRequests());
	}
}
