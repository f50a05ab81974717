package com.zenvoria.wuhan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StandInServer;

/**
 * 测试宿主：Robolectric 运行器（org.apache.http 取应用自带的 httpclient，不取 android-all 里的旧类），
 * 以及宿主要做的事：启动替身服务器、跟随被启动的界面、等待异步回调、模拟手指拖动。
 */
public class Host extends RobolectricTestRunner {

	public Host(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// The trailing dot limits the exclusion to that package and its subpackages.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.").build();
	}

	/** 替身服务器，端口与 WHApi 读取的 wuhan.server 一致 */
	public static StandInServer server() {
		// Tests call this again after stop() to bring the server back for the next step or test.
		return StandInServer.start(Integer.getInteger("stub.port", 18080));
	}

	/** 启动一个界面并走完 create/start/resume */
	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** 跟随 from 刚启动的界面（像系统那样创建它） */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// fail() throws, so a null intent never reaches the lookup below.
		if (intent == null) {
			fail("没有启动新的界面");
		}
		try {
			return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** 运行主线程消息，直到条件成立（最多 10 秒） */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The 10-second limit is wall-clock time. Each round runs pending main-looper messages,
		// then sleeps 20ms so background threads can post their results.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("等待超时");
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** 手指在 view 上从 fromY 拖到 toY 后松开 */
	public static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			// There are ten evenly spaced moves, e.g. 30px each for a 300px drag, so the touch
			// slop is crossed early.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
