/*
 * A ViewPager subclass that only passes its two constructors through, so it behaves exactly like
 * ViewPager.
 */
package com.zenvoria.wuhan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页使用的 ViewPager（成员都继承自 support-v4 的 ViewPager）
 */
public class LazyViewPager extends ViewPager {

	public LazyViewPager(Context context) {
		super(context);
	}

	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
