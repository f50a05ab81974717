/*
 * Unrelated static helpers for network state, time text, bitmap scaling and file types. Only
 * computeSampleSize and computeInitialSampleSize work together: the first rounds up the raw ratio
 * that the second computes.
 */
package com.zenvoria.wuhan.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 常用工具方法
 */
public class CommonUtil {

	/** 网络是否可用：0 无可用网络，1 有 */
	public static int isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return 0;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return 1;
	}

	/** 当前时间，格式 yyyy-MM-dd HH:mm:ss */
	public static String getStringDate() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		return format.format(new Date());
	}

	/** 计算图片的缩放比例（2 的幂），-1 表示不限制 */
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
		int roundedSize = 1;
		// Rounds up to the next power of two. For example, an initial size of 3 becomes 4, and 8
		// stays 8.
		while (roundedSize < initialSize) {
			roundedSize <<= 1;
		}
		return roundedSize;
	}

	private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		// lowerBound is the smallest ratio that fits the pixel budget. For example, a 4000x3000
		// image with maxNumOfPixels 1000000 gives ceil(sqrt(12)) = 4.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		// upperBound is the largest ratio that keeps the shorter side at least minSideLength. For
		// example, 4000x3000 with minSideLength 500 gives min(8, 6) = 6, which wins over
		// lowerBound 4 and is rounded to 8. With no side limit, upperBound is capped at 128.
		int upperBound = (minSideLength == -1) ? 128
				: (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		if (upperBound < lowerBound) {
			// 两个限制冲突时以像素数为准
			return lowerBound;
		}
		if (maxNumOfPixels == -1 && minSideLength == -1) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	/** 根据文件扩展名得到 MIME 类型 */
	public static String getMIMEType(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return "*/*";
		}
		String end = name.substring(dot + 1).toLowerCase(Locale.ROOT);
		if (end.equals("apk")) {
			return "application/vnd.android.package-archive";
		} else if (end.equals("doc") || end.equals("docx")) {
			return "application/msword";
		} else if (end.equals("xls") || end.equals("xlsx")) {
			return "application/vnd.ms-excel";
		} else if (end.equals("pdf")) {
			return "application/pdf";
		} else if (end.equals("txt")) {
			return "text/plain";
		}
		return "*/*";
	}
}
