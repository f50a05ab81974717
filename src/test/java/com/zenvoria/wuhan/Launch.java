package com.zenvoria.wuhan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * 启动应用：mvn -B test -Dtest=Launch
 * 宿主的部分：启动替身服务器，像桌面启动器那样打开 StartActivity，跟随它启动的每个界面，
 * 打印界面与可见文字，并把主界面存为 target/main.png。
 */
@RunWith(Host.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		// The server must be up before the app makes its first request.
		Host.server();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity welcome = Host.open(StartActivity.class, launcher);
		print(welcome);
		// This advances 1.5 s of looper time, so the welcome screen has started the next screen by
		// the time next() looks for it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		SplashActivity splash = Host.next(welcome);
		// Two swipes with a print before each, then one more print, cover three guide pages.
		for (int i = 0; i < 2; i++) {
			print(splash);
			swipeLeft(splash.splash_viewFlipper);
		}
		print(splash);
		splash.splash_btn.performClick();
		MainActivity main = Host.next(splash);
		// Two seconds of looper time let the main screen's posted work run before printing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		print(main);
		View root = main.getWindow().getDecorView();
		// The decor view must already be laid out, because createBitmap fails on a width or height
		// of 0.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// 像系统绘制每一帧那样推进绘制时间，让宫格的进场动画走完
		Field attachInfo = View.class.getDeclaredField("mAttachInfo");
		attachInfo.setAccessible(true);
		Object info = attachInfo.get(root);
		Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
		drawingTime.setAccessible(true);
		// Thirty frames, 100 ms apart, give 3 s of drawing time.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			drawingTime.setLong(info, SystemClock.uptimeMillis());
			root.draw(new Canvas(bitmap));
		}
		// The target directory must already exist, or opening the file throws.
		FileOutputStream out = new FileOutputStream("target/main.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("主界面截图：target/main.png");
	}

	/** 手指在引导页上向左滑 */
	static void swipeLeft(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
		// The finger moves 100px left, then lifts 250px left of its start, which is far enough to
		// count as a swipe.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 200, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void print(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("[" + activity.getClass().getSimpleName() + "]" + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// A hidden view's text is skipped, and so are all of its children.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
