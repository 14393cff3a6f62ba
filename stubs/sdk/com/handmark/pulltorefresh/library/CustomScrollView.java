// Stand-in for this project's addition to the pull-to-refresh library
// (com.handmark.pulltorefresh.library.CustomScrollView), which no registry serves: a ScrollView
// that tells a listener when it scrolls (FloatingActionScroll listens).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

	public interface OnScrollListener {
		void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldX, int oldY);
	}

	private OnScrollListener mOnScrollListener;

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mOnScrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollChanged(this, x, y, oldX, oldY);
		}
	}
}
