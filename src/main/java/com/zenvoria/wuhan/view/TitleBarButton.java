package com.zenvoria.wuhan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 标题栏的返回、首页按钮：替身图只是色块，在色块上写出按钮的文字（android:contentDescription）
 */
public class TitleBarButton extends ImageView {

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TitleBarButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.WHITE);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// scaledDensity makes this 14sp, so it follows the user's font size setting.
		mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Ascent is negative, so this baseline centres the glyphs vertically. contentDescription
		// must be set in the layout, or toString() fails on null.
		canvas.drawText(getContentDescription().toString(), getWidth() / 2f,
				(getHeight() - mPaint.ascent() - mPaint.descent()) / 2f, mPaint);
	}
}
