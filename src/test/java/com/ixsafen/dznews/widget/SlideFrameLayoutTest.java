/*
 * Drives SlideFramePanel in a set-up MainNewsActivity under Robolectric. One test feeds it a
 * synthetic drag and checks that the left menu opens and a tap closes it. The other switches the
 * touch mode and asks onInterceptTouchEvent which events it takes. Posted work only runs once the
 * main looper is idled.
 */
package com.ixsafen.dznews.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixsafen.dznews.activity.MainNewsActivity;
import com.solrania.ShareSdk.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlideFrameLayoutTest {

	/**
	 * Sends one event at a fixed y of 200, so only x changes within a gesture; every event reuses
	 * down time 0.
	 */
	private static void touch(View view, int action, float x) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 200, 0));
	}

	private static void settle() {
		// Runs 500 ms of main-looper time so the slide animation has finished before the asserts
		// that follow.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/**
	 * Sets the mode through SlideFramePanel.interceptTouchEvent, then idles the main looper so the
	 * change is handled before the next onInterceptTouchEvent check.
	 */
	private static void mode(MainNewsActivity activity, SlideFramePanel.InterceptStatus status) {
		SlideFramePanel.interceptTouchEvent(activity, status);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dragRightPastHalfOpensLeftMenuAndTapCloses() {
		MainNewsActivity activity = Robolectric.buildActivity(MainNewsActivity.class).setup().get();
		SlideFramePanel panel = (SlideFramePanel) activity.findViewById(R.id.SlideFramePanel);
		View left = activity.findViewById(R.id.SlideFrameLayoutLeft);
		// At rest the panel sits partly off the left edge; rest is kept so the test can prove the
		// tap puts it back.
		float rest = panel.getX();
		assertTrue(rest < 0);

		touch(panel, MotionEvent.ACTION_DOWN, 10);
		// Moves in 20 px steps up to 70% of the width: for a 480 px panel x goes 30, 50 … 330 and
		// the release lands at 336, past half.
		for (float x = 30; x <= panel.getWidth() * 0.7f; x += 20) {
			touch(panel, MotionEvent.ACTION_MOVE, x);
		}
		touch(panel, MotionEvent.ACTION_UP, panel.getWidth() * 0.7f);
		settle();
		assertEquals(View.VISIBLE, ((View) left.getParent()).getVisibility());
		assertEquals(View.GONE, ((View) activity.findViewById(R.id.SlideFrameLayoutRight).getParent()).getVisibility());
		assertEquals(0f, left.getX(), 0.5f);
		assertTrue(panel.getX() > panel.getWidth() / 2);

		// A down and an up at the same x with no move between them counts as a tap, which slides
		// the panel back.
		touch(panel, MotionEvent.ACTION_DOWN, 300);
		touch(panel, MotionEvent.ACTION_UP, 300);
		settle();
		assertEquals(rest, panel.getX(), 0.5f);
	}

	@Test
	public void broadcastSwitchesWhichTouchesThePanelTakes() {
		MainNewsActivity activity = Robolectric.buildActivity(MainNewsActivity.class).setup().get();
		SlideFramePanel panel = (SlideFramePanel) activity.findViewById(R.id.SlideFramePanel);
		// All three events share time 0; left lies 80 px left of the down and right lies 100 px
		// right of it.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0);
		MotionEvent left = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20, 200, 0);
		MotionEvent right = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200, 200, 0);
		assertFalse(panel.onInterceptTouchEvent(down));

		mode(activity, SlideFramePanel.InterceptStatus.ALL);
		assertTrue(panel.onInterceptTouchEvent(down));

		mode(activity, SlideFramePanel.InterceptStatus.SLIDE_LEFT);
		assertFalse(panel.onInterceptTouchEvent(down));
		assertTrue(panel.onInterceptTouchEvent(left));
		assertFalse(panel.onInterceptTouchEvent(right));

		mode(activity, SlideFramePanel.InterceptStatus.SLIDE_RIGHT);
		assertFalse(panel.onInterceptTouchEvent(left));
		assertTrue(panel.onInterceptTouchEvent(right));

		// a broadcast without a mode leaves the mode as it was
		activity.sendBroadcast(new Intent(SlideFramePanel.SLIDE_FRAME_LAYOUT_INTENT_FILTER));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(panel.onInterceptTouchEvent(right));

		mode(activity, SlideFramePanel.InterceptStatus.NOTHING);
		assertFalse(panel.onInterceptTouchEvent(right));

		mode(activity, SlideFramePanel.InterceptStatus.OFF);
		assertFalse(panel.onInterceptTouchEvent(down));
	}
}
