// Stand-in for this project's addition to the pull-to-refresh library
// (com.handmark.pulltorefresh.library.FloatingActionScroll), which no registry serves: the floating
// buttons over a CustomScrollView slide out of sight while the reader scrolls down and come back
// when he scrolls up or reaches the end. onDestroy() lets the scroll view go.
package com.handmark.pulltorefresh.library;

import android.view.View;
import android.widget.ImageView;

public class FloatingActionScroll implements CustomScrollView.OnScrollListener {

	private final CustomScrollView mScrollView;
	private final View[] mButtons;
	private boolean mHidden;

	public FloatingActionScroll(CustomScrollView scrollView, ImageView left, ImageView right, ImageView msg) {
		mScrollView = scrollView;
		mButtons = new View[] { left, right, msg };
		mScrollView.setOnScrollListener(this);
	}

	@Override
	public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldX, int oldY) {
		boolean hide = y > oldY && scrollView.canScrollVertically(1);
		if (hide == mHidden) {
			return;
		}
		mHidden = hide;
		for (View button : mButtons) {
			if (button != null) {
				View parent = (View) button.getParent();
				int below = parent == null ? button.getHeight() : parent.getHeight() - button.getTop();
				button.animate().translationY(hide ? below : 0);
			}
		}
	}

	public void onDestroy() {
		mScrollView.setOnScrollListener(null);
		for (View button : mButtons) {
			if (button != null) {
				button.animate().cancel();
			}
		}
	}
}
