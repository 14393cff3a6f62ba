// Stand-in for this project's addition to the pull-to-refresh library
// (com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView), which no registry serves:
// wraps the project's HeaderGridView (a GridView with header views).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.solsaro.ui.views.HeaderGridView;

public class PullToRefreshHeaderGridView extends PullToRefreshAdapterViewBase<HeaderGridView> {

	public PullToRefreshHeaderGridView(Context context) {
		super(context);
	}

	public PullToRefreshHeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
		HeaderGridView gridView = new HeaderGridView(context, attrs);
		gridView.setId(android.R.id.list);
		return gridView;
	}
}
