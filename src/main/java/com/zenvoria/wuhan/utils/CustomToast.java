/*
 * Wraps one Toast made in the constructor, so settext and show reuse it instead of creating a new
 * Toast per message.
 */
package com.zenvoria.wuhan.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 可以重复使用的 Toast
 */
public class CustomToast {
	private Toast mToast;

	public CustomToast(Context context, int time) {
		this(context, "", time);
	}

	public CustomToast(Context context, String text, int time) {
		mToast = Toast.makeText(context, text, time);
	}

	public void settext(String text) {
		mToast.setText(text);
	}

	public void show() {
		mToast.show();
	}
}
