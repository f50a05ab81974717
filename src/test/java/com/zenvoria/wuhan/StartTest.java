package com.zenvoria.wuhan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

@RunWith(Host.class)
public class StartTest {

	@Test
	public void firstStart() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent intent = shadowOf(start).getNextStartedActivity();
		System.out.println("NEXT " + intent);
		assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
	}
}
