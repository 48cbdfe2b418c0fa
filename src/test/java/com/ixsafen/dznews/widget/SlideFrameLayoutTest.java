package com.ixsafen.dznews.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

	private static void touch(View view, int action, float x) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 200, 0));
	}

	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void dragRightPastHalfOpensLeftMenuAndTapCloses() {
		MainNewsActivity activity = Robolectric.buildActivity(MainNewsActivity.class).setup().get();
		SlideFramePanel panel = (SlideFramePanel) activity.findViewById(R.id.SlideFramePanel);
		View left = activity.findViewById(R.id.SlideFrameLayoutLeft);
		float rest = panel.getX();
		assertTrue(rest < 0);

		touch(panel, MotionEvent.ACTION_DOWN, 10);
		for (float x = 30; x <= panel.getWidth() * 0.7f; x += 20) {
			touch(panel, MotionEvent.ACTION_MOVE, x);
		}
		touch(panel, MotionEvent.ACTION_UP, panel.getWidth() * 0.7f);
		settle();
		assertEquals(View.VISIBLE, ((View) left.getParent()).getVisibility());
		assertEquals(View.GONE, ((View) activity.findViewById(R.id.SlideFrameLayoutRight).getParent()).getVisibility());
		assertEquals(0f, left.getX(), 0.5f);
		assertTrue(panel.getX() > panel.getWidth() / 2);

		touch(panel, MotionEvent.ACTION_DOWN, 300);
		touch(panel, MotionEvent.ACTION_UP, 300);
		settle();
		assertEquals(rest, panel.getX(), 0.5f);
	}

	@Test
	public void broadcastSwitchesWhichTouchesThePanelTakes() {
		MainNewsActivity activity = Robolectric.buildActivity(MainNewsActivity.class).setup().get();
		SlideFramePanel panel = (SlideFramePanel) activity.findViewById(R.id.SlideFramePanel);
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0);
		assertFalse(panel.onInterceptTouchEvent(down));

		SlideFramePanel.interceptTouchEvent(activity, SlideFramePanel.InterceptStatus.SLIDE_LEFT);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(panel.onInterceptTouchEvent(down));

		SlideFramePanel.interceptTouchEvent(activity, SlideFramePanel.InterceptStatus.NOTHING);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(panel.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20, 200, 0)));
		assertTrue(panel.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200, 200, 0)));

		SlideFramePanel.interceptTouchEvent(activity, SlideFramePanel.InterceptStatus.OFF);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(panel.onInterceptTouchEvent(down));
	}
}
