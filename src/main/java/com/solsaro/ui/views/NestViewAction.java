/*
 * Posts a scroll-to-top onto the calling thread's looper so it runs after layout work already
 * queued there.
 */
package com.solsaro.ui.views;

import android.os.Handler;
import android.widget.ScrollView;

public class NestViewAction {

	// 滚动界面到最上
	public static void NestViewGoTop(final ScrollView mScrollView) {
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				mScrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		});
	}
}
