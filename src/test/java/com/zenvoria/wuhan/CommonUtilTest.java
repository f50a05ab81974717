package com.zenvoria.wuhan;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;

import com.zenvoria.wuhan.utils.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;

/** 引导页图片的缩放比例：2 的幂，解码后不超过像素上限 */
@RunWith(Host.class)
public class CommonUtilTest {

	/**
	 * Only outWidth and outHeight are set, as a bounds-only decode leaves them. minSide is -1 in
	 * every case here.
	 */
	private static int sampleSize(int width, int height, int minSide, int maxPixels) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.outWidth = width;
		opts.outHeight = height;
		return CommonUtil.computeSampleSize(opts, minSide, maxPixels);
	}

	@Test
	public void sampleSizeKeepsBitmapWithinBound() {
		// 480x800 is 384,000 pixels, under the 1,048,576 bound, so no scaling is needed.
		assertEquals(1, sampleSize(480, 800, -1, 1024 * 1024));
		// 4000x3000 需缩小 3.5 倍以上，取 2 的幂 4
		assertEquals(4, sampleSize(4000, 3000, -1, 1024 * 1024));
		// A maxPixels of -1 gives no pixel bound, so even 4000x3000 keeps size 1.
		assertEquals(1, sampleSize(4000, 3000, -1, -1));
	}
}
