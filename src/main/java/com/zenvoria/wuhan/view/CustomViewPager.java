/*
 * Adds nothing to LazyViewPager and only forwards both constructors, so layouts can name this
 * class.
 */
package com.zenvoria.wuhan.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页布局 frag_home2 中的 ViewPager
 */
public class CustomViewPager extends LazyViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
