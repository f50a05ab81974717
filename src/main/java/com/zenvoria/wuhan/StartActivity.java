package com.zenvoria.wuhan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageButton;
import android.widget.Toast;

import com.zenvoria.wuhan.utils.CommonUtil;
import com.zenvoria.wuhan.utils.ShowToast;

/**
 * Welcome screen that fades in a logo for one second, warns by toast when the network check
 * returns 0, and then opens SplashActivity on the first launch or MainActivity otherwise.
 */
public class StartActivity extends Activity {
	public static boolean isForeground = false;
	private ImageButton imageButton;
	private AlphaAnimation animation;
	Intent intent;
	private boolean isFirstIn = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome);
		intent = new Intent();
		SharedPreferences mSharedPreferences = getSharedPreferences(
				"IsFirstIn", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		// Read before the write below, so the stored default of true is seen only on the very
		// first launch; every later launch reads false.
		isFirstIn = mSharedPreferences.getBoolean("isFirstIn", true);
		mEditor.putBoolean("isFirstIn", false);
		// commit writes synchronously, so the false flag is saved before this activity moves on.
		mEditor.commit();
		imageButton = (ImageButton) findViewById(R.id.im_welcome);
		// Fades from 10% to full opacity over 1000 ms; the listener's end callback does the
		// navigation.
		animation = new AlphaAnimation(0.1f, 1.0f);
		animation.setDuration(1000);
		imageButton.setAnimation(animation);
		animation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (CommonUtil.isNetworkAvailable(StartActivity.this) == 0)
					ShowToast.show(StartActivity.this, "无法连接网络",
							Toast.LENGTH_SHORT);

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (isFirstIn) {
					intent.setClass(StartActivity.this, SplashActivity.class);
				} else {
					intent.setClass(StartActivity.this, MainActivity.class);
				}
				startActivity(intent);
				// finish removes the welcome screen, so Back from the next screen does not return
				// here.
				finish();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

}
