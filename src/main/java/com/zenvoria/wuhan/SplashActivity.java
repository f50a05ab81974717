/*
 * Shows a swipeable splash of three full-screen images and then opens MainActivity. onCreate
 * builds the Intent for MainActivity, decodes and adds the pictures, and routes touches on the
 * flipper into a GestureDetector. That detector calls back into this activity's OnGestureListener
 * methods. Only onFling changes the page, and it shows the enter button once the last image is on
 * screen.
 */
package com.zenvoria.wuhan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.zenvoria.wuhan.utils.CommonUtil;

public class SplashActivity extends Activity implements OnGestureListener {

	ViewFlipper splash_viewFlipper;
	Button splash_btn;
	/**
	 * Built once in onCreate and started when the button is tapped, carrying any update extras
	 * from the launching intent.
	 */
	Intent mIntent;
	GestureDetector mGestureDetector;
	/**
	 * Child count taken after addView, so it includes the three added images; onFling uses it to
	 * find the last page.
	 */
	int viewCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		splash_viewFlipper = (ViewFlipper) findViewById(R.id.splash_viewFlipper);
		splash_btn = (Button) findViewById(R.id.splash_btn);
		mIntent = new Intent(SplashActivity.this, MainActivity.class);
		// The update flag and its url are passed on to MainActivity only when the launching intent
		// set hasNewVersion.
		if (getIntent().getBooleanExtra("hasNewVersion", false)) {
			mIntent.putExtra("hasNewVersion", true);
			mIntent.putExtra("url", getIntent().getStringExtra("url"));
		}
		addView();
		viewCount = splash_viewFlipper.getChildCount();
		mGestureDetector = new GestureDetector(this, this);
		splash_viewFlipper.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch goes to the detector; its result becomes the touch result, so the
				// flipper keeps receiving the gesture.
				return mGestureDetector.onTouchEvent(event);
			}
		});
		// An alpha of 100 out of 255 makes the button background partly transparent over the
		// image.
		splash_btn.getBackground().setAlpha(100);
		splash_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(mIntent);
				finish();
			}
		});
	}

	/**
	 * Decodes each image in two passes with one shared Options object; the bounds-only pass gives
	 * computeSampleSize the size to pick a downscale factor for the real decode.
	 */
	void addView() {
		ImageView iv1 = new ImageView(this);
		ImageView iv2 = new ImageView(this);
		ImageView iv3 = new ImageView(this);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// With inJustDecodeBounds true, decodeResource fills in only the size fields and allocates
		// no pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.drawable.splash1, opts);
		opts.inSampleSize = CommonUtil.computeSampleSize(opts, -1, 1024 * 1024);
		opts.inJustDecodeBounds = false;
		Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.splash1, opts);
		// Set back to true before each image, or the measuring call would decode the whole bitmap.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.drawable.splash2, opts);
		opts.inSampleSize = CommonUtil.computeSampleSize(opts, -1, 1024 * 1024);
		opts.inJustDecodeBounds = false;
		Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.splash2, opts);
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.drawable.splash3, opts);
		opts.inSampleSize = CommonUtil.computeSampleSize(opts, -1, 1024 * 1024);
		opts.inJustDecodeBounds = false;
		Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(),
				R.drawable.splash3, opts);
		iv1.setBackgroundDrawable(new BitmapDrawable(bitmap1));
		iv2.setBackgroundDrawable(new BitmapDrawable(bitmap2));
		iv3.setBackgroundDrawable(new BitmapDrawable(bitmap3));

		splash_viewFlipper.addView(iv1);
		splash_viewFlipper.addView(iv2);
		splash_viewFlipper.addView(iv3);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only the horizontal start and end points decide direction; a fling with equal x does
		// nothing.
		if (e1.getX() > e2.getX()) { // left slide
			// Bounds checks stop the flipper from wrapping; with viewCount 3, showNext runs only
			// from child 0 or 1.
			if (splash_viewFlipper.getDisplayedChild() < viewCount - 1)
				splash_viewFlipper.showNext();
		} else if (e1.getX() < e2.getX()) { // right slide
			if (splash_viewFlipper.getDisplayedChild() > 0)
				splash_viewFlipper.showPrevious();
		}

		// The button is visible only on the last image; swiping back from it hides the button
		// again.
		if (splash_viewFlipper.getDisplayedChild() == viewCount - 1)
			splash_btn.setVisibility(View.VISIBLE);
		else
			splash_btn.setVisibility(View.INVISIBLE);
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}
}
