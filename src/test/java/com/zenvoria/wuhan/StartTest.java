/*
 * Walks the launch sequence. The welcome screen finishes after looper time passes, then hands over
 * either to SplashActivity's three guide pages or straight to MainActivity. A second launch in one
 * test reaches MainActivity directly, so the first launch must leave behind state that the second
 * reads. welcome() is shared by every test, and fling() fakes a horizontal swipe with three touch
 * events.
 */
package com.zenvoria.wuhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** 启动：欢迎页淡入、三张引导页、进入主界面；再次启动直达主界面；无网络提示 */
@RunWith(Host.class)
public class StartTest {

	private StartActivity welcome() {
		StartActivity start = Host.open(StartActivity.class, new Intent(Intent.ACTION_MAIN));
		// Advances the main looper clock by 1500 ms, running the delayed work that finishes the
		// welcome screen. If that delay grew past this, the finishing check would fail.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(start.isFinishing());
		return start;
	}

	@Test
	public void firstStartShowsGuidePagesThenMainScreen() {
		SplashActivity splash = Host.next(welcome());
		assertEquals(3, splash.splash_viewFlipper.getChildCount());
		assertEquals(View.INVISIBLE, splash.splash_btn.getVisibility());
		// From x=300 to 20 is a right-to-left swipe, one page forward; 20 to 300 goes one page
		// back.
		fling(splash.splash_viewFlipper, 300, 20);
		assertEquals(1, splash.splash_viewFlipper.getDisplayedChild());
		assertEquals(View.INVISIBLE, splash.splash_btn.getVisibility());
		fling(splash.splash_viewFlipper, 300, 20);
		assertEquals(2, splash.splash_viewFlipper.getDisplayedChild());
		assertEquals(View.VISIBLE, splash.splash_btn.getVisibility());
		fling(splash.splash_viewFlipper, 300, 20);// 已是最后一页
		assertEquals(2, splash.splash_viewFlipper.getDisplayedChild());
		fling(splash.splash_viewFlipper, 20, 300);// 向右滑回上一页
		assertEquals(1, splash.splash_viewFlipper.getDisplayedChild());
		assertEquals(View.INVISIBLE, splash.splash_btn.getVisibility());
		// Returns to the last page so the button is visible before it is clicked.
		fling(splash.splash_viewFlipper, 300, 20);
		splash.splash_btn.performClick();
		assertTrue(splash.isFinishing());
		assertTrue(Host.next(splash) instanceof MainActivity);
	}

	@Test
	public void laterStartGoesStraightToMainScreen() {
		welcome();
		// The first call plays the first launch; only the second is checked.
		assertTrue(Host.next(welcome()) instanceof MainActivity);
	}

	@Test
	public void noNetworkIsShownOnWelcome() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the welcome screen takes the no-connection path.
		shadowOf(cm).setActiveNetworkInfo(null);
		welcome();
		assertEquals("无法连接网络", Host.toast());
	}

	@Test
	public void connectedNetworkShowsNoWarning() {
		welcome();
		// The toast may be null or other text; only the warning must be absent.
		assertFalse("无法连接网络".equals(Host.toast()));
	}

	/** 手指在引导页上快速横滑 */
	static void fling(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		// The MOVE lies halfway, e.g. x=160 for 300 to 20. Events are 20 ms apart at a fixed y, so
		// 280 px in 40 ms is about 7000 px/s, enough to count as a fling.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 200, 0));
		// Lets the flipper's listeners and animations run before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
