// 替身：xUtils 2 的最小实现（仅本应用调用的成员）
package com.lidroid.xutils.util;

import android.util.Log;

/** 日志：d 只在 allowD 为真时写出；标签为调用者的类名。 */
public class LogUtils {
	public static boolean allowD = true;

	public static void d(String msg) {
		if (allowD) {
			Log.d(tag(), String.valueOf(msg));
		}
	}

	public static void i(String msg) {
		Log.i(tag(), String.valueOf(msg));
	}

	/**
	 * The tag here is just the caller's class name; xUtils also appends the method name and line
	 * number.
	 */
	private static String tag() {
		StackTraceElement[] st = new Throwable().getStackTrace();
		if (st.length < 3) {
			return "xUtils";
		}
		String c = st[2].getClassName();
		return c.substring(c.lastIndexOf('.') + 1);
	}
}
