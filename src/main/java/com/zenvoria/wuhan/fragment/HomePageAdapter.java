/*
 * Serves each BasePage's root view as one page, adding it to the pager on instantiate and removing
 * it on destroy. The view itself is the key that isViewFromObject compares.
 */
package com.zenvoria.wuhan.fragment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenvoria.wuhan.base.BasePage;

import java.util.List;

/**
 * 首页 ViewPager 的适配器，每一页显示一个 BasePage 的根布局
 */
public class HomePageAdapter extends PagerAdapter {
	private Context mContext;
	private List<BasePage> mList;

	public HomePageAdapter(Context context, List<BasePage> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// addView fails if the view still has a parent, so this relies on destroyItem having
		// removed the reused root view first.
		View view = mList.get(position).getRootView();
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
