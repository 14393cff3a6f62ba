package com.solsaro.ui.common;

import android.widget.ListView;

/**
 * 简单标题栏加列表的Fragment：子类在 initViewsAndEvent 中从自己的布局取得 mListView
 */
public abstract class BaseFragmentSimpleTitleWithListView extends BaseFragmentSimpleTitle {

	protected ListView mListView;
}
