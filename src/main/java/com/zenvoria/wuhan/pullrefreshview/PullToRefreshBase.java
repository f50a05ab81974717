package com.zenvoria.wuhan.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的父类：竖直的 LinearLayout，依次放头部、可刷新的 View、底部。
 * 头部和底部用负的外边距藏在边界之外，拖动时用 scrollTo 把它们露出来。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 刷新的监听 */
	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	// 状态：空闲、下拉中、上拉中、正在刷新、正在加载更多
	private static final int STATE_NONE = 0;
	private static final int STATE_PULL_DOWN = 1;
	private static final int STATE_PULL_UP = 2;
	private static final int STATE_REFRESHING = 3;
	private static final int STATE_LOADING = 4;

	protected T mRefreshableView;
	private TextView mHeaderView;
	private TextView mFooterView;
	private OnRefreshListener<T> mRefreshListener;
	private CharSequence mLastUpdatedLabel;

	private boolean mPullRefreshEnabled = true;
	private boolean mPullLoadEnabled = false;
	protected boolean mScrollLoadEnabled = false;

	private int mState = STATE_NONE;
	private int mHeaderHeight; // 头部/底部高度，也是松开刷新的距离
	private int mTouchSlop;
	private float mDownY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// This is 60dp rounded to whole pixels, e.g. 120px at density 2.0 or 90px at 1.5. It is
		// also the pull distance past which a release refreshes or loads.
		mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);

		// 头部：放在顶部边界之外
		mHeaderView = createLabel(context);
		LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		// A negative top margin equal to the header height keeps the header above the visible
		// area. A negative scrollY brings it into view.
		headerParams.topMargin = -mHeaderHeight;
		addView(mHeaderView, headerParams);
		// 中间：可刷新的 View，占满剩余空间
		mRefreshableView = createRefreshableView(context, attrs);
		// Height 0 with weight 1 makes the refreshable view take all the space between header and
		// footer.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		// 底部：放在底部边界之外
		mFooterView = createLabel(context);
		LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		// The footer sits below the bottom edge in the same way, and a positive scrollY brings it
		// into view.
		footerParams.bottomMargin = -mHeaderHeight;
		addView(mFooterView, footerParams);
		updateLabels();
	}

	private TextView createLabel(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	/** 子类创建可刷新的 View */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 是否已经到顶部，可以下拉刷新 */
	protected abstract boolean isReadyForPullDown();

	/** 是否已经到底部，可以上拉加载 */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		mPullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		mPullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		mScrollLoadEnabled = enabled;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mLastUpdatedLabel = label;
		updateLabels();
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mRefreshListener = listener;
	}

	/** 下拉刷新完成 */
	public void onPullDownRefreshComplete() {
		// This only acts in the matching state, so a call that arrives late or twice does nothing.
		if (mState == STATE_REFRESHING) {
			reset();
		}
	}

	/** 上拉加载完成 */
	public void onPullUpRefreshComplete() {
		if (mState == STATE_LOADING) {
			reset();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Once a pull has started, every later move is taken from the child. Before that, a
			// move is taken only if it starts a drag.
			return mState == STATE_PULL_DOWN || mState == STATE_PULL_UP || startDragIfNeeded(ev.getY());
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// 列表没有接收按下事件时（如列表为空），由自己接收后续事件
			mDownY = ev.getY();
			// Returning true on down is what makes the following move and up events come to this
			// view.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mState == STATE_PULL_DOWN || mState == STATE_PULL_UP || startDragIfNeeded(ev.getY())) {
				pull(ev.getY());
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Cancel is finished like an up, at its last y, so an interrupted pull still refreshes
			// or resets.
			if (mState == STATE_PULL_DOWN || mState == STATE_PULL_UP) {
				pull(ev.getY());
				release();
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	// 手指移动超过 touchSlop 且列表在顶部/底部时接管拖动
	private boolean startDragIfNeeded(float y) {
		// A new drag starts only from idle, so no pull can begin while refreshing or loading.
		if (mState != STATE_NONE) {
			return false;
		}
		float dy = y - mDownY;
		// The movement must exceed the touch slop, so taps and small jitter never start a pull.
		// The sign of dy picks the direction.
		if (mPullRefreshEnabled && dy > mTouchSlop && isReadyForPullDown()) {
			mState = STATE_PULL_DOWN;
		} else if (mPullLoadEnabled && dy < -mTouchSlop && isReadyForPullUp()) {
			mState = STATE_PULL_UP;
		} else {
			return false;
		}
		pull(y);
		return true;
	}

	// 内容跟随手指移动一半的距离
	private void pull(float y) {
		float dy = y - mDownY;
		if (mState == STATE_PULL_DOWN) {
			// Content moves half the finger distance: a 300px drag gives scrollY -150. The clamp
			// at 0 stops a finger that moves back past its start from scrolling the other way.
			scrollTo(0, -(int) (Math.max(0, dy) / 2));
		} else {
			scrollTo(0, (int) (Math.max(0, -dy) / 2));
		}
		updateLabels();
	}

	// 松手：超过头部高度就开始刷新，否则复位
	private void release() {
		// The threshold applies to the scroll, not the finger. With a 120px header, the finger
		// must travel 240px.
		if (Math.abs(getScrollY()) < mHeaderHeight) {
			reset();
		} else if (mState == STATE_PULL_DOWN) {
			startRefreshing();
		} else {
			startLoading();
		}
	}

	private void startRefreshing() {
		mState = STATE_REFRESHING;
		scrollTo(0, -mHeaderHeight);
		updateLabels();
		// Without a listener, the state and scroll still change, and the view stays refreshing
		// until onPullDownRefreshComplete.
		if (mRefreshListener != null) {
			mRefreshListener.onPullDownToRefresh(this);
		}
	}

	/** 开始加载更多（上拉松手或者滚动到底部时） */
	protected void startLoading() {
		// Subclasses may call this when scrolling, so it must ignore calls while a refresh or load
		// is already running.
		if (mState == STATE_REFRESHING || mState == STATE_LOADING) {
			return;
		}
		mState = STATE_LOADING;
		scrollTo(0, mHeaderHeight);
		updateLabels();
		if (mRefreshListener != null) {
			mRefreshListener.onPullUpToRefresh(this);
		}
	}

	private void reset() {
		mState = STATE_NONE;
		scrollTo(0, 0);
		updateLabels();
	}

	// 根据状态更新头部和底部的文字
	private void updateLabels() {
		// The absolute value lets one flag serve both the header (negative scroll) and the footer
		// (positive scroll).
		boolean past = Math.abs(getScrollY()) >= mHeaderHeight;
		String header = mState == STATE_REFRESHING ? "正在加载..."
				: (mState == STATE_PULL_DOWN && past ? "松开后刷新" : "下拉可以刷新");
		if (mLastUpdatedLabel != null && mLastUpdatedLabel.length() > 0) {
			header += "\n最后更新: " + mLastUpdatedLabel;
		}
		mHeaderView.setText(header);
		mFooterView.setText(mState == STATE_LOADING ? "正在加载..."
				: (mState == STATE_PULL_UP && past ? "松开后加载" : "上拉加载更多"));
	}
}
