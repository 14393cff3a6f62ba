// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library.PullToRefreshBase),
// which no registry serves. A small working replacement: the view wraps its real view
// (getRefreshableView()), keeps its Mode and calls the refresh listener when a refresh is set going
// (setRefreshing(), or pullFromStart()/pullFromEnd(), which stand for the user's pull);
// onRefreshComplete() ends it. There is no drag gesture and no loading animation (the list view keeps the
// library's header row).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private Mode mMode = Mode.PULL_FROM_START;
	private boolean mRefreshing;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// the layout's attributes (divider, numColumns, fillViewport...) are meant for the real view
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Children given in the layout go into the real view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mRefreshableView == null || child == mRefreshableView) {
			super.addView(child, index, params);
		}
		else if (mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		}
		else {
			throw new UnsupportedOperationException("the refreshable view takes no children");
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	/** Sets a refresh going from the start (from the end if the mode only allows that). */
	public final void setRefreshing() {
		if (!mRefreshing) {
			refresh(mMode != Mode.PULL_FROM_END);
		}
	}

	/** The user pulls down at the start; starts a refresh if the mode allows it. */
	public final boolean pullFromStart() {
		if (mRefreshing || !mMode.permitsPullFromStart()) {
			return false;
		}
		refresh(true);
		return true;
	}

	/** The user pulls up at the end; starts a refresh if the mode allows it. */
	public final boolean pullFromEnd() {
		if (mRefreshing || !mMode.permitsPullFromEnd()) {
			return false;
		}
		refresh(false);
		return true;
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
	}

	private void refresh(boolean fromStart) {
		mRefreshing = true;
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
		else if (mOnRefreshListener2 != null) {
			if (fromStart) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			}
			else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}
}
