/*
 * Supplies PullToRefreshBase with a plain ListView and tells it when a pull may start: down only
 * at the top of the list, up only at its bottom. An empty list allows both. When scroll loading is
 * on, a scroll listener also calls startLoading once scrolling stops with the last item visible.
 */
package com.zenvoria.wuhan.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可以下拉刷新、上拉加载的 ListView（不给 ListView 加头部或底部）
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		// Disables the list's own edge overscroll effect.
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		return listView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView lv = mRefreshableView;
		if (lv.getChildCount() == 0) {
			return true;
		}
		// 第一项可见且没有被卷上去
		return lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView lv = mRefreshableView;
		if (lv.getChildCount() == 0) {
			return true;
		}
		// 最后一项可见且完全显示出来
		int last = lv.getLastVisiblePosition();
		View lastChild = lv.getChildAt(lv.getChildCount() - 1);
		// last >= getCount() - 1 means the last adapter item is on screen. Its bottom being at or
		// above the list height means it is not cut off.
		return last >= lv.getCount() - 1 && lastChild.getBottom() <= lv.getHeight();
	}

	@Override
	public void setScrollLoadEnabled(boolean enabled) {
		super.setScrollLoadEnabled(enabled);
		if (!enabled) {
			// Setting or clearing the listener here replaces any scroll listener the list already
			// had.
			mRefreshableView.setOnScrollListener(null);
			return;
		}
		// 滚动停止在最后一项时自动加载更多
		mRefreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && mScrollLoadEnabled && view.getCount() > 0
						&& view.getLastVisiblePosition() >= view.getCount() - 1) {
					startLoading();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}
}
